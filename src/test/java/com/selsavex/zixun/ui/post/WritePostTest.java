/*
 * Tests writing and publishing a forum post from NewWritePosterActivity, against the ServerRule's
 * fake server. User 900 is saved in UserSession before each test and cleared after it. Most tests
 * build the writer from one of its createIntent overloads, fill the title or content, and tap the
 * toolbar's right text to publish. They then read forumPosts or forumDrafts on the server, or the
 * latest toast when the writer refuses. Further cases cover a picked picture, the draft offered on
 * leaving, the home screen's publish button and an unreachable server.
 */
package com.selsavex.zixun.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.dialog.PublishForumDialog;
import com.selsavex.zixun.ui.home.HomeActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WritePostTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void logOut() {
        // Saving null clears the session, so no user carries over into later tests.
        UserSession.saveUser(null);
    }

    @Before
    public void logIn() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
    }

    private NewWritePosterActivity open(Intent intent) {
        // setup() runs the writer through create, start and resume, ready for its views to be
        // filled.
        return Robolectric.buildActivity(NewWritePosterActivity.class, intent).setup().get();
    }

    @Test
    public void publishesAPostInTheCommunityItWasOpenedFrom() {
        // The writer is opened from community "2" titled 晒家, and the stored post carries
        // communityId "2" and the session's userId "900".
        NewWritePosterActivity activity = open(NewWritePosterActivity.createIntent(RuntimeEnvironment.getApplication(), "2", "晒家", 2));
        ((EditText) activity.findViewById(R.id.edit_title)).setText("我家的阳台");
        ((EditText) activity.findViewById(R.id.edit_content)).setText("种了很多花");
        activity.findViewById(R.id.base_toolbar_right_text).performClick();
        server.until(() -> server.server().find("forumPosts", "title", "我家的阳台") != null);

        JsonObject post = server.server().find("forumPosts", "title", "我家的阳台");
        assertEquals("2", post.get("communityId").getAsString());
        assertEquals("900", post.get("userId").getAsString());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful publish shows 发布成功 and finishes the writer.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPictureIsUploadedAndGoesWithThePost() throws Exception {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        // Registering a gallery for ACTION_GET_CONTENT of images makes the writer's picker intent
        // resolve in Robolectric's package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "balcony.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 20 by 20 PNG in the cache directory is returned as the picked picture, so
            // decoding and upload have a file to read.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        NewWritePosterActivity activity = open(NewWritePosterActivity.createIntent(RuntimeEnvironment.getApplication(), 1));
        activity.findViewById(R.id.add_image).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker's result is delivered as RESULT_OK with the file's Uri as its data.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        RecyclerView images = (RecyclerView) activity.findViewById(R.id.image_list);
        // The image list's one item shows the picture was accepted before publishing.
        server.until(() -> images.getAdapter().getItemCount() == 1);

        ((EditText) activity.findViewById(R.id.edit_title)).setText("阳台一角");
        activity.findViewById(R.id.base_toolbar_right_text).performClick();
        server.until(() -> server.server().find("forumPosts", "title", "阳台一角") != null);
        String url = server.server().find("forumPosts", "title", "阳台一角").getAsJsonArray("imageList").get(0).getAsString();
        // The stored imageList holds the uploaded picture's URL on the image host, not the local
        // file path.
        assertTrue(url.startsWith("http://img.example/forum/"));
    }

    @Test
    public void leavingKeepsWhatIsWrittenAsADraft() {
        NewWritePosterActivity activity = open(NewWritePosterActivity.createIntent(RuntimeEnvironment.getApplication(), "", 5));
        ((EditText) activity.findViewById(R.id.edit_title)).setText("没写完的卫生间");
        // Pressing back with text written asks whether to keep it, and the positive button saves
        // it.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.until(() -> server.server().find("forumDrafts", "title", "没写完的卫生间") != null);

        // The draft is stored in forumDrafts under user 900, and the writer finishes.
        assertEquals("900", server.server().find("forumDrafts", "title", "没写完的卫生间").get("userId").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPostNeedsATitle() {
        NewWritePosterActivity activity = open(NewWritePosterActivity.createIntent(RuntimeEnvironment.getApplication(), 1));
        ((EditText) activity.findViewById(R.id.edit_content)).setText("没有标题");
        activity.findViewById(R.id.base_toolbar_right_text).performClick();
        // settle() lets any request finish, so the missing post proves the writer refused it.
        server.settle();

        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.server().find("forumPosts", "content", "没有标题"));
    }

    @Test
    public void theHomePostButtonOpensTheWriter() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The home screen's centre tab opens PublishForumDialog, found under its simple class
        // name.
        home.findViewById(R.id.iv_tab_center).performClick();
        server.until(() -> home.getSupportFragmentManager().findFragmentByTag(PublishForumDialog.class.getSimpleName()) != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((PublishForumDialog) home.getSupportFragmentManager().findFragmentByTag(PublishForumDialog.class.getSimpleName()))
                .getDialog().findViewById(R.id.iv_post).performClick();

        Intent write = null;
        // The loop drains every activity the home screen started and keeps the last intent for the
        // writer.
        for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
            write = NewWritePosterActivity.class.getName().equals(next.getComponent().getClassName()) ? next : write;
        }
        // The writer opened from home carries extra_from 1.
        assertEquals(1, write.getIntExtra("extra_from", 0));
    }

    @Test
    public void aPostNeedsTextOrAPicture() {
        NewWritePosterActivity activity = open(NewWritePosterActivity.createIntent(RuntimeEnvironment.getApplication(), 1));
        ((EditText) activity.findViewById(R.id.edit_title)).setText("只有标题");
        activity.findViewById(R.id.base_toolbar_right_text).performClick();
        server.settle();

        // A title with neither text nor a picture is refused with post_content_empty, and nothing
        // is stored.
        assertEquals(activity.getString(R.string.post_content_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.server().find("forumPosts", "title", "只有标题"));
    }

    @Test
    public void anUnreachableServerKeepsTheWriterOpen() {
        NewWritePosterActivity activity = open(NewWritePosterActivity.createIntent(RuntimeEnvironment.getApplication(), 1));
        ((EditText) activity.findViewById(R.id.edit_title)).setText("断网了");
        ((EditText) activity.findViewById(R.id.edit_content)).setText("发不出去");
        // Stopping the server makes the publish request fail.
        server.server().stop();
        activity.findViewById(R.id.base_toolbar_right_text).performClick();
        server.until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // The writer shows 网络异常 and stays open, keeping what was written.
        assertTrue(!activity.isFinishing());
    }
}
