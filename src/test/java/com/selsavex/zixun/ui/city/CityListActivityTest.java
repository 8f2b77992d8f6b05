/*
 * Checks the city picker. Tapping a hot city, or a result of a pinyin search, saves the city code
 * and name in UserSession, posts a CityChangeEvent on the EventBus and finishes the screen. A list
 * that cannot load shows the empty layout instead. open() builds the activity and lets the server
 * rule settle so the city list is loaded before a test acts.
 */
package com.selsavex.zixun.ui.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selsavex.core.EventBus;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.event.CityChangeEvent;
import com.selsavex.zixun.ui.home.Views;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.sortlistview.ClearEditText;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private CityListActivity open() {
        CityListActivity activity = Robolectric.buildActivity(CityListActivity.class,
                CityListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        server.settle();
        return activity;
    }

    @Test
    public void pickingAHotCityMakesItTheCurrentCity() {
        List<Object> events = new ArrayList<>();
        EventBus.getInstance().toObservable().subscribe(events::add);
        CityListActivity activity = open();

        // The hot city is found by its text anywhere inside the recycler view and clicked
        // directly.
        Views.click(Views.text(activity.findViewById(R.id.recycle_view), "北京"));

        assertEquals("beijing", UserSession.getCityCode());
        assertEquals("北京", UserSession.getCityName());
        // The last collected event must be a CityChangeEvent whose pinyin equals the saved city
        // code.
        assertEquals("beijing", ((CityChangeEvent) events.get(events.size() - 1)).getCityInfo().getPinyin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFindsACityByPinyin() {
        CityListActivity activity = open();

        Views.click(activity.findViewById(R.id.search_view));
        ((ClearEditText) activity.findViewById(R.id.search_keyword)).setText("hang");
        // Settling after typing lets the search for "hang" finish before its result row is looked
        // up.
        server.settle();
        // The click goes to the parent of the "杭州" text, the result row.
        Views.click((View) Views.text(activity.findViewById(R.id.search_result), "杭州").getParent());

        assertEquals("hangzhou", UserSession.getCityCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aListThatCannotLoadOffersARetry() {
        // Stopping the rule's server before the screen opens makes the list request fail, which is
        // what brings up the empty layout.
        server.server().stop();
        CityListActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
    }
}
