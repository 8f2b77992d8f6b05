/*
 * Shows a forum post as a vertical pager: position 0 is the post body fragment and later positions
 * are comment pages of ten. Launch intents carry a JSON-encoded post id and optional comment id,
 * which initViews decodes. initData creates the presenter and starts two requests: post detail and
 * community list. The post-detail callback builds the share content, fills the two off-screen
 * snapshot views and the comment bar, then calls updatePageCount, which creates the pager adapter.
 * Changing the sort tab posts an OrderTypeEvent; onReceiveEvent drops the adapter and reloads the
 * comment total so the pager is rebuilt in the new order. Writing a comment requires login, and
 * onActivityResult resumes the input after a successful login.
 */
package com.selsavex.zixun.ui.post;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.common.statusbar.StatusBarUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.EventBus;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.share.ShareContent;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.event.OrderTypeEvent;
import com.selsavex.zixun.fragment.CommentDialogBase;
import com.selsavex.zixun.fragment.CommentDialogFragment;
import com.selsavex.zixun.model.ArticleDetailEntity;
import com.selsavex.zixun.model.CommentItemEntity;
import com.selsavex.zixun.model.ShareEntity;
import com.selsavex.zixun.model.hybrid.PostDataEntity;
import com.selsavex.zixun.model.post.PostDetailEntity;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.model.post.TabEntity;
import com.selsavex.zixun.model.quanzi.CommunityItemBean;
import com.selsavex.zixun.model.quanzi.CommunityListEntity;
import com.selsavex.zixun.model.task_center.CoinResult;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.post.base.AbsPostDetailActivity;
import com.selsavex.zixun.ui.post.fragment.AuditPostDialogFragment;
import com.selsavex.zixun.ui.post.fragment.LockPostDialogFragment;
import com.selsavex.zixun.ui.post.fragment.MovePostDialogFragment;
import com.selsavex.zixun.ui.post.fragment.PageIndexDialogFragment;
import com.selsavex.zixun.ui.post.fragment.PostCommentPageFragment;
import com.selsavex.zixun.ui.post.fragment.PostDetailPageFragment;
import com.selsavex.zixun.ui.post.fragment.SetDownDialogFragment;
import com.selsavex.zixun.ui.post.fragment.SetEssenceDialogFragment;
import com.selsavex.zixun.ui.post.fragment.SetTopDialogFragment;
import com.selsavex.zixun.ui.post.fragment.base.BasePostManageFragment;
import com.selsavex.zixun.ui.post.fragment.base.BasePostPageFragment;
import com.selsavex.zixun.ui.post.presenter.PostDetailContract;
import com.selsavex.zixun.ui.post.presenter.PostDetailPresenter;
import com.selsavex.zixun.utils.FileUtils;
import com.selsavex.zixun.util.JsonUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.CommentBar;
import com.selsavex.zixun.widget.PostEditButton;
import com.selsavex.zixun.widget.jia.JiaVideoView;
import com.selsavex.zixun.widget.viewpager.JiaVTPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;
import com.segment.analytics.ObjectInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class PostDetailActivity extends AbsPostDetailActivity<PostDetailPresenter> implements ViewPager.OnPageChangeListener, View.OnClickListener, CommentDialogBase.CommentCallback, PostDetailContract.ViewCallback, BasePostManageFragment.ManageStatusListener, BasePostPageFragment.PostPageCallbacks, BasePostPageFragment.OrderTypeListener, PageIndexDialogFragment.OnPageIndexSelectListener, PostEditButton.OnManageClickListener {

    /**
     * Tab order matches sendSortEvent: index 0 sends "time_asc", 1 sends "time_desc" and 2 sends
     * "owner", so reordering these titles changes which sort each tab requests.
     */
    public static final String[] tabTitles = {"全部评论", "看最新", "看楼主"};
    /**
     * The boolean extra is read in initViews as showCommentOnLoad. When it is true and the loaded
     * post has zero comments, the comment input opens automatically.
     */
    public static Intent buildIntent(Context context, String postId, boolean showComment) {
        Intent intent = buildIntent(context, postId);
        intent.putExtra("extra_show_comment", showComment);
        return intent;
    }

    /**
     * The post id is sent as a JSON PostDataEntity under OPEN_PARAMS_KEY, not as a plain extra,
     * because initViews decodes only that key.
     */
    public static Intent buildIntent(Context context, String postId) {
        final Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(OPEN_PARAMS_KEY, encodeParams(postId));
        return intent;
    }

    public static Intent buildIntent(Context context,String postId, String commentId) {
        // The extra written by the two-argument overload is overwritten with JSON that also holds
        // the comment id. updatePageCount later uses that id to jump to the page containing the
        // comment.
        final Intent intent = buildIntent(context,postId);
        intent.putExtra(OPEN_PARAMS_KEY, encodeParams(postId,commentId));
        return intent;
    }

    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    @OnClick(R.id.share_btn)
    void share() {
        showShareDialog();
    }

    @OnClick(R.id.text_view1)
    void showPageSheet() {
        // The picker opens only when there is more than one page. It takes a zero-based index, so
        // currentPage 3 is passed as 2.
        if (pageCount > 1) {
            PageIndexDialogFragment.newInstance(currentPage - 1, pageCount).show(getSupportFragmentManager(), "index_list");
        }
    }

    private final static String OPEN_PARAMS_KEY = "open_params_key";

    public static String encodeParams(String postId) {
        PostDataEntity postDataEntity = new PostDataEntity();
        postDataEntity.setId(postId);
        return JsonUtils.toJson(postDataEntity);
    }

    /**
     * @param commentId 评论ID
     */
    public static String encodeParams(String postId, String commentId) {
        PostDataEntity postDataEntity = new PostDataEntity();
        postDataEntity.setId(postId);
        postDataEntity.setCommentId(commentId);
        return JsonUtils.toJson(postDataEntity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Swipe-back is switched off before the base onCreate runs. The tracing calls bracket the
        // whole creation.
        setSwipeBackEnable(false);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setColor(this, Color.WHITE, true);
        // If the extra is missing or empty, postId and commentId stay null and showApply stays
        // false. showApply becomes true only when the decoded value is exactly 1.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(OPEN_PARAMS_KEY))) {
            PostDataEntity postDataEntity = JsonUtils.fromJson(getIntent().getStringExtra(OPEN_PARAMS_KEY), PostDataEntity.class);
            postId = postDataEntity.getId();
            commentId = postDataEntity.getCommentId();
            showApply = postDataEntity.getShowApply() == 1;
        }
        // Both snapshot views must be looked up here, because fillQuickView and fillSnapView
        // dereference them without null checks once the detail arrives.
        initQuickViews();
        initSnapView();
        initTabs();
        showCommentOnLoad = getIntent().getBooleanExtra("extra_show_comment", false);
        // The home shortcut is shown only when getActivityCount returns more than 2. For example,
        // a count of 3 makes it visible and clickable, and onClick then opens the home screen.
        int role = MyApp.getInstance().getActivityCount(this);
        final View btnHeadLeft = findViewById(R.id.heade_left_main);
        if (role > 2) {
            btnHeadLeft.setVisibility(View.VISIBLE);
            btnHeadLeft.setOnClickListener(this);
        } else {
            btnHeadLeft.setVisibility(View.GONE);
        }
        btnHeadLeft.setVisibility(role > 2 ? View.VISIBLE : View.GONE);
        mViewPager.addOnPageChangeListener(this);
        // A limit of 2 keeps up to two pages on each side of the current one alive, so
        // neighbouring comment pages are not recreated on every swipe.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        mCommentBar.setOnOptionCLickListener(new CommentBar.OnOptionClickListener() {
            @Override
            public void onCommentIconClick() {
                scrollToComments();
            }

            @Override
            public void onCommentClick() {
                openCommentInput();
            }

            @Override
            public void onShareClick() {
                showShareDialog();
            }

            @Override
            public void onSupportClick() {
                // Support and collect are delegated to the post body fragment. Until the detail
                // has loaded and updatePageCount has created that fragment, these taps do nothing.
                if (postPageFragment != null) {
                    postPageFragment.toggleSupport(true);
                }
            }

            @Override
            public void onCollectClick() {
                if (postPageFragment != null) {
                    postPageFragment.toggleCollect(false);
                }
            }
        });
    }

    /**
     * Builds one icon-less tab per title, with 0 passed for both icon resources, then selects the
     * first tab to match the default sortOrder "time_asc".
     */
    private void initTabs() {
        final ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
        for (String tabTitle : tabTitles) {
            tabItems.add(new TabEntity(tabTitle, 0, 0));
        }
        mTabLayout.setTabData(tabItems);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(final int index) {
                // The body fragment first scrolls to its comment list and takes the index as its
                // order type. The sort event is posted 100 ms later on the tab layout's handler,
                // and onReceiveEvent then rebuilds the pager with that order.
                if (postPageFragment != null) {
                    postPageFragment.scrollToCommentList();
                    postPageFragment.setOrderType(index);
                    mTabLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendSortEvent(index);
                            mTabLayout.removeCallbacks(this);
                        }
                    }, 100);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mTabLayout.setCurrentTab(0);
    }

    /**
     * Maps a tab index to the order string sent to the server. Any index outside 0 to 2 leaves the
     * string empty, and the event is still posted with "".
     */
    private void sendSortEvent(int index) {
        String sortOrder = "";
        switch (index) {
            case 0:
                sortOrder = "time_asc";
                break;
            case 1:
                sortOrder = "time_desc";
                break;
            case 2:
                sortOrder = "owner";
                break;
        }
        EventBus.getInstance().post(new OrderTypeEvent(sortOrder));
    }

    private void scrollToComments() {
        // With no comments there is nothing to scroll to, so the comment icon opens the input
        // instead. commentCount comes from the post detail or from loadPageCount.
        if (commentCount > 0) {
            if (postPageFragment != null) {
                postPageFragment.scrollToCommentList();
            }
        } else {
            openCommentInput();
        }
    }

    private void captureQuickView() {
        // The path is cached, so the quick view is rendered and saved at most once per activity.
        // The view must already be laid out: Bitmap.createBitmap throws IllegalArgumentException
        // when its width or height is 0.
        if (TextUtils.isEmpty(quickImagePath)) {
            Bitmap bitmap = Bitmap.createBitmap(quickView.getWidth(), quickView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            // Re-applying the view's own bounds before draw makes it render at its current
            // position and size into the bitmap canvas.
            quickView.layout(quickView.getLeft(), quickView.getTop(),
                    quickView.getRight(), quickView.getBottom());
            quickView.draw(c);
            try {
                quickImagePath = FileUtils.saveBitmap(FileUtils.getDirectory("temp"), bitmap, 500).getAbsolutePath();
                if (shareData != null) {
                    shareData.imageUrl = null;
                    // substring(1) drops the leading '/' of the absolute path; for example,
                    // "/a/b.png" becomes "a/b.png". The remote image URL is cleared so the share
                    // uses only this local file.
                    shareData.imagePath = quickImagePath.substring(1, quickImagePath.length());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void captureSnapView() {
        // Renders and saves the poster-style snapshot view once, like captureQuickView. Unlike
        // that method, it does not touch shareData; callers copy the path into a fresh share
        // content.
        if (TextUtils.isEmpty(snapImagePath)) {
            Bitmap bitmap = Bitmap.createBitmap(snapView.getWidth(), snapView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            snapView.layout(snapView.getLeft(), snapView.getTop(),
                    snapView.getRight(), snapView.getBottom());
            snapView.draw(c);
            try {
                snapImagePath = FileUtils.saveBitmap(FileUtils.getDirectory("temp"), bitmap, 100).getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startPageTracking() {
        // isPageTracking makes repeated calls record only one page start. The post id attribute is
        // added only when the id is non-empty.
        if (!isPageTracking) {
            ObjectInfo info = new ObjectInfo();
            if (!TextUtils.isEmpty(getTrackEntityId())) {
                info.put("new_note_id", getTrackEntityId());
            }
            tracker.trackPageStart(getPageName(), null, info);
            isPageTracking = true;
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The management button appears only for a logged-in user whose identity is "2" or "3".
        // When logged out, its visibility is left unchanged here.
        if (UserSession.isLoggedIn()) {
            UserEntity userEntity = UserSession.getUserInfo();
            if (userEntity != null && ("3".equals(userEntity.getIdentity()) || "2".equals(userEntity.getIdentity()))) {
                mFab.setVisibility(View.VISIBLE);
                mFab.setListener(this);
            } else {
                mFab.setVisibility(View.GONE);
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void endPageTracking() {
        // Records the page end only if a start was recorded, merges the base class's
        // buildTrackInfo into the attributes, and clears the flag so the next start is recorded
        // again.
        if (isPageTracking) {
            ObjectInfo info = new ObjectInfo();
            if (!TextUtils.isEmpty(getTrackEntityId())) {
                info.put("new_note_id", getTrackEntityId());
            }
            tracker.trackPageEnd(getPageName(), buildTrackInfo(info));
            isPageTracking = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the body page holds a video view, JiaVideoView.backPress() gets the first chance.
        // If it returns true, the press is consumed and the activity stays open.
        if (postPageFragment != null && postPageFragment.getVideoView() != null) {
            postPageFragment.getVideoView();
            if (JiaVideoView.backPress()) {
                return;
            }
        }
        super.onBackPressed();
    }

    private View quickView;

    private JiaSimpleDraweeView quickCoverImage;

    private TextView quickInfoView;

    private TextView quickDescriptionView;

    private void initQuickViews() {
        quickView = findViewById(R.id.quick_view);
        quickInfoView = (TextView) findViewById(R.id.quick_info);
        quickDescriptionView = (TextView) findViewById(R.id.quick_description);
        quickCoverImage = (JiaSimpleDraweeView) findViewById(R.id.quick_cover_image);
    }

    /**
     * Fills the quick-share card with "user time", separated by a space, and the first content
     * text. The cover image appears only when the share image URL is non-empty, and the
     * description is then limited to one line.
     */
    private void fillQuickView() {
        quickInfoView.setText(String.format("%1$s %2$s", postDetail.getUserName(), postDetail.getDisplayTime()));
        quickDescriptionView.setText(postDetail.getFirstContentText());
        if (postDetail.getShare() != null && !TextUtils.isEmpty(postDetail.getShare().getShareImgUrl())) {
            quickDescriptionView.setSingleLine(true);
            quickCoverImage.setVisibility(View.VISIBLE);
            quickCoverImage.setImageUrl(postDetail.getShare().getShareImgUrl());
        }
    }

    /**
     * Off-screen poster layout that captureSnapView renders to a file. snapViewHolder wraps it so
     * that child views can be set by id.
     */
    private View snapView;

    private BaseViewHolder snapViewHolder;

    private void initSnapView() {
        snapView = findViewById(R.id.snap_view);
        snapViewHolder = new BaseViewHolder(snapView);
    }

    /**
     * BaseViewHolder.setGone(id, visible) shows the view when passed true and sets it GONE when
     * passed false. Rows for empty name, time, content, image or location are therefore hidden
     * rather than left blank.
     */
    private void fillSnapView() {
        snapViewHolder.setText(R.id.title_tv, postDetail.getTitle());
        snapViewHolder.setText(R.id.poster_name, postDetail.getUserName());
        String time = postDetail.getCreateTime();
        if (time != null) {
            // Replaces the T separator between date and time with a space before display. A null
            // time stays null, and its row is hidden below.
            time = time.replace("T", " ");
        }
        snapViewHolder.setText(R.id.post_time, time);
        if (TextUtils.isEmpty(postDetail.getUserName())) {
            snapViewHolder.setGone(R.id.poster_name, false);
        }
        if (TextUtils.isEmpty(time)) {
            snapViewHolder.setGone(R.id.post_time, false);
        }
        String fisrtContent = postDetail.getFirstContentText();
        snapViewHolder.setText(R.id.content_tv, fisrtContent);
        if (TextUtils.isEmpty(fisrtContent)) {
            snapViewHolder.setGone(R.id.content_tv, false);
        } else {
            snapViewHolder.setGone(R.id.content_tv, true);
        }
        ShareEntity shareEntity = postDetail.getShare();
        if (shareEntity != null) {
            String shareImage = shareEntity.getShareImgUrl();
            JiaSimpleDraweeView share_img = (JiaSimpleDraweeView) snapViewHolder.getView(R.id.drawee_view_toshare);
            share_img.setImageUrl(shareImage, 942, 531);
            if (TextUtils.isEmpty(shareImage)) {
                snapViewHolder.setGone(R.id.drawee_view_toshare, false);
            } else {
                snapViewHolder.setGone(R.id.drawee_view_toshare, true);
            }
        }
        // Joins city and street with "·". For example, city "A" and street "B" give "A·B"; only a
        // street gives "B"; when both are empty, the location row is hidden.
        String locationStr = "";
        if (!TextUtils.isEmpty(postDetail.getCity())) {
            locationStr = locationStr + postDetail.getCity();
        }
        if (!TextUtils.isEmpty(postDetail.getStreet())) {
            if (!TextUtils.isEmpty(locationStr)) {
                locationStr = locationStr + "·";
            }
            locationStr = locationStr + postDetail.getStreet();
        }
        if (!TextUtils.isEmpty(locationStr)) {
            snapViewHolder.setGone(R.id.location_view_lay, true);
            snapViewHolder.setText(R.id.tv_location, locationStr);
        } else {
            snapViewHolder.setGone(R.id.location_view_lay, false);
        }
        if (shareEntity != null) {
            TextUtils.isEmpty(shareEntity.getShareLink());
            //QR Code地址拼接Scene参数
            String qrUrl = "http://qr.example/wx/generate/qr-code?scene=id%3D" + postDetail.getId();
            if (UserSession.isLoggedIn()) {
                String userId = UserSession.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    qrUrl += "%26userid%3D" + userId;
                }
            }
            qrUrl += "&page=pages%2Fbbs%2FpostDetails%2FpostDetails&width=74";
            JiaSimpleDraweeView qr_code = (JiaSimpleDraweeView) snapViewHolder.getView(R.id.qr_code);
            qr_code.setImageUrl(qrUrl);
        }
    }

    @Override
    public void onShareSnapshotClick() {
        captureSnapView();
        if (TextUtils.isEmpty(snapImagePath)) {
            return;
        }
        try {
            final ShareContent content = shareData.copy();
            if (content != null) {
                content.imagePath = snapImagePath.substring(1, snapImagePath.length());
                content.url = null;
                content.miniProgramPath = null;
                content.imageUrl = null;
                shareTo(content, 1);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSendSnapshotClick() {
        captureSnapView();
        if (TextUtils.isEmpty(snapImagePath)) {
            return;
        }
        try {
            final ShareContent content = shareData.copy();
            if (content != null) {
                content.imagePath = snapImagePath.substring(1, snapImagePath.length());
                content.url = null;
                content.miniProgramPath = null;
                content.imageUrl = null;
                shareTo(content, 4);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQuickShareClick() {
        if (shareData != null) {
            captureQuickView();
        }
        super.onQuickShareClick();
    }

    @Override
    public void onShareLinkClick() {
        try {
            final ShareContent content = getShareContent().copy();
            if (TextUtils.isEmpty(content.imageUrl)) {
                content.imageUrl = getIconPath(R.mipmap.ic_launcher);
            }
            shareTo(content, 3);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSendLinkClick() {
        try {
            final ShareContent content = getShareContent().copy();
            if (TextUtils.isEmpty(content.imageUrl)) {
                content.imageUrl = getIconPath(R.mipmap.ic_launcher);
            }
            shareTo(content, 5);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCopyLinkClick() {
        //获取剪贴板管理器：
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // postDetail must already be loaded, because it is read without a null check. The toast is
        // shown whether or not a link was copied.
        ShareEntity shareEntity = postDetail.getShare();
        if (shareEntity != null) {
            String shareLinkUrl = shareEntity.getShareLink();
            clipboardManager.setText(shareLinkUrl);
        }
        Toast.makeText(this, "已将链接复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Request code for the login screen; onActivityResult matches it to resume the comment input.
     */
    private static final int REQUEST_CODE_LOGIN = 1001;

    private void openCommentInput() {
        if (UserSession.isLoggedIn()) {
            showCommentFragment(null, null);
        } else {
            // pendingComment is cleared so that, after login, a top-level comment opens instead of
            // a stale reply target.
            pendingComment = null;
            startActivityForResult(LoginByPhoneActivity.createIntent(this), REQUEST_CODE_LOGIN);
        }
    }

    /**
     * Reply target kept across the login round-trip. Null means a comment on the post itself.
     */
    private CommentItemEntity pendingComment;

    private void replyToComment(CommentItemEntity replyComment) {
        if (UserSession.isLoggedIn()) {
            showCommentFragment(null, replyComment);
        } else {
            pendingComment = replyComment;
            startActivityForResult(LoginByPhoneActivity.createIntent(this), REQUEST_CODE_LOGIN);
        }
    }

    @Override
    protected void initData() {
        // The presenter must exist before either request starts. The two requests are independent,
        // so their results may arrive in either order.
        super.initData();
        presenter = new PostDetailPresenter(this);
        loadPostDetail();
        loadCommunityList();
    }

    private void loadPostDetail() {
        ((PostDetailPresenter) presenter).getPostDetail(new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultFail(Object error) {
                handleError((Error) error);
            }

            @Override
            public void onRemoteResultSuccess(Object data) {
                handleResult((PostDetailEntity) data);
            }

            private void handleResult(PostDetailEntity data) {
                // A response without a detail leaves the screen unfilled and the pager is never
                // created.
                if (data.getDetail() != null) {
                    postDetail = data.getDetail();
                    if (postDetail.getShare() != null) {
                        ShareEntity shareEntity = postDetail.getShare();
                        // Share content is built only when the detail carries share info.
                        // Otherwise shareData stays null, and both snapshot sharing and the base
                        // class's share content depend on it.
                        shareData = new ShareContent();
                        shareData.title = shareEntity.getShareTitle();
                        shareData.description = shareEntity.getShareDesc();
                        shareData.imageUrl = shareEntity.getShareImgUrl();
                        shareData.url = shareEntity.getShareLink();
                        shareData.subtitle = String.format("%1$s %2$s", postDetail.getUserName(), postDetail.getDisplayTime());
                        // The mini-program path includes the user id only for a logged-in user
                        // with a non-empty id; for example, post 42 and user 7 give
                        // "...postDetails?id=42&userid=7". The id comes from the launch intent,
                        // not from the detail.
                        if (UserSession.isLoggedIn()) {
                            String userId = UserSession.getUserId();
                            if (!TextUtils.isEmpty(userId)) {
                                shareData.miniProgramPath = String.format("pages/bbs/postDetails/postDetails?id=%s&userid=%s", postId, userId);
                            } else {
                                shareData.miniProgramPath = String.format("pages/bbs/postDetails/postDetails?id=%s", postId);
                            }
                        } else {
                            shareData.miniProgramPath = String.format("pages/bbs/postDetails/postDetails?id=%s", postId);
                        }
                    }
                    fillQuickView();
                    fillSnapView();
                    updateCommentBar();
                    if (mFab != null) {
                        mFab.setPostDetailInfo(postDetail);
                    }
                    // commentCount must be set before updatePageCount, which derives the page
                    // count and creates the adapter from it.
                    commentCount = postDetail.getCommentCount();
                    updatePageCount();
                    // The input opens automatically only when the launch intent asked for it and
                    // the post has no comments yet.
                    if (showCommentOnLoad && postDetail.getCommentCount() == 0) {
                        showCommentFragment(null, null);
                    }
                }
            }

            // Failures are ignored, and the screen keeps whatever it already shows.
            private void handleError(Error error) {
            }
        });
    }

    private void loadCommunityList() {
        ((PostDetailPresenter) presenter).getCommunityList(new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultFail(Object error) {
                handleError((Error) error);
            }

            @Override
            public void onRemoteResultSuccess(Object data) {
                handleResult((CommunityListEntity) data);
            }

            private void handleResult(CommunityListEntity data) {
                if (data.getList() != null) {
                    // The list is kept only when non-null. The move dialog also requires it to be
                    // non-empty.
                    communityItems = data.getList();
                }
            }

            private void handleError(Error error) {
            }
        });
    }

    /**
     * Used after a sort change to re-read the comment total. Success and failure both reset to
     * page 1 and rebuild through updatePageCount; on failure, the previous commentCount is kept.
     */
    private void loadPageCount() {
        showProgress();
        ((PostDetailPresenter) presenter).getCommentList(new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultFail(Object error) {
                handleError((Error) error);
            }

            @Override
            public void onRemoteResultSuccess(Object data) {
                handleResult((ArticleDetailEntity) data);
            }

            private void handleResult(ArticleDetailEntity data) {
                // getTotalRecords replaces the count from the post detail, so the page count
                // reflects the list the server returns for this order.
                commentCount = data.getTotalRecords();
                currentPage = 1;
                updatePageCount();
            }

            private void handleError(Error error) {
                currentPage = 1;
                updatePageCount();
            }
        });
    }

    /**
     * Comment pages hold ten items, rounded up: 25 comments give 3 pages, 30 give 3, and 0 or 1
     * give 1. The "current/total" label is blank for one comment or fewer, and the drop arrow
     * shows only when there are several pages.
     */
    private void updatePageCount() {
        if (commentCount > 1) {
            if (commentCount % 10 == 0) {
                pageCount = commentCount / 10;
            } else {
                pageCount = commentCount / 10 + 1;
            }
        } else {
            pageCount = 1;
        }
        mPageIndexTv.setText(commentCount > 1 ? String.format("%d/%d", currentPage, pageCount) : "");
        if (pageCount > 1) {
            mPageIndexTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.ic_drop_arrow_down), null);
        } else {
            mPageIndexTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // When opened for a specific comment, the current page becomes the one holding its floor:
        // floor 23 gives page 3 and floor 20 gives page 2. postDetail must be non-null here.
        if (!TextUtils.isEmpty(commentId) && postDetail.getLocatedFloor() > 0) {
            int commentFloor = postDetail.getLocatedFloor();
            if (commentFloor % 10 == 0) {
                currentPage = commentFloor / 10;
            } else {
                currentPage = commentFloor / 10 + 1;
            }
        }
        if (postPageFragment != null) {
            postPageFragment.setPageSize(pageCount);
        }
        // The adapter, and therefore the item count, is fixed per sort order. onReceiveEvent sets
        // it to null to force this rebuild. The body fragment is created once and reused as
        // position 0 in later adapters.
        if (pagerAdapter == null) {
            pagerAdapter = new PostPagerAdapter(getSupportFragmentManager(), mViewPager, pageCount, postDetail);
            if (postPageFragment == null) {
                postPageFragment = PostDetailPageFragment.newInstance(postDetail, pageCount);
                postPageFragment.setShowApply(showApply);
                pagerAdapter.setFirstFragment(postPageFragment);
            }
            if (!TextUtils.isEmpty(commentId)) {
                pagerAdapter.setFilterId(commentId);
                postPageFragment.setFilterId(commentId);
            }
            pagerAdapter.setSortOrder(sortOrder);
            mViewPager.setAdapter(pagerAdapter);
            // The comment id is cleared after the first build, so later rebuilds neither filter on
            // it nor jump to its page again.
            commentId = "";
        }
        // The jump to the current page runs one second later, after the new adapter has been set.
        // The null check skips it if the pager is no longer bound.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewPager != null) {
                    scrollToPage(currentPage - 1);
                    mViewPager.removeCallbacks(this);
                }
            }
        }, 1000);
    }

    /**
     * Copies counts and the support and collect states from the loaded detail into the bottom bar.
     * It does nothing while the bar is not bound.
     */
    private void updateCommentBar() {
        if (mCommentBar != null) {
            mCommentBar.setCommentCount(postDetail.getCommentCount());
            mCommentBar.setSupportCount(postDetail.getSupportCount());
            mCommentBar.setSupportState(postDetail.isHasSupported());
            mCommentBar.setCollectState(postDetail.isHasCollected());
        }
    }

    @Override
    protected ShareContent getShareContent() {
        return shareData;
    }

    @Override
    protected void onShareSuccess() {
        ((PostDetailPresenter) presenter).getShareCoin(new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultFail(Object error) {
                handleError((Error) error);
            }

            @Override
            public void onRemoteResultSuccess(Object data) {
                handleResult((CoinResult) data);
            }

            private void handleResult(CoinResult data) {
                if (data.getResult().getCoin() > 0) {
                    ToastUtils.showCoinToast("分享成功", (int) data.getResult().getCoin());
                }
            }

            private void handleError(Error error) {
            }
        });
    }

    /**
     * Order string for comment pages. It starts as "time_asc" to match the first tab, changes on
     * each OrderTypeEvent, and is sent as order_by in getCommentQueryParams.
     */
    private String sortOrder = "time_asc";

    @Override
    protected void onReceiveEvent(Object data) {
        // A sort change discards the adapter and the pager's views. loadPageCount then fetches the
        // new total, and updatePageCount builds a fresh adapter with this order.
        if (data instanceof OrderTypeEvent) {
            sortOrder = ((OrderTypeEvent) data).getOrderType();
            if (mViewPager != null) {
                pagerAdapter = null;
                mViewPager.removeAllViews();
                loadPageCount();
            }
        }
    }

    @Override
    public void onButtonsClick(View action) {
        // Maps each management button to its dialog. The move dialog opens only after a non-empty
        // community list has loaded; otherwise the tap does nothing.
        switch (action.getId()) {
            case R.id.text_view1:
                AuditPostDialogFragment.newInstance(postDetail).show(getSupportFragmentManager(), "Audit");
                break;
            case R.id.text_view2:
                LockPostDialogFragment.newInstance(postDetail).show(getSupportFragmentManager(), "Lock");
                break;
            case R.id.text_view3:
                SetTopDialogFragment.newInstance(postDetail).show(getSupportFragmentManager(), "SetTop");
                break;
            case R.id.text_view4:
                SetEssenceDialogFragment.newInstance(postDetail).show(getSupportFragmentManager(), "SetEssence");
                break;
            case R.id.text_view5:
                SetDownDialogFragment.newInstance(postDetail).show(getSupportFragmentManager(), "SetDown");
                break;
            case R.id.text_view6:
                if (communityItems != null && !communityItems.isEmpty()) {
                    MovePostDialogFragment.newInstance(postDetail, communityItems).show(getSupportFragmentManager(), "Move");
                }
                break;
        }
    }

    /**
     * indexHintShown limits the page hint to one update per drag and is reset when scrolling goes
     * idle. lastScrollX holds the previous offset and starts at -1, before any scroll.
     */
    private boolean indexHintShown = false;
    private boolean scrollingForward = false;
    private boolean scrollingBackward = false;
    private int lastScrollX = -1;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Direction is found by comparing the pixel offset with the previous callback's offset: a
        // growing offset means forward, a shrinking one backward, and an equal one neither. A zero
        // offset leaves the flags unchanged.
        if (positionOffset != 0) {
            if (lastScrollX > positionOffsetPixels) {
                scrollingForward = false;
                scrollingBackward = true;
            } else if (lastScrollX < positionOffsetPixels) {
                scrollingForward = true;
                scrollingBackward = false;
            } else {
                scrollingBackward = scrollingForward = false;
            }
        }
        lastScrollX = positionOffsetPixels;
        // Between 70 and 150 dp of drag, the hint names the target page once per drag. Moving
        // forward from item 1 shows page 3 (currentItem + 2, one-based); otherwise it shows
        // currentItem as the one-based previous page.
        if (positionOffsetPixels > ScreenUtils.dp(70.0F) && positionOffsetPixels < ScreenUtils.dp(150.0F)) {
            if (scrollingForward) {
                if (!indexHintShown) {
                    indexHintShown = true;
                    mIndexTv.setText(String.format("上翻至第%d页", mViewPager.getCurrentItem() + 2));
                    mIndexTv.setVisibility(View.VISIBLE);
                }
            } else {
                if (!indexHintShown) {
                    indexHintShown = true;
                    mIndexTv.setText(String.format("下翻至第%d页", mViewPager.getCurrentItem()));
                    mIndexTv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Below 100 px of offset, the hint text is cleared while the view stays visible.
            if (positionOffsetPixels < 100) {
                mIndexTv.setText("");
                mIndexTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Converts the zero-based position to a one-based page, so position 2 with 5 pages reads
        // "3/5".
        mIndexTv.setVisibility(View.GONE);
        currentPage = position + 1;
        if (mPageIndexTv != null) {
            mPageIndexTv.setText(String.format("%d/%d", currentPage, pageCount));
        }

        // For positions above 2, the page just before the selected one is scrolled to its latest
        // item. It is found through getFragmentAt, which returns null if that page was never
        // created.
        if (position > 2 && pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getFragmentAt(position - 1);
            if (fragment != null && fragment instanceof PostCommentPageFragment) {
                ((PostCommentPageFragment) fragment).scrollToLatest();
            }
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Resets the hint flag once the pager settles, so the next drag can show its hint.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            indexHintShown = false;
        }
    }

    @Override
    public String getPostId() {
        return postId;
    }

    @Override
    public HashMap getTaskParams() {
        // Parameters for the base class's task request: the post id with entity type 13, the same
        // type given to the comment dialog, and task id "03".
        final HashMap param = new HashMap();
        param.put("entity_id", postId);
        param.put("entity_type", 13);
        param.put("task_id", "03");
        return param;
    }

    @Override
    public HashMap getCommentQueryParams() {
        // Requests one record from page 0 in the current sort order. postDetail must be loaded,
        // because its user id is read without a null check.
        final HashMap param = new HashMap();
        param.put("page_size", 1);
        param.put("page_index", 0);
        param.put("entity_type", 13);
        param.put("entity_id", getPostId());
        param.put("entity_user_id", postDetail.getUserId());
        param.put("order_by", sortOrder);
        return param;
    }

    @BindView(R.id.view_pager)
    JiaVTPager mViewPager;
    @BindView(R.id.container)
    ViewGroup mPageContainer;
    @BindView(R.id.text_view)
    TextView mIndexTv;
    @BindView(R.id.text_view1)
    TextView mPageIndexTv;
    @BindView(R.id.comment_bar)
    CommentBar mCommentBar;

    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    /**
     * commentCount drives pageCount in updatePageCount. currentPage is one-based and is kept in
     * step by onPageSelected and loadPageCount.
     */
    private int commentCount;
    private boolean showCommentOnLoad;
    private PostPagerAdapter pagerAdapter;
    private int pageCount;
    private int currentPage = 1;
    private String postId;
    private ShareContent shareData;
    private List<CommunityItemBean> communityItems;

    @Override
    protected String getTrackEntityId() {
        return postId;
    }

    private String commentId;

    @Override
    public String getCommentId() {
        return commentId;
    }

    private PostDetailPageFragment postPageFragment;
    @BindView(R.id.button1)
    PostEditButton mFab;
    private CommentDialogFragment commentFragment;


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.heade_left_main:
                startActivity(HomeActivity.createIntent(this));
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSupportStateChanged() {
        if (mCommentBar != null) {
            mCommentBar.setSupportState(postDetail.isHasSupported());
            mCommentBar.setSupportCount(postDetail.getSupportCount());
        }
    }

    @Override
    public void onEmptyAction() {
        openCommentInput();
    }

    @Override
    public void onCollectStateChanged() {
        if (mCommentBar != null) {
            mCommentBar.setCollectState(postDetail.isHasCollected());
        }
    }

    @Override
    public void onCommentCountChanged() {
        if (mCommentBar != null) {
            mCommentBar.setCommentCount(postDetail.getCommentCount());
        }
    }

    @Override
    public void onReplyComment(CommentItemEntity comment) {
        replyToComment(comment);
    }

    @Override
    public void showPageContainer() {
        if (mPageContainer != null) {
            if (mPageContainer.getVisibility() == View.GONE) {
                mPageContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hidePageContainer() {
        // The container is hidden only on page 1, so it stays visible while comment pages are
        // shown. scrollToPage shows it again for any later page.
        if (mPageContainer != null) {
            if (mPageContainer.getVisibility() == View.VISIBLE && currentPage == 1) {
                mPageContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_post_detail;
    }

    @Override
    public JiaVTPager getVerticalPager() {
        return mViewPager;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful login, the input opens with pendingComment: null gives a top-level
        // comment, anything else a reply. Other results go to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
            showCommentFragment(null, pendingComment);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onManageStatusChanged() {
        if (mFab != null) {
            mFab.setPostDetailInfo(postDetail);
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * commitAllowingStateLoss lets this run after state has been saved, for example from
     * onActivityResult, where a plain commit throws IllegalStateException.
     */
    private void showCommentFragment(String tag, CommentItemEntity replyComment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(getCommentFragment(replyComment), tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * A single dialog instance is reused. The listener and keyboard setting are applied once,
     * while the post id, type "13" and reply target are reset on every call, so a reply never
     * carries over into a later top-level comment.
     */
    private CommentDialogBase getCommentFragment(CommentItemEntity replyComment) {
        if (commentFragment == null) {
            commentFragment = new CommentDialogFragment();
            commentFragment.setAutoShowKeyboard(true);
            commentFragment.setOnCommentListener((CommentDialogBase.CommentCallback) this);
        }
        commentFragment.setEntityId(postId);
        commentFragment.setEntityType("13");
        commentFragment.setReplyComment(replyComment);
        return commentFragment;
    }

    @Override
    public void onCommentResult(final CommentItemEntity commentEntity, boolean succ, boolean notifyChange) {
        // On success, only postDetail's count rises by one and the bar is updated. The new comment
        // is passed to the page currently in front when that page is a BasePostPageFragment.
        // commentCount and pageCount change only on the next reload.
        if (succ && commentEntity != null) {
            if (commentEntity.getCoins() > 0) {
                ToastUtils.showCoinToast("评论成功", (int) commentEntity.getCoins());
            }
            postDetail.setCommentCount(postDetail.getCommentCount() + 1);
            mCommentBar.setCommentCount(postDetail.getCommentCount());
            if (pagerAdapter != null && pagerAdapter.getPrimaryFragment() instanceof BasePostPageFragment) {
                ((BasePostPageFragment) pagerAdapter.getPrimaryFragment()).onCommentUpdated(commentEntity);
            }
        } else {
            ToastUtils.show(R.string.comment_fail);
        }
    }

    @Override
    public void scrollToPage(int index) {
        // Moves to the page with animation. Any page past the body shows the page container.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index, true);
            if (index > 0) {
                showPageContainer();
            }
        }
    }

    @Override
    public void onOrderTypeSelected(int type) {
        // Called when a page fragment picks an order. The tab is synced first, then the same sort
        // event is posted as for a tab tap.
        if (mTabLayout != null) {
            mTabLayout.setCurrentTab(type);
            sendSortEvent(type);
        }
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    private String iconPath;

    private String quickImagePath;

    private String snapImagePath;

    /**
     * Reuses the cached icon file while it still exists on disk; otherwise it writes the drawable
     * again and caches the new path.
     */
    private String getIconPath(int resId) {
        if (!TextUtils.isEmpty(iconPath)) {
            if (new File(iconPath).exists()) {
                return iconPath;
            }
        }
        iconPath = FileUtils.saveDrawableToFile(getContext(), resId, 100);
        return iconPath;
    }


    /**
     * Pager for one sort order. Position 0 returns the preset body fragment, and every other
     * position gets a new comment page built with the filter id, sort order, its position and the
     * total count. The count is fixed when the adapter is constructed, so a new total needs a new
     * adapter.
     */
    static class PostPagerAdapter extends FragmentPagerAdapter {
        private PostDetailPageFragment firstFragment;
        private final PostItemBean postItem;
        private final int itemCount;
        private final FragmentManager fragmentManager;
        private FragmentTransaction currentTransaction;
        private final JiaVTPager viewPager;
        private String filterId;
        private String sortOrder;

        public void setSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
        }

        public PostPagerAdapter(FragmentManager fragmentManager, JiaVTPager viewPager, int itemCount, PostItemBean postItem) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
            this.viewPager = viewPager;
            this.itemCount = itemCount;
            this.postItem = postItem;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return firstFragment;
            }
            return PostCommentPageFragment.newInstance(postItem, filterId, sortOrder, position, itemCount);
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        /**
         * POSITION_NONE makes ViewPager treat every item as changed when the data set is
         * invalidated, so pages are re-instantiated instead of kept.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * super reuses a fragment already registered under this position's switcher tag and calls
         * getItem only when none is found.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (currentTransaction == null) {
                currentTransaction = fragmentManager.beginTransaction();
            }
            return (Fragment) super.instantiateItem(container, position);
        }

        private Fragment primaryFragment;

        /**
         * Remembers the page in front so onCommentResult can pass a new comment to it.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            primaryFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        public Fragment getPrimaryFragment() {
            return primaryFragment;
        }

        public void setFirstFragment(PostDetailPageFragment firstFragment) {
            this.firstFragment = firstFragment;
        }

        /**
         * Builds FragmentPagerAdapter's default tag, "android:switcher:<pager id>:<position>", to
         * find a page's fragment. It returns null when that position was never instantiated.
         */
        public Fragment getFragmentAt(int position) {
            if (fragmentManager != null) {
                return fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
            }
            return null;
        }

        public void setFilterId(String filterId) {
            this.filterId = filterId;
        }
    }

    /**
     * Decoded from the launch JSON in initViews and handed to the body fragment when it is
     * created.
     */
    private boolean showApply = false;

    @Override
    public String getPageName() {
        // Page name shared by the start and end tracking calls.
        return "page_note_detail";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the super calls with monitoring hooks
        // and add no behaviour of their own.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
