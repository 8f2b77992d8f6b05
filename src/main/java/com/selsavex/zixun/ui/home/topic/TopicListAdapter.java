/*
 * Shows topics in a RecyclerView, each row binding a picture, a title and a column of news lines
 * built fresh on every bind, with an optional extra loading row after the last topic. The caller
 * replaces the data with setList and adds or removes the extra row with showLoadMore and
 * hideLoadMore. getItemCount and getItemViewType both work from the list size plus the loadingMore
 * flag, so the extra row always sits at index list.size(). Taps on a row or on a news line go to
 * the listener given at construction.
 */
package com.selsavex.zixun.ui.home.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.model.home.topic.TopicEntity;
import com.selsavex.zixun.model.home.topic.TopicNewsEntity;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of topics, each with its picture, its title and its news lines, and a "loading" row at
 * the end while the next page loads.
 */
public class TopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTopicClickListener {

        void onTopicClick(TopicEntity entity);

        void onNewsClick(TopicNewsEntity entity);
    }

    /**
     * Positions below list.size() are topics and position list.size() is the loading row; for
     * example, with 20 topics and loadingMore set, positions 0 to 19 are topics and 20 is the
     * loading row.
     */
    private static final int TYPE_TOPIC = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private final Context context;
    private final OnTopicClickListener listener;
    private List<TopicEntity> list = new ArrayList<>();
    private boolean loadingMore;

    public TopicListAdapter(Context context, OnTopicClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list as given and sends no change notification, so the rows on screen
     * follow the new data only after a later notify call.
     */
    public void setList(List<TopicEntity> list) {
        this.list = list;
    }

    /**
     * The loadingMore flag makes repeated calls notify only once; the new row's index equals the
     * topic count, so with 20 topics it is inserted at 20.
     */
    public void showLoadMore() {
        if (!loadingMore) {
            loadingMore = true;
            notifyItemInserted(list.size());
        }
    }

    /**
     * Removes the row at list.size(), which is where the loading row sits as long as the list has
     * not grown since showLoadMore.
     */
    public void hideLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            notifyItemRemoved(list.size());
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + (loadingMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < list.size() ? TYPE_TOPIC : TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            // The loading row is built in code as a full-width, 40dp, centred text, and gets an
            // anonymous holder because nothing is bound to it.
            TextView loading = new TextView(context);
            loading.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp(40)));
            loading.setGravity(Gravity.CENTER);
            loading.setText("正在加载…");
            return new RecyclerView.ViewHolder(loading) {
            };
        }
        return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row's holder is not a TopicViewHolder and needs no binding.
        if (!(holder instanceof TopicViewHolder)) {
            return;
        }
        final TopicEntity topic = list.get(position);
        TopicViewHolder topicHolder = (TopicViewHolder) holder;
        topicHolder.image.setImageUrl(topic.getImg());
        topicHolder.title.setText(topic.getTitle());
        // A new listener is set on each bind and captures this position's topic, so a recycled
        // holder reports the topic it now shows.
        topicHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTopicClick(topic);
            }
        });
        // A recycled holder still holds the news lines of its previous topic, so they are cleared
        // before the new ones are added; a null news list leaves the column empty.
        topicHolder.news.removeAllViews();
        if (topic.getNewsList() != null) {
            for (final TopicNewsEntity news : topic.getNewsList()) {
                // Inflated with attachToRoot false and then added, so the line gets layout
                // parameters made for the news container.
                TextView line = (TextView) LayoutInflater.from(context).inflate(R.layout.item_topic_news, topicHolder.news, false);
                line.setText(news.getTitle());
                line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onNewsClick(news);
                    }
                });
                topicHolder.news.addView(line);
            }
        }
    }

    /**
     * Looks up the picture, title and news container once per inflated row so binding does not
     * search the view tree again.
     */
    static class TopicViewHolder extends RecyclerView.ViewHolder {
        final JiaSimpleDraweeView image;
        final TextView title;
        final LinearLayout news;

        TopicViewHolder(View itemView) {
            super(itemView);
            image = (JiaSimpleDraweeView) itemView.findViewById(R.id.iv_img);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            news = (LinearLayout) itemView.findViewById(R.id.news_container);
        }
    }
}
