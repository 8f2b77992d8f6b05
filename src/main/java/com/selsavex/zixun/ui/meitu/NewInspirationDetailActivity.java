/*
 * Shows one inspiration collection: a collapsing header with its title, description, owner avatar
 * and follow buttons, above a three-column grid of pictures loaded page by page. initData builds
 * the adapter and then calls loadDetail. On that path the list request runs only after a
 * successful detail response has set pictureBean. The shared params map and pageIndex drive
 * paging. Tapping a picture writes the loaded list to a file cache keyed by this instance's uuid
 * so the picture detail screen can read it, and a list change, an AlbumChangedEvent or onDestroy
 * deletes that cache again.
 */
package com.selsavex.zixun.ui.meitu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.selsavex.common.helper.ActivityHelper;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.EventBus;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.event.meitu.AlbumChangedEvent;
import com.selsavex.zixun.util.ConfirmDialog;
import com.selsavex.zixun.utils.FileUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.meitu.InspirationDetailResult;
import com.selsavex.zixun.model.meitu.InspirationPictureBean;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.component.AttentionBtn;
import com.selsavex.zixun.ui.meitu.mvp.InspirationActivityContract;
import com.selsavex.zixun.ui.meitu.mvp.InspirationDetailPresenter;
import com.selsavex.zixun.ui.meitu.fragment.EditPictureDialogFragment;
import com.selsavex.zixun.ui.qjaccount.InfoUserActivity;
import com.selsavex.zixun.widget.recycler.LinGangLoadMoreView;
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

/**
 * The activity is itself the listener for toolbar back clicks, follow-state changes, list detail
 * actions and the edit dialog's callbacks, so each of those flows lands back in methods of this
 * class.
 */
@NBSInstrumented
public class NewInspirationDetailActivity extends BaseActivity<InspirationDetailPresenter> implements View.OnClickListener, AttentionBtn.AttentionChangeListener, InspirationActivityContract.DetailActionListener, EditPictureDialogFragment.EditPictureListener {

    AppBarLayout appBarLayout;
    TextView infoText;
    TextView nameText;
    ImageView backImage;
    TextView titleText;
    TextView toolbarTitle;
    JiaSimpleDraweeView headImage;
    JiaSimpleDraweeView headToolbarImage;
    JiaSimpleDraweeView bgImage;
    AttentionBtn toolbarAttentionBtn;
    AttentionBtn attentionBtn;
    RecyclerView picsRecycler;


    String inspirationId;
    BaseQuickAdapter adapter;
    LinGangLoadMoreView loadMoreView;
    /**
     * Pixel height given to every grid cell, computed once in initViews from the screen width.
     */
    int itemSize;
    /**
     * Set after the first non-empty page has supplied the header background, so later pages do not
     * replace it.
     */
    boolean hasBgLoaded;
    int defaultStatus;
    /**
     * Collection detail from the last successful detail response; null until then, so code that
     * reads it checks for null first.
     */
    private InspirationPictureBean pictureBean;
    /**
     * Values passed to updateToolbarState; scrollState holds whichever one the app bar offset
     * listener last chose.
     */
    private final int stateCollapsed = 0;
    private final int stateExpanded = 1;
    private int scrollState = 0;
    /**
     * True while the cache file named by uuid holds a copy of the adapter's list; guards both
     * writing and removing that file.
     */
    private boolean listSaved;

    /**
     * One request map reused for every list call: initParams fills id and page_size, and
     * getListParams rewrites page_index before each request.
     */
    HashMap<String,Object> params=new HashMap<>();


    private  int pageIndex=0;
    /**
     * Random per activity instance, so two open copies of this screen never share a cache file.
     */
    private String uuid;

    /**
     * The uuid is fixed at construction and stays the same for the activity's whole life, so the
     * save in the click handler and the removals elsewhere all address one file.
     */
    public NewInspirationDetailActivity(){
        uuid= UUID.randomUUID().toString();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        ActivityHelper.onActivityCreated(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspiration_detail;
    }

    @Override
    protected void initViews() {
        // Width left after the spacing value is split into three equal cells; e.g. a screen width
        // of 1080 with spec 108 gives round(972 / 3f) = 324.
        int spec=ScreenUtils.dp(36f);
        itemSize=Math.round((ScreenUtils.getScreenWidth()-spec)/3f);
        // The plain "id" extra is used unless an "open_params_key" JSON string is present, in
        // which case its "id" field replaces it.
        inspirationId = getIntent().getStringExtra("id");
        String params=getIntent().getStringExtra("open_params_key");
        if (!TextUtils.isEmpty(params)) {
            JSONObject jsonObject = JSON.parseObject(params);
            inspirationId = jsonObject.getString("id");
        }
        // Has to run after inspirationId is settled, because it copies the id into the request
        // map.
        initParams();

        presenter=new InspirationDetailPresenter(this);

        findViewById(R.id.layout_toolbar_back).setOnClickListener(this);


        appBarLayout=(AppBarLayout)findViewById(R.id.appbar_layout);
        infoText=(TextView)findViewById(R.id.tv_info);
        nameText=(TextView)findViewById(R.id.tv_name);
        backImage=(ImageView)findViewById(R.id.img_back);
        toolbarTitle=(TextView)findViewById(R.id.tv_toolbar_title);
        titleText=(TextView)findViewById(R.id.tv_title);
        headImage=(JiaSimpleDraweeView)findViewById(R.id.img_head);
        headToolbarImage=(JiaSimpleDraweeView)findViewById(R.id.img_head_toolbar);
        bgImage=(JiaSimpleDraweeView)findViewById(R.id.img_bg);
        toolbarAttentionBtn=(AttentionBtn)findViewById(R.id.attention_btn_toolbar);
        attentionBtn=(AttentionBtn)findViewById(R.id.attention_btn);
        picsRecycler=(RecyclerView)findViewById(R.id.pics_section);

        LinearLayoutManager llm=new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

       // Three columns, matching the one-third width used for itemSize.
       picsRecycler.setLayoutManager(new GridLayoutManager(this,3));

        initHeaderListeners();
    }

    private void initHeaderListeners() {
        attentionBtn.setAttentionChangeListener(this);
        toolbarAttentionBtn.setAttentionChangeListener(this);
        // Picks collapsed or expanded from the app bar offset. Fully expanded (offset 0) is
        // expanded; at or past the total scroll range it is collapsed. In between, more than a
        // third of the bar's height counts as collapsed, e.g. height 600 and offset -250 gives 250
        // > 200, so collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    scrollState = stateExpanded;
                } else if (Math.abs(verticalOffset) >= NewInspirationDetailActivity.this.appBarLayout.getTotalScrollRange()) {
                    scrollState = stateCollapsed;
                } else if (Math.abs(verticalOffset) > appBarLayout.getHeight() / 3) {
                    scrollState = stateCollapsed;
                } else {
                    scrollState = stateExpanded;
                }
                updateToolbarState(scrollState);
            }
        });
    }

    /**
     * Swaps the header between its two layouts: the collapsed one shows the toolbar title, small
     * avatar and toolbar follow button, and the expanded one shows the large avatar and header
     * follow button.
     */
    private void updateToolbarState(int state) {
        switch (state) {
            case stateCollapsed:
                backImage.setImageResource(R.drawable.icon_back_black);
                toolbarTitle.setVisibility(View.VISIBLE);
                headImage.setVisibility(View.GONE);
                headToolbarImage.setVisibility(View.VISIBLE);
                toolbarAttentionBtn.setVisibility(View.VISIBLE);
                attentionBtn.setVisibility(View.GONE);
                // the owner of the collection gets no follow buttons
                if(pictureBean!=null){
                    // Both ids are turned into strings before comparing, so the check works
                    // whatever types the session and bean use for them.
                    if ((UserSession.getUserId() + "").equals(pictureBean.getUserId() + "")) {
                        toolbarAttentionBtn.setVisibility(View.GONE);
                        attentionBtn.setVisibility(View.GONE);
                    }
                }

                toolbarTitle.setTextColor(Color.parseColor("#000028"));

                break;
            case stateExpanded:
                backImage.setImageResource(R.drawable.icon_back_while);
                titleText.setVisibility(View.VISIBLE);
                infoText.setVisibility(View.VISIBLE);
                toolbarAttentionBtn.setVisibility(View.GONE);
                attentionBtn.setVisibility(View.VISIBLE);
                // Same owner check as the collapsed case, applied after the expanded layout has
                // turned the header button back on.
                if(pictureBean!=null){
                    if ((UserSession.getUserId() + "").equals(pictureBean.getUserId() + "")) {
                        toolbarAttentionBtn.setVisibility(View.GONE);
                        attentionBtn.setVisibility(View.GONE);
                    }
                }


                toolbarTitle.setVisibility(View.GONE);
                headImage.setVisibility(View.VISIBLE);
                headToolbarImage.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    protected void onEvent(Object event) {
        // Load more is switched off during the reload; onListLoaded turns it back on when page 0
        // arrives, because refresh resets pageIndex.
        if(event instanceof AlbumChangedEvent){
            if(listSaved) {
                listSaved = false;
                // The cached list is dropped because the album it copied has changed.
                FileUtils.removeCache(getContext(),uuid);
            }
            adapter.setEnableLoadMore(false);
            refresh();
        }
    }

    /**
     * Resets paging to page 0 with 12 items per page for the current inspirationId.
     */
    private void initParams(){
        if(params==null)params=new HashMap<>();
        pageIndex=0;
        params.put("id",inspirationId);
        params.put("page_index",pageIndex);
        params.put("page_size",12);
    }

    /**
     * Returns the same shared map each time, with page_index refreshed from pageIndex, which
     * changes after every list response.
     */
    private HashMap getListParams(){
        params.put("page_index",pageIndex);
        return params;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Requests the page named by pageIndex and passes the outcome to onListLoaded or onListFailed.
     */
    private void loadList(){

        presenter.loadMeituList(getListParams(), new RemoteDataSource.RemoteResultCallback<MeituListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(MeituListEntity remoteData) {
                onListLoaded(remoteData);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                onListFailed(error);
            }
        });

    }

    /**
     * Merges one list page into the adapter. Page 0 replaces the data and any later page is
     * appended. An empty or missing page ends paging. A non-empty list gets the count and update
     * time in the load-more view, while an empty list gets a footer that links to the picture list
     * screen.
     */
    private void onListLoaded(MeituListEntity response){

            // Ends the adapter's loading state first, whatever the response, so another load more
            // can be triggered later.
            adapter.loadMoreComplete();
            if(pageIndex==0){
                adapter.setEnableLoadMore(true);
            }
            // The list is changing, so the saved copy no longer matches it.
            if(listSaved) {
                listSaved = false;
                FileUtils.removeCache(getContext(),uuid);
            }

            // Only a "success" status changes the data, but pageIndex still advances at the end
            // either way.
            if(response.getStatus().equals("success")){

                if(response.getRecords()!=null){
                    // Page 0 replaces the current data, which is how refresh and AlbumChangedEvent
                    // start the list over.
                    if(pageIndex==0){
                        adapter.getData().clear();
                        adapter.addData(response.getRecords());

                    }else {
                        adapter.addData(response.getRecords());
                        // An empty later page ends paging, so the adapter stops asking for more.
                        if(response.getRecords().size()==0){
                            adapter.loadMoreEnd();
                        }
                    }
                }else {
                    // A missing record list on page 0 clears the grid; on any page it ends paging.
                    if(pageIndex==0){
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();

                    }
                    adapter.loadMoreEnd();

                }
                if(adapter.getData().size()>0) {
                    adapter.removeAllFooterView();
                    if (adapter.getLoadMoreViewCount() > 0) {
                        // The footer text needs pictureBean's update time; the bean is set by
                        // onDetailLoaded before it calls loadList.
                        loadMoreView.setCountNTime(true, "" + adapter.getData().size()
                                , "" + pictureBean.getUpdateTimeStr());


                    // the first picture doubles as the header background
                    if (!hasBgLoaded) {
                        // Items are cast to MeituBean because the adapter is typed for that bean
                        // in setupAdapter.
                        MeituListEntity.MeituBean meituBean = (MeituListEntity.MeituBean) (adapter.getData().get(0));
                        hasBgLoaded = true;
                        bgImage.setGBImageUrl(meituBean.getImgUrl(), ScreenUtils.getScreenWidth(), ScreenUtils.dp(245), ScreenUtils.dp(3));

                    }
                    }

                }else {
                    // With no pictures, a footer replaces the grid content and its link opens the
                    // picture list screen.
                    View footerView=getLayoutInflater().inflate(R.layout.layout_inspiration_detail_footer,picsRecycler,false);
                    TextView v =(TextView) footerView.findViewById(R.id.tv_go_collect);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            startActivity(MeituListActivity.createIntent(NewInspirationDetailActivity.this));
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    adapter.removeAllFooterView();
                    adapter.addFooterView(footerView);
                    adapter.notifyDataSetChanged();
                }


            }

            // Advances to the next page after every answered request; e.g. page 0 returns and
            // pageIndex becomes 1, so the next load more asks for page 1.
            pageIndex++;
    }

    /**
     * pageIndex is not advanced here, so retrying load more asks for the same page again.
     */
    private void onListFailed(Error error){
        adapter.loadMoreFail();
    }


    private void loadDetail(){
        presenter.loadInspirationDetail(inspirationId, new RemoteDataSource.RemoteResultCallback<InspirationDetailResult, Error>() {
            @Override
            public void onRemoteResultSuccess(InspirationDetailResult response) {
                onDetailLoaded(response);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                onDetailFailed(error);
            }
        });
    }

    /**
     * Fills the header from the detail result and then starts the list load. The list depends on
     * pictureBean, so a failed or empty detail response leaves both the header and the grid
     * unfilled.
     */
    private void onDetailLoaded(InspirationDetailResult detailResult){
            if(detailResult.isSuccess()){
                pictureBean=detailResult.getResult();
                if(pictureBean!=null){
                    defaultStatus=pictureBean.getDefaultStatus();
                    titleText.setText(pictureBean.getTitle());
                    toolbarTitle.setText(pictureBean.getTitle());
                    infoText.setText(pictureBean.getDescription());
                    headImage.setImageUrl(pictureBean.getPhotoUrl());
                    headToolbarImage.setImageUrl(pictureBean.getPhotoUrl());
                    nameText.setText(pictureBean.getUserName());
                    // The boolean follow flag is passed as state 1 (followed) or 0; both buttons
                    // get the same owner id and state.
                    attentionBtn.setAttentionState(""+pictureBean.getUserId(),pictureBean.getHasAttention()?1:0);
                    toolbarAttentionBtn.setAttentionState(""+pictureBean.getUserId(),pictureBean.getHasAttention()?1:0);
                    // Each listener captures the owner id at load time, so a later refresh creates
                    // new listeners with the new id.
                    headImage.setOnClickListener(new NewInspirationDetailActivity.UserProfileClickListener(""+pictureBean.getUserId()));
                    headToolbarImage.setOnClickListener(new NewInspirationDetailActivity.UserProfileClickListener(""+pictureBean.getUserId()));

                    loadList();


                }
            }

    }

    private void onDetailFailed(Error error){

    }

    /**
     * Restarts from page 0 by reloading the detail first; onDetailLoaded then fetches the list
     * again.
     */
    private void refresh(){
        pageIndex=0;
        loadDetail();
    }

    /**
     * Builds the grid adapter, binds it to the RecyclerView and wires load more to loadList.
     */
    private void setupAdapter() {
        adapter = new BaseQuickAdapter<MeituListEntity.MeituBean, BaseViewHolder>(
                R.layout.item_gallery_recommond) {
            @Override
            protected void convert(BaseViewHolder helper, MeituListEntity.MeituBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(final BaseViewHolder holder, final MeituListEntity.MeituBean detailBean) {

                // Each cell's height is forced to itemSize; the grid sets the width, so cells come
                // out about square.
                ViewGroup.LayoutParams layoutParams=holder.itemView.getLayoutParams();
                layoutParams.height=itemSize;
                holder.itemView.setLayoutParams(layoutParams);
                JiaSimpleDraweeView imageView = (JiaSimpleDraweeView) holder.getView(R.id.img);

                imageView.setImageUrl(detailBean.getThumb());

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // the detail page reads the list from a cache keyed by uuid
                        if(!listSaved){
                            Gson gson = new Gson();
                            List data = adapter.getData();
                            // The condition is false for a new Gson, so the instrumented
                            // serializer always writes the whole adapter list as JSON to the uuid
                            // cache.
                            FileUtils.saveCache(getContext(), !(gson instanceof Gson) ? gson.toJson(data) : NBSGsonInstrumentation.toJson((Gson) gson, data),uuid);
                            // Later taps reuse the saved file until a list change or onDestroy
                            // removes it and clears the flag.
                            listSaved=true;
                        }
                        // The tapped item's position in the adapter list tells the detail screen
                        // which entry of the cached list to open.
                        Intent intent=MeituDetailActivity.createIntent(getContext(),adapter.getData().indexOf(detailBean),uuid,-1,null);
                        intent.putExtra("extra_is_inspiration",true);
                        startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        };

        // Binding before setLoadMoreView and setOnLoadMoreListener gives the adapter its
        // RecyclerView before load more is configured.
        adapter.bindToRecyclerView(picsRecycler);

        loadMoreView = new LinGangLoadMoreView();

        int p=adapter.getLoadMoreViewPosition();

        adapter.setLoadMoreView(loadMoreView);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {


            @Override
            public void onLoadMoreRequested() {
                Log.e("ww", "onLoadMoreRequested");

                loadList();

            }
        }, picsRecycler);

    }


    @Override
    protected void initData() {

        setupAdapter();

        loadDetail();
    }


    @Override
    protected String getObjectId() {
        return inspirationId;
    }


    /**
     * Handles the shared click listener: the more button opens the edit dialog only once the
     * detail has loaded, and the toolbar back area closes the screen.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        switch (id) {
            case R.id.img_more:
                if(pictureBean!=null){
                    EditPictureDialogFragment.newInstance(this, pictureBean).show(getSupportFragmentManager(), "edit_picture");
                }
                break;
            case R.id.layout_toolbar_back:
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sends the delete request; onDeleted acts only on a successful response.
     */
    private void deleteInspiration(String inspirationId) {

        presenter.deleteInspiration(inspirationId, new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity response) {
            onDeleted(response);
            }

            @Override
            public void onRemoteResultFail(Error error) {
            onDeleteFailed(error);
            }
        });
    }

    private void onDeleteFailed(Error error){

    }

    /**
     * Broadcasts AlbumChangedEvent so other screens can reload, then closes this one.
     */
    private void onDeleted(BaseEntity response){
        if(response.isSuccess()){
            EventBus.getInstance().post(new AlbumChangedEvent());
            finish();
        }
    }

    /**
     * Request codes 2002 and 2003 come from onPictureEditClick and onInspirationEditClick; a
     * successful edit reloads the detail and list from page 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK){
            if(2002==requestCode||2003==requestCode){
                refresh();
            }
        }
    }



    /**
     * Shows a confirm dialog before deletion: confirm dismisses it and deletes the current
     * inspirationId, and cancel only dismisses. The button colours are set through the dialog's
     * shared instance, so they have to follow the show call.
     */
    private void showDeleteConfirm(){
        ConfirmDialog.show(getContext(), "确认删除该灵感集？", "删除后，灵感集内收藏的美图将一并删除", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ConfirmDialog.getInstance().dismiss();
               deleteInspiration(inspirationId);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ConfirmDialog.getInstance().dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        },false);
        ConfirmDialog.getInstance().getConfirmButton().setTextColor(ContextCompat.getColor(this,R.color.color_fe2b2b));
        ConfirmDialog.getInstance().getCancelButton().setTextColor(ContextCompat.getColor(this,R.color.color_333333));
    }

    @Override
    public String getPageName() {
        return "page_linggan_detail_other";
    }

    /**
     * Keeps the header and toolbar follow buttons in the same state whichever one reported the
     * change.
     */
    @Override
    public void onAttentionChanged(int state) {
        attentionBtn.setAttentionState("" + pictureBean.getUserId(), state);
        toolbarAttentionBtn.setAttentionState("" + pictureBean.getUserId(), state);
    }

    /**
     * Result code 2002 marks this edit for onActivityResult.
     */
    @Override
    public void onPictureEditClick() {
        startActivityForResult(InspirationPictureEditActivity.newIntentWithBean(this,pictureBean),2002);
    }

    @Override
    public void onInspirationEditClick() {
        // Result code 2003 marks this edit for onActivityResult.
        startActivityForResult(InspirationEditActivity.createIntent(this,inspirationId),2003);
    }

    @Override
    public void onDeleteClick() {
       showDeleteConfirm();
    }



    /**
     * Deletes the list cache for this instance's uuid, if one was written, once the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();


        if(listSaved) {
            FileUtils.removeCache(getContext(),uuid);
        }


    }

    /**
     * Lifecycle and key overrides here only wrap the superclass calls with the instrumentation
     * library's tracing hooks.
     */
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


    /**
     * Opens the user profile screen for the id fixed when the listener was made.
     */
    @NBSInstrumented
    class UserProfileClickListener implements View.OnClickListener{

        private String userId;

        UserProfileClickListener(String userId){
            this.userId=userId;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            startActivity(InfoUserActivity.createIntent(NewInspirationDetailActivity.this,userId));
            NBSActionInstrumentation.onClickEventExit();
        }
    }

}
