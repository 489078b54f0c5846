/*
 * Tests GuessCountriesActivity by sending it requests through processRequest. It checks the answer
 * codes, the picture and choice views, and which SoundPool samples were played. Before each screen
 * is built, the expansion file is either copied from src/main/expansion into the external obb
 * folder or deleted. The SoundPoolManager singleton keeps its pool in a private field, which is
 * read by reflection so Robolectric's record of plays can be checked. One test builds its own
 * GuessConceptController with a counting HUD, and another runs a separate InitSoundsAsyncTask
 * after its screen reference is cleared.
 */
package com.valrotra.sensorybox.games.countries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotra.layouts.hud.GameHUD;
import com.valrotra.layouts.hud.HUDMode;
import com.valrotra.sensorybox.concepts.guess_game_with_choices.GuessConceptController;
import com.valrotra.sensorybox.concepts.guess_game_with_choices.GuessConceptLookup;
import com.valrotra.soundpool.IOnLoadSuccessfulHandler;
import com.valrotra.soundpool.InitSoundsAsyncTask;
import com.valrotra.soundpool.SoundPoolManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The guess screen as the core service drives it: requests {"s", "CountriesAPK", method, args..}.
 * The sound task's background part is held until the test runs it; the audio device's part
 * (reporting each sample loaded) is done with ShadowSoundPool.notifyResourceLoaded.
 */
@RunWith(RobolectricTestRunner.class)
public class GuessCountriesActivityTest {
    /**
     * The same name is used for the source under src/main/expansion and the target under
     * Android/obb/<package>.
     */
    private static final String OBB = "main.19.com.valrotra.sensorybox.games.countries.obb";
    /**
     * Runnables the AsyncTask executor was given. They are drained by runSoundTask, or by hand in
     * the last test.
     */
    private final List<Runnable> backgroundTasks = new ArrayList<>();

    @Before
    public void holdBackgroundTasks() {
        // Runs before any screen is built, so a task executed during setup lands in the list
        // instead of running.
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks::add);
    }

    private static File expansionFile(Context context) {
        return new File(Environment.getExternalStorageDirectory(),
                "Android/obb/" + context.getPackageName() + "/" + OBB);
    }

    private GuessCountriesActivity startScreen(boolean withExpansionFile) throws Exception {
        File target = expansionFile(RuntimeEnvironment.getApplication());
        if (withExpansionFile) {
            target.getParentFile().mkdirs();
            // REPLACE_EXISTING keeps the copy from failing when the target is already there.
            Files.copy(new File("src/main/expansion", OBB).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            target.delete();
        }
        return Robolectric.buildActivity(GuessCountriesActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowSoundPool soundPool() throws Exception {
        // A rename of the soundPool field would make this throw NoSuchFieldException.
        Field field = SoundPoolManager.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return shadowOf((SoundPool) field.get(SoundPoolManager.getInstance()));
    }

    /** Runs the held sound task: every load is requested, then invoke() builds the method table. */
    private void runSoundTask() {
        // Running a task queues its main-thread steps, which idle() then runs. clear() keeps a
        // later call from running the same task again.
        for (Runnable task : backgroundTasks) task.run();
        backgroundTasks.clear();
        idle();
    }

    /** Runs the sound task and does the audio device's part: every sample reports loaded. */
    private void loadSounds() throws Exception {
        runSoundTask();
        ShadowSoundPool pool = soundPool();
        for (GuessCountriesEnum item : GuessCountriesEnum.values()) {
            int rawId = item.getGuessResourceDisplayItem().getNameSoundRawId();
            // Items whose raw id is 0 or less are skipped.
            if (rawId > 0) pool.notifyResourceLoaded(rawId, true);
        }
    }

    private static String request(GuessCountriesActivity activity, String... methodAndArgs) {
        // Prefixes the "s" and "CountriesAPK" header, so ("Items", "Spain.png") becomes {"s",
        // "CountriesAPK", "Items", "Spain.png"}. It then idles so UI work posted by the request is
        // done before the caller asserts.
        String[] arr = new String[methodAndArgs.length + 2];
        arr[0] = "s";
        arr[1] = "CountriesAPK";
        System.arraycopy(methodAndArgs, 0, arr, 2, methodAndArgs.length);
        String code = activity.processRequest(arr);
        idle();
        return code;
    }

    @Test
    public void roundShowsPictureHintChoicesAndAnswers() throws Exception {
        GuessCountriesActivity activity = startScreen(true);
        loadSounds();
        ShadowSoundPool pool = soundPool();
        ImageView picture = activity.findViewById(R.id.animationSpriteSheetView);

        // StartGame plays btn_sound and shows the picture view.
        assertEquals("200", request(activity, "StartGame"));
        assertTrue(pool.wasResourcePlayed(R.raw.btn_sound));
        assertEquals(View.VISIBLE, picture.getVisibility());

        // With 3 items a round uses the First, Center and Last choice views. With 2 items it uses
        // Second and Third instead, as the wrong-arguments test shows.
        assertEquals("200", request(activity, "NumberOfSelectedItem", "3"));
        // The picture comes from the expansion file, and the hint text is France's landmarks
        // string.
        assertEquals("200", request(activity, "CorrectItem", "France.png"));
        assertNotNull(picture.getDrawable());
        assertEquals(activity.getString(R.string.LF_FRANCE_Landmarks),
                ((TextView) activity.findViewById(R.id.itemTextView)).getText().toString());

        ImageView[] choices = {activity.findViewById(R.id.ChoiceFirst),
                activity.findViewById(R.id.ChoiceCenter), activity.findViewById(R.id.ChoiceLast)};
        assertEquals("200", request(activity, "Items", "Spain.png"));
        assertEquals("200", request(activity, "Items", "France.png"));
        // The choices stay empty until as many Items have arrived as NumberOfSelectedItem asked
        // for.
        assertNull("choices wait for all items", choices[0].getDrawable());
        assertEquals("200", request(activity, "Items", "Italy.png"));
        for (ImageView choice : choices) {
            assertEquals(View.VISIBLE, choice.getVisibility());
            assertNotNull(choice.getDrawable());
        }

        // France, the second item sent, sits in the center. Choosing it plays the win sound and
        // fades the other two choices to 0.2 alpha.
        assertEquals("200", request(activity, "UserSelect", "France.png"));
        assertTrue(pool.wasResourcePlayed(R.raw.all_shapes_win));
        assertEquals(0.2f, choices[0].getAlpha(), 0.001f);
        assertEquals(1f, choices[1].getAlpha(), 0.001f);
        assertEquals(0.2f, choices[2].getAlpha(), 0.001f);
        // the country's sound follows 1.5 s later (idle also runs the started animations' frames)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(pool.wasResourcePlayed(R.raw.france));

        // The lose sound had not played before the wrong choice of Spain.
        assertFalse(pool.wasResourcePlayed(R.raw.animals_lose_all));
        assertEquals("200", request(activity, "UserSelect", "Spain.png"));
        assertTrue(pool.wasResourcePlayed(R.raw.animals_lose_all));
    }

    @Test
    public void volumeLanguageAndCounters() throws Exception {
        GuessCountriesActivity activity = startScreen(true);
        loadSounds();
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        assertEquals("200", request(activity, "AudioVolume", "0.5"));
        // The volume is set to (int)(max * 0.5f), truncated toward zero. A request without a value
        // answers 573.
        assertEquals((int) (max * 0.5f), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("573", request(activity, "AudioVolume"));

        File languageFile = new File(Environment.getExternalStorageDirectory(), "SensoryBox/language.txt");
        // "fr" is written to SensoryBox/language.txt as language:fr. "xx" still answers 200 but
        // leaves the file unchanged.
        assertEquals("200", request(activity, "ChangeLanguage", "fr"));
        assertEquals("language:fr", new String(Files.readAllBytes(languageFile.toPath()), StandardCharsets.UTF_8).trim());
        assertEquals("200", request(activity, "ChangeLanguage", "xx"));
        assertEquals("language:fr", new String(Files.readAllBytes(languageFile.toPath()), StandardCharsets.UTF_8).trim());

        assertEquals("200", request(activity, "ResetCounters"));
    }

    @Test
    public void requestsBeforeSoundsLoadAndWrongArguments() throws Exception {
        GuessCountriesActivity activity = startScreen(true);
        // The sound task has not run: the method table is still empty.
        assertEquals("571", request(activity, "StartGame"));
        // Sent directly, without the header helper: a server name other than CountriesAPK answers
        // 572.
        assertEquals("572", activity.processRequest(new String[]{"s", "OtherAPK", "StartGame"}));
        runSoundTask();
        // Answered, but silent until the last sample reports loaded.
        assertEquals("200", request(activity, "StartGame"));
        assertFalse(soundPool().wasResourcePlayed(R.raw.btn_sound));
        loadSounds();
        assertEquals("200", request(activity, "StartGame"));
        assertTrue(soundPool().wasResourcePlayed(R.raw.btn_sound));
        // An unknown method answers 571, the same code as an empty method table.
        assertEquals("571", request(activity, "NoSuchMethod"));

        // 1 and 5 are rejected with 573, and so is Items without a name.
        assertEquals("573", request(activity, "NumberOfSelectedItem", "1"));
        assertEquals("573", request(activity, "NumberOfSelectedItem", "5"));
        assertEquals("573", request(activity, "Items"));
        // The level stayed 2: two items show the Second/Third choices.
        assertEquals("200", request(activity, "CorrectItem", "France.png"));
        request(activity, "Items", "France.png");
        request(activity, "Items", "Spain.png");
        assertNotNull(((ImageView) activity.findViewById(R.id.ChoiceSecond)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.ChoiceThird)).getDrawable());
        assertNull(((ImageView) activity.findViewById(R.id.ChoiceCenter)).getDrawable());
    }

    @Test
    public void missingExpansionFileIsReported() throws Exception {
        GuessCountriesActivity activity = startScreen(false);
        // The toast appears only once the looper runs. Requests still answer 200, but CorrectItem
        // leaves the picture empty.
        idle();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.FILE_NOT_FOUND)));
        loadSounds();
        assertEquals("200", request(activity, "CorrectItem", "France.png"));
        assertNull(((ImageView) activity.findViewById(R.id.animationSpriteSheetView)).getDrawable());
    }

    @Test
    public void hudVariantJudgesTheChoicesAndCountsHitsAndMisses() throws Exception {
        GuessCountriesActivity activity = startScreen(true);
        List<String> counted = new ArrayList<>();
        // Records hit and miss in order. resetCounters would empty the list.
        GameHUD hud = new GameHUD() {
            public HUDMode getMode() { return HUDMode.Counters; }
            public void addHit() { counted.add("hit"); }
            public void addMiss() { counted.add("miss"); }
            public void resetCounters() { counted.clear(); }
            public void release(SharedPreferences sharedPreferences) { }
        };
        // A second controller on the same activity, built from the countries lookup, the unknown
        // entry, two drawables and the HUD. Requests go straight to runMethod.
        GuessConceptController controller = new GuessConceptController(activity, new GuessConceptLookup(
                GuessCountriesEnum.values(), GuessCountriesEnum.unknown, R.drawable.splash_screen, R.drawable.backgrounddongle), hud);
        loadSounds();

        // No idling below: this variant has no expansion file to show the pictures from.
        assertEquals("200", controller.runMethod(new String[]{"s", "CountriesAPK", "NumberOfSelectedItem", "3"}));
        controller.runMethod(new String[]{"s", "CountriesAPK", "CorrectItem", "France.png"});
        for (String item : new String[]{"Spain.png", "France.png", "Italy.png"}) {
            assertEquals("200", controller.runMethod(new String[]{"s", "CountriesAPK", "Items", item}));
        }
        assertEquals("200", controller.runMethod(new String[]{"s", "CountriesAPK", "UserSelect", "France.png"}));
        // The correct choice, France, is sent second and stays at full alpha in the center. The
        // first choice is faded.
        assertEquals(1f, ((ImageView) activity.findViewById(R.id.ChoiceCenter)).getAlpha(), 0.001f);
        assertEquals(0.2f, ((ImageView) activity.findViewById(R.id.ChoiceFirst)).getAlpha(), 0.001f);
        assertEquals("200", controller.runMethod(new String[]{"s", "CountriesAPK", "UserSelect", "Spain.png"}));
        // France counts as a hit and Spain as a miss, in that order.
        assertEquals(Arrays.asList("hit", "miss"), counted);
    }

    @Test
    public void soundsLoadedAfterTheScreenHasGoneStillBecomePlayable() throws Exception {
        WeakReference<Activity> screen = new WeakReference<>(startScreen(true));
        runSoundTask();
        boolean[] invoked = {false};
        // A second task for two samples, given the screen reference and the progress bar id.
        // execute() puts it in backgroundTasks like the first one.
        new InitSoundsAsyncTask(new IOnLoadSuccessfulHandler() {
            public void invoke() { invoked[0] = true; }
            public List<Integer> getSounds() { return Arrays.asList(R.raw.france, R.raw.spain); }
        }, screen, R.id.loadingProgressBar).execute();
        for (Runnable task : backgroundTasks) task.run();
        backgroundTasks.clear();
        // the screen is collected while its progress updates and the end of the load are pending
        screen.clear();
        idle();
        // invoke() is still called although the screen reference was cleared before the task's
        // main-thread steps ran.
        assertTrue(invoked[0]);

        // Once reported loaded, the samples play through the singleton.
        soundPool().notifyResourceLoaded(R.raw.france, true);
        soundPool().notifyResourceLoaded(R.raw.spain, true);
        SoundPoolManager.getInstance().playSound(R.raw.spain);
        assertTrue(soundPool().wasResourcePlayed(R.raw.spain));
    }
}
