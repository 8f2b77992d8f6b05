package com.selsavex.zixun.model.task_center;

/**
 * One day of the sign-in strip. status 1 means signed; the date of today reads "今日".
 */
public class SignInBean {

    private int coinValue;
    private int status;
    private String date;

    public int getCoinValue() {
        return coinValue;
    }

    public void setCoinValue(int coinValue) {
        this.coinValue = coinValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
