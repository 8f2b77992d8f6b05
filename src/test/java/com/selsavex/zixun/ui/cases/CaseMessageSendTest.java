/*
 * Drives the case detail screen for case "301" under Robolectric against the rule's server. A
 * signed-in user opens the screen, sees the title, opens the message list, types a message and
 * sends it. The message is then checked in two places: the server's caseReviews store, with the
 * case id, text and sender nickname, and the rendered list. Each test starts signed out, so a test
 * that needs a user must save one before opening the screen.
 */
package com.selsavex.zixun.ui.cases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.video.VideoDetailTest;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaseMessageSendTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signedOut() {
        // Clears any saved user before each test so sign-in state from another test does not leak
        // in; the test below saves its own user after this runs.
        UserSession.saveUser(null);
    }

    private CaseDetailActivity open() {
        // Builds the activity for case "301" through its own intent factory and runs it up to
        // resumed, then lets the server rule settle so the loaded detail is in the views before
        // the caller asserts.
        CaseDetailActivity detail = Robolectric.buildActivity(CaseDetailActivity.class,
                CaseDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        server.settle();
        return detail;
    }

    @Test
    public void aSignedInUserLeavesAMessageOnACase() {
        UserEntity user = new UserEntity();
        user.setId("900");
        user.setNike_name("小张");
        UserSession.saveUser(user);
        CaseDetailActivity detail = open();
        assertEquals("案例1：现代两居", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());

        detail.findViewById(R.id.tv_leave_message).performClick();
        // Runs the main-looper tasks posted by the click before the server rule settles.
        shadowOf(Looper.getMainLooper()).idle();
        server.settle();
        // The shared VideoDetailTest helper lays the screen out so the list's rows exist before
        // shows() searches them for the text.
        VideoDetailTest.layout(detail);
        assertTrue(VideoDetailTest.shows(detail.findViewById(R.id.rl_list), "这个案例的配色很好看"));

        detail.findViewById(R.id.editText).performClick();
        // ButterKnife takes no second click until the main thread has run once.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) detail.findViewById(R.id.customer_view1)).setText("想了解一下预算");
        detail.findViewById(R.id.button_3).performClick();
        server.settle();

        // The nickname set on the saved user ("小张") must reach the stored review, which ties the
        // session to the request that was sent.
        assertNotNull(server.server().find("caseReviews", "target_id", "301", "content", "想了解一下预算", "sender_nick_name", "小张"));
        VideoDetailTest.layout(detail);
        assertTrue(VideoDetailTest.shows(detail.findViewById(R.id.rl_list), "想了解一下预算"));
    }
}
