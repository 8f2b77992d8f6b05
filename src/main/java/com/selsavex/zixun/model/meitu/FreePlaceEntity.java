/*
 * An empty BaseEntity subtype with no fields or methods of its own.
 */
package com.selsavex.zixun.model.meitu;

import com.selsavex.zixun.model.BaseEntity;

public class FreePlaceEntity extends BaseEntity {
}
