/*
 * Drives the answer pager screen under Robolectric against the ServerRule's server. Each test
 * builds the activity from createIntent with an answer id and a question id, waits for the server,
 * and checks the page the ViewPager shows. The adapter holds one page per answer of the question
 * and starts on the page of the given answer. Login state is set through QaViews before the screen
 * opens. Afterwards the tests read server records, started intents, the popup and the clipboard,
 * and the server's handled-request count shows whether the screen asked for anything at all.
 */
package com.selsavex.zixun.ui.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.qa.fragment.AnswerDetailFragment;
import com.selsavex.zixun.ui.qjaccount.InfoUserActivity;
import com.selsavex.zixun.ui.wenda.QaViews;
import com.selsavex.zixun.ui.wenda.QuestionDetailActivity;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The answers of a question, paged one by one, as the account page's answer list opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerDetailTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule, and
     * with it its own request count and stored records.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The count is read before the build because setup() already creates, starts and resumes the
     * screen, which begins its loading.
     */
    private AnswerDetailActivity open(String answerId, String questionId) {
        int before = server.server().handled();
        AnswerDetailActivity activity = Robolectric.buildActivity(AnswerDetailActivity.class,
                AnswerDetailActivity.createIntent(RuntimeEnvironment.getApplication(), answerId, questionId)).setup().get();
        QaViews.settle(server, before);
        return activity;
    }

    /** The page of the answer shown now. */
    private View current(AnswerDetailActivity activity) {
        // The fragment is looked up by the pager's current index in its own adapter, because the
        // ViewPager's child order need not follow item order.
        return ((AnswerDetailActivity.AnswerPagerAdapter) activity.mViewPager.getAdapter())
                .getFragmentAt(activity.mViewPager.getCurrentItem()).getView();
    }

    @Test
    public void opensOnTheAnswerAmongItsSiblings() {
        // The test runs logged out to show the page loads without a session. Answer 12 is the
        // second of question 1's two answers, so the pager count is 2 and the current item is 1.
        QaViews.logOut();
        AnswerDetailActivity activity = open("12", "1");
        assertEquals(2, activity.mViewPager.getAdapter().getCount());
        assertEquals(1, activity.mViewPager.getCurrentItem());
        View page = current(activity);
        assertNotNull(QaViews.text(page, "建议淋浴区直接刷到顶，多花不了多少钱。"));
        assertNotNull(QaViews.text(page, "卫生间防水要刷多高？"));
        assertNotNull(QaViews.text(page, "设计师小周"));
        // The footer text carries the same answer count of 2 as the adapter.
        assertNotNull(QaViews.text(page, "查看全部 2 个回答"));
    }

    @Test
    public void goesOnToTheNextAnswer() {
        // Answer 11 is the first answer of question 1, so the pager starts at index 0.
        AnswerDetailActivity activity = open("11", "1");
        assertEquals(0, activity.mViewPager.getCurrentItem());
        // The next-answer button moves the pager from index 0 to 1. The settle that follows lets
        // the new page load before its text is checked.
        QaViews.click(QaViews.text(current(activity), "下一个回答"));
        server.settle();
        assertEquals(1, activity.mViewPager.getCurrentItem());
        assertNotNull(QaViews.text(current(activity), "建议淋浴区直接刷到顶，多花不了多少钱。"));
    }

    @Test
    public void collectsTheAnswer() {
        QaViews.logIn("303");
        AnswerDetailActivity activity = open("11", "1");
        View page = current(activity);
        // button1 toggles the collect state. The first tap stores a collects record for user 303
        // with both entity fields set to 11, and it changes text_view1's label. The second tap
        // removes that same record.
        QaViews.clickAndSettle(server, page.findViewById(R.id.button1));
        assertNotNull(server.server().find("collects", "userId", "303", "entity_type", "11", "entity_id", "11"));
        assertEquals("已收藏", ((TextView) page.findViewById(R.id.text_view1)).getText().toString());

        QaViews.clickAndSettle(server, page.findViewById(R.id.button1));
        assertNull(server.server().find("collects", "userId", "303", "entity_type", "11", "entity_id", "11"));
    }

    @Test
    public void supportsTheAnswer() {
        QaViews.logIn("303");
        AnswerDetailActivity activity = open("11", "1");
        // button3 stores a supports record with the same user and entity fields as the collect
        // record.
        QaViews.clickAndSettle(server, current(activity).findViewById(R.id.button3));
        assertNotNull(server.server().find("supports", "userId", "303", "entity_type", "11", "entity_id", "11"));
    }

    @Test
    public void sharesTheQuestionsLink() {
        AnswerDetailActivity activity = open("11", "1");
        // button2 opens a PopupWindow, not a dialog, so the popup is fetched from the
        // application's shadow.
        QaViews.click(current(activity).findViewById(R.id.button2));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView channels = pop.getContentView().findViewById(R.id.share_pop_grid);
        // Nothing lays the popup out, so the grid is measured at exactly 1080 px wide with an
        // unspecified height and laid out by hand. Only after this does the RecyclerView create
        // its item views.
        channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        channels.layout(0, 0, 1080, channels.getMeasuredHeight());
        View copy = QaViews.text(channels, "复制链接");
        // The matched text sits inside an item layout. Climbing up to the grid's direct child
        // reaches the item view that takes the click.
        while (copy.getParent() != channels) {
            copy = (View) copy.getParent();
        }
        QaViews.click(copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is built on question 1, not on answer 11.
        assertEquals("http://m.example/question/1", clipboard.getText().toString());
    }

    @Test
    public void collectingLoggedOutOpensTheLogin() {
        // With no session, tapping collect starts phone login and writes no record.
        QaViews.logOut();
        AnswerDetailActivity activity = open("11", "1");
        QaViews.click(current(activity).findViewById(R.id.button1));
        assertEquals(LoginByPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leadsToTheQuestionAndTheAnswerer() {
        AnswerDetailActivity activity = open("11", "1");
        // text_view4 opens the question detail, passing question id 1.
        QaViews.click(current(activity).findViewById(R.id.text_view4));
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("1", question.getStringExtra("extra_id"));

        server.settle();
        // The portrait opens the answerer's account page, and answer 11 belongs to user 301.
        QaViews.click(current(activity).findViewById(R.id.row_portrait));
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoUserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("301", user.getStringExtra("user_id"));
    }

    @Test
    public void withoutTheQuestionNothingIsLoaded() {
        // With a null question id the screen sends no request, so handled() stays at this count
        // and the adapter stays empty.
        int before = server.server().handled();
        AnswerDetailActivity activity = Robolectric.buildActivity(AnswerDetailActivity.class,
                AnswerDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "11", null)).setup().get();
        server.settle();
        assertEquals(0, activity.mViewPager.getAdapter().getCount());
        assertEquals(before, server.server().handled());
    }
}
