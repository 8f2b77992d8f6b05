/*
 * Seeds the fake server with ten extra topics, shows the home topic fragment in a bare tab host,
 * and finds the nested topic list fragment to drive its list. One test scrolls past the end and
 * waits for the count to grow from 10 to 12. The other clicks a topic row and a news view inside
 * it, and checks that each started intent carries the expected link among its extras.
 */
package com.selsavex.zixun.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.home.TabHostActivity;
import com.selsavex.zixun.ui.home.topic.home.HomeTopicFragment;
import com.selsavex.zixun.ui.topic.list.TopicListFragment;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The topics channel of the home feed, as the feed's pager adds it: its list pages on as the user
 * scrolls, and a topic or one of its news opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicListTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Kept so that tests can read the activities the host started.
     */
    private TabHostActivity host;

    /**
     * Searches depth-first through each fragment's child manager, returning the first
     * TopicListFragment found, or null when none is attached yet.
     */
    private static TopicListFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof TopicListFragment) {
                return (TopicListFragment) fragment;
            }
            TopicListFragment inner = find(fragment.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Twelve topics on the server (two pages), the topics channel showing. */
    private RecyclerView openTopics() {
        for (int i = 0; i < 10; i++) {
            JsonObject topic = new JsonObject();
            // Ids run from 4100 to 4109, each topic with an empty news list.
            topic.addProperty("id", 4100 + i);
            topic.addProperty("title", "话题" + i);
            topic.addProperty("label", "小户型");
            topic.addProperty("link", "http://news.example/topic/" + (4100 + i));
            topic.add("newsList", new JsonArray());
            server.server().add("homeTopics", topic);
        }
        host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        TabHostActivity.show(host, HomeTopicFragment.newInstance());
        // Each clause guards the next: the fragment may not be attached, then may have no view
        // yet, then may have an empty adapter, so the wait ends only once rows have loaded.
        server.until(() -> find(host.getSupportFragmentManager()) != null
                && find(host.getSupportFragmentManager()).getView() != null
                && ((RecyclerView) find(host.getSupportFragmentManager()).getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        RecyclerView list = (RecyclerView) find(host.getSupportFragmentManager()).getView().findViewById(R.id.recycler_view);
        // An exact 1080 by 1200 measure gives the list a real viewport; without layout no rows are
        // bound and scrollBy cannot move.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        return list;
    }

    private static boolean carries(Intent intent, String link) {
        // Matches any extra whose string form equals the link, so the check does not depend on the
        // name of the key used.
        for (String key : intent.getExtras().keySet()) {
            if (link.equals(String.valueOf(intent.getExtras().get(key)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        RecyclerView list = openTopics();
        assertEquals(10, list.getAdapter().getItemCount());

        // Scrolling far past the end reaches the last row, which is what makes the list ask for
        // the next page.
        list.scrollBy(0, 100000);
        server.until(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aTopicAndItsNewsOpen() {
        RecyclerView list = openTopics();
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        Intent topic = shadowOf(host).getNextStartedActivity();
        assertTrue(carries(topic, "http://news.example/topic/4001"));

        ((android.view.ViewGroup) first.findViewById(R.id.news_container)).getChildAt(0).performClick();
        Intent news = shadowOf(host).getNextStartedActivity();
        assertTrue(carries(news, "http://news.example/article/40011"));
    }
}
