/*
 * Shows the signed-in user's question, answer and waiting counts above the questions waiting for
 * the user's answer. When no user is signed in, loadData opens login and closes this screen.
 * Otherwise it fetches the counts through the ask-info presenter and the waiting list through the
 * main presenter. A row opens the question detail, starts a reply for result, or ignores the
 * question. A written reply reloads both the counts and the list, a successful ignore removes the
 * row locally, and the empty view follows the adapter's data after each load or removal.
 */
package com.selsavex.zixun.ui.wenda;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.WriteReplyOpenParams;
import com.selsavex.zixun.model.wenda.AskInfoEntity;
import com.selsavex.zixun.model.wenda.QuestionEntity;
import com.selsavex.zixun.model.wenda.WaitAnswerListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.qa.BaseQAActivity;
import com.selsavex.zixun.util.JsonUtils;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user's own Q&A: how many questions and answers the user wrote, and the questions waiting for
 * the user's answer. A waiting question opens its detail (without the invite button), is answered
 * at once, or is ignored, which takes it off the list.
 */
public class MyWendaActivity extends BaseQAActivity<WaitAnswerPresenter>
        implements AskInfoContract.AskInfoView, WaitAnswerContract.WaitAnswerView {

    /**
     * Second presenter for the three counts, created in initPresenter and detached in onDestroy.
     */
    private AskInfoPresenter askInfoPresenter;
    private TextView questionCountView;
    private TextView answerCountView;
    private TextView waitCountView;
    private View emptyView;
    private BaseQuickAdapter<QuestionEntity, BaseViewHolder> adapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, MyWendaActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wenda;
    }

    @Override
    protected void initViews() {
        questionCountView = (TextView) findViewById(R.id.question_count);
        answerCountView = (TextView) findViewById(R.id.answer_count);
        waitCountView = (TextView) findViewById(R.id.wait_count);
        emptyView = findViewById(R.id.empty_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<QuestionEntity, BaseViewHolder>(R.layout.item_wait_question) {
            @Override
            protected void convert(BaseViewHolder helper, QuestionEntity item) {
                helper.setText(R.id.title, item.getTitle());
                helper.setText(R.id.answer_count, getString(R.string.answer_format, item.getAnswerCount()));
                helper.addOnClickListener(R.id.answer_btn);
                helper.addOnClickListener(R.id.ignore_btn);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                startActivity(QuestionDetailActivity.createStayReplyIntent(getContext(), adapter.getItem(position).getId(), true));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                QuestionEntity question = adapter.getItem(position);
                // Any child click other than the answer button is treated as the ignore button.
                if (view.getId() == R.id.answer_btn) {
                    WriteReplyOpenParams params = new WriteReplyOpenParams();
                    params.setQuestion_id(question.getId());
                    params.setQuesTitle(question.getTitle());
                    // The reply screen gets the question's id and title as JSON, and request code
                    // 1001 is matched in onActivityResult to reload once the reply is saved.
                    startActivityForResult(WriteReplyActivity.newIntent(getContext(), JsonUtils.toJson(params)), 1001);
                } else {
                    ignore(position, question);
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new WaitAnswerPresenter(this);
        askInfoPresenter = new AskInfoPresenter(this);
    }

    @Override
    protected void loadData() {
        // Returns before either request, so neither presenter is called without a logged-in user.
        if (!UserSession.isLoggedIn()) {
            toLogin();
            finish();
            return;
        }
        askInfoPresenter.loadAskInfo(new RemoteDataSource.RemoteResultCallback<AskInfoEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(AskInfoEntity entity) {
                questionCountView.setText(String.valueOf(entity.getQuestionCount()));
                answerCountView.setText(String.valueOf(entity.getAnswerCount()));
                waitCountView.setText(String.valueOf(entity.getWaitCount()));
            }

            // A failed count request leaves the previous numbers on screen.
            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
        loadWaitList();
    }

    private void loadWaitList() {
        presenter.loadWaitAnswerList(new RemoteDataSource.RemoteResultCallback<WaitAnswerListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(WaitAnswerListEntity entity) {
                adapter.setNewData(entity.getRecords() == null ? new ArrayList<QuestionEntity>() : entity.getRecords());
                // Tested on the adapter's data after setNewData, so a null record list also shows
                // the empty view.
                emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            // On failure the list and the empty view keep their last state.
            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    /**
     * When the reply arrives, the row is looked up again with indexOf rather than by position,
     * because the list may have changed in the meantime. If the question is no longer there,
     * nothing is removed.
     */
    private void ignore(final int position, final QuestionEntity question) {
        presenter.loadWaitByCategory(question.getId(), new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                if (entity.isSuccess()) {
                    int index = adapter.getData().indexOf(question);
                    if (index >= 0) {
                        adapter.remove(index);
                    }
                    emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    @Override
    public HashMap<String, Object> getWaitAnswerParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Only the first page of up to 20 waiting questions is requested.
        params.put("page_index", 0);
        params.put("page_size", 20);
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Reloads both the counts and the waiting list, since a new answer can change both.
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (askInfoPresenter != null) {
            askInfoPresenter.detach();
        }
    }

    @Override
    public String getPageName() {
        return "page_my_wenda";
    }
}
