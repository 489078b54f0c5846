/*
 * Tests LearnActivity by sending it CountriesAPK requests through processRequest and checking the
 * views, answer codes and SoundPool plays. The main looper's clock is advanced to reach delayed
 * sounds: a capital that has not played 10 ms after the country name has played by 3 s after that.
 * setUp clears the SoundPoolManager singleton, captures AsyncTask work, copies the expansion file
 * and builds the screen with a bridgeBroadcastHost extra. loadSounds runs the captured work, then
 * marks each sample found in the manager's private hashMap as loaded. One test swaps in a
 * SoundPool shadow that hands out distinct stream ids, so a stopped stream can be identified.
 */
package com.valrotra.sensorybox.games.countries;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotra.soundpool.SoundPoolManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The learn screen as the core service drives it: started with its preferences, the expansion file
 * in place and its sounds loaded, then sent requests for the CountriesAPK server.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnActivityTest {
    private static final String EXPANSION = "main.19.com.valrotra.sensorybox.games.countries.obb";
    private final List<Runnable> background = new ArrayList<>();
    private LearnActivity activity;

    @Before
    public void setUp() throws Exception {
        // With the static instance cleared, this test's sounds and plays do not come from a
        // manager left by an earlier test.
        ReflectionHelpers.setStaticField(SoundPoolManager.class, "instance", null);
        // the sound loading task waits here until the test lets it run
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.valrotra.sensorybox.games.countries");
        // Passes when the folder already exists or was just created, and fails the setup
        // otherwise.
        assertTrue(obbDir.isDirectory() || obbDir.mkdirs());
        // Without REPLACE_EXISTING, Files.copy throws FileAlreadyExistsException if the target is
        // already there.
        Files.copy(new File("src/main/expansion", EXPANSION).toPath(), new File(obbDir, EXPANSION).toPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnActivity.class)
                .putExtra("bridgeBroadcastHost", "127.0.0.1");
        activity = Robolectric.buildActivity(LearnActivity.class, intent).setup().get();
    }

    /** Runs the sound loading, then does the audio device's part: every sample reports loaded. */
    private void loadSounds() {
        // The list is not cleared here, and each test calls loadSounds at most once.
        for (Runnable runnable : background) runnable.run();
        idle(0);
        Map<Integer, ?> samples = ReflectionHelpers.getField(SoundPoolManager.getInstance(), "hashMap");
        for (Integer resId : samples.keySet()) {
            // Each positive key of hashMap is passed as a resource id, so every sample the task
            // registered becomes playable.
            if (resId > 0) pool().notifyResourceLoaded(resId, true);
        }
    }

    private ShadowSoundPool pool() {
        return shadowOf((SoundPool) ReflectionHelpers.getField(SoundPoolManager.getInstance(), "soundPool"));
    }

    private String request(String... methodAndArgs) {
        String[] message = new String[methodAndArgs.length + 2];
        message[0] = "s";
        message[1] = "CountriesAPK";
        System.arraycopy(methodAndArgs, 0, message, 2, methodAndArgs.length);
        // No idling here: each test advances the looper itself, by the amount the delayed step
        // needs.
        return activity.processRequest(message);
    }

    private void idle(long millis) {
        // Advances the clock by millis and runs what falls due. idle(0) runs only what is already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void selectedCountryShowsPicturesAndTextsThenPlaysNameAndCapital() {
        loadSounds();
        assertEquals("200", request("SelectedCountry", "LF_FRANCE"));
        idle(0);
        assertNotNull(((ImageView) view(R.id.itemDrawableViewLeft)).getDrawable());
        assertNotNull(((ImageView) view(R.id.itemDrawableViewRight)).getDrawable());
        assertEquals(View.VISIBLE, view(R.id.itemDrawableViewRight).getVisibility());
        // A country uses the left and right pictures, and the full-screen picture stays hidden.
        assertEquals(View.INVISIBLE, view(R.id.itemDrawableViewFitScreen).getVisibility());
        assertEquals(activity.getString(R.string.LF_Paris), text(R.id.itemTextViewCenter));
        assertEquals(View.VISIBLE, view(R.id.itemTextViewCenter).getVisibility());
        assertEquals(activity.getString(R.string.LF_FRANCE), text(R.id.itemTextViewRight));
        assertEquals(activity.getString(R.string.LF_FRANCE_Landmarks), text(R.id.itemTextViewLeft));
        // The name plays within 10 ms, and the capital only after 3000 ms more.
        idle(10);
        assertTrue(pool().wasResourcePlayed(R.raw.france));
        assertFalse(pool().wasResourcePlayed(R.raw.france_capital));
        idle(3000);
        assertTrue(pool().wasResourcePlayed(R.raw.france_capital));
    }

    @Test
    public void selectedContinentsShowsContinentPictureTextAndSound() {
        loadSounds();
        assertEquals("200", request("SelectedContinents", "Asia"));
        idle(0);
        ImageView category = view(R.id.categoryDrawableView);
        assertNotNull(category.getDrawable());
        assertEquals(View.VISIBLE, category.getVisibility());
        // the text is shown by its fade in and out
        assertEquals(activity.getString(R.string.LF_ASIA), text(R.id.categoryTextView));
        idle(10);
        assertTrue(pool().wasResourcePlayed(R.raw.asia));
    }

    @Test
    public void startGameHidesTheSplash() {
        loadSounds();
        assertEquals(View.VISIBLE, view(R.id.splashScreen).getVisibility());
        assertEquals("200", request("StartGame"));
        idle(0);
        assertEquals(View.INVISIBLE, view(R.id.splashScreen).getVisibility());
    }

    /** Robolectric's SoundPool, giving each play a stream id of its own and keeping the streams stopped. */
    @Implements(SoundPool.class)
    public static class StreamSoundPool extends ShadowSoundPool {
        /**
         * Stream ids passed to stop, in call order. Recording them is all stop does.
         */
        private final List<Integer> stopped = new ArrayList<>();
        /**
         * The counter is pre-incremented, so the first play returns 1001, the next 1002.
         */
        private int streams = 1000;

        @Implementation
        protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerIId) {
            // The base _play still runs, so wasResourcePlayed keeps working. The fresh id replaces
            // its return value.
            super._play(soundId, left, right, priority, loop, rate, playerIId);
            return ++streams;
        }

        @Implementation
        protected void stop(int streamId) {
            stopped.add(streamId);
        }
    }

    @Test
    @Config(shadows = StreamSoundPool.class)
    public void clearCountryClearsTheCountryAndItsPendingCapital() {
        loadSounds();
        // The test expects France's name to be the first play, stream 1001.
        request("SelectedCountry", "LF_FRANCE");
        idle(10);
        assertTrue(pool().wasResourcePlayed(R.raw.france));
        assertEquals("200", request("ClearCountry"));
        // the name's stream is stopped
        assertTrue(((StreamSoundPool) pool()).stopped.contains(1001));
        // The capital that was pending never plays, and the country's pictures and capital text
        // are cleared.
        idle(3000);
        assertNull(((ImageView) view(R.id.itemDrawableViewLeft)).getDrawable());
        assertNull(((ImageView) view(R.id.itemDrawableViewRight)).getDrawable());
        assertEquals(View.INVISIBLE, view(R.id.itemTextViewCenter).getVisibility());
        assertFalse(pool().wasResourcePlayed(R.raw.france_capital));
    }

    @Test
    public void showMapShowsTheFullScreenMapInsteadOfTheCountry() {
        loadSounds();
        request("SelectedCountry", "LF_FRANCE");
        idle(0);
        // ShowMap needs one argument whose value is not checked here. Without it, the answer is
        // 573.
        assertEquals("200", request("ShowMap", "x"));
        idle(0);
        // The full-screen map replaces the left and right pictures and hides the left text.
        assertEquals(View.VISIBLE, view(R.id.itemDrawableViewFitScreen).getVisibility());
        assertEquals(View.GONE, view(R.id.itemDrawableViewLeft).getVisibility());
        assertEquals(View.GONE, view(R.id.itemDrawableViewRight).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.itemTextViewLeft).getVisibility());
        assertEquals("573", request("ShowMap"));
    }

    @Test
    public void selectedCategoryShowsTheCategoryOnTheSharedViews() {
        loadSounds();
        // Europe fills the same category picture and text that SelectedContinents uses.
        assertEquals("200", request("SelectedCategory", "Europe"));
        idle(10);
        assertNotNull(((ImageView) view(R.id.categoryDrawableView)).getDrawable());
        assertEquals(activity.getString(R.string.LF_EUROPE), text(R.id.categoryTextView));
        assertTrue(pool().wasResourcePlayed(R.raw.europe));
        assertEquals("573", request("SelectedCategory"));
    }

    @Test
    public void itemMethodsPlayTheItemNameOnTheSharedItemView() {
        loadSounds();
        // Each method takes the item key as its last argument. PlayWord needs two arguments, so
        // with only one it answers 573.
        String[][] requests = {{"SelectedItem", "LF_FRANCE"}, {"PlayWord", "x", "LF_FRANCE"},
                {"PlayLetter", "LF_FRANCE"}, {"SelectedNumber", "LF_FRANCE"}};
        for (String[] itemRequest : requests) {
            // Clears Robolectric's record of plays, so each request has to play france on its own.
            pool().clearPlayed();
            // The method name serves as the assertion message, naming the request that failed.
            assertEquals(itemRequest[0], "200", request(itemRequest));
            idle(10);
            assertTrue(itemRequest[0], pool().wasResourcePlayed(R.raw.france));
        }
        assertEquals("573", request("PlayWord", "LF_FRANCE"));
        assertEquals("573", request("SelectedItem"));
    }

    @Test
    public void clearDropsThePendingItemSound() {
        loadSounds();
        request("SelectedItem", "LF_FRANCE");
        idle(10);
        assertTrue(pool().wasResourcePlayed(R.raw.france));
        // Clear, sent after the name has played, keeps france_capital from playing 3 s later.
        assertEquals("200", request("Clear"));
        idle(3000);
        assertFalse(pool().wasResourcePlayed(R.raw.france_capital));
    }

    @Test
    public void showHomeCategoryHidesTheCategory() {
        loadSounds();
        request("SelectedContinents", "Asia");
        idle(0);
        assertEquals("200", request("ShowHomeCategory", "home"));
        // Checked without idling: the category is hidden at once.
        assertEquals(View.INVISIBLE, view(R.id.categoryDrawableView).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.categoryTextView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.itemDrawableViewFitScreen).getVisibility());
    }

    @Test
    public void audioVolumeSetsTheMusicStreamOrItsDefault() {
        loadSounds();
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals("200", request("AudioVolume", "0.2"));
        assertEquals((int) (max * 0.2f), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("200", request("AudioVolume", "loud"));
        // A value that is not a number falls back to (int)(max * 0.5515591F). A request without a
        // value answers 573.
        assertEquals((int) (max * 0.5515591F), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("573", request("AudioVolume"));
    }

    @Test
    public void changeLanguageWritesOnlySupportedCodes() throws Exception {
        loadSounds();
        File languageFile = new File(Environment.getExternalStorageDirectory(), "SensoryBox/language.txt");
        assertEquals("200", request("ChangeLanguage", "fr"));
        assertEquals("language:fr", new String(Files.readAllBytes(languageFile.toPath()), StandardCharsets.UTF_8).trim());
        assertEquals("200", request("ChangeLanguage", "xx"));
        assertEquals("language:fr", new String(Files.readAllBytes(languageFile.toPath()), StandardCharsets.UTF_8).trim());
    }

    @Test
    public void requestsBeforeTheSoundsLoad() {
        // Before loadSounds, StartGame answers 571, while SelectedContinents answers 577, the code
        // that unknown keys also get.
        assertEquals("571", request("StartGame"));
        assertEquals("577", request("SelectedContinents", "Asia"));
        loadSounds();
        assertEquals("200", request("StartGame"));
    }

    @Test
    public void unknownCountryOrContinentIsRejected() {
        loadSounds();
        // Unknown keys answer 577 for country, continent and item alike.
        assertEquals("577", request("SelectedCountry", "LF_ATLANTIS"));
        assertEquals("577", request("SelectedContinents", "Antarctica"));
        assertEquals("577", request("SelectedItem", "LF_ATLANTIS"));
        // A server name other than CountriesAPK answers 572.
        assertEquals("572", activity.processRequest(new String[]{"s", "OtherAPK", "StartGame"}));
    }
}
