/*
 * Exposes a public list of CompanyEntity results under a BaseEntity subtype.
 */
package com.selsavex.zixun.model.home.zx;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class ZxCompanyListEntity extends BaseEntity {

    public List<CompanyEntity> result;
}
