/*
 * Declares a learn lookup: a category or item found by key ids, the sound ids, the splash picture,
 * letter setup and a release.
 */
package com.valrotra.sensorybox.concepts.learn;

import java.util.ArrayList;
import java.util.List;

public interface ILearnConceptLookup {
    ILearnResourceDisplayCategory getCategoryResource(ArrayList<String> keyIds);

    ILearnResourceDisplayItem getItemResource(ArrayList<String> keyIds);

    List<Integer> getSounds();

    int getSplashScreenDrawableResId();

    void release();

    void initLetters();
}
