/*
 * Checks that the medal list renders held medals at full opacity and the rest dimmed, for
 * whichever user is logged in. User 1 sees three medals, the first held at alpha 1 and the second
 * dimmed at 0.3, while for user 2 the first is dimmed too.
 */
package com.selsavex.zixun.ui.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.user.PhoneChangeTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MedalActivityTest {

    @Rule
    public ServerRule server = new ServerRule();


    @Test
    public void medalsShowTheUsersHeldOnesInFullColour() {
        PhoneChangeTest.logInAs(server, "1");
        MedalActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        server.until(() -> list.getAdapter().getItemCount() == 3);
        // Laying out the list is what creates row views; the wait only guarantees the adapter
        // holds three items.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(3, list.getChildCount());
        assertEquals("签到达人", ((TextView) list.getChildAt(0).findViewById(R.id.row_name)).getText().toString());
        assertEquals(1F, list.getChildAt(0).findViewById(R.id.row_image).getAlpha(), 0.01);
        assertEquals(0.3F, list.getChildAt(1).findViewById(R.id.row_image).getAlpha(), 0.01);

        // Another user holds none of them.
        PhoneChangeTest.logInAs(server, "2");
        // A fresh screen is opened after switching users, since the first one already holds user
        // 1's loaded list.
        RecyclerView other = open().findViewById(R.id.recycler_view);
        server.until(() -> other.getAdapter().getItemCount() == 3);
        other.measure(0, 0);
        other.layout(0, 0, 480, 2000);
        assertEquals(0.3F, other.getChildAt(0).findViewById(R.id.row_image).getAlpha(), 0.01);
    }

    /**
     * Builds and sets up a new medal screen on each call, so it loads for whoever is logged in at
     * that moment.
     */
    private static MedalActivity open() {
        return Robolectric.buildActivity(MedalActivity.class, MedalActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }
}
