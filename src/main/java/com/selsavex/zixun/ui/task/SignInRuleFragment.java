package com.selsavex.zixun.ui.task;

import com.selsavex.zixun.ui.task.base.BaseRuleDescriptionFragment;

/**
 * The rules of the daily sign-in, one per line, in a bottom sheet.
 */
public class SignInRuleFragment extends BaseRuleDescriptionFragment {

    public static SignInRuleFragment newInstance(String rule) {
        SignInRuleFragment fragment = new SignInRuleFragment();
        fragment.setRule(rule);
        return fragment;
    }

    @Override
    protected void initViews() {
        mTitle.setText("签到规则");
        mDes.setText(rule);
    }
}
