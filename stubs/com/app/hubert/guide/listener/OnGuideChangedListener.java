// Stand-in for NewbieGuide's OnGuideChangedListener (com.app.hubert.guide, not served by any registry).
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {

    /** The guide's first page is on screen. */
    void onShowed(Controller controller);

    /** The guide's last page was dismissed and the guide is gone. */
    void onRemoved(Controller controller);
}
