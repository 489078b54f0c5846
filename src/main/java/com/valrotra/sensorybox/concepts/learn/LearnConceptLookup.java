/*
 * Builds lookup tables of learning categories and display items from the given enum arrays. Only
 * entries that report themselves valid are kept, and every sound resource id they need is gathered
 * into one list that getSounds hands out. Lookups take a key list and return the matching entry or
 * an unknown fallback. After construction, initLetters links words and letter sounds to their
 * letters through the same item map. release empties the maps and the sound list, so later lookups
 * return only the fallbacks.
 */
package com.valrotra.sensorybox.concepts.learn;

import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valrotra.sensoryboxservers.ProcessMessageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LearnConceptLookup implements ILearnConceptLookup {
  private static final String TAG = "LearnConceptLookup";
  /**
   * Fallbacks returned by the lookups when a key is missing. They are used as given: they are not
   * checked with isValid and are not placed in the maps or the sound list.
   */
  private final ILearnResourceDisplayCategory unknownResourceDisplayCategoryEnum;
  private final List<Integer> sounds;
  private final ILearnResourceDisplayItem unknownResourceDisplayItemEnum;
  private final int splashScreenDrawableResId;
  /**
   * Categories are keyed by getKeyName(), while items are keyed by getKeyIdString().
   */
  private HashMap<String, ILearnResourceDisplayCategory> learnResourceDisplayCategories;
  private HashMap<String, ILearnResourceDisplayItem> learnResourceDisplayItems;

  public LearnConceptLookup(ILearnResourceDisplayItemEnum[] learnResourceDisplayItemEnums,
                            ILearnResourceDisplayItemEnum unknownResourceDisplayItemEnum,
                            IResourceDisplayCategoryEnum[] resourceDisplayCategoryEnums,
                            IResourceDisplayCategoryEnum unknownResourceDisplayCategoryEnum,
                            Resources resources,
                            int splashScreenDrawableResId) {
    this.splashScreenDrawableResId = splashScreenDrawableResId;
    // Filled in order. Each valid category adds its sound. Each valid item then adds its name
    // sound, followed by all its voice ids for voiced types. Duplicate ids are kept.
    sounds = new ArrayList<>();
    this.unknownResourceDisplayCategoryEnum = unknownResourceDisplayCategoryEnum.getLearnResourceDisplayCategory();
    learnResourceDisplayCategories = new HashMap<>(resourceDisplayCategoryEnums.length);
    for (IResourceDisplayCategoryEnum categoryEnum : resourceDisplayCategoryEnums) {
      ILearnResourceDisplayCategory learnResourceDisplayCategory =
        categoryEnum.getLearnResourceDisplayCategory();
      // Invalid categories are skipped entirely and are logged only in debug mode.
      if (learnResourceDisplayCategory.isValid()) {
        sounds.add(learnResourceDisplayCategory.getSoundResId());
        // A later category with the same key name replaces the earlier one in the map, but both
        // sounds stay in the list.
        learnResourceDisplayCategories.put(learnResourceDisplayCategory.getKeyName(),
          learnResourceDisplayCategory);
      } else {
        if (ProcessMessageActivity.debugMode)
          Log.i(TAG, "LearnConceptLookup: invalid resources category, " +
            learnResourceDisplayCategory.getKeyIdString());
      }
    }

    this.unknownResourceDisplayItemEnum = unknownResourceDisplayItemEnum.getLearnResourceDisplayItem();
    learnResourceDisplayItems = new HashMap<>(learnResourceDisplayItemEnums.length);
    for (ILearnResourceDisplayItemEnum itemEnum : learnResourceDisplayItemEnums) {
      ILearnResourceDisplayItem learnResourceDisplayItem = itemEnum.getLearnResourceDisplayItem();
      if (learnResourceDisplayItem.isValid()) {
        sounds.add(learnResourceDisplayItem.getNameSoundRawId());
        // Only these five types contribute voice sounds, and only when isValidVoiceSounds passes.
        // Other types, such as Word or Letter, add just their name sound.
        if ((learnResourceDisplayItem.getLearnResourceType() == LearnResourceType.Zoo ||
          learnResourceDisplayItem.getLearnResourceType() == LearnResourceType.Instrument ||
          learnResourceDisplayItem.getLearnResourceType() == LearnResourceType.SourndAroundUS ||
          learnResourceDisplayItem.getLearnResourceType() == LearnResourceType.Emotions ||
          learnResourceDisplayItem.getLearnResourceType() == LearnResourceType.Countries) &&
          learnResourceDisplayItem.isValidVoiceSounds()) {
          sounds.addAll(learnResourceDisplayItem.getVoicesRawIds());
        }
        // getDimension returns pixels, which is why LearnConceptUIHandler applies this size with
        // COMPLEX_UNIT_PX.
        learnResourceDisplayItem.setTextSize(resources.getDimension(learnResourceDisplayItem.getFontSizesEnum().getDimenResId()));
        learnResourceDisplayItems.put(learnResourceDisplayItem.getKeyIdString(), learnResourceDisplayItem);
      } else {
        if (ProcessMessageActivity.debugMode)
          Log.i(TAG, "LearnConceptLookup: invalid resources, " +
            learnResourceDisplayItem.getKeyIdString());
      }
    }
  }

  @NonNull
  @Override
  public ILearnResourceDisplayCategory getCategoryResource(ArrayList<String> keyIds) {
    // Only the first key in the list is used. An empty list makes get(0) throw
    // IndexOutOfBoundsException, and a key not in the map returns the fallback.
    if (learnResourceDisplayCategories.containsKey(keyIds.get(0)))
      return learnResourceDisplayCategories.get(keyIds.get(0));
    else return unknownResourceDisplayCategoryEnum;
  }

  @NonNull
  @Override
  public ILearnResourceDisplayItem getItemResource(ArrayList<String> keyIds) {
    // Same rule as for categories: the first key only, with the unknown item as fallback.
    if (learnResourceDisplayItems.containsKey(keyIds.get(0)))
      return learnResourceDisplayItems.get(keyIds.get(0));
    else return unknownResourceDisplayItemEnum;
  }

  @Override
  public List<Integer> getSounds() {
    // Returns the live list, not a copy, so any caller holding it sees the effects of release()
    // and addSounds().
    return sounds;
  }

  @Override
  public int getSplashScreenDrawableResId() {
    return splashScreenDrawableResId;
  }

  @Override
  public void release() {
    // After this, both lookups can only return the fallbacks, and initLetters finds nothing to
    // link.
    sounds.clear();
    learnResourceDisplayItems.clear();
    learnResourceDisplayCategories.clear();
  }

  /**
   * Attaches words to their letters and copies the letter's display data to its letter sounds.
   */
  @Override
  public void initLetters() {
    // Must run after the constructor has filled the item map. A letter is found by the item's
    // foreign key in that same map, so a letter that was skipped as invalid leaves its words and
    // sounds unlinked and logged as errors.
    for (ILearnResourceDisplayItem learnResourceDisplayItem : learnResourceDisplayItems.values()) {
      switch (learnResourceDisplayItem.getLearnResourceType()) {
        case Word: {
          String letterKeyId = learnResourceDisplayItem.getForeignKeyIdString();
          if (learnResourceDisplayItems.containsKey(letterKeyId))
            learnResourceDisplayItems.get(letterKeyId).addWord(learnResourceDisplayItem);
          else Log.e(TAG, "initLetters: missing letter");
        }
        break;
        case Letter_Sound: {
          String letterKeyId = learnResourceDisplayItem.getForeignKeyIdString();
          if (learnResourceDisplayItems.containsKey(letterKeyId)) {
            ILearnResourceDisplayItem learnResourceDisplayLetter =
              learnResourceDisplayItems.get(letterKeyId);
            // A letter sound takes its letter's animation, text, picture and font. This includes
            // the pixel text size the constructor computed for the letter, which overwrites the
            // size computed for the sound itself.
            learnResourceDisplayItem.setAnimationResId(learnResourceDisplayLetter.getAnimationResId());
            learnResourceDisplayItem.setDisplayTextResId(learnResourceDisplayLetter.getDisplayTextResId());
            learnResourceDisplayItem.setDrawableResId(learnResourceDisplayLetter.getDrawableResId());
            learnResourceDisplayItem.setFontSizesEnum(learnResourceDisplayLetter.getFontSizesEnum());
            learnResourceDisplayItem.setTextSize(learnResourceDisplayLetter.getTextSize());
          } else
            Log.e(TAG, "initLetters: missing letter");
        }
        break;
        // Instrument, Fruit and Zoo are logged as wrong types. Every other type, such as Letter or
        // Number, matches no case and is left unchanged.
        case Instrument: {
          Log.e(TAG, "initLetters: wrong type");
        }
        break;
        case Fruit: {
          Log.e(TAG, "initLetters: wrong type");
        }
        break;
        case Zoo: {
          Log.e(TAG, "initLetters: wrong type");
        }
        break;
      }
    }
  }

  public HashMap<String, ILearnResourceDisplayItem> getLearnResourceDisplayItems() {
    // Returns the live map, so changes made through it affect the lookups.
    return learnResourceDisplayItems;
  }

  public void addSounds(int soundResid) {
    // Appended after the constructor's entries; release clears these as well.
    sounds.add(soundResid);
  }
}
