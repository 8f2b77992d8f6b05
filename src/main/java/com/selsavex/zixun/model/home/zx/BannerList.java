/*
 * Exposes a public list of BannerItem under a BaseEntity subtype.
 */
package com.selsavex.zixun.model.home.zx;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class BannerList extends BaseEntity {

    public List<BannerItem> banner;
}
