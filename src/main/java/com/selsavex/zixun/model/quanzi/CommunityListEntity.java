/*
 * Carries a list of CommunityItemBean beside what BaseEntity holds; the getter returns that same
 * list object.
 */
package com.selsavex.zixun.model.quanzi;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class CommunityListEntity extends BaseEntity {

    private List<CommunityItemBean> list;

    public List<CommunityItemBean> getList() {
        return list;
    }

    public void setList(List<CommunityItemBean> list) {
        this.list = list;
    }
}
