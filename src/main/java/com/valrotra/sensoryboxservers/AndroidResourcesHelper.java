/*
 * Static Android helpers. They look up resource IDs by name through reflection, expand a
 * typed-array resource into its referenced IDs, and measure the full physical screen size across
 * API levels. They also tear down media players and bitmaps without double-release errors, and
 * draw inclusive random integers from one lazily created Random.
 */
package com.valrotra.sensoryboxservers;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

public class AndroidResourcesHelper {
    private static final String TAG = AndroidResourcesHelper.class.getName();
    private static Random rand;

    /**
     * Reads a static int field named variableName from class c. Because the field is static, the
     * object passed to getInt is ignored. Any failure, such as a missing field, a non-int type or
     * an access error, yields -1, so callers must treat -1 as not found.
     */
    public static int getResId(String variableName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            if (ProcessMessageActivity.debugMode) {
                Log.e(TAG, "getResId: ", e);
            }
            return -1;
        }
    }

    /**
     * An entry that is not a resource reference becomes 0. The TypedArray is recycled only after
     * every ID has been copied out, because its values cannot be read after recycling.
     */
    private static int[] getResourceIdsArrayFromTypedArray(Resources resources, int typedArrayResId) {
        TypedArray typedArray = resources.obtainTypedArray(typedArrayResId);
        int[] resourceIdsArray = new int[typedArray.length()];
        for (int i = 0; i < resourceIdsArray.length; ++i) {
            resourceIdsArray[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        return resourceIdsArray;
    }

    /**
     * This is the list form of the array version: the same 0 default for non-reference entries and
     * the same recycle after copying.
     */
    public static ArrayList<Integer> getResourceIdsArrayListFromTypedArray(Resources resources, int typedArrayResId) {
        TypedArray typedArray = resources.obtainTypedArray(typedArrayResId);
        ArrayList<Integer> resourceIdsArray = new ArrayList<>(typedArray.length());
        for (int i = 0; i < typedArray.length(); ++i) {
            resourceIdsArray.add(typedArray.getResourceId(i, 0));
        }
        typedArray.recycle();
        return resourceIdsArray;
    }

    /**
     * Starts from DisplayMetrics, which can exclude system decoration. It then tries hidden or
     * newer Display methods through reflection to get the raw physical size. If reflection fails,
     * the exception is swallowed and the metrics values are returned.
     */
    public static Point getScreenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int realWidth = metrics.widthPixels;
        int realHeight = metrics.heightPixels;
        // On API 14 to 16, the raw size comes from getRawWidth and getRawHeight, called
        // reflectively.
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {//Android 4.0 - 4.1
            try {
                realWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                realHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
            }
        }
        // On API 17 and above, getRealSize fills the Point in place. The two version ranges never
        // overlap, so at most one override runs.
        if (Build.VERSION.SDK_INT >= 17) {//Android 4.2+
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                realWidth = realSize.x;
                realHeight = realSize.y;
            } catch (Exception ignored) {
            }
        }
        return new Point(realWidth, realHeight);
    }

    /**
     * isPlaying can throw IllegalStateException when the player is in an invalid state. That
     * exception is caught so release still runs. Stop and reset happen only when playback is
     * active.
     */
    @Deprecated
    public static void releaseMediaPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // The isRecycled check keeps a second call from recycling the same bitmap again.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Both bounds are inclusive. For example, min 1 and max 6 give nextInt(6), which returns 0 to
     * 5, plus 1, so the result is 1 to 6. If max is less than min, the bound becomes non-positive
     * and nextInt throws.
     */
    public static int randInt(int min, int max) {
        rand = rand == null ? new Random() : rand;
        return rand.nextInt((max - min) + 1) + min;
    }
}
