package com.selsavex.zixun.ui.post;

import com.selsavex.zixun.ServerRule;

import java.util.function.BooleanSupplier;

/**
 * Lets the app's requests answer until what a test waits for holds (at most ten settles): on a
 * busy machine an answer can come after one settle has given up.
 */
public class Until {

    public static void done(ServerRule server, BooleanSupplier done) {
        server.settle();
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            server.settle();
        }
    }
}
