/*
 * The result carries level text, next-level data, a coin total and rule strings. All of it sits
 * behind getters, with no setters.
 */
package com.selsavex.zixun.model.coin;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class CoinIntroSvrEntity extends BaseEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * The user's level and coins, and the ways to earn coins.
     */
    public static class ResultBean {

        private String level;
        private String nextLevel;
        private int nextLevelCoins;
        /**
         * A long, while nextLevelCoins is an int. Arithmetic that mixes them is done in long, for
         * example 500 - 320L gives 180L.
         */
        private long qeekaCoins;
        private List<String> rules;

        public String getLevel() {
            return level;
        }

        public String getNextLevel() {
            return nextLevel;
        }

        public int getNextLevelCoins() {
            return nextLevelCoins;
        }

        public long getQeekaCoins() {
            return qeekaCoins;
        }

        public List<String> getRules() {
            return rules;
        }
    }
}
