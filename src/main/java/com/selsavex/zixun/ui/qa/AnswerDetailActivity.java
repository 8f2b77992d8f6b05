/*
 * Shows the answers to one question as swiped pages, starting on the requested answer and growing
 * the id list in both directions as the user nears either end. answerIds is shared by the activity
 * and AnswerPagerAdapter, so each change to it is followed by notifyDataSetChanged. loadReplies
 * asks the presenter for the ids before and after a given answer. The shared loadOption field then
 * tells the callback whether to build the whole list, prepend earlier ids or append later ones.
 * onPageSelected starts these loads and releases any video on the page being left.
 */
package com.selsavex.zixun.ui.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.selsavex.common.viewpager.BounceViewPager;
import com.selsavex.zixun.model.wenda.ReplyIdsEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.qa.presenter.AnswerContract;
import com.selsavex.zixun.ui.qa.presenter.AnswerPresenter;
import com.selsavex.zixun.ui.qa.fragment.AnswerDetailFragment;
import com.selsavex.zixun.widget.jia.JiaVideoView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class AnswerDetailActivity extends BaseActivity<AnswerPresenter>
        implements ViewPager.OnPageChangeListener, AnswerContract.View,AnswerDetailFragment.Callback {

    @BindView(R.id.view_pager)
    BounceViewPager mViewPager;
    private List<String> answerIds;
    private AnswerPagerAdapter pagerAdapter;
    private String answerId;
    private String questionId;
    /**
     * Index of the page last selected; starts at 0 and is used to keep the same answer on screen
     * after ids are prepended.
     */
    private int currentPosition;
    /**
     * Read when a result arrives, not when its request is sent, so it reflects the most recent
     * load that was started.
     */
    private Option loadOption = Option.whole;
    /**
     * Cleared once a response shows no earlier ids remain, either an empty list or fewer than the
     * 10000 asked for; after that, reaching page 1 asks for nothing more.
     */
    private boolean hasMore = true;
    /**
     * Id whose later answers are being requested, or null while no such request is pending.
     */
    private String pendingNextId;

    @Override
    public void goNext() {
        // Does nothing on the last page.
        if (currentPosition < answerIds.size() - 1) {
            mViewPager.setCurrentItem(currentPosition + 1);
        }
    }

    private enum Option {
        whole,
        previous,
        next
    }

    public static Intent createIntent(Context context, String answerId, String questionId) {
        final Intent intent = new Intent(context ,AnswerDetailActivity.class);
        intent.putExtra("extra_answer_id" ,answerId);
        intent.putExtra("extra_question_id" ,questionId);
        return intent;
    }

    @Override
    protected void initData() {
        answerIds = new ArrayList<>();
        answerId = getIntent().getStringExtra("extra_answer_id");
        questionId = getIntent().getStringExtra("extra_question_id");
        setupViewPager();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AnswerPresenter(this);
        if(!TextUtils.isEmpty(answerId) &&
                !TextUtils.isEmpty(questionId)){
            loadReplies(answerId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_detail;
    }

    @Override
    public void onBackPressed() {
        // The video view gets the back press first, and the screen closes only when it does not
        // take it.
        if (JiaVideoView.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private void setupViewPager() {
        pagerAdapter = new AnswerPagerAdapter(getSupportFragmentManager(), mViewPager, answerIds);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps five pages on each side of the current one built.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // release the video of the page being left
        if (currentPosition >= 0) {
            final Fragment fragment = pagerAdapter.getFragmentAt(currentPosition);
            if (fragment != null && fragment instanceof AnswerDetailFragment) {
                final AnswerDetailFragment detailFragment = (AnswerDetailFragment) fragment;
                if (detailFragment.getVideoView() != null) {
                    JiaVideoView.releaseAllVideos();
                }
            }
        }
        currentPosition = position;
        // Example: with ids [a, b, c, d], selecting index 2 asks for the answers after d and
        // records d as pending. Selecting index 2 again before the reply arrives sends no second
        // request.
        if (position == answerIds.size() - 2 &&
                !answerIds.get(answerIds.size() - 1).equals(pendingNextId)) {
            pendingNextId = answerIds.get(answerIds.size() - 1);
            loadOption = Option.next;
            loadReplies(pendingNextId);
        }
        // This check does not consult pendingNextId, so it runs again on every return to index 1
        // until hasMore is cleared.
        if (position == 1 &&
                hasMore) {
            loadOption = Option.previous;
            loadReplies(answerIds.get(0));
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void loadReplies(String answerId) {
        final HashMap<String, Object> data = new HashMap<>();
        data.put("id", answerId);
        data.put("question_id", questionId);
        // The 10000 page size is also the threshold the whole load uses to decide that no earlier
        // ids remain.
        data.put("page_size", 10000);
        mPresenter.getReplyIds(data, new RemoteDataSource.RemoteResultCallback<ReplyIdsEntity, Error>() {
            @Override
            public void onRemoteResultFail(Error error) {
                // answerId here is the parameter, which shadows the field; clearing pendingNextId
                // on failure lets a later visit to the second-to-last page retry the request.
                if (answerId.equals(pendingNextId)) {
                    pendingNextId = null;
                }

            }

            @Override
            public void onRemoteResultSuccess(ReplyIdsEntity replyIdsEntity) {
                if (answerId.equals(pendingNextId)) {
                    pendingNextId = null;
                }
                // Whole load example: pre [x, y] and next [z] around a give [x, y, a, z], and the
                // pager jumps to index 2 without animation.
                if (loadOption == Option.whole) {
                    answerIds.add(answerId);
                    if (replyIdsEntity.getPreList() != null &&
                            !replyIdsEntity.getPreList().isEmpty()) {
                        answerIds.addAll(0, replyIdsEntity.getPreList());
                        if (replyIdsEntity.getPreList().size() < 10000) {
                            hasMore = false;
                        }
                    } else {
                        hasMore = false;
                    }

                    if (replyIdsEntity.getNextList() != null &&
                            !replyIdsEntity.getNextList().isEmpty()) {
                        answerIds.addAll(replyIdsEntity.getNextList());
                    }
                    pagerAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(answerIds.indexOf(answerId), false);
                } else if (loadOption == Option.previous) {
                    if (replyIdsEntity.getPreList() != null &&
                            !replyIdsEntity.getPreList().isEmpty()) {
                        answerIds.addAll(0, replyIdsEntity.getPreList());
                        pagerAdapter.notifyDataSetChanged();
                        // Shifting by the number of ids prepended keeps the same answer visible:
                        // at index 1 showing b, prepending three ids moves b to index 4.
                        mViewPager.setCurrentItem(currentPosition + replyIdsEntity.getPreList().size(), false);
                    } else {
                        hasMore = false;

                    }
                } else if (loadOption == Option.next) {
                    if (replyIdsEntity.getNextList() != null &&
                            !replyIdsEntity.getNextList().isEmpty()) {
                        // Appended ids need no position change, because existing indices are
                        // untouched.
                        answerIds.addAll(replyIdsEntity.getNextList());
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected String getObjectId() {
        return answerId;
    }

    /**
     * Holds the activity's own answerIds list rather than a copy, so it sees each change once
     * notifyDataSetChanged is called.
     */
    static class AnswerPagerAdapter extends FragmentPagerAdapter {

        private final ViewPager viewPager;
        private final List<String> ids;
        private final FragmentManager fragmentManager;

        public AnswerPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<String> ids) {
            super(fragmentManager);
            this.ids = ids;
            this.fragmentManager = fragmentManager;
            this.viewPager = viewPager;
        }

        @Override
        public Fragment getItem(int i) {
            // The second argument is true for every page except the last.
            return i < ids.size() ? AnswerDetailFragment.newInstance(ids.get(i), i != ids.size() - 1) : null;
        }

        @Override
        public int getCount() {
            return ids.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return (Fragment) super.instantiateItem(container, position);
        }

        public Fragment getFragmentAt(int index) {
            // Returns null when the page at index has not been created or no fragment manager was
            // given.
            if (fragmentManager != null) {
                // Rebuilds the tag FragmentPagerAdapter gives each page from its item id.
                final String tag = "android:switcher:" + viewPager.getId() + ":" + getItemId(index);
                return fragmentManager.findFragmentByTag(tag);
            }
            return null;
        }

        /**
         * Pages are named by their answer, so that after earlier ids are put in front each page
         * still shows its own answer.
         */
        @Override
        public long getItemId(int position) {
            // Because the id is tied to the answer rather than the position, prepending ids leaves
            // each existing page's tag unchanged.
            return ids.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on each notifyDataSetChanged, which
            // is needed once prepending shifts all positions.
            return POSITION_NONE;
        }
    }

    @Override
    public String getPageName() {
        return "page_answer_detail";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This and the later lifecycle overrides only add tracing hooks around the superclass
        // calls.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
       
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public HashMap<String, Object> getRequestParams() {
        // Supplies no request parameters to the base class.
        return null;
    }
}
