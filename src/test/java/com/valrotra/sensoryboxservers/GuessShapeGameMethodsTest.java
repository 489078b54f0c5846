/*
 * Runs the shape-guessing game logic through a minimal subclass hosted by a real game screen.
 * AsyncTask work is captured instead of run, so the host's own game never loads. Only the tasks
 * queued by the test game are run, and its sounds are then marked loaded in the shadow SoundPool.
 * The test sets a correct item and makes a wrong selection, then a right one. It checks which ui_
 * hooks ran, which sounds played, and that malformed UserSelect requests get "573" without
 * touching the UI.
 */
package com.valrotra.sensoryboxservers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;

import com.valrotra.sensorybox.games.countries.GuessCountriesActivity;
import com.valrotra.soundpool.SoundPoolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuessShapeGameMethodsTest {

    /** The smallest game a box app could build on GuessShapeGameMethods. */
    private static class ShapesGame extends GuessShapeGameMethods {
        final List<String> shown = new ArrayList<>();

        ShapesGame(ProcessMessageActivity activity, List<Integer> sounds) {
            super(activity, R.raw.btn_sound, R.raw.animals_lose_all, R.raw.all_shapes_win, -1, sounds);
        }

        @Override
        protected void ui_onWinCorrectItem() {
            shown.add("win");
            playWinSound();
        }

        @Override
        protected void ui_previewItem() {
            shown.add("preview");
        }

        @Override
        protected void ui_prepareNextItemAnimations() {
            shown.add("next " + _previousCorrectItem);
        }

        @Override
        protected void ui_onLoadGame() {
            shown.add("load");
        }
    }

    @Test
    public void correctItemThenUserSelectWinsOrLoses() throws Exception {
        List<Runnable> backgroundTasks = new ArrayList<>();
        // Background tasks go into the list instead of running, so the test decides which loads
        // happen.
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks::add);
        ProcessMessageActivity host = Robolectric.buildActivity(GuessCountriesActivity.class).setup().get();
        // Clearing drops the host's tasks; from here the list fills only with what the ShapesGame
        // constructor queues.
        backgroundTasks.clear(); // the host screen's own game stays unloaded

        List<Integer> sounds = Arrays.asList(R.raw.btn_sound, R.raw.animals_lose_all, R.raw.all_shapes_win);
        ShapesGame game = new ShapesGame(host, sounds);
        for (Runnable task : backgroundTasks) task.run();
        shadowOf(Looper.getMainLooper()).idle();
        // SoundPoolManager keeps its SoundPool in a private field, read by reflection so the
        // pool's shadow can be reached.
        Field field = SoundPoolManager.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(SoundPoolManager.getInstance()));
        // Reports each of the three sounds to the shadow pool as loaded successfully, before any
        // request runs.
        for (int sound : sounds) pool.notifyResourceLoaded(sound, true);

        assertEquals("200", game.runMethod(new String[]{"s", "ShapesAPK", "CorrectItem", "circle.png"}));
        // CorrectItem only prepares the next item: the hook sees _previousCorrectItem as "circle",
        // with ".png" removed.
        assertEquals(Arrays.asList("next circle"), game.shown);

        // square.png does not match circle, so the lose sound plays, no ui_ hook runs, and the
        // reply is still "200".
        assertEquals("200", game.runMethod(new String[]{"s", "ShapesAPK", "UserSelect", "square.png"}));
        assertTrue(pool.wasResourcePlayed(R.raw.animals_lose_all));
        assertFalse(pool.wasResourcePlayed(R.raw.all_shapes_win));

        // A bare "circle" matches, so names are compared without their extension; the win hook
        // runs and plays the win sound.
        assertEquals("200", game.runMethod(new String[]{"s", "ShapesAPK", "UserSelect", "circle"}));
        assertEquals(Arrays.asList("next circle", "win"), game.shown);
        assertTrue(pool.wasResourcePlayed(R.raw.all_shapes_win));

        // UserSelect needs exactly one word after the method name; none or two give "573", and
        // shown stays at two entries.
        assertEquals("573", game.runMethod(new String[]{"s", "ShapesAPK", "UserSelect"}));
        assertEquals("573", game.runMethod(new String[]{"s", "ShapesAPK", "UserSelect", "circle", "square"}));
        assertEquals(2, game.shown.size());
    }
}
