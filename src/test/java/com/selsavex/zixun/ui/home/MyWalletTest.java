/*
 * Builds the wallet screen straight from its intent with three balance strings and checks that
 * each lands in its own text view. It then checks that the more-info link starts WebActivity and
 * that the header's left button finishes the screen.
 */
package com.selsavex.zixun.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selsavex.zixun.activity.WebActivity;
import com.qjzx.o2o.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "me" tab's wallet row opens the wallet with the three balances it has shown.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    @Test
    public void showsTheBalancesAndLeadsToTheLoanPage() {
        // The three strings are given in the order `tv_all_count`, `tv_zxdk_count`,
        // `tv_jcdk_count` show them; MeFragmentTest expects the same three values in the wallet
        // intent.
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class,
                MyWalletActivity.newIntent(RuntimeEnvironment.getApplication(), "128.50", "5000.00", "300.00")).setup().get();

        assertEquals("128.50", ((TextView) activity.findViewById(R.id.tv_all_count)).getText().toString());
        assertEquals("5000.00", ((TextView) activity.findViewById(R.id.tv_zxdk_count)).getText().toString());
        assertEquals("300.00", ((TextView) activity.findViewById(R.id.tv_jcdk_count)).getText().toString());

        activity.findViewById(R.id.tv_get_more_info).performClick();
        // Runs whatever the click posted to the main thread before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(R.id.ibtn_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing is checked with `isFinishing`, since the screen is not yet destroyed at this
        // point.
        assertTrue(activity.isFinishing());
    }
}
