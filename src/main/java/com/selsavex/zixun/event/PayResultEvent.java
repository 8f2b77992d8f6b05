package com.selsavex.zixun.event;

/**
 * WeChat's answer to a payment: its error code (0 paid, -1 failed, -2 cancelled), message and the
 * prepay id the payment was made for.
 */
public class PayResultEvent {

    private final int errCode;
    private final String errStr;
    private final String prepayId;

    public PayResultEvent(int errCode, String errStr, String prepayId) {
        this.errCode = errCode;
        this.errStr = errStr;
        this.prepayId = prepayId;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrStr() {
        return errStr;
    }

    public String getPrepayId() {
        return prepayId;
    }
}
