/*
 * Shows one community's detail screen: a header with cover, counts, topic tags and pinned notes,
 * above a pager of post lists, plus collect, share and post or video creation actions. The id
 * comes from the launching intent or, failing that, from the JSON in openParams. initData builds
 * the pages and listeners, and loadData creates the presenter and fills the header once the detail
 * request succeeds. The loaded detailEntity is shared state: share, collect, the toolbar title and
 * post creation all read it and do nothing or fall back while it is null. ScrollableLayout must
 * always be told which page's fragment is the current scrollable child, both at start and on every
 * tab change.
 */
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
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.common.dialog.AlertDialogBuilder;
import com.selsavex.zixun.event.EventMessage;
import com.selsavex.zixun.event.RefreshEvent;
import com.selsavex.zixun.util.CountFormatter;
import com.selsavex.zixun.util.JumpHelper;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.community.CommunityBaseEntity;
import com.selsavex.zixun.model.community.CommunityDetailEntity;
import com.selsavex.zixun.model.quanzi.CommunityItemBean;
import com.selsavex.zixun.share.SharePop;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.base.BaseScrollableFragment;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.post.NewWritePosterActivity;
import com.selsavex.zixun.ui.post.PostDetailActivity;
import com.selsavex.zixun.ui.post.VideoActivity;
import com.selsavex.zixun.widget.flowlayout.FlowLayout;
import com.selsavex.zixun.widget.flowlayout.TipAdapter;
import com.selsavex.zixun.widget.flowlayout.TipFlowLayout;
import com.selsavex.zixun.widget.jia.JiaFloatActionButton;
import com.selsavex.zixun.widget.recycler.LinearItemDecoration;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.qjzx.o2o.R;
import com.segment.analytics.ObjectInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityDetailActivity extends BaseActivity<CommunityDetailPresenter> implements CommunityDetailContract.AnswerListView, JiaFloatActionButton.OnPostEditClickListener {
    /**
     * Key used both for the intent extra and for the argument bundle handed to each page fragment,
     * so the fragments read the id under the same name.
     */
    private static String EXTRA_ID = "extra_id";
    @BindView(R.id.float_btn)
    JiaFloatActionButton fab;
    @BindView(R.id.header_circle_detai)
    View mHeader;
    @BindView(R.id.nav_icon)
    ImageView backIcon;
    @BindView(R.id.note_count)
    TextView noteCnt;
    @BindView(R.id.read_count)
    TextView readCnt;
    @BindView(R.id.discuss_count)
    TextView discussCnt;
    @BindView(R.id.cover_image)
    JiaSimpleDraweeView coverImage;
    @BindView(R.id.arrow_btn)
    ImageView arrowBtn;
    @BindView(R.id.right_icon)
    ImageView shareIcon;
    @BindView(R.id.collect_btn)
    TextView collectBtn;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fl_layout)
    TipFlowLayout flowLayout;
    @BindView(R.id.title)
    TextView tvTitle;
    /**
     * Bottom edge of the header title in pixels; 0 means it has not been measured yet, and
     * onScroll fills it in lazily.
     */
    private int titleBottom;

    /**
     * True while the topic flow layout shows every line; false while it is cut to one line.
     */
    boolean expanded = false;
    CommunityDetailActivity.TabPagerAdapter pagerAdapter;
    TipAdapter topicAdapter;
    private CommunityDetailEntity detailEntity;

    @BindView(R.id.scrollableLayout)
    ScrollableLayout mScrollLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.top_note_section) View topSection;
    /**
     * Order here is page order in the pager and tab order, and tab positions index straight into
     * this list.
     */
    private ArrayList<BaseScrollableFragment> fragments = new ArrayList<>();
    private String communityId;
    /**
     * 0 gives the two-page layout with tabs and opens notes as posts; any other value hides the
     * tabs and opens notes as web links.
     */
    private int pageType = 0;
    /**
     * Kept in a field so onDestroy can detach the listener added in loadData.
     */
    private ViewTreeObserver.OnGlobalLayoutListener topicLayoutListener;

    /**
     * Only the id is passed; initData falls back to openParams when this extra is missing or
     * empty.
     */
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    protected String getCommunityId() {
        return communityId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    public String getPageName() {
        return "page_luntan_quanzi";
    }

    @OnClick(R.id.right_icon)
    void share() {
        // Nothing happens until the detail has loaded and carries share data.
        if (detailEntity != null && detailEntity.getShare() != null) {
            SharePop.show(this,
                    detailEntity.getShare().getShareTitle(),
                    detailEntity.getShare().getShareDesc(),
                    detailEntity.getShare().getShareLink(),
                    detailEntity.getShare().getShareImgUrl(),
                    "zixun",
                    R.mipmap.ic_launcher);
        }
    }

    @OnClick(R.id.nav_icon)
    void back() {
        finish();
    }

    @OnClick(R.id.logo_icon)
    void goMain() {
        startActivity(HomeActivity.createIntent(this));
    }

    @OnClick(R.id.arrow_btn)
    void expand() {
        // Toggles between one visible line and no line limit (-1), then notifies the adapter so
        // the flow layout lays the tags out again.
        if (expanded) {
            arrowBtn.setImageResource(R.drawable.ic_drop_arrow_down);
            flowLayout.setMaxShowLines(1);
            if (topicAdapter != null) topicAdapter.notifyDataChanged();
        } else {
            arrowBtn.setImageResource(R.drawable.ic_drop_arrow_up);
            flowLayout.setMaxShowLines(-1);
            if (topicAdapter != null) topicAdapter.notifyDataChanged();
        }
        expanded = !expanded;
    }


    @OnClick(R.id.collect_btn)
    void collect() {
        // The collected flag on the loaded entity picks the call: cancel when already collected,
        // collect otherwise; logged-out users are sent to login instead.
        if (UserSession.isLoggedIn()) {
            if (detailEntity != null && detailEntity.isHasCollected()) {
                presenter.cancelCollect(getCollectParams());
            } else {
                presenter.collect(getCollectParams());
            }
        } else {
            toLogin();
        }
    }


    @Override
    protected void onEvent(Object object) {
        // Only type 2 of each event class is handled: an EventMessage jumps back to the first
        // page, a RefreshEvent reopens this page through JumpHelper with the same openParams.
        if (object instanceof EventMessage) {
            EventMessage eventMessage = (EventMessage) object;
            if (eventMessage.getType() == 2) {
                viewPager.setCurrentItem(0);
            }
        } else if (object instanceof RefreshEvent) {
            RefreshEvent refreshEvent = (RefreshEvent) object;
            if (refreshEvent.getType() == 2) {
                JumpHelper.jump(openParams, this);
            }
        }
    }

    @Override
    protected void initData() {
        communityId = getIntent().getStringExtra(EXTRA_ID);
        // fastjson's getIntValue yields 0 for a missing key, so openParams without that key keeps
        // the two-page layout.
        if (TextUtils.isEmpty(communityId) && !TextUtils.isEmpty(openParams)) {
            JSONObject jsonObject = JSON.parseObject(openParams);
            communityId = jsonObject.getString("id");
            pageType = jsonObject.getIntValue("designer_game");
        }
        backIcon.setImageResource(R.drawable.ic_back_nav);
        shareIcon.setImageResource(R.drawable.ic_share);
        fab.setOnPostEditListener(this);

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, communityId);
        CommunityDetailFragment communityDetailFragment = new CommunityDetailFragment();
        communityDetailFragment.setArguments(bundle);
        CommunityTabFragment tabFragment = new CommunityTabFragment();
        tabFragment.setArguments(bundle);

        fragments.add(communityDetailFragment);
        // Both fragments share one bundle; the tab fragment is created even when it is left out of
        // the pager.
        if (pageType == 0) {
            fragments.add(tabFragment);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // Keeps every page alive off screen, so switching tabs does not rebuild a fragment and
        // lose its scroll position.
        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new CommunityDetailActivity.TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // The first page is current at start; the tab listener below updates this on each switch.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragments.get(0)); // set current scrollable view

        mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int i, int maxY) {
                // The title's bottom is read on the first scroll after layout. Example: bottom
                // 180, scroll 200 puts the community title in the toolbar; scroll 100 clears it.
                // While bottom stays 0 the toolbar title stays blank.
                if (titleBottom == 0 && tvTitle != null) {
                    titleBottom = tvTitle.getBottom();
                }
                if (titleBottom > 0 && i > titleBottom) {
                    if (detailEntity != null && !TextUtils.isEmpty(detailEntity.getTitle())) {
                        setToolbarTitle(detailEntity.getTitle());
                    }
                } else {
                    setToolbarTitle("");
                }
            }
        });

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Without this the header would keep collapsing against the previous page's list.
                mScrollLayout.getHelper().setCurrentScrollableContainer(fragments.get(tab.getPosition())); // set current scrollable view
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener only fires on later changes, so the tab selected at setup is bolded here by
        // hand.
        updateTabStyle(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Pinned notes open as post detail by id in the default layout; in the other
                // layout they open their link, and an empty link is ignored.
                if (pageType == 0) {
                    CommunityBaseEntity baseEntity = (CommunityBaseEntity) adapter.getItem(position);
                    Intent intent = PostDetailActivity.buildIntent(CommunityDetailActivity.this, baseEntity.getId());
                    startActivity(intent);
                } else {
                    String link = ((CommunityBaseEntity) adapter.getItem(position)).getLink();
                    if (!TextUtils.isEmpty(link)) {
                        WebNavigator.open(getActivityContext(), link);
                    }
                }
            }
        });

        recyclerView.addItemDecoration(new LinearItemDecoration(getResources(), R.color.color_e0e0e0, R.dimen.dp1, R.dimen.dp14, 1));

    }

    /**
     * 更新Tab标签样式
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelect) {
        // Reaches the tab's private view and its private textView by reflection to switch between
        // bold and normal type. Any failure, such as a field name not found, is caught and
        // printed, leaving the tab's style unchanged.
        if (isSelect) {
            try {
                Field field = tab.getClass().getDeclaredField("view");
                field.setAccessible(true);
                View tabView = (View) field.get(tab);

                Field sField = tabView.getClass().getDeclaredField("textView");
                sField.setAccessible(true);
                TextView mTextView = (TextView) sField.get(tabView);

                mTextView.setTypeface(null, Typeface.BOLD);
                // Text is set again after the typeface so the label is redrawn with it.
                mTextView.setText(tab.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Field field = tab.getClass().getDeclaredField("view");
                field.setAccessible(true);
                View tabView = (View) field.get(tab);

                Field sField = tabView.getClass().getDeclaredField("textView");
                sField.setAccessible(true);
                TextView mTextView = (TextView) sField.get(tabView);

                mTextView.setTypeface(null, Typeface.NORMAL);
                mTextView.setText(tab.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void loadData() {
        // The presenter is created here, so collect() and setCollectedState depend on loadData
        // having already run.
        presenter = new CommunityDetailPresenter(this);
        presenter.getCommunityDetail(communityId, new RemoteDataSource.RemoteResultCallback<CommunityDetailEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CommunityDetailEntity detailEntity) {
                // Stored before the null check, so a null result clears any earlier entity and
                // leaves the header views as they were; a failed request changes nothing.
                CommunityDetailActivity.this.detailEntity = detailEntity;
                if (detailEntity != null) {
                    mHeader.setVisibility(View.VISIBLE);
                    List<CommunityBaseEntity> topList = detailEntity.getNoteList();
                    // The pinned-note section is hidden when the list is null or empty.
                    if (topList == null || topList.isEmpty()) {
                        topSection.setVisibility(View.GONE);
                    } else {
                        topSection.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(createNoteAdapter(topList));
                    }
                    coverImage.setImageUrl(detailEntity.getIconUrl(), 300, 300);
                    tvTitle.setText(detailEntity.getTitle());
                    readCnt.setText(getString(R.string.browse_format2, CountFormatter.format(detailEntity.getBrowseCount(), 4)));
                    noteCnt.setText(getString(R.string.note_count, CountFormatter.format(detailEntity.getNoteCount(), 4)));
                    discussCnt.setText(getString(R.string.discuss_count, CountFormatter.format(detailEntity.getCommentCount(), 4)));

                    // Syncs both the entity flag and the button with the server's collected state.
                    setCollectedState(detailEntity.isHasCollected());

                    List<CommunityItemBean.TopicItemBean> topicList = detailEntity.getTopicList();
                    if (topicList != null && !topicList.isEmpty()) {
                        arrowBtn.setVisibility(View.VISIBLE);
                        flowLayout.setVisibility(View.VISIBLE);
                        topicAdapter = new TopicAdapter(topicList);
                        flowLayout.setAdapter(topicAdapter);
                        // Once the tags are laid out, the arrow stays only when they wrap past one
                        // line. Example: three tags fitting on one line hide the arrow; a fourth
                        // that wraps shows it.
                        flowLayout.getViewTreeObserver().addOnGlobalLayoutListener(topicLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (flowLayout.getLineCounts() > 1) {
                                    arrowBtn.setVisibility(View.VISIBLE);
                                } else {
                                    arrowBtn.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        flowLayout.setVisibility(View.GONE);
                        arrowBtn.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
        ObjectInfo objectInfo = new ObjectInfo();
        objectInfo.put("new_community_id", communityId);
        tracker.trackEvent("new_community_detail", objectInfo);
    }

    /**
     * Returns null until the detail has loaded; otherwise it holds the community id and a fixed
     * entity_type of 14.
     */
    public HashMap<String, Object> getCollectParams() {
        HashMap<String, Object> params = null;
        if (detailEntity != null) {
            params = new HashMap<>();
            params.put("entity_id", detailEntity.getId());
            params.put("entity_type", 14);
        }
        return params;
    }

    @Override
    public void setCollectedState(boolean isCollected) {
        detailEntity.setHasCollected(isCollected);
        collectBtn.setSelected(isCollected);

        if (isCollected) {
            collectBtn.setText(R.string.has_collected);
        } else {
            collectBtn.setText(R.string.collect);
        }
    }

    @Override
    public void editPost() {
        // Writing a post is blocked until the detail has loaded, because the title is passed to
        // the editor.
        if (detailEntity != null) {
            tracker.trackClick("create_new_note");
            startActivity(NewWritePosterActivity.createIntent(this, communityId, detailEntity.getTitle(), 2));
        }
    }

    @Override
    public void editVideo() {
        // Video recording also waits for the detail; it first needs camera and microphone
        // permission.
        if (detailEntity != null) {
            requestCameraAndMicPermissions();
        }
    }

    private void requestCameraAndMicPermissions() {
        // Codes 5 and 7 pair in order with CAMERA and RECORD_AUDIO. A grant of 5 only records a
        // click; a grant of 7 opens the video screen with the community id and title. The page
        // callback explains a refused permission by code and offers the settings intent through
        // PermissionDialogClickListener, or cancel.
        Permissions4M.get(this)
                .requestForce(true)
                .requestPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .requestCodes(5, 7)
                .requestListener(new ListenerWrapper.PermissionRequestListener() {
                    @Override
                    public void permissionGranted(int code) {
                        switch (code) {
                            case 5:
                                tracker.trackClick("create_new_video");
                                break;
                            case 7:
                                startActivity(VideoActivity.createIntent(CommunityDetailActivity.this, communityId, detailEntity.getTitle(), 2));
                                break;
                        }
                    }

                    @Override
                    public void permissionDenied(int i) {

                    }

                    @Override
                    public void permissionRationale(int i) {

                    }
                })
                .requestPageType(0)
                .requestPage((code, intent) -> {
                    // An unknown code leaves the dialog message empty.
                    String content = "";
                    switch (code) {
                        case 5:
                            content = "您好，我们需要使用相机权限" + "\n" + "点击前往设置页面开启";
                            break;
                        case 7:
                            content = "您好，我们需要使用录音权限" + "\n" + "点击前往设置页面开启";
                            break;
                    }
                    new AlertDialogBuilder(getActivityContext())
                            .builder()
                            .setMessage(content)
                            .setPositiveButton(R.string.confirm, new PermissionDialogClickListener(CommunityDetailActivity.this, intent))
                            .setNegativeButton(R.string.cancel, null)
                            .setCancelable(false).show();
                })
                .request();
    }


    /**
     * Builds one tag view per topic; tapping it opens CommunityTabsActivity for that topic's id,
     * using the flow layout's context.
     */
    static class TopicAdapter extends TipAdapter {
        @Override
        public View getView(FlowLayout parent, int position, Object s) {
            return createTopicView(parent, position, (CommunityItemBean.TopicItemBean) s);
        }

        public TopicAdapter(List datas) {
            super(datas);
        }

        public View createTopicView(FlowLayout parent, int position, CommunityItemBean.TopicItemBean map) {
            final Context context = parent.getContext();
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_topic_item_layout, parent, false);
            TextView tv = (TextView) view.findViewById(R.id.row_name);
            tv.setText(map.getTitle());
            // The bean is stored as the view's tag so it can be read back from the view.
            tv.setTag(map);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CommunityTabsActivity.newIntent(context, map.getId());
                    context.startActivity(intent);
                }
            });
            return view;
        }
    }

    /**
     * Starts the intent only when some activity resolves it, so no exception is thrown when none
     * can handle it; the source view is not read.
     */
    final void startIntentSafely(Intent intent, View sourceView) {
        if (null != intent.resolveActivity(this.getPackageManager())) {
            startActivity(intent);
        }
    }

    /**
     * Binds only each pinned note's title into the row layout.
     */
    private BaseQuickAdapter<CommunityBaseEntity, BaseViewHolder> createNoteAdapter(List<CommunityBaseEntity> data) {
        return new BaseQuickAdapter<CommunityBaseEntity, BaseViewHolder>(R.layout.item_top_post, data) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, CommunityBaseEntity baseEntity) {
                baseViewHolder.setText(R.id.title, baseEntity.getTitle());
            }
        };
    }


    static class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        /**
         * Number of upcoming getItemPosition calls that must still report POSITION_NONE after a
         * refresh.
         */
        private int refreshCount = 0;
        ArrayList<BaseScrollableFragment> fragments;

        public TabPagerAdapter(FragmentManager fm, ArrayList<BaseScrollableFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public void notifyDataSetChanged() {
            // Setting the count to the page count makes ViewPager drop and rebuild each page once
            // on refresh. Example: with two pages, the next two getItemPosition calls return
            // POSITION_NONE and later calls fall back to the default.
            refreshCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (refreshCount > 0) {
                refreshCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 and 1 have fixed titles; any other position gets an empty title.
            switch (position) {
                case 0:
                    return "最新发表";
                case 1:
                    return "精华帖";
                default:
                    return "";
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the tag layout listener so it stops firing on a destroyed screen.
        if (flowLayout != null && flowLayout.getViewTreeObserver() != null) {
            flowLayout.getViewTreeObserver().removeOnGlobalLayoutListener(topicLayoutListener);
        }
    }
}
