package com.selsavex.zixun.lab;

import android.widget.TextView;

import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.util.AppConfig;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

/**
 * The developers' page, reached by a long press on the settings title: the server the app talks
 * to, the channel and the logged-in user.
 */
public class LabActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lab;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("实验室");
        ((TextView) findViewById(R.id.lab_info)).setText("服务器：" + AppConfig.getApiBaseUrl()
                + "\n渠道：" + UserSession.getChannel(true)
                + "\n用户：" + (UserSession.isLoggedIn() ? UserSession.getUserId() : "未登录"));
    }
}
