/*
 * Has no members beyond what BaseEntity provides.
 */
package com.selsavex.zixun.model.quanzi;

import com.selsavex.zixun.model.BaseEntity;

public class CommunityCategoryEntity extends BaseEntity {
}
