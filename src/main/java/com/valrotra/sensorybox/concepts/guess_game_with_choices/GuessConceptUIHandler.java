/*
 * Shows the guessed item, its hint and its choice images with a fade-in, plays the win, lose,
 * button and per-character win sounds, and swaps the game background for the guessing game with
 * choices. The constructor copies the lookup's maps and sound ids. Each public method posts a
 * Runnable to a view's message queue, so the work runs on that view's UI thread. showWordRunnable
 * and the two sound runnables hold the last posted work so that clearSoundItem and release can
 * remove it. setSoundPoolManager must be called before any sound runs or clearSoundItem is called,
 * and initBackground must be called before an image is shown, because it supplies the expansion
 * that images are loaded through.
 */
package com.valrotra.sensorybox.concepts.guess_game_with_choices;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.valrotra.expansion.Expansion;
import com.valrotra.sensorybox.concepts.R;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;
import com.valrotra.soundpool.SoundPoolManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Manages animating and playing sounds for the UI elements of the guess game with choices.
 * Work is posted to the views' message queues.
 */
class GuessConceptUIHandler {

    private static final String TAG = GuessConceptUIHandler.class.getName();

    /**
     * Milliseconds, 1500, between the immediate win sound and the start of both the scale-fade-out
     * animation and the character win sound; both are posted with this same delay, so they begin
     * together.
     */
    private static final long playCharacterWinSoundDelay = 1500L;
    /**
     * One instance is shared by every item shown. It fades from transparent to opaque over 2000
     * ms, starting after a 2 ms offset.
     */
    private final AlphaAnimation fadeInAlphaAnimation;
    private final int loseSoundResID;
    private final int winSoundResID;
    private final int btnSoundResID;
    private final int splashScreenDrawableResId;
    /**
     * Image ids for the guessed item, keyed by the item's string id. A missing key makes
     * prepareItemAnimations log (in debug mode only) and leave the view unchanged.
     */
    private HashMap<String, Integer> resourceNamesImageIds = new HashMap<>();
    private HashMap<String, Integer> resourceChoiceImageIds = new HashMap<>();
    private HashMap<String, Integer> resourceHintTextIds = new HashMap<>();
    /**
     * Loaded once from R.anim.scale_fade_out_with_choices and shared by every
     * LoadAnimationRunnable started on a win.
     */
    private Animation loadAnimation;
    private HashMap<String, Integer> resourceNamesWinSoundsIds = new HashMap<>();
    /**
     * playSoundItemRunnable is replaced for each win, lose and button sound, so a queued run plays
     * the id set for its own post. Only the latest post can be removed.
     */
    private playSoundRunnable playSoundItemRunnable;
    /**
     * Unlike playSoundItemRunnable, this one is reused, so each onWinCorrectItem overwrites its
     * sound id, and a still-pending delayed post plays the newest id.
     */
    private playSoundRunnable playSoundCharacterRunnable;
    private Expansion expansion;
    /**
     * Holds only the most recently posted ShowWordRunnable. Earlier posts, such as all but the
     * last choice in showItems, can no longer be removed through it.
     */
    private ShowWordRunnable showWordRunnable;
    private SoundPoolManager soundPoolManager;

    /**
     * Entries are copied with putAll into this object's own maps, and the sound and splash ids are
     * read once here, so later lookups never go back to iConceptLookup.
     */
    GuessConceptUIHandler(IGuessConceptLookup iConceptLookup, ProcessMessageActivity processMessageActivity) {
        loadAnimation = AnimationUtils.loadAnimation(processMessageActivity, R.anim.scale_fade_out_with_choices);

        resourceNamesImageIds.putAll(iConceptLookup.getResourceNamesImageIds());
        resourceChoiceImageIds.putAll(iConceptLookup.getDisplayChoiceResId());
        resourceHintTextIds.putAll(iConceptLookup.getDisplayHintResId());
        winSoundResID = iConceptLookup.getWinSound();
        loseSoundResID = iConceptLookup.getLoseSound();
        btnSoundResID = iConceptLookup.getBtnSound();
        splashScreenDrawableResId = iConceptLookup.getSplashScreenDrawableResId();

        //prepare fadeInAlphaAnimation for displayed items
        fadeInAlphaAnimation = new AlphaAnimation(0f, 1f);
        fadeInAlphaAnimation.setDuration(2000);
        fadeInAlphaAnimation.setStartOffset(2);

        // Created up front so that clearSoundItem and release always have an object to pass to
        // removeCallbacks, even before any sound has been posted.
        playSoundItemRunnable = new playSoundRunnable();
        playSoundCharacterRunnable = new playSoundRunnable();

        resourceNamesWinSoundsIds.putAll(iConceptLookup.getResourceNamesWinSoundsIds());


    }

    public void setSoundPoolManager(SoundPoolManager soundPoolManager) {
        this.soundPoolManager = soundPoolManager;
    }

    /**
     * Drops the pending show and sound runnables, then stops all playback; a runnable that has
     * already run is unaffected. soundPoolManager must already be set.
     */
    @UiThread
    void clearSoundItem(ImageView itemDrawableView, TextView itemTextView) {
        if (showWordRunnable != null) itemDrawableView.removeCallbacks(showWordRunnable);
        if (playSoundCharacterRunnable != null)
            itemDrawableView.removeCallbacks(playSoundCharacterRunnable);
        if (playSoundItemRunnable != null)
            itemDrawableView.removeCallbacks(playSoundItemRunnable);
        soundPoolManager.stop();
        Log.d(TAG, "clearSoundItem: ");
    }

    /**
     * Posts a ShowWordRunnable that sets the item's image and fades it in. This replaces
     * showWordRunnable, so only this post stays removable.
     */
    void prepareItemAnimations(ImageView itemDrawableView, String itemSoundStringID) {

        if (!resourceNamesImageIds.containsKey(itemSoundStringID)) {
            if (ProcessMessageActivity.debugMode) {
                Log.e(TAG, "No image found for resource: " + itemSoundStringID);
            }
        } else {
            showWordRunnable = new ShowWordRunnable(itemDrawableView,
                    resourceNamesImageIds.get(itemSoundStringID));
            itemDrawableView.post(showWordRunnable);
        }
    }

    /**
     * Same as prepareItemAnimations, but the id from the hint map is a text resource, which
     * ShowWordRunnable passes to TextView.setText.
     */
    void prepareItemTextAnimation(View itemTextView, String itemSoundStringID) {

        if (!resourceHintTextIds.containsKey(itemSoundStringID)) {
            if (ProcessMessageActivity.debugMode) {
                Log.e(TAG, "No image found for resource: " + itemSoundStringID);
            }
        } else {
            showWordRunnable = new ShowWordRunnable(itemTextView,
                    resourceHintTextIds.get(itemSoundStringID));
            itemTextView.post(showWordRunnable);
        }
    }

    /**
     * Uses the choice image map, so the image for a choice can differ from the item's main image.
     */
    void prepareChoiceItemAnimations(ImageView itemDrawableView, String itemSoundStringID) {

        if (!resourceChoiceImageIds.containsKey(itemSoundStringID)) {
            if (ProcessMessageActivity.debugMode) {
                Log.e(TAG, "No image found for resource: " + itemSoundStringID);
            }
        } else {
            showWordRunnable = new ShowWordRunnable(itemDrawableView,
                    resourceChoiceImageIds.get(itemSoundStringID));
            itemDrawableView.post(showWordRunnable);
        }
    }

    /**
     * Pairs views and names by index, so itemSoundName needs at least as many entries as there are
     * views. Each call replaces showWordRunnable, leaving only the last choice's post removable.
     */
    void showItems(ImageView[] choicesViewImageView, String itemSoundName[]) {
        for (int i = 0; i < choicesViewImageView.length; i++) {
            prepareChoiceItemAnimations(choicesViewImageView[i], itemSoundName[i]);
        }
    }

    /**
     * Win flow: post the win sound now, dim every choice and keep the chosen one opaque, then
     * after 1500 ms animate the views out and play the item's own win sound. For example, three
     * choices with idx 1 end up with alphas 0.2, 1, 0.2.
     */
    void onWinCorrectItem(ImageView itemDrawableView, ImageView[] choicesViewImageView, TextView itemTextView, String itemSoundStringID, int idx) {

        //Play sound using Handler
        playSoundItemRunnable = new playSoundRunnable();
        playSoundItemRunnable.setSoundRawId(winSoundResID);
        itemDrawableView.post(playSoundItemRunnable);

        if (choicesViewImageView != null) {
            for (int i = 0; i < choicesViewImageView.length; i++) {
                choicesViewImageView[i].setAlpha(0.2f);
            }
            // idx must lie within choicesViewImageView; the dimming loop runs first so that this
            // line restores the winner to full opacity.
            choicesViewImageView[idx].setAlpha(1f);
        }

        // When choicesViewImageView is null, the weak reference holds null, and run() animates
        // only the item and text views.
        itemDrawableView.postDelayed(new LoadAnimationRunnable(itemDrawableView, choicesViewImageView, itemTextView, loadAnimation),
                playCharacterWinSoundDelay);

        //get the right sound for the current item
        if (!resourceNamesWinSoundsIds.containsKey(itemSoundStringID)) {
            if (ProcessMessageActivity.debugMode) {
                Log.e(TAG, "No win sound found for resource: " + itemSoundStringID);
            }
        } else {
            //Play sound after delay using Handler
            playSoundCharacterRunnable.setSoundRawId(resourceNamesWinSoundsIds.get(itemSoundStringID));
            itemDrawableView.postDelayed(playSoundCharacterRunnable, playCharacterWinSoundDelay);
        }
    }

    /**
     * A fresh runnable per call keeps this id separate from any win sound still queued in the
     * previous runnable.
     */
    void playLoseSound(ImageView itemDrawableView) {
        //Play sound using Handler
        playSoundItemRunnable = new playSoundRunnable();
        playSoundItemRunnable.setSoundRawId(loseSoundResID);
        itemDrawableView.post(playSoundItemRunnable);
    }

    void playBtnSound(ImageView itemImageView) {
        //Play sound using Handler
        playSoundItemRunnable = new playSoundRunnable();
        playSoundItemRunnable.setSoundRawId(btnSoundResID);
        itemImageView.post(playSoundItemRunnable);
    }

    /**
     * Stores the expansion that ShowWordRunnable later uses to load images, then posts a switch
     * from the splash image to the splash drawable as the frame's background.
     */
    void initBackground(FrameLayout mainUiFrameLayout, ImageView splashScreenImageView, Expansion expansion) {
        this.expansion = expansion;
        splashScreenImageView.post(new SetBackgroundRunnable(mainUiFrameLayout, splashScreenImageView));
    }

    /**
     * Reverses initBackground: sets the game's background and makes the splash view visible again.
     */
    void onLoadGame(FrameLayout mainUiFrameLayout, ImageView splashScreenImageView, int backgroundDrawableResId) {
        splashScreenImageView.post(new LoadBackGroundRunnable(mainUiFrameLayout, splashScreenImageView, backgroundDrawableResId));
    }

    /**
     * Removes pending runnables, stops all sound if a manager is set, and clears the view's
     * animation and content. A view that is not an ImageView is treated as a TextView.
     */
    public void release(View itemDrawableView) {
        if (showWordRunnable != null) itemDrawableView.removeCallbacks(showWordRunnable);
        if (playSoundItemRunnable != null) itemDrawableView.removeCallbacks(playSoundItemRunnable);
        if (playSoundCharacterRunnable != null)
            itemDrawableView.removeCallbacks(playSoundCharacterRunnable);
        if (this.soundPoolManager != null)
            this.soundPoolManager.stop();

        if (itemDrawableView != null) {
            itemDrawableView.clearAnimation();
            if (itemDrawableView instanceof ImageView) {
                ((ImageView) itemDrawableView).setImageDrawable(null);
            } else {
                ((TextView) itemDrawableView).setText(null);
            }
        }

        Log.d(TAG, "clearDisplayedItem: ");
    }

    // <editor-fold defaultstate="collapsed" desc="Private Runnable Classes">
    private class ShowWordRunnable implements Runnable {

        /**
         * A weak reference, so a queued runnable does not keep a detached view alive. If the view
         * has been collected, run() does nothing.
         */
        private final WeakReference<View> weakItemDrawableView;
        private int drawableID;

        ShowWordRunnable(View itemDrawableView, int drawableID) {
            this.drawableID = drawableID;
            weakItemDrawableView = new WeakReference<>(itemDrawableView);
        }

        @Override
        public void run() {
            View itemDrawableView = weakItemDrawableView.get();
            int drawable = this.drawableID;

            // TextView is tested first. For text, drawableID is a string resource id. For images,
            // an id of -1 skips the update and leaves the view as it was.
            if (itemDrawableView instanceof TextView) {
                ((TextView) itemDrawableView).setText(drawable);
                itemDrawableView.startAnimation(fadeInAlphaAnimation);
            } else if (itemDrawableView != null) {
                if (drawable != -1) {
                    ((ImageView) itemDrawableView).setImageDrawable(expansion.getResource(drawable));
                    itemDrawableView.startAnimation(fadeInAlphaAnimation);
                    itemDrawableView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private class LoadAnimationRunnable implements Runnable {

        private final WeakReference<View> weakItemDrawableView;
        /**
         * The weak reference covers the array itself; the views inside it are reached only while
         * the array is still reachable.
         */
        private final WeakReference<View[]> weakItemChoiceView;
        private final WeakReference<View> weakItemTextView;
        private final WeakReference<Animation> weakLoadAnimation;


        LoadAnimationRunnable(View itemDrawableView, View[] itemChoiceView, TextView itemTextView, Animation loadAnimation) {
            weakLoadAnimation = new WeakReference<>(loadAnimation);
            weakItemDrawableView = new WeakReference<>(itemDrawableView);
            weakItemChoiceView = new WeakReference<>(itemChoiceView);
            weakItemTextView = new WeakReference<>(itemTextView);
        }

        LoadAnimationRunnable(View itemDrawableView, Animation loadAnimation) {
            weakLoadAnimation = new WeakReference<>(loadAnimation);
            weakItemDrawableView = new WeakReference<>(itemDrawableView);
            weakItemChoiceView = null;
            weakItemTextView = null;
        }

        /**
         * The text view fades out on its own. If choices exist, the item and every choice animate
         * and the choices are hidden; otherwise only the item animates.
         */
        public void run() {
            View itemDrawableView = weakItemDrawableView.get();
            View[] itemChoiceView = weakItemChoiceView.get();
            Animation loadAnimation = weakLoadAnimation.get();
            View itemTextView = weakItemTextView.get();
            if (itemTextView != null)
                itemTextView.startAnimation(loadAnimation);
            if (itemDrawableView != null && itemChoiceView != null) {
                itemDrawableView.startAnimation(loadAnimation);

                for (int i = 0; i < itemChoiceView.length; i++) {
                    itemChoiceView[i].startAnimation(loadAnimation);
                    // INVISIBLE, unlike GONE, keeps each choice's space in the layout, so the
                    // surrounding views do not shift.
                    itemChoiceView[i].setVisibility(View.INVISIBLE);
                }
            } else if (itemDrawableView != null) {
                itemDrawableView.startAnimation(loadAnimation);
            }
        }
    }

    /**
     * The sound id is read when run() executes, so a setSoundRawId call made before a queued post
     * runs changes which sound plays.
     */
    private class playSoundRunnable implements Runnable {
        private int soundRawId;

        playSoundRunnable() {

        }

        @Override
        public void run() {
            soundPoolManager.playSound(soundRawId);
        }

        void setSoundRawId(int soundRawId) {
            this.soundRawId = soundRawId;
        }

        /**
         * Passes only this runnable's id to the manager's stop, unlike clearSoundItem and release,
         * which call the no-argument stop.
         */
        public void stop() {
            soundPoolManager.stop(soundRawId);
        }
    }

    private class SetBackgroundRunnable implements Runnable {
        private final WeakReference<FrameLayout> frameLayoutWeakReference;
        private final WeakReference<ImageView> imageViewWeakReference;

        private SetBackgroundRunnable(FrameLayout frameLayout, ImageView splashScreenImageView) {
            this.frameLayoutWeakReference = new WeakReference<>(frameLayout);
            this.imageViewWeakReference = new WeakReference<>(splashScreenImageView);
        }

        @Override
        public void run() {
            FrameLayout mainUiFrameLayout = frameLayoutWeakReference.get();
            ImageView splashScreenImageView = imageViewWeakReference.get();

            mainUiFrameLayout.setBackgroundResource(splashScreenDrawableResId);
            splashScreenImageView.setVisibility(View.GONE);
        }
    }

    private class LoadBackGroundRunnable implements Runnable {
        private final WeakReference<FrameLayout> frameLayoutWeakReference;
        private final WeakReference<ImageView> imageViewWeakReference;
        private final int backgroundDrawableResId;

        private LoadBackGroundRunnable(FrameLayout frameLayout, ImageView splashScreenImageView, int backgroundDrawableResId) {
            this.frameLayoutWeakReference = new WeakReference<>(frameLayout);
            this.imageViewWeakReference = new WeakReference<>(splashScreenImageView);
            this.backgroundDrawableResId = backgroundDrawableResId;
        }

        @Override
        public void run() {
            FrameLayout mainUiFrameLayout = frameLayoutWeakReference.get();
            ImageView splashScreenImageView = imageViewWeakReference.get();

            // A negative id means there is no background image, so the frame turns black instead;
            // for example, -1 gives Color.BLACK.
            if (backgroundDrawableResId >= 0)
                mainUiFrameLayout.setBackgroundResource(backgroundDrawableResId);
            else
                mainUiFrameLayout.setBackgroundColor(Color.BLACK);
            splashScreenImageView.setVisibility(View.VISIBLE);
        }
    }
    // </editor-fold>
}
