package com.valrotra.soundpool;

import android.app.Activity;

/**
 * The screen ExoPlayerWrapper.restartApp restarts to.
 */
public class MainActivity extends Activity {
}
