/*
 * Plays one track through an ExoPlayer SimpleExoPlayer shown in a PlayerView, driven by the
 * hosting activity's lifecycle and by requests to switch tracks. The lifecycle hooks create the
 * player through initializePlayer and free it through releasePlayer. initializePlayer turns the
 * TrackData URI into a media source and prepares it, and the changeTrack overloads switch to a
 * stored track, a merged YouTube video and audio pair, or a raw sound resource. Player events go
 * to the inner MiniExoEventListener, which reports the duration once per prepare, drives the
 * YouTube seek bar and buffering callbacks, and on errors marks the player as needing a source and
 * tries again. onCreateMiniExoBeforeSetContext must run first because it sets the trackData, the
 * data source factory and the handler the other methods read. A background-thread changeTrack may
 * wait up to 300 ms on a shared static lock that onPlayerError notifies.
 */
package com.valrotra.players;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.valrotra.libs.aws.v2.IUriSample;
import com.valrotra.players.youtube.get_video_and_audio_url.YouTubeURL;
import com.valrotra.players.youtube.youtube_with_exoplayer.IHandleYouTubeLayout;
import com.valrotra.players.youtube.youtube_with_exoplayer.IYouTubeSeeking;
import com.valrotra.players.youtube.youtube_with_exoplayer.YouTubeState;
import com.valrotra.players.youtube.youtube_with_exoplayer.YouTubeURLState;
import com.valrotra.sensoryboxservers.IFileReporter;
import com.valrotra.sensoryboxservers.MediaConstants;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;
import com.valrotra.sensoryboxservers.R;
import com.valrotra.soundpool.MainActivity;

import java.lang.ref.WeakReference;

/**
 * Holds at most one player at a time. It is created lazily and dropped on release, so most public
 * methods check simpleExoPlayer for null and do nothing without a player.
 */
public class ExoPlayerWrapper implements IExoPlayerWrapper {

    private static final String TAG = "ExoPlayerWrapper";
    private static final boolean ENABLE_RESUME = false;
    /**
     * Static, so every instance shares this lock: a notify from any wrapper's onPlayerError can
     * wake a changeTrack that is waiting in any other wrapper.
     */
    private static final Object syncChangeTrackObject = new Object();

    /**
     * Starts as an empty reference, so get() returns null until setiFileReporter runs.
     * releasePlayer clears it again, and initializePlayer refuses to prepare without a reporter.
     */
    private WeakReference<IFileReporter> iFileReporter = new WeakReference<>(null);

    private final MiniExoEventListener miniExoEventListener;
    private Handler handler;

    /**
     * Last duration read from the player; it is reset to 0 before each read. seekTo only uses it
     * to log requests past the end, so before the first READY report every positive seek is
     * logged.
     */
    private long realDurationMillis;
    /**
     * Guards the once-per-prepare duration or YouTube Play report in onPlayerStateChanged.
     * initializePlayer and the YouTube changeTrack clear it whenever they prepare a new source.
     */
    private boolean durationSet;

    private TrackData trackData;
    private DataSource.Factory dataSourceFactory;
    private EventLogger eventLogger;
    private ImageView logoImageInVideo;
    private ImageView logoImage;
    /**
     * Held weakly so this wrapper does not keep the activity alive. Most methods here call get()
     * and use the result directly, so the activity must still exist whenever they run.
     */
    private final WeakReference<Activity> activityWeakReference;

    private PlayerView simpleExoPlayerView;

    /**
     * Null before initializePlayer and after either release method; this null check is the main
     * guard for every player call.
     */
    @Nullable
    private SimpleExoPlayer simpleExoPlayer;
    private DefaultTrackSelector trackSelector;
    /**
     * Copied into the new player by initializePlayer. Each release saves the player's current
     * play/pause state here, so a recreated player resumes in that same state.
     */
    private boolean shouldAutoPlay;
    /**
     * True after a player is created or an error is reported, and false after a source is
     * prepared. The category changeTrack reports a file error if this is still true after its
     * wait.
     */
    private boolean playerNeedsSource;

    private boolean mute;

    /**
     * C.INDEX_UNSET means there is no saved position. When a window is set, initializePlayer seeks
     * there before prepare and tells prepare not to reset the position.
     */
    private int resumeWindow;
    private long resumePosition;

    private IYouTubeSeeking youTubeSeeking;

    private IHandleYouTubeLayout handleYouTubeLayout;

    /**
     * Only stores the activity and the listener; no player exists until initializePlayer runs.
     */
    public ExoPlayerWrapper(WeakReference<Activity> activityWeakReference) {
        this.activityWeakReference = activityWeakReference;
        miniExoEventListener = new MiniExoEventListener();
    }

    /**
     * A new intent starts over: the player is dropped, autoplay is turned back on and the saved
     * position is cleared, so the next initialize begins from the start.
     */
    @Override
    public void onNewIntentMiniExo() {
        releasePlayer();
        shouldAutoPlay = true;
        clearResumePositionMiniExo();
    }

    @Override
    public void onStopMiniExoPlayer() {
        // Above API 23 the player lives from onStart to onStop. At API 23 and below it lives from
        // onResume to onPause, which is why the four hooks test the same boundary in opposite
        // directions.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStartMiniExo() {
        if (Util.SDK_INT > 23) {
            initOnStart();
        }
    }

    @Override
    public void onPauseMiniExo() {
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onResumeMiniExo() {
        // On newer APIs onStart normally creates the player; this branch also recreates it on
        // resume if it is still missing.
        if (Util.SDK_INT <= 23 || simpleExoPlayer == null) {
            initOnStart();
        }
    }

    @Override
    @MainThread
    public void initOnPlay() {
        // Only OnPlay tracks are created here; OnStart tracks are created by the lifecycle hooks.
        // trackData must already be set by onCreateMiniExoBeforeSetContext.
        if (trackData.getTrackInitType() == TrackInitType.OnPlay) {
            initializePlayer(false);
        }
    }

    @MainThread
    private void initOnStart() {
        if (trackData.getTrackInitType() == TrackInitType.OnStart) {
            initializePlayer(false);
        }
    }

    @Override
    public void onCreateMiniExoBeforeSetContext(TrackData trackData) {
        shouldAutoPlay = true;
        clearResumePositionMiniExo();
        // The factory must exist before any buildMediaSource call, and building it needs the
        // activity's Application.
        dataSourceFactory = buildDataSourceFactory();
        handler = new Handler();
        this.trackData = trackData;
    }

    private DataSource.Factory buildDataSourceFactory() {
        Application application = activityWeakReference.get().getApplication();
        // The Application must implement ExoPlayerDataSourceBuilder; otherwise this cast throws
        // ClassCastException.
        return ((ExoPlayerDataSourceBuilder) application)
                .buildDataSourceFactory(null);
    }

    @Override
    public void onCreateMiniExoAfterSetContext(PlayerView simpleExoPlayerView, ImageView realLogoImage, ImageView fakeLogoImage) {
        // Only the real logo is used later: the category changeTrack hides it for the home tracks.
        // That call therefore needs this overload to have run, not the one-argument version.
        this.logoImageInVideo = realLogoImage;
        this.logoImage = fakeLogoImage;
        onCreateMiniExoAfterSetContext(simpleExoPlayerView);
    }

    @Override
    public void onCreateMiniExoAfterSetContext(PlayerView simpleExoPlayerView) {
        this.simpleExoPlayerView = simpleExoPlayerView;
        // With a null view the method returns before storing any view settings, and later calls to
        // setVisibility or initializePlayer would fail on the missing view.
        if (this.simpleExoPlayerView == null) {
            Log.e(TAG, "onCreate: simpleExoPlayerView is null");
            return;
        }
        // Outside debug mode the playback controls are hidden, and the view is hidden unless the
        // track is a video, so audio tracks play without showing anything.
        if (!ProcessMessageActivity.debugMode) {
            this.simpleExoPlayerView.setUseController(false);

            if (trackData.getType() != TrackData.TrackType.Video) {
                setVisibility(View.INVISIBLE);
            }
        }
        this.simpleExoPlayerView.requestFocus();
    }

    @Override
    public void setVisibility(int visibility) {
        simpleExoPlayerView.setVisibility(visibility);
    }

    /**
     * Runs in two phases. First it creates the player if there is none, then it prepares the
     * track's source if the player needs one or force is true. It returns false when the URI is
     * unset, no file reporter is set, the file is missing, or a storage permission had to be
     * requested. In each of these cases playerNeedsSource is left unchanged, so a later call tries
     * again.
     */
    @MainThread
    private boolean initializePlayer(boolean force) {
        if (simpleExoPlayer == null) {
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(activityWeakReference.get(), trackSelector);
            simpleExoPlayer.addListener(miniExoEventListener);

            eventLogger = new EventLogger(trackSelector);
            simpleExoPlayer.addAnalyticsListener(eventLogger);

            // setMediaLoopBack does nothing without a player, so the default repeat mode can only
            // be applied after the player has just been created.
            setMediaLoopBack(MediaLoopBackState.Default_Loopback_State);
            simpleExoPlayerView.setRepeatToggleModes(1);

            simpleExoPlayerView.setPlayer(simpleExoPlayer);
            simpleExoPlayer.setPlayWhenReady(shouldAutoPlay);
            // A new player has no source yet, so the prepare phase below runs even when force is
            // false.
            playerNeedsSource = true;
        }

        // YouTube tracks stop here: the YouTube changeTrack builds and prepares its own merged
        // source once the player exists.
        if (trackData == TrackData.YoutubeVideo) {
            return true;
        }

        if (playerNeedsSource || force) {
            if (trackData.isUriNotSet()) {
                if (ProcessMessageActivity.debugMode) {
                    Log.d(TAG, "initializePlayer: called when uri was not set (happens on resume)");
                }
                return false;
            }
            Uri trackDataUri = trackData.getUri();

            IFileReporter fileReporter = getiFileReporter().get();
            if (fileReporter == null) {
                Log.e(TAG, "initializePlayer: no file reporter to communicate with UI");
                return false;
            }
            if (!MediaConstants.isExists(trackDataUri, fileReporter)) {
                Log.e(TAG, "initializePlayer: file not found: " + trackDataUri);
                return false;
            }

            if (ProcessMessageActivity.debugMode) {
                Log.d(TAG, "initializePlayer trackDataUri: " + trackDataUri);
            }

            // change track should set duration again
            durationSet = false;

            // Unmutes and applies the current main stream volume before preparing; video tracks
            // are muted again after prepare.
            setMuteMiniExo(false);

            // One-element arrays; the loop builds one source per URI and wraps it in
            // LoopingMediaSource when the track loops.
            Uri[] uris = new Uri[]{trackDataUri};
            String[] extensions = new String[]{trackData.getExtension()};

            // Util.maybeRequestReadExternalStoragePermission returns true when it had to request
            // permission. Preparing is then abandoned and playerNeedsSource stays set for a later
            // attempt.
            if (Util.maybeRequestReadExternalStoragePermission(activityWeakReference.get(), uris)) {
                return false;
            }
            MediaSource[] mediaSources = new MediaSource[uris.length];
            for (int i = 0; i < uris.length; i++) {
                mediaSources[i] = trackData.isLooping() ?
                        new LoopingMediaSource(buildMediaSource(uris[i], extensions[i]))
                        : buildMediaSource(uris[i], extensions[i]);
            }
            MediaSource mediaSource = mediaSources[0];
            // With no saved window, prepare is told to reset the position to the start. With a
            // saved window, the seek above sets the position first and prepare keeps it;
            // resetState is false in both cases.
            boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
            if (haveResumePosition) {
                simpleExoPlayer.seekTo(resumeWindow, resumePosition);
            }
            simpleExoPlayer.prepare(mediaSource, !haveResumePosition, false);

            playerNeedsSource = false;
            updateButtonVisibilities();
            // Video tracks end muted. The category changeTrack then sets the final mute state
            // after this call returns.
            if (trackData.getType().equals(TrackData.TrackType.Video)) {
                setMuteMiniExo(true);
            }
        }
        return true;
    }

    /**
     * Finds each renderer that has track groups and logs its label for audio, video or text in
     * debug mode. Other renderer types are skipped, and nothing in the UI is changed.
     */
    private void updateButtonVisibilities() {
        if (simpleExoPlayer == null) {
            return;
        }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }

        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (mappedTrackInfo.getTrackGroups(i).length == 0) {
                continue;
            }

            int label;
            switch (simpleExoPlayer.getRendererType(i)) {
                case C.TRACK_TYPE_AUDIO:
                    label = R.string.audio;
                    break;
                case C.TRACK_TYPE_VIDEO:
                    label = R.string.video;
                    break;
                case C.TRACK_TYPE_TEXT:
                    label = R.string.text;
                    break;
                default:
                    continue;
            }

            if (ProcessMessageActivity.debugMode) {
                Log.d(TAG, "updateButtonVisibilities: " + i + " track is: " + label);
            }

            // no control buttons for MiniExo
        }
    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // Util.inferContentType uses the override extension when it is not empty, and otherwise
        // the URI path. For example, a ".m3u8" path gives TYPE_HLS and a ".mp4" path gives
        // TYPE_OTHER.
        @C.ContentType int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                // Only progressive sources replace the shared factory with a new one from the
                // Application before it is used; the three streaming types reuse the existing
                // factory.
                dataSourceFactory = buildDataSourceFactory();
                return new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            default: {
                // An unsupported type throws to the caller; none of the changeTrack methods catch
                // it.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    private void releasePlayer() {
        if (simpleExoPlayer != null) {
            // Saves play/pause before the release so the next player starts the same way. It also
            // resets trackData, so the next prepare uses its default state.
            shouldAutoPlay = simpleExoPlayer.getPlayWhenReady();
            trackData.resetToDefault();
            simpleExoPlayer.removeListener(miniExoEventListener);
            simpleExoPlayer.removeAnalyticsListener(eventLogger);
            simpleExoPlayer.release();
            simpleExoPlayer = null;
            trackSelector = null;
            eventLogger = null;
        }
        // Clearing the reporter means setiFileReporter must run again before initializePlayer can
        // prepare any track.
        if (getiFileReporter() != null) {
            getiFileReporter().clear();
        }
    }

    /**
     * Same teardown as releasePlayer but keeps the file reporter reference.
     */
    @Override
    public void releaseSFXPlayer() {
        if (simpleExoPlayer != null) {
            shouldAutoPlay = simpleExoPlayer.getPlayWhenReady();
            trackData.resetToDefault();

            simpleExoPlayer.removeListener(miniExoEventListener);
            simpleExoPlayer.removeAnalyticsListener(eventLogger);
            simpleExoPlayer.release();
            simpleExoPlayer = null;
            trackSelector = null;
            eventLogger = null;
        }
    }

    private void updateResumePosition() {
        if (simpleExoPlayer != null) {
            resumeWindow = simpleExoPlayer.getCurrentWindowIndex();
            // Negative positions are clamped to 0. A window that cannot be seeked stores
            // C.TIME_UNSET, so a later seek goes to the window's default position.
            resumePosition = simpleExoPlayer.isCurrentWindowSeekable() ? Math.max(0, simpleExoPlayer.getCurrentPosition())
                    : C.TIME_UNSET;
        }
    }

    @Override
    public void setMuteMiniExo(boolean mute) {
        this.mute = mute;
        setVolume(MediaConstants.getMainStreamVolume(activityWeakReference.get()));
    }

    private void clearResumePositionMiniExo() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    /**
     * Both overloads only log in debug mode; nothing is shown on screen.
     */
    private void showToast(int messageId) {
        showToast(activityWeakReference.get().getString(messageId));
    }

    private void showToast(String message) {
        if (ProcessMessageActivity.debugMode) {
            Log.d(TAG, "showToast: " + message);
        }
    }

    /**
     * Reads the field when it runs, not when it is posted, so the last value set before the view
     * runs it wins.
     */
    private Runnable updatePlayWhenReady = new Runnable() {
        @Override
        public void run() {
            if (simpleExoPlayer != null) {
                simpleExoPlayer.setPlayWhenReady(playWhenReady);
            }
        }
    };

    private boolean playWhenReady;

    /**
     * The change is applied later, on the view's thread. With no player nothing is posted;
     * initializePlayer uses shouldAutoPlay, not this field.
     */
    private void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (simpleExoPlayer != null) {
            simpleExoPlayerView.post(updatePlayWhenReady);
        }
    }

    @Override
    public void setiFileReporter(IFileReporter iFileReporter) {
        this.iFileReporter = new WeakReference<>(iFileReporter);
    }

    @Override
    public void resume() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void stopTrack() {
        pause();
        clearResumePositionMiniExo();
        if (youTubeSeeking != null) {
            youTubeSeeking.youtubeBuffering(false);
        }
    }

    @Override
    public void setMediaLoopBack(MediaLoopBackState state) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setRepeatMode(state.getRepeatMode());
            trackData.setLooping(state.isLooping());
            // When Loop is chosen at or past the end, this seeks back to 0 so playback can run
            // again. getDuration returns the negative C.TIME_UNSET while the duration is unknown,
            // so this test also passes then.
            if (state == MediaLoopBackState.Loop && simpleExoPlayer.getCurrentPosition() >= simpleExoPlayer.getDuration()) {
                simpleExoPlayer.seekTo(0);
            }
        }
    }

    @Override
    public String getPlayerId() {
        return trackData.getPlayerId();
    }

    @Override
    public void setVolume(float volume) {
        // Mute wins over any volume passed in, so a call here while muted keeps the volume at 0.
        if (simpleExoPlayer != null) {
            if (mute)
                simpleExoPlayer.setVolume(0);
            else
                simpleExoPlayer.setVolume(volume);
        }
    }

    @Override
    public void seekTo(long positionMs) {
        if (simpleExoPlayer != null) {
            // A request past the known duration is only logged; the seek is still passed to the
            // player.
            if (positionMs > realDurationMillis)
                Log.e(TAG, "seekTo: duration request: " + positionMs + ", exceeds max: " + realDurationMillis);
            simpleExoPlayer.seekTo(positionMs);
        }
    }

    @Override
    public void restartMedia() {
        if (simpleExoPlayer != null) {
            // Seeks to the start and leaves play/pause unchanged.
            simpleExoPlayer.seekTo(0);
        }
    }


    // changeTrack(YouTubeURL video, YouTubeURL audio)
    @Override
    public void changeTrack(YouTubeURL videoURL, YouTubeURL audioURL) {

        // Video and audio come from separate URLs; MergingMediaSource plays them as one timeline.
        // Both are built before the player is checked, so a bad URL throws here.
        MediaSource youtubeVideoSrc = buildMediaSource(Uri.parse(videoURL.getUrl()), videoURL.getExtension());
        MediaSource youtubeAudioSrc = buildMediaSource(Uri.parse(audioURL.getUrl()), audioURL.getExtension());

        MediaSource mediaSource = new MergingMediaSource(youtubeVideoSrc, youtubeAudioSrc);

        // Fall back to default for non-video
        setMediaLoopBack(MediaLoopBackState.Default_Loopback_State);
        // setMediaLoopBack sets looping only when a player exists; this line also clears it when
        // there is none.
        trackData.setLooping(false);

        // With the saved position cleared, the prepare below starts from the beginning.
        clearResumePositionMiniExo();

        // When trackData is TrackData.YoutubeVideo, initializePlayer only makes sure the player
        // exists and returns true. The abort here then comes from a missing or cancelled
        // youTubeSeeking, which is told to cancel its loading.
        if (!initializePlayer(true) || youTubeSeeking == null || youTubeSeeking.isCancelled()) {
            Log.d(TAG, "changeTrack onPlayerStateChanged: Cancelled 2");
            if (youTubeSeeking != null) {
                youTubeSeeking.cancelExoPlayerLoading();
            }
            return;
        }
        Log.d(TAG, "changeTrack onPlayerStateChanged: not Cancelled 1");


        if (simpleExoPlayer != null) {
            // change track should set duration again
            durationSet = false;

            setMuteMiniExo(false);

            boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
            if (haveResumePosition) {
                simpleExoPlayer.seekTo(resumeWindow, resumePosition);
            }
            simpleExoPlayer.prepare(mediaSource, !haveResumePosition, false);


            // Cleared so the error path can set it again and later initializations do not prepare
            // this source twice.
            playerNeedsSource = false;
            updateButtonVisibilities();

            // Checked again because cancellation can happen while the source is being prepared.
            if (!youTubeSeeking.isCancelled()) {
                Log.d(TAG, "changeTrack onPlayerStateChanged: Not Cancelled 2");
                resume();
                // Off the main thread, blocks the calling thread for at most 300 ms, or until
                // onPlayerError calls notify. Interrupts are swallowed and the method carries on.
                // The main thread, which delivers onPlayerError, does not wait.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    synchronized (syncChangeTrackObject) {
                        try {
                            syncChangeTrackObject.wait(300);
                        } catch (InterruptedException ignore) {
                        }
                    }
                }
            } else {
                Log.d(TAG, "changeTrack onPlayerStateChanged: Cancelled 1");
                youTubeSeeking.cancelExoPlayerLoading();
            }
        }
    }

    // changeTrack(Sfx track)
    @Override
    public void changeTrack(String track) {
        Context context = activityWeakReference.get().getApplicationContext();

        // play sound from raw resources
        int soundID = context.getResources().getIdentifier(track, "raw", context.getPackageName());

        Uri uri = RawResourceDataSource.buildRawResourceUri(soundID);

        // The empty extension makes inferContentType use the raw resource URI itself, which
        // usually gives a progressive source.
        MediaSource secondSource = buildMediaSource(uri, "");
        if (simpleExoPlayer != null) {
            // Prepared without resetting position or state. playerNeedsSource and durationSet are
            // left unchanged, and nothing happens without a player.
            simpleExoPlayer.prepare(secondSource, false, false);
        }
    }

    @Override
    // changeTrack(Category, TrackID, bool, IUriSample)
    @MainThread
    public String changeTrack(String category, String trackId, boolean mix, IUriSample uriSample) {
        // Category and track id are stored before initializePlayer(true) reads the track's URI and
        // extension.
        trackData.setCategory(category);
        trackData.setTrackId(trackId);
        // Fall back to default for non-video
        setMediaLoopBack(MediaLoopBackState.Default_Loopback_State);
        trackData.setLooping(false);

        clearResumePositionMiniExo();

        // force makes initializePlayer prepare again even if a source is already loaded; any of
        // its failures is reported as a file error.
        if (!initializePlayer(true)) {
            return ProcessMessageActivity.REQ_ERR_FILE_ERROR;
        }

        // Playback is requested before the wait below, so a source error can arrive and be
        // reported while this thread waits.
        resume();
        // home tracks start muted with the in-video logo hidden
        if ((category.equalsIgnoreCase("default") && trackId.equalsIgnoreCase("home")) ||
                (category.equalsIgnoreCase("default") && trackId.equalsIgnoreCase("home2"))) {
            setMuteMiniExo(true);
            logoImageInVideo.setVisibility(View.INVISIBLE);
        } else {
            setMuteMiniExo(false);
        }
        // Same 300 ms wait as the YouTube changeTrack; both share the one static lock, so one
        // notify from onPlayerError wakes only one waiter. The player's callbacks run on the main
        // thread, so a wait there could never be woken: a caller on it gets its answer at once,
        // and a source error that follows reaches the file reporter from onPlayerError.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            synchronized (syncChangeTrackObject) {
                try {
                    syncChangeTrackObject.wait(300);
                } catch (InterruptedException ignore) {
                }
            }
        }
        // an error during the wait leaves playerNeedsSource set
        return playerNeedsSource ? ProcessMessageActivity.REQ_ERR_FILE_ERROR : ProcessMessageActivity.REQ_SUC;
    }

    @Override
    public WeakReference<IFileReporter> getiFileReporter() {
        return iFileReporter;
    }

    @Override
    public void setYouTubeSeeking(IYouTubeSeeking youTubeSeekCallback) {
        // Also used by the listener to stop handling state changes once the YouTube load is
        // cancelled.
        this.youTubeSeeking = youTubeSeekCallback;
    }

    @Override
    public void setHandleYouTubeLayout(IHandleYouTubeLayout handleYouTubeLayout) {
        this.handleYouTubeLayout = handleYouTubeLayout;
    }

    private void restartApp() {
        // Schedules MainActivity to start 100 ms later through AlarmManager, then ends the process
        // with System.exit. Nothing after this call runs.
        Activity activity = activityWeakReference.get();
        Context baseContext = activity.getBaseContext();
        int resetPID = 123456;
        Intent intent = new Intent(baseContext, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(baseContext, resetPID, intent,
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // restart the application after 100ms
        AlarmManager mgr = (AlarmManager) baseContext.getSystemService(Context.ALARM_SERVICE);
        if (mgr != null) {
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        }
        System.exit(0);
    }

    private void sendDurationUpdate() {
        // Reset first, so with no player the value stays 0 and no report is sent.
        realDurationMillis = 0;
        if (simpleExoPlayer != null) {
            realDurationMillis = simpleExoPlayer.getDuration();
            if (ProcessMessageActivity.debugMode) {
                Log.d(TAG, "sendDurationUpdate: " + realDurationMillis);
            }
            if (getiFileReporter() != null) {
                IFileReporter fileReporter = getiFileReporter().get();
                if (fileReporter != null) {
                    // The track is reported as String.valueOf(trackData), so the receiver gets
                    // trackData's toString form.
                    fileReporter.sendDurationUpdate(String.valueOf(trackData), realDurationMillis);
                } else {
                    if (ProcessMessageActivity.debugMode) {
                        Log.w(TAG, "sendDurationUpdate: no file reporter");
                    }
                }
            }
        }
    }

    private void sendYouTubeState(YouTubeState youTubeState) {

        // Reset first, so an early return leaves 0 behind.
        realDurationMillis = 0;
        if (simpleExoPlayer == null || youTubeSeeking == null)
            return;

        realDurationMillis = simpleExoPlayer.getDuration();
        // A negative duration, such as C.TIME_UNSET while it is unknown, is sent as 0, so the seek
        // bar callbacks never get a negative value.
        realDurationMillis = realDurationMillis < 0 ? 0 : realDurationMillis;

        switch (youTubeState) {
            case Play:
                youTubeSeeking.sendDurationUpdate(realDurationMillis);
                break;
            case Pause:
                youTubeSeeking.pauseSeekBar(realDurationMillis);
                break;
            case Resume:
                youTubeSeeking.resumeSeekBar(realDurationMillis);
                break;
        }
    }

    /**
     * Translates player events into reports to the file reporter and YouTube callbacks. It reads
     * and changes the outer wrapper's fields directly.
     */
    private class MiniExoEventListener implements Player.EventListener {

        private static final String TAG = "MiniExoEventListener";

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            // Do nothing.
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            updateButtonVisibilities();
            // trackSelector is only set while a player exists, and this callback only comes from
            // that player.
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(R.string.error_unsupported_video);
                }
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(R.string.error_unsupported_audio);
                }
            }

        }

        @Override public void onLoadingChanged(boolean isLoading) {

            // Only the start of loading matters: then a cancelled YouTube load is told to stop.
            if (!isLoading) return;

            if (trackData != TrackData.YoutubeVideo) {
                Log.d(TAG, "Loading onPlayerStateChanged: " + trackData);
            } else {
                if (youTubeSeeking != null && youTubeSeeking.isCancelled()) {
                    Log.d(TAG, "Loading onPlayerStateChanged: Cancelled");
                    youTubeSeeking.cancelExoPlayerLoading();
                } else {
                    Log.d(TAG, "Loading onPlayerStateChanged: not Cancelled");
                }
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // A cancelled YouTube load skips all handling below, including the duration report and
            // buffering updates.
            if (youTubeSeeking != null) {
                if (youTubeSeeking.isCancelled()) {
                    youTubeSeeking.cancelExoPlayerLoading();
                    Log.d(TAG, "onPlayerStateChanged: Cancelled");
                    return;
                } else {
                    Log.d(TAG, "onPlayerStateChanged: not Cancelled");
                }
            }

            if (playbackState == Player.STATE_ENDED) {
                showControls("STATE_ENDED");
                if (youTubeSeeking != null && trackData == TrackData.YoutubeVideo) {
                    youTubeSeeking.setIsPlaying(false);
                }
            }

            // For YouTube, the first READY after a prepare sends Play and then Resume. Each later
            // READY, for example after buffering, sends only Resume and clears the buffering flag.
            if (playbackState == Player.STATE_READY) {
                if (trackData == TrackData.YoutubeVideo) {
                    if (!durationSet) {
                        sendYouTubeState(YouTubeState.Play);
                        if (youTubeSeeking != null) {
                            youTubeSeeking.setIsPlaying(true);
                        }

                        if (handleYouTubeLayout != null) {
                            handleYouTubeLayout.hideYouTubeLayout();
                        }

                        if (iFileReporter != null && iFileReporter.get() != null) {
                            iFileReporter.get().sendYouTubeURLStatus(YouTubeURLState.Success, "");
                        }

                        // This should be done only once for every initializePlayer.
                        durationSet = true;
                    }

                    sendYouTubeState(YouTubeState.Resume);
                    if (youTubeSeeking != null) {
                        youTubeSeeking.youtubeBuffering(false);
                    }
                } else if (!durationSet) {
                    sendDurationUpdate();
                    // This should be done only once for every initializePlayer.
                    durationSet = true;
                }
            }

            // Buffering pauses the YouTube seek bar at the current duration until the next READY
            // resumes it.
            if (playbackState == Player.STATE_BUFFERING && trackData == TrackData.YoutubeVideo) {
                sendYouTubeState(YouTubeState.Pause);
                if (youTubeSeeking != null) {
                    youTubeSeeking.youtubeBuffering(true);
                }
            }

            updateButtonVisibilities();
        }

        @Override
        public void onRepeatModeChanged(@Player.RepeatMode int repeatMode) {
            Log.d("MiniExoEventListener", "onRepeatModeChanged: " + repeatMode);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Only decoder initialization failures produce a message. Every other error type is
            // only logged, which leads to the reset-and-retry branch below.
            String errorString = null;
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Log.e(TAG, "TYPE_RENDERER: " + e.getRendererException().getMessage());
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    // With no decoder name, the message depends on the cause: a failed decoder
                    // query, a missing secure decoder, or no decoder for the mime type. With a
                    // name, it reports that the named decoder could not be created.
                    if (decoderInitializationException.decoderName == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = activityWeakReference.get().getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString = activityWeakReference.get().getString(R.string.error_no_secure_decoder,
                                    decoderInitializationException.mimeType);
                        } else {
                            errorString = activityWeakReference.get().getString(R.string.error_no_decoder,
                                    decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString = activityWeakReference.get().getString(R.string.error_instantiating_decoder,
                                decoderInitializationException.decoderName);
                    }
                }
            } else if (e.type == ExoPlaybackException.TYPE_SOURCE) {
                Log.e(TAG, "TYPE_SOURCE: " + e.getSourceException().getMessage());
                if (trackData == TrackData.YoutubeVideo) {
                    if (handleYouTubeLayout != null) {
                        handleYouTubeLayout.failedToPlayYouTubeVideo("Source Error");
                    }
                    if (iFileReporter.get() != null) {
                        iFileReporter.get().sendYouTubeURLStatus(YouTubeURLState.Failed, "Source Error");
                    }
                } else if (iFileReporter.get() != null) {
                    // A track that could not be opened is reported here, as its changeTrack has
                    // already answered.
                    iFileReporter.get().fileError();
                }
            } else if (e.type == ExoPlaybackException.TYPE_UNEXPECTED) {
                Log.e(TAG, "TYPE_UNEXPECTED: " + e.getUnexpectedException().getMessage());
            } else if (e.type == ExoPlaybackException.TYPE_REMOTE) {
                Log.d(TAG, "TYPE_REMOTE: " + e.getMessage());
            } else if (e.type == ExoPlaybackException.TYPE_OUT_OF_MEMORY) {
                Log.d(TAG, "TYPE_OUT_OF_MEMORY: " + e.getMessage());
            }

            // Set for every error, so a waiting category changeTrack reports a file error unless a
            // retry below prepares a source again.
            playerNeedsSource = true;
            // Falling behind a live window is handled by preparing again from the default
            // position. This path sends no notify, so a waiting changeTrack runs out its 300 ms.
            if (isBehindLiveWindow(e)) {
                clearResumePositionMiniExo();
                initializePlayer(false);
            } else {
                if (errorString != null) {
                    showToast(errorString);
                } else {
                    if (ProcessMessageActivity.debugMode) {
                        Log.e(TAG, "onPlayerError: Unexpected exception", e);
                    }
                    // With no message, the track is reset to its default and prepared again with
                    // force. If that works, playback resumes, and playerNeedsSource is false by
                    // the time the notify below wakes a waiter.
                    trackData.resetToDefault();
                    clearResumePositionMiniExo();
                    if (initializePlayer(true)) {
                        resume();
                    }
                }
                // Saves the failed player's position after any retry, so that position is what the
                // next prepare without force would seek to.
                updateResumePosition();
                updateButtonVisibilities();
                showControls("Error Happened");
                // wakes up a changeTrack waiting for playback to start
                synchronized (syncChangeTrackObject) {
                    syncChangeTrackObject.notify();
                }
            }
        }

        @Override
        public void onPositionDiscontinuity(@Player.DiscontinuityReason int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onSeekProcessed() {

        }

        /**
         * Only logs the reason in debug mode; no controls are shown.
         */
        private void showControls(String reason) {
            if (ProcessMessageActivity.debugMode) {
                Log.d(TAG, "showControls: " + reason);
            }
        }

        /**
         * Walks the whole cause chain of a source error, so a BehindLiveWindowException wrapped in
         * other exceptions is still found.
         */
        private boolean isBehindLiveWindow(ExoPlaybackException e) {
            if (e.type != ExoPlaybackException.TYPE_SOURCE) return false;

            for (Throwable exception = e.getSourceException(); exception != null; exception = exception.getCause()) {
                if (exception instanceof BehindLiveWindowException) {
                    return true;
                }
            }
            return false;
        }
    }
}
