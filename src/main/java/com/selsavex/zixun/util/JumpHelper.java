package com.selsavex.zixun.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qjzx.o2o.R;

/**
 * Opening a screen again, and short tips under a bar.
 */
public class JumpHelper {

    private static final long TIP_DURATION = 2000;

    /**
     * Opens the activity's screen again with the same extras, and the given open params (the
     * "open_params_key" JSON) when there are any, so that it loads anew.
     */
    public static void jump(Object openParams, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, activity.getClass());
        if (activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        if (openParams instanceof String) {
            intent.putExtra("open_params_key", (String) openParams);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Shows the text just under the anchor for two seconds.
     */
    public static void showTip(View anchor, Activity activity, String text) {
        if (activity == null || activity.isFinishing() || anchor == null) {
            return;
        }
        TextView tipView = (TextView) LayoutInflater.from(activity).inflate(R.layout.layout_jump_tip, null);
        tipView.setText(text);
        final PopupWindow popup = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(anchor);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        }, TIP_DURATION);
    }
}
