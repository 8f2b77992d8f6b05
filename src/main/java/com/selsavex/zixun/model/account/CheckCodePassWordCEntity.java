/*
 * A server reply type that adds no fields or methods to those it inherits from BaseEntity.
 */
package com.selsavex.zixun.model.account;

import com.selsavex.zixun.model.BaseEntity;

public class CheckCodePassWordCEntity extends BaseEntity {
}
