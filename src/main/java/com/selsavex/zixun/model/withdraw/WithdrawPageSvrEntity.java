package com.selsavex.zixun.model.withdraw;

import com.selsavex.zixun.model.BaseEntity;

public class WithdrawPageSvrEntity extends BaseEntity {
}
