/*
 * Shows the question-and-answer home tab: a drawer holding a category list beside a child index
 * fragment placed in the main container. initViews prepares the list and adds the child fragment,
 * and initPresenter creates the WendaPresenter and starts a category load. Each time the tab is
 * shown, the drawer opens, and the categories load again if none are held. Loaded records replace
 * categoryList, which every adapter shares. Each row shows its labels as tappable tags that open
 * AnswerCategoryActivity for that label, and the search action posts a SearchEvent on the app's
 * event bus.
 */
package com.selsavex.zixun.ui.home;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.event.SearchEvent;
import com.selsavex.zixun.model.wenda.WendaCategoryListEntity;
import com.selsavex.zixun.model.wenda.WendaCategotyEntity;
import com.selsavex.zixun.model.wenda.WendaLabelEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseHomeTabFragment;
import com.selsavex.zixun.ui.home.wenda.WendaContract;
import com.selsavex.zixun.ui.home.wenda.WendaPresenter;
import com.selsavex.zixun.ui.home.wenda.WenDaIndexFragment;
import com.selsavex.zixun.ui.wenda.AnswerCategoryActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

public class WendaFragment extends BaseHomeTabFragment<WendaPresenter> implements WendaContract.WendaView {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Backing list passed to every adapter that createCategoryAdapter builds. The load callback
     * and onTabShown both dereference it, and it is created in initViews.
     */
    private List<WendaCategotyEntity> categoryList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wenda;
    }

    @Override
    public void onDataLoaded(Object object) {
    }

    @Override
    protected void onTabShown() {
        // When no tracker is set, the tab is shown without recording the event.
        if (null != tracker) {
            tracker.trackEvent("category_answer");
        }
        // initViews locks the drawer closed, which blocks the user's swipe, but opening it from
        // code here still works each time the tab appears.
        mDrawerLayout.openDrawer(Gravity.LEFT);
        // The list stays empty if the first load failed, found no records or has not returned yet;
        // any of these cases starts another load.
        if (categoryList.isEmpty()) {
            loadCategories();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        categoryList = new ArrayList<>();
        mLeftIcon.setVisibility(View.VISIBLE);
        mLeftIcon.setImageResource(R.drawable.ic_toggle);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size tells the RecyclerView that adapter content changes do not alter its own
        // dimensions, so it can skip re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        addIndexFragment();
    }

    @Override
    protected void initPresenter() {
        // The presenter must exist before loadCategories runs, because that method casts presenter
        // to WendaPresenter.
        presenter = new WendaPresenter(this);
        loadCategories();
    }

    private void addIndexFragment() {
        // commitAllowingStateLoss lets the add go through even after the fragment's state has been
        // saved; the cost is that the transaction may be lost on restore.
        getChildFragmentManager().beginTransaction()
                .add(R.id.container, WenDaIndexFragment.newInstance())
                .commitAllowingStateLoss();
    }

    private void loadCategories() {
        ((WendaPresenter) presenter).loadCategories(new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultFail(Object data) {
                // The failure payload is cast to Error. A failure leaves categoryList unchanged,
                // so the next onTabShown retries the load.
                handleError((Error) data);
            }

            @Override
            public void onRemoteResultSuccess(Object data) {
                handleCategories((WendaCategoryListEntity) data);
            }

            public void handleCategories(WendaCategoryListEntity wendaCategoryListEntity) {
                // A null or record-less response keeps the old contents, but a fresh adapter is
                // still set below, so the list is redrawn from whatever categoryList holds.
                if (null != wendaCategoryListEntity && wendaCategoryListEntity.getRecords() != null) {
                    categoryList.clear();
                    categoryList.addAll(wendaCategoryListEntity.getRecords());
                }
                // Each load installs a new adapter instead of notifying the old one; every adapter
                // wraps the same categoryList object.
                mRecyclerView.setAdapter(createCategoryAdapter());
            }

            public void handleError(Error error) {
            }
        });
    }

    private BaseQuickAdapter<WendaCategotyEntity, BaseViewHolder> createCategoryAdapter() {
        return new BaseQuickAdapter<WendaCategotyEntity, BaseViewHolder>(R.layout.item_collapse_tags, categoryList) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, WendaCategotyEntity o) {
                bindItem(baseViewHolder,o);
            }

            protected void bindItem(BaseViewHolder h, WendaCategotyEntity wendaCanResponse) {
                // The views are fetched from the row holder and declared final so the click
                // listeners below can reach them.
                final JiaSimpleDraweeView iconView = (JiaSimpleDraweeView) h.getView(R.id.icon_left);
                final TextView titleView = (TextView) h.getView(R.id.tv_left);
                final ImageView rowIconView = (ImageView) h.getView(R.id.row_icon);
                final FlexboxLayout flexboxLayout = (FlexboxLayout) h.getView(R.id.flexbox_layout);
                iconView.setImageUrl(wendaCanResponse.getIconUrl());
                titleView.setText(wendaCanResponse.getCategoryName());
                // Tapping the row header expands or collapses its label tags
                ((ViewGroup) rowIconView.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The tag area's visibility is the toggle's only state, and the icon's
                        // selected flag is set from it, so the two always stay in step.
                        if (flexboxLayout.getVisibility() == View.VISIBLE) {
                            flexboxLayout.setVisibility(View.GONE);
                            rowIconView.setSelected(false);
                        } else {
                            flexboxLayout.setVisibility(View.VISIBLE);
                            rowIconView.setSelected(true);

                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // Every bind resets the row to expanded, so a recycled row that the user had
                // collapsed shows open again once rebound.
                rowIconView.setSelected(true);
                flexboxLayout.setVisibility(View.VISIBLE);
                // The row may be recycled from another category, so old tags are removed first;
                // without this, tags would pile up across binds.
                flexboxLayout.removeAllViews();
                final ArrayList<WendaLabelEntity> list = wendaCanResponse.getLabelList();
                // A category with no labels keeps an empty but expanded tag area.
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (final WendaLabelEntity label : list) {
                    // Inflating with a null parent drops item_label's root layout params, so
                    // addView gives the tag default ones.
                    View tagView = LayoutInflater.from(WendaFragment.this.getContext()).inflate(R.layout.item_label, null, false);
                    final TextView tagTextView = (TextView) tagView.findViewById(R.id.text_view);
                    tagTextView.setText(label.getLabelName());
                    flexboxLayout.addView(tagView);
                    // Each listener captures its own label, so a tap opens AnswerCategoryActivity
                    // with that label's name.
                    tagTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            WendaFragment.this.startActivity(AnswerCategoryActivity.createIntent(WendaFragment.this.getContext(), label.getLabelName()));
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        };
    }

    @Override
    protected void doSearch() {
        // Posts the request instead of searching here; the string "Question" is the event's only
        // payload.
        EventBus.getInstance().post(new SearchEvent("Question"));
    }

}
