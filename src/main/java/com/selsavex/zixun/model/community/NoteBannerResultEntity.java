/*
 * An empty subclass that gives BaseEntity a separate type name.
 */
package com.selsavex.zixun.model.community;

import com.selsavex.zixun.model.BaseEntity;

public class NoteBannerResultEntity extends BaseEntity {
}
