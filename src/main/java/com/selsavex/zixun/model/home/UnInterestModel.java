/*
 * Declares no fields or methods and extends no type besides Object.
 */
package com.selsavex.zixun.model.home;

public class UnInterestModel {
}
