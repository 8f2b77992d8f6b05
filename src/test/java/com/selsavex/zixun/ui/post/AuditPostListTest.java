package com.selsavex.zixun.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.util.ConfirmDialog;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuditPostListTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static int rows(AuditPostListActivity activity) {
        return ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter()).getData().size();
    }

    private AuditPostListActivity open(String userId, String identity) {
        UserEntity user = new UserEntity();
        user.setId(userId);
        user.setIdentity(identity);
        UserSession.saveUser(user);
        AuditPostListActivity activity = Robolectric.buildActivity(AuditPostListActivity.class,
                AuditPostListActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        Until.done(server, () -> rows(activity) > 0);
        return activity;
    }

    @Test
    public void aManagerDeletesAPostWaitingForAudit() {
        AuditPostListActivity activity = open("901", "2");
        assertEquals(2, rows(activity));
        View first = DraftListTest.row((RecyclerView) activity.findViewById(R.id.recycler_view), 0);
        // Newest first: the post of an hour ago before the one of two hours ago.
        assertEquals("求推荐靠谱的装修公司", ((TextView) first.findViewById(R.id.title)).getText().toString());

        Taps.tap((RecyclerView) activity.findViewById(R.id.recycler_view), first.findViewById(R.id.del_btn));
        ConfirmDialog.getInstance().findViewById(R.id.confirm_ok).performClick();
        Until.done(server, () -> server.server().byId("forumPosts", "13") == null);

        assertNull(server.server().byId("forumPosts", "13"));
        assertEquals(1, rows(activity));
    }

    @Test
    public void aPostOpensItsDetail() {
        AuditPostListActivity activity = open("901", "2");
        View first = DraftListTest.row((RecyclerView) activity.findViewById(R.id.recycler_view), 0);
        // The list opens a post on a tap, as a finger gives it.
        Taps.tap((RecyclerView) activity.findViewById(R.id.recycler_view), first);
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void someoneElseSeesNoPosts() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
        AuditPostListActivity activity = Robolectric.buildActivity(AuditPostListActivity.class,
                AuditPostListActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        Until.done(server, () -> false);
        assertEquals(0, rows(activity));
    }
}
