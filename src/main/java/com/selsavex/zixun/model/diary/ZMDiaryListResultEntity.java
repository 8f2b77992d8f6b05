/*
 * Declares nothing beyond BaseEntity; it only gives a separate type.
 */
package com.selsavex.zixun.model.diary;

import com.selsavex.zixun.model.BaseEntity;

public class ZMDiaryListResultEntity extends BaseEntity {
}
