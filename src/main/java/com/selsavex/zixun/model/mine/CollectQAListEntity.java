/*
 * Holds the collected questions as a records list of the nested Question type, each with an id, a
 * title and an answer count.
 */
package com.selsavex.zixun.model.mine;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

/**
 * The questions the user collected.
 */
public class CollectQAListEntity extends BaseEntity {

    private List<Question> records;

    public List<Question> getRecords() {
        return records;
    }

    /**
     * Offers getters only, and nothing in this class writes its fields, so a fresh instance reads
     * null, null and 0.
     */
    public static class Question {
        private String id;
        private String title;
        private int answerCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getAnswerCount() {
            return answerCount;
        }
    }
}
