/*
 * Declares no members of its own beyond what BaseEntity supplies.
 */
package com.selsavex.zixun.model.home.article;

import com.selsavex.zixun.model.BaseEntity;

public class HomeSpecialListEntity extends BaseEntity {
}
