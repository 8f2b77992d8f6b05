// Stand-in for the Tingyun APM agent's NBSApplicationStateMonitor (com.networkbench, not served by any
// registry). Plain stand-in: the app reports activity starts and stops to it for telemetry only. It keeps
// and sends nothing.
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {

    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String className) {
    }

    public void activityStopped(String className) {
    }
}
