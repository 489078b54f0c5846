/*
 * Connects a learn screen's views to a LearnConceptLogic and registers named remote commands that
 * drive it. The constructor finds the views, builds the logic (which shows the splash screen at
 * once) and starts InitSoundsAsyncTask, passing itself as the load handler. invoke() creates a UI
 * handler over the SoundPoolManager singleton and hands it to the logic and to an optional setter.
 * It then registers each command in sensoryBoxMethods, and runMethod forwards incoming string
 * arrays to that registry. release cancels sound loading and releases the sound pool, the logic
 * and the lookup.
 */
package com.valrotra.sensorybox.concepts.learn;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotra.expansion.Expansion;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;
import com.valrotra.sensoryboxservers.R;
import com.valrotra.sensoryboxservers.SensoryBoxMethodSafeRunnable;
import com.valrotra.sensoryboxservers.SensoryBoxMethods;
import com.valrotra.soundpool.IOnLoadSuccessfulHandler;
import com.valrotra.soundpool.InitSoundsAsyncTask;
import com.valrotra.soundpool.SoundPoolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LearnConceptController
        implements IOnLoadSuccessfulHandler,
        ILearnConceptController {

    private static final String TAG = "LearnConceptController";
    /**
     * Target of every registered command; built once in the constructor and shared by all the
     * command runnables.
     */
    private final LearnConceptLogic learnConceptLogic;
    private final InitSoundsAsyncTask initSoundsAsyncTask;
    private final SensoryBoxMethods sensoryBoxMethods;
    private final ILearnConceptLookup learnConceptLookup;
    /**
     * Optional; it receives the UI handler only if it is set before invoke() runs.
     */
    private ILearnConceptUIHandlerSetter learnConceptUIHandlerSetter;

    /**
     * Differs from the three-argument constructor in two ways. The fit-screen view lookup may
     * throw NoSuchFieldError, in which case it stays null. A non-null language listener is passed
     * to the logic so ChangeLanguage can reach it.
     */
    public LearnConceptController(Activity learnView, SensoryBoxMethods sensoryBoxMethods, ILearnConceptLookup learnConceptLookup, IOnLanguageChanged iOnLanguageChanged) {

        this.sensoryBoxMethods = sensoryBoxMethods;
        this.learnConceptLookup = learnConceptLookup;

        ImageView splashView = learnView.findViewById(R.id.splashScreen);
        ImageView itemDrawableView = learnView.findViewById(R.id.itemDrawableView);
        ImageView categoryDrawableView = learnView.findViewById(R.id.categoryDrawableView);
        TextView categoryTextView = learnView.findViewById(R.id.categoryTextView);
        TextView itemTextView = learnView.findViewById(R.id.itemTextView);
        // Stays null when the lookup fails; LearnConceptLogic accepts a null fit-screen view and
        // checks for it before each use.
        ImageView itemDrawableViewFitScreen=null;
        try{
             itemDrawableViewFitScreen = learnView.findViewById(R.id.itemDrawableViewFitScreen);
        }catch (NoSuchFieldError e){
            Log.d(TAG, "main screen not found");
        }
        // LearnConceptLogic throws ExceptionInInitializerError if any of the other five views is
        // null, and shows the lookup's splash drawable immediately.
        learnConceptLogic = new LearnConceptLogic(splashView, itemDrawableView, categoryDrawableView, itemDrawableViewFitScreen, categoryTextView, itemTextView, learnConceptLookup.getSplashScreenDrawableResId(),learnView.getApplicationContext());
        if (iOnLanguageChanged != null) {
            learnConceptLogic.setiOnLanguageChanged(iOnLanguageChanged);
        }

        // The activity is wrapped in a WeakReference, so the task's own reference does not keep it
        // reachable; the progress bar id is passed along with it.
        initSoundsAsyncTask = new InitSoundsAsyncTask(this, new WeakReference<>(learnView), R.id.loadingProgressBar);
        initSoundsAsyncTask.execute();
    }

    /**
     * Same setup with no language listener, so ChangeLanguage reports success without doing
     * anything.
     */
    public LearnConceptController(Activity learnView, SensoryBoxMethods sensoryBoxMethods, ILearnConceptLookup learnConceptLookup) {

        this.sensoryBoxMethods = sensoryBoxMethods;
        this.learnConceptLookup = learnConceptLookup;

        ImageView splashView = learnView.findViewById(R.id.splashScreen);
        ImageView itemDrawableView = learnView.findViewById(R.id.itemDrawableView);
        ImageView categoryDrawableView = learnView.findViewById(R.id.categoryDrawableView);
        TextView categoryTextView = learnView.findViewById(R.id.categoryTextView);
        TextView itemTextView = learnView.findViewById(R.id.itemTextView);
        ImageView itemDrawableViewFitScreen = learnView.findViewById(R.id.itemDrawableViewFitScreen);
        learnConceptLogic = new LearnConceptLogic(splashView, itemDrawableView, categoryDrawableView, itemDrawableViewFitScreen, categoryTextView, itemTextView, learnConceptLookup.getSplashScreenDrawableResId(),learnView.getApplicationContext());

        initSoundsAsyncTask = new InitSoundsAsyncTask(this, new WeakReference<>(learnView), R.id.loadingProgressBar);
        initSoundsAsyncTask.execute();
    }

    /**
     * The logic only stores the expansion and hands it over when a UI handler is installed, so
     * this must be called before invoke() for that handler to get it.
     */
    @Override
    public void setExpansionFile(Expansion expansionFile) {
        learnConceptLogic.setExpansionFile(expansionFile);
    }

    /**
     * The sound resource ids come straight from the lookup.
     */
    @Override
    public List<Integer> getSounds() {
        return learnConceptLookup.getSounds();
    }

    /**
     * Each call builds a new UI handler and registers every command; the logic has no handler
     * until this runs. If the methods map is null, the handler is still installed but no command
     * is registered.
     */
    @Override
    public void invoke() {
        ILearnConceptUIHandler handler = new LearnConceptUIHandler(SoundPoolManager.getInstance());
        // The logic keeps the concrete LearnConceptUIHandler type, which is why the interface
        // value is cast.
        learnConceptLogic.setLearnConceptUIHandler((LearnConceptUIHandler) handler);
        if(learnConceptUIHandlerSetter != null){
            learnConceptUIHandlerSetter.setLearnConceptUIHandler(handler);
        }
        if (sensoryBoxMethods.isMethodsMapNull()) {
            Log.e(TAG, "onCreate: sensoryBoxMethods.isMethodsMapNul");
            return;
        }

        // Expects exactly one param, the category key, which the lookup resolves to a display
        // category. Any other count returns the incorrect-number error without touching the
        // display.
        sensoryBoxMethods.addMethod("SelectedCategory", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                // display category
                if (params.size() == 1) {
                    Log.d(TAG, "run() called with: params = [" + params + "]");
                    ILearnResourceDisplayCategory learnResourceDisplayCategory = learnConceptLookup.getCategoryResource(params);
                    return learnConceptLogic.SelectedCategory(learnResourceDisplayCategory);
                }

                return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
            }
        });

        // Takes two params and looks up only the second. For example, [x, "apple"] becomes the
        // single-item list ["apple"] and the first param is ignored. Random-word playback is
        // switched off before the item is shown.
        sensoryBoxMethods.addMethod("PlayWord", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                if (params.size() == 2) {
                    Log.d(TAG, "Play Word: run() called with: params = [" + params + "]");
                    ArrayList<String> itemParams = new ArrayList(1);
                    itemParams.add(params.get(1));
                    ILearnResourceDisplayItem learnResourceDisplayItem = learnConceptLookup.getItemResource(itemParams);
                    learnResourceDisplayItem.setPlayRandomWord(false);
                    return learnConceptLogic.SelectedItem(learnResourceDisplayItem);
                }

                return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
            }
        });

        // Like PlayWord, but the single param is itself the item key.
        sensoryBoxMethods.addMethod("PlayLetter", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                if (params.size() == 1) {
                    Log.d(TAG, "Play Letter: run() called with: params = [" + params + "]");
                    ILearnResourceDisplayItem learnResourceDisplayItem = learnConceptLookup.getItemResource(params);
                    learnResourceDisplayItem.setPlayRandomWord(false);
                    return learnConceptLogic.SelectedItem(learnResourceDisplayItem);
                }

                return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
            }
        });

        // Unlike PlayWord and PlayLetter, this leaves the item's random-word flag as the lookup
        // returned it.
        sensoryBoxMethods.addMethod("SelectedItem", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                if (params.size() == 1) {
                    Log.d(TAG, "run() called with: params = [" + params + "]");
                    return learnConceptLogic.SelectedItem(learnConceptLookup.getItemResource(params));
                }

                return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
            }
        });


        /**
         * send sync for a new number
         * params:
         *      call param: <number>
         */
        sensoryBoxMethods.addMethod("SelectedNumber", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                // A number resolves through the same item lookup and display path as SelectedItem.
                if (params.size() == 1) {
                    Log.d(TAG, "run() called with: params = [" + params + "]");
                    ILearnResourceDisplayItem itemDisplay = learnConceptLookup.getItemResource(params);
                    return learnConceptLogic.SelectedItem(itemDisplay);
                }

                return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
            }
        });

        // Ignores any params and returns the result of Clear, whose view work is posted to the UI
        // thread.
        sensoryBoxMethods.addMethod("Clear", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                Log.d(TAG, "run() called with: params = [" + params + "]");
                return learnConceptLogic.Clear();
            }
        });


        // Ignores any params; hides the splash screen and clears both the item and category panes.
        sensoryBoxMethods.addMethod("StartGame", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                Log.d(TAG, "run() called with: params = [" + params + "]");
                return learnConceptLogic.StartGame();
            }
        });

        // A value that is not numeric does not fail here; the logic falls back to the default
        // volume.
        sensoryBoxMethods.addMethod("AudioVolume", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                Log.d(TAG, "run() called with: params = [" + params + "]");
                if (params.size() != 1)
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;

                return learnConceptLogic.audioVolume(params.get(0));
            }
        });

        // Passes the single language param to the logic, which forwards it to the listener if one
        // was given.
        sensoryBoxMethods.addMethod("ChangeLanguage", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                Log.d(TAG, "run() called with: params = [" + params + "]");
                if (params.size() != 1)
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;

                return learnConceptLogic.changeLanguage(params.get(0));
            }
        });


        // Requires exactly one param; the logic clears both panes, hides the category and shows
        // the fit-screen view.
        sensoryBoxMethods.addMethod("ShowHomeCategory", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                Log.d(TAG, "run() called with: params = [" + params + "]");
                if (params.size() != 1)
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;

                return learnConceptLogic.ShowHomeCategory(params.get(0));
            }
        });
    }

    /**
     * Returns the not-ready error only when sensoryBoxMethods is null. Unknown method names are
     * left to the registry to handle.
     */
    @Override
    public String runMethod(String[] params) {
        if (sensoryBoxMethods != null) {
            return sensoryBoxMethods.runMethod(params);
        }
        return ProcessMessageActivity.REQ_ERR_LOADING_NOT_READY;
    }

    @Override
    public void release(Activity learnView) {
        // Order of teardown: cancel the load task, mark the pool as cancelled, then release it,
        // and finally release the logic and the lookup.
        initSoundsAsyncTask.cancel(true);
        SoundPoolManager soundPoolManager = SoundPoolManager.getInstance();

        if (soundPoolManager != null) {
            if (ProcessMessageActivity.debugMode) {
                Log.d(TAG, "release: soundPoolManager cancelling loading");
            }
            soundPoolManager.setCancelled(true);
            soundPoolManager.release(learnView);
        }

        if (learnConceptLogic != null) {
            learnConceptLogic.release();
        }

        if (learnConceptLookup != null) {
            learnConceptLookup.release();
        }

    }

    /**
     * Adds extra commands to the same registry that runMethod dispatches through.
     */
    public void addToSensoryBoxMethods(String methodName, SensoryBoxMethodSafeRunnable func) {
        sensoryBoxMethods.addMethod(methodName, func);
    }

    /**
     * Exposes the logic through its interface, so callers see only Clear, SelectedItem and
     * SelectedCategory.
     */
    public ILearnConceptLogic getLearnConceptLogic() {
        return learnConceptLogic;
    }

    /**
     * Affects only later invoke() calls; a handler already built is not passed on.
     */
    public void setLearnConceptUIHandlerSetter(ILearnConceptUIHandlerSetter learnConceptUIHandlerSetter) {
        this.learnConceptUIHandlerSetter = learnConceptUIHandlerSetter;
    }
}
