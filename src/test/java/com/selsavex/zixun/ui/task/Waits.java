package com.selsavex.zixun.ui.task;

import com.selsavex.zixun.ServerRule;

import java.util.function.BooleanSupplier;

/**
 * Lets the app's requests answer until the screen shows what a test waits for (at most ten
 * settles): a request can reach the server only after ServerRule.settle gave up on a busy machine.
 */
public class Waits {

    public static void until(ServerRule server, BooleanSupplier done) {
        server.settle();
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            server.settle();
        }
    }
}
