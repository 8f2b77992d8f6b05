/*
 * Shows a fixed-width dialog whose title depends on UserSession's house-info flag, with a prompt
 * and a line of animated dots that closes the dialog when they finish. The animator is created in
 * onResume and torn down in onDestroyView. If it ends while the dialog is not resumed,
 * dismissPending defers the close to the next onResume. Every dismiss, whether from the close
 * icon, the animation or the deferred path, notifies the optional OnCloseListener.
 */
package com.selsavex.zixun.ui.userpreference.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.core.log.Logger;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.ui.base.BaseDialogFragment;
import com.qjzx.o2o.R;

public class HouseInfoAsyncDialogFragment extends BaseDialogFragment {

    /**
     * Indexed by the animated value modulo 4, so the values 0 to 4 show no dots, then one, two and
     * three dots, then none again.
     */
    private static final String[] DOTS = {"", ".", "..", "..."};

    @BindView(R.id.title_tv)
    TextView mTitleTv;

    @BindView(R.id.subtitle_tv)
    TextView mSubTitleTv;

    @BindView(R.id.text_view1)
    TextView mPrompt;

    @BindView(R.id.text_view2)
    TextView mLoadingTv;

    /**
     * Null while no animation belongs to the current view; the null check in onResume keeps a
     * later resume from restarting it.
     */
    private ValueAnimator dotAnimator;
    private boolean dismissPending;
    private OnCloseListener closeListener;

    public static HouseInfoAsyncDialogFragment newInstance() {
        Bundle args = new Bundle();
        HouseInfoAsyncDialogFragment fragment = new HouseInfoAsyncDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.icon_close)
    void closeWindow() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_info_async_dialog;
    }

    @Override
    protected void initViews() {
        // When the flag is set, the first title shows and the subtitle is hidden; otherwise the
        // second title and the subtitle appear.
        boolean istHouseInfoUpdated = UserSession.isHouseInfoUpdated();

        mTitleTv.setText(istHouseInfoUpdated ? "\u623f\u578b\u4fe1\u606f\u5df2\u7ecf\u66f4\u65b0\uff01"
                : "4999\u5143\u88c5\u4fee\u4f18\u60e0\u5238\u9886\u53d6\u6210\u529f\uff01");
        mSubTitleTv.setVisibility(istHouseInfoUpdated ? View.GONE : View.VISIBLE);

        mPrompt.setText("\u6b63\u5728\u5bfb\u627e\u60a8\u559c\u6b22\u7684\u88c5\u4fee\u5185\u5bb9");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A close deferred while the dialog was not resumed is carried out here, before any
        // animation work.
        if (dismissPending) {
            dismissPending = false;
            dismiss();
            return;
        }

        if (dotAnimator == null) {
            // One run plus two repeats of 2000 ms each after a 500 ms delay, with linear timing so
            // each dot step lasts about the same time.
            dotAnimator = ValueAnimator.ofInt(0, 4);

            dotAnimator.setDuration(2000);
            dotAnimator.setRepeatCount(2);
            dotAnimator.setInterpolator(new LinearInterpolator());
            dotAnimator.addUpdateListener((animation) -> {
                int i = (int) animation.getAnimatedValue();
                Logger.info("i: " + i);

                mLoadingTv.setText(DOTS[i % DOTS.length]);
            });
            dotAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Closing when the dots finish is what ends the dialog without a tap. In the
                    // background, after state is saved, it waits for the next resume.
                    if (isResumed()) {
                        dismiss();
                    } else {
                        dismissPending = true;
                    }
                }
            });
            dotAnimator.setStartDelay(500);
            dotAnimator.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window attributes are applied in onStart, once the dialog window exists; getDialog must
        // not return null here.
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.4f;
        wlp.width = (int) getResources().getDimension(R.dimen.dp288);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // A transparent window background leaves the layout's own background as the visible dialog
        // shape, over 40% dimming.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(wlp);
    }

    @Override
    public void dismiss() {
        // The listener is told after the base dismiss, on every call, so direct and deferred
        // closes both notify it.
        super.dismiss();

        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (dotAnimator != null) {
            // Stops updates to mLoadingTv once views are gone. Clearing the field lets the next
            // onResume build a fresh animator. The listeners go first: cancelling ends the
            // animation, whose end listener would dismiss (and tell closeListener) once more.
            dotAnimator.removeAllListeners();
            dotAnimator.cancel();
            dotAnimator = null;
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public HouseInfoAsyncDialogFragment setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
