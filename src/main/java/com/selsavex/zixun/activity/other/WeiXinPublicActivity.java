/*
 * Shows a fixed four-row list of service-account features under a tappable header, and guides the
 * user from that header into the WeChat client. Tapping the header copies a fixed account string
 * to the clipboard and shows the dialog view inside the layout. The dialog's OK button checks for
 * the client through the IWXAPI SDK and opens the client's launcher activity, while cancel only
 * hides the dialog. The lifecycle overrides wrap the base behaviour in NBS instrumentation calls.
 */
package com.selsavex.zixun.activity.other;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.zixun.activity.base.HeadActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@NBSInstrumented
public class WeiXinPublicActivity extends HeadActivity {
    private ListView listView;
    private View headerView;
    /**
     * A view inside the page layout that is shown and hidden by changing its visibility, not a
     * Dialog window. It stays on screen until OK succeeds or cancel is tapped.
     */
    private View dialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Must come before super.onCreate so that EasyBackActivity creates its gesture detector.
        setSwipeBackEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_public);
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        initHeadViews();
        headLayout.setBackgroundColor(getResources().getColor(R.color.color_ee2d1b));
        leftImage.setVisibility(View.VISIBLE);

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Finishes directly through the activity reference, bypassing onBackPressed.
                activity.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        titleText.setText("安居服务号");
        listView = (ListView) findViewById(R.id.content);
        // Inflated with no parent and added as a ListView header. It takes list position 0, while
        // the adapter's rows keep their own positions 0 to 3.
        headerView = View.inflate(this, R.layout.layout_list_heade_weixin_public, null);
        // The header is added before setAdapter, so it appears above the four rows.
        listView.addHeaderView(headerView);
        WeiXinListAdapter adapter = new WeiXinListAdapter(this);
        listView.setAdapter(adapter);

        dialogView = findViewById(R.id.layout_dialog);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The account string is copied first, so it is already on the clipboard when the
                // dialog tells the user what to do next.
                cm.setText("SAMPLE_ACCOUNT");
                dialogView.setVisibility(View.VISIBLE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        dialogView.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String packageName = "com.tencent.mm";
                String launcherClass = "com.tencent.mm.ui.LauncherUI";
                // If the client is missing, isWeixinInstalled shows a toast and this block is
                // skipped, so the dialog stays visible until cancel is tapped.
                if (isWeixinInstalled(activity)) {
                    try {
                        Intent intent = new Intent();

                        // An explicit component with the MAIN action and LAUNCHER category opens
                        // the client the way a home-screen tap would. FLAG_ACTIVITY_NEW_TASK
                        // starts it in its own task instead of on top of this page.
                        ComponentName cmp = new ComponentName(packageName, launcherClass);

                        intent.setAction(Intent.ACTION_MAIN);

                        intent.addCategory(Intent.CATEGORY_LAUNCHER);

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.setComponent(cmp);

                        // Any failure to start, such as the component not resolving, is caught and
                        // ignored, so the user stays on this page.
                        startActivityForResult(intent, 0);
                    } catch (Throwable th) {
                    } finally {
                        // Runs whether or not the launch threw, so once the client is detected the
                        // dialog always closes.
                        dialogView.setVisibility(View.GONE);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only hides the dialog; the clipboard keeps the copied account string.
                dialogView.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Builds a new IWXAPI on each call. Returns true only when the SDK reports the client
     * installed; otherwise it shows a short toast itself, so callers need no message of their own.
     */
    private static boolean isWeixinInstalled(Context context) {
        boolean result = false;
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        boolean installed = iwxapi.isWXAppInstalled();
        if (!installed) {
            Toast.makeText(context, "您的设备没有安装微信客户端!", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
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

    /**
     * The row content is hard-wired: texts and icons are set in getView by position, not read from
     * a data list.
     */
    class WeiXinListAdapter extends BaseAdapter {
        private Context context;

        public WeiXinListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A fixed row count that matches cases 0 to 3 in getView.
            return 4;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so no row is recycled and
            // no state from one position carries over to another.
            View view = View.inflate(context, R.layout.layout_item_wexin_list, null);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView content = (TextView) view.findViewById(R.id.subtitle);
            // Each position sets its own icon, title and subtitle. For example, position 2 gets
            // the wechat_3 icon and the third pair of texts.
            switch (position) {
                case 0:
                    icon.setBackgroundResource(R.drawable.wechat_1);
                    title.setText("安居微信服务号");
                    content.setText("装修小秘书，让您省心，安心，放心~");
                    break;
                case 1:
                    icon.setBackgroundResource(R.drawable.wechat_2);
                    title.setText("小安客服智能团");
                    content.setText("小安做您的装修私人贴心小助理~");
                    break;
                case 2:
                    icon.setBackgroundResource(R.drawable.wechat_3);
                    title.setText("安居服务快速申请");
                    content.setText("VIP定制服务，心动就马上行动~");
                    break;
                case 3:
                    icon.setBackgroundResource(R.drawable.wechat_4);
                    title.setText("消息提醒及时收");
                    content.setText("优惠活动，装修过程...尽在掌握之中~");
                    break;
                default:
                    view.setVisibility(View.GONE);
                    break;
            }
            return view;
        }
    }
}
