/*
 * Abstract base for guessing games driven by named remote commands. invoke registers the handlers
 * in methodsMap. CorrectItem stores the expected item, and UserSelect compares the chosen name
 * against it. The outcome is a win through the subclass UI hooks, a preview for the "-10"
 * sentinel, or the lose sound, with hit or miss counters when the HUD is in Counters mode. Sounds
 * start loading in the constructor. invoke must run before any handler, because it assigns
 * soundPoolManager.
 */
package com.valrotra.sensoryboxservers;

import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.animation.AlphaAnimation;

import com.valrotra.layouts.hud.HUDMode;
import com.valrotra.soundpool.IOnLoadSuccessfulHandler;
import com.valrotra.soundpool.InitSoundsAsyncTask;
import com.valrotra.soundpool.SoundPoolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class GuessShapeGameMethods extends SensoryBoxMethods implements IOnLoadSuccessfulHandler {
    private static final String TAG = GuessShapeGameMethods.class.getName();
    /**
     * Flips to false on the first CorrectItem and is never set back to true in this class.
     */
    protected boolean correctItemNotSent = true;
    protected final ProcessMessageActivity processMessageActivity;
    /**
     * Holds the name after resourceNameLookUp, not the raw parameter. It is "" until the first
     * CorrectItem after invoke.
     */
    protected String _previousCorrectItem = "";
    protected final AlphaAnimation fadeOutAlphaAnimation;
    protected final AlphaAnimation fadeInAlphaAnimation;
    /**
     * Maps an item name to its candidate win sound IDs. It is never assigned in this class, so it
     * must be set before playCharacterWinSound runs.
     */
    protected HashMap<String, ArrayList<Integer>> resourceNamesWinSoundsIds;
    protected SoundPoolManager soundPoolManager;
    private final int loseSoundResId;
    private final int winSoundResId;
    private final int btnSoundResID;
    private final InitSoundsAsyncTask initSoundsAsyncTask;
    private List<Integer> sounds;
    private IOnGuessLanguageChanged iOnGuessLanguageChanged;

    /**
     * Sound loading starts immediately. The task gets this object as its load callback and the ID
     * of the loading progress bar.
     */
    public GuessShapeGameMethods(ProcessMessageActivity processMessageActivity, int btnSoundResID, int loseSoundResId, int winSoundResId, int loseUpSoundResId, List<Integer> sounds) {
        this.processMessageActivity = processMessageActivity;
        this.btnSoundResID = btnSoundResID;
        this.loseSoundResId = loseSoundResId;
        this.winSoundResId = winSoundResId;
        this.sounds = sounds;
        // The fade-out lasts 6000 ms. The fade-in lasts 2000 ms after a 2 ms start offset.
        fadeOutAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAlphaAnimation.setDuration(6000);
        fadeOutAlphaAnimation.setStartOffset(0);

        fadeInAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAlphaAnimation.setDuration(2000);
        fadeInAlphaAnimation.setStartOffset(2);

        initSoundsAsyncTask = new InitSoundsAsyncTask(this, new WeakReference<>(processMessageActivity), R.id.loadingProgressBar);
        initSoundsAsyncTask.execute();
    }

    /*
    * Strips the ".png" extension from the resource name.
    * Subclasses may map names differently.
    * */
    protected String resourceNameLookUp(String resourceName) {
        // replace removes every occurrence, not only a trailing one. For example, "star.png"
        // becomes "star".
        return resourceName.replace(".png", "");
    }

    @Override
    public void invoke() {
        // Cleared so that a selection made before the next CorrectItem never matches a leftover
        // item.
        _previousCorrectItem = "";
        soundPoolManager = SoundPoolManager.getInstance();
        methodsMap = new HashMap<>();
        // set current guessing item
        methodsMap.put("CorrectItem", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                // There is no size check here. An empty list makes get(0) throw, unlike
                // UserSelect, which returns REQ_ERR_INCORRECT_NUMBER_OF_PARAM.
                correctItem(params.get(0));
                return ProcessMessageActivity.REQ_SUC;
            }
        });
        // called when user chooses specific option
        methodsMap.put("UserSelect", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                if (params.size() != 1) {
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
                }
                userSelect(params.get(0));
                return ProcessMessageActivity.REQ_SUC;
            }
        });
        // reset game counters
        methodsMap.put("ResetCounters", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                resetCounters();
                return ProcessMessageActivity.REQ_SUC;
            }
        });
        // run on game start call
        methodsMap.put("StartGame", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                startGame();
                return ProcessMessageActivity.REQ_SUC;
            }
        });
        // set audio volume
        methodsMap.put("AudioVolume", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                if (params.size() != 1) {
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
                }
                audioVolume(params.get(0));
                return ProcessMessageActivity.REQ_SUC;
            }
        });

        // change language
        methodsMap.put("ChangeLanguage", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                Log.d(TAG, "run() called with: params = [" + params + "]");
                if (params.size() != 1) {
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
                }
                // The listener is optional. Without one, the command still reports success but
                // changes nothing.
                if (iOnGuessLanguageChanged != null) {
                    iOnGuessLanguageChanged.onGuessLanguageChanged(params.get(0));
                }
                return ProcessMessageActivity.REQ_SUC;
            }
        });

    }

    @Override
    public List<Integer> getSounds() {
        return sounds;
    }

    @Override
    public void release() {
        // Cancels loading in both places, the async task and the pool itself, before the pool is
        // released.
        initSoundsAsyncTask.cancel(true);
        SoundPoolManager soundPoolManager = SoundPoolManager.getInstance();
        if (soundPoolManager != null) {
            if (ProcessMessageActivity.debugMode) {
                Log.d(TAG, "release: soundPoolManager cancelling loading");
            }
            soundPoolManager.setCancelled(true);
            soundPoolManager.release(processMessageActivity);
        }
        if (gameHUD != null) {
            // The HUD is released with the default shared preferences of the activity.
            gameHUD.release(PreferenceManager.getDefaultSharedPreferences(processMessageActivity));
        }
        fadeInAlphaAnimation.cancel();
        fadeOutAlphaAnimation.cancel();
        super.release();
    }

    protected void initMaps(int language) {

    }

    protected void userSelect(String resourceName) {
        // Both sides go through the same lookup. With correct item "cat", selecting "cat.png"
        // becomes "cat" and counts as a win. The match is checked before the "-10" preview
        // sentinel.
        if (resourceNameLookUp(resourceName).equals(_previousCorrectItem)) {
            ui_onWinCorrectItem();
            // Hits and misses are counted only when a HUD exists and is in Counters mode.
            if (getHUDMode() == HUDMode.Counters && gameHUD != null) {
                gameHUD.addHit();
            }
        } else if (resourceNameLookUp(resourceName).equals("-10")) {
            ui_previewItem();
        } else {
            soundPoolManager.playSound(loseSoundResId);
            if (getHUDMode() == HUDMode.Counters && gameHUD != null) {
                gameHUD.addMiss();
            }
        }
    }

    private HUDMode getHUDMode() {
        return gameHUD == null ? HUDMode.None : gameHUD.getMode();
    }

    protected void correctItem(String resourceName) {
        if (correctItemNotSent) {
            correctItemNotSent = false;
        }
        // Each call replaces the expected item and prepares the next item's animations.
        _previousCorrectItem = resourceNameLookUp(resourceName);
        ui_prepareNextItemAnimations();
    }

    abstract protected void ui_onWinCorrectItem();

    abstract protected void ui_previewItem();

    abstract protected void ui_prepareNextItemAnimations();

    abstract protected void ui_onLoadGame();

    protected void playCharacterWinSound() {
        String resourceName = _previousCorrectItem;
        // An item without an entry logs and returns without stopping the current sound.
        if (!resourceNamesWinSoundsIds.containsKey(resourceName)) {
            if (ProcessMessageActivity.debugMode) {
                Log.e(processMessageActivity.TAG, "No win sound found for resource: " + resourceName);
            }
            return;
        }
        soundPoolManager.stop();
        // get character win sounds
        List<Integer> resourceNameWinSoundsIds = resourceNamesWinSoundsIds.get(resourceName);
        // random win sound
        int randIndex = (int) (Math.random() * resourceNameWinSoundsIds.size());
        int resourceId = resourceNameWinSoundsIds.get(randIndex);
        soundPoolManager.playSound(resourceId);
    }

    protected void playWinSound() {
        soundPoolManager.playSound(winSoundResId);
    }

    private void resetCounters() {
        if (gameHUD != null) {
            gameHUD.resetCounters();
        } else {
            // With no HUD, the reset is only logged, and the command still returns success.
            Log.e(TAG, "resetCounters: reset called when no hud");
        }
    }

    private void startGame() {
        // The button sound plays before the subclass loads the game UI.
        soundPoolManager.playSound(btnSoundResID);
        ui_onLoadGame();
    }

    private void audioVolume(String params) {
        float volume;
        try {
            // The volume is a fraction of the stream maximum. A non-numeric argument falls back to
            // DEFAULT_SOUND_LEVEL.
            volume = Float.parseFloat(params);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            volume = MediaConstants.DEFAULT_SOUND_LEVEL;
            Log.e("SensoryBoxMethods", "Setting to default volume after wrong argument: " + params);
        }
        MediaConstants.setMainStreamVolume(processMessageActivity.getApplicationContext(), volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    public void setiOnGuessLanguageChanged(IOnGuessLanguageChanged iOnGuessLanguageChanged) {
        this.iOnGuessLanguageChanged = iOnGuessLanguageChanged;
    }
}
