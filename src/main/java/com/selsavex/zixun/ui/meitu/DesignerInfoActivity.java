/*
 * Shows one picture case: the id comes from the intent built by newIntent, loadData asks the
 * presenter for the case, and the success callback fills the header, the designer card and a
 * three-column grid of up to nine thumbnails. Tapping a thumbnail writes the case's full picture
 * list as JSON to a cache file named by a per-instance UUID, then opens the detail screen with
 * that key; onDestroy deletes the file if it was written. A downward fling while the content is at
 * its top, or a tap on the top strip, closes the screen with a slide-out animation. The lifecycle
 * overrides wrap each super call in NBS tracing hooks.
 */
package com.selsavex.zixun.ui.meitu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.utils.FileUtils;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.model.meitu.PictureCaseInfoEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.meitu.presenter.DesignerInfoPresenter;
import com.selsavex.zixun.ui.meitu.presenter.DesignerInfoContract;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.List;
import java.util.UUID;

@NBSInstrumented
public class DesignerInfoActivity extends BaseActivity<DesignerInfoPresenter> implements DesignerInfoContract.DesignerInfoView {

    /**
     * loadData reads the id back under the same "CASE_ID" key, so the two must change together.
     */
    public static Intent newIntent(Context context, String caseId) {
        Intent intent = new Intent(context, DesignerInfoActivity.class);
        intent.putExtra("CASE_ID", caseId);
        return intent;
    }

    @BindView(R.id.root_view) public ConstraintLayout rootView;
    @BindView(R.id.scrollView) public NestedScrollView scrollView;
    //房子图片
    @BindView(R.id.jiaSimpleDraweeView) public JiaSimpleDraweeView headImg;
    //房子标题
    @BindView(R.id.caseDescription) public TextView titleView;
    //设计师头像
    @BindView(R.id.designerPhoto) public JiaSimpleDraweeView avatorImg;
    //设计师名称
    @BindView(R.id.designerTitle) public TextView designerNameView;
    //设计师理念
    @BindView(R.id.design_concept) public TextView conceptView;
    //是否金牌设计师图标
    @BindView(R.id.icon_golden) public ImageView goldenIcon;
    //案例图片
    @BindView(R.id.pics_section) public RecyclerView picsSection;
    @BindView(R.id.loading_view) JiaLoadingView loadingView;

    GestureDetector gestureDetector;
    /**
     * Set only when the case info arrives in bindData. The thumbnail click handler reads the full
     * picture list from it; that works because the grid has no adapter, and so no items to tap,
     * until then.
     */
    PictureCaseInfoEntity pictureCase;
    private String caseId;
    /**
     * Random for each activity instance, so each open screen writes and deletes its own cache file
     * name.
     */
    private String uuid = UUID.randomUUID().toString();
    /**
     * Tracks whether the cache file exists, so the list is written at most once per screen and
     * onDestroy removes only a file that was written.
     */
    private boolean picListCached;

    @OnClick(R.id.layout_top_slide_down) public void slideDown() {
        finish();
    }

    /**
     * Both the top-strip click and the downward fling end here, so every close plays the same exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.anim_out_from_top_full);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // velocityY is in pixels per second and positive for downward motion, so only a
                // downward fling faster than 300 px/s closes the screen.
                if (velocityY > 300) {
                    slideDown();
                    return true;
                }
                return false;
            }
        });

        scrollView.setOnTouchListener((view, event) -> {
            System.out.println(event.getAction() + "," + event.getY());
            // Touches reach the gesture detector only when the content cannot scroll further up. A
            // downward fling at the top therefore dismisses the screen, while ordinary scrolling
            // elsewhere stays with the scroll view. Returning false keeps the scroll view's own
            // handling.
            if (!scrollView.canScrollVertically(-1)) {
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }
            }
            return false;
        });

        picsSection.setLayoutManager(new GridLayoutManager(getContext(), 3));
        picsSection.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int spacing = ScreenUtils.dp(5.0F);
            @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                int position = parent.getChildLayoutPosition(view);
                if (layoutManager != null) {
                    // Splits each gap so all cells keep equal width: every cell gives up
                    // totalSpacing = spacing*(span-1)/span in all. With span 3 and 15 px spacing,
                    // totalSpacing is 10, so column 0 gets left 0 and right 10, column 1 gets 5
                    // and 5, and column 2 gets 10 and 0. That leaves 15 px between neighbours, and
                    // only rows after the first get a top gap.
                    int column = position % layoutManager.getSpanCount();
                    int top = position >= layoutManager.getSpanCount() ? spacing : 0;
                    float totalSpacing = spacing * 1f * (layoutManager.getSpanCount() - 1) / layoutManager.getSpanCount();
                    int left = column == 0 ? 0 : column == layoutManager.getSpanCount() - 1 ? Math.round(totalSpacing) : Math.round((totalSpacing / 2));
                    int right = column == 0 ? Math.round(totalSpacing) : column == layoutManager.getSpanCount() - 1 ? 0 : Math.round((totalSpacing / 2));
                    outRect.set(left, top, right, 0);
                }
            }
        });
        picsSection.setHasFixedSize(true);
        picsSection.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) != null && adapter.getItem(position) instanceof MeituListEntity.MeituBean) {
                    // The whole case list is cached, not just the shown nine. Because the adapter
                    // shows a prefix of that list, the tapped position indexes the same picture in
                    // both.
                    if (!picListCached) {
                        Context context = MyApp.getAppContext();
                        Gson gson = new Gson();
                        List<MeituListEntity.MeituBean> picList = pictureCase.getPicList();
                        FileUtils.saveCache(context,
                                !(gson instanceof Gson) ? gson.toJson(picList) : NBSGsonInstrumentation.toJson((Gson) gson, picList),
                                uuid);
                        picListCached = true;
                    }
                    // The detail screen receives only the tapped position and the cache key, and
                    // reads the pictures from the cache file.
                    startActivity(MeituDetailActivity.createIntent(getContext(), position, uuid, -1, null));
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // getStringExtra gives null if the activity was started without newIntent.
        caseId = getIntent().getStringExtra("CASE_ID");
        presenter = new DesignerInfoPresenter(this);
        ((DesignerInfoPresenter) presenter).getCaseInfo(caseId, new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultFail(Object error) {
                // The failure value is cast to Error, so any other type passed here throws
                // ClassCastException.
                showError((Error) error);
            }

            @Override
            public void onRemoteResultSuccess(Object pictureCaseInfoEntity) {
                bindData((PictureCaseInfoEntity) pictureCaseInfoEntity);
            }

            public void bindData(PictureCaseInfoEntity caseInfo) {
                // Hides the loading overlay, then stores the case for the click handler before
                // filling the views.
                loadingView.setVisibility(View.GONE);
                pictureCase = caseInfo;
                headImg.setImageUrl(caseInfo.getImgUrl());
                titleView.setText(caseInfo.getTitle());
                avatorImg.setImageUrl(caseInfo.getDesigner().photo);
                designerNameView.setText(caseInfo.getDesigner().accountName);
                conceptView.setText(caseInfo.getDesigner().description);
                // Only the value 1 shows the gold badge; any other value hides it.
                goldenIcon.setVisibility(caseInfo.getDesigner().isGoldenDesigner == 1 ? View.VISIBLE : View.GONE);
                // Shows at most nine thumbnails: a list of 12 shows the first 9, a list of 4 shows
                // all 4, and an empty list shows none. subList is a view over the case's own list.
                picsSection.setAdapter(new BaseQuickAdapter(R.layout.item_gallery_recommond, caseInfo.getPicList().subList(0, Math.min(9, caseInfo.getPicList().size()))) {
                    @Override
                    protected void convert(BaseViewHolder helper, Object item) {
                        setItemLayout(helper, (MeituListEntity.MeituBean) item);
                    }

                    protected void setItemLayout(BaseViewHolder helper, MeituListEntity.MeituBean item) {
                        // Cells are square: the screen width minus 36 dp, split three ways. On a
                        // 1080 px screen at density 3, (1080 - 108) / 3 = 324 px high. Only the
                        // height is set here; the grid gives the width.
                        int widthSize = Math.round((ScreenUtils.getScreenWidth() - ScreenUtils.dp(36.0F)) / 3f);
                        int heightSize = widthSize;
                        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                        layoutParams.height = heightSize;
                        helper.itemView.setLayoutParams(layoutParams);
                        JiaSimpleDraweeView imageView = helper.getView(R.id.img);
                        imageView.setImageUrl(item.getThumb());
                    }
                });
            }

            public void showError(Error error) {
                ToastUtils.show(error.getMessage());
            }
        });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Only a screen whose thumbnail was tapped has a file to remove.
        if (picListCached){
            FileUtils.removeCache(MyApp.getAppContext(), uuid);
        }
    }

    @OnClick(R.id.designerCard) public void go2DesignerHome() {
    }

    @OnClick(R.id.jiaSimpleDraweeView) public void go2CaseDetail() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_case_info_designer;
    }

    @Override
    public String getPageName() {
        return "page_linggan_more";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class's creation work falls inside
        // the trace; the overrides below likewise bracket each super call with begin and end
        // hooks.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
