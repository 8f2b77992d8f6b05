/*
 * Shows a rewards screen: the user's profile, level, coin and cash balance, daily sign-in
 * calendar, daily task list, extra rewards and newbie tasks, all filled from one task-center
 * response. Each onResume, and each return from request code 2000, calls refreshTaskCenter, whose
 * success path showTaskCenter hands each non-null section to its bindXxx method; those build fresh
 * BaseQuickAdapters whose convert callbacks call the bindXxxItem row binders. Clicks that earn
 * coins first set taskId, which getCoinParams returns, then call the presenter, and a successful
 * reward triggers another full refresh. The reminder switch updates pushEnabled and the button
 * state before the server answers and puts both back if the call fails. Shared fields (rules text,
 * signedToday, pushEnabled, taskId, touch listeners) are overwritten on every refresh, so they
 * always reflect the latest response.
 */
package com.selsavex.zixun.ui.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.task_center.CoinResult;
import com.selsavex.zixun.model.task_center.DailySignInEntity;
import com.selsavex.zixun.model.task_center.DailyTaskEntity;
import com.selsavex.zixun.model.task_center.ExtraRewardEntity;
import com.selsavex.zixun.model.task_center.NewBieTaskEntity;
import com.selsavex.zixun.model.task_center.RewardBean;
import com.selsavex.zixun.model.task_center.SignInBean;
import com.selsavex.zixun.model.task_center.TaskBean;
import com.selsavex.zixun.model.task_center.TaskCenterDetailEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.coin.detail.CoinDetailActivity;
import com.selsavex.zixun.ui.coin.intro.CoinIntroActivity;
import com.selsavex.zixun.ui.community.ForumActivity;
import com.selsavex.zixun.ui.task.contract.TaskCenterContract;
import com.selsavex.zixun.ui.task.presenter.TaskCenterPresenter;
import com.selsavex.zixun.ui.user.MobileBindingActivity;
import com.selsavex.zixun.ui.withdraw.WithdrawActivity;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.jia.JiaPortraitView;
import com.selsavex.zixun.widget.listener.NoDoubleClickListener;
import com.selsavex.zixun.widget.recycler.LinearItemDecoration;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.HashMap;

@NBSInstrumented
public class TaskCenterActivity extends BaseActivity<TaskCenterPresenter> implements TaskCenterContract.TaskCenterView {

    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.portrait)
    JiaPortraitView mPortrait;
    @BindView(R.id.level_tv)
    TextView mLevelTv;
    @BindView(R.id.text_view1)
    TextView mNextLevel;
    @BindView(R.id.coin_tv)
    TextView mCoinTv;
    @BindView(R.id.balance_tv)
    TextView mBalanceTv;
    @BindView(R.id.switch_btn)
    ImageButton mSwitchBtn;
    @BindView(R.id.ly_sign)
    LinearLayout mLySign;
    @BindView(R.id.text_view5)
    TextView mIntegralTv;
    @BindView(R.id.linear_layout3)
    ViewGroup mAddIntegralBtn;

    @BindView(R.id.recycler_view4)
    RecyclerView mNewBieRv;

    @BindView(R.id.recycler_view1)
    RecyclerView mSignInRv;
    @BindView(R.id.recycler_view2)
    RecyclerView mTaskRv;
    @BindView(R.id.recycler_view3)
    RecyclerView mRewardRv;

    @BindView(R.id.image_view)
    ImageView mHookIv;
    @BindView(R.id.progress_bar)
    ProgressBar mTaskProgress;
    @BindView(R.id.text_view3)
    TextView mSignInDes;
    @BindView(R.id.linear_layout2)
    LinearLayout mLinearLayout2;
    @BindView(R.id.loading_view)
    JiaLoadingView mLoadingView;

    private boolean signedToday;
    private String signInRule;
    private String taskRule;
    private String extraRule;

    private int signDays;
    private long coins;

    private String taskId;

    private RecyclerView.OnItemTouchListener taskTouchListener;
    private RecyclerView.OnItemTouchListener newbieTouchListener;

    private boolean pushEnabled;

    private int todayIndex = 0;

    /**
     * Builds a plain explicit intent with no extras; the screen loads all of its data itself on
     * resume.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, TaskCenterActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center;
    }

    /**
     * Routes header taps to the coin intro screen, the withdraw entry to WithdrawActivity, and the
     * three rule links to dialog fragments that receive the rule text last joined by bindSignIn,
     * bindDailyTask or bindExtraReward; before the first successful load those strings are still
     * null.
     */
    @OnClick({R.id.nick_name, R.id.portrait, R.id.text_view1, R.id.linear_layout2, R.id.text_view2, R.id.text_view6, R.id.text_view8})
    void showRulesFragment(View v) {
        switch (v.getId()) {
            case R.id.nick_name:
            case R.id.portrait:
            case R.id.text_view1:
                startActivity(CoinIntroActivity.createIntent(getContext()));
                break;
            case R.id.linear_layout2:
                startActivity(WithdrawActivity.createIntent(getContext()));
                break;
            case R.id.text_view2:
                SignInRuleFragment.newInstance(signInRule).show(getSupportFragmentManager(), "sign_in");
                break;
            case R.id.text_view6:
                TaskRuleFragment.newInstance(taskRule).show(getSupportFragmentManager(), "task");
                break;
            case R.id.text_view8:
                BonusDialogFragment.newInstance(extraRule).show(getSupportFragmentManager(), "bonus");
                break;
            default:
                break;
        }
    }

    /**
     * Optimistic toggle: the flag and the selected state flip at once, and the request callbacks
     * undo the flip on failure. Example: pushEnabled is false and system notifications are
     * allowed, so the flag becomes true, the button is selected and status 1 is sent; if that
     * request fails, onRemoteResultFail sets it back to false.
     */
    @OnClick(R.id.switch_btn)
    void onOff() {
        if (!pushEnabled) {
            // Turning the reminder on is refused while app notifications are blocked at the system
            // level; the flag and button stay unchanged and only a toast is shown.
            boolean enabled = NotificationManagerCompat.from(MyApp.getInstance()).areNotificationsEnabled();
            if (enabled) {
                pushEnabled = !pushEnabled;
                mSwitchBtn.setSelected(pushEnabled);
                openSignInReminder();
            } else {
                ToastUtils.show("添加提醒失败\n请在系统设置中开启通知权限");
            }
        } else {
            pushEnabled = !pushEnabled;
            mSwitchBtn.setSelected(pushEnabled);
            closeSignInReminder();
        }
    }

    /**
     * Sends status 1 to the server; the switch already shows "on" when this runs.
     */
    private void openSignInReminder() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", 1);
        mPresenter.updatePushStatus(new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {

            @Override
            public void onRemoteResultSuccess(BaseEntity result) {
                handleReminderOpened(result);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // Reverts the optimistic flip from onOff so the switch matches the server again.
                pushEnabled = false;
                mSwitchBtn.setSelected(pushEnabled);
                handleFailure(error);
            }
        }, params);
    }

    /**
     * Shared failure path for every request: it hides the loading view and shows the error's
     * message, or a fixed network-error toast when the error or its message is null or empty.
     */
    private void handleFailure(Error error) {
        mLoadingView.setVisibility(View.GONE);
        ToastUtils.show(error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "网络异常，请稍后重试");
    }

    private void handleReminderOpened(BaseEntity result) {
        ToastUtils.show("签到提醒已打开");
    }

    /**
     * Sends status 0; on failure the switch goes back to "on", mirroring openSignInReminder.
     */
    private void closeSignInReminder() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", 0);
        mPresenter.updatePushStatus(new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {

            @Override
            public void onRemoteResultSuccess(BaseEntity result) {
                handleReminderClosed(result);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                pushEnabled = true;
                mSwitchBtn.setSelected(pushEnabled);
                handleFailure(error);
            }
        }, params);
    }

    private void handleReminderClosed(BaseEntity result) {
        ToastUtils.show("签到提醒已关闭");
    }

    /**
     * One-time view setup: toolbar, click targets and list decorations. Data binding happens later
     * in showTaskCenter.
     */
    @Override
    protected void initViews() {
        setToolbarTitle(getString(R.string.task_center));
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ((ViewGroup) mCoinTv.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                startActivity(CoinDetailActivity.createIntent(TaskCenterActivity.this.getContext()));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // ly_sign
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLySign.getLayoutParams();
        // The withdraw row is hidden and the sign-in block gets a 15dp top margin to fill the
        // space it leaves.
        mLinearLayout2.setVisibility(View.GONE);
        layoutParams.setMargins(0, ScreenUtils.dp(15.0F), 0, 0);
        mLySign.setLayoutParams(layoutParams);
        // sign in recycler view
        mSignInRv.setHasFixedSize(true);
        //task recycler view
        mTaskRv.setHasFixedSize(true);
        mTaskRv.addItemDecoration(new LinearItemDecoration(getResources(), R.color.color_white, R.dimen.dp4, LinearLayout.VERTICAL));
        // reward recycler view
        mRewardRv.setHasFixedSize(true);
        mRewardRv.addItemDecoration(new LinearItemDecoration(getResources(), R.color.color_white, R.dimen.dp4, LinearLayout.VERTICAL));
        // Placeholder reward text; bindSignIn replaces it with the server's sign-in coin value
        // when the user has not signed in yet.
        mIntegralTv.setText("+10");
        // NoDoubleClickListener filters rapid repeat taps so one tap sends one sign-in request.
        // The signedToday guard blocks signing in twice, but it is false until the first load, so
        // a tap before data arrives still sends the request.
        mAddIntegralBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!signedToday) {
                    // The sign-in task id must be set before completeIntegralTask, because
                    // getCoinParams reads taskId when the coin request parameters are built.
                    taskId = "01";
                    completeIntegralTask();
                }
            }
        });
        // newbie task recycler view
        mNewBieRv.setHasFixedSize(true);
        mNewBieRv.addItemDecoration(new LinearItemDecoration(getResources(), R.color.color_white, R.dimen.dp4, LinearLayout.VERTICAL));
    }

    @Override
    protected void initPresenter() {
        mPresenter = new TaskCenterPresenter(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        refreshTaskCenter();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Single entry point for reloading: every reward, every result with code 2000 and every resume
     * goes through here, and the whole screen is rebuilt from the response.
     */
    private void refreshTaskCenter() {
        mPresenter.getTaskCenterDetail(new RemoteDataSource.RemoteResultCallback<TaskCenterDetailEntity, Error>() {

            @Override
            public void onRemoteResultSuccess(TaskCenterDetailEntity result) {
                showTaskCenter(result);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleFailure(error);
            }
        });
    }

    private void showTaskCenter(TaskCenterDetailEntity taskCenter) {
        // The loading view is hidden on success and on failure.
        mLoadingView.setVisibility(View.GONE);
        // With a null result nothing is bound and the old values stay on screen.
        if (taskCenter.getResult() != null) {
            if (!TextUtils.isEmpty(taskCenter.getResult().getNickName())) {
                mNickName.setText(taskCenter.getResult().getNickName());
            }
            if (!TextUtils.isEmpty(taskCenter.getResult().getPhotoUrl())) {
                mPortrait.setPortraitUrl(taskCenter.getResult().getPhotoUrl());
            }
            // The portrait ring shows only when the level string is exactly "V5"; the level text
            // itself is shown as given.
            mPortrait.setShowRing("V5".equals(taskCenter.getResult().getLevel()));
            mLevelTv.setText(taskCenter.getResult().getLevel());
            // Fills the next level name and the remaining coin count into a fixed format, e.g.
            // next level "V3" and 200 coins fill the two placeholders with "V3" and 200.
            mNextLevel.setText(String.format("距离%s等级还差%d", taskCenter.getResult().getNextLevel(), taskCenter.getResult().getNextLevelCoins()));
            coins = taskCenter.getResult().getQeekaCoins();
            mCoinTv.setText(String.valueOf(coins));
            // Cash is shown with two decimals, e.g. 3.5 becomes "¥3.50".
            mBalanceTv.setText(String.format("¥%.2f", taskCenter.getResult().getFreeCash()));
            // Only status 1 counts as enabled; any other value, including 0, shows the switch as
            // off.
            pushEnabled = taskCenter.getResult().getPushStatus() == 1;
            mSwitchBtn.setSelected(pushEnabled);
            if (taskCenter.getResult().getDailyLogs() != null) {
                bindSignIn(taskCenter.getResult().getDailyLogs());
            }

            if (taskCenter.getResult().getDailyTask() != null) {
                bindDailyTask(taskCenter.getResult().getDailyTask());
            }

            if (taskCenter.getResult().getExtraReward() != null) {
                bindExtraReward(taskCenter.getResult().getExtraReward());
            }

            // With no newbie section in the response, the list's whole parent container is hidden,
            // not just the list.
            if (taskCenter.getResult().getNewbieTask() != null) {
                bindNewbieTask(taskCenter.getResult().getNewbieTask());
            } else {
                ((ViewGroup) mNewBieRv.getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 签到领取金币，成功后刷新任务中心
     */
    private void completeIntegralTask() {
        mPresenter.signIn(new RemoteDataSource.RemoteResultCallback<CoinResult, Error>() {
            @Override
            public void onRemoteResultSuccess(CoinResult result) {
                onCoinsAwarded(result);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleFailure(error);
            }
        });
    }

    /**
     * The reward request reads taskId through getCoinParams, so the caller sets it to "09" first.
     * The refresh that follows success rebuilds the newbie list, which drops the section once
     * every task reaches status 1.
     */
    private void completeNewbieTask() {
        showProgress();
        mPresenter.receiveNewbieReward(new RemoteDataSource.RemoteResultCallback<CoinResult, Error>() {

            @Override
            public void onRemoteResultSuccess(CoinResult result) {
                onCoinsReloaded(result);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleFailure(error);
            }
        });
    }

    /**
     * 重载任务完成后的金币
     */
    private void onCoinsReloaded(CoinResult result) {
        refreshTaskCenter();
    }

    /**
     * 任务完成后成功获得金币奖励，刷新用户金额
     */
    private void onCoinsAwarded(CoinResult result) {
        // The screen refreshes only when the response carries a result payload; an empty success
        // leaves the current numbers on screen.
        if (result.getResult() != null) {
            refreshTaskCenter();
        }
    }

    /**
     * 签到信息
     */
    private void bindSignIn(DailySignInEntity dailyLogs) {
        // Joins the rule lines with newlines and no trailing break, e.g. ["a","b","c"] becomes
        // "a\nb\nc". A null or empty list keeps the rule text from the previous refresh.
        if (dailyLogs.getDailyLogsRule() != null && !dailyLogs.getDailyLogsRule().isEmpty()) {
            StringBuilder ruleBuilder = new StringBuilder();
            for (int i = 0; i < dailyLogs.getDailyLogsRule().size(); i++) {
                ruleBuilder.append(dailyLogs.getDailyLogsRule().get(i));
                if (i != dailyLogs.getDailyLogsRule().size() - 1) {
                    ruleBuilder.append("\n");
                }
            }
            signInRule = ruleBuilder.toString();
        }
        signDays = dailyLogs.getSignDays();
        // Only status 1 counts as signed; this flag also guards the sign-in button's click
        // handler.
        signedToday = dailyLogs.getSignStatus() == 1;
        if (signedToday) {
            mHookIv.setVisibility(View.VISIBLE);
            // The signed-in prompt is HTML, so the sign-in coin value and day count are formatted
            // into the resource string and then parsed by Html.fromHtml.
            mSignInDes.setText(Html.fromHtml(getString(R.string.has_sign_in_prompt, dailyLogs.getSignCoin(), dailyLogs.getSignDays())));
        } else {
            mHookIv.setVisibility(View.GONE);
            ((TextView) ButterKnife.findById(this, R.id.text_view5)).setText(String.format("+%d", dailyLogs.getSignCoin()));
            mSignInDes.setText(R.string.continue_log_get_more);
        }

        // An adapter is built only for a non-empty log list; otherwise the previous adapter and
        // rows stay.
        if (dailyLogs.getLogs() != null && !dailyLogs.getLogs().isEmpty()) {
            mSignInRv.setAdapter(new BaseQuickAdapter<SignInBean, BaseViewHolder>(R.layout.grid_row_sign_in_item_layout, dailyLogs.getLogs()) {
                @Override
                protected void convert(BaseViewHolder helper, SignInBean item) {
                    bindSignInItem(helper, item);
                }
            });
        }
    }

    /**
     * 显示已完成/总的任务个数
     */
    private void bindDailyTask(DailyTaskEntity dailyTask) {
        // Same newline join as the sign-in rules, stored for the task rule dialog.
        if (dailyTask.getTaskRule() != null && !dailyTask.getTaskRule().isEmpty()) {
            StringBuilder ruleBuilder = new StringBuilder();
            for (int i = 0; i < dailyTask.getTaskRule().size(); i++) {
                ruleBuilder.append(dailyTask.getTaskRule().get(i));
                if (i != dailyTask.getTaskRule().size() - 1) {
                    ruleBuilder.append("\n");
                }
            }
            taskRule = ruleBuilder.toString();
        }
        // The bar's max is the total count and its progress the finished count, e.g. 3 of 5 tasks
        // fills three fifths and the label shows "3/5".
        mTaskProgress.setMax(dailyTask.getTotalCount());
        mTaskProgress.setProgress(dailyTask.getFinishedCount());
        ((TextView) ButterKnife.findById(this, R.id.text_view7)).setText(String.format("%d/%d", dailyTask.getFinishedCount(), dailyTask.getTotalCount()));
        if (dailyTask.getTaskList() != null && !dailyTask.getTaskList().isEmpty()) {
            mTaskRv.setAdapter(new BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.list_row_task_item_layout, dailyTask.getTaskList()) {
                @Override
                protected void convert(BaseViewHolder helper, TaskBean item) {
                    bindTaskItem(helper, item);
                }
            });
            // Each refresh builds a new listener, so the old one must be removed first; otherwise
            // every earlier listener stays attached and one tap fires them all, opening
            // ForumActivity several times.
            if (taskTouchListener != null) {
                mTaskRv.removeOnItemTouchListener(taskTouchListener);
            }
            taskTouchListener = new com.chad.library.adapter.base.listener.OnItemChildClickListener() {

                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.row_btn:
                            // Request code 2000 makes onActivityResult refresh the page when the
                            // forum screen returns, so progress earned there is shown.
                            TaskCenterActivity.this.startActivityForResult(ForumActivity.newIntent(TaskCenterActivity.this.getContext()), 2000);
                            break;
                    }
                }
            };
            mTaskRv.addOnItemTouchListener(taskTouchListener);
        }
    }

    /**
     * 显示今日获得分数
     */
    private void bindExtraReward(ExtraRewardEntity extraReward) {
        // Same newline join again, stored for the bonus dialog.
        if (extraReward.getExtraRule() != null && !extraReward.getExtraRule().isEmpty()) {
            StringBuilder ruleBuilder = new StringBuilder();
            for (int i = 0; i < extraReward.getExtraRule().size(); i++) {
                ruleBuilder.append(extraReward.getExtraRule().get(i));
                if (i != extraReward.getExtraRule().size() - 1) {
                    ruleBuilder.append("\n");
                }
            }
            extraRule = ruleBuilder.toString();
        }

        ((TextView) ButterKnife.findById(this, R.id.text_view9)).setText(extraReward.getTodayScore() > 0 ? String.format("今日已获得%d分", extraReward.getTodayScore()) : "今日尚未获得奖励");

        if (extraReward.getRewardList() != null && !extraReward.getRewardList().isEmpty()) {
            mRewardRv.setAdapter(new BaseQuickAdapter<RewardBean, BaseViewHolder>(R.layout.list_row_award_item_layout, extraReward.getRewardList()) {
                @Override
                protected void convert(BaseViewHolder helper, RewardBean item) {
                    bindRewardItem(helper, item);
                }
            });
        }
    }

    /**
     * 新手任务
     */
    private void bindNewbieTask(NewBieTaskEntity newbieTask) {
        // The section shows only if at least one task is not done (status other than 1), e.g.
        // statuses [1, 1, 0] show it and [1, 1, 1] hide it.
        if (newbieTask.getTaskList() != null && !newbieTask.getTaskList().isEmpty()) {
            boolean todo = false;
            for (TaskBean newbie : newbieTask.getTaskList()) {
                if (newbie.getStatus() != 1) {
                    todo = true;
                    break;
                }
            }
            if (todo) {
                ((ViewGroup) mNewBieRv.getParent()).setVisibility(View.VISIBLE);
                mNewBieRv.setAdapter(new BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.list_row_newbie_task_item_layout, newbieTask.getTaskList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, TaskBean item) {
                        bindNewbieItem(helper, item);
                    }
                });
                // Same remove-then-add as the daily task list, so repeated refreshes leave exactly
                // one click listener attached.
                if (newbieTouchListener != null) {
                    mNewBieRv.removeOnItemTouchListener(newbieTouchListener);
                }
                newbieTouchListener = new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.row_btn:
                                // The item is fetched by adapter position and checked to be a
                                // TaskBean before the cast, so a missing item at that position is
                                // ignored.
                                if (adapter.getItem(position) != null && adapter.getItem(position) instanceof TaskBean) {
                                    TaskBean newBieTaskBean = (TaskBean) adapter.getItem(position);
                                    // Status -1 is handled only for the task whose name matches
                                    // the phone-binding label: it opens MobileBindingActivity with
                                    // code 2000 so the page refreshes on return. A status -1 task
                                    // with any other name does nothing.
                                    if (newBieTaskBean.getStatus() == -1) {
                                        if (!TextUtils.isEmpty(newBieTaskBean.getTaskName()) && "绑定手机".equals(newBieTaskBean.getTaskName())) {
                                            TaskCenterActivity.this.startActivityForResult(MobileBindingActivity.createIntent(TaskCenterActivity.this.getContext()), 2000);
                                        }
                                    } else if (newBieTaskBean.getStatus() == 0) {
                                        taskId = "09";
                                        completeNewbieTask();
                                    }
                                }
                                break;
                        }
                    }
                };
                mNewBieRv.addOnItemTouchListener(newbieTouchListener);
            } else {
                ((ViewGroup) mNewBieRv.getParent()).setVisibility(View.GONE);
            }
        } else {
            ((ViewGroup) mNewBieRv.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Binds one sign-in day. Both branches set text and selected state because rows are recycled
     * and must not keep a previous day's look.
     */
    private void bindSignInItem(BaseViewHolder holder, SignInBean item) {
        TextView rowName = holder.getView(R.id.row_name);
        rowName.setText(String.format("+%d", item.getCoinValue()));
        rowName.setSelected(item.getStatus() == 1);
        TextView rowTime = holder.getView(R.id.row_time);
        // The row whose date is exactly "今日" is always highlighted, whatever its status, and its
        // adapter position is saved in todayIndex.
        if ("今日".equals(item.getDate())) {
            todayIndex = holder.getAdapterPosition();
            rowTime.setSelected(true);
            rowTime.setText("今日");
        } else {
            rowTime.setSelected(item.getStatus() == 1);
            rowTime.setText(item.getDate());
        }
        // The row icon is hidden once that day is signed (status 1) and shown otherwise.
        holder.setGone(R.id.row_icon, item.getStatus() == 1);
    }

    /**
     * Binds one daily task row: icon, name, "+tip" reward with a coin drawable, and a progress bar
     * with an HTML progress label built from finish and total counts.
     */
    private void bindTaskItem(BaseViewHolder holder, TaskBean item) {
        ((JiaSimpleDraweeView) holder.getView(R.id.row_image)).setImageUrl(item.getIconUrl());
        holder.setText(R.id.row_name, item.getTaskName());
        TextView textView = holder.getView(R.id.row_count);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gold_coin, 0, 0, 0);
        textView.setText("+" + item.getTaskTip());
        holder.setProgress(R.id.row_progress, item.getFinishCount(), item.getTotalCount());
        holder.setText(R.id.row_tag, Html.fromHtml(getString(R.string.task_progress_format, item.getFinishCount(), item.getTotalCount())));
        // The row icon is hidden for finished tasks (status 1).
        holder.setGone(R.id.row_icon, item.getStatus() == 1);
        TextView okBtn = holder.getView(R.id.row_btn);
        // Only status 0 registers the button as a child-click target and shows it; this is what
        // lets taskTouchListener receive the tap. Other statuses hide the button.
        if (item.getStatus() == 0) {
            holder.addOnClickListener(R.id.row_btn);
            okBtn.setVisibility(View.VISIBLE);
            okBtn.setText(item.getButtonText());
        } else {
            okBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one extra-reward row; the count label appears only for a positive count, e.g. 2 fills
     * "2" into the count format, and zero hides it.
     */
    private void bindRewardItem(BaseViewHolder holder, RewardBean item) {
        ((JiaSimpleDraweeView) holder.getView(R.id.row_image)).setImageUrl(item.getIconUrl());
        holder.setText(R.id.row_name, item.getRewardName());
        TextView count = holder.getView(R.id.row_count);
        if (item.getRewardCount() > 0) {
            count.setVisibility(View.VISIBLE);
            count.setText(String.format("已获%d次", item.getRewardCount()));
        } else {
            count.setVisibility(View.GONE);
        }
        TextView textView = holder.getView(R.id.row_des);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gold_coin, 0, 0, 0);
        textView.setText("+" + item.getRewardTip());
        // Rows with isLimit 1 hide the progress bar.
        holder.setGone(R.id.row_progress, item.getIsLimit() == 1);
        // A non-empty limit tip replaces the progress text; otherwise the bar and the HTML label
        // are filled from gain and max counts.
        if (!TextUtils.isEmpty(item.getLimitTips())) {
            holder.setText(R.id.row_tag, item.getLimitTips());
        } else {
            holder.setProgress(R.id.row_progress, item.getGainCount(), item.getMaxCount());
            holder.setText(R.id.row_tag, Html.fromHtml(getString(R.string.task_progress_format, item.getGainCount(), item.getMaxCount())));
        }
    }

    /**
     * Binds one newbie row. Unlike daily tasks, the button is shown and clickable whenever the
     * server sends button text, and status is checked only later in the click listener.
     */
    private void bindNewbieItem(BaseViewHolder holder, TaskBean item) {
        ((JiaSimpleDraweeView) holder.getView(R.id.row_image)).setImageUrl(item.getIconUrl());
        holder.setText(R.id.row_name, item.getTaskName());
        TextView textView = holder.getView(R.id.row_count);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gold_coin, 0, 0, 0);
        textView.setText("+" + item.getTaskTip());
        TextView okBtn = holder.getView(R.id.row_btn);
        if (!TextUtils.isEmpty(item.getButtonText())) {
            holder.addOnClickListener(R.id.row_btn);
            okBtn.setVisibility(View.VISIBLE);
            okBtn.setText(item.getButtonText());
        } else {
            okBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public HashMap getCoinParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_id", 1);
        params.put("entity_type", 13);
        params.put("task_id", taskId);
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2000 is used by both the forum and phone-binding launches; the page refreshes
        // whatever resultCode comes back, including a cancel.
        if (requestCode == 2000) {
            refreshTaskCenter();
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public String getPageName() {
        return "page_renwuzhongxin";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
