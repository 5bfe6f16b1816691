/*
 * Unbound service that plays a looping raw audio clip. onCreate builds the player and registers
 * with EventBus. Each start command begins playback on a new thread, a PlaySilenceAudioEvent with
 * isPlay true starts it on the main thread, and onDestroy stops playback and unregisters.
 */
package com.torsavel.commonlib.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.torsavel.commonlib.R;
import com.torsavel.commonlib.event.PlaySilenceAudioEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 循环播放静音音频，防止进程被系统杀死
 */
public class PlayerMusicService extends Service {

    private MediaPlayer mMediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        // MediaPlayer.create returns a player that is already prepared, so start can be called
        // without calling prepare first.
        mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.silent);
        mMediaPlayer.setLooping(true);
        // This registration must be matched by the unregister call in onDestroy, or EventBus keeps
        // a reference to the destroyed service and keeps delivering events to it.
        EventBus.getDefault().register(this);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command spawns a new thread. Calling start on a player that is already
        // playing leaves playback running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startPlayMusic();
            }
        }).start();

        // START_STICKY makes the system recreate the service after its process is killed and call
        // this method again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    private void startPlayMusic() {
        if (mMediaPlayer != null)
            mMediaPlayer.start();
    }

    /**
     * A stopped MediaPlayer has to be prepared again before start can resume playback.
     */
    private void stopPlayMusic() {
        if (mMediaPlayer != null)
            mMediaPlayer.stop();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidate(PlaySilenceAudioEvent event) {
        // Only a play request acts. An event whose isPlay is false changes nothing here.
        if (event != null) {
            if (event.isPlay())
                startPlayMusic();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayMusic();
        EventBus.getDefault().unregister(this);

    }
}
