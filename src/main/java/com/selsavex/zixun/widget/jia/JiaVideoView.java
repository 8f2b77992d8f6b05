package com.selsavex.zixun.widget.jia;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qjzx.o2o.R;

import java.lang.ref.WeakReference;

/**
 * An inline video: its title and a play button over a dark frame; a tap on play makes it the
 * playing video and shows it over the whole screen. The player itself is not rebuilt here, so no
 * picture plays. At most one video plays at a time: {@link #releaseAllVideos()} stops it and
 * {@link #backPress()} leaves its full screen.
 */
public class JiaVideoView extends FrameLayout {

    private static WeakReference<JiaVideoView> current;

    private final TextView titleView;
    private String url;
    private boolean fullScreen;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public JiaVideoView(Context context) {
        this(context, null);
    }

    public JiaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_jia_video_view, this);
        titleView = (TextView) findViewById(R.id.video_title);
        findViewById(R.id.video_play).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    public void setUp(String url, String title) {
        this.url = url;
        titleView.setText(title);
    }

    private void play() {
        if (url == null) {
            return;
        }
        releaseAllVideos();
        current = new WeakReference<>(this);
        enterFullScreen();
    }

    private void enterFullScreen() {
        Activity activity = findActivity(getContext());
        if (activity == null || fullScreen) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        if (normalParent != null) {
            normalIndex = normalParent.indexOfChild(this);
            normalParams = getLayoutParams();
            normalParent.removeView(this);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullScreen = true;
    }

    private void exitFullScreen() {
        Activity activity = findActivity(getContext());
        if (activity == null || !fullScreen) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(this);
        if (normalParent != null) {
            normalParent.addView(this, normalIndex, normalParams);
        }
        fullScreen = false;
    }

    /**
     * Stops the playing video, if any.
     */
    public static void releaseAllVideos() {
        JiaVideoView video = current == null ? null : current.get();
        current = null;
        if (video != null) {
            video.exitFullScreen();
        }
    }

    /**
     * Leaves the playing video's full screen; false when there was none, so the screen handles back.
     */
    public static boolean backPress() {
        JiaVideoView video = current == null ? null : current.get();
        if (video != null && video.fullScreen) {
            releaseAllVideos();
            return true;
        }
        return false;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
