// Stand-in for the dou361 ijkplayer's OnShowThumbnailListener (com.dou361.ijkplayer, not served by the
// registry): given the player's thumbnail view, so the caller can put the video's cover in it.
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {

    void onShowThumbnail(ImageView ivThumbnail);
}
