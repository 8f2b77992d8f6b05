/*
 * Carries a list of AccountCategoryBean records under a BaseEntity subtype; records stays null
 * until setRecords is called.
 */
package com.selsavex.zixun.model.home.daren;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class AccountCategoryEntity extends BaseEntity {

    private List<AccountCategoryBean> records;

    public List<AccountCategoryBean> getRecords() {
        return records;
    }

    public void setRecords(List<AccountCategoryBean> records) {
        this.records = records;
    }
}
