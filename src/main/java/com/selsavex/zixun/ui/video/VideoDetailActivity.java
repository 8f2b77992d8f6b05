/*
 * Reads the article id from the intent, then loadData sends three separate requests: the detail,
 * the first comments and the related videos. The detail arrives in onArticleDetailLoaded, which
 * fills the page and then runs each on*Changed hook, so like, follow, collect and comment count
 * are shown through the same methods that later toggles use. The header from createHeaderView owns
 * likeView, topicView and relatedList, which those callbacks write to. The inherited articleDetail
 * gates the actions that need loaded data, and actions that need a login start
 * LoginByPhoneActivity with request code 1001.
 */
package com.selsavex.zixun.ui.video;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.article.ArticleDetailInfo;
import com.selsavex.zixun.model.home.VideoListEntity;
import com.selsavex.zixun.model.video.VideoEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.qjaccount.InfoUserActivity;
import com.selsavex.zixun.util.CountFormatter;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.jia.JiaVideoView;
import com.qjzx.o2o.R;

/**
 * 视频详情: the player, the title, the author with a follow button, and a list whose header holds
 * the like button, the topic and the related videos, followed by the first comments. All
 * comments open in a CommentListFragment over the screen.
 */
public class VideoDetailActivity extends BaseVideoDetailActivity {

    /**
     * The intent key that newIntent writes and initViews reads.
     */
    private static final String EXTRA_ID = "extra_id";

    JiaLoadingView loadingView;
    TextView mCommentCountTv;
    ImageView ivBack;
    ImageView ivShare;
    ImageView ivCollect;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout toolbarLayout;
    ConstraintLayout toolbarConstraint;
    FrameLayout commentListFrame;
    ImageView ivTopBg;
    TextView tvSubscribe;
    View titleBarHolder;
    View titleFrame;
    TextView tvTitle;
    TextView tvDesc;
    JiaVideoView videoView;
    JiaSimpleDraweeView ivAviator;
    TextView tvUname;
    TextView tvFormatTime;
    RecyclerView commentsView;

    /**
     * Set once from the intent; a related video opens as a new instance of this activity with its
     * own id.
     */
    private String articleId;
    private TextView likeView;
    private TextView topicView;
    private ViewGroup relatedList;
    /**
     * Created on first use and then reused, so reopening the panel keeps the same fragment.
     */
    private CommentListFragment commentListFragment;

    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initViews() {
        articleId = getIntent().getStringExtra(EXTRA_ID);
        setupRecyclerView(commentsView);
        tvSubscribe.setOnClickListener(new VideoDetailSecondClickListener(this));
    }

    @Override
    protected void loadData() {
        loadArticleDetail();
        loadComments();
        loadRelated();
    }

    @Override
    public String getPageName() {
        return "page_video_detail";
    }

    @Override
    public String getArticleId() {
        return articleId;
    }

    @Override
    protected View createHeaderView() {
        // Inflated against commentsView with attachToRoot false, so it gets the list's layout
        // params but is not added to the list here.
        View header = LayoutInflater.from(this).inflate(R.layout.header_video_detail, commentsView, false);
        likeView = header.findViewById(R.id.like_count);
        likeView.setOnClickListener(new VideoDetailFirstClickListener(this));
        topicView = header.findViewById(R.id.tv_topic);
        topicView.setOnClickListener(new VideoDetailFourthClickListener(this));
        relatedList = header.findViewById(R.id.related_list);
        return header;
    }

    private void loadRelated() {
        presenter.getRelatedList(new RemoteDataSource.RemoteResultCallback<VideoListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(VideoListEntity result) {
                // Cleared first so that a reload replaces the rows instead of adding a second set;
                // a null record list leaves the list empty.
                relatedList.removeAllViews();
                if (result.getRecords() == null) {
                    return;
                }
                for (VideoEntity video : result.getRecords()) {
                    View row = LayoutInflater.from(VideoDetailActivity.this).inflate(R.layout.item_video_related, relatedList, false);
                    ((JiaSimpleDraweeView) row.findViewById(R.id.img)).setImageUrl(video.getImg());
                    ((TextView) row.findViewById(R.id.tv_title)).setText(video.getTitle());
                    // Stored as a String because onTagClick casts the tag to String; a numeric tag
                    // would throw there.
                    row.setTag(String.valueOf(video.getId()));
                    row.setOnClickListener(new VideoDetailThirdClickListener(VideoDetailActivity.this));
                    relatedList.addView(row);
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    @Override
    protected void onArticleDetailLoaded(ArticleDetailInfo info) {
        // The loading cover goes away only on a successful detail load.
        loadingView.setVisibility(View.GONE);
        tvTitle.setText(info.getTitle());
        tvDesc.setText(info.getDescription());
        tvUname.setText(info.getUserName());
        tvFormatTime.setText(info.getFormatTime());
        ivAviator.setImageUrl(info.getUserPhotoUrl());
        videoView.setUp(info.getVideoUrl(), info.getTitle());
        if (info.getVideoTopic() != null) {
            topicView.setVisibility(View.VISIBLE);
            // The topic title gets a leading #, so a topic called Travel reads #Travel.
            topicView.setText("#" + info.getVideoTopic().getTitle());
        } else {
            topicView.setVisibility(View.GONE);
        }
        // Runs after the fields are filled so that the three toggles and the comment count show
        // the loaded state.
        onSubscribeChanged(info.isHasSubscribed());
        onSupportChanged(info.isHasSupported());
        onCollectChanged(info.isHasCollected());
        onCommentCountChanged(info.getCommentCount());
    }

    @Override
    protected void onSubscribeChanged(boolean currentStatus) {
        tvSubscribe.setSelected(currentStatus);
        tvSubscribe.setText(currentStatus ? "已关注" : "+ 关注");
    }

    @Override
    protected void onCommentCountChanged(int commentCount) {
        // A zero or negative count clears the label instead of showing 0.
        mCommentCountTv.setText(commentCount > 0 ? CountFormatter.format(commentCount) : "");
    }

    @Override
    protected void onSupportChanged(boolean currentStatus) {
        likeView.setSelected(currentStatus);
        // Before the detail loads the count is 0, so the label falls back to 赞; otherwise
        // CountFormatter formats the article's support count.
        int count = articleDetail == null ? 0 : articleDetail.getSupportCount();
        likeView.setText(count > 0 ? CountFormatter.format(count) : "赞");
    }

    @Override
    protected void onCollectChanged(boolean currentStatus) {
        ivCollect.setSelected(currentStatus);
    }

    /**
     * The comment panel is made once and shown over the screen; back hides it again.
     */
    @Override
    protected void openAllComments() {
        // Only the first call creates the fragment; its listener reloads the detail and the first
        // comments, so counts and previews match after changes made in the panel.
        if (commentListFragment == null) {
            commentListFragment = CommentListFragment.newInstance(articleId, new CommentListFragment.OnCommentsChangedListener() {
                @Override
                public void onCommentsChanged(java.util.List<com.selsavex.zixun.model.CommentItemEntity> comments) {
                    loadArticleDetail();
                    loadComments();
                }
            });
        }
        // The frame is shown before the transaction; addToBackStack lets back pop the panel, and
        // commitAllowingStateLoss avoids an exception when state has already been saved.
        commentListFrame.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.commentlistframe, commentListFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Both checks must hold: a visible frame with an empty back stack, or a back stack behind
        // a hidden frame, falls through to the default back handling.
        if (commentListFrame.getVisibility() == View.VISIBLE && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            // Hidden by hand, because popping the fragment does not change the frame's visibility.
            commentListFrame.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                shareArticle();
                break;
            case R.id.iv_collect:
                if (UserSession.isLoggedIn()) {
                    toggleCollect();
                } else {
                    startActivityForResult(LoginByPhoneActivity.createIntent((Context) this), 1001);
                }
                break;
            case R.id.tv_desc:
                // Toggles between two lines and no limit: a value of exactly 2 expands the text,
                // and any other value collapses it back to 2.
                tvDesc.setMaxLines(tvDesc.getMaxLines() == 2 ? Integer.MAX_VALUE : 2);
                break;
            case R.id.iv_avatar:
                // Needs the loaded detail and a user id; otherwise the tap is ignored.
                if (articleDetail != null && !TextUtils.isEmpty(articleDetail.getUserId())) {
                    startActivity(InfoUserActivity.createIntent(this, articleDetail.getUserId()));
                }
                break;
            case R.id.tv_bottom:
                openCommentInput();
                break;
            case R.id.tv_comment:
            // Both the comment button and this text open the full comment panel.
            case R.id.text_view:
                openAllComments();
                break;
            default:
                break;
        }
    }

    /**
     * Like and follow need a signed-in user: a signed-out one is sent to login, and the action
     * runs again once the login event arrives.
     */
    void onSupportClick(View view) {
        if (articleDetail == null) {
            return;
        }
        onClick(view);
        if (!UserSession.isLoggedIn()) {
            startActivityForResult(LoginByPhoneActivity.createIntent((Context) this), 1001);
        }
    }

    /**
     * Same guard and login fallback as onSupportClick.
     */
    void onSubscribeClick(View view) {
        if (articleDetail == null) {
            return;
        }
        onClick(view);
        if (!UserSession.isLoggedIn()) {
            startActivityForResult(LoginByPhoneActivity.createIntent((Context) this), 1001);
        }
    }

    /**
     * A related video: its id is the row's tag.
     */
    void onTagClick(View view) {
        if (view.getTag() != null) {
            // Opens another instance of this activity for the related video rather than reloading
            // this one.
            startActivity(newIntent(this, (String) view.getTag()));
        }
    }

    void onTopicClick(View view) {
        if (articleDetail != null && articleDetail.getVideoTopic() != null) {
            // The topic id is converted to a String for the topic screen's intent; without a
            // loaded topic the tap does nothing.
            startActivity(VideoTopicDetailActivity.createIntent(this, String.valueOf(articleDetail.getVideoTopic().getId())));
        }
    }
}
