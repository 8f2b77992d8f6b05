package com.selsavex.zixun.ui.task;

import com.selsavex.zixun.ServerRule;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Waiting for the app in the task and preference areas' tests.
 */
public class Waits {

    /**
     * Lets the app's requests answer until the screen shows what a test waits for (at most ten
     * settles): a request can reach the server only after ServerRule.settle gave up on a busy
     * machine.
     */
    public static void until(ServerRule server, BooleanSupplier done) {
        server.settle();
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            server.settle();
        }
    }

    /**
     * ButterKnife takes bound clicks again only by a task it posts after each click; a test that
     * ended just after one (in any area) leaves them off for the next tests in the same JVM.
     */
    public static void enableBoundClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
