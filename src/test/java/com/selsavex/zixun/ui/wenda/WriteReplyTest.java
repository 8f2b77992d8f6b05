/*
 * Checks the answer editor against the ServerRule test server. It is opened with a JSON parameter
 * string that names question 2 and its title. A Before step marks the boot page as seen so that
 * the tests reach the editor itself, and theFirstTimeShowsTheBootPage turns that flag back on.
 * Posted answers are looked up in the server's answers store by question id and user. The tests
 * cover text and picture answers, empty and signed-out sending, a video whose cloud upload fails,
 * and an intent with no question at all.
 */
package com.selsavex.zixun.ui.wenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.post.VideoFileEntity;
import com.selsavex.zixun.ui.ImagePickActivity;
import com.selsavex.zixun.ui.home.BootPageActivity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.post.video.VideoPlayActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing an answer, opened from a question's page with the question's id and title.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteReplyTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void bootPageSeen() {
        UserSession.setFirstLaunch(false);
    }

    private WriteReplyActivity open() {
        // The parameters are a JSON object holding question_id and quesTitle, and the editor shows
        // the title in its header.
        String params = "{\"question_id\":\"2\",\"quesTitle\":\"小户型客厅怎么设计显得大？\"}";
        return Robolectric.buildActivity(WriteReplyActivity.class,
                WriteReplyActivity.newIntent(RuntimeEnvironment.getApplication(), params)).setup().get();
    }

    @Test
    public void postsTheAnswer() {
        QaViews.logIn("301");
        WriteReplyActivity activity = open();
        assertEquals("小户型客厅怎么设计显得大？", ((TextView) activity.findViewById(R.id.text_view)).getText().toString());
        ((EditText) activity.findViewById(R.id.edit_text)).setText("  多用收纳柜  ");
        // The counter counts the text as typed, spaces included: two spaces, five characters and
        // two spaces make 9 of the 1000 allowed.
        assertEquals("9/1000", ((TextView) activity.findViewById(R.id.text_view1)).getText().toString());
        QaViews.clickAndSettle(server, activity.findViewById(R.id.btn_submit));

        JsonObject answer = server.server().find("answers", "questionId", "2", "userId", "301");
        // The stored answer has the surrounding spaces trimmed away.
        assertEquals("多用收纳柜", answer.get("content").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyAnswerCannotBeSent() {
        QaViews.logIn("301");
        WriteReplyActivity activity = open();
        ((EditText) activity.findViewById(R.id.edit_text)).setText("   ");
        // Text made only of spaces leaves the submit button disabled.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void sendingLoggedOutOpensTheLogin() {
        QaViews.logOut();
        WriteReplyActivity activity = open();
        ((EditText) activity.findViewById(R.id.edit_text)).setText("多用收纳柜");
        QaViews.click(activity.findViewById(R.id.btn_submit));
        // Settling after the tap gives any request time to reach the server. That way the empty
        // lookup below shows that nothing was posted.
        server.settle();

        assertEquals(LoginByPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.server().find("answers", "questionId", "2", "content", "多用收纳柜"));
    }

    @Test
    public void theFirstTimeShowsTheBootPage() {
        UserSession.setFirstLaunch(true);
        WriteReplyActivity activity = open();
        assertEquals(BootPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Showing the boot page clears the first-launch flag.
        assertFalse(UserSession.isFirstLaunch());
    }

    /**
     * Native graphics mode makes Bitmap encoding real, so the 20 by 20 PNG written below keeps its
     * true width.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesComeFromTheAlbumAndAreUploadedWithTheAnswer() throws Exception {
        QaViews.logIn("301");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WriteReplyActivity activity = open();
        QaViews.click(activity.findViewById(R.id.image_view));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePickActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is opened with a limit of 3 pictures.
        assertEquals(3, pick.getIntExtra("extra_max_count", 0));

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sofa.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // The picker's answer is a urlList of absolute file paths.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("urlList", picked));
        QaViews.clickAndSettle(server, activity.findViewById(R.id.btn_submit));
        // clickAndSettle waits only for the first request to reach the server. This second settle
        // lets the later requests answer too.
        server.settle();

        JsonObject image = server.server().find("answers", "questionId", "2", "userId", "301")
                .getAsJsonArray("imageList").get(0).getAsJsonObject();
        assertTrue(image.get("url").getAsString().startsWith("http://img.example/forum/"));
        // The uploaded image keeps the pixel width it was written with, 20.
        assertEquals(20, image.get("width").getAsInt());
    }

    @Test
    public void aVideoAnswerStopsWhenTheCloudUploadFails() {
        QaViews.logIn("301");
        WriteReplyActivity activity = open();
        VideoFileEntity video = new VideoFileEntity();
        video.setVideoUrl("/sdcard/answer.mp4");
        // The preview page is opened with from set to 1. Its right-hand button hands the video on
        // to WriteReplyActivity.
        Intent preview = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("video", video).putExtra("from", 1);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, preview).setup().get();
        QaViews.click(player.findViewById(R.id.right_text));
        assertEquals(WriteReplyActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        server.settle();
        // Once the video has arrived, submit is enabled even though no text was typed.
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());

        QaViews.clickAndSettle(server, activity.findViewById(R.id.btn_submit));
        // The failed upload's error code, -1, shows in a toast, and no answer is stored.
        assertEquals("视频上传失败,错误码：-1", ShadowToast.getTextOfLatestToast());
        assertNull(server.server().find("answers", "questionId", "2", "userId", "301"));
    }

    @Test
    public void withoutAQuestionTheEditorCloses() {
        WriteReplyActivity activity = Robolectric.buildActivity(WriteReplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WriteReplyActivity.class)).setup().get();
        // With no parameters, the editor finishes during setup.
        assertTrue(activity.isFinishing());
        assertNotNull(activity);
    }
}
