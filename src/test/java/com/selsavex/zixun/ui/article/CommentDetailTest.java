/*
 * Tests the comment detail screen for a like, a reply and the signed-out redirect. The screen is
 * opened with ids "1", "1" and "8" and settled. A like is stored under "8", and a reply is filed
 * under "1". Results are set on the activity without finishing it, under the keys
 * return_support_state and return_reply_state.
 */
package com.selsavex.zixun.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
public class CommentDetailTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signedOut() {
        UserSession.saveUser(null);
    }

    private CommentDetailActivity open() {
        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class,
                CommentDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "1", "1", "8")).setup().get();
        server.settle();
        return activity;
    }

    @Test
    public void aCommentIsLikedAndTheListIsTold() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
        CommentDetailActivity activity = open();
        assertEquals("第3条评论：很有用", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());

        // A like by user 900 is stored as type "6" on comment "8". The like label moves to "3",
        // and RESULT_OK carries support state 1 while the screen stays open.
        activity.findViewById(R.id.tv_like).performClick();
        server.settle();

        assertNotNull(server.server().find("supports", "userId", "900", "entity_type", "6", "entity_id", "8"));
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_like)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("return_support_state", 0));
    }

    @Test
    public void aSignedInUserRepliesToTheComment() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
        CommentDetailActivity activity = open();

        ((android.widget.EditText) activity.findViewById(R.id.comment_edit)).setText("我也这么觉得");
        activity.findViewById(R.id.comment_send).performClick();
        server.settle();

        // The reply keeps the original comment's text in commentContent beside its own content.
        assertNotNull(server.server().find("comments", "entity_id", "1", "content", "我也这么觉得", "commentContent", "第3条评论：很有用"));
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("return_reply_state", 0));
    }

    @Test
    public void aSignedOutLikeOpensLogin() {
        CommentDetailActivity activity = open();

        // No settle is needed: signed out, the click starts the login screen straight away.
        activity.findViewById(R.id.tv_like).performClick();

        assertEquals(LoginByPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
