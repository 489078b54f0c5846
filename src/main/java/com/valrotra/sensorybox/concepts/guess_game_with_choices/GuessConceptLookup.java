/*
 * Builds lookup tables for one guess game from an array of item enums. Each valid item's key
 * string maps to its image, choice thumbnail, sound and hint ids, and to the item itself; each
 * item with a valid sound also adds its sound id to the list returned by getSounds. Items keyed
 * "win", "lose" or "btn", compared ignoring case, also supply the three effect sounds. All tables
 * are filled once in the constructor and returned directly by the getters, so callers share them
 * and see release clearing them. resourceNameLookUp turns file names into the keys these tables
 * use.
 */
package com.valrotra.sensorybox.concepts.guess_game_with_choices;

import android.util.Log;

import androidx.annotation.NonNull;

import com.valrotra.sensoryboxservers.ProcessMessageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuessConceptLookup implements IGuessConceptLookup {

    private static final String TAG = "GuessConceptLookup";
    private final List<Integer> sounds;
    /**
     * Returned by getItemResource for any key not in guessResourceDisplayItems.
     */
    private final IGuessResourceDisplayItem unknownResourceDisplayItemEnum;
    private HashMap<String, IGuessResourceDisplayItem> guessResourceDisplayItems;
    private final int splashScreenDrawableResId;
    private final int backgroundDrawableResId;
    private  final int winSoundResId;
    private  final int loseSoundResId;
    private HashMap<String, Integer> resourceNamesWinSoundsIds = new HashMap<>();
    private HashMap<String, Integer> resourceNamesImageIds = new HashMap<>();
    private HashMap<String, Integer> resourceChoiceImageIds = new HashMap<>();  //itemResourceId ==> itemThumpNail IMage
    private HashMap<String,Integer> resourceHintImageIds = new HashMap<>();
    private final int btnSoundResID;

    public GuessConceptLookup(IGuessResourceDisplayItemEnum[] guessResourceDisplayItemEnums,
                              IGuessResourceDisplayItemEnum unknownResourceDisplayItemEnum,
                              int splashScreenDrawableResId,
                              int backgroundDrawableResId) {

        this.splashScreenDrawableResId = splashScreenDrawableResId;
        this.backgroundDrawableResId = backgroundDrawableResId;
        sounds = new ArrayList<>();
        this.unknownResourceDisplayItemEnum = unknownResourceDisplayItemEnum.getGuessResourceDisplayItem();

        guessResourceDisplayItems = new HashMap<>(guessResourceDisplayItemEnums.length);
        // -1 remains when no item with a valid sound has that key; the getters also turn any value
        // of 0 or below into -1.
        int winSoundRawId = -1;
        int loseSoundRawId = -1;
        int btnSoundRawId = -1;
        for (IGuessResourceDisplayItemEnum resourceDisplayItemEnum : guessResourceDisplayItemEnums) {

            IGuessResourceDisplayItem guessResourceDisplayItem = resourceDisplayItemEnum.getGuessResourceDisplayItem();
            // Sound validity and display validity are checked separately, so an item can add a
            // sound while being left out of the lookup maps, or the reverse.
            if (guessResourceDisplayItem.isSoundValid()) {
                sounds.add(guessResourceDisplayItem.getNameSoundRawId());
                // Effect sounds stay in the sounds list as well; if several items share one of
                // these keys, the last one in the array wins.
                if (guessResourceDisplayItem.getKeyIdString().equalsIgnoreCase("win"))
                    winSoundRawId = guessResourceDisplayItem.getNameSoundRawId();
                else if (guessResourceDisplayItem.getKeyIdString().equalsIgnoreCase("lose"))
                    loseSoundRawId = guessResourceDisplayItem.getNameSoundRawId();
                else if (guessResourceDisplayItem.getKeyIdString().equalsIgnoreCase("btn"))
                    btnSoundRawId = guessResourceDisplayItem.getNameSoundRawId();

            }
            else Log.d(TAG, "GuessConceptLookup: There is no soundID for " + guessResourceDisplayItem.getKeyIdString());

            // Only valid items become lookup entries; a repeated key overwrites the earlier entry
            // in all five maps.
            if (guessResourceDisplayItem.isValid()) {
                resourceNamesImageIds.put(guessResourceDisplayItem.getKeyIdString(), guessResourceDisplayItem.getDrawableResId());
                resourceChoiceImageIds.put(guessResourceDisplayItem.getKeyIdString(), guessResourceDisplayItem.getDisplayChoiceResId());
                resourceNamesWinSoundsIds.put(guessResourceDisplayItem.getKeyIdString(), guessResourceDisplayItem.getNameSoundRawId());
                resourceHintImageIds.put(guessResourceDisplayItem.getKeyIdString(),guessResourceDisplayItem.getHintIdString());
                List<Integer> voiceResourceIds = new ArrayList<>();
                Log.d(TAG, "ArabicNumberSensoryBoxMethods: " + guessResourceDisplayItem.getNameSoundRawId());
                guessResourceDisplayItems.put(guessResourceDisplayItem.getKeyIdString(), guessResourceDisplayItem);
            } else if (ProcessMessageActivity.debugMode)
                Log.i(TAG, "GuessConceptLookup: invalid resources, " + guessResourceDisplayItem.getKeyIdString());

        }
        winSoundResId = winSoundRawId;
        loseSoundResId = loseSoundRawId;
        btnSoundResID = btnSoundRawId;
    }

    @NonNull
    @Override
    public IGuessResourceDisplayItem getItemResource(ArrayList<String> params) {
        // Only the first parameter is used; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        if (guessResourceDisplayItems.containsKey(params.get(0)))
            return guessResourceDisplayItems.get(params.get(0));
        else
            return unknownResourceDisplayItemEnum;
    }

    @Override
    public List<Integer> getSounds() {
        return sounds;
    }

    @Override
    public int getSplashScreenDrawableResId() {
        return splashScreenDrawableResId;
    }

    @Override
    public int getBackgroundDrawableResId() {
        return backgroundDrawableResId;
    }

    @Override
    public void release() {
        // Clears the sound list and three of the maps in place; the getters return these same
        // objects, so callers holding them see them empty.
        sounds.clear();
        guessResourceDisplayItems.clear();
        resourceNamesWinSoundsIds.clear();
        resourceNamesImageIds.clear();
    }

    @Override
    public int getLoseSound() {
        // Example: a loseSoundResId of 0 or -1 both give -1, so callers only need to test for -1.
        if(loseSoundResId <= 0) {
            Log.d(TAG, "getLoseSound: loseSound not found");
            return -1;
        }
        return loseSoundResId;
    }

    @Override
    public int getWinSound() {
        if(winSoundResId <= 0){
            Log.d(TAG, "getWinSound: winSoundResId not found");
            return -1;
        }
        return winSoundResId;
    }

    @Override
    public int getBtnSound() {
        if(btnSoundResID <= 0){
            Log.d(TAG, "getBtnSound: btnSoundResID not found");
            return -1;
        }
        return btnSoundResID;
    }

    @Override
    public HashMap<String, IGuessResourceDisplayItem> getGuessResourceDisplayItems() {
        return guessResourceDisplayItems;
    }

    @Override
    public HashMap<String, Integer> getResourceNamesWinSoundsIds() {
        return resourceNamesWinSoundsIds;
    }

    @Override
    public HashMap<String, Integer> getResourceNamesImageIds() {
        return resourceNamesImageIds;
    }

    @Override
    public String resourceNameLookUp(String name) {
        // Removes every ".png" occurrence, not only a suffix: "cat.png" gives "cat", and a name
        // without ".png" comes back unchanged.
        return name.replace(".png", "");
    }


    @Override
    public Map<? extends String, ? extends Integer> getDisplayChoiceResId() {
        // Maps each valid item's key to its choice thumbnail id.
        return resourceChoiceImageIds;
    }

    @Override
    public Map<? extends String, ? extends Integer> getDisplayHintResId() {
        // Values are each valid item's getHintIdString, the same ids GuessConceptLogic.correctItem
        // reads from the item.
        return resourceHintImageIds;
    }

}
