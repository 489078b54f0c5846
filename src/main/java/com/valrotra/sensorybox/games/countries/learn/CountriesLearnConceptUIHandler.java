/*
 * Adapts the generic LearnConceptUIHandler to the countries layout, where one item fills two
 * images and three captions. Most methods forward to the wrapped handler only when one has been
 * set, and otherwise do nothing or return false, so the countries logic can call them before the
 * generic handler arrives. setResourceDisplayItemEnum is different: it validates the item itself
 * and still returns true when there is no handler. The multi-view showItem sets the image
 * resources through the generic handler, starts one animation on both images and fills the
 * captions from text ids, hiding the center caption when an id is missing.
 */
package com.valrotra.sensorybox.games.countries.learn;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.valrotra.sensorybox.concepts.learn.ILearnConceptUIHandler;
import com.valrotra.sensorybox.concepts.learn.ILearnResourceDisplayCategory;
import com.valrotra.sensorybox.concepts.learn.ILearnResourceDisplayItem;
import com.valrotra.sensorybox.concepts.learn.LearnConceptUIHandler;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;

import javax.annotation.Nullable;

public class CountriesLearnConceptUIHandler implements ILearnConceptUIHandler {

    private static final String TAG = CountriesLearnConceptUIHandler.class.getName();
    private static final long SOUND_PLAY_DELAY_AFTER_VOICE = 3000;

    /**
     * Stays null until setLearnConceptUIHandler is called; every forwarding method checks it.
     */
    @Nullable
    private LearnConceptUIHandler learnConceptUIHandler;

    CountriesLearnConceptUIHandler() {

    }

    void setLearnConceptUIHandler(ILearnConceptUIHandler learnConceptUIHandler) {
        // The argument must be a LearnConceptUIHandler, or the cast throws; passing null resets
        // the field to null, which turns the forwarding calls back into no-ops.
        this.learnConceptUIHandler = (LearnConceptUIHandler) learnConceptUIHandler;
    }

    /**
     * The four-view interface release forwards directly; the countries logic uses the five-view
     * overload below.
     */
    @Override
    public void release(ImageView itemDrawableViewLeft, TextView itemTextViewCenter, ImageView itemDrawableViewRight, TextView itemTextViewRight) {
        if (this.learnConceptUIHandler != null) {
            this.learnConceptUIHandler.release(itemDrawableViewLeft, itemTextViewCenter, itemDrawableViewRight, itemTextViewRight);
        }
    }

    @Override
    public boolean setResourceDisplayItemEnum(ILearnResourceDisplayItem learnResourceDisplayItemEnum) {
        // For a countries item, isValid requires a non-empty key and a non-negative name-sound id.
        if (learnResourceDisplayItemEnum == null || !learnResourceDisplayItemEnum.isValid()) {

            if (ProcessMessageActivity.debugMode) {
                Log.e(TAG, "setResourceDisplayItemEnum: failed ");
            }
            return false;  // in case display class was not valid
        }
        // When no handler is set, the item is still reported as accepted but is not stored
        // anywhere.
        if (this.learnConceptUIHandler != null) {
            this.learnConceptUIHandler.setLearnResourceDisplayItem(learnResourceDisplayItemEnum);
        }
        return true;
    }

    @Override
    public void showItem(ImageView itemDrawableView, TextView itemTextView) {
        // Do nothing, the multi-view showItem does the display
    }

    @Override
    public void clearDisplayedItem(ImageView itemDrawableView, TextView itemTextView) {
        if (this.learnConceptUIHandler != null) {
            this.learnConceptUIHandler.clearDisplayedItem(itemDrawableView, itemTextView);
        }
    }

    /**
     * Clears the three caption pairs only when a handler exists; the left image is paired with
     * both the left and center captions.
     */
    void release(ImageView itemDrawableViewLeft, ImageView itemDrawableViewRight, TextView itemTextViewCenter, TextView itemTextViewRight, TextView itemTextViewLeft) {
        if (this.learnConceptUIHandler != null) {
            clearDisplayedItem(itemDrawableViewLeft, itemTextViewLeft);
            clearDisplayedItem(itemDrawableViewRight, itemTextViewRight);
            clearDisplayedItem(itemDrawableViewLeft, itemTextViewCenter);
        }
    }

    @UiThread // could only run under ui thread
    void showItem(ImageView itemDrawableViewLeft, ImageView itemDrawableViewRight, TextView itemTextViewCenter, TextView itemTextViewRight, TextView itemTextViewLeft, CountriesLearnResourceDisplayItem countriesLearnResourceDisplayItem) {

        GameDrawableAndTextIDWithMultipleUI gameDrawableAndTextIDWithMultipleUI
                = countriesLearnResourceDisplayItem.getGameDrawableAndTextIDWithMultipleUI();

        if(this.learnConceptUIHandler != null) {
            // The left and right ids from the grouping object are set as image resources on the
            // two images. The generic showItem is then called with the left image and left
            // caption.
            this.learnConceptUIHandler.setImageResource(itemDrawableViewLeft, gameDrawableAndTextIDWithMultipleUI.getStringResIdLeft());
            this.learnConceptUIHandler.setImageResource(itemDrawableViewRight, gameDrawableAndTextIDWithMultipleUI.getStringResIdRight());
            this.learnConceptUIHandler.showItem(itemDrawableViewLeft, itemTextViewLeft);
        }

        // The animation is loaded even when no handler is set. One Animation instance is started
        // on both images, so they animate together.
        Animation animation = AnimationUtils.loadAnimation(itemDrawableViewLeft.getContext(), countriesLearnResourceDisplayItem.getAnimationResId());
        itemDrawableViewLeft.startAnimation(animation);
        itemDrawableViewRight.startAnimation(animation);

        // Only the caption updates are guarded: setText with an unknown string id throws
        // Resources.NotFoundException, which is caught below.
        try {
            // A center id of -1 means no captions at all; the right and left captions are only set
            // when a center id exists, and otherwise keep whatever was cleared before.
            if (gameDrawableAndTextIDWithMultipleUI.getDisplayTextResIdCenter() != -1) {
                itemTextViewCenter.setText(gameDrawableAndTextIDWithMultipleUI.getDisplayTextResIdCenter());
                itemTextViewCenter.setVisibility(View.VISIBLE);

                itemTextViewRight.setText(gameDrawableAndTextIDWithMultipleUI.getDisplayTextResIdRight());
                itemTextViewRight.setVisibility(View.VISIBLE);

                itemTextViewLeft.setText(gameDrawableAndTextIDWithMultipleUI.getDisplayTextResIdLeft());
                itemTextViewLeft.setVisibility(View.VISIBLE);

                if (ProcessMessageActivity.debugMode) {
                    Log.d(TAG, "showItem: " + countriesLearnResourceDisplayItem);
                }
            } else {
                itemTextViewCenter.setVisibility(View.INVISIBLE);
                Log.e(TAG, "showItem: resource was -1 for " + countriesLearnResourceDisplayItem.getKeyIdString());
            }
        } catch (Resources.NotFoundException notFoundException) {
            // Captions already set before the failure keep their text. For example, if only the
            // left id is missing, the center and right captions are filled and made visible,
            // setText on the left throws, and then the center is hidden while the right stays
            // visible.
            itemTextViewCenter.setVisibility(View.INVISIBLE);
            Log.e(TAG, "showItem: no text resource for " + countriesLearnResourceDisplayItem.getKeyIdString(),
                    notFoundException);
        }
    }

    /**
     * Returns false with no handler, which makes SelectedCategory report the unexpected-parameter
     * code.
     */
    boolean setResourceDisplayCategoryEnum(ILearnResourceDisplayCategory learnResourceDisplayCategory) {
        if (this.learnConceptUIHandler != null) {
            return this.learnConceptUIHandler.setResourceDisplayCategoryEnum(learnResourceDisplayCategory);
        }
        return false;
    }

    void updateCategory() {
        if (this.learnConceptUIHandler != null) {
            this.learnConceptUIHandler.updateCategory();
        }
    }

    /**
     * Returns false with no handler, so SelectedCategory then leaves the item views as they are.
     */
    boolean isCategoryChanged(){
        if (this.learnConceptUIHandler != null) {
           return this.learnConceptUIHandler.isCategoryChanged();
        }
        return false;
    }

    void clearDisplayedCategory(ImageView categoryDrawableView, TextView categoryTextView) {
        if (this.learnConceptUIHandler != null) {
            this.learnConceptUIHandler.clearDisplayedCategory(categoryDrawableView, categoryTextView);
        }
    }

    void showCategory(ImageView categoryDrawableView, TextView categoryTextView) {
        if (this.learnConceptUIHandler != null) {
            this.learnConceptUIHandler.showCategory(categoryDrawableView, categoryTextView);
        }
    }
}
