// Stand-in for the Tingyun APM agent's @NBSInstrumented (com.networkbench, not served by any registry).
// Plain stand-in: a marker the agent's build step would read; here nothing reads it.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
