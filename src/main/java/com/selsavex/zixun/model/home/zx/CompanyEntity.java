/*
 * Describes one company entry: a nested Shop held in the field named list, plus goodPercent, a
 * numeric distanceNum and the string distance. All of these are public fields with no accessors.
 */
package com.selsavex.zixun.model.home.zx;

import java.util.List;

public class CompanyEntity {

    public Shop list;
    public int goodPercent;
    public double distanceNum;
    public String distance;

    /**
     * Holds the shop's own fields, including two string lists that stay null until assigned.
     */
    public static class Shop {

        public String shopId;
        public String shopName;
        public String shopLogo;
        public int isTopten;
        public boolean quan;
        public boolean cu;
        public float koubeiStar;
        public String koubei;
        public int totalNum;
        public int caseQty;
        public int designerQty;
        public int constructionCount;
        public List<String> medalTag;
        public List<String> casesCoverImg;
    }
}
