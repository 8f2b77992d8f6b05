package com.selsavex.zixun.model;

public class CollectedStatusEntity extends BaseEntity {
}
