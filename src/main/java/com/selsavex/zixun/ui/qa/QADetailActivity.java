package com.selsavex.zixun.ui.qa;

import android.content.Context;
import android.content.Intent;

import com.selsavex.zixun.ui.wenda.QuestionDetailActivity;

/**
 * The detail of a question the user asked, opened from the user's account page.
 */
public class QADetailActivity extends QuestionDetailActivity {

    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, QADetailActivity.class);
        intent.putExtra("extra_id", id);
        return intent;
    }
}
