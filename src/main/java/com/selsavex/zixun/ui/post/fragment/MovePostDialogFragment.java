/*
 * Lists the communities given to newInstance as radio buttons. Each button is tagged with its
 * community and disabled when it is the post's current community. Confirm reads the checked
 * button's tag and sends its id with the post's id. On success, done() copies the new community id
 * and title onto the post.
 */
package com.selsavex.zixun.ui.post.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.model.quanzi.CommunityItemBean;
import com.qjzx.o2o.R;

import java.util.HashMap;
import java.util.List;

/**
 * Moves a post to another community.
 */
public class MovePostDialogFragment extends ManageActionFragment {

    /**
     * Kept only in a field, not in the arguments. When it is null no buttons are made, and every
     * confirm stops at the empty-choice toast.
     */
    private List<CommunityItemBean> communities;
    private RadioGroup communityGroup;

    public static MovePostDialogFragment newInstance(PostItemBean post, List<CommunityItemBean> communities) {
        MovePostDialogFragment fragment = new MovePostDialogFragment();
        fragment.setPostItem(post);
        fragment.setArguments(postArguments(post));
        fragment.communities = communities;
        return fragment;
    }

    @Override
    protected int getManageLayoutRes() {
        return R.layout.layout_manage_move;
    }

    @Override
    protected void onContentInflated(View view) {
        communityGroup = (RadioGroup) view.findViewById(R.id.move_communities);
        if (communities == null) {
            return;
        }
        for (int i = 0; i < communities.size(); i++) {
            CommunityItemBean community = communities.get(i);
            RadioButton button = new RadioButton(view.getContext());
            // Buttons built in code have no id of their own. A generated id lets the group track
            // which button is checked and lets onConfirm find it.
            button.setId(View.generateViewId());
            button.setTag(community);
            button.setText(community.getTitle());
            // The post's current community stays in the list but cannot be chosen.
            button.setEnabled(!community.getId().equals(postItem.getCommunityId()));
            communityGroup.addView(button);
        }
    }

    @Override
    protected void onConfirm() {
        // With nothing checked the id is -1, findViewById returns null, and a toast is shown
        // without sending a request.
        RadioButton checked = (RadioButton) communityGroup.findViewById(communityGroup.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtils.show(R.string.post_manage_move_empty);
            return;
        }
        // The tag holds the whole community, so its id and title both come from the tag without a
        // second lookup.
        final CommunityItemBean target = (CommunityItemBean) checked.getTag();
        HashMap<String, Object> params = postParams();
        params.put("community_id", target.getId());
        presenter.move(params, done(new Runnable() {
            @Override
            public void run() {
                postItem.setCommunityId(target.getId());
                postItem.setCommunityTitle(target.getTitle());
            }
        }));
    }
}
