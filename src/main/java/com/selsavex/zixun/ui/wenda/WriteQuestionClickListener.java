/*
 * Click listener that forwards each click, with the clicked view and the Intent fixed at
 * construction, to WriteQuestionActivity.handleClick.
 */
package com.selsavex.zixun.ui.wenda;

import android.content.Intent;
import android.view.View;

final class WriteQuestionClickListener implements View.OnClickListener {
    private final WriteQuestionActivity activity;
    private final Intent intent;

    WriteQuestionClickListener(WriteQuestionActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        activity.handleClick(intent, v);
    }
}
