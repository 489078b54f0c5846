package com.valrotra.sensorybox.concepts.learn;

/**
 * One category of a learn screen (a continent...): the key it is requested by, its picture, text,
 * animation and sound.
 */
public interface ILearnResourceDisplayCategory {
    boolean isValid();

    String getKeyName();

    String getKeyIdString();

    int getDrawableResId();

    int getStringResId();

    int getAnimationResId();

    int getSoundResId();
}
