/*
 * Adds a topics channel to the saved channel list, opens the home screen, switches to that channel
 * and checks how its filter chips narrow the topic list. Frames are paused before each test, so
 * drawing callbacks run only when the test advances the clock, not on their own.
 */
package com.selsavex.zixun.ui.topic;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.ChannelEntity;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.home.Views;
import com.qjzx.o2o.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic filters, as the home screen shows them: the user's topics channel lists the server's
 * categories above the topics, and a tapped chip narrows the topics to it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicFilterTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** The home screen with the topics channel kept, its channel tapped. */
    private View openTopics() {
        // The saved list is copied before the channel is appended, and it is saved before the home
        // screen is built, which is what makes the new channel appear as a tab.
        List<ChannelEntity> channels = new ArrayList<>(MyApp.getInstance().getChannelList());
        ChannelEntity topics = new ChannelEntity();
        topics.setId(5);
        topics.setChannelName("话题");
        channels.add(topics);
        MyApp.getInstance().saveChannelList(channels);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        View page = home.findViewById(android.R.id.content);
        Views.settle(server);
        // The tab is clicked through the parent of its label text, and waiting for a known topic
        // title marks the list as loaded.
        Views.click((View) Views.text(page, "话题").getParent());
        Views.awaitText(server, page, "厨房装修避坑");
        return page;
    }

    @Test
    public void aTappedChipNarrowsTheTopicsToIt() {
        View page = openTopics();
        assertEquals(1, Views.withText(page, "小户型如何显大").size());

        // Chips are searched only inside filter_container, so a topic or tab with the same text
        // cannot be clicked by mistake.
        Views.click(Views.text(page.findViewById(R.id.filter_container), "厨房"));
        Views.settle(server);
        assertEquals(0, Views.withText(page, "小户型如何显大").size());
        assertEquals(1, Views.withText(page, "厨房装修避坑").size());
    }

    @Test
    public void aChipNoTopicCarriesShowsTheEmptyView() {
        View page = openTopics();

        // No topic carries this chip's label, so the list empties and the home_empty text shows.
        Views.click(Views.text(page.findViewById(R.id.filter_container), "大户型"));
        Views.settle(server);
        assertEquals(0, Views.withText(page, "厨房装修避坑").size());
        assertEquals(1, Views.withText(page, page.getContext().getString(R.string.home_empty)).size());
    }
}
