/*
 * Runs the identity check screen for logged-in user 1 under Robolectric against the ServerRule's
 * server. The container shows either the edit form or the result fragment, chosen from the
 * task_account record that account() reads from the server. Tests therefore seed that record
 * before opening the screen and read it back after submitting. The form test goes through the
 * image pick, then the crop screen, then submit. The other tests cover the form's checks, a passed
 * check, and a rejected check reopened with its earlier values.
 */
package com.selsavex.zixun.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.task.fragment.AuthenticResultFragment;
import com.selsavex.zixun.ui.task.fragment.AuthenticationEditFragment;
import com.selsavex.zixun.ui.user.PhoneChangeTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // Before each test, logs in as user 1 through PhoneChangeTest's helper, so me_users record
        // 1 is the account the screen reads.
        PhoneChangeTest.logInAs(server, "1");
    }

    private JsonObject account() {
        // This is the server's own object. Properties added here show up in what the screen loads,
        // and a submit's changes show up here.
        return server.server().byId("me_users", "1").getAsJsonObject("task_account");
    }

    private AuthenticationActivity open() {
        // visible() attaches the window so the fragments' views are shown. The until call waits
        // for the first fragment to be placed in the container.
        AuthenticationActivity activity = Robolectric.buildActivity(AuthenticationActivity.class,
                AuthenticationActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        server.until(() -> page(activity) != null);
        return activity;
    }

    private static Fragment page(AuthenticationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * Native graphics make Bitmap.compress write real JPEG bytes into the photo file.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void formIsSentWithTheCroppedPhoto() throws Exception {
        AuthenticationActivity activity = open();
        Fragment form = page(activity);
        assertTrue(form instanceof AuthenticationEditFragment);
        ((EditText) form.getView().findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) form.getView().findViewById(R.id.et_id_card)).setText("11010519491231002X");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
        // A 20×20 JPEG written to the cache dir is the photo returned by the pick step.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The photo tap asks for ACTION_PICK. Returning the file's uri leads straight to the crop
        // screen, with the same absolute path as extra_image_path.
        form.getView().findViewById(R.id.iv_photo).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(IdentityCardPhotoCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), crop.getStringExtra("extra_image_path"));
        // The crop result hands back the path under clip_path. Submit then sends the form, and the
        // container switches to the result fragment.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("clip_path", photo.getAbsolutePath()));
        form.getView().findViewById(R.id.tv_submit).performClick();
        server.until(() -> page(activity) instanceof AuthenticResultFragment);
        // After the submit, verifyStatus is 0, and the name and an uploaded .jpg url are stored.
        assertEquals(0, account().get("verifyStatus").getAsInt());
        assertEquals("张三", account().get("realName").getAsString());
        assertTrue(account().get("idCardPhotoUrl").getAsString().endsWith(".jpg"));
        assertEquals("提交成功，请等待管理员审核！", text(page(activity), R.id.text_view1));
    }

    @Test
    public void incompleteFormIsNotSent() {
        AuthenticationActivity activity = open();
        Fragment form = page(activity);
        // Checks run in order: name, then id number format, then photo, each with its own toast.
        // "12345" fails the format check, while the 18-digit number passes it and reaches the
        // photo check.
        form.getView().findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.getView().findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) form.getView().findViewById(R.id.et_id_card)).setText("12345");
        form.getView().findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.getView().findViewById(R.id.et_id_card)).setText("110105194912310021");
        form.getView().findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        server.settle();
        // verifyStatus is still -1, so no failed submit reached the server.
        assertEquals(-1, account().get("verifyStatus").getAsInt());
    }

    @Test
    public void passedCheckShowsItsResult() {
        // With verifyStatus 1, the screen opens straight on the success result.
        account().addProperty("verifyStatus", 1);
        AuthenticationActivity activity = open();
        assertEquals("恭喜，您的身份信息验证成功", text(page(activity), R.id.text_view1));
    }

    @Test
    public void rejectedCheckReopensTheFilledForm() {
        // With verifyStatus 2 and a stored name, id number and photo url, the screen opens on the
        // rejection result.
        account().addProperty("verifyStatus", 2);
        account().addProperty("realName", "李四");
        account().addProperty("idCard", "110105194912310021");
        account().addProperty("idCardPhotoUrl", "http://img.example/forum/card.jpg");
        AuthenticationActivity activity = open();
        assertEquals("抱歉，你的信息未通过审核", text(page(activity), R.id.text_view1));
        // bottom_btn swaps in the form, filled from the record. Submitting it without picking a
        // new photo still reaches the server and sets verifyStatus to 0.
        page(activity).getView().findViewById(R.id.bottom_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = page(activity);
        assertTrue(form instanceof AuthenticationEditFragment);
        assertEquals("李四", text(form, R.id.et_real_name));
        form.getView().findViewById(R.id.tv_submit).performClick();
        server.until(() -> account().get("verifyStatus").getAsInt() == 0);
        // After this resubmit, text_view2 is visible on the result page.
        assertEquals(View.VISIBLE, page(activity).getView().findViewById(R.id.text_view2).getVisibility());
    }
}
