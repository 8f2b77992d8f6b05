/*
 * Robolectric tests of AuditPostListActivity, reached the way a user reaches it. A user is saved
 * with an id and an identity, then MyForumActivity is built. Clicking its tv_audit view starts an
 * intent, and the audit list is built from that intent. User "901" with identity "2" is the
 * manager in every test, and the tests check both the list and the server store. In the store,
 * post "13" and, after a delete, its absence, are what the checks look for.
 */
package com.selsavex.zixun.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.login.account.LoginByAccountActivity;
import com.selsavex.zixun.util.ConfirmDialog;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditPostListTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Counts the items the BaseQuickAdapter holds in getData(), so the number reflects what loaded
     * whether or not rows are laid out.
     */
    private static int rows(AuditPostListActivity activity) {
        return ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter()).getData().size();
    }

    /**
     * Saves a new UserEntity carrying only the id and identity; callers pass a null identity for a
     * user who is not a manager.
     */
    private static void signIn(String userId, String identity) {
        UserEntity user = new UserEntity();
        user.setId(userId);
        user.setIdentity(identity);
        UserSession.saveUser(user);
    }

    /** My forum as the user; a manager's tap on its audit entry opens the list. */
    private MyForumActivity myForum(String userId, String identity) {
        signIn(userId, identity);
        return Robolectric.buildActivity(MyForumActivity.class, MyForumActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * The list activity is built from whatever intent the forum started; if tv_audit started
     * nothing, the intent is null.
     */
    private static AuditPostListActivity tapAudit(MyForumActivity forum) {
        forum.findViewById(R.id.tv_audit).performClick();
        return Robolectric.buildActivity(AuditPostListActivity.class, shadowOf(forum).getNextStartedActivity()).setup().get();
    }

    /**
     * Waits until at least one row has loaded; the failure test calls tapAudit directly because it
     * expects no rows.
     */
    private AuditPostListActivity open(String userId, String identity) {
        AuditPostListActivity activity = tapAudit(myForum(userId, identity));
        server.until(() -> rows(activity) > 0);
        return activity;
    }

    @Test
    public void aManagerDeletesAPostWaitingForAudit() {
        AuditPostListActivity activity = open("901", "2");
        // Two posts wait for audit in the served data, and the newest comes first.
        assertEquals(2, rows(activity));
        View first = DraftListTest.row((RecyclerView) activity.findViewById(R.id.recycler_view), 0);
        // Newest first: the post of an hour ago before the one of two hours ago.
        assertEquals("求推荐靠谱的装修公司", ((TextView) first.findViewById(R.id.title)).getText().toString());

        // The delete button is tapped through Taps.tap on the list, then the ok button of the
        // ConfirmDialog singleton sends the delete.
        Taps.tap((RecyclerView) activity.findViewById(R.id.recycler_view), first.findViewById(R.id.del_btn));
        ConfirmDialog.getInstance().findViewById(R.id.confirm_ok).performClick();
        // The wait is on the store, not the list: the request has to reach the server, and only
        // then should the row count drop from 2 to 1.
        server.until(() -> server.server().byId("forumPosts", "13") == null);

        assertNull(server.server().byId("forumPosts", "13"));
        assertEquals(1, rows(activity));
    }

    @Test
    public void aPostOpensItsDetail() {
        AuditPostListActivity activity = open("901", "2");
        View first = DraftListTest.row((RecyclerView) activity.findViewById(R.id.recycler_view), 0);
        // The list opens a post on a tap, as a finger gives it.
        Taps.tap((RecyclerView) activity.findViewById(R.id.recycler_view), first);
        // The detail is started for a result, so it is read with getNextStartedActivityForResult.
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void onlyAManagerHasTheAuditEntry() {
        // A manager's login answers the forum identity that my forum reads.
        LoginByAccountActivity login = Robolectric.buildActivity(LoginByAccountActivity.class,
                LoginByAccountActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13700000901");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("bz901");
        // Logs in through the login screen; the wait holds until UserSession reports a login, and
        // only then is a new MyForumActivity built to read the identity that login saved.
        login.findViewById(R.id.btn_login).performClick();
        server.until(UserSession::isLoggedIn);
        MyForumActivity forum = Robolectric.buildActivity(MyForumActivity.class, MyForumActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(View.VISIBLE, forum.findViewById(R.id.tv_audit).getVisibility());
        // User "900" with no identity is expected to have tv_audit GONE.
        assertEquals(View.GONE, myForum("900", null).findViewById(R.id.tv_audit).getVisibility());
    }

    @Test
    public void aPostDeletedMeanwhileFailsToDelete() {
        AuditPostListActivity activity = open("901", "2");
        // Post 13 is removed from the store after the list loaded, so its row is still shown but
        // the delete fails on the server: the toast reads "删除失败" and the count stays at 2.
        server.server().remove("forumPosts", server.server().byId("forumPosts", "13"));
        View first = DraftListTest.row((RecyclerView) activity.findViewById(R.id.recycler_view), 0);
        Taps.tap((RecyclerView) activity.findViewById(R.id.recycler_view), first.findViewById(R.id.del_btn));
        ConfirmDialog.getInstance().findViewById(R.id.confirm_ok).performClick();
        server.until(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(activity));
    }

    @Test
    public void aFailedLoadOffersARetry() {
        // Signed out meanwhile, the server refuses the list.
        MyForumActivity forum = myForum("901", "2");
        // Signing out after my forum is built but before the tap lets the entry open while the
        // list request goes out with no user, so the retry view appears.
        UserSession.saveUser(null);
        AuditPostListActivity activity = tapAudit(forum);
        server.until(() -> activity.findViewById(R.id.network_error_retry) != null);

        // Signing back in before the retry makes the second request load the same 2 rows.
        signIn("901", "2");
        activity.findViewById(R.id.network_error_retry).performClick();
        server.until(() -> rows(activity) > 0);
        assertEquals(2, rows(activity));
    }

    @Test
    public void theListPagesOnToTheEnd() {
        // Ten copies of post 13, with ids 100 to 109, join the 2 served posts, 12 in all; the test
        // expects them to reach the list only after it pages on.
        for (int i = 0; i < 10; i++) {
            JsonObject post = server.server().byId("forumPosts", "13").deepCopy();
            post.addProperty("id", String.valueOf(100 + i));
            server.server().add("forumPosts", post);
        }
        AuditPostListActivity activity = open("901", "2");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // A list 20000 pixels tall brings the end of the loaded rows into view so the list asks
        // for more; the wait holds until all 12 rows are there.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        server.until(() -> rows(activity) == 12);
        assertEquals(12, rows(activity));
    }

    @Test
    public void theAuthorsPortraitOpensHisPage() {
        AuditPostListActivity activity = open("901", "2");
        View first = DraftListTest.row((RecyclerView) activity.findViewById(R.id.recycler_view), 0);
        Taps.tap((RecyclerView) activity.findViewById(R.id.recycler_view), first.findViewById(R.id.portrait));
        Intent page = shadowOf(activity).getNextStartedActivity();
        // Scans every extra by value, whatever its key; link becomes true if any extra equals the
        // author's page link.
        boolean link = false;
        for (String key : page.getExtras().keySet()) {
            link |= "http://m.portal.example/user/702".equals(String.valueOf(page.getExtras().get(key)));
        }
        assertTrue(link);
    }
}
