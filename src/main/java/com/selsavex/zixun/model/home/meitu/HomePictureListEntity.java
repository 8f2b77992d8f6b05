/*
 * Declares no members of its own beyond what BaseEntity supplies.
 */
package com.selsavex.zixun.model.home.meitu;

import com.selsavex.zixun.model.BaseEntity;

public class HomePictureListEntity extends BaseEntity {
}
