package com.selsavex.zixun.ui.post.base;

import com.segment.analytics.ObjectInfo;
import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.share.ShareContent;
import com.selsavex.share.core.JiaShareResponse;
import com.selsavex.share.core.ShareResultListener;
import com.selsavex.share.core.ShareSdk;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.share.ShareDialogFragment;
import com.qjzx.o2o.R;

/**
 * The base of a post's screen: its share sheet and sharing to a channel (1 WeChat, 2 Weibo, 3 QQ,
 * 4 Moments, 5 QZone), and the tracking of the visit with the post's id.
 */
public abstract class AbsPostDetailActivity<P extends BasePresenter> extends BaseActivity<P>
        implements ShareDialogFragment.ShareActionListener, ShareResultListener {

    protected PostItemBean postDetail;
    protected boolean isPageTracking;
    private ShareSdk shareSdk;

    /**
     * What the sheet shares: null until the post has loaded.
     */
    protected abstract ShareContent getShareContent();

    protected abstract String getTrackEntityId();

    /**
     * A share went through.
     */
    protected void onShareSuccess() {
    }

    protected void onReceiveEvent(Object event) {
    }

    /**
     * No screen here closes by a swipe, so there is nothing to turn off.
     */
    public void setSwipeBackEnable(boolean enable) {
    }

    @Override
    protected void initData() {
        shareSdk = new ShareSdk(getContext(), R.mipmap.ic_launcher);
        shareSdk.initWeChat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        shareSdk.initQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    protected void onEvent(Object event) {
        onReceiveEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPageTracking();
    }

    @Override
    protected void onPause() {
        super.onPause();
        endPageTracking();
    }

    public void startPageTracking() {
        if (!isPageTracking) {
            tracker.trackPageStart(getPageName(), null, buildTrackInfo(new ObjectInfo()));
            isPageTracking = true;
        }
    }

    public void endPageTracking() {
        if (isPageTracking) {
            tracker.trackPageEnd(getPageName(), buildTrackInfo(new ObjectInfo()));
            isPageTracking = false;
        }
    }

    /**
     * The info with the post's id added.
     */
    protected ObjectInfo buildTrackInfo(ObjectInfo info) {
        if (getTrackEntityId() != null) {
            info.putObjectId(getTrackEntityId());
        }
        return info;
    }

    /**
     * The base's progress dialog; a subclass's showProgress may call this one.
     */
    public void showLoadingView() {
        super.showProgress();
    }

    /**
     * Opens the share sheet once the post has something to share.
     */
    protected void showShareDialog() {
        if (getShareContent() == null) {
            return;
        }
        ShareDialogFragment.newInstance(this).show(getSupportFragmentManager(), "share");
    }

    protected void shareTo(ShareContent content, int channel) {
        if (content == null) {
            return;
        }
        switch (channel) {
            case 1:
                shareSdk.share(0, content, this);
                break;
            case 2:
                shareSdk.share(4, content, this);
                break;
            case 3:
                shareSdk.share(2, content, this);
                break;
            case 4:
                shareSdk.share(1, content, this);
                break;
            case 5:
                shareSdk.share(3, content, this);
                break;
            default:
                break;
        }
    }

    public void onShareSnapshotClick() {
    }

    public void onSendSnapshotClick() {
    }

    /**
     * Shares the post as it is to WeChat.
     */
    public void onQuickShareClick() {
        shareTo(getShareContent(), 1);
    }

    public void onShareLinkClick() {
    }

    public void onSendLinkClick() {
    }

    public void onCopyLinkClick() {
    }

    @Override
    public void shareWeChatSnapshot() {
        onShareSnapshotClick();
    }

    @Override
    public void shareMomentsSnapshot() {
        onSendSnapshotClick();
    }

    @Override
    public void shareWeChat() {
        onQuickShareClick();
    }

    @Override
    public void shareMoments() {
        shareTo(getShareContent(), 4);
    }

    @Override
    public void shareQQ() {
        onShareLinkClick();
    }

    @Override
    public void shareQZone() {
        onSendLinkClick();
    }

    @Override
    public void shareWeibo() {
        shareTo(getShareContent(), 2);
    }

    @Override
    public void copyLink() {
        onCopyLinkClick();
    }

    @Override
    public void onShareComplete(JiaShareResponse response) {
        onShareSuccess();
    }

    @Override
    public void onShareError(JiaShareResponse response) {
        ToastUtils.show(R.string.post_share_fail);
    }

    @Override
    public void onShareCancel(JiaShareResponse response) {
    }
}
