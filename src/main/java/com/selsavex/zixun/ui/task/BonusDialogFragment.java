package com.selsavex.zixun.ui.task;

import com.selsavex.zixun.ui.task.base.BaseRuleDescriptionFragment;

/**
 * The rules of the extra rewards, one per line, in a bottom sheet.
 */
public class BonusDialogFragment extends BaseRuleDescriptionFragment {

    public static BonusDialogFragment newInstance(String rule) {
        BonusDialogFragment fragment = new BonusDialogFragment();
        fragment.setRule(rule);
        return fragment;
    }

    @Override
    protected void initViews() {
        mTitle.setText("奖励规则");
        mDes.setText(rule);
    }
}
