/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: a plain
 * stand-in written from its callers in com.valrotra.players, with only what they use.
 */
package com.google.android.exoplayer2;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the player's state (play-when-ready, position, volume, repeat mode) and plays the prepared
 * source's media with android.media.MediaPlayer. Listeners hear STATE_BUFFERING when a source is
 * prepared, STATE_READY once the media is prepared, STATE_ENDED at its end (unless repeating) and
 * onPlayerError (TYPE_SOURCE) for media that is missing or can't be read; all on the looper of the
 * thread that built the player.
 */
public class SimpleExoPlayer implements Player {
    private static final String TAG = "SimpleExoPlayer";
    private static final int[] RENDERER_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};

    private final Context context;
    /**
     * The track selector is stored but never asked to select tracks, and no renderers are built,
     * unlike ExoPlayer, where it picks the tracks each renderer plays.
     */
    private final TrackSelector trackSelector;
    private final Handler handler;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Analytics listeners are only kept and dropped on release; this stub never calls them, while
     * ExoPlayer reports its playback events to them.
     */
    private final List<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();

    private boolean playWhenReady;
    @RepeatMode
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private int playbackState = STATE_IDLE;

    @Nullable
    private MediaPlayer mediaPlayer;
    private boolean mediaPrepared;
    private long pendingPositionMs;

    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        this.context = context.getApplicationContext();
        this.trackSelector = trackSelector;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    public void removeAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.remove(listener);
    }

    /**
     * Drops the current media and loads the source's. Without resetPosition the position is kept.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        // resetState is ignored here, unlike ExoPlayer, which uses it to clear the timeline and
        // manifest before loading the new source.
        long position = resetPosition ? 0 : getCurrentPosition();
        releaseMediaPlayer();
        pendingPositionMs = Math.max(0, position);

        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        setPlaybackState(STATE_BUFFERING);
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(true);
        }
        Uri uri = mediaSource.getMediaUri();
        try {
            setDataSource(player, uri);
        } catch (IOException e) {
            postSourceError(player, e);
            return;
        } catch (RuntimeException e) {
            // The host's MediaPlayer knows nothing of this media.
            postSourceError(player, new IOException("Can't read " + uri, e));
            return;
        }
        player.setOnPreparedListener(mp -> onMediaPrepared(mp));
        player.setOnCompletionListener(mp -> onMediaCompleted(mp));
        player.setOnErrorListener((mp, what, extra) -> {
            postSourceError(mp, new IOException("MediaPlayer error " + what + "/" + extra));
            return true;
        });
        player.prepareAsync();
    }

    /**
     * Local files (a path or file://) are checked and given as a path; raw resources as
     * android.resource URIs; anything else as it is.
     */
    private void setDataSource(MediaPlayer player, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            File file = new File(uri.getPath());
            if (!file.canRead()) {
                throw new FileNotFoundException(file + " (no such file or not readable)");
            }
            player.setDataSource(file.getPath());
        } else if (RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(scheme)) {
            int resId = Integer.parseInt(uri.getLastPathSegment());
            if (resId == 0) {
                throw new FileNotFoundException("Resource not found: " + uri);
            }
            player.setDataSource(context, Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + context.getPackageName() + "/" + resId));
        } else {
            player.setDataSource(context, uri);
        }
    }

    private void onMediaPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        mediaPrepared = true;
        mp.setVolume(volume, volume);
        if (pendingPositionMs > 0) {
            mp.seekTo((int) pendingPositionMs);
        }
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(false);
        }
        if (playWhenReady) {
            mp.start();
        }
        setPlaybackState(STATE_READY);
    }

    private void onMediaCompleted(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        if (repeatMode != REPEAT_MODE_OFF) {
            mp.seekTo(0);
            mp.start();
            for (EventListener listener : listeners) {
                listener.onPositionDiscontinuity(0);
            }
        } else {
            // paused at its end, so that a seek plays on from there
            mp.pause();
            setPlaybackState(STATE_ENDED);
        }
    }

    private void postSourceError(final MediaPlayer mp, final IOException e) {
        handler.post(() -> {
            if (mp != mediaPlayer) {
                return;
            }
            Log.e(TAG, "source error: " + e.getMessage());
            releaseMediaPlayer();
            setPlaybackState(STATE_IDLE);
            ExoPlaybackException error = ExoPlaybackException.createForSource(e);
            for (EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
        });
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && playbackState == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setRepeatMode(@RepeatMode int repeatMode) {
        if (this.repeatMode == repeatMode) {
            return;
        }
        this.repeatMode = repeatMode;
        for (EventListener listener : listeners) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    @RepeatMode
    public int getRepeatMode() {
        return repeatMode;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null && mediaPrepared) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public float getVolume() {
        return volume;
    }

    public void seekTo(long positionMs) {
        seekTo(getCurrentWindowIndex(), positionMs);
    }

    /**
     * One window only. A seek of an ended track makes it ready again.
     */
    public void seekTo(int windowIndex, long positionMs) {
        // windowIndex is ignored and the seek always targets the single media, unlike ExoPlayer,
        // which moves to the given timeline window.
        long position = positionMs == C.TIME_UNSET ? 0 : Math.max(0, positionMs);
        if (mediaPlayer != null && mediaPrepared) {
            mediaPlayer.seekTo((int) Math.min(position, Integer.MAX_VALUE));
            if (playbackState == STATE_ENDED) {
                if (playWhenReady) {
                    mediaPlayer.start();
                }
                setPlaybackState(STATE_READY);
            }
        } else {
            pendingPositionMs = position;
        }
        for (EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
    }

    /**
     * C.TIME_UNSET until the media is prepared.
     */
    public long getDuration() {
        return mediaPlayer != null && mediaPrepared ? mediaPlayer.getDuration() : C.TIME_UNSET;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && mediaPrepared ? mediaPlayer.getCurrentPosition() : pendingPositionMs;
    }

    public int getCurrentWindowIndex() {
        // Fixed at 0 in this stub; ExoPlayer reports the index of the window being played in its
        // timeline.
        return 0;
    }

    public boolean isCurrentWindowSeekable() {
        // True whenever media is prepared, unlike ExoPlayer, which asks the timeline's current
        // window whether it can seek.
        return mediaPlayer != null && mediaPrepared;
    }

    public int getRendererType(int index) {
        // A fixed table of three types rather than the player's renderers; an index above 2 throws
        // ArrayIndexOutOfBoundsException.
        return RENDERER_TYPES[index];
    }

    public void release() {
        releaseMediaPlayer();
        handler.removeCallbacksAndMessages(null);
        playbackState = STATE_IDLE;
        listeners.clear();
        analyticsListeners.clear();
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPrepared = false;
    }
}
