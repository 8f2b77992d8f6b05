/*
 * Loading page that sweeps the ray image horizontally across the slogan image in a loop. A posted
 * runnable builds an ObjectAnimator on translationX once the view is visible, and the end listener
 * restarts it after a 400 ms delay to keep it looping. Hiding pauses the sweep and showing resumes
 * it: on KitKat and later through the pause API, and before that by cancelling with the play time
 * saved and restarting from it. Detaching stops the sweep.
 */
package com.selsavex.zixun.widget.jia;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qjzx.o2o.R;

public class JiaLoadingView extends RelativeLayout {
    /**
     * Each sweep lasts 700 ms, with a 400 ms pause before every run.
     */
    private static final long DURATION_TIME = 700;
    private static final long DELAY_TIME = 400;
    private ImageView mRayView;
    private ImageView mSloganView;
    private ObjectAnimator animator;
    /**
     * Kept so animatorPause can detach and reattach the same listener.
     */
    private Animator.AnimatorListener listener;
    /**
     * Play position saved by animatorPause, for the resume path used before KitKat.
     */
    private long currentPlayTime;

    public JiaLoadingView(Context context) {
        super(context);
        initView();
    }

    public JiaLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JiaLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_page, this);
        mRayView = view.findViewById(R.id.ray);
        mSloganView = view.findViewById(R.id.slogan);
        // Posted rather than called directly because start reads measured widths, which are 0
        // before measurement.
        post(mRunnable);
    }

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The sweep runs only while the view shows; a later show starts it.
            if (getVisibility() == VISIBLE) {
                start();
            }
        }
    };

    private void start(){
        if(animator == null) {
            // Example: a 100-pixel ray and a 600-pixel slogan give a sweep from 50 to 650. The
            // animator is built only once, so these widths are fixed from then on.
            animator = ObjectAnimator.ofFloat(mRayView,
                    "translationX",
                    mRayView.getMeasuredWidth() / 2,
                    mSloganView.getMeasuredWidth() + mRayView.getMeasuredWidth() / 2);
            animator.setDuration(DURATION_TIME);
            animator.setStartDelay(DELAY_TIME);
            listener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Loop the sweep with the same delay between runs
                    animator.setStartDelay(DELAY_TIME);
                    animator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
            animator.addListener(listener);
        }
        // Later calls reuse the same animator and listener.
        animator.start();
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
      // Only the visibility value is checked, so a change on an ancestor passed as changedView
      // also pauses or resumes the sweep.
      if(visibility == GONE || visibility == INVISIBLE ) {
          if(animator != null) {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                  animator.pause();
              } else {
                  animatorPause();
              }
          }
      } else{
          if(animator != null) {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                  animator.resume();
              } else {
                  animatorResume();
              }
          } else {
              // When no animator exists yet, the view was hidden when the runnable ran, so showing
              // it schedules the start again.
              post(mRunnable);
          }
      }
    }

    private void animatorResume(){
        animator.start();
        // The sweep restarts, then jumps to the position saved when it was paused.
        animator.setCurrentPlayTime(currentPlayTime);
    }

    public void animatorPause(){
        currentPlayTime = animator.getCurrentPlayTime();
        // The listener is off while cancelling, since the end callback would start the sweep again.
        animator.removeListener(listener);
        animator.cancel();
        animator.addListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending start so the runnable does not run after detach.
        removeCallbacks(mRunnable);
        if(animator != null){
            // The listeners go first: ending runs onAnimationEnd, which would start the sweep again.
            animator.removeAllListeners();
            animator.end();
        }
    }
}
