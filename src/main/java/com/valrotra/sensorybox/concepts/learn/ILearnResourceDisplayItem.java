package com.valrotra.sensorybox.concepts.learn;

import java.util.ArrayList;

/**
 * One item of a learn screen (a word, letter, number, country...): its key, picture, text, sounds
 * and the words attached to it.
 */
public interface ILearnResourceDisplayItem {
    void setDrawableResId(int drawableResId);

    void setDisplayTextResId(int displayTextResId);

    void setAnimationResId(int animationResId);

    void setFontSizesEnum(FontSizesEnum fontSizesEnum);

    String getKeyIdString();

    int getAnimationResId();

    int getDrawableResId();

    int getDisplayTextResId();

    int getNameSoundRawId();

    FontSizesEnum getFontSizesEnum();

    boolean isValid();

    float getTextSize();

    void setTextSize(float textSize);

    LearnResourceType getLearnResourceType();

    int getRandomVoice();

    ArrayList<Integer> getVoicesRawIds();

    boolean isValidVoiceSounds();

    String getForeignKeyIdString();

    void addWord(ILearnResourceDisplayItem learnResourceDisplayItem);

    ILearnResourceDisplayItem getRandomWord();

    void setPlayRandomWord(boolean playRandomWord);

    boolean isPlayRandomWord();
}
