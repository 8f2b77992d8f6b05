/*
 * Three counts (questions, answers and waiting) held as ints on top of the BaseEntity fields, each
 * with a plain getter and setter.
 */
package com.selsavex.zixun.model.wenda;

import com.selsavex.zixun.model.BaseEntity;

public class AskInfoEntity extends BaseEntity {

    private int questionCount;
    private int answerCount;
    /**
     * waitCount is stored as given; it is not computed from the other two counts here.
     */
    private int waitCount;

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }
}
