/*
 * Gives subclass fragments a share flow driven from a bottom sheet. showShareDialog records the
 * content and source and shows ShareDialogFragment as a child dialog with this fragment as its
 * listener. Each tapped target arrives as a listener call and goes through shareWithChannel to
 * ShareSdk. The two snapshot targets first start SnapshotActivity and finish in this fragment's
 * onActivityResult, which rewrites the stored content into a local image share. The SDK object is
 * built in initData and is used on every channel share.
 */
package com.selsavex.zixun.ui.share.base;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.share.ShareContent;
import com.selsavex.share.core.JiaShareResponse;
import com.selsavex.share.core.ShareResultListener;
import com.selsavex.share.core.ShareSdk;
import com.selsavex.zixun.model.share.SnapshotEntity;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.share.ShareDialogFragment;
import com.selsavex.zixun.ui.share.SnapshotActivity;
import com.selsavex.zixun.utils.FileUtils;
import com.qjzx.o2o.R;

import java.io.File;

public abstract class BaseShareFragment<P extends BasePresenter> extends BaseFragment<P> implements
        ShareResultListener, ShareDialogFragment.ShareActionListener {

    // 分享
    private ShareSdk shareSdk;
    private ShareContent shareContent;
    private String cachedImagePath;
    private int shareSource;

    @Override
    protected void initData() {
        // shareSdk is created only here, so initData has to run before any share callback reaches
        // shareWithChannel.
        initShareSdk();
    }

    private void initShareSdk() {
        shareSdk = new ShareSdk(getContext(), R.mipmap.ic_launcher);
        // 设置微信分享api
        shareSdk.initWeChat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // 初始化微博分享api,同时设置回调地址
        shareSdk.initWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
        // 初始化 qq 分享api
        shareSdk.initQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * 分享
     */
    protected void showShareDialog(ShareContent shareContent, int shareSource, boolean simpleMode) {
        // Storing a null content clears the previous one, and then no dialog appears.
        this.shareContent = shareContent;
        this.shareSource = shareSource;
        if (this.shareContent != null) {
            ShareDialogFragment shareFg = ShareDialogFragment.newInstance(this);
            shareFg.setSimpleMode(simpleMode);
            // The child fragment manager ties the dialog to this fragment rather than to the
            // activity.
            shareFg.show(getChildFragmentManager(), "share");
        }
    }

    /**
     * 微信快照分享
     */
    @Override
    public void shareWeChatSnapshot() {
        if (shareContent != null) {
            SnapshotEntity snapshotEntity = new SnapshotEntity();
            snapshotEntity.setCode(shareContent.url);
            snapshotEntity.setTitle(shareContent.title);
            snapshotEntity.setDescription(shareContent.description);
            snapshotEntity.setImgUrl(shareContent.imageUrl);
            snapshotEntity.setPortraitUrl(shareContent.portraitUrl);
            // Started from the fragment, so the result returns to this fragment's
            // onActivityResult, where request code 2000 becomes a WeChat share on channel 1.
            startActivityForResult(SnapshotActivity.createIntent(getContext(), snapshotEntity, shareSource), 2000);
        }
    }

    /**
     * 朋友圈快照分享
     */
    @Override
    public void shareMomentsSnapshot() {
        if (shareContent != null) {
            SnapshotEntity snapshotEntity = new SnapshotEntity();
            snapshotEntity.setCode(shareContent.url);
            snapshotEntity.setTitle(shareContent.title);
            snapshotEntity.setDescription(shareContent.description);
            snapshotEntity.setImgUrl(shareContent.imageUrl);
            snapshotEntity.setPortraitUrl(shareContent.portraitUrl);
            // 2001 is the moments snapshot code, which onActivityResult turns into channel 4.
            startActivityForResult(SnapshotActivity.createIntent(getContext(), snapshotEntity, shareSource), 2001);
        }
    }

    /**
     * 微信分享
     */
    @Override
    public void shareWeChat() {
        if (shareContent != null) {
            shareWithChannel(shareContent, 1);
        }
    }

    /**
     * 朋友圈分享
     */
    @Override
    public void shareMoments() {
        if (shareContent != null) {
            shareWithChannel(shareContent, 4);
        }
    }

    /**
     * qq好友分享
     */
    @Override
    public void shareQQ() {
        if (shareContent != null) {
            // 没有图片时使用应用图标
            if (TextUtils.isEmpty(shareContent.imageUrl)) {
                // The icon path replaces imageUrl on the stored object itself, so it stays in
                // place for later shares of the same content.
                shareContent.imageUrl = getCachedImagePath(R.mipmap.ic_launcher);
            }
            shareWithChannel(shareContent, 3);
        }
    }

    /**
     * qq空间分享
     */
    @Override
    public void shareQZone() {
        if (shareContent != null) {
            // 没有图片时使用应用图标
            if (TextUtils.isEmpty(shareContent.imageUrl)) {
                shareContent.imageUrl = getCachedImagePath(R.mipmap.ic_launcher);
            }
            shareWithChannel(shareContent, 5);
        }
    }

    /**
     * 微博分享
     */
    @Override
    public void shareWeibo() {
        if (shareContent != null) {
            shareWithChannel(shareContent, 2);
        }
    }

    /**
     * 复制链接
     */
    @Override
    public void copyLink() {
        // No null check here: the call depends on showShareDialog having stored non-null content,
        // the only case in which the dialog appears.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(shareContent.url);
        Toast.makeText(getContext(), "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
    }

    /**
     * 点击分享渠道进行分享
     */
    protected void shareWithChannel(ShareContent shareContent, int shareChannel) {
        // Dialog channel to SDK code: WeChat 1→0, Moments 4→1, QQ 3→2, QZone 5→3, Weibo 2→4; any
        // other number is ignored.
        if (shareContent != null) {
            switch (shareChannel) {
                case 1: // 微信
                    shareSdk.share(0, shareContent, this);
                    break;
                case 2: // 微博
                    shareSdk.share(4, shareContent, this);
                    break;
                case 3:  // QQ
                    shareSdk.share(2, shareContent, this);
                    break;
                case 4: // 朋友圈
                    shareSdk.share(1, shareContent, this);
                    break;
                case 5: // qq空间
                    shareSdk.share(3, shareContent, this);
                    break;
                default:
                    break;
            }
        }
    }

    private String getCachedImagePath(int drawableId) {
        // Reuses the saved icon file while the path is non-empty and the file exists, and writes a
        // fresh one otherwise.
        if (TextUtils.isEmpty(cachedImagePath) || !new File(cachedImagePath).exists()) {
            cachedImagePath = FileUtils.saveDrawableToFile(getContext(),
                    drawableId,
                    100);
        }
        return cachedImagePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_OK is written in full because a fragment does not inherit the activity
        // constant.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2000 || requestCode == 2001) {
                String path = data.getStringExtra("path");
                if (shareContent != null) {
                    // Removes the image URL, link and extra so that only the snapshot file path
                    // from the "path" extra goes on to shareWithChannel; for example, 2000 becomes
                    // channel 1 and SDK code 0.
                    shareContent.imageUrl = null;
                    shareContent.url = null;
                    shareContent.extra = null;
                    shareContent.imagePath = path;
                    shareWithChannel(shareContent, requestCode == 2000 ? 1 : 4);
                }
            }
        }
    }

    /**
     * Left empty so subclasses can override the finished, failed and cancelled outcomes.
     */
    @Override
    public void onShareComplete(JiaShareResponse jiaShareResponse) {

    }

    @Override
    public void onShareError(JiaShareResponse jiaShareResponse) {

    }

    @Override
    public void onShareCancel(JiaShareResponse jiaShareResponse) {

    }

}
