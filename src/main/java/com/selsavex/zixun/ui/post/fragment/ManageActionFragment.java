package com.selsavex.zixun.ui.post.fragment;

import android.os.Bundle;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.post.fragment.base.BasePostManageFragment;
import com.qjzx.o2o.R;

import java.util.HashMap;

/**
 * A manager's action dialog on one post: the action is sent with the post's id; when it is done
 * the post shows its new state, the host hears of the change and the dialog closes.
 */
public abstract class ManageActionFragment extends BasePostManageFragment {

    protected static final String EXTRA_POST = "extra_post";

    protected static Bundle postArguments(PostItemBean post) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_POST, post);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (postItem == null && getArguments() != null) {
            postItem = getArguments().getParcelable(EXTRA_POST);
        }
    }

    protected HashMap<String, Object> postParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", postItem.getId());
        return params;
    }

    /**
     * The callback of the action: on success, changed updates the post.
     */
    protected RemoteDataSource.RemoteResultCallback<BaseEntity, Error> done(final Runnable changed) {
        return new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                if (!entity.isSuccess()) {
                    ToastUtils.show(entity.getMessage());
                    return;
                }
                changed.run();
                ToastUtils.show(R.string.post_manage_done);
                if (statusListener != null) {
                    statusListener.onManageStatusChanged();
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show("网络异常");
            }
        };
    }
}
