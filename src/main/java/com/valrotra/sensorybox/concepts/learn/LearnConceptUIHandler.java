/*
 * Shows the current learning category and item on the views passed in and plays their sounds
 * through a SoundPoolManager, scheduling each sound with View.postDelayed. The current category
 * and item are fields set beforehand by the validating setters, or by setLearnResourceDisplayItem
 * without validation, so showCategory and showItem must come after them. Each kind of sound has
 * one reused Runnable whose sound id is reset before every post, and the clear methods remove
 * those pending posts and stop playback. A shown letter can schedule one of its words to replace
 * it after a delay. A coloring flag carries the letter's highlight into that word until the
 * category is cleared.
 */
package com.valrotra.sensorybox.concepts.learn;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.valrotra.expansion.Expansion;
import com.valrotra.sensorybox.concepts.R;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;
import com.valrotra.soundpool.SoundPoolManager;

import java.lang.ref.WeakReference;

public class LearnConceptUIHandler implements ILearnConceptUIHandler {
    private static final String TAG = "LearnConceptUIHandler";
    /**
     * Delays in milliseconds for postDelayed: a name sound waits 7 s after a voice starts, a
     * letter's random word appears after 4 s, and other sounds start after 10 ms.
     */
    private static final long SOUND_PLAY_DELAY_AFTER_VOICE = 7000;
    private static final long WORD_PLAY_DELAY = 4000;
    private static final int SOUND_PLAY_DELAY = 10;
    /**
     * Set when a letter is shown and read by showItem to recolor the item text. Only
     * clearDisplayedCategory resets it.
     */
    private boolean coloring = false;

    /**
     * Holds only the most recently scheduled word, so clearDisplayedItem can cancel that one.
     */
    private ShowWordRunnable showWordRunnable;
    /**
     * One instance per sound kind is reused. setSoundRawId changes the id of an instance that is
     * already posted, so a pending post plays whichever id was set last, and removeCallbacks drops
     * every pending post of that instance.
     */
    private playSoundRunnable playItemSoundRunnable;
    private PlayVoiceRunnable playVoiceRunnable;
    private playSoundRunnable playItemVoiceRunnable;
    private ILearnResourceDisplayItem learnResourceDisplayItem;
    /**
     * Key of the category seen by the previous updateCategory call; starts empty.
     */
    private String lastCategoryKeyId;
    private SoundPoolManager soundPoolManager;
    private playSoundRunnable playCategorySoundRunnable;
    private ILearnResourceDisplayCategory learnResourceDisplayCategory;
    private boolean categoryChanged;
    /**
     * When null, images come from the app's own resources; otherwise they are read through this
     * expansion.
     */
    private Expansion expansion;


    LearnConceptUIHandler(SoundPoolManager soundPoolManager) {
        this.soundPoolManager = soundPoolManager;
        playItemSoundRunnable = new playSoundRunnable();
        playVoiceRunnable = new PlayVoiceRunnable();
        playItemVoiceRunnable = new playSoundRunnable();
        playCategorySoundRunnable = new playSoundRunnable();
        lastCategoryKeyId = "";
    }

    void setExpansionFile(Expansion expansion) {
        this.expansion = expansion;
    }

    @Override
    public void release(ImageView categoryDrawableView, TextView categoryTextView, ImageView itemDrawable, TextView itemTextView) {
        clearDisplayedCategory(categoryDrawableView, categoryTextView);
        clearDisplayedItem(itemDrawable, itemTextView);
        itemTextView.clearAnimation();
    }

    @UiThread
    public void showCategory(ImageView categoryDrawable, TextView categoryTextView) {
        // Requires a category set by setResourceDisplayCategoryEnum. A missing drawable is only
        // logged, and the sound, animation and text still go ahead.
        try {
            if (expansion == null) {
                categoryDrawable.setImageResource(learnResourceDisplayCategory.getDrawableResId());
            } else {
                categoryDrawable.setImageDrawable(expansion.getResource(learnResourceDisplayCategory.getDrawableResId()));
            }
        } catch (Resources.NotFoundException nfe) {
            Log.e(TAG, "showCategory: no resource");
        }
        playCategorySoundRunnable.setSoundRawId(learnResourceDisplayCategory.getSoundResId());
        // The sound runs on the view's message queue after 10 ms; clearDisplayedCategory removes
        // it if the category is cleared first.
        categoryDrawable.postDelayed(playCategorySoundRunnable, SOUND_PLAY_DELAY);
        categoryDrawable.startAnimation(AnimationUtils.loadAnimation(categoryDrawable.getContext(), learnResourceDisplayCategory.getAnimationResId()));
        categoryTextView.setText(learnResourceDisplayCategory.getStringResId());
        categoryTextView.startAnimation(AnimationUtils.loadAnimation(categoryTextView.getContext(), R.anim.fade_in_out));

        Log.d(TAG, "showCategory: " + learnResourceDisplayCategory);
    }

    @Override
    @UiThread
    public void showItem(final ImageView itemDrawableView, final TextView itemTextView) {
        // Most cases set the picture first. Zoo, Instrument and SourndAroundUS then play a random
        // voice at 10 ms and the name at 7 s, while the plain types play only the name at 10 ms.
        switch (learnResourceDisplayItem.getLearnResourceType()) {
            case Word: {
                setImageResource(itemDrawableView, learnResourceDisplayItem.getDrawableResId());
                playItemSoundRunnable.setSoundRawId(learnResourceDisplayItem.getNameSoundRawId());
                itemDrawableView.postDelayed(playItemSoundRunnable, SOUND_PLAY_DELAY);
            }
            break;
            case Letter_Sound: {
                setImageResource(itemDrawableView, learnResourceDisplayItem.getDrawableResId());
                playItemSoundRunnable.setSoundRawId(learnResourceDisplayItem.getNameSoundRawId());
                itemDrawableView.postDelayed(playItemSoundRunnable, SOUND_PLAY_DELAY);
            }
            break;
            case Letter: {
                try {
                    Context context = itemTextView.getContext();
                    String s = context.getResources().getString(learnResourceDisplayItem.getDisplayTextResId());
                    // skip leading spaces to find the letter to color
                    int i = 0;
                    while (s.charAt(i) == ' ') i++;

                    // LetterColoring gets the first non-space character, so the string must
                    // contain one. With "  A" the loop stops at index 2 and 'A' is passed.
                    LetterColoring.setCharacter(s.charAt(i));
                    // Turning coloring on makes the text step after the switch pass through
                    // LetterColoring.changeLetter, and the random word shown later as well.
                    coloring = true;
                    setImageResource(itemDrawableView, learnResourceDisplayItem.getDrawableResId());
                } catch (Resources.NotFoundException nfe) {
                    nfe.printStackTrace();
                    Log.e(TAG, "showItem: no resource");
                }

                playItemSoundRunnable.setSoundRawId(learnResourceDisplayItem.getNameSoundRawId());
                itemDrawableView.postDelayed(playItemSoundRunnable, SOUND_PLAY_DELAY);

                // The word is posted for 4 s later, after the letter's name sound posted at 10 ms
                // has started. A null word schedules nothing.
                if (learnResourceDisplayItem.isPlayRandomWord()) {
                    ILearnResourceDisplayItem randomWord = learnResourceDisplayItem.getRandomWord();
                    if (randomWord != null) {
                        // A new runnable is created each time; the field keeps only the latest so
                        // clearDisplayedItem can remove it.
                        showWordRunnable = new ShowWordRunnable(randomWord, itemDrawableView, itemTextView);
                        itemDrawableView.postDelayed(showWordRunnable, WORD_PLAY_DELAY);
                    }
                }
            }
            break;
            case Number: {
                setImageResource(itemDrawableView, learnResourceDisplayItem.getDrawableResId());
                playItemSoundRunnable.setSoundRawId(learnResourceDisplayItem.getNameSoundRawId());
                itemDrawableView.postDelayed(playItemSoundRunnable, SOUND_PLAY_DELAY);
            }
            break;
            case Fruit: {
                setImageResource(itemDrawableView, learnResourceDisplayItem.getDrawableResId());
                playItemSoundRunnable.setSoundRawId(learnResourceDisplayItem.getNameSoundRawId());
                itemDrawableView.postDelayed(playItemSoundRunnable, SOUND_PLAY_DELAY);
            }
            break;
            case Zoo: {
                setImageResource(itemDrawableView, learnResourceDisplayItem.getDrawableResId());
                playVoiceRunnable.setSoundRawId(learnResourceDisplayItem.getRandomVoice());
                itemDrawableView.postDelayed(playVoiceRunnable, SOUND_PLAY_DELAY);
                playItemSoundRunnable.setSoundRawId(learnResourceDisplayItem.getNameSoundRawId());
                itemDrawableView.postDelayed(playItemSoundRunnable, SOUND_PLAY_DELAY_AFTER_VOICE);
            }
            break;
            case Instrument: {
                setImageResource(itemDrawableView, learnResourceDisplayItem.getDrawableResId());
                playVoiceRunnable.setSoundRawId(learnResourceDisplayItem.getRandomVoice());
                itemDrawableView.postDelayed(playVoiceRunnable, SOUND_PLAY_DELAY);
                playItemSoundRunnable.setSoundRawId(learnResourceDisplayItem.getNameSoundRawId());
                itemDrawableView.postDelayed(playItemSoundRunnable, SOUND_PLAY_DELAY_AFTER_VOICE);
            }
            break;
            case SourndAroundUS: {
                setImageResource(itemDrawableView, learnResourceDisplayItem.getDrawableResId());
                // Dropping pending posts first keeps a repeated show of this item from leaving the
                // earlier voice and name queued next to the new ones.
                itemDrawableView.removeCallbacks(playVoiceRunnable);
                itemDrawableView.removeCallbacks(playItemSoundRunnable);
                playVoiceRunnable.setSoundRawId(learnResourceDisplayItem.getRandomVoice());
                itemDrawableView.postDelayed(playVoiceRunnable, SOUND_PLAY_DELAY);
                playItemSoundRunnable.setSoundRawId(learnResourceDisplayItem.getNameSoundRawId());
                itemDrawableView.postDelayed(playItemSoundRunnable, SOUND_PLAY_DELAY_AFTER_VOICE);
            }
            break;
            case Emotions: {
                setImageResource(itemDrawableView, learnResourceDisplayItem.getDrawableResId());
                playItemSoundRunnable.setSoundRawId(learnResourceDisplayItem.getNameSoundRawId());
                itemDrawableView.postDelayed(playItemSoundRunnable, SOUND_PLAY_DELAY);
            }
            break;
            case Countries: {
                itemDrawableView.removeCallbacks(playVoiceRunnable);
                itemDrawableView.removeCallbacks(playItemSoundRunnable);
                // For countries the order is reversed: the name plays at 10 ms and a random voice
                // at 3 s.
                playItemSoundRunnable.setSoundRawId(learnResourceDisplayItem.getNameSoundRawId());
                itemDrawableView.postDelayed(playItemSoundRunnable, SOUND_PLAY_DELAY);
                playVoiceRunnable.setSoundRawId(learnResourceDisplayItem.getRandomVoice());
                itemDrawableView.postDelayed(playVoiceRunnable, 3000);
            }
            break;
        }

        // The animation, text and visibility steps run for every type after the switch.
        Animation animation = AnimationUtils.loadAnimation(itemDrawableView.getContext(), learnResourceDisplayItem.getAnimationResId());
        itemDrawableView.startAnimation(animation);
        try {
            // -1 marks an item without text; the text view is hidden rather than left showing
            // earlier text.
            if (learnResourceDisplayItem.getDisplayTextResId() != -1) {
                itemTextView.setText(learnResourceDisplayItem.getDisplayTextResId());
                // The text is first set from the resource and then replaced by its colored form.
                if (coloring) {
                    itemTextView.setText(LetterColoring.changeLetter((String) itemTextView.getText()));
                }
                // The size was stored in pixels by LearnConceptLookup (its constructor, or
                // initLetters for letter sounds), hence COMPLEX_UNIT_PX.
                itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, learnResourceDisplayItem.getTextSize());
                itemTextView.setVisibility(View.VISIBLE);
                if (ProcessMessageActivity.debugMode) Log.d(TAG, "showItem: " + learnResourceDisplayItem);
            } else {
                itemTextView.setVisibility(View.INVISIBLE);
                Log.e(TAG, "showItem: resource was -1 for " + learnResourceDisplayItem.getKeyIdString());
            }
        } catch (Resources.NotFoundException nfe) {
            // A missing text resource hides the text instead of aborting the rest of the show.
            itemTextView.setVisibility(View.INVISIBLE);
            Log.e(TAG, "showItem: no text resource for " + learnResourceDisplayItem.getKeyIdString(), nfe);
        }
    }

    /**
     * With an expansion whose file does not exist, no image is set in this call and
     * checkExpansionFile is called instead. A missing resource is logged under the showItem tag.
     */
    public void setImageResource(ImageView itemDrawableView, int img) {
        try {
            if (expansion == null) {
                itemDrawableView.setImageResource(img);
            } else if (expansion.isExpansionFileExists()) {
                itemDrawableView.setImageDrawable(expansion.getResource(img));
            } else expansion.checkExpansionFile();

        } catch (Resources.NotFoundException nfe) {
            Log.e(TAG, "showItem: no resource");
        }
    }

    @UiThread
    public void clearDisplayedCategory(ImageView categoryDrawable, TextView categoryTextView) {
        // A letter's colouring ends with its category: its random word keeps it, the items shown
        // after the category is cleared do not.
        coloring = false;
        // Asks the manager to stop the category sound if it already started, and removes the post
        // if it is still pending.
        if (playCategorySoundRunnable != null) {
            playCategorySoundRunnable.stop();
            categoryDrawable.removeCallbacks(playCategorySoundRunnable);
        }
        categoryDrawable.clearAnimation();
        categoryTextView.clearAnimation();
        if (ProcessMessageActivity.debugMode) Log.d(TAG, "clearDisplayedCategory: ");
    }

    @Override
    @UiThread
    public void clearDisplayedItem(ImageView itemDrawable, TextView itemTextView) {
        // Pending word, name and voice posts are removed before all sound is stopped, so nothing
        // already queued restarts playback afterwards. The picture is then emptied and the text
        // hidden.
        if (showWordRunnable != null) itemDrawable.removeCallbacks(showWordRunnable);
        if (playItemSoundRunnable != null) itemDrawable.removeCallbacks(playItemSoundRunnable);
        if (playVoiceRunnable != null) itemDrawable.removeCallbacks(playVoiceRunnable);
        soundPoolManager.stop();
        itemDrawable.clearAnimation();
        itemDrawable.setImageDrawable(null);
        itemTextView.setVisibility(View.INVISIBLE);
        Log.d(TAG, "clearDisplayedItem: ");
    }


    @Override
    @WorkerThread
    public boolean setResourceDisplayItemEnum(ILearnResourceDisplayItem resourceDisplayItem) {
        // Accepts only a non-null item that reports itself valid; on false the previous item stays
        // current.
        if (resourceDisplayItem != null && resourceDisplayItem.isValid()) {
            learnResourceDisplayItem = resourceDisplayItem;
            return true;
        } else {
            if (ProcessMessageActivity.debugMode) Log.e(TAG, "setResourceDisplayItemEnum: failed ");
            return false;
        }
    }

    @WorkerThread
    public boolean setResourceDisplayCategoryEnum(ILearnResourceDisplayCategory resourceDisplayCategory) {
        // Same rule for categories: on false the previous category stays current.
        if (resourceDisplayCategory != null && resourceDisplayCategory.isValid()) {
            learnResourceDisplayCategory = resourceDisplayCategory;
            return true;
        } else {
            if (ProcessMessageActivity.debugMode) Log.e(TAG, "setResourceDisplayCategoryEnum: failed ");
            return false;
        }
    }

    /**
     * Compares the current category key with the last one seen. For keys A, A, B the flag reads
     * true, false, true. A category must already be set.
     */
    public void updateCategory() {
        String categoryKeyId = learnResourceDisplayCategory.getKeyIdString();
        setCategoryChanged(categoryKeyId.equals(lastCategoryKeyId) == false);
        lastCategoryKeyId = categoryKeyId;
    }

    public boolean isCategoryChanged() {
        return categoryChanged;
    }

    private void setCategoryChanged(boolean categoryChanged) {
        this.categoryChanged = categoryChanged;
    }

    /**
     * Sets the item without the null and validity checks that setResourceDisplayItemEnum applies.
     */
    public void setLearnResourceDisplayItem(ILearnResourceDisplayItem learnResourceDisplayItem) {
        this.learnResourceDisplayItem = learnResourceDisplayItem;
    }

    /**
     * Plays a new random voice of the current item after 10 ms through the same runnable showItem
     * uses. A voice still pending from showItem will therefore also play this new id.
     */
    public void playSFX(ImageView itemDrawableView) {
        playVoiceRunnable.setSoundRawId(learnResourceDisplayItem.getRandomVoice());
        itemDrawableView.postDelayed(playVoiceRunnable, SOUND_PLAY_DELAY);
    }


    /**
     * Plays its stored id each time it runs; stop asks the manager to stop that same id.
     */
    private class playSoundRunnable implements Runnable {
        private int soundRawId;

        @Override
        public void run() {
            soundPoolManager.playSound(soundRawId);
        }

        void setSoundRawId(int soundRawId) {
            this.soundRawId = soundRawId;
        }

        public void stop() {
            soundPoolManager.stop(soundRawId);
        }
    }


    /**
     * Remembers the stream id of its last play and stops that stream before starting the next.
     * Successive voices from this runnable therefore cut each other off instead of overlapping.
     */
    private class PlayVoiceRunnable implements Runnable {
        private int soundRawId;
        private int streamId;

        @Override
        public void run() {
            // On the first run streamId still holds the field's default of 0.
            soundPoolManager.stopStreamId(streamId);
            streamId = soundPoolManager.playSoundWithStreamId(soundRawId);
        }

        void setSoundRawId(int soundRawId) {
            this.soundRawId = soundRawId;
        }

        public void stop() {
            soundPoolManager.stop(soundRawId);
        }
    }

    /**
     * Holds the views weakly so a pending post does not keep them alive. If either view has been
     * collected when it runs, nothing happens.
     */
    private class ShowWordRunnable implements Runnable {
        private final ILearnResourceDisplayItem randomWord;
        private final WeakReference<ImageView> weakItemDrawableView;
        private final WeakReference<TextView> weakItemTextView;

        ShowWordRunnable(ILearnResourceDisplayItem randomWord, ImageView itemDrawableView, TextView itemTextView) {
            this.randomWord = randomWord;
            this.weakItemDrawableView = new WeakReference<>(itemDrawableView);
            this.weakItemTextView = new WeakReference<>(itemTextView);
        }

        @Override
        public void run() {
            ImageView itemDrawableView = weakItemDrawableView.get();
            TextView itemTextView = weakItemTextView.get();
            if (itemTextView != null && itemDrawableView != null) {
                // The word replaces the letter as the current item; if it fails validation, the
                // letter stays on screen. The clear stops the letter's sounds, and because
                // coloring is still on, the word's text is colored too.
                if (setResourceDisplayItemEnum(randomWord)) {
                    clearDisplayedItem(itemDrawableView, itemTextView);
                    showItem(itemDrawableView, itemTextView);
                }
            }
        }
    }
}
