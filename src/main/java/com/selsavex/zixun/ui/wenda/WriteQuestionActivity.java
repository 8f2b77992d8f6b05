/*
 * Lets a logged-in user write a question title and an optional complement and send them through
 * QuestionWritingPresenter. Typing the title fetches matching questions into the list under
 * matchTitle, and tapping one opens its detail page. Sending runs the title check first: similar
 * questions replace the list and a dialog asks before addQuestion runs, and with none, addQuestion
 * runs at once. getListParams and getCheckParams build their request maps from the trimmed title
 * each time they are called.
 */
package com.selsavex.zixun.ui.wenda;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.common.dialog.AlertDialogBuilder;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.wenda.QuestionCheckEntity;
import com.selsavex.zixun.model.wenda.QuestionEntity;
import com.selsavex.zixun.model.wenda.QuestionListEntity;
import com.selsavex.zixun.model.wenda.QuestionWritingEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.wenda.adapter.QuestionListAdapter;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Asking a question: while the title is typed, the questions that match it show below it. Sending
 * first checks for similar questions; when there are some, the user confirms before the question
 * is added.
 */
public class WriteQuestionActivity extends BaseActivity<QuestionWritingPresenter> implements QuestionContracts.QuestionView {

    private EditText titleEdit;
    private EditText complementEdit;
    /**
     * Header over the question list; it is made visible when matches or similar questions arrive
     * and hidden when a match search finds none.
     */
    private View matchTitle;
    private QuestionListAdapter adapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, WriteQuestionActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_question;
    }

    @Override
    protected void initViews() {
        setToolbarTitle(getString(R.string.write_question_title));
        titleEdit = (EditText) findViewById(R.id.title_edit);
        complementEdit = (EditText) findViewById(R.id.complement_edit);
        matchTitle = findViewById(R.id.match_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; both searches replace its data with setNewData.
        adapter = new QuestionListAdapter(new ArrayList<QuestionEntity>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QuestionEntity question = (QuestionEntity) adapter.getItem(position);
                // The id of the tapped row opens that question's detail page.
                startActivity(QuestionDetailActivity.createIntent(getContext(), question.getId()));
            }
        });
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A search starts at two trimmed characters: "a " does nothing and "ab" loads.
                // Shorter text leaves the last results in place.
                if (s.toString().trim().length() >= 2) {
                    loadMatches();
                }
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new QuestionWritingPresenter(this);
    }

    private void loadMatches() {
        presenter.loadQuestionList(new RemoteDataSource.RemoteResultCallback<QuestionListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(QuestionListEntity entity) {
                // A null or empty record list counts as no match, which empties the list and hides
                // the header.
                boolean found = entity.getRecords() != null && !entity.getRecords().isEmpty();
                adapter.setNewData(found ? entity.getRecords() : new ArrayList<QuestionEntity>());
                matchTitle.setVisibility(found ? View.VISIBLE : View.GONE);
            }

            // A failed search shows nothing and leaves the list as it was.
            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    private void submit() {
        // Login is checked before the title, so a logged-out user goes to login even when the
        // title is empty.
        if (!UserSession.isLoggedIn()) {
            toLogin();
            return;
        }
        // TextUtils.isEmpty sees the trimmed title, so a title of only spaces counts as empty.
        if (TextUtils.isEmpty(getQuestionTitle())) {
            ToastUtils.show(R.string.write_question_empty);
            return;
        }
        showProgress();
        presenter.loadQuestionCheck(new RemoteDataSource.RemoteResultCallback<QuestionCheckEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(QuestionCheckEntity entity) {
                // Similar questions are put in the list for the user to read. The dialog's
                // positive button adds the question anyway, and cancel adds nothing.
                if (entity.getRecords() != null && !entity.getRecords().isEmpty()) {
                    adapter.setNewData(entity.getRecords());
                    matchTitle.setVisibility(View.VISIBLE);
                    new AlertDialogBuilder(WriteQuestionActivity.this).builder()
                            .setMessage(getString(R.string.write_question_similar))
                            .setPositiveButton(R.string.write_question_still_ask, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addQuestion();
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                } else {
                    // With no similar questions, the question is added without asking.
                    addQuestion();
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(error.getMessage());
            }
        });
    }

    private void addQuestion() {
        QuestionWritingEntity question = new QuestionWritingEntity();
        question.setTitle(getQuestionTitle());
        // The complement is trimmed and is sent even when empty.
        question.setComplement(complementEdit.getText().toString().trim());
        showProgress();
        presenter.submitQuestion(question, new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                // A response can arrive and still carry a refusal, so isSuccess decides. On
                // success, RESULT_OK tells the opener that a question was added before the page
                // closes.
                if (entity.isSuccess()) {
                    ToastUtils.show(R.string.write_question_ok);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The refusal's message is shown and the page stays open for another try.
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(error.getMessage());
            }
        });
    }

    private String getQuestionTitle() {
        return titleEdit.getText().toString().trim();
    }

    @Override
    public HashMap getListParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The match search sends the trimmed title as keyword, page_index 0 and page_size 5.
        params.put("keyword", getQuestionTitle());
        params.put("page_index", 0);
        params.put("page_size", 5);
        return params;
    }

    @Override
    public HashMap getCheckParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The check sends only the trimmed title.
        params.put("title", getQuestionTitle());
        return params;
    }

    /**
     * Opens the settings page of the permission dialog, when some app can show it.
     */
    final void handleClick(Intent intent, View view) {
        // resolveActivity returns null when no activity can take the intent; starting it then
        // would throw, so the call is skipped.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public String getPageName() {
        return "page_write_question";
    }
}
