/*
 * Shows one question's detail screen: a header with the title, labels, supplementary text, images,
 * view count and a follow button, then a paged list of answers sorted by points or by date.
 * initData reads the question id, asks the presenter for the detail and starts the first answer
 * page at the same time. getRequestParams builds each answer request from the shared sortType and
 * pageIndex. The answer callback adds a sort header once, replaces the list on page zero and
 * appends later pages. A sort change or a written reply resets to page zero and reloads, and a
 * login can resume the answer or follow action that was waiting for it.
 */
package com.selsavex.zixun.ui.wenda;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selsavex.common.htmltextview.HtmlImageGetter;
import com.selsavex.common.htmltextview.HtmlTextView;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.util.JsonUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.ImageEntity;
import com.selsavex.zixun.model.WriteReplyOpenParams;
import com.selsavex.zixun.model.wenda.AnswerEntity;
import com.selsavex.zixun.model.wenda.AnswerListEntity;
import com.selsavex.zixun.model.wenda.QuestionDetailEntity;
import com.selsavex.zixun.share.SharePop;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.ShowLargeImageActivity;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.wenda.adapter.AnswerListAdapter;
import com.selsavex.zixun.ui.wenda.adapter.ImageListAdapter;
import com.selsavex.zixun.ui.wenda.adapter.LabelListAdapter;
import com.selsavex.zixun.ui.wenda.popup.SortPopupWindow;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.recycler.HideShowScrollListener;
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

/**
 * Serves as the view for AnswerPresenter, as the click handler for the header's arrow, follow and
 * sort buttons, and as the adapter's load-more listener.
 */
@NBSInstrumented
public class QuestionDetailActivity extends BaseActivity<AnswerPresenter>
        implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, AnswerContract.AnswerListView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_view)
    JiaLoadingView mLoadingView;
    /**
     * Hidden in initData when the screen is opened with the stay-reply flag.
     */
    @BindView(R.id.button1)
    View mInviteBtn;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.to_answer)
    TextView tvAnswer;
    @BindView(R.id.bottom_bar)
    View mBottomBar;


    /**
     * Stays null until the detail request succeeds, so the share action and the write-answer title
     * check it first.
     */
    private QuestionDetailEntity questionEntity;

    private RecyclerView labelListView;
    private RecyclerView imageListView;


    private TextView titleView;
    private TextView browseCountView;
    private HtmlTextView complementView;
    private View arrowView;
    private ImageView imageView;
    private TextView attentionBtn;
    private TextView filterBtn;
    private View emptyView;
    private View loadingLayout;

    private SortPopupWindow sortPopup;

    private AnswerListAdapter answerAdapter;
    private String questionId;
    private List<AnswerEntity> answers = new ArrayList<>();
    /**
     * Stays null until a detail with at least one image arrives; image clicks do nothing before
     * then.
     */
    private ArrayList<ImageEntity> imageList;

    /**
     * Index 0 ("POINT") pairs with the sort_by_hot label and index 1 ("DATE") with sort_by_date; a
     * sortType of 0 picks POINT and any other value picks DATE.
     */
    private static final String[] sortTypes = new String[]{"POINT", "DATE"};
    private int sortType = 0;
    /**
     * Zero-based number of the next page to request; it starts at 0, rises only after a non-empty
     * page and is reset by reloadAnswers.
     */
    private int pageIndex;
    /**
     * Taken from the page-zero response; load-more requests run only while it is above zero.
     */
    private int totalRecords;

    /**
     * Line count measured by checkLineCount after layout; toggleExpand uses it to show the whole
     * text.
     */
    private int lineCount;
    /**
     * Keeps the sort header from being added a second time when the answers are reloaded.
     */
    private boolean sortHeaderAdded;
    private boolean fromStayReply;
    /**
     * Set when follow is pressed while logged out, and cleared by onEvent once the login event has
     * been handled.
     */
    private boolean followAfterLogin;
    private HideShowScrollListener scrollListener;

    /**
     * The id is stored under "extra_id", the key initData reads.
     */
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("extra_id", id);
        return intent;
    }

    /**
     * A true flag makes initData hide the invite button.
     */
    public static Intent createStayReplyIntent(Context context, String id, boolean stayReply) {
        Intent intent = createIntent(context, id);
        intent.putExtra("from_stay_reply", stayReply);
        return intent;
    }

    @OnClick(R.id.button1)
    void toReplyPage() {
        if (tracker != null) {
            tracker.trackEvent("request_answer", getPageName(), null);
        }
        // Opens the invite screen for the current question; the tracker call above is skipped when
        // no tracker is set.
        startActivity(InviteToReplyActivity.newIntent(this, questionId));
    }

    /**
     * Logged-in users go to the write screen with request code 1001. Anyone else goes to login
     * with 1002, and onActivityResult calls this method again after a successful login, so the
     * user ends up on the write screen.
     */
    @OnClick(R.id.to_answer)
    void toWriteAnswerPage() {
        if (tracker != null) {
            tracker.trackEvent("to_answer", getPageName(), null);
        }
        if (UserSession.isLoggedIn()) {
            WriteReplyOpenParams params = new WriteReplyOpenParams();
            params.setQuestion_id(questionId);
            // Before the detail has loaded, the params carry only the question id and no title.
            if (questionEntity != null) {
                params.setQuesTitle(questionEntity.getTitle());
            }
            startActivityForResult(WriteReplyActivity.newIntent(getActivityContext(), JsonUtils.toJson(params)), 1001);
        } else {
            startActivityForResult(LoginByPhoneActivity.createIntent(getActivityContext()), 1002);
        }
    }

    @Override
    protected void initViews() {
        setToolbarBackgroundColor(R.color.color_white);
        setToolbarTitleColor(R.color.color_text_black);
        setToolbarTitle(getString(R.string.question_title));
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each instrumented click handler runs its work between an enter call and an exit
                // call.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        setRightIcon(ContextCompat.getDrawable(this, R.drawable.ic_share));
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (tracker != null) {
                    tracker.trackEvent("share_question", getPageName(), new ObjectInfo().putObjectId(getObjectId()));
                }
                // Sharing does nothing until the detail has loaded; title, description, link and
                // image all come from the entity's share object.
                if (questionEntity != null) {
                    SharePop.show(QuestionDetailActivity.this, questionEntity.getShare().getShareTitle(), questionEntity.getShare().getShareDesc(), questionEntity.getShare().getShareLink(), questionEntity.getShare().getShareImgUrl(), "zixun", R.mipmap.ic_launcher);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the same sort string that the list uses, so the reply screen opens with
                // the list's current order.
                startActivity(ReplyDetailActivity.newIntent(getActivityContext(), answerAdapter.getItem(position).getId(), sortType == 0 ? sortTypes[0] : sortTypes[1]));
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.row_container:
                        // A tap on an answer's row_container opens that answerer's user link
                        // instead of the reply detail.
                        WebNavigator.open(getActivityContext(), answerAdapter.getItem(position).getUser().getUserLink());
                        break;
                }
            }
        });
        // Hiding slides the bottom bar down by its own height over 500 ms, and showing slides it
        // back to zero offset.
        scrollListener = new HideShowScrollListener() {
            @Override
            public void onHide() {
                mBottomBar.animate().translationY(mBottomBar.getHeight()).setDuration(500).start();

            }

            @Override
            public void onShow() {
                mBottomBar.animate().translationY(0).setDuration(500).start();
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        answerAdapter = new AnswerListAdapter(this, answers);
        // Keeps the header views visible when the empty view is set for a question with no
        // answers.
        answerAdapter.setHeaderAndEmpty(true);
        // Load-more stays off until the first non-empty page turns it on.
        answerAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(answerAdapter);

        // Must run after answerAdapter exists, because the header is attached to it.
        initHeaderView();

        tvInvite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_invite, 0, 0, 0);
        tvAnswer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tiwen, 0, 0, 0);
    }

    private void initHeaderView() {
        // Inflated against the list so its layout params resolve, but not attached; the adapter
        // attaches it as a header.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_question_detail_header, mRecyclerView, false);


        labelListView = (RecyclerView) view.findViewById(R.id.recycle_view1);
        labelListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each label item is a String and opens the category screen for that label.
                startActivity(AnswerCategoryActivity.createIntent(getActivityContext(), (String) adapter.getItem(position)));
            }
        });
        labelListView.setHasFixedSize(true);

        imageListView = (RecyclerView) view.findViewById(R.id.recycle_view2);
        imageListView.setHasFixedSize(true);
        imageListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) != null && imageList != null && !imageList.isEmpty()) {
                    // Passes the whole image list and the tapped position, so the viewer starts on
                    // the tapped image.
                    startActivity(ShowLargeImageActivity.createIntent(getActivityContext(), imageList,
                            position, false));
                    overridePendingTransition(R.anim.popup_enter, R.anim.popup_out);

                }
            }
        });
        arrowView = view.findViewById(R.id.arrow_btn);
        arrowView.setOnClickListener(this);
        imageView = (ImageView) view.findViewById(R.id.image_view);
        titleView = (TextView) view.findViewById(R.id.text_view1);
        complementView = (HtmlTextView) view.findViewById(R.id.text_view2);
        browseCountView = (TextView) view.findViewById(R.id.text_view3);
        attentionBtn = (TextView) view.findViewById(R.id.attention_btn);
        attentionBtn.setOnClickListener(this);
        loadingLayout = view.findViewById(R.id.linear_layout);
        // Added first, so the sort header added later sits below it.
        answerAdapter.addHeaderView(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    public String getPageName() {
        return "page_question_detail";
    }

    @Override
    protected void initData() {
        questionId = getIntent().getStringExtra("extra_id");
        fromStayReply = getIntent().getBooleanExtra("from_stay_reply", false);
        mInviteBtn.setVisibility(fromStayReply ? View.GONE : View.VISIBLE);

        // When no "extra_id" was passed, the id is read from the "id" field of the openParams
        // JSON.
        if (TextUtils.isEmpty(questionId) && !TextUtils.isEmpty(openParams)) {
            questionId = JSON.parseObject(openParams).getString("id");
        }
        // The presenter is created here, before both the detail request and loadAnswers use it.
        presenter = new AnswerPresenter(this);
        presenter.loadQuestionDetail(questionId, new RemoteDataSource.RemoteResultCallback<QuestionDetailEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(QuestionDetailEntity entity) {
                // The full-screen loading view is hidden on success and on failure alike.
                mLoadingView.setVisibility(View.GONE);
                questionEntity = entity;
                if (entity.getLabelList() != null && !entity.getLabelList().isEmpty()) {
                    labelListView.setVisibility(View.VISIBLE);
                    labelListView.setAdapter(new LabelListAdapter(entity.getLabelList()));
                } else {
                    labelListView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(entity.getTitle())) {
                    titleView.setText(entity.getTitle());
                }
                if (!TextUtils.isEmpty(entity.getComplement())) {
                    complementView.setVisibility(View.VISIBLE);
                    // HTML text is rendered with an image getter that uses bg_default_mid as its
                    // default drawable; any other text is set as plain text.
                    if (JsonUtils.isHtml(entity.getComplement())) {
                        complementView.setHtml(entity.getComplement(), new HtmlImageGetter(complementView, ContextCompat.getDrawable(getActivityContext(), R.drawable.bg_default_mid), null, false));
                    } else {
                        complementView.setText(entity.getComplement());
                    }
                    // Runs after the text is set, so the line count is measured on the next draw
                    // with the new content.
                    checkLineCount(complementView);
                } else {
                    complementView.setVisibility(View.GONE);
                }
                if (entity.getImageList() != null && !entity.getImageList().isEmpty()) {
                    // imageList keeps its own ArrayList copy for the large-image viewer, while the
                    // adapter gets the entity's list.
                    imageList = new ArrayList<>();
                    imageList.addAll(entity.getImageList());
                    imageListView.setVisibility(View.VISIBLE);
                    imageListView.setAdapter(new ImageListAdapter(getActivityContext(), entity.getImageList()));
                } else {
                    imageListView.setVisibility(View.GONE);
                }
                browseCountView.setText(getString(R.string.browse_format, entity.getBrowseCount()));
                // The selected state records whether the user follows the question;
                // toggleAttention later reads it to choose follow or unfollow.
                attentionBtn.setSelected(entity.isHasCollected());
                attentionBtn.setText(entity.isHasCollected() ? R.string.has_cared : R.string.to_care);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                mLoadingView.setVisibility(View.GONE);
            }
        });
        // Answers are requested alongside the detail, not after it, so either response may arrive
        // first.
        loadAnswers();
    }

    @Override
    protected void onEvent(Object event) {
        if (event instanceof LoginEvent) {
            // Only a login started by the follow button goes on to follow.
            if (((LoginEvent) event).isLogin() && followAfterLogin) {
                followAfterLogin = false;
                // The follow state is read again after login, so an already-followed question is
                // unfollowed rather than followed twice.
                toggleAttention(attentionBtn.isSelected());
            }
        }
    }

    /**
     * Requests the page given by getRequestParams. A non-empty page either replaces the list (page
     * zero) or is appended. An empty page ends load-more and, on page zero, shows the empty view.
     */
    private void loadAnswers() {
        presenter.loadAnswerList(new RemoteDataSource.RemoteResultCallback<AnswerListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(AnswerListEntity entity) {
                // On success the loading strip is hidden after 1500 ms, not at once.
                loadingLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                    }
                }, 1500);
                answerAdapter.loadMoreComplete();
                if (entity.getAnswerList() != null && !entity.getAnswerList().isEmpty()) {
                    // Only the first non-empty page adds the filter header and registers the
                    // load-more listener; its count text shows the total from that response.
                    if (!sortHeaderAdded) {
                        sortHeaderAdded = true;
                        View view = LayoutInflater.from(QuestionDetailActivity.this).inflate(R.layout.layout_quesiton_detail_filter, mRecyclerView, false);
                        TextView viewById = (TextView) view.findViewById(R.id.text_view);
                        viewById.setText(getString(R.string.answer_format, entity.getTotalRecords()));
                        filterBtn = (TextView) view.findViewById(R.id.filter_btn);
                        filterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_drop_arrow, 0);
                        filterBtn.setText(sortType == 0 ? R.string.sort_by_hot : R.string.sort_by_date);
                        filterBtn.setOnClickListener(QuestionDetailActivity.this);
                        answerAdapter.addHeaderView(view);
                        answerAdapter.setOnLoadMoreListener(QuestionDetailActivity.this);
                    }
                    if (pageIndex == 0) {
                        totalRecords = entity.getTotalRecords();
                        answerAdapter.setTotalCount(totalRecords);
                        // The scroll listener's maximum counts the headers too; for example, 12
                        // answers with 2 headers gives 14.
                        scrollListener.setMaxCount(totalRecords + answerAdapter.getHeaderLayoutCount());

                        answers.clear();
                        answers.addAll(entity.getAnswerList());
                        // The whole list is refreshed because the item count may differ from before.
                        answerAdapter.notifyDataSetChanged();
                        answerAdapter.setEnableLoadMore(true);
                    } else {
                        answerAdapter.loadMoreComplete();
                        answerAdapter.addData(entity.getAnswerList());
                    }
                    // Rises only when a page had answers; after pages 0 and 1 of five answers
                    // each, the next request asks for page_index 2.
                    pageIndex++;
                } else {
                    answerAdapter.loadMoreEnd();
                    if (pageIndex == 0) {
                        // The empty view is inflated once and reused if page zero comes back empty
                        // again after a re-sort.
                        if (emptyView == null) {
                            emptyView = LayoutInflater.from(QuestionDetailActivity.this).inflate(R.layout.layout_reply_empty_page, mRecyclerView, false);
                        }
                        answerAdapter.setEmptyView(emptyView);
                    }
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // On failure pageIndex is unchanged, so the next load-more asks for the same page
                // again.
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.arrow_btn) {
            toggleExpand();
        } else if (id == R.id.filter_btn) {
            showSortPopup();
        } else if (id == R.id.attention_btn) {
            // A logged-out user is sent to login with the flag set, and onEvent carries out the
            // follow after the login event.
            if (UserSession.isLoggedIn()) {
                toggleAttention(attentionBtn.isSelected());
            } else {
                followAfterLogin = true;
                toLogin();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Expands the supplementary text to its measured line count and hides the header's image view.
     */
    private void toggleExpand() {
        if (complementView != null) {
            complementView.setLines(lineCount);
            imageView.setVisibility(View.GONE);
        }
    }

    // Shows the expand arrow once the text is laid out with more than three lines
    private void checkLineCount(TextView textView) {
        if (textView != null) {
            final ViewTreeObserver observer = textView.getViewTreeObserver();
            if (observer != null) {
                // The listener removes itself first so it runs only once per call, and returns
                // true so the pending draw goes ahead.
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        textView.getViewTreeObserver().removeOnPreDrawListener(this);
                        lineCount = textView.getLineCount();
                        // For example, 5 lines show the arrow and 3 lines hide it.
                        arrowView.setVisibility(lineCount > 3 ? View.VISIBLE : View.GONE);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * A true argument unfollows and a false one follows; both send the question id as entity_id
     * with entity_type 10.
     */
    private void toggleAttention(boolean followed) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_id", questionId);
        params.put("entity_type", 10);
        if (!followed) {
            presenter.followQuestion(params, new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
                @Override
                public void onRemoteResultSuccess(BaseEntity entity) {
                    // The button changes only when the server reports success; a failed or
                    // unsuccessful call leaves it as it was.
                    if (entity.isSuccess()) {
                        attentionBtn.setSelected(true);
                        attentionBtn.setText(R.string.has_cared);
                    }
                }

                @Override
                public void onRemoteResultFail(Error error) {

                }
            });
        } else {
            presenter.unfollowQuestion(params, new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
                @Override
                public void onRemoteResultSuccess(BaseEntity entity) {
                    if (entity.isSuccess()) {
                        attentionBtn.setSelected(false);
                        attentionBtn.setText(R.string.to_care);
                    }
                }

                @Override
                public void onRemoteResultFail(Error error) {

                }

            });
        }
    }

    /**
     * The popup is created once and reused; filterBtn stays selected while the popup is open and
     * is cleared when it is dismissed.
     */
    private void showSortPopup() {
        if (sortPopup == null) {
            sortPopup = new SortPopupWindow(this);
            sortPopup.setOnSortChangedListener(new SortPopupWindow.OnSortChangedListener() {
                @Override
                public void onSortChanged(int sortType) {
                    // sortType is stored before reloading, so getRequestParams sends the new sort
                    // on page zero.
                    QuestionDetailActivity.this.sortType = sortType;
                    filterBtn.setText(QuestionDetailActivity.this.sortType == 0
                            ? R.string.sort_by_hot : R.string.sort_by_date);
                    reloadAnswers();
                }
            });
            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    filterBtn.setSelected(false);
                }
            });
        }
        sortPopup.showAsDropDown(filterBtn);
        filterBtn.setSelected(true);
    }

    /**
     * Resets to page zero, shows the loading strip and keeps load-more off until the page-zero
     * response turns it back on.
     */
    private void reloadAnswers() {
        pageIndex = 0;
        loadingLayout.setVisibility(View.VISIBLE);
        answerAdapter.setEnableLoadMore(false);
        loadAnswers();
    }

    @Override
    public void onLoadMoreRequested() {
        // Nothing is requested while totalRecords is zero, which is the case before any non-empty
        // page zero has arrived.
        if (totalRecords > 0 && answers.size() <= totalRecords) {
            loadAnswers();
        }
    }

    @Override
    public HashMap<String, Object> getRequestParams() {
        // page_index is the zero-based pageIndex counter, and page_size is fixed at 5 answers.
        HashMap<String, Object> params = new HashMap<>();
        params.put("question_id", questionId);
        params.put("sort", sortType == 0 ? sortTypes[0] : sortTypes[1]);
        params.put("page_index", pageIndex);
        params.put("page_size", 5);
        return params;
    }

    // 1001: reply written, 1002: login
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled here, and they are not passed to the superclass; all other
        // results go to the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                reloadAnswers();
            } else if (requestCode == 1002) {
                toWriteAnswerPage();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String getObjectId() {
        // The question id also serves as the object id in the share tracking event.
        return questionId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This and the lifecycle overrides below wrap the superclass call with instrumentation
        // begin and end calls.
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
        // Reports the start to the instrumentation state monitor before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the instrumentation state monitor before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
