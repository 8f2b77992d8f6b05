/*
 * Exercises the question page against the ServerRule test server, opened by question id: question
 * 1 has two answers and question 4 has none. Following is checked both on the button and in the
 * server's collects store, keyed by user, entity type 10 and entity id 1. For a signed-out user,
 * following and answering start the phone login first. After that, following goes on once a
 * LoginEvent is posted to the shared EventBus, and answering goes on once the login result comes
 * back. Other tests cover opening an answer, inviting repliers and sorting the answers.
 */
package com.selsavex.zixun.ui.wenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selsavex.core.EventBus;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A question's page, as the Q&A lists open it: the question, its answers, following it and
 * answering it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class QuestionDetailTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Records the server's handled count before the build, then lets QaViews.settle wait until the
     * page's loading requests have been answered.
     */
    private QuestionDetailActivity open(String id) {
        int before = server.server().handled();
        QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class,
                QuestionDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        QaViews.settle(server, before);
        return activity;
    }

    private View page(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Each call takes the next started intent off the shadow's queue, so a second call sees the
     * one started after it.
     */
    private String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheQuestionAndItsAnswers() {
        QaViews.logOut();
        QuestionDetailActivity activity = open("1");
        assertNotNull(QaViews.text(page(activity), "卫生间防水要刷多高？"));
        assertNotNull(QaViews.text(page(activity), "新房卫生间准备做防水，淋浴区和其他地方分别刷多高合适？"));
        assertNotNull(QaViews.text(page(activity), "121 浏览"));
        assertNotNull(QaViews.text(page(activity), "2 个回答"));
        assertNotNull(QaViews.text(page(activity), "淋浴区刷到1.8米以上，其他区域墙面刷30厘米，地面全做。"));
        // The page shows the stored browse count as it is: the server's browseCount stays 121, the
        // number in the text checked above.
        assertEquals(121, server.server().byId("questions", "1").get("browseCount").getAsInt());
    }

    @Test
    public void anAnswerOpensOnItsOwnPage() {
        QuestionDetailActivity activity = open("1");
        int[] at = new int[2];
        QaViews.text(page(activity), "淋浴区刷到1.8米以上，其他区域墙面刷30厘米，地面全做。").getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // The answer is opened by a raw down and up touch, 50 ms apart, 5 px inside the top-left
        // corner of the text in window coordinates. Unlike performClick on the text, this lets the
        // touch reach whatever handles taps on the list row.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplyDetailActivity.class.getName(), next.getComponent().getClassName());

        // The reply page is built from the intent the tap started and settled the same way as
        // open. It then shows the answer together with its author's name.
        int before = server.server().handled();
        ReplyDetailActivity reply = Robolectric.buildActivity(ReplyDetailActivity.class, next).setup().get();
        QaViews.settle(server, before);
        assertNotNull(QaViews.text(page(reply), "淋浴区刷到1.8米以上，其他区域墙面刷30厘米，地面全做。"));
        assertNotNull(QaViews.text(page(reply), "装修老李"));
    }

    @Test
    public void aQuestionWithoutAnswersSaysSo() {
        assertNotNull(QaViews.text(page(open("4")), "还没有回答，来写第一个回答吧"));
    }

    @Test
    public void followsAndUnfollowsTheQuestion() {
        QaViews.logIn("303");
        QuestionDetailActivity activity = open("1");
        TextView follow = (TextView) activity.findViewById(R.id.attention_btn);
        // Each tap sends a request. The first tap adds the collect record and changes the button
        // label. The second tap removes the record and restores the first label.
        QaViews.clickAndSettle(server, follow);
        assertNotNull(server.server().find("collects", "userId", "303", "entity_type", "10", "entity_id", "1"));
        assertEquals("已关注", follow.getText().toString());

        QaViews.clickAndSettle(server, follow);
        assertNull(server.server().find("collects", "userId", "303", "entity_type", "10", "entity_id", "1"));
        assertEquals("+ 关注", follow.getText().toString());
    }

    @Test
    public void followingLoggedOutLogsInFirstThenFollows() {
        QaViews.logOut();
        QuestionDetailActivity activity = open("1");
        // Signed out, the tap only needs to start the login, so no server wait follows it.
        QaViews.click(activity.findViewById(R.id.attention_btn));
        assertEquals(LoginByPhoneActivity.class.getName(), started(activity));

        QaViews.logIn("303");
        int before = server.server().handled();
        // With user 303 saved, a successful LoginEvent makes the page carry out the follow it held
        // back. The server then records that follow.
        EventBus.getInstance().post(new LoginEvent(true));
        QaViews.settle(server, before);
        assertNotNull(server.server().find("collects", "userId", "303", "entity_type", "10", "entity_id", "1"));
    }

    @Test
    public void aLoginForSomethingElseDoesNotFollow() {
        QaViews.logIn("303");
        open("1");
        // No follow tap came before this event, so the same event must leave no collect record on
        // the server.
        EventBus.getInstance().post(new LoginEvent(true));
        server.settle();
        assertNull(server.server().find("collects", "userId", "303", "entity_type", "10", "entity_id", "1"));
    }

    @Test
    public void answeringOpensTheEditorWithTheQuestion() {
        QaViews.logIn("303");
        QuestionDetailActivity activity = open("1");
        QaViews.click(activity.findViewById(R.id.to_answer));
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WriteReplyActivity.class.getName(), next.intent.getComponent().getClassName());
        // The editor is started for a result with request code 1001, and the question id travels
        // inside the JSON parameter string.
        assertEquals(1001, next.requestCode);
        assertTrue(next.intent.getStringExtra("open_params_key").contains("\"question_id\":\"1\""));
    }

    @Test
    public void answeringLoggedOutLogsInFirstThenOpensTheEditor() {
        QaViews.logOut();
        QuestionDetailActivity activity = open("1");
        QaViews.click(activity.findViewById(R.id.to_answer));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginByPhoneActivity.class.getName(), login.intent.getComponent().getClassName());

        QaViews.logIn("303");
        // Returning RESULT_OK for the login intent, once user 303 is saved, makes the page go on
        // to open the editor.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals(WriteReplyActivity.class.getName(), started(activity));
    }

    @Test
    public void invitingOpensTheRepliersOfTheQuestion() {
        QuestionDetailActivity activity = open("1");
        QaViews.click(activity.findViewById(R.id.button1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InviteToReplyActivity.class.getName(), next.getComponent().getClassName());
        // The invite page gets the question id as the string extra extra_id.
        assertEquals("1", next.getStringExtra("extra_id"));
    }

    @Test
    public void sortsTheAnswersByTime() {
        QuestionDetailActivity activity = open("1");
        QaViews.click(activity.findViewById(R.id.filter_btn));
        // The sort choices sit in a popup window, found as the application's latest one. Choosing
        // the date order reloads the answers, so that tap is settled.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        QaViews.clickAndSettle(server, popup.findViewById(R.id.sort_date));
        assertEquals("按时间", ((TextView) activity.findViewById(R.id.filter_btn)).getText().toString());
        TextView first = (TextView) QaViews.text(page(activity), "建议淋浴区直接刷到顶，多花不了多少钱。");
        TextView second = (TextView) QaViews.text(page(activity), "淋浴区刷到1.8米以上，其他区域墙面刷30厘米，地面全做。");
        int[] a = new int[2];
        int[] b = new int[2];
        first.getLocationOnScreen(a);
        second.getLocationOnScreen(b);
        // In date order, the first answer looked up above must sit higher on screen than the
        // second, meaning a smaller y.
        assertTrue(a[1] < b[1]);
    }
}
