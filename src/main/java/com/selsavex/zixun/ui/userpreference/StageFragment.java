/*
 * Shows the first step of the preference flow: three decoration-stage options as tappable images
 * in a vertical list. initViews sets the layout manager and row spacing, initData builds the items
 * and then the adapter, and createAdapter binds each row. A tap makes that image the one selected
 * view and posts a type-0 PreferenceEvent with the option's title. items and selectedView are
 * package-visible fields that the adapter's click handlers share.
 */
package com.selsavex.zixun.ui.userpreference;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.event.PreferenceEvent;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.widget.recycler.LinearItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

import java.util.ArrayList;

public class StageFragment extends BaseFragment {

    @BindView(R.id.point1)
    ImageView point1;
    @BindView(R.id.point2)
    ImageView point2;
    @BindView(R.id.point3)
    ImageView point3;
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    @BindView(R.id.text_view1)
    TextView textView1;
    @BindView(R.id.text_view2)
    TextView textView2;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Filled in initData; the adapter is given this same list, so the list must exist before
     * createAdapter runs.
     */
    ArrayList<StageItem> items;
    /**
     * The currently selected image, shared across rows so that only one stays selected; null until
     * the first tap.
     */
    View selectedView;

    public static StageFragment newInstance() {
        return new StageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stage;
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Row spacing comes from the white colour and the dp28 dimension, oriented vertically to
        // match the layout manager.
        recyclerView.addItemDecoration(new LinearItemDecoration(getResources(), R.color.color_white, R.dimen.dp28, LinearLayout.VERTICAL));
    }

    @Override
    protected void initData() {
        items = new ArrayList<>();
        items.add(new StageItem(getString(R.string.prepare_stage), R.drawable.zhunbei_drawable));
        items.add(new StageItem(getString(R.string.decorating), R.drawable.zhuangxiu_drawable));
        items.add(new StageItem(getString(R.string.live_in), R.drawable.ruzhu_drawable));
        // The adapter is built only after items is filled, because BaseQuickAdapter receives this
        // list when it is constructed.
        recyclerView.setAdapter(createAdapter());
    }

    protected BaseQuickAdapter createAdapter() {
        // These rows show only the image; the title is not displayed but is still carried in the
        // posted event.
        return new BaseQuickAdapter(R.layout.item_image_center, items) {

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                final StageItem stageItem = (StageItem) item;
                final ImageView imageView = (ImageView) helper.getView(R.id.image_view);
                imageView.setImageResource(stageItem.imageResId);
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The previous selection is cleared first, so two images are never marked
                        // at once.
                        if (selectedView != null) {
                            selectedView.setSelected(false);
                        }
                        selectedView = imageView;
                        selectedView.setSelected(true);
                        String title = stageItem.title;
                        // An empty title posts no event.
                        if (!TextUtils.isEmpty(title)) {
                            // Type 0 is the stage case in UserPreferenceActivity.onEvent, which
                            // compares the title with the decorating string to choose the next
                            // page.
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

    /**
     * Plain holder for a row's caption and its drawable resource id; both fields are public and
     * mutable.
     */
    public static class StageItem {
        public String title;
        public int imageResId;

        public StageItem(String title, int imageResId) {
            this.title = title;
            this.imageResId = imageResId;
        }
    }
}
