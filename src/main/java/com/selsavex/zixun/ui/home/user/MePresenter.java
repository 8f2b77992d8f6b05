/*
 * Drives the user screen. release() reads UserSession and shows either the logged-in header with
 * avatar and nickname, followed by a reservation fetch, or the logged-out view. loadMeData fills
 * in wallet balances and counters. Both fetches subscribe on the io scheduler, deliver on the main
 * thread, pass their subscriptions to addDisposable and ignore failures. The to* methods open
 * activities or web pages through WebNavigator, and many of them first check UserSession and send
 * a logged-out user to phone login instead. reservationId links the reservation fetch to
 * toApplyDetail.
 */
package com.selsavex.zixun.ui.home.user;

import android.content.Intent;
import android.text.TextUtils;

import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.activity.UserActivity;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.LoginEntity;
import com.selsavex.zixun.model.user.MeDataEntity;
import com.selsavex.zixun.model.user.MeReservationEntity;
import com.selsavex.zixun.model.user.MeReservationListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.user.UserRepository;
import com.selsavex.zixun.ui.AccountManagerActivity;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.home.MyFollowsActivity;
import com.selsavex.zixun.ui.home.MyWalletActivity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.mine.MyCollectionActivity;
import com.selsavex.zixun.ui.post.MyForumActivity;
import com.selsavex.zixun.ui.qjaccount.InfoUserActivity;
import com.selsavex.zixun.ui.userpreference.ImproveHouseInfoActivity;
import com.selsavex.zixun.ui.wenda.MyWendaActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MePresenter extends BasePresenter<UserRepository, MeContract.MeView> {

    /**
     * Written only by the reservation fetch when it finds a reservation, and read by
     * toApplyDetail. It stays 0 until then, and keeps its last value if a later fetch finds
     * nothing.
     */
    private int reservationId;

    public MePresenter(MeContract.MeView v) {
        super(v);
    }

    @Override
    public void release() {
        // The reservation fetch starts only on the logged-in branch, so a logged-out user causes
        // no network call here.
        if (UserSession.isLoggedIn()) {
            view.showLoggedInView();
            String avatarUrl = "";
            String nickName = "";
            // With no user info object, the header is still shown, with empty strings for avatar
            // and nickname.
            if (UserSession.getUserInfo() != null) {
                avatarUrl = UserSession.getUserInfo().getAbsolute_face_image_url();
                nickName = UserSession.getUserInfo().getNike_name();
            }
            view.showUserInfo(avatarUrl, nickName);
            loadReservation();
        } else {
            view.showLoggedOutView();
        }
    }

    private void loadReservation() {
        // Fetched on the io scheduler and delivered on the main thread. With delayError set to
        // true, an error is emitted after already-queued items. A failure goes to the error
        // consumer, which leaves the screen as it is.
        addDisposable(((UserRepository) repository).getReservationList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true).subscribe(new Consumer<MeReservationListEntity>() {
            @Override
            public void accept(MeReservationListEntity entity) throws Exception {
                // A reservation is shown only when the entity is marked as applied and its list
                // holds at least one element. An applied entity with a null or empty list hides
                // the reservation.
                if (entity.isApply() && entity.getList() != null && entity.getList().size() > 0) {
                    reservationId = entity.getReservationId();
                    // Only the first list element is displayed, and it is cast to
                    // MeReservationEntity. The id stored above comes from the list entity, not
                    // from this element.
                    view.showReservation((MeReservationEntity) entity.getList().get(0));
                } else {
                    view.hideReservation();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed request leaves the screen as it is.
            }
        }));
    }

    /**
     * Fills the wallet and counters. A null entity changes nothing on screen, and so does a failed
     * request.
     */
    public void loadMeData() {
        addDisposable(((UserRepository) repository).getMeData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true).subscribe(new Consumer<MeDataEntity>() {
            @Override
            public void accept(MeDataEntity entity) throws Exception {
                if (entity != null) {
                    // An empty or null balance string becomes "0.00". For example, getBalance()
                    // returning "" shows "0.00", while "12.50" passes through unchanged. Each of
                    // the three balances is defaulted on its own.
                    String balance = !TextUtils.isEmpty(entity.getBalance()) ? entity.getBalance() : "0.00";
                    String materialsBalance = !TextUtils.isEmpty(entity.getMaterialsBalance()) ? entity.getMaterialsBalance() : "0.00";
                    String decorationBalance = !TextUtils.isEmpty(entity.getDecorationBalance()) ? entity.getDecorationBalance() : "0.00";
                    view.setWalletParams(balance, materialsBalance, decorationBalance);
                    // The view receives the description strings and counts exactly as the entity
                    // holds them, with no defaults applied.
                    view.showCounts(entity.getCardDesc(), entity.getOrderDesc(), entity.getReservationDesc(),
                            entity.getFavouritesCount(), entity.getForumMessageCount(),
                            entity.getFollowCount(), entity.getCommentCount(), entity.getMyQuestionCount());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed request leaves the screen as it is.
            }
        }));
    }

    /**
     * Opens UserActivity in its settings mode, chosen through the "SingType" extra.
     */
    public void toSetting() {
        Intent intent = new Intent(view.getViewContext(), UserActivity.class);
        intent.putExtra("SingType", UserActivity.SingType.SETTING);
        view.getViewContext().startActivity(intent);
    }

    /**
     * The shared fallback for every login-gated method below. It only starts the login screen and
     * does not resume the action that was asked for.
     */
    public void toLogin() {
        view.getViewContext().startActivity(LoginByPhoneActivity.createIntent(view.getViewContext()));
    }

    /**
     * Opens a fixed web page whatever the login state. toZhaoshang, toComplaint and toAbout follow
     * the same pattern.
     */
    public void toPublish() {
        WebNavigator.open(view.getViewContext(), "http://news.m.homedecor.example/page/zxtt/publish.html");
    }

    public void toZhaoshang() {
        WebNavigator.open(view.getViewContext(), "http://news.m.homedecor.example/zx/page/zhaoshang");
    }

    public void toComplaint() {
        WebNavigator.open(view.getViewContext(), "http://news.m.homedecor.example/page/tousu.html");
    }

    public void toAbout() {
        WebNavigator.open(view.getViewContext(), "http://h5.m.homedecor.example/user/about/");
    }

    /**
     * Login-gated: a logged-out user is sent to login, and only a logged-in user reaches account
     * management.
     */
    public void toAccountManager() {
        if (!UserSession.isLoggedIn()) {
            toLogin();
        } else {
            AccountManagerActivity.start(view.getViewContext());
        }
    }

    /**
     * Delegates to the repository's loadEntity with the given file name and leaves delivery to
     * request with the caller's callback. No screen state is changed here.
     */
    public void loadEntity(final String fileName, RemoteDataSource.RemoteResultCallback<BaseEntity, Error> callback) {
        request(((UserRepository) repository).loadEntity(fileName), callback);
    }

    /**
     * Opens the card and coupon page with no login check, like toOrders below.
     */
    public void toCardCoupons() {
        WebNavigator.open(view.getViewContext(), "http://m.homedecor.example/member/my_cardcoupons/");
    }

    /**
     * Login-gated. The balances go to MyWalletActivity.newIntent in the order balance, decoration,
     * materials, which differs from the order setWalletParams takes.
     */
    public void toWallet(String balance, String decorationBalance, String materialsBalance) {
        if (!UserSession.isLoggedIn()) {
            toLogin();
        } else {
            view.getViewContext().startActivity(MyWalletActivity.newIntent(view.getViewContext(), balance, decorationBalance, materialsBalance));
        }
    }

    public void toOrders() {
        WebNavigator.open(view.getViewContext(), "http://m.homedecor.example/member/myorder/");
    }

    /**
     * Login-gated web page. Compare toOrders, which opens its page without the check.
     */
    public void toReservations() {
        if (!UserSession.isLoggedIn()) {
            toLogin();
        } else {
            WebNavigator.open(view.getViewContext(), "http://m.homedecor.example/member/yuyue/");
        }
    }

    public void toWenda() {
        if (!UserSession.isLoggedIn()) {
            toLogin();
        } else {
            view.getViewContext().startActivity(MyWendaActivity.createIntent(view.getViewContext()));
        }
    }

    /**
     * toWenda, toForum, toCollection, toAttention and toEvaluate share one shape: login if logged
     * out, otherwise open their own screen or page.
     */
    public void toForum() {
        if (!UserSession.isLoggedIn()) {
            toLogin();
        } else {
            view.getViewContext().startActivity(MyForumActivity.createIntent(view.getViewContext()));
        }
    }

    public void toCollection() {
        if (!UserSession.isLoggedIn()) {
            toLogin();
        } else {
            view.getViewContext().startActivity(new Intent(view.getViewContext(), MyCollectionActivity.class));
        }
    }

    public void toAttention() {
        if (!UserSession.isLoggedIn()) {
            toLogin();
        } else {
            view.getViewContext().startActivity(new Intent(view.getViewContext(), MyFollowsActivity.class));
        }
    }

    public void toEvaluate() {
        if (!UserSession.isLoggedIn()) {
            toLogin();
        } else {
            WebNavigator.open(view.getViewContext(), "http://m.homedecor.example/member/evaluate/list");
        }
    }

    /**
     * Passes an in-app scheme link with a JSON params query instead of a web address, so how it
     * opens depends on WebNavigator's handling of that scheme.
     */
    public void toTaskCenter() {
        WebNavigator.open(view.getViewContext(), "zxtt://open/native?params={\"url\":\"task_center\"}");
    }

    public void toQijiabao() {
        WebNavigator.open(view.getViewContext(), "http://news.m.homedecor.example/zx/weixin/guarantee");
    }

    /**
     * Appends reservationId as the apply_id query value. For example, an id of 57 yields
     * "apply_id=57", and before any reservation is loaded the value is 0.
     */
    public void toApplyDetail() {
        WebNavigator.open(view.getViewContext(), "http://news.m.homedecor.example/newzx/apply_detail?apply_id=" + reservationId);
    }

    /**
     * Delegates the login info fetch to request with the caller's callback and does not touch the
     * view.
     */
    public void loadLoginInfo(RemoteDataSource.RemoteResultCallback<LoginEntity, Error> callback) {
        request(((UserRepository) repository).getLoginInfo(), callback);
    }

    /**
     * Login-gated. It opens the user info screen for the id read from UserSession at click time.
     */
    public void toUserInfo() {
        if (!UserSession.isLoggedIn()) {
            toLogin();
        } else {
            view.getViewContext().startActivity(InfoUserActivity.createIntent(view.getViewContext(), UserSession.getUserId()));
        }
    }

    /**
     * Login-gated entry to the house info screen.
     */
    public void toImproveHouseInfo() {
        if (!UserSession.isLoggedIn()) {
            toLogin();
        } else {
            view.getViewContext().startActivity(ImproveHouseInfoActivity.createIntent(view.getViewContext()));
        }
    }

}
