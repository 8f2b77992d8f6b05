/*
 * Shows a daily recommended picture set in a three-column grid with a date label, a title and a
 * like toggle. loadData records that the recommendation was viewed, builds the date text, creates
 * the presenter and the adapter, then asks the presenter for the recommendation; its success
 * callback stores the entity, reveals the header views and fills the grid. Tapping a picture
 * writes the whole record list once to a cache file keyed by pageId and opens the detail screen.
 * onDestroy deletes that file if it was written. Lifecycle and key overrides forward to super,
 * wrapped in tracing calls.
 */
package com.selsavex.zixun.ui.meitu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.util.DateFormatter;
import com.selsavex.zixun.utils.FileUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.model.meitu.RecommendEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.meitu.mvp.MeituContract;
import com.selsavex.zixun.ui.meitu.mvp.RecommendPresenter;
import com.selsavex.zixun.ui.mine.MyCollectionActivity;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

@NBSInstrumented
public class RecommendActivity extends BaseActivity<RecommendPresenter> implements MeituContract.View2 {

    /**
     * English ordinal suffix, indexed by the day of the month. The "d" format yields 1 to 31, so
     * index 0 is never read. For example, day 22 gives "22nd" and day 12 gives "12th".
     */
    private static final String[] daySuffixes =
            //    0     1     2     3     4     5     6     7     8     9
            { "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
                //   10    11    12    13    14    15    16    17    18    19
                "th", "th", "th", "th", "th", "th", "th", "th", "th", "th",
                //   20    21    22    23    24    25    26    27    28    29
                "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
                //   30    31
                "th", "st" };

    public static Intent createIntent(Context context) {
        return new Intent(context, RecommendActivity.class);
    }

    @BindView(R.id.date_tv)
    public TextView dataTv;

    @OnClick(R.id.layout_toolbar_back)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.layout_toolbar_right)
    public void toFavorites() {
        // A guest is sent to login instead of the favorites screen.
        if (!UserSession.isLoggedIn()) {
            toLogin();
        } else {
            startActivity(MyCollectionActivity.newIntent(getActivityContext()));
        }
    }

    @BindView(R.id.pics_section)
    public RecyclerView picsSection;
    @BindView(R.id.approve_status_img)
    public ImageView approveStatusImg;
    @BindView(R.id.tips_tv)
    public TextView mTipsTv;
    @BindView(R.id.tv)
    public TextView mBowTv;
    @BindView(R.id.approve_section)
    public View apprpveSection;

    @OnClick(R.id.approve_section)
    public void approve() {
        // Needs a login, and does nothing until getRecommend has succeeded, because
        // recommendEntity stays null until then. The entity's flag and the icon change only in the
        // success callbacks, so a failed request leaves both as they were and shows a toast.
        if (!UserSession.isLoggedIn()) {
            toLogin();
        } else if (recommendEntity != null) {
            if (recommendEntity.isSupported()) {
                ((RecommendPresenter)mPresenter).cancelSupport(recommendEntity.getId(), new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
                    @Override
                    public void onRemoteResultSuccess(BaseEntity result) {
                        recommendEntity.setSupported(false);
                        approveStatusImg.setImageResource(R.drawable.icon_zan_gray1);
                    }

                    @Override
                    public void onRemoteResultFail(Error error) {
                        ToastUtils.show("取消点赞失败");
                    }
                });
            } else {
                ((RecommendPresenter)mPresenter).support(recommendEntity.getId(), new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
                    @Override
                    public void onRemoteResultSuccess(BaseEntity result) {
                        recommendEntity.setSupported(true);
                        approveStatusImg.setImageResource(R.drawable.icon_zan_red1);
                    }

                    @Override
                    public void onRemoteResultFail(Error error) {
                        ToastUtils.show("点赞失败");
                    }
                });
            }
        }
    }

    /**
     * Built in loadData rather than initViews, because the activity's own fields are already set
     * up by then.
     */
    private BaseQuickAdapter picsAdapter;

    /**
     * Null until the recommendation loads. approve and the item click both read it.
     */
    private RecommendEntity recommendEntity;
    /**
     * A fresh random id for each activity instance. It names the cache file handed to the detail
     * screen, so two open instances never share a file.
     */
    private String pageId = UUID.randomUUID().toString();
    /**
     * Set after the first write so the list is serialized only once. onDestroy also reads it to
     * know whether a file exists to remove.
     */
    private boolean cached;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery_recommend;
    }

    @Override
    protected void initViews() {
        picsSection.setLayoutManager(new GridLayoutManager(this, 3));
        picsSection.addItemDecoration(new RecyclerView.ItemDecoration() {

            // The gap, in pixels, between columns and between rows.
            private int spacing = ScreenUtils.dp(5.0f);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                int position = parent.getChildLayoutPosition(view);
                if (null != layoutManager) {
                    int column = position % layoutManager.getSpanCount();
                    // Items in the first row get no top gap, so the grid starts flush with its top
                    // edge.
                    int top = position < layoutManager.getSpanCount() ? 0 : spacing;
                    // Splits the total gap evenly across the columns so all cells stay the same
                    // width. For example, with 3 spans and spacing 10 px, margin is 10*2/3 ≈ 6.67.
                    // Column 0 then gets left 0 and right 7, the middle column gets 3 on each
                    // side, and the last column gets left 7 and right 0.
                    float margin = 1.0f * spacing * (layoutManager.getSpanCount() - 1) / layoutManager.getSpanCount();
                    int left;
                    int right;
                    if (column == 0) {
                        left = 0;
                        right = Math.round(margin);
                    } else if (column == layoutManager.getSpanCount() - 1) {
                        left = Math.round(margin);
                        right = 0;
                    } else {
                        left = Math.round(margin / 2.0f);
                        right = Math.round(margin / 2.0f);
                    }
                    outRect.set(left,
                            top,
                            right,
                            0);
                }
            }
        });
        picsSection.setHasFixedSize(true);
        picsSection.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Acts only when the tapped position holds a MeituBean.
                if (null != adapter.getItem(position) &&
                        adapter.getItem(position) instanceof MeituListEntity.MeituBean) {
                    // Serializes the full records list, not the nine items the grid shows, under
                    // pageId. The detail screen can then page through every record.
                    if (!cached) {
                        Gson gson = new Gson();
                        List<MeituListEntity.MeituBean> records = recommendEntity.getRecords();
                        FileUtils.saveCache(getActivityContext(),
                                !(gson instanceof Gson) ? gson.toJson(records)
                                        : NBSGsonInstrumentation.toJson((Gson) gson, records),
                                pageId);
                        cached = true;
                    }
                    // The adapter shows the records from the start and in order, so the grid
                    // position is also the index into the cached list.
                    Intent intent = MeituDetailActivity.createIntent(RecommendActivity.this.getActivityContext(),
                            position,
                            pageId,
                            -1,
                            null);
                    intent.putExtra("is_hot", true); //设置为推荐 图集列表
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Records the view and its time before the request is made, so they are saved even if
        // loading fails.
        UserSession.setRecommendViewed(true);
        UserSession.setRecommendViewTime(System.currentTimeMillis());
        String month = DateFormatter.format("MMM", new Date(), Locale.ENGLISH);
        // The day number picks its suffix. For example, March 3 gives "3rd", and the label reads
        // "/3rd Mar/".
        int day = Integer.parseInt(DateFormatter.format("d", new Date(), Locale.ENGLISH));
        String dayOfMonthWithSuffix = day + daySuffixes[day];
        dataTv.setText(String.format("/%1$s %2$s/", dayOfMonthWithSuffix, month));
        // Created here, before getRecommend is called, which is also before approve can reach the
        // presenter with a loaded entity.
        mPresenter = new RecommendPresenter(this);
        picsAdapter = new BaseQuickAdapter<MeituListEntity.MeituBean, BaseViewHolder>(R.layout.item_gallery_recommond) {
            @Override
            protected void convert(BaseViewHolder helper, MeituListEntity.MeituBean item) {
                bindPic(helper, item);
            }

            protected void bindPic(BaseViewHolder holder, MeituListEntity.MeituBean item) {
                // Height is a third of the screen width after subtracting 36 dp. For example, on a
                // 1080 px screen at density 3: (1080 - 108) / 3 = 324 px.
                int length = Math.round((ScreenUtils.getScreenWidth() - ScreenUtils.dp(12 * 3.0f)) * 1.0f / 3);
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.height = length;
                holder.itemView.setLayoutParams(layoutParams);
                ((JiaSimpleDraweeView) holder.getView(R.id.img)).setImageUrl(item.getThumb());
            }
        };
        picsSection.setAdapter(picsAdapter);
        // The loading view shows while the adapter is empty. If the request fails it stays,
        // because no data is set.
        picsAdapter.setEmptyView(new JiaLoadingView(this));

        ((RecommendPresenter) mPresenter).getRecommend(new RemoteDataSource.RemoteResultCallback<RecommendEntity, Error>() {

            @Override
            public void onRemoteResultSuccess(RecommendEntity result) {
                recommendEntity = result;
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) picsSection.getLayoutParams();
                // -2 is WRAP_CONTENT, so the grid takes the height of its content once data
                // arrives.
                params.height = -2;
                picsSection.setLayoutParams(params);
                // Only the liked state sets an icon here; otherwise the layout's default image
                // stays.
                if (result.isSupported()) {
                    approveStatusImg.setImageResource(R.drawable.icon_zan_red1);
                }
                // An empty title keeps the current text, but the view is still made visible below.
                if (!TextUtils.isEmpty(result.getTitle())) {
                    mTipsTv.setText(result.getTitle());
                }
                mTipsTv.setVisibility(View.VISIBLE);
                dataTv.setVisibility(View.VISIBLE);
                apprpveSection.setVisibility(View.VISIBLE);
                mBowTv.setVisibility(View.VISIBLE);
                // Shows at most nine pictures. For example, 12 records give positions 0 to 8, and
                // 4 records show all 4.
                List<MeituListEntity.MeituBean> records
                        = result.getRecords().subList(0, Math.min(9, result.getRecords().size()));
                picsAdapter.setNewData(records);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // On failure only a toast appears, and none of the visibility changes above are
                // made.
                ToastUtils.show(error.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the cache file only if a tap actually wrote it.
        if (cached) {
            FileUtils.removeCache(getActivityContext(), pageId);
        }
    }

    @Override
    public String getPageName() {
        return "page_linggan_daily_recommend";
    }
    /**
     * Tracing starts before super.onCreate, so view setup is included in the timed span.
     */
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    /**
     * Logs the key press, then leaves its handling entirely to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    /**
     * Reports the start to the state monitor before super, and marks the end after it.
     */
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
