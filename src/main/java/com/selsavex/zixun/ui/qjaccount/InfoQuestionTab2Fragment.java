/*
 * Shows the questions a user has asked as a paged list, driven the same way as the answers tab.
 * onCreateView reads the user id, builds the presenter and adapter, and loads the first page. The
 * load-more listener then pulls each following page through loadData. A successful response
 * advances pageIndex, replaces questionList on page zero or appends later pages, and posts the
 * total count as a CountHolder event. Empty results fall back to a view linking to the expert Q&A
 * home page, and tapping a row opens that question's detail screen.
 */
package com.selsavex.zixun.ui.qjaccount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.model.qjaccount.InfoQuestionEntity;
import com.selsavex.zixun.model.qjaccount.InfoQuestionResultEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.qa.QADetailActivity;
import com.selsavex.zixun.ui.qa.QAHomePageActivity;
import com.selsavex.zixun.ui.qjaccount.event.CountHolder;
import com.selsavex.zixun.util.CountFormatter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class InfoQuestionTab2Fragment extends Fragment implements View.OnClickListener, InfoContract.InfoFragmentListener {

    /**
     * Built once in createAdapter over questionList, so notify calls are needed after that list
     * changes.
     */
    BaseQuickAdapter adapter;
    private InfoQuestionPresenter presenter;
    private HashMap<String, Object> params;
    String userId;
    private TextView answerTab;
    private View myQuestionTab;
    /**
     * Page to send next, starting at 0. It moves only after a success status, so an error or other
     * status repeats the same page.
     */
    int pageIndex;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this exact list, so it is cleared and appended to but never replaced.
     */
    List<InfoQuestionEntity> questionList = new ArrayList<>();//提问列表
    private View rootView;


    /**
     * Stores the user id under "user_id", the key onCreateView reads back.
     */
    public static InfoQuestionTab2Fragment newInstance(String userId) {
        InfoQuestionTab2Fragment fragment = new InfoQuestionTab2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selsavex.zixun.ui.qjaccount.InfoQuestionTab2Fragment");
        presenter = new InfoQuestionPresenter(this);
        userId = getArguments().getString("user_id");
        this.rootView = inflater.inflate(R.layout.fragment_info_question_tab, container, false);
        // The adapter is created before loadData, since the callback calls adapter methods.
        initRecyclerView(rootView);
        loadData();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container,
                "com.selsavex.zixun.ui.qjaccount.InfoQuestionTab2Fragment");
        return rootView;
    }


    /**
     * Fetches whichever page pageIndex points at; used for both the initial load and each
     * load-more.
     */
    private void loadData() {
        presenter.loadQuestions(buildParams(), new RemoteDataSource.RemoteResultCallback<InfoQuestionResultEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(InfoQuestionResultEntity result) {
                handleResult(result);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleError(error);
            }

            void handleResult(InfoQuestionResultEntity result) {
                hideProgress();
                // Resets the adapter's loading state on every response, before the null, empty and
                // status checks.
                adapter.loadMoreComplete();
                if (result == null) {
                    showEmptyView();
                    return;

                }
                // A non-success status skips paging entirely and falls through to the empty check.
                if (result.getStatus().equals("success")) {
                    // Carries the server's total record count and is posted on every successful
                    // page, not just the first.
                    EventBus.getInstance().post(new CountHolder(result.getTotalRecords()));
                    List<InfoQuestionEntity> list = result.getList();
                    // The first page replaces the list. For example, 7 returned questions fill
                    // questionList and move pageIndex to 1; the next load-more then sends
                    // page_index 1 and gets an empty list, which triggers loadMoreEnd.
                    if (pageIndex == 0) {
                        pageIndex++;
                        if (list == null || list.isEmpty()) {
                            questionList.clear();
                            showEmptyView();
                            return;
                        }
                        questionList.clear();
                        questionList.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        pageIndex++;
                        // A later empty page ends load-more, and pageIndex has already been
                        // incremented past it.
                        if (list == null || list.isEmpty()) {
                            adapter.loadMoreEnd();
                            return;
                        }
                        questionList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Catches the non-success path and any other case that leaves the adapter with no
                // rows.
                if (adapter.getData().size() == 0) {
                    showEmptyView();
                }
            }

            // Failure leaves pageIndex as it was, so a retried load-more requests the same page.
            void handleError(Error error) {
                hideProgress();
                adapter.loadMoreComplete();
            }
        });
    }

    /**
     * One map is reused across requests, with page_index, page_size (always 10) and user_id
     * rewritten each time.
     */
    private HashMap buildParams() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("page_index", pageIndex);
        params.put("page_size", 10);
        params.put("user_id", userId);

        return params;
    }


    private void initRecyclerView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // Bound to recyclerView so the adapter can request the next page as the list nears its
        // end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, recyclerView);

    }

    private void showEmptyView() {
        // Skips the empty view when the response arrives after the fragment is detached and there
        // is no activity to inflate with.
        if (getActivity() == null) {
            return;
        }
        // Inflated anew each time, without a parent; the adapter shows it only while its data is
        // empty.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_info_empty, null);
        TextView go = (TextView) view.findViewById(R.id.go_list);
        go.setText("专家问答 >");
        go.setOnClickListener(this);
        adapter.setEmptyView(view);
    }


    /**
     * The adapter is created on the first call only; afterwards the existing instance is returned.
     */
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            // Uses the item_info_question_from_me row layout, bound to the shared questionList.
            adapter = new BaseQuickAdapter<InfoQuestionEntity, BaseViewHolder>(R.layout.item_info_question_from_me, questionList) {
                @Override
                protected void convert(BaseViewHolder helper, InfoQuestionEntity item) {
                    bindItem(helper, item);
                }

                protected void bindItem(final BaseViewHolder helper, final InfoQuestionEntity entity) {
                    helper.setText(R.id.tv_title, entity.getTitle());

                    // Compares by identity with the last list element, so only the bottom row
                    // hides its divider.
                    if (entity == questionList.get(questionList.size() - 1)) {
                        helper.setGone(R.id.line, false);
                    } else {
                        helper.setGone(R.id.line, true);
                    }
                    // The formatted answer count fills the %s slot of the count text.
                    helper.setText(R.id.tv_count, String.format("已有%s个回答", CountFormatter.format(entity.getAnswerCount())));
                    helper.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // The question id is turned into a string for the detail screen's
                            // intent.
                            InfoQuestionTab2Fragment.this.startActivity(QADetailActivity.createIntent(InfoQuestionTab2Fragment.this.getContext(), entity.getId() + ""));
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }

            };
        }
        return adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        switch (id) {
            // The empty view's link opens the Q&A home page.
            case R.id.go_list:
                startActivity(QAHomePageActivity.createIntent(getActivity()));
                break;
            case R.id.tv_answer:
                answerTab.setSelected(true);
                myQuestionTab.setSelected(false);
                break;
            case R.id.tv_my_question:
                answerTab.setSelected(false);
                myQuestionTab.setSelected(true);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Both progress callbacks are empty, so hideProgress calls in the response handlers have no
     * visible effect.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onResume() {
        // NBS session calls wrap super.onResume, with begin running before it and end after it.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.selsavex.zixun.ui.qjaccount.InfoQuestionTab2Fragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.selsavex.zixun.ui.qjaccount.InfoQuestionTab2Fragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoQuestionTab2Fragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoQuestionTab2Fragment");
    }
}
