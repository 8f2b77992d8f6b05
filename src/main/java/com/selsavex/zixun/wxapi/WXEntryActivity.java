/*
 * Receives WeChat sign-in authorization and share results, shows each as a toast and, where there
 * is one, sends a local broadcast, then finishes. onCreate and onNewIntent both pass the delivered
 * intent to handleAuthResult. That method rebuilds a SendAuth.Resp from the intent extras and
 * branches on its transaction tag. A successful sign-in broadcasts the token request parameters as
 * JSON under action.auth.wx.sign. A share result with a recognised error code broadcasts a
 * JiaShareResponse under action.jia.share. The lifecycle overrides only wrap the superclass calls
 * with tracing instrumentation.
 */
package com.selsavex.zixun.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.selsavex.share.core.JiaShareResponse;
import com.selsavex.share.core.JiaWXEntryActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONObject;

@NBSInstrumented
public class WXEntryActivity extends JiaWXEntryActivity implements IWXAPIEventHandler{

    private IWXAPI api;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// The first result arrives here; later results reach onNewIntent when this instance is
		// reused.
		handleAuthResult(getIntent());
		NBSAppInstrumentation.activityCreateEndIns();
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() in step with the newest result.
		setIntent(intent);
        handleAuthResult(intent);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        Log.d("wx", resp.toString());
		switch (resp.getType()) {
		}
    }

	/**
	 * synchronized, so only one result is handled at a time on this instance.
	 */
	private synchronized void handleAuthResult(Intent intent) {
		Bundle bundle = intent.getExtras();
		com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp(bundle);
		// A null transaction becomes "" because a string switch on null throws
		// NullPointerException; "" then falls to the default branch.
		switch (resp.transaction == null ? "" : resp.transaction) {
		case "action.auth.wx.sign": // sign-in authorization
			Log.d("WX handleIntent", (new StringBuilder()).append("transaction=").append(resp.transaction).append(" errCode=")
					.append(resp.errCode).append(" state=").append(resp.state)
					.append(" openId=").append(resp.openId).toString());
			final int errCode = resp.errCode;
			final String code = resp.code;
			String tip = null;
			// Java matches case labels regardless of order, so default here catches only codes not
			// listed below.
			switch (errCode) {
				default:
					tip = "授权返回";
					break;

				case BaseResp.ErrCode.ERR_OK:
					tip = "授权成功";
					if("action.auth.wx.sign".equals(resp.transaction)) {
						// The appid, secret, grant_type and code fields follow the OAuth
						// authorization-code token request. They travel as a JSON string in the
						// extra result.auth.data.
						HashMap<String, Object> map = new HashMap<>(7);
						map.put("appid", "YOUR_WECHAT_APP_ID");
						map.put("secret", "YOUR_WECHAT_APP_SECRET");
						map.put("grant_type", "authorization_code");
						map.put("code", code);
						Intent broadcast = new Intent("action.auth.wx.sign");
						JSONObject params = new JSONObject(map);
						broadcast.putExtra("result.auth.data", NBSJSONObjectInstrumentation.toString(params));
						LocalBroadcastManager.getInstance(getApplicationContext())
								.sendBroadcast(broadcast);
						// Finishes and returns early, so a successful sign-in shows no toast and
						// skips the trailing finish.
						finish();
						return;
					}
					break;

				case BaseResp.ErrCode.ERR_USER_CANCEL:
					tip = "授权取消";
					break;

				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					tip = "授权拒绝";
					break;
			}
			Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
			break;

		case "com.selsavex.share": // share result
			// A status of 0 marks an unrecognised error code and suppresses the broadcast;
			// otherwise 3 means success, 2 cancelled and 1 denied.
			int status = 0;
			final int shareErrCode = resp.errCode;
			String shareTip = null;
			switch (shareErrCode) {
				default:
					shareTip = "分享返回";
					break;

				case BaseResp.ErrCode.ERR_OK:
					shareTip = "分享成功";
					status = 3;
					break;

				case BaseResp.ErrCode.ERR_USER_CANCEL:
					shareTip = "分享取消";
					status = 2;
					break;

				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					shareTip = "分享拒绝";
					status = 1;
					break;
			}
			Toast.makeText(this, shareTip, Toast.LENGTH_LONG).show();
			if(status != 0) {
				JiaShareResponse response = new JiaShareResponse();
				// Share type and source are read from the superclass.
				response.setShareType(getShareType());
				response.setShareSource(getShareSource());
				response.setStatus(status);
				final Intent shareResultIntent = new Intent();
				shareResultIntent.setAction("action.jia.share");
				shareResultIntent.putExtra("share_result_extra", response);
				// A local broadcast reaches only receivers registered inside this app's process.
				LocalBroadcastManager.getInstance(this)
						.sendBroadcast(shareResultIntent);
			}
			break;

		default:
			// The fallback toast reports the response type, not the unmatched transaction tag.
			Toast.makeText(this, (new StringBuilder()).append("unknown type: ").append(resp.getType()).toString(), Toast.LENGTH_LONG)
					.show();
			break;
		}

		// Every path through handleAuthResult finishes the activity, so it never stays on screen
		// after handling a result.
		finish();
	}

	@Override
	protected void onStart() {
		// Start and stop notify the app-state monitor; the other overrides bracket the superclass
		// call with begin and end markers.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keycode, this.getClass().getName());
		return super.onKeyDown(keycode, event);
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
