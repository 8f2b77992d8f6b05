/*
 * Each request puts its form fields in a HashMap and hands the resulting data source call to
 * subscribe together with the caller's callback, so results reach the caller only through that
 * callback. The page, history and withdrawal calls go through the inherited repository. Card
 * lookup and binding go through the BankBindSourceProvider singleton instead. No method keeps
 * state between calls, so they may be made in any order.
 */
package com.selsavex.zixun.ui.withdraw;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.bank.BankCardBindSvrEntity;
import com.selsavex.zixun.model.bank.BankSearchSvrEntity;
import com.selsavex.zixun.model.withdraw.WithdrawPageSvrEntity;
import com.selsavex.zixun.model.withdraw.record.WithdrawRecordSvrEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.task.TaskDataSource;
import com.selsavex.zixun.source.withdraw.BankBindSourceProvider;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

/**
 * The cash centre's requests: the balance and bound card, the withdrawals made, a withdrawal, and
 * binding a card from the bind dialog.
 */
public class WithdrawPresenter extends BasePresenter<TaskDataSource, WithdrawContract.WithdrawView> {

    /**
     * The view goes to the base presenter, from which repository and subscribe are inherited.
     */
    public WithdrawPresenter(WithdrawContract.WithdrawView view) {
        super(view);
    }

    public void loadCashCenter(RemoteResultCallback<WithdrawPageSvrEntity, Error> callback) {
        subscribe(repository.getCashCenter(), callback);
    }

    public void loadCashHistory(RemoteResultCallback<WithdrawRecordSvrEntity, Error> callback) {
        subscribe(repository.getCashHistory(), callback);
    }

    public void chargeCash(double amount, RemoteResultCallback<BaseEntity, Error> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The amount is sent as a double under the key amount, with no range check here, so zero
        // or negative amounts reach the server as given.
        params.put("amount", amount);
        subscribe(repository.chargeCash(params), callback);
    }

    public void checkBankCard(String cardNumber, RemoteResultCallback<BankSearchSvrEntity, Error> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("card_number", cardNumber);
        subscribe(BankBindSourceProvider.getInstance().checkBankCard(params), callback);
    }

    public void bindBankCard(String userName, String cardNumber, String bankName, String branchBankName, RemoteResultCallback<BankCardBindSvrEntity, Error> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // All four fields are sent as given, with no check here for null or empty text.
        params.put("user_name", userName);
        params.put("card_number", cardNumber);
        params.put("bank_name", bankName);
        params.put("branch_bank_name", branchBankName);
        subscribe(BankBindSourceProvider.getInstance().bindBankCard(params), callback);
    }
}
