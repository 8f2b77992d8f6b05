/*
 * Holds one question's int id, title and answer count; the ints read 0 until set and the title
 * reads null.
 */
package com.selsavex.zixun.model.qjaccount;

public class InfoQuestionEntity {

    private int id;
    private String title;
    private int answerCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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
