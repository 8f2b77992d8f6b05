package com.selsavex.core.mvp;

/**
 * A view that can show and hide a progress indicator while a request runs.
 */
public interface ProgressView {

    void showProgress();

    void hideProgress();
}
