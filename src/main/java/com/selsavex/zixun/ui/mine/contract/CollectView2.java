package com.selsavex.zixun.ui.mine.contract;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

/**
 * A collections screen: the parameters of its request (not getParams, which an Activity has).
 */
public interface CollectView2 extends BaseView {

    HashMap<String, Object> getCollectParams();
}
