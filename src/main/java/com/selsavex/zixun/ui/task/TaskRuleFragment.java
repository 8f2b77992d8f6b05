package com.selsavex.zixun.ui.task;

import com.selsavex.zixun.ui.task.base.BaseRuleDescriptionFragment;

/**
 * The rules of the daily tasks, one per line, in a bottom sheet.
 */
public class TaskRuleFragment extends BaseRuleDescriptionFragment {

    public static TaskRuleFragment newInstance(String rule) {
        TaskRuleFragment fragment = new TaskRuleFragment();
        fragment.setRule(rule);
        return fragment;
    }

    @Override
    protected void initViews() {
        mTitle.setText("任务规则");
        mDes.setText(rule);
    }
}
