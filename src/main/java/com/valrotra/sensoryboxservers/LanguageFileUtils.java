/*
 * Stores a language code as one line, "language:" plus the code, in SensoryBox/language.txt under
 * external storage, and reads it back. I/O errors are logged or printed, never thrown to callers.
 */
package com.valrotra.sensoryboxservers;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class LanguageFileUtils {
    private static final String TAG = LanguageFileUtils.class.getName();

    public static void writeToSDFile(String languageCode) {

        // Find the root of the external storage.
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SensoryBox");

        // The mkdirs result is ignored. An existing folder is fine, and a failure surfaces later
        // as FileNotFoundException.
        root.mkdirs();

        File languageFile = new File(root, "language.txt");

        try {
// Use a PrintWriter so we can use its println() method.
            FileOutputStream out = new FileOutputStream(languageFile);
            PrintWriter pw = new PrintWriter(out);
            pw.println("language:" + languageCode);
            pw.flush();
            pw.close();
            out.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "******* File not found. Did you add a WRITE_EXTERNAL_STORAGE permission to the   manifest?", e);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Lines are joined with no separator, so the caller gets the "language:" prefix too. A missing
     * or unreadable file yields "", because FileNotFoundException is an IOException.
     */
    static String readFromSDFile() {
        String result = "";
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SensoryBox");

        File file = new File(root, "language.txt");


        try {
            FileInputStream fstream = new FileInputStream(file);
            // Get the object of DataInputStream
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;

            //Read File Line By Line
            while ((strLine = br.readLine()) != null) {
                result += strLine;
            }

            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
