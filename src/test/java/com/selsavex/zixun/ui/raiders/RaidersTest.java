/*
 * Opens the stage guide screen signed out and checks that its tab bar and list show the stage and
 * its guides. It then checks that a list row, the video image and the note area each start a
 * screen. The text and layout checks reuse VideoDetailTest's helpers. The server is settled, the
 * looper idled and the server settled again before the layout pass, so the list is filled when it
 * is searched.
 */
package com.selsavex.zixun.ui.raiders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.post.PostDetailActivity;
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

@RunWith(RobolectricTestRunner.class)
public class RaidersTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Runs before each test and saves a null user through UserSession.
     */
    @Before
    public void signedOut() {
        UserSession.saveUser(null);
    }

    @Test
    public void aStageShowsItsHeaderAndGuidesAndARowOpensItsPage() {
        RaidersStageActivity activity = Robolectric.buildActivity(RaidersStageActivity.class,
                RaidersStageActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        server.settle();
        shadowOf(Looper.getMainLooper()).idle();
        server.settle();
        VideoDetailTest.layout(activity);

        assertTrue(VideoDetailTest.shows(activity.findViewById(R.id.tab_layout), "装修准备"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertTrue(VideoDetailTest.shows(list, "我家装修前做的准备"));
        assertTrue(VideoDetailTest.shows(list, "攻略文章1"));

        // Tapping row 1 of the laid-out list starts some screen. Only the fact that one was
        // started is checked.
        list.getChildAt(1).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.iv_video).performClick();
        // The video image passes video id 101, and the note area opens the post detail screen.
        assertEquals("101", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_id"));
        activity.findViewById(R.id.layout_note).performClick();
        assertEquals(PostDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
