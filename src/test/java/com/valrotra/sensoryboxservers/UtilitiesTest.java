/*
 * Checks small static helpers: random numbers in a closed range, resource ids looked up by field
 * name, and track URIs built from a root, a category and a folder. It also covers file checks that
 * report problems through IFileReporter, and music-stream volume set and read as a fraction of the
 * maximum. File checks use a JUnit TemporaryFolder; volume checks use the application's
 * AudioManager under Robolectric.
 */
package com.valrotra.sensoryboxservers;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

import com.valrotra.players.youtube.youtube_with_exoplayer.YouTubeURLState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void randIntIncludesBothEndsAndGetResIdFindsFieldsByName() {
        TreeSet<Integer> drawn = new TreeSet<>();
        // 400 draws over four values make missing one by chance vanishingly unlikely, so the set
        // must be exactly 2 to 5.
        for (int i = 0; i < 400; i++) {
            drawn.add(AndroidResourcesHelper.randInt(2, 5));
        }
        assertEquals("[2, 3, 4, 5]", drawn.toString());
        // With min equal to max, that single value is the only result.
        assertEquals(3, AndroidResourcesHelper.randInt(3, 3));
        try {
            AndroidResourcesHelper.randInt(5, 2);
            fail("max < min must throw");
        } catch (IllegalArgumentException expected) {
        }

        assertEquals(R.raw.silence, AndroidResourcesHelper.getResId("silence", R.raw.class));
        // An unknown name gives -1 instead of throwing.
        assertEquals(-1, AndroidResourcesHelper.getResId("no_such_sound", R.raw.class));
    }

    @Test
    public void trackUrisFilesAndVolume() throws Exception {
        // With NO_CATEGORY_PATH the category is left out (root + folder + file); any other
        // category goes between root and folder, followed by a slash.
        assertEquals(Uri.parse(MediaConstants.MUSIC_PATH + "a/t.mp3"),
                MediaConstants.getTrackUri(MediaConstants.MUSIC_PATH, MediaConstants.NO_CATEGORY_PATH, "a/", "t.mp3"));
        assertEquals(Uri.parse(MediaConstants.MUSIC_PATH + "Calm/a/t.mp3"),
                MediaConstants.getTrackUri(MediaConstants.MUSIC_PATH, "Calm", "a/", "t.mp3"));

        final List<String> reports = new ArrayList<>();
        // Records only the two file reports; the YouTube and duration callbacks do nothing.
        IFileReporter reporter = new IFileReporter() {
            @Override
            public void fileError() {
                reports.add("error");
            }

            @Override
            public void fileNotFound() {
                reports.add("not found");
            }

            @Override
            public void sendYouTubeURLStatus(YouTubeURLState status, String videoUrlIdentifier) {
            }

            @Override
            public void sendDurationUpdate(String videoUrlIdentifier, long seconds) {
            }
        };
        File track = folder.newFile("t.mp3");
        // An existing file reports nothing; the missing file then reports "not found" and the null
        // URI a file error, in that order.
        assertTrue(MediaConstants.isExists(Uri.fromFile(track), reporter));
        assertFalse(MediaConstants.isExists(Uri.fromFile(new File(folder.getRoot(), "missing.mp3")), reporter));
        assertFalse(MediaConstants.isExists(null, reporter));
        assertEquals("[not found, error]", reports.toString());

        Context context = RuntimeEnvironment.getApplication();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Asks for half of the maximum, which the stream truncates to a whole step: a maximum of
        // 15 gives 7, and the getter then returns 7/15, not 0.5.
        MediaConstants.setMainStreamVolume(context, 0.5f, 0);
        assertEquals((int) (max * 0.5f), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals((float) (int) (max * 0.5f) / max, MediaConstants.getMainStreamVolume(context), 0.0001f);
    }
}
