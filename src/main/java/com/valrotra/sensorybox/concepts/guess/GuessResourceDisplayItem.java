package com.valrotra.sensorybox.concepts.guess;

import java.util.ArrayList;

/**
 * Holds the resource ids for one guessable item, keyed by keyIdString.
 */
public class GuessResourceDisplayItem implements IGuessResourceDisplayItem {
    private static final String TAG = "GuessResourceItem";
    private Integer nameSoundRawId;
    private String keyIdString;
    private int drawableResId;
    private int displayTextResId;
    private ArrayList<Integer> voiceSoundIds;
    private boolean validVoiceSounds;

    @Override
    public int getDisplayTextResId() {
        return displayTextResId;
    }

    /**
     * pVoiceSounds must not be null, because it is iterated here. The list is kept as given, not
     * copied. No word drawable is set, so displayTextResId stays 0.
     */
    public GuessResourceDisplayItem(Integer nameSoundRawId, String keyIdString, ArrayList<Integer> pVoiceSounds, int drawableImageResId) {
        this.nameSoundRawId = nameSoundRawId;
        this.keyIdString = keyIdString;
        this.drawableResId = drawableImageResId;
        this.voiceSoundIds = pVoiceSounds;
        validVoiceSounds = true;
        for (Integer voiceSoundResId : this.voiceSoundIds) {
            // -1 marks a missing voice sound. A single -1 makes the whole set invalid, and an
            // empty list counts as valid.
            if (voiceSoundResId == -1) {
                validVoiceSounds = false;
            }
        }
    }

    /**
     * An instance of the Guess Resource that holds the resource IDs
     *
     * @param nameSoundRawId     The resource ID as a Raw Sound Resource
     * @param drawableImageResId The resource ID as a drawable image resource
     */
    public GuessResourceDisplayItem(Integer nameSoundRawId, String keyIdString, ArrayList<Integer> pVoiceSounds, int drawableImageResId, int pWordDrawableResId) {
        this.nameSoundRawId = nameSoundRawId;
        this.keyIdString = keyIdString;
        this.drawableResId = drawableImageResId;
        this.displayTextResId = pWordDrawableResId;
        this.voiceSoundIds = pVoiceSounds;
        validVoiceSounds = true;
        for (Integer voiceSoundResId : this.voiceSoundIds) {
            if (voiceSoundResId == -1) {
                validVoiceSounds = false;
            }
        }
    }


    /**
     * An instance of the Guess Resource that holds the resource IDs
     *
     * @param soundResourceStringId    The resource ID as a Raw Sound Resource
     * @param drawableResId      The resource ID as a drawable image resource
     * @param displayTextResId   The resource id for the string resource
     */

    public GuessResourceDisplayItem(String keyIdString, int drawableResId, int soundResourceStringId, int displayTextResId) {
        // This constructor and the next leave voiceSoundIds null, so isValidVoiceSounds() returns
        // false for these items.
        this.nameSoundRawId = soundResourceStringId;
        this.drawableResId = drawableResId;
        this.keyIdString = keyIdString;
        this.displayTextResId = displayTextResId;
    }

    /**
     * An instance of the Guess Resource that holds the resource IDs
     *
     * @param keyIdWord        key used to match pictures to sounds
     * @param drawableResId      The resource ID as a drawable image resource
     * @param soundResourceStringId    The resource ID as a Raw Sound Resource

     */
    public GuessResourceDisplayItem(String keyIdWord, int drawableResId, int soundResourceStringId) {
        this.nameSoundRawId = soundResourceStringId;
        this.drawableResId = drawableResId;
        this.keyIdString = keyIdWord;
    }


    @Override
    public boolean isValid() {
        // Valid only with a non-empty key and non-negative sound and drawable ids.
        return !(keyIdString == null || keyIdString.isEmpty() || nameSoundRawId < 0 || drawableResId < 0);
    }

    @Override
    public boolean isSoundValid() {
        return !(nameSoundRawId < 0);
    }

    @Override
    public int getNameSoundRawId() {
        return nameSoundRawId;
    }

    @Override
    public int getDrawableResId() {
        return drawableResId;
    }

    public String getLowerCaseKeyIdString() {
        // Uses the default locale's lowercase rules.
        return keyIdString.toLowerCase();
    }

    @Override
    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }


    /**
     * Gets the string key used to match pictures to sounds
     *
     * @return the key string
     */
    @Override
    public String getKeyIdString() {
        return keyIdString;
    }

    public ArrayList<Integer> getVoiceSoundIds() {
        return voiceSoundIds;
    }

    public boolean isValidVoiceSounds() {
        return validVoiceSounds;
    }
}
