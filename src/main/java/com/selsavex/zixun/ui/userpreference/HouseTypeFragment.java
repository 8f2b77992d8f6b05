/*
 * Shows the house-type step of the preference flow: a list of five room-count options, each an
 * image with a caption under it. bindHeader sets the prompt texts and the three step dots,
 * initData builds the items and the adapter, and tapping an image makes it the one selected view
 * and posts a type-2 PreferenceEvent carrying that option's title on the app's EventBus.
 */
package com.selsavex.zixun.ui.userpreference;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.event.PreferenceEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

import java.util.ArrayList;

public class HouseTypeFragment extends DecorationStageFragment {

    public static HouseTypeFragment newInstance() {
        return new HouseTypeFragment();
    }

    @Override
    public void bindHeader() {
        textView1.setText("选择您家户型");
        textView2.setText("寻找更合适您的装修方案");
        // The middle dot gets a different drawable from the other two, marking this as the second
        // of three steps.
        point1.setImageResource(R.drawable.point_eaeaea);
        point2.setImageResource(R.drawable.point_dfdfdf);
        point3.setImageResource(R.drawable.point_eaeaea);
    }

    @Override
    protected void initData() {
        // Rebuilt on each initData call in this fixed order; titles come from string resources, so
        // the house type posted later is the localized text.
        items = new ArrayList<>();
        items.add(new StageFragment.StageItem(getString(R.string.one_room), R.drawable.bg_one_room));
        items.add(new StageFragment.StageItem(getString(R.string.two_room), R.drawable.bg_two_room));
        items.add(new StageFragment.StageItem(getString(R.string.three_room), R.drawable.bg_three_room));
        items.add(new StageFragment.StageItem(getString(R.string.multi_room), R.drawable.bg_multi_room));
        items.add(new StageFragment.StageItem(getString(R.string.villa), R.drawable.bg_villa));
        recyclerView.setAdapter(createAdapter());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Rows use item_stage, which shows the title in row_name as well as the image.
        return new BaseQuickAdapter(R.layout.item_stage, items) {

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                final StageFragment.StageItem stageItem = (StageFragment.StageItem) item;
                helper.setText(R.id.row_name, stageItem.title);
                final ImageView imageView = (ImageView) helper.getView(R.id.row_image);
                imageView.setImageResource(stageItem.imageResId);
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // selectedView is shared by all rows, so only one image is selected at a
                        // time: the old one is cleared before the tapped one is set.
                        if (selectedView != null) {
                            selectedView.setSelected(false);
                        }
                        selectedView = imageView;
                        selectedView.setSelected(true);
                        String title = stageItem.title;
                        // An empty title posts nothing, so the activity does not move on for such
                        // a row.
                        if (!TextUtils.isEmpty(title)) {
                            // Type 2 is the house-type case in UserPreferenceActivity.onEvent,
                            // which stores the title and shows the next step.
                            PreferenceEvent event = new PreferenceEvent(2);
                            event.setHouseType(title);
                            EventBus.getInstance().post(event);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        };
    }
}
