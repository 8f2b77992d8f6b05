/*
 * Drives the withdrawal screen's FAQ entry through to the question list against the fake server. A
 * click on the withdraw screen's FAQ row starts the question screen, which is then built from that
 * captured intent. The test checks the three loaded rows, then checks that the screen's link
 * starts the post detail screen.
 */
package com.selsavex.zixun.ui.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.post.PostDetailActivity;
import com.selsavex.zixun.ui.withdraw.WithdrawActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The withdrawal questions, opened from the cash centre.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawOutQuestionActivityTest {

    @Rule
    public ServerRule server = new ServerRule();


    @Test
    public void questionsShowAndTheLinkOpensItsPost() {
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                WithdrawActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        withdraw.findViewById(R.id.ly_faq).performClick();
        // The question screen is created from the very intent the withdraw screen started, so it
        // receives whatever extras that screen put in it.
        DrawOutQuestionActivity activity = Robolectric.buildActivity(DrawOutQuestionActivity.class,
                shadowOf(withdraw).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        server.until(() -> list.getAdapter().getItemCount() == 3);
        // Measuring and laying out a 480 by 2000 area makes the list attach its rows, so
        // getChildAt finds the first two; without it the list has no children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("提现多久到账？", ((TextView) list.getChildAt(0).findViewById(R.id.tv1)).getText().toString());
        assertEquals("单次提现金额不能超过可提现余额。", ((TextView) list.getChildAt(1).findViewById(R.id.tv2)).getText().toString());
        activity.findViewById(R.id.ly_go).performClick();
        android.content.Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(PostDetailActivity.encodeParams("213275"), post.getStringExtra("open_params_key"));
    }
}
