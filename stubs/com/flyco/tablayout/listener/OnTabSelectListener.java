// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout, not served by any registry in a
// support-library build).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** A tab other than the current one was tapped. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
