/*
 * Remote data source whose methods each return a Flowable taken directly from the service that
 * getService supplies, with no mapping added here.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.model.wenda.AnswerCategoryEntity;
import com.selsavex.zixun.model.wenda.WendaListEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * 问答数据仓库
 **/

public class WendaRepository extends RemoteDataSource {

    /**
     * 获取答主分类列表
     */
    public Flowable<AnswerCategoryEntity> getAnswerCategories(String toplimit) {
        return getService().getAnswerCategory(toplimit);
    }


    /**
     * 获取问答列表
     */
    public Flowable<WendaListEntity> getWendaList(HashMap<String, Object> params) {
        // Fetched through the service's searchAnswerCategory call, with the params map passed
        // unchanged.
        return getService().searchAnswerCategory(params);
    }

}
