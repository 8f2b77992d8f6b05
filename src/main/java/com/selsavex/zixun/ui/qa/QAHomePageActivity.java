/*
 * Opens the Q&A home page and puts one WendaFragment into the content frame the first time the
 * page is built.
 */
package com.selsavex.zixun.ui.qa;

import android.content.Context;
import android.content.Intent;

import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.home.WendaFragment;
import com.qjzx.o2o.R;

/**
 * The Q&A home page: {@link WendaFragment}, the popular questions with the label categories in
 * its drawer.
 */
public class QAHomePageActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, QAHomePageActivity.class);
    }

    /**
     * Same intent as createIntent, for callers that use this name.
     */
    public static Intent newIntent(Context context) {
        return createIntent(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qa_home;
    }

    @Override
    protected void initViews() {
        // After the activity is recreated, the fragment manager has already restored the fragment
        // in fl_content, so adding it again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new WendaFragment())
                    .commit();
        }
    }

    @Override
    public String getPageName() {
        // The name this page is tracked under.
        return "page_qa_home";
    }
}
