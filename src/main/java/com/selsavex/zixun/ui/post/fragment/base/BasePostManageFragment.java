/*
 * Dialog base for managing a post. It supplies a shared frame whose ViewStub is filled with the
 * subclass's layout, wires the close, cancel and confirm buttons, and creates a
 * PostManagePresenter bound to itself. A subclass gives the stub layout, sets up the inflated
 * content in onContentInflated and handles confirmation in onConfirm. The host context must
 * implement ManageStatusListener; it is cast and stored on attach so subclasses can report a
 * change.
 */
package com.selsavex.zixun.ui.post.fragment.base;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.ui.base.BaseDialogFragment;
import com.selsavex.zixun.ui.post.presenter.PostManageContract.PostManageView;
import com.selsavex.zixun.ui.post.presenter.PostManagePresenter;
import com.qjzx.o2o.R;

public abstract class BasePostManageFragment extends BaseDialogFragment<PostManagePresenter> implements PostManageView {
    @BindView(R.id.view_stub)
    ViewStub mViewStub;
    @BindView(R.id.confirm_btn)
    protected TextView confirmBtn;


    protected PostItemBean postItem;
    protected ManageStatusListener statusListener;

    public void setPostItem(PostItemBean postItem) {
        this.postItem = postItem;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity is the listener. A context that does not implement
            // ManageStatusListener fails here with a rethrown ClassCastException, not later at
            // first use.
            statusListener = (ManageStatusListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getPackageName() + "must implement ManageStatusChangedCallBack");
        }

    }

    @OnClick({R.id.icon_close, R.id.cancel_btn})
    void close() {
        dismiss();
    }

    @OnClick(R.id.confirm_btn)
    void confirm() {
        onConfirm();
    }

    @Override
    protected void initViews() {
        // The concrete management layout is inflated into the stub
        mViewStub.setLayoutResource(getManageLayoutRes());
        // inflate returns the new content view. A ViewStub can be inflated only once, so this
        // relies on initViews running once per view.
        onContentInflated(mViewStub.inflate());
    }

    @Override
    protected void initData() {
        presenter = new PostManagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post_manager;
    }

    protected abstract void onContentInflated(View view);

    protected abstract int getManageLayoutRes();

    protected abstract void onConfirm();

    public interface ManageStatusListener {
        void onManageStatusChanged();
    }
}
