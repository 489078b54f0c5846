package com.valrotra.soundpool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundPoolManager {
    private static SoundPoolManager instance;
    private HashMap<Integer, SoundSampleEntity> hashMap;
    private SoundPool soundPool;
    private List<Integer> sounds;
    private static final String TAG = SoundPoolManager.class.getName();
    private boolean isPlaySound;
    private static final Object syncCancelled = new Object();
    private volatile boolean cancelled;

    /**
     * Returns null until CreateInstance has run.
     */
    public static synchronized SoundPoolManager getInstance() {
        return instance;
    }

    static void CreateInstance() {
        if (instance == null) {
            instance = new SoundPoolManager();
        }
        instance.setCancelled(false);
    }

    public void setSounds(List<Integer> sounds) {
        this.sounds = sounds;
    }

    /**
     * Creates the SoundPool, loads all sounds into it and starts the PlayAudioService.
     *
     * @param activity the calling activity, used as context for loading the sounds
     * @param callback the callback that is updated with the loading progress and called when the sounds are loaded
     * @see ISoundPoolLoaded
     */
    @SuppressLint("UseSparseArrays")
    @SuppressWarnings("JavadocReference")
    void InitializeSoundPool(Activity activity, ISoundPoolLoaded callback) throws Exception {
        // A null or empty list throws, and no SoundPool is created.
        if (sounds == null || sounds.size() == 0) {
            throw new Exception("Sounds not set");
        }
        // 2- represents the most amount of sounds that can possibly play at the same time.
        // 3- STREAM_MUSIC represents music
        // 0- represents the default sample rate converter quality. No other value is currently documented.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

        SoundPool.OnLoadCompleteListener onLoadCompleteListener = new MyOnLoadCompleteListener(this, callback);
        soundPool.setOnLoadCompleteListener(onLoadCompleteListener);
        int numSounds = sounds.size();
        hashMap = new HashMap<>();

        // Duplicate resource ids collapse into one entry, but numSounds counts the list. For
        // example, 4 ids with one repeat give 3 loads and a last update of 75.
        for (int n = 0; n < numSounds; n++) {
            hashMap.put(sounds.get(n), new SoundSampleEntity(0, false));
        }
        // counts the sounds, also used as load priority
        int soundIndex = 0;
        for (Map.Entry<Integer, SoundSampleEntity> entry : hashMap.entrySet()) {
            soundIndex++;
            synchronized (syncCancelled) {
                // Checked before each load. Returning here skips starting PlayAudioService and
                // leaves the remaining entries at sample id 0.
                if (cancelled) {
                    return;
                }
            }

            Integer resourceId = entry.getKey();
            try {
                // Non-positive ids are skipped. Their entry keeps sample id 0 and is never
                // playable.
                if (resourceId > 0) {
                    int sampleId = soundPool.load(activity, resourceId, soundIndex);
                    entry.getValue().setSampleId(sampleId);
                } else {
                    Log.e(TAG, "InitializeSoundPool: key was less than 0: " + resourceId);
                }
            } catch (Resources.NotFoundException notFoundException) {
                Log.e(TAG, "InitializeSoundPool: wrong resId: " + resourceId);
            }

            // The float cast avoids integer division. For example, 3 sounds give 33, 66, then 100.
            int percentage = (int) (((float) soundIndex / numSounds) * 100);
            callback.update(percentage);
        }

        // Started only after every load was requested without a cancel.
        activity.startService(new Intent(activity, PlayAudioService.class)); // for an audio service to play over

    }

    /**
     * A method to return the largest sample id from a list--for small n
     *
     * @return maxSampleId - the largest sample id in the hashmap
     */

    @SuppressLint("UseSparseArrays")
    private int maxSampleId() {
        // Unloaded entries keep sample id 0, so they never raise the result.
        int maxSampleId = 0;
        for (Map.Entry<Integer, SoundSampleEntity> entry : hashMap.entrySet()) {
            SoundSampleEntity soundSampleEntity = entry.getValue();
            if (soundSampleEntity.getSampleId() > maxSampleId) {
                maxSampleId = soundSampleEntity.getSampleId();
            }
        }
        return maxSampleId;
    }

    /**
     * A method to return the entity with the given sample id
     *
     * @return the entity with this sample id in the hashmap, or null if there is none
     */

    @Nullable
    @SuppressLint("UseSparseArrays")
    private SoundSampleEntity getEntity(int sampleId) {
        for (Map.Entry<Integer, SoundSampleEntity> entry : hashMap.entrySet()) {
            SoundSampleEntity soundSampleEntity = entry.getValue();
            if (soundSampleEntity.getSampleId() == sampleId) {
                return soundSampleEntity;
            }
        }
        return null;
    }

    /**
     * Use this method to play a sound
     * The parameters are {leftVolume,rightVolume,priority,loop = 0 {no loop},rate = 1.0f}
     *
     * @param resourceId - this is from the hashmap
     */
    public void playSound(int resourceId) {
        if (isPlaySound()) {

            SoundSampleEntity soundSampleEntity = hashMap.get(resourceId);
            // Plays only when the entry exists, has a sample id and loaded with status 0.
            if (soundSampleEntity != null && soundSampleEntity.getSampleId() > 0 && soundSampleEntity.isLoaded()) {
                soundSampleEntity.setStreamId(soundPool.play(soundSampleEntity.getSampleId(), 0.99f, 0.99f, 1, 0, 1.0f));
            } else {
                Log.e(TAG, "playSound: no sound for resource: " + resourceId);
            }
        }
    }

    /**
     * Use this method to play a sound
     * The parameters are {leftVolume,rightVolume,priority,loop = 0 {no loop},rate = 1.0f}
     *
     * @param resourceId - this is from the hashmap
     * @return the stream id of the playing sound, or 0 if it was not played
     */

    public int playSoundWithStreamId(int resourceId) {
        // Stays 0 when playback is disabled or the sound is not ready.
        int streamId = 0;
        if (isPlaySound()) {
            SoundSampleEntity soundSampleEntity = hashMap.get(resourceId);
            if (soundSampleEntity != null && soundSampleEntity.getSampleId() > 0 && soundSampleEntity.isLoaded()) {
                streamId = soundPool.play(soundSampleEntity.getSampleId(), 0.99f, 0.99f, 1, 0, 1.0f);
                soundSampleEntity.setStreamId(streamId);
            } else {
                Log.e(TAG, "playSound: no sound for resource: " + resourceId);
            }
        }
        return streamId;
    }

    /**
     * Dispose of the SoundPool properly and stop the PlayAudioService.
     */
    public void release(@NonNull Activity activity) {
        if (soundPool != null) {
            // Cleared first, so no load callback arrives after release.
            soundPool.setOnLoadCompleteListener(null); //set the listener to null so it doesn't fail.
            soundPool.release(); //Yes, dispose of it so Android can reclaim the resources.
        }
        // The silent-track service is stopped whether or not a pool existed.
        activity.stopService(new Intent(activity, PlayAudioService.class));
    }

    /**
     * Stop all sounds
     */

    public void stop() {
        if (soundPool != null) {
            for (Map.Entry<Integer, SoundSampleEntity> entry : hashMap.entrySet()) {
                SoundSampleEntity soundSampleEntity = entry.getValue();
                if (soundSampleEntity.getSampleId() > 0) {
                    stop(soundSampleEntity);
                }
            }
        }
    }

    /**
     * Stop specific sound represented by {@param soundSampleEntity}: the stream its last
     * play started
     * @param soundSampleEntity the wrapper for the sound resource to be stopped
     */
    public void stop(SoundSampleEntity soundSampleEntity) {
        soundPool.stop(soundSampleEntity.getStreamId());
    }

    public void stopStreamId(int streamId){
        soundPool.stop(streamId);
    }

    public void stop(int resourceId) {
        SoundSampleEntity soundSampleEntity = hashMap.get(resourceId);
        if (soundSampleEntity != null && soundSampleEntity.getSampleId() > 0 && soundSampleEntity.isLoaded()) {
            stop(soundSampleEntity);
        } else {
            Log.e(TAG, "playSound: no sound for resource: " + resourceId);
        }
    }

    /**
     * False until onSuccess, so play calls before then are ignored.
     */
    private boolean isPlaySound() {
        return isPlaySound;
    }

    void setPlaySound(boolean playSound) {
        this.isPlaySound = playSound;
    }

    /**
     * This class implements the {@link android.media.SoundPool.OnLoadCompleteListener}
     * Its purpose is to call {@link ISoundPoolLoaded}
     * <p>
     * It is called every time a sound file has been loaded by the soundPool
     * and calls onSuccess once the sound with the largest sample id is loaded.
     */

    private static class MyOnLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
        /**
         * Weak references, so the listener does not keep the manager or callback alive. If either
         * has been collected, completions are ignored.
         */
        private final WeakReference<ISoundPoolLoaded> callback;
        private final WeakReference<SoundPoolManager> soundPoolManager;

        MyOnLoadCompleteListener(SoundPoolManager soundPoolManager, ISoundPoolLoaded callback) {
            super();
            this.soundPoolManager = new WeakReference<>(soundPoolManager);
            this.callback = new WeakReference<>(callback);// weak reference to the callback that gets told when loading is done
        }

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            SoundPoolManager poolManager = soundPoolManager.get();
            ISoundPoolLoaded soundPoolLoaded = callback.get();
            if (soundPoolLoaded != null && poolManager != null) {
                SoundSampleEntity soundSampleEntity = poolManager.getEntity(sampleId);
                if (soundSampleEntity != null) {
                    // Status 0 means the load succeeded. The play and stop methods require
                    // isLoaded.
                    soundSampleEntity.setLoaded(status == 0);
                }
                // onSuccess depends only on the highest sample id reporting, even when its status
                // is a failure.
                if (sampleId == poolManager.maxSampleId()) {
                    soundPoolLoaded.onSuccess();
                }
            }
        }
    }

    public void setCancelled(boolean cancelled) {
        synchronized (syncCancelled) {
            this.cancelled = cancelled;
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * sampleId 0 means no load was requested. isLoaded is set only by the load-complete listener.
     * streamId is the stream of the last play, 0 before any.
     */
    private class SoundSampleEntity {
        private int sampleId;
        private boolean isLoaded;
        private int streamId;

        SoundSampleEntity(int sampleId, boolean isLoaded) {
            this.isLoaded = isLoaded;
            this.sampleId = sampleId;
        }

        int getSampleId() {
            return sampleId;
        }

        void setSampleId(int sampleId) {
            this.sampleId = sampleId;
        }

        boolean isLoaded() {
            return isLoaded;
        }

        void setLoaded(boolean loaded) {
            isLoaded = loaded;
        }

        int getStreamId() {
            return streamId;
        }

        void setStreamId(int streamId) {
            this.streamId = streamId;
        }
    }
}
