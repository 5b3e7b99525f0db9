/*
 * Keeps at most one MediaPlayer: each playAudio call releases the previous player, so a new sound
 * cuts off the old one, and release frees the last one.
 */
package org.dormeza.wzmetro.ckfw.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound resource at a time, named by its resource name.
 */
public class AudioModule {
    private MediaPlayer mPlayer;

    public void playAudio(Context context, String resName) {
        // 0 means there is no raw resource with that name, so nothing plays and any current sound
        // keeps going.
        int id = context.getResources().getIdentifier(resName, "raw", context.getPackageName());
        if (id == 0) {
            return;
        }
        release();
        mPlayer = MediaPlayer.create(context, id);
        if (mPlayer != null) {
            // reset on completion returns the player to idle, but mPlayer keeps holding it until
            // the next release.
            mPlayer.setOnCompletionListener(MediaPlayer::reset);
            mPlayer.start();
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
