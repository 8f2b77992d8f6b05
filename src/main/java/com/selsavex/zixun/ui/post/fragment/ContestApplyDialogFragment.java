/*
 * Checks the applicant's name and mobile number, then sends them with the post id through a
 * ForumPresenter created on the first submit. A success reply opens ApplySuccessDialog and closes
 * this dialog. A rejection or a failed request shows a toast and leaves the form open, so the user
 * can try again. The progress callbacks do nothing, so no loading state shows during the request.
 */
package com.selsavex.zixun.ui.post.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.dialog.ApplySuccessDialog;
import com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment;
import com.selsavex.zixun.ui.forum.ForumContract;
import com.selsavex.zixun.ui.forum.ForumPresenter;
import com.selsavex.zixun.util.JsonUtils;
import com.qjzx.o2o.R;

import java.util.HashMap;

/**
 * The application to the design contest a post invites to: a name and a mobile number. When it
 * is accepted, the screen says how to hand in the work.
 */
public class ContestApplyDialogFragment extends BaseCommonDialogFragment implements ForumContract.IForumView {

    private ForumPresenter presenter;
    /**
     * Set by newInstance and set again from the arguments in initViews, so the id survives the
     * fragment being rebuilt from its Bundle.
     */
    private String postId;

    public static ContestApplyDialogFragment newInstance(String postId) {
        ContestApplyDialogFragment fragment = new ContestApplyDialogFragment();
        fragment.postId = postId;
        Bundle args = new Bundle();
        args.putString("post_id", postId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contest_apply;
    }

    @Override
    protected void initViews(View view) {
        // Reading the argument here restores postId when the fragment was recreated without
        // newInstance's field assignment.
        if (getArguments() != null) {
            postId = getArguments().getString("post_id");
        }
        final EditText nameEdit = (EditText) view.findViewById(R.id.apply_name);
        final EditText mobileEdit = (EditText) view.findViewById(R.id.apply_mobile);
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed first, so a name made only of spaces counts as empty.
                // The name is checked before the mobile number, so at most one toast shows per
                // tap.
                String name = nameEdit.getText().toString().trim();
                String mobile = mobileEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(R.string.post_apply_name_empty);
                } else if (!JsonUtils.isMobile(mobile)) {
                    ToastUtils.show(R.string.post_apply_mobile_wrong);
                } else {
                    submit(name, mobile);
                }
            }
        });
    }

    private void submit(String name, String mobile) {
        // Created once, on the first submit, and reused for any later submit from the same dialog.
        if (presenter == null) {
            presenter = new ForumPresenter(this);
        }
        HashMap<String, Object> form = new HashMap<>();
        form.put("name", name);
        form.put("mobile", mobile);
        // The post id is sent under "note_id".
        form.put("note_id", postId);
        presenter.submitForm(form, new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                // A null reply is treated as a failure and shows the fixed fail string. A reply
                // whose isSuccess is false shows the server's own message instead.
                if (entity != null && entity.isSuccess()) {
                    // If the fragment is detached when the reply arrives, the success dialog is
                    // skipped, but this dialog is still dismissed.
                    if (getActivity() != null) {
                        new ApplySuccessDialog().show(getActivity().getSupportFragmentManager(), "apply_success");
                    }
                    dismissSafely();
                } else {
                    ToastUtils.show(entity == null ? getString(R.string.post_apply_fail) : entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(R.string.post_apply_fail);
            }
        });
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
