/*
 * Groups CaseLabelBean labels under one int id. Nothing here checks that id against each label's
 * own categoryId.
 */
package com.selsavex.zixun.model.cases;

import java.util.List;

public class CaseListCategoryLabelEntity {

    private int id;
    private List<CaseLabelBean> labelList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<CaseLabelBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<CaseLabelBean> labelList) {
        this.labelList = labelList;
    }
}
