/*
 * Drives the post detail screen under Robolectric against the fake server held by the ServerRule,
 * covering reading, paging, commenting, liking, collecting, sharing and a manager's moderation
 * actions. Most tests save a user through logIn (or stay a guest), open post 1 with open() or
 * another post with open(id), then click views and wait with server.until for a condition they
 * assert next. Results are read in two places: the server's tables, looked up by name and field
 * through find or byId, and the screen's views and toasts. The manage() and confirm() helpers pair
 * up: manage opens a moderation dialog by its tag and returns its view, and confirm taps that
 * view's confirm button.
 */
package com.selsavex.zixun.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.utils.FileUtils;
import com.selsavex.zixun.widget.jia.JiaNetWorkErrorView;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by open(), open(id) or directly in a test, and read by every helper below, so the
     * helpers only work after one of those has run.
     */
    private PostDetailActivity activity;

    /**
     * Tests pass identity "1" for ordinary users and "2" for the manager account 901, whose screen
     * shows the manage panel that user 900's screen hides.
     */
    private static void logIn(String id, String identity) {
        UserEntity user = new UserEntity();
        user.setId(id);
        user.setIdentity(identity);
        UserSession.saveUser(user);
    }

    /** Opens post 1 (twelve comments, two pages) as the audit list and the community pages do. */
    private void open() {
        ActivityController<PostDetailActivity> controller = Robolectric.buildActivity(PostDetailActivity.class,
                PostDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), "1"));
        // setup() takes the activity through create, start and resume, so the first page's request
        // is already under way when the wait below starts.
        activity = controller.setup().get();
        // The wait needs the pager's first fragment, its view and more than two adapter items, so
        // comment rows are present before tests look rows up by position.
        server.until(() -> firstPage() != null && firstPage().getView() != null
                && ((RecyclerView) firstPage().getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 2);
        // Advancing the main looper by a second also runs delayed work queued during loading,
        // which a plain idle() would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens a post that may have no comments yet, and waits for its first page. */
    private void open(String id) {
        activity = Robolectric.buildActivity(PostDetailActivity.class,
                PostDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        // Only the page's view is awaited here, because a post with few or no comments never
        // passes open()'s item-count test.
        server.until(() -> firstPage() != null && firstPage().getView() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A manager's action from the manage button; the dialog's view. */
    private View manage(int action, String tag) {
        // The manage button reveals the button1 panel, and the action id picks its entry:
        // text_view1 Audit, text_view2 Lock, text_view3 SetTop, text_view4 SetEssence, text_view5
        // SetDown, text_view6 Move.
        activity.findViewById(R.id.manage_btn).performClick();
        activity.findViewById(R.id.button1).findViewById(action).performClick();
        // idle() commits the dialog's fragment transaction, and settle() then lets any request
        // that opening the dialog started finish before the view is returned.
        shadowOf(Looper.getMainLooper()).idle();
        server.settle();
        // The tag must match the action's dialog; a wrong tag makes findFragmentByTag return null
        // and getView() throw.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private void confirm(View dialog) {
        // Confirm only starts the action and drains the looper; it does not wait for the server,
        // so callers follow it with server.until or check a toast.
        dialog.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment firstPage() {
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id plus the
        // position, so position 0 names the first page.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
    }

    private RecyclerView firstPageList() {
        RecyclerView list = (RecyclerView) firstPage().getView().findViewById(R.id.recycler_view);
        // Robolectric lays nothing out by itself, and an unlaid RecyclerView returns null from
        // findViewHolderForAdapterPosition; measuring 1080 by 5000 makes the first page's rows
        // bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    @Test
    public void showsThePostItsFirstCommentsAndItsPages() {
        open();
        // Adapter position 0 holds the post header with its title.
        View header = firstPageList().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新房装修第一周：拆改完成", ((TextView) header.findViewById(R.id.post_title)).getText().toString());
        // Twelve comments at ten per page give two pages, so the indicator reads "1/2".
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.text_view1)).getText().toString());
        assertEquals("评论 12", ((TextView) activity.findViewById(R.id.comment_icon)).getText().toString());
        // Opened straight, the post has no home shortcut.
        assertEquals(View.GONE, activity.findViewById(R.id.heade_left_main).getVisibility());
    }

    @Test
    public void aCommentWaitsForTheLoginThenIsPosted() {
        open();
        // A guest's tap starts the phone login for a result instead of opening the input.
        activity.findViewById(R.id.comment_input).performClick();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginByPhoneActivity.class.getName(), login.getComponent().getClassName());

        logIn("900", "1");
        // Saving the user before delivering RESULT_OK lets the activity find a logged-in user and
        // then open the comment input.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // The input dialog is looked up as the newest fragment in the manager rather than by a
        // tag.
        DialogFragment input = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(activity.getSupportFragmentManager().getFragments().size() - 1);
        ((EditText) input.getDialog().findViewById(R.id.comment_edit)).setText("我也刚装完");
        input.getDialog().findViewById(R.id.comment_send).performClick();
        server.until(() -> server.server().find("comments", "content", "我也刚装完") != null);

        // The stored comment's entity_id is the post's id "1", and the counter then goes from 12
        // to 13.
        assertEquals("1", server.server().find("comments", "content", "我也刚装完").get("entity_id").getAsString());
        server.until(() -> "评论 13".equals(((TextView) activity.findViewById(R.id.comment_icon)).getText().toString()));
        assertEquals("评论 13", ((TextView) activity.findViewById(R.id.comment_icon)).getText().toString());
    }

    @Test
    public void aLikeAndACollectReachTheServer() {
        logIn("900", "1");
        open();
        activity.findViewById(R.id.support_btn).performClick();
        activity.findViewById(R.id.collect_btn).performClick();
        // Posts are liked and collected with entity_type "13"; the wait is on the collect row, the
        // second click, and the like row is then asserted as well.
        server.until(() -> server.server().find("collects", "userId", "900", "entity_type", "13", "entity_id", "1") != null);

        assertNotNull(server.server().find("supports", "userId", "900", "entity_type", "13", "entity_id", "1"));
        assertTrue(activity.findViewById(R.id.support_btn).isSelected());
        assertEquals("已收藏", ((TextView) activity.findViewById(R.id.collect_btn)).getText().toString());
    }

    @Test
    public void aManagerLocksThePost() {
        logIn("901", "2");
        open();
        // For manager 901 the manage panel is visible from the start.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button1).getVisibility());
        activity.findViewById(R.id.manage_btn).performClick();
        activity.findViewById(R.id.button1).findViewById(R.id.text_view2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment lock = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Lock");
        lock.getView().findViewById(R.id.confirm_btn).performClick();
        // Locking is read back from the server record, and the activity's result becomes
        // RESULT_OK.
        server.until(() -> server.server().byId("forumPosts", "1").get("locked").getAsBoolean());

        assertTrue(server.server().byId("forumPosts", "1").get("locked").getAsBoolean());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPostInvitingToTheContestTakesAnApplication() {
        logIn("900", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class);
        // Instead of buildIntent, the JSON in "open_params_key" carries showApply 1, which makes
        // the header of post 2 offer the contest application.
        intent.putExtra("open_params_key", "{\"id\":\"2\",\"showApply\":1}");
        activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        server.until(() -> firstPage() != null && firstPage().getView() != null);
        View header = firstPageList().findViewHolderForAdapterPosition(0).itemView;
        header.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The application form lives in the page fragment's child manager under "apply", while the
        // success dialog is awaited in the activity's own manager.
        DialogFragment form = (DialogFragment) firstPage().getChildFragmentManager().findFragmentByTag("apply");
        ((EditText) form.getDialog().findViewById(R.id.apply_name)).setText("张三");
        ((EditText) form.getDialog().findViewById(R.id.apply_mobile)).setText("13800001234");
        form.getDialog().findViewById(R.id.confirm_btn).performClick();
        server.until(() -> activity.getSupportFragmentManager().findFragmentByTag("apply_success") != null);

        assertEquals("张三", server.server().find("forumContestApplies", "userId", "900").get("name").getAsString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("apply_success"));
    }

    @Test
    public void anotherUserHasNoManageButton() {
        logIn("900", "1");
        open();
        // An ordinary user's screen keeps the manage panel GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.button1).getVisibility());
    }

    @Test
    public void thePageSheetGoesToTheChosenPage() {
        open();
        // Tapping the page indicator opens the "index_list" sheet of pages.
        activity.findViewById(R.id.text_view1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("index_list");
        RecyclerView pages = (RecyclerView) sheet.getDialog().findViewById(R.id.recycler_view);
        // The sheet's list is measured and laid out for the same reason as firstPageList, so its
        // rows have view holders.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 800);
        // Position 1 is the second page; the second of idling lets the pager finish moving to item
        // 1, and the indicator then reads "2/2".
        pages.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.text_view1)).getText().toString());
    }

    @Test
    public void theAuthorsSortCountsOnlyHisComments() {
        open();
        // The third tab, 看楼主.
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(2).performClick();
        // The short idle lets the tab switch start the author-only request before the wait on the
        // indicator.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        server.until(() -> "1/1".equals(((TextView) activity.findViewById(R.id.text_view1)).getText().toString()));

        // The author (701) wrote four of the twelve comments: one page.
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.text_view1)).getText().toString());
    }

    @Test
    public void aReplyQuotesTheComment() {
        logIn("900", "1");
        open();
        RecyclerView list = firstPageList();
        View first = null;
        // Only comment rows carry tv_reply, so the loop skips the header and the title row and
        // stops at the first comment; if none matched, first stays null and the click throws.
        for (int i = 0; first == null && i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            first = row.findViewById(R.id.tv_reply) != null ? row : null;
        }
        // A tap on someone else's comment answers it.
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment input = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(activity.getSupportFragmentManager().getFragments().size() - 1);
        ((EditText) input.getDialog().findViewById(R.id.comment_edit)).setText("同意楼上");
        input.getDialog().findViewById(R.id.comment_send).performClick();
        server.until(() -> server.server().find("comments", "content", "同意楼上") != null);

        // The reply stores the quoted comment, here its floor and text, in commentContent.
        assertEquals("第1楼：学习了", server.server().find("comments", "content", "同意楼上").get("commentContent").getAsString());
    }

    /** Taps the channel of the share sheet. */
    private void shareTo(String channel) {
        // The share sheet is opened from the share button and found under the tag "share".
        activity.findViewById(R.id.share_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView channels = (RecyclerView) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share")).getDialog().findViewById(R.id.recycler_view);
        channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        channels.layout(0, 0, 1080, 800);
        View row = null;
        // Rows are matched by their row_name text; if several match, the last one wins, and if
        // none does, row stays null.
        for (int i = 0; i < channels.getAdapter().getItemCount(); i++) {
            View next = channels.findViewHolderForAdapterPosition(i).itemView;
            if (channel.equals(((TextView) next.findViewById(R.id.row_name)).getText().toString())) {
                row = next;
            }
        }
        // The sheet's list reads its taps from touch events, so a performClick on the row would
        // not choose the channel.
        Taps.tap(channels, row);
    }

    @Test
    public void theShareSheetCopiesTheLink() {
        open();
        shareTo("复制链接");

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy channel puts the post's mobile link, ending in its id 1, on the clipboard.
        assertEquals("http://m.portal.example/bbs/post/1", clipboard.getText().toString());
    }

    @Test
    public void aManagerPassesAWaitingPostAndARejectionNeedsAReason() {
        logIn("901", "2");
        // Post 13 starts in wait_audit, which open(id) serves because its comment list is short.
        open("13");
        View audit = manage(R.id.text_view1, "Audit");
        ((RadioButton) audit.findViewById(R.id.audit_reject)).setChecked(true);
        confirm(audit);
        // Rejecting without a reason is refused on the screen, and the status check right after
        // shows nothing reached the server.
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        assertEquals("wait_audit", server.server().byId("forumPosts", "13").get("status").getAsString());

        ((RadioButton) audit.findViewById(R.id.audit_pass)).setChecked(true);
        // The same dialog view is reused; switching to pass and confirming again publishes the
        // post and sets RESULT_OK.
        confirm(audit);
        server.until(() -> "published".equals(server.server().byId("forumPosts", "13").get("status").getAsString()));
        assertEquals("published", server.server().byId("forumPosts", "13").get("status").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aManagerTakesTheTopPostOffTheTop() {
        logIn("901", "2");
        open();
        confirm(manage(R.id.text_view3, "SetTop"));
        // The wait is for top to become false, which is the action's result for post 1.
        server.until(() -> !server.server().byId("forumPosts", "1").get("top").getAsBoolean());
        assertFalse(server.server().byId("forumPosts", "1").get("top").getAsBoolean());
    }

    @Test
    public void aManagerMarksThePostAsEssence() {
        logIn("901", "2");
        open();
        confirm(manage(R.id.text_view4, "SetEssence"));
        // The essence action sets the flag on post 1's server record.
        server.until(() -> server.server().byId("forumPosts", "1").get("essence").getAsBoolean());
        assertTrue(server.server().byId("forumPosts", "1").get("essence").getAsBoolean());
    }

    @Test
    public void aManagerTakesThePostDownWithAReason() {
        logIn("901", "2");
        open();
        View down = manage(R.id.text_view5, "SetDown");
        // An empty down_reason is refused with a toast before any request.
        confirm(down);
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());

        ((EditText) down.findViewById(R.id.down_reason)).setText("广告");
        confirm(down);
        server.until(() -> "down".equals(server.server().byId("forumPosts", "1").get("status").getAsString()));
        // Once the post is down, the reason typed into the dialog is stored as downReason.
        assertEquals("广告", server.server().byId("forumPosts", "1").get("downReason").getAsString());
    }

    @Test
    public void aManagerMovesThePostToTheCommunityChosen() {
        logIn("901", "2");
        open();
        View move = manage(R.id.text_view6, "Move");
        confirm(move);
        // Confirming with no community chosen is refused with a toast.
        assertEquals("请选择要转移到的圈子", ShadowToast.getTextOfLatestToast());

        RadioGroup communities = (RadioGroup) move.findViewById(R.id.move_communities);
        ((RadioButton) communities.getChildAt(1)).setChecked(true);
        confirm(move);
        server.until(() -> "2".equals(server.server().byId("forumPosts", "1").get("communityId").getAsString()));
        assertEquals("晒家", server.server().byId("forumPosts", "1").get("communityTitle").getAsString());
    }

    @Test
    public void aGuestsLikeWaitsForTheLogin() {
        open();
        // A guest's like starts the login with a plain start, not a start for a result.
        activity.findViewById(R.id.support_btn).performClick();
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        logIn("900", "1");
        // After saving the user, posting a LoginEvent on the EventBus makes the screen send the
        // pending like for user 900.
        EventBus.getInstance().post(new LoginEvent(true));
        server.until(() -> server.server().find("supports", "userId", "900", "entity_type", "13", "entity_id", "1") != null);
        assertNotNull(server.server().find("supports", "userId", "900", "entity_type", "13", "entity_id", "1"));
    }

    @Test
    public void aLockedPostTakesNoComment() {
        // The lock is set on the server record before opening, so the post arrives already locked.
        server.server().byId("forumPosts", "1").addProperty("locked", true);
        logIn("900", "1");
        open();
        activity.findViewById(R.id.comment_input).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment input = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(activity.getSupportFragmentManager().getFragments().size() - 1);
        ((EditText) input.getDialog().findViewById(R.id.comment_edit)).setText("还能评论吗");
        input.getDialog().findViewById(R.id.comment_send).performClick();
        server.until(() -> ShadowToast.getTextOfLatestToast() != null);

        // The send fails with the comment_fail text, and no comment row is stored.
        assertEquals(activity.getString(R.string.comment_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.server().find("comments", "content", "还能评论吗"));
    }

    @Test
    public void aSnapshotIsDrawnAndWithoutWeChatTheShareFails() {
        open();
        shareTo("微信快照");

        // The snapshot picture is written into FileUtils' "temp" directory, and in this
        // environment the share then reports 分享失败.
        File[] pictures = FileUtils.getDirectory("temp").listFiles();
        assertTrue(pictures != null && pictures.length > 0);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deepInTheAppTheHomeShortcutGoesHome() {
        // Two screens are open under the post.
        Robolectric.buildActivity(Activity.class).create();
        // Two plain activities are created first, so the post is not the only screen and shows its
        // home shortcut, which starts HomeActivity.
        Robolectric.buildActivity(Activity.class).create();
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.heade_left_main).getVisibility());
        activity.findViewById(R.id.heade_left_main).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCommentIsLikedAndItsAuthorDeletesIt() {
        // User 701 is the post's author and also wrote the first comment, whose id is 1301.
        logIn("701", "1");
        open();
        RecyclerView list = firstPageList();
        View first = null;
        for (int i = 0; first == null && i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            first = row.findViewById(R.id.tv_reply) != null ? row : null;
        }
        // text_view8 in a comment row likes the comment, stored with entity_type "6" and the
        // comment's id.
        first.findViewById(R.id.text_view8).performClick();
        server.until(() -> server.server().find("supports", "userId", "701", "entity_type", "6", "entity_id", "1301") != null);
        assertNotNull(server.server().find("supports", "userId", "701", "entity_type", "6", "entity_id", "1301"));

        // The first floor is the author's own: a tap offers to delete it.
        first.performClick();
        // Tapping one's own comment offers deletion in an alert; its positive button removes the
        // record from the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.until(() -> server.server().byId("comments", "1301") == null);
        assertEquals(null, server.server().byId("comments", "1301"));
    }

    @Test
    public void aFailedCommentListOffersARetry() {
        // Frames run only as the clock advances: a loading view left showing sweeps for ever.
        ShadowChoreographer.setPaused(true);
        // A broken comment makes the server fail the post's comment list.
        server.server().byId("comments", "1301").add("id", new JsonArray());
        // open("1") is used instead of open() because the failed list never exceeds two items.
        open("1");
        server.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BaseQuickAdapter comments = (BaseQuickAdapter) firstPageList().getAdapter();
        // The failure shows a JiaNetWorkErrorView as the adapter's empty view.
        assertEquals(JiaNetWorkErrorView.class, ((ViewGroup) comments.getEmptyView()).getChildAt(0).getClass());

        // The broken record is found by its content, since byId no longer matches it, and its id
        // is set back to "1301".
        server.server().find("comments", "content", "第1楼：学习了").addProperty("id", "1301");
        // The retry button reloads the list; the data then holds the title row plus the first ten
        // of the twelve comments.
        comments.getEmptyView().findViewById(R.id.network_error_retry).performClick();
        server.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The "all comments" title row and the first ten comments.
        assertEquals(11, comments.getData().size());
    }
}
