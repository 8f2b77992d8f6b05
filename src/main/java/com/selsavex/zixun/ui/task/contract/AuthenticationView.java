package com.selsavex.zixun.ui.task.contract;

/**
 * The identity check's host: it swaps the form and the result page.
 */
public interface AuthenticationView {

    /**
     * Shows that the form was sent and waits for review.
     */
    void showResultFragment();

    /**
     * Shows the form, filled with what was sent before, if anything.
     */
    void showEditFragment();
}
