/*
 * Lists drawn-out questions with their answers. initViews creates the presenter, wires the back
 * and go clicks and finds the recycler view. initData then gives the recycler view a vertical
 * layout and an adapter built over the shared questions list, and asks the presenter for the
 * entries. Because the adapter holds the same list instance, appending to questions and calling
 * notifyDataSetChanged updates the display. The go button opens a post detail screen for a fixed
 * post id.
 */
package com.selsavex.zixun.ui.task;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.zixun.model.task_center.DrawOutQuestionEntity;
import com.selsavex.zixun.model.task_center.DrawOutQuestionResult;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.post.PostDetailActivity;
import com.selsavex.zixun.ui.task.contract.TaskCenterContract;
import com.selsavex.zixun.ui.task.presenter.TaskCenterPresenter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class DrawOutQuestionActivity extends BaseActivity<TaskCenterPresenter> implements View.OnClickListener, TaskCenterContract.TaskCenterView {

    /**
     * The adapter reads this exact list, so entries added here appear after notifyDataSetChanged.
     * Nothing in this class clears it.
     */
    List<DrawOutQuestionEntity> questions = new ArrayList<>();
    private RecyclerView recyclerView;
    BaseQuickAdapter adapter;

    @Override
    protected void initViews() {
        // initData uses mPresenter and recyclerView, both set here, so it depends on initViews
        // having run first.
        mPresenter = new TaskCenterPresenter(this);

        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.ly_go).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void initData() {

        // Vertical is also the default orientation of LinearLayoutManager.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // createAdapter assigns the field itself and returns the same object, so this assignment
        // stores the same adapter again.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        mPresenter.loadDrawOutQuestion(new RemoteDataSource.RemoteResultCallback<DrawOutQuestionResult, Error>() {
            @Override
            public void onRemoteResultSuccess(DrawOutQuestionResult result) {
                // Progress is hidden on both the success path and the failure path.
                hideProgress();
                // A reply whose isSuccess is false leaves the list unchanged. The failure callback
                // likewise shows no message, so in both cases the list simply stays as it was.
                if (result.isSuccess()) {
                    questions.addAll(result.getResult());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                hideProgress();
            }
        });
    }

    private BaseQuickAdapter createAdapter() {
        // The adapter inflates item_draw_out for each row and calls convert with the entry at that
        // position in questions.
        adapter = new BaseQuickAdapter<DrawOutQuestionEntity, BaseViewHolder>(R.layout.item_draw_out, questions) {
            @Override
            protected void convert(BaseViewHolder helper, DrawOutQuestionEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, DrawOutQuestionEntity data) {
                // tv1 shows the question and tv2 shows its answer.
                helper.setText(R.id.tv1, data.getQuestion());
                helper.setText(R.id.tv2, data.getAnswer());
            }
        };
        return adapter;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole switch, so both click branches are recorded.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ly_go:
                // This activity is not finished here, so pressing back on the detail screen
                // returns to this list.
                startActivity(PostDetailActivity.buildIntent(this, "213275"));
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public HashMap getCoinParams() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw_out_question;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The same tracing bracket as the other screens: start before super.onCreate, end mark
        // after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // onStop only reports the stop before the superclass runs and has no matching end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
