/*
 * Robolectric tests for the daily recommendation screen, reached from the gallery's calendar
 * button with the fake server of ServerRule. They check the nine pictures and the viewed flag that
 * hides the gallery's red point, the path from the last picture through a left fling to the end
 * page and on to a label filter, and the like toggle with its login requirement. openFromGallery
 * pauses frames before building the screen and returns it only once the like section is shown and
 * all nine pictures are bound.
 */
package com.selsavex.zixun.ui.meitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.meitu.LabelBean;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Lets the answers in and draws a frame: the screen's loading view sweeps for ever, so frames
     * run only as the clock is advanced, and a frame lets through what waits for the layout (among
     * it the task by which ButterKnife enables bound clicks again).
     */
    @After
    public void settle() {
        Settle.settle(server);
    }

    /** Opens the gallery, taps its calendar button and opens the recommendation it starts. */
    private RecommendActivity openFromGallery(ActivityController<MeituListActivity> gallery) {
        // The gallery must already be set up, and the calendar button only records the intent to
        // open the recommendation.
        gallery.get().findViewById(R.id.calender_btn).performClick();
        Intent intent = shadowOf(gallery.get()).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), intent.getComponent().getClassName());
        // Frames are paused before the screen is built, because its loading view sweeps without
        // end.
        ShadowChoreographer.setPaused(true);
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
        RecyclerView pictures = recommend.findViewById(R.id.pics_section);
        // Loading is complete only when the like section is visible and all nine picture rows
        // exist.
        Settle.until(server, () -> recommend.findViewById(R.id.approve_section).isShown() && pictures.getChildCount() == 9);
        return recommend;
    }

    /**
     * The controller is returned so that tests can pause and resume the gallery later.
     */
    private ActivityController<MeituListActivity> gallery() {
        return Robolectric.buildActivity(MeituListActivity.class, MeituListActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
    }

    @Test
    public void showsTodaysPicturesAndMarksThemViewed() {
        ActivityController<MeituListActivity> gallery = gallery();
        // Before the recommendation has been viewed, the gallery shows its red point.
        assertEquals(View.VISIBLE, gallery.get().findViewById(R.id.red_point).getVisibility());

        RecommendActivity recommend = openFromGallery(gallery);

        assertEquals("今天给你挑了九张好图", ((TextView) recommend.findViewById(R.id.tips_tv)).getText().toString());
        assertEquals(9, ((RecyclerView) recommend.findViewById(R.id.pics_section)).getAdapter().getItemCount());
        // Opening the recommendation stores the viewed flag in UserSession.
        assertTrue(UserSession.isRecommendViewed());
        // Pausing and resuming the gallery lets it check the flag again, and the red point is then
        // hidden.
        gallery.pause().resume();
        assertEquals(View.GONE, gallery.get().findViewById(R.id.red_point).getVisibility());
    }

    @Test
    public void theDaysLastPictureLeadsOnToMorePictures() {
        RecommendActivity recommend = openFromGallery(gallery());
        RecyclerView pics = recommend.findViewById(R.id.pics_section);
        // Child 8 is the ninth picture, the last one of the day.
        View last = pics.getChildAt(8);
        long time = SystemClock.uptimeMillis();
        pics.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, last.getX() + 5, last.getY() + 5, 0));
        pics.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, last.getX() + 5, last.getY() + 5, 0));
        Intent intent = shadowOf(recommend).getNextStartedActivity();
        MeituDetailActivity detail = Robolectric.buildActivity(MeituDetailActivity.class, intent).setup().get();
        Settle.until(server, () -> ((TextView) detail.findViewById(R.id.tv_action)).length() > 0);
        // The detail screen opens on the tapped picture, the ninth.
        assertEquals("北欧风卫生间009", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());

        // a fling to the left on the last picture
        time = SystemClock.uptimeMillis();
        // x drops from 300 to 20 within 20 ms while y drifts only 40 px, so the move reads as a
        // horizontal fling toward the next picture. On the last picture there is no next picture,
        // so the end page is started instead.
        detail.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 200, 0));
        detail.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 160, 220, 0));
        detail.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 20, 240, 0));
        intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MeituImageEndOutActivity.class.getName(), intent.getComponent().getClassName());
        MeituImageEndOutActivity end = Robolectric.buildActivity(MeituImageEndOutActivity.class, intent).setup().get();
        RecyclerView list = end.findViewById(R.id.recycler_view);
        Settle.until(server, () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0);
        // The end page lists ten pictures, the size of one page.
        assertEquals(10, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        // the pictures start from the first page
        assertEquals("1", ((MeituListEntity.MeituBean) ((BaseQuickAdapter) list.getAdapter()).getData().get(0)).getId());
        RecyclerView labels = end.findViewById(R.id.recycler_view_heard);
        // At least two label heads are shown, and the first one is tapped.
        assertTrue(labels.getAdapter().getItemCount() >= 2);
        TextView label = labels.getChildAt(0).findViewById(R.id.tv_title_heard);
        label.performClick();
        intent = shadowOf(end).getNextStartedActivity();
        assertEquals(MeituListActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<LabelBean> filters = intent.getParcelableArrayListExtra("extra_filters");
        // The head shows the label's name after a #, and the same label is passed on to the
        // gallery in extra_filters.
        assertEquals(label.getText().toString(), "#" + filters.get(0).getLabelName());
    }

    @Test
    public void aLikeIsSentAndTakenBack() {
        UserEntity user = new UserEntity();
        user.setId("800");
        UserSession.saveUser(user);
        RecommendActivity recommend = openFromGallery(gallery());

        recommend.findViewById(R.id.approve_section).performClick();
        // The like is sent asynchronously, so the test waits until some support record for r1
        // exists before checking its user and entity type.
        Settle.until(server, () -> server.server().find("supports", "entity_id", "r1") != null);
        assertNotNull(server.server().find("supports", "userId", "800", "entity_type", "2", "entity_id", "r1"));

        // A second tap on the like section takes the like back and removes the record.
        recommend.findViewById(R.id.approve_section).performClick();
        Settle.until(server, () -> server.server().find("supports", "entity_id", "r1") == null);
        assertNull(server.server().find("supports", "userId", "800", "entity_type", "2", "entity_id", "r1"));
    }

    @Test
    public void aLikeNeedsALogin() {
        RecommendActivity recommend = openFromGallery(gallery());

        recommend.findViewById(R.id.approve_section).performClick();

        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(recommend).getNextStartedActivity().getComponent().getClassName());
        // No record anywhere in supports may contain the id r1, since without a login the like is
        // never sent.
        assertFalse(server.server().list("supports").toString().contains("\"r1\""));
    }
}
