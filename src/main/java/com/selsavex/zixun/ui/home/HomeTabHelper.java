package com.selsavex.zixun.ui.home;

/**
 * What a tab page does when its tab is tapped again: it shows itself afresh, as when selected.
 */
public class HomeTabHelper {

    public static void handleTab(HomeTabPage page) {
        page.onTabSelected();
    }
}
