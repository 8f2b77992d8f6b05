/*
 * Wraps a list of question and answer pairs under result on top of the base entity; the list is
 * null until set.
 */
package com.selsavex.zixun.model.task_center;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class DrawOutQuestionResult extends BaseEntity {

    private List<DrawOutQuestionEntity> result;

    public List<DrawOutQuestionEntity> getResult() {
        return result;
    }

    public void setResult(List<DrawOutQuestionEntity> result) {
        this.result = result;
    }
}
