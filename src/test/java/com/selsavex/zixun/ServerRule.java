package com.selsavex.zixun;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.selsavex.zixun.util.AppConfig;
import com.selsavex.zixun.util.UserSession;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.ZixunServer;

/**
 * Runs the server stand-in for one test and points the app's server setting at it.
 * {@link #settle()} lets the app's requests finish and their answers reach the main thread.
 */
public class ServerRule extends ExternalResource {

    private ZixunServer server;

    @Override
    protected void before() throws Throwable {
        server = new ZixunServer(0);
        server.start();
        System.setProperty(AppConfig.SERVER_PROPERTY, server.getBaseUrl());
        AppConfig.refresh();
        // The login kept in memory by an earlier test is not this test's.
        UserSession.saveUser(null);
        enableBoundClicks();
    }

    @Override
    protected void after() {
        // Lets the tasks still queued run, e.g. the one that re-enables ButterKnife's click guard.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty(AppConfig.SERVER_PROPERTY);
        AppConfig.refresh();
    }

    public ZixunServer server() {
        return server;
    }

    /**
     * Runs the main looper until no request has reached the server for three rounds of 50 ms
     * while no request thread was at work (so the app's requests have answered and their answers
     * have been shown), or three seconds passed.
     */
    public void settle() {
        long end = System.currentTimeMillis() + 3000;
        int quiet = 0;
        int seen = server.handled();
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.handled();
            quiet = now == seen && !clientBusy() ? quiet + 1 : 0;
            seen = now;
        }
    }

    /**
     * Lets the app's requests answer until what a test waits for holds (at most ten settles): on a
     * busy machine an answer can come after one settle has given up.
     */
    public void until(BooleanSupplier done) {
        settle();
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    /**
     * ButterKnife takes bound clicks again only by a task it posts after each click; a test that
     * ended just after one leaves them off for the next tests in the same JVM.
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

    /** Whether one of the app's request threads (RxJava's, OkHttp's, AsyncTask's) is running. */
    private static boolean clientBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if ((name.startsWith("Rx") || name.startsWith("OkHttp") || name.startsWith("AsyncTask"))
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }
}
