/*
 * An empty BaseEntity subtype with no fields or methods of its own.
 */
package com.selsavex.zixun.model.home.company;

import com.selsavex.zixun.model.BaseEntity;

public class WomCompanyListEntity extends BaseEntity {
}
