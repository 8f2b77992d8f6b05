package com.selsavex.zixun.model.quanzi;

import com.selsavex.zixun.model.BaseEntity;

public class MessageListEntity extends BaseEntity {
}
