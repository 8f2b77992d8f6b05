package com.selsavex.zixun.ui.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebViewClient;

import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.activity.WebActivity;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.ui.home.wenda.WenDaWebFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseWebFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The questions page as the app makes it (WenDaWebFragment.newInstance). */
    private WenDaWebFragment show(FragmentActivity activity) {
        WenDaWebFragment fragment = WenDaWebFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void loadsItsPageAndOpensLinksInTheWebScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WenDaWebFragment fragment = show(activity);
        assertEquals("http://h5.m.homedecor.example/wenda/", shadowOf(fragment.mWebView).getLastLoadedUrl());

        shadowOf(fragment.mWebView).getWebViewClient().shouldOverrideUrlLoading(fragment.mWebView, "http://h5.m.homedecor.example/wenda/q/3/");
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Bundle other = new Bundle();
        other.putString("extra_url", "http://h5.m.homedecor.example/wenda/hot/");
        fragment.loadArguments(other);
        assertEquals("http://h5.m.homedecor.example/wenda/hot/", shadowOf(fragment.mWebView).getLastLoadedUrl());

        // signing in shows the page again with the user's session
        fragment.mWebView.loadUrl("about:blank");
        EventBus.getInstance().post(new LoginEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://h5.m.homedecor.example/wenda/hot/", shadowOf(fragment.mWebView).getLastLoadedUrl());
    }

    @Test
    public void failedPageShowsTheErrorViewAndRetryReloads() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WenDaWebFragment fragment = show(activity);
        WebViewClient client = shadowOf(fragment.mWebView).getWebViewClient();
        client.onReceivedError(fragment.mWebView, -2, "offline", fragment.mUrl);
        client.onPageFinished(fragment.mWebView, fragment.mUrl);
        assertEquals(View.VISIBLE, fragment.mErrorView.getVisibility());

        activity.findViewById(R.id.network_error_retry).performClick();
        assertEquals(View.GONE, fragment.mErrorView.getVisibility());
        assertEquals(1, shadowOf(fragment.mWebView).getReloadInvocations());
    }
}
