/*
 * Builds four tab fragments for one user id, pages them in a ViewPager under a SlidingTabLayout,
 * and loads the header through InfoQuestionPresenter. Tab fragments report their totals as events.
 * onEvent maps each event type to a tab index and rewrites that tab's title with the count. The
 * user id and the names array are set in initData, and both initPresenter and showCount read them,
 * so initData must run before either.
 */
package com.selsavex.zixun.ui.qjaccount;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.qjaccount.InfoUserResultEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.qjaccount.event.AnswerCountEvent;
import com.selsavex.zixun.ui.qjaccount.event.ArticleCountEvent;
import com.selsavex.zixun.ui.qjaccount.event.CountEvent;
import com.selsavex.zixun.ui.qjaccount.event.CountHolder;
import com.selsavex.zixun.ui.qjaccount.event.PostCountEvent;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's account page: the user's name, picture and introduction above the tabs of the user's
 * articles, posts, questions and answers, and videos. Each tab posts its total, shown beside its
 * title.
 */
public class InfoUserActivity extends BaseActivity<InfoQuestionPresenter> implements InfoContract.InfoFragmentListener {

    /**
     * Key shared by createIntent and initData; a missing extra leaves userId null, and that null
     * goes to every fragment and to the info request.
     */
    private static final String EXTRA_USER_ID = "user_id";

    private JiaSimpleDraweeView avatarView;
    private TextView nickNameView;
    private TextView descriptionView;
    private TextView fansView;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private String userId;
    private String[] names;
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * The tab at index 2 shows answers plus questions, so the latest value of each is kept; one
     * that has not arrived yet counts as 0.
     */
    private int answerCount;
    private int questionCount;

    public static Intent createIntent(Context context, String userId) {
        Intent intent = new Intent(context, InfoUserActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_user;
    }

    @Override
    protected void initViews() {
        showToolbar();
        avatarView = (JiaSimpleDraweeView) findViewById(R.id.avatar);
        nickNameView = (TextView) findViewById(R.id.nick_name);
        descriptionView = (TextView) findViewById(R.id.description);
        fansView = (TextView) findViewById(R.id.fans_count);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        names = getResources().getStringArray(R.array.info_user_tabs);
        addTab(0, InfoArticleFragment.newInstance(userId));
        addTab(1, InfoPostFragment.newInstance(userId));
        addTab(2, InfoQuestionFragment.newInstance(userId));
        addTab(3, InfoVideoFragment.newInstance(userId));
        // A limit equal to the page count keeps all four pages created and retained, so tabs the
        // user has not opened still exist to report their totals.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), fragments));
        // The titles array lines up with the fragments because addTab always adds both in one
        // call.
        tabLayout.setViewPager(viewPager, titles.toArray(new String[0]));
    }

    @Override
    protected void initPresenter() {
        presenter = new InfoQuestionPresenter(this);
        presenter.loadUserInfo(userId, new RemoteDataSource.RemoteResultCallback<InfoUserResultEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(InfoUserResultEntity entity) {
                // On a reply that is not a success the header keeps its layout defaults; a failed
                // request is ignored as well.
                if (!entity.isSuccess()) {
                    return;
                }
                setToolbarTitle(entity.getNickName());
                avatarView.setImageUrl(entity.getPhotoUrl());
                nickNameView.setText(entity.getNickName());
                descriptionView.setText(entity.getDescription());
                fansView.setText(getString(R.string.info_user_fans, entity.getFansCount()));
            }

            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    @Override
    protected void onEvent(Object event) {
        if (event instanceof ArticleCountEvent) {
            showCount(0, ((ArticleCountEvent) event).getCount());
        } else if (event instanceof PostCountEvent) {
            showCount(1, ((PostCountEvent) event).getCount());
        } else if (event instanceof AnswerCountEvent) {
            answerCount = ((AnswerCountEvent) event).getCount();
            showCount(2, answerCount + questionCount);
        } else if (event instanceof CountHolder) {
            questionCount = ((CountHolder) event).getCount();
            showCount(2, answerCount + questionCount);
        } else if (event instanceof CountEvent) {
            showCount(3, ((CountEvent) event).getCount());
        }
    }

    /**
     * name is the tab's index in info_user_tabs: 0 articles, 1 posts, 2 questions, 3 videos.
     */
    private void addTab(int name, Fragment fragment) {
        // names must have at least name+1 entries, otherwise this throws
        // ArrayIndexOutOfBoundsException.
        titles.add(names[name]);
        fragments.add(fragment);
    }

    private void showCount(int name, int count) {
        // The tab is found by its title text, not by the index. A tab that was never added is
        // skipped, and if two titles were equal the first one would be rewritten.
        int tab = titles.indexOf(names[name]);
        if (tab >= 0) {
            tabLayout.getTitleView(tab).setText(getString(R.string.info_user_tab_count, names[name], count));
        }
    }

    @Override
    public String getPageName() {
        return "page_user_info";
    }

    @Override
    protected String getObjectId() {
        return userId;
    }

    /**
     * It is static and is given the activity's own list, so pages come straight from fragments
     * without a reference to the activity.
     */
    static class TabAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments;

        TabAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
