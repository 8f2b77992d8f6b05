/*
 * The case detail screen is opened with a case id by newIntent, and initViews reads that id back.
 * loadData asks CaseListPresenter for the case detail, fills the picture, text rows and collect
 * view from it, and keeps the title. Tapping leave-message while signed in shows msg_container and
 * puts a LeftMsgFragment there on the back stack. While signed out, the tap starts phone login
 * instead. Back closes an open message panel before it leaves the screen.
 */
package com.selsavex.zixun.ui.cases;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.cases.CaseDetailEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.cases.mvp.CaseListContract;
import com.selsavex.zixun.ui.cases.mvp.CaseListPresenter;
import com.selsavex.zixun.ui.component.CollectView;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.util.CountFormatter;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

/**
 * 案例详情: the case's picture, rooms and designer, a collect button, and the messages left on
 * it (LeftMsgFragment), which need a signed-in user.
 */
public class CaseDetailActivity extends BaseActivity<CaseListPresenter> implements CaseListContract.CaseListView {

    private static final String EXTRA_ID = "extra_id";

    /**
     * Read from the intent extra in initViews, then used by loadData and openMessages; it is null
     * when the intent had no EXTRA_ID.
     */
    private String caseId;
    /**
     * Set only when the detail load succeeds, so messages opened before then get a null title.
     */
    private String caseTitle;

    /**
     * The id travels as a String extra; CaseListFragment converts its numeric id before calling
     * this.
     */
    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, CaseDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_detail;
    }

    @Override
    protected void initViews() {
        caseId = getIntent().getStringExtra(EXTRA_ID);
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        setToolbarTitle("案例详情");
        findViewById(R.id.tv_leave_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessages();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new CaseListPresenter(this);
    }

    @Override
    protected void loadData() {
        presenter.fetchCaseDetail(caseId, new RemoteDataSource.RemoteResultCallback<CaseDetailEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CaseDetailEntity entity) {
                // The title is kept for openMessages; the label row below joins area, house type
                // and style as "a | b | c".
                caseTitle = entity.getTitle();
                ((JiaSimpleDraweeView) findViewById(R.id.img_show)).setImageUrl(entity.getCaseCoverImage());
                ((TextView) findViewById(R.id.tv_title)).setText(entity.getTitle());
                ((TextView) findViewById(R.id.tv_label)).setText(entity.getArea() + " | " + entity.getHouseType() + " | " + entity.getHouseStyle());
                ((JiaSimpleDraweeView) findViewById(R.id.img_heard)).setImageUrl(entity.getDesignerPhotoUrl());
                ((TextView) findViewById(R.id.tv_name)).setText(entity.getDesignerName());
                final CollectView collectView = (CollectView) findViewById(R.id.v_collect);
                // The numeric case id is turned into a String here; 24 is passed through
                // unchanged.
                collectView.init(String.valueOf(entity.getDesignCaseId()), 24);
                collectView.setCollectState(entity.isHasCollected());
                collectView.setText(CountFormatter.format(entity.getCollectCount()));
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // On failure only a toast shows, and the views keep what the layout gives them.
                ToastUtils.show(error.getMessage());
            }
        });
    }

    /**
     * Signed out, login opens first.
     */
    private void openMessages() {
        // A signed-out user gets the login screen and nothing else; the message panel stays
        // hidden.
        if (!UserSession.isLoggedIn()) {
            startActivity(LoginByPhoneActivity.createIntent(this));
            return;
        }
        // The container is made visible before the fragment goes in, and onBackPressed hides it
        // again.
        findViewById(R.id.msg_container).setVisibility(View.VISIBLE);
        // The back-stack entry is what onBackPressed checks to know the panel is open.
        // commitAllowingStateLoss commits even after the activity state is saved, at the cost of
        // that transaction not being restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.msg_container, LeftMsgFragment.newInstance(caseId, caseTitle))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Any back-stack entry means the message panel is showing, so back pops it and hides the
        // container instead of finishing.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            findViewById(R.id.msg_container).setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        return "page_design_case_detail";
    }
}
