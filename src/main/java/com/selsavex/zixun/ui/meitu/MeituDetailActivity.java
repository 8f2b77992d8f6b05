/*
 * Shows a pager of pictures with the current picture's title, labels and description, and loads
 * more pages as the user scrolls. The scroll listener reports page changes, which move
 * currentIndex and refresh the text. Its load requests reach loadMore, whose callback appends
 * records and turns loading off once the total is reached or a page comes back empty. A gesture
 * detector turns an upward fling from the screen bottom into onSwipeUpFromBottom and, on the hot
 * list, a left fling past the last picture into MeituImageEndOutActivity. First-time users get
 * three tips, the third shown only after both others are dismissed.
 */
package com.selsavex.zixun.ui.meitu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selsavex.common.fresco.drawee_view.JiaPhotoDraweeView;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.meitu.LabelBean;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.model.share.SnapshotEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.meitu.presenter.MeituListPresenter;
import com.selsavex.zixun.ui.meitu.base.BaseMTDetailActivity;
import com.selsavex.zixun.ui.share.SnapshotActivity;
import com.selsavex.zixun.widget.popupwindow.Tips;
import com.selsavex.zixun.widget.recycler.OnPageScrollListener;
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
public class MeituDetailActivity extends BaseMTDetailActivity implements OnPageScrollListener.OnLoadRequestCallBack {
    @BindView(R.id.img_top1)
    View imgTop1;
    @BindView(R.id.img_top2)
    View imgTop2;
    private BaseQuickAdapter<MeituListEntity.MeituBean, BaseViewHolder> adapter;
    @BindView(R.id.text_description)
    TextView mDescription;
    @BindView(R.id.text_view1)
    TextView mLabel;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.tv_collect)
    View tvCollect;
    /**
     * Counts dismissals of the two first tips; showShareTip acts only once this reaches 2.
     */
    private volatile int tipClickCount;
    protected boolean isHot = false;
    /**
     * Built with this activity as its load-request callback. onPageSelect ignores negative
     * positions, and selecting the current position again only refreshes text and state.
     */
    private final OnPageScrollListener pageScrollListener = new OnPageScrollListener(this) {
        @Override
        public void onPageSelect(int position) {
            if (position >= 0) {
                if (MeituDetailActivity.this.currentIndex != position) {
                    // Logs a page start for the new picture and a page end for the old one,
                    // reusing one ObjectInfo by overwriting action_object_id between the calls.
                    // Any failed lookup is printed and skipped, so the index and text below still
                    // update.
                    try {
                        ObjectInfo objectInfo = new ObjectInfo();
                        objectInfo.put("action_object_id", ((MeituListEntity.MeituBean) MeituDetailActivity.this.meituList.get(position)).getId());
                        MeituDetailActivity.this.tracker.trackPageStart(MeituDetailActivity.this.getPageName(), null, objectInfo);
                        objectInfo.put("action_object_id", ((MeituListEntity.MeituBean) MeituDetailActivity.this.meituList.get(MeituDetailActivity.this.currentIndex)).getId());
                        MeituDetailActivity.this.tracker.trackPageEnd(MeituDetailActivity.this.getPageName(), objectInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // currentIndex must change before updateDetailText and refreshCurrentItemState,
                // which both read it.
                MeituDetailActivity.this.currentIndex = position;
                MeituDetailActivity.this.updateDetailText();
                MeituDetailActivity.this.refreshCurrentItemState();
            }
        }
    };
    private final RemoteDataSource.RemoteResultCallback<MeituListEntity, Error> loadCallback = new RemoteDataSource.RemoteResultCallback<MeituListEntity, Error>() {
        @Override
        public void onRemoteResultFail(Error err) {
            handleFailure(err);
        }

        @Override
        public void onRemoteResultSuccess(MeituListEntity meituListEntity) {
            handleSuccess(meituListEntity);
        }

        public void handleSuccess(MeituListEntity data) {
            MeituDetailActivity.this.pageScrollListener.setLoadingComplete();
            // Null or empty records end paging: loading is turned off and pageIndex is not
            // advanced.
            if (data.getRecords() == null || data.getRecords().isEmpty()) {
                MeituDetailActivity.this.pageScrollListener.setLoadingEnable(false);
                return;
            }
            MeituDetailActivity.this.adapter.addData(data.getRecords());
            // Example: totalRecords 25, 20 items held, a page of 5 arrives; the size becomes 25,
            // and 25 <= 25 turns loading off.
            if (data.getTotalRecords() <= MeituDetailActivity.this.adapter.getData().size()) {
                MeituDetailActivity.this.pageScrollListener.setLoadingEnable(false);
            }
            // pageIndex advances only after a non-empty page.
            MeituDetailActivity.this.pageIndex++;
        }

        // A failed load only marks loading complete, so a later scroll can request again.
        public void handleFailure(Error data) {
            MeituDetailActivity.this.pageScrollListener.setLoadingComplete();
        }
    };

    /**
     * Packs the start index, file name, first page index and label filters as extras. is_hot is
     * not set here, so isHot stays false unless a caller adds it.
     */
    public static Intent createIntent(Context context, int index, String fileName, int initPageIndex, ArrayList<LabelBean> labelBeans) {
        Intent intent = new Intent(context, MeituDetailActivity.class);
        intent.putExtra("extra_index", index);
        intent.putExtra("extra_file_name", fileName);
        intent.putExtra("extra_page_index", initPageIndex);
        intent.putParcelableArrayListExtra("extra_filter_list", labelBeans);
        return intent;
    }

    private void initGestureDetector() {
        this.gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The default handler takes the fling while the bottom container is missing or
                // hidden, or while ignoreFling is set.
                if (MeituDetailActivity.this.mBottomContainer == null || MeituDetailActivity.this.mBottomContainer.getVisibility() != View.VISIBLE || MeituDetailActivity.this.ignoreFling) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
                // Flings with a vertical speed under 100 px/s are consumed and do nothing. The
                // checks below, including the horizontal end-of-list swipe, therefore run only
                // when |velocityY| is at least 100.
                if (Math.abs(velocityY) < 100.0f) {
                    return true;
                }
                // The end screen opens only when pageIndex is -1, the current item is the last,
                // the list is hot, the finger moved left more than 100 px and drifted less than 60
                // px vertically. Example: e1 at (500, 900) and e2 at (350, 920) give 150 left and
                // 20 vertical, so it opens. If any condition fails, the fling goes on to the
                // bottom-swipe check.
                if (e1 == null || e2 == null) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                } else if (MeituDetailActivity.this.pageIndex != -1 || MeituDetailActivity.this.adapter.getData().size() - 1 != MeituDetailActivity.this.currentIndex || !MeituDetailActivity.this.isHot || e1.getX() - e2.getX() <= 100.0f || Math.abs(e1.getY() - e2.getY()) >= 60.0f) {
                    // upward swipe starting in the bottom 80dp of the screen
                    if (e1.getY() >= MeituDetailActivity.this.screenHeight - ScreenUtils.dp(80.0f) && e1.getY() < MeituDetailActivity.this.screenHeight && e1.getY() - e2.getY() > 100.0f) {
                        MeituDetailActivity.this.onSwipeUpFromBottom();
                        return true;
                    }
                    return super.onFling(e1, e2, velocityX, velocityY);
                } else {
                    // left swipe past the last picture of the hot list
                    MeituDetailActivity.this.startActivity(new Intent(MeituDetailActivity.this, MeituImageEndOutActivity.class));
                    return true;
                }
            }
        });
    }

    private void updateDetailText() {
        // A null list or an index outside it, such as -1 or any index into an empty list, clears
        // all three texts. Each view is null-checked because unbind sets these fields to null.
        if (this.meituList == null || this.currentIndex < 0 || this.currentIndex >= this.meituList.size()) {
            if (this.mTitle != null) {
                this.mTitle.setText(null);
            }
            if (this.mLabel != null) {
                this.mLabel.setText(null);
            }
            if (this.mDescription != null) {
                this.mDescription.setText(null);
                return;
            }
            return;
        }
        MeituListEntity.MeituBean bean = this.meituList.get(this.currentIndex);
        if (this.mTitle != null) {
            this.mTitle.setText(bean.getTitle());
        }
        // An empty label clears the text. Pipes gain spaces, so "a|b" shows as "a
        // | b".
        if (this.mLabel != null) {
            this.mLabel.setText(TextUtils.isEmpty(bean.getLabel_str()) ? null : bean.getLabel_str().replaceAll("\\|", " \\| "));
        }
        if (this.mDescription != null) {
            this.mDescription.setText(bean.getDescription());
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.mRecyclerView.addOnScrollListener(this.pageScrollListener);
        // is_hot defaults to false when the extra is absent.
        this.isHot = getIntent().getBooleanExtra("is_hot", false);
        // The adapter is created over meituList, the list that currentIndex and the text methods
        // index into.
        this.adapter = new BaseQuickAdapter<MeituListEntity.MeituBean, BaseViewHolder>(R.layout.layout_pager_image_item, this.meituList) {
            @Override
            protected void convert(BaseViewHolder helper, MeituListEntity.MeituBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(final BaseViewHolder holder, MeituListEntity.MeituBean data) {
                // Items without an image URL are not bound.
                if (!TextUtils.isEmpty(data.getImgUrl())) {
                    final JiaPhotoDraweeView photoView = (JiaPhotoDraweeView) holder.getView(R.id.cover_image);
                    photoView.setImageUrl(data.getImgUrl(), null, new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                            // Once the final image is known, its ratio sizes the view: 800x600
                            // gives 1.333. A zero width or height leaves the ratio unchanged and
                            // avoids a division by zero.
                            if (imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                                photoView.setAspectRatio(((float) imageInfo.getWidth()) / ((float) imageInfo.getHeight()));
                            }
                        }
                    });
                    photoView.setOnPhotoTapListener(MeituDetailActivity.this.photoTapListener);
                }
            }
        };
        // onFling reads the adapter's data size, and the adapter is assigned just above.
        initGestureDetector();
        this.mRecyclerView.setAdapter(this.adapter);
        // Each of the two first tips is posted 500 ms later. Each tip's dismiss callback
        // increments the count and calls showShareTip, so the share tip appears only after the
        // second dismissal.
        if (UserSession.shouldShowDetailTips()) {
            if (this.imgTop1 != null) {
                this.imgTop1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Tips.showTips(MeituDetailActivity.this.getActivityContext(), "喜欢，记得点击收藏哦", MeituDetailActivity.this.imgTop1, () -> {
                            MeituDetailActivity.this.tipClickCount++;
                            MeituDetailActivity.this.showShareTip();
                        });
                        MeituDetailActivity.this.imgTop1.removeCallbacks(this);
                    }
                }, 500L);
            }
            if (this.mLyCollect != null) {
                this.mLyCollect.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Tips.showTips(MeituDetailActivity.this.getActivityContext(), "收藏的图片，点这里\n可快速查看哦！", MeituDetailActivity.this.mLyCollect, () -> {
                            MeituDetailActivity.this.tipClickCount++;
                            MeituDetailActivity.this.showShareTip();
                        });
                        MeituDetailActivity.this.mLyCollect.removeCallbacks(this);
                    }
                }, 500L);
            }
        }
    }

    // shown once both earlier tips have been dismissed
    private void showShareTip() {
        if (this.tipClickCount >= 2) {
            Tips.showTips(getActivityContext(), "分享给家人，一起参\n谋一下吧！", this.imgTop2, () -> {
            });
        }
    }

    @Override
    protected void onRestoreView() {
        super.onRestoreView();
        // Position 0 needs no scroll; a later restored index is scrolled to before its text is
        // refreshed.
        if (this.currentIndex > 0) {
            this.mRecyclerView.scrollToPosition(this.currentIndex);
        }
        updateDetailText();
        refreshCurrentItemState();
    }

    @Override
    protected void onDataLoaded(List<MeituListEntity.MeituBean> list) {
        // Only a non-empty list is appended and hides the loading view; a null or empty list
        // leaves the loading view showing.
        if (list != null && !list.isEmpty()) {
            this.adapter.addData(list);
            this.mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMore() {
        // pageIndex -1 means no further page is requested.
        if (this.pageIndex != -1) {
            requestNextPage();
        }
    }

    private void requestNextPage() {
        ((MeituListPresenter) this.presenter).loadMeituList(this.loadCallback);
    }

    @Override
    public String getEntityId() {
        return this.meituList.get(this.currentIndex).getId();
    }

    @Override
    public HashMap getEntityParams() {
        // Returns null for an index outside the list; otherwise returns the current picture's id
        // with entity_type 2.
        if (this.currentIndex < 0 || this.currentIndex >= this.meituList.size()) {
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_id", this.meituList.get(this.currentIndex).getId());
        params.put("entity_type", 2);
        return params;
    }

    @Override
    protected void onCouponClick() {
        super.onCouponClick();
        this.tracker.trackEvent("meitu_detail_coupon", getPageName(), null);
    }

    @Override
    protected String getObjectId() {
        // Returns an empty string when the list is null, when the index is at or past its end, or
        // when the item is null.
        if (this.meituList == null || this.currentIndex >= this.meituList.size()) {
            return "";
        }
        MeituListEntity.MeituBean bean = this.meituList.get(this.currentIndex);
        return bean == null ? "" : bean.getId();
    }

    @Override
    protected String getCaseId() {
        // Same fallbacks as getObjectId, but returns the picture's case id.
        if (this.meituList == null || this.currentIndex >= this.meituList.size()) {
            return "";
        }
        MeituListEntity.MeituBean bean = this.meituList.get(this.currentIndex);
        return bean == null ? "" : bean.getCaseId();
    }

    @Override
    public void onPrimarySnapshotClick() {
        // The flag is set before openSnapshot, so it records which of the two entries was used.
        this.isPrimarySnapshot = true;
        openSnapshot();
    }

    @Override
    public void onSecondarySnapshotClick() {
        this.isPrimarySnapshot = false;
        openSnapshot();
    }

    private void openSnapshot() {
        MeituListEntity.MeituBean bean = this.meituList.get(this.currentIndex);
        SnapshotEntity entity = new SnapshotEntity();
        entity.setCode(bean.getPageUrl());
        // Uses the same pipe spacing as the label in updateDetailText. An empty or null label
        // gives an empty title.
        entity.setTitle(TextUtils.isEmpty(bean.getLabel_str()) ? "" : bean.getLabel_str().replaceAll("\\|", " \\| "));
        entity.setDescription(bean.getDescription());
        entity.setImgUrl(bean.getThumb());
        // The result returns under request code 258; the same fade animation is passed for both
        // the entering and the leaving side.
        startActivityForResult(SnapshotActivity.createIntent(this, entity, 1001), 258);
        overridePendingTransition(R.anim.shape_alpha_action_in, R.anim.shape_alpha_action_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meitu_detail;
    }

    @Override
    public String getPageName() {
        return "page_zm_picture";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate and the end marker follows it, so the whole base
        // setup falls inside the traced creation.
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
        // Restart and resume are wrapped the same way, with begin and end markers around the super
        // call.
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
        // Start and stop report the activity to the application state monitor before the super
        // call runs.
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
