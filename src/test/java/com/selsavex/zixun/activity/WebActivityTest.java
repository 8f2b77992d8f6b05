package com.selsavex.zixun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.widget.ZXWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void opensAWebPageFromALink() {
        Application app = RuntimeEnvironment.getApplication();
        WebNavigator.open(app, "http://news.example/zixun/renwu/");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ZXWebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://news.example/zixun/renwu/", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(activity.findViewById(R.id.heade_right_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.heade_left_img).getVisibility());
    }
}
