/*
 * Maps the backend's HTTP endpoints onto Java methods, and Retrofit builds the implementation at
 * runtime from each method's annotations. The verb annotation gives the path. Paths without a
 * leading slash are appended to the base URL's path, while paths with one resolve from the host
 * root. Request data comes from @Body maps or model objects, @Query and @QueryMap parameters,
 * @Path segments, a "needCache" header, or a full @Url. Each method returns either a Flowable,
 * which sends a request on every subscription, or a Call, which the caller runs once. The
 * interface holds no state, so methods can be called in any order.
 */
package com.selsavex.zixun.api;

import com.selsavex.zixun.model.AdEntity;
import com.selsavex.zixun.model.ArticleDetailEntity;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.CircleIconListEntity;
import com.selsavex.zixun.model.CollectedStatusEntity;
import com.selsavex.zixun.model.CommentItemEntity;
import com.selsavex.zixun.model.GoldEntity;
import com.selsavex.zixun.model.ImageModelEntity;
import com.selsavex.zixun.model.LoginEntity;
import com.selsavex.zixun.model.ReplyCommentEntity;
import com.selsavex.zixun.model.SpecailDetailEntity;
import com.selsavex.zixun.model.SpecailListEntity;
import com.selsavex.zixun.model.StrategyEntity;
import com.selsavex.zixun.model.VersionUpEntity;
import com.selsavex.zixun.model.account.CheckCodePassWordCEntity;
import com.selsavex.zixun.model.account.MergeAccountEntity;
import com.selsavex.zixun.model.account.MergeResultEntity;
import com.selsavex.zixun.model.account.VerifyCodeEntity;
import com.selsavex.zixun.model.article.ArticleDetailInfo;
import com.selsavex.zixun.model.article.ArticleListEntity;
import com.selsavex.zixun.model.bank.BankCardBindSvrEntity;
import com.selsavex.zixun.model.bank.BankSearchSvrEntity;
import com.selsavex.zixun.model.cases.CaseAlbumResultEntity;
import com.selsavex.zixun.model.cases.CaseDetailEntity;
import com.selsavex.zixun.model.cases.CaseListEntity;
import com.selsavex.zixun.model.cases.CaseListLabelEntity;
import com.selsavex.zixun.model.cases.ReviewSearchListEntity;
import com.selsavex.zixun.model.cases.ReviewSubmitEntity;
import com.selsavex.zixun.model.city.CityListEntity;
import com.selsavex.zixun.model.city.GeoCityEntity;
import com.selsavex.zixun.model.coin.CoinAboutLevelSvrEntity;
import com.selsavex.zixun.model.coin.CoinDetailSvrEntity;
import com.selsavex.zixun.model.coin.CoinIntroSvrEntity;
import com.selsavex.zixun.model.community.CommunityDetailEntity;
import com.selsavex.zixun.model.community.ContestApplyEntity;
import com.selsavex.zixun.model.community.ContestCountEntity;
import com.selsavex.zixun.model.community.NoteBannerResultEntity;
import com.selsavex.zixun.model.diary.DiaryDetailResultEntity;
import com.selsavex.zixun.model.diary.ZMDiaryListResultEntity;
import com.selsavex.zixun.model.forum.ForumPostResponseEntity;
import com.selsavex.zixun.model.forum.InfoForumCollectResponseEntity;
import com.selsavex.zixun.model.forum.InfoForumCommentResponseEntity;
import com.selsavex.zixun.model.forum.InfoForumResponseEntity;
import com.selsavex.zixun.model.home.BannerAdEntity;
import com.selsavex.zixun.model.home.BannerListEntity;
import com.selsavex.zixun.model.home.ChannelListEntity;
import com.selsavex.zixun.model.home.CheckDecorationEntity;
import com.selsavex.zixun.model.home.DecorationProgressEntity;
import com.selsavex.zixun.model.home.HomePageEntity;
import com.selsavex.zixun.model.home.InformationListEntity;
import com.selsavex.zixun.model.home.PromotionEntity;
import com.selsavex.zixun.model.home.UnInterestModel;
import com.selsavex.zixun.model.home.VideoListEntity;
import com.selsavex.zixun.model.home.article.HomeArticleListEntity;
import com.selsavex.zixun.model.home.article.HomeSpecialListEntity;
import com.selsavex.zixun.model.home.cases.HomeCaseListEntity;
import com.selsavex.zixun.model.home.company.WomCompanyListEntity;
import com.selsavex.zixun.model.home.daren.AccountCategoryEntity;
import com.selsavex.zixun.model.home.meitu.HomePictureListEntity;
import com.selsavex.zixun.model.home.meitu.MeituGuideListEntity;
import com.selsavex.zixun.model.home.qa.HomeQAListEntity;
import com.selsavex.zixun.model.home.qijiahao.QiJiaHaoEntity;
import com.selsavex.zixun.model.home.qijiahao.RecmdUserEntity;
import com.selsavex.zixun.model.home.topic.TopicListEntity;
import com.selsavex.zixun.model.home.video.HomeVideoListEntity;
import com.selsavex.zixun.model.home.vr.HomeVrListEntity;
import com.selsavex.zixun.model.meitu.FreePlaceEntity;
import com.selsavex.zixun.model.meitu.InspirationAtlasEntity;
import com.selsavex.zixun.model.meitu.InspirationDetailResult;
import com.selsavex.zixun.model.meitu.LabelListEntity;
import com.selsavex.zixun.model.meitu.MeituDetailInfo;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.model.meitu.PictureCaseInfoEntity;
import com.selsavex.zixun.model.meitu.PictureConfigEntity;
import com.selsavex.zixun.model.meitu.RecommendEntity;
import com.selsavex.zixun.model.meitu.SaveAtlasResult;
import com.selsavex.zixun.model.mine.Collect3DResult;
import com.selsavex.zixun.model.mine.CollectQAListEntity;
import com.selsavex.zixun.model.mine.CollectStatisticsEntity;
import com.selsavex.zixun.model.mine.MyWangPuListEntity;
import com.selsavex.zixun.model.mine.MyWomCompanyListEntity;
import com.selsavex.zixun.model.post.AttentionEntity;
import com.selsavex.zixun.model.post.AuditReasonListEntity;
import com.selsavex.zixun.model.post.PostDetailEntity;
import com.selsavex.zixun.model.post.PostEntityResult;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.model.post.TopListEntity;
import com.selsavex.zixun.model.post.VideoSignEntity;
import com.selsavex.zixun.model.post.VoteResponseEntity;
import com.selsavex.zixun.model.qa.QABannerResult;
import com.selsavex.zixun.model.qa.QAListResult;
import com.selsavex.zixun.model.qjaccount.InfoAnswerResultEntity;
import com.selsavex.zixun.model.qjaccount.InfoQuestionResultEntity;
import com.selsavex.zixun.model.qjaccount.InfoUserResultEntity;
import com.selsavex.zixun.model.quanzi.CommunityCategoryEntity;
import com.selsavex.zixun.model.quanzi.CommunityItemBean;
import com.selsavex.zixun.model.quanzi.CommunityListEntity;
import com.selsavex.zixun.model.quanzi.DailyNewNoteEntity;
import com.selsavex.zixun.model.quanzi.InteractUnreadEntity;
import com.selsavex.zixun.model.quanzi.MessageListEntity;
import com.selsavex.zixun.model.raiders.RaidersListHeaderEntity;
import com.selsavex.zixun.model.raiders.RaidersStageListEntity;
import com.selsavex.zixun.model.reservation.ReservationResult;
import com.selsavex.zixun.model.task_center.AuthenticResult;
import com.selsavex.zixun.model.task_center.CoinEntity;
import com.selsavex.zixun.model.task_center.CoinResult;
import com.selsavex.zixun.model.task_center.DrawOutQuestionResult;
import com.selsavex.zixun.model.task_center.MedalResult;
import com.selsavex.zixun.model.task_center.SignTipsEntity;
import com.selsavex.zixun.model.task_center.TaskCenterDetailEntity;
import com.selsavex.zixun.model.task_center.TaskTipsEntity;
import com.selsavex.zixun.model.topic.TopicFilterListEntity;
import com.selsavex.zixun.model.user.BaseRedPacketEntity;
import com.selsavex.zixun.model.user.MeDataEntity;
import com.selsavex.zixun.model.user.MeReservationListEntity;
import com.selsavex.zixun.model.user.MessageContentListEntity;
import com.selsavex.zixun.model.user.MessageTypeListEntity;
import com.selsavex.zixun.model.user.UserLabelEntity;
import com.selsavex.zixun.model.user.UserPreferenceInfoEntity;
import com.selsavex.zixun.model.usercenter.MessageUnReadEntity;
import com.selsavex.zixun.model.video.VideoBannerResult;
import com.selsavex.zixun.model.video.VideoListResult;
import com.selsavex.zixun.model.video.VideoRecommendManResult;
import com.selsavex.zixun.model.video.VideoSpeciaResult;
import com.selsavex.zixun.model.video.VideoTopicDetailResult;
import com.selsavex.zixun.model.video.VideoTopicListResult;
import com.selsavex.zixun.model.video.VideoTopicResult;
import com.selsavex.zixun.model.warm.WarmHomeListEntity;
import com.selsavex.zixun.model.wenda.AnswerCategoryEntity;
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
import com.selsavex.zixun.model.wenda.WendaCategoryListEntity;
import com.selsavex.zixun.model.wenda.WendaEntity;
import com.selsavex.zixun.model.wenda.WendaIndexEntity;
import com.selsavex.zixun.model.wenda.WendaListEntity;
import com.selsavex.zixun.model.withdraw.CoinExchangePageSvrEntity;
import com.selsavex.zixun.model.withdraw.WithdrawPageSvrEntity;
import com.selsavex.zixun.model.withdraw.record.WithdrawRecordSvrEntity;

import io.reactivex.Flowable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ZixunApi {

    /**
     * The raw HashMap body is serialized by the configured converter without compile-time key or
     * value checks, so the caller must supply the field names the server expects. The reply is
     * parsed only into the shared BaseEntity shape.
     */
    @POST("oppose")
    Flowable<BaseEntity> postOppose(@Body HashMap params);


    /**
     * Because of the leading slash, Retrofit resolves this path from the host root and drops any
     * path segment in the base URL. For example, a base path ending in /v1/ yields
     * /picture/recommend here, but /v1/oppose for postOppose.
     */
    @GET("/picture/recommend")
    Flowable<RecommendEntity> getPictureRecommend();

    /**
     * searchQuestionMain posts to the same "question/search" endpoint but parses the reply into
     * QuestionSearchMainListEntity. This variant parses it into QuestionListEntity, so choose
     * between them by the model the caller needs.
     */
    @POST("question/search")
    Flowable<QuestionListEntity> searchQuestion(@Body HashMap params);

    /**
     * 任务中心：即将获得.
     */
    @GET("user/task/about-level")
    Flowable<CoinAboutLevelSvrEntity> getTaskAboutLevel();

    /**
     * 任务中心：积分等级介绍.
     */
    @GET("user/task/coin-level")
    Flowable<CoinIntroSvrEntity> getTaskCoinLevel();

    /**
     * 相似问题检索.
     */
    @POST("question/similar-check")
    Flowable<QuestionCheckEntity> checkSimilarQuestion(@Body HashMap params);

    /**
     * 任务中心：积分任务中心.
     */
    @GET("user/task/center")
    Flowable<TaskCenterDetailEntity> getTaskCenter();

    /**
     * 任务中心:增加用户回答，分享跳转统计数据.
     */
    @POST("answer-point/add")
    Flowable<BaseEntity> addAnswerPoint(@Body HashMap params);

    /**
     * 任务中心-签到页面:签到Tips.
     */
    @GET("user/task/sign-tips")
    Flowable<SignTipsEntity> getTaskSignTips();

    /**
     * 获取同一问题其他回答的id.
     */
    @POST("answer/siblings")
    Flowable<ReplyIdsEntity> getAnswerSiblings(@Body HashMap params);

    /**
     * 任务中心：Tips信息.
     */
    @GET("user/task/task-tips")
    Flowable<TaskTipsEntity> getTaskTips();

    /**
     * 取消赞同.
     */
    @POST("support/cancel")
    Flowable<BaseEntity> cancelSupport(@Body HashMap params);

    /**
     * 任务中心：荣誉勋章.
     */
    @GET("user/task/honor")
    Flowable<MedalResult> getTaskHonor();

    /**
     * 取消赞同.
     */
    @POST("support/cancel")
    Call<CoinEntity> cancelSupportCall(@Body HashMap params);

    /**
     * 任务中心:积分兑换总页面.
     */
    @GET("user/task/coin-exchange")
    Flowable<CoinExchangePageSvrEntity> getCoinExchangePage();

    /**
     * The caller builds the search fields in the map. The sibling note searches narrow by
     * community, community recommendation, hotness, history, drafts or pending audit, and all
     * parse into PostListEntity. The top-note search is the exception and returns TopListEntity.
     */
    @POST("new-note/search")
    Flowable<PostListEntity> searchNotes(@Body HashMap params);

    /**
     * 任务中心：提取现金总页面.
     */
    @GET("user/task/cash-center")
    Flowable<WithdrawPageSvrEntity> getCashCenter();

    /**
     * 在投票贴投票.
     */
    @POST("vote/user/poll")
    Flowable<VoteResponseEntity> pollVote(@Body HashMap params);

    @POST("user/task/cash-history")
    Flowable<WithdrawRecordSvrEntity> getCashHistory();

    /**
     * 启动页广告统计.
     */
    @POST("ad/qijia/start")
    Call<AdEntity> startQijiaAd(@Body HashMap<String, Object> params);

    /********************热门搜索******************/
    @GET("question/hot-list")
    Flowable<QuestionSearchMainListEntity> getHotQuestionList();

    /**
     * 专题.
     */
    @POST("special/list")
    Flowable<TopicListEntity> searchTopicList(@Body HashMap<String, Object> params);

    /**
     * 推荐答主 -详情.
     */
    @GET("answer-user/recommend")
    Flowable<RecmdUserEntity> getRecommendRepliers();

    /**
     * 获取当前地理位置的城市.
     */
    @POST("city/geo")
    Call<GeoCityEntity> getGeoCity(@Body HashMap<String, Object> params);

    /**
     * 提问--住宅装修--全部.
     */
    @GET("qeeka/account/category")
    Flowable<AccountCategoryEntity> getAccountCategories();

    /**
     * 账户下合法提问检索.
     */
    @POST("answer-category/search")
    Flowable<WendaListEntity> searchAnswerCategory(@Body HashMap<String, Object> params);

    /**
     * 推荐答主--热门.
     */
    @GET("answer-user/popularity")
    Flowable<RecmdUserEntity> getPopularRepliers();

    /**
     * 请求微信支付信息.
     */
    @POST("pay/wx-pay-info")
    Flowable<PayFeeParamEntity> getWxPayInfo(@Body HashMap<String, Object> params);

    /**
     * 推荐答主--活跃.
     */
    @GET("answer-user/hot")
    Flowable<RecmdUserEntity> getHotRepliers();

    /**
     * 回答问题.
     */
    @POST("answer/add")
    Flowable<BaseEntity> addAnswer(@Body HashMap<String, Object> params);

    /**
     * 问答-banner.
     */
    @GET("ad/question")
    Flowable<QABannerResult> getQuestionBanner();

    /**
     * 待回答问题列表.
     */
    @POST("user/wait-reply-questions")
    Flowable<WaitAnswerListEntity> getWaitReplyQuestions(@Body HashMap<String, Object> params);

    /**
     * 任务中心-名人认证结果.
     */
    @GET("user/task/verify-result")
    Flowable<AuthenticResult> getTaskVerifyResult();

    /**
     * 创建投票.
     */
    @POST("vote/create")
    Flowable<VoteResponseEntity> createVote(@Body HashMap<String, Object> params);

    /**
     * 任务中心：常见问题(提现页).
     */
    @GET("user/task/cash-faq")
    Flowable<DrawOutQuestionResult> getCashFaq();

    /**
     * 创建帖子.
     */
    @POST("new-note/create")
    Flowable<PostListEntity> createNote(@Body HashMap<String, Object> params);

    /**
     * 专题.
     */
    @POST("special/list")
    Flowable<SpecailListEntity> searchSpecialList(@Body HashMap<String, Object> params);

    /**
     * 家居设计大赛 参赛人数.
     */
    @GET("designer-competition/apply")
    Call<ContestCountEntity> getContestCount();

    /**
     * 社区下的帖子.
     */
    @POST("new-note/search/by/community")
    Flowable<PostListEntity> searchNotesByCommunity(@Body HashMap<String, Object> params);

    /**
     * 互动消息列表.
     */
    @GET("message/center")
    Call<MessageTypeListEntity> getMessageCenter();

    /**
     * 我的圈组列表(社区).
     */
    @GET("user/my-circle/info")
    Flowable<InfoForumResponseEntity> getMyCircleInfo();

    /**
     * 社区下的推荐帖.
     */
    @POST("new-note/search/by/community/recommend")
    Flowable<PostListEntity> searchRecommendNotesByCommunity(@Body HashMap<String, Object> params);

    /**
     * 视频-banner.
     */
    @GET("ad/video")
    Flowable<VideoBannerResult> getVideoBanner();

    /**
     * 热门帖子列表.
     */
    @POST("new-note/search/hot")
    Flowable<PostListEntity> searchHotNotes(@Body HashMap<String, Object> params);

    /**
     * 推荐答主--热门视频.
     */
    @GET("answer-user/recommend/video")
    Flowable<VideoRecommendManResult> getRecommendVideoRepliers();

    /**
     * 忘记密码.
     */
    @POST("api/user/getPwdByMobile")
    Flowable<VerifyCodeEntity> getPasswordByMobile(@Body HashMap params);

    /**
     * Takes no arguments, unlike searchAlbums, which posts a filter map to "album/search". Both
     * parse into InspirationAtlasEntity, so a change to that model affects both lists.
     */
    @GET("album/list")
    Flowable<InspirationAtlasEntity> getAlbumList();

    /**
     * 校验修改密码.
     */
    @POST("api/user/validate-password")
    Flowable<CheckCodePassWordCEntity> validatePassword(@Body HashMap params);

    /**
     * 获取大图交互配置.
     */
    @GET("picture/detail/config")
    Flowable<PictureConfigEntity> getPictureDetailConfig();

    /**
     * 校验验证码.
     */
    @POST("api/user/verifyMobileCode")
    Flowable<CheckCodePassWordCEntity> verifyMobileCode(@Body HashMap params);

    /**
     * 获取首页Banner列表.
     */
    @GET("index/v2/banner")
    Flowable<BannerListEntity> getHomeBannerList();

    /**
     * 注册.
     */
    @POST("api/user/register")
    Flowable<LoginEntity> registerUser(@Body HashMap params);

    /**
     * 获取验证码.
     */
    @GET("api/user/captcha")
    Flowable<VerifyCodeEntity> getCaptcha();

    /**
     * 获取首页公司列表.
     */
    @GET("index/v2/company")
    Flowable<WomCompanyListEntity> getHomeCompanyList(@Query("longitude") double longitude,
                                                 @Query("latitude") double latitude);


    /**
     * 获取资讯Banner广告图.
     */
    @GET("ad/banner")
    Flowable<BannerAdEntity> getBannerAds(@Query("channel_type") int channelType);

    /**
     * 问答广场.
     */
    @GET("/question/popular")
    Flowable<WendaListEntity>
    getPopularQuestions(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Header("needCache") boolean needCache);

    /**
     * 提交频道选择结果.
     */
    @POST("channel/post")
    Flowable<BaseEntity> postChannel(@Body ChannelListEntity channel);

    /**
     * 不再推荐该内容.
     */
    @POST("uninteresting")
    Flowable<BaseEntity> postUninterested(@Body UnInterestModel model);

    /**
     * 提交用户标签.
     */
    @POST("user/label/submit")
    Flowable<BaseEntity> submitUserLabel(@Body UserLabelEntity label);

    /**
     * 新增提问.
     */
    @POST("question/add")
    Flowable<BaseEntity> addQuestion(@Body QuestionWritingEntity question);

    /**
     * 获取文章详情.
     */
    @GET("article/{id}")
    Flowable<ArticleDetailInfo> getArticleDetail(@Path("id") String id);

    /**
     * 获取回答.
     */
    @GET("answer/{id}")
    Flowable<ReplyDetailEntity> getReplyDetail(@Path("id") String id, @Query("sort") String sort);

    @POST
    Flowable<ImageModelEntity> postToUrl(@Url String url, @Body RequestBody requestBody);

    /**
     * 获取动态或全部服务器数据.
     */
    @GET
    Flowable<InformationListEntity> getInformationListFromUrl(@Url String url, @Header("needCache") boolean needCache, @Query("page_index") int pageIndex);

    /**
     * 发送新验证码.
     */
    @POST("api/user/sendMobileCode")
    Flowable<VerifyCodeEntity> sendMobileCode(@Body HashMap<String, Object> request);

    /**
     * 版本更新.
     */
    @POST
    Flowable<VersionUpEntity> postVersionUpdate(@Body HashMap<String, Object> request, @Url String url);

    /**
     * 获取首页数据.
     */
    @GET("index")
    Flowable<HomePageEntity> getHomePage(@Header("needCache") boolean needCache);

    /**
     * 完成任务.
     */
    @POST("user/task/operate")
    Flowable<CoinResult> operateTask(@Body HashMap params);

    /**
     * 获取问题列表.
     */
    @POST("question/list")
    Flowable<QAListResult> getQuestionList(@Body HashMap params);

    /**
     * 用户签到状态.
     */
    @POST("/user/task/sign-status")
    Flowable<BaseEntity> getSignStatus(@Body HashMap params);

    /**
     * 获取优质回答.
     */
    @POST("question/quality-answer")
    Flowable<AnswerListEntity> getQualityAnswers(@Body HashMap params);

    /**
     * 兑换积分.
     */
    @POST("user/task/coin-exchange")
    Flowable<BaseEntity> exchangeCoin(@Body HashMap params);

    /**
     * 银行卡检索.
     */
    @POST("user/task/bank-check")
    Flowable<BankSearchSvrEntity> checkBankCard(@Body HashMap params);

    /**
     * 绑定银行卡.
     */
    @POST("user/task/bank-bind")
    Flowable<BankCardBindSvrEntity> bindBankCard(@Body HashMap params);

    /**
     * 解绑银行卡.
     */
    @POST("user/task/bank-unbind")
    Flowable<BaseEntity> unbindBankCard(@Body HashMap params);

    /**
     * 提取现金.
     */
    @POST("user/task/cash-charge")
    Flowable<BaseEntity> chargeCash(@Body HashMap params);

    /**
     * 搜索页面问题关键字查询结果.
     */
    @POST("question/search")
    Flowable<QuestionSearchMainListEntity> searchQuestionMain(@Body HashMap params);

    /**
     * 历史帖子列表.
     */
    @POST("user/history-notes")
    Flowable<PostListEntity> getHistoryNotes(@Body HashMap params);

    /**
     * The map body is converted the same way as the other raw-map methods. ArticleListEntity is
     * also the reply model for the video list, the strategy article search and the favorite news
     * list, so any change to it reaches all four endpoints.
     */
    @POST("article/list")
    Flowable<ArticleListEntity> getArticleList(@Body HashMap params);

    /**
     * 取视频文章列表.
     */
    @POST("article/video-list")
    Flowable<ArticleListEntity> getArticleVideoList(@Body HashMap params);

    /**
     * 历史回答列表.
     */
    @POST("user/history-answers")
    Flowable<InfoAnswerResultEntity> getHistoryAnswers(@Body HashMap params);

    /**
     * 历史问题列表.
     */
    @POST("user/history-questions")
    Flowable<InfoQuestionResultEntity> getHistoryQuestions(@Body HashMap params);

    /**
     * 获取频道详情.
     */
    @POST("qeeka/account/channel/home")
    Flowable<QiJiaHaoEntity> getQijiaHaoChannelHome(@Body HashMap params);

    /**
     * 提问标签后答主.
     */
    @POST("answer-user/search")
    Flowable<RecmdUserEntity> searchRepliers(@Body HashMap params);

    /**
     * This is the keyword variant of searchRepliers. Both parse into RecmdUserEntity, as do the
     * recommended, popular and hot replier GETs and the followed-user list.
     */
    @POST("answer-user/search/by-key")
    Flowable<RecmdUserEntity> searchRepliersByKey(@Body HashMap params);

    /**
     * The followed-user list is parsed into the same RecmdUserEntity used by the replier searches.
     * Paging and user fields come from the caller's map.
     */
    @POST("user/attention/user-list")
    Flowable<RecmdUserEntity> getAttentionUserList(@Body HashMap params);

    /**
     * 任务验证.
     */
    @POST("user/task/verify")
    Flowable<BaseEntity> verifyTask(@Body HashMap params);

    /**
     * 申请合并.
     */
    @POST("api/user/applyMergeAccount")
    Flowable<MergeAccountEntity> applyMergeAccount(@Body HashMap map);

    /**
     * 合并帐号.
     */
    @POST("api/user/mergeAccount")
    Flowable<MergeResultEntity> mergeAccount(@Body HashMap params);

    /**
     * 修改绑定手机.
     */
    @POST("api/user/updateMobileWithCode")
    Flowable<BaseEntity> updateMobileWithCode(@Body HashMap params);

    /**
     * 申请参赛.
     */
    @POST("designer-competition/apply")
    Call<ContestApplyEntity> applyContest(@Body HashMap params);

    /**
     * 获取草稿列表.
     */
    @POST("user/history-drafts")
    Flowable<PostListEntity> getHistoryDrafts(@Body HashMap params);

    /**
     * 消息列表.
     */
    @POST("message/list")
    Call<MessageContentListEntity> getMessageList(@Body HashMap params);

    /**
     * 获取首页案例列表.
     */
    @GET("index/v2/case")
    Flowable<HomeCaseListEntity> getHomeCaseList();

    /**
     * 忘记密码.
     */
    @POST("api/user/forget-password")
    Flowable<VerifyCodeEntity> forgetPassword(@Body HashMap params);

    /**
     * 获取首页美图列表.
     */
    @GET("index/v2/picture")
    Flowable<HomePictureListEntity> getHomePictureList();

    /**
     * The reply carries only the BaseEntity shape. By contrast, forgetPassword and
     * getPasswordByMobile both parse into VerifyCodeEntity.
     */
    @POST("api/user/reset-password")
    Flowable<BaseEntity> resetPassword(@Body HashMap params);

    /**
     * 获取首页视频列表.
     */
    @GET("index/v2/video")
    Flowable<HomeVideoListEntity> getHomeVideoList();

    /**
     * 互动消息记录.
     */
    @POST("message/interact/unread ")
    Flowable<InteractUnreadEntity> getInteractUnread(@Body HashMap params);

    /**
     * 获取首页vr列表.
     */
    @GET("index/v2/vr")
    Flowable<HomeVrListEntity> getHomeVrList();

    /**
     * 互动消息.
     */
    @POST("message/interact/list")
    Flowable<MessageListEntity> getInteractMessages(@Body HashMap params);

    /**
     * 获取首页专题列表.
     */
    @GET("index/v2/special")
    Flowable<HomeSpecialListEntity> getHomeSpecialList();

    /**
     * 获取待回答问题列表.
     */
    @POST("user/wait-reply-questions")
    Flowable<QuestionListEntity> getReplyPendingQuestions(@Body HashMap params);

    /**
     * 获取首页文章列表.
     */
    @GET("index/v2/article")
    Flowable<HomeArticleListEntity> getHomeArticleList();

    /**
     * 提交头像.
     */
    @POST("user/face-image/update")
    Flowable<BaseEntity> updateFaceImage(@Body HashMap params);

    /**
     * 获取首页图片set列表.
     */
    @GET("index/v2/guide/picture")
    Flowable<MeituGuideListEntity> getHomeGuideList();

    /**
     * 提交头像.
     */
    @POST("user/face-image/update")
    Call<BaseEntity> updateFaceImageCall(@Body HashMap params);

    /**
     * 获取首页问答列表.
     */
    @GET("index/v2/question")
    Flowable<HomeQAListEntity> getHomeQuestionList();

    /**
     * 置顶帖子列表.
     */
    @POST("new-note/search/top")
    Flowable<TopListEntity> searchTopNotes(@Body HashMap params);

    /**
     * 请求空间分类.
     */
    @GET("design-case/label-category")
    Flowable<CaseListLabelEntity> getCaseLabelCategories();

    /**
     * 是否关注.
     */
    @POST("subscribe/has-attention")
    Flowable<AttentionEntity> hasAttention(@Body HashMap params);

    /**
     * 搜索待审核的帖子列表.
     */
    @POST("new-note/search/wait-audit")
    Flowable<PostListEntity> searchNotesWaitAudit(@Body HashMap params);

    /**
     * 审核帖子.
     */
    @POST("new-note/audit")
    Flowable<BaseEntity> auditNote(@Body HashMap params);

    /**
     * 锁定帖子.
     */
    @POST("new-note/set-lock")
    Flowable<BaseEntity> lockNote(@Body HashMap params);

    /**
     * 帖子置顶.
     */
    @POST("new-note/set-top ")
    Flowable<BaseEntity> topNote(@Body HashMap params);

    /**
     * 推荐帖子.
     */
    @POST("new-note/set-recommend")
    Flowable<BaseEntity> recommendNote(@Body HashMap params);

    /**
     * 下架帖子.
     */
    @POST("new-note/set-down")
    Flowable<BaseEntity> takeDownNote(@Body HashMap params);

    /**
     * 帖子转移.
     */
    @POST("new-note/move")
    Flowable<BaseEntity> moveNote(@Body HashMap params);

    /**
     * 攻略文章列表.
     */
    @POST("strategy/article/search")
    Flowable<ArticleListEntity> searchStrategyArticles(@Body HashMap params);

    /**
     * 攻略视频.
     */
    @POST("article/related")
    Flowable<VideoListEntity> getRelatedArticles(@Body HashMap params);

    /**
     * 美图列表.
     */
    @POST("picture/v2/single/search")
    Flowable<MeituListEntity> searchSingleMeitu(@Body HashMap params);

    /**
     * 3D美图列表.
     */
    @POST("picture/3d/search")
    Flowable<MeituListEntity> search3dMeitu(@Body HashMap params);

    /**
     * 组图.
     */
    @POST("picture/v2/multi/search")
    Flowable<MeituListEntity> searchMultiMeitu(@Body HashMap params);

    /**
     * 收藏查询.
     */
    @POST("collect/status")
    Flowable<CollectedStatusEntity> getCollectStatus(@Body HashMap params);

    /**
     * 日记列表.
     */
    @POST("diary/search")
    Flowable<ZMDiaryListResultEntity> searchDiaries(@Body HashMap params);

    /**
     * 日记详情.
     */
    @POST("diary/detail")
    Flowable<DiaryDetailResultEntity> getDiaryDetail(@Body HashMap params);

    /**
     * 赞同.
     */
    @POST("support")
    Flowable<BaseEntity> support(@Body HashMap params);

    /**
     * 任务中心：积分明细.
     */
    @POST("user/task/coin-history")
    Flowable<CoinDetailSvrEntity> getCoinHistory(@Body HashMap params);

    /**
     * 装修指南一级.
     */
    @GET("strategy/category/detail")
    Flowable<RaidersListHeaderEntity> getStrategyCategoryDetail(@Query("id") int id);

    /**
     * 问题详情.
     */
    @GET("question/{id}")
    Flowable<QuestionDetailEntity> getQuestionDetail(@Path("id") String id);

    /**
     * 帖子详情.
     */
    @GET("new-note/{id}")
    Flowable<PostDetailEntity> getNoteDetail(@Path("id") String id, @Query("commentId") String commentId);

    /**
     * Posts the credential map. loginByAccount, registerUser and getUserDetail also parse into
     * LoginEntity, so one model serves both a fresh login and a later profile fetch.
     */
    @POST("api/user/login")
    Flowable<LoginEntity> login(@Body HashMap<String, Object> params);

    /**
     * needCache is sent as a request header whose value is the text "true" or "false". It does not
     * change the URL, and this interface only sets it.
     */
    @GET("community-new/icon")
    Flowable<CircleIconListEntity> getCommunityIcons(@Header("needCache") boolean needCache);

    /**
     * Because this returns Call rather than Flowable, nothing is sent until the caller invokes
     * execute(), which blocks, or enqueue(), which uses a callback. A single Call instance can run
     * only once, so a retry needs clone().
     */
    @GET("api/user/logout")
    Call<BaseEntity> logout();

    /**
     * 出价提交.
     */
    @POST("bid/submit")
    Flowable<ReservationResult> submitBid(@Body HashMap params);

    /**
     * 历史评论列表.
     */
    @POST("user/history-note-comments")
    Flowable<InfoForumCommentResponseEntity> getHistoryNoteComments(@Body HashMap params);

    /**
     * 收藏的圈子列表.
     */
    @POST("/user/collect-notes")
    Flowable<InfoForumCollectResponseEntity> getCollectedNotes(@Body HashMap params);

    /**
     * The video search reply is parsed as VideoListResult, the same model as getFavoriteVideos.
     * The caller supplies the search fields in the map.
     */
    @POST("article/video/search")
    Flowable<VideoListResult> searchArticleVideos(@Body HashMap params);

    /**
     * 随机视专题.
     */
    @POST("special/random")
    Flowable<VideoSpeciaResult> getRandomSpecials(@Body HashMap params);

    /**
     * 视频话题列表.
     */
    @POST("video/topic/list")
    Flowable<VideoTopicListResult> getVideoTopicList(@Body HashMap params);

    /**
     * 相册列表.
     */
    @POST("album/search")
    Flowable<InspirationAtlasEntity> searchAlbums(@Body HashMap params);

    /**
     * 创建相册.
     */
    @POST("album/save")
    Flowable<SaveAtlasResult> saveAlbum(@Body HashMap params);

    /**
     * 获取相册图片列表.
     */
    @POST("album/detail/list")
    Flowable<MeituListEntity> getAlbumDetailList(@Body HashMap params);

    /**
     * 相册图片转移.
     */
    @POST("album/move")
    Flowable<BaseEntity> moveAlbum(@Body HashMap params);

    /**
     * 批量删除图片.
     */
    @POST("album/batch-delete")
    Flowable<BaseEntity> batchDeleteAlbum(@Body HashMap params);

    /**
     * Posts the caller's map to get a design case's album view, parsed as CaseAlbumResultEntity.
     */
    @POST("design-case/album")
    Flowable<CaseAlbumResultEntity> getDesignCaseAlbum(@Body HashMap params);

    /**
     * The design case list and the collected-case list share CaseListEntity and the raw-map body.
     * Only the path differs between them.
     */
    @POST("design-case/list")
    Flowable<CaseListEntity> getDesignCaseList(@Body HashMap params);

    /**
     * Returns the cases the user has collected. It uses the same reply model as getDesignCaseList,
     * so both lists parse identically.
     */
    @POST("design-case/collect-list")
    Flowable<CaseListEntity> getDesignCaseCollectList(@Body HashMap params);

    /**
     * 评论列表.
     */
    @POST("review/search")
    Flowable<ReviewSearchListEntity> searchReviews(@Body HashMap<String, Object> params);

    /**
     * 评论提交.
     */
    @POST("review/submit")
    Flowable<ReviewSubmitEntity> submitReview(@Body HashMap<String, Object> params);

    /**
     * 关注的公司.
     */
    @POST("user/attention/company")
    Flowable<MyWomCompanyListEntity> getAttentionCompanies(@Body HashMap params);

    /**
     * 关注的网铺列表.
     */
    @POST("user/attention/shop")
    Flowable<MyWangPuListEntity> getAttentionShops(@Body HashMap params);

    /**
     * collect统计信息.
     */
    @POST("collect/statistics")
    Flowable<CollectStatisticsEntity> getCollectStatistics(@Body HashMap<String, Object> params);

    /**
     * 收藏VR.
     */
    @POST("favorite/vr")
    Flowable<Collect3DResult> getFavoriteVr(@Body HashMap<String, Object> params);

    /**
     * 收藏视频.
     */
    @POST("favorite/video")
    Flowable<VideoListResult> getFavoriteVideos(@Body HashMap<String, Object> params);

    /**
     * 收藏资讯.
     */
    @POST("favorite/news")
    Flowable<ArticleListEntity> getFavoriteNews(@Body HashMap<String, Object> params);

    /**
     * 收藏提问列表.
     */
    @POST("collect/question")
    Flowable<CollectQAListEntity> getFavoriteQuestions(@Body HashMap<String, Object> params);

    /**
     * 视频话题列表.
     */
    @POST("video/topic/list")
    Flowable<VideoTopicResult> getVideoTopicPage(@Body HashMap<String, Object> params);

    /**
     * 获取回答.
     */
    @GET("answer/{id}")
    Flowable<ReplyDetailEntity> getReplyDetailById(@Path("id") String id);

    /**
     * The leading slash makes this path resolve from the host root rather than the base path,
     * unlike login's "api/user/login". Both parse into LoginEntity.
     */
    @POST("/api/user/login-account")
    Flowable<LoginEntity> loginByAccount(@Body HashMap<String, Object> params);

    /**
     * Returns unread message counts. The needCache boolean is sent as the header's text value,
     * just as in the other cached GETs.
     */
    @GET("message/unread")
    Flowable<MessageUnReadEntity> getUnreadMessages(@Header("needCache") boolean needCache);

    /**
     * Being a Call, this runs only on execute() or enqueue(). It shares UserPreferenceInfoEntity
     * with getHouseInfo but requests "index/preference".
     */
    @GET("index/preference")
    Call<UserPreferenceInfoEntity> getHomePreference();
    /**
     * 获取房屋信息.
     */
    @GET("user/house-info/get")
    Flowable<UserPreferenceInfoEntity> getHouseInfo();

    /**
     * 获取推荐问题.
     */
    @GET("recommend/question/{id}")
    Flowable<QuestionListEntity> getRecommendedQuestion(@Path("id") String id);

    /**
     * The typed map is serialized as the body, and the comment list is parsed into
     * ArticleDetailEntity. getNewCommentList uses that same model for "comment/new-list".
     */
    @POST("comment/list")
    Flowable<ArticleDetailEntity> getCommentList(@Body HashMap<String, Object> params);

    /**
     * 获取Banner广告图（可缓存）
     */
    @GET("ad/banner")
    Flowable<BannerAdEntity> getBannerAdsCached(@Header("needCache") boolean needCache);

    /**
     * 刷新装修进度.
     */
    @GET("decoration/schedule/check")
    Flowable<CheckDecorationEntity> checkDecorationSchedule();

    /**
     * Uses the same path template as getNoteDetail but sends no commentId query. Retrofit
     * URL-encodes the id, and a null id throws IllegalArgumentException before any request is
     * made.
     */
    @GET("new-note/{id}")
    Flowable<PostDetailEntity> getNote(@Path("id") String id);

    /**
     * collect, cancelCollect and getCollectStatus each post a caller-built map. This one and
     * cancelCollect return only BaseEntity.
     */
    @POST("collect")
    Flowable<BaseEntity> collect(@Body HashMap params);


    /**
     * 问答主页.
     */
    @GET("/question/home")
    Flowable<WendaIndexEntity> getWendaHome(@Header("needCache") boolean needCache);

    /**
     * 获取装修进度.
     */
    @GET("decoration/schedule")
    Flowable<DecorationProgressEntity> getDecorationSchedule();

    @GET("community-new/detail")
    Flowable<CommunityDetailEntity> getCommunityDetail(@Query("id") String id);

    /**
     * Undoes collect by posting the caller's map to "collect/cancel".
     */
    @POST("collect/cancel")
    Flowable<BaseEntity> cancelCollect(@Body HashMap params);

    /**
     * 获取问答标签列表.
     */
    @GET("/label/category")
    Flowable<WendaCategoryListEntity> getWendaCategories(@Header("needCache") boolean needCache);

    /**
     * 提问前搜索该标签下答主.
     */
    @GET("answer-category")
    Flowable<AnswerCategoryEntity> getAnswerCategory(@Query("label") String label);

    /**
     * addComment and submitComment share the same endpoint, verb, body type and reply model, so
     * the two are interchangeable at the HTTP level.
     */
    @POST("comment/add")
    Flowable<CommentItemEntity> addComment(@Body HashMap params);

    /**
     * Sends the cache header and parses the categories into LabelListEntity. The 3D and
     * multi-picture category methods work the same way, and getDiaryCategories uses the same model
     * without the header.
     */
    @GET("picture/v2/single/category")
    Flowable<LabelListEntity> getSingleMeituCategories(@Header("needCache") boolean needCache);

    /**
     * Takes no arguments, so the URL is fixed. As a Call, the request is sent only when the caller
     * runs execute() or enqueue().
     */
    @GET("bind-device")
    Call<BaseEntity> bindDevice();

    /**
     * 获取答主分类.
     */
    @GET("answer-user/category")
    Flowable<ReplierCategoryListEntity> getReplierCategories();

    /**
     * The question id goes into the path, URL-encoded. A null id throws before sending, and the
     * reply is BaseEntity.
     */
    @GET("question/ignore/{id}")
    Flowable<BaseEntity> ignoreQuestion(@Path("id") String id);

    /**
     * Same endpoint, verb, body type and reply model as addComment.
     */
    @POST("comment/add")
    Flowable<CommentItemEntity> submitComment(@Body HashMap params);

    /**
     * Parses the 3D picture categories into LabelListEntity. needCache is sent as a header.
     */
    @GET("picture/3d/category")
    Flowable<LabelListEntity> get3dMeituCategories(@Header("needCache") boolean needCache);

    /**
     * Takes no parameters, so this method passes no user identity. The reply is parsed into
     * LoginEntity, the same model as login.
     */
    @GET("user/detail")
    Flowable<LoginEntity> getUserDetail();

    /**
     * The id goes into the path here. getRelatedSpecials sends an id as a query parameter instead.
     */
    @GET("special/{id}")
    Flowable<SpecailDetailEntity> getSpecialDetail(@Path("id") String id);

    /**
     * Posts the caller's map to delete a comment and returns only BaseEntity.
     */
    @POST("comment/del")
    Flowable<BaseEntity> deleteComment(@Body HashMap params);

    /**
     * Parses the multi-picture categories into LabelListEntity, with the same cache header as the
     * single and 3D variants.
     */
    @GET("picture/v2/multi/category")
    Flowable<LabelListEntity> getMultiMeituCategories(@Header("needCache") boolean needCache);

    /**
     * Fetches the community categories with no parameters.
     */
    @GET("community-new/category")
    Flowable<CommunityCategoryEntity> getCommunityCategories();

    /**
     * The id is a query parameter here, whereas getSpecialDetail puts it in the path. The reply
     * reuses SpecailListEntity, the same model as searchSpecialList.
     */
    @GET("special/related")
    Flowable<SpecailListEntity> getRelatedSpecials(@Query("id") String id);

    /**
     * The comment like reply is parsed as GoldEntity rather than BaseEntity, so it carries that
     * model's fields.
     */
    @POST("comment/support")
    Flowable<GoldEntity> supportComment(@Body HashMap params);

    /**
     * Fetches the full community list with no parameters.
     */
    @GET("community-new/list")
    Flowable<CommunityListEntity> getCommunityList();

    /**
     * The id is sent as a query parameter, and a null id is left out of the URL. The reply is a
     * single CommunityItemBean.
     */
    @GET("community-new/get-by-second")
    Flowable<CommunityItemBean> getCommunityItem(@Query("id") String id);

    /**
     * Posts the caller's map and parses the reply into CommentItemEntity, the same model that
     * addComment returns.
     */
    @POST("comment/detail")
    Flowable<CommentItemEntity> getCommentDetail(@Body HashMap params);

    /**
     * This is a POST with no body parameter, so Retrofit sends an empty request body. The reply is
     * PromotionEntity.
     */
    @POST("promotion/obtain/check")
    Flowable<PromotionEntity> checkPromotionObtain();

    /**
     * Deletes a note by id through a GET whose id is a path segment. A null id throws before
     * sending.
     */
    @GET("new-note/delete/{id}")
    Flowable<BaseEntity> deleteNote(@Path("id") String id);

    /**
     * This is the Flowable form of cancelAttentionCall, with the same path, body type and
     * CoinEntity reply.
     */
    @POST("subscribe/attention/cancel")
    Flowable<CoinEntity> cancelAttention(@Body HashMap params);

    /**
     * Reads the channels as ChannelListEntity. postChannel sends that same model back as its body.
     */
    @GET("channel/all")
    Flowable<ChannelListEntity> getAllChannels();

    /**
     * The id is passed as a query parameter and the reply is parsed as NoteBannerResultEntity.
     */
    @GET("ad/note/banner")
    Flowable<NoteBannerResultEntity> getNoteBanner(@Query("id") String id);

    /**
     * Follows a target using the caller's map. This is the Flowable form of attentionCall, and
     * both return CoinEntity.
     */
    @POST("subscribe/attention")
    Flowable<CoinEntity> attention(@Body HashMap params);

    /**
     * Fetches all cities and areas with no parameters, parsed as CityListEntity.
     */
    @GET("city/area/all")
    Flowable<CityListEntity> getAllCityAreas();

    /**
     * The timestamp is passed as a String, so the caller chooses its format. Retrofit URL-encodes
     * it and adds it as the query value.
     */
    @GET("new-note/increase-statistics")
    Flowable<DailyNewNoteEntity> increaseNoteStatistics(@Query("timestamp") String timestamp);

    /**
     * This is the Call form of attention. It sends only when execute() or enqueue() is called, and
     * each Call instance can run once.
     */
    @POST("subscribe/attention")
    Call<CoinEntity> attentionCall(@Body HashMap params);

    /**
     * The leading slash resolves this path from the host root. The reply is parsed as WendaEntity.
     */
    @GET("/question/recommend")
    Flowable<WendaEntity> getRecommendedQuestions();

    /**
     * The picture detail id is a query parameter. A null id is left out of the URL.
     */
    @GET("picture/v2/detail")
    Flowable<MeituDetailInfo> getMeituDetail(@Query("id") String id);

    /**
     * This is the Call form of cancelAttention, and it runs only on execute() or enqueue().
     */
    @POST("subscribe/attention/cancel")
    Call<CoinEntity> cancelAttentionCall(@Body HashMap params);

    /**
     * This is a POST with no body parameter, so Retrofit sends an empty body. The upload signature
     * is parsed as VideoSignEntity.
     */
    @POST("video/upload-sign")
    Flowable<VideoSignEntity> getVideoUploadSign();

    /**
     * The leading slash resolves this path from the host root, and the id is sent as a query
     * parameter.
     */
    @GET("/picture/case/info")
    Flowable<PictureCaseInfoEntity> getPictureCaseInfo(@Query("id") String id);

    /**
     * Posts the caller's map to fetch a comment's replies, parsed as ReplyCommentEntity.
     */
    @POST("comment/reply/list")
    Flowable<ReplyCommentEntity> getCommentReplyList(@Body HashMap params);

    /**
     * 我的提问详情.
     */
    @GET("user/my-ask/info")
    Flowable<AskInfoEntity> getMyAskInfo();

    /**
     * 根据 userId 获取答主信息.
     */
    @GET("answer-user/basic-info")
    Flowable<InfoUserResultEntity> getReplierBasicInfo(@Query("userId") String userId);

    /**
     * 更新用户房屋信息.
     */
    @POST("user/house-info/update")
    Flowable<BaseRedPacketEntity> updateHouseInfo(@Body HashMap params);

    /**
     * 获取审核理由列表.
     */
    @GET("new-note/audit/reasons")
    Flowable<AuditReasonListEntity> getAuditReasons();

    /**
     * 获取草稿详情.
     */
    @GET("new-note/draft")
    Flowable<PostEntityResult> getNoteDraft(@Query("id") String id);

    /**
     * 宝库的大分类.
     */
    @GET("decoration/treasure")
    Flowable<StrategyEntity> getDecorationTreasure(@QueryMap HashMap<String, Object> params);

    /**
     * 获取攻略分类信息.
     */
    @GET("strategy/category")
    Flowable<RaidersStageListEntity> getStrategyCategories();

    /**
     * 根据ID获取视频话题的详细内容.
     */
    @GET("video/topic/detail")
    Flowable<VideoTopicDetailResult> getVideoTopicDetail(@Query("id") String id);

    /**
     * 修改装修进度.
     */
    @POST("decoration/schedule/change")
    Flowable<BaseEntity> changeDecorationSchedule(@Body HashMap params);

    /**
     * 获取暖屋列表.
     */
    @GET("warm-home/list")
    Flowable<WarmHomeListEntity> getWarmHomeList();

    /**
     * 删除相册.
     */
    @GET("album/delete")
    Flowable<BaseEntity> deleteAlbum(@Query("id") String id);

    /**
     * 赞同.
     */
    @POST("support")
    Flowable<CoinEntity> supportCoin(@Body HashMap params);

    /**
     * 获取专题分类.
     */
    @GET("special/category")
    Flowable<TopicFilterListEntity> getSpecialCategories();

    /**
     * 获取相册详情.
     */
    @GET("album/detail")
    Flowable<InspirationDetailResult> getAlbumDetail(@Query("id") String id);

    /**
     * 赞同.
     */
    @POST("support")
    Call<CoinEntity> supportCall(@Body HashMap params);

    /**
     * 获取个人中心菜单数据.
     */
    @GET("user/data")
    Flowable<MeDataEntity> getUserData();

    /**
     * 获取案例详情.
     */
    @GET("design-case/detail")
    Flowable<CaseDetailEntity> getDesignCaseDetail(@Query("id") String id);

    /**
     * 新评论列表.
     */
    @POST("comment/new-list")
    Flowable<ArticleDetailEntity> getNewCommentList(@Body HashMap params);

    /**
     * 获取用户预约.
     */
    @GET("user/reservation")
    Flowable<MeReservationListEntity> getUserReservations();

    /**
     * 根据questionid获取相关的回答.
     */
    @POST("question/answer-list")
    Flowable<AnswerListEntity> getAnswerList(@Body HashMap params);

    /**
     * 获取免费获图次数.
     */
    @GET("picture/free-number")
    Flowable<FreePlaceEntity> getFreePictureNumber();

    /**
     * 高级搜索答主列表.
     */
    @POST("answer-user/search")
    Flowable<ReplierListEntity> searchReplierList(@Body HashMap params);

    /**
     * 获取日记分类.
     */
    @GET("diary/category")
    Flowable<LabelListEntity> getDiaryCategories();

    /**
     * 可邀请的答主列表.
     */
    @POST("answer-user/invite/list")
    Flowable<ReplierListEntity> getInviteList(@Body HashMap params);

    /**
     * 广场：推荐的广场.
     */
    @GET("new-note/recommend/latest")
    Flowable<ForumPostResponseEntity> getLatestRecommendedNotes();

    /**
     * 邀请进行答主回复.
     */
    @POST("answer-user/invite")
    Flowable<BaseEntity> inviteReplier(@Body HashMap params);

}
