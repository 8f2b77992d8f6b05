/*
 * Tests the video recorder and the writer that a finished recording opens, against the
 * ServerRule's fake server. User 900 is saved before each test and cleared after it, and the
 * recorder is opened for community "1". record() taps the record button, moves the system clock
 * forward by the given milliseconds and taps again, so a recording lasts exactly that long without
 * any real waiting. A recording long enough starts WritePostVideoActivity from the recorder, and
 * the tests then build that writer from the started intent.
 */
package com.selsavex.zixun.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecordVideoTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void logOut() {
        // Saving null clears the session, so the logged-in user does not carry over into later
        // tests.
        UserSession.saveUser(null);
    }

    private VideoActivity recorder;

    @Before
    public void openRecorderInACommunity() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
        recorder = Robolectric.buildActivity(VideoActivity.class,
                VideoActivity.createIntent(RuntimeEnvironment.getApplication(), "1", "装修日记", 2)).setup().get();
    }

    private void record(long millis) {
        recorder.findViewById(R.id.btn_record).performClick();
        // ShadowSystemClock.advanceBy moves SystemClock forward without real time passing, which
        // gives the recorder its measured length.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        recorder.findViewById(R.id.btn_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRecordingGoesToThePostWriterWhoseUploadFails() {
        // 4000 ms is over the three-second minimum, so the recorder hands over to the writer and
        // finishes itself.
        record(4000);
        Intent write = shadowOf(recorder).getNextStartedActivity();
        assertEquals(WritePostVideoActivity.class.getName(), write.getComponent().getClassName());
        assertTrue(recorder.isFinishing());

        WritePostVideoActivity writer = Robolectric.buildActivity(WritePostVideoActivity.class, write).setup().get();
        ((EditText) writer.findViewById(R.id.edit_title)).setText("我家的新厨房");
        writer.findViewById(R.id.base_toolbar_right_text).performClick();
        // The sign arrives, then the upload answers on the main thread.
        server.until(() -> ShadowToast.getTextOfLatestToast() != null);

        // In this environment the video upload fails, the toast reports it, and no post is stored.
        assertEquals("视频上传失败", ShadowToast.getTextOfLatestToast());
        assertNull(server.server().find("forumPosts", "title", "我家的新厨房"));
    }

    @Test
    public void aRecordingUnderThreeSecondsIsRefused() {
        // 1000 ms is under three seconds, so the recorder refuses with a toast and starts nothing.
        record(1000);
        assertEquals("视频时长不能少于3秒", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recorder).getNextStartedActivity());
    }

    @Test
    public void aVideoPostNeedsATitle() {
        record(4000);
        WritePostVideoActivity writer = Robolectric.buildActivity(WritePostVideoActivity.class, shadowOf(recorder).getNextStartedActivity()).setup().get();
        writer.findViewById(R.id.base_toolbar_right_text).performClick();
        // settle() lets any request finish, so the absence of a post by 900 is meaningful.
        server.settle();

        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertNull(server.server().find("forumPosts", "userId", "900"));
    }
}
