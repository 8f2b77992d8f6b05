/*
 * Builds the audit dialog on the shared manage-action flow. The layout's result group shows or
 * hides the reason group, and the reason group is filled with radio buttons once the server's
 * reason list arrives. On confirm, the pass flag, and for a rejection the checked reason's text,
 * go into the params with the post's id. done() applies the new status only after the server
 * reports success.
 */
package com.selsavex.zixun.ui.post.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.post.AuditReasonListEntity;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.source.RemoteDataSource;
import com.qjzx.o2o.R;

import java.util.HashMap;

/**
 * Audits a post waiting for it: it passes and is published, or it is rejected for one of the
 * server's reasons.
 */
public class AuditPostDialogFragment extends ManageActionFragment {

    private RadioGroup resultGroup;
    private RadioGroup reasonGroup;

    public static AuditPostDialogFragment newInstance(PostItemBean post) {
        AuditPostDialogFragment fragment = new AuditPostDialogFragment();
        fragment.setPostItem(post);
        fragment.setArguments(postArguments(post));
        return fragment;
    }

    @Override
    protected int getManageLayoutRes() {
        return R.layout.layout_manage_audit;
    }

    @Override
    protected void onContentInflated(View view) {
        resultGroup = (RadioGroup) view.findViewById(R.id.audit_result);
        reasonGroup = (RadioGroup) view.findViewById(R.id.audit_reasons);
        resultGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reasons are visible only while reject is checked. Switching back to pass hides
                // them, and a reason checked earlier is not sent, because onConfirm reads reasons
                // only when pass is false.
                reasonGroup.setVisibility(checkedId == R.id.audit_reject ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getAuditReasons(new RemoteDataSource.RemoteResultCallback<AuditReasonListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(AuditReasonListEntity entity) {
                // The reply may arrive with no list, or before onContentInflated has set
                // reasonGroup; in either case no buttons are added.
                if (entity.getList() == null || reasonGroup == null) {
                    return;
                }
                for (String reason : entity.getList()) {
                    RadioButton button = new RadioButton(reasonGroup.getContext());
                    button.setText(reason);
                    reasonGroup.addView(button);
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show("网络异常");
            }
        });
    }

    @Override
    protected void onConfirm() {
        // When nothing in resultGroup is checked, the checked id is -1, so pass is false and a
        // reason is required.
        final boolean pass = resultGroup.getCheckedRadioButtonId() == R.id.audit_pass;
        HashMap<String, Object> params = postParams();
        params.put("pass", pass ? 1 : 0);
        if (!pass) {
            // With no reason checked, the id is -1, findViewById finds nothing, and the confirm
            // stops with a toast before any request is sent.
            RadioButton reason = (RadioButton) reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
            if (reason == null) {
                ToastUtils.show(R.string.post_manage_reason_empty);
                return;
            }
            params.put("reason", reason.getText().toString());
        }
        presenter.audit(params, done(new Runnable() {
            @Override
            public void run() {
                // A pass marks the post "published" and a rejection marks it "down". This runs
                // only from done's success path.
                postItem.setStatus(pass ? "published" : "down");
            }
        }));
    }
}
