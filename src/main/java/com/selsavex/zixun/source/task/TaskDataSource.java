/*
 * Stateless layer over getApi() for the task centre. Each method passes its params untouched to
 * one server request and returns that request's Flowable, so the screens never touch the API
 * object directly. Raw HashMaps go through as given, so the caller alone decides which keys a
 * request carries.
 */
package com.selsavex.zixun.source.task;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.coin.CoinDetailSvrEntity;
import com.selsavex.zixun.model.coin.CoinIntroSvrEntity;
import com.selsavex.zixun.model.task_center.AuthenticResult;
import com.selsavex.zixun.model.task_center.CoinResult;
import com.selsavex.zixun.model.task_center.DrawOutQuestionResult;
import com.selsavex.zixun.model.task_center.MedalResult;
import com.selsavex.zixun.model.task_center.TaskCenterDetailEntity;
import com.selsavex.zixun.model.withdraw.WithdrawPageSvrEntity;
import com.selsavex.zixun.model.withdraw.record.WithdrawRecordSvrEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * The task centre's requests: tasks and sign-in, coins, medals, the identity check and the cash
 * centre.
 */
public class TaskDataSource extends RemoteDataSource {

    public Flowable<TaskCenterDetailEntity> getTaskCenterDetail() {
        return getApi().getTaskCenter();
    }

    /**
     * Completes the task named by the params' task_id and answers the coins it earned.
     */
    public Flowable<CoinResult> getCoins(HashMap params) {
        return getApi().operateTask(params);
    }

    /**
     * Turns the sign-in reminder on (status 1) or off (status 0).
     */
    public Flowable<BaseEntity> submitTask(HashMap params) {
        return getApi().getSignStatus(params);
    }

    public Flowable<DrawOutQuestionResult> getDrawOutQuestion() {
        return getApi().getCashFaq();
    }

    public Flowable<MedalResult> getMedals() {
        return getApi().getTaskHonor();
    }

    /**
     * Answers only a BaseEntity; the result of the check has its own request, getAuthenticResult.
     */
    public Flowable<BaseEntity> submitAuthentic(HashMap params) {
        return getApi().verifyTask(params);
    }

    public Flowable<AuthenticResult> getAuthenticResult() {
        return getApi().getTaskVerifyResult();
    }

    public Flowable<CoinIntroSvrEntity> getCoinIntro() {
        return getApi().getTaskCoinLevel();
    }

    /**
     * Coin history takes the caller's params, unlike getCoinIntro and the cash history, which send
     * none.
     */
    public Flowable<CoinDetailSvrEntity> getCoinHistory(HashMap params) {
        return getApi().getCoinHistory(params);
    }

    public Flowable<WithdrawPageSvrEntity> getCashCenter() {
        return getApi().getCashCenter();
    }

    /**
     * Asks for a cash-out with the caller's params and answers only a BaseEntity; the cash page
     * and the record come from getCashCenter and getCashHistory.
     */
    public Flowable<BaseEntity> chargeCash(HashMap params) {
        return getApi().chargeCash(params);
    }

    public Flowable<WithdrawRecordSvrEntity> getCashHistory() {
        return getApi().getCashHistory();
    }
}
