/*
 * Opens the account screen by user id under Robolectric and checks its header and its four tabs
 * against the ServerRule's server data. Tabs are tapped through the SlidingTabLayout's title
 * views. The looper is then run past the question tab's delay and the server is settled, so each
 * list is filled before its rows are tapped. Each row tap is checked by the Intent it starts. The
 * last test ends the activity before that delay runs out, and it passes as long as nothing throws.
 */
package com.selsavex.zixun.ui.qjaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.post.PostDetailActivity;
import com.selsavex.zixun.activity.WebActivity;
import com.selsavex.zixun.ui.qa.AnswerDetailActivity;
import com.selsavex.zixun.ui.qa.QADetailActivity;
import com.selsavex.zixun.ui.qa.QAHomePageActivity;
import com.selsavex.zixun.ui.video.VideoDetailActivity;
import com.selsavex.zixun.ui.wenda.QaViews;
import com.qjzx.o2o.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A user's account page, as the other areas open it with the user's id.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoUserTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Returns the decor view, since the header checks only look for text.
     */
    private View open(String userId) {
        int before = server.server().handled();
        InfoUserActivity activity = Robolectric.buildActivity(InfoUserActivity.class,
                InfoUserActivity.createIntent(RuntimeEnvironment.getApplication(), userId)).setup().get();
        QaViews.settle(server, before);
        return activity.getWindow().getDecorView();
    }

    @Test
    public void showsTheUser() {
        // User 302's header shows the nickname, the bio and a follower count of 0.
        View page = open("302");
        assertNotNull(QaViews.text(page, "设计师小周"));
        assertNotNull(QaViews.text(page, "室内设计师，擅长小户型"));
        assertNotNull(QaViews.text(page, "0 粉丝"));
    }

    @Test
    public void showsAForumUserToo() {
        // Id 701 is a forum user, and its name appears in the header the same way.
        assertNotNull(QaViews.text(open("701"), "老房改造王"));
    }

    @Test
    public void anUnknownUserLeavesTheHeaderEmpty() {
        // Id 999 matches no user, so the nickname view is left with empty text rather than the
        // screen failing.
        View page = open("999");
        assertEquals("", ((TextView) page.findViewById(R.id.nick_name)).getText().toString());
    }

    /** The account page with its tab of this index tapped (the question tab shows its first list after 500 ms). */
    private InfoUserActivity openTab(String userId, int tab) {
        InfoUserActivity activity = Robolectric.buildActivity(InfoUserActivity.class,
                InfoUserActivity.createIntent(RuntimeEnvironment.getApplication(), userId)).setup().get();
        // The title's parent is the tab view that carries the click listener.
        QaViews.click((View) tabTitle(activity, tab).getParent());
        // 600 ms clears the question tab's 500 ms delay with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        server.settle();
        server.settle();
        return activity;
    }

    /**
     * getTitleView(tab) is the text view holding the tab's title and its count.
     */
    private static TextView tabTitle(InfoUserActivity activity, int tab) {
        return ((SlidingTabLayout) activity.findViewById(R.id.tab_layout)).getTitleView(tab);
    }

    @Test
    public void theArticleTabListsTheUsersArticles() {
        InfoUserActivity activity = openTab("501", 0);
        // The tab title carries a count, and user 501 has one article.
        assertEquals("文章 1", tabTitle(activity, 0).getText().toString());
        // inRow finds the R.id.parent view of the row holding this title. Tapping it opens the
        // article's url in WebActivity.
        QaViews.click(QaViews.inRow(activity.getWindow().getDecorView(), "水电改造注意事项", R.id.parent));
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://news.example/article/2", article.getStringExtra("web_url"));
    }

    @Test
    public void thePostTabListsTheUsersPosts() {
        InfoUserActivity activity = openTab("701", 1);
        View page = activity.getWindow().getDecorView();
        // This post title must not appear in user 701's list.
        assertNull(QaViews.text(page, "水电验收要注意的五件事"));
        // The parent of the post title is the row, which opens the post detail screen.
        QaViews.click((View) QaViews.text(page, "出二手橱柜").getParent());
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
    }

    @Test
    public void theQuestionTabListsTheUsersAnswersThenQuestions() {
        InfoUserActivity activity = openTab("301", 2);
        View page = activity.getWindow().getDecorView();
        // The tab title counts three Q&A items. Answers are listed first, each with its view
        // count.
        assertNotNull(QaViews.text(page, "问答 3"));
        assertNotNull(QaViews.text(page, "卫生间防水要刷多高？"));
        assertNotNull(QaViews.text(page, "35 浏览"));

        // An answer row opens the answer pager with both ids, answer 11 and question 1, the same
        // pair AnswerDetailTest opens.
        QaViews.click((View) QaViews.text(page, "卫生间防水要刷多高？").getParent());
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("11", answer.getStringExtra("extra_answer_id"));
        assertEquals("1", answer.getStringExtra("extra_question_id"));

        // tv_my_question switches the list to the user's questions. A question row there opens
        // QADetailActivity with question id 4.
        QaViews.click(activity.findViewById(R.id.tv_my_question));
        server.settle();
        QaViews.click((View) QaViews.text(page, "墙面开裂怎么处理？").getParent());
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(QADetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("4", question.getStringExtra("extra_id"));
    }

    @Test
    public void aUserWithoutAnswersIsSentToTheQAHome() {
        // User 303 has no answers, so the tab shows a link that leads to the Q&A home.
        InfoUserActivity activity = openTab("303", 2);
        View page = activity.getWindow().getDecorView();
        QaViews.click(QaViews.text(page, "专家问答 >"));
        assertEquals(QAHomePageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVideoTabListsTheUsersVideos() {
        InfoUserActivity activity = openTab("501", 3);
        View page = activity.getWindow().getDecorView();
        // The expected count is taken from the server's videos for user 501, so the title check
        // follows the seeded data.
        int videos = server.server().filter("videos", "userId", "501").size();
        assertEquals("视频 " + videos, tabTitle(activity, 3).getText().toString());
        QaViews.click((View) QaViews.text(page, "十平米卧室的收纳技巧").getParent());
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
    }

    @Test
    public void leavingThePageAtOnceSkipsTheQuestionTabsDelayedShow() {
        ActivityController<InfoUserActivity> page = Robolectric.buildActivity(InfoUserActivity.class,
                InfoUserActivity.createIntent(RuntimeEnvironment.getApplication(), "301")).setup();
        // The page is paused, stopped and destroyed right after setup, before the question tab's
        // 500 ms delay ends.
        page.pause().stop().destroy();
        // past the question tab's 500 ms delay: its tab switch must not run on the gone page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // This test has no assertion. It fails only if the delayed tab switch or a late reply
        // throws on the destroyed page.
        server.settle();
    }
}
