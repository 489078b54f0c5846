package com.valrotra.sensorybox.concepts.guess_game_with_choices;

import java.util.ArrayList;

/**
 * Holds the resource ids for one guessable item, keyed by keyIdString.
 */
public class GuessResourceDisplayItem implements IGuessResourceDisplayItem {
    private Integer nameSoundRawId;
    private int drawableResId;
    private String keyIdString;
    private static final String TAG = "GuessResourceItem";
    private int hintId;
    private ArrayList<Integer> voiceSoundIds;
    private boolean validVoiceSounds;

    private int displayChoiceResId;

    /**
     * Constructor for a resourceDisplayItem with multiple voice ids
     * @param nameSoundRawId Raw resource id of the name sound
     * @param keyIdString Key identifying the item
     * @param voiceSoundIds Raw resource ids of the voice sounds; any -1 marks them as invalid
     * @param drawableResId The image resource corresponding to the item
     */
    public GuessResourceDisplayItem(Integer nameSoundRawId, String keyIdString, ArrayList<Integer> voiceSoundIds, int drawableResId) {
        this.nameSoundRawId = nameSoundRawId;
        this.keyIdString = keyIdString;
        this.drawableResId = drawableResId;
        this.voiceSoundIds = voiceSoundIds;
        this.validVoiceSounds = true;

        // Any -1 entry marks the voice sounds invalid. An empty list stays valid, and a null list
        // throws here. The list is stored as given, not copied.
        for( Integer voiceSound : this.voiceSoundIds) {
            if (voiceSound == -1) {
                this.validVoiceSounds = false;
            }
        }
    }

    public GuessResourceDisplayItem(Integer nameSoundRawId, String keyIdString, ArrayList<Integer> voiceSoundIds, int drawableResId, int displayChoiceResId) {
        this.nameSoundRawId = nameSoundRawId;
        this.keyIdString = keyIdString;
        this.drawableResId = drawableResId;
        this.displayChoiceResId = displayChoiceResId;
        this.voiceSoundIds = voiceSoundIds;
        this.validVoiceSounds = true;

        for( Integer voiceSound : this.voiceSoundIds) {
            if (voiceSound == -1) {
                this.validVoiceSounds = false;
            }
        }
    }

    /**
     * Constructor for a resourceDisplayItem with a single name sound reference
     * @param keyIdString Key identifying the item
     * @param drawableResId The image resource corresponding to the item
     * @param nameSoundRawId Raw resource id of the name sound
     */
    public GuessResourceDisplayItem(String keyIdString, int drawableResId, int nameSoundRawId
            ) {
        // voiceSoundIds stays null and validVoiceSounds stays false here; hintId and
        // displayChoiceResId default to 0.
        this.nameSoundRawId = nameSoundRawId;
        this.drawableResId = drawableResId;
        this.keyIdString = keyIdString;

    }

    /**
     * Constructor for a resourceDisplayItem with a single name sound reference, a choice image and a hint
     * @param keyIdString Key identifying the item
     * @param drawableResId The image resource corresponding to the item
     * @param nameSoundRawId Raw resource id of the name sound
     * @param displayChoiceResId The image resource shown as a choice
     * @param hintId The hint text resource
     */
    public GuessResourceDisplayItem(String keyIdString, int drawableResId, int nameSoundRawId, int displayChoiceResId, int hintId
    ) {
        // voiceSoundIds stays null and validVoiceSounds stays false here.
        this.nameSoundRawId = nameSoundRawId;
        this.drawableResId = drawableResId;
        this.hintId = hintId;
        this.keyIdString = keyIdString;
        this.displayChoiceResId = displayChoiceResId;
    }

    /**
     * Check if a resourceDisplayItem is correctly initialized
     * @return true if the key is set and the name sound and drawable ids are not negative
     */
    @Override
    public boolean isValid() {
        // nameSoundRawId is unboxed here, so it must not be null.
        return (this.keyIdString != null
                && !this.keyIdString.isEmpty()
                && this.nameSoundRawId >= 0
                && drawableResId >= 0);
    }

    @Override
    public boolean isSoundValid() {
        return nameSoundRawId >= 0 ;
    }

    @Override
    public int getNameSoundRawId() {
        return this.nameSoundRawId;
    }

    @Override
    public int getDrawableResId() {
        return this.drawableResId;
    }

    /**
     * toLowerCase uses the default locale.
     */
    public String getLowerCaseKeyIdString() {
        return this.keyIdString.toLowerCase();
    }

    @Override
    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    @Override
    public String getKeyIdString() {
        return this.keyIdString;
    }

    @Override
    public int getHintIdString() {
        return this.hintId;
    }

    @Override
    public int getDisplayChoiceResId() {
        return this.displayChoiceResId;
    }

    /**
     * Returns the stored list itself, which is null for the String-keyed constructors.
     */
    public ArrayList<Integer> getVoiceSoundIds() {
        return voiceSoundIds;
    }

    public boolean isValidVoiceSounds() {
        return  validVoiceSounds;
    }
}
