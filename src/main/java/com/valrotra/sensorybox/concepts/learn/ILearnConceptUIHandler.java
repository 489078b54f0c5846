/*
 * Declares the learn screen's view work: showing, clearing or releasing the item and category
 * views, and taking the item to show, with a boolean result.
 */
package com.valrotra.sensorybox.concepts.learn;

import android.widget.ImageView;
import android.widget.TextView;

public interface ILearnConceptUIHandler {
    void release(ImageView categoryDrawableView, TextView categoryTextView, ImageView itemDrawable, TextView itemTextView);

    void showItem(ImageView itemDrawableView, TextView itemTextView);

    void clearDisplayedItem(ImageView itemDrawable, TextView itemTextView);

    boolean setResourceDisplayItemEnum(ILearnResourceDisplayItem learnResourceDisplayItem);
}
