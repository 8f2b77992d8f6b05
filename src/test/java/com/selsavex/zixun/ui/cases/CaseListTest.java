package com.selsavex.zixun.ui.cases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.video.VideoDetailTest;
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
public class CaseListTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signedOut() {
        UserSession.saveUser(null);
    }

    private static void logIn() {
        UserEntity user = new UserEntity();
        user.setId("900");
        user.setNike_name("小张");
        UserSession.saveUser(user);
    }

    private CaseListActivity open() {
        CaseListActivity activity = Robolectric.buildActivity(CaseListActivity.class,
                CaseListActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        server.settle();
        VideoDetailTest.layout(activity);
        return activity;
    }

    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aLabelFiltersTheCases() {
        CaseListActivity activity = open();
        View list = activity.findViewById(R.id.recycler_view);
        assertTrue(VideoDetailTest.shows(list, "案例1：现代两居"));
        assertTrue(VideoDetailTest.shows(list, "案例2：北欧三居"));

        // the first category's tab, then its label 北欧
        findText(activity.findViewById(R.id.select_bar), "全部").performClick();
        findText(activity.findViewById(R.id.labels), "北欧").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        server.settle();
        VideoDetailTest.layout(activity);

        assertTrue(VideoDetailTest.shows(list, "案例2：北欧三居"));
        assertFalse(VideoDetailTest.shows(list, "案例1：现代两居"));
    }

    @Test
    public void aCaseOpensAndTakesAMessage() {
        logIn();
        CaseListActivity list = open();
        RecyclerView cases = (RecyclerView) list.findViewById(R.id.recycler_view);
        cases.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), next.getComponent().getClassName());

        CaseDetailActivity detail = Robolectric.buildActivity(CaseDetailActivity.class, next).setup().get();
        server.settle();
        detail.findViewById(R.id.tv_leave_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        server.settle();
        detail.findViewById(R.id.editText).performClick();
        ((EditText) detail.findViewById(R.id.customer_view1)).setText("想了解一下预算");
        detail.findViewById(R.id.button_3).performClick();
        server.settle();

        assertNotNull(server.server().find("caseReviews", "target_id", "301", "content", "想了解一下预算"));
        VideoDetailTest.layout(detail);
        assertTrue(VideoDetailTest.shows(detail.findViewById(R.id.rl_list), "想了解一下预算"));
    }

    @Test
    public void messagesNeedLogin() {
        CaseDetailActivity detail = Robolectric.buildActivity(CaseDetailActivity.class,
                CaseDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        server.settle();
        detail.findViewById(R.id.tv_leave_message).performClick();

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginByPhoneActivity.class.getName(), next.getComponent().getClassName());
    }
}
