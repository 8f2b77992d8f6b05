package com.selsavex.zixun.ui.cases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.zixun.ServerRule;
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
    public void aCaseOpensItsDetail() {
        CaseListActivity list = open();
        RecyclerView cases = (RecyclerView) list.findViewById(R.id.recycler_view);
        cases.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("extra_id"));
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
