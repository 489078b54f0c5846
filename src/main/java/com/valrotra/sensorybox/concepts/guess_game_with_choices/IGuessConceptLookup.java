/*
 * Declares what the lookup of a guess game with choices supplies: an item built from request
 * parameters, the sound ids, splash and background pictures, win, lose and button sounds, maps
 * from resource names to items, images, win sounds, choices and hints, and a release.
 */
package com.valrotra.sensorybox.concepts.guess_game_with_choices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IGuessConceptLookup {
    IGuessResourceDisplayItem getItemResource(ArrayList<String> params);

    List<Integer> getSounds();

    int getSplashScreenDrawableResId();

    int getBackgroundDrawableResId();

    void release();

    int getLoseSound();

    int getWinSound();

    int getBtnSound();

    HashMap<String, IGuessResourceDisplayItem> getGuessResourceDisplayItems();

    HashMap<String, Integer> getResourceNamesWinSoundsIds();

    HashMap<String, Integer> getResourceNamesImageIds();

    String resourceNameLookUp(String name);

    Map<? extends String, ? extends Integer> getDisplayChoiceResId();

    Map<? extends String, ? extends Integer> getDisplayHintResId();
}
