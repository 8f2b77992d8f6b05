/*
 * Drives the app's WeChat entry screens under Robolectric the way WeChat does. Each test packs an
 * OpenSDK response into an intent's extras with answer(), starts WXEntryActivity or
 * WXPayEntryActivity with that intent, and checks what the screen leaves behind. The results are
 * read from local broadcasts collected by listen(), from Robolectric's latest toast, or from
 * events posted on the shared EventBus. A receiver is registered before the screen starts. The
 * main looper is idled afterwards, so that posted work such as local broadcasts has run before the
 * results are read.
 */
package com.selsavex.zixun.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.selsavex.core.EventBus;
import com.selsavex.share.core.JiaShareResponse;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.event.PayResultEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's answers, as WeChat starts the app's entry screens with them.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatAnswersTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Every intent that any receiver from listen() got, in arrival order. JUnit makes a new
     * instance for each test, so the list starts empty each time. When nothing arrived, get(0)
     * throws IndexOutOfBoundsException, which fails the test.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    private void listen(String action) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(action));
    }

    private static Intent answer(Class<?> screen, BaseResp resp) {
        Bundle bundle = new Bundle();
        // BaseResp.toBundle writes the response's fields into the bundle. These are errCode and
        // transaction, plus the subclass's own fields such as code or prepayId, and the screen
        // then reads them from its starting intent.
        resp.toBundle(bundle);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
    }

    @Test
    public void cancelledShareIsToldToTheSharer() {
        listen("action.jia.share");
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = "com.selsavex.share";
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // setup() takes the activity through create, start and resume, so whatever the screen does
        // with its intent in those steps has happened before the checks.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, answer(WXEntryActivity.class, resp)).setup().get();
        // LocalBroadcastManager.sendBroadcast delivers through a handler on the main looper, so
        // the looper is idled before broadcasts is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        JiaShareResponse response = (JiaShareResponse) broadcasts.get(0).getSerializableExtra("share_result_extra");
        // With this transaction and a user-cancel code, the share result is expected as status 2
        // in the JiaShareResponse stored under share_result_extra.
        assertEquals(2, response.getStatus());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedSignInHandsTheCodeOn() {
        listen("action.auth.wx.sign");
        SendAuth.Resp resp = new SendAuth.Resp();
        // Here the transaction is the sign-in action itself, and the result is expected on that
        // same action.
        resp.transaction = "action.auth.wx.sign";
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        Robolectric.buildActivity(WXEntryActivity.class, answer(WXEntryActivity.class, resp)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        String data = broadcasts.get(0).getStringExtra("result.auth.data");
        // The extra is JSON text: the code from WeChat must come through unchanged, next to an
        // authorization_code grant type.
        assertEquals("wx-code-1", JSON.parseObject(data).getString("code"));
        assertEquals("authorization_code", JSON.parseObject(data).getString("grant_type"));
    }

    @Test
    public void answerWithoutTransactionIsNotMistaken() {
        // No transaction is set, so it stays null. The screen must show a toast starting with
        // unknown type and close, rather than handle the answer as a share or a sign-in.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, answer(WXEntryActivity.class, resp)).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("unknown type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payAnswerNotFromWeChatPaysNothing() {
        List<Object> events = new ArrayList<>();
        // Collects every event posted on the shared bus instance from here on, so anything the pay
        // screen posts lands in events.
        EventBus.getInstance().toObservable().subscribe(events::add);
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = "wx-prepay-1";
        Robolectric.buildActivity(WXPayEntryActivity.class, answer(WXPayEntryActivity.class, resp)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty events list also passes this loop, so the test fails only when a PayResultEvent
        // was posted.
        for (Object event : events) {
            assertTrue(!(event instanceof PayResultEvent));
        }
    }
}
