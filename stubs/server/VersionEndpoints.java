/*
 * Stand-in for the app's server: the app version check.
 */
package server;

/**
 * postVersionUpdate (an absolute URL in ZixunApi) answers data.json's "version" object; its
 * "status" "100" would tell the app that an update is waiting.
 */
class VersionEndpoints {

    static void register(ZixunServer s) {
        s.post("app/version", request -> s.data().getAsJsonObject("version"));
    }
}
