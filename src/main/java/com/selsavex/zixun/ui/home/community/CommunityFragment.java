package com.selsavex.zixun.ui.home.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsavex.core.EventBus;
import com.selsavex.zixun.event.SearchEvent;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.home.quanzi.ForumIndexFragment;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.post.MyForumActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

/**
 * The home screen's community tab: the forum index under a header with search and the way to my
 * forum, which carries the count of unread interaction messages.
 */
public class CommunityFragment extends BaseFragment implements ForumIndexFragment.UnreadCountListener {

    private TextView unreadCountView;
    private ForumIndexFragment forumIndexFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home screen shows one tab at a time and reports its visits as the tabs change.
        suppressResumeTracking();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected String getPageName() {
        return "tab_luntan";
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title)).setText("论坛");
        unreadCountView = (TextView) findViewById(R.id.unread_count);
        findViewById(R.id.forum_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getInstance().post(new SearchEvent("Forum"));
            }
        });
        findViewById(R.id.toolbar_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyForum();
            }
        });
        // A forum index that the container already holds, restored with this fragment, is reused.
        forumIndexFragment = (ForumIndexFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (forumIndexFragment == null) {
            forumIndexFragment = ForumIndexFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, forumIndexFragment).commit();
        }
        forumIndexFragment.setStandalone(false);
        forumIndexFragment.setUnreadCountListener(this);
    }

    @Override
    protected void initData() {
    }

    private void openMyForum() {
        if (UserSession.isLoggedIn()) {
            startActivity(MyForumActivity.createIntent(getActivity()));
        } else {
            openLoginPage();
        }
    }

    /**
     * Opens the tab's page, the forum index (the tab's only one), which loads again; a link given
     * with it opens over it.
     */
    public void loadPageWithUrl(int position, String url) {
        if (forumIndexFragment != null && forumIndexFragment.isAdded()) {
            forumIndexFragment.refresh();
        }
        if (!TextUtils.isEmpty(url) && getActivity() != null) {
            WebNavigator.open(getActivity(), url);
        }
    }

    @Override
    public void setUnreadCount(int count) {
        if (count > 0) {
            unreadCountView.setText(count > 99 ? "99+" : String.valueOf(count));
            unreadCountView.setVisibility(View.VISIBLE);
        } else {
            unreadCountView.setVisibility(View.GONE);
        }
    }
}
