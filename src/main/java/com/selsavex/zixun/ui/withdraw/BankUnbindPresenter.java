/*
 * Unbinds the bank card set through setBankEntity by sending its shown number. The view shows
 * progress, and then either a success toast followed by onUnbindSuccess, or a plain toast with the
 * failure message.
 */
package com.selsavex.zixun.ui.withdraw;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.bank.BankEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.withdraw.BankUnbindSourceProvider;

import java.util.HashMap;

/**
 * Unbinds the card it was given.
 */
public class BankUnbindPresenter extends BasePresenter<BankUnbindSourceProvider, BankUnbindContract.BankUnbindView> {

    private BankEntity bankEntity;

    public BankUnbindPresenter(BankUnbindSourceProvider source, BankUnbindContract.BankUnbindView view) {
        super(source, view);
    }

    /**
     * Must be called before unbindBankCard; while no card is set, unbindBankCard returns without
     * sending a request.
     */
    public void setBankEntity(BankEntity bankEntity) {
        this.bankEntity = bankEntity;
    }

    public void unbindBankCard() {
        if (bankEntity == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Only the card's shown number identifies it in the request.
        params.put("card_show_number", bankEntity.getCardShowNumber());
        view.showProgress();
        request(source.unbindBankCard(params), new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                if (view == null) {
                    return;
                }
                view.hideProgress();
                if (entity.isSuccess()) {
                    // The success toast comes before onUnbindSuccess, so it is shown before the
                    // view reacts to the unbind.
                    view.showSuccessToast(entity.getMessage());
                    view.onUnbindSuccess();
                } else {
                    view.showToast(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // With a null view the response has nowhere to go and is dropped.
                if (view != null) {
                    view.hideProgress();
                    view.showToast(error.getMessage());
                }
            }
        });
    }
}
