/*
 * Shows one category's guide articles under a header of featured content, using the mPresenter and
 * mTracker fields inherited from the base list fragment. initData creates the presenter and starts
 * two independent loads: the header (specials, a note and a video) and the first page of articles.
 * Article pages return through one reused callback, which replaces the list when pageIndex is 0
 * and appends otherwise. Pull-to-refresh resets pageIndex and reloads both, and reaching the end
 * requests the next page. Header and row clicks log a tracker event with the object type and id,
 * then open a web link or a detail screen.
 */
package com.selsavex.zixun.ui.raiders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.common.pullrefresh.PullToRefreshLayout;
import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.selsavex.zixun.utils.TextEllipsisUtils;
import com.selsavex.zixun.model.article.ArticleEntity;
import com.selsavex.zixun.model.article.ArticleListEntity;
import com.selsavex.zixun.model.note.NoteEntity;
import com.selsavex.zixun.model.raiders.RaidersListHeaderEntity;
import com.selsavex.zixun.model.special.SpecialEntity;
import com.selsavex.zixun.model.video.VideoEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.home.parent.BaseListFragment;
import com.selsavex.zixun.ui.post.PostDetailActivity;
import com.selsavex.zixun.ui.video.VideoDetailActivity;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.recycler.LinearItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qjzx.o2o.R;
import com.segment.analytics.ObjectInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @描述 攻略列表页面
 */

@NBSInstrumented
public class RaidersListFragment extends BaseListFragment<RaidersPresenter> implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, RaidersContract.Callbacks {

    /**
     * Assigned by RaidersListFragment_ViewBinding from the layout, like mRecyclerView below;
     * unbind sets both back to null.
     */
    @BindView(R.id.refresh_layout)
    PullToRefreshLayoutCommon mRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private BaseQuickAdapter<ArticleEntity, BaseViewHolder> articleAdapter;
    private List<ArticleEntity> articles;
    private View headerView;
    /**
     * Next page to request. At 0, the next non-empty result replaces the list instead of
     * appending.
     */
    private int pageIndex = 0;
    private int categoryId;

    /**
     * Built on the first article load and reused, so every page request reports to the same
     * handler.
     */
    private RemoteDataSource.RemoteResultCallback<ArticleListEntity, Error>
        articleCallback;

    /**
     * Stores the category on the instance; getCategoryId returns it, and getRequestParams sends it
     * as "catid".
     */
    public static RaidersListFragment newInstance(int categoryId) {
        RaidersListFragment fragment = new RaidersListFragment();
        fragment.setCategoryId(categoryId);
        return fragment;
    }

    private void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Resets paging so the next article result replaces the list, then reloads the header and the
     * first page.
     */
    @Override protected void refreshData() {
        pageIndex = 0;
        loadHeader();
        loadArticles();
    }

    @Override protected PullToRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override protected View getRecyclerView() {
        return mRecyclerView;
    }
    @Override protected void initViews() {
        super.initViews();
        // The same list is handed to the adapter below, so clearing it and then notifying empties
        // the rows.
        articles = new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(
            new LinearItemDecoration(
                getResources(), R.color.color_white , R.dimen.dp30, 1
            ));
        articleAdapter = new BaseQuickAdapter<ArticleEntity, BaseViewHolder>(
            R.layout.raiders_list_item, articles) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ArticleEntity articleEntity) {
                bindItem(baseViewHolder, articleEntity);
            }

            protected void bindItem(BaseViewHolder viewHolder, ArticleEntity articleEntity) {
                viewHolder.setText(R.id.tv_title, articleEntity.getTitle());
                viewHolder.setText(R.id.tv_source, articleEntity.getSource());
                viewHolder.setText(R.id.tv_view_count, mContext.getString
                    (R.string.view_count, articleEntity.getViewCount()));

                JiaSimpleDraweeView draweeView = (JiaSimpleDraweeView) viewHolder.getView(R.id.iv_img);
                // Passes the view's current width and height along with the image url.
                draweeView.setImageUrl(
                    articleEntity.getImg(), draweeView.getWidth(), draweeView.getHeight());
            }
        };
        // A loading view fills the list while it has no items; setHeaderAndEmpty(true) below keeps
        // the header visible alongside it.
        articleAdapter.setEmptyView(new JiaLoadingView(getContext()));
        // Load-more starts disabled here; the listener registered next still routes to
        // onLoadMoreRequested once it is enabled.
        articleAdapter.setEnableLoadMore(false);
        articleAdapter.setOnLoadMoreListener(this, mRecyclerView);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks at positions where getItem returns null are ignored.
                if (articleAdapter.getItem(position) != null) {
                    ArticleEntity articleEntity = articleAdapter.getItem(position);
                    ObjectInfo objectInfo = new ObjectInfo();
                    objectInfo.put("action_object_type", "topic");
                    objectInfo.put("action_object_id", articleEntity.getId());
                    mTracker.trackEvent("strategy_list_click", objectInfo);

                    WebNavigator.open(getContext(), articleEntity.getLink());
                }
            }
        });
        articleAdapter.setHeaderAndEmpty(true);
        mRecyclerView.setAdapter(articleAdapter);
        // The header is inflated against the recycler view for its layout params but not attached
        // there, and stays hidden until header data arrives.
        headerView = LayoutInflater.from(getContext())
            .inflate(R.layout.raiders_list_header, mRecyclerView, false);
        headerView.setVisibility(View.GONE);
        articleAdapter.addHeaderView(headerView);
    }

    @Override protected void initData() {
        // The presenter must exist before the two loads, because both call it.
        mPresenter = new RaidersPresenter(this);
        loadHeader();
        loadArticles();
    }

    private void loadHeader() {
        mPresenter.loadHeader(new RemoteDataSource.RemoteResultCallback<RaidersListHeaderEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(RaidersListHeaderEntity raidersListHeaderEntity) {
                onHeaderLoaded(raidersListHeaderEntity);
            }

            @Override public void onRemoteResultFail(Error error) {
                onHeaderError(error);
            }

            // Only a successful header result makes the header visible; a failure leaves it hidden
            // and does not retry.
            void onHeaderLoaded(RaidersListHeaderEntity header) {
                headerView.setVisibility(View.VISIBLE);
                showHeader(header);
            }

            void onHeaderError(Error error) {

            }
        });
    }

    private void showHeader(RaidersListHeaderEntity header) {
        // Up to two specials are shown: the first fills iv_special_1 and a second, if present,
        // fills iv_special_2; any further entries are ignored. Each view's tag holds its entity so
        // onClick can read it back.
        if (header.getSpecialList() != null && !header.getSpecialList().isEmpty()) {
            JiaSimpleDraweeView specialView = (JiaSimpleDraweeView) headerView.findViewById(R.id.iv_special_1);
            specialView.setOnClickListener(this);
            specialView.setImageUrl(
                header.getSpecialList().get(0).getImg(),
                specialView.getWidth(), specialView.getHeight());
            specialView.setTag(header.getSpecialList().get(0));
            if (header.getSpecialList().size() > 1) {
                JiaSimpleDraweeView specialView2 = (JiaSimpleDraweeView) headerView.findViewById(R.id.iv_special_2);
                specialView2.setOnClickListener(this);
                specialView2.setImageUrl(
                    header.getSpecialList().get(1).getImg(),
                    specialView2.getWidth(), specialView2.getHeight());
                specialView2.setTag(header.getSpecialList().get(1));
            }
        }
        // The note block is filled only when a note is present. Its title is limited to two lines,
        // and the comment count goes into the people_discuss string.
        if (header.getNote() != null) {
            TextView titleView = (TextView) headerView.findViewById(R.id.tv_note_title);
            titleView.setText(header.getNote().getTitle());

            TextView discussView = (TextView) headerView.findViewById(R.id.tv_note_people_count);
            discussView.setText(getResources().getString(R.string
                .people_discuss, header.getNote().getCommentCount()));
            TextEllipsisUtils.setEllipsizeLines(titleView, 2);
            View noteView = headerView.findViewById(R.id.layout_note);
            noteView.setOnClickListener(this);
            noteView.setTag(header.getNote());
        }

        // Only the first entry of the video list is shown.
        if (header.getVideoList() != null && !header.getVideoList().isEmpty()) {
            VideoEntity videoEntity = header.getVideoList().get(0);
            JiaSimpleDraweeView videoView = (JiaSimpleDraweeView) headerView.
                findViewById(R.id.iv_video);
            videoView.setImageUrl(videoEntity.getImg(), videoView.getWidth(), videoView.getHeight());
            TextView videoTitleView = (TextView) headerView.findViewById(R.id.tv_video_title);
            videoTitleView.setText(videoEntity.getTitle());
            videoView.setOnClickListener(this);
            videoView.setTag(videoEntity);
        }
    }

    private void loadArticles() {
            if (articleCallback == null) {
                articleCallback = new RemoteDataSource.RemoteResultCallback<ArticleListEntity, Error>() {
                    @Override
                    public void onRemoteResultSuccess(ArticleListEntity articleListEntity) {
                        onArticlesLoaded(articleListEntity);
                    }

                    @Override
                    public void onRemoteResultFail(Error error) {
                        onArticlesError(error);
                    }

                    // Example: after a refresh pageIndex is 0, so a page of 10 clears the rows,
                    // adds the 10 and sets pageIndex to 1, and the next load-more asks for page 1.
                    // A null or empty list ends load-more and leaves pageIndex unchanged.
                    void onArticlesLoaded(ArticleListEntity entity) {
                        // The refresh spinner is closed on both success and failure.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.refreshComplete();
                        }
                        if (entity.getArticleList() == null || entity.getArticleList().isEmpty()) {
                            articleAdapter.loadMoreEnd();
                        } else {
                            articleAdapter.loadMoreComplete();
                            if (pageIndex == 0) {
                            articles.clear();
                            articleAdapter.notifyDataSetChanged();
                            }
                            articleAdapter.addData(entity.getArticleList());
                            pageIndex++;
                        }
                    }

                    // Marks load-more as failed while pageIndex stays the same, so a retry asks
                    // for the same page.
                    void onArticlesError(Error error) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.refreshComplete();
                        }
                        articleAdapter.loadMoreFail();
                    }
                };
            }
        mPresenter.loadArticles(articleCallback);
    }

    @Override public int getCategoryId() {
        return categoryId;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_raiders_list;
    }

    /**
     * Builds a new map on each call from the current pageIndex and categoryId, with a page size of
     * 10. For example, category 3 after one loaded page gives page_index 1 and catid 3.
     */
    @Override public HashMap getRequestParams() {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("page_index", pageIndex);
        requestParams.put("page_size", 10);
        requestParams.put("catid", categoryId);
        return requestParams;
    }

    /**
     * The next page uses the current pageIndex, which the last non-empty result advanced.
     */
    @Override public void onLoadMoreRequested() {
        loadArticles();
    }

    @Override public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_special_1:
            case R.id.iv_special_2:
                // The tag check skips views whose header data never arrived.
                if (view.getTag() != null && view.getTag() instanceof SpecialEntity) {
                    SpecialEntity specialEntity = (SpecialEntity) view.getTag();
                    ObjectInfo objectInfo = new ObjectInfo();
                    objectInfo.put("action_object_type", "topic");
                    objectInfo.put("action_object_id", specialEntity.getId());
                    mTracker.trackEvent("strategy_banner_click", objectInfo);
                    WebNavigator.open(getContext(), specialEntity.getLink());
                }
                break;
            case R.id.iv_video:
                if (view.getTag() != null && view.getTag() instanceof VideoEntity) {
                    VideoEntity videoEntity = (VideoEntity) view.getTag();
                    ObjectInfo objectInfo = new ObjectInfo();
                    objectInfo.put("action_object_type", "video");
                    objectInfo.put("action_object_id", videoEntity.getId());
                    // Video and note clicks log the same banner event name as specials and are
                    // told apart by action_object_type.
                    mTracker.trackEvent("strategy_banner_click", objectInfo);
                    startActivity(VideoDetailActivity
                        .newIntent(getContext(), String.valueOf( videoEntity.getId())));
                }
                break;
            case R.id.layout_note:
                if (view.getTag() != null && view.getTag() instanceof NoteEntity) {
                    NoteEntity noteEntity = (NoteEntity) view.getTag();
                    ObjectInfo objectInfo = new ObjectInfo();
                    objectInfo.put("action_object_type", "note");
                    objectInfo.put("action_object_id", noteEntity.getId());
                    mTracker.trackEvent("strategy_banner_click", objectInfo);
                    startActivity(PostDetailActivity
                        .buildIntent(getContext(), String.valueOf(noteEntity.getId())));
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
