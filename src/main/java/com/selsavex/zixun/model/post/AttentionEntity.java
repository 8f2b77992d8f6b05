/*
 * Declares nothing of its own beyond extending BaseEntity.
 */
package com.selsavex.zixun.model.post;

import com.selsavex.zixun.model.BaseEntity;

public class AttentionEntity extends BaseEntity {
}
