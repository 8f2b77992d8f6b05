/*
 * Declares no members of its own beyond what BaseEntity supplies.
 */
package com.selsavex.zixun.model.home.video;

import com.selsavex.zixun.model.BaseEntity;

public class HomeVideoListEntity extends BaseEntity {
}
