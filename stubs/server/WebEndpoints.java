/*
 * Stand-in for the app's server: the web area's endpoints (the search screen's hot words).
 */
package server;

import com.google.gson.JsonObject;

/**
 * search/hot-words (ApiClient.SearchApi) answers data.json's "hotSearch" list as
 * {"data": {"hotsearch": [{name, search, url}]}}: a word with a url and search other than "1"
 * opens that page instead of searching.
 */
class WebEndpoints {

    static void register(ZixunServer s) {
        s.get("search/hot-words", request -> {
            JsonObject data = new JsonObject();
            data.add("hotsearch", s.list("hotSearch"));
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        });
    }
}
