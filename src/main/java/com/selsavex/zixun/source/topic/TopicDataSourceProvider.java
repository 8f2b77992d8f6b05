package com.selsavex.zixun.source.topic;

/**
 * Hands out the one TopicDataSource of the app.
 */
public class TopicDataSourceProvider {

    private static TopicDataSource instance;

    public static synchronized TopicDataSource getInstance() {
        if (instance == null) {
            instance = new TopicDataSource();
        }
        return instance;
    }
}
