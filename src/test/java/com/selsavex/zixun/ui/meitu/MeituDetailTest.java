/*
 * Robolectric tests that reach the picture detail screen the way a user would and check what it
 * shows and does against the fake server held by ServerRule. Most tests start at the gallery list,
 * while two pass through a case screen. Each one builds the launching activity, waits with
 * Settle.until until server answers have filled the views, pops the recorded intent from the
 * activity's shadow and builds the next activity from it. Login is set up by saving a user to
 * UserSession before the screen opens. Assertions then read view text, the latest toast, the
 * clipboard, or the records the server holds.
 */
package com.selsavex.zixun.ui.meitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.share.SnapshotEntity;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.share.SnapshotActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeituDetailTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void settle() {
        // Lets answers that are still pending run out, so the next test starts from a quiet
        // server.
        Settle.settle(server);
    }

    /** Taps the gallery's picture at the position and opens the pager it starts. */
    private MeituDetailActivity openFromGallery(int position) {
        // setup() takes the gallery through create, start and resume, so its first page request
        // goes out at once.
        MeituListActivity gallery = Robolectric.buildActivity(MeituListActivity.class,
                MeituListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Looks for recycler_view only inside the pager, so the list found belongs to one of the
        // pager's pages.
        RecyclerView list = gallery.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        // getChildAt returns no row until the page's answer has been bound, so the click has to
        // wait for at least position + 1 rows.
        Settle.until(server, () -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
        // In Robolectric a click does not launch anything: the intent is only recorded, and
        // getNextStartedActivity hands it back.
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MeituDetailActivity.class.getName(), intent.getComponent().getClassName());
        MeituDetailActivity detail = Robolectric.buildActivity(MeituDetailActivity.class, intent).setup().get();
        TextView action = detail.findViewById(R.id.tv_action);
        // tv_action stays empty until the detail answer arrives, so non-empty text is the sign
        // that the screen has loaded.
        Settle.until(server, () -> action.length() > 0);
        return detail;
    }

    @Test
    public void showsThePictureTappedInTheGallery() {
        MeituDetailActivity detail = openFromGallery(1);

        assertEquals("现代风卧室002", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        assertEquals("卧室 | 现代", ((TextView) detail.findViewById(R.id.text_view1)).getText().toString());
        assertEquals("免费设计", ((TextView) detail.findViewById(R.id.tv_action)).getText().toString());
    }

    @Test
    public void collectsThePictureIntoTheChosenAlbum() {
        // With a saved user whose id is 800, tapping the favourites icon opens the album picker
        // instead of the login screen.
        UserEntity user = new UserEntity();
        user.setId("800");
        UserSession.saveUser(user);
        MeituDetailActivity detail = openFromGallery(1);

        detail.findViewById(R.id.icon_favorites).performClick();
        // The picker is a dialog, which Robolectric exposes as the latest dialog shown.
        RecyclerView albums = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        Settle.until(server, () -> albums.getChildCount() > 0);
        // The second album is chosen, so the record should carry inspiration_id i2 and the toast
        // should name that album.
        albums.getChildAt(1).performClick();
        // The collected icon turns selected only after the server has accepted the request.
        Settle.until(server, () -> detail.findViewById(R.id.img_collected).isSelected());

        assertNotNull(server.server().find("collects", "userId", "800", "entity_id", "2", "inspiration_id", "i2"));
        assertEquals("已收藏到卧室", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCollectedPictureIsTakenOutOfItsAlbum() {
        UserEntity user = new UserEntity();
        user.setId("800");
        UserSession.saveUser(user);
        // The first picture already belongs to user 800's collection on the server, so the test
        // waits for the icon to be selected before tapping it again to take the picture out.
        MeituDetailActivity detail = openFromGallery(0);
        Settle.until(server, () -> detail.findViewById(R.id.img_collected).isSelected());

        detail.findViewById(R.id.icon_favorites).performClick();
        Settle.until(server, () -> !detail.findViewById(R.id.img_collected).isSelected());

        assertNull(server.server().find("collects", "userId", "800", "entity_type", "2", "entity_id", "1"));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copiesThePicturesLinkFromTheShareSheet() {
        MeituDetailActivity detail = openFromGallery(0);

        tapShareChannel(detail, "复制链接");

        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.portal.example/tuku/1", clipboard.getText().toString());
    }

    @Test
    public void aPictureWithoutLabelsIsSnapshotWithAnEmptyTitle() {
        // Removes label_str from picture 1's server record before any screen loads it, so the
        // detail screen gets no labels to build a title from.
        server.server().byId("meituPictures", "1").remove("label_str");
        // the case's loading view sweeps for ever: frames are drawn only as the clock is advanced
        ShadowChoreographer.setPaused(true);
        // The controller is kept so that the case screen can be torn down once the detail screen
        // is open.
        ActivityController<DesignerInfoActivity> controller = Robolectric.buildActivity(DesignerInfoActivity.class,
                DesignerInfoActivity.newIntent(RuntimeEnvironment.getApplication(), "1")).setup();
        DesignerInfoActivity designer = controller.get();
        RecyclerView pictures = designer.findViewById(R.id.pics_section);
        Settle.until(server, () -> pictures.getChildCount() > 0);
        View first = pictures.getChildAt(0);
        // A down and an up 50 ms later, 5 px inside the first row's corner, are dispatched through
        // the list as one tap on that row.
        long down = SystemClock.uptimeMillis();
        pictures.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, first.getX() + 5, first.getY() + 5, 0));
        pictures.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, first.getX() + 5, first.getY() + 5, 0));
        MeituDetailActivity detail = Robolectric.buildActivity(MeituDetailActivity.class,
                shadowOf(designer).getNextStartedActivity()).setup().get();
        // The case screen, with its endless loading view, is destroyed before frames are allowed
        // to run freely again.
        controller.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);
        TextView action = detail.findViewById(R.id.tv_action);
        Settle.until(server, () -> action.length() > 0);

        tapShareChannel(detail, "微信快照");

        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(SnapshotActivity.class.getName(), intent.getComponent().getClassName());
        SnapshotEntity snapshot = intent.getParcelableExtra("snapshot_entity");
        // With no labels on the picture, the snapshot's title is empty, while its code is still
        // the picture's link.
        assertEquals("", snapshot.getTitle());
        assertEquals("http://m.portal.example/tuku/1", snapshot.getCode());
    }

    /**
     * Opens the share sheet and taps the channel with that name.
     */
    private void tapShareChannel(MeituDetailActivity detail, String name) {
        detail.findViewById(R.id.icon_share).performClick();
        // Lets the share sheet dialog appear and its channel list fill before that list is looked
        // up.
        Settle.settle(server);
        RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The dialog's list is measured at exactly 1080 px wide with an unspecified height, then
        // laid out, so that its rows are created and get real bounds to aim touches at.
        channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        channels.layout(0, 0, 1080, channels.getMeasuredHeight());
        // Every row whose name matches gets a tap, and if no row matches, nothing is tapped and
        // the caller's assertion fails.
        for (int i = 0; i < channels.getChildCount(); i++) {
            View row = channels.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.row_name)).getText())) {
                long down = SystemClock.uptimeMillis();
                // Taps the row at its centre: for example, a row spanning x 0 to 1080 and y 200 to
                // 300 is tapped at (540, 250).
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                channels.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
                channels.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void collectingNeedsALogin() {
        MeituDetailActivity detail = openFromGallery(0);

        detail.findViewById(R.id.icon_favorites).performClick();

        // With no saved user, the favourites tap sends the user to phone login instead of opening
        // the album picker.
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSwipeUpFromTheBottomOpensTheCaseBehindThePicture() {
        MeituDetailActivity detail = openFromGallery(0);

        int height = detail.getWindow().getDecorView().getHeight();
        long down = SystemClock.uptimeMillis();
        // A drag upward from 20 px above the bottom edge to 400 px above it within 20 ms. On an
        // 800 px window, y goes 780, 600, 400: a fast swipe up from the bottom edge.
        detail.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, height - 20, 0));
        detail.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 300, height - 200, 0));
        detail.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 300, height - 400, 0));

        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(DesignerInfoActivity.class.getName(), intent.getComponent().getClassName());
        // its loading view sweeps for ever: frames are drawn only as the clock is advanced
        ShadowChoreographer.setPaused(true);
        // The case screen is built with frames paused, because its loading view would otherwise
        // keep drawing without end.
        DesignerInfoActivity designer = Robolectric.buildActivity(DesignerInfoActivity.class, intent).setup().get();
        TextView title = designer.findViewById(R.id.caseDescription);
        Settle.until(server, () -> title.length() > 0);

        assertEquals("九十平现代简约两居", title.getText().toString());
        assertEquals("设计师小王", ((TextView) designer.findViewById(R.id.designerTitle)).getText().toString());
        // The case's designer carries the gold badge in the server data, so the badge icon is
        // shown.
        assertTrue(designer.findViewById(R.id.icon_golden).isShown());
    }
}
