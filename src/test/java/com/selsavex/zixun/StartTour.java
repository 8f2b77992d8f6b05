/*
 * Drives the app from its launcher entry to the home screen under Robolectric and records each
 * screen for a person to look at; nothing is asserted. ServerRule gives the app a local server.
 * The tour sets the first-run and guide flags, starts the splash, and lets the splash's delay
 * pass. It then starts the activity the splash asked for, selects each bottom tab and waits for
 * its requests before saving a PNG and printing the visible texts.
 */
package com.selsavex.zixun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.zixun.ui.SplashActivity;
import com.selsavex.zixun.ui.StartTest;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.util.PreferenceUtils;
import com.selsavex.zixun.util.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The program's start, not a test of a job: runs the launcher against the server stand-in, follows
 * it to the home screen and through its five tabs, saves a PNG of each screen under
 * target/screenshots/ and prints the texts shown on it.
 * Run: mvn -q test -Dtest=StartTour -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTour {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        PreferenceUtils.put("first_run_done", "1");
        UserSession.setGuideShown(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        save(splash, "1-splash");
        // Advances the main looper's clock by two seconds so the splash's delayed work has run
        // before its started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records started activities, so the intent the splash started is
        // replayed into a HomeActivity built here.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        server.settle();
        TabLayout tabs = StartTest.bottomTabs(home.getWindow().getDecorView());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Selecting a tab may start requests, so each screenshot waits for settle first.
            tabs.getTabAt(i).select();
            server.settle();
            save(home, "2-home-tab" + i);
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the screen qualifier fixes.
        // NATIVE graphics mode makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // The LinkedHashSet keeps texts in tree order and prints a repeated text only once.
        Set<String> texts = new LinkedHashSet<>();
        collect(root, texts);
        System.out.println("== " + out + " (" + activity.getClass().getSimpleName() + "): " + String.join(" | ", texts));
    }

    private static void collect(View view, Set<String> texts) {
        // Hidden views and views wholly outside the window are skipped together with their
        // children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
