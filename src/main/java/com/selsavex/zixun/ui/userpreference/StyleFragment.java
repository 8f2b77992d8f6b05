/*
 * Reuses DecorationStageFragment's grid setup but lists seven styles and allows several picks.
 * Tapping a tile toggles a check icon, and selection is capped at two, with the oldest pick
 * dropped first. selectedViews and selectedNames are kept in step, oldest first. The submit
 * button, made visible in bindHeader, is enabled while any icon is shown. Pressing it posts a type
 * 1 PreferenceEvent with the chosen names, but only when the name list is not empty.
 */
package com.selsavex.zixun.ui.userpreference;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.event.PreferenceEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

import java.util.ArrayList;

public class StyleFragment extends DecorationStageFragment {
    /**
     * Names of the chosen styles, oldest first, never more than two after a click is handled; this
     * list is what submitSelection sends.
     */
    ArrayList<String> selectedNames;
    /**
     * Icon views currently shown as selected, kept parallel to selectedNames so index 0 is the
     * oldest pick in both.
     */
    ArrayList<View> selectedViews;

    public static StyleFragment newInstance() {
        StyleFragment styleFragment = new StyleFragment();
        // Setting the visibility hint before the fragment is attached marks it as visible to the
        // user from the start.
        styleFragment.setUserVisibleHint(true);
        return styleFragment;
    }

    @Override
    public void bindHeader() {
        textView1.setText("选择您喜欢的风格");
        textView2.setText("匹配装修效果图找寻装修灵感");
        point1.setImageResource(R.drawable.point_eaeaea);
        point2.setImageResource(R.drawable.point_eaeaea);
        point3.setImageResource(R.drawable.point_dfdfdf);

        submitBtn.setVisibility(View.VISIBLE);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (selectedNames != null && !selectedNames.isEmpty()) {
                    submitSelection();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // Both lists are rebuilt on every initData call, so any earlier selection is cleared;
        // their capacity of 2 matches the selection cap.
        selectedNames = new ArrayList<>(2);
        selectedViews = new ArrayList<>(2);
        items = new ArrayList<>();
        items.add(new StageItem(getString(R.string.modern), R.mipmap.icon_style_modern));
        items.add(new StageItem(getString(R.string.simple), R.mipmap.icon_style_simple));
        items.add(new StageItem(getString(R.string.european), R.mipmap.icon_style_european));
        items.add(new StageItem(getString(R.string.chinese), R.mipmap.icon_style_chinese));
        items.add(new StageItem(getString(R.string.country), R.mipmap.icon_style_country));
        items.add(new StageItem(getString(R.string.mix), R.mipmap.icon_style_mix));
        items.add(new StageItem(getString(R.string.american), R.mipmap.icon_style_american));
        recyclerView.setAdapter(createAdapter());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new BaseQuickAdapter<StageItem, BaseViewHolder>(R.layout.item_stage, items) {

            @Override
            protected void convert(BaseViewHolder helper, StageItem item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, final StageItem item) {
                final String name = item.title;
                helper.setText(R.id.row_name, name);
                final ImageView iconView = helper.getView(R.id.row_icon);
                final ImageView imageView = helper.getView(R.id.row_image);

                imageView.setImageResource(item.imageResId);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The icon view identifies the tile: if it is not in the list, the tap
                        // selects it; otherwise the tap deselects it and hides the icon.
                        if (selectedViews.indexOf(iconView) == -1) {
                            selectedView = iconView;
                            iconView.setVisibility(View.VISIBLE);
                            selectedViews.add(selectedView);
                            // The indexOf check keeps a name from being added twice.
                            if (selectedNames.indexOf(name) == -1)
                                selectedNames.add(name);
                        } else {
                            iconView.setVisibility(View.GONE);
                            selectedViews.remove(iconView);
                            if (selectedNames.indexOf(name) != -1)
                                selectedNames.remove(name);
                        }
                        // at most two styles stay selected; the oldest one is dropped
                        if (selectedViews.size() > 2) {
                            // Example: pick A, then B, then C; the list becomes [A, B, C], so A is
                            // removed and its icon hidden, leaving [B, C].
                            View obs = selectedViews.remove(0);
                            if (obs != null) obs.setVisibility(View.GONE);
                        }
                        // Applies the same trim to the names so they stay aligned with
                        // selectedViews.
                        if (selectedNames.size() > 2) {
                            selectedNames.remove(0);
                        }
                        // The button is enabled only while at least one style is shown as
                        // selected.
                        if (selectedViews.size() > 0) {
                            submitBtn.setEnabled(true);
                        } else {
                            submitBtn.setEnabled(false);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

            }
        };
    }

    /**
     * Called only from the submit button, after it has checked that selectedNames is not empty.
     */
    void submitSelection() {
        // type 1 marks a style selection
        PreferenceEvent event = new PreferenceEvent(1);
        event.setStyleList(selectedNames);
        EventBus.getInstance().post(event);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new StyleItemDecoration();
    }

    class StyleItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Same row rule as the parent's decoration but with a dp12 gap; with seven items,
            // positions 3 to 6 get the top offset.
            if (parent.getChildPosition(view) >= 3) {
                outRect.top = (int) StyleFragment.this.getResources().getDimension(R.dimen.dp12);
            }
        }
    }
}
