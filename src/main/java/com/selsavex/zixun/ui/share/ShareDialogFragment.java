/*
 * Gives subclass activities and fragments a bottom sheet with a grid of share targets, and turns a
 * tap on a cell into one call on a ShareActionListener before the sheet closes. Two parallel
 * static arrays hold each cell's label and icon. onViewCreated slices both arrays and builds a
 * ShareGridAdapter over the labels, and the adapter looks up each cell's icon by its row position.
 * The caller sets the listener and simpleMode through newInstance and setSimpleMode, and both must
 * be set before the view is created. The other lifecycle overrides wrap their superclass calls in
 * tracing begin and end calls.
 */
package com.selsavex.zixun.ui.share;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class ShareDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Icon for each share target, matched by index with shareLabels: entry i of one array pairs
     * with entry i of the other, so both must keep the same order and the same length of eight.
     */
    private static final Integer[] shareIconIds;
    /**
     * Display text for each share target; the first two entries are the snapshot options that
     * simple mode hides.
     */
    private static final String[] shareLabels;
    /**
     * Read only once, in onViewCreated, so setting it after the view exists does not change the
     * grid already built.
     */
    private boolean simpleMode;

    private RecyclerView recyclerView;

    private TextView copyLinkView;

    /**
     * When this is null, a tapped cell calls nothing and the sheet stays open, because dismiss()
     * sits inside the null check.
     */
    private ShareActionListener listener;

    static {
        shareIconIds = new Integer[]{
                R.mipmap.wx_common_picshare,
                R.mipmap.wx_friends_picshare,
                R.mipmap.share_icon_wechat,
                R.mipmap.share_icon_pyquan,
                R.mipmap.share_icon_qq,
                R.mipmap.share_icon_qqkj,
                R.mipmap.share_icon_weibo,
                R.mipmap.share_icon_copuy
        };

        shareLabels = new String[]{
                "微信快照",
                "朋友圈快照",
                "微信",
                "朋友圈",
                "QQ",
                "QQ空间",
                "新浪微博",
                "复制链接"
        };
    }

    public ShareDialogFragment() {
    }

    /**
     * Builds the dialog with its listener already attached; simple mode still has to be set
     * separately before the dialog is shown.
     */
    public static ShareDialogFragment newInstance(ShareActionListener listener) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setListener(listener);
        return fragment;
    }

    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }

    public void setListener(ShareActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selsavex.zixun.ui.share.ShareDialogFragment");
        // Inflates without attaching to container, because the fragment system adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_post_share_new, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container,
                "com.selsavex.zixun.ui.share.ShareDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> labels = Arrays.asList(shareLabels);
        List<Integer> iconIds = Arrays.asList(shareIconIds);

        // Simple mode drops the first two entries of both lists in step, so the pairing holds:
        // eight labels become six, and position 0 then maps to "微信" with the share_icon_wechat
        // icon.
        if (simpleMode) {
            labels = labels.subList(2, labels.size());
            iconIds = iconIds.subList(2, iconIds.size());
        }

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Clicks come through an item touch listener on the RecyclerView, and the adapter handed
        // in is the one bound below, so getItem returns the label string at the tapped position.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // The handler is matched by label text, so these strings must equal the
                    // entries in shareLabels exactly. A label with no match calls nothing but
                    // still reaches dismiss().
                    String name = (String) adapter.getItem(position);
                    if ("微信快照".equals(name)) {
                        listener.shareWeChatSnapshot();
                    } else if ("朋友圈快照".equals(name)) {
                        listener.shareMomentsSnapshot();
                    } else if ("微信".equals(name)) {
                        listener.shareWeChat();
                    } else if ("朋友圈".equals(name)) {
                        listener.shareMoments();
                    } else if ("QQ".equals(name)) {
                        listener.shareQQ();
                    } else if ("QQ空间".equals(name)) {
                        listener.shareQZone();
                    } else if ("新浪微博".equals(name)) {
                        listener.shareWeibo();
                    } else if ("复制链接".equals(name)) {
                        listener.copyLink();
                    }
                    dismiss();
                }
            }
        });
        // The adapter takes the label list, which may be sliced, as its data and the matching icon
        // list separately; bindToRecyclerView also installs it as the RecyclerView's adapter.
        ShareGridAdapter gridAdapter = new ShareGridAdapter(labels, iconIds);
        gridAdapter.bindToRecyclerView(recyclerView);

        // This view is not a share target: its click handler only dismisses the sheet and never
        // calls the listener.
        copyLinkView = view.findViewById(R.id.text_view);
        copyLinkView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.selsavex.zixun.ui.share.ShareDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.selsavex.zixun.ui.share.ShareDialogFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the trace covers the superclass work, and it is
        // closed right after that call.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.selsavex.zixun.ui.share.ShareDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selsavex.zixun.ui.share.ShareDialogFragment");
    }

    /**
     * Binds one grid cell per label; the labels are the adapter's data, while the icons live in a
     * separate list indexed by the same position.
     */
    static class ShareGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private final List<Integer> iconIds;

        public ShareGridAdapter(List<String> data, List<Integer> iconIds) {
            super(R.layout.grid_row_post_share_item_layout, data);
            this.iconIds = iconIds;
        }

        @Override
        protected void convert(BaseViewHolder holder, String name) {
            bindRow(holder, name);
        }

        protected void bindRow(BaseViewHolder holder, String name) {
            holder
                    .setText(R.id.row_name, name);
             // Padding is set again on every bind because recycled holders come back through here;
             // 25 on each side insets the image within its view.
             holder.getView(R.id.row_icon).setPadding(25,25,25,25);
             // The icon is picked by the holder's layout position, so iconIds needs an entry for
             // every row; a list shorter than the labels throws IndexOutOfBoundsException.
             holder.setImageResource(R.id.row_icon,
                                    iconIds.get(holder
                                            .getLayoutPosition()));
        }
    }

    /**
     * Implemented by the host screen, with one method per share target; a tap calls at most one of
     * them before the sheet dismisses.
     */
    public interface ShareActionListener {

        void shareWeChatSnapshot();

        void shareMomentsSnapshot();

        void shareWeChat();

        void shareMoments();

        void shareQQ();

        void shareQZone();

        void shareWeibo();

        void copyLink();
    }

}
