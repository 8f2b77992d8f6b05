package com.selsavex.zixun.model.withdraw.record;

import com.selsavex.zixun.model.BaseEntity;

public class WithdrawRecordSvrEntity extends BaseEntity {
}
