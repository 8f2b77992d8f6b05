/*
 * Exercises the channel picker: adding a channel, choosing one, dragging one in edit mode and
 * removing one with a tap. Each test builds the activity with a starting position and acts through
 * the Views helpers or raw touch events. Where the test closes the screen with close_icon, it then
 * reads the channel ids the server stored under homeChannelChoices for the empty userId. Tests
 * that check what is handed back subscribe to the shared EventBus before building the activity,
 * collect every event, and read the last ChannelPositionEvent, since the bus may carry events from
 * other pages.
 */
package com.selsavex.zixun.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.event.ChannelPositionEvent;
import com.selsavex.zixun.ui.home.Views;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void addsAChannelAndHandsTheListBackToTheHomeTab() {
        List<Object> events = new ArrayList<>();
        // Subscribing before the activity is built catches any event it posts during setup or on
        // close.
        EventBus.getInstance().toObservable().subscribe(events::add);
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class,
                ChannelActivity.createIntent(RuntimeEnvironment.getApplication(), 3)).setup().get();
        server.settle();

        View root = activity.findViewById(android.R.id.content);
        // The click goes to the label's parent view, the list item, rather than to the text view
        // itself.
        Views.click((View) Views.text(root, "品牌馆").getParent());
        Views.click(activity.findViewById(R.id.close_icon));
        server.settle();

        // The added channel lands fifth in the app-wide list (index 4), and the server gets the
        // earlier ids 0, 1, 3, 5 followed by the new 9.
        assertEquals("品牌馆", MyApp.getInstance().getChannelList().get(4).getChannelName());
        JsonArray saved = server.server().find("homeChannelChoices", "userId", "").getAsJsonArray("channelIds");
        assertEquals("[\"0\",\"1\",\"3\",\"5\",\"9\"]", saved.toString());
        ChannelPositionEvent event = lastPosition(events);
        // Opened with position 3, then closed after adding a channel, the screen hands back
        // position 2.
        assertEquals(2, event.getPosition());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingAChannelOpensItsPage() {
        List<Object> events = new ArrayList<>();
        EventBus.getInstance().toObservable().subscribe(events::add);
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class,
                ChannelActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        server.settle();

        Views.click((View) Views.text(activity.findViewById(android.R.id.content), "话题").getParent());

        // Outside edit mode a tap on "话题" hands back its position, 3, and finishes the screen at
        // once, without close_icon.
        assertEquals(3, lastPosition(events).getPosition());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inEditModeAChannelIsDraggedToTheEndOfTheRow() throws InterruptedException {
        // visible() attaches the window so the list is laid out and its items have the positions
        // the touch coordinates are computed from.
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class,
                ChannelActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().visible().get();
        server.settle();
        Views.click(activity.findViewById(R.id.edit_btn));
        // Idling a second lets the switch into edit mode finish its posted work before rows are
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        View dragged = list.findViewHolderForAdapterPosition(2).itemView;
        float x = dragged.getLeft() + dragged.getWidth() / 2f;
        float y = dragged.getTop() + dragged.getHeight() / 2f;
        // The finger starts at the centre of item 2 and moves by the distance to item 4's left
        // edge plus 5 pixels, so the drop lands just past the start of item 4.
        float toX = x + list.findViewHolderForAdapterPosition(4).itemView.getLeft() - dragged.getLeft() + 5;

        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The real 150 ms pause matches the gap in event times between the down event (0) and the
        // first move (150).
        Thread.sleep(150);
        // the first move starts the drag, the second hands the gesture to the drag helper
        list.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_MOVE, x + 1, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 160, MotionEvent.ACTION_MOVE, x + 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_MOVE, toX, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 250, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Views.click(activity.findViewById(R.id.close_icon));
        server.settle();

        JsonArray saved = server.server().find("homeChannelChoices", "userId", "").getAsJsonArray("channelIds");
        // Channel 1 leaves second place and goes to the end of the saved row, while the others
        // keep their order.
        assertEquals("[\"0\",\"3\",\"5\",\"1\"]", saved.toString());
    }

    @Test
    public void inEditModeATapRemovesAChannel() {
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class,
                ChannelActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        server.settle();
        View root = activity.findViewById(android.R.id.content);

        Views.click(activity.findViewById(R.id.edit_btn));
        Views.click((View) Views.text(root, "本地").getParent());
        Views.click(activity.findViewById(R.id.close_icon));
        server.settle();

        JsonArray saved = server.server().find("homeChannelChoices", "userId", "").getAsJsonArray("channelIds");
        // Removing "本地" in edit mode drops id 1 from the ids 0, 1, 3, 5 that the add test starts
        // from.
        assertEquals("[\"0\",\"3\",\"5\"]", saved.toString());
    }

    /** The last channel choice handed back (pages of earlier tests may post other events). */
    private static ChannelPositionEvent lastPosition(List<Object> events) {
        // Walks backward so the newest matching event wins.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i) instanceof ChannelPositionEvent) {
                return (ChannelPositionEvent) events.get(i);
            }
        }
        // Failing with an AssertionError makes a missing hand-back a plain test failure rather
        // than a null in the caller.
        throw new AssertionError("no channel handed back");
    }
}
