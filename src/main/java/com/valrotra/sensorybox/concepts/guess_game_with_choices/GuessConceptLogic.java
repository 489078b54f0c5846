/*
 * Holds the game state behind the controller's commands and drives the views through a
 * GuessConceptUIHandler. That state is the current correct item, the number of choices per round
 * and the choice names received so far. A round starts with correctItem, which resets collection;
 * Items is then called once per choice until the level count is reached and the choices are shown.
 * userSelect compares the player's pick with the correct item and updates the optional GameHUD
 * counters. The choice views are found once and arranged into three rows, one per level, so
 * NumberOfSelectedItem only changes which row is used.
 */
package com.valrotra.sensorybox.concepts.guess_game_with_choices;

import android.content.Context;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotra.expansion.Expansion;
import com.valrotra.layouts.hud.GameHUD;
import com.valrotra.layouts.hud.HUDMode;
import com.valrotra.sensorybox.concepts.R;
import com.valrotra.sensoryboxservers.MediaConstants;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;
import com.valrotra.soundpool.SoundPoolManager;

class GuessConceptLogic {
    private static final String TAG = GuessConceptController.class.getName();
    private final IGuessConceptLookup guessConceptLookup;
    private final Context applicationContext;
    private GuessConceptUIHandler guessConceptUIHandler;
    private TextView itemTextView;
    private FrameLayout mainBackgroundLayout;
    private ImageView imageAnimationSpriteSheetView;
    /**
     * Set by correctItem; userSelect compares names with ".png" removed against it.
     */
    private String correctItem = "";
    /**
     * Number of choices per round, from 2 to 4; the row in use is always choice[level - 2].
     */
    private int level = 2;
    private String[] choiceNames;
    /**
     * Three rows that share views: row 0 has two, row 1 three and row 2 four, so one ImageView
     * object appears in several rows.
     */
    private ImageView[][] choice;
    /**
     * Position of the correct item within choiceNames for the current round, passed to the win
     * animation.
     */
    private int correctIndex;
    /**
     * How many choice names have arrived this round; correctItem resets it to 0.
     */
    private int choiceIndex = 0;
    private Expansion expansion;
    private GameHUD gameHUD;

    GuessConceptLogic(ProcessMessageActivity processMessageActivity, IGuessConceptLookup guessConceptLookup, Context applicationContext, Expansion expansion) {
        this.guessConceptLookup = guessConceptLookup;
        this.applicationContext = applicationContext;
        this.expansion = expansion;
        guessConceptUIHandler = new GuessConceptUIHandler(guessConceptLookup,  processMessageActivity);
        imageAnimationSpriteSheetView = processMessageActivity.findViewById(R.id.animationSpriteSheetView);
        mainBackgroundLayout = processMessageActivity.findViewById(R.id.MainBackgroundLayout);
        itemTextView = processMessageActivity.findViewById(R.id.itemTextView);
        initChoices(processMessageActivity);

        // level is still 2 here, so this checks row 2 (four views) plus row 1 slot 1
        // (ChoiceCenter), which together are all five choice views. These, the text view and the
        // sprite view must all exist before the background is set up; otherwise only an error is
        // logged.
        if (choice[level - 2 + 2][0] != null && choice[level - 2 + 2][1] != null
                && choice[level - 2 + 2][2] != null && choice[level - 2 + 2][3] != null && choice[level - 2 + 1][1] != null && itemTextView != null && imageAnimationSpriteSheetView != null) {
            guessConceptUIHandler.initBackground(mainBackgroundLayout, imageAnimationSpriteSheetView, expansion);
        } else {
            Log.e(TAG, "GuessConceptController: imageAnimationSpriteSheetView = null");
        }
    }


    private void initChoices(ProcessMessageActivity processMessageActivity) {
        choiceNames = new String[4];
        // One row of choice views per level: two, three and four choices
        choice = new ImageView[3][];
        // level still has its initial value 2, so these indices are 0, 1 and 2. For example, at
        // level 3 row 1 is ChoiceFirst, ChoiceCenter, ChoiceLast; at level 2 row 0 is
        // ChoiceSecond, ChoiceThird.
        choice[level - 2] = new ImageView[2];
        choice[level - 2 + 1] = new ImageView[3];
        choice[level - 2 + 2] = new ImageView[4];
        choice[level - 2 + 2][0] = choice[level - 2 + 1][0] = processMessageActivity.findViewById(R.id.ChoiceFirst);
        choice[level - 2 + 2][1] = choice[level - 2][0] = processMessageActivity.findViewById(R.id.ChoiceSecond);
        choice[level - 2 + 2][2] = choice[level - 2][1] = processMessageActivity.findViewById(R.id.ChoiceThird);
        choice[level - 2 + 2][3] = choice[level - 2 + 1][2] = processMessageActivity.findViewById(R.id.ChoiceLast);
        choice[level - 2 + 1][1] = processMessageActivity.findViewById(R.id.ChoiceCenter);
    }

    /**
     * Unlike the Expansion constructor, only the sprite sheet view is checked before the
     * background is set up.
     */
    GuessConceptLogic(ProcessMessageActivity processMessageActivity, IGuessConceptLookup guessConceptLookup, Context applicationContext, GameHUD gameHUD) {
        this.guessConceptLookup = guessConceptLookup;
        this.applicationContext = applicationContext;
        this.gameHUD = gameHUD;
        guessConceptUIHandler = new GuessConceptUIHandler(guessConceptLookup,  processMessageActivity);
        imageAnimationSpriteSheetView = processMessageActivity.findViewById(R.id.animationSpriteSheetView);
        itemTextView = processMessageActivity.findViewById(R.id.itemTextView);
        mainBackgroundLayout = processMessageActivity.findViewById(R.id.MainBackgroundLayout);
        initChoices(processMessageActivity);
        if (imageAnimationSpriteSheetView == null) {
            Log.e(TAG, "GuessConceptController: imageAnimationSpriteSheetView = null");
            return;
        }
        guessConceptUIHandler.initBackground(mainBackgroundLayout, imageAnimationSpriteSheetView, expansion);

    }


    String correctItem(String resourceName) {
        // Remove the ".png"
        correctItem = guessConceptLookup.resourceNameLookUp(resourceName);
        // The previous item's animation and text are cleared before the new item's animations are
        // prepared.
        guessConceptUIHandler.clearSoundItem(imageAnimationSpriteSheetView, itemTextView);
        guessConceptUIHandler.prepareItemAnimations(imageAnimationSpriteSheetView, correctItem);

        // correctItem must be a key of the lookup's display items, meaning an item that passed
        // isValid; for any other name get returns null and this line throws NullPointerException.
        int itemHintTextId = guessConceptLookup.getGuessResourceDisplayItems().get(correctItem).getHintIdString();
        // A hint id of 0 means the item has no hint text, so the text view and the border are left
        // as they are.
        if (itemHintTextId != 0) {
            if (ProcessMessageActivity.debugMode)
                Log.d(TAG, "Resource String :" + applicationContext.getResources().getString(itemHintTextId));

            itemTextView.setVisibility(View.VISIBLE);
            // Turn on the border around the sprite sheet view
            imageAnimationSpriteSheetView.setBackgroundResource(R.drawable.imageview_border);

            guessConceptUIHandler.prepareItemTextAnimation(itemTextView, correctItem);
        }
        // Starts a new collection of choice names, so the following Items calls fill choiceNames
        // from slot 0.
        choiceIndex = 0;

        return ProcessMessageActivity.REQ_SUC;
    }


    String userSelect(String resourceName) {
        // Remove the ".png"
        String resourceString = guessConceptLookup.resourceNameLookUp(resourceName);
        // Both sides have ".png" removed, so a pick of "cat.png" matches a correct item set from
        // "cat".
        if (resourceString.equals(correctItem)) {
            // choice[level - 2] is the row currently shown, and correctIndex points at the
            // matching view within it.
            guessConceptUIHandler.onWinCorrectItem(imageAnimationSpriteSheetView, choice[level - 2], itemTextView, correctItem, correctIndex);
            // Hits and misses are counted only when a HUD exists and is in Counters mode; after
            // the Expansion constructor getHUDMode returns None.
            if (getHUDMode() == HUDMode.Counters && gameHUD != null) {
                gameHUD.addHit();
            }
        } else {
            guessConceptUIHandler.playLoseSound(imageAnimationSpriteSheetView);
            Log.d(TAG, "userSelect: play lose sound"+guessConceptLookup.getLoseSound());
            if (getHUDMode() == HUDMode.Counters && gameHUD != null) {
                gameHUD.addMiss();
            }
        }
        return ProcessMessageActivity.REQ_SUC;
    }

    String resetCounters() {
        if (gameHUD != null) {
            gameHUD.resetCounters();
        } else {
            Log.e(TAG, "resetCounters: reset called when no hud");
        }

        return ProcessMessageActivity.REQ_SUC;
    }

    //Starts the game
    String startGame() {
        guessConceptUIHandler.playBtnSound(imageAnimationSpriteSheetView);
        imageAnimationSpriteSheetView.setVisibility(View.GONE);
        guessConceptUIHandler.onLoadGame(mainBackgroundLayout, imageAnimationSpriteSheetView, guessConceptLookup.getBackgroundDrawableResId());
        return ProcessMessageActivity.REQ_SUC;
    }

    /**
     * Accepts 2 to 4: the bound comes from both the three choice rows and the four choiceNames
     * slots. A non-numeric value makes parseInt throw NumberFormatException.
     */
    String NumberOfSelectedItem(String data) {
        int newLevel = Integer.parseInt(data);
        // Example: "3" passes (3 - 2 = 1 is a valid row and 3 ≤ 4); "5" fails because row 3 does
        // not exist; "1" fails the lower bound. On failure "573" is returned and level is
        // unchanged.
        if (newLevel < 2 || newLevel - 2 >= choice.length || newLevel > choiceNames.length) {
            return "573";
        }
        // The old row is hidden and its animations stopped before level changes, because the new
        // row may use different views.
        for (int i = 0; i < choice[level - 2].length; i++) {
            choice[level - 2][i].clearAnimation();
            choice[level - 2][i].setVisibility(View.INVISIBLE);
        }
        level = newLevel;
        return ProcessMessageActivity.REQ_SUC;
    }

    String Items(String resourceKey) {
        // Names beyond the current level are ignored until correctItem resets choiceIndex.
        if (choiceIndex >= level) {
            return ProcessMessageActivity.REQ_SUC;
        }
        choiceNames[choiceIndex] = guessConceptLookup.resourceNameLookUp(resourceKey);
        // Example: at level 3, with names dog, cat, cow arriving in that order and cat as the
        // correct item, correctIndex becomes 1.
        if (choiceNames[choiceIndex].equals(correctItem)) {
            correctIndex = choiceIndex;
        }
        choiceIndex++;
        // Example: at level 3 the third call brings choiceIndex to 3, makes the row 1 views fully
        // opaque, and hands them with the names to showItems.
        if (choiceIndex >= level) {
            for (int i = 0; i < choice[level - 2].length; i++) {
                choice[level - 2][i].setAlpha(1f);
            }
            guessConceptUIHandler.showItems(choice[level - 2], choiceNames);
            return ProcessMessageActivity.REQ_SUC;
        }
        return ProcessMessageActivity.REQ_SUC;
    }


    public void release() {
        guessConceptUIHandler.release(imageAnimationSpriteSheetView);
        if (gameHUD != null) {
            // The HUD is released with the default shared preferences of the sprite view's
            // context.
            gameHUD.release(PreferenceManager.getDefaultSharedPreferences(imageAnimationSpriteSheetView.getContext()));
        }
    }

    private HUDMode getHUDMode() {
        // Gives None after the Expansion constructor, which never sets gameHUD.
        return gameHUD == null ? HUDMode.None : gameHUD.getMode();
    }

    public void setSoundPoolManager(SoundPoolManager soundPoolManager) {
        guessConceptUIHandler.setSoundPoolManager(soundPoolManager);
    }

    public String audioVolume(String param) {
        // If param is not a valid float, the volume falls back to
        // MediaConstants.DEFAULT_SOUND_LEVEL and success is still reported.
        float volume = MediaConstants.DEFAULT_SOUND_LEVEL;
        try
        {
            volume = Float.parseFloat(param);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            Log.e("SensoryBoxMethods", "Setting to default volume after wrong argument: " + param);
        }

        // AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE removes any sound or vibration queued or
        // playing because of a volume change.
        MediaConstants.setMainStreamVolume(applicationContext, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        return ProcessMessageActivity.REQ_SUC;

    }
}
