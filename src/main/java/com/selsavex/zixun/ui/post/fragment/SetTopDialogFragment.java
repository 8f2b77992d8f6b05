/*
 * Asks whether to put the post on top or take it off, depending on its current flag, and sends the
 * flipped flag as "top". The Runnable given to done stores that flipped flag in the local post.
 */
package com.selsavex.zixun.ui.post.fragment;

import android.view.View;
import android.widget.TextView;

import com.selsavex.zixun.model.post.PostItemBean;
import com.qjzx.o2o.R;

import java.util.HashMap;

/**
 * Puts a post on top of its community, or takes it off.
 */
public class SetTopDialogFragment extends ManageActionFragment {

    public static SetTopDialogFragment newInstance(PostItemBean post) {
        SetTopDialogFragment fragment = new SetTopDialogFragment();
        fragment.setPostItem(post);
        fragment.setArguments(postArguments(post));
        return fragment;
    }

    @Override
    protected int getManageLayoutRes() {
        return R.layout.layout_manage_message;
    }

    @Override
    protected void onContentInflated(View view) {
        ((TextView) view.findViewById(R.id.manage_message)).setText(postItem.isTop() ? R.string.post_manage_untop_ask : R.string.post_manage_top_ask);
    }

    @Override
    protected void onConfirm() {
        // Computed once before the request; with isTop() false, "top" is sent as 1 and the bean
        // becomes top.
        final boolean top = !postItem.isTop();
        HashMap<String, Object> params = postParams();
        params.put("top", top ? 1 : 0);
        presenter.setTop(params, done(new Runnable() {
            @Override
            public void run() {
                // Writes the captured value, not a fresh flip, so it matches what was sent.
                postItem.setTop(top);
            }
        }));
    }
}
