/*
 * Holds one answer together with the question it belongs to: the answer's id and content, the
 * question's id, title and label list, and view and answer counts. Ids and counts are ints that
 * read 0 when unset, and the strings read null.
 */
package com.selsavex.zixun.model.qjaccount;

import java.util.List;

public class InfoAnswerEntity {

    private int id;
    private int questionId;
    private String questionTitle;
    private String content;
    /**
     * The setter and getter pass this same list object through, and it is null until set, so
     * callers iterating it need a check.
     */
    private List<String> questionLabelList;
    private int viewCount;
    private int answerCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getQuestionLabelList() {
        return questionLabelList;
    }

    public void setQuestionLabelList(List<String> questionLabelList) {
        this.questionLabelList = questionLabelList;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
