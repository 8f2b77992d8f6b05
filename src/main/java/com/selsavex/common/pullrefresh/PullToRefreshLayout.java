/*
 * Adds a built-in header to PullRefreshFrame, a small spinner beside a line of text, and keeps it
 * in step with the frame through the two hooks. onRefreshStateChanged sets the text and spinner
 * for each state. onPullPositionChanged switches the text between pull down and release as a pull
 * stays under the refresh height or passes it. The header's measured height, padding included,
 * becomes the frame's refresh height.
 */
package com.selsavex.common.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qjzx.o2o.R;

/**
 * A PullRefreshFrame with a header that tells the user what the pull does: pull down, release to
 * refresh, refreshing (with a spinner), done.
 */
public class PullToRefreshLayout extends PullRefreshFrame {

    private TextView mStateText;
    private ProgressBar mProgressBar;
    /**
     * True while the text shows the release message, so the text changes only when the pull
     * crosses the refresh height.
     */
    private boolean mOverRefreshHeight;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHeaderView(createHeader(context));
    }

    private View createHeader(Context context) {
        int padding = getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_padding);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        // Vertical padding only; it adds to the header's height and so to how far a pull must go
        // before a release refreshes.
        header.setPadding(0, padding, 0, padding);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        progressParams.rightMargin = padding / 2;
        header.addView(mProgressBar, progressParams);

        mStateText = new TextView(context);
        mStateText.setTextColor(getResources().getColor(R.color.pull_refresh_text));
        mStateText.setTextSize(14);
        mStateText.setText(R.string.pull_refresh_pull_down);
        header.addView(mStateText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return header;
    }

    @Override
    protected void onPullPositionChanged(int offset, int refreshHeight) {
        // Outside a pull the text belongs to onRefreshStateChanged, so offset changes during a
        // refresh or its completion do not overwrite it.
        if (getState() != STATE_PULLING) {
            return;
        }
        boolean over = offset >= refreshHeight;
        if (over != mOverRefreshHeight) {
            mOverRefreshHeight = over;
            mStateText.setText(over ? R.string.pull_refresh_release : R.string.pull_refresh_pull_down);
        }
    }

    @Override
    protected void onRefreshStateChanged(int state) {
        switch (state) {
            case STATE_REFRESHING:
                mProgressBar.setVisibility(VISIBLE);
                mStateText.setText(R.string.pull_refresh_refreshing);
                break;
            case STATE_COMPLETE:
                mProgressBar.setVisibility(GONE);
                mStateText.setText(R.string.pull_refresh_complete);
                break;
            // For IDLE and PULLING the text goes back to pull down, and the flag is reset so the
            // next crossing is noticed.
            default:
                mOverRefreshHeight = false;
                mProgressBar.setVisibility(GONE);
                mStateText.setText(R.string.pull_refresh_pull_down);
                break;
        }
    }
}
