/*
 * Drives the players library through PlayerExampleActivity under Robolectric. Each test builds the
 * screen, attaches a recording IFileReporter to its track and YouTube players, then checks what
 * was reported, the ExoPlayer state and view visibility after a track or video change. Local
 * tracks are files under MediaConstants.MUSIC_PATH, and their length is registered with
 * ShadowMediaPlayer. YouTube videos come from a GetVideoStandIn whose address is published through
 * the getvideo.url system property. The main looper is idled after each call so posted callbacks
 * run before the assertions. YouTube outcomes arrive asynchronously, so they are waited for by
 * polling.
 */
package com.valrotra.players;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.valrotra.libs.aws.v2.IUriSample;
import com.valrotra.players.youtube.get_video_and_audio_url.YouTubeURL;
import com.valrotra.players.youtube.youtube_with_exoplayer.IYouTubeSeeking;
import com.valrotra.players.youtube.youtube_with_exoplayer.YouTubeURLState;
import com.valrotra.sensoryboxservers.IFileReporter;
import com.valrotra.sensoryboxservers.MediaConstants;
import com.valrotra.sensoryboxservers.R;
import com.valrotra.start.player.PlayerExampleActivity;
import com.valrotra.start.player.PlayerExampleApplication;
import com.valrotra.stubs.GetVideoStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The players library through its example caller (a screen with a track player and the YouTube
 * views), with an IFileReporter recording what the players report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayerExampleApplication.class)
public class PlayersTest {
    /**
     * Kept in static fields so start() creates the media directory and GetVideoStandIn only while
     * they are still null. Later test instances in the same run reuse them.
     */
    private static GetVideoStandIn getVideo;
    /**
     * Directory whose files GetVideoStandIn serves. putYouTubeVideo writes abc123's streams here,
     * and the source-error test points at a file in it that nothing writes.
     */
    private static File youTubeMedia;

    /**
     * Each reporter callback appends one string here in call order, so tests can compare the whole
     * list.
     */
    private final List<String> reports = new ArrayList<>();
    private final IFileReporter reporter = new IFileReporter() {
        public void fileError() { reports.add("fileError"); }
        public void fileNotFound() { reports.add("fileNotFound"); }
        // The status is followed by a space and the message. A failure gives "Failed No streams
        // found for video nothing1", and a success with an empty message gives "Success ".
        public void sendYouTubeURLStatus(YouTubeURLState status, String msg) { reports.add(status + " " + msg); }
        // The id and milliseconds joined by a space, for example "Music 4321" for the track
        // registered with 4321 ms.
        public void sendDurationUpdate(String id, long ms) { reports.add(id + " " + ms); }
    };
    private ActivityController<PlayerExampleActivity> controller;
    private PlayerExampleActivity activity;
    private File track;

    /**
     * The reporter is attached only after setup(), so anything reported while the screen is
     * created and resumed is not recorded.
     */
    @Before
    public void start() throws Exception {
        if (getVideo == null) {
            youTubeMedia = Files.createTempDirectory("getvideo").toFile();
            getVideo = new GetVideoStandIn(youTubeMedia);
            // Set before any activity is built in this run.
            System.setProperty("getvideo.url", getVideo.url());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permission is granted before the activity is built, and the tabletBuild and
        // newMiBoxerBridge extras are set on the intent that builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerExampleActivity.class)
                .putExtra("tabletBuild", true).putExtra("newMiBoxerBridge", true);
        controller = Robolectric.buildActivity(PlayerExampleActivity.class, intent).setup();
        activity = controller.get();
        activity.getTrackPlayer().setiFileReporter(reporter);
        activity.getYouTubePlayer().setiFileReporter(reporter);
        // This is the file that changeTrack("Calm", "waves", ...) resolves to: MUSIC_PATH plus
        // category, "/", trackId and ".ogg". Tests that need it present write it with putTrack.
        track = new File(MediaConstants.MUSIC_PATH + "Calm/waves.ogg");
    }

    @After
    public void stop() {
        // Takes the screen through the rest of its lifecycle. Deleting the track keeps a file
        // written by one test out of the next. delete() returns false when no file was written,
        // and that result is ignored.
        controller.pause().stop().destroy();
        track.delete();
    }

    private SimpleExoPlayer player(PlayerView view) {
        // The cast throws ClassCastException if the view holds any other Player type.
        return (SimpleExoPlayer) view.getPlayer();
    }

    private void putTrack(int durationMs) throws Exception {
        // The Calm folder may not exist yet, so it is created before writing.
        track.getParentFile().mkdirs();
        // Writes 16 zero bytes at the track path, then registers that path with ShadowMediaPlayer.
        // durationMs is registered as the length, with no preparation delay.
        Files.write(track.toPath(), new byte[16]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    @Test
    public void localTrackPlaysAndItsDurationReachesTheReporter() throws Exception {
        // The 4321 ms registered here comes back as "Music 4321" once the looper is idled.
        putTrack(4321);
        IExoPlayerWrapper trackPlayer = activity.getTrackPlayer();

        // The answer "200" comes at once. The duration report and the READY state appear only
        // after the idle that follows.
        assertEquals("200", trackPlayer.changeTrack("Calm", "waves", false, null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("Music 4321"), reports);
        SimpleExoPlayer player = player(activity.getTrackView());
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(player.getPlayWhenReady());
        // pause and seekTo take effect on the next idle. playWhenReady turns false, and the
        // position is exactly the requested 1000 ms.
        trackPlayer.pause();
        trackPlayer.seekTo(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.getPlayWhenReady());
        assertEquals(1000, player.getCurrentPosition());
    }

    @Test
    public void missingTrackAnswers590AndIsReported() {
        // No putTrack, so the file is absent. The answer is "590", and fileNotFound is reported
        // without any idling.
        assertEquals("590", activity.getTrackPlayer().changeTrack("Calm", "waves", false, null));
        assertEquals(Arrays.asList("fileNotFound"), reports);
    }

    @Test
    public void unreadableTrackIsReportedOnceItsSourceFails() throws Exception {
        track.getParentFile().mkdirs();
        Files.write(track.toPath(), "not audio".getBytes());

        assertEquals("200", activity.getTrackPlayer().changeTrack("Calm", "waves", false, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("fileError"), reports);
    }

    @Test
    public void youTubeSourceErrorWithoutALayoutHandlerIsReported() {
        // Builds a second wrapper by hand with the calls in this order: setup for the YoutubeVideo
        // track kind, the view, the seeking callback taken from the activity's YouTube player, the
        // reporter, then start. No layout handler is given.
        ExoPlayerWrapper youTubePlayer = new ExoPlayerWrapper(new WeakReference<>(activity));
        youTubePlayer.onCreateMiniExoBeforeSetContext(TrackData.YoutubeVideo);
        youTubePlayer.onCreateMiniExoAfterSetContext(new PlayerView(activity));
        youTubePlayer.setYouTubeSeeking((IYouTubeSeeking) activity.getYouTubePlayer());
        youTubePlayer.setiFileReporter(reporter);
        youTubePlayer.onStartMiniExo();
        // Gson builds a YouTubeURL from its url and extension fields. It points at gone.mp4, a
        // file nothing writes, and is passed as both video and audio.
        YouTubeURL gone = new Gson().fromJson("{\"url\": \"" + new File(youTubeMedia, "gone.mp4") + "\", \"extension\": \"mp4\"}", YouTubeURL.class);

        youTubePlayer.changeTrack(gone, gone);
        shadowOf(Looper.getMainLooper()).idle();
        // contains rather than equals, so other entries may precede the failure.
        assertTrue(reports.contains("Failed Source Error"));
        // This wrapper is not part of the activity, so the test stops it itself.
        youTubePlayer.onStopMiniExoPlayer();
    }

    /** What the getvideo stand-in serves for abc123: a 60 s video stream and an audio stream. */
    private void putYouTubeVideo() throws Exception {
        File video = new File(youTubeMedia, "abc123.video.mp4");
        Files.write(video.toPath(), new byte[16]);
        Files.write(new File(youTubeMedia, "abc123.audio.m4a").toPath(), new byte[16]);
        // Only the video path gets a length, and its 60000 ms is reported as "YoutubeVideo 60000".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void youTubeVideoPlaysFromTheStandInsStreams() throws Exception {
        putYouTubeVideo();
        // The loading layout is shown first, so awaitYouTubeStatus has a visible loading bar to
        // watch.
        activity.getYouTubePlayer().showLoadingYouTubeLayout();
        activity.getYouTubePlayer().changeTrack("abc123", null, true, null);
        awaitYouTubeStatus();

        // Order matters: the seek bar pauses at 0, the 60000 ms duration arrives, Success comes
        // with an empty message, then the seek bar resumes at the full length.
        assertEquals(Arrays.asList("pauseSeekBar 0", "YoutubeVideo 60000", "Success ", "resumeSeekBar 60000"), reports);
        assertEquals(View.GONE, activity.findViewById(R.id.youtube_layout_handler).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.youtube_exo_player_view).getVisibility());
        assertTrue(activity.getYouTubePlayer().isPlaying());
    }

    @Test
    public void youTubeVideoWithoutStreamsFailsWithTheServersMessage() throws Exception {
        activity.getYouTubePlayer().showLoadingYouTubeLayout();
        // No files exist for nothing1, so the lookup fails. The server's message becomes both the
        // report and the status text.
        activity.getYouTubePlayer().changeTrack("nothing1", null, true, null);
        awaitYouTubeStatus();

        assertEquals(Arrays.asList("Failed No streams found for video nothing1"), reports);
        assertEquals("No streams found for video nothing1",
                ((TextView) activity.findViewById(R.id.youtube_status_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.youtube_loading_bar).getVisibility());
        assertTrue(activity.getYouTubePlayer().isIdleState());
    }

    @Test
    public void youTubeLookupFailingAfterTheScreenStoppedStillShowsItsMessage() throws Exception {
        activity.getYouTubePlayer().showLoadingYouTubeLayout();
        activity.getYouTubePlayer().changeTrack("nothing2", null, true, null);
        // stopping releases the players, which drops their reporter
        controller.pause().stop();
        awaitYouTubeStatus();

        // Even with the reporter gone, the message still reaches the status text and the player
        // returns to idle. The reports list is not checked here.
        assertEquals("No streams found for video nothing2",
                ((TextView) activity.findViewById(R.id.youtube_status_text)).getText().toString());
        assertTrue(activity.getYouTubePlayer().isIdleState());
        // Returns the screen to resumed, so stop() starts its pause, stop and destroy from that
        // state.
        controller.restart().resume();
    }

    @Test
    public void aNewYouTubeVideoReplacesTheOneStillLookedUp() throws Exception {
        putYouTubeVideo();
        activity.getYouTubePlayer().showLoadingYouTubeLayout();
        activity.getYouTubePlayer().changeTrack("abc123", null, true, null);
        // The second request comes before the first lookup has finished. Only nothing3's failure
        // may be reported, and abc123 must not start playing.
        activity.getYouTubePlayer().changeTrack("nothing3", null, true, null);
        awaitYouTubeStatus();
        // The extra half second and idle give a late abc123 result time to land, so the assertions
        // also cover a lookup that finishes after its replacement.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("Failed No streams found for video nothing3"), reports);
        assertFalse(activity.getYouTubePlayer().isPlaying());
    }

    /** Waits for the lookup's outcome: a status reported, or the loading bar taken away. */
    private void awaitYouTubeStatus() throws InterruptedException {
        View loadingBar = activity.findViewById(R.id.youtube_loading_bar);
        // Polls up to 100 times at 50 ms, about 5 s. It stops when the loading bar is no longer
        // VISIBLE or a Success or Failed entry is recorded. On timeout the loop just ends, and the
        // test's assertions fail.
        for (int i = 0; i < 100 && loadingBar.getVisibility() == View.VISIBLE
                && reports.stream().noneMatch(r -> r.startsWith("Success") || r.startsWith("Failed")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs callbacks posted after the last check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mediaLoopBackStateSetsTheRepeatModeAndRestartsAnEndedTrack() throws Exception {
        putTrack(2000);
        IExoPlayerWrapper trackPlayer = activity.getTrackPlayer();
        trackPlayer.changeTrack("Calm", "waves", false, null);
        // A 2000 ms track idled for 2500 ms plays past its end, leaving the player ENDED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        SimpleExoPlayer player = player(activity.getTrackView());
        assertEquals(Player.STATE_ENDED, player.getPlaybackState());

        // Loop on an ended track sets REPEAT_MODE_ONE, marks TrackData.Music as looping, and
        // returns the player to READY at position 0.
        trackPlayer.setMediaLoopBack(MediaLoopBackState.Loop);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        assertTrue(TrackData.Music.isLooping());
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertEquals(0, player.getCurrentPosition());

        // Default_Loopback_State turns repeat off and clears the looping flag, with no idle
        // needed.
        trackPlayer.setMediaLoopBack(MediaLoopBackState.Default_Loopback_State);
        assertEquals(Player.REPEAT_MODE_OFF, player.getRepeatMode());
        assertFalse(TrackData.Music.isLooping());
    }

    @Test
    public void trackDataBuildsUrisAndKeepsItsDefaults() {
        // TrackData constants are shared enum state, so the finally block restores Music even when
        // an assertion fails, keeping later tests unaffected.
        try {
            // SFX uris are SFX_PATH plus a fixed file name. Music's uri stays unset until both
            // category and trackId are given.
            assertEquals(Uri.parse(MediaConstants.SFX_PATH + "sfx_wind.ogg"), TrackData.Wind.getUri());
            assertTrue(TrackData.Music.isUriNotSet());
            TrackData.Music.setCategory("Calm");
            TrackData.Music.setTrackId("waves");
            assertFalse(TrackData.Music.isUriNotSet());
            assertEquals(Uri.parse(MediaConstants.MUSIC_PATH + "Calm/waves.ogg"), TrackData.Music.getUri());

            // While the category is a folder, the sample changes only the extension: ".mp3"
            // replaces ".ogg".
            TrackData.Music.setUriInfo(new IUriSample() {
                public String getUri() { return "https://media.example/waves.mp3"; }
                public String getExtension() { return ".mp3"; }
            });
            assertEquals(Uri.parse(MediaConstants.MUSIC_PATH + "Calm/waves.mp3"), TrackData.Music.getUri());
            // With category "stream", the sample's uri is used as it is.
            TrackData.Music.setCategory("stream");
            assertEquals(Uri.parse("https://media.example/waves.mp3"), TrackData.Music.getUri());
            // Clearing the sample brings back the default ".ogg" extension.
            TrackData.Music.setUriInfo(null);
            assertEquals(".ogg", TrackData.Music.getExtension());

            TrackData.Music.resetToDefault();
            assertTrue(TrackData.Music.isUriNotSet());
            assertEquals(31, TrackData.getSFXPlayers().size());
        } finally {
            TrackData.Music.setUriInfo(null);
            TrackData.Music.resetToDefault();
        }
    }
}
