package com.valrotra.soundpool;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.valrotra.sensoryboxservers.ProcessMessageActivity;

import java.lang.ref.WeakReference;

/**
 * The main work of this class takes place on a background thread in the background method.
 * It works completely with the SoundPoolManager.
 */

public class InitSoundsAsyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * A weak reference, so the task does not keep the activity alive. Each callback looks the
     * activity up again and leaves the progress bar alone once the activity has gone.
     */
    private final WeakReference<Activity> activityWeakReference;
    private final IOnLoadSuccessfulHandler loadSuccessfulHandler;
    private static final String TAG = InitSoundsAsyncTask.class.getName();
    /**
     * Stays SUCCESS unless doInBackground throws.
     */
    private SoundStatus soundStatus = SoundStatus.SUCCESS;
    private int progressBarId;
    /**
     * AsyncTask runs onCancelled instead of onPostExecute after a cancel. The flag guards
     * onPostExecute as well.
     */
    private boolean cancelled;

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.d(TAG, "onCancelled: ");
        // Set before the progress bar is hidden, so onPostExecute sees it.
        cancelled = true;
        // turn off progress bar
        View progressBarView = findProgressBarView();
        if (progressBarView instanceof ProgressBar) {
            ProgressBar progressBar = ((ProgressBar) progressBarView);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The progress bar's view, or null once the activity has gone.
     */
    private View findProgressBarView() {
        Activity activity = activityWeakReference.get();
        return activity == null ? null : activity.findViewById(progressBarId);
    }

    /**
     * This initialises the ProgressBar that should already be inflated in the client context
     */

    @Override
    protected void onPreExecute() {
        super.onPreExecute(); // always call parent
        View progressBarView = activityWeakReference.get().findViewById(progressBarId);
        if (progressBarView instanceof ProgressBar) {
            ProgressBar progressBar = ((ProgressBar) progressBarView);
            progressBar.setProgress(0); // just to ensure
            progressBar.setMax(100); // just to ensure
            progressBar.setVisibility(View.VISIBLE);
        } else {
            Log.e(TAG, "onPreExecute: No progress bar");
        }
    }

    /**
     * This is the code that is the main work of this class
     * SoundPoolManager is instantiated
     * Sounds are loaded from a List, held in the SoundPoolManager
     * Progress bar will progress along as each sound is loaded
     * Sets a listener that updates the progress bar and reports when the sounds are loaded
     *
     * @param voids - unused
     * @return nothing used
     */

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // CreateInstance reuses an existing manager but clears its cancelled flag, so an
            // earlier cancel does not stop this load.
            SoundPoolManager.CreateInstance();
            SoundPoolManager soundPoolManager = SoundPoolManager.getInstance();
            soundPoolManager.setSounds(loadSuccessfulHandler.getSounds());
            ISoundPoolLoaded soundPoolLoaded = new SoundPoolLoadedHandler(soundPoolManager);
            // This throws when no sounds are set. The catch below turns that into FAIL, so the
            // handler is never invoked.
            soundPoolManager.InitializeSoundPool(activityWeakReference.get(),
                    soundPoolLoaded);
            if (ProcessMessageActivity.debugMode) {
                Log.d(TAG, "doInBackground: " + soundPoolManager.isCancelled());
            }
        } catch (Exception e) {
            Log.e(TAG, "doInBackground: ", e);
            soundStatus = SoundStatus.FAIL;
        }
        return null;
    }

    /**
     * This method only invokes the handler if the background thread has been successful
     * (so not cancelled or fail) the SoundStatus is still SUCCESS--as it should be if created.
     *
     * @param avoid always null from background, unused, never needed
     */

    @Override
    protected void onPostExecute(Void avoid) {
        if (!cancelled) {
            // Every load has been requested by now, but SoundPool loads them asynchronously.
            // Playback is only enabled later, in onSuccess.
            if (soundStatus == SoundStatus.SUCCESS) {
                View progressBarView = findProgressBarView();
                if (progressBarView instanceof ProgressBar) {
                    ProgressBar progressBar = ((ProgressBar) progressBarView);

                    progressBar.setProgress(100); // just to ensure
                    progressBar.setVisibility(View.GONE);
                } else {
                    Log.e(TAG, "onPreExecute: No progress bar");
                }
                loadSuccessfulHandler.invoke();
            } else {
                Log.e(TAG, "onPostExecute: no Sounds");
                // No load follows, so the bar shown in onPreExecute goes now.
                View progressBarView = findProgressBarView();
                if (progressBarView instanceof ProgressBar) progressBarView.setVisibility(View.GONE);
            }
        } else {
            if (ProcessMessageActivity.debugMode) {
                Log.d(TAG, "onPostExecute: cancelled");
            }
        }
    }

    /**
     * Updates the progress bar of the activity while the sound pool loads.
     */

    private class SoundPoolLoadedHandler implements ISoundPoolLoaded {

        private final SoundPoolManager soundPoolManager;

        SoundPoolLoadedHandler(SoundPoolManager soundPoolManager) {
            super();
            this.soundPoolManager = soundPoolManager;
        }

        /**
         * This is a listener for progressing the progress bar since we load multiple sounds.
         *
         * @param percent the progress to update the progress bar to, as a percentage
         */

        @Override
        public void update(final int percent) {
            Log.d(TAG, "update: p: " + percent);
            View progressBarView = findProgressBarView();
            if (progressBarView instanceof ProgressBar) {
                progressBarView.post(new Runnable() {
                    public void run() {
                        View progressBarView = findProgressBarView();
                        if (progressBarView instanceof ProgressBar) {
                            ProgressBar progressBar = ((ProgressBar) progressBarView);
                            progressBar.setProgress(percent);
                        }
                    }
                }); // post the progress bar changes
            } else {
                Log.e(TAG, "onPreExecute: No progress bar");
            }
        }

        /**
         * This is a simple listener that will be called when the soundPool has been completely loaded
         */

        @Override
        public void onSuccess() {
            // Sounds become playable only here, once the sample with the highest id reports
            // loaded. Until then playSound does nothing.
            soundPoolManager.setPlaySound(true);
            // turn off progress bar
            View progressBarView = findProgressBarView();
            if (progressBarView instanceof ProgressBar) {
                ProgressBar progressBar = ((ProgressBar) progressBarView);

                progressBar.setProgress(100); // just to ensure
                progressBar.setVisibility(View.GONE);
            } else {
                Log.e(TAG, "onPreExecute: No progress bar");
            }
        }
    }

    /**
     * Constructor
     *
     * @param loadSuccessfulHandler a controller that implements the interface IOnLoadSuccessfulHandler on the client aka "this"
     * @param activityWeakReference a weak reference to the Activity that we are currently invoking from
     * @param progressBarId should be the id for the ProgressBar in the client
     */

    public InitSoundsAsyncTask(IOnLoadSuccessfulHandler loadSuccessfulHandler,
                               WeakReference<Activity> activityWeakReference, int progressBarId) {
        this.loadSuccessfulHandler = loadSuccessfulHandler;
        this.activityWeakReference = activityWeakReference; // Use the client activity as a box for a context
        this.progressBarId = progressBarId;
        this.cancelled = false;
    }
}
