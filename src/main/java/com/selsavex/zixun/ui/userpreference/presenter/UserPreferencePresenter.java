/*
 * Sends preference requests to a PreferenceRepository through BasePresenter's request, taking
 * inputs from the view where needed. loadUserPreference saves the view's label and keeps both
 * outcomes inside the presenter. The fetch methods pass the caller's callback straight through, so
 * results go to the caller.
 */
package com.selsavex.zixun.ui.userpreference.presenter;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.user.BaseRedPacketEntity;
import com.selsavex.zixun.model.user.UserPreferenceInfoEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.user.PreferenceRepository;
import com.selsavex.zixun.ui.base.BasePresenter;

public class UserPreferencePresenter extends BasePresenter<PreferenceRepository, UserPreferenceContract.UserPreferenceView> {

    public UserPreferencePresenter(UserPreferenceContract.UserPreferenceView view) {
        super(view);
    }

    /**
     * Sends the view's label through saveUserLabel; success and failure go to the local handlers
     * below, which do nothing with them, so no result reaches the caller.
     */
    public void loadUserPreference() {
        request(source.saveUserLabel(view.getUserLabel()), new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity data) {
                handleEntity(data);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleError(error);
            }

            public void handleError(Error e) {

            }

            public void handleEntity(BaseEntity baseEntity) {

            }
        });
    }

    public void fetchPreferenceInfo(RemoteDataSource.RemoteResultCallback<UserPreferenceInfoEntity, Error> callback) {
        request(source.getUserPreferenceInfo(), callback);
    }

    public void fetchRedPacket(RemoteDataSource.RemoteResultCallback<BaseRedPacketEntity, Error> callback) {
        // The map is read from the view at call time, so it reflects whatever the view holds when
        // this runs.
        request(source.getRedPacket(view.getPreferenceMap()), callback);
    }
}
