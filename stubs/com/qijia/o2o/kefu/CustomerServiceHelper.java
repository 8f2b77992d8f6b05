// Stand-in for the maker's customer-service helper (com.qijia.o2o.kefu, part of the maker's own library on top of
// the Xiaoneng chat SDK; neither is served by any registry). Plain stand-in: the customer-service chat is not
// rebuilt, so starting a chat opens nothing.
package com.qijia.o2o.kefu;

import android.app.Activity;

public class CustomerServiceHelper {

    public static void startChat(Activity activity, String settingId, String title, String goodsId, String goodsUrl) {
    }
}
