/*
 * Robolectric tests of the quick login sheet, shown on a LabActivity after UserSession is cleared.
 * edit_text1 takes the phone, edit_text2 the code, text_view3 asks for a code, bottom_btn submits,
 * prompt_text shows errors, and text_view4 links to the full phone login screen. tap clicks a view
 * of the sheet's dialog and waits for the server through LoginByPhoneTest.answered. Codes to type
 * come from ZixunServer.lastSmsCode, and the tests check the session, the prompt and whether the
 * dialog is still showing.
 */
package com.selsavex.zixun.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.lab.LabActivity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.login.quick.QuickLoginDialog;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ZixunServer;

/**
 * The home tab shows this sheet to a logged-out user; here a plain screen hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginDialogTest {

    @Rule
    public ServerRule server = new ServerRule();

    private LabActivity host;
    private QuickLoginDialog sheet;

    @Before
    public void show() {
        UserSession.saveUser(null);
        host = Robolectric.buildActivity(LabActivity.class).setup().get();
        sheet = QuickLoginDialog.newInstance();
        sheet.show(host.getSupportFragmentManager(), "quick_login");
        // Idling lets the DialogFragment transaction run and create the dialog that getDialog
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        // Moves the main looper's clock two seconds ahead first, so delayed work left by the
        // previous tap has run before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int before = server.server().handled();
        sheet.getDialog().findViewById(id).performClick();
        LoginByPhoneTest.answered(server, before);
    }

    @Test
    public void logsInAndCloses() {
        Dialog dialog = sheet.getDialog();
        ((EditText) dialog.findViewById(R.id.edit_text1)).setText("13800000001");
        tap(R.id.text_view3);
        ((EditText) dialog.findViewById(R.id.edit_text2)).setText(ZixunServer.lastSmsCode("13800000001"));
        tap(R.id.bottom_btn);

        assertTrue(UserSession.isLoggedIn());
        assertEquals("1", UserSession.getUserId());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aWrongCodeShowsTheServersWord() {
        Dialog dialog = sheet.getDialog();
        ((EditText) dialog.findViewById(R.id.edit_text1)).setText("13800000001");
        tap(R.id.text_view3);
        String code = ZixunServer.lastSmsCode("13800000001");
        ((EditText) dialog.findViewById(R.id.edit_text2)).setText("123456".equals(code) ? "654321" : "123456");
        // The typed code is chosen to differ from the one sent: "654321" when the code was
        // "123456", otherwise "123456".
        tap(R.id.bottom_btn);

        assertEquals("验证码错误", ((TextView) dialog.findViewById(R.id.prompt_text)).getText().toString());
        assertFalse(UserSession.isLoggedIn());
        // A refused code keeps the sheet open, with the server's message in prompt_text.
        assertTrue(dialog.isShowing());
    }

    private String prompt() {
        return ((TextView) sheet.getDialog().findViewById(R.id.prompt_text)).getText().toString();
    }

    @Test
    public void theNumberAndCodeAreCheckedBeforeAnyRequest() {
        Dialog dialog = sheet.getDialog();
        ((EditText) dialog.findViewById(R.id.edit_text1)).setText("12345");
        // Clicked directly, not through tap: the short number is refused before any request, and
        // tap would wait five seconds for a handled count that never changes.
        dialog.findViewById(R.id.text_view3).performClick();
        assertEquals(host.getString(R.string.input_corrected_mobile), prompt());
        assertNull(ZixunServer.lastSmsCode("12345"));

        ((EditText) dialog.findViewById(R.id.edit_text1)).setText("13800000001");
        ((EditText) dialog.findViewById(R.id.edit_text2)).setText("ab");
        // A two-letter code brings up the wrong_captcha string and no login.
        tap(R.id.bottom_btn);
        assertEquals(host.getString(R.string.wrong_captcha), prompt());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void aSecondCodeWithinAMinuteShowsTheServersWordAndWaits() {
        Dialog dialog = sheet.getDialog();
        ((EditText) dialog.findViewById(R.id.edit_text1)).setText("13800000001");
        tap(R.id.text_view3);
        String first = ZixunServer.lastSmsCode("13800000001");
        // Re-enabled by hand so a second request goes out within the same minute.
        dialog.findViewById(R.id.text_view3).setEnabled(true);
        tap(R.id.text_view3);

        assertEquals("发送太频繁，请输入图形验证码", prompt());
        assertFalse(dialog.findViewById(R.id.text_view3).isEnabled());
        // The refused request sent no new code, so the latest code is still the first.
        assertEquals(first, ZixunServer.lastSmsCode("13800000001"));
    }

    @Test
    public void theLinkOpensThePhoneLoginScreen() {
        Dialog dialog = sheet.getDialog();
        sheet.getDialog().findViewById(R.id.text_view4).performClick();
        // Idling lets the activity start and the sheet dismissal take effect before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Following the link also closes the sheet.
        assertFalse(dialog.isShowing());
    }
}
