/*
 * Carries a list of withdrawal records, each with a numeric amount and with its status and time
 * kept as the strings received. Every field is read-only, with getters and no setters.
 */
package com.selsavex.zixun.model.withdraw.record;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class WithdrawRecordSvrEntity extends BaseEntity {

    private List<WithdrawRecord> result;

    public List<WithdrawRecord> getResult() {
        return result;
    }

    public static class WithdrawRecord {

        private double amount;
        private String status;
        private String time;

        public double getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
