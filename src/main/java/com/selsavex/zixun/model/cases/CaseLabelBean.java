package com.selsavex.zixun.model.cases;

/**
 * A filter label of the case list. Id 0 stands for the local "全部" entry.
 */
public class CaseLabelBean {

    private int id;
    private String labelName;
    private int categoryId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
