/*
 * A labelled category with the number of questions in it, on top of the BaseEntity fields.
 */
package com.selsavex.zixun.model.wenda;

import com.selsavex.zixun.model.BaseEntity;

public class AnswerCategoryEntity extends BaseEntity {

    private String label;
    /**
     * An int, so a category whose count was never set reads as 0.
     */
    private int questionCount;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }
}
