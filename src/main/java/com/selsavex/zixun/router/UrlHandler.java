package com.selsavex.zixun.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsavex.core.log.Logger;
import com.selsavex.zixun.activity.SearchActivity;
import com.selsavex.zixun.activity.WebActivity;
import com.selsavex.zixun.activity.other.MyWebActivity;
import com.selsavex.zixun.bridge.HeadCallback;
import com.selsavex.zixun.link.LoginListener;
import com.selsavex.zixun.ui.article.ArticleCommentActivity;
import com.selsavex.zixun.ui.article.ArticleDetailActivity;
import com.selsavex.zixun.ui.coin.about_level.CoinAboutLevelActivity;
import com.selsavex.zixun.ui.community.CommunityDetailActivity;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.meitu.MultiPicDetailActivity;
import com.selsavex.zixun.ui.meitu.NewInspirationDetailActivity;
import com.selsavex.zixun.ui.post.PostDetailActivity;
import com.selsavex.zixun.ui.task.TaskCenterActivity;
import com.selsavex.zixun.ui.wenda.QuestionDetailActivity;
import com.selsavex.zixun.ui.wenda.WriteReplyActivity;
import com.selsavex.zixun.util.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's own links:
 * <ul>
 * <li>{@code zxtt://open/webview?params={"url":"http://...","is_steep":1}} opens the page in
 * {@link WebActivity} (full screen under the status bar when is_steep is 1);</li>
 * <li>{@code zxtt://open/native?params={"url":"task_center",...}} opens the screen of that name
 * ({@link #NATIVE_PAGES}) with the params' JSON as its "open_params_key" extra; the page "web"
 * ({@code {"url":"web","web_url":"http://...","title":"...","textColor":"white"}}) is a plain page
 * with that title in {@link MyWebActivity};</li>
 * <li>{@code zixun://zixun_app/<action>} asks the page's host for an action: login, sign (the
 * check-in page, which needs a signed-in user), logout, collects, share, upload, back, refresh.</li>
 * </ul>
 * Each handle method answers false for a link it does not take, so the caller opens it otherwise.
 */
public class UrlHandler {

    private static final String TAG = "UrlHandler";
    private static final String WEBVIEW_PREFIX = "zxtt://open/webview";
    private static final String NATIVE_PREFIX = "zxtt://open/native";
    private static final String ACTION_PREFIX = "zixun://zixun_app/";

    /**
     * The screens a native link may name.
     */
    private static final Map<String, Class<? extends Activity>> NATIVE_PAGES = new HashMap<>();

    static {
        NATIVE_PAGES.put("home", HomeActivity.class);
        NATIVE_PAGES.put("search", SearchActivity.class);
        NATIVE_PAGES.put("task_center", TaskCenterActivity.class);
        NATIVE_PAGES.put("coin_level", CoinAboutLevelActivity.class);
        NATIVE_PAGES.put("article_detail", ArticleDetailActivity.class);
        NATIVE_PAGES.put("article_comment", ArticleCommentActivity.class);
        NATIVE_PAGES.put("question_detail", QuestionDetailActivity.class);
        NATIVE_PAGES.put("write_reply", WriteReplyActivity.class);
        NATIVE_PAGES.put("post_detail", PostDetailActivity.class);
        NATIVE_PAGES.put("community_detail", CommunityDetailActivity.class);
        NATIVE_PAGES.put("inspiration_detail", NewInspirationDetailActivity.class);
        NATIVE_PAGES.put("multi_pic_detail", MultiPicDetailActivity.class);
        NATIVE_PAGES.put("web", MyWebActivity.class);
    }

    /**
     * Opens a zxtt:// link, or the login screen for a zixun:// link that needs a signed-in user.
     */
    public static boolean handle(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith(WEBVIEW_PREFIX)) {
            JSONObject params = parseParams(url);
            String pageUrl = params == null ? null : params.getString("url");
            if (TextUtils.isEmpty(pageUrl)) {
                return false;
            }
            Intent intent = params.getIntValue("is_steep") == 1
                    ? WebActivity.createSteepIntent(context, pageUrl)
                    : WebActivity.createIntentForUrl(context, pageUrl);
            context.startActivity(intent);
            return true;
        }
        if (url.startsWith(NATIVE_PREFIX)) {
            return openNative(context, parseParams(url));
        }
        String action = getAction(url);
        if (action == null) {
            return false;
        }
        if (needsLogin(action)) {
            Intent login = LoginByPhoneActivity.createIntent(context);
            if (!(context instanceof Activity)) {
                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(login);
        }
        return true;
    }

    /**
     * A zixun:// action for the screen with the header bar.
     */
    public static boolean handle(String url, com.selsavex.zixun.handler.HeadCallback callback) {
        String action = getAction(url);
        if (action == null) {
            return false;
        }
        switch (action) {
            case "login":
                callback.login();
                break;
            case "sign":
                if (needsLogin(action)) {
                    callback.login();
                }
                break;
            case "logout":
                callback.logout();
                break;
            case "collects":
                callback.collects();
                break;
            case "share":
                callback.share();
                break;
            case "upload":
                callback.upload();
                break;
            case "back":
                callback.goBack();
                break;
            case "refresh":
                callback.refresh();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * A zixun:// action for a fragment that shows a web page.
     */
    public static boolean handle(String url, HeadCallback callback) {
        String action = getAction(url);
        if (action == null) {
            return false;
        }
        switch (action) {
            case "login":
                callback.openLoginPage();
                break;
            case "sign":
                if (needsLogin(action)) {
                    callback.openLoginPage();
                }
                break;
            case "logout":
                callback.logout();
                break;
            case "collects":
                callback.openCollects();
                break;
            case "back":
                callback.goBack();
                break;
            case "share":
            case "upload":
            case "refresh":
                callback.onHeadAction();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Takes every zixun:// link; the listener is told when it needs a signed-in user.
     */
    public static boolean handle(String url, LoginListener listener) {
        String action = getAction(url);
        if (action == null) {
            return false;
        }
        if (needsLogin(action) && listener != null) {
            listener.onLoginRequired();
        }
        return true;
    }

    private static boolean needsLogin(String action) {
        return "login".equals(action) || "sign".equals(action) && !UserSession.isLoggedIn();
    }

    /**
     * The action of a zixun://zixun_app/ link ("sign" for zixun://zixun_app/sign?x=1), or null.
     */
    private static String getAction(String url) {
        if (url == null || !url.startsWith(ACTION_PREFIX)) {
            return null;
        }
        String action = url.substring(ACTION_PREFIX.length());
        int end = action.indexOf('?');
        if (end >= 0) {
            action = action.substring(0, end);
        }
        if (action.endsWith("/")) {
            action = action.substring(0, action.length() - 1);
        }
        return action;
    }

    /**
     * The JSON after "params=", taken whole (its own url may hold '&' and '?'), decoded first when
     * it came URL-encoded.
     */
    private static JSONObject parseParams(String url) {
        int start = url.indexOf("params=");
        if (start < 0) {
            return null;
        }
        String params = url.substring(start + "params=".length());
        try {
            if (!params.startsWith("{")) {
                params = URLDecoder.decode(params, "UTF-8");
            }
            return JSON.parseObject(params);
        } catch (UnsupportedEncodingException | RuntimeException e) {
            Logger.logError(TAG, "bad params: " + url, e);
            return null;
        }
    }

    private static boolean openNative(Context context, JSONObject params) {
        Class<? extends Activity> page = params == null ? null : NATIVE_PAGES.get(params.getString("url"));
        if (page == null) {
            return false;
        }
        Intent intent = page == MyWebActivity.class
                ? MyWebActivity.createIntent(context, params.getString("web_url"), params.getString("title"), params.getString("textColor"))
                : new Intent(context, page);
        intent.putExtra("open_params_key", params.toJSONString());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
