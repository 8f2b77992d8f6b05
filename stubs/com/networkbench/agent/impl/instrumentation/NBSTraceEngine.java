// Stand-in for the Tingyun APM agent's NBSTraceEngine (com.networkbench, not served by any registry).
// Plain stand-in: the app starts a trace at the top of onCreate for telemetry only. It traces nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracing(String className) {
    }

    public static void startTracingInFragment(String className) {
    }
}
