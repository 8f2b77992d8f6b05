package com.selsavex.zixun.ui.cases;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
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
public class CaseMessageTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signedOut() {
        UserSession.saveUser(null);
    }

    private CaseDetailActivity open() {
        CaseDetailActivity detail = Robolectric.buildActivity(CaseDetailActivity.class,
                CaseDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        server.settle();
        return detail;
    }

    @Test
    public void messagesNeedLogin() {
        CaseDetailActivity detail = open();
        detail.findViewById(R.id.tv_leave_message).performClick();

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginByPhoneActivity.class.getName(), next.getComponent().getClassName());
    }
}
