/*
 * Shows one account's avatar and nickname and passes the account to the host when the user
 * confirms it. The account travels as a parcelable argument, is read in initViews and displayed in
 * initData, so initData relies on initViews having run first.
 */
package com.selsavex.zixun.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.account.AccountEntity;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.qjzx.o2o.R;

/**
 * One of the accounts a phone belongs to; choosing it keeps it and merges the other one into it.
 */
public class AccountSelectionFragment extends BaseFragment {

    private AccountEntity account;

    /**
     * Told which account the user keeps.
     */
    public interface OnAccountSelectedListener {
        /**
         * Receives the account shown on this page, which is the one to keep.
         */
        void mergeAccount(AccountEntity accountEntity);
    }

    /**
     * The account must not be null, because initData reads its photo and name without a check.
     */
    public static AccountSelectionFragment newInstance(AccountEntity account) {
        AccountSelectionFragment fragment = new AccountSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("account", account);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_selection;
    }

    @Override
    protected void initViews() {
        account = getArguments().getParcelable("account");
        findViewById(R.id.account_sel_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A host that does not implement OnAccountSelectedListener gets no callback, and
                // the tap does nothing.
                if (getActivity() instanceof OnAccountSelectedListener) {
                    ((OnAccountSelectedListener) getActivity()).mergeAccount(account);
                }
            }
        });
    }

    @Override
    protected void initData() {
        ((JiaSimpleDraweeView) findViewById(R.id.account_sel_avatar)).setImageUrl(account.getPhotoUrl());
        ((TextView) findViewById(R.id.account_sel_name)).setText(account.getNickName());
    }
}
