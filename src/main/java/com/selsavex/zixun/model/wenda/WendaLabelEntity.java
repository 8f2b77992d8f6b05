/*
 * Holds one label's name as a plain mutable bean with a getter and a setter.
 */
package com.selsavex.zixun.model.wenda;

public class WendaLabelEntity {

    private String labelName;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
