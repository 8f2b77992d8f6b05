/*
 * Asks whether to make the post essence or take it out of essence, depending on its current flag,
 * and sends the flipped flag as "recommend". The Runnable given to done writes the same flipped
 * value back into the local post.
 */
package com.selsavex.zixun.ui.post.fragment;

import android.view.View;
import android.widget.TextView;

import com.selsavex.zixun.model.post.PostItemBean;
import com.qjzx.o2o.R;

import java.util.HashMap;

/**
 * Makes a post one of its community's essence posts, or takes it out of them.
 */
public class SetEssenceDialogFragment extends ManageActionFragment {

    public static SetEssenceDialogFragment newInstance(PostItemBean post) {
        SetEssenceDialogFragment fragment = new SetEssenceDialogFragment();
        fragment.setPostItem(post);
        fragment.setArguments(postArguments(post));
        return fragment;
    }

    @Override
    protected int getManageLayoutRes() {
        // Shares the plain message layout with SetTopDialogFragment; only the question text
        // differs.
        return R.layout.layout_manage_message;
    }

    @Override
    protected void onContentInflated(View view) {
        ((TextView) view.findViewById(R.id.manage_message)).setText(postItem.isEssence() ? R.string.post_manage_unessence_ask : R.string.post_manage_essence_ask);
    }

    @Override
    protected void onConfirm() {
        // Flipped once and kept final, so the request and the Runnable use the same value. For
        // example, if the post is essence, essence is false, "recommend" is sent as 0 and the bean
        // is set to not essence.
        final boolean essence = !postItem.isEssence();
        HashMap<String, Object> params = postParams();
        params.put("recommend", essence ? 1 : 0);
        presenter.setEssence(params, done(new Runnable() {
            @Override
            public void run() {
                postItem.setEssence(essence);
            }
        }));
    }
}
