/*
 * Drives the user's own Q&A screen against the test server held by ServerRule. Each test signs a
 * user in or out through QaViews, builds the activity, and waits until the server has handled the
 * requests the screen made before it reads any views. Signed in as user 302, the screen shows one
 * question, two answers and one waiting question, the one with id 4. Taps go through QaViews so
 * the main looper runs after each one, and the intents they start are read back from the
 * activity's Robolectric shadow.
 */
package com.selsavex.zixun.ui.wenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user's own Q&A (the home's "my Q&A"): the counts, the questions waiting for the user's
 * answer, and the Q&A header.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWendaTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The handled count is taken before the build so that settle waits for the requests setup
     * makes. If it were read after setup, a request that had already been handled would leave
     * settle waiting out its five-second limit.
     */
    private MyWendaActivity open() {
        int before = server.server().handled();
        MyWendaActivity activity = Robolectric.buildActivity(MyWendaActivity.class,
                MyWendaActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        QaViews.settle(server, before);
        return activity;
    }

    @Test
    public void showsTheCountsAndTheQuestionsWaiting() {
        QaViews.logIn("302");
        MyWendaActivity activity = open();
        assertEquals("1", ((TextView) activity.findViewById(R.id.question_count)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.answer_count)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.wait_count)).getText().toString());
        assertNotNull(QaViews.text(activity.getWindow().getDecorView(), "墙面开裂怎么处理？"));
    }

    @Test
    public void ignoringTakesAQuestionOffTheList() {
        QaViews.logIn("302");
        MyWendaActivity activity = open();
        View page = activity.getWindow().getDecorView();
        // Ignoring sends a request, so clickAndSettle waits for the answer. The server must then
        // hold an ignore record for user 302 and question 4. The question's text must be gone, and
        // the list's empty text must show.
        QaViews.clickAndSettle(server, QaViews.inRow(page, "墙面开裂怎么处理？", R.id.ignore_btn));

        assertNotNull(server.server().find("ignores", "userId", "302", "questionId", "4"));
        assertNull(QaViews.text(page, "墙面开裂怎么处理？"));
        assertNotNull(QaViews.text(page, "暂时没有等你回答的问题"));
    }

    @Test
    public void aWaitingQuestionOpensWithoutTheInviteButton() {
        QaViews.logIn("302");
        MyWendaActivity activity = open();
        View page = activity.getWindow().getDecorView();
        // The tap goes to the text's parent, which is the row, not to the title text. The detail
        // page it starts must carry from_stay_reply set to true.
        QaViews.click(((View) QaViews.text(page, "墙面开裂怎么处理？").getParent()));
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
        assertTrue(question.getBooleanExtra("from_stay_reply", false));

        QaViews.click(QaViews.inRow(page, "墙面开裂怎么处理？", R.id.answer_btn));
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteReplyActivity.class.getName(), answer.getComponent().getClassName());
        // The editor's parameters travel as one JSON string, so the question id is checked as a
        // substring of it.
        assertTrue(answer.getStringExtra("open_params_key").contains("\"question_id\":\"4\""));
    }

    @Test
    public void theHeaderSearchesAndAsks() {
        QaViews.logIn("302");
        MyWendaActivity activity = open();
        QaViews.click(activity.findViewById(R.id.search_container));
        assertEquals(QuestionSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        server.settle();
        QaViews.click(activity.findViewById(R.id.right_container));
        assertEquals(WriteQuestionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        server.settle();
        QaViews.click(activity.findViewById(R.id.left_container));
        // The left header button closes the screen instead of starting another one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void needsALogin() {
        // No server wait follows here: the test only checks that setup started the phone login and
        // finished the screen.
        QaViews.logOut();
        MyWendaActivity activity = Robolectric.buildActivity(MyWendaActivity.class,
                MyWendaActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(LoginByPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
