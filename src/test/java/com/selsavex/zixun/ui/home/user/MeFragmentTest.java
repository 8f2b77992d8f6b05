/*
 * Tests the "me" tab. `open` adds MeFragment to LabActivity's `base_content` and waits for its
 * first requests through PhoneChangeTest. Logged-in tests first call `PhoneChangeTest.logInAs`
 * with server user "1" or "2", whose records in "me_users" and "me_messages" drive the texts
 * checked. `tap` clicks a view, runs the main thread and returns the next started intent. Two
 * tests instead build the real HomeActivity and select its tab at index 4 through the first
 * TabLayout in the window. The avatar tests call the fragment's `onActivityResult` directly, write
 * a small JPEG where it expects the picture, then wait for the upload and read the stored photo
 * URL.
 */
package com.selsavex.zixun.ui.home.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.zxing.client.android.CaptureActivity;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.activity.UserActivity;
import com.selsavex.zixun.activity.WebActivity;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.lab.LabActivity;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.AccountManagerActivity;
import com.selsavex.zixun.ui.home.MyFollowsActivity;
import com.selsavex.zixun.ui.home.MyWalletActivity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.mine.MyCollectionActivity;
import com.selsavex.zixun.ui.post.MyForumActivity;
import com.selsavex.zixun.ui.qjaccount.InfoUserActivity;
import com.selsavex.zixun.ui.user.MessageActivity;
import com.selsavex.zixun.ui.user.PhoneChangeTest;
import com.selsavex.zixun.ui.user.event.CouponClaimEvent;
import com.selsavex.zixun.ui.userpreference.ImproveHouseInfoActivity;
import com.selsavex.zixun.ui.wenda.MyWendaActivity;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.BottomPopupDialog;
import com.qjzx.o2o.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen's last tab; here it is put on a plain screen as the home screen's pager does.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * A fresh server per test holds the user records that tests change and read back.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Both are set only by `open`; `text` and `tap` fail if it has not run.
     */
    private LabActivity host;
    private MeFragment tab;

    private void open() {
        host = Robolectric.buildActivity(LabActivity.class).setup().get();
        tab = new MeFragment();
        // `commitNow` attaches the fragment at once, so its view exists when `open` returns.
        host.getSupportFragmentManager().beginTransaction().add(R.id.base_content, tab).commitNow();
        // Waits through PhoneChangeTest for the tab's loading to be answered, counting from zero
        // handled requests.
        PhoneChangeTest.answered(server, 0);
    }

    private String text(int id) {
        // The view must be a TextView; any other type fails the cast.
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        tab.getView().findViewById(id).performClick();
        // Running the main thread first lets a start posted by the click happen.
        // `getNextStartedActivity` takes the intent off the queue, so each call sees a new start,
        // or null when the tap started nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    private static TabLayout tabLayout(View view) {
        // Depth-first, so the first TabLayout in child order is returned, or null when none lies
        // under the view.
        if (view instanceof TabLayout) {
            return (TabLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TabLayout found = tabLayout(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View mePage(HomeActivity home) {
        // Selects the tab at index 4, the fifth, and runs the main thread so its page is created
        // before the fragments are searched.
        tabLayout(home.getWindow().getDecorView()).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof MeFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no me tab");
    }

    @Test
    public void isTheHomeScreensLastTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The home screen's requests are settled before a tab is selected.
        server.settle();
        tabLayout(home.getWindow().getDecorView()).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();

        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof MeFragment) {
                // The tab found there shows the same logged-out label that
                // `aLoggedOutUserIsAskedToLogIn` checks on the stand-alone tab.
                assertEquals("登录示例应用", ((TextView) page.getView().findViewById(R.id.tv_name)).getText().toString());
                return;
            }
        }
        throw new AssertionError("no me tab");
    }

    @Test
    public void aLoggedOutUserIsAskedToLogIn() {
        // Saving null clears the session, so the tab starts logged out.
        UserSession.saveUser(null);
        open();

        assertEquals("登录示例应用", text(R.id.tv_name));
        // The reservation card is hidden without a user.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.fl_zxjd).getVisibility());
        int[] rows = {R.id.tv_name, R.id.img_head, R.id.ly_message, R.id.ly_go_userinfo, R.id.house_info_view,
                R.id.v_click_collect, R.id.v_click_attention, R.id.v_click_wenda, R.id.v_click_forum,
                R.id.v_click_commend, R.id.layout_item_wallet, R.id.layout_item_reservation};
        // Every row in the array must lead to the phone login screen while logged out.
        for (int row : rows) {
            assertEquals(LoginByPhoneActivity.class.getName(), tap(row).getComponent().getClassName());
        }
        // The edit button starts nothing at all when logged out, so `tap` returns null.
        assertNull(tap(R.id.tv_edit));
    }

    @Test
    public void eachRowOpensItsScreenOrPage() {
        // Logs in as server user "1" so each row opens its own screen instead of the login.
        PhoneChangeTest.logInAs(server, "1");
        open();
        int[] screens = {R.id.ly_set, R.id.ly_message, R.id.ly_go_userinfo, R.id.tv_edit, R.id.house_info_view,
                R.id.v_click_collect, R.id.v_click_attention, R.id.v_click_wenda, R.id.v_click_forum};
        Class<?>[] opened = {UserActivity.class, MessageActivity.class, InfoUserActivity.class, AccountManagerActivity.class,
                ImproveHouseInfoActivity.class, MyCollectionActivity.class, MyFollowsActivity.class, MyWendaActivity.class,
                MyForumActivity.class};
        // The two arrays are paired by index: each view id must open the class at the same
        // position, and the loop follows the length of `screens`.
        for (int i = 0; i < screens.length; i++) {
            assertEquals(opened[i].getName(), tap(screens[i]).getComponent().getClassName());
        }
        int[] pages = {R.id.v_click_commend, R.id.layout_item_card, R.id.layout_item_order, R.id.layout_item_reservation,
                R.id.layout_join_us, R.id.layout_about_qeeka, R.id.layout_feedback, R.id.layout_protection};
        String[] urls = {"http://m.homedecor.example/member/evaluate/list", "http://m.homedecor.example/member/my_cardcoupons/",
                "http://m.homedecor.example/member/myorder/", "http://m.homedecor.example/member/yuyue/",
                "http://news.m.homedecor.example/zx/page/zhaoshang", "http://h5.m.homedecor.example/user/about/",
                "http://news.m.homedecor.example/page/tousu.html", "http://news.m.homedecor.example/zx/weixin/guarantee"};
        // Each web row opens WebActivity with its page in `web_url`; `pages` and `urls` are paired
        // by index in the same way.
        for (int i = 0; i < pages.length; i++) {
            Intent page = tap(pages[i]);
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("web_url"));
        }
    }

    @Test
    public void showsTheUsersCountsReservationAndWallet() {
        PhoneChangeTest.logInAs(server, "1");
        open();

        // Every value comes from server user "1": the name, the counts, the coupon text and the
        // reservation title.
        assertEquals("装修小白", text(R.id.tv_name));
        assertEquals("12", text(R.id.tv_collect_count));
        assertEquals("5", text(R.id.tv_wenda_count));
        assertEquals("2张可用", text(R.id.tv_card_desc));
        assertEquals("安排装修公司", text(R.id.tv_title));
        Intent wallet = tap(R.id.layout_item_wallet);
        assertEquals(MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet row passes the three balances as the extras `yuer`, `zxyuer` and `jcyuer`,
        // the values MyWalletTest gives to the wallet screen.
        assertEquals("128.50", wallet.getStringExtra("yuer"));
        assertEquals("5000.00", wallet.getStringExtra("zxyuer"));
        assertEquals("300.00", wallet.getStringExtra("jcyuer"));
        Intent reservation = tap(R.id.fl_zxjd);
        // The reservation card opens its detail page with the reservation's id, 7, in the URL.
        assertEquals("http://news.m.homedecor.example/newzx/apply_detail?apply_id=7", reservation.getStringExtra("web_url"));
    }

    @Test
    public void aReservationWithNoCompanyYetShowsTheVisitAndAddress() {
        // Server user "2" has a reservation with no company yet, so the card shows the visit
        // address, the remark and the call button.
        PhoneChangeTest.logInAs(server, "2");
        open();

        assertEquals("装修需求已确认", text(R.id.tv_subtitle));
        assertEquals("装修地址：浦东新区世纪大道1号", text(R.id.tv_address));
        assertEquals("备注：周末上门", text(R.id.tv_remark));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tv_call_client_service).getVisibility());
    }

    @Test
    public void aLoginElsewhereAndAClaimedCouponRefreshTheHeader() {
        // Starting logged out, the login is made on the server and then announced with a
        // LoginEvent, and the header reloads as user "1".
        UserSession.saveUser(null);
        open();
        PhoneChangeTest.logInAs(server, "1");
        EventBus.getInstance().post(new LoginEvent(true));
        server.settle();
        assertEquals("装修小白", text(R.id.tv_name));

        // Renaming the stored user and then posting CouponClaimEvent shows the header reloading
        // from the server again.
        server.server().byId("me_users", "1").addProperty("nickName", "小白装修中");
        EventBus.getInstance().post(new CouponClaimEvent());
        server.settle();
        assertEquals("小白装修中", text(R.id.tv_name));
    }

    @Test
    public void theUnreadBadgeFollowsTheHomeScreensCount() {
        PhoneChangeTest.logInAs(server, "1");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        server.settle();
        // The badge is found once and then read again after each resume, so it is the same view
        // both times.
        TextView badge = mePage(home.get()).findViewById(R.id.tv_unread_count);
        // Back on the home screen, e.g. from the tab's messages, the count is read again.
        home.pause().resume();
        // After the resume is settled, user "1" has 5 unread messages.
        server.settle();
        assertEquals("5", badge.getText().toString());

        // Every message of user "1" is marked read on the server; after the next resume the count
        // is zero and the badge is hidden.
        for (JsonElement message : server.server().filter("me_messages", "user_id", "1")) {
            message.getAsJsonObject().addProperty("hasRead", true);
        }
        home.pause().resume();
        server.settle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAvatarChosenFromTheAlbumIsUploaded() throws IOException {
        PhoneChangeTest.logInAs(server, "1");
        // With the storage permission already granted, the middle button of the bottom dialog goes
        // straight to the album picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        open();
        tab.getView().findViewById(R.id.img_head).performClick();
        ((BottomPopupDialog) ShadowDialog.getLatestDialog()).getCenter().performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The album result with request code 1003 makes the tab start a crop, and the crop is
        // given `cropOutputUri` to write to.
        tab.onActivityResult(1003, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        assertEquals("com.android.camera.action.CROP", shadowOf(host).getNextStartedActivity().getAction());
        // The crop never runs in the test, so a 20 by 20 JPEG is written to the crop's output path
        // for the tab to upload.
        try (FileOutputStream out = new FileOutputStream(new File(tab.cropOutputUri.getPath()))) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The handled count is taken before the crop result, so the wait counts only the requests
        // that follow it.
        int before = server.server().handled();
        tab.onActivityResult(1004, Activity.RESULT_OK, new Intent());
        // The second wait starts from the count reached after the first, so a request set off by
        // the first answer is awaited too.
        PhoneChangeTest.answered(server, before);
        PhoneChangeTest.answered(server, server.server().handled());

        // The stored user's photo URL is read back from the server and must carry the upload's
        // address prefix.
        String photo = server.server().byId("me_users", "1").get("photoUrl").getAsString();
        assertTrue(photo, photo.startsWith("http://img.example/forum/"));
    }

    @Test
    public void aRefusedAlbumPermissionLeadsToTheAppsSettings() {
        PhoneChangeTest.logInAs(server, "1");
        open();
        // A settings activity with a matching filter, the default category and the package scheme
        // is registered so the app-details intent resolves.
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.AppDetails");
        IntentFilter filter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(settings, filter);
        tab.getView().findViewById(R.id.img_head).performClick();
        ((BottomPopupDialog) ShadowDialog.getLatestDialog()).getCenter().performClick();
        // Without the permission, the album button asks for it, which shows as a
        // request-permissions intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(host).getNextStartedActivity().getAction());
        // Answering request code 3 with a denial makes the tab ask the user to go to settings.
        tab.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户您好，我们需要使用存储权限\n请点击前往设置页面", shadowOf(ask).getMessage().toString());
        // The dialog's positive button starts the app-details settings screen.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAvatarTakenWithTheCameraIsUploaded() throws IOException {
        PhoneChangeTest.logInAs(server, "1");
        // Camera and write permissions are granted so the top button starts the camera at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        tab.getView().findViewById(R.id.img_head).performClick();
        ((BottomPopupDialog) ShadowDialog.getLatestDialog()).getTop().performClick();
        Intent camera = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is given a content URI from the app's file provider to write its picture to.
        assertEquals("com.qjzx.o2o.fileprovider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());

        // The picture is written to `cameraFile`, the file behind that URI. The camera result,
        // code 1002, uploads it with no crop step.
        try (FileOutputStream out = new FileOutputStream(tab.cameraFile)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        int before = server.server().handled();
        tab.onActivityResult(1002, Activity.RESULT_OK, new Intent());
        PhoneChangeTest.answered(server, before);
        PhoneChangeTest.answered(server, server.server().handled());

        String photo = server.server().byId("me_users", "1").get("photoUrl").getAsString();
        assertTrue(photo, photo.startsWith("http://img.example/forum/"));
    }

    @Test
    public void theScanOpensTheScannedPage() {
        // The scan works without a user; with the camera permissions granted it opens the capture
        // screen.
        UserSession.saveUser(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        assertEquals(CaptureActivity.class.getName(), tap(R.id.ly_qsearch).getComponent().getClassName());

        // A scan result with code 1005 carries its text in `EXTRA_TEXT`, and the scanned URL opens
        // in WebActivity.
        tab.onActivityResult(1005, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_TEXT, "http://news.m.homedecor.example/qr"));
        assertEquals(WebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
