/*
 * Lets the user check pictures of one album in a three-column grid, then move them to another
 * album or delete them. initViews reads the album id and builds the grid, and initData creates the
 * adapter before the first page load, because the loadPage callbacks use adapter. Each checkbox
 * change goes through updateSelection, which keeps selectedIds and checkedCount in step; move and
 * delete do nothing while checkedCount is zero. A move starts when an album is picked in the popup
 * dialog or comes back from the create screen under request code 2001. A successful move or delete
 * posts AlbumChangedEvent and finishes the activity.
 */
package com.selsavex.zixun.ui.meitu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.EventBus;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.event.meitu.AlbumChangedEvent;
import com.selsavex.zixun.util.ConfirmDialog;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.meitu.InspirationPictureBean;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.meitu.mvp.InspirationActivityContract;
import com.selsavex.zixun.ui.meitu.mvp.InspirationDetailPresenter;
import com.selsavex.zixun.widget.wgallery.inspiration.InspirationsPopupDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;

@NBSInstrumented
public class InspirationEditActivity extends BaseActivity<InspirationDetailPresenter> implements View.OnClickListener, InspirationActivityContract.DetailActionListener, InspirationsPopupDialog.OnClickInspirationItemListener {
    /**
     * Reused request map for the paged list: resetListParams fills id and page size once, and
     * getListParams rewrites page_index before every request.
     */
    HashMap<String, Object> listParams = new HashMap<>();
    /**
     * Reused for every move; the id_list entry holds the selectedIds list object itself.
     */
    HashMap<String, Object> moveParams = new HashMap<>();
    HashMap<String, Object> deleteParams = new HashMap<>();

    RecyclerView picsRecycler;

    TextView checkCountText;
    LinearLayout checkCountLayout;

    TextView moveButton;
    TextView deleteButton;

    private InspirationsPopupDialog inspirationDialog;

    /**
     * Zero-based page to request next. The success path raises it after each non-null page, and a
     * value of 0 makes the next result replace the list instead of appending.
     */
    private int pageIndex = 0;

    private int spacing;

    /**
     * Kept equal to selectedIds.size() by updateSelection; onClick reads it to block empty moves
     * and deletes.
     */
    int checkedCount;
    /**
     * Height in pixels given to every grid cell in bindItem.
     */
    int itemSize;

    String albumId;
    /**
     * Ids of the checked pictures in the order they were checked, sent as id_list by both move and
     * delete.
     */
    ArrayList<String> selectedIds = new ArrayList<>();

    BaseQuickAdapter adapter;

    /**
     * The album id travels in extra "id", which initViews reads into albumId.
     */
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, InspirationEditActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void initViews() {
        inspirationDialog = new InspirationsPopupDialog(this);
        inspirationDialog.setOnClickInspirationItemListener(this);
        spacing = ScreenUtils.dp(5.0f);
        // Rounded third of the screen width left after subtracting ScreenUtils.dp(36.0f); with a
        // width of 1080 and 108 from that call, this gives round(972 / 3.0) = 324.
        itemSize = Math.round((ScreenUtils.getScreenWidth() - ScreenUtils.dp(36.0f)) / 3.0f);

        this.albumId = getIntent().getStringExtra("id");
        // Must run after albumId is read, so that the list request carries this album's id.
        resetListParams();

        // Created here so that it exists before initData calls loadPage.
        presenter = new InspirationDetailPresenter(this);
        findViewById(R.id.layout_toolbar_back).setOnClickListener(this);
        moveButton = (TextView) findViewById(R.id.tv_move);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        moveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        checkCountText = (TextView) findViewById(R.id.tv_check_count);
        checkCountLayout = (LinearLayout) findViewById(R.id.ly_check_count);
        picsRecycler = (RecyclerView) findViewById(R.id.pics_section);
        picsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        picsRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
                int pos = parent.getChildLayoutPosition(view);
                if (lm != null) {
                    int column = pos % lm.getSpanCount();
                    int top = 0;
                    // Only rows after the first get a top gap, so the first row sits flush with
                    // the top.
                    if (pos >= lm.getSpanCount()) {
                        top = spacing;
                    }

                    //将总间距平均分给每一个Item
                    float averageTotalSpace = spacing * 1.0f * (lm.getSpanCount() - 1f) / lm.getSpanCount();
                    //第一列
                    int left = 0;
                    // The column gaps are split so that every cell gives up the same width. With
                    // spacing 15 and 3 spans, averageTotalSpace is 15 * 2 / 3 = 10. Column 0 gets
                    // (0, 10), the middle column (5, 5) and the last column (10, 0), so each cell
                    // loses 10 and each gap between neighbours is 10 + 5 = 15.
                    if (column == 0) {
                        left = 0;
                    } else if (column == lm.getSpanCount() - 1) {
                        //最后一列
                        left = Math.round(averageTotalSpace);
                    } else {
                        //中间的列
                        left = Math.round(averageTotalSpace / 2);
                    }

                    //第一列
                    int right = 0;
                    if (column == 0) {
                        right = Math.round(averageTotalSpace);
                    } else if (column == lm.getSpanCount() - 1) {
                        //最后一列
                        right = 0;
                    } else {
                        //中间的列
                        right = Math.round(averageTotalSpace / 2);
                    }
                    // Bottom is always 0; vertical gaps come only from the top offset of the row
                    // below.
                    outRect.set(left, top, right, 0);
                }

            }
        });
        picsRecycler.setHasFixedSize(true);
    }

    /**
     * Page size is fixed at 12. This runs only from initViews, so later resets of pageIndex reach
     * the map only through getListParams.
     */
    private void resetListParams() {
        if (listParams == null) {
            listParams = new HashMap<>();
        }
        pageIndex = 0;
        listParams.put("id", albumId);
        listParams.put("page_index", pageIndex);
        listParams.put("page_size", 12);
    }

    /**
     * The map keeps the page_index of the previous call, so it is overwritten here with the
     * current pageIndex.
     */
    private HashMap getListParams() {
        listParams.put("page_index", pageIndex);
        return listParams;
    }

    /**
     * old_id is this album and new_id the target album chosen by the user; the same map is
     * overwritten on every move.
     */
    private HashMap getMoveParams(InspirationPictureBean bean) {
        if (moveParams == null) {
            moveParams = new HashMap();
        }
        moveParams.put("old_id", albumId);
        moveParams.put("new_id", bean.getId());
        moveParams.put("id_list", selectedIds);

        return moveParams;
    }

    private HashMap getDeleteParams() {
        if (deleteParams == null) {
            deleteParams = new HashMap();
        }
        // Delete sends only the picture ids, without the album id.
        deleteParams.put("id_list", selectedIds);
        return deleteParams;
    }

    private void refresh() {
        // A pageIndex of 0 makes handleListResult clear the adapter and load the first page again.
        pageIndex = 0;
        loadPage();
    }


    private void loadPage() {
        // Used for the first load, for every load-more request and for refresh; it asks for
        // whatever page pageIndex points at.
        presenter.loadMeituList(getListParams(), new RemoteDataSource.RemoteResultCallback<MeituListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(MeituListEntity result) {
                handleListResult(result);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleError(error);
            }

            private void handleError(Error error) {
                // pageIndex is not raised on failure, so the next attempt asks for the same page
                // again.
                adapter.loadMoreFail();
                ToastUtils.show("加载失败");
            }

            private void handleListResult(MeituListEntity result) {
                // Ends the adapter's loading state before any branch, so that a later scroll can
                // request the next page.
                adapter.loadMoreComplete();
                // A status other than "success" leaves both the data and pageIndex untouched.
                if (result.getStatus().equals("success")) {
                    if (result.getRecords() != null) {
                        // The first page replaces the current data; later pages are appended.
                        if (pageIndex == 0) {
                            adapter.getData().clear();
                            adapter.addData(result.getRecords());
                        } else {
                            adapter.addData(result.getRecords());
                            // An empty later page means there is nothing more to load, so
                            // load-more is switched off.
                            if (result.getRecords().size() == 0) {
                                adapter.setEnableLoadMore(false);
                            }
                        }
                        // Raised after any non-null record list, including an empty one.
                        pageIndex++;
                    } else {
                        // A null record list also stops further load-more requests.
                        adapter.setEnableLoadMore(false);
                    }

                    // With no pictures at all, a footer links to MeituListActivity; once any data
                    // exists, every footer is removed.
                    if (adapter.getData().size() < 1) {
                        View view = getLayoutInflater().inflate(R.layout.layout_inspiration_detail_footer, picsRecycler, false);
                        ((TextView) view.findViewById(R.id.tv_go_collect))
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        startActivity(MeituListActivity.createIntent(InspirationEditActivity.this));
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });

                        adapter.addFooterView(view);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.removeAllFooterView();
                    }
                }
            }
        });
    }

    @Override
    protected void onEvent(Object event) {
        // This activity posts the same event after its own move or delete, just before it
        // finishes.
        if (event instanceof AlbumChangedEvent) {
            refresh();
        }
    }

    private void moveSelected(InspirationPictureBean bean) {
        // The caller has already shown progress. Both outcomes hide it, but only a successful
        // result dismisses the dialog, notifies listeners and closes the screen.
        presenter.movePictures(getMoveParams(bean), new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity result) {
                handleResult(result);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleError(error);
            }

            private void handleError(Error error) {
                hideProgress();
            }

            private void handleResult(BaseEntity result) {
                hideProgress();
                // An unsuccessful result leaves the dialog open and shows no message.
                if (result.isSuccess()) {
                    EventBus.getInstance().post(new AlbumChangedEvent());
                    inspirationDialog.dismiss();
                    ToastUtils.show("完成移动");
                    InspirationEditActivity.this.finish();
                }
            }
        });
    }

    private void deleteSelected() {
        // Progress is shown by the delete confirmation before this call, and both callbacks hide
        // it.
        presenter.deletePictures(getDeleteParams(), new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity result) {
                handleResult(result);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleError(error);
            }

            private void handleError(Error error) {
                hideProgress();
            }

            private void handleResult(BaseEntity result) {
                hideProgress();
                if (result.isSuccess()) {
                    inspirationDialog.dismiss();
                    EventBus.getInstance().post(new AlbumChangedEvent());
                    InspirationEditActivity.this.finish();
                }
            }
        });
    }

    /**
     * Checking adds the id and unchecking removes its first occurrence; the label is then
     * refreshed from the list size. For example, checking A and B and then unchecking A leaves [B]
     * and shows 1.
     */
    synchronized private void updateSelection(MeituListEntity.MeituBean bean, boolean isCheck) {
        if (isCheck) {
            selectedIds.add(bean.getId());
        } else {
            if (selectedIds.contains(bean.getId())) {
                selectedIds.remove(bean.getId());
            }
        }
        checkedCount = selectedIds.size();
        checkCountText.setText("" + checkedCount);
    }

    private void setupAdapter() {
        this.adapter = new BaseQuickAdapter<MeituListEntity.MeituBean, BaseViewHolder>(R.layout.item_inspiration_eidt) {
            @Override
            protected void convert(BaseViewHolder holder, MeituListEntity.MeituBean meitu) {
                bindItem(holder, meitu);
            }

            protected void bindItem(final BaseViewHolder holder, final MeituListEntity.MeituBean bean) {
                // Every cell gets the same fixed height, whatever the height of its image.
                holder.itemView.getLayoutParams().height = itemSize;
                holder.itemView.setLayoutParams(holder.itemView.getLayoutParams());
                JiaSimpleDraweeView imageView = (JiaSimpleDraweeView) holder.getView(R.id.img);
                imageView.setImageUrl(bean.getThumb());
                final CheckBox checkBox = (CheckBox) holder.getView(R.id.ck_choose);
                // A recycled view still holds the previous item's listener
                checkBox.setOnCheckedChangeListener(null);
                // The listener is null at this point, so restoring the bean's stored state does
                // not call updateSelection a second time.
                checkBox.setChecked(bean.isCheck());

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writing the state back to the bean lets a recycled cell show the same
                        // check state when it is bound again.
                        bean.setCheck(isChecked);
                        updateSelection(bean, isChecked);
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // A tap on the image toggles the checkbox, so it goes through the same
                        // listener as a tap on the box.
                        checkBox.setChecked(!checkBox.isChecked());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        };

        // Attaches the adapter to the grid; scrolling to the end then calls loadPage for the next
        // page.
        this.adapter.bindToRecyclerView(picsRecycler);
        this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage();
            }
        }, picsRecycler);
    }

    @Override
    protected void initData() {
        // The adapter must exist before loadPage, because its callbacks call adapter methods.
        setupAdapter();
        loadPage();
    }

    /**
     * Confirm dismisses, shows loading and deletes; cancel only dismisses. The buttons are styled after the
     * show call because they are reached through getInstance().
     */
    private void showDeleteConfirm() {
        ConfirmDialog.show(getContext(), "确认删除该图片？", "", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ConfirmDialog.getInstance().dismiss();
                showProgress();
                deleteSelected();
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
        ConfirmDialog.getInstance().getConfirmButton().setTextColor(ContextCompat.getColor(this, R.color.color_fe2b2b));
        ConfirmDialog.getInstance().getCancelButton().setTextColor(ContextCompat.getColor(this, R.color.color_333333));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.layout_toolbar_back:
                this.finish();
                break;
            case R.id.tv_move:
                // Only moving requires a signed-in user; without one, toLogin is called instead.
                if (!UserSession.isLoggedIn()) {
                    toLogin();
                    // Every early return calls onClickEventExit itself, because the shared exit
                    // call at the end of the method would be skipped.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (checkedCount == 0) {
                    Toast.makeText(this, "未选中内容", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Choosing an album in the dialog calls onClickItemonInspiration; its create
                // option calls onInspirationCreate.
                inspirationDialog.show();
                break;
            case R.id.tv_delete:
                if (checkedCount == 0) {
                    Toast.makeText(this, "未选中内容", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                showDeleteConfirm();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2001 is the request code used by onInspirationCreate. The newly created album comes back
        // in extra "atlas" and becomes the move target at once.
        if (resultCode == RESULT_OK && requestCode == 2001) {
            InspirationPictureBean bean = data.getParcelableExtra("atlas");
            this.onClickItemonInspiration(bean);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInspirationDialogDismiss() {

    }

    @Override
    public void onClickItemonInspiration(InspirationPictureBean bean) {
        // Paired with the hideProgress calls in both moveSelected callbacks.
        showProgress();
        moveSelected(bean);
    }

    @Override
    public void onInspirationCreate() {
        // The true flag makes the edit screen return the saved album in extra "atlas" with
        // RESULT_OK.
        startActivityForResult(InspirationPictureEditActivity.newCreateIntent(getContext(), true), 2001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspiration_edit;
    }

    @Override
    public String getPageName() {
        return "page_linggan_picture_manage";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides below only wrap the superclass call with begin and end hooks of
        // the performance-monitoring agent.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
