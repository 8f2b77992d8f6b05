/*
 * Holds a coin balance together with the coins-per-yuan rate. For example, 5000 coins at a rate of
 * 1000 are worth 5 yuan, though no conversion is done here.
 */
package com.selsavex.zixun.model.withdraw;

/**
 * exchangeRate is the number of coins worth one yuan.
 */
public class CoinExchangePageEntity {

    private int qeekaCoins;
    private float exchangeRate;

    public int getQeekaCoins() {
        return qeekaCoins;
    }

    public void setQeekaCoins(int qeekaCoins) {
        this.qeekaCoins = qeekaCoins;
    }

    public float getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(float exchangeRate) {
        this.exchangeRate = exchangeRate;
    }
}
