package com.selsavex.zixun.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFollowsActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        UserEntity user = new UserEntity();
        user.setId("900");
        UserSession.saveUser(user);
    }

    private void follow(String accountId) {
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", "900");
        follow.addProperty("attention_id", accountId);
        server.server().add("follows", follow);
    }

    private MyFollowsActivity open() {
        MyFollowsActivity activity = Robolectric.buildActivity(MyFollowsActivity.class,
                MyFollowsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        server.settle();
        return activity;
    }

    @Test
    public void listsTheFollowedAccountsAndReloadsAfterFindingMore() {
        follow("700");
        MyFollowsActivity activity = open();
        View list = activity.findViewById(R.id.recycler_view);

        assertEquals(1, Views.withText(list, "装修小白").size());
        Views.click(activity.findViewById(R.id.more_daren));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DarenCategotyActivity.class.getName(), started.getComponent().getClassName());

        follow("701");
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        server.settle();

        assertEquals(1, Views.withText(list, "老房改造王").size());
        assertEquals(1, Views.withText(list, "装修小白").size());
    }

    @Test
    public void withNoFollowsItOffersToFindAccounts() {
        MyFollowsActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        Views.click(activity.findViewById(R.id.to_attention_btn));
        assertEquals(DarenCategotyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
