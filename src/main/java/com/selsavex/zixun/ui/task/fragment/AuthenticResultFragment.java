/*
 * Shows the outcome of an identity verification from an integer status: -1 for submitted and
 * awaiting review, 0 for rejected, 1 for verified. The status is set through newInstance, written
 * to the saved state, and read back in onCreate, so it survives recreation. initViews picks the
 * icon, texts and visible controls for that status. In the rejected case a button asks the host
 * activity to show the edit screen, and the host must implement AuthenticationView.
 */
package com.selsavex.zixun.ui.task.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.common.helper.ActivityHelper;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.task.contract.AuthenticationView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class AuthenticResultFragment extends BaseFragment {

    @BindView(R.id.view)
    View mStatusBarView;
    @BindView(R.id.image_view)
    ImageView mStatusIv;
    @BindView(R.id.text_view1)
    TextView mStatusTv;
    @BindView(R.id.text_view2)
    TextView mPromptTv;
    @BindView(R.id.bottom_btn)
    TextView mModifyBtn;

    private AuthenticationView callback;
    /**
     * For a value other than -1, 0 or 1, no status-specific content is set.
     */
    private int status;

    /**
     * The status goes straight into a field, not into arguments. onSaveInstanceState is what
     * preserves it when the fragment is recreated.
     */
    public static AuthenticResultFragment newInstance(int status) {
        AuthenticResultFragment instance = new AuthenticResultFragment();
        instance.setStatus(status);
        return instance;
    }

    @OnClick(R.id.click_container)
    void back() {
        getActivity().finish();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // If the key is absent, the value already in the field is kept as the default.
            status = savedInstanceState.getInt("status", status);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("status", status);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time with a
        // ClassCastException, not later when the button is clicked.
        try {
            callback = (AuthenticationView) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getPackageName() + "must implement AuthenticOptCallBack");
        }
    }

    @Override
    protected void initViews() {
        // On API 19 and above, the placeholder view is shown and given the height of the status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBarView = findViewById(R.id.view);
            mStatusBarView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight(getContext());
            mStatusBarView.setLayoutParams(layoutParams);
        }

        if (status == -1) {
            mStatusIv.setImageResource(R.drawable.icon_auditing);
            mStatusTv.setText("提交成功，请等待管理员审核！");
            mPromptTv.setText("预计2~3个工作日审核完毕，审核结果会短信通知到您注册的手机上");
            mPromptTv.setVisibility(View.VISIBLE);
        } else if (status == 0) {
            mStatusIv.setImageResource(R.drawable.icon_audit_failed);
            mStatusTv.setText("抱歉，你的信息未通过审核");
            mModifyBtn.setVisibility(View.VISIBLE);
            // Only the rejected case wires this button. The click is forwarded to the host
            // activity captured in onAttach.
            mModifyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    callback.showEditFragment();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (status == 1) {
            mStatusIv.setImageResource(R.drawable.icon_audit_success);
            mStatusTv.setText("恭喜，您的身份信息验证成功");
        }
        // Runs for every status, after the status-specific content has been set.
        ActivityHelper.setup(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_authentic_result;
    }

    /**
     * Nothing is loaded, since the content depends only on status.
     */
    @Override
    protected void initData() {

    }
}
