/*
 * Opens one answer in an AnswerDetailFragment placed in fl_content, passing it the answer id and
 * the optional sort from the intent extras; a back press goes to the video view first.
 */
package com.selsavex.zixun.ui.wenda;

import android.content.Context;
import android.content.Intent;

import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.qa.fragment.AnswerDetailFragment;
import com.selsavex.zixun.widget.jia.JiaVideoView;
import com.qjzx.o2o.R;

/**
 * One answer on its own page, as the answer lists open it; sort is the order the list was in.
 */
public class ReplyDetailActivity extends BaseActivity {

    private static final String EXTRA_ANSWER_ID = "extra_answer_id";
    private static final String EXTRA_SORT = "extra_sort";

    /**
     * Carries only the answer id, so the fragment gets a null sort.
     */
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, ReplyDetailActivity.class);
        intent.putExtra(EXTRA_ANSWER_ID, id);
        return intent;
    }

    public static Intent newIntent(Context context, String id, String sort) {
        return createIntent(context, id).putExtra(EXTRA_SORT, sort);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_detail;
    }

    @Override
    protected void initViews() {
        // The check keeps a recreated activity, whose fragment manager has already restored the
        // fragment, from adding a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, AnswerDetailFragment.newInstance(getIntent().getStringExtra(EXTRA_ANSWER_ID),
                            getIntent().getStringExtra(EXTRA_SORT), false))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // When the video view reports that it took the press, the page stays open.
        if (JiaVideoView.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        return "page_reply_detail";
    }
}
