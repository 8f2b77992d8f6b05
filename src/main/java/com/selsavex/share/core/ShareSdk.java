/*
 * Starts a share through share(). A WeChat or Moments share builds one WeChat message, records the
 * channel and source in static fields, and sends it. A receiver then waits on the local broadcast
 * that carries the answer. The static pending fields are shared by every instance, and each send
 * overwrites them. JiaWXEntryActivity reads them to label the answer, so they are set before the
 * request leaves. Every other path ends in fail(): the toast is shown there, and the listener is
 * told of an error with STATUS_FAILED.
 */
package com.selsavex.share.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.share.ShareContent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a {@link ShareContent} to a channel: 0 WeChat, 1 WeChat Moments, 2 QQ, 3 QZone, 4 Weibo.
 * WeChat gets the request through its SDK (transaction {@value #TRANSACTION}; a content with a
 * mini program page goes to a WeChat chat as that mini program's card); its answer comes
 * back to the app's WXEntryActivity, which broadcasts {@value #ACTION_SHARE_RESULT}, and the
 * listener of that share is told. Without the channel's app on the device (and this build carries
 * no QQ or Weibo SDK) the share fails at once.
 */
public class ShareSdk {

    public static final int CHANNEL_WECHAT = 0;
    public static final int CHANNEL_MOMENTS = 1;
    public static final int CHANNEL_QQ = 2;
    public static final int CHANNEL_QZONE = 3;
    public static final int CHANNEL_WEIBO = 4;

    public static final String TRANSACTION = "com.selsavex.share";
    public static final String ACTION_SHARE_RESULT = "action.jia.share";
    public static final String EXTRA_SHARE_RESULT = "share_result_extra";

    /**
     * Side length in pixels of the square thumbnail attached to every WeChat message.
     */
    private static final int THUMB_SIZE = 120;

    /**
     * Stays -1 until the first WeChat send.
     */
    private static int pendingShareType = -1;
    private static String pendingShareSource;

    private final Context context;
    private final int iconRes;
    private String weChatAppId;
    private String shareSource;

    public ShareSdk(Context context, int iconRes) {
        // The application context is kept, so a ShareSdk held past a screen does not keep that
        // screen alive.
        this.context = context.getApplicationContext();
        this.iconRes = iconRes;
    }

    public void initWeChat(String appId, String appSecret) {
        this.weChatAppId = appId;
    }

    /**
     * No Weibo SDK is in this build: Weibo shares fail.
     */
    public void initWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    /**
     * No QQ SDK is in this build: QQ and QZone shares fail.
     */
    public void initQQ(String appId, String appKey) {
    }

    /**
     * Where the shares of this instance come from, handed back in their responses.
     */
    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }

    public static int getPendingShareType() {
        return pendingShareType;
    }

    public static String getPendingShareSource() {
        return pendingShareSource;
    }

    /**
     * A channel number outside 0 to 4 does nothing, and the listener is never called.
     */
    public void share(int channel, ShareContent content, ShareResultListener listener) {
        switch (channel) {
            case CHANNEL_WECHAT:
            case CHANNEL_MOMENTS:
                shareToWeChat(channel, content, listener);
                break;
            case CHANNEL_QQ:
            case CHANNEL_QZONE:
                fail(channel, "您的设备没有安装QQ客户端!", listener);
                break;
            case CHANNEL_WEIBO:
                fail(channel, "您的设备没有安装微博客户端!", listener);
                break;
            default:
                break;
        }
    }

    private void shareToWeChat(int channel, ShareContent content, ShareResultListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, weChatAppId, false);
        // The API object is created first because the installed-app check needs it. An empty app
        // id fails at once, the same as WeChat being absent.
        if (TextUtils.isEmpty(weChatAppId) || !api.isWXAppInstalled()) {
            fail(channel, "您的设备没有安装微信客户端!", listener);
            return;
        }
        api.registerApp(weChatAppId);
        WXMediaMessage message;
        // A mini program card goes only to a chat. A Moments share with miniProgramPath and a url
        // becomes a webpage instead. With neither a mini program path nor a url, imagePath is
        // shared as a picture.
        if (channel == CHANNEL_WECHAT && !TextUtils.isEmpty(content.miniProgramPath)) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = content.url;
            miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
            miniProgram.path = content.miniProgramPath;
            message = new WXMediaMessage(miniProgram);
        } else if (!TextUtils.isEmpty(content.url)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = content.url;
            message = new WXMediaMessage(webpage);
        } else {
            WXImageObject image = new WXImageObject();
            image.imagePath = content.imagePath;
            message = new WXMediaMessage(image);
        }
        message.title = content.title;
        message.description = content.description;
        // The thumbnail is always the iconRes drawable scaled to 120 by 120, not the content's own
        // picture. If it fails to decode, the message goes without a thumbnail.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), iconRes);
        if (icon != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = TRANSACTION;
        request.message = message;
        // Moments maps to the timeline scene, and every other channel reaching here maps to a chat
        // session.
        request.scene = channel == CHANNEL_MOMENTS ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        pendingShareType = channel;
        pendingShareSource = shareSource;
        // When sendReq reports failure, no receiver is registered. The listener hears only the
        // error from fail().
        if (!api.sendReq(request)) {
            fail(channel, "分享失败", listener);
            return;
        }
        listenForResult(listener);
    }

    private void listenForResult(final ShareResultListener listener) {
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first means this receiver handles exactly one answer, even when
                // there is no listener or the extra is missing.
                manager.unregisterReceiver(this);
                JiaShareResponse response = (JiaShareResponse) intent.getSerializableExtra(EXTRA_SHARE_RESULT);
                if (listener == null || response == null) {
                    return;
                }
                // STATUS_OK (3) maps to complete and STATUS_CANCEL (2) to cancel. Any other
                // status, including STATUS_FAILED (0), maps to error.
                if (response.getStatus() == JiaShareResponse.STATUS_OK) {
                    listener.onShareComplete(response);
                } else if (response.getStatus() == JiaShareResponse.STATUS_CANCEL) {
                    listener.onShareCancel(response);
                } else {
                    listener.onShareError(response);
                }
            }
        }, new IntentFilter(ACTION_SHARE_RESULT));
    }

    private void fail(int channel, String message, ShareResultListener listener) {
        // The toast is shown even when there is no listener to tell.
        ToastUtils.show(message);
        if (listener != null) {
            JiaShareResponse response = new JiaShareResponse();
            response.setShareType(channel);
            response.setShareSource(shareSource);
            response.setStatus(JiaShareResponse.STATUS_FAILED);
            listener.onShareError(response);
        }
    }
}
