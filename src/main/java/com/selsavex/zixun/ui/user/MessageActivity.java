/*
 * Shows a fixed list of six message categories, fills in each one's latest message, time and
 * unread count from the server, and opens a different screen depending on which row is tapped.
 * initData seeds messageTypes, hands it to the adapter and starts the request. The request
 * callback edits those same entries in place and then asks the adapter to redraw. initData relies
 * on the adapter that initViews creates. Each time the screen resumes, onResume checks whether
 * notifications are enabled and shows or hides a toolbar shortcut to the app's system settings.
 */
package com.selsavex.zixun.ui.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.api.ApiService;
import com.selsavex.zixun.model.user.MessageTypeEntity;
import com.selsavex.zixun.model.user.MessageTypeListEntity;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qijia.o2o.kefu.CustomerServiceHelper;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class MessageActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    /**
     * Category rows in display order; the server callback changes these entries in place rather
     * than replacing them.
     */
    private List<MessageTypeEntity> messageTypes = new ArrayList<>();

    /**
     * No extras are needed because the categories are fixed in initData.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MessageActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_public_recyclerview_with_titlebar;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        adapter = createAdapter();
        // Binding attaches the adapter to the list, so the rows in initData have somewhere to
        // render.
        adapter.bindToRecyclerView(recyclerView);

        setToolbarBackgroundColor(R.color.color_white);
        setToolbarTitleColor(R.color.color_text_black);
        setNavigationIcon(ContextCompat.getDrawable(MessageActivity.this, R.drawable.ic_back_nav));
        // Only sets the drawable; onResume decides whether the icon is visible and clickable.
        setRightIcon(getResources().getDrawable(R.mipmap.icon_close_notice));
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ((TextView)findViewById(android.R.id.title)).setText("消息");
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        MyApp.getInstance();
        // Checked on every resume, not just once, so the shortcut disappears after the user turns
        // notifications on in settings and comes back.
        NotificationManagerCompat notification = NotificationManagerCompat.from(MyApp.getAppContext());
        boolean ret = notification.areNotificationsEnabled();
        if (ret) {
            setRightIconVisibility(View.GONE);
            // The icon is hidden and also loses its listener, so the enabled state leaves no tap
            // handler behind.
            setRightClickListener(null);
        } else {
            // Notifications are off: offer a shortcut to the app's system settings
            setRightIconVisibility(View.VISIBLE);
            // The icon is set again here so the visible state does not depend on the drawable set
            // in initViews.
            setRightIcon(getResources().getDrawable(R.mipmap.icon_close_notice));
            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    Intent intent = new Intent();
                    // The app-details settings screen; the "package" URI points it at this app.
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri .fromParts("package", MyApp.getInstance().getPackageName(), null));
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void initData() {
        // The type codes added here must match the codes the server returns and the codes checked
        // in convert and in the click handler. A row whose code matches none of them gets no icon
        // and opens the generic list.
        messageTypes.add(new MessageTypeEntity("SYSTEM", "系统通知", ""));
        messageTypes.add(new MessageTypeEntity("INTERACTIVE", "论坛消息", ""));
        messageTypes.add(new MessageTypeEntity("KNOWLEDGE", "装修知识", ""));
        messageTypes.add(new MessageTypeEntity("PROMOTION", "优惠促销", ""));
        messageTypes.add(new MessageTypeEntity("TRANSACTION", "交易提醒", ""));
        messageTypes.add(new MessageTypeEntity("KEFU", "示例客服", "有任何疑问请点我"));

        // The rows show straight away with local defaults, before the request returns.
        adapter.setNewData(messageTypes);

        ApiService.getApi().getMessageCenter().enqueue(new Callback<MessageTypeListEntity>() {
            @Override
            public void onResponse(Call<MessageTypeListEntity> call, Response<MessageTypeListEntity> response) {
                if (response.isSuccessful()) {
                    MessageTypeListEntity entity = response.body();
                    if (entity != null) {
                        // Copy the server's latest message info onto the matching local types
                        List<MessageTypeEntity> remoteTypes = entity.getTypeList();
                        // Every local entry is compared with every remote entry. A type the server
                        // omits keeps its defaults (for example KEFU). A remote type with no local
                        // row is ignored. If the server sends a type twice, the later entry's
                        // values win.
                        for (MessageTypeEntity local : messageTypes) {
                            for (MessageTypeEntity remote : remoteTypes) {
                                if (local.getType().equals(remote.getType())) {
                                    local.setLatestMsg(remote.getLatestMsg());
                                    local.setLastTime(remote.getLastTime());
                                    local.setUnreadCount(remote.getUnreadCount());
                                }
                            }
                        }
                        // A full redraw is needed because several rows may have changed in place.
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On a non-success HTTP status, the status message is shown and the local
                    // defaults stay.
                    ToastUtils.show(response.message());
                }
            }

            @Override
            public void onFailure(Call<MessageTypeListEntity> call, Throwable throwable) {
            }
        });
    }

    private BaseQuickAdapter<MessageTypeEntity, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<MessageTypeEntity, BaseViewHolder>(R.layout.item_message_type) {
            @Override
            protected void convert(BaseViewHolder holder, final MessageTypeEntity item) {
                final String type = item.getType();
                // The arrow is hidden at the start of every bind because holders are recycled.
                // Without this reset, a recycled KEFU row would leave its arrow on another
                // category's row.
                holder.setVisible(R.id.arrow_icon, false);
                if (type.equals("TRANSACTION")) {
                    holder.setImageResource(R.id.msg_icon, R.mipmap.icon_msg_trade);
                }else if (type.equals("PROMOTION")) {
                    holder.setImageResource(R.id.msg_icon, R.mipmap.icon_msg_sale);
                }else if (type.equals("KNOWLEDGE")) {
                    holder.setImageResource(R.id.msg_icon, R.mipmap.icon_msg_knowledge);
                }else if (type.equals("SYSTEM")) {
                    holder.setImageResource(R.id.msg_icon, R.mipmap.icon_msg_notice);
                }else if (type.equals("INTERACTIVE")) {
                    holder.setImageResource(R.id.msg_icon, R.mipmap.icon_msg_alert);
                }else if (type.equals("KEFU")) {
                    holder.setImageResource(R.id.msg_icon, R.mipmap.icon_msg_kefu);
                    holder.setVisible(R.id.arrow_icon, true);
                }

                holder.setText(R.id.text_view1, item.getValue());
                holder.setText(R.id.text_view2, item.getLatestMsg());

                // The badge appears only for positive counts: 3 shows "3", while 0 hides the
                // badge.
                int unreadCount = item.getUnreadCount();
                if (unreadCount > 0) {
                    holder.setVisible(R.id.text_view3, true);
                    holder.setText(R.id.text_view3, unreadCount + "");
                } else {
                    holder.setVisible(R.id.text_view3, false);
                }

                String lastTime = item.getLastTime();
                // An empty or null time is written as "" so a recycled row cannot keep the
                // previous row's time.
                if (!TextUtils.isEmpty(lastTime)) {
                    holder.setText(R.id.text_view4, lastTime);
                } else {
                    holder.setText(R.id.text_view4, "");
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // INTERACTIVE opens a web page and KEFU starts a customer-service chat.
                        // Every other type opens MessageListActivity filtered by its code.
                        if (type.equals("INTERACTIVE")) {
                            WebNavigator.open(mContext, "http://news.mobile.example/zixunUser/message/luntan");
                        } else if (type.equals("KEFU")){
                            CustomerServiceHelper.startChat(MessageActivity.this, "KEFU_SETTING_ID", "在线客服", "","");
                        }else {
                            Intent intent = MessageListActivity.newIntent(mContext, type);
                            // The row label is passed as "title", which MessageListActivity reads
                            // for its toolbar.
                            intent.putExtra("title", item.getValue());
                            MessageActivity.this.startActivity(intent);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        };
    }

    @Override
    public String getPageName() {
        return "page_xiaoxi";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override wraps the super call with performance-instrumentation begin and
        // end hooks; the super call must stay between them.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
