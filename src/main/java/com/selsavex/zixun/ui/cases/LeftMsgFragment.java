/*
 * Shows a paged list of leave-messages for one target and lets the user post a new message or
 * reply to someone else's. newInstance packs the arguments, onAttach reads them back, initViews
 * wires the editor, the list adapter and its load-more listener, and initData creates the
 * presenter and requests the first page. Tapping a row goes through setReplyTarget, which records
 * the reply target and opens the input panel. submit blocks a second send with the send button's
 * tag, and sendComment posts the fields from buildCommentParams. On success the new message is put
 * at the top of the list and a CommentAddedEvent is posted on the event bus.
 */
package com.selsavex.zixun.ui.cases;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.core.EventBus;
import com.selsavex.core.log.Logger;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.event.message.CommentAddedEvent;
import com.selsavex.zixun.util.KeyboardUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.cases.LeaveMessageEntity;
import com.selsavex.zixun.model.cases.ReviewSearchListEntity;
import com.selsavex.zixun.model.cases.ReviewSubmitEntity;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.cases.presenter.LeaveMessagePresenter;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.jia.JiaPortraitView;
import com.selsavex.zixun.widget.recycler.LoadMoreViewWithWhiteEndLine;
import com.qjzx.o2o.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The presenter field stays unset until initData runs, so loadComments and sendComment can only
 * work after initData has run.
 */
public class LeftMsgFragment extends BaseFragment<LeaveMessagePresenter> implements LeftMsgContract.LeftMsgView {

    @BindView(R.id.rl_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.editText)
    TextView mLeftEd;
    @BindView(R.id.button_3)
    TextView mSendBtn;
    @BindView(R.id.linear_layout3)
    View edit_include;
    @BindView(R.id.group_leave)
    View groupLeave;
    @BindView(R.id.customer_view1)
    EditText editText;

    private BaseQuickAdapter<LeaveMessageEntity, BaseViewHolder> leaveMessageAdapter;
    /**
     * True when the fragment opens straight into the input panel as a reply box; back then always
     * leaves the screen instead of only closing the panel.
     */
    private boolean editMode;
    private String targetId;
    private String targetTitle;
    /**
     * Message being replied to, or null for a top-level message. buildCommentParams sends its
     * sender id as receiver_id and its id as parent_id, and a successful send clears it.
     */
    private LeaveMessageEntity replyTarget;

    /**
     * Captured when the fragment is constructed; currentUserId is read from it at the same moment
     * and sent as sender_id when listing.
     */
    private final UserEntity currentUser = UserSession.getUserInfo();

    private String currentUserId = currentUser.getId();
    /**
     * Index of the last page loaded, with -1 meaning none, so the first request asks for page 0.
     * After two non-empty pages it is 1, and the next load asks for page 2.
     */
    private int pageIndex = -1;

    private ProgressDialog progressDialog;

    /**
     * List mode with no reply target.
     */
    public static LeftMsgFragment newInstance(String targetId, String targetTitle) {
        return newInstance(targetId, targetTitle, false, null);
    }

    /**
     * Stores each value under the key onAttach reads back. replyTarget goes in as a Parcelable, so
     * LeaveMessageEntity has to be Parcelable.
     */
    public static LeftMsgFragment newInstance(String targetId, String targetTitle, boolean editMode, LeaveMessageEntity replyTarget) {
        Bundle args = new Bundle();
        LeftMsgFragment fragment = new LeftMsgFragment();
        args.putString("mTargetId", targetId);
        args.putString("mTargetTitle", targetTitle);
        args.putBoolean("edit_mode", editMode);
        args.putParcelable("relative_item", replyTarget);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared handler for the close button, the root layout and the input panel, and it hides the
     * keyboard first. In edit mode it leaves the screen. In list mode a tap while the panel is
     * open closes it and clears the draft, and only a tap with the panel hidden leaves the screen.
     */
    @OnClick({R.id.close_btn, R.id.fragment_layout, R.id.linear_layout3})
    void back(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity);
            if (editMode) {
                activity.onBackPressed();
            } else {
                if (edit_include.getVisibility() == View.VISIBLE) {
                    edit_include.setVisibility(View.GONE);
                    editText.setText(null);
                } else {
                    activity.onBackPressed();
                }
            }
        }
    }

    /**
     * Opens the input panel, focuses the editor and shows the keyboard. setReplyTarget also ends
     * here.
     */
    @OnClick(R.id.editText)
    void editContent() {
        edit_include.setVisibility(View.VISIBLE);
        editText.requestFocus();
        KeyboardUtils.showKeyboard(getActivity(), editText);
    }

    /**
     * Copies the arguments into fields. If none were set, editMode stays false and the other
     * fields stay null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            targetId = getArguments().getString("mTargetId");
            targetTitle = getArguments().getString("mTargetTitle");
            editMode = getArguments().getBoolean("edit_mode", false);
            replyTarget = getArguments().getParcelable("relative_item");
        }
    }

    @Override
    protected void initViews() {
        // In edit mode the panel background becomes transparent and the passed reply target is
        // applied, which also opens the panel and the keyboard.
        if (editMode) {
            edit_include.setBackgroundColor(getResources().getColor(R.color.transparent));
            setReplyTarget(replyTarget);
        }
        // The send button is enabled only while the editor holds at least one character.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSendBtn.setEnabled(s.length() > 0);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        leaveMessageAdapter = new BaseQuickAdapter<LeaveMessageEntity, BaseViewHolder>(R.layout.item_leave_message) {

            @Override
            protected void convert(BaseViewHolder helper, final LeaveMessageEntity item) {
                bindItem(helper, item);
            }

            // The quoted parent line appears only when the message has parent content.
            protected void bindItem(BaseViewHolder helper, final LeaveMessageEntity item) {
                JiaPortraitView portraitView = helper.getView(R.id.imageView4);
                portraitView.setPortraitUrl(item.getSender_photo_url());
                helper.setText(R.id.textView9, item.getSender_nick_name());
                helper.setText(R.id.textView10, item.getSend_time_str());
                helper.setText(R.id.textView11, formatDate(item.getSend_time()));
                helper.setVisible(R.id.textView11, false);
                helper.setText(R.id.textView12, item.getContent());

                TextView relative = helper.getView(R.id.textView13);
                if (TextUtils.isEmpty(item.getParent_content())) {
                    relative.setVisibility(View.GONE);
                } else {
                    relative.setVisibility(View.VISIBLE);
                    // For a receiver nick name N and parent text P this renders "@N:P", with both
                    // parts in #333333, through Html.fromHtml.
                    String parentContent = String.format("<font color=\"#333333\">%s:</font><font color=\"#333333\">%s</font>", "@" + item.getReceiver_nick_name(), item.getParent_content());
                    relative.setText(Html.fromHtml(parentContent));
                }

                // Tapping a row makes that message the reply target.
                helper.itemView.setOnClickListener(view -> onItemClick(item, view));
            }

            final void onItemClick(LeaveMessageEntity item, View view) {
                setReplyTarget(item);
            }
        };
        leaveMessageAdapter.setEnableLoadMore(false);
        leaveMessageAdapter.setLoadMoreView(new LoadMoreViewWithWhiteEndLine());
        // Each load-more trigger calls loadComments, which asks for the page after pageIndex.
        leaveMessageAdapter.setOnLoadMoreListener(() -> {
            loadComments();
        }, mRecyclerView);
        mRecyclerView.setAdapter(leaveMessageAdapter);
        // Edit mode shows only the input panel. List mode hides the panel and shows the
        // leave-message group until the user taps the prompt.
        if (editMode) {
            edit_include.setVisibility(View.VISIBLE);
            groupLeave.setVisibility(View.GONE);
        } else {
            edit_include.setVisibility(View.GONE);
            groupLeave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns an empty string for null, or for text whose start does not parse as yyyy-MM-dd;
     * otherwise it renders the parsed date in that same pattern. parse ignores trailing text, so a
     * timestamp with a time part gives back only its date.
     */
    private String formatDate(String time) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        if (time == null) {
            return "";
        }
        try {
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    @Override
    protected void initData() {
        // Created before the first request because loadComments calls it.
        presenter = new LeaveMessagePresenter(this);
        loadComments();
    }

    /**
     * A tap on one of the user's own messages is ignored, by comparing the sender id as text with
     * the current user's id, and the previous target stays in place. A null item clears the target
     * and restores the default prompt. In every other case the input panel then opens.
     */
    private void setReplyTarget(LeaveMessageEntity item) {
        if (item != null) {
            if (TextUtils.equals(String.valueOf(item.getSender_id()), currentUser.getId())) {
                return;
            }
        }
        replyTarget = item;
        if (item != null) {
            mLeftEd.setText(String.format("回复:%s", item.getSender_nick_name()));
            editText.setHint(String.format("回复:%s", item.getSender_nick_name()));
        } else {
            mLeftEd.setHint("找设计师聊聊...");
            editText.setHint("找设计师聊聊...");
        }
        editContent();
    }

    /**
     * The send button's tag marks a request in flight. It is set here and cleared in both
     * callbacks of sendComment, so a second tap before the reply does nothing. The keyboard is
     * hidden even when the tap is ignored.
     */
    @OnClick(R.id.button_3)
    public void submit(View view) {
        KeyboardUtils.hideKeyboard(view);
        if (mSendBtn.getTag() != null) {
            return;
        }
        view.setTag(true);
        sendComment();
    }

    /**
     * Creates a non-cancelable dialog on first use and reuses it afterwards. It shows the dialog
     * only while the activity is alive and the dialog is not already showing; the content view is
     * set after show, and then the spinner is tinted white. Exceptions are logged, not thrown.
     */
    public void showSendingProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.ProgressDialogTheme);
            progressDialog.setCancelable(false);
        }
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                    progressDialog.setContentView(R.layout.progressbar_layout);
                    ProgressBar progressBar = progressDialog.findViewById(R.id.progress_bar);
                    Drawable drawable = progressBar.getIndeterminateDrawable();
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(getActivity(), R.color.color_white));
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Dismisses the dialog only while it is showing. An IllegalStateException from dismiss is
     * logged.
     */
    @Override
    public void hideProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (IllegalStateException e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Both outcomes first clear the send tag and hide the dialog. Only a success flag together
     * with a returned comment changes the list. The event names the reply target's sender as
     * receiver when there was one, and otherwise the receiver from the server's comment.
     */
    private void sendComment() {
        showSendingProgress();
        presenter.submitComment(buildCommentParams(), new RemoteDataSource.RemoteResultCallback<ReviewSubmitEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(ReviewSubmitEntity entity) {
                mSendBtn.setTag(null);
                hideProgress();
                LeaveMessageEntity item = entity.getComment();
                if (entity.isSuccess() && item != null) {
                    // 新增自己发的留言。
                    leaveMessageAdapter.addData(0, item);

                    //模拟点击，关闭键盘
                    back(edit_include);
                    // In list mode the panel was visible, so back only closed it and the fragment
                    // stays; the prompt and hint are reset here. In edit mode back has already
                    // left the screen.
                    mLeftEd.setText("找设计师聊聊...");
                    editText.setHint("找设计师聊聊...");
                    ToastUtils.show("留言成功");
                    // Today's date in yyyy-MM-dd goes into the event next to a fixed relative-time
                    // label.
                    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String format = dateFormat.format(new Date());
                    EventBus.getInstance().post(new CommentAddedEvent(currentUser.getNike_name(),
                            "刚刚", "" + format, currentUser.getAbsolute_face_image_url(),
                            item.getParent_content(), item.getContent(), item.getSender_id(), replyTarget == null ? item.getReceiver_nick_name() : replyTarget.getSender_nick_name()));
                    // Cleared only after the event is built, because the event reads it to pick
                    // the receiver name.
                    replyTarget = null;
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                mSendBtn.setTag(null);
                hideProgress();
                Log.d(tag, "apiReviewSubmit  e = [" + error + "]");
                if (UserSession.isLoggedIn()) {
                    ToastUtils.show("留言失败");
                }

            }
        });
    }

    /**
     * Shows a loading view as the empty view while the request for page pageIndex + 1 runs. An
     * empty or failed reply leaves pageIndex unchanged, so the next load asks for the same page
     * again.
     */
    private void loadComments() {
        leaveMessageAdapter.setEmptyView(new JiaLoadingView(getActivity()));
        presenter.searchComments(buildListParams(pageIndex + 1), new RemoteDataSource.RemoteResultCallback<ReviewSearchListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(ReviewSearchListEntity entity) {
                if (entity.isSuccess()) {
                    List<LeaveMessageEntity> data = entity.getComment_list();
                    if (data != null && !data.isEmpty()) {
                        // The first non-empty page clears any rows already in the adapter before
                        // appending.
                        if (pageIndex == -1) {
                            leaveMessageAdapter.getData().clear();
                        }
                        ++pageIndex;
                        leaveMessageAdapter.addData(data);
                    }
                }
                // Load-more ends once the row count equals totalRecords. For example, 15 rows of
                // 40 completes this round, and 40 of 40 ends it.
                if (leaveMessageAdapter.getData().size() == entity.getTotalRecords()) {
                    leaveMessageAdapter.loadMoreEnd();
                } else {
                    leaveMessageAdapter.loadMoreComplete();
                }
                // The empty layout replaces the loading view after every reply, and it appears
                // only while the list has no rows.
                leaveMessageAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_anli_empty, null));
            }

            @Override
            public void onRemoteResultFail(Error error) {
                leaveMessageAdapter.loadMoreComplete();
                leaveMessageAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_anli_empty, null));
            }
        });
    }

    /**
     * receiver_id is present only when replying, and parent_id is 0 for a top-level message or
     * else the replied message's id. Content is trimmed, and target_object is the same 4 used in
     * buildListParams.
     */
    public HashMap<String, Object> buildCommentParams() {
        HashMap<String, Object> map = new HashMap<>();
        if (replyTarget != null) {
            map.put("receiver_id", replyTarget.getSender_id());
        }
        map.put("content", editText.getText().toString().trim());
        map.put("target_object", 4);
        map.put("sender_nick_name", currentUser.getNike_name());
        map.put("target_title", targetTitle);
        map.put("target_id", targetId);
        map.put("parent_id", replyTarget == null ? 0 : replyTarget.getId());
        return map;
    }

    /**
     * Asks for 15 per page. The page index comes from the argument, which shadows the field of the
     * same name, and currentUserId goes as sender_id.
     */
    public HashMap<String, Object> buildListParams(int pageIndex) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("target_object", 4);
        map.put("page_index", pageIndex);
        map.put("target_id", targetId);
        map.put("sender_id", currentUserId);
        map.put("page_size", 15);
        return map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_message;
    }
}
