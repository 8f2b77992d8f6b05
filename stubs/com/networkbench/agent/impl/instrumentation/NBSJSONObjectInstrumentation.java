// Stand-in for the Tingyun APM agent's NBSJSONObjectInstrumentation (com.networkbench, not served by any
// registry). Plain stand-in: it returns the object's JSON text, as JSONObject.toString does, and measures
// nothing.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
