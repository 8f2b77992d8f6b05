/*
 * Declares what the preference presenter reads from its view: the label entity to save and the map
 * for the red-packet request.
 */
package com.selsavex.zixun.ui.userpreference.presenter;

import com.selsavex.zixun.model.user.UserLabelEntity;
import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

public class UserPreferenceContract {

    public interface UserPreferenceView extends BaseView {

        UserLabelEntity getUserLabel();

        HashMap getPreferenceMap();
    }
}
