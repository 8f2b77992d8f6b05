/*
 * Tests the companies tab by hosting SecondTabFragment in TabHostActivity. Each test first pauses
 * frames, resets the location through HomeActivityTest and waits for a known company to show, so
 * every test starts from the loaded two-company list. `companies` and `first` settle the server
 * and then read the list adapter's data. `pick` opens one of the header's panels and taps an item
 * in `filterView`. The tests cover the grid, banner and row links, narrowing by area and filter,
 * sorting by distance with and without a location fix, an empty result, and a change of city.
 */
package com.selsavex.zixun.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.event.CityChangeEvent;
import com.selsavex.zixun.model.city.CityInfo;
import com.selsavex.zixun.util.CityStorage;
import com.selsavex.zixun.model.home.zx.CompanyEntity;
import com.qjzx.o2o.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Tab 1: the decoration companies of the chosen city, with their filters.
 */
@RunWith(RobolectricTestRunner.class)
public class ZxFragmentTest {

    /**
     * A fresh server per test, so filters and city changes start from the same data each time.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by `open` before each test; `page` is the activity's content root, so the header panels
     * and the list are all searched under it.
     */
    private TabHostActivity host;
    private View page;

    @Before
    public void open() throws Exception {
        // Paused frames keep the banner's endless turning from stopping the main thread from ever
        // running out of work.
        ShadowChoreographer.setPaused(true);
        HomeActivityTest.resetLocation();
        host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        TabHostActivity.show(host, new SecondTabFragment());
        page = host.findViewById(android.R.id.content);
        // Waits up to five seconds for a known company row to show, the sign that the first list
        // and its banner have loaded.
        Views.awaitText(server, page, "东方匠心设计");
    }

    private int companies() {
        // Settling first makes the count reflect the latest answered request. The adapter's data
        // is counted, so rows not yet laid out still count.
        Views.settle(server);
        return ((BaseQuickAdapter) ((RecyclerView) page.findViewById(R.id.company_list)).getAdapter()).getData().size();
    }

    private void pick(int tab, String item) {
        // Clicks the header tab and settles so its panel shows before the item in `filterView` is
        // looked up.
        Views.click(page.findViewById(tab));
        Views.settle(server);
        // Tapped with touch events rather than a click, because the panel's list watches touches
        // for item taps.
        Views.tap(Views.text(page.findViewById(R.id.filterView), item));
    }

    @Test
    public void listsTheCitysCompaniesUnderItsBannerAndGridWhichOpenTheirPages() {
        // The Shanghai data starts with two companies.
        assertEquals(2, companies());
        View grid = page.findViewById(R.id.kk_view);
        // Each grid item opens WebActivity with its page in `web_url`; this item leads to the
        // city's company board page.
        Views.tap(Views.text(grid, "装修公司榜"));
        assertEquals("https://h5.m.home-portal.example/zx/shop/board/shanghai/",
                shadowOf(host).getNextStartedActivity().getStringExtra("web_url"));

        ViewGroup banner = page.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Clicks the first picture inside the banner's ViewPager; the banner's first entry opens
        // its activity page.
        Views.click(firstPage(banner));
        assertEquals("http://m.home-portal.example/zx/act/1", shadowOf(host).getNextStartedActivity().getStringExtra("web_url"));

        // Tapping a company row opens its shop page with the shop id in the URL.
        Views.tap(Views.text(page.findViewById(R.id.company_list), "东方匠心设计"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("http://m.home-portal.example/zx/shop/9002/", next.getStringExtra("web_url"));
    }

    /** The banner's first picture. */
    private static View firstPage(ViewGroup group) {
        // Depth-first over the children: the first ViewPager met returns its child at index 0. A
        // subtree that holds a pager is searched a second time to return that result. The method
        // gives null when no pager lies under the group.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return ((ViewPager) child).getChildAt(0);
            }
            if (child instanceof ViewGroup && firstPage((ViewGroup) child) != null) {
                return firstPage((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void theAreaAndFilterPanelsNarrowTheListAndResetWidensIt() {
        // Choosing an area leaves one company, and the area tab's label changes to the chosen
        // area.
        pick(R.id.areaTv, "徐汇");
        assertEquals(1, companies());
        assertEquals("徐汇", ((android.widget.TextView) page.findViewById(R.id.areaTv)).getText().toString());

        // The area is set back to the whole city first, so only the filter panel narrows the next
        // list.
        pick(R.id.areaTv, "全城");
        pick(R.id.filterTv, "全包");
        // Filter choices apply only after the accept button is clicked.
        Views.click(page.findViewById(R.id.filter_accept));
        assertEquals(1, companies());
        // The company's name may be shown with or without a trailing space, so the two counts are
        // summed and must be exactly one.
        assertEquals(1, Views.withText(page, "沪上美家装饰 ").size() + Views.withText(page, "沪上美家装饰").size());

        Views.click(page.findViewById(R.id.filterTv));
        // Reset clears the panel's choices, and accepting then brings back both companies.
        Views.click(page.findViewById(R.id.btn_reset));
        Views.click(page.findViewById(R.id.filter_accept));
        assertEquals(2, companies());
    }

    @Test
    public void sortingByDistanceWithoutAFixOffersARefreshThatPutsTheNearestFirst() throws Exception {
        // Before sorting, the first company is the one whose stored name ends with a space.
        assertEquals("沪上美家装饰 ", first());
        pick(R.id.sortTv, "距离优先");
        // With no location fix, sorting by distance shows a message that the location could not be
        // got and leaves the order unchanged.
        assertEquals(1, Views.withText(page, "获取位置信息失败").size());
        assertEquals("沪上美家装饰 ", first());

        // Granting the permission and setting a location before the refresh lets the tab get a
        // fix, so the nearest company moves to the front and the shown address updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivityTest.locateAt(31.19, 121.43);
        Views.click(page.findViewById(R.id.tv_loc_refresh));
        assertEquals("东方匠心设计", first());
        assertEquals(1, Views.withText(page, "我在：上海市徐汇区").size());
    }

    private String first() {
        Views.settle(server);
        RecyclerView list = page.findViewById(R.id.company_list);
        // Reads the first adapter item's `list.shopName`; an empty list would fail here with an
        // index error.
        return ((CompanyEntity) ((BaseQuickAdapter) list.getAdapter()).getData().get(0)).list.shopName;
    }

    @Test
    public void filtersNoCompanyMatchesShowTheEmptyPageWhichClearsThem() {
        // This area with this filter matches no company, so the empty page shows; `awaitText`
        // waits for its message.
        pick(R.id.areaTv, "浦东");
        pick(R.id.filterTv, "半包");
        Views.click(page.findViewById(R.id.filter_accept));
        assertEquals(1, Views.awaitText(server, page, "没有符合条件的公司").size());

        // Clearing filters from the empty page brings back both companies without reopening the
        // panels.
        Views.click(page.findViewById(R.id.tv_clean_filter));
        assertEquals(2, companies());
    }

    @Test
    public void aNewCityReloadsTheListAndItsAreas() {
        CityInfo city = new CityInfo();
        city.setCityName("北京");
        city.setPinyin("beijing");
        // The city is both saved to CityStorage and announced on the bus before the tab reloads.
        CityStorage.save(city);
        EventBus.getInstance().post(new CityChangeEvent(city));

        // The new city's one company shows; its name and the city name in the header confirm the
        // reload.
        assertEquals(1, Views.awaitText(server, page, "京城宜居装修").size());
        assertEquals(1, companies());
        assertEquals(1, Views.withText(page, "北京").size());
        // The area panel now holds the new city's areas, and choosing one of them still leaves its
        // one company.
        pick(R.id.areaTv, "朝阳");
        assertEquals(1, companies());
    }
}
