/*
 * Shows a user's answers as a paged, vertically scrolling list. onCreateView reads the user id
 * from the arguments, builds the presenter and adapter, then fetches the first page. The adapter's
 * load-more listener fetches each later page through the same loadData path. The request callback
 * and the adapter share pageIndex and answerList. Each successful page advances pageIndex,
 * replaces the list on page zero or appends to it otherwise, and broadcasts the total count on the
 * event bus. When nothing is shown, an empty view offers a link to the expert Q&A home page.
 */
package com.selsavex.zixun.ui.qjaccount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.model.qjaccount.InfoAnswerEntity;
import com.selsavex.zixun.model.qjaccount.InfoAnswerResultEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.qa.AnswerDetailActivity;
import com.selsavex.zixun.ui.qa.QAHomePageActivity;
import com.selsavex.zixun.ui.qjaccount.event.AnswerCountEvent;
import com.selsavex.zixun.ui.wenda.QuestionSearchActivity;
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
public class InfoQuestionTab1Fragment extends Fragment implements View.OnClickListener,InfoContract.InfoFragmentListener {

    /**
     * Created once in createAdapter over answerList, so edits to that list show up after a notify
     * call.
     */
    BaseQuickAdapter adapter;
    private InfoQuestionPresenter presenter;
    private HashMap<String, Object> params;
    String userId;
    /**
     * Next page to request, starting at the int default of 0. It is advanced only after a response
     * whose status is success, so a failed request leaves it where it was.
     */
    int pageIndex;
    private RecyclerView recyclerView;
    /**
     * The adapter keeps this same list instance, so it is cleared and refilled in place and never
     * reassigned.
     */
    List<InfoAnswerEntity> answerList = new ArrayList<>();//回答列表
    private View rootView;


    /**
     * Puts the user id under "user_id" in the arguments bundle, where onCreateView reads it back.
     */
    public static InfoQuestionTab1Fragment newInstance(String userId) {
        InfoQuestionTab1Fragment fragment = new InfoQuestionTab1Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The NBS session hooks bracket the whole method: begin runs before any work, and end runs
        // just before the view is returned.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selsavex.zixun.ui.qjaccount.InfoQuestionTab1Fragment");
        presenter = new InfoQuestionPresenter(this);
        userId = getArguments().getString("user_id");

        this.rootView = inflater.inflate(R.layout.fragment_info_question_tab, container, false);
        // The adapter must exist before loadData runs, because the response handler calls adapter
        // methods directly.
        initRecyclerView(rootView);
        loadData();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container,
                "com.selsavex.zixun.ui.qjaccount.InfoQuestionTab1Fragment");
        return rootView;
    }


    /**
     * Requests the page named by pageIndex. It serves both the first page and every load-more
     * request.
     */
    private void loadData() {
        presenter.loadAnswers(buildParams(), new RemoteDataSource.RemoteResultCallback<InfoAnswerResultEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(InfoAnswerResultEntity result) {
                handleResult(result);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleError(error);
            }

            void handleResult(InfoAnswerResultEntity result) {
                hideProgress();
                // Ends the load-more loading state on every response, including the null and empty
                // cases handled below.
                adapter.loadMoreComplete();
                if (result == null) {
                    showEmptyView();
                    return;

                }
                // With any other status, the list and pageIndex are left untouched and only the
                // empty check below runs.
                if (result.getStatus().equals("success")) {
                    // Posted again on every successful page, carrying the server's total record
                    // count rather than the number of rows loaded so far.
                    EventBus.getInstance().post(new
                            AnswerCountEvent(result.getTotalRecords()));
                    List<InfoAnswerEntity> list = result.getList();
                    // Page zero replaces the list. For example, with page_size 10, a first
                    // response of 10 items fills answerList and moves pageIndex to 1, so the next
                    // load-more sends page_index 1.
                    if (pageIndex == 0) {
                        pageIndex++;
                        // pageIndex is bumped before this check, so even an empty first page moves
                        // the next request to page 1.
                        if (list == null || list.isEmpty()) {
                            answerList.clear();
                            showEmptyView();
                            return;
                        }
                        answerList.clear();
                        answerList.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        pageIndex++;
                        if (list == null || list.isEmpty()) {
                            // An empty later page marks the end of the data, so the adapter shows
                            // its end state instead of asking for more.
                            adapter.loadMoreEnd();
                            return;
                        }
                        answerList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Also reached when the status is not success, so an adapter with no rows still
                // gets the empty view.
                if (adapter.getData().size() == 0) {
                    showEmptyView();
                }
            }

            // On failure the page counter is unchanged, so the next load-more asks for the same
            // page again.
            void handleError(Error error) {
                hideProgress();
                adapter.loadMoreComplete();
            }
        });
    }

    /**
     * Reuses one map and overwrites its three keys on each call. page_size is fixed at 10, and
     * page_index mirrors pageIndex at the moment of the call.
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
        // Passing recyclerView ties the listener to that list, so the adapter can fire it as the
        // user scrolls toward the end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, recyclerView);

    }

    private void showEmptyView() {
        // A response can arrive after the fragment has left its activity; with no context to
        // inflate from, the empty view is skipped.
        if (getActivity() == null) {
            return;
        }
        // A fresh empty view is inflated on each call without a parent, and the adapter displays
        // it while its data list is empty.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_info_empty, null);
        TextView go = (TextView) view.findViewById(R.id.go_list);
        go.setText("专家问答 >");
        go.setOnClickListener(this);
        adapter.setEmptyView(view);
    }


    /**
     * Creates the adapter lazily, so repeated calls return the same instance.
     */
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new BaseQuickAdapter<InfoAnswerEntity, BaseViewHolder>(R.layout.item_info_question, answerList) {
                @Override
                protected void convert(BaseViewHolder helper, InfoAnswerEntity item) {
                    bindItem(helper, item);
                }

                protected void bindItem(final BaseViewHolder helper, final InfoAnswerEntity entity) {
                    helper.setText(R.id.tv_title, entity.getQuestionTitle());
                    String content = entity.getContent();
                    // The answer text row appears only for non-empty content. setGone(id, true)
                    // makes a view visible, and false removes it from the layout.
                    if (!TextUtils.isEmpty(content)) {
                        helper.setText(R.id.tv_sub_title, content);
                        helper.setGone(R.id.tv_sub_title, true);
                    } else {
                        helper.setGone(R.id.tv_sub_title, false);
                    }
                    final List<String> labels = entity.getQuestionLabelList();
                    // Only the first label is shown, and tapping it opens a question search for
                    // that label.
                    if (labels != null && !labels.isEmpty()) {
                        helper.setText(R.id.tv_label, labels.get(0));
                        helper.setGone(R.id.tv_label, true);
                        helper.getView(R.id.tv_label).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                InfoQuestionTab1Fragment.this.startActivity(QuestionSearchActivity.createIntent(mContext, labels.get(0)));
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    } else {
                        helper.setGone(R.id.tv_label, false);
                    }

                    // An identity comparison with the last element hides the divider under the
                    // final row only.
                    if (entity == answerList.get(answerList.size() - 1)) {
                        helper.setGone(R.id.line, false);
                    } else {
                        helper.setGone(R.id.line, true);
                    }
                    helper.setText(R.id.tv_answer_count, CountFormatter.format(entity.getAnswerCount()) + " 回答");
                    helper.setText(R.id.tv_preview_count, CountFormatter.format(entity.getViewCount()) + " 浏览");
                    // The row click opens the answer detail screen, passing the answer id and its
                    // question id as strings.
                    helper.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            InfoQuestionTab1Fragment.this.startActivity(AnswerDetailActivity.createIntent(InfoQuestionTab1Fragment.this.getActivity(), entity.getId() + "", entity.getQuestionId() + ""));
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }

            };
        }
        return adapter;
    }

    /**
     * Only the empty view's go_list link is handled here; other ids fall through to default.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        switch (id) {
            case R.id.go_list:
                startActivity(QAHomePageActivity.createIntent(getActivity()));
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The progress callbacks are empty; the response handlers still call hideProgress so a real
     * indicator could be added here.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView created the presenter.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.selsavex.zixun.ui.qjaccount.InfoQuestionTab1Fragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.selsavex.zixun.ui.qjaccount.InfoQuestionTab1Fragment");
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
                .fragmentSessionStarted(getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoQuestionTab1Fragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoQuestionTab1Fragment");
    }
}
