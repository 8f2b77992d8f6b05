package com.selsavex.zixun.source.wenda;

import com.selsavex.zixun.model.wenda.WendaCategoryListEntity;
import com.selsavex.zixun.model.wenda.WendaEntity;
import com.selsavex.zixun.model.wenda.WendaIndexEntity;
import com.selsavex.zixun.model.wenda.WendaListEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import io.reactivex.Flowable;

/**
 * Data source of the Q&A home: its index, the recommended answer, the popular questions and the
 * label categories of its drawer.
 */
public class WendaRepository extends RemoteDataSource {

    public Flowable<WendaIndexEntity> getIndex() {
        return getApi().getWendaHome(false);
    }

    public Flowable<WendaEntity> getTopAnswer() {
        return getApi().getRecommendedQuestions();
    }

    public Flowable<WendaListEntity> getList(int page, int pageSize) {
        return getApi().getPopularQuestions(page, pageSize, false);
    }

    public Flowable<WendaCategoryListEntity> getCategories() {
        return getApi().getWendaCategories(false);
    }
}
