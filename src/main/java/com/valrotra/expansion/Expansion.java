/*
 * Finds a zip named from the app's package name and version code in the obb folder on external
 * storage, opens it once in prepareExpansions, and serves pictures from it. getResource reads a
 * string resource as the entry name and decodes that entry into a Drawable. Until
 * prepareExpansions has opened the zip, or after an open fails, zipFile is null and getResource
 * returns null. A missing file and a file that cannot be opened are both logged, and are reported
 * through the file reporter when the context is a ProcessMessageActivity.
 */
package com.valrotra.expansion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.Nullable;

import com.valrotra.sensoryboxservers.ProcessMessageActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The APK expansion file of a screen: the zip
 * &lt;external storage&gt;/Android/obb/&lt;package&gt;/main.&lt;versionCode&gt;.&lt;package&gt;.obb.
 * The string resources name the pictures inside it.
 */
public class Expansion {
    private static final String TAG = Expansion.class.getName();
    private final IActivityMethodsForExpansionFiles activityMethods;
    /**
     * Set only by prepareExpansions; null before that and after a failed open, which getResource
     * treats as having no pictures.
     */
    private ZipFile zipFile;

    public Expansion(IActivityMethodsForExpansionFiles activityMethods) {
        this.activityMethods = activityMethods;
    }

    /**
     * Rebuilt on every call; for example package a.b with version code 7 gives
     * Android/obb/a.b/main.7.a.b.obb under the external storage directory.
     */
    private File getExpansionFile() {
        String packageName = activityMethods.getContext().getPackageName();
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
        return new File(obbDir, "main." + activityMethods.getVersionCode() + "." + packageName + ".obb");
    }

    /**
     * Opens the expansion file when present; a missing file is reported.
     */
    public void prepareExpansions() {
        if (!isExpansionFileExists()) {
            // checkExpansionFile tests existence again and reports the file as not found.
            checkExpansionFile();
            return;
        }
        try {
            zipFile = new ZipFile(getExpansionFile());
            if (ProcessMessageActivity.debugMode)
                Log.d(TAG, "prepareExpansions: " + zipFile.getName() + " entries: " + zipFile.size());
        } catch (IOException e) {
            Log.e(TAG, "prepareExpansions: cannot open " + getExpansionFile().getAbsolutePath(), e);
            // Cleared so that a zip opened by an earlier call is not used after this open fails.
            zipFile = null;
            Context context = activityMethods.getContext();
            if (context instanceof ProcessMessageActivity) {
                ((ProcessMessageActivity) context).getFileReporter().fileError();
            }
        }
    }

    public boolean isExpansionFileExists() {
        // isFile is false both when nothing is at the path and when a directory is there.
        return getExpansionFile().isFile();
    }

    /**
     * @param stringResId a string resource holding the name of a picture in the expansion file
     * @return the picture, or null when the file or the entry is absent
     */
    @Nullable
    public Drawable getResource(int stringResId) {
        if (zipFile == null) {
            return null;
        }
        Context context = activityMethods.getContext();
        String entryName;
        try {
            // getString throws for an id that names no string resource; the exception is caught so
            // the caller gets null.
            entryName = context.getString(stringResId);
        } catch (Exception e) {
            Log.e(TAG, "getResource: no string for id: " + stringResId);
            return null;
        }
        ZipEntry zipEntry = zipFile.getEntry(entryName);
        if (zipEntry == null) {
            Log.e(TAG, "getResource: no entry: " + entryName);
            return null;
        }
        // try-with-resources closes the entry's stream whether or not decoding succeeds, while the
        // zip itself stays open for later calls.
        try (InputStream inputStream = zipFile.getInputStream(zipEntry)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // decodeStream returns null when the entry's bytes are not an image it can decode.
            if (bitmap == null) {
                Log.e(TAG, "getResource: not a picture: " + entryName);
                return null;
            }
            // Wrapping with the context's Resources lets the drawable use the screen's density.
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            Log.e(TAG, "getResource: cannot read: " + entryName, e);
            return null;
        }
    }

    /**
     * Reports a missing expansion file: logged, and the file-not-found status on a
     * ProcessMessageActivity.
     */
    public void checkExpansionFile() {
        // Returns quietly when the file exists, so callers may call this without checking first.
        if (isExpansionFileExists()) {
            return;
        }
        Log.e(TAG, "checkExpansionFile: expansion file not found: " + getExpansionFile().getAbsolutePath());
        Context context = activityMethods.getContext();
        if (context instanceof ProcessMessageActivity) {
            ((ProcessMessageActivity) context).getFileReporter().fileNotFound();
        }
    }
}
