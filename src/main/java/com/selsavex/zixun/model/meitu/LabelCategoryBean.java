/*
 * Groups LabelBean items under a category id and name; labelList holds the exact list passed to
 * setLabelList, not a copy, and is null until then.
 */
package com.selsavex.zixun.model.meitu;

import java.util.List;

public class LabelCategoryBean {

    private String id;
    private String name;
    private List<LabelBean> labelList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LabelBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelBean> labelList) {
        this.labelList = labelList;
    }
}
