/*
 * Declares the task-center view, which supplies the parameter map for coin requests.
 */
package com.selsavex.zixun.ui.task.contract;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

public interface TaskCenterContract {

    interface TaskCenterView  extends BaseView{

        HashMap getCoinParams();
    }
}
