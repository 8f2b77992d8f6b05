/*
 * Holds just a title and a complement string, both null until set and both read and set unchanged;
 * it does not extend BaseEntity.
 */
package com.selsavex.zixun.model.wenda;

/**
 * Body of the add-question request.
 */
public class QuestionWritingEntity {

    private String title;
    private String complement;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComplement() {
        return complement;
    }

    public void setComplement(String complement) {
        this.complement = complement;
    }
}
