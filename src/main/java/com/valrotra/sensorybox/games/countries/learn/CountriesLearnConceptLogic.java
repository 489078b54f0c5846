/*
 * Drives the countries item and category display across two item images, three captions and one
 * full-screen image. Each selection is first validated through CountriesLearnConceptUIHandler on
 * the calling thread. The view changes are then posted to the UI thread through
 * itemDrawableViewLeft, and a status code is returned at once. A country shows two images with
 * left, center and right captions and hides the full-screen image; the home category clears items
 * and shows only the full-screen image. Clearing and category display also rely on the shared
 * LearnConceptLogic and its category views.
 */
package com.valrotra.sensorybox.games.countries.learn;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrotra.sensorybox.concepts.learn.IActivityMethods;
import com.valrotra.sensorybox.concepts.learn.ILearnConceptLogic;
import com.valrotra.sensorybox.concepts.learn.ILearnConceptUIHandler;
import com.valrotra.sensorybox.concepts.learn.ILearnResourceDisplayCategory;
import com.valrotra.sensorybox.concepts.learn.ILearnResourceDisplayItem;
import com.valrotra.sensorybox.concepts.learn.LearnConceptLogic;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;

public class CountriesLearnConceptLogic implements ILearnConceptLogic {

    private static final String TAG = CountriesLearnConceptLogic.class.getSimpleName();

    /**
     * Generic logic, cast in the constructor; it supplies the base Clear status and the category
     * image and text views.
     */
    private LearnConceptLogic learnConceptLogic;
    private CountriesLearnConceptUIHandler countriesLearnConceptUIHandler;
    private IActivityMethods activityMethodsDelegate;

    // display widgets
    private final ImageView itemDrawableViewLeft;
    private final ImageView itemDrawableViewRight;

    private final TextView itemTextViewCenter;
    private final TextView itemTextViewRight;
    private final TextView itemTextViewLeft;

    /**
     * Not final and only null-checked in SelectedCategory; showHomeCategory and SelectedItem use
     * it directly.
     */
    private ImageView itemDrawableViewFitScreen;

    CountriesLearnConceptLogic(@NonNull ILearnConceptLogic learnConceptLogic,
                               ImageView itemDrawableViewFitScreen,
                               ImageView itemDrawableViewRight,
                               TextView itemTextViewCenter,
                               TextView itemTextViewRight,
                               TextView itemTextViewLeft,
                               ImageView itemDrawableViewLeft) {
        // The argument must be a LearnConceptLogic or this cast throws ClassCastException.
        this.learnConceptLogic = (LearnConceptLogic) learnConceptLogic;
        this.itemDrawableViewFitScreen = itemDrawableViewFitScreen;
        this.itemDrawableViewLeft = itemDrawableViewLeft;
        this.itemDrawableViewRight = itemDrawableViewRight;
        this.itemTextViewCenter = itemTextViewCenter;
        this.itemTextViewRight = itemTextViewRight;
        this.itemTextViewLeft = itemTextViewLeft;
        // The handler starts with no generic handler, so its delegated calls do nothing until
        // setCountriesLearnConceptUIHandler supplies one.
        this.countriesLearnConceptUIHandler = new CountriesLearnConceptUIHandler();
    }

    @Override
    public String SelectedItem(ILearnResourceDisplayItem learnResourceDisplayItem) {
        // A null or invalid item returns the unexpected-parameter code and posts nothing. REQ_SUC
        // only means the item was accepted, because the drawing happens later on the UI thread.
        if (countriesLearnConceptUIHandler.setResourceDisplayItemEnum(learnResourceDisplayItem)) {

            this.itemDrawableViewLeft.post(new Runnable() {
                @Override
                public void run() {
                    // Items produced by the lookup must be CountriesLearnResourceDisplayItem,
                    // since the multi-view showItem needs the grouping object it carries.
                    CountriesLearnResourceDisplayItem countriesLearnResourceDisplayItem =
                            (CountriesLearnResourceDisplayItem) learnResourceDisplayItem;
                    Log.d(TAG, "run: " + learnResourceDisplayItem);

                    // The three captions are each cleared once; the left image is paired with both
                    // the center and the left caption.
                    countriesLearnConceptUIHandler.clearDisplayedItem(itemDrawableViewLeft, itemTextViewCenter); // clear center
                    countriesLearnConceptUIHandler.clearDisplayedItem(itemDrawableViewRight, itemTextViewRight);// clear right
                    countriesLearnConceptUIHandler.clearDisplayedItem(itemDrawableViewLeft, itemTextViewLeft);// clear left

                    // The images are made visible again because showHomeCategory or a category
                    // change may have set them to GONE.
                    itemDrawableViewLeft.setVisibility(View.VISIBLE);
                    itemDrawableViewRight.setVisibility(View.VISIBLE);

                    itemDrawableViewFitScreen.setVisibility(View.INVISIBLE);

                    countriesLearnConceptUIHandler.showItem(itemDrawableViewLeft,
                            itemDrawableViewRight,
                            itemTextViewCenter,
                            itemTextViewRight,
                            itemTextViewLeft,
                            countriesLearnResourceDisplayItem);
                }
            });
            return ProcessMessageActivity.REQ_SUC;
        } else {
            return ProcessMessageActivity.REQ_ERR_UNEXPECTED_PARAM;
        }
    }

    @Override
    public String Clear() {
        // Unlike SelectedItem, these clears run directly on the calling thread rather than being
        // posted; the returned status comes from the generic Clear.
        countriesLearnConceptUIHandler.clearDisplayedItem(itemDrawableViewLeft, itemTextViewCenter); // clear center
        countriesLearnConceptUIHandler.clearDisplayedItem(itemDrawableViewRight, itemTextViewRight);// clear right
        countriesLearnConceptUIHandler.clearDisplayedItem(itemDrawableViewLeft, itemTextViewLeft);// clear left
        return this.learnConceptLogic.Clear();
    }

    void setCountriesLearnConceptUIHandler(ILearnConceptUIHandler learnConceptUIHandler) {
        countriesLearnConceptUIHandler.setLearnConceptUIHandler(learnConceptUIHandler);
    }

    /**
     * Used by ShowMap: the status from Clear is discarded and REQ_SUC is always returned. Setting
     * the item images to GONE lets the full-screen image take their space.
     */
    String showHomeCategory() {
        Clear();
        itemDrawableViewRight.setVisibility(View.GONE);
        itemDrawableViewLeft.setVisibility(View.GONE);
        itemDrawableViewFitScreen.setVisibility(View.VISIBLE);
        return ProcessMessageActivity.REQ_SUC;
    }

    @NonNull
    @Override
    public String SelectedCategory(ILearnResourceDisplayCategory learnResourceDisplayCategory) {

        // Returns false, and so the unexpected-parameter code, while no generic handler has been
        // set.
        if (this.countriesLearnConceptUIHandler.setResourceDisplayCategoryEnum(learnResourceDisplayCategory)) {
            // updateCategory runs before the post, so the posted runnable reads isCategoryChanged
            // after the update.
            this.countriesLearnConceptUIHandler.updateCategory();
            this.itemDrawableViewLeft.post(new Runnable() {
                @Override
                public void run() {
                    if (itemDrawableViewFitScreen != null) {
                        itemDrawableViewFitScreen.setVisibility(View.INVISIBLE);
                    }
                    learnConceptLogic.getCategoryDrawableView().setVisibility(View.VISIBLE);
                    learnConceptLogic.getCategoryTextView().setVisibility(View.INVISIBLE);

                    // On a category change the item images are hidden and the captions cleared, so
                    // a country from the previous category does not stay on screen.
                    if (countriesLearnConceptUIHandler.isCategoryChanged()) {
                        itemDrawableViewLeft.setVisibility(View.GONE);
                        itemDrawableViewRight.setVisibility(View.GONE);

                        countriesLearnConceptUIHandler.clearDisplayedItem(itemDrawableViewLeft, itemTextViewCenter);
                        countriesLearnConceptUIHandler.clearDisplayedItem(itemDrawableViewRight, itemTextViewRight);
                        countriesLearnConceptUIHandler.clearDisplayedItem(itemDrawableViewLeft, itemTextViewLeft);
                    }

                    // The category views are cleared before showCategory redraws them, even when
                    // the category is unchanged.
                    countriesLearnConceptUIHandler.clearDisplayedCategory(learnConceptLogic.getCategoryDrawableView(), learnConceptLogic.getCategoryTextView());
                    countriesLearnConceptUIHandler.showCategory(learnConceptLogic.getCategoryDrawableView(), learnConceptLogic.getCategoryTextView());

                }
            });

            return ProcessMessageActivity.REQ_SUC;
        } else {
            return ProcessMessageActivity.REQ_ERR_UNEXPECTED_PARAM;
        }
    }

    /**
     * Clears the three item image and caption pairs through the handler; the full-screen image and
     * category views are left as they are.
     */
    void release() {
        if (countriesLearnConceptUIHandler != null) {
            countriesLearnConceptUIHandler.release(itemDrawableViewLeft, itemDrawableViewRight, itemTextViewCenter, itemTextViewRight, itemTextViewLeft);
        }
    }
}
