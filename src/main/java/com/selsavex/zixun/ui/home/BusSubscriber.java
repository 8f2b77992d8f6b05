package com.selsavex.zixun.ui.home;

/**
 * A page that can be put on and taken off the {@link BusRegistry}.
 */
public interface BusSubscriber {

    void registerBus();

    void unregisterBus();
}
