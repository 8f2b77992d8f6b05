/*
 * Receives WeChat payment results and republishes them on the app's event bus. onCreate and
 * onNewIntent hand the intent to the SDK's handleIntent, which dispatches to onReq or onResp on
 * this handler. onResp posts a PayResultEvent for payment responses, logs the response as JSON,
 * and finishes. The remaining lifecycle overrides wrap the superclass calls with tracing
 * instrumentation.
 */
package com.selsavex.zixun.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.event.PayResultEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@NBSInstrumented
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);

    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // api must exist before any intent is handled; onNewIntent reuses this same instance.
        api.handleIntent(getIntent(), this);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() in step with the newest delivery before dispatching it.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        // Only PayResp carries a prepayId. Other response types post nothing but are still logged
        // and finish the activity.
        if(resp instanceof PayResp) {
            // errCode and errStr come from the base response, so subscribers tell success from
            // failure by errCode.
            EventBus.getInstance().post(new PayResultEvent(resp.errCode, resp.errStr, ((PayResp) resp).prepayId));
        }
		Log.d("WXPayEntryActivity","onPayFinish, o resp = "+ NBSGsonInstrumentation.toJson(new Gson(), resp));
		// Finishing after every response keeps this result screen from staying visible.
		this.finish();
    }

	@Override
	protected void onStart() {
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
