package com.selsavex.zixun.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.account.MergeAccountEntity;
import com.selsavex.zixun.ui.dialog.login.CaptchaDialog;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.util.ConfirmDialog;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MeEndpoints;
import server.ZixunServer;

/**
 * The account screen (and the task centre's newbie task) opens the phone binding for a user with
 * no phone: user 3 logged in by account and password.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileBindingTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MobileBindingActivity activity;

    @Before
    public void open() {
        PhoneChangeTest.logInAs(server, "3");
        activity = Robolectric.buildActivity(MobileBindingActivity.class,
                PhoneChangeTest.phoneRow(MobileBindingActivity.class)).setup().get();
    }

    private void tap(int id) {
        int before = server.server().handled();
        activity.findViewById(id).performClick();
        PhoneChangeTest.answered(server, before);
    }

    private void bind(String phone) {
        ((EditText) activity.findViewById(R.id.edit_text1)).setText(phone);
        tap(R.id.text_view);
        ((EditText) activity.findViewById(R.id.edit_text2)).setText(ZixunServer.lastSmsCode(phone));
        tap(R.id.bottom_btn);
    }

    @Test
    public void bindsANewPhone() {
        bind("13711110000");

        assertEquals("13711110000", server.server().byId("me_users", "3").get("mobile").getAsString());
        assertEquals("绑定成功，前往领取示例币", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhoneOfAnotherAccountLeadsToChoosingOne() {
        bind("13900000002");
        ConfirmDialog.getInstance().getConfirmButton().performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountSelectionActivity.class.getName(), next.getComponent().getClassName());
        MergeAccountEntity merge = next.getParcelableExtra("extra_data");
        assertEquals("设计控", merge.getAccountList().get(1).getNickName());

        AccountSelectionActivity selection = Robolectric.buildActivity(AccountSelectionActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int before = server.server().handled();
        for (Fragment page : selection.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && "2".equals(((com.selsavex.zixun.model.account.AccountEntity)
                    page.getArguments().getParcelable("account")).getBindType())) {
                page.getView().findViewById(R.id.account_sel_submit).performClick();
            }
        }
        PhoneChangeTest.answered(server, before);

        assertNull(server.server().byId("me_users", "3"));
        assertFalse(UserSession.isLoggedIn());
        assertEquals(HomeActivity.class.getName(), shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondCodeWithinAMinuteAsksForTheImageCaptcha() {
        ((EditText) activity.findViewById(R.id.edit_text1)).setText("13711110000");
        tap(R.id.text_view);
        String first = ZixunServer.lastSmsCode("13711110000");
        activity.findViewById(R.id.text_view).setEnabled(true);
        tap(R.id.text_view);

        CaptchaDialog dialog = (CaptchaDialog) activity.getSupportFragmentManager().findFragmentByTag("CaptchaDialog");
        assertEquals("发送太频繁，请输入图形验证码", ((TextView) dialog.getView().findViewById(R.id.tv_error_msg)).getText().toString());
        assertEquals(first, ZixunServer.lastSmsCode("13711110000"));

        ((EditText) dialog.getView().findViewById(R.id.verify_code_view)).setText(MeEndpoints.captchaText(server.server(), "session-3"));
        int before = server.server().handled();
        dialog.getView().findViewById(R.id.btn_submit).performClick();
        PhoneChangeTest.answered(server, before);
        assertFalse(first.equals(ZixunServer.lastSmsCode("13711110000")));
    }
}
