/*
 * Wires the countries learn screen together: it builds a generic LearnConceptController, finds the
 * six display views in the activity, wraps them in a CountriesLearnConceptLogic, and registers
 * four named remote methods. Each method turns its string parameters into display resources
 * through the lookup and passes them to that logic. runMethod, setExpansionFile and release
 * forward to the generic controller, and release first lets the countries logic clear its own
 * views. Because this object is handed to the generic controller as its UI handler setter, the
 * handler that controller supplies ends up inside the countries logic.
 */
package com.valrotra.sensorybox.games.countries.learn;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrotra.expansion.Expansion;
import com.valrotra.sensorybox.concepts.learn.ILearnConceptController;
import com.valrotra.sensorybox.concepts.learn.ILearnConceptLookup;
import com.valrotra.sensorybox.concepts.learn.ILearnConceptUIHandler;
import com.valrotra.sensorybox.concepts.learn.ILearnConceptUIHandlerSetter;
import com.valrotra.sensorybox.concepts.learn.ILearnResourceDisplayCategory;
import com.valrotra.sensorybox.concepts.learn.IOnLanguageChanged;
import com.valrotra.sensorybox.concepts.learn.LearnConceptController;
import com.valrotra.sensorybox.concepts.learn.LearnConceptLookup;
import com.valrotra.sensorybox.games.countries.LearnActivity;
import com.valrotra.sensorybox.games.countries.R;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;
import com.valrotra.sensoryboxservers.SensoryBoxMethodSafeRunnable;
import com.valrotra.sensoryboxservers.SensoryBoxMethods;

import java.util.ArrayList;

public class CountriesLearnConceptController implements ILearnConceptController, ILearnConceptUIHandlerSetter {

    private static final String TAG = CountriesLearnConceptController.class.getSimpleName();

    private LearnConceptController learnConceptController;
    private LearnConceptLookup learnConceptLookup;
    private CountriesLearnConceptLogic countriesLearnConceptLogic;

    public CountriesLearnConceptController(@NonNull LearnActivity learnActivity,
                                           @NonNull SensoryBoxMethods sensoryBoxMethods,
                                           @NonNull ILearnConceptLookup iLearnConceptLookup,
                                           @NonNull IOnLanguageChanged onLanguageChanged) {
        // The lookup must really be a LearnConceptLookup, or this cast throws ClassCastException;
        // the concrete type is needed for getItemResource and getCategoryResource.
        learnConceptLookup = (LearnConceptLookup) iLearnConceptLookup;
        this.learnConceptController = new LearnConceptController(learnActivity, sensoryBoxMethods, iLearnConceptLookup, onLanguageChanged);
        this.learnConceptController.setLearnConceptUIHandlerSetter(this);
        // These views are looked up in the activity's current layout, so the content view must
        // already be set; findViewById returns null for an id that is not in the layout.
        ImageView itemDrawableViewLeft = learnActivity.findViewById(R.id.itemDrawableViewLeft);
        ImageView itemDrawableViewRight = learnActivity.findViewById(R.id.itemDrawableViewRight);
        TextView itemTextViewCenter = learnActivity.findViewById(R.id.itemTextViewCenter);
        TextView itemTextViewRight = learnActivity.findViewById(R.id.itemTextViewRight);
        TextView itemTextViewLeft = learnActivity.findViewById(R.id.itemTextViewLeft);
        ImageView itemDrawableViewFitScreen = learnActivity.findViewById(R.id.itemDrawableViewFitScreen);


        this.countriesLearnConceptLogic = new CountriesLearnConceptLogic(this.learnConceptController.getLearnConceptLogic(),
                itemDrawableViewFitScreen, itemDrawableViewRight, itemTextViewCenter, itemTextViewRight, itemTextViewLeft, itemDrawableViewLeft);

        // SelectedCountry takes exactly one parameter, which the lookup turns into an item
        // resource; any other count returns the incorrect-number error and leaves the display
        // untouched.
        this.learnConceptController.addToSensoryBoxMethods("SelectedCountry", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> stringArray) throws Exception {
                if (stringArray.size() == 1) {
                    Log.d(TAG, "run() called with: params = [" + stringArray + "]");
                    return countriesLearnConceptLogic.SelectedItem(learnConceptLookup.getItemResource(stringArray));
                } else {
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
                }
            }
        });

        // ClearCountry accepts any number of parameters, including none, and ignores them.
        this.learnConceptController.addToSensoryBoxMethods("ClearCountry", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> stringArray) throws Exception {
                Log.d(TAG, "run() called with: params = [" + stringArray + "]");
                return countriesLearnConceptLogic.Clear();
            }
        });

        // SelectedContinents follows the same one-parameter rule as SelectedCountry, but it
        // resolves a category instead of an item.
        this.learnConceptController.addToSensoryBoxMethods("SelectedContinents", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> stringArray) throws Exception {
                if (stringArray.size() == 1) {
                    Log.d(TAG, "run() called with: params = [" + stringArray + "]");
                    ILearnResourceDisplayCategory countriesLearnResourceDisplayCategory =
                            learnConceptLookup.getCategoryResource(stringArray);
                    return countriesLearnConceptLogic.SelectedCategory(countriesLearnResourceDisplayCategory);
                } else {
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
                }
            }
        });

        // ShowMap also requires exactly one parameter, but the value itself is never read; only
        // the count is checked.
        this.learnConceptController.addToSensoryBoxMethods("ShowMap", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> stringArray) throws Exception {
                Log.d(TAG, "run() called with: params = [" + stringArray + "]");
                if (stringArray.size() == 1) {
                    return countriesLearnConceptLogic.showHomeCategory();
                } else {
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
                }
            }
        });
    }

    /**
     * Delegates unchanged to the generic controller, which is the object that received the named
     * methods above.
     */
    @Override
    public String runMethod(String[] params) {
        return this.learnConceptController.runMethod(params);
    }

    @Override
    public void setExpansionFile(Expansion expansionFile) {
        this.learnConceptController.setExpansionFile(expansionFile);
    }

    /**
     * The countries logic is released first so that its item views are cleared before the generic
     * controller releases the activity.
     */
    @Override
    public void release(@NonNull Activity learnActivity) {
        this.countriesLearnConceptLogic.release();
        this.learnConceptController.release(learnActivity);
    }

    /**
     * Reached through the setter registered on the generic controller; the handler is passed on to
     * the countries logic, which needs it before any of its delegated display calls take effect.
     */
    @Override
    public void setLearnConceptUIHandler(ILearnConceptUIHandler learnConceptUIHandler) {
        this.countriesLearnConceptLogic.setCountriesLearnConceptUIHandler(learnConceptUIHandler);
    }
}
