package com.selsavex.zixun.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the shown views of a screen by their text, as a user reads them.
 */
public class Views {

    /**
     * The shown text views under root whose text is exactly this.
     */
    public static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    /**
     * The one shown text view with this text; fails when there is none.
     */
    public static TextView text(View root, String text) {
        List<TextView> found = withText(root, text);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        return found.get(0);
    }

    /**
     * Taps the view as a user would, then lets the main thread run what the tap posted and show
     * its result. ButterKnife's bound buttons take taps again only by a task posted after a tap,
     * which a test that ended just after one leaves undone for the next, so they are let take this
     * tap first.
     */
    public static void click(View view) {
        ServerRule.enableBoundClicks();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Lets the app's requests answer until the text shows under root (at most five seconds), then
     * gives what shows.
     */
    public static List<TextView> awaitText(ServerRule server, View root, String text) {
        long end = System.currentTimeMillis() + 5000;
        settle(server);
        while (withText(root, text).isEmpty() && System.currentTimeMillis() < end) {
            settle(server);
        }
        return withText(root, text);
    }

    /**
     * Lets the app's requests answer and the main thread show them, as ServerRule.settle does, but
     * moving the main thread's clock on in steps of 50 ms: a screen with an endless animation (a
     * loading spinner) never runs out of work at one moment.
     */
    public static void settle(ServerRule server) {
        long end = System.currentTimeMillis() + 3000;
        int quiet = 0;
        int seen = server.server().handled();
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            int now = server.server().handled();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
    }

    /**
     * Taps the list row that holds the view, near its top left corner, as a finger would (the
     * lists that watch their touches for item taps see it).
     */
    public static void tap(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getX() + 5;
        float y = row.getY() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }
}
