/*
 * Shows six decoration stages as image tiles in a three-column grid and lets the user pick one.
 * Picking a tile posts a type 0 PreferenceEvent carrying its title. initViews sets up the header,
 * grid layout, padding and row spacing. initData fills items and only then attaches the adapter.
 * The fields selectedView, items, recyclerView and the header views are shared with the click
 * handlers and with StyleFragment, which overrides bindHeader, initData, createAdapter and
 * createItemDecoration.
 */
package com.selsavex.zixun.ui.userpreference;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class DecorationStageFragment extends StageFragment {

    public static DecorationStageFragment newInstance() {
        return new DecorationStageFragment();
    }

    @Override
    protected void initViews() {
        bindHeader();
        // The column count of 3 is also assumed by StageItemDecoration, which treats positions 3
        // and above as the second row onward.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setPadding((int) getResources().getDimension(R.dimen.dp39), 0, (int) getResources().getDimension(R.dimen.dp11), 0);
        recyclerView.addItemDecoration(createItemDecoration());
    }

    /**
     * Gives point1 the dfdfdf drawable and point2 and point3 the eaeaea one; StyleFragment
     * overrides this to move the dfdfdf drawable to point3.
     */
    public void bindHeader() {
        textView1.setText("选择装修阶段");
        textView2.setText("为您精准推荐装修攻略");
        point1.setImageResource(R.drawable.point_dfdfdf);
        point2.setImageResource(R.drawable.point_eaeaea);
        point3.setImageResource(R.drawable.point_eaeaea);
    }

    @Override
    protected void initData() {
        // A fresh list replaces any earlier items, and the adapter is built only after all six are
        // added, so it binds exactly these.
        items = new ArrayList<>();
        items.add(new StageItem(getString(R.string.chaigai), R.drawable.chaigai_drawable));
        items.add(new StageItem(getString(R.string.shuidian), R.drawable.shuidian_drawable));
        items.add(new StageItem(getString(R.string.nimu), R.drawable.nimu_drawable));
        items.add(new StageItem(getString(R.string.youqi), R.drawable.youqi_drawable));
        items.add(new StageItem(getString(R.string.jungong), R.drawable.jungong_drawable));
        items.add(new StageItem(getString(R.string.ruanzhuang), R.drawable.ruanzhuang_drawable));
        recyclerView.setAdapter(createAdapter());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new BaseQuickAdapter<StageItem, BaseViewHolder>(R.layout.item_stage, items) {

            @Override
            protected void convert(BaseViewHolder helper, StageItem item) {
                bindItem(helper, item);
            }

            // Runs on every bind, so a recycled row gets a new listener that captures the item and
            // image it now shows.
            protected void bindItem(BaseViewHolder helper, final StageItem item) {
                helper.setText(R.id.row_name, item.title);
                final ImageView imageView = helper.getView(R.id.row_image);

                imageView.setImageResource(item.imageResId);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The previous tile is cleared before the new one is marked, so at most
                        // one image is in the selected state.
                        if (selectedView != null) selectedView.setSelected(false);
                        selectedView = imageView;
                        selectedView.setSelected(true);
                        String title = item.title;
                        // A tile with an empty title is still marked selected, but no event is
                        // posted.
                        if (!TextUtils.isEmpty(title)) {
                            // type 0 marks a decoration-stage selection
                            PreferenceEvent event = new PreferenceEvent(0);
                            event.setStage(title);
                            EventBus.getInstance().post(event);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        };
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new StageItemDecoration();
    }

    class StageItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // In the three-column grid, positions 0 to 2 form the first row; position 4, for
            // example, is in row two and gets a dp15 top gap.
            if (parent.getChildPosition(view) >= 3) {
                outRect.top = (int) DecorationStageFragment.this.getResources().getDimension(R.dimen.dp15);
            }
        }
    }
}
