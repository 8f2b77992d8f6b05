/*
 * Click listener that forwards each click, with the clicked view and the Intent given at
 * construction, to WriteReplyActivity.launchIntentSafely.
 */
package com.selsavex.zixun.ui.wenda;

import android.content.Intent;
import android.view.View;

final class WriteReplyClickListener implements View.OnClickListener {
    private final WriteReplyActivity activity;
    private final Intent intent;

    WriteReplyClickListener(WriteReplyActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        activity.launchIntentSafely(intent, v);
    }
}
