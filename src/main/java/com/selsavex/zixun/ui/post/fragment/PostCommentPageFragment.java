package com.selsavex.zixun.ui.post.fragment;

import com.selsavex.zixun.model.post.PostItemBean;

/**
 * A page of a post's comments after the first.
 */
public class PostCommentPageFragment extends CommentPageFragment {

    /**
     * @param position the page, 1 for the second one
     * @param count    how many pages there are
     */
    public static PostCommentPageFragment newInstance(PostItemBean post, String filterId, String sort, int position, int count) {
        PostCommentPageFragment fragment = new PostCommentPageFragment();
        fragment.setPostItem(post);
        fragment.setFilterId(filterId);
        if (sort != null) {
            fragment.setOrderBy(sort);
        }
        fragment.setArguments(pageArguments(post, position, count));
        return fragment;
    }
}
