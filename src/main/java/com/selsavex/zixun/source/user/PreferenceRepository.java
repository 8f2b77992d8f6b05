package com.selsavex.zixun.source.user;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.user.BaseRedPacketEntity;
import com.selsavex.zixun.model.user.UserLabelEntity;
import com.selsavex.zixun.model.user.UserPreferenceInfoEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * The user's decoration labels and house information.
 */
public class PreferenceRepository extends RemoteDataSource {

    public Flowable<BaseEntity> saveUserLabel(UserLabelEntity label) {
        return getApi().submitUserLabel(label);
    }

    public Flowable<UserPreferenceInfoEntity> getUserPreferenceInfo() {
        return getApi().getHouseInfo();
    }

    /**
     * Saves the house information; the answer tells whether the red packet is the user's.
     */
    public Flowable<BaseRedPacketEntity> getRedPacket(HashMap params) {
        return getApi().updateHouseInfo(params);
    }
}
