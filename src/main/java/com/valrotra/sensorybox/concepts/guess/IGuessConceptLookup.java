package com.valrotra.sensorybox.concepts.guess;

import java.util.HashMap;

/**
 * What GuessConceptUIHandler reads from the lookup of a guess game.
 */
public interface IGuessConceptLookup {
    HashMap<String, Integer> getResourceNamesImageIds();

    HashMap<String, Integer> getResourceNamesWinSoundsIds();

    int getWinSound();

    int getLoseSound();

    int getBtnSound();

    int getSplashScreenDrawableResId();
}
