/*
 * Declares what the "me" tab must show: a logged-in or logged-out state, the user's picture and
 * name, wallet balances, counts for each section and an optional reservation, plus a context for
 * the presenter.
 */
package com.selsavex.zixun.ui.home.user;

import android.content.Context;

import com.selsavex.zixun.model.user.MeReservationEntity;
import com.selsavex.zixun.ui.base.BaseView;

/**
 * The "me" tab and what its presenter shows on it.
 */
public interface MeContract {

    interface MeView extends BaseView {

        void showLoggedInView();

        void showLoggedOutView();

        void showUserInfo(String pic, String name);

        void setWalletParams(String balance, String materialsBalance, String decorationBalance);

        /**
         * The card, order and reservation entries come as ready-made description strings, while
         * the remaining five are plain counts.
         */
        void showCounts(String cardDesc, String orderDesc, String reservationDesc, int collectionCount, int forumCount,
                        int attentionCount, int newsCommentCount, int questionCount);

        void hideReservation();

        /**
         * Only a non-null reservation is expected here; hideReservation is the call for none.
         */
        void showReservation(MeReservationEntity reservation);

        Context getViewContext();
    }
}
