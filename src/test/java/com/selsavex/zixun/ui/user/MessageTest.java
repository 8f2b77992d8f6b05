/*
 * Checks the message centre and the per-kind message lists for user 1 against the fake server.
 * After a screen is built, each test calls PhoneChangeTest.answered with a handled count and makes
 * its assertions after that wait. row() lays the list out before asking for a position, so the
 * rows under test have views to read and click.
 */
package com.selsavex.zixun.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.MessageContentEntity;
import com.qjzx.o2o.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The "me" tab opens the messages of a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        PhoneChangeTest.logInAs(server, "1");
    }

    private View row(RecyclerView list, int position) {
        // Laying out first is what lets findViewByPosition return a view rather than null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLatestMessageAndUnreadCountOfEachKind() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                MessageActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The wait takes 0 as its starting count, covering the requests the screen sent while it
        // was being set up.
        PhoneChangeTest.answered(server, 0);
        RecyclerView list = activity.findViewById(R.id.recycle_view);

        View system = row(list, 0);
        assertEquals("系统通知", text(system, R.id.text_view1));
        assertEquals("装修日记更新", text(system, R.id.text_view2));
        // Row 0 is the system kind, showing its heading, the latest message's title, an unread
        // count of 3 and that message's time.
        assertEquals("3", text(system, R.id.text_view3));
        assertEquals("2026-12-11 09:00", text(system, R.id.text_view4));
        assertEquals("有任何疑问请点我", text(row(list, 5), R.id.text_view2));
        // Row 5 starts no screen, while row 1 opens a web page passed as the web_url extra.
        row(list, 5).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        row(list, 1).performClick();
        assertEquals("http://news.mobile.example/zixunUser/message/luntan", shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));

        // The system row opens the list screen with type SYSTEM and the kind's heading as its
        // title extra.
        system.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SYSTEM", next.getStringExtra("type"));
        assertEquals("系统通知", next.getStringExtra("title"));
    }

    @Test
    public void withNotificationsOffTheIconOpensTheAppsSettings() {
        // Notifications are disabled before the screen is built, since the toolbar icon's
        // visibility is checked right after setup.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                MessageActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        View icon = activity.findViewById(R.id.base_toolbar_right_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());

        icon.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The icon opens the system's application details settings page for this app's own
        // package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next.getAction());
        assertEquals("package:" + activity.getPackageName(), next.getDataString());
    }

    @Test
    public void listsAKindPageByPageAndMarksItRead() {
        Intent intent = MessageListActivity.newIntent(RuntimeEnvironment.getApplication(), "SYSTEM");
        intent.putExtra("title", "系统通知");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        PhoneChangeTest.answered(server, 0);
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();

        assertEquals(10, adapter.getData().size());
        assertEquals("装修日记更新", ((MessageContentEntity) adapter.getData().get(0)).getTitle());
        // Opening the list marks message 11 read on the server.
        assertTrue(server.server().byId("me_messages", "11").get("hasRead").getAsBoolean());
        // The handled count is taken before the tall layout, so the wait below covers only the
        // next page request.
        int before = server.server().handled();
        list.measure(0, 0);
        // A 100000 pixel high layout shows every loaded row, so the list reaches its end and asks
        // for more; idling runs that request.
        list.layout(0, 0, 1080, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        PhoneChangeTest.answered(server, before);
        // The second page adds one message, giving 11.
        assertEquals(11, adapter.getData().size());
        assertEquals("系统升级通知", ((MessageContentEntity) adapter.getData().get(10)).getTitle());
    }

    @Test
    public void aPromotionOpensItsPageUnlessItHasEnded() {
        Intent intent = MessageListActivity.newIntent(RuntimeEnvironment.getApplication(), "PROMOTION");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        PhoneChangeTest.answered(server, 0);
        RecyclerView list = activity.findViewById(R.id.recycle_view);

        row(list, 0).performClick();
        assertEquals("http://news.mobile.example/promo/1212", shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));
        // The promotion in row 1 has ended: it shows a toast, starts no screen, and its row is no
        // longer fully opaque.
        row(list, 1).performClick();
        assertEquals("活动已经结束！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertNotEquals(1.0f, row(list, 1).findViewById(R.id.linear_layout).getAlpha(), 0.01f);
    }

    @Test
    public void aKindWithNoMessagesSaysSo() {
        Intent intent = MessageListActivity.newIntent(RuntimeEnvironment.getApplication(), "KNOWLEDGE");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        PhoneChangeTest.answered(server, 0);

        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recycle_view)).getAdapter();
        // An empty kind shows the adapter's empty view, whose first child carries the no-messages
        // text.
        assertEquals("暂无消息", ((TextView) ((ViewGroup) adapter.getEmptyView()).getChildAt(0)).getText().toString());
    }
}
