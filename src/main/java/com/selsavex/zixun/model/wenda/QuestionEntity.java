package com.selsavex.zixun.model.wenda;

/**
 * One question in a list: searched, similar, hot or waiting for an answer.
 */
public class QuestionEntity {

    private String id;
    private String title;
    private int answerCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }
}
