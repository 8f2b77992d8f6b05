package com.selsavex.zixun.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;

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
     * Taps the view as a user would, then lets the main thread run what the tap posted (a tap on
     * a debounced button takes other taps again only after that).
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app's requests answer until the text shows under root (at most five seconds), then
     * gives what shows.
     */
    public static List<TextView> awaitText(ServerRule server, View root, String text) {
        long end = System.currentTimeMillis() + 5000;
        server.settle();
        while (withText(root, text).isEmpty() && System.currentTimeMillis() < end) {
            server.settle();
        }
        return withText(root, text);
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
