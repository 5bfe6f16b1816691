/*
 * Plays short sound effects from raw resources through one SoundPool held by a lazily created
 * singleton. init must run before playHitAudio, because it creates the pool that
 * playSoundWithResId loads into. onDestroy releases the pool and nulls it, so playback after that
 * needs init again. The stream id of the latest play is kept in the static soundPlayId so
 * stopSound can stop it.
 */
package com.torsavel.commonlib.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.torsavel.commonlib.R;

public class SoundPoolUtil {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SoundPoolUtil mInstance;
    private SoundPool mSoundPool;
    private Context mContext;
    /**
     * Stream id returned by SoundPool.play; 0 means no stream is being tracked.
     */
    public static int soundPlayId;

    private SoundPoolUtil(){
    }

    public static SoundPoolUtil getInstance(){
        if (mInstance == null){
            synchronized (SoundPoolUtil.class){
                if (mInstance == null){
                    mInstance = new SoundPoolUtil();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
        // API 21 and above build the pool with a Builder and music-stream attributes; older
        // versions use the constructor. Both allow at most 3 streams playing at once.
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(3);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            mSoundPool = builder.build();
        } else {
            mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
    }

    /**
     * 播放击中音效
     * 
     * @param key 0:击中，1：移动，2：存档，
     */
    public void playHitAudio(int key) {
        // Any key other than 0, 1 or 2 plays nothing.
        switch (key) {
            case 0:
                playSoundWithResId(R.raw.pose_archived_hit);
                break;
            case 1:
                playSoundWithResId(R.raw.pose_archived_move);
                break;
            case 2:
                playSoundWithResId(R.raw.pose_archive);
                break;
            default:
                break;
        }
    }

    private void playSoundWithResId(int soundResId) {
        // Each call loads the resource again with priority 1, which gives a new sample id.
        final int resSoundId = mSoundPool.load(mContext, soundResId, 1);
        // A SoundPool holds a single load listener, so this replaces the one set by the previous
        // call; playback waits until the load completes.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (0 == status) {
                    // Status 0 means the load succeeded. Playback uses full volume on both
                    // channels, priority 1, no loop and normal rate.
                    soundPlayId = mSoundPool.play(resSoundId, 1f, 1f, 1, 0, 1f);
                }
            }
        });
    }

    public void stopSound() {
        if (mSoundPool != null) {
            if (0 != soundPlayId) {
                // Stops the last stream and clears the id, so a repeated call finds nothing to
                // stop.
                mSoundPool.stop(soundPlayId);
                soundPlayId=0;
            }
            if (0 != soundPlayId) {
                mSoundPool.unload(soundPlayId);
                onDestroy();
                soundPlayId=0;
            }
        }
    }

    public void onDestroy(){
        if (mSoundPool != null) {
            // Active streams are paused before release; setting the field to null makes later
            // stopSound and onDestroy calls skip the pool.
            mSoundPool.autoPause();
            mSoundPool.release();
            mSoundPool = null;
        }
    }
}
