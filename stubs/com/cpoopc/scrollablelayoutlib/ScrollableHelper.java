// Stand-in for ScrollableLayout's ScrollableHelper (com.cpoopc.scrollablelayoutlib, not served by any
// registry): knows the scrolling view of the page now shown under a ScrollableLayout's header.
package com.cpoopc.scrollablelayoutlib;

import android.view.View;

public class ScrollableHelper {

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        currentContainer = container;
    }

    /** Whether the current page's scrolling view shows its top (or there is none). */
    boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    public interface ScrollableContainer {

        View getScrollableView();
    }
}
