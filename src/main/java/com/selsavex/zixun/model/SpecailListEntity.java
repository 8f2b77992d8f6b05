/*
 * Server answer that adds no fields to BaseEntity's status code and message.
 */
package com.selsavex.zixun.model;

public class SpecailListEntity extends BaseEntity {
}
