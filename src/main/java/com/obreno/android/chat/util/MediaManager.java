/*
 * Plays voice messages through one shared MediaPlayer, created on first use. Each call resets that
 * player, so starting a new sound stops whatever was playing.
 */
package com.obreno.android.chat.util;

import android.media.MediaPlayer;

/**
 * 播放语音消息, 同一时间只播放一条
 */
public class MediaManager {
    private static MediaPlayer mediaPlayer;

    /**
     * path为本地文件或网络地址, 准备好后开始播放, 放完回调listener
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // reset puts the player back in the idle state that setDataSource requires, even after
            // an earlier playback or failure.
            mediaPlayer.reset();
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setDataSource(path);
            // Preparation runs in the background, and the prepared listener starts playback;
            // errors during setup are only printed.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
