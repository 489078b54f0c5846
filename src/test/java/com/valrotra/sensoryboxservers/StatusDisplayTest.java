/*
 * Checks how a game screen shows status messages that the core service sends with what 6. The
 * bundle key, taken from the screen's own string resources, picks where the bundle's text goes:
 * the red-dot bar, the debug report or a toast. Each test creates a CoreServiceFake before
 * starting the screen with one boolean extra. With debugMode true the debug report layout is
 * shown. With showErrorMessages false, neither the red dot nor toasts appear for Wi-Fi or file
 * errors. Network state comes from the shadow ConnectivityManager, and without a Wi-Fi network the
 * screen starts in the Wi-Fi lost state.
 */
package com.valrotra.sensoryboxservers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valrotra.sensorybox.games.countries.GuessCountriesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusDisplayTest {

    /**
     * Starts the screen with a single boolean extra and idles the main looper, so its bind and
     * register messages reach the fake before the test sends anything.
     */
    private static GuessCountriesActivity start(CoreServiceFake coreService, String extra, boolean value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessCountriesActivity.class).putExtra(extra, value);
        GuessCountriesActivity activity = Robolectric.buildActivity(GuessCountriesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A status bundle carries one string, whose key the caller reads from the screen's resources.
     */
    private static Bundle status(String key, String text) {
        Bundle bundle = new Bundle();
        bundle.putString(key, text);
        return bundle;
    }

    /**
     * Makes the active network a connected Wi-Fi one, so the screen starts without the Wi-Fi lost
     * report and the red dot starts hidden.
     */
    private static void onWifi() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void serverDownShowsTheRedDotWithItsTextAndServerUpClearsIt() throws Exception {
        onWifi();
        CoreServiceFake coreService = new CoreServiceFake();
        GuessCountriesActivity activity = start(coreService, "debugMode", true);
        View redDot = activity.findViewById(R.id.red_dot_status_layout);
        TextView redDotText = activity.findViewById(R.id.red_dot_status_text);
        TextView debugText = activity.findViewById(R.id.debug_report_text);
        assertEquals(View.GONE, redDot.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.debug_report_layout).getVisibility());

        // A SERVERS_ERROR report shows the red dot and puts the same text on both the dot and the
        // debug report.
        coreService.send(6, 360, status(activity.getString(R.string.SERVERS_ERROR), "Servers down"));
        assertEquals(View.VISIBLE, redDot.getVisibility());
        assertEquals("Servers down", redDotText.getText().toString());
        assertEquals("Servers down", debugText.getText().toString());

        // SERVERS_SUCCESS hides the dot again, while the debug report takes the new text.
        coreService.send(6, 365, status(activity.getString(R.string.SERVERS_SUCCESS), "Servers up"));
        assertEquals(View.GONE, redDot.getVisibility());
        assertEquals("Servers up", debugText.getText().toString());

        // file errors are shown as toasts
        activity.getFileReporter().fileNotFound();
        // Idling lets any work the reporter posted run before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.FILE_NOT_FOUND), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiLostShowsTheRedDotUnlessErrorMessagesAreOff() throws Exception {
        // Robolectric's active network is mobile: the screen reports Wi-Fi lost at resume
        CoreServiceFake coreService = new CoreServiceFake();
        GuessCountriesActivity activity = start(coreService, "debugMode", false);
        View redDot = activity.findViewById(R.id.red_dot_status_layout);
        TextView redDotText = activity.findViewById(R.id.red_dot_status_text);
        // With no call to onWifi, the dot is already shown when setup returns.
        assertEquals(View.VISIBLE, redDot.getVisibility());
        assertEquals(activity.getString(R.string.WIFI_LOST), redDotText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.debug_report_layout).getVisibility());
        // while Wi-Fi is lost a server-down report does not replace its text
        coreService.send(6, 360, status(activity.getString(R.string.SERVERS_ERROR), "Servers down"));
        assertEquals(activity.getString(R.string.WIFI_LOST), redDotText.getText().toString());
        // a Wi-Fi warning is a toast
        coreService.send(6, 67, status(activity.getString(R.string.WIFI_WARN_BUNDLE), "Weak signal"));
        assertEquals("Weak signal", ShadowToast.getTextOfLatestToast());

        // A second screen on the same fake registers last, so screen() now gives its Messenger and
        // the sends below reach it.
        GuessCountriesActivity quiet = start(coreService, "showErrorMessages", false);
        // Counted after the quiet screen starts, so only the two reports below could change the
        // count.
        int toasts = ShadowToast.shownToastCount();
        View quietRedDot = quiet.findViewById(R.id.red_dot_status_layout);
        assertEquals(View.GONE, quietRedDot.getVisibility());
        // Neither a Wi-Fi error nor a file error shows the dot or a toast while showErrorMessages
        // is false.
        coreService.send(6, 65, status(quiet.getString(R.string.WIFI_ERROR_BUNDLE), "Wi-Fi lost"));
        coreService.send(6, 900, status(quiet.getString(R.string.FILE_ERROR_BUNDLE), "no file"));
        assertEquals(View.GONE, quietRedDot.getVisibility());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
