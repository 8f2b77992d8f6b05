package com.selsavex.zixun.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selsavex.zixun.model.topic.TopicFilterGroupEntity;
import com.selsavex.zixun.model.topic.TopicFilterItemEntity;
import com.qjzx.o2o.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicFilterTest {

    private static TopicFilterItemEntity item(String name) {
        TopicFilterItemEntity item = new TopicFilterItemEntity();
        item.setName(name);
        return item;
    }

    @Test
    public void aGroupShowsItsChipsAndATapTogglesOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopicFilterGroupView group = new TopicFilterGroupView(activity);
        activity.setContentView(group);
        TopicFilterGroupEntity styles = new TopicFilterGroupEntity();
        styles.setName("风格");
        styles.setItemList(new ArrayList<>(Arrays.asList(item("北欧"), item("中式"), item("现代"), item("日式"))));
        final List<TopicFilterItemEntity> clicked = new ArrayList<>();
        group.setOnFilterClickListener(clicked::add);
        group.bindGroup(styles);

        assertEquals("风格", ((TextView) group.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView chips = (RecyclerView) group.findViewById(R.id.recycle_view);
        chips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 1080, 1000);
        assertEquals(4, chips.getAdapter().getItemCount());

        TextView chinese = (TextView) chips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name);
        assertEquals("中式", chinese.getText().toString());
        chinese.performClick();
        assertTrue(styles.getItemList().get(1).isSelected());
        assertEquals("中式", clicked.get(0).getName());

        group.clearSelection();
        assertFalse(styles.getItemList().get(1).isSelected());
    }
}
