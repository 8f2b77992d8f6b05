/*
 * A response holder whose only own field is a list of label categories. Each category groups
 * CaseLabelBean entries.
 */
package com.selsavex.zixun.model.cases;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class CaseListLabelEntity extends BaseEntity {

    /**
     * Null until set.
     */
    private List<CaseListCategoryLabelEntity> labelCategoryList;

    public List<CaseListCategoryLabelEntity> getLabelCategoryList() {
        return labelCategoryList;
    }

    public void setLabelCategoryList(List<CaseListCategoryLabelEntity> labelCategoryList) {
        this.labelCategoryList = labelCategoryList;
    }
}
