/*
 * Adds three things to BaseEntity: a status string, a totalRecords count and one list of
 * ArticleEntity items.
 */
package com.selsavex.zixun.model.article;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class ArticleListEntity extends BaseEntity {

    private String status;
    /**
     * Stored apart from the list, so nothing here makes it equal articleList's size.
     */
    private int totalRecords;
    /**
     * Null until set; an empty list and null are not told apart here.
     */
    private List<ArticleEntity> articleList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<ArticleEntity> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleEntity> articleList) {
        this.articleList = articleList;
    }
}
