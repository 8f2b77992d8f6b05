/*
 * An empty BaseEntity subtype with no fields or methods of its own.
 */
package com.selsavex.zixun.model.home;

import com.selsavex.zixun.model.BaseEntity;

public class DecorationProgressEntity extends BaseEntity {
}
