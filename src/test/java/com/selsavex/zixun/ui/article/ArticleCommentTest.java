/*
 * Exercises the article comment list and the article detail screen against the rule's server. A
 * @Before hook signs out, so tests that need a user save one with id 900 themselves. open() builds
 * the list, settles the server and lays the activity out so that rows exist before getChildAt is
 * used. The checks cover order, paging, sending, a reply result fed back from a comment's detail,
 * the sign-in redirect, and collecting from the article page. Stored records are looked up in the
 * server by field and value pairs.
 */
package com.selsavex.zixun.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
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
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ArticleCommentTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signedOut() {
        // Saving null clears the user, so every test starts signed out whatever an earlier test
        // saved.
        UserSession.saveUser(null);
    }

    private ArticleCommentActivity open() {
        ArticleCommentActivity activity = Robolectric.buildActivity(ArticleCommentActivity.class,
                ArticleCommentActivity.createIntent(RuntimeEnvironment.getApplication(), 13, "1")).setup().get();
        server.settle();
        VideoDetailTest.layout(activity);
        return activity;
    }

    @Test
    public void showsTheHotCommentFirstThenTheNewest() {
        ArticleCommentActivity activity = open();

        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recycler_view);
        // Row 0 is the hot comment, marked "热门"; the same comment then opens the newest-first part
        // at row 1, followed by comment 12.
        assertEquals("第13条评论：很有用", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertTrue(VideoDetailTest.shows(list.getChildAt(0), "热门"));
        assertEquals("第13条评论：很有用", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("第12条评论：很有用", ((TextView) list.getChildAt(2).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void theNextPageComesWhenTheListsEndShows() {
        ArticleCommentActivity activity = open();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recycler_view);

        // The first far scroll reaches the end and asks for the next page, which is settled and
        // laid out; the second scroll reaches the new end, where comment 1 and the end row appear.
        list.scrollBy(0, 100000);
        server.settle();
        VideoDetailTest.layout(activity);
        list.scrollBy(0, 100000);
        VideoDetailTest.layout(activity);

        assertTrue(VideoDetailTest.shows(list, "第1条评论："));
        // the hot one, all 13 and the end row
        assertEquals(15, list.getAdapter().getItemCount());
    }

    @Test
    public void aSignedInUserSendsAComment() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
        ArticleCommentActivity activity = open();

        // The same view opens the comment input when signed in, and starts the login screen when
        // signed out.
        activity.findViewById(R.id.text_view2).performClick();
        ((EditText) activity.findViewById(R.id.comment_edit)).setText("写得很清楚");
        activity.findViewById(R.id.comment_send).performClick();
        server.settle();

        // The stored comment must carry the article's entity id "1", the typed text and the user
        // id "900".
        assertNotNull(server.server().find("comments", "entity_id", "1", "content", "写得很清楚", "userId", "900"));
        VideoDetailTest.layout(activity);
        assertTrue(VideoDetailTest.shows(activity.findViewById(R.id.recycler_view), "写得很清楚"));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Sending raises the count handed back from the 13 comments to 14.
        assertEquals(14, shadow.getResultIntent().getIntExtra("return_comment_count", 0));
    }

    @Test
    public void aReplyFromAnAlreadyLikedCommentsDetailCountsOnThatComment() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
        // User 900 is seeded as already supporting entity 17 with type "6", the type a comment
        // like is stored under in CommentDetailTest, so one listed comment starts out liked.
        JsonObject support = new JsonObject();
        support.addProperty("userId", "900");
        support.addProperty("entity_type", "6");
        support.addProperty("entity_id", "17");
        server.server().add("supports", support);
        ArticleCommentActivity activity = open();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recycler_view);

        // the newest comment's detail is opened and left unchanged, then the liked one's gets a reply
        list.getChildAt(1).performClick();
        // Each result is delivered to the exact intent its click started; the cancelled result for
        // row 1 must leave that row's reply count at 0.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        list.getChildAt(2).performClick();
        Intent replied = new Intent().putExtra("return_reply_state", 1).putExtra("return_reply_count", 1);
        // Reply state 1 and count 1 come back for row 2, the liked comment.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, replied);

        // Adapter positions equal row indexes here, since row 0 is the hot comment in both.
        assertEquals(1, activity.getAdapter().getItem(2).getReplyCount());
        assertEquals(0, activity.getAdapter().getItem(1).getReplyCount());
    }

    @Test
    public void aSignedOutUserIsSentToLogin() {
        ArticleCommentActivity activity = open();

        activity.findViewById(R.id.text_view2).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginByPhoneActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theArticleShowsItsPageAndIsCollectedFromItsDetail() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "2", "http://news.example/article/2")).setup().get();
        server.settle();
        // The fragment in frameLayout_1 has a WebView as its root view, which must hold the
        // article URL passed to createIntent.
        android.webkit.WebView page = (android.webkit.WebView) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_1).getView();
        assertEquals("http://news.example/article/2", shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.image_view2).performClick();
        server.settle();

        // Collecting stores user 900, entity type "1" and the article id "2"; the collect button
        // stays visible afterwards.
        assertNotNull(server.server().find("collects", "userId", "900", "entity_type", "1", "entity_id", "2"));
        assertTrue(activity.findViewById(R.id.image_view2).getVisibility() == android.view.View.VISIBLE);
    }
}
