package com.selsavex.zixun.model.home.qijiahao;

import com.selsavex.zixun.model.BaseEntity;

public class QiJiaHaoEntity extends BaseEntity {
}
