// Stand-in for NewbieGuide's HighLight (com.app.hubert.guide, not served by any registry).
package com.app.hubert.guide.model;

public interface HighLight {

    /** How a highlighted view is cut out of the dimmed screen. */
    enum Shape {
        /** A circle around the view's centre, wide enough for the view. */
        CIRCLE
    }
}
