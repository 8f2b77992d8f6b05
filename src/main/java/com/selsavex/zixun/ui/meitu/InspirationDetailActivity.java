/*
 * Shows one inspiration collection: the detail header loads first, and only when it succeeds does
 * the three-column picture grid start loading, twelve per page. The page counter, the shared
 * request map and the cache flag are common to the load callbacks, the grid's tap handler and the
 * refresh paths. When a picture is tapped, the whole adapter list is saved as JSON under a
 * per-instance requestId so MeituDetailActivity can open at that index; whenever the list is
 * reloaded or the screen is destroyed, that saved file is removed. initViews must run before
 * initData, because it creates the presenter and reads the id that loadDetail and initParams use.
 */
package com.selsavex.zixun.ui.meitu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.EventBus;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.event.meitu.AlbumChangedEvent;
import com.selsavex.zixun.util.ConfirmDialog;
import com.selsavex.zixun.utils.FileUtils;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.meitu.InspirationDetailResult;
import com.selsavex.zixun.model.meitu.InspirationPictureBean;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.meitu.mvp.InspirationActivityContract;
import com.selsavex.zixun.ui.meitu.mvp.InspirationDetailPresenter;
import com.selsavex.zixun.ui.meitu.fragment.EditPictureDialogFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

@NBSInstrumented
public class InspirationDetailActivity extends BaseInspirationDetailActivity implements View.OnClickListener, InspirationActivityContract.DetailActionListener, EditPictureDialogFragment.EditPictureListener {

    TextView dateTv;
    TextView tipsTv;
    TextView bottomTv;
    View bowLayout;
    RecyclerView picsRecyclerView;

    BaseQuickAdapter picsAdapter;
    String inspirationId;
    /**
     * Copied from the loaded InspirationPictureBean each time the detail arrives.
     */
    int defaultStatus;
    /**
     * Height in pixels given to every grid cell: a third of the screen width after subtracting
     * 36dp.
     */
    int itemSize;

    /**
     * Gap between grid cells, 5dp converted to pixels.
     */
    private int itemSpacing;
    private InspirationPictureBean pictureBean;
    /**
     * One map reused by every page request; only page_index changes between calls.
     */
    HashMap<String, Object> requestParams = new HashMap<>();
    /**
     * Zero-based page to request next; reset to 0 by refresh and initParams, advanced after each
     * successful list callback.
     */
    private int pageIndex = 0;
    /**
     * Random key naming this screen instance's cached list file, so two open instances never share
     * a file.
     */
    private String requestId = UUID.randomUUID().toString();
    /**
     * True while a cache file exists under requestId; cleared whenever the list may have changed,
     * so the next tap writes fresh data.
     */
    private boolean listCached;

    /**
     * The "id" extra is read back in initViews as inspirationId.
     */
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, InspirationDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void initViews() {
        itemSpacing = ScreenUtils.dp(5.0f);
        // Example: a 1080px-wide screen at density 3 gives dp(36)=108, so (1080-108)/3 = 324px per
        // cell.
        itemSize = Math.round((ScreenUtils.getScreenWidth() - ScreenUtils.dp(36.0f)) / 3f);
        inspirationId = getIntent().getStringExtra("id");
        // Must follow the read of the extra, because initParams copies inspirationId into the
        // request map.
        initParams();
        presenter = new InspirationDetailPresenter(this);
        findViewById(R.id.layout_toolbar_back).setOnClickListener(this);
        findViewById(R.id.img_more).setOnClickListener(this);
        dateTv = (TextView) findViewById(R.id.date_tv);
        tipsTv = (TextView) findViewById(R.id.tips_tv);
        bottomTv = (TextView) findViewById(R.id.tv_bottom);
        bowLayout = findViewById(R.id.ly_bow);
        picsRecyclerView = (RecyclerView) findViewById(R.id.pics_section);
        // Three spans; the item decoration below derives its offsets from the same span count.
        picsRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        picsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
                int position = parent.getChildLayoutPosition(view);
                int col = 0, h;
                float avgW;
                if (manager != null) {
                    // Column index and row test come from the adapter position; only rows after
                    // the first get a top gap.
                    col = position % manager.getSpanCount();
                    h = position >= manager.getSpanCount() ? itemSpacing : 0;
                    // Each cell gives up avgW pixels so all columns stay equal width. With spacing
                    // 15 and 3 spans, avgW = 15*2/3 = 10: column 0 gets left 0 and right 10, the
                    // middle column 5 and 5, the last column 10 and 0.
                    avgW = 1.0f * itemSpacing * (manager.getSpanCount() - 1) / manager.getSpanCount();
                    outRect.set(col == 0 ? 0 : (col == manager.getSpanCount() - 1 ? Math.round(avgW) : Math.round(avgW / 2)), h, col == 0 ? Math.round(avgW) : (col == manager.getSpanCount() - 1 ? 0 : Math.round(avgW / 2)), 0);
                }
            }
        });
        picsRecyclerView.setHasFixedSize(true);
    }

    @Override
    protected void onEvent(Object data) {
        // A changed album makes the cached list stale, so it is deleted, paging is paused and the
        // screen reloads from page 0.
        if (data instanceof AlbumChangedEvent) {
            if (listCached) {
                listCached = false;
                FileUtils.removeCache(getContext(), requestId);
            }
            picsAdapter.setEnableLoadMore(false);
            refresh();
        }
    }

    private void initParams() {
        if (requestParams == null)
            requestParams = new HashMap<>();
        pageIndex = 0;
        // page_size is fixed at 12 and page_index is rewritten before every request by
        // getListParams.
        requestParams.put("id", inspirationId);
        requestParams.put("page_index", pageIndex);
        requestParams.put("page_size", 12);
    }

    /**
     * Returns the shared map after syncing page_index with the current pageIndex.
     */
    private HashMap getListParams() {
        requestParams.put("page_index", pageIndex);
        return requestParams;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Requests the page named by pageIndex; the first page replaces the grid and later pages
     * append to it.
     */
    private void loadPictures() {
        ((InspirationDetailPresenter) presenter).loadMeituList(getListParams(), new RemoteDataSource.RemoteResultCallback<MeituListEntity, Object>() {
            @Override
            public void onRemoteResultFail(Object error) {
                handleError((Error) error);
            }

            @Override
            public void onRemoteResultSuccess(MeituListEntity entity) {
                handleList(entity);
            }

            public void handleList(MeituListEntity entity) {
                // Ends the adapter's loading state before the status is inspected, so a
                // non-success reply does not leave the spinner running.
                picsAdapter.loadMoreComplete();
                if (entity.getStatus().equals("success")) {
                    // A successful reply may change the list, so any cached copy is discarded.
                    if (listCached) {
                        listCached = false;
                        FileUtils.removeCache(getContext(), requestId);
                    }
                    if (entity.getRecords() != null) {
                        picsAdapter.setEnableLoadMore(true);
                        // Page 0 replaces the contents; on later pages an empty record list stops
                        // further load-more requests.
                        if (pageIndex == 0) {
                            picsAdapter.getData().clear();
                            picsAdapter.addData(entity.getRecords());
                        } else {
                            picsAdapter.addData(entity.getRecords());
                            if (entity.getRecords().size() == 0)
                                picsAdapter.setEnableLoadMore(false);
                        }

                    } else {
                        // Null records end paging; on the first page the grid is also emptied.
                        if (pageIndex == 0) {
                            picsAdapter.getData().clear();
                            picsAdapter.notifyDataSetChanged();
                        }
                        picsAdapter.setEnableLoadMore(false);
                    }
                    // A non-empty grid shows the bottom layout and drops the empty-state footer;
                    // an empty grid hides it and shows a footer whose button opens
                    // MeituListActivity.
                    if (picsAdapter.getData().size() > 0) {
                        bowLayout.setVisibility(View.VISIBLE);
                        picsAdapter.removeAllFooterView();
                    } else {
                        View footerView = getLayoutInflater().inflate(R.layout.layout_inspiration_detail_footer, picsRecyclerView, false);
                        TextView goCollect = (TextView) footerView.findViewById(R.id.tv_go_collect);
                        goCollect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                startActivity(MeituListActivity.createIntent((Context) InspirationDetailActivity.this));
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                        // Old footers are removed first so repeated empty replies never stack more
                        // than one footer.
                        picsAdapter.removeAllFooterView();
                        picsAdapter.addFooterView(footerView);
                        bowLayout.setVisibility(View.GONE);
                        picsAdapter.notifyDataSetChanged();
                    }
                }
                // Reached on every success callback, whatever the status, so the next load-more
                // asks for the following page.
                pageIndex++;
            }

            public void handleError(Error error) {
                // Marks the load as failed without advancing pageIndex, so a retry requests the
                // same page again.
                picsAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Fetches the header; pictures are requested only after it succeeds with a non-null bean, so
     * pictureBean is set before the grid fills.
     */
    private void loadDetail() {
        ((InspirationDetailPresenter) presenter).loadInspirationDetail(inspirationId, new RemoteDataSource.RemoteResultCallback<InspirationDetailResult, Object>() {
            @Override
            public void onRemoteResultFail(Object error) {
                handleError((Error) error);
            }

            @Override
            public void onRemoteResultSuccess(InspirationDetailResult result) {
                handleDetail(result);
            }

            public void handleDetail(InspirationDetailResult result) {
                if (result.isSuccess()) {
                    pictureBean = result.getResult();
                    if (pictureBean != null) {
                        defaultStatus = pictureBean.getDefaultStatus();
                        dateTv.setText(pictureBean.getTitle());
                        tipsTv.setText(pictureBean.getDescription());
                        // With imageCount 12 the text reads 共12张图片，更新于 followed by the update-time
                        // string.
                        bottomTv.setText(String.format("共%d张图片，更新于%s", pictureBean.getImageCount(), pictureBean.getUpdateTimeStr()));
                        loadPictures();
                    }
                }
            }

            public void handleError(Error error) {
            }
        });
    }

    /**
     * Only pageIndex is reset here; requestParams picks up the new value in getListParams when
     * loadDetail triggers loadPictures.
     */
    private void refresh() {
        pageIndex = 0;
        loadDetail();

    }

    private void initAdapter() {
        // Each cell binds one MeituBean from the item_gallery_recommond layout.
        picsAdapter = new BaseQuickAdapter<MeituListEntity.MeituBean, BaseViewHolder>(R.layout.item_gallery_recommond) {
            @Override
            protected void convert(BaseViewHolder helper, MeituListEntity.MeituBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, final MeituListEntity.MeituBean bean) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                // The grid sets the width, so this fixes the row height at itemSize.
                params.height = itemSize;
                holder.itemView.setLayoutParams(params);
                JiaSimpleDraweeView imageView = holder.getView(R.id.img);
                imageView.setImageUrl(bean.getThumb());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The whole list is written under requestId, and written again after the
                        // list changes, so the detail screen can read it and open at the tapped index.
                        if (!listCached) {
                            Gson gson = new Gson();
                            List data = picsAdapter.getData();
                            // The condition is true for the Gson just created, so serialization
                            // goes through NBSGsonInstrumentation.toJson.
                            FileUtils.saveCache(InspirationDetailActivity.this.getContext(), !(gson instanceof Gson) ? gson.toJson(data) : NBSGsonInstrumentation.toJson(gson, data), requestId);
                            listCached = true;
                        }
                        // The index is looked up in the same list that was cached, so it points at
                        // the tapped picture in the saved JSON.
                        Intent intent = MeituDetailActivity.createIntent(InspirationDetailActivity.this.getContext(), picsAdapter.getData().indexOf(bean), requestId, -1, null);
                        intent.putExtra("extra_is_inspiration", true);
                        startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        };
        // Binding to the RecyclerView comes before setting the load-more listener, which receives
        // the same view.
        picsAdapter.bindToRecyclerView(picsRecyclerView);
        picsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fires when the user scrolls to the end; it loads whatever page pageIndex names.
                loadPictures();
            }
        }, picsRecyclerView);

    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter has to exist before loadDetail, because its callbacks read and write
        // picsAdapter.
        initAdapter();
        loadDetail();
    }

    @Override
    protected String getInspirationId() {
        return inspirationId;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.layout_toolbar_back:
                finish();
                break;
            case R.id.img_more:
                // The edit dialog needs the loaded bean; until the detail arrives, tapping the
                // more button does nothing.
                if (pictureBean != null) {
                    EditPictureDialogFragment dialogFragment = EditPictureDialogFragment.newInstance(this, pictureBean);
                    dialogFragment.show(getSupportFragmentManager(), "edit_picture");
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * On success it broadcasts AlbumChangedEvent so album views can reload, then closes this
     * screen.
     */
    private void deleteInspiration(String selectedIds) {
        ((InspirationDetailPresenter) presenter).deleteInspiration(selectedIds, new RemoteDataSource.RemoteResultCallback<BaseEntity, Object>() {
            @Override
            public void onRemoteResultFail(Object error) {
                handleError((Error) error);
            }

            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                handleResult(entity);
            }

            public void handleResult(BaseEntity entity) {
                if (entity.isSuccess()) {
                    EventBus.getInstance().post(new AlbumChangedEvent());
                    finish();
                }
            }

            public void handleError(Error error) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 2002 comes back from the picture editor and 2003 from the inspiration editor; both
            // reload from the first page on RESULT_OK.
            if (2002 == requestCode) {
                refresh();
            } else if (2003 == requestCode) {
                refresh();
            }
        }
    }

    private void showDeleteDialog() {
        // The confirm button dismisses the dialog and then deletes this collection; cancel only
        // dismisses it.
        ConfirmDialog.show(getContext(), "确认删除该灵感集？", "删除后，灵感集内收藏的美图将一并删除", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ConfirmDialog.getInstance().dismiss();
                deleteInspiration(inspirationId);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ConfirmDialog.getInstance().dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, false);
        // The button colors are set through the shared ConfirmDialog instance, so this must come
        // after show has created it.
        ConfirmDialog.getInstance().getConfirmButton().setTextColor(ContextCompat.getColor(this, R.color.color_fe2b2b));
        ConfirmDialog.getInstance().getCancelButton().setTextColor(ContextCompat.getColor(this, R.color.color_333333));
    }


    @Override
    public void onPictureEditClick() {
        startActivityForResult(InspirationPictureEditActivity.newIntentWithBean(this, pictureBean), 2002);
    }

    @Override
    public void onInspirationEditClick() {
        startActivityForResult(InspirationEditActivity.createIntent(this, inspirationId), 2003);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the JSON file left for the picture viewer, if one was written.
        if (listCached) {
            FileUtils.removeCache(getContext(), requestId);
        }
    }

    @Override
    public void onDeleteClick() {
        showDeleteDialog();
    }

    @Override
    public InspirationPictureBean getPictureBean() {
        return this.pictureBean;
    }

    @Override
    public MeituListEntity.MeituBean getMeituBean() {
        // When the grid has items, the first one is modified in place with the collection's page
        // URL and description and returned; otherwise a new bean carries only those two fields.
        if(picsAdapter.getData().size()>0) {
            MeituListEntity.MeituBean meituBean = (MeituListEntity.MeituBean) picsAdapter.getData().get(0);
            meituBean.setPageUrl(pictureBean.getPageUrl());
            meituBean.setDescription(pictureBean.getDescription());
            return meituBean;
        }
        MeituListEntity.MeituBean meituBean = new MeituListEntity.MeituBean();
        meituBean.setDescription(pictureBean.getDescription());
        meituBean.setPageUrl(pictureBean.getPageUrl());
        return meituBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspiration_detail_old;
    }

    @Override
    public String getPageName() {
        return "page_linggan_detail";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start of the trace brackets super.onCreate so the measured time includes the base
        // class's setup; the other lifecycle overrides wrap their super calls the same way.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
