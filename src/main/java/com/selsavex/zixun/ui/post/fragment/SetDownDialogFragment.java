/*
 * Asks the manager for a reason and takes the post down with it through the presenter's takeDown
 * request. The post, its request params and the presenter come from the base fragment. The reason
 * field is found once the layout is inflated and read on confirm. The Runnable that marks the
 * local post as "down" is handed to done, which builds the callback for the request.
 */
package com.selsavex.zixun.ui.post.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.post.PostItemBean;
import com.qjzx.o2o.R;

import java.util.HashMap;

/**
 * Takes a post down from the forum, for a reason the manager writes.
 */
public class SetDownDialogFragment extends ManageActionFragment {

    /**
     * Set in onContentInflated, so onConfirm relies on the layout having been inflated first.
     */
    private EditText reasonEdit;

    public static SetDownDialogFragment newInstance(PostItemBean post) {
        SetDownDialogFragment fragment = new SetDownDialogFragment();
        fragment.setPostItem(post);
        fragment.setArguments(postArguments(post));
        return fragment;
    }

    @Override
    protected int getManageLayoutRes() {
        return R.layout.layout_manage_down;
    }

    @Override
    protected void onContentInflated(View view) {
        reasonEdit = (EditText) view.findViewById(R.id.down_reason);
    }

    @Override
    protected void onConfirm() {
        // Trimmed first, so a reason of only spaces counts as empty: the toast is shown and no
        // request is sent.
        String reason = reasonEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show(R.string.post_manage_reason_empty);
            return;
        }
        HashMap<String, Object> params = postParams();
        // The reason is added to whatever post fields postParams() returned.
        params.put("reason", reason);
        presenter.takeDown(params, done(new Runnable() {
            @Override
            public void run() {
                // Only the local bean changes here; the server side is done by the takeDown
                // request.
                postItem.setStatus("down");
            }
        }));
    }
}
