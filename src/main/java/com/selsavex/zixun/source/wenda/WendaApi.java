/*
 * Holds no state: each method returns the Flowable of one getApi() request, with params handed on
 * as the caller built them. Several methods share an endpoint, so their params must suit both
 * uses. submitAnswer and editAnswer both go to addAnswer, followQuestion and collect both go to
 * collect, and unfollowQuestion and cancelCollect both go to cancelCollect. A change to one of
 * these requests reaches every method mapped onto it.
 */
package com.selsavex.zixun.source.wenda;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.post.VideoSignEntity;
import com.selsavex.zixun.model.wenda.AnswerListEntity;
import com.selsavex.zixun.model.wenda.AskInfoEntity;
import com.selsavex.zixun.model.wenda.PayFeeParamEntity;
import com.selsavex.zixun.model.wenda.QuestionCheckEntity;
import com.selsavex.zixun.model.wenda.QuestionDetailEntity;
import com.selsavex.zixun.model.wenda.QuestionListEntity;
import com.selsavex.zixun.model.wenda.QuestionSearchMainListEntity;
import com.selsavex.zixun.model.wenda.QuestionWritingEntity;
import com.selsavex.zixun.model.wenda.ReplierCategoryListEntity;
import com.selsavex.zixun.model.wenda.ReplierListEntity;
import com.selsavex.zixun.model.wenda.ReplyDetailEntity;
import com.selsavex.zixun.model.wenda.ReplyIdsEntity;
import com.selsavex.zixun.model.wenda.WaitAnswerListEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Data source of the question-and-answer screens: each method is one ZixunApi request.
 */
public class WendaApi extends RemoteDataSource {

    public Flowable<QuestionDetailEntity> getQuestionDetail(String id) {
        return getApi().getQuestionDetail(id);
    }

    public Flowable<AnswerListEntity> getAnswerList(HashMap params) {
        return getApi().getAnswerList(params);
    }

    public Flowable<BaseEntity> submitAnswer(HashMap params) {
        return getApi().addAnswer(params);
    }

    /**
     * The server has no separate edit request: an answer sent again through answer/add with its
     * id replaces it.
     */
    public Flowable<BaseEntity> editAnswer(HashMap params) {
        return getApi().addAnswer(params);
    }

    /**
     * Following a question is collecting it (entity_type 10).
     */
    public Flowable<BaseEntity> followQuestion(HashMap params) {
        return getApi().collect(params);
    }

    public Flowable<BaseEntity> unfollowQuestion(HashMap params) {
        return getApi().cancelCollect(params);
    }

    public Flowable<AskInfoEntity> getAskInfo() {
        return getApi().getMyAskInfo();
    }

    public Flowable<PayFeeParamEntity> getPayFeeParams(HashMap params) {
        return getApi().getWxPayInfo(params);
    }

    /**
     * Takes no params and shares its answer type with searchQuestions, so both fill the same
     * QuestionSearchMainListEntity model.
     */
    public Flowable<QuestionSearchMainListEntity> getSearchMain() {
        return getApi().getHotQuestionList();
    }

    public Flowable<QuestionSearchMainListEntity> searchQuestions(HashMap params) {
        return getApi().searchQuestionMain(params);
    }

    public Flowable<QuestionListEntity> getQuestionList(HashMap params) {
        return getApi().searchQuestion(params);
    }

    public Flowable<QuestionCheckEntity> checkQuestion(HashMap params) {
        return getApi().checkSimilarQuestion(params);
    }

    /**
     * Passes the QuestionWritingEntity itself, not a params map.
     */
    public Flowable<BaseEntity> submitQuestion(QuestionWritingEntity question) {
        return getApi().addQuestion(question);
    }

    public Flowable<ReplierCategoryListEntity> getReplierCategories() {
        return getApi().getReplierCategories();
    }

    public Flowable<ReplierListEntity> getReplierList(HashMap params) {
        return getApi().getInviteList(params);
    }

    /**
     * Invites the replier in params to answer the question in params.
     */
    public Flowable<BaseEntity> submitReply(HashMap params) {
        return getApi().inviteReplier(params);
    }

    public Flowable<WaitAnswerListEntity> getWaitAnswerList(HashMap params) {
        return getApi().getWaitReplyQuestions(params);
    }

    /**
     * Takes the question out of the user's waiting list.
     */
    public Flowable<BaseEntity> getWaitByCategory(String id) {
        return getApi().ignoreQuestion(id);
    }

    /**
     * Takes no params; the signature is fetched again on every call, since nothing here caches it.
     */
    public Flowable<VideoSignEntity> getVideoSign() {
        return getApi().getVideoUploadSign();
    }

    public Flowable<ReplyIdsEntity> getReplyIds(HashMap params) {
        return getApi().getAnswerSiblings(params);
    }

    /**
     * Id and sort travel as two separate string arguments; neither is checked here, so a null goes
     * on to getApi() as it is.
     */
    public Flowable<ReplyDetailEntity> getReplyDetail(String id, String sort) {
        return getApi().getReplyDetail(id, sort);
    }

    /**
     * Same collect request as followQuestion; the entity type comes only from the params, so
     * nothing here limits it to questions.
     */
    public Flowable<BaseEntity> collect(HashMap params) {
        return getApi().collect(params);
    }

    /**
     * Same cancelCollect request as unfollowQuestion.
     */
    public Flowable<BaseEntity> cancelCollect(HashMap params) {
        return getApi().cancelCollect(params);
    }
}
