package com.selsavex.zixun.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.core.EventBus;
import com.selsavex.zixun.event.SearchEvent;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.home.quanzi.ForumIndexFragment;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.post.MyForumActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

/**
 * Hosts the forum index fragment in standalone mode and shows its unread count in the toolbar
 * badge.
 */
@NBSInstrumented
public class ForumActivity extends BaseActivity implements ForumIndexFragment.UnreadCountListener {
    @BindView(R.id.unread_count)
    TextView mTvUnreadCount;

    public static Intent newIntent(Context context) {
        return new Intent(context, ForumActivity.class);
    }

    @OnClick({R.id.forum_search})
    protected void doSearch() {
        // The search request goes out on the event bus tagged "Forum" rather than opening a screen
        // directly.
        EventBus.getInstance().post(new SearchEvent("Forum"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum;
    }

    @Override
    public String getPageName() {
        return "page_luntan";
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ForumActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("论坛");
        ForumIndexFragment fragment = ForumIndexFragment.newInstance();
        fragment.setStandalone(true);
        // Registering this activity makes the fragment report unread counts back through
        // setUnreadCount.
        fragment.setUnreadCountListener((ForumIndexFragment.UnreadCountListener) this);
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
    }

    @OnClick({R.id.toolbar_notification})
    void clickToToolbarNotification() {
        // Logged-out users are sent to phone login instead of their forum page.
        if (UserSession.isLoggedIn()) {
            startActivity(MyForumActivity.createIntent(getContext()));
        } else {
            startActivity(LoginByPhoneActivity.createIntent(getContext()));
        }
    }

    @Override
    public void setUnreadCount(int count) {
        // For example, 0 or a negative count hides the badge, 42 shows "42", and 150 shows "99+".
        if (count > 0) {
            if (count > 99) {
                this.mTvUnreadCount.setText("99+");
            } else {
                this.mTvUnreadCount.setText(String.valueOf(count));
            }
            this.mTvUnreadCount.setVisibility(View.VISIBLE);
            return;
        }
        this.mTvUnreadCount.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
