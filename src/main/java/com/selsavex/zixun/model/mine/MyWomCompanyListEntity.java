/*
 * Adds no fields or methods; everything comes from BaseEntity.
 */
package com.selsavex.zixun.model.mine;

import com.selsavex.zixun.model.BaseEntity;

public class MyWomCompanyListEntity extends BaseEntity {
}
