/*
 * Has no members of its own; it only extends BaseEntity.
 */
package com.selsavex.zixun.model.qa;

import com.selsavex.zixun.model.BaseEntity;

public class QAListResult extends BaseEntity {
}
