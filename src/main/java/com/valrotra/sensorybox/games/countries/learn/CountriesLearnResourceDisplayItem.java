/*
 * Holds one country's display data: its key and foreign key, an animation id, the name-sound id
 * read from the sound enum at construction, a grouping object with image and caption ids for the
 * multi-view layout, a font size and a text size. Voice lookups are delegated to the wrapped
 * GuessResourceDisplayItem. It also keeps a list of related items that addWord fills without
 * duplicates and that getRandomWord picks from uniformly. The single drawable and text ids always
 * report -1 and their setters ignore input; the multi-view showItem reads the grouping object
 * instead.
 */
package com.valrotra.sensorybox.games.countries.learn;

import android.util.Log;

import com.valrotra.sensorybox.concepts.guess.GuessResourceDisplayItem;
import com.valrotra.sensorybox.concepts.learn.FontSizesEnum;
import com.valrotra.sensorybox.concepts.learn.ILearnResourceDisplayItem;
import com.valrotra.sensorybox.concepts.learn.LearnResourceType;
import com.valrotra.sensorybox.games.countries.CountriesResourcesNameSoundsEnum;

import java.util.ArrayList;

public class CountriesLearnResourceDisplayItem implements ILearnResourceDisplayItem {

    private static final String TAG = CountriesLearnResourceDisplayItem.class.getSimpleName();

    /**
     * Must be non-null for any of the voice methods to work.
     */
    private final GuessResourceDisplayItem guessResourceDisplayItem;
    private LearnResourceType learnResourceType;
    private final String keyIdString;
    private final String foreignKeyIdString;
    /**
     * Related items added through addWord; contains relies on equals, and since this class does
     * not override equals, duplicates are detected by identity for its own instances.
     */
    private final ArrayList<ILearnResourceDisplayItem> countries;
    private boolean playRandomWord;

    private int animationResId;
    private int nameSoundRawId;
    private final GameDrawableAndTextIDWithMultipleUI gameDrawableAndTextIDWithMultipleUI;
    private FontSizesEnum fontSizesEnum;
    private float textSize;

    /**
     * Only the list's initial capacity; the list grows past five entries when more are added.
     */
    private final static int EXPECTED_WORDS_PER_LETTER_MAX = 5;

    public CountriesLearnResourceDisplayItem(GuessResourceDisplayItem guessResourceDisplayItem, LearnResourceType learnResourceType,
                                             String keyIdString, int animationResId,
                                             CountriesResourcesNameSoundsEnum countriesResourcesNameSoundsEnum,
                                             GameDrawableAndTextIDWithMultipleUI gameDrawableAndTextIDWithMultipleUI,
                                             FontSizesEnum fontSizesEnum,
                                             String foreignKeyIdString) {
        this.guessResourceDisplayItem = guessResourceDisplayItem;
        this.learnResourceType = learnResourceType;
        this.keyIdString = keyIdString;
        this.animationResId = animationResId;
        // The sound id is copied once, so the enum passed in must be non-null; a negative id makes
        // isValid fail.
        this.nameSoundRawId = countriesResourcesNameSoundsEnum.getCountryNameSoundRawId();
        this.gameDrawableAndTextIDWithMultipleUI = gameDrawableAndTextIDWithMultipleUI;
        this.fontSizesEnum = fontSizesEnum;
        this.foreignKeyIdString = foreignKeyIdString;
        this.countries = new ArrayList<>(EXPECTED_WORDS_PER_LETTER_MAX);
    }

    /**
     * Ignored, because getDrawableResId always returns -1.
     */
    public void setDrawableResId(int drawableResId) {
    }

    @Override
    public void setDisplayTextResId(int displayTextResId) {
    }

    public void setAnimationResId(int animationResId) {
        this.animationResId = animationResId;
    }

    @Override
    public void setFontSizesEnum(FontSizesEnum fontSizesEnum) {
        this.fontSizesEnum = fontSizesEnum;
    }

    @Override
    public String getKeyIdString() {
        return keyIdString;
    }

    @Override
    public int getAnimationResId() {
        return animationResId;
    }

    /**
     * -1 signals that this item has no single drawable; its images come from the grouping object.
     */
    @Override
    public int getDrawableResId() {
        return -1;
    }

    @Override
    public int getDisplayTextResId() {
        return -1;
    }

    @Override
    public int getNameSoundRawId() {
        return nameSoundRawId;
    }

    @Override
    public FontSizesEnum getFontSizesEnum() {
        return fontSizesEnum;
    }

    /**
     * A null or empty key, or a negative name-sound id, makes the item invalid, and
     * setResourceDisplayItemEnum then rejects it.
     */
    @Override
    public boolean isValid() {
        return keyIdString != null && !keyIdString.isEmpty() && nameSoundRawId >= 0;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    @Override
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public LearnResourceType getLearnResourceType() {
        return this.learnResourceType;
    }

    @Override
    public int getRandomVoice() {
        // Always returns the first voice id rather than a random one; an empty voice list throws
        // IndexOutOfBoundsException.
        return this.guessResourceDisplayItem.getVoiceSoundIds().get(0);
    }

    @Override
    public ArrayList<Integer> getVoicesRawIds() {
        return this.guessResourceDisplayItem.getVoiceSoundIds();
    }

    @Override
    public boolean isValidVoiceSounds() {
        return this.guessResourceDisplayItem.isValidVoiceSounds();
    }

    @Override
    public String getForeignKeyIdString() {
        return this.foreignKeyIdString;
    }

    @Override
    public void addWord(ILearnResourceDisplayItem learnResourceDisplayItem) {
        // A repeated item is logged and skipped, so the list holds each item at most once.
        if (!this.countries.contains(learnResourceDisplayItem)) {
            countries.add(learnResourceDisplayItem);
        } else {
            Log.e(TAG, "addWord: word already added");
        }
    }

    @Override
    public ILearnResourceDisplayItem getRandomWord() {
        // An empty list yields null, which callers must handle.
        if (countries.size() == 0) {
            return null;
        }
        // Each word is equally likely.
        int nextInt = (int) (Math.random() * countries.size());
        // Math.random is in [0, 1), so after truncation the index always falls in 0 to size minus
        // 1; for example, with size 3 and a draw of 0.72, the product is 2.16 and the index is 2.
        return countries.get(nextInt);
    }

    @Override
    public void setPlayRandomWord(boolean playRandomWord) {
        // Only stored here and returned by isPlayRandomWord; nothing in this class reads the flag.
        this.playRandomWord = playRandomWord;
    }

    @Override
    public boolean isPlayRandomWord() {
        return this.playRandomWord;
    }

    /**
     * Package-private accessor read by the multi-view showItem to get the image and caption ids.
     */
    GameDrawableAndTextIDWithMultipleUI getGameDrawableAndTextIDWithMultipleUI() {
        return this.gameDrawableAndTextIDWithMultipleUI;
    }
}
