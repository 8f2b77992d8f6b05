package com.selsavex.zixun.ui.meitu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selsavex.zixun.ServerRule;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for the gallery's screens. Frames are drawn by advancing the clock (some screens show a
 * loading view that sweeps for ever, so the tests pause the frames of those), and a frame lets
 * through what waits for the layout, among it the task by which ButterKnife enables bound clicks
 * again.
 */
final class Settle {

    private Settle() {
    }

    /** Draws frames and lets the requests answer until no more reach the server. */
    static void settle(ServerRule server) {
        int handled;
        do {
            handled = server.server().handled();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            server.settle();
        } while (server.server().handled() != handled);
    }

    /** Settles until the condition holds, for at most five seconds: a request may be slow to leave. */
    static void until(ServerRule server, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        settle(server);
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(server);
        }
    }
}
