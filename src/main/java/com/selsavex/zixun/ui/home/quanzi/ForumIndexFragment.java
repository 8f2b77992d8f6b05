package com.selsavex.zixun.ui.home.quanzi;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.event.EventMessage;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.model.quanzi.CommunityItemBean;
import com.selsavex.zixun.model.quanzi.CommunityListEntity;
import com.selsavex.zixun.model.quanzi.InteractUnreadEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.community.BaseCommunityFragment;
import com.selsavex.zixun.ui.community.CommunityDetailActivity;
import com.selsavex.zixun.ui.community.CommunityPostPresenter;
import com.selsavex.zixun.ui.home.quanzi.adapter.PostListAdapter;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import java.util.ArrayList;

/**
 * The forum's index: the communities on top, then the newest posts of the whole forum. It also
 * reports the count of unread interaction messages to its host.
 */
public class ForumIndexFragment extends BaseCommunityFragment<CommunityPostPresenter> {

    /**
     * The host that shows the unread interaction messages.
     */
    public interface UnreadCountListener {
        void setUnreadCount(int count);
    }

    private boolean standalone;
    private UnreadCountListener unreadCountListener;
    private BaseQuickAdapter<CommunityItemBean, BaseViewHolder> communityAdapter;
    private final ArrayList<CommunityItemBean> communities = new ArrayList<>();

    public static ForumIndexFragment newInstance() {
        return new ForumIndexFragment();
    }

    /**
     * True when the index is its screen's whole content and reports its visits itself; in the
     * home screen's tab, the tab reports them.
     */
    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    public void setUnreadCountListener(UnreadCountListener listener) {
        this.unreadCountListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!standalone) {
            suppressResumeTracking();
        }
    }

    @Override
    protected String getPageName() {
        return "page_luntan";
    }

    @Override
    protected void initViews() {
        super.initViews();
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_forum_index_header, recyclerView, false);
        RecyclerView communityList = (RecyclerView) header.findViewById(R.id.community_list);
        communityList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        communityAdapter = new BaseQuickAdapter<CommunityItemBean, BaseViewHolder>(R.layout.item_forum_community, communities) {
            @Override
            protected void convert(BaseViewHolder holder, CommunityItemBean item) {
                holder.setText(R.id.title, item.getTitle());
                ((JiaSimpleDraweeView) holder.getView(R.id.icon)).setImageUrl(item.getIconUrl());
            }
        };
        communityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                onCommunityClick(communities.get(position));
            }
        });
        communityList.setAdapter(communityAdapter);
        adapter.addHeaderView(header);
        adapter.setHeaderAndEmpty(true);
    }

    @Override
    protected void initData() {
        super.initData();
        loadCommunities();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUnreadCount();
    }

    @Override
    protected void onEvent(Object event) {
        if (event instanceof EventMessage) {
            handleEventMessage((EventMessage) event);
        } else if (event instanceof LoginEvent) {
            loadUnreadCount();
        }
    }

    private void loadCommunities() {
        presenter.getCommunityList(new RemoteDataSource.RemoteResultCallback<CommunityListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CommunityListEntity entity) {
                communities.clear();
                if (entity.getList() != null) {
                    communities.addAll(entity.getList());
                }
                communityAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    /**
     * Only a logged-in user has messages; logged out, the count is 0.
     */
    private void loadUnreadCount() {
        if (unreadCountListener == null || presenter == null) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            unreadCountListener.setUnreadCount(0);
            return;
        }
        presenter.getInteractUnread(new RemoteDataSource.RemoteResultCallback<InteractUnreadEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(InteractUnreadEntity entity) {
                if (unreadCountListener != null && entity.isSuccess()) {
                    unreadCountListener.setUnreadCount(entity.getCount());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    protected void onCommunityClick(CommunityItemBean community) {
        startActivity(CommunityDetailActivity.createIntent(getActivity(), community.getId()));
    }

    @Override
    public void loadData(RemoteDataSource.RemoteResultCallback callback) {
        presenter.getForumPosts((RemoteDataSource.RemoteResultCallback<PostListEntity, Error>) callback);
    }

    @Override
    public BaseQuickAdapter createAdapter(ArrayList list) {
        return new PostListAdapter(list);
    }

    @Override
    public int getListType() {
        return 1;
    }

    @Override
    protected CommunityPostPresenter createPresenter() {
        return new CommunityPostPresenter(this);
    }
}
