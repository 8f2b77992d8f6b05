package com.selsavex.zixun.ui.user.event;

/**
 * A phone was bound or changed: the user may now claim the reward, and the "me" tab reloads the
 * user's details.
 */
public class CouponClaimEvent {
}
