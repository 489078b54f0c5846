/*
 * Holds the learn screen's views and turns remote commands into display changes carried out by a
 * LearnConceptUIHandler. Most commands check their input on the calling thread through the
 * handler. They then post the view updates with View.post, which runs them on the UI thread, and
 * return a status string at once. The handler must be set with setLearnConceptUIHandler before any
 * command runs; an expansion stored earlier is handed to it at that point. The optional
 * full-screen item view is hidden when an item or category is shown and made visible by
 * ShowHomeCategory.
 */
package com.valrotra.sensorybox.concepts.learn;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrotra.expansion.Expansion;
import com.valrotra.sensoryboxservers.MediaConstants;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;

public class LearnConceptLogic implements ILearnConceptLogic {

    private final ImageView splashView;
    private final ImageView itemDrawableView;
    private final ImageView categoryDrawableView;
    private final TextView categoryTextView;
    private final TextView itemTextView;
    private final Context applicationContext;
    /**
     * May be null; every use checks for null first.
     */
    private ImageView itemDrawableViewFitScreen;
    /**
     * Must be set before any command method runs.
     */
    private LearnConceptUIHandler learnConceptUIHandler;
    private IOnLanguageChanged iOnLanguageChanged;
    /**
     * Kept so that a handler set later still receives it.
     */
    private Expansion expansion;

    /**
     * Throws ExceptionInInitializerError if any required view is null; only the fit-screen view
     * may be null. The splash is shown right away with the given drawable.
     */
    LearnConceptLogic(ImageView splashView, ImageView itemDrawableView, ImageView categoryDrawableView, ImageView itemDrawableViewFitScreen, TextView categoryTextView, TextView itemTextView,  int splashBackgroundDrawableResId, Context applicationContext) {
        if (splashView == null || itemDrawableView == null || categoryTextView == null || itemTextView == null || categoryDrawableView == null)
            throw new ExceptionInInitializerError("Views are not available");

        this.splashView = splashView;
        this.itemDrawableView = itemDrawableView;
        this.categoryDrawableView = categoryDrawableView;
        this.categoryTextView = categoryTextView;
        this.itemTextView = itemTextView;
        this.applicationContext = applicationContext;
        if(itemDrawableViewFitScreen != null) {
            this.itemDrawableViewFitScreen = itemDrawableViewFitScreen;
        }

        splashView.setBackgroundResource(splashBackgroundDrawableResId);
        splashView.setVisibility(View.VISIBLE);
    }

    /**
     * The view changes are posted, so success is returned before they actually run on the UI
     * thread.
     */
    @NonNull
    String StartGame() {
        itemDrawableView.post(new Runnable() {
            @Override
            public void run() {
                learnConceptUIHandler.clearDisplayedItem(itemDrawableView, itemTextView);
                learnConceptUIHandler.clearDisplayedCategory(categoryDrawableView, categoryTextView);
                splashView.setVisibility(View.INVISIBLE);
            }
        });
        return ProcessMessageActivity.REQ_SUC;
    }

    /**
     * Leaves the splash and fit-screen visibility as they are, unlike StartGame and
     * ShowHomeCategory.
     */
    @Override
    @NonNull
    public String Clear() {
        categoryDrawableView.post(new Runnable() {
            @Override
            public void run() {
                learnConceptUIHandler.clearDisplayedItem(itemDrawableView, itemTextView);
                learnConceptUIHandler.clearDisplayedCategory(categoryDrawableView, categoryTextView);
            }
        });
        return ProcessMessageActivity.REQ_SUC;
    }

    /**
     * The handler's setResourceDisplayItemEnum decides validity on the calling thread. If it
     * returns false, no UI work is posted and the unexpected-param error is returned.
     */
    @Override
    @NonNull
    public String SelectedItem(ILearnResourceDisplayItem learnResourceDisplayItem) {
        if (learnConceptUIHandler.setResourceDisplayItemEnum(learnResourceDisplayItem)) {
            itemDrawableView.post(new Runnable() {
                @Override
                public void run() {
                    learnConceptUIHandler.clearDisplayedItem(itemDrawableView, itemTextView);
                    learnConceptUIHandler.showItem(itemDrawableView, itemTextView);

                    if(itemDrawableViewFitScreen!= null) {
                        itemDrawableViewFitScreen.setVisibility(View.INVISIBLE);
                    }
                }
            });
            return ProcessMessageActivity.REQ_SUC;
        }
        return ProcessMessageActivity.REQ_ERR_UNEXPECTED_PARAM;
    }

    /**
     * updateCategory runs before the post, so isCategoryChanged is queried after it. The displayed
     * item is cleared only when isCategoryChanged reports true; otherwise the current item stays
     * next to the new category.
     */
    @Override
    @NonNull
    public String SelectedCategory(ILearnResourceDisplayCategory learnResourceDisplayCategory) {
        if (learnConceptUIHandler.setResourceDisplayCategoryEnum(learnResourceDisplayCategory)) {
            learnConceptUIHandler.updateCategory();
            itemDrawableView.post(new Runnable() {
                @Override
                public void run() {
                    //Hide the full-screen item image
                    if(itemDrawableViewFitScreen!= null) {
                        itemDrawableViewFitScreen.setVisibility(View.INVISIBLE);
                    }
                    if (learnConceptUIHandler.isCategoryChanged()) {
                        learnConceptUIHandler.clearDisplayedItem(itemDrawableView, itemTextView);
                    }
                    //Clear the current category and show the new one
                    learnConceptUIHandler.clearDisplayedCategory(categoryDrawableView, categoryTextView);
                    learnConceptUIHandler.showCategory(categoryDrawableView, categoryTextView);
                    // Set visible explicitly because ShowHomeCategory makes the category view
                    // invisible.
                    categoryDrawableView.setVisibility(View.VISIBLE);
                }
            });

            return ProcessMessageActivity.REQ_SUC;
        }
        return ProcessMessageActivity.REQ_ERR_UNEXPECTED_PARAM;
    }

    /**
     * Does nothing when no handler was ever set, which also leaves the splash background in place.
     */
    public void release() {
        if (learnConceptUIHandler != null) {
            learnConceptUIHandler.clearDisplayedCategory(categoryDrawableView, categoryTextView);
            learnConceptUIHandler.clearDisplayedItem(itemDrawableView, itemTextView);
            learnConceptUIHandler.release(itemDrawableView, itemTextView, categoryDrawableView, categoryTextView);
            splashView.setBackground(null);
        }
    }

    /**
     * Forwards an expansion stored earlier; an expansion stored afterwards reaches only the next
     * handler set.
     */
    void setLearnConceptUIHandler(LearnConceptUIHandler learnConceptUIHandler) {
        this.learnConceptUIHandler = learnConceptUIHandler;
        if(expansion != null) {
            learnConceptUIHandler.setExpansionFile(expansion);
        }
    }

    /**
     * If parsing fails, the default level is kept. For example, "0.5" sets 0.5, while "loud" sets
     * DEFAULT_SOUND_LEVEL, and success is returned in both cases. The level goes to the main
     * stream with FLAG_REMOVE_SOUND_AND_VIBRATE.
     */
    public String audioVolume(String volume) {
        float volumeToSet = MediaConstants.DEFAULT_SOUND_LEVEL;

        try {
            volumeToSet = Float.parseFloat(volume);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.e("SensoryBoxMethods", "Setting to default volume after wrong argument: " + volume);
        }

        MediaConstants.setMainStreamVolume(applicationContext, volumeToSet, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        return ProcessMessageActivity.REQ_SUC;
    }

    void setiOnLanguageChanged(IOnLanguageChanged iOnLanguageChanged) {
        this.iOnLanguageChanged = iOnLanguageChanged;
    }

    /**
     * Without a listener the request is dropped, but success is still returned.
     */
    public String changeLanguage(String language) {
        if(iOnLanguageChanged != null) {
            iOnLanguageChanged.onLanguageChanged(language);
        }
        return ProcessMessageActivity.REQ_SUC;
    }

    /**
     * Changes the views directly instead of posting them, so it relies on being called on the UI
     * thread.
     */
    String ShowHomeCategory(String completeStoryId) {
        learnConceptUIHandler.clearDisplayedCategory(categoryDrawableView, categoryTextView);
        learnConceptUIHandler.clearDisplayedItem(itemDrawableView, itemTextView);
        if( itemDrawableViewFitScreen != null) {
            itemDrawableViewFitScreen.setVisibility(View.VISIBLE);
        }
        categoryDrawableView.setVisibility(View.INVISIBLE);
        categoryTextView.setVisibility(View.INVISIBLE);
        return ProcessMessageActivity.REQ_SUC;
    }

    /**
     * Returns null until setLearnConceptUIHandler has been called.
     */
    public ILearnConceptUIHandler getLearnConceptUIHandler() {
        return learnConceptUIHandler;
    }

    public ImageView getItemDrawableView() {
        return itemDrawableView;
    }

    public TextView getItemTextView() {
        return itemTextView;
    }

    public ImageView getItemDrawableViewFitScreen() {
        return itemDrawableViewFitScreen;
    }

    public ImageView getCategoryDrawableView() {
        return categoryDrawableView;
    }

    public TextView getCategoryTextView() {
        return categoryTextView;
    }

    /**
     * Only stores the value; setLearnConceptUIHandler passes it to the handler.
     */
    void setExpansionFile(Expansion expansion) {
        this.expansion = expansion;
    }
}
