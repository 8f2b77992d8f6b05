/*
 * Keeps one lazily built ChannelRepository in a static field. The method is synchronized, so
 * callers racing on the first call still share a single instance.
 */
package com.selsavex.zixun.source.repository;

/**
 * The data sources the screens are given.
 */
public class RepositoryProvider {

    private static ChannelRepository channelRepository;

    public static synchronized ChannelRepository provideChannelRepository() {
        if (channelRepository == null) {
            channelRepository = new ChannelRepository();
        }
        return channelRepository;
    }
}
