/*
 * Carries the details of a newly left message in eight fields that are set when the event is
 * built.
 */
package com.selsavex.zixun.event.message;

/**
 * A message was left: who sent it, when, what it says and what it answers.
 */
public class CommentAddedEvent {

    private final String senderNickName;
    private final String sendTimeText;
    private final String sendDate;
    private final String senderPhotoUrl;
    /**
     * The text of the message being answered.
     */
    private final String parentContent;
    private final String content;
    private final int senderId;
    private final String receiverNickName;

    /**
     * The arguments are stored in the order given. senderId is the only number, and the receiver's
     * nickname comes last, after it.
     */
    public CommentAddedEvent(String senderNickName, String sendTimeText, String sendDate, String senderPhotoUrl,
                             String parentContent, String content, int senderId, String receiverNickName) {
        this.senderNickName = senderNickName;
        this.sendTimeText = sendTimeText;
        this.sendDate = sendDate;
        this.senderPhotoUrl = senderPhotoUrl;
        this.parentContent = parentContent;
        this.content = content;
        this.senderId = senderId;
        this.receiverNickName = receiverNickName;
    }
}
