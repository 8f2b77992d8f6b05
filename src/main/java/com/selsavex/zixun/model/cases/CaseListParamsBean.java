package com.selsavex.zixun.model.cases;

/**
 * One chosen label, sent in the case-list request's label_info_list as {labelId, categoryId}.
 */
public class CaseListParamsBean {

    private String labelId;
    private int categoryId;

    public CaseListParamsBean(String labelId, int categoryId) {
        this.labelId = labelId;
        this.categoryId = categoryId;
    }
}
