/*
 * Drives the feedback for a Guess Concept item: sounds, fade-ins, a scale-fade load animation and
 * the root background. The constructor reads resource ids once from the lookup and copies its
 * name-keyed maps, so later changes to the lookup are not seen. Each effect is wrapped in a small
 * Runnable and posted to a view's queue, so the work runs on the UI thread, some of it 1500 ms
 * later. clearSoundItem and release cancel whichever runnables the handler still references and
 * stop the sound pool. setSoundPoolManager must be called before any sound runnable runs or
 * clearSoundItem is called.
 */
package com.valrotra.sensorybox.concepts.guess;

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

import com.valrotra.sensorybox.concepts.R;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;
import com.valrotra.soundpool.SoundPoolManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * This class handles all the UI-related activities for Guess Concept:
 * item sounds, item animations and the background.
 */
class GuessConceptUIHandler {

    private static final String TAG = GuessConceptUIHandler.class.getName();

    //Queue / Thread Message Runnable types

    /**
     * Starts the load animation on the item views, which are held through weak references.
     */
    private class LoadAnimationRunnable implements Runnable {
        /**
         * Weak references let a posted runnable wait in the queue without keeping its views or the
         * animation in memory; run re-reads each one and does nothing when the image view is gone.
         */
        final private WeakReference<View> weakItemDrawableView;
        final private WeakReference<View> weakItemTextView;
        final private WeakReference<Animation> weakLoadAnimation;


        LoadAnimationRunnable(View pItemDrawableView, View pItemTextView, Animation pLoadAnimation) {
            weakLoadAnimation = new WeakReference<>(pLoadAnimation);
            weakItemDrawableView = new WeakReference<>(pItemDrawableView);
            weakItemTextView = new WeakReference<>(pItemTextView);
        }

        LoadAnimationRunnable(View pItemDrawableView, Animation pLoadAnimation) {
            weakLoadAnimation = new WeakReference<>(pLoadAnimation);
            weakItemDrawableView = new WeakReference<>(pItemDrawableView);
            weakItemTextView = null;
        }

        @Override
        public void run() {
            final View itemDrawableView = weakItemDrawableView.get();
            final View itemTextView = weakItemTextView.get();
            final Animation loadAnimation = weakLoadAnimation.get();
            // The same Animation object is started on both views, so the image and the word scale
            // and fade together; with no word view only the image animates.
            if (itemDrawableView != null && itemTextView != null) {
                itemDrawableView.startAnimation(loadAnimation);
                itemTextView.startAnimation(loadAnimation);
            } else if (itemDrawableView != null) {
                itemDrawableView.startAnimation(loadAnimation);
            }
        }
    }

    /**
     * Fades an item in with fadeInAlphaAnimation. A TextView target only fades and drawableID is
     * ignored; any other view first takes drawableID as its background, unless the id is -1, in
     * which case nothing happens at all.
     */
    private class ShowWordRunnable implements Runnable {
        final private WeakReference<View> weakItemDrawableView;
        private int drawableID;

        ShowWordRunnable(View pItemDrawableView, int pDrawableID) {
            this.drawableID = pDrawableID;
            this.weakItemDrawableView = new WeakReference<>(pItemDrawableView);
        }

        @Override
        public void run() {
            final View itemDrawableView = weakItemDrawableView.get();
            final int displayDrawableID = drawableID;
            if (itemDrawableView instanceof TextView) {
                itemDrawableView.startAnimation(fadeInAlphaAnimation);

            } else if (itemDrawableView != null && (displayDrawableID != -1)) {
                itemDrawableView.setBackgroundResource(displayDrawableID);
                itemDrawableView.startAnimation(fadeInAlphaAnimation);

            }
        }
    }

    /**
     * Simple runnable used to play a sound
     */
    private class playSoundRunnable implements Runnable {
        /**
         * Raw sound id handed to soundPoolManager; it must be set before posting, and stop uses
         * the same id.
         */
        private int soundRawId;

        /**
         * Plays the sound id set on this runnable through the soundPoolManager
         */
        @Override
        public void run() {
            soundPoolManager.playSound(soundRawId);

        }

        void setSoundRawId(int soundRawId) {
            this.soundRawId = soundRawId;
        }

        /**
         * Stops only this runnable's sound id, unlike the pool-wide stop used by the cleanup
         * methods.
         */
        public void stop() {
            soundPoolManager.stop(soundRawId);
        }
    }

    /**
     * Shows the splash screen: the root layout takes splashScreenDrawableResId as its background
     * and the background image view is set to GONE, so it no longer takes up layout space.
     */
    private class SetBackgroundRunnable implements Runnable {
        private final WeakReference<FrameLayout> frameLayoutWeakReference;
        private final WeakReference<ImageView> imageViewWeakReference;

        private SetBackgroundRunnable(FrameLayout pFrameLayout, ImageView pImageView) {
            frameLayoutWeakReference = new WeakReference<>(pFrameLayout);
            imageViewWeakReference = new WeakReference<>(pImageView);
        }

        @Override
        public void run() {
            final FrameLayout layoutToSet = frameLayoutWeakReference.get();
            final ImageView imageViewToSet = imageViewWeakReference.get();
            layoutToSet.setBackgroundResource(splashScreenDrawableResId);
            imageViewToSet.setVisibility(View.GONE);
        }
    }

    private class LoadBackGroundRunnable implements Runnable {
        private final WeakReference<FrameLayout> frameLayoutWeakReference;
        private final WeakReference<ImageView> imageViewWeakReference;
        private final int backgroundDrawableResId;

        private LoadBackGroundRunnable(FrameLayout pFrameLayout, ImageView pImageView, int pBackgroundDrawableResId) {

            frameLayoutWeakReference = new WeakReference<>(pFrameLayout);
            imageViewWeakReference = new WeakReference<>(pImageView);
            this.backgroundDrawableResId = pBackgroundDrawableResId;
        }

        @Override
        public void run() {
            FrameLayout layoutToSet = frameLayoutWeakReference.get();
            ImageView backgroundImageView = imageViewWeakReference.get();

            // A negative id, such as -1, falls back to plain black; zero or above is used as a
            // drawable resource id.
            if (backgroundDrawableResId >= 0) {
                layoutToSet.setBackgroundResource(backgroundDrawableResId);
            } else {
                layoutToSet.setBackgroundColor(Color.BLACK);
            }
            // Reverses the GONE set by SetBackgroundRunnable, so the background image view shows
            // again.
            backgroundImageView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Fades alpha from 0 to 1 over 2000 ms after a 2 ms start offset; one instance is shared by
     * every ShowWordRunnable.
     */
    private final AlphaAnimation fadeInAlphaAnimation;
    private final int splashScreenDrawableResId;
    private final int winSoundResID;
    private final int loseSoundResID;
    private final int btnSoundResID;
    /**
     * Milliseconds between the immediate win sound and both the load animation and the item's own
     * win sound.
     */
    private static final long playCharacterWinSoundDelay = 1500;
    /**
     * Both maps are keyed by resource name, the forTag values, and are filled once by the
     * constructor; a name missing from a map skips or downgrades that effect.
     */
    private HashMap<String, Integer> resourceNamesWinSoundsIds = new HashMap<>();
    private HashMap<String, Integer> resourceNamesImageIds = new HashMap<>();
    private SoundPoolManager soundPoolManager;
    private Animation loadAnimation;
    /**
     * Holds only the most recently posted ShowWordRunnable, so cleanup can cancel only that one.
     */
    private ShowWordRunnable showWordRunnable;

    /**
     * The item runnable is replaced for every win, lose and button sound, so each post keeps its
     * own id; only the latest can be removed. The character runnable is reused.
     */
    private playSoundRunnable playSoundItemRunnable;
    /**
     * Reused across wins, so setting a new id before an earlier post runs changes the sound that
     * the earlier post will play too.
     */
    private playSoundRunnable playSoundCharacterRunnable;

    /**
     * The activity is used here only as the Context for loading R.anim.scale_fade_out.
     */
    GuessConceptUIHandler(IGuessConceptLookup pGuessResourceLookup, ProcessMessageActivity pServersActivity) {
        loadAnimation = AnimationUtils.loadAnimation(pServersActivity, R.anim.scale_fade_out);
        resourceNamesImageIds.putAll(pGuessResourceLookup.getResourceNamesImageIds());
        winSoundResID = pGuessResourceLookup.getWinSound();
        loseSoundResID = pGuessResourceLookup.getLoseSound();
        btnSoundResID = pGuessResourceLookup.getBtnSound();
        splashScreenDrawableResId = pGuessResourceLookup.getSplashScreenDrawableResId();
        fadeInAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAlphaAnimation.setDuration(2000);
        fadeInAlphaAnimation.setStartOffset(2);
        playSoundItemRunnable = new playSoundRunnable();
        playSoundCharacterRunnable = new playSoundRunnable();
        resourceNamesWinSoundsIds.putAll(pGuessResourceLookup.getResourceNamesWinSoundsIds());

    }

    /**
     * The manager is shared by both sound runnables and the cleanup methods; replacing it changes
     * which pool later plays and stops reach.
     */
    public void setSoundPoolManager(SoundPoolManager pSoundPoolManager) {
        this.soundPoolManager = pSoundPoolManager;
    }

    /**
     * Clean up: removes pending item callbacks and stops all sounds
     *
     * @param pItemDrawableView view the item runnables were posted to
     * @param textItem          text view of the item
     */
    @UiThread
    void clearSoundItem(ImageView pItemDrawableView, TextView textItem) {
        // Callbacks are removed through pItemDrawableView; textItem is not used by this method.
        if (showWordRunnable != null) {
            pItemDrawableView.removeCallbacks(showWordRunnable);
        }

        if (playSoundCharacterRunnable != null) {

            pItemDrawableView.removeCallbacks(playSoundCharacterRunnable);
        }

        if (playSoundItemRunnable != null) {

            pItemDrawableView.removeCallbacks(playSoundItemRunnable);
        }

        // removeCallbacks only cancels posts that have not run yet, so sounds that have already
        // started are stopped through the pool.
        this.soundPoolManager.stop();
        Log.d(TAG, "clearSoundItem: ");
    }

    /**
     * Posts the fade-in of forTag's image on pItemImageView; a name with no image posts nothing
     * and logs an error only in debug mode.
     */
    void prepareItemAnimations(ImageView pItemImageView, String forTag) {
        if (!resourceNamesImageIds.containsKey(forTag)) {
            if (ProcessMessageActivity.debugMode) {
                Log.e(TAG, "No image found for resource: " + forTag);
                return;
            }
        } else {
            showWordRunnable = new ShowWordRunnable(pItemImageView, resourceNamesImageIds.get(forTag));
            pItemImageView.post(showWordRunnable);
        }
    }

    /**
     * Start correct item animation sequence
     *  @param itemImage         ImageView displaying drawable
     * @param textItemView       TextView displaying the word, may be null
     * @param forTag             resource name of the item
     */
    void onWinCorrectItem(ImageView itemImage, TextView textItemView, String forTag) {
        //play win sound id
        playSoundItemRunnable = new playSoundRunnable();
        playSoundItemRunnable.setSoundRawId(winSoundResID);
        // The win sound is posted with no delay; the load animation and the character sound follow
        // 1500 ms later, so they come after it.
        itemImage.post(playSoundItemRunnable);
        if (textItemView != null) {
            // Example: a tag with no image entry yields -1, but because the target is a TextView,
            // ShowWordRunnable only fades the word in and never applies the id.
            Integer imageId = resourceNamesImageIds.get(forTag);
            showWordRunnable = new ShowWordRunnable(textItemView, imageId != null ? imageId : -1);
            textItemView.post(showWordRunnable);
        }

        //animate the image itemImage
        itemImage.postDelayed(new LoadAnimationRunnable(itemImage, textItemView, loadAnimation), playCharacterWinSoundDelay);
        // With no win sound for the tag, only the immediate win sound and the delayed animation
        // run.
        if (!resourceNamesWinSoundsIds.containsKey(forTag)) {
            if (ProcessMessageActivity.debugMode) {
                Log.e(TAG, "No win sound found for resource: " + forTag);
            }
        } else {
            playSoundCharacterRunnable.setSoundRawId(resourceNamesWinSoundsIds.get(forTag));
            itemImage.postDelayed(playSoundCharacterRunnable, playCharacterWinSoundDelay);
        }
    }

    /**
     * Posting to the view runs the sound on the UI thread after any work already queued there.
     */
    void playLoseSound(ImageView loseImageView) {
        playSoundItemRunnable = new playSoundRunnable();
        playSoundItemRunnable.setSoundRawId(loseSoundResID);
        loseImageView.post(playSoundItemRunnable);
    }

    void playBtnSound(ImageView itemImage) {
        playSoundItemRunnable = new playSoundRunnable();
        playSoundItemRunnable.setSoundRawId(btnSoundResID);
        itemImage.post(playSoundItemRunnable);
    }

    /**
     * Both background methods post to the image view's queue, which runs in order, so the last one
     * posted decides between the splash (image hidden) and the game background (image shown).
     */
    void initBackground(FrameLayout pRootLayout, ImageView backgroundImageView) {
        backgroundImageView.post(new SetBackgroundRunnable(pRootLayout, backgroundImageView));

    }

    void onLoadGame(FrameLayout pRootLayout, ImageView backgroundImageView, int backgroundDrawableResId) {
        backgroundImageView.post(new LoadBackGroundRunnable(pRootLayout, backgroundImageView, backgroundDrawableResId));
    }


    /**
     * Unlike clearSoundItem, this tolerates a null view and a missing sound pool. It also empties
     * the view: an ImageView loses its drawable, and any other view is cast to TextView and its
     * text cleared.
     */
    public void release(View pItemImage) {
        if (pItemImage != null) {
            if (showWordRunnable != null) {
                pItemImage.removeCallbacks(showWordRunnable);
            }
            if (playSoundItemRunnable != null) {
                pItemImage.removeCallbacks(playSoundItemRunnable);
            }
            if (playSoundCharacterRunnable != null) {
                pItemImage.removeCallbacks(playSoundCharacterRunnable);
            }
        }
        if (soundPoolManager != null) {
            soundPoolManager.stop();
        }
        //Clear the image Drawable
        if (pItemImage != null) {
            // clearAnimation cancels a running scale-fade or fade-in so the emptied view is not
            // left partway through an animation.
            pItemImage.clearAnimation();
            if (pItemImage instanceof ImageView) {

                ((ImageView) pItemImage).setImageDrawable(null);
            } else {
                ((TextView) pItemImage).setText(null);
            }
        }

        Log.d(TAG, "clearDisplayedItem: ");


    }
}
