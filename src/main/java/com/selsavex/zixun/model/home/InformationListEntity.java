/*
 * Carries a list of ArticleEntity records under a BaseEntity subtype; the list is null until
 * setRecords stores a reference to one.
 */
package com.selsavex.zixun.model.home;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.article.ArticleEntity;

import java.util.List;

public class InformationListEntity extends BaseEntity {

    private List<ArticleEntity> records;

    public List<ArticleEntity> getRecords() {
        return records;
    }

    public void setRecords(List<ArticleEntity> records) {
        this.records = records;
    }
}
