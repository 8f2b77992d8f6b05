// Stand-in for the Xiaoneng customer-service SDK's Ntalker (cn.xiaoneng.uiapi; a vendor-distributed jar, not
// served by any registry). Plain stand-in: the customer-service chat is not rebuilt. setH5WebView leaves the web
// view as it is, so its pages get no chat bridge.
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.webkit.WebView;

public class Ntalker {

    private static final Ntalker INSTANCE = new Ntalker();

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    public void setH5WebView(Context context, WebView webView, String title) {
    }
}
