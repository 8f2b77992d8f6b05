/*
 * Each resume reloads the cash centre page and the withdrawal history through WithdrawPresenter.
 * showCashCenter stores the page in cashCenter, which the bank row and the withdraw button read.
 * withdraw checks the typed amount against that cached page and then either calls chargeCash or
 * opens the identity, bind-card or failed dialog. The bind-card dialog is kept in bindDialog,
 * where bank lookups put the found or chosen bank name and where a successful bind closes it.
 * Successful withdrawals and binds call refresh again.
 */
package com.selsavex.zixun.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.bank.BankCardBindSvrEntity;
import com.selsavex.zixun.model.bank.BankSearchSvrEntity;
import com.selsavex.zixun.model.withdraw.WithdrawPageSvrEntity;
import com.selsavex.zixun.model.withdraw.record.WithdrawRecordSvrEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.dialog.withdraw.BindBankCardDialog;
import com.selsavex.zixun.ui.dialog.withdraw.IdentityAuthDialog;
import com.selsavex.zixun.ui.dialog.withdraw.SelectBankDialog;
import com.selsavex.zixun.ui.dialog.withdraw.WithdrawFailedDialog;
import com.selsavex.zixun.ui.dialog.withdraw.WithdrawSuccessDialog;
import com.selsavex.zixun.ui.task.AuthenticationActivity;
import com.selsavex.zixun.ui.task.DrawOutQuestionActivity;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The cash centre: the cash balance, the bound bank card, a withdrawal to that card, the exchange
 * of coins for cash, the withdrawal questions and the withdrawals made. A withdrawal needs a passed identity check and a
 * bound card, and no more than the balance; each missing step opens its dialog instead.
 */
public class WithdrawActivity extends BaseActivity<WithdrawPresenter> implements WithdrawContract.WithdrawView, View.OnClickListener {

    private TextView mBalanceTv;
    private TextView mBankTv;
    private EditText mAmountEt;
    /**
     * Rows of the withdrawal history, replaced as a whole on each history load.
     */
    private BaseQuickAdapter<WithdrawRecordSvrEntity.WithdrawRecord, BaseViewHolder> adapter;

    /**
     * The last loaded page; null until the first load.
     */
    private WithdrawPageSvrEntity.ResultBean cashCenter;
    /**
     * The bind dialog now shown, or null. Lookups and the bind result check it before use, and a
     * successful bind dismisses it and clears the field.
     */
    private BindBankCardDialog bindDialog;

    public static Intent createIntent(Context context) {
        return new Intent(context, WithdrawActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("提现");
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        mBalanceTv = (TextView) findViewById(R.id.tv_balance);
        mBankTv = (TextView) findViewById(R.id.tv_bank);
        mAmountEt = (EditText) findViewById(R.id.et_amount);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<WithdrawRecordSvrEntity.WithdrawRecord, BaseViewHolder>(R.layout.item_withdraw_record, new ArrayList<WithdrawRecordSvrEntity.WithdrawRecord>()) {
            @Override
            protected void convert(BaseViewHolder helper, WithdrawRecordSvrEntity.WithdrawRecord item) {
                // Amounts show two decimals in the default locale: for example, 12.5 becomes
                // ¥12.50, or ¥12,50 in a locale that uses a decimal comma.
                helper.setText(R.id.row_count, String.format(Locale.getDefault(), "¥%.2f", item.getAmount()));
                helper.setText(R.id.row_name, item.getStatus());
                helper.setText(R.id.row_time, item.getTime());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // All four click targets go to onClick, which switches on the view id.
        findViewById(R.id.layout_bank).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        findViewById(R.id.ly_exchange).setOnClickListener(this);
        findViewById(R.id.ly_faq).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new WithdrawPresenter(this);
    }

    /**
     * Loads on every resume, so the balance and card are current after exchanging coins or
     * binding and unbinding a card.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // The two loads run independently, so either may finish first, and the page and the
        // history can update at different times.
        mPresenter.loadCashCenter(new RemoteDataSource.RemoteResultCallback<WithdrawPageSvrEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(WithdrawPageSvrEntity entity) {
                if (entity.isSuccess() && entity.getResult() != null) {
                    showCashCenter(entity.getResult());
                } else {
                    // A refused page keeps the old figures and the old cashCenter and only shows
                    // the message.
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(error.getMessage());
            }
        });
        mPresenter.loadCashHistory(new RemoteDataSource.RemoteResultCallback<WithdrawRecordSvrEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(WithdrawRecordSvrEntity entity) {
                if (entity.isSuccess() && entity.getResult() != null) {
                    adapter.setNewData(entity.getResult());
                }
            }

            // A failed history load shows nothing; the old rows stay.
            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    private void showCashCenter(WithdrawPageSvrEntity.ResultBean result) {
        // The page is cached first, so withdraw and the bank row act on the same figures that are
        // on screen.
        cashCenter = result;
        mBalanceTv.setText(String.format(Locale.getDefault(), "¥%.2f", result.getFreeCash()));
        if (result.getBank() != null) {
            // The bank text is the bank name, a card-type label and the shown card number; with no
            // card, a fixed not-bound text appears instead.
            mBankTv.setText(result.getBank().getName() + "储蓄卡 " + result.getBank().getCardShowNumber());
        } else {
            mBankTv.setText("未绑定银行卡");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_bank:
                // Before the first load the card is unknown, so nothing opens.
                if (cashCenter != null) {
                    if (cashCenter.getBank() != null) {
                        // A bound card opens the unbind page with that card; with no card, the
                        // bind page opens.
                        startActivity(BankUnbindActivity.newIntent(this, cashCenter.getBank()));
                    } else {
                        startActivity(BankBindActivity.newIntent(this));
                    }
                }
                break;
            case R.id.tv_withdraw:
                withdraw();
                break;
            case R.id.ly_exchange:
                startActivity(CoinExchangeActivity.newIntent(this));
                break;
            case R.id.ly_faq:
                startActivity(new Intent(this, DrawOutQuestionActivity.class));
                break;
            default:
                break;
        }
    }

    private void withdraw() {
        // Before the first page load there is nothing to check against, so the tap does nothing.
        if (cashCenter == null) {
            return;
        }
        double amount = 0;
        try {
            // Blank or non-numeric input throws and leaves amount at 0, which the next check turns
            // into a prompt; a negative value gets the same prompt.
            amount = Double.parseDouble(mAmountEt.getText().toString().trim());
        } catch (NumberFormatException ignored) {
        }
        if (amount <= 0) {
            ToastUtils.show("请输入提现金额");
            return;
        }
        // Checks run in order: the identity status must be 1, then a card must be bound, then the
        // amount may not exceed the balance. With a balance of 10.00 and a bound card, 12 opens
        // the failed dialog showing 10.00, while 10 or 8 go to chargeCash. Without a passed check,
        // only the identity dialog opens, whatever the amount.
        if (cashCenter.getVerifyStatus() != 1) {
            showIdentityAuthDialog();
        } else if (cashCenter.getBank() == null) {
            showBindBankCardDialog();
        } else if (amount > cashCenter.getFreeCash()) {
            WithdrawFailedDialog dialog = WithdrawFailedDialog.newInstance();
            dialog.setAmount(cashCenter.getFreeCash());
            dialog.setListener(new WithdrawFailedDialog.WithdrawFailedListener() {
                @Override
                public void onEarnCoinClick() {
                    // The failed dialog's earn-coin action leaves this screen through earnCoins.
                    earnCoins();
                }
            });
            showDialog(dialog);
        } else {
            chargeCash(amount);
        }
    }

    private void chargeCash(double amount) {
        showProgress();
        mPresenter.chargeCash(amount, new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                if (entity.isSuccess()) {
                    // The field is cleared only on success; a refusal keeps the amount for another
                    // try.
                    mAmountEt.setText("");
                    WithdrawSuccessDialog dialog = WithdrawSuccessDialog.newInstance();
                    dialog.setEarnCoinListener(new WithdrawSuccessDialog.EarnCoinListener() {
                        @Override
                        public void onEarnCoin() {
                            earnCoins();
                        }
                    });
                    showDialog(dialog);
                    // Reloading fetches the balance and the history after the withdrawal.
                    refresh();
                } else {
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(error.getMessage());
            }
        });
    }

    private void showIdentityAuthDialog() {
        final IdentityAuthDialog dialog = new IdentityAuthDialog();
        dialog.setListener(new IdentityAuthDialog.IdentityAuthListener() {
            @Override
            public void onAuthClick() {
                // The dialog is closed before the authentication page opens, so it is gone when
                // the user returns.
                dialog.dismissSafely();
                startActivity(AuthenticationActivity.createIntent(WithdrawActivity.this));
            }
        });
        showDialog(dialog);
    }

    /**
     * The card's bank is looked up when the number is typed; a card of an unknown bank gets its
     * bank chosen from a list.
     */
    private void showBindBankCardDialog() {
        // Each call makes a new dialog and overwrites bindDialog, so lookup and bind results reach
        // the newest one.
        bindDialog = new BindBankCardDialog();
        bindDialog.setListener(new BindBankCardDialog.BindBankCardListener() {
            @Override
            public void onCardNumberChanged(String cardNumber) {
                lookUpBank(cardNumber);
            }

            @Override
            public void onBindBankCard(String userName, String cardNumber, String bankName, String branchBankName) {
                bindBankCard(userName, cardNumber, bankName, branchBankName);
            }
        });
        showDialog(bindDialog);
    }

    private void lookUpBank(String cardNumber) {
        mPresenter.checkBankCard(cardNumber, new RemoteDataSource.RemoteResultCallback<BankSearchSvrEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BankSearchSvrEntity entity) {
                // The lookup may answer after the dialog has closed; a dialog no longer added to
                // the activity is left alone.
                if (bindDialog == null || !bindDialog.isAdded()) {
                    return;
                }
                // An empty name counts as not found, just like a refusal, and opens a list to pick
                // the bank from; each such answer opens a new picker.
                if (entity.isSuccess() && entity.getResult() != null && !TextUtils.isEmpty(entity.getResult().getName())) {
                    bindDialog.setBankName(entity.getResult().getName());
                } else {
                    SelectBankDialog selectBankDialog = new SelectBankDialog();
                    selectBankDialog.setListener(new SelectBankDialog.SelectBankListener() {
                        @Override
                        public void onBankChosen(String bankName) {
                            // The dialog is checked again, since it may have closed while the
                            // picker was open.
                            if (bindDialog != null && bindDialog.isAdded()) {
                                bindDialog.setBankName(bankName);
                            }
                        }
                    });
                    showDialog(selectBankDialog);
                }
            }

            // A failed lookup opens no picker and leaves the bank name as it was.
            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    private void bindBankCard(String userName, String cardNumber, String bankName, String branchBankName) {
        showProgress();
        mPresenter.bindBankCard(userName, cardNumber, bankName, branchBankName, new RemoteDataSource.RemoteResultCallback<BankCardBindSvrEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BankCardBindSvrEntity entity) {
                // The server message is shown in both cases; a refusal keeps the dialog open.
                ToastUtils.show(entity.getMessage());
                if (entity.isSuccess()) {
                    if (bindDialog != null) {
                        // The dialog is dismissed and the field cleared, so later lookups stop at
                        // the null check.
                        bindDialog.dismissSafely();
                        bindDialog = null;
                    }
                    // Reloading picks up the bound card, so both the bank row and the next
                    // withdraw see it.
                    refresh();
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // A failed bind leaves the dialog open.
                ToastUtils.show(error.getMessage());
            }
        });
    }

    /**
     * Coins are earned in the task centre, which is where this screen is opened from.
     */
    private void earnCoins() {
        finish();
    }

    @Override
    public String getPageName() {
        return "page_tixian";
    }
}
