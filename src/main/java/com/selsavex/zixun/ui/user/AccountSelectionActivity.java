/*
 * Shows the accounts of a pending merge, one pager tab each, and sends the merge request for the
 * account the user picks. createIntent packs a MergeAccountEntity and a mobile number into extras
 * that initData reads back under the same keys. The AccountSelectionFragment pages report the
 * choice through mergeAccount, which stores it, and getMergeParams builds the request fields from
 * these stored values. The result callback then shows an error, logs the user out or finishes with
 * a coupon event. The lifecycle overrides wrap the base calls in NBS instrumentation hooks.
 */
package com.selsavex.zixun.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.selsavex.core.EventBus;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.event.account.LogoutEvent;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.account.AccountEntity;
import com.selsavex.zixun.model.account.MergeAccountEntity;
import com.selsavex.zixun.model.account.MergeResultEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.user.contract.AccountMergeContract;
import com.selsavex.zixun.ui.user.event.CouponClaimEvent;
import com.selsavex.zixun.ui.user.presenter.AccountMergePresenter;
import com.selsavex.zixun.ui.user.fragment.AccountSelectionFragment;
import com.selsavex.zixun.widget.ZXWebView;
import com.selsavex.zixun.widget.viewpager.JiaViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class AccountSelectionActivity extends BaseActivity<AccountMergePresenter>
        implements AccountMergeContract.AccountMergeView, AccountSelectionFragment.OnAccountSelectedListener {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    JiaViewPager mViewPager;

    /**
     * Set from the intent in initData; its random code goes into the merge params.
     */
    private MergeAccountEntity mergeEntity;
    /**
     * The account chosen in mergeAccount; it is null until then, and getMergeParams reads its bind
     * type.
     */
    private AccountEntity accountEntity;
    private String mobile;

    public static Intent createIntent(Context context, MergeAccountEntity entity, String mobile) {
        Intent intent = new Intent(context, AccountSelectionActivity.class);
        intent.putExtra("extra_data", entity);
        intent.putExtra("extra_mobile", mobile);
        return intent;
    }

    @Override
    protected void initToolbar() {
        setToolbarTitle(getString(R.string.account_selection));
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon simply closes the screen.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new AccountMergePresenter(this);
        mergeEntity = getIntent().getParcelableExtra("extra_data");
        mobile = getIntent().getStringExtra("extra_mobile");
        // The pager and tabs are only set up when there is at least one account; otherwise both
        // stay empty.
        if (mergeEntity != null && mergeEntity.getAccountList() != null
                && !mergeEntity.getAccountList().isEmpty()) {
            mViewPager.setAdapter(new AccountPagerAdapter(getSupportFragmentManager(), mergeEntity.getAccountList()));
            mTabLayout.setViewPager(mViewPager);
            mTabLayout.setCurrentTab(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_selection;
    }

    @Override
    public void mergeAccount(AccountEntity accountEntity) {
        // Stored before the request so that getMergeParams can read the chosen bind type.
        this.accountEntity = accountEntity;
        presenter.mergeAccount(new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultFail(Object error) {
                // Every remote failure gets the same generic retry toast.
                handleMergeError((Error) error);
            }

            @Override
            public void onRemoteResultSuccess(Object object) {
                handleMergeResult((MergeResultEntity) object);
            }

            private void handleMergeError(Error error) {
                ToastUtils.show("绑定失败，请稍后重试");
            }

            private void handleMergeResult(MergeResultEntity result) {
                // A successful merge that needs a new login logs out, and the logout callback then
                // opens the home screen, posts LogoutEvent and closes this screen; a success
                // without that posts CouponClaimEvent and closes.
                if (result.isSuccess()) {
                    if (result.needReLogin()) {
                        ToastUtils.show("绑定成功，请重新登录");
                        UserSession.logout(new ZXWebView.LogoutInterface() {
                            @Override
                            public void closeActivity() {
                                startActivity(HomeActivity.createIntent(getContext()));
                                EventBus.getInstance().post(new LogoutEvent());
                                finish();
                            }
                        });
                    } else {
                        ToastUtils.show("绑定成功，前往领取示例币");
                        EventBus.getInstance().post(new CouponClaimEvent());
                        finish();
                    }
                } else {
                    // A failed merge shows the server's message and the screen stays open; with no
                    // message nothing is shown.
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        ToastUtils.show(result.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public HashMap getMergeParams() {
        HashMap params = new HashMap();
        params.put("mobile", mobile);
        params.put("random_code", mergeEntity.getRandomCode());
        params.put("bind_type", accountEntity.getBindType());
        params.put("bind_user_id", UserSession.getUserId());
        return params;
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class setup falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is logged with its code before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle hook brackets the super call with begin and end instrumentation calls, so
        // the measured span covers the base class work.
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
        // The stop is reported before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Builds a fresh AccountSelectionFragment for each account; as a state pager adapter it may
     * destroy off-screen pages and recreate them later through getItem.
     */
    static class AccountPagerAdapter extends FragmentStatePagerAdapter {

        private final List<AccountEntity> accounts;

        public AccountPagerAdapter(FragmentManager fm, List<AccountEntity> accounts) {
            super(fm);
            this.accounts = accounts;
        }

        @Override
        public Fragment getItem(int position) {
            return AccountSelectionFragment.newInstance(accounts.get(position));
        }

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only position 0 gets the first title; every later position, not just 1, gets the
            // second.
            if (position == 0) {
                return "账号一";
            } else {
                return "账号二";
            }
        }
    }
}
