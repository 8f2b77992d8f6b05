/*
 * Shows a settings page whose rows come from a string array and routes each row tap by its
 * position. onCreateView inflates the layout, sets up the header, finds the list and attaches
 * SettingAdapter. The adapter builds each holder with click and long-click listeners once and
 * rebinds the holder's position on every bind. Taps go to onOptionClick for sharing, opening other
 * pages, clearing caches, opening the store listing or logging out. A long press on row 5 shows a
 * version dialog, a long press on the title opens the lab page, and lifecycle overrides wrap the
 * base calls in instrumentation begin and end hooks.
 */
package com.selsavex.zixun.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.common.dialog.AlertDialogBuilder;
import com.selsavex.zixun.activity.other.AppRecommendationActivity;
import com.selsavex.zixun.activity.other.WeiXinPublicActivity;
import com.selsavex.zixun.adapter.BaseViewHolder2;
import com.selsavex.zixun.fragment.base.BaseFragment;
import com.selsavex.zixun.lab.LabActivity;
import com.selsavex.zixun.share.SharePop;
import com.selsavex.zixun.utils.FileUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.ZXWebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qijia.o2o.util.log.ErrorLogger;
import com.qjzx.o2o.R;

import java.io.File;

@NBSInstrumented
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView optionList;
    private String[] optionTitles;
    /**
     * Starts false; while false, row 2 is shown with its icon.
     */
    private boolean optionHidden = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selsavex.zixun.fragment.user.SettingFragment");
        rootView = inflater.inflate(R.layout.fragment_setting, null);
        initHeaderViews(rootView);
        // bindViews must run before initOptionList, which uses optionList and would throw a
        // NullPointerException without it.
        bindViews(rootView);
        initOptionList();
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container,
                "com.selsavex.zixun.fragment.user.SettingFragment");
        return view;
    }

    @Override
    protected void initHeaderViews(View view) {
        super.initHeaderViews(view);
        leftImage.setVisibility(View.VISIBLE);
        titleText.setText("更多");
        leftImage.setOnClickListener(this);
        titleText.setLongClickable(true);
        // Long press on the title opens the lab page
        titleText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                NBSActionInstrumentation.onLongClickEventEnter(view, this);
                // Returning true consumes the long press, so no click follows it.
                startActivity(new Intent(getActivity(), LabActivity.class));
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });
    }

    private void initOptionList() {
        // Titles are loaded before the adapter is attached because getItemCount and binding both
        // read optionTitles.
        optionTitles = getActivity().getResources().getStringArray(R.array.setting_option_txt);
        optionList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        optionList.setAdapter(new SettingAdapter());
    }

    private void bindViews(View view) {
        optionList = (RecyclerView) view.findViewById(R.id.rv_option);
    }


    /**
     * Uses a single view type, so each row's look and behavior depend only on its position.
     */
    class SettingAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((SettingViewHolder) holder, position);
        }

        public SettingViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Listeners are attached once per holder here rather than on each bind, so they read
            // holder.position at event time to act on the row the holder currently shows.
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.layout_item_setting, parent, false);
            final SettingViewHolder holder = new SettingViewHolder(getActivity(), itemView);
            View contentView = holder.getView(R.id.ll_layout_conetent);

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onOptionClick(v, holder.position, holder);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                    showVersionInfo(v, holder.position, holder);
                    NBSActionInstrumentation.onLongClickEventExit();
                    // Returning false leaves the long press unconsumed, so the short click may
                    // still fire on release; for position 5 that click does nothing.
                    return false;
                }
            });
            return holder;
        }

        public void bindItemHolder(SettingViewHolder holder, int position) {
            // Storing the position here keeps the listeners from createItemHolder pointing at the
            // right row after the holder is recycled.
            holder.position = position;
            ImageView icon = (ImageView) holder.getView(R.id.iv_ico);
            TextView title = (TextView) holder.getView(R.id.tv_small_title);
            TextView titleValue = (TextView) holder.getView(R.id.tv_small_title_value);
            View line = holder.getView(R.id.layout_line);
            View contentLayout = holder.getView(R.id.ll_layout_conetent);

            // Each view is reset to defaults first because holders are recycled; without this, an
            // icon or value from an earlier row could stay visible.
            icon.setVisibility(View.GONE);
            titleValue.setText(null);
            contentLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            title.setText(optionTitles[position]);

            // Positions without a case keep the defaults set above: no icon, no value and no
            // divider. For example, row 3 shows only its title, while row 5 also shows the version
            // text.
            switch (position) {
                case 0:
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.more_tuijian);
                    break;
                case 1:
                    icon.setImageResource(R.drawable.more_dingyue);
                    icon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    line.setVisibility(View.VISIBLE);
                    // With optionHidden set, the row's content is hidden while its divider stays
                    // visible.
                    if (optionHidden) {
                        contentLayout.setVisibility(View.GONE);
                    } else {
                        icon.setVisibility(View.VISIBLE);
                        icon.setImageResource(R.drawable.more_gengduo);
                    }
                    break;
                case 5:
                    titleValue.setText("3.1.10");
                    break;

            }
        }

        // The last option title of the array is not listed
        @Override
        public int getItemCount() {
            // For example, an array of eight titles lists seven rows, positions 0 to 6.
            return optionTitles.length - 1;
        }
    }

    public void showVersionInfo(View v, int position, SettingViewHolder holder) {
        // Only row 5 reacts to a long press. The dialog shows the channel from UserSession with
        // fixed version values and is marked not cancelable.
        if (position == 5) {
            String msg;
            String channel = UserSession.getChannel(true);
            msg = String.format(" %s \n渠道： %s\n版本：%d ～ %s", "生产环境",
                    channel, 119, "3.1.10");
            new AlertDialogBuilder(getActivity()).builder().setTitle("版本状态").setMessage(msg).setCancelable(false).show();
        }
    }

    public void onOptionClick(View v, int position, SettingViewHolder holder) {

        // Positions match the rows bound in bindItemHolder; row 5 is served by the long press
        // instead, so its tap does nothing.
        switch (position) {
            case 0:
                SharePop sharePop = new SharePop(getActivity(), R.mipmap.ic_launcher);
                // Only the tag is passed; the other share fields are null.
                sharePop.setData(null, null, null, null, tag,null);
                sharePop.show(v);
                break;
            case 1:
                getActivity().startActivity(new Intent(getActivity(), WeiXinPublicActivity.class));
                break;
            case 2:
                getActivity().startActivity(new Intent(getActivity(), AppRecommendationActivity.class));
                break;
            case 3:
                // A temporary web view is created only to clear the app's web cache, history and
                // form data, and is then paused and destroyed.
                ZXWebView webView = new ZXWebView(getActivity());
                webView.onResume();
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//清楚网页缓存
                webView.clearHistory();
                webView.clearCache(true);
                webView.clearFormData();
                webView.onPause();
                webView.destroy();
                // Deleting the cache directory runs on a new thread to keep file work off the UI
                // thread. The toast is posted through headerLayout so it runs on the UI thread,
                // one second after deletion finishes.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        File cacheDir = new File(UserSession.getCachePath());
                        FileUtils.deleteFile(cacheDir);
                        headerLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("清理成功");
                            }
                        },1000);
                    }
                }.start();
                break;
            case 4:
                try {
                    // The market scheme opens this package's store listing; if no app handles it,
                    // startActivity throws and the error is logged instead of crashing.
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ErrorLogger.error(tag, e.getMessage(), e);
                }
                break;
            case 5:
                break;
            case 6:
                // Row 6 logs out through UserSession, and no result is handled here.
                UserSession.logout(null);
                break;
        }

    }

    /**
     * Static, so holders keep no reference to the fragment; position is written on every bind.
     */
    static class SettingViewHolder extends BaseViewHolder2 {
        public int position;

        public SettingViewHolder(Context context, View view) {
            super(context, view);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the header's left image is handled, and it closes the whole host activity.
        if (v.getId() == R.id.heade_left_img) {
            getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {
        // Each lifecycle hook pairs a begin call before super with an end call after it, so the
        // base behavior runs inside the bracketed span.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.selsavex.zixun.fragment.user.SettingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.selsavex.zixun.fragment.user.SettingFragment");
    }

    @Override
    public void onPause() {
        // Pause reports whether the fragment is visible to the user at the moment it pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), getUserVisibleHint());
        super.onPause();
    }

    @Override
    protected String getPageName() {
        // Fixed page name returned to the base class.
        return "page_wojia_settings";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.selsavex.zixun.fragment.user.SettingFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selsavex.zixun.fragment.user.SettingFragment");
    }

    /**
     * Back navigation is left as a no-op.
     */
    @Override
    public void goBack() {

    }
}
