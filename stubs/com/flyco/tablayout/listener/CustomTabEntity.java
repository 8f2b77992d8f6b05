// Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout, not served by any registry in a
// support-library build). CommonTabLayout shows one tab per entity.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    /** Drawable resource shown above the title while the tab is selected; 0 for none. */
    int getTabSelectedIcon();

    /** Drawable resource shown above the title while the tab is not selected; 0 for none. */
    int getTabUnselectedIcon();
}
