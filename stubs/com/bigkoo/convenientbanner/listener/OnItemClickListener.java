// Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo.convenientbanner, not served by any
// registry).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** A banner page was tapped; position is the index of its item in the list given to setPages. */
    void onItemClick(int position);
}
