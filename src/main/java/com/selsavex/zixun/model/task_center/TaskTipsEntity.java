/*
 * Adds no fields; it carries only what the base entity holds.
 */
package com.selsavex.zixun.model.task_center;

import com.selsavex.zixun.model.BaseEntity;

public class TaskTipsEntity extends BaseEntity {
}
