/*
 * Builds a paged search request from the view's page index and page size, an optional keyword and
 * the names of the selected filter items, and hands the records back to the view together with
 * whether the load was a refresh. The keyword and the filter items are kept by setters and read on
 * every load, so they must be set before start or loadTopics is called. Topic and news links both
 * open through WebNavigator with the view's context.
 */
package com.selsavex.zixun.ui.home.topic;

import android.text.TextUtils;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.model.home.topic.TopicListEntity;
import com.selsavex.zixun.model.topic.TopicFilterItemEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.navigation.WebNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the topic list page by page, narrowed by a keyword and by the chosen filter items, and
 * opens a topic's or a news item's page.
 */
public class TopicListPresenter extends BasePresenter<RemoteDataSource, TopicListContract.TopicListView> {

    private String keyword;
    /**
     * Never null, because the setter turns null into an empty list, so loadTopics can loop over it
     * without a check.
     */
    private List<TopicFilterItemEntity> filterItems = new ArrayList<>();

    public TopicListPresenter(RemoteDataSource source, TopicListContract.TopicListView view) {
        super(source, view);
    }

    public void start() {
        loadTopics(true);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setFilterItems(List<TopicFilterItemEntity> filterItems) {
        // The caller's list is kept as given, so selection changes made on its items later still
        // show up in the next request.
        this.filterItems = filterItems == null ? new ArrayList<TopicFilterItemEntity>() : filterItems;
    }

    public List<TopicFilterItemEntity> getFilterItems() {
        return filterItems;
    }

    /**
     * Asks for the view's next page; the filter items sent are the selected ones, by name.
     */
    public void loadTopics(final boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_index", view.getPageIndex());
        params.put("page_size", view.getPageSize());
        // A null or empty keyword adds no keyword parameter.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        List<String> labels = new ArrayList<>();
        for (TopicFilterItemEntity item : filterItems) {
            if (item.isSelected()) {
                labels.add(item.getName());
            }
        }
        // With items named A and C selected, labels is sent as "A,C"; with nothing selected, no
        // labels parameter is sent at all.
        if (!labels.isEmpty()) {
            params.put("labels", TextUtils.join(",", labels));
        }
        request(getApi().searchTopicList(params), new RemoteDataSource.RemoteResultCallback<TopicListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(TopicListEntity entity) {
                // The view may already be gone when the answer arrives, so it is checked before
                // use.
                if (view != null) {
                    view.onTopicsLoaded(entity.getRecords(), isRefresh);
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                if (view != null) {
                    view.hideProgress();
                }
            }
        });
    }

    public void openTopic(String link) {
        // A null or empty link opens nothing.
        if (view != null && !TextUtils.isEmpty(link)) {
            WebNavigator.open(view.getContext(), link);
        }
    }

    public void openNews(String link) {
        // News links open exactly as topic links do.
        openTopic(link);
    }
}
