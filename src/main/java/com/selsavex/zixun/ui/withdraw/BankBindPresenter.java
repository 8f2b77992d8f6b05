/*
 * Serves the bank card binding screen. queryBankName looks up the bank of a card number and hands
 * its name to the view, and bindBankCard sends the holder, card and bank details while a progress
 * indicator shows. Both requests go through the base request method with callbacks, and those
 * callbacks touch the view only when it is not null.
 */
package com.selsavex.zixun.ui.withdraw;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.model.bank.BankCardBindSvrEntity;
import com.selsavex.zixun.model.bank.BankSearchSvrEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.withdraw.BankBindSourceProvider;

import java.util.HashMap;

/**
 * Looks up the bank of a card number and binds the card; the outcome of a bind is told by toast.
 */
public class BankBindPresenter extends BasePresenter<BankBindSourceProvider, BankBindContract.BankBindView> {

    public BankBindPresenter(BankBindSourceProvider source, BankBindContract.BankBindView view) {
        super(source, view);
    }

    /**
     * Nothing is loaded before the user types.
     */
    public void start() {
    }

    public void queryBankName(String cardNumber) {
        HashMap<String, Object> params = new HashMap<>();
        // The number is sent as typed, under card_number.
        params.put("card_number", cardNumber);
        // Lookup failures, refusals and empty results are dropped without a message, so the bank
        // name stays as it was.
        request(source.checkBankCard(params), new RemoteDataSource.RemoteResultCallback<BankSearchSvrEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BankSearchSvrEntity entity) {
                if (view != null && entity.isSuccess() && entity.getResult() != null) {
                    view.setBankName(entity.getResult().getName());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    public void bindBankCard(String userName, String cardNumber, String bankName, String branchBankName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_name", userName);
        params.put("card_number", cardNumber);
        params.put("bank_name", bankName);
        params.put("branch_bank_name", branchBankName);
        // Progress is shown before the request; both callbacks hide it.
        view.showProgress();
        request(source.bindBankCard(params), new RemoteDataSource.RemoteResultCallback<BankCardBindSvrEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BankCardBindSvrEntity entity) {
                if (view != null) {
                    view.hideProgress();
                    // The server's message is shown whether or not the bind succeeded; this
                    // presenter does not close the screen.
                    view.showToast(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                if (view != null) {
                    view.hideProgress();
                    view.showToast(error.getMessage());
                }
            }
        });
    }
}
