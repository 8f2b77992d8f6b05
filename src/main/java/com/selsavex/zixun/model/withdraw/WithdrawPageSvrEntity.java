package com.selsavex.zixun.model.withdraw;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.bank.BankEntity;

public class WithdrawPageSvrEntity extends BaseEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * The cash balance, the identity check's status (1 = passed) and the bound card, null when
     * none is bound.
     */
    public static class ResultBean {

        private double freeCash;
        private int verifyStatus;
        private BankEntity bank;

        public double getFreeCash() {
            return freeCash;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public BankEntity getBank() {
            return bank;
        }
    }
}
