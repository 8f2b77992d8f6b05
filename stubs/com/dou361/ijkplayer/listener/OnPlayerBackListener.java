// Stand-in for the dou361 ijkplayer's OnPlayerBackListener (com.dou361.ijkplayer, not served by the
// registry): told when the player's own back button is pressed.
package com.dou361.ijkplayer.listener;

public interface OnPlayerBackListener {

    void onPlayerBack();
}
