/*
 * Gives subclass activities a share flow. showShareDialog stores the content and source and opens
 * ShareDialogFragment with this activity as its listener. Each listener callback becomes a channel
 * number for shareWithChannel, which maps it to a ShareSdk target code. The snapshot options first
 * open SnapshotActivity and resume in onActivityResult, which turns the stored content into an
 * image share. shareContent, shareSource and cachedImagePath are mutable state shared across these
 * calls.
 */
package com.selsavex.zixun.ui.share.base;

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
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.share.ShareDialogFragment;
import com.selsavex.zixun.ui.share.SnapshotActivity;
import com.selsavex.zixun.utils.FileUtils;
import com.qjzx.o2o.R;

import java.io.File;

public abstract class BaseShareActivity<P extends BasePresenter> extends BaseActivity<P> implements
        ShareResultListener, ShareDialogFragment.ShareActionListener {

    // 分享
    private ShareSdk shareSdk;
    /**
     * The last content passed to showShareDialog; the callbacks read this same object and some of
     * them modify it, so changes carry over to later shares.
     */
    private ShareContent shareContent;
    /**
     * Path of the launcher icon written to a file, reused while that file still exists.
     */
    private String cachedImagePath;
    /**
     * Passed on to SnapshotActivity as it is; nothing else in this class reads it.
     */
    private int shareSource;

    @Override
    protected void initData() {
        initShareSdk();
    }

    private void initShareSdk() {
        // initData must run before any share callback, because shareWithChannel calls shareSdk.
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
        // Content and source are stored even when content is null, which clears any earlier
        // content; the dialog is shown only for non-null content.
        this.shareContent = shareContent;
        this.shareSource = shareSource;
        if (this.shareContent != null) {
            ShareDialogFragment shareFg = ShareDialogFragment.newInstance(this);
            shareFg.setSimpleMode(simpleMode);
            shareFg.show(getSupportFragmentManager(), "share");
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
            // Request code 2000 marks the WeChat snapshot, so onActivityResult later shares the
            // image through channel 1; the moments variant uses 2001 and channel 4.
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
                // The fallback path is written back into the stored content, so any later share
                // from the same object also sees the icon path as its imageUrl.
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
        // Reads shareContent without a null check, so it relies on the dialog having been opened
        // through showShareDialog, which shows it only for non-null content.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(shareContent.url);
        Toast.makeText(getContext(), "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
    }

    /**
     * 点击分享渠道进行分享
     */
    protected void shareWithChannel(ShareContent shareContent, int shareChannel) {
        // Maps the dialog's channel numbers to ShareSdk target codes: 1→0, 4→1, 3→2, 5→3, 2→4. For
        // example, shareMoments passes 4 and the SDK receives 1. A number outside 1 to 5 does
        // nothing.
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
        // A new file is written when no path is cached yet or when the cached file has been
        // deleted; otherwise the same path comes back without touching storage.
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
        if (resultCode == RESULT_OK) {
            // Only the two snapshot request codes are handled; the result's "path" extra holds the
            // file produced by SnapshotActivity.
            if (requestCode == 2000 || requestCode == 2001) {
                String path = data.getStringExtra("path");
                if (shareContent != null) {
                    // Clearing the remote image, link and extra leaves imagePath as the only
                    // content reference passed on. For example, request 2001 shares that file
                    // through channel 4, which is SDK code 1. The stored object stays changed
                    // afterwards.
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
     * The result callbacks are empty; subclasses override them to react to a finished, failed or
     * cancelled share.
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
