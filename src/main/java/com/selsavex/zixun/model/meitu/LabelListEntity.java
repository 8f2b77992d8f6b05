/*
 * Holds the list of LabelCategoryBean categories under a BaseEntity subtype; each category carries
 * its own LabelBean list.
 */
package com.selsavex.zixun.model.meitu;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class LabelListEntity extends BaseEntity {

    private List<LabelCategoryBean> categories;

    public List<LabelCategoryBean> getCategories() {
        return categories;
    }

    public void setCategories(List<LabelCategoryBean> categories) {
        this.categories = categories;
    }
}
