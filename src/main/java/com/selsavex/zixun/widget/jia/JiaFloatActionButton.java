/*
 * Floating button group. Tapping the add button hides it and slides in a container holding the
 * post and video buttons; the close button or either action slides the container away and brings
 * the add button back. Views are inflated in the constructor, but ButterKnife binds the fields
 * only on the first onAttachedToWindow. Each step chains through animator end callbacks: a hide
 * animation ends, its view is set GONE, and then the other part's show animation starts. Actions
 * are forwarded to OnPostEditClickListener, and posting while logged out posts a
 * LoginRequiredEvent instead.
 */
package com.selsavex.zixun.widget.jia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsavex.core.EventBus;
import com.selsavex.core.network.event.LoginRequiredEvent;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.utils.AnimationHelper;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

public class JiaFloatActionButton extends FrameLayout {

    @BindView(R.id.add_btn)
    ImageView addBtn;

    @BindView(R.id.video_btn)
    ImageView videoBtn;

    @BindView(R.id.edit_btn)
    ImageView postBtn;

    @BindView(R.id.icon_close)
    FrameLayout closeBtn;

    @BindView(R.id.view_container)
    LinearLayout container;

    /**
     * Non-null after the first attach, which keeps a reattach from binding again.
     */
    private Unbinder unbinder;

    private OnPostEditClickListener listener;

    @OnClick(R.id.add_btn)
    void expandButtons(){
        // The add button's hide animation runs first. Only when it ends is the button set GONE and
        // the container shown, so the two never animate at the same time.
        final AnimatorSet animatorSet = AnimationHelper.createHideAnimator(addBtn);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                addBtn.setVisibility(GONE);
                showButtons();
                // Drops this one-shot listener from the set once it has done its work.
                animatorSet.removeAllListeners();
            }
        });
        animatorSet.start();
    }

    @OnClick(R.id.icon_close)
    void collapse(){
        // Uses the same 139dp offset that showButtons uses to bring the container in.
        final AnimatorSet animatorSet = AnimationHelper.createHideAnimatorWithOffset(container, ScreenUtils.dp(139f));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.setVisibility(GONE);
                showAddBtn();
                animatorSet.removeAllListeners();
            }
        });
        animatorSet.start();
    }

    @OnClick(R.id.edit_btn)
    void post(){
        if(listener != null){
            // The login check runs only when a listener is set. When logged out, the return also
            // skips collapse, so the buttons stay open. With no listener, the method only
            // collapses.
            if(!UserSession.isLoggedIn()){
                EventBus.getInstance().post(new LoginRequiredEvent());
                return;
            }
            listener.editPost();
        }
        collapse();
    }

    @OnClick(R.id.video_btn)
    void video(){
        // Video has no login check, and the group collapses whether or not a listener is set.
        if(listener != null){
            listener.editVideo();
        }
        collapse();
    }

    public JiaFloatActionButton(Context context) {
        super(context);
        initView();
    }

    public JiaFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JiaFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    private void initView() {
        // Inflates straight into this FrameLayout, so the layout's views become its children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_post_float_btns,this);
    }

    private void showButtons(){
        // postSet and videoSet are added to containerSet and start with it. Their 300 ms and 500
        // ms delays make the post button appear before the video button, and each is made VISIBLE
        // when its own animation starts.
        final AnimatorSet containerSet = AnimationHelper.createShowAnimatorWithOffset(container, ScreenUtils.dp(139f));
        final AnimatorSet postSet = AnimationHelper.createShowAnimator(postBtn);
        postSet.setStartDelay(300);
        postSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                postBtn.setVisibility(VISIBLE);
            }
        });
        final AnimatorSet videoSet = AnimationHelper.createShowAnimator(videoBtn);
        videoSet.setStartDelay(500);
        videoSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                videoBtn.setVisibility(VISIBLE);
            }
        });
        containerSet.playTogether(postSet,videoSet);
        containerSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The container was left GONE by collapse, so it has to be made visible for the
                // slide-in to be seen.
                container.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                containerSet.removeAllListeners();
            }
        });
        containerSet.start();
    }

    private void showAddBtn(){
        // Mirrors the hide step: the add button becomes visible when its show animation starts.
        final AnimatorSet animatorSet = AnimationHelper.createShowAnimator(addBtn);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                addBtn.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet.removeAllListeners();
            }
        });
        animatorSet.start();
    }

    /**
     * May be null, in which case post and video only collapse the group.
     */
    public void setOnPostEditListener(OnPostEditClickListener listener) {
        this.listener = listener;
    }


    public interface OnPostEditClickListener{
        void editVideo();
        void editPost();
    }
}
