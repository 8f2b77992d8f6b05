/*
 * Hosts two child tab fragments for one user, switched by two tab views. onCreateView wires the
 * tabs with answerTab preselected, creates both children and posts showTabTask, which after 500 ms
 * shows whichever tab is selected. onPause cancels that pending task and onResume posts it again
 * with a fresh delay, until it has run once and cleared itself. Tab clicks update the selected
 * states and call switchTab, which adds missing children to fl_content, hides them all and shows
 * the chosen one.
 */
package com.selsavex.zixun.ui.qjaccount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class InfoQuestionFragment extends Fragment implements View.OnClickListener, InfoContract.InfoFragmentListener {
    String userId;
    private View rootView;
    private TextView answerTab;
    private View myQuestionTab;
    /**
     * Index 0 is the Tab1 fragment for answerTab and index 1 the Tab2 fragment for myQuestionTab;
     * switchTab's positions and the click cases rely on this order.
     */
    List<Fragment> fragments = new ArrayList<>();
    private InfoQuestionPresenter presenter;
    /**
     * Holds the delayed task until it runs and is null afterwards, which tells onResume not to
     * post it again.
     */
    private Runnable showTabTask;

    public static InfoQuestionFragment newInstance(String userId) {
        InfoQuestionFragment f = new InfoQuestionFragment();
        Bundle b = new Bundle();
        b.putString("user_id", userId);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoQuestionFragment");
        presenter = new InfoQuestionPresenter(this);
        userId = getArguments().getString("user_id");
        rootView = inflater.inflate(R.layout.fragment_info_question, container, false);
        initViews(rootView);
        initFragments();
        // The selected tab is shown after a 500 ms delay posted on answerTab. answerTab is already
        // marked selected in initViews.
        showTabTask = new Runnable() {
            @Override
            public void run() {
                showTabTask = null;
                // Reads the current selection rather than assuming tab 0, so a tab tapped before
                // the delay ends stays shown.
                switchTab(answerTab.isSelected() ? 0 : 1);
            }
        };
        answerTab.postDelayed(showTabTask, 500);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), container, "com.selsavex.zixun.ui.qjaccount.InfoQuestionFragment");
        return rootView;
    }
    
    private void initFragments(){
        fragments.add(InfoQuestionTab1Fragment.newInstance(userId));
        fragments.add(InfoQuestionTab2Fragment.newInstance(userId));
    }
    
    // Adds any tab fragment not yet added, hides all, then shows the selected one
    private void switchTab(int position){
        FragmentManager manager = getChildFragmentManager();
        // Each missing child is added in its own committed transaction, from the last index down.
        // Example: the first switchTab(0) adds the Tab2 fragment, then the Tab1 fragment, hides
        // both, then shows the Tab1 fragment.
        for (int i  = fragments.size()-1;i >= 0;i--) {
            FragmentTransaction transaction = manager.beginTransaction();
            if (!fragments.get(i).isAdded()) {
                transaction.add(R.id.fl_content,fragments.get(i)).commit();
            }
        }
        // One transaction hides every child, then a separate one shows the chosen child, so only
        // that child is left visible.
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.hide(fragments.get(i));
        }
        transaction.commit();
        manager.beginTransaction().show(fragments.get(position)).commit();
    }

    private void initViews(View rootView) {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        answerTab = (TextView) rootView.findViewById(R.id.tv_answer);
        myQuestionTab = rootView.findViewById(R.id.tv_my_question);
        answerTab.setOnClickListener(InfoQuestionFragment.this);
        myQuestionTab.setOnClickListener(InfoQuestionFragment.this);
        // Preselects answerTab so the delayed showTabTask picks position 0 unless a tap changes
        // the selection first.
        answerTab.setSelected(true);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.go_list:
                break;
            case R.id.tv_answer:
                // Clicks keep the two tabs' selected states opposite and switch at once, without
                // waiting for showTabTask.
                answerTab.setSelected(true);
                myQuestionTab.setSelected(false);
                switchTab(0);
                break;
            case R.id.tv_my_question:
                answerTab.setSelected(false);
                myQuestionTab.setSelected(true);
                switchTab(1);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoQuestionFragment");
        super.onResume();
        // onCreateView has already posted the task, so the first resume removes and reposts it and
        // the 500 ms count restarts here; after a pause the earlier removal leaves only this one
        // copy pending.
        if (showTabTask != null) {
            answerTab.removeCallbacks(showTabTask);
            answerTab.postDelayed(showTabTask, 500);
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoQuestionFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        // Cancels the pending task so it cannot switch tabs while paused; showTabTask stays
        // non-null so onResume can post it again.
        if (showTabTask != null) {
            answerTab.removeCallbacks(showTabTask);
        }
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoQuestionFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoQuestionFragment");
    }
}
