package com.selsavex.zixun.model.webView;

import com.selsavex.zixun.widget.ZXWebView;

/**
 * The JS object "Device" of the app's web pages: what the pages may ask about this device.
 */
public class DeviceInfo {

    protected ZXWebView webView;

    public DeviceInfo(ZXWebView webView) {
        this.webView = webView;
    }

}
