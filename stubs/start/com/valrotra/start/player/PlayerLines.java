/*
 * The start's player lines (see the README): drives PlayerExampleActivity's players from typed
 * lines, and does the host's part for them: media durations for Robolectric's MediaPlayer, the
 * read-storage permission, the box's media folder and the getvideo stand-in.
 */
package com.valrotra.start.player;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valrotra.players.IExoPlayerWrapper;
import com.valrotra.players.MediaLoopBackState;
import com.valrotra.players.youtube.youtube_with_exoplayer.YouTubeURLState;
import com.valrotra.sensoryboxservers.IFileReporter;
import com.valrotra.sensoryboxservers.MediaConstants;
import com.valrotra.sensoryboxservers.R;
import com.valrotra.stubs.GetVideoStandIn;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import static org.robolectric.Shadows.shadowOf;

public class PlayerLines implements IFileReporter {

    private final PlayerExampleActivity activity;
    private final PrintStream out;
    private final GetVideoStandIn getVideo;
    private boolean youTube;
    private boolean youTubeStatus;

    /**
     * media (may be null): a folder copied into the box's media folder (e.g. Music/Calm/waves.ogg);
     * its youtube/ subfolder is what the getvideo stand-in serves.
     */
    public PlayerLines(PlayerExampleActivity activity, PrintStream out, File media) throws IOException {
        this.activity = activity;
        this.out = out;
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        File youTubeMedia = media != null ? new File(media, "youtube") : Files.createTempDirectory("getvideo").toFile();
        if (media != null) {
            copyTree(media.toPath(), Paths.get(MediaConstants.MEDIA_PATH));
            registerDurations(media.toPath());
        }
        getVideo = new GetVideoStandIn(youTubeMedia);
        if (System.getProperty("getvideo.url") == null) {
            System.setProperty("getvideo.url", getVideo.url());
        }
        out.println("getvideo stand-in at " + getVideo.url() + " serving " + youTubeMedia);
    }

    /**
     * Runs one line; false when it is not a player line.
     */
    public boolean command(String[] words) throws Exception {
        IExoPlayerWrapper trackPlayer = activity.getTrackPlayer();
        trackPlayer.setiFileReporter(this);
        activity.getYouTubePlayer().setiFileReporter(this);
        switch (words[0]) {
            case "track":
                youTube = false;
                out.println("answer " + trackPlayer.changeTrack(words[1], words[2], false, null));
                break;
            case "sfx":
                youTube = false;
                registerRaw(words[1]);
                trackPlayer.changeTrack(words[1]);
                break;
            case "youtube":
                youTube = true;
                youTubeStatus = false;
                activity.getYouTubePlayer().showLoadingYouTubeLayout();
                activity.getYouTubePlayer().changeTrack(words[1], null, true, null);
                // the answer comes from the getvideo stand-in, on its own thread
                for (int i = 0; i < 100 && !youTubeStatus; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                break;
            case "pause":
                if (youTube) activity.getYouTubePlayer().pause(); else trackPlayer.pause();
                break;
            case "resume":
                if (youTube) activity.getYouTubePlayer().resume(); else trackPlayer.resume();
                break;
            case "seek":
                if (youTube) activity.getYouTubePlayer().seekTo(Long.parseLong(words[1]));
                else trackPlayer.seekTo(Long.parseLong(words[1]));
                break;
            case "volume":
                if (youTube) activity.getYouTubePlayer().setVolume(Float.parseFloat(words[1]));
                else trackPlayer.setVolume(Float.parseFloat(words[1]));
                break;
            case "loop":
                if (youTube) activity.getYouTubePlayer().setMediaLoopBack(MediaLoopBackState.Loop);
                else trackPlayer.setMediaLoopBack(MediaLoopBackState.Loop);
                break;
            default:
                return false;
        }
        shadowOf(Looper.getMainLooper()).idle();
        printPlayer();
        return true;
    }

    private void printPlayer() {
        PlayerView view = youTube ? activity.findViewById(R.id.youtube_exo_player_view) : activity.getTrackView();
        SimpleExoPlayer player = (SimpleExoPlayer) view.getPlayer();
        if (player == null) {
            out.println("player: none");
            return;
        }
        // Indexed by the playback state, 1 to 4, so slot 0 is left empty.
        String[] states = {"", "idle", "buffering", "ready", "ended"};
        out.println("player " + (youTube ? "youtube" : "track") + ": " + states[player.getPlaybackState()]
                + (player.getPlayWhenReady() ? " playing " : " paused ")
                + player.getCurrentPosition() + "/" + Math.max(0, player.getDuration()) + " ms, volume "
                + player.getVolume() + ", repeat " + (player.getRepeatMode() == 0 ? "off" : "one"));
    }

    public void stop() {
        getVideo.stop();
    }

    // What the players report: printed, then handed to the screen's reporter (the StatusHandler).

    @Override
    public void fileError() {
        out.println("reporter: file error");
        activity.getFileReporter().fileError();
    }

    @Override
    public void fileNotFound() {
        out.println("reporter: file not found");
        activity.getFileReporter().fileNotFound();
    }

    @Override
    public void sendYouTubeURLStatus(YouTubeURLState status, String videoUrlIdentifier) {
        youTubeStatus = true;
        out.println("reporter: youtube " + status + " " + videoUrlIdentifier);
        activity.getFileReporter().sendYouTubeURLStatus(status, videoUrlIdentifier);
    }

    @Override
    public void sendDurationUpdate(String videoUrlIdentifier, long seconds) {
        out.println("reporter: duration " + videoUrlIdentifier + " " + seconds);
        activity.getFileReporter().sendDurationUpdate(videoUrlIdentifier, seconds);
    }

    // The host's part: Robolectric's MediaPlayer plays what has a duration registered; the
    // durations are read from the audio files (WAV, AIFF, AU), other files stay unreadable.

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                    register(DataSource.toDataSource(target.toString()), file.toFile());
                }
            }
        }
    }

    private static void registerDurations(Path folder) throws IOException {
        try (Stream<Path> files = Files.walk(folder)) {
            files.filter(Files::isRegularFile)
                    .forEach(file -> register(DataSource.toDataSource(file.toString()), file.toFile()));
        }
    }

    private void registerRaw(String name) {
        Application app = activity.getApplication();
        int id = app.getResources().getIdentifier(name, "raw", app.getPackageName());
        if (id == 0) {
            return;
        }
        Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/" + id);
        try (InputStream in = new BufferedInputStream(app.getResources().openRawResource(id))) {
            register(DataSource.toDataSource(app, uri), AudioSystem.getAudioFileFormat(in));
        } catch (Exception e) {
            out.println("no duration for raw " + name + ": " + e.getMessage());
        }
    }

    private static void register(DataSource source, File file) {
        try {
            register(source, AudioSystem.getAudioFileFormat(file));
        } catch (Exception e) {
            // not an audio file the host can read: playing it gives a source error
        }
    }

    private static void register(DataSource source, AudioFileFormat format) {
        // The duration is frames × 1000 / frame rate: 88200 frames at 44100 Hz gives 2000 ms.
        long millis = (long) (format.getFrameLength() * 1000.0 / format.getFormat().getFrameRate());
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) millis, 0));
    }
}
