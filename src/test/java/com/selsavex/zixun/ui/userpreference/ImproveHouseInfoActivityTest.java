/*
 * Tests the house info form. It covers loading saved values into its seven section rows and
 * filling the form through label choosers, number wheels, text fields and the address picker. It
 * also covers saving the form with a sync dialog. Every test logs in user 1 through
 * PhoneChangeTest.logInAs and reads or seeds that user's house_info object on the server, so what
 * a test writes before open() is what the screen loads. Saving starts with right_btn and is
 * observed through the "update_dialog" fragment, EventBus events and the server record.
 */
package com.selsavex.zixun.ui.userpreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qjzx.o2o.R;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.event.HouseInfoUpdateEvent;
import com.selsavex.zixun.event.refresh.RefreshEvent;
import com.selsavex.zixun.ui.dialog.AddressSelectDialog;
import com.selsavex.zixun.ui.user.PhoneChangeTest;
import com.selsavex.zixun.util.UserSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class ImproveHouseInfoActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        PhoneChangeTest.logInAs(server, "1");
    }

    /**
     * visible() attaches the window so clicks and popups work. settle lets the server answer the
     * requests the screen started on creation.
     */
    private ImproveHouseInfoActivity open() {
        ImproveHouseInfoActivity activity = Robolectric.buildActivity(ImproveHouseInfoActivity.class,
                ImproveHouseInfoActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        server.settle();
        return activity;
    }

    /**
     * Every section reuses one row layout, so a row view is looked up inside its section rather
     * than from the activity root.
     */
    private static TextView row(Activity activity, int section, int id) {
        return (TextView) activity.findViewById(section).findViewById(id);
    }

    private JsonObject houseInfo() {
        // Returns the live object in the server's store. Properties added here before open() are
        // what the screen loads, and assertions after saving read what was sent.
        return server.server().byId("me_users", "1").getAsJsonObject("house_info");
    }

    @Test
    public void savedHouseInfoFillsTheRows() {
        houseInfo().addProperty("decoration_stage", "水电");
        JsonArray styles = new JsonArray();
        styles.add("现代");
        styles.add("简约");
        houseInfo().add("decoration_style_list", styles);
        houseInfo().addProperty("house_type", "二居");
        houseInfo().addProperty("building_name", "阳光小区");
        houseInfo().addProperty("area", "90");
        houseInfo().addProperty("district", "上海 上海 浦东新区");
        houseInfo().addProperty("decorate_type", "半包");
        ImproveHouseInfoActivity activity = open();
        // Waits until the stage row has text, which shows the loaded record has reached the
        // screen.
        server.until(() -> row(activity, R.id.section1, R.id.row_des).length() > 0);
        assertEquals("水电", row(activity, R.id.section1, R.id.row_des).getText().toString());
        // The stored style list of two entries is shown joined by a single space.
        assertEquals("现代 简约", row(activity, R.id.section2, R.id.row_des).getText().toString());
        assertEquals("二居", row(activity, R.id.section3, R.id.row_des).getText().toString());
        assertEquals("阳光小区", row(activity, R.id.section5, R.id.row_edit).getText().toString());
        assertEquals("90", row(activity, R.id.section6, R.id.row_edit).getText().toString());
        assertEquals("上海 上海 浦东新区", row(activity, R.id.section4, R.id.row_des).getText().toString());
        assertEquals("半包", row(activity, R.id.section7, R.id.row_des).getText().toString());
        // The row's name label comes from the screen itself, not from the record.
        assertEquals("装修阶段", row(activity, R.id.section1, R.id.row_name).getText().toString());
    }

    @Test
    public void formIsSavedAndTheRedPacketGiven() {
        ImproveHouseInfoActivity activity = open();
        // stage from the label chooser
        activity.findViewById(R.id.section1).performClick();
        // The stage row opens the chooser for a result with extra_label 0. The chooser's "label"
        // extra in the result becomes the row's value.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, chooser.intent.getIntExtra("extra_label", -1));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("label", "泥木"));
        shadowOf(Looper.getMainLooper()).idle();
        // house type from the wheel
        activity.findViewById(R.id.section3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) picker.getContentView().findViewById(R.id.number_picker)).setValue(2);
        picker.getContentView().findViewById(R.id.tv_confirm).performClick();
        // styles from the label chooser, decoration type from its wheel
        activity.findViewById(R.id.section2).performClick();
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The style row uses the same chooser with extra_label 1. Its space-joined result "现代 简约"
        // is sent as a list of two styles.
        assertEquals(1, chooser.intent.getIntExtra("extra_label", -1));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("label", "现代 简约"));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.section7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) picker.getContentView().findViewById(R.id.number_picker)).setValue(2);
        picker.getContentView().findViewById(R.id.tv_confirm).performClick();
        ((EditText) row(activity, R.id.section5, R.id.row_edit)).setText("阳光小区");
        ((EditText) row(activity, R.id.section6, R.id.row_edit)).setText("120");
        // Runs queued tasks so the typed texts are in place before saving.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.right_btn).performClick();
        // The save has gone through once the "update_dialog" fragment has been added.
        server.until(() -> activity.getSupportFragmentManager().findFragmentByTag("update_dialog") != null);
        assertEquals("泥木", houseInfo().get("decoration_stage").getAsString());
        assertEquals("三居", houseInfo().get("house_type").getAsString());
        assertEquals("[\"现代\",\"简约\"]", houseInfo().get("decoration_style_list").toString());
        assertEquals("清包", houseInfo().get("decorate_type").getAsString());
        assertEquals("阳光小区", houseInfo().get("building_name").getAsString());
        assertEquals("120", houseInfo().get("area").getAsString());
        // Saving a filled form sets the user's red_packet_status to 1 on the server and hides the
        // 4999 icon. It also records both the received packet and the updated house info in
        // UserSession.
        assertEquals(1, server.server().byId("me_users", "1").get("red_packet_status").getAsInt());
        assertEquals(View.GONE, activity.findViewById(R.id.icon_4999).getVisibility());
        assertTrue(UserSession.isRedPacketReceived());
        assertTrue(UserSession.isHouseInfoUpdated());
    }

    @Test
    public void syncDialogClosesAndTellsTheAppOnce() {
        List<Object> events = new ArrayList<>();
        // The subscription is made before open(), so every event posted during the whole save is
        // collected.
        Disposable subscription = EventBus.getInstance().toObservable().subscribe(events::add);
        ImproveHouseInfoActivity activity = open();
        activity.findViewById(R.id.right_btn).performClick();
        // the loading dots end at once here, and the dialog closes itself
        server.until(() -> !events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Disposing stops collecting before the counts are taken, so later events cannot change
        // them.
        subscription.dispose();
        int updates = 0;
        int refreshes = 0;
        // Counts HouseInfoUpdateEvent and RefreshEvent instances that ask for a refresh. Each must
        // appear exactly once across the save and the dialog closing.
        for (Object event : events) {
            updates += event instanceof HouseInfoUpdateEvent ? 1 : 0;
            refreshes += event instanceof RefreshEvent && ((RefreshEvent) event).isNeedRefresh() ? 1 : 0;
        }
        assertEquals(1, updates);
        assertEquals(1, refreshes);
        // an empty style row sends no style
        assertEquals(0, houseInfo().getAsJsonArray("decoration_style_list").size());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("update_dialog"));
    }

    @Test
    public void syncDialogEndingInTheBackgroundClosesOnReturn() throws InterruptedException {
        // the loading dots move only as the clock is moved on, so they still run when the user leaves
        ShadowChoreographer.setPaused(true);
        List<Object> events = new ArrayList<>();
        Disposable subscription = EventBus.getInstance().toObservable().subscribe(events::add);
        ActivityController<ImproveHouseInfoActivity> screen = Robolectric.buildActivity(ImproveHouseInfoActivity.class,
                ImproveHouseInfoActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible();
        ImproveHouseInfoActivity activity = screen.get();
        activity.findViewById(R.id.right_btn).performClick();
        // Polls for up to 5000 ms of wall time until the save has added the dialog. Each round
        // moves the looper clock by 50 ms.
        long end = System.currentTimeMillis() + 5000;
        while (activity.getSupportFragmentManager().findFragmentByTag("update_dialog") == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // the user leaves the app, and the dots (6.5 s) end in the background
        screen.pause().stop().saveInstanceState(new Bundle());
        // 140 rounds of 50 ms move the clock 7 s, past the dots' 6.5 s. The dialog must still be
        // there while the screen is stopped.
        for (int i = 0; i < 140; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("update_dialog"));

        // Back in the foreground, the dialog that ended in the background is closed. The update
        // event must still be counted only once.
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        subscription.dispose();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("update_dialog"));
        int updates = 0;
        for (Object event : events) {
            updates += event instanceof HouseInfoUpdateEvent ? 1 : 0;
        }
        assertEquals(1, updates);
    }

    @Test
    public void districtRowOpensTheAddressPickerAndItsChoiceIsSaved() {
        // With the storage permission already granted, a tap on the district row opens the
        // "address_select" picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ImproveHouseInfoActivity activity = open();
        activity.findViewById(R.id.section4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("address_select"));
        // the picker hands its choice to the screen through AddressSelectListener
        ((AddressSelectDialog.AddressSelectListener) activity).onAddressSelected("上海 上海 浦东新区");
        assertEquals("上海 上海 浦东新区", row(activity, R.id.section4, R.id.row_des).getText().toString());
        activity.findViewById(R.id.right_btn).performClick();
        // Waits until the saved record holds the district chosen in the picker.
        server.until(() -> houseInfo().has("district"));
        assertEquals("上海 上海 浦东新区", houseInfo().get("district").getAsString());
    }

    @Test
    public void refusedStoragePermissionLeadsToTheSettingsPage() {
        // No permission is granted here, so the district row asks for it before anything else.
        ImproveHouseInfoActivity activity = open();
        activity.findViewById(R.id.section4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // the user refused and asked not to be asked again
        activity.getSupportFragmentManager().findFragmentByTag("permission_helper8").onRequestPermissionsResult(8,
                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("address_select"));
        // The dialog's positive button sends the user to this app's details page in the system
        // settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
