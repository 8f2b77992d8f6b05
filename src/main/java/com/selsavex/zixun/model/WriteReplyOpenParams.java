/*
 * Values for writing a reply to a question: the question's id and title, text, a list of images
 * and one video. It is a plain holder with getters and setters, not Parcelable and not a server
 * answer. images and video stay null unless set.
 */
package com.selsavex.zixun.model;

import com.selsavex.zixun.model.post.VideoFileEntity;

import java.util.List;

public class WriteReplyOpenParams {

    private String question_id;
    private String quesTitle;
    private String content;
    private List<ImageEntity> images;
    private VideoFileEntity video;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuesTitle() {
        return quesTitle;
    }

    public void setQuesTitle(String quesTitle) {
        this.quesTitle = quesTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImageEntity> getImages() {
        return images;
    }

    public void setImages(List<ImageEntity> images) {
        this.images = images;
    }

    public VideoFileEntity getVideo() {
        return video;
    }

    public void setVideo(VideoFileEntity video) {
        this.video = video;
    }
}
