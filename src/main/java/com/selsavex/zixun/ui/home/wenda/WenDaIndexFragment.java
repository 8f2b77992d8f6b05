/*
 * Pages popular questions from WendaPresenter into a WendaAdapter, ten at a time. The page field
 * is both the number that is requested and, inside the callback, the choice between replacing and
 * appending rows; pull to refresh resets it to 0 and each successful load moves it on by one. The
 * adapter's load-more listener and the pull handler both end in loadList. toMyWenda and
 * toAskQuestion open the user's own Q&A and the question form.
 */
package com.selsavex.zixun.ui.home.wenda;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.common.pullrefresh.PullRefreshFrame;
import com.selsavex.common.pullrefresh.PullRefreshHandler;
import com.selsavex.common.pullrefresh.PullToRefreshLayout;
import com.selsavex.zixun.model.wenda.WendaEntity;
import com.selsavex.zixun.model.wenda.WendaListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.wenda.MyWendaActivity;
import com.selsavex.zixun.ui.wenda.WriteQuestionActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Q&A home's index: entries to the user's own Q&A and to asking a question, above the popular
 * questions with their best answer, ten a page, pulled down to reload.
 */
public class WenDaIndexFragment extends BaseFragment<WendaPresenter> implements WendaContract.WendaView {

    /**
     * Also the end test: a page with fewer records than this means no more pages follow.
     */
    private static final int PAGE_SIZE = 10;

    PullToRefreshLayout pullToRefreshLayout;
    RecyclerView recyclerView;
    TextView textView1;
    TextView textView2;

    private WendaAdapter adapter;
    /**
     * Starts empty and is the adapter's first data; the callback fills the adapter through
     * setNewData and addData.
     */
    private final List<WendaEntity> list = new ArrayList<>();
    private int page;

    public static WenDaIndexFragment newInstance() {
        return new WenDaIndexFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wenda_index;
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WendaAdapter(R.layout.item_wenda, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadList();
            }
        }, recyclerView);
        pullToRefreshLayout.setPtrHandler(new PullRefreshHandler() {
            @Override
            public void onRefresh(PullRefreshFrame frame) {
                // Reset before the request so the callback replaces the rows instead of adding to
                // them.
                page = 0;
                loadList();
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new WendaPresenter(this);
        // The presenter is created before this first load, which uses page 0.
        loadList();
    }

    private void loadList() {
        presenter.loadList(page, PAGE_SIZE, new RemoteDataSource.RemoteResultCallback<WendaListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(WendaListEntity entity) {
                pullToRefreshLayout.refreshComplete();
                List<WendaEntity> records = entity.getRecords() == null ? new ArrayList<WendaEntity>() : entity.getRecords();
                // page still holds the number that was requested, because it is only increased
                // after the records are applied.
                if (page == 0) {
                    adapter.setNewData(records);
                } else {
                    adapter.addData(records);
                }
                page++;
                // Ten records call loadMoreComplete so another page can be asked for; seven, or
                // none, call loadMoreEnd and the adapter stops asking. A null records list counts
                // as none.
                if (records.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // page is left as it was, so the next try asks for the same page again.
                pullToRefreshLayout.refreshComplete();
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onDataLoaded(Object object) {
    }

    void toMyWenda() {
        // Your own Q&A needs a login; without one, the login page opens instead.
        if (UserSession.isLoggedIn()) {
            startActivity(MyWendaActivity.createIntent(getContext()));
        } else {
            openLoginPage();
        }
    }

    void toAskQuestion() {
        startActivity(WriteQuestionActivity.createIntent(getContext()));
    }
}
