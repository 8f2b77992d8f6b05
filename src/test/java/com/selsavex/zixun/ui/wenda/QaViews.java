package com.selsavex.zixun.ui.wenda;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    public static void logIn(String id) {
        UserEntity user = new UserEntity();
        user.setId(id);
        UserSession.saveUser(user);
    }

    public static void logOut() {
        UserSession.saveUser(null);
    }
}
