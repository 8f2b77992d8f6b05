/*
 * A category with an icon URL, a name and a list of WendaLabelEntity labels, read and set through
 * plain accessors.
 */
package com.selsavex.zixun.model.wenda;

import java.util.ArrayList;

public class WendaCategotyEntity {

    private String iconUrl;
    private String categoryName;
    /**
     * Typed as ArrayList rather than List, so setLabelList accepts only an ArrayList and callers
     * get one back.
     */
    private ArrayList<WendaLabelEntity> labelList;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<WendaLabelEntity> getLabelList() {
        return labelList;
    }

    public void setLabelList(ArrayList<WendaLabelEntity> labelList) {
        this.labelList = labelList;
    }
}
