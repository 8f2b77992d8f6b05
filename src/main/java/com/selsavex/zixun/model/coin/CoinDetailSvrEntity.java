package com.selsavex.zixun.model.coin;

import com.selsavex.zixun.model.BaseEntity;

public class CoinDetailSvrEntity extends BaseEntity {
}
