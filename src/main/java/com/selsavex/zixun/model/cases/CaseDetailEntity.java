package com.selsavex.zixun.model.cases;

import com.selsavex.zixun.model.BaseEntity;

public class CaseDetailEntity extends BaseEntity {
}
