/*
 * Tests the question writing and question search screens against the rule's server, using QaViews
 * for signing in and out, clicking, finding text and settling. Before an action that sends
 * requests, a test reads server.server().handled() and passes that count to QaViews.settle as its
 * baseline. Outcomes are checked three ways: in the server's question records, in the latest toast
 * or alert dialog, and in the activity started next.
 */
package com.selsavex.zixun.ui.wenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Asking a question (the Q&A header's "ask" and the home's "ask a question" open it), with the
 * questions that match it, and searching questions (the header's search box).
 */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {

    @Rule
    public ServerRule server = new ServerRule();

    private WriteQuestionActivity ask() {
        return Robolectric.buildActivity(WriteQuestionActivity.class,
                WriteQuestionActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * The handled count is taken before setText because the text change itself sends the request
     * for matching questions.
     */
    private void type(WriteQuestionActivity activity, String title) {
        int before = server.server().handled();
        ((EditText) activity.findViewById(R.id.title_edit)).setText(title);
        QaViews.settle(server, before);
    }

    @Test
    public void asksANewQuestion() {
        QaViews.logIn("303");
        WriteQuestionActivity activity = ask();
        type(activity, "厨房瓷砖选什么颜色？");
        QaViews.clickAndSettle(server, activity.findViewById(R.id.btn_submit));

        // Signed in as "303", the saved question carries userId "303", the toast reads "提问成功" and
        // the activity is finishing.
        assertEquals("303", server.server().find("questions", "title", "厨房瓷砖选什么颜色？").get("userId").getAsString());
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsMatchingQuestionsWhileTyping() {
        WriteQuestionActivity activity = ask();
        type(activity, "墙面开裂");
        View page = activity.getWindow().getDecorView();
        assertNotNull(QaViews.text(page, "墙面开裂怎么处理？"));

        // The click goes to the text view's parent, the row, which opens QuestionDetailActivity
        // for question "4".
        QaViews.click((View) QaViews.text(page, "墙面开裂怎么处理？").getParent());
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("4", question.getStringExtra("extra_id"));
    }

    @Test
    public void aSimilarQuestionIsConfirmedBeforeAsking() {
        QaViews.logIn("303");
        WriteQuestionActivity activity = ask();
        // A title close to an existing question is not saved on submit. An AlertDialog asks first,
        // and only its positive button stores the question.
        type(activity, "墙面开裂怎么处理");
        QaViews.clickAndSettle(server, activity.findViewById(R.id.btn_submit));
        assertNull(server.server().find("questions", "title", "墙面开裂怎么处理"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        QaViews.clickAndSettle(server, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotNull(server.server().find("questions", "title", "墙面开裂怎么处理"));
    }

    @Test
    public void aQuestionNeedsATitleAndALogin() {
        QaViews.logIn("303");
        WriteQuestionActivity activity = ask();
        // Signed in with an empty title, submitting shows "请先写下你的问题".
        QaViews.click(activity.findViewById(R.id.btn_submit));
        assertEquals("请先写下你的问题", ShadowToast.getTextOfLatestToast());

        // Signed out with a title typed, the same button starts LoginByPhoneActivity instead.
        QaViews.logOut();
        type(activity, "厨房瓷砖选什么颜色？");
        QaViews.click(activity.findViewById(R.id.btn_submit));
        assertEquals(LoginByPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private QuestionSearchActivity search(Intent intent) {
        // The baseline is read before setup because the search screen requests its content while
        // starting.
        int before = server.server().handled();
        QuestionSearchActivity activity = Robolectric.buildActivity(QuestionSearchActivity.class, intent).setup().get();
        QaViews.settle(server, before);
        return activity;
    }

    @Test
    public void searchesQuestions() {
        QuestionSearchActivity activity = search(QuestionSearchActivity.createIntent(RuntimeEnvironment.getApplication()));
        View page = activity.getWindow().getDecorView();
        assertNotNull(QaViews.text(page, "热门问题"));
        assertNotNull(QaViews.text(page, "水电改造一般多少钱？"));

        ((EditText) activity.findViewById(R.id.search_edit)).setText("客厅");
        QaViews.clickAndSettle(server, activity.findViewById(R.id.search_btn));
        assertNotNull(QaViews.text(page, "小户型客厅怎么设计显得大？"));
        assertNull(QaViews.text(page, "水电改造一般多少钱？"));
    }

    @Test
    public void aLabelSearchFindingNothingSaysSo() {
        // Passing a label to createIntent searches for it at start. For "地暖" nothing matches, so
        // the page shows "没有找到相关问题".
        QuestionSearchActivity activity = search(QuestionSearchActivity.createIntent(RuntimeEnvironment.getApplication(), "地暖"));
        assertNotNull(QaViews.text(activity.getWindow().getDecorView(), "没有找到相关问题"));
    }
}
