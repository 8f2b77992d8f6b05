package com.selsavex.zixun.source.user;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.LoginEntity;
import com.selsavex.zixun.model.user.MeDataEntity;
import com.selsavex.zixun.model.user.MeReservationListEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * The signed-in user's data for the "me" tab: counts and balances, reservations, profile and
 * avatar.
 */
public class UserRepository extends RemoteDataSource {

    public Flowable<MeReservationListEntity> getReservationList() {
        return getApi().getUserReservations();
    }

    public Flowable<MeDataEntity> getMeData() {
        return getApi().getUserData();
    }

    /**
     * Makes the uploaded picture at the URL the user's avatar.
     */
    public Flowable<BaseEntity> loadEntity(String imageUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("face_image_url", imageUrl);
        return getApi().updateFaceImage(params);
    }

    public Flowable<LoginEntity> getLoginInfo() {
        return getApi().getUserDetail();
    }
}
