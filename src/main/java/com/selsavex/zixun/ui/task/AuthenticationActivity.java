/*
 * Shows the user's authentication status. initData creates the presenter and asks it for the
 * remote authentication result. On success it hides the loading view, keeps the result and adds
 * either an edit fragment or a result fragment to the container. On failure it only hides the
 * loading view and shows a toast. The two show methods later replace whatever fragment the
 * container holds. The lifecycle overrides wrap each superclass call in NBS tracing calls.
 */
package com.selsavex.zixun.ui.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.selsavex.zixun.model.task_center.AuthenticResult;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.task.contract.AuthenticContract;
import com.selsavex.zixun.ui.task.contract.AuthenticationView;
import com.selsavex.zixun.ui.task.fragment.AuthenticResultFragment;
import com.selsavex.zixun.ui.task.fragment.AuthenticationEditFragment;
import com.selsavex.zixun.ui.task.presenter.AuthenticPresenter;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.HashMap;

@NBSInstrumented
public class AuthenticationActivity extends BaseActivity<AuthenticPresenter> implements AuthenticationView, AuthenticContract.AuthenticView {

    /**
     * Set by the generated binding from R.id.loading_view. It is hidden once the remote call
     * returns, whether it succeeded or failed.
     */
    @BindView(R.id.loading_view)
    JiaLoadingView mLoadingView;
    /**
     * Null until the load succeeds. showEditFragment passes this field to the edit fragment, so a
     * call before success passes null.
     */
    AuthenticResult authenticResult;

    /**
     * Builds an explicit intent that carries no extras.
     */
    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, AuthenticationActivity.class);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Created before the load request that uses it. The presenter receives this activity as
        // its view.
        mPresenter = new AuthenticPresenter(this);
        mPresenter.loadAuthenticResult(new RemoteDataSource.RemoteResultCallback<AuthenticResult, Error>() {
            @Override
            public void onRemoteResultSuccess(AuthenticResult result) {
                authenticResult = result;
                mLoadingView.setVisibility(View.GONE);
                BaseFragment fragment = null;
                // The verify status decides which fragment is shown first
                switch (result.getVerifyStatus()) {
                    // The fragment argument is not the status itself: status 0 passes -1, status 1
                    // passes 1, and status 2 passes 0.
                    case -1:
                        // With status -1 the edit fragment gets null instead of the loaded result,
                        // so it opens without prefilled data.
                        fragment = AuthenticationEditFragment.newInstance(null);
                        break;

                    case 0:
                        fragment = AuthenticResultFragment.newInstance(-1);
                        break;

                    case 1:
                        fragment = AuthenticResultFragment.newInstance(1);
                        break;

                    case 2:
                        fragment = AuthenticResultFragment.newInstance(0);
                        break;

                    // Any other status leaves fragment null, so nothing is added and the container
                    // stays empty under the hidden loading view.
                    default:
                }

                if (fragment != null) {
                    // add is used here because this is the first fragment in the container. The
                    // show methods use replace afterwards.
                    getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // No fragment is added on failure. The user sees only the error's message as a
                // short toast.
                mLoadingView.setVisibility(View.GONE);
                Toast.makeText(AuthenticationActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    public HashMap getAuthenticParams() {
        return null;
    }

    @Override
    public void showResultFragment() {
        // Uses argument -1, the same one the initial switch gives for status 0.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, AuthenticResultFragment.newInstance(-1)).commit();
    }

    @Override
    public void showEditFragment() {
        // Passes the stored result so the edit fragment can start from the loaded data.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, AuthenticationEditFragment.newInstance(authenticResult)).commit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends after it, so the traced span covers the
        // base class's setup.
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
        // The start is reported to the state monitor before the superclass runs, and the end mark
        // comes after it.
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
