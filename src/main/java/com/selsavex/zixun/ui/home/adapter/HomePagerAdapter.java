/*
 * Supplies the home screen's bottom-tab pages to a view pager. getItem creates the page for a
 * position, and TITLES and ICONS give its label and icon. instantiateItem records each page the
 * pager attaches, so getFragment can find it later. The array length sets the page count, so
 * TITLES, ICONS and the switch in getItem must stay in step.
 */
package com.selsavex.zixun.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.home.HomeFragment;
import com.selsavex.zixun.ui.home.SecondTabFragment;
import com.selsavex.zixun.ui.home.ThirdTabFragment;
import com.selsavex.zixun.ui.home.community.CommunityFragment;
import com.selsavex.zixun.ui.home.user.MeFragment;
import com.qjzx.o2o.R;

/**
 * The five pages of the home screen's bottom tabs: home feed, decoration companies, community,
 * building materials and me.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private static final int[] TITLES = {R.string.home, R.string.tab_decoration, R.string.tab_community,
            R.string.tab_materials, R.string.tab_mine};
    private static final int[] ICONS = {R.drawable.tab_home_icon, R.drawable.tab_decoration_icon,
            R.drawable.tab_community_icon, R.drawable.tab_materials_icon, R.drawable.tab_mine_icon};

    private final HomeActivity activity;
    /**
     * Keyed by position and filled only by instantiateItem, so it also holds pages the
     * FragmentManager restored without calling getItem.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public HomePagerAdapter(HomeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return new SecondTabFragment();
            case 2:
                return new CommunityFragment();
            case 3:
                return new ThirdTabFragment();
            // Position 4, and any position the switch doesn't list, gives the me page.
            default:
                return new MeFragment();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super reuses the page the FragmentManager already holds for this position and calls
        // getItem only when there is none, so the stored fragment is the one shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must lie between 0 and 4; anything else throws on the array lookup.
        return activity.getString(TITLES[position]);
    }

    public int getIconRes(int position) {
        // Same range as TITLES: 0 to 4.
        return ICONS[position];
    }

    /**
     * The page at that position, or null before the pager has made it.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
