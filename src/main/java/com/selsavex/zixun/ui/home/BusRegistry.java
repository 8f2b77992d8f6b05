package com.selsavex.zixun.ui.home;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages registered as listening to the app's bus, each once.
 */
public class BusRegistry {

    private static final List<Object> SUBSCRIBERS = new ArrayList<>();

    public static synchronized void register(Object subscriber) {
        if (!SUBSCRIBERS.contains(subscriber)) {
            SUBSCRIBERS.add(subscriber);
        }
    }

    public static synchronized void unregister(Object subscriber) {
        SUBSCRIBERS.remove(subscriber);
    }
}
