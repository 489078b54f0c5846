/*
 * Declares one guess-with-choices item: validity checks, name sound, a settable picture, key, hint
 * and choice resource ids.
 */
package com.valrotra.sensorybox.concepts.guess_game_with_choices;

public interface IGuessResourceDisplayItem {
    boolean isValid();

    boolean isSoundValid();

    int getNameSoundRawId();

    int getDrawableResId();

    void setDrawableResId(int drawableResId);

    String getKeyIdString();

    int getHintIdString();

    int getDisplayChoiceResId();
}
