package com.selsavex.zixun.ui.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.activity.WebActivity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.wenda.AnswerCategoryActivity;
import com.selsavex.zixun.ui.wenda.MyWendaActivity;
import com.selsavex.zixun.ui.wenda.QaViews;
import com.selsavex.zixun.ui.wenda.QuestionDetailActivity;
import com.selsavex.zixun.ui.wenda.ReplyDetailActivity;
import com.selsavex.zixun.ui.wenda.WriteQuestionActivity;
import com.qjzx.o2o.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Q&A home, as the account pages' and collections' empty lists open it: the popular questions
 * with their best answers, the label categories in the drawer, the user's own Q&A and asking.
 */
@RunWith(RobolectricTestRunner.class)
public class QAHomeTest {

    @Rule
    public ServerRule server = new ServerRule();

    private QAHomePageActivity open() {
        int before = server.server().handled();
        QAHomePageActivity activity = Robolectric.buildActivity(QAHomePageActivity.class,
                QAHomePageActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        QaViews.settle(server, before);
        return activity;
    }

    private View page(QAHomePageActivity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void listsThePopularQuestionsWithTheirBestAnswer() {
        QAHomePageActivity activity = open();
        assertNotNull(QaViews.text(page(activity), "卫生间防水要刷多高？"));
        assertNotNull(QaViews.text(page(activity), "淋浴区刷到1.8米以上，其他区域墙面刷30厘米，地面全做。"));
        assertNotNull(QaViews.text(page(activity), "小户型客厅怎么设计显得大？"));

        QaViews.click(QaViews.text(page(activity), "卫生间防水要刷多高？"));
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("1", question.getStringExtra("extra_id"));

        QaViews.click(((View) QaViews.text(page(activity), "淋浴区刷到1.8米以上，其他区域墙面刷30厘米，地面全做。").getParent()));
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplyDetailActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("11", answer.getStringExtra("extra_answer_id"));

        QaViews.click(QaViews.text(page(activity), "装修老李"));
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("http://m.example/user/301", user.getStringExtra("web_url"));
    }

    @Test
    public void theDrawerLeadsToTheQuestionsOfALabel() {
        QAHomePageActivity activity = open();
        QaViews.click(activity.findViewById(R.id.left_icon));
        server.settle();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The drawer slides in frame by frame, which nothing draws here.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertNotNull(QaViews.text(page(activity), "装修施工"));

        QaViews.click(QaViews.text(page(activity), "防水"));
        Intent label = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerCategoryActivity.class.getName(), label.getComponent().getClassName());
        assertEquals("防水", label.getStringExtra("extra_label"));
    }

    @Test
    public void myQAIsForALoggedInUser() {
        QaViews.logOut();
        QAHomePageActivity activity = open();
        QaViews.click(activity.findViewById(R.id.text_view1_lay));
        assertEquals(LoginByPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        QaViews.logIn("302");
        server.settle();
        QaViews.click(activity.findViewById(R.id.text_view1_lay));
        assertEquals(MyWendaActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void asksAQuestion() {
        QAHomePageActivity activity = open();
        QaViews.click(activity.findViewById(R.id.text_view2_lay));
        assertEquals(WriteQuestionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLabelListsItsQuestions() {
        int before = server.server().handled();
        AnswerCategoryActivity activity = Robolectric.buildActivity(AnswerCategoryActivity.class,
                AnswerCategoryActivity.createIntent(RuntimeEnvironment.getApplication(), "防水")).setup().get();
        QaViews.settle(server, before);
        View page = activity.getWindow().getDecorView();
        assertNotNull(QaViews.text(page, "防水"));
        assertNotNull(QaViews.text(page, "1 个问题"));
        assertNotNull(QaViews.text(page, "卫生间防水要刷多高？"));
    }
}
