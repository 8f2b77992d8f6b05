/*
 * Tests the first-run questionnaire: its steps in the container fragment, the answers sent to the
 * server, and where it goes next. answer taps a picture in the current step's list. After submit
 * or skip, houseInfo reads the last object the server stored in "guest_labels". The next screen
 * comes from createHomeIntent: the skip test expects the ad page while a kept ad has not been
 * marked shown, and the home screen after it has.
 */
package com.selsavex.zixun.ui.userpreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.AdPageActivity;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.util.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UserPreferenceActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private UserPreferenceActivity open() {
        UserPreferenceActivity activity = Robolectric.buildActivity(UserPreferenceActivity.class,
                UserPreferenceActivity.newIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        server.settle();
        return activity;
    }

    /**
     * The labels the stand-in kept from the last questionnaire: a first run has nobody signed in.
     */
    private JsonObject houseInfo() {
        JsonArray sent = server.server().list("guest_labels");
        // An empty list gives an empty object, so has() checks fail until something has been sent.
        return sent.size() == 0 ? new JsonObject() : sent.get(sent.size() - 1).getAsJsonObject();
    }

    /**
     * A tap on the picture of the step's answer at that position.
     */
    private static void answer(UserPreferenceActivity activity, int position) {
        View step = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        RecyclerView list = step.findViewById(R.id.recycler_view);
        // Measuring and laying out the list at 1080 by 3000 creates its rows, so
        // findViewByPosition finds a row for each position used.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        View row = list.getLayoutManager().findViewByPosition(position);
        // Rows use one of two layouts, so the picture is image_view or, failing that, row_image.
        View picture = row.findViewById(R.id.image_view) != null ? row.findViewById(R.id.image_view) : row.findViewById(R.id.row_image);
        picture.performClick();
        // Runs the step change that the tap queued, before the next answer is given.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextScreen(UserPreferenceActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void answersAreSentAndTheHomeScreenFollows() {
        UserPreferenceActivity activity = open();
        // The answers 0, 2, 0 and 3 give the stage, the house type and two styles in turn. The two
        // style picks are sent as ["现代","中式"].
        answer(activity, 0);
        answer(activity, 2);
        answer(activity, 0);
        answer(activity, 3);
        activity.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.submit_btn).performClick();
        server.until(() -> houseInfo().has("decoration_style_list"));
        assertEquals("准备装修", houseInfo().get("decoration_stage").getAsString());
        assertEquals("三居", houseInfo().get("house_type").getAsString());
        assertEquals("[\"现代\",\"中式\"]", houseInfo().get("decoration_style_list").toString());
        assertEquals(HomeActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decoratingAsksForTheDetailedStage() {
        UserPreferenceActivity activity = open();
        // Here the second answer is taken on a detailed stage step, so the stage that is sent is
        // that step's row 1, "水电".
        answer(activity, 1);
        answer(activity, 1);
        answer(activity, 4);
        answer(activity, 5);
        activity.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.submit_btn).performClick();
        server.until(() -> houseInfo().has("house_type"));
        assertEquals("水电", houseInfo().get("decoration_stage").getAsString());
        assertEquals("别墅", houseInfo().get("house_type").getAsString());
    }

    @Test
    public void skipSendsWhatWasAnsweredAndTheAdFollowsOnce() {
        // The expected address and id come from the server's own start_ad entry.
        JsonObject ad = server.server().data().getAsJsonObject("start_ad");
        // the ad of this start was kept from the server's answer at an earlier start
        UserPreferenceActivity.createHomeIntent(RuntimeEnvironment.getApplication());
        server.settle();
        UserPreferenceActivity activity = open();
        answer(activity, 2);
        // The right text view is the skip action. It still sends the one answer given and opens
        // the ad page with the ad's address.
        activity.getRightTextView().performClick();
        server.until(() -> houseInfo().has("decoration_stage"));
        assertEquals("已入住", houseInfo().get("decoration_stage").getAsString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ad.get("address").getAsString(), next.getStringExtra("extra_address"));
        // Once the ad is marked shown, createHomeIntent leads straight to the home screen.
        UserSession.setAdShown(ad.get("id").getAsString());
        assertEquals(HomeActivity.class.getName(),
                UserPreferenceActivity.createHomeIntent(RuntimeEnvironment.getApplication()).getComponent().getClassName());
    }

    @Test
    public void backReturnsToTheStepBeforeAndLeavesFromTheFirst() {
        UserPreferenceActivity activity = open();
        answer(activity, 0);
        // The first answer replaces the stage step with the house type step.
        assertEquals(HouseTypeFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StageFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        assertFalse(activity.isFinishing());
        // Pressing back on the first step finishes the screen without sending anything.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(houseInfo().has("decoration_stage"));
    }

    @Test
    public void refusedLocationPermissionLeadsToTheSettingsPage() {
        UserPreferenceActivity activity = open();
        // Request code 1 matches the "permission_helper1" fragment's tag. Denying fine location
        // shows a dialog whose positive button opens the app's settings page.
        activity.getSupportFragmentManager().findFragmentByTag("permission_helper1").onRequestPermissionsResult(1,
                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
