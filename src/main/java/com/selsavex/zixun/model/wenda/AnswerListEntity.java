/*
 * Pairs a list of AnswerEntity items with a separate totalRecords count, on top of the BaseEntity
 * fields.
 */
package com.selsavex.zixun.model.wenda;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class AnswerListEntity extends BaseEntity {

    private List<AnswerEntity> answerList;
    /**
     * Stored independently of answerList, so nothing here keeps it equal to answerList.size().
     */
    private int totalRecords;

    public List<AnswerEntity> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<AnswerEntity> answerList) {
        this.answerList = answerList;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }
}
