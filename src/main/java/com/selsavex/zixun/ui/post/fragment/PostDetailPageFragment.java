/*
 * Extends the comment page with a header that holds the post. The header is inflated in initViews
 * and added to the adapter, so the comment rows follow it. bindPost fills the header from
 * postItem: title, author, time, community tag, text, one image per url, a video when there is a
 * url, and the apply button when setShowApply(true) was called first. Like, collect and apply go
 * through onAction. Without a session, login stores the action in pendingAction and opens phone
 * login.
 */
package com.selsavex.zixun.ui.post.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.jia.JiaVideoView;
import com.qjzx.o2o.R;

/**
 * The first page of a post: the post itself, then its first comments. Liking, collecting and
 * applying to the contest it invites to need a login first, and are done after it.
 */
public class PostDetailPageFragment extends CommentPageFragment {

    /**
     * These codes are stored in pendingAction while the user logs in. They differ from the 0 that
     * CommentPageFragment stores for a comment like.
     */
    private static final int ACTION_SUPPORT = 8;
    private static final int ACTION_COLLECT = 9;
    private static final int ACTION_APPLY = 10;
    /**
     * Indexed by setOrderType. "time_desc" is the order in which CommentPageFragment puts new
     * comments first on page 0.
     */
    private static final String[] ORDERS = {"time_asc", "time_desc", "owner"};

    /**
     * Read only by bindPost, so it must be set before initViews for the apply button to show.
     */
    private boolean showApply;
    private View header;
    private JiaVideoView videoView;

    public static PostDetailPageFragment newInstance(PostItemBean post, int pageCount) {
        PostDetailPageFragment fragment = new PostDetailPageFragment();
        fragment.setPostItem(post);
        // Always page 0, which makes CommentPageFragment add the title row.
        fragment.setArguments(pageArguments(post, 0, pageCount));
        return fragment;
    }

    public void setShowApply(boolean showApply) {
        this.showApply = showApply;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The header is inflated with the list as its parent but not attached to it. addHeaderView
        // attaches it, which moves every comment row down by the header count.
        header = LayoutInflater.from(getContext()).inflate(R.layout.layout_post_detail_header, mRecyclerView, false);
        adapter.addHeaderView(header);
        bindPost();
    }

    private void bindPost() {
        ((TextView) header.findViewById(R.id.post_title)).setText(postItem.getTitle());
        ((JiaSimpleDraweeView) header.findViewById(R.id.post_portrait)).setImageUrl(postItem.getUserPhoto());
        ((TextView) header.findViewById(R.id.post_user)).setText(postItem.getUserName());
        ((TextView) header.findViewById(R.id.post_time)).setText(postItem.getDisplayTime());
        TextView community = (TextView) header.findViewById(R.id.post_community);
        community.setVisibility(TextUtils.isEmpty(postItem.getCommunityTitle()) ? View.GONE : View.VISIBLE);
        // An empty community title hides this view, so its "#" text is not seen.
        community.setText("#" + postItem.getCommunityTitle());
        // Falls back to the first content text when the content field is null or empty.
        String content = TextUtils.isEmpty(postItem.getContent()) ? postItem.getFirstContentText() : postItem.getContent();
        ((TextView) header.findViewById(R.id.post_content)).setText(content);
        LinearLayout images = (LinearLayout) header.findViewById(R.id.post_images);
        // Cleared first, so binding again replaces the images instead of adding more.
        images.removeAllViews();
        if (postItem.getImageList() != null) {
            for (String url : postItem.getImageList()) {
                JiaSimpleDraweeView image = new JiaSimpleDraweeView(getContext());
                // Each image is full width, 200dp high, with 8dp above it.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp(200));
                params.topMargin = ScreenUtils.dp(8);
                images.addView(image, params);
                image.setImageUrl(url);
            }
        }
        videoView = (JiaVideoView) header.findViewById(R.id.post_video);
        // With no video url the view is hidden and never set up; getVideoView still returns it.
        videoView.setVisibility(TextUtils.isEmpty(postItem.getVideoUrl()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(postItem.getVideoUrl())) {
            videoView.setUp(postItem.getVideoUrl(), postItem.getTitle());
        }
        View apply = header.findViewById(R.id.btn_apply);
        apply.setVisibility(showApply ? View.VISIBLE : View.GONE);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(ACTION_APPLY);
            }
        });
    }

    /**
     * Returns null until initViews has run.
     */
    public JiaVideoView getVideoView() {
        return videoView;
    }

    public void scrollToCommentList() {
        // The header count is the adapter position of the first row after the header, so on this
        // page the scroll lands on the title row.
        scrollToPosition(adapter.getHeaderLayoutCount());
    }

    /**
     * The comment order of a sort tab: 0 by floor, 1 newest first, 2 the author's own.
     */
    public void setOrderType(int index) {
        // An index outside 0 to 2 is ignored, and the order stays as it was.
        if (index >= 0 && index < ORDERS.length) {
            setOrderBy(ORDERS[index]);
        }
    }

    /**
     * Likes the post, or takes the like back; tip says so in a toast.
     */
    public void toggleSupport(final boolean tip) {
        if (!UserSession.isLoggedIn()) {
            // Without a session the like is put off: login stores ACTION_SUPPORT, and no request
            // is sent.
            login(ACTION_SUPPORT);
            return;
        }
        // The request asks for the opposite of the current state. The count changes only after the
        // server agrees: with 5 likes, a new like gives 6 and a withdrawn like gives 4.
        final boolean support = !postItem.isHasSupported();
        presenter.supportPost(support, new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                if (!entity.isSuccess()) {
                    ToastUtils.show(entity.getMessage());
                    return;
                }
                postItem.setHasSupported(support);
                postItem.setSupportCount(postItem.getSupportCount() + (support ? 1 : -1));
                pageCallbacks.onSupportStateChanged();
                if (tip) {
                    ToastUtils.show(support ? R.string.post_support_done : R.string.post_support_cancel);
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show("网络异常");
            }
        });
    }

    /**
     * Collects the post, or takes it out of the collection; tip says so in a toast.
     */
    public void toggleCollect(final boolean tip) {
        if (!UserSession.isLoggedIn()) {
            login(ACTION_COLLECT);
            return;
        }
        final boolean collect = !postItem.isHasCollected();
        presenter.collectPost(collect, new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                if (!entity.isSuccess()) {
                    ToastUtils.show(entity.getMessage());
                    return;
                }
                postItem.setHasCollected(collect);
                // Collecting keeps no count; only the flag changes and the host is told.
                pageCallbacks.onCollectStateChanged();
                if (tip) {
                    ToastUtils.show(collect ? R.string.has_collected : R.string.post_collect_cancel);
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show("网络异常");
            }
        });
    }

    private void login(int action) {
        // Stored before login starts, so onAction can later run the action it names.
        pendingAction = action;
        startActivity(LoginByPhoneActivity.createIntent(getActivity()));
    }

    @Override
    protected void onAction(int action) {
        // Cleared first, so a stored code runs at most once. If the user is still logged out,
        // toggleSupport, toggleCollect or the apply branch stores it again through login.
        pendingAction = -1;
        switch (action) {
            case ACTION_SUPPORT:
                toggleSupport(true);
                break;
            case ACTION_COLLECT:
                toggleCollect(true);
                break;
            case ACTION_APPLY:
                if (UserSession.isLoggedIn()) {
                    // The apply dialog is shown through the child fragment manager, so it is tied
                    // to this fragment's lifecycle.
                    ContestApplyDialogFragment.newInstance(postItem.getId()).show(getChildFragmentManager(), "apply");
                } else {
                    login(ACTION_APPLY);
                }
                break;
            default:
                break;
        }
    }
}
