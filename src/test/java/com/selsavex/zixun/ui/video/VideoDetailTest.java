/*
 * Drives the video detail screen under Robolectric against the rule's server, checking what the
 * page shows and which records its buttons and dialogs leave on that server. Each test starts
 * signed out and opens video "101" through open, which builds the activity, settles the server and
 * lays the window out at a fixed size so list rows exist to be searched. The static helpers
 * layout, tap and shows are shared with the feed and topic tests in this package. row finds a
 * laid-out comment row by its text, and reply uses it to send a reply from the comment panel.
 */
package com.selsavex.zixun.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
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
public class VideoDetailTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Saving null first means every test begins signed out unless it saves a user itself
     * afterwards.
     */
    @Before
    public void signedOut() {
        UserSession.saveUser(null);
    }

    /**
     * setup runs the activity through create, start, resume and visible. settle follows so
     * whatever the page asked for while starting is answered. layout comes last so the rows built
     * from those replies are measured.
     */
    private VideoDetailActivity open(String id) {
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class,
                VideoDetailActivity.newIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        server.settle();
        layout(activity);
        return activity;
    }

    /**
     * Measures the decor view with EXACTLY specs of 1080 by 1920 and lays it out at that size.
     * Without a real size a RecyclerView has no room to bind rows, so getChildAt, row and shows
     * would find nothing. Call it again after any step that adds or removes rows.
     */
    public static void layout(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * A finger's tap on a list row, as the item-touch click listeners see it.
     */
    public static void tap(View list, View row) {
        // The centre is in the list's own coordinates, because getLeft and getTop are relative to
        // the parent. A row at left 0, width 1080, top 200 and height 300 is tapped at (540, 350).
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        // Down and up share one point and are 50 ms apart, well under the default long-press
        // timeout, so the pair reads as a tap.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs anything posted while the touch was handled, so its effects
        // are visible when tap returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for a visible TextView whose text contains the string. A view that is not
     * VISIBLE ends the search of its whole subtree, so text under a GONE or INVISIBLE parent
     * counts as not shown. The match is on a substring, so "第5条评论" also matches a longer text that
     * holds it.
     */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Saves a user with id "900", the userId the assertions then look up in the server's records.
     */
    private static void logIn() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
    }

    @Test
    public void showsTheVideoItsFirstCommentsAndALinkToTheRest() {
        VideoDetailActivity activity = open("101");

        assertEquals("十平米卧室的收纳技巧", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("装修老王", ((TextView) activity.findViewById(R.id.iv_uname)).getText().toString());
        // The inline list under the video must hold "第5条评论" but not "第2条评论", plus the "查看更多评论"
        // link and another video's title.
        View comments = activity.findViewById(R.id.commentsView);
        assertTrue(shows(comments, "第5条评论"));
        assertTrue(!shows(comments, "第2条评论"));
        assertTrue(shows(comments, "查看更多评论"));
        assertTrue(shows(comments, "老房厨房翻新全过程"));
    }

    @Test
    public void likeFollowAndCollectAreSavedForTheSignedInUser() {
        logIn();
        VideoDetailActivity activity = open("101");

        // All three clicks go out before one settle. The records are matched by type: the like of
        // video 101 under entity_type "1", the collect under "5", and the follow under
        // attention_id "501".
        activity.findViewById(R.id.like_count).performClick();
        activity.findViewById(R.id.attention_btn).performClick();
        activity.findViewById(R.id.iv_collect).performClick();
        server.settle();

        assertNotNull(server.server().find("supports", "userId", "900", "entity_type", "1", "entity_id", "101"));
        assertNotNull(server.server().find("follows", "userId", "900", "attention_id", "501"));
        assertNotNull(server.server().find("collects", "userId", "900", "entity_type", "5", "entity_id", "101"));
        // After settling, the views must reflect the saved state: the like count reads "1", the
        // follow button reads "已关注", and the collect icon is selected.
        assertEquals("1", ((TextView) activity.findViewById(R.id.like_count)).getText().toString());
        assertEquals("已关注", ((TextView) activity.findViewById(R.id.attention_btn)).getText().toString());
        assertTrue(activity.findViewById(R.id.iv_collect).isSelected());
    }

    @Test
    public void aSignedInUserCommentsOnTheVideo() {
        logIn();
        VideoDetailActivity activity = open("101");

        activity.findViewById(R.id.tv_bottom).performClick();
        // Idling runs the fragment transaction started by the tv_bottom click, so the dialog is in
        // the fragment manager before the loop looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment dialog = null;
        // The loop keeps the last CommentDialogFragment found. If there is none, dialog stays null
        // and the next line fails.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.selsavex.zixun.fragment.CommentDialogFragment) {
                dialog = (android.support.v4.app.DialogFragment) fragment;
            }
        }
        ((android.widget.EditText) dialog.getDialog().findViewById(R.id.comment_edit)).setText("收纳思路很好");
        dialog.getDialog().findViewById(R.id.comment_send).performClick();
        server.settle();
        layout(activity);

        assertNotNull(server.server().find("comments", "entity_id", "101", "content", "收纳思路很好", "userId", "900"));
        // The count rises by one for the new comment. The same page reads "4" after one deletion
        // in a later test, so it starts at 5, and 5 + 1 = 6.
        assertEquals("6", ((TextView) activity.findViewById(R.id.tv_comment)).getText().toString());
        assertTrue(shows(activity.findViewById(R.id.commentsView), "收纳思路很好"));
    }

    @Test
    public void aCommentIsLikedAndTheUsersOwnIsDeleted() {
        // User "700" is saved instead of "900" because comment 4, which this test deletes, has to
        // be the signed-in user's own.
        UserEntity user = new UserEntity();
        user.setId("700");
        UserSession.saveUser(user);
        VideoDetailActivity activity = open("101");
        android.support.v7.widget.RecyclerView comments = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.commentsView);

        // Judging by the records checked below, text_view8 on comment 5's row is its like control
        // and text_view9 on comment 4's row is its delete control. Only the looper is idled
        // between the two clicks, so the one settle that follows answers both requests.
        row(comments, "第5条评论").findViewById(R.id.text_view8).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row(comments, "第4条评论").findViewById(R.id.text_view9).performClick();
        server.settle();
        layout(activity);

        // A comment like is stored with entity_type "6" and the comment's id as entity_id. After
        // the delete, comment 4 is gone by id and from the list, and the count drops from 5 to 4.
        assertNotNull(server.server().find("supports", "userId", "700", "entity_type", "6", "entity_id", "5"));
        assertEquals(null, server.server().byId("comments", "4"));
        assertTrue(!shows(comments, "第4条评论"));
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void aCommentInThePanelTakesAReply() {
        logIn();
        VideoDetailActivity activity = open("101");
        // text_view opens the full comment panel in commentlistframe. idle runs the fragment
        // transaction, settle answers its comment request, and layout gives its list rows.
        activity.findViewById(R.id.text_view).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        server.settle();
        layout(activity);
        CommentListFragment panel = (CommentListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.commentlistframe);

        reply(panel, "第2条评论", "同意");

        // The reply is stored against video 101 with the replied-to comment's full text,
        // "第2条评论：很有用", in commentContent, which shows the reply carries its target.
        assertNotNull(server.server().find("comments", "entity_id", "101", "content", "同意", "commentContent", "第2条评论：很有用"));
    }

    @Test
    public void theCommentPanelReopenedAfterBackStillShowsAndTakesAReply() {
        logIn();
        VideoDetailActivity activity = open("101");
        activity.findViewById(R.id.text_view).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        server.settle();
        // Back is pressed while the panel is open, and the panel is then opened a second time.
        // This checks that a reopened panel loads comments 1 to 5 and takes replies again.
        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        activity.findViewById(R.id.text_view).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        server.settle();
        layout(activity);
        CommentListFragment panel = (CommentListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.commentlistframe);
        assertTrue(shows(activity.findViewById(R.id.commentlistframe), "第1条评论"));
        assertTrue(shows(activity.findViewById(R.id.commentlistframe), "第5条评论"));

        reply(panel, "第2条评论", "同意");
        // idleFor advances the paused main looper by one second, so work posted with a delay after
        // sending runs before the list is checked for "同意".
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        server.settle();
        layout(activity);

        assertNotNull(server.server().find("comments", "entity_id", "101", "content", "同意", "commentContent", "第2条评论：很有用"));
        assertTrue(shows(activity.findViewById(R.id.commentlistframe), "同意"));
    }

    @Test
    public void theCommentPanelRestoredAfterARotationStillLoadsItsVideosComments() {
        // The controller is kept so recreate can destroy and rebuild the activity the way a
        // configuration change does, with the panel fragment restored from saved state. Only
        // loading is checked, so no user is saved.
        org.robolectric.android.controller.ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class,
                VideoDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "101")).setup();
        server.settle();
        controller.get().findViewById(R.id.text_view).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        server.settle();

        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        server.settle();

        CommentListFragment panel = (CommentListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.commentlistframe);
        // The restored panel's adapter must hold at least the five comments of video 101. The item
        // count is read from the adapter, so no layout call is needed.
        assertTrue(((android.support.v7.widget.RecyclerView) panel.getView().findViewById(R.id.rl_list)).getAdapter().getItemCount() >= 5);
    }

    /**
     * Taps the panel's comment that shows to, and sends text as a reply to it.
     */
    private void reply(CommentListFragment panel, String to, String text) {
        // Clicking a panel row opens a reply dialog in the panel's child fragment manager. Index 0
        // is taken as that dialog, so it must be the only child fragment.
        row((ViewGroup) panel.getView().findViewById(R.id.rl_list), to).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) panel.getChildFragmentManager().getFragments().get(0);
        ((android.widget.EditText) dialog.getDialog().findViewById(R.id.comment_edit)).setText(text);
        dialog.getDialog().findViewById(R.id.comment_send).performClick();
        server.settle();
    }

    /**
     * Looks only at the list's direct children, so only rows already laid out are found. It
     * returns null when no row shows the text, and the caller then fails on that null.
     */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theShareButtonOpensTheShareSheet() {
        VideoDetailActivity activity = open("101");

        activity.findViewById(R.id.iv_share).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The share sheet is found through the application shadow's latest popup window, which
        // must be a SharePop and be showing.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof com.selsavex.zixun.share.SharePop);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aSignedOutLikeOpensLoginAndSavesNothing() {
        VideoDetailActivity activity = open("101");

        activity.findViewById(R.id.like_count).performClick();
        server.settle();

        // A signed-out like click starts LoginByPhoneActivity, and the server's supports list
        // stays empty.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginByPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, server.server().list("supports").size());
    }

    @Test
    public void allCommentsOpenInThePanel() {
        VideoDetailActivity activity = open("101");

        activity.findViewById(R.id.text_view).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        server.settle();
        layout(activity);

        View panel = activity.findViewById(R.id.commentlistframe);
        // A successful open leaves commentlistframe VISIBLE and holding both the first and the
        // fifth comment.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(shows(panel, "第1条评论"));
        assertTrue(shows(panel, "第5条评论"));
    }
}
