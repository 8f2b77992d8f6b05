package com.selsavex.zixun.model;

/**
 * A status of "100" means an update is available.
 */
public class VersionUpEntity extends BaseEntity {

    public String status;
}
