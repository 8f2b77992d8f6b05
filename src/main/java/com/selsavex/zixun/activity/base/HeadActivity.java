/*
 * Base screen that adds a shared title bar, a set of header actions and page-view analytics.
 * onCreate prepares the tracker and the API client, and subclasses call initHeadViews after
 * setContentView to bind the bar's widgets. onResume and onPause open and close one tracked page
 * visit through startPageTracking and endPageTracking, and the pageTracked flag keeps those two
 * calls paired. The HeadCallback actions lead to login, logout, URL handling or back navigation.
 */
package com.selsavex.zixun.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsavex.common.helper.ActivityHelper;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.handler.HeadCallback;
import com.selsavex.zixun.router.UrlHandler;
import com.selsavex.zixun.common.AnalyticsTracker;
import com.selsavex.zixun.util.ApiClient;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.qjzx.o2o.R;
import com.segment.analytics.ObjectInfo;

public class HeadActivity extends EasyBackActivity implements HeadCallback {

    /**
     * Points at this same instance, so anonymous listeners in subclasses can call
     * activity.finish() without naming the outer class.
     */
    protected Activity activity;

    protected RelativeLayout headLayout;

    protected TextView leftText;

    protected ImageView leftImage;

    protected TextView titleText;

    protected ImageView titleImage;

    protected TextView rightText;

    protected ImageView rightShareImage;

    protected ImageView rightSearchImage;

    protected ImageView leftSelectImage;

    protected ImageView rightMapView;

    protected TextView rightQuizText;
    protected LinearLayout answerDetailLayout;

    protected EditText searchEdit; // a wxapi.ClearEditText; its own API is not used here

    /**
     * Used only as a log tag; the name sent to analytics comes from getPageName(), which by
     * default returns a fixed string instead.
     */
    protected final String pageName = this.getClass().getSimpleName();

    protected AnalyticsTracker pageTracker;

    /**
     * True between a page start and its end event. It blocks a second start if onResume repeats
     * without an onPause in between, and blocks an end that has no matching start.
     */
    protected boolean pageTracked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Must be fetched here because onResume, which runs after onCreate, uses it for the first
        // page start.
        pageTracker = MyApp.getInstance().getAnalyticsTracker();
        ApiClient.instance.init();
        ActivityHelper.setup(this, -1);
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

    /**
     * 绑定标题栏中的控件
     */
    public void initHeadViews(){
        // Must run after setContentView. findViewById returns null for any id the current layout
        // lacks, and subclasses then use these fields directly.
        titleImage = (ImageView) findViewById(R.id.heade_title_img);
        headLayout = (RelativeLayout) findViewById(R.id.layout_heade);
        titleText = (TextView) findViewById(R.id.heade_title_text);
        leftImage = (ImageView) findViewById(R.id.heade_left_img);
        leftText = (TextView) findViewById(R.id.heade_left_text);
        rightText = (TextView) findViewById(R.id.heade_right_text);
        answerDetailLayout = (LinearLayout) findViewById(R.id.ly_amswer_detail);
        rightShareImage = (ImageView) findViewById(R.id.heade_right_share);
        rightSearchImage = (ImageView) findViewById(R.id.heade_right_search);
        leftSelectImage = (ImageView) findViewById(R.id.heade_left_select);
        rightMapView = (ImageView) findViewById(R.id.heade_right_map);
        rightQuizText = (TextView) findViewById(R.id.heade_right_quiz);
        searchEdit = (EditText) findViewById(R.id.et_search);
    }

    @Override
    public void collects() {
        Log.d(pageName, "collects.json() called with: ");
    }

    @Override
    public void share() {
    }

    public boolean handleZixunUrl(String zxUrl) {
        Log.d(pageName, "handlerZixunUrl() called with: zxUrl = [" + zxUrl + "]");
        // Returns UrlHandler's result, so callers can tell whether the link was handled.
        return UrlHandler.handle(zxUrl, this);
    }

    @Override
    public void logout() {
        Log.d(pageName, "logout() called with: ");
        // Clears the user session; this page stays open.
        UserSession.logout(null);
    }

    @Override
    public void upload() {
        Log.d(pageName, "upload() called with: ");
    }

    @Override
    public void login() {
        // Opens the phone login screen on top of this one without finishing this page.
        startActivity(LoginByPhoneActivity.createIntent(this));
    }

    @Override
    public void goBack() {
        Log.d(pageName, "goBack() called with: ");
        // Goes through onBackPressed rather than finish(), so any back handling a subclass
        // overrides still applies.
        onBackPressed();
    }

    @Override
    public void refresh() {
    }

    public String getPageName() {
        // Default analytics page name for every subclass that doesn't override it. Start and end
        // events both call it, so they carry the same name and pair up.
        return "untracked_page";
    }

    protected String getObjectId() {
        return "";
    }

    protected String getEntityId() {
        return "";
    }

    /**
     * Adds a source field only when the launching intent carried a non-empty source_key extra; a
     * missing or empty extra returns the object unchanged.
     */
    protected ObjectInfo addSourceInfo(ObjectInfo objectInfo) {
        String source = getIntent().getStringExtra("source_key");
        if (!TextUtils.isEmpty(source)) {
            objectInfo.put("source", getIntent().getStringExtra("source_key"));
        }
        return objectInfo;
    }

    public void startPageTracking() {
        if (!pageTracked) {
            ObjectInfo objectInfo = new ObjectInfo();
            // Start events carry the object id only when it is non-empty. With the default empty
            // id, the start is sent with an empty ObjectInfo.
            if (!TextUtils.isEmpty(getObjectId())) {
                objectInfo.putObjectId(getObjectId());
            }
            pageTracker.trackPageStart(getPageName(), null, objectInfo);
            pageTracked = true;
        }
    }

    public void endPageTracking() {
        if (pageTracked) {
            // End events always put the entity and object id, even when empty, and add the
            // intent's source when one is present.
            pageTracker.trackPageEnd(getPageName(), addSourceInfo(ObjectInfo.create(this)
                            .putEntity(getEntityId())
                            .putObjectId(getObjectId())
            ));
            pageTracked = false;
        }
    }

}
