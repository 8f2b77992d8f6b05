package com.selsavex.zixun.utils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.selsavex.core.EventBus;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.model.LoginEntity;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.util.UserSession;

/**
 * Keeps the user of a login answer (or of a later reload of the user's details) in the session.
 * A login, that is a user saved while nobody was logged in, is sent as the login broadcast with "exit"
 * false (the web pages reload on it) and posted as a {@link LoginEvent}.
 */
public class UserInfoStore {

    public static void saveLogin(LoginEntity entity) {
        LoginEntity.UserInfo info = entity.getUserInfo();
        if (info == null) {
            return;
        }
        boolean wasLoggedIn = UserSession.isLoggedIn();
        UserEntity user = wasLoggedIn ? UserSession.getUserInfo() : new UserEntity();
        if (!TextUtils.isEmpty(info.getUserId())) {
            user.setId(info.getUserId());
        }
        user.setNike_name(info.getNickName());
        user.setAbsolute_face_image_url(info.getPhotoUrl());
        user.setMobile(info.getMobile());
        user.setIdentity(info.getIdentity());
        UserSession.saveUser(user);
        if (!TextUtils.isEmpty(entity.getSessionId())) {
            UserSession.saveSession(entity.getSessionId());
        }
        if (!wasLoggedIn) {
            Intent intent = new Intent("com.selsavex.zixiu.user_login");
            intent.putExtra("exit", false);
            LocalBroadcastManager.getInstance(MyApp.getAppContext()).sendBroadcast(intent);
            EventBus.getInstance().post(new LoginEvent(true));
        }
    }
}
