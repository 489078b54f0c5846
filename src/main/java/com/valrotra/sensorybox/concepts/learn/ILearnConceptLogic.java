/*
 * Declares the display commands a learn screen answers: clearing, showing one item, and showing
 * one category.
 */
package com.valrotra.sensorybox.concepts.learn;

import androidx.annotation.NonNull;

public interface ILearnConceptLogic {
    String Clear();

    String SelectedItem(ILearnResourceDisplayItem item);

    @NonNull
    String SelectedCategory(ILearnResourceDisplayCategory category);
}
