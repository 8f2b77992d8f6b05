package com.selsavex.zixun.ui.community;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.common.dialog.AlertDialogBuilder;
import com.selsavex.zixun.event.EventMessage;
import com.selsavex.zixun.event.RefreshEvent;
import com.selsavex.zixun.model.quanzi.CommunityItemBean;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.community.CommunityDetailContract.CollectView2;
import com.selsavex.zixun.ui.community.adapter.NoteSampleAdapter;
import com.selsavex.zixun.ui.post.NewWritePosterActivity;
import com.selsavex.zixun.ui.post.VideoActivity;
import com.selsavex.zixun.util.JumpHelper;
import com.selsavex.zixun.widget.jia.JiaFloatActionButton;
import com.selsavex.zixun.widget.recycler.LinearItemDecoration;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;
import com.segment.analytics.ObjectInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one tab per topic of a community, and each tab is a post list. Topics arrive from the
 * network, so the pager starts empty and is filled in initData's callback.
 */
@NBSInstrumented
public class CommunityTabsActivity extends BaseActivity<CommunityDetailPresenter> implements TabLayout.OnTabSelectedListener, CollectView2, JiaFloatActionButton.OnPostEditClickListener {
    /**
     * The same key is used for the launch intent and for each page fragment's arguments.
     */
    private static String EXTRA_ID = "extra_id";
    @BindView(R.id.nav_icon)
    ImageView backIcon;
    private String communityId;
    @BindView(R.id.float_btn)
    JiaFloatActionButton fab;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private TopicPagerAdapter pagerAdapter;
    ArrayList<CommunityItemBean.TopicItemBean> topicList = new ArrayList<>();

    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, CommunityTabsActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    @OnClick({R.id.left_head_btn})
    void back() {
        finish();
    }

    public static class TopicListFragment extends PostListFragment {
        @Override
        protected void setupRecyclerView() {
            super.setupRecyclerView();
            this.recyclerView.addItemDecoration(new LinearItemDecoration(getResources(), R.color.color_ecebeb, R.dimen.dp9, 1));
        }

        @Override
        protected void onEvent(Object obj) {
            super.onEvent(obj);
            // Only EventMessage is handled here. After handling it, the list scrolls back to
            // position 0.
            if ((obj instanceof EventMessage) && getUserVisibleHint()) {
                handleEventMessage((EventMessage) obj);
                this.recyclerView.smoothScrollToPosition(0);
            }
        }

        @Override
        public void loadData(RemoteDataSource.RemoteResultCallback remoteResultCallback) {
            ((CommunityPostPresenter) presenter).getTopicPosts(getArgumentId(), remoteResultCallback);
        }

        @Override
        public BaseQuickAdapter createAdapter(ArrayList arrayList) {
            return new NoteSampleAdapter(R.layout.item_topic_new, arrayList);
        }

        @Override
        public int getListType() {
            return 3;
        }
    }

    /**
     * Builds a fresh fragment per page. Its only input is the topic id in the arguments.
     */
    static class TopicPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        final FragmentManager fragmentManager;
        final Context context;
        /**
         * This is the activity's own topicList, not a copy. Changes to that list change what the
         * adapter reports, and each change must be followed by notifyDataSetChanged.
         */
        final List<CommunityItemBean.TopicItemBean> topics;

        public TopicPagerAdapter(Context context, FragmentManager fragmentManager, List<CommunityItemBean.TopicItemBean> list) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
            this.context = context;
            this.topics = list;
        }

        @Override
        public Fragment getItem(int i) {
            Bundle bundle = new Bundle();
            // Index i is below topics.size(), because the pager only asks for positions under
            // getCount().
            bundle.putString(CommunityTabsActivity.EXTRA_ID, this.topics.get(i).getId());
            TopicListFragment topicListFragment = new TopicListFragment();
            topicListFragment.setArguments(bundle);
            return topicListFragment;
        }

        @Override
        public int getCount() {
            return this.topics.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.topics.get(i).getTitle();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_tabs;
    }

    @Override
    protected void initViews() {
        this.backIcon.setImageResource(R.drawable.ic_back_nav);
        setToolbarTitleColor(R.color.color_text_black);
        this.pagerAdapter = new TopicPagerAdapter(getContext(), getSupportFragmentManager(), this.topicList);
        this.mViewPager.setAdapter(this.pagerAdapter);
        this.mTabLayout.setupWithViewPager(this.mViewPager);
        this.mTabLayout.addOnTabSelectedListener(this);
        this.mViewPager.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one alive, so nearby topics keep
        // their fragments when switching tabs.
        this.mViewPager.setOffscreenPageLimit(3);
        this.fab.setOnPostEditListener(this);
    }

    @Override
    protected void initData() {
        this.communityId = getIntent().getStringExtra(EXTRA_ID);
        // The id falls back to the "id" field of extraJson when the intent extra is missing or
        // empty.
        if (TextUtils.isEmpty(this.communityId) && !TextUtils.isEmpty(openParams)) {
            this.communityId = JSON.parseObject(openParams).getString("id");
        }
        this.presenter = new CommunityDetailPresenter(this);
        String id = this.communityId;
        // With no id, no request is made and the pager stays empty. The page is still tracked
        // below with that null or empty id.
        if (id != null && !TextUtils.isEmpty(id)) {
            ((CommunityDetailPresenter) this.presenter).getCommunityItem(this.communityId, new RemoteDataSource.RemoteResultCallback<CommunityItemBean, Error>() {
                @Override
                public void onRemoteResultFail(Error error) {
                }

                @Override
                public void onRemoteResultSuccess(CommunityItemBean communityItemBean) {
                    if (communityItemBean != null) {
                        CommunityTabsActivity.this.setToolbarTitle(communityItemBean.getTitle());
                        // Clearing before addAll makes a repeated response replace the list rather
                        // than append to it. A null topic list leaves zero pages.
                        CommunityTabsActivity.this.topicList.clear();
                        if (communityItemBean.getTopicList() != null) {
                            CommunityTabsActivity.this.topicList.addAll(communityItemBean.getTopicList());
                        }
                        CommunityTabsActivity.this.pagerAdapter.notifyDataSetChanged();
                        // Opens the page whose topic id equals the requested id. If none matches,
                        // the pager stays on its current page.
                        for (int i = 0; i < CommunityTabsActivity.this.topicList.size(); i++) {
                            if (CommunityTabsActivity.this.topicList.get(i).getId().equals(CommunityTabsActivity.this.communityId)) {
                                CommunityTabsActivity.this.mViewPager.setCurrentItem(i);
                                break;
                            }
                        }
                        // onTabSelected styles tabs only on a selection change. This call makes
                        // the tab that is selected after loading bold either way.
                        CommunityTabsActivity.this.updateTabStyle(CommunityTabsActivity.this.mTabLayout.getTabAt(CommunityTabsActivity.this.mTabLayout.getSelectedTabPosition()), true);
                    }
                }
            });
        }
        ObjectInfo objectInfo = new ObjectInfo();
        objectInfo.put("new_community_id", this.communityId);
        this.tracker.trackPage("new_second_community_list", objectInfo);
    }

    @Override
    public void editPost() {
        // The guard keeps get() from throwing before topics load. The post is created for the
        // topic on the current page.
        if (!this.topicList.isEmpty()) {
            this.tracker.trackEvent("create_new_note");
            CommunityItemBean.TopicItemBean topicItemBean = this.topicList.get(this.mViewPager.getCurrentItem());
            startActivity(NewWritePosterActivity.createIntent(this, topicItemBean.getId(), topicItemBean.getTitle(), 3));
        }
    }

    @Override
    public void editVideo() {
        // Same guard as editPost, and the video is recorded for the topic on the current page.
        if (!this.topicList.isEmpty()) {
            this.tracker.trackEvent("create_new_video");
            startVideoRecord(this.topicList.get(this.mViewPager.getCurrentItem()));
        }
    }

    private void startVideoRecord(final CommunityItemBean.TopicItemBean topicItemBean) {
        // Camera and audio are requested with codes 5 and 7, in the order the permission names are
        // listed. The same codes pick the settings message below.
        Permissions4M.get(this).requestForce(true).requestPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).requestCodes(5, 7).requestListener(new ListenerWrapper.PermissionRequestListener() {
            @Override
            public void permissionRationale(int i) {
            }

            @Override
            public void permissionDenied(int i) {
            }

            @Override
            public void permissionGranted(int i) {
                // The recorder opens only when code 7, the audio permission, is reported granted.
                if (i != 5) {
                    if (i == 7) {
                        CommunityTabsActivity.this.startActivity(VideoActivity.createIntent(CommunityTabsActivity.this.getContext(), topicItemBean.getId(), topicItemBean.getTitle(), 3));
                        return;
                    }
                    return;
                }
                CommunityTabsActivity.this.tracker.trackEvent("create_new_video");
            }
        }).requestPageType(0).requestPage((i, intent) -> {
            // Ask the user to open the settings page for the denied permission
            String message = "";
            if (i == 5) {
                message = "您好，我们需要使用相机权限\n点击前往设置页面开启";
            } else if (i == 7) {
                message = "您好，我们需要使用录音权限\n点击前往设置页面开启";
            }
            // The dialog cannot be dismissed by back or outside taps, so the user must choose
            // settings or cancel.
            new AlertDialogBuilder(getContext()).builder().setMessage(message).setPositiveButton(R.string.confirm, view -> startIntentSafely(intent, view)).setNegativeButton(R.string.cancel, null).setCancelable(false).show();
        }).request();
    }

    final void startIntentSafely(Intent intent, View view) {
        // Nothing happens when no activity resolves the settings intent, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onEvent(Object obj) {
        // Only a RefreshEvent of type 3 triggers the jump; other events are ignored.
        if ((obj instanceof RefreshEvent) && ((RefreshEvent) obj).getType() == 3) {
            JumpHelper.jump(openParams, this);
        }
    }

    // Sets the tab text bold or normal through TabLayout's private view fields
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            try {
                // If the private field "view" or "textView" is renamed, this lookup throws. The
                // exception is caught and the tab keeps its old style.
                Field tabViewField = tab.getClass().getDeclaredField("view");
                tabViewField.setAccessible(true);
                View view = (View) tabViewField.get(tab);
                Field textViewField = view.getClass().getDeclaredField("textView");
                textViewField.setAccessible(true);
                TextView textView = (TextView) textViewField.get(view);
                textView.setTypeface(null, Typeface.BOLD);
                textView.setText(tab.getText());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            Field tabViewField = tab.getClass().getDeclaredField("view");
            tabViewField.setAccessible(true);
            View view = (View) tabViewField.get(tab);
            Field textViewField = view.getClass().getDeclaredField("textView");
            textViewField.setAccessible(true);
            TextView textView = (TextView) textViewField.get(view);
            textView.setTypeface(null, Typeface.NORMAL);
            textView.setText(tab.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        updateTabStyle(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        updateTabStyle(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Begin calls run before super and end calls after it, so the instrumentation span covers the
     * superclass work. Keep that order in every lifecycle override below.
     */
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
