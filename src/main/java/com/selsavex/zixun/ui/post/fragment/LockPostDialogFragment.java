/*
 * Builds the lock dialog on ManageActionFragment. The message asks to lock or to unlock, depending
 * on the post's current state, and confirm sends the opposite state with the post's id.
 */
package com.selsavex.zixun.ui.post.fragment;

import android.view.View;
import android.widget.TextView;

import com.selsavex.zixun.model.post.PostItemBean;
import com.qjzx.o2o.R;

import java.util.HashMap;

/**
 * Locks a post, so that it takes no more comments, or unlocks it.
 */
public class LockPostDialogFragment extends ManageActionFragment {

    public static LockPostDialogFragment newInstance(PostItemBean post) {
        LockPostDialogFragment fragment = new LockPostDialogFragment();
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
        ((TextView) view.findViewById(R.id.manage_message)).setText(postItem.isLocked() ? R.string.post_manage_unlock_ask : R.string.post_manage_lock_ask);
    }

    @Override
    protected void onConfirm() {
        // The new state is the reverse of the current one: a locked post is sent lock 0, an
        // unlocked post lock 1.
        final boolean lock = !postItem.isLocked();
        HashMap<String, Object> params = postParams();
        params.put("lock", lock ? 1 : 0);
        presenter.lock(params, done(new Runnable() {
            @Override
            public void run() {
                // The local flag changes only in done's success path, so a failed request leaves
                // both the post and the dialog's question as they were.
                postItem.setLocked(lock);
            }
        }));
    }
}
