package com.selsavex.zixun.ui.wenda;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.util.UserSession;


/**
 * What the Q&A tests look for on a screen, and who is signed in.
 */
public class QaViews {

    /** The shown view with this text under root, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with this id in the row (the ancestor under a list) that shows the text. */
    public static View inRow(View root, String text, int id) {
        View view = text(root, text);
        while (view != null && view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view == null ? null : view.findViewById(id);
    }

    /**
     * Taps the view and lets the main looper run, as after a real tap: a tap on a bound view is
     * taken again only once the looper ran.
     */
    public static void click(View view) {
        ServerRule.enableBoundClicks();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the requests made since the server had handled {@code before} answer: waits (at most
     * five seconds) for the first of them to reach the server, then settles.
     */
    public static void settle(ServerRule server, int before) {
        long end = System.currentTimeMillis() + 5000;
        while (server.server().handled() <= before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        server.settle();
    }

    /**
     * Taps the view, which makes a request, and lets it answer.
     */
    public static void clickAndSettle(ServerRule server, View view) {
        int before = server.server().handled();
        click(view);
        settle(server, before);
    }

    public static void logIn(String id) {
        UserEntity user = new UserEntity();
        user.setId(id);
        UserSession.saveUser(user);
    }

    public static void logOut() {
        UserSession.saveUser(null);
    }
}
