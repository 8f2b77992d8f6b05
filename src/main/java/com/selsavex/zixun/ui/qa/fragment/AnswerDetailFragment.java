/*
 * Loads one answer by id and optional sort through AnswerPresenter, then fills the question title,
 * the answerer's rows, the text header, an optional video and the picture list from the result.
 * initViews reads the arguments set in newInstance and builds the list, its header, the optional
 * "next" footer and the app-bar listener. initData then creates the presenter and starts the load.
 * The loaded entity is kept in detail, and every click handler that needs it returns early while
 * it is null. The collect state lives in the collect button's selected flag and changes only after
 * the server reports success.
 */
package com.selsavex.zixun.ui.qa.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.ImageEntity;
import com.selsavex.zixun.model.ShareEntity;
import com.selsavex.zixun.model.WriteReplyOpenParams;
import com.selsavex.zixun.model.wenda.ReplyDetailEntity;
import com.selsavex.zixun.share.SharePop;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.ShowLargeImageActivity;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.component.AttentionBtn;
import com.selsavex.zixun.ui.component.VoteBtn;
import com.selsavex.zixun.ui.qa.presenter.AnswerContract;
import com.selsavex.zixun.ui.qa.presenter.AnswerPresenter;
import com.selsavex.zixun.ui.qjaccount.InfoUserActivity;
import com.selsavex.zixun.ui.wenda.QuestionDetailActivity;
import com.selsavex.zixun.ui.wenda.QuestionSearchActivity;
import com.selsavex.zixun.ui.wenda.WriteQuestionActivity;
import com.selsavex.zixun.ui.wenda.WriteReplyActivity;
import com.selsavex.zixun.util.JsonUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.jia.JiaRecyclerView;
import com.selsavex.zixun.widget.jia.JiaVideoView;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One answer: its question above the answerer's row, then the text, the video and the pictures,
 * with collect, share, support and "write an answer" at the bottom. When the page collapses past
 * the answerer's row, the header shows the answerer instead of the search box. When a sibling
 * answer follows, the end of the page offers it through {@link Callback#goNext()}.
 */
public class AnswerDetailFragment extends BaseFragment<AnswerPresenter> implements AnswerContract.View {

    /**
     * Answers are entity type 11 for collecting and supporting.
     */
    private static final int ENTITY_TYPE_ANSWER = 11;

    /**
     * Implemented by the host that pages through sibling answers.
     */
    public interface Callback {
        void goNext();
    }

    AppBarLayout mAppBarLayout;
    /**
     * Shown while the app bar is expanded; mTitleContainer2 takes its place once the app bar has
     * collapsed.
     */
    ViewGroup mTitleContainer1;
    ViewGroup mTitleContainer2;
    JiaSimpleDraweeView mPortrait;
    TextView mNickName;
    AttentionBtn mAttBtn1;
    JiaRecyclerView mRecyclerView;
    TextView mCollectBtn;
    TextView mShareBtn;
    VoteBtn mVoteBtn;
    TextView mTitleTv;
    TextView mReplyTv;
    TextView mOtherAnswerTv;
    /**
     * Gets the same photo as mPortrait, so the answerer shows both in the collapsed header and in
     * the row.
     */
    JiaSimpleDraweeView rowPortrait;
    ImageView rowVipIcon;
    /**
     * Inflated only when the answer has a video URL.
     */
    ViewStub mViewStub;
    JiaLoadingView mLoadingView;

    private String answerId;
    /**
     * Null when the fragment was made with the two-argument newInstance.
     */
    private String sort;
    /**
     * Decides in initViews whether the "next" footer is added.
     */
    private boolean hasNext;
    /**
     * Null until a load succeeds; click handlers check it before use.
     */
    private ReplyDetailEntity detail;
    /**
     * Stays null when the answer has no video.
     */
    private JiaVideoView videoView;
    private TextView contentView;
    private BaseQuickAdapter<ImageEntity, BaseViewHolder> imageAdapter;

    public static AnswerDetailFragment newInstance(String id, boolean hasNext) {
        // Passes a null sort, which loadReplyDetail receives as it is.
        return newInstance(id, null, hasNext);
    }

    public static AnswerDetailFragment newInstance(String id, String sort, boolean hasNext) {
        // Kept in the arguments so the values survive recreation and are read back in initViews.
        Bundle args = new Bundle();
        args.putString("extra_answer_id", id);
        args.putString("extra_sort", sort);
        args.putBoolean("extra_has_next", hasNext);
        AnswerDetailFragment fragment = new AnswerDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_detail;
    }

    @Override
    protected void initViews() {
        // Requires the fragment to come from newInstance; otherwise getArguments() is null here.
        answerId = getArguments().getString("extra_answer_id");
        sort = getArguments().getString("extra_sort");
        hasNext = getArguments().getBoolean("extra_has_next");
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed means scrolled by the whole range: with a range of 300, an offset of
                // -300 collapses and -299 does not. Without the range > 0 check, a range of 0
                // would count as collapsed at offset 0.
                boolean collapsed = appBarLayout.getTotalScrollRange() > 0
                        && -verticalOffset >= appBarLayout.getTotalScrollRange();
                mTitleContainer1.setVisibility(collapsed ? View.GONE : View.VISIBLE);
                mTitleContainer2.setVisibility(collapsed ? View.VISIBLE : View.GONE);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are pictures only; the text lives in the header and the "next" link in the footer.
        imageAdapter = new BaseQuickAdapter<ImageEntity, BaseViewHolder>(R.layout.item_answer_image) {
            @Override
            protected void convert(BaseViewHolder helper, ImageEntity item) {
                helper.<JiaSimpleDraweeView>getView(R.id.image_view).setImageUrl(item.getUrl());
            }
        };
        // Inflated with the list as parent but not attached, so it gets the list's layout params
        // and the adapter attaches it.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_answer_content, mRecyclerView, false);
        contentView = (TextView) header.findViewById(R.id.content);
        imageAdapter.addHeaderView(header);
        if (hasNext) {
            View footer = LayoutInflater.from(getContext()).inflate(R.layout.layout_answer_next, mRecyclerView, false);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A host that does not implement Callback makes the footer do nothing.
                    if (getActivity() instanceof Callback) {
                        ((Callback) getActivity()).goNext();
                    }
                }
            });
            imageAdapter.addFooterView(footer);
        }
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A copy of the picture list is passed, so the viewer gets its own ArrayList.
                startActivity(ShowLargeImageActivity.createIntent(getContext(),
                        new ArrayList<>(imageAdapter.getData()), position, false));
            }
        });
        mRecyclerView.setAdapter(imageAdapter);
    }

    @Override
    protected void initData() {
        // Created here, after initViews, so any click handler that uses presenter needs initData
        // to have run.
        presenter = new AnswerPresenter(this);
        presenter.loadReplyDetail(answerId, sort, new RemoteDataSource.RemoteResultCallback<ReplyDetailEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(ReplyDetailEntity entity) {
                // Hidden on every outcome; when the load fails, detail stays null and the guarded
                // buttons do nothing.
                mLoadingView.setVisibility(View.GONE);
                if (entity.isSuccess()) {
                    showDetail(entity);
                } else {
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                mLoadingView.setVisibility(View.GONE);
                ToastUtils.show(error.getMessage());
            }
        });
    }

    private void showDetail(ReplyDetailEntity entity) {
        detail = entity;
        mTitleTv.setText(entity.getQuestionTitle());
        // The answer count fills the format string of the "other answers" link.
        mOtherAnswerTv.setText(getString(R.string.answer_other_format, entity.getAnswerCount()));
        ReplyDetailEntity.UserBean user = entity.getUser();
        // Without a user, the portrait, the name, the VIP icon and the follow button keep their
        // layout defaults.
        if (user != null) {
            mPortrait.setImageUrl(user.getPhotoUrl());
            rowPortrait.setImageUrl(user.getPhotoUrl());
            mNickName.setText(user.getNickName());
            rowVipIcon.setVisibility(user.isVip() ? View.VISIBLE : View.GONE);
            // The follow button takes 1 for followed and 0 for not.
            mAttBtn1.setAttentionState(user.getId(), user.isHasAttention() ? 1 : 0);
        }
        contentView.setText(entity.getContent());
        if (!TextUtils.isEmpty(entity.getVideoUrl())) {
            // A ViewStub can be inflated only once, so showDetail may meet a video at most once
            // per fragment.
            videoView = (JiaVideoView) mViewStub.inflate().findViewById(R.id.video_view);
            videoView.setUp(entity.getVideoUrl(), entity.getQuestionTitle());
        }
        // A null list becomes an empty one, so the header and footer still show.
        imageAdapter.setNewData(entity.getImageList() == null ? new ArrayList<ImageEntity>() : entity.getImageList());
        // The vote button gets the answer id with type 11 and the loaded count and state.
        mVoteBtn.bind(answerId, ENTITY_TYPE_ANSWER, entity.getVoteCount(), entity.isHasVoted());
        showCollected(entity.isHasCollected());
    }

    private void showCollected(boolean collected) {
        // The selected flag doubles as the collected state that collectClick reads back.
        mCollectBtn.setSelected(collected);
        mCollectBtn.setText(collected ? R.string.answer_collected : R.string.answer_collect);
    }

    public JiaVideoView getVideoView() {
        // Null until an answer with a video has been shown.
        return videoView;
    }

    @Override
    public HashMap<String, Object> getRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The answer id with entity type 11, as used for collecting and supporting.
        params.put("entity_id", answerId);
        params.put("entity_type", ENTITY_TYPE_ANSWER);
        return params;
    }

    void goToPersonalPage() {
        if (detail != null && detail.getUser() != null) {
            startActivity(InfoUserActivity.createIntent(getContext(), detail.getUser().getId()));
        }
    }

    void reply() {
        // Nothing happens before the detail loads; a guest is sent to the login page instead of
        // the reply editor.
        if (detail == null) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            openLoginPage();
            return;
        }
        WriteReplyOpenParams params = new WriteReplyOpenParams();
        params.setQuestion_id(detail.getQuestionId());
        params.setQuesTitle(detail.getQuestionTitle());
        // The editor gets the question id and title as a JSON string.
        startActivity(WriteReplyActivity.newIntent(getContext(), JsonUtils.toJson(params)));
    }

    void readOtherAnswers() {
        if (detail != null) {
            // Opens the question itself by its id, not this answer.
            startActivity(QuestionDetailActivity.createIntent(getContext(), detail.getQuestionId()));
        }
    }

    void search() {
        startActivity(QuestionSearchActivity.createIntent(getContext()));
    }

    void back() {
        getActivity().onBackPressed();
    }

    void quiz() {
        startActivity(WriteQuestionActivity.createIntent(getContext()));
    }

    void collectClick() {
        if (detail == null) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            openLoginPage();
            return;
        }
        // The wanted state is the opposite of the button's state: if it is selected, collect is
        // false and cancelCollect is sent. On success the button shows not collected and the
        // uncollect toast appears; on failure the button stays as it was.
        final boolean collect = !mCollectBtn.isSelected();
        RemoteDataSource.RemoteResultCallback<BaseEntity, Error> callback = new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                if (entity.isSuccess()) {
                    showCollected(collect);
                    ToastUtils.show(collect ? R.string.answer_collect_ok : R.string.answer_uncollect_ok);
                } else {
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(error.getMessage());
            }
        };
        if (collect) {
            presenter.collect(callback);
        } else {
            presenter.cancelCollect(callback);
        }
    }

    void share() {
        // Sharing needs both the loaded detail and its share info; otherwise the click is ignored.
        if (detail != null && detail.getShare() != null) {
            ShareEntity share = detail.getShare();
            SharePop.show(getActivity(), share.getShareTitle(), share.getShareDesc(), share.getShareLink(),
                    share.getShareImgUrl(), "zixun", R.mipmap.ic_launcher);
        }
    }

    @Override
    protected String getPageName() {
        return "page_answer";
    }

    @Override
    protected String getObjectId() {
        // The answer id is the object this page is tracked with.
        return answerId;
    }
}
