package com.selsavex.zixun.ui.meitu.base;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsavex.common.fresco.drawee_view.JiaPhotoDraweeView;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.share.ShareContent;
import com.selsavex.share.core.JiaShareResponse;
import com.selsavex.share.core.ShareResultListener;
import com.selsavex.share.core.ShareSdk;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.CollectedStatusEntity;
import com.selsavex.zixun.model.meitu.InspirationPictureBean;
import com.selsavex.zixun.model.meitu.LabelBean;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.model.meitu.PictureConfigEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.meitu.DesignerInfoActivity;
import com.selsavex.zixun.ui.meitu.InspirationPictureEditActivity;
import com.selsavex.zixun.ui.meitu.presenter.MeituListContract;
import com.selsavex.zixun.ui.meitu.presenter.MeituListPresenter;
import com.selsavex.zixun.ui.mine.MyCollectionActivity;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.share.ShareDialogFragment;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.utils.FileUtils;
import com.selsavex.zixun.widget.wgallery.inspiration.InspirationsPopupDialog;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the full-screen picture pagers: a horizontal list that snaps to one picture at a time,
 * over a top bar (back, collect, share) and a bottom bar (the picture's texts, the action button,
 * the coupon, the user's collections).
 *
 * <p>The pictures come as a list handed on in a cache file ("extra_file_name"), opened at
 * "extra_index"; "extra_page_index" is the page of that list to load next (-1: none) and
 * "extra_filter_list" the labels it is filtered by. Collecting asks which inspiration album the
 * picture goes into (or creates one); sharing offers the share sheet, whose two snapshot entries
 * the subclasses open. A swipe up from the bottom opens the design case behind the picture, a tap
 * on the picture shows or hides the bars.
 */
public abstract class BaseMTDetailActivity extends BaseActivity<MeituListPresenter> implements MeituListContract.DetailView,
        ShareDialogFragment.ShareActionListener, ShareResultListener, InspirationsPopupDialog.OnClickInspirationItemListener {

    private static final int REQUEST_SNAPSHOT = 258;
    private static final int REQUEST_CREATE_ALBUM = 2004;
    private static final int PAGE_SIZE = 10;

    protected RecyclerView mRecyclerView;
    protected View mLoadingView;
    protected View mTopBar;
    protected View mBottomContainer;
    protected View mLyCollect;
    protected View icon_favorites;
    protected ImageView mCollectedIv;
    protected TextView mActionTv;
    protected View mCouponView;

    protected List<MeituListEntity.MeituBean> meituList = new ArrayList<>();
    protected int currentIndex;
    /**
     * The page of the list to load next; -1 when the list is not paged or has ended.
     */
    protected int pageIndex = -1;
    protected ArrayList<LabelBean> filters;
    protected int screenHeight;
    /**
     * Set while more than one finger is down (the picture is being zoomed), so the gesture does
     * not count as a fling.
     */
    protected boolean ignoreFling;
    protected GestureDetector gestureDetector;
    protected boolean isCollected;
    /**
     * Which snapshot entry was chosen: WeChat (true) or Moments (false).
     */
    protected boolean isPrimarySnapshot;
    protected ShareDialogFragment shareDialog;
    protected ShareContent shareInfo;

    private ShareSdk shareSdk;
    private InspirationsPopupDialog inspirationsDialog;
    private PictureConfigEntity config;

    protected final JiaPhotoDraweeView.OnPhotoTapListener photoTapListener = new JiaPhotoDraweeView.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            int visibility = mBottomContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            mBottomContainer.setVisibility(visibility);
            mTopBar.setVisibility(visibility);
        }
    };

    protected final RemoteResultCallback<CollectedStatusEntity, Error> collectStateCallback = new RemoteResultCallback<CollectedStatusEntity, Error>() {
        @Override
        public void onRemoteResultSuccess(CollectedStatusEntity result) {
            setCollected(result.isHasCollected());
        }

        @Override
        public void onRemoteResultFail(Error error) {
        }
    };

    @Override
    protected void initViews() {
        screenHeight = ScreenUtils.getScreenHeight();
        presenter = new MeituListPresenter(this);
        initRecyclerView();
    }

    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
    }

    /**
     * Runs after the subclass has set up its views: reads the list, shows where it was opened and
     * loads what the bars offer.
     */
    @Override
    protected void initData() {
        readIntentArgs();
        onRestoreView();
        presenter.loadDetailConfig(new RemoteResultCallback<PictureConfigEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(PictureConfigEntity result) {
                config = result;
                mActionTv.setText(result.getActionText());
                mActionTv.setVisibility(TextUtils.isEmpty(result.getActionUrl()) ? View.GONE : View.VISIBLE);
                mCouponView.setVisibility(TextUtils.isEmpty(result.getCouponUrl()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    protected void readIntentArgs() {
        currentIndex = getIntent().getIntExtra("extra_index", 0);
        pageIndex = getIntent().getIntExtra("extra_page_index", -1);
        filters = getIntent().getParcelableArrayListExtra("extra_filter_list");
        String fileName = getIntent().getStringExtra("extra_file_name");
        if (!TextUtils.isEmpty(fileName)) {
            String json = FileUtils.readString(this, fileName);
            if (!TextUtils.isEmpty(json)) {
                List<MeituListEntity.MeituBean> list = new Gson().fromJson(json, new TypeToken<List<MeituListEntity.MeituBean>>() {
                }.getType());
                addRecords(list);
            }
        }
    }

    /**
     * The list read from the cache file.
     */
    protected void addRecords(List<MeituListEntity.MeituBean> items) {
        onDataLoaded(items);
    }

    protected void onDataLoaded(List<MeituListEntity.MeituBean> list) {
        if (list != null && !list.isEmpty()) {
            meituList.addAll(list);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the list at currentIndex once it has been read.
     */
    protected void onRestoreView() {
    }

    /**
     * Asks whether the picture on screen is collected.
     */
    protected void refreshCurrentItemState() {
        HashMap params = getEntityParams();
        if (params != null) {
            presenter.requestCollectState(params, collectStateCallback);
        }
    }

    /**
     * Scrolling has stopped on a picture.
     */
    protected void onPageSettled() {
        refreshCurrentItemState();
    }

    /**
     * The adapter position of the picture on screen, or -1.
     */
    protected int getCurrentPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        return position >= 0 ? position : layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() > 1) {
            ignoreFling = true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ignoreFling = false;
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the design case behind the picture, when it has one.
     */
    protected void onSwipeUpFromBottom() {
        String caseId = getCaseId();
        if (!TextUtils.isEmpty(caseId)) {
            startActivity(DesignerInfoActivity.newIntent(this, caseId));
            overridePendingTransition(R.anim.slide_bottom_in, 0);
        }
    }

    protected String getCaseId() {
        return "";
    }

    /**
     * The id of the item on screen.
     */
    protected String getCurrentId() {
        if (currentIndex < 0 || currentIndex >= meituList.size()) {
            return "";
        }
        return meituList.get(currentIndex).getId();
    }

    /**
     * The id of the one item the screen was opened on, when it was opened on one item alone.
     */
    protected String getDetailId() {
        return null;
    }

    @Override
    protected String getObjectId() {
        return TextUtils.isEmpty(getDetailId()) ? getCurrentId() : getDetailId();
    }

    /**
     * The id under which the picture on screen is collected.
     */
    public String getEntityId() {
        return getCurrentId();
    }

    /**
     * entity_id and entity_type (2, a picture) of the picture on screen.
     */
    public HashMap getEntityParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_id", getEntityId());
        params.put("entity_type", 2);
        return params;
    }

    @Override
    public HashMap getTrackParams() {
        return getEntityParams();
    }

    @Override
    public String getIdAt(int index) {
        return meituList.get(index).getId();
    }

    /**
     * The next page of the list the pager was opened from: page_index, page_size and the names of
     * the labels it is filtered by ("labels").
     */
    @Override
    public HashMap getRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_index", pageIndex);
        params.put("page_size", PAGE_SIZE);
        ArrayList<String> labels = new ArrayList<>();
        if (filters != null) {
            for (LabelBean filter : filters) {
                labels.add(filter.getLabelName());
            }
        }
        params.put("labels", labels);
        return params;
    }

    @Override
    public HashMap getHeaderParams() {
        return null;
    }

    @Override
    public String getPageTitle(int position) {
        return null;
    }

    protected void setCollected(boolean collected) {
        isCollected = collected;
        if (mCollectedIv != null) {
            mCollectedIv.setSelected(collected);
        }
    }

    /**
     * Collecting needs a login. A collected picture is taken out of the collection; otherwise the
     * user picks the album it goes into.
     */
    protected void onCollectClick() {
        if (!UserSession.isLoggedIn()) {
            toLogin();
            return;
        }
        HashMap params = getEntityParams();
        if (params == null) {
            return;
        }
        tracker.trackEvent(isCollected ? "meitu_uncollect" : "meitu_collect", getTrackParams(), null);
        if (isCollected) {
            presenter.cancelCollect(params, new RemoteResultCallback<BaseEntity, Error>() {
                @Override
                public void onRemoteResultSuccess(BaseEntity result) {
                    if (result.isSuccess()) {
                        setCollected(false);
                        ToastUtils.show("已取消收藏");
                    }
                }

                @Override
                public void onRemoteResultFail(Error error) {
                    ToastUtils.show("取消收藏失败");
                }
            });
        } else {
            if (inspirationsDialog == null) {
                inspirationsDialog = new InspirationsPopupDialog(this);
                inspirationsDialog.setOnClickInspirationItemListener(this);
            }
            inspirationsDialog.show();
        }
    }

    @Override
    public void onClickItemonInspiration(final InspirationPictureBean bean) {
        HashMap params = getEntityParams();
        params.put("inspiration_id", bean.getId());
        presenter.collect(params, new RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity result) {
                if (result.isSuccess()) {
                    inspirationsDialog.dismiss();
                    setCollected(true);
                    ToastUtils.show("已收藏到" + bean.getTitle());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show("收藏失败");
            }
        });
    }

    /**
     * A new album is made with the picture in it.
     */
    @Override
    public void onInspirationCreate() {
        startActivityForResult(InspirationPictureEditActivity.newIntentWithPicId(this, getEntityId()), REQUEST_CREATE_ALBUM);
    }

    @Override
    public void onInspirationDialogDismiss() {
    }

    /**
     * The user's collections; they need a login.
     */
    protected void toMyCollection() {
        if (UserSession.isLoggedIn()) {
            startActivity(MyCollectionActivity.newIntent(this));
        } else {
            toLogin();
        }
    }

    /**
     * The action button's page.
     */
    public void onActionClick() {
        if (config != null && !TextUtils.isEmpty(config.getActionUrl())) {
            WebNavigator.open(this, config.getActionUrl());
        }
    }

    /**
     * The coupon's page.
     */
    protected void onCouponClick() {
        if (config != null && !TextUtils.isEmpty(config.getCouponUrl())) {
            WebNavigator.open(this, config.getCouponUrl());
        }
    }

    /**
     * The share sheet for the picture on screen.
     */
    protected void onShare() {
        if (buildShareInfo() == null) {
            return;
        }
        tracker.trackEvent("meitu_share", getTrackParams(), null);
        if (shareDialog == null) {
            shareDialog = ShareDialogFragment.newInstance(this);
        }
        shareDialog.show(getSupportFragmentManager(), "share");
    }

    /**
     * What is shared of the picture on screen: its title, description, thumbnail and page.
     */
    protected ShareContent buildShareInfo() {
        if (currentIndex < 0 || currentIndex >= meituList.size()) {
            return null;
        }
        MeituListEntity.MeituBean bean = meituList.get(currentIndex);
        shareInfo = new ShareContent();
        shareInfo.title = bean.getTitle();
        shareInfo.description = bean.getDescription();
        shareInfo.imageUrl = bean.getThumb();
        shareInfo.url = bean.getPageUrl();
        return shareInfo;
    }

    /**
     * Opens the snapshot of the picture to send to WeChat.
     */
    public abstract void onPrimarySnapshotClick();

    /**
     * Opens the snapshot of the picture to send to Moments.
     */
    public abstract void onSecondarySnapshotClick();

    @Override
    public void shareWeChatSnapshot() {
        onPrimarySnapshotClick();
    }

    @Override
    public void shareMomentsSnapshot() {
        onSecondarySnapshotClick();
    }

    @Override
    public void shareWeChat() {
        shareWithChannel(0);
    }

    @Override
    public void shareMoments() {
        shareWithChannel(1);
    }

    @Override
    public void shareQQ() {
        shareWithChannel(2);
    }

    @Override
    public void shareQZone() {
        shareWithChannel(3);
    }

    @Override
    public void shareWeibo() {
        shareWithChannel(4);
    }

    @Override
    public void copyLink() {
        if (shareInfo != null) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(shareInfo.url);
            Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * channel, as the share SDK numbers them: 0 WeChat, 1 Moments, 2 QQ, 3 QZone, 4 Weibo.
     */
    private void shareWithChannel(int channel) {
        if (shareInfo == null) {
            return;
        }
        if (shareSdk == null) {
            shareSdk = new ShareSdk(this, R.mipmap.ic_launcher);
            shareSdk.initWeChat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
            shareSdk.initWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
            shareSdk.initQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        }
        shareSdk.share(channel, shareInfo, this);
    }

    /**
     * A snapshot (its file in "path") is sent instead of the link, to WeChat or Moments as chosen;
     * an album made for the picture has it collected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SNAPSHOT && data != null && shareInfo != null) {
            shareInfo.imageUrl = null;
            shareInfo.url = null;
            shareInfo.imagePath = data.getStringExtra("path");
            shareWithChannel(isPrimarySnapshot ? 0 : 1);
        } else if (requestCode == REQUEST_CREATE_ALBUM) {
            setCollected(true);
        }
    }

    @Override
    public void onShareComplete(JiaShareResponse response) {
    }

    @Override
    public void onShareError(JiaShareResponse response) {
    }

    @Override
    public void onShareCancel(JiaShareResponse response) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inspirationsDialog != null) {
            inspirationsDialog.dismiss();
        }
    }
}
