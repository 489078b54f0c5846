/*
 * Checks how a screen picks up its settings at start. Intent extras are written to the default
 * SharedPreferences and read back into ProcessMessageActivity's static settings. A language.txt
 * file under external storage sets the locale, and the screen writes the preferred language back
 * to that file when it has none. The locale is process-wide, so restoreLocale puts back the
 * default saved when the test object was built.
 */
package com.valrotra.sensoryboxservers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;

import com.valrotra.sensorybox.games.countries.LearnActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Captured when each test instance is made, before any screen changes the locale.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    private static File languageFile() {
        // The file the screen reads its language from, under the external storage root.
        return new File(Environment.getExternalStorageDirectory(), "SensoryBox/language.txt");
    }

    private static LearnActivity start(Intent intent) {
        return Robolectric.buildActivity(LearnActivity.class, intent).setup().get();
    }

    @Test
    public void intentExtrasBecomePreferencesReadByRefreshPreferences() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnActivity.class)
                .putExtra("ssidDefaultSensoryBox", "Room7")
                .putExtra("showErrorMessages", false)
                .putExtra("homeVideo", "home_video_2");
        LearnActivity activity = start(intent);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("Room7", preferences.getString("ssidDefaultSensoryBox", null));
        // The static settings are filled from the preferences, so they already hold the extras'
        // values when setup returns.
        assertEquals("Room7", ProcessMessageActivity.ssidDefaultSensoryBox);
        assertFalse(ProcessMessageActivity.getShowErrorMessages());
        assertEquals("home_video_2", ProcessMessageActivity.getHomeVideo());

        // the screen hides the system bars when it gets the focus
        activity.onWindowFocusChanged(true);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Only these two bits are checked; other visibility flags may be set as well.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN,
                flags & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
    }

    @Test
    public void languageFileSetsTheLocaleAtStart() throws Exception {
        File file = languageFile();
        // mkdirs returns false when the folder already exists, so isDirectory covers a folder left
        // by an earlier run.
        assertTrue(file.getParentFile().mkdirs() || file.getParentFile().isDirectory());
        try (FileWriter writer = new FileWriter(file)) {
            // One line: "language:" followed by the language code.
            writer.write("language:fr\n");
        }
        LearnActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), LearnActivity.class));
        // Both the process default locale and the screen's resource configuration follow the file.
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());

        // a language the box does not have is ignored: the preference's language stays
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("language:xx\n");
        }
        // The extra stores "tr" as the preferred language, which is used because the file names an
        // unknown one.
        start(new Intent(RuntimeEnvironment.getApplication(), LearnActivity.class).putExtra("selectedLanguage", "tr"));
        assertEquals("tr", Locale.getDefault().getLanguage());

        // without a language in the file, the preference's language is written to it
        assertTrue(file.delete());
        start(new Intent(RuntimeEnvironment.getApplication(), LearnActivity.class));
        // trim drops any line end written after the code.
        assertEquals("language:tr", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
    }
}
