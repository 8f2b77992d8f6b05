package com.selsavex.zixun.ui.qjaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.wenda.QaViews;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user's account page, as the other areas open it with the user's id.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoUserTest {

    @Rule
    public ServerRule server = new ServerRule();

    private View open(String userId) {
        int before = server.server().handled();
        InfoUserActivity activity = Robolectric.buildActivity(InfoUserActivity.class,
                InfoUserActivity.createIntent(RuntimeEnvironment.getApplication(), userId)).setup().get();
        QaViews.settle(server, before);
        return activity.getWindow().getDecorView();
    }

    @Test
    public void showsTheUser() {
        View page = open("302");
        assertNotNull(QaViews.text(page, "设计师小周"));
        assertNotNull(QaViews.text(page, "室内设计师，擅长小户型"));
        assertNotNull(QaViews.text(page, "0 粉丝"));
    }

    @Test
    public void showsAForumUserToo() {
        assertNotNull(QaViews.text(open("701"), "老房改造王"));
    }

    @Test
    public void anUnknownUserLeavesTheHeaderEmpty() {
        View page = open("999");
        assertEquals("", ((android.widget.TextView) page.findViewById(com.qjzx.o2o.R.id.nick_name)).getText().toString());
    }
}
