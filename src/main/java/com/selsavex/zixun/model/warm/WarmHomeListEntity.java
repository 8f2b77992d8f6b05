/*
 * Declares no members of its own; everything it holds comes from BaseEntity.
 */
package com.selsavex.zixun.model.warm;

import com.selsavex.zixun.model.BaseEntity;

public class WarmHomeListEntity extends BaseEntity {
}
