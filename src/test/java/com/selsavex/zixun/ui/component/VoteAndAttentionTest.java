/*
 * Drives an answer page's vote button and a follow button built in code, under Robolectric against
 * the test server from ServerRule, and checks both the label on screen and the records the server
 * keeps. Each test starts signed out on a plain themed activity. Tests that need a user call
 * login(), which saves user id 7, the id the server lookups filter on. Labels change right on the
 * click, but server records only appear after until() lets the rule settle pending requests, so
 * every assertion on server data comes after an until() call.
 */
package com.selsavex.zixun.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.qa.AnswerDetailActivity;
import com.selsavex.zixun.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The vote and follow buttons as an answer page lays them out.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteAndAttentionTest {

    /**
     * A new rule instance is made for each test; until() calls its settle() and the assertions
     * read records with its find().
     */
    @Rule
    public ServerRule server = new ServerRule();

    private Activity activity;

    @Before
    public void page() {
        // UserSession is static state, so this clears any user left by an earlier test, and every
        // test starts signed out unless it calls login().
        UserSession.saveUser(null);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is applied through get() before setup() creates the activity; AttentionBtn
        // instances in the follow tests are built on this activity.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @After
    public void signOut() {
        // Clears user 7 so later tests in the same process do not start signed in.
        UserSession.saveUser(null);
    }

    private static void login() {
        // Id 7 must match the userId that supportOf and the follow assertions look up.
        UserEntity user = new UserEntity();
        user.setId("7");
        UserSession.saveUser(user);
    }

    /** Lets the requests answer, a few rounds on a busy machine. */
    private void until(BooleanSupplier done) {
        // Checks the condition before each settle, so it does nothing when done already holds, and
        // stops after 10 rounds without failing; a timeout then shows up as a failed assertion
        // right after.
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            server.settle();
        }
    }

    private String supportOf(String entityId) {
        // Returns the entity id when user 7 has a supports record for it and null otherwise, so
        // the same call works both as an until() condition and as the asserted value.
        return server.server().find("supports", "userId", "7", "entity_id", entityId) == null ? null : entityId;
    }

    /** The vote button of an answer's page, as the account page's answer list opens it. */
    private VoteBtn answerVote() {
        // Opens answer 13, the entity whose supports record the vote test checks.
        AnswerDetailActivity page = Robolectric.buildActivity(AnswerDetailActivity.class,
                AnswerDetailActivity.createIntent(activity, "13", "2")).setup().get();
        // The vote button exists and shows only after the page's data loads, so this waits for
        // button3 to be present and shown.
        until(() -> page.findViewById(R.id.button3) != null && page.findViewById(R.id.button3).isShown());
        return page.findViewById(R.id.button3);
    }

    @Test
    public void voteIsCountedAndTakenBack() {
        login();
        VoteBtn vote = answerVote();
        TextView count = vote.findViewById(R.id.tv_vote);

        // The count updates before any server reply: the label reads 1 right after the click.
        vote.performClick();
        assertEquals("1", count.getText().toString());
        until(() -> supportOf("13") != null);
        assertNotNull(supportOf("13"));

        // A second click takes the vote back, and with no votes the label shows the word 点赞
        // instead of a number.
        vote.performClick();
        assertEquals("点赞", count.getText().toString());
        until(() -> supportOf("13") == null);
        assertNull(supportOf("13"));
    }

    @Test
    public void voteWithoutLoginOpensTheLoginScreen() {
        VoteBtn vote = answerVote();
        // With no user saved, the click starts the phone login screen on the page's own activity,
        // and the label keeps 点赞.
        vote.performClick();
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf((Activity) vote.getContext()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("点赞", ((TextView) vote.findViewById(R.id.tv_vote)).getText().toString());
    }

    @Test
    public void followIsKeptByTheServerAndTold() {
        login();
        final List<Integer> told = new ArrayList<>();
        // Built directly on the test activity, so it needs only a context plus the state set on
        // the next line.
        AttentionBtn follow = new AttentionBtn(activity);
        // Target id 900 with state 0, which is shown as + 关注.
        follow.setAttentionState("900", 0);
        // Collects each state the button reports after a server reply; the test waits on the
        // list's size to know when a request has finished.
        follow.setAttentionChangeListener(told::add);
        assertEquals("+ 关注", follow.getText().toString());

        follow.performClick();
        until(() -> told.size() == 1);
        assertEquals("已关注", follow.getText().toString());
        assertNotNull(server.server().find("follows", "userId", "7", "attention_id", "900"));

        follow.performClick();
        until(() -> told.size() == 2);
        assertEquals("+ 关注", follow.getText().toString());
        assertNull(server.server().find("follows", "userId", "7", "attention_id", "900"));
        assertEquals(2, told.size());
        // The second report is 0, the same state the button started from.
        assertEquals(0, (int) told.get(1));
    }

    @Test
    public void followWithoutLoginOpensTheLoginScreen() {
        AttentionBtn follow = new AttentionBtn(activity);
        follow.setAttentionState("900", 0);
        follow.performClick();
        // The login screen is started on the activity the button was built on.
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
