/*
 * Shows a scrolling sequence of picture groups. Each group is fetched as a detail record and
 * flattened into one adapter list: its pictures, then a local end-of-group placeholder page. Every
 * picture stores the index of its group in the inherited meituList, so a scroll position maps back
 * to a group for titles, labels, tracking and sharing. A scroll listener drives preloading: the
 * previous group is prepended when the third item becomes first visible, and the next group is
 * appended near the end. When the group list runs out, another list page is fetched first. When an
 * item id arrives through the intent, paging stops, and share and snapshot data come from the
 * loaded detail record instead.
 */
package com.selsavex.zixun.ui.meitu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selsavex.common.fresco.drawee_view.JiaPhotoDraweeView;
import com.selsavex.share.ShareContent;
import com.selsavex.zixun.model.meitu.LabelBean;
import com.selsavex.zixun.model.meitu.MeituDetailInfo;
import com.selsavex.zixun.model.meitu.MeituDetailInfo.MeituPicBean;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.model.meitu.MeituListEntity.MeituBean;
import com.selsavex.zixun.model.share.SnapshotEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.meitu.presenter.MeituListPresenter;
import com.selsavex.zixun.ui.meitu.base.BaseMTDetailActivity;
import com.selsavex.zixun.ui.share.ShareDialogFragment;
import com.selsavex.zixun.ui.share.ShareDialogFragment.ShareActionListener;
import com.selsavex.zixun.ui.share.SnapshotActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;
import com.segment.analytics.ObjectInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class MultiPicDetailActivity extends BaseMTDetailActivity {
    //Base Params
    private List<MeituPicBean> picList;
    /**
     * Flat list of pictures from every loaded group, in scroll order; each item's getIndex()
     * points back into meituList.
     */
    private BaseQuickAdapter<MeituPicBean, BaseViewHolder> adapter;
    /**
     * Cleared after the first detail response that has pictures. It gates the one-time setup of
     * the header views and the prepending of the preceding group.
     */
    private boolean isFirstLoad = true;
    /**
     * When false, all scroll-driven preloading stops. It is set false when an item id is given,
     * when a list page comes back empty, or when the total record count is reached.
     */
    private boolean hasMore = true;
    /**
     * Keeps only one next-group request in flight. It is set before requesting and cleared in
     * loadDetail's callback or on a list failure.
     */
    private boolean isLoadingNext = false;
    /**
     * Guard for previous-group requests, cleared when loadPrevPage's callback runs.
     */
    private boolean isLoadingPrev = false;
    /**
     * Group index to load once the next list page arrives; used when scrolling has moved past the
     * last known group.
     */
    private int pendingIndex = 0;
    private String designerName = "";
    /**
     * Non-empty only when a single item is opened by id. It switches id lookups, sharing and
     * snapshots to single-item mode.
     */
    private String itemId;
    /**
     * Assigned only in single-item mode; sharing and snapshots read from it there.
     */
    private MeituDetailInfo detailInfo;
    /**
     * True while the settled page is an end-of-group placeholder, which routes onActionClick to a
     * web page.
     */
    private boolean isNativePage;

    //View
    @BindView(R.id.text_view2)
    TextView mPageIndexTv;

    @BindView(R.id.icon_share)
    ImageView mShareIcon;

    @BindView(R.id.text_title)
    TextView mTitle;

    @BindView(R.id.text_view1)
    TextView mLabel;

    @BindView(R.id.text_description)
    TextView mDescription;

    /**
     * Builds an intent for browsing from a list, carrying the group position, a name, the list
     * page index and filter labels as extras. This class itself reads none of these extras.
     */
    public static Intent buildIndexIntent(Context context, int position, String id, int mPageIndex, ArrayList<LabelBean> fq) {
        Intent intent = new Intent(context, MultiPicDetailActivity.class);
        intent.putExtra("extra_index", position);
        intent.putExtra("extra_file_name", id);
        intent.putExtra("extra_page_index", mPageIndex);
        intent.putParcelableArrayListExtra("extra_filter_list", fq);
        return intent;
    }

    /**
     * Builds an intent for one item; readIntentArgs then sets itemId from it and turns paging off.
     */
    public static Intent buildIdIntent(Context context, String id) {
        Intent intent = new Intent(context, MultiPicDetailActivity.class);
        intent.putExtra("extra_id", id);
        return intent;
    }

    @Override
    protected String getCurrentId() {
        // In single-item mode the fixed id wins. Otherwise the id comes from the group that owns
        // the picture at the current position, and is empty when the position or group index is
        // out of range.
        if (!TextUtils.isEmpty(itemId)) return itemId;

        int pagerPosition = getCurrentPosition();
        if (pagerPosition >= 0 && adapter != null && adapter.getItem(pagerPosition) != null) {
            MeituPicBean picBean = adapter.getItem(pagerPosition);
            if (picBean.getIndex() < meituList.size()) {
                MeituBean bean = meituList.get(picBean.getIndex());
                return bean.getId();
            }
        }
        return "";
    }

    @Override
    protected void initRecyclerView() {
        // The adapter and scroll listener are created here, and the adapter is attached only at
        // the end; picList is the adapter's backing list.
        super.initRecyclerView();

        picList = new ArrayList<>();
        adapter = new BaseQuickAdapter<MeituPicBean, BaseViewHolder>(R.layout.layout_pager_image_item, picList) {
            @Override
            protected void convert(BaseViewHolder helper, MeituPicBean item) {
                bindPicture(helper, item);
            }

            // Items without a URL are not bound. Taps on the picture go to the inherited
            // photoTapListener.
            protected void bindPicture(BaseViewHolder helper, final MeituPicBean picBean) {
                if (TextUtils.isEmpty(picBean.getUrl())) return;

                final JiaPhotoDraweeView photoView = helper.getView(R.id.cover_image);
                photoView.setImageUrl(picBean.getUrl(), null, new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // Once the image has loaded, the view takes the image's aspect ratio. For
                        // example, 1200x800 gives 1.5. A zero dimension leaves the ratio as it
                        // was.
                        if (imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                            float imageRatio = (float) imageInfo.getWidth() / (float) imageInfo.getHeight();
                            photoView.setAspectRatio(imageRatio);
                        }
                    }
                });
                photoView.setOnPhotoTapListener(photoTapListener);
            }
        };

        // Preloading runs on every scroll callback; the loading flags stop repeated requests while
        // one is pending.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager lM = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItem = lM.findFirstVisibleItemPosition();
                int totalItemCount = lM.getItemCount();

                // preload the previous group once the third item is reached
                if (hasMore && firstItem >= 0 && totalItemCount > 0 && !isLoadingPrev) {
                    // Fires only when the first visible item is exactly the third. For example, if
                    // that item belongs to group 4, group 3 is requested and prepended. Group 0
                    // has nothing before it, so nothing is requested.
                    if (firstItem == 2
                            && adapter != null
                            && adapter.getData() != null
                            && !adapter.getData().isEmpty()
                            && adapter.getItem(firstItem) != null) {
                        int pendingLoad = adapter.getItem(firstItem).getIndex();
                        if (pendingLoad > 0) {
                            isLoadingPrev = true;
                            loadPrevPage(pendingLoad - 1);
                        }
                    }
                }

                // preload the next group near the end of the list
                if (hasMore && firstItem >= 0 && totalItemCount > 0 && !isLoadingNext
                        && firstItem + 3 >= totalItemCount) {
                    // Reached when the first visible item is within three of the end, for example
                    // item 7 of 10. The flag is set first so later scroll callbacks skip this
                    // branch until it is cleared.
                    isLoadingNext = true;
                    if (adapter != null
                            && adapter.getData() != null
                            && !adapter.getData().isEmpty()
                            && adapter.getItem(firstItem) != null) {
                        // Index of the group after the one shown. If that group is already in
                        // meituList, its detail is fetched directly. Otherwise the index is saved
                        // and another list page is requested, and the list callback loads the
                        // group when it arrives.
                        int pendingIndex = adapter.getItem(firstItem).getIndex() + 1;
                        if (pendingIndex < meituList.size()) {
                            loadDetail(pendingIndex);
                        } else {
                            // The local variable of the same name hides the field, so the field is
                            // reached through the outer instance.
                            MultiPicDetailActivity.this.pendingIndex = pendingIndex;
                            loadMoreList();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs on every state change with the old currentIndex, before the settled page
                // updates it below.
                updateTitleAndLabel();

                int curIndex = getCurrentPosition();
                // Once scrolling stops, the settled picture decides the current group and which
                // controls show. While moving, only the page counter follows the position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (curIndex >= 0
                            && adapter.getItem(curIndex) != null
                            && adapter.getItem(curIndex) instanceof MeituPicBean) {
                        MeituPicBean picBean = (MeituPicBean) adapter.getItem(curIndex);

                        // When the settled group differs from the previous one, page tracking
                        // starts for the new group and ends for the old one, both under the same
                        // page name.
                        if (picBean.getIndex() != currentIndex
                                && picBean.getIndex() < meituList.size()
                                && tracker != null) {
                            try {
                                ObjectInfo objectInfo = new ObjectInfo();
                                objectInfo.put("action_object_id", meituList.get(picBean.getIndex()).getId());
                                tracker.trackPageStart(getPageName(), null, objectInfo);
                                objectInfo.put("action_object_id", meituList.get(currentIndex).getId());
                                tracker.trackPageEnd(getPageName(), objectInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        currentIndex = picBean.getIndex();
                        // The end-of-group page hides share, favorites and the bottom bar, and
                        // clears the collected state.
                        if (picBean.isNative()) {
                            isNativePage = true;
                            if (mShareIcon != null) mShareIcon.setVisibility(View.GONE);
                            if (mCollectedIv != null) mCollectedIv.setSelected(false);
                            if (icon_favorites != null) icon_favorites.setVisibility(View.GONE);
                            if (mBottomContainer != null) mBottomContainer.setVisibility(View.GONE);
                        } else {
                            // Called again because currentIndex has just changed.
                            updateTitleAndLabel();

                            isNativePage = false;
                            if (mShareIcon != null) mShareIcon.setVisibility(View.VISIBLE);
                            if (mCollectedIv != null) mCollectedIv.setSelected(false);
                            if (icon_favorites != null) icon_favorites.setVisibility(View.VISIBLE);
                            if (mBottomContainer != null) mBottomContainer.setVisibility(View.VISIBLE);

                            // The counter text is built from a format resource and parsed as HTML.
                            if (mPageIndexTv != null) mPageIndexTv.setText(Html.fromHtml(picBean.getIndexFormat()));
                            if (mDescription != null) mDescription.setText(picBean.getAlt());
                        }
                    }

                    onPageSettled();
                } else if (curIndex >= 0) {
                    // During a drag or fling only the counter changes, and only when the picture
                    // has counter text.
                    MeituPicBean picBean = adapter.getItem(curIndex);
                    if (picBean != null
                            && mPageIndexTv != null
                            && !TextUtils.isEmpty(picBean.getIndexFormat())) {
                        mPageIndexTv.setText(Html.fromHtml(picBean.getIndexFormat()));
                    }
                }
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows the current group's title, with the label's separators padded. With no valid group and
     * no item id, title, label and description are cleared. In single-item mode the views keep
     * what loadDetail set.
     */
    private void updateTitleAndLabel() {
        if (meituList != null
                && currentIndex >= 0
                && currentIndex < meituList.size()) {
            MeituBean bean = meituList.get(currentIndex);
            if (mTitle != null) mTitle.setText(bean.getTitle());
            if (mLabel != null) {
                // Pads the separators, so "a|b" becomes "a | b". The pattern matches a literal
                // pipe. An empty label clears the text.
                mLabel.setText(TextUtils.isEmpty(bean.getLabel_str()) ? null : bean.getLabel_str().replaceAll("\\|", " \\| "));
            }
        } else if (TextUtils.isEmpty(itemId)) {
            if (mTitle != null) mTitle.setText(null);
            if (mLabel != null) mLabel.setText(null);
            if (mDescription != null) mDescription.setText(null);
        }
    }

    @Override
    protected void readIntentArgs() {
        // The id comes from extra_id, replaced by the "id" field of a JSON string under
        // open_params_key when one is present. Any id turns paging off. The first group is then
        // requested at the inherited currentIndex.
        super.readIntentArgs();

        itemId = getIntent().getStringExtra("extra_id");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("open_params_key"))) {
            String paramsJson = getIntent().getStringExtra("open_params_key");
            JSONObject jsonObject = JSON.parseObject(paramsJson);
            itemId = jsonObject.getString("id");
        }
        if (!TextUtils.isEmpty(itemId)) hasMore = false;

        loadDetail(currentIndex);
    }

    /**
     * Fetches one group's detail and appends its pictures plus an end page to the adapter.
     */
    private void loadDetail(final int index) {
        presenter.requestMeituDetail(new MeituListPresenter.AskInfoView(index) {
            @Override
            protected void onDetailLoaded(MeituDetailInfo data, int mIndex) {
                // Cleared on every response, even one with no pictures, so a later scroll can
                // request again.
                isLoadingNext = false;
                isCollected = data.isHasCollected();
                if(!TextUtils.isEmpty(itemId)) detailInfo = data;
                designerName = data.getDesignerName();

                if (data.getImgList() != null
                        && !data.getImgList().isEmpty()) {
                    List<MeituPicBean> imgList = new ArrayList<>();
                    for (int i = 0; i < data.getImgList().size(); i++) {
                        MeituPicBean picBean = data.getImgList().get(i);
                        // The loop index is zero-based, so the first picture of a five-picture
                        // group shows 1 of 5.
                        picBean.setIndexFormat(getString(R.string.meitu_index_format, (i + 1), data.getImgNum()));
                        picBean.setIndex(mIndex);
                        imgList.add(picBean);
                    }

                    // end-of-group placeholder page
                    MeituPicBean picBean = new MeituPicBean();
                    // The placeholder shares the group index, so scroll handling maps it to the
                    // same group. The native flag selects the hidden-controls state.
                    picBean.setNative(true);
                    picBean.setIndex(mIndex);
                    // A res URI makes the image view load the bundled drawable instead of a remote
                    // image.
                    picBean.setUrl("res:///" + R.drawable.bg_meitu_end_page);
                    imgList.add(picBean);

                    adapter.addData(imgList);
                    // On the first response only: hides the loading view, fills the header from
                    // the first adapter item, and asks for that item's collected state with entity
                    // type 2.
                    if (isFirstLoad) {
                        mLoadingView.setVisibility(View.GONE);

                        updateTitleAndLabel();

                        MeituPicBean pagePic = adapter.getItem(0);
                        HashMap<String, Object> trackMap = new HashMap<>();
                        trackMap.put("entity_id", pagePic.getId());
                        trackMap.put("entity_type", 2);
                        ((MeituListPresenter) presenter).requestCollectState(trackMap, collectStateCallback);

                        if(!TextUtils.isEmpty(pagePic.getAlt()) && mDescription != null)
                            mDescription.setText(pagePic.getAlt());

                        // With an empty group list, as in single-item mode, title and label come
                        // from the detail record, with separators padded as in
                        // updateTitleAndLabel.
                        if (meituList.isEmpty()) {
                            if (!TextUtils.isEmpty(detailInfo.getTitle()) && mTitle != null)
                                mTitle.setText(detailInfo.getTitle());
                            if (!TextUtils.isEmpty(detailInfo.getLabel_str()) && mLabel != null)
                                mLabel.setText(detailInfo.getLabel_str().replaceAll("\\|", " \\| "));
                        }

                        if (mCollectedIv != null) {
                            isCollected = data.isHasCollected();
                            mCollectedIv.setSelected(data.isHasCollected());
                        }

                        mPageIndexTv.setText(Html.fromHtml(pagePic.getIndexFormat()));

                        isFirstLoad = false;

                        // If a group exists before this one, it is prepended so the user can
                        // scroll back. For example, opening at group 3 also loads group 2.
                        if (mIndex - 1 >= 0 && mIndex - 1 < meituList.size()) {
                            isLoadingPrev = true;
                            loadPrevPage(mIndex - 1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches a group and inserts its pictures and end page at the start of the list. Unlike
     * loadDetail, it leaves collected state, header views and the next-group guard alone.
     */
    private void loadPrevPage(final int mIndex) {
        presenter.requestMeituDetail(new MeituListPresenter.AskInfoView(mIndex) {

            @Override
            protected void onDetailLoaded(MeituDetailInfo data, int mIndex) {
                isLoadingPrev = false;
                designerName = data.getDesignerName();

                if (data.getImgList() != null
                        && !data.getImgList().isEmpty()) {
                    List<MeituPicBean> imgList = new ArrayList<>();
                    for (int i = 0; i < data.getImgList().size(); i++) {
                        MeituPicBean picBean = data.getImgList().get(i);
                        picBean.setIndexFormat(getString(R.string.meitu_index_format, (i + 1), data.getImgNum()));
                        picBean.setIndex(mIndex);
                        imgList.add(picBean);
                    }

                    // end-of-group placeholder page
                    MeituPicBean picBean = new MeituPicBean();
                    picBean.setNative(true);
                    picBean.setIndex(mIndex);
                    picBean.setUrl("res:///" + R.drawable.bg_meitu_end_page);
                    imgList.add(picBean);

                    // Inserting at position 0 shifts every existing adapter position by the number
                    // of inserted items.
                    adapter.addData(0, imgList);
                }
            }
        });

    }

    /**
     * Requests the next list page; the result arrives in listCallback.
     */
    private void loadMoreList() {
        ((MeituListPresenter) presenter).requestMeituList(listCallback);
    }

    private final RemoteDataSource.RemoteResultCallback<MeituListEntity, Error> listCallback =
            new RemoteDataSource.RemoteResultCallback<MeituListEntity, Error>() {
                @Override
                public void onRemoteResultSuccess(MeituListEntity result) {
                    onRecordsLoaded(result);
                }

                @Override
                public void onRemoteResultFail(Error error) {
                    onLoadError(error);
                }

                // Appends the new groups, then loads the group saved in pendingIndex if it now
                // exists. Paging stops on an empty page, or once meituList holds at least the
                // total record count, for example 20 of 20.
                public void onRecordsLoaded(MeituListEntity result) {
                    if (result.getRecords() == null || result.getRecords().isEmpty()) {
                        hasMore = false;
                    } else {
                        meituList.addAll(result.getRecords());

                        if (pendingIndex < meituList.size()) {
                            loadDetail(pendingIndex);
                        }

                        if (result.getTotalRecords() <= meituList.size()) hasMore = false;

                        // The inherited page counter advances only after a non-empty page.
                        pageIndex++;
                    }
                }

                // Only the next-group guard is reset, so a later scroll can retry the list
                // request.
                public void onLoadError(Error error) {
                    isLoadingNext = false;
                }
            };

    @Override
    protected void addRecords(List<MeituBean> items) {
        if (items != null && !items.isEmpty()) {
            meituList.addAll(items);
        }
    }

    @Override
    protected void onShare() {
        // In single-item mode the dialog is created once, after buildShareInfo fills shareInfo
        // from the detail record. It is shown only when a picture exists at the current position.
        if(!TextUtils.isEmpty(itemId)) {
            MeituPicBean picBean = adapter.getItem(getCurrentPosition());
            if(picBean != null) {
                if(shareDialog == null
                        && buildShareInfo() != null) {
                    shareDialog = ShareDialogFragment.newInstance((ShareActionListener) this);
                }
                shareDialog.show(getSupportFragmentManager(), "share");
            }
        } else {
            super.onShare();
        }
    }

    @Override
    protected ShareContent buildShareInfo() {
        // Single-item mode shares the detail record's title, description, thumbnail and page URL;
        // otherwise the base class builds the content.
        if (!TextUtils.isEmpty(itemId)) {
            shareInfo = new ShareContent();
            shareInfo.title = detailInfo.getTitle();
            shareInfo.description = detailInfo.getDescription();
            shareInfo.imageUrl = detailInfo.getThumb();
            shareInfo.url = detailInfo.getPageUrl();
            return shareInfo;
        }

        return super.buildShareInfo();
    }

    @Override
    public HashMap getTrackParams() {
        // Entity type 2 is always added. The id comes from getEntityId in single-item mode,
        // otherwise from the current picture, and is left out when there is no picture at that
        // position.
        HashMap map = new HashMap();
        if (!TextUtils.isEmpty(itemId)) map.put("entity_id", getEntityId());
        else if (getCurrentPosition() >= 0
                && adapter != null
                && adapter.getData() != null
                && !adapter.getData().isEmpty()
                && adapter.getItem(getCurrentPosition()) != null) {
            map.put("entity_id", adapter.getItem(getCurrentPosition()).getId());
        }
        map.put("entity_type", 2);
        return map;
    }

    @Override
    public String getEntityId() {
        // Returns the id of the picture at the current position as text, or empty when the
        // position is negative.
        if (getCurrentPosition() >= 0) {
            MeituPicBean picBean = adapter.getItem(getCurrentPosition());
            return String.valueOf(picBean.getId());
        }
        return "";
    }

    @Override
    public String getIdAt(int index) {
        // Returns the fixed item id in single-item mode; otherwise the id of the group at the
        // given index in meituList.
        if (!TextUtils.isEmpty(itemId)) return itemId;
        return meituList.get(index).getId();
    }

    @Override
    public void onActionClick() {
        // On an end-of-group page the action opens a fixed web page instead of the base action.
        if (isNativePage) {
            WebNavigator.open(getActivityContext(), "http://h5.m.example/page/zxtt/sheji/");
        } else {
            super.onActionClick();
        }
    }

    @Override
    protected void onCouponClick() {
        // Adds a coupon-click event after the base handling.
        super.onCouponClick();

        tracker.trackEvent("taotu_detail_coupon", getPageName(), null);
    }

    @Override
    protected String getDetailId() {
        // Returns itemId, which holds a value only when one came in through the intent.
        return itemId;
    }

    @Override
    public void onPrimarySnapshotClick() {
        // Records which snapshot button was used before opening the snapshot screen.
        isPrimarySnapshot = true;
        openSnapshot();
    }

    @Override
    public void onSecondarySnapshotClick() {
        isPrimarySnapshot = false;
        openSnapshot();
    }

    /**
     * Single-item mode takes the current picture's URL and the detail record's label, description
     * and page URL. Otherwise it uses the current group's thumbnail, its padded label, its
     * description (falling back to the title) and its page URL.
     */
    private void openSnapshot() {
        String imgUrl, title, description, code;
        if(!TextUtils.isEmpty(itemId)) {
            imgUrl = adapter.getItem(getCurrentPosition()).getUrl();
            title =
                    !TextUtils.isEmpty(detailInfo.getLabel_str()) ? detailInfo.getLabel_str() : "";
            description = detailInfo.getDescription();
            code = detailInfo.getPageUrl();
        } else {
            MeituBean bean = this.meituList.get(currentIndex);
            imgUrl = bean.getThumb();
            title =
                    !TextUtils.isEmpty(bean.getLabel_str()) ? bean.getLabel_str().replaceAll("\\|", " \\| ")
                            : "";
            description = bean.getDescription();
            if(TextUtils.isEmpty(description)) {
                description = bean.getTitle();
            }
            code = bean.getPageUrl();
        }

        SnapshotEntity entity = new SnapshotEntity();
        entity.setCode(code);
        entity.setTitle(title);
        entity.setDescription(description);
        entity.setImgUrl(imgUrl);

        // Starts the snapshot screen for a result with request code 258, then uses the same
        // animation for both the entering and exiting sides.
        startActivityForResult(SnapshotActivity.createIntent(this, entity, 1001), 258);
        overridePendingTransition(R.anim.shape_alpha_action_in, R.anim.shape_alpha_action_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_pic_detail;
    }

    @Override
    public String getPageName() {
        return "page_zm_anli_detail";
    }

    /**
     * The lifecycle overrides wrap the base calls with performance-monitoring hooks. Tracing
     * starts before super.onCreate so that setup time is measured.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
