package com.selsavex.zixun.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.qjzx.o2o.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTopicTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theTopicListOpensATopic() {
        VideoTopicListActivity activity = Robolectric.buildActivity(VideoTopicListActivity.class,
                VideoTopicListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        server.settle();
        VideoDetailTest.layout(activity);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view);
        assertTrue(VideoDetailTest.shows(list, "厨房改造"));
        // row 0 is the header
        VideoDetailTest.tap(list, list.getChildAt(1));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoTopicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("TOPIC_ID"));
    }

    @Test
    public void aTopicShowsItsVideosAndOpensOne() {
        VideoTopicDetailActivity activity = Robolectric.buildActivity(VideoTopicDetailActivity.class,
                VideoTopicDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "2")).setup().get();
        server.settle();
        VideoDetailTest.layout(activity);

        assertEquals("厨房改造视频列表", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view);
        assertTrue(VideoDetailTest.shows(list, "老房厨房翻新全过程"));
        VideoDetailTest.tap(list, list.getChildAt(0));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("extra_id"));
    }

    @Test
    public void anUnknownTopicSaysSo() {
        Robolectric.buildActivity(VideoTopicDetailActivity.class,
                VideoTopicDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "99")).setup().get();
        server.settle();

        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
    }
}
