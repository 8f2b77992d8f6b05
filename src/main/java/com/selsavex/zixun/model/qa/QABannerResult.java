/*
 * Declares no fields or methods beyond extending BaseEntity.
 */
package com.selsavex.zixun.model.qa;

import com.selsavex.zixun.model.BaseEntity;

public class QABannerResult extends BaseEntity {
}
