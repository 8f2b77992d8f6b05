package com.selsavex.zixun.ui.home;

/**
 * A page of the home screen's bottom tabs, told when its tab is selected, left, and tapped again.
 */
public interface HomeTabPage {

    void onTabSelected();

    void onTabUnselected();

    void onTabReselected();
}
