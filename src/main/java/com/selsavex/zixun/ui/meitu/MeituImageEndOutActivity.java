/*
 * Shows a header of up to four randomly picked picture labels above a paged list of picture tiles,
 * with pull-to-refresh and load-more. initData sets up the refresh handler and both adapters, then
 * asks the presenter for labels. The label callback fills the header and then makes the first list
 * request; a label failure also makes that request. Each list response replaces the adapter data
 * (when pageIndex is 0) or appends to it, and advances pageIndex, which getRequestParams reports
 * with a page size of 10. Refresh resets pageIndex to 0 and requests again, and tapping a tile
 * caches the whole list as JSON before opening the detail screen.
 */
package com.selsavex.zixun.ui.meitu;

import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.common.pullrefresh.PullRefreshFrame;
import com.selsavex.common.pullrefresh.PullRefreshHandler;
import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.selsavex.common.pullrefresh.PtrHandler;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.utils.FileUtils;
import com.selsavex.zixun.util.JsonUtils;
import com.selsavex.zixun.utils.TextEllipsisUtils;
import com.selsavex.zixun.model.meitu.LabelBean;
import com.selsavex.zixun.model.meitu.LabelCategoryBean;
import com.selsavex.zixun.model.meitu.LabelListEntity;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.meitu.presenter.MeituListContract;
import com.selsavex.zixun.ui.meitu.presenter.MeituListPresenter;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeituImageEndOutActivity extends BaseActivity<MeituListPresenter> implements BaseQuickAdapter.RequestLoadMoreListener,
        MeituListContract.BankBindView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    protected PullToRefreshLayoutCommon mRefreshLayout;

    /**
     * Lives inside the inflated header view rather than the activity layout, so ButterKnife cannot
     * bind it; initAdapters looks it up by id.
     */
    private RecyclerView headerRecyclerView;
    BaseQuickAdapter meituAdapter;
    BaseQuickAdapter labelAdapter;
    private int spaceDp;
    /**
     * 请求标签
     */
    protected ArrayList<LabelBean> labelList = new ArrayList<>();
    protected ArrayList<LabelBean> spaceLabels = new ArrayList<>();
    protected ArrayList<LabelBean> styleLabels = new ArrayList<>();
    /**
     * Parallel lists with four entries each, indexed by a label's position in the header adapter;
     * handleLabelList never sets more than four labels, so the position stays within range.
     */
    private List<Integer> backgroundResIds = new ArrayList<>();
    private List<Integer> textColorResIds = new ArrayList<>();
    @Override
    protected void initViews() {
        backgroundResIds.add(R.drawable.shape_round_19_ff7473);
        backgroundResIds.add(R.drawable.shape_round_19_34314c);
        backgroundResIds.add(R.drawable.shape_round_19_47b8e0);
        backgroundResIds.add(R.drawable.shape_round_19_ffc952);

        textColorResIds.add(R.color.color_ff7473);
        textColorResIds.add(R.color.color_34314c);
        textColorResIds.add(R.color.color_47b8e0);
        textColorResIds.add(R.color.color_ffc952);
    }

    @Override
    protected void initData() {
        initRefreshLayout();
        initAdapters();//adapter初始化
        mPresenter = new MeituListPresenter(this);
        // The picture list is requested only from inside this callback, so the first page waits
        // until the label request succeeds or fails.
        mPresenter.loadLabels(new RemoteResultCallback<LabelListEntity, Error>() {
            public void onRemoteResultSuccess(LabelListEntity result) {
                handleLabelList(result);
            }

            public void onRemoteResultFail(Error error) {
                handleLabelError(error);
            }

            public void handleLabelList(LabelListEntity result) {
                // Skips null categories, null or empty label lists and the "预算" category; labels
                // from the "空间" and "风格" categories are stamped with their category id and name
                // before collecting. spaceLabels and styleLabels are never cleared here, so a
                // second call would add to them.
                if (result.getCategories() != null && !result.getCategories().isEmpty()) {
                    for (LabelCategoryBean labelCategoryBean : result.getCategories()) {
                        if (labelCategoryBean == null || labelCategoryBean.getLabelList() == null || labelCategoryBean.getName().equals("预算") || labelCategoryBean.getLabelList().size() <= 0) {
                            continue;
                        }
                        //空间
                        if ("空间".equals(labelCategoryBean.getName())) {
                            for (LabelBean labelBean : labelCategoryBean.getLabelList()) {
                                labelBean.setCategoryId(labelCategoryBean.getId());
                                labelBean.setCategoryName(labelCategoryBean.getName());
                                spaceLabels.add(labelBean);
                            }
                        }
                        //风格
                        if ("风格".equals(labelCategoryBean.getName())) {
                            for (LabelBean labelBean : labelCategoryBean.getLabelList()) {
                                labelBean.setCategoryId(labelCategoryBean.getId());
                                labelBean.setCategoryName(labelCategoryBean.getName());
                                styleLabels.add(labelBean);
                            }
                        }
                    }
                }

                // With neither kind of label the header stays empty and the method returns at this
                // point.
                if (styleLabels.isEmpty() && spaceLabels.isEmpty()) {
                    return;
                }
                // With no "空间" labels, up to four "风格" labels fill the header; otherwise up to two
                // of each, "风格" first. Example: 5 "风格" and 1 "空间" labels give 2 + 1 = 3 header
                // labels.
                if (spaceLabels.size() == 0) {
                    List<LabelBean> randomLabels = pickRandomLabels(styleLabels, 4);
                    labelAdapter.setNewData(randomLabels);
                    requestMeituList();
                } else {
                    //获取风格
                    List<LabelBean> style = pickRandomLabels(styleLabels, 2);
                    //空间
                    List<LabelBean> space = pickRandomLabels(spaceLabels, 2);
                    List<LabelBean> labelBeans = new ArrayList<>();
                    labelBeans.addAll(style);
                    labelBeans.addAll(space);
                    labelAdapter.setNewData(labelBeans);
                    requestMeituList();
                }


            }

            // The header stays empty, but the picture list is still loaded.
            public void handleLabelError(Error error) {
                requestMeituList();
            }

        });
    }

    private final PtrHandler refreshHandler = new PtrHandler() {
        public boolean checkCanDoRefresh(PullRefreshFrame frame, View content, View header) {
            // Checks the recycler view rather than the content argument, so pulling only starts a
            // refresh once the list is scrolled to its top.
            return PullRefreshHandler.checkContentCanBePulledDown(frame, recyclerView, header);
        }

        public void onRefreshBegin(PullRefreshFrame frame) {
            resetPageIndex();
        }
    };
    /**
     * Count of non-empty pages received since the last reset; 0 tells handleListResult to replace
     * the data instead of appending.
     */
    protected int pageIndex = 0;

    /**
     * 请求图片
     */
    protected final RemoteResultCallback<MeituListEntity, Error> listCallback =
            new RemoteResultCallback<MeituListEntity, Error>() {
                public void onRemoteResultSuccess(MeituListEntity result) {
                    handleListResult(result);
                }

                public void onRemoteResultFail(Error error) {
                    handleListError(error);
                }

                protected View getEmptyView() {
                    return null;
                }

                public void handleListResult(MeituListEntity result) {
                    // Stops the refresh indicator on every response, whether or not it holds
                    // records.
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.refreshComplete();
                    }
                    if (result.getRecords() != null && !result.getRecords().isEmpty()) {
                        // The first page replaces the adapter data and later pages append to it.
                        if (pageIndex == 0) {
                            meituAdapter.replaceData(result.getRecords());
                        } else {
                            meituAdapter.addData(result.getRecords());
                        }
                        meituAdapter.loadMoreComplete();
                        // Ends paging once the adapter holds all records. Example: 25 total with
                        // pages of 10 gives 10, 20, then 25 items, and the third page triggers
                        // loadMoreEnd.
                        if (result.getTotalRecords() <= meituAdapter.getData().size()) {
                            meituAdapter.loadMoreEnd();
                        }
                        // Advanced only after a non-empty page, so the next request asks for the
                        // following page.
                        pageIndex++;
                    } else {
                        // An empty first page (for example after a refresh) clears the old tiles
                        // before showing the empty state.
                        if (pageIndex == 0) {
                            //重置adapter
                            meituAdapter.getData().clear();
                            meituAdapter.notifyDataSetChanged();
                            // getEmptyView returns null here, so the shared empty-page layout is
                            // used.
                            if (getEmptyView() == null) {
                                meituAdapter.setEmptyView(R.layout.layout_common_empty_page);
                            } else {
                                meituAdapter.setEmptyView(getEmptyView());
                            }
                        }
                        meituAdapter.loadMoreEnd();
                    }
                }

                public void handleListError(Error error) {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.refreshComplete();
                    }
                    // A failed request stops load-more and leaves pageIndex unchanged.
                    meituAdapter.loadMoreEnd();
                }
            };

    /**
     * 重置当前图集
     *
     */
    protected void resetPageIndex() {
        // Setting 0 first makes the coming response replace the list instead of appending to it.
        pageIndex = 0;
        requestMeituList();//交给加载
    }

    private void requestMeituList() {
        mPresenter.loadMeituList(listCallback);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setPtrHandler(refreshHandler);
    }

    /**
     * 对集合数据进行随机处理 取值
     */
    public List<LabelBean> pickRandomLabels(ArrayList<LabelBean> labelBeanArrayList, int num) {
        // Draws without replacement from a copy and skips equal labels found by indexOf, until num
        // labels are taken or the copy is used up. An empty input returns an empty list.
        int total = labelBeanArrayList.size();
        LabelBean label;
        List<LabelBean> list = new ArrayList<>();
        List<LabelBean> pool = new ArrayList<>(labelBeanArrayList);
        // Runs at most once per input element, taking a random remaining element each time.
        // Example: 3 labels with num 2 stop after two draws; 1 label with num 2 returns just that
        // one.
        for (int i = 0; i < total; i++) {
            //通过算法设置随机取
            int random = (int) (Math.random() * pool.size());
            label = pool.remove(random);
            if (-1 == list.indexOf(label)) {//不重复添加
                list.add(label);
            }
            if (list.size() == num) {//取够num个退出循环
                break;
            }
        }
        return list;
    }


    private void initAdapters() {
        //边距  以像素px为单位 标签间距
        spaceDp = ScreenUtils.dp(5.0F);
        // Binds each picture tile: sets which rows show, handles the click and sizes the image.
        meituAdapter = new BaseQuickAdapter<MeituListEntity.MeituBean, BaseViewHolder>(R.layout.grid_row_meitu_out_end_list_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, final MeituListEntity.MeituBean item) {
                bindMeituItem(helper, item);

            }

            protected void bindMeituItem(BaseViewHolder helper, final MeituListEntity.MeituBean item) {
                final JiaSimpleDraweeView imageView = helper.getView(R.id.row_image);
                // BaseViewHolder.setGone(id, true) makes the view visible and false hides it with
                // GONE, so style and name show while the count is hidden.
                helper.setGone(R.id.row_style, true);
                helper.setGone(R.id.row_name, true);
                helper.setGone(R.id.row_num, false);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //保存数据 到本地
                        if (FileUtils.saveCache(getActivityContext(), JsonUtils.toJson(meituAdapter.getData()), "meitu_list.json")) {
                            // Opens the detail screen only if the cache write succeeded, passing
                            // the tile's index in the adapter data, which is the same list just
                            // saved.
                            startActivity(MeituDetailActivity.createIntent(getActivityContext(), getData().indexOf(item),
                                    "meitu_list.json", pageIndex, labelList));
                        }
                    }
                });
                //imgInfo中没有宽高时，等图片加载完后按图片宽高重新计算控件大小
                if (!TextUtils.isEmpty(item.getImgInfo()) && item.getImgInfo().contains(",")) {
                    // imgInfo holds "width,height"; with both positive, the tile is sized before
                    // the image loads.
                    String[] sizes = item.getImgInfo().split(",");
                    int width = Integer.parseInt(sizes[0]);
                    int height = Integer.parseInt(sizes[1]);
                    if (width > 0 && height > 0) {
                        // Example: a 1080 px screen where dp(36) is 108 px gives (1080 - 108) / 2
                        // = 486 px; an 800x1200 image then gets ratio 0.6075 and height 729 px.
                        int styleImageWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp(36.0F)) / 2;//根据屏幕宽度显示图片控件的宽
                        float ratio = (float) styleImageWidth / width;//宽度比例 width~styleImageWidth=height~styleImageHeight
                        int styleImageHeight = (int) (height * ratio);//通过计算比例，得出图片控件的高

                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = styleImageHeight;
                        imageView.setLayoutParams(layoutParams);//设置控件大小

                        imageView.setAspectRatio((float) width / height);
                        imageView.setImageUrl(item.getThumb(), styleImageWidth, styleImageHeight);
                    }
                } else {
                    // Without size info, the tile is resized once the image has loaded, using a 38
                    // dp margin and setting both width and height. Example: 1080 px screen with
                    // dp(38) = 114 gives 483 px; a 600x900 image gives height 483 / 0.667 ≈ 724
                    // px.
                    imageView.setImageUrl(item.getThumb(), null, new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                            int styleImageWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp(38.0F)) / 2;
                            // Skips resizing when the decoded image reports a zero size, which
                            // would divide by zero.
                            if (imageInfo.getHeight() > 0 && imageInfo.getWidth() > 0) {
                                float ratio = (float) imageInfo.getWidth() / imageInfo.getHeight();
                                int styleImageHeight = (int) (styleImageWidth / ratio);
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                layoutParams.width = styleImageWidth;
                                layoutParams.height = styleImageHeight;
                                imageView.setLayoutParams(layoutParams);
                                imageView.setAspectRatio(ratio);
                            }
                        }
                    });
                }


                TextView rowName = helper.getView(R.id.row_name);
                // Puts spaces around each "|" separator, so "A|B" shows as "A | B".
                if (!TextUtils.isEmpty(item.getLabel_str())) {
                    rowName.setText(item.getLabel_str().replaceAll("\\|", " \\| "));
                } else {
                    rowName.setText("");
                }
                TextView rowStyle = helper.getView(R.id.row_style);
                rowStyle.setText(item.getTitle());
                // Limits the label text to two lines with an ellipsis.
                TextEllipsisUtils.setEllipsizeLines(rowName, 2);


            }
        };


        //头部文件
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_meitu_end_out_head, recyclerView, false);
        headerRecyclerView = headView.findViewById(R.id.recycler_view_heard);
        // Spaces the header grid: items in the first column get 8 dp on the right, the others 8 dp
        // on the left, and every item gets 19 dp below.
        headerRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect,
                                       View view, RecyclerView parent, RecyclerView.State state) {
                // The header layout must use a GridLayoutManager, or this cast throws.
                final GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                int itemIndex = parent.getChildLayoutPosition(view);
                if (layoutManager != null) {
                    //如果左边
                    if (itemIndex % layoutManager.getSpanCount() == 0) {
                        //xy：负责控制间距dp2px 转化为px
                        outRect.set(0, 0, ScreenUtils.dp(8.0F), ScreenUtils.dp(19.0F));
                    }
                    else {
                        //xy：负责控制间距dp2px 转化为px
                        outRect.set(ScreenUtils.dp(8.0F), 0, 0, ScreenUtils.dp(19.0F));
                    }
                }
            }
        });
        //列表尺寸不随内容变化
        headerRecyclerView.setHasFixedSize(true);
        // The header is added before binding to the recycler view, so it appears above the first
        // tile.
        meituAdapter.addHeaderView(headView);
        meituAdapter.bindToRecyclerView(recyclerView);
        // Load-more calls onLoadMoreRequested on this activity, which requests the page at the
        // current pageIndex.
        meituAdapter.setOnLoadMoreListener(this, recyclerView);


        //标签
        labelAdapter = new BaseQuickAdapter<LabelBean, BaseViewHolder>(R.layout.item_meitu_ent_out_heard) {

            @Override
            protected void convert(BaseViewHolder helper, final LabelBean labelBean) {
                bindLabelItem(helper, labelBean);
            }

            protected void bindLabelItem(BaseViewHolder helper, final LabelBean labelBean) {
                // The label's index in the adapter data picks the matching background and text
                // colour; with at most four labels it is 0 to 3.
                int position = mData.indexOf(labelBean);
                TextView headTvTile = helper.getView(R.id.tv_title_heard);
                headTvTile.setText("#" + labelBean.getLabelName());
                headTvTile.setBackgroundResource(backgroundResIds.get(position));
                headTvTile.setTextColor(getResources().getColor(textColorResIds.get(position)));

                headTvTile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full list filtered by just this one label.
                        ArrayList<LabelBean> labelBeens = new ArrayList<>();
                        labelBeens.add(labelBean);
                        startActivity(MeituListActivity.createIntentWithFilters(MeituImageEndOutActivity.this, labelBeens));
                    }
                });
            }
        };
        labelAdapter.bindToRecyclerView(headerRecyclerView);

    }

    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public HashMap getRequestParams() {
        // Page size is fixed at 10, and page_index is the current pageIndex, so it is 0 after a
        // reset.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_size", 10);
        params.put("page_index", pageIndex);
        return params;
    }

    @Override
    public HashMap getHeaderParams() {
        // No extra header parameters.
        return null;
    }

    @Override
    public String getPageTitle(int postion) {
        // No page titles.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meitu_image_end_out;
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page; pageIndex was already advanced by the last non-empty response.
        requestMeituList();
    }

    @Override
    public String getPageName() {
        // Constant page name for this screen.
        return "page_zm_picture_out";
    }

}
