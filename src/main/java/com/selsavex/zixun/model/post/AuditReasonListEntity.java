package com.selsavex.zixun.model.post;

import com.selsavex.zixun.model.BaseEntity;

public class AuditReasonListEntity extends BaseEntity {
}
