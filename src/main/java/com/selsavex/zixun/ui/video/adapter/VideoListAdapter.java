/*
 * Binds the mixed video feed. Every row inflates the common video item, and rows of types 1 to 4
 * also inflate a section layout into that item's ViewStub. bindVideoItem fills the shared video
 * fields for each row, then dispatches on item type to fill a recommended-people strip, a special
 * card, a banner or a topic strip. The banner, people and topic lists are shared state stored by
 * setters and read at bind time, so they must be set before those rows bind or the rows must be
 * rebound afterward. Clicks go through small listener classes that start activities from mContext.
 */
package com.selsavex.zixun.ui.video.adapter;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.activity.WebActivity;
import com.selsavex.zixun.util.CountFormatter;
import com.selsavex.zixun.model.video.VideoBannerEntity;
import com.selsavex.zixun.model.video.VideoListEntity;
import com.selsavex.zixun.model.video.VideoRecommendManEntity;
import com.selsavex.zixun.model.video.VideoSpeciaEntity;
import com.selsavex.zixun.model.video.VideoTopicEntity;
import com.selsavex.zixun.ui.component.AttentionBtn;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.home.DarenCategotyActivity;
import com.selsavex.zixun.ui.qjaccount.InfoUserActivity;
import com.selsavex.zixun.ui.video.VideoDetailActivity;
import com.selsavex.zixun.ui.video.VideoTopicDetailActivity;
import com.selsavex.zixun.ui.video.VideoTopicListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qjzx.o2o.R;

import java.util.List;

public class VideoListAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Banners by slot: entry 0 serves the row at index 9, entry 1 the row at index 19 and entry 2
     * the row at index 29. A null or empty list hides every banner section.
     */
    private List<VideoBannerEntity> bannerList;
    /**
     * Read by every recommended-people row at bind time; when null or empty, that section's views
     * are left untouched.
     */
    private List<VideoRecommendManEntity> recommendMenList;
    /**
     * Read by every topic row at bind time; when null or empty, that section's views are left
     * untouched.
     */
    private List<VideoTopicEntity> topicList;

    /**
     * The type numbers must match VideoListEntity.getItemType and the switch in bindVideoItem: 0
     * is the plain video item, and 1 to 4 each add one section layout.
     */
    public VideoListAdapter(List data) {
        super(data);
        this.addItemType(0, R.layout.item_video_list);
        this.addItemType(1, R.layout.item_video_list_daren);
        this.addItemType(2, R.layout.item_video_list_special);
        this.addItemType(3, R.layout.item_video_list_banaer);
        this.addItemType(4, R.layout.item_video_list_topic);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Section layouts are not inflated on their own. The base video item is inflated and the
        // section layout is placed in its ViewStub, so section rows still carry the video views
        // that bindVideoItem fills. Type 0's layout goes to the library default.
        switch (layoutResId) {
            case R.layout.item_video_list_banaer:
            case R.layout.item_video_list_daren:
            case R.layout.item_video_list_special:
            case R.layout.item_video_list_topic:
                View view = mLayoutInflater.inflate(R.layout.item_video_list, parent, false);
                // setLayoutResource has to precede inflate, and a ViewStub inflates only once;
                // that holds here because each call inflates a fresh base view.
                ViewStub vs = view.findViewById(R.id.vs_add_ly);
                //设置资源layout
                vs.setLayoutResource(layoutResId);
                //加载到视图中
                vs.inflate();
                return view;
        }
        return super.getItemView(layoutResId, parent);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Casts every row to VideoListEntity; any other object in the data list throws
        // ClassCastException here.
        VideoListEntity videoListEntity = (VideoListEntity) item;
        bindVideoItem(helper, videoListEntity);
    }

    public void setBannerList(List<VideoBannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Fills the fields every row shares and wires its click targets, then hands section rows to a
     * binder that finds the section through the view id inflated.
     */
    protected void bindVideoItem(BaseViewHolder holder, final VideoListEntity videoListEntity) {
        holder.setText(R.id.tv_title, videoListEntity.getTitle());
        holder.setText(R.id.tv_time, videoListEntity.getVideoTime());
        // The view count is a numeric string parsed with Integer.valueOf, so a non-numeric value
        // throws NumberFormatException. setGone takes a visible flag, so a positive count shows
        // the formatted number, while null, "0" or a negative count hides the view.
        if (videoListEntity.getViews() != null && Integer.valueOf(videoListEntity.getViews()) > 0) {
            holder.setGone(R.id.tv_watch, true);
            holder.setText(R.id.tv_watch, CountFormatter.format(Integer.valueOf(videoListEntity.getViews())) + "");
        } else {
            holder.setGone(R.id.tv_watch, false);
        }
        final AttentionBtn attentionBtn = holder.getView(R.id.attention_btn);
        // The subscription state is passed as 1 for subscribed and 0 for not. The listener writes
        // later changes back to the video and the button.
        attentionBtn.setAttentionState(videoListEntity.getSourceId() + "", videoListEntity.isHasSubscribed() ? 1 : 0);

        attentionBtn.setAttentionChangeListener(new AttentionBtn.AttentionChangeListener() {
            @Override
            public void onAttentionChanged(int state) {
                // Keeps the entity in step with the button so a rebound row shows the latest
                // state: 1 becomes true and any other value becomes false.
                videoListEntity.setHasSubscribed(state == 1);
                attentionBtn.setAttentionState(videoListEntity.getSourceId() + "", state);
            }
        });

        holder.setText(R.id.tv_user_name, videoListEntity.getSource());

        TextView tv_style = holder.getView(R.id.tv_style);
        final VideoTopicEntity videoTopic = videoListEntity.getVideoTopic();
        // The listener is attached even when the topic is null; in that case the label is set GONE
        // below, so it receives no clicks.
        tv_style.setOnClickListener(new VideoListTopicClickListener(this, videoTopic));
        if (videoTopic != null) {
            tv_style.setText(videoListEntity.getVideoTopic().getTitle() + "");
            tv_style.setVisibility(View.VISIBLE);
        } else {
            tv_style.setVisibility(View.GONE);
        }
        JiaSimpleDraweeView img_video = holder.getView(R.id.img_video);
        img_video.setImageUrl(videoListEntity.getCoverImg());
        // Taps on the cover open VideoDetailActivity for this row's video id.
        img_video.setOnClickListener(new VideoDetailClickListener(videoListEntity.getId() + "", videoListEntity.getVideoTopic() == null ? null : videoListEntity.getVideoTopic().getId() + ""));
        JiaSimpleDraweeView img_heard = holder.getView(R.id.img_heard);
        img_heard.setImageUrl(videoListEntity.getSourcePhotoUrl());
        // Taps on the avatar open the source's user page, keyed by the source id as a string.
        img_heard.setOnClickListener(new HeaderUserClickListener(videoListEntity.getSourceId() + ""));
        int itemType = videoListEntity.getItemType();
        // Logs each bind's position and item type under the tag www at error level; indexOf scans
        // mData on every bind.
        Log.e("www", "position:" + mData.indexOf(videoListEntity));
        Log.e("www", "type:" + itemType);
        // Type 0 matches no case and shows only the video fields; each other type binds the
        // section layered in by getItemView.
        switch (itemType) {
            case 2:
                bindSpecialSection(holder, videoListEntity);
                break;
            case 3:
                bindBannerSection(holder, videoListEntity);
                break;
            case 1:
                bindRecommendMenSection(holder, videoListEntity);
                break;
            case 4:
                bindTopicSection(holder, videoListEntity);
                break;
        }
    }

    /**
     * Called by VideoListTopicClickListener when a row's topic label is tapped; it opens the topic
     * detail with the topic id as a string.
     */
    final void openTopicDetail(VideoTopicEntity topic, View view) {
        mContext.startActivity(VideoTopicDetailActivity.createIntent(mContext, topic.getId() + ""));
    }

    public void setTopicList(List<VideoTopicEntity> topicList) {
        this.topicList = topicList;
    }

    /**
     * Builds a horizontal strip of recommended people. Each bind creates a new
     * VideoListChildDarenAdapter over the shared list and gives it a fixed-width footer that leads
     * to the full people category.
     */
    private void bindRecommendMenSection(BaseViewHolder helper, VideoListEntity videoListEntity) {
        if (recommendMenList == null || recommendMenList.size() <= 0) {
            // An unset or empty list returns before touching any view, so the section keeps
            // whatever it showed before.
            return;
        }

        View inflatedView = helper.getView(R.id.inflated);
        RecyclerView recycleView = inflatedView.findViewById(R.id.recycle_view);
        TextView tv_more = inflatedView.findViewById(R.id.tv_more);
        VideoListChildDarenAdapter videoListChildDarenAdapter = new VideoListChildDarenAdapter(recommendMenList);
        recycleView.setAdapter(videoListChildDarenAdapter);

        // Inflated against the outer RecyclerView with attachToRoot false so the footer gets
        // layout params; the width change below relies on them being non-null.
        View foot = mLayoutInflater.inflate(R.layout.item_daren_in_video_list_foot, getRecyclerView(), false);

        // The header's more label and the footer both open the same category screen.
        tv_more.setOnClickListener(new DarenMoreClickListener());
        foot.setOnClickListener(new DarenMoreClickListener());

        ViewGroup.LayoutParams layoutParams = foot.getLayoutParams();
        layoutParams.width = ScreenUtils.dp(140.0F);
        foot.setLayoutParams(layoutParams);
        // HORIZONTAL makes the child adapter's footer container lay out sideways, so the footer
        // comes after the last person in the strip.
        videoListChildDarenAdapter.addFooterView(foot, 0, LinearLayout.HORIZONTAL);
    }

    /**
     * Follows the same pattern as the people strip: a new VideoListChildTopicAdapter over
     * topicList on each bind, and a more label that opens the topic list. No footer is added.
     */
    private void bindTopicSection(BaseViewHolder helper, VideoListEntity videoListEntity) {
        if (topicList == null || topicList.size() <= 0) {
            return;
        }
        View inflatedView = helper.getView(R.id.inflated);
        RecyclerView recycleView = inflatedView.findViewById(R.id.recycle_view_topic);
        TextView tv_more = inflatedView.findViewById(R.id.tv_more_topic);
        VideoListChildTopicAdapter videoListChildTopicAdapter = new VideoListChildTopicAdapter(topicList);
        recycleView.setAdapter(videoListChildTopicAdapter);
        tv_more.setOnClickListener(new TopicMoreClickListener());
    }

    /**
     * Shows the special card's image and up to two news rows; a null special entity hides the
     * whole section.
     */
    private void bindSpecialSection(BaseViewHolder helper, VideoListEntity videoListEntity) {
        VideoSpeciaEntity speciaEntity = videoListEntity.getSpeciaEntity();
        View inflatedView = helper.getView(R.id.inflated);
        if (speciaEntity != null) {
            inflatedView.setVisibility(View.VISIBLE);
            JiaSimpleDraweeView img = inflatedView.findViewById(R.id.img);
            img.setOnClickListener(new LinkClickListener(speciaEntity.getLink()));

            ConstraintLayout cl1 = inflatedView.findViewById(R.id.cl1);
            ConstraintLayout cl2 = inflatedView.findViewById(R.id.cl2);
            // Both rows are hidden first so a reused view never keeps rows from an earlier bind;
            // the count below shows only the rows needed.
            cl1.setVisibility(View.GONE);
            cl2.setVisibility(View.GONE);
            img.setImageUrl(speciaEntity.getImg());


            TextView tv1 = inflatedView.findViewById(R.id.tv1);
            TextView tv2 = inflatedView.findViewById(R.id.tv2);


            // Example: three news items show rows for items 0 and 1 only, and one item shows cl1
            // alone. A null or empty list leaves both rows hidden and shows only the image.
            List<VideoSpeciaEntity.NewsListBean> newsList = speciaEntity.getNewsList();
            if (newsList != null && newsList.size() > 0) {
                if (newsList.size() == 1) {
                    VideoSpeciaEntity.NewsListBean newsListBean1 = newsList.get(0);
                    cl1.setVisibility(View.VISIBLE);
                    cl1.setOnClickListener(new LinkClickListener(newsListBean1.getLink()));
                    tv1.setText(newsListBean1.getTitle());
                } else if (newsList.size() > 1) {
                    VideoSpeciaEntity.NewsListBean newsListBean1 = newsList.get(0);
                    cl1.setVisibility(View.VISIBLE);
                    cl1.setOnClickListener(new LinkClickListener(newsListBean1.getLink()));
                    tv1.setText(newsListBean1.getTitle());

                    VideoSpeciaEntity.NewsListBean newsListBean2 = newsList.get(1);
                    cl2.setVisibility(View.VISIBLE);
                    cl2.setOnClickListener(new LinkClickListener(newsListBean2.getLink()));
                    tv2.setText(newsListBean2.getTitle());
                }
            }
        } else {
            inflatedView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a banner by the row's position in mData. Index 9 uses banner 0, index 19 uses banner 1
     * and index 29 uses banner 2, each only if the list is long enough; any other position, a
     * short list or an empty list hides the section.
     */
    private void bindBannerSection(BaseViewHolder helper, VideoListEntity videoListEntity) {
        View inflatedView = helper.getView(R.id.inflated);
        if (bannerList != null && bannerList.size() > 0) {
            inflatedView.setVisibility(View.VISIBLE);
            JiaSimpleDraweeView img = inflatedView.findViewById(R.id.img_banner);
            VideoBannerEntity bannerData = null;
            // Positions come from indexOf, which returns the first equal element, so rows inserted
            // above shift a banner row off its slot and hide it. Example: with two banners, the
            // row at index 29 finds no entry and is hidden.
            if (mData.indexOf(videoListEntity) == 9) {
                bannerData = bannerList.get(0);
            } else if (mData.indexOf(videoListEntity) == 19) {
                if (bannerList.size() >= 2) {
                    bannerData = bannerList.get(1);
                }
            } else if (mData.indexOf(videoListEntity) == 29) {
                if (bannerList.size() >= 3) {
                    bannerData = bannerList.get(2);
                }
            }
            if (bannerData != null) {
                img.setImageUrl(bannerData.getImageUrl());
                TextView tv1 = inflatedView.findViewById(R.id.tv1);
                tv1.setText(bannerData.getTitle());
                // The banner image and its title both open the banner address in WebActivity.
                img.setOnClickListener(new BannerLinkClickListener(bannerData.getAddress()));
                tv1.setOnClickListener(new BannerLinkClickListener(bannerData.getAddress()));
            } else {
                inflatedView.setVisibility(View.GONE);
            }
        } else {
            inflatedView.setVisibility(View.GONE);
        }
    }

    /**
     * Like the other setters, this only stores the list; rows already bound keep their views until
     * they are rebound.
     */
    public void setRecommendMenList(List<VideoRecommendManEntity> recommendMenList) {
        this.recommendMenList = recommendMenList;
    }

    /**
     * Opens its stored address in WebActivity, whereas LinkClickListener routes its link through
     * WebNavigator.
     */
    @NBSInstrumented
    class BannerLinkClickListener implements View.OnClickListener {
        private String url;

        BannerLinkClickListener(String address) {
            this.url = address;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            mContext.startActivity(WebActivity.createIntentForUrl(mContext, url));
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Used by the special card; it passes its link and the adapter's context to WebNavigator.open.
     */
    @NBSInstrumented
    class LinkClickListener implements View.OnClickListener {
        private String link;

        LinkClickListener(String link) {
            this.link = link;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            WebNavigator.open(mContext, link);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Opens DarenCategotyActivity; the people strip's more label and its footer share it.
     */
    @NBSInstrumented
    class DarenMoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            mContext.startActivity(DarenCategotyActivity.createIntent(mContext));
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Opens the full topic list from the topic strip's more label.
     */
    @NBSInstrumented
    class TopicMoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            mContext.startActivity(VideoTopicListActivity.createIntent(mContext));
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Opens the user page for the id captured as a string at bind time.
     */
    @NBSInstrumented
    class HeaderUserClickListener implements View.OnClickListener {
        private String userId;

        HeaderUserClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            Intent intent = InfoUserActivity.createIntent(mContext, userId);
            mContext.startActivity(intent);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * onClick starts VideoDetailActivity with the stored video id.
     */
    @NBSInstrumented
    class VideoDetailClickListener implements View.OnClickListener {
        private String videoId;

        private String topicId;

        VideoDetailClickListener(String videoId, String topicId) {
            this.videoId = videoId;
            this.topicId = topicId;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            mContext.startActivity(VideoDetailActivity.newIntent(mContext, videoId));
            NBSActionInstrumentation.onClickEventExit();

        }

    }
}
