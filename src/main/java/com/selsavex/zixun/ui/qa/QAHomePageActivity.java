package com.selsavex.zixun.ui.qa;

import android.content.Context;
import android.content.Intent;

import com.selsavex.zixun.ui.base.BaseActivity;
import com.qjzx.o2o.R;

/**
 * The Q&A home page.
 */
public class QAHomePageActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, QAHomePageActivity.class);
    }

    public static Intent newIntent(Context context) {
        return createIntent(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qa_home;
    }

    @Override
    public String getPageName() {
        return "page_qa_home";
    }
}
