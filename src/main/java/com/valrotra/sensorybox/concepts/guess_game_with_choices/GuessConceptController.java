/*
 * Exposes the guess-a-concept game to remote requests. invoke maps each command name to a handler
 * that checks the parameter count, forwards the first parameter to a GuessConceptLogic, and
 * returns that logic's status string. Both constructors build the logic, with either an Expansion
 * or a GameHUD, and immediately start an InitSoundsAsyncTask that reports back to this object
 * through IOnLoadSuccessfulHandler. methodsMap is only filled in invoke, so no command handler
 * exists until it has run. release shuts down the task, then the logic, then the base class.
 */
package com.valrotra.sensorybox.concepts.guess_game_with_choices;

import android.util.Log;

import com.valrotra.expansion.Expansion;
import com.valrotra.layouts.hud.GameHUD;
import com.valrotra.sensorybox.concepts.R;
import com.valrotra.sensoryboxservers.IOnGuessLanguageChanged;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;
import com.valrotra.sensoryboxservers.SensoryBoxMethodSafeRunnable;
import com.valrotra.sensoryboxservers.SensoryBoxMethods;
import com.valrotra.soundpool.IOnLoadSuccessfulHandler;
import com.valrotra.soundpool.InitSoundsAsyncTask;
import com.valrotra.soundpool.SoundPoolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuessConceptController extends SensoryBoxMethods implements IOnLoadSuccessfulHandler {

    private String TAG = GuessConceptController.class.getName();
    private final IGuessConceptLookup guessConceptLookup;
    private final GuessConceptLogic guessConceptLogic;
    private final InitSoundsAsyncTask initSoundsAsyncTask;
    private IOnGuessLanguageChanged iOnGuessLanguageChanged;

    public GuessConceptController(ProcessMessageActivity processMessageActivity, IGuessConceptLookup guessConceptLookup, Expansion expansion) {
        this.guessConceptLookup = guessConceptLookup;
        guessConceptLogic = new GuessConceptLogic(processMessageActivity, guessConceptLookup, processMessageActivity.getApplicationContext(), expansion);
        // The activity is passed inside a WeakReference, so this reference alone does not keep it
        // reachable; R.id.loadingProgressBar is the view id handed to the task.
        initSoundsAsyncTask = new InitSoundsAsyncTask(this, new WeakReference<>(processMessageActivity), R.id.loadingProgressBar);
        initSoundsAsyncTask.execute();
    }

    /**
     * Same setup as the Expansion constructor, except that the logic gets a GameHUD, which lets
     * userSelect count hits and misses.
     */
    public GuessConceptController(ProcessMessageActivity processMessageActivity, IGuessConceptLookup guessConceptLookup, GameHUD gameHUD) {
        this.guessConceptLookup = guessConceptLookup;
        guessConceptLogic = new GuessConceptLogic(processMessageActivity, guessConceptLookup, processMessageActivity.getApplicationContext(), gameHUD);
        initSoundsAsyncTask = new InitSoundsAsyncTask(this, new WeakReference<>(processMessageActivity), R.id.loadingProgressBar);
        initSoundsAsyncTask.execute();
    }


    @Override
    public void invoke() {
        // The logic's UI handler gets the sound pool before any handler registered below can play
        // a sound through it.
        guessConceptLogic.setSoundPoolManager(SoundPoolManager.getInstance());
        // A new map replaces any earlier one, so calling invoke again rebuilds every handler.
        methodsMap = new HashMap<>();

        // There is no parameter-count check here: an empty list makes params.get(0) throw
        // IndexOutOfBoundsException, and extra parameters are ignored.
        methodsMap.put("CorrectItem", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                return guessConceptLogic.correctItem(params.get(0));
            }
        });

        methodsMap.put("UserSelect", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                // Exactly one parameter, the chosen resource name, is accepted; any other count is
                // rejected without touching game state.
                if (params.size() != 1)
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
                return guessConceptLogic.userSelect(params.get(0));
            }
        });

        methodsMap.put("ResetCounters", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                return guessConceptLogic.resetCounters();
            }
        });

        methodsMap.put("StartGame", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                return guessConceptLogic.startGame();
            }
        });

        methodsMap.put("AudioVolume", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                Log.d(TAG, "run() called with: params = [" + params + "]");
                if (params.size() != 1) {
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
                }
                return guessConceptLogic.audioVolume(params.get(0));
            }
        });

        // The logic never sees a language change; it only goes to the listener set through
        // setiOnGuessLanguageChanged, and REQ_SUC is returned even when no listener is registered.
        methodsMap.put("ChangeLanguage", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                Log.d(TAG, "run() called with: params = [" + params + "]");
                if (params.size() != 1) {
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
                }

                if (iOnGuessLanguageChanged != null) {
                    iOnGuessLanguageChanged.onGuessLanguageChanged(params.get(0));
                }
                return ProcessMessageActivity.REQ_SUC;
            }
        });
        // Sets the number of choices for later rounds; range checking is left to the logic.
        methodsMap.put("NumberOfSelectedItem", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                if (params.size() != 1)
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
                return guessConceptLogic.NumberOfSelectedItem(params.get(0));

            }
        });
        // Called once per choice in a round; the logic ignores calls beyond the current choice
        // count.
        methodsMap.put("Items", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                if (params.size() != 1)
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
                return guessConceptLogic.Items(params.get(0));

            }
        });
    }

    @Override
    public List<Integer> getSounds() {
        // Returns the lookup's own list: the id of every item with a valid sound, gathered in the
        // lookup constructor.
        return guessConceptLookup.getSounds();
    }

    @Override
    public void release() {
        // The loading task is cancelled first, with interruption allowed, so loading is stopped
        // before the logic and the base class release their resources.
        initSoundsAsyncTask.cancel(true);
        guessConceptLogic.release();
        super.release();
    }

    /**
     * Replaces any earlier listener; null is allowed and turns forwarding off.
     */
    public void setiOnGuessLanguageChanged(IOnGuessLanguageChanged iOnGuessLanguageChanged) {
        this.iOnGuessLanguageChanged = iOnGuessLanguageChanged;
    }

}
