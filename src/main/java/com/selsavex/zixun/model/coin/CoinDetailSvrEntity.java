package com.selsavex.zixun.model.coin;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class CoinDetailSvrEntity extends BaseEntity {

    private List<CoinRecord> result;

    public List<CoinRecord> getResult() {
        return result;
    }

    /**
     * One change of the coin balance: earned coins are positive, spent ones negative.
     */
    public static class CoinRecord {

        private String title;
        private int coin;
        private String time;

        public String getTitle() {
            return title;
        }

        public int getCoin() {
            return coin;
        }

        public String getTime() {
            return time;
        }
    }
}
