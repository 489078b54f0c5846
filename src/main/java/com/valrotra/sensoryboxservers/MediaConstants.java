/*
 * Media path constants rooted at MEDIA_PATH, with helpers to build track URIs, read and set
 * music-stream volume as a fraction of its maximum, and check that a file exists.
 */
package com.valrotra.sensoryboxservers;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.File;

public class MediaConstants {

    public static final String STREAM_KEYWORD = "stream";

    public static final String GAMES_FOLDER_NAME = "Games";
    public static final String MUSIC_FOLDER_NAME = "Music";
    public static final String SFX_FOLDER_NAME = "SFX";
    public static final String VIDEO_FOLDER_NAME = "Video";

    /**
     * Evaluated once at class initialization. Changing tabletBuild later does not move these
     * paths.
     */
    public static final String MEDIA_PATH = ProcessMessageActivity.tabletBuild ? Environment.getExternalStorageDirectory() + "/SensoryBox/" : "/mnt/external_sd/SensoryBox/";
    public static final String SFX_PATH = MEDIA_PATH + SFX_FOLDER_NAME + "/";
    public static final String MUSIC_PATH = MEDIA_PATH + MUSIC_FOLDER_NAME + "/";
    public static final String VIDEO_PATH = MEDIA_PATH + VIDEO_FOLDER_NAME + "/";
    public static final String EmotionGame_VIDEO_PATH = MEDIA_PATH + GAMES_FOLDER_NAME + "/" + "EmotionsGame/";

    private static final String BUCKET_FILE_NAME = "bucketId";
    public static final String BUCKET_FILE = MEDIA_PATH + BUCKET_FILE_NAME;

    public static final String DEFAULT_HOME_VIDEO_CATEGORY = "default";
    public static final String DEFAULT_HOME_VIDEO_NAME = "home";
    public static final String DEFAULT_HOME_VIDEO2_NAME = "home2";
    public static final String NO_CATEGORY_PATH = "NO_CATEGORY";

    /**
     * A fraction of the maximum volume, used when a volume argument cannot be parsed.
     */
    public static final float DEFAULT_SOUND_LEVEL = .5515591F;

    public static Uri getTrackUri(String mediaPath, String category, String subfolder, String track) {
        // Only the category gets a slash added, so subfolder must end with one. For example,
        // "/a/", "Kids", "Music/" and "x.mp3" give "/a/Kids/Music/x.mp3". NO_CATEGORY gives
        // "/a/Music/x.mp3".
        return Uri.parse(mediaPath + (category.equals(NO_CATEGORY_PATH) ? "" : category + "/") + subfolder + track);
    }

    public static float getMainStreamVolume(Context context) {
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        final int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The cast forces float division. Volume 7 of 15 gives about 0.467 rather than 0.
        return (float) streamVolume / maxStreamVolume;
    }

    public static void setMainStreamVolume(Context context, float volume, int flags) {
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        final int maxValue = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The cast truncates. A maximum of 15 at volume 0.5 gives 7.5, which becomes 7.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxValue * volume), flags);

    }

    /**
     * Reports at most one problem: fileError for a null URI, fileNotFound when no file is at the
     * path.
     */
    public static boolean isExists(Uri uri, @NonNull IFileReporter fileReporter) {
        if (uri == null) {
            fileReporter.fileError();
            return false;
        }
        File file = new File(uri.getPath());
        if (!file.exists()) {
            fileReporter.fileNotFound();
            return false;
        }
        return true;
    }

}
