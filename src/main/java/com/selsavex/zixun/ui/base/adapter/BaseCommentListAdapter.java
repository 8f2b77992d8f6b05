/*
 * Binds a comment thread to a RecyclerView whose rows are either section titles (type 0) or
 * comment rows (type 1). A comment row shows its HTML body with clickable links, author badges,
 * portrait, floor, like count, an optional quoted comment and nested image grids. Each grid is its
 * own small adapter, which is reused when a recycled row is bound again. The adapter listens to
 * its own row and child clicks and passes comment, reply and like events to three abstract
 * callbacks. The single hideReply flag controls both what is drawn and whether comment clicks
 * reach the subclass.
 */
package com.selsavex.zixun.ui.base.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.common.htmltextview.HtmlImageGetter;
import com.selsavex.zixun.html.HtmlParser;
import com.selsavex.zixun.html.LinkifyHelper;
import com.selsavex.zixun.html.StyleTagHandler;
import com.selsavex.zixun.model.CommentItemEntity;
import com.selsavex.zixun.model.ImageEntity;
import com.selsavex.zixun.ui.ShowLargeImageActivity;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.qjaccount.InfoUserActivity;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.jia.JiaPortraitView;
import com.selsavex.zixun.widget.recycler.GridItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply only the three click callbacks; binding and click dispatch are handled here.
 */
public abstract class BaseCommentListAdapter extends BaseMultiItemQuickAdapter<CommentItemEntity, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * One shared decoration for every row's main image grid, created on the first bind and reused
     * after that.
     */
    private RecyclerView.ItemDecoration imageDecoration;
    private RecyclerView.ItemDecoration quotedImageDecoration;
    /**
     * Read during each bind and each row click; changing it only affects rows bound after the
     * change, since the setter does not refresh the list.
     */
    private boolean hideReply = false;

    /**
     * Type 1 is a full comment row and type 0 is a section title. A CommentItemEntity whose
     * getItemType() returns any other value has no layout registered here.
     */
    public BaseCommentListAdapter(List<CommentItemEntity> data) {
        super(data);
        addItemType(1, R.layout.poster_comment_type_item);
        addItemType(0, R.layout.poster_comment_title_type_item);
        // The adapter is its own listener, so child views must be registered with
        // addOnClickListener during binding to reach onItemChildClick.
        setOnItemChildClickListener(this);
        setOnItemClickListener(this);
    }

    public void setHideReply(boolean hide) {
        hideReply = hide;
    }

    /**
     * Protected so subclasses can change how items are drawn while convert stays the entry point.
     */
    protected void renderItem(BaseViewHolder helper, CommentItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                TextView titleView = helper.getView(R.id.text_view);
                // Hot titles get a leading icon; other titles get black text and all compound
                // drawables cleared, so a recycled view does not keep the hot icon.
                if (item.isHot()) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_hot,
                            0,
                            0,
                            0);
                } else {
                    titleView.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_black));
                    titleView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            0,
                            0);
                }
                helper.setText(R.id.text_view, item.getContent());
                break;
            case 1:
                // setVisible switches between VISIBLE and INVISIBLE, so the last row's divider
                // still takes up space.
                helper.setVisible(R.id.divider, !item.isLast());
                fillCommentBody(helper, item);
                break;
        }
    }

    /**
     * Fills every part of a comment row on each bind. Every view is set explicitly in both
     * branches so that recycled holders do not show the previous comment's state.
     */
    private void fillCommentBody(BaseViewHolder helper, CommentItemEntity item) {
        TextView tvContent = helper.getView(R.id.text_view6);
        String commentContent = item.getContent();
        // Whitespace-only content counts as empty and hides the body view instead of rendering
        // blank HTML.
        if (!TextUtils.isEmpty(item.getContent().trim())) {
            tvContent.setVisibility(View.VISIBLE);
            toPost(tvContent, commentContent);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // setGone(id, true) shows the badge. Levels 1, 2 and 3 pick specific icons; any other
        // level keeps the generic good-comment icon.
        if (item.isRecommend()) {
            helper.setGone(R.id.iv_good_comment, true);
            int redId = R.mipmap.ic_good_comment;
            if (item.getRecommendLevel() == 1) {
                redId = R.mipmap.ic_mindful;
            } else if (item.getRecommendLevel() == 2) {
                redId = R.mipmap.ic_reliable;
            } else if (item.getRecommendLevel() == 3) {
                redId = R.mipmap.ic_professional;
            }
            helper.setImageResource(R.id.iv_good_comment, redId);
        } else {
            helper.setGone(R.id.iv_good_comment, false);
        }
        // The marker is shown when the commenter's id matches the post author's id;
        // TextUtils.equals also treats two null ids as equal.
        if (TextUtils.equals(item.getPosterId(), item.getUserId())) {
            helper.getView(R.id.text_view1).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.text_view1).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_time, item.getFormatTime());
        JiaSimpleDraweeView ivUserLevel = helper.getView(R.id.iv_user_level);
        TextView tvExpert = helper.getView(R.id.tv_expert);
        // The admin tag wins over everything else: the expert text is hidden and the level slot
        // shows the admin icon instead of a remote level icon.
        if ("管理员".equals(item.getAdminTag())) {
            tvExpert.setVisibility(View.GONE);
            ivUserLevel.setVisibility(View.VISIBLE);
            ivUserLevel.setImageResource(R.mipmap.bg_admin_icon_new);
        } else {
            // Without the admin tag, the expert label and the level icon are each shown only when
            // their value is non-empty.
            if (!TextUtils.isEmpty(item.getProfessorTag())) {
                tvExpert.setVisibility(View.VISIBLE);
                tvExpert.setText(item.getProfessorTag());
            } else {
                tvExpert.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getLevelIcon())) {
                ivUserLevel.setVisibility(View.VISIBLE);
                ivUserLevel.setImageUrl(item.getLevelIcon());
            } else {
                ivUserLevel.setVisibility(View.GONE);
            }
        }

        // 用户头像
        JiaPortraitView portraitView = helper.getView(R.id.image_view1);
        if (TextUtils.isEmpty(item.getUserPhoto())) {
            portraitView.setPortraitUrl("res:///" + R.drawable.ic_default_portrait);
        } else {
            portraitView.setPortraitUrl(item.getUserPhoto(), 100, 100);
        }
        // The ring is drawn only when the forum level is exactly "V5".
        portraitView.setShowRing("V5".equals(item.getForumLevel()));
        helper.addOnClickListener(R.id.image_view1);
        // 用户名
        helper.setText(R.id.text_view3, item.getUserName());
        // 楼数
        if (item.getFloor() > 0) {
            // For example, floor 12 shows "12楼"; a floor of zero or less clears the text so a
            // recycled row does not keep an old number.
            helper.setText(R.id.text_view4, item.getFloor() + "楼");
        } else {
            helper.setText(R.id.text_view4, "");
        }
        // These child views must be registered here for their taps to reach onItemChildClick.
        helper.addOnClickListener(R.id.text_view8);
        helper.addOnClickListener(R.id.text_view9);
        helper.addOnClickListener(R.id.text_view5);
        TextView tvLiked = helper.getView(R.id.text_view8);
        // 点赞
        int liked = item.getSupportCount();
        // A count of zero shows the word "赞" instead of "0".
        if (liked == 0) {
            tvLiked.setText("赞");
        } else {
            tvLiked.setText(String.valueOf(liked));
        }
        // The selected state marks whether the current user has already liked the comment.
        tvLiked.setSelected(item.isHasSupported());
        tvLiked.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.drawable_like1), null, null, null);

        // 回复
        TextView tvReply = (TextView) helper.getView(R.id.tv_reply);
        View space = helper.getView(R.id.space);
        // When replies are hidden, the reply label and its spacer are removed, and the quoted
        // block gets no click registration.
        if (!hideReply) {
            space.setVisibility(View.VISIBLE);
            tvReply.setVisibility(View.VISIBLE);
            tvReply.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_reply2, 0, 0, 0);
            helper.addOnClickListener(R.id.content_lay1);
        } else {
            tvReply.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
        }

        // 点评
        if (item.isCommentDelete()) {
            // For a deleted quoted comment the block stays visible, but its text and images are
            // not refilled in this branch.
            helper.setVisible(R.id.content_lay1, true);
        } else {
            // Otherwise the quoted block appears only when replies are allowed and there is quoted
            // text to show.
            if (hideReply) {
                helper.setGone(R.id.content_lay1, false);
            } else {
                if (TextUtils.isEmpty(item.getCommentContent())) {
                    helper.setGone(R.id.content_lay1, false);
                } else {
                    helper.setVisible(R.id.content_lay1, true);
                    helper.setText(R.id.tv_last, "原帖：" + item.getCommentUserName());
                    helper.setText(R.id.tv_content, item.getCommentContent());
                    helper.setText(R.id.tv_floor, item.getCommentFloor() + "楼");

                    List<ImageEntity> commImageList = item.getCommImageList();
                    RecyclerView quotedImageRv = helper.getView(R.id.recycler_view1);
                    // Created lazily because mContext is only available once binding has started.
                    if (quotedImageDecoration == null) {
                        quotedImageDecoration = new GridItemDecoration(mContext.getResources(), 3, R.dimen.dp5, false);
                    }
                    // Removing before adding keeps exactly one copy of the shared decoration on a
                    // recycled grid; adding alone would stack spacing on every bind.
                    quotedImageRv.removeItemDecoration(quotedImageDecoration);
                    quotedImageRv.addItemDecoration(quotedImageDecoration);
                    if (commImageList == null || commImageList.isEmpty()) {
                        quotedImageRv.setVisibility(View.GONE);
                    } else {
                        quotedImageRv.setVisibility(View.VISIBLE);
                        // 引用的图片最多显示三张
                        List<ImageEntity> moreList;
                        // For example, five quoted images become a new list of the first three.
                        // The copy avoids handing the adapter a subList view that is tied to the
                        // entity's list.
                        if (commImageList.size() > 3) {
                            moreList = new ArrayList<>(commImageList.subList(0, 3));
                        } else {
                            moreList = commImageList;
                        }
                        // A recycled row keeps its nested adapter, so only the data is swapped.
                        // The cast relies on that adapter having come from
                        // createQuotedImageAdapter.
                        if (quotedImageRv.getAdapter() == null) {
                            quotedImageRv.setAdapter(createQuotedImageAdapter(moreList));
                        } else {
                            ((BaseQuickAdapter) quotedImageRv.getAdapter()).setNewData(moreList);
                        }
                    }
                }
            }
        }

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        if (imageDecoration == null) {
            imageDecoration = new GridItemDecoration(mContext.getResources(), 3, R.dimen.dp5, false);
        }
        // The same remove-then-add step as for the quoted grid, so the main grid never collects
        // duplicate decorations.
        recyclerView.removeItemDecoration(imageDecoration);
        recyclerView.addItemDecoration(imageDecoration);
        List<ImageEntity> imageList = item.getImageList();
        if (imageList == null || imageList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // The main grid shows every image, with no three-image limit.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(createImageAdapter(imageList));
            } else {
                ((BaseQuickAdapter) recyclerView.getAdapter()).setNewData(imageList);
            }
        }
    }

    /**
     * Called by the base adapter for each bind of either item type; all drawing goes through
     * renderItem.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommentItemEntity item) {
        renderItem(helper, item);
    }

    /**
     * Called only for comment rows, and only when replies are not hidden.
     */
    protected abstract void onCommentClick(CommentItemEntity item);

    /**
     * Receives the data position, without header offset, of the comment whose reply control was
     * tapped.
     */
    protected abstract void onReplyClick(CommentItemEntity item, int position);

    /**
     * Called only while a user session is logged in; otherwise the tap is ignored.
     */
    protected abstract void onLikeClick(CommentItemEntity item, int position);

    /**
     * Converts the comment's HTML to styled text with inline images shown as placeholders, then
     * adds link spans whose taps open through WebNavigator.
     */
    private void toPost(TextView textView, String content) {
        Drawable placeHolderDrawable = ContextCompat.getDrawable(mContext,
                R.drawable.bg_default_mid);

        Spanned htmlContent = HtmlParser.parse(content,
                new HtmlImageGetter(textView, placeHolderDrawable, null, false),
                new StyleTagHandler(textView));
        // Parsed text is copied into a mutable builder because the link helper adds spans to it in
        // place.
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder(htmlContent);
        LinkifyHelper.addLinks(contentBuilder, new LinkifyHelper.OnLinkClickListener() {

            @Override
            public void onLinkClick(String url) {
                WebNavigator.open(mContext, url);
            }
        });
        textView.setText(contentBuilder);
        // Without LinkMovementMethod the link spans would be drawn but would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Public so subclasses can supply a different adapter for the main image grid.
     */
    public BaseQuickAdapter createImageAdapter(List<ImageEntity> imageEntityList) {
        return new ImageListAdapter2(R.layout.item_image, imageEntityList);
    }

    /**
     * The nested adapters' mContext is the base adapter's own field, not the outer adapter's
     * context.
     */
    static class ImageListAdapter2 extends BaseQuickAdapter<ImageEntity, BaseViewHolder> {
        public ImageListAdapter2(int layoutResId, List<ImageEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageEntity item) {
            bindImage(helper, item);
        }

        protected void bindImage(final BaseViewHolder holder, ImageEntity imageEntity) {
            final JiaSimpleDraweeView img = holder.getView(R.id.cover);
            img.setImageUrl(imageEntity.getUrl(), 200, 200);
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The viewer gets this grid's full image list and the tapped index; the extra
                    // sets extra_show_btn to false.
                    Intent intent = ShowLargeImageActivity.createIntent(mContext, (ArrayList) getData(), holder.getAdapterPosition());
                    intent.putExtra("extra_show_btn", false);
                    mContext.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    /**
     * Public so subclasses can supply a different adapter for the quoted-image grid.
     */
    public BaseQuickAdapter createQuotedImageAdapter(List<ImageEntity> imageEntityList) {
        return new QuotedImageAdapter(R.layout.item_image, imageEntityList);
    }

    /**
     * Differs from ImageListAdapter2 only in its smaller 180-pixel image request.
     */
    static class QuotedImageAdapter extends BaseQuickAdapter<ImageEntity, BaseViewHolder> {
        public QuotedImageAdapter(int layoutResId, List<ImageEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageEntity item) {
            bindImage(helper, item);
        }

        protected void bindImage(final BaseViewHolder holder, ImageEntity imageEntity) {
            final JiaSimpleDraweeView img = holder.getView(R.id.cover);
            img.setImageUrl(imageEntity.getUrl(), 180, 180);
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Because the quoted list was cut to three, the viewer can only page through
                    // those three images.
                    Intent intent = ShowLargeImageActivity.createIntent(mContext, (ArrayList) getData(), holder.getAdapterPosition());
                    intent.putExtra("extra_show_btn", false);
                    mContext.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }


    /**
     * Only taps on comment rows (type 0 titles are skipped) are routed, by the id of the tapped
     * child view.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null for an out-of-range position, so the row is skipped instead of
        // cast.
        if (adapter.getItem(position) == null) {
            return;
        }
        CommentItemEntity item = (CommentItemEntity) adapter.getItem(position);
        if (item.getItemType() != 1) {
            return;
        }
        switch (view.getId()) {
            case R.id.text_view5:
                item.setCommentExpand(!item.isCommentExpand());
                // The position given here excludes headers, so the header count is added to
                // refresh the right adapter row. For example, with one header, data position 2
                // becomes row 3.
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                break;
            case R.id.text_view8:
                // A tap while logged out does nothing.
                if (UserSession.isLoggedIn()) {
                    onLikeClick(item, position);
                }
                break;
            case R.id.text_view9:
                onReplyClick(item, position);
                break;
            case R.id.image_view1:
                // Opens the commenter's profile page by user id.
                mContext.startActivity(InfoUserActivity.createIntent(mContext, item.getUserId()));
                break;
            default:
                break;
        }
    }

    /**
     * Whole-row taps reach onCommentClick only for comment rows, and only while replies are shown.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) == null) {
            return;
        }
        CommentItemEntity item = (CommentItemEntity) adapter.getItem(position);
        if (item.getItemType() != 1) {
            return;
        }
        if (!hideReply) {
            onCommentClick(item);
        }
    }
}
