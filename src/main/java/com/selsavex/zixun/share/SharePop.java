/*
 * Builds a bottom popup with a three-column grid of six share targets and a cancel button. The
 * label, icon and channel arrays are parallel: an entry's grid position indexes all three. setData
 * fills the one ShareContent the popup owns. A tap dismisses the popup and then either hands that
 * content to ShareSdk on the entry's channel or, for the last entry, copies its url to the
 * clipboard. setData must run before a tap, or the content is shared as it was constructed.
 */
package com.selsavex.zixun.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.share.ShareContent;
import com.selsavex.share.core.ShareSdk;
import com.qjzx.o2o.R;

import java.util.Arrays;
import java.util.List;

/**
 * The share panel at the bottom of a screen: WeChat, Moments, QQ, QZone, Weibo and "copy link".
 * With no content set it shares the app itself.
 */
public class SharePop extends PopupWindow {

    /**
     * Order matters here, because ICONS and CHANNELS use the same positions. Adding or moving an
     * entry means changing all three arrays together.
     */
    private static final String[] LABELS = {"微信", "朋友圈", "QQ", "QQ空间", "新浪微博", "复制链接"};
    private static final Integer[] ICONS = {R.mipmap.share_icon_wechat, R.mipmap.share_icon_pyquan,
            R.mipmap.share_icon_qq, R.mipmap.share_icon_qqkj, R.mipmap.share_icon_weibo, R.mipmap.share_icon_copuy};
    /**
     * The SDK channel of each entry; "copy link" has none.
     */
    private static final int[] CHANNELS = {ShareSdk.CHANNEL_WECHAT, ShareSdk.CHANNEL_MOMENTS,
            ShareSdk.CHANNEL_QQ, ShareSdk.CHANNEL_QZONE, ShareSdk.CHANNEL_WEIBO, -1};

    private final Activity activity;
    private final ShareSdk shareSdk;
    /**
     * The single content object that every tap shares. setData overwrites its fields in place, so
     * a later setData changes what the next tap sends.
     */
    private final ShareContent content = new ShareContent();

    public SharePop(Activity activity, int iconRes) {
        // The final true makes the popup focusable, so it takes touches and the back key. The
        // width fills the screen and the height wraps the grid.
        super(LayoutInflater.from(activity).inflate(R.layout.layout_share_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        shareSdk = new ShareSdk(activity, iconRes);
        shareSdk.initWeChat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        shareSdk.initWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
        shareSdk.initQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // A transparent background is set so that outside touches can dismiss the popup. A
        // PopupWindow without a background may ignore setOutsideTouchable on older Android
        // versions.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        RecyclerView grid = (RecyclerView) view.findViewById(R.id.share_pop_grid);
        // Three columns lay the six entries out in two rows.
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        ChannelAdapter adapter = new ChannelAdapter(Arrays.asList(LABELS));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissed first, so the popup is gone before the share SDK or the toast takes
                // over the screen.
                dismiss();
                // Only the last entry has channel -1, so position 5 copies the link and positions
                // 0 to 4 go to the SDK.
                if (CHANNELS[position] < 0) {
                    copyLink();
                } else {
                    shareSdk.share(CHANNELS[position], content, null);
                }
            }
        });
        adapter.bindToRecyclerView(grid);
        view.findViewById(R.id.share_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static void show(Activity activity, String title, String description, String url, String imageUrl,
                            String source, int iconRes) {
        // Each call builds a new popup and a new ShareSdk, with no extra value attached.
        SharePop pop = new SharePop(activity, iconRes);
        pop.setData(title, description, url, imageUrl, source, null);
        pop.show(activity.getWindow().getDecorView());
    }

    /**
     * The link to share; a null url shares the app's own page and title.
     */
    public void setData(String title, String description, String url, String imageUrl, String source, String extra) {
        // TextUtils.isEmpty treats null and "" alike. For example, setData("A", "B", "", img, src,
        // x) shares the app's name, description and page, but still uses img and x.
        if (TextUtils.isEmpty(url)) {
            title = activity.getString(R.string.app_name);
            description = activity.getString(R.string.share_app_description);
            url = activity.getString(R.string.share_app_url);
        }
        content.title = title;
        content.description = description;
        content.url = url;
        content.imageUrl = imageUrl;
        content.extra = extra;
        // The source goes to the SDK rather than into the content object.
        shareSdk.setShareSource(source);
    }

    public void show(View anchor) {
        // The anchor only supplies the window, and the popup sits flush at the bottom with no
        // offset.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever url setData stored, which is the app's page when an empty url was given.
        clipboard.setText(content.url);
        Toast.makeText(activity, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
    }

    private static class ChannelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        ChannelAdapter(List<String> labels) {
            super(R.layout.grid_row_post_share_item_layout, labels);
        }

        @Override
        protected void convert(BaseViewHolder holder, String label) {
            holder.setText(R.id.row_name, label);
            // The icon is looked up by the row's position, so it lines up with the label at the
            // same index in LABELS.
            holder.setImageResource(R.id.row_icon, ICONS[holder.getLayoutPosition()]);
        }
    }
}
