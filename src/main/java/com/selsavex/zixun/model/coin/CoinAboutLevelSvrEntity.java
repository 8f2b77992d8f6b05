/*
 * The result nests two lists, level entries and rule strings. No setters exist, so no code in this
 * class sets result or its lists.
 */
package com.selsavex.zixun.model.coin;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class CoinAboutLevelSvrEntity extends BaseEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Static nested, so it can exist without an outer instance.
     */
    public static class ResultBean {

        private List<CoinAboutLevelItemEntity> levelList;
        private List<String> rules;

        public List<CoinAboutLevelItemEntity> getLevelList() {
            return levelList;
        }

        public List<String> getRules() {
            return rules;
        }
    }
}
