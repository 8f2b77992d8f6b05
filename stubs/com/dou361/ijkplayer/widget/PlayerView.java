// Stand-in for the dou361 ijkplayer's PlayerView (com.dou361.ijkplayer, not served by the registry).
// Plain stand-in: the video player is not rebuilt. It puts a thumbnail view into the given root view and hands it
// to the thumbnail listener; the setters keep the callers' chain working. Nothing plays, no controls or top bar
// are drawn (so the back listener is never called), and the player never goes full screen.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

public class PlayerView {

    private final Activity activity;
    private final View rootView;
    private ImageView thumbnail;

    public PlayerView(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public PlayerView setScaleType(int scaleType) {
        return this;
    }

    public PlayerView forbidTouch(boolean forbidTouch) {
        return this;
    }

    public PlayerView hideMenu(boolean hide) {
        return this;
    }

    public PlayerView hideFullscreen(boolean hide) {
        return this;
    }

    public PlayerView setShowSpeed(boolean show) {
        return this;
    }

    public PlayerView hideHideTopBar(boolean hide) {
        return this;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        if (thumbnail == null) {
            thumbnail = new ImageView(activity);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (rootView instanceof ViewGroup) {
                ((ViewGroup) rootView).addView(thumbnail, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (listener != null) {
            listener.onShowThumbnail(thumbnail);
        }
        return this;
    }

    public PlayerView setPlaySource(String url) {
        return this;
    }

    public PlayerView autoPlay(String url) {
        return this;
    }

    public PlayerView setPlayerBackListener(OnPlayerBackListener listener) {
        return this;
    }

    public PlayerView startPlay() {
        return this;
    }

    public PlayerView stopPlay() {
        return this;
    }

    public PlayerView onPause() {
        return this;
    }

    public PlayerView onResume() {
        return this;
    }

    public PlayerView onDestroy() {
        return this;
    }

    public PlayerView onConfigurationChanged(Configuration newConfig) {
        return this;
    }

    /** Returns whether the player used the back press (to leave full screen); it never is full screen here. */
    public boolean onBackPressed() {
        return false;
    }
}
