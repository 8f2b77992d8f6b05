/*
 * Adds nothing to BaseEntity; it declares no fields or methods.
 */
package com.selsavex.zixun.model.home.cases;

import com.selsavex.zixun.model.BaseEntity;

public class HomeCaseListEntity extends BaseEntity {
}
