// Stand-in for the Tingyun APM agent's NBSAppInstrumentation (com.networkbench, not served by any registry).
// Plain stand-in: the app calls these from activity lifecycle methods for telemetry only.
// It measures and sends nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSAppInstrumentation {

    public static void activityCreateEndIns() {
    }

    public static void activityRestartBeginIns(String className) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityResumeBeginIns(String className) {
    }

    public static void activityResumeEndIns() {
    }

    public static void activityStartEndIns() {
    }
}
