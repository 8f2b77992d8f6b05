/*
 * Adds nothing to BaseEntity; it declares no fields or methods.
 */
package com.selsavex.zixun.model.home.vr;

import com.selsavex.zixun.model.BaseEntity;

public class HomeVrListEntity extends BaseEntity {
}
