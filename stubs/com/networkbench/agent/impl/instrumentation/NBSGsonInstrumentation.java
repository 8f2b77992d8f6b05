// Stand-in for the Tingyun APM agent's NBSGsonInstrumentation (com.networkbench, not served by any registry).
// Plain stand-in: the agent would time these calls; this one only hands them to Gson, whose result the
// callers use. It measures nothing.
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class NBSGsonInstrumentation {

    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(Gson gson, String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }
}
