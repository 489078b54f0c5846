/*
 * Base activity for the app's screens. At creation it loads settings into static fields. Main
 * launchers read a named preference store; other activities read the default store, first copying
 * String and Boolean intent extras into it on a fresh start. It then applies a language read from
 * an SD-card file and builds the CommonUIHandler and lights delegate. The lifecycle callbacks
 * drive the UI handler, the lights delegate, a CoreServiceWrapper created per start and an
 * optional analytics session, and onResume reloads settings and reports WiFi state through the
 * handler. Socket messages of the form "s","s",name,args… are sent by reflection to a public
 * method that takes an ArrayList. onCreate must run before any message is sent, because it creates
 * commonUIHandler.
 */
package com.valrotra.sensoryboxservers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.valrotra.layouts.report.IRedDotStatusActivity;
import com.valrotra.layouts.report.IStatusReportActivity;
import com.valrotra.lights.LightsDelegate;
import com.valrotra.lights.milights.BridgeHandlerData;
import com.valrotra.network.InternetConnection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Concrete screens extend this and implement processRequest; sendMessage and sendEmptyMessage only
 * forward to commonUIHandler, so they work only after onCreate.
 */
public abstract class ProcessMessageActivity extends AppCompatActivity implements IHandleMessage, IRedDotStatusActivity, IStatusReportActivity {

    //  Amazon Mobile Analytics
    public static MobileAnalyticsManager sAnalytics;

    /**
     * Filled by refreshPreferences (default "en"), then replaced in onCreate by a supported
     * language from the SD-card file; LocaleUtils.setLocale uses the final value.
     */
    public static String selectedLanguage;
    /**
     * One per activity instance, driven by onCreate, onStart, onStop and the two delegate request
     * methods.
     */
    protected final LightsDelegate lightsDelegate = new LightsDelegate();
    /**
     * These statics are overwritten by every refreshPreferences call, so all activity instances
     * share them and they hold whichever store was loaded last.
     */
    public static boolean debugMode;
    public static boolean tabletBuild;
    public static boolean debugLightsMode;
    public static Boolean showErrorMessages;
    public static Boolean newMiBoxerBridge;
    public static String miBoxerEmail;
    public static String miBoxerPasswd;
    public static String ssidDefaultSensoryBox;
    public static String passwordDefaultSensoryBox;
    public static Boolean timer;
    public static String logo;
    public static String homeVideo;
    public final static int HTTP_RESPONSE_TIMEOUT = 800; // 0.8 seconds
    public final static int UPDATE_TIMEOUT = 5 * 60 * 1000; // 5 minutes
    public static final int PREPARE_UPDATE_INTERNAL_TIMEOUT = UPDATE_TIMEOUT; // 5 minutes
    /**
     * 7 * 1000 = 7000 ms, i.e. seven seconds.
     */
    public static final int UPDATE_INTERNAL_TIMEOUT = 7 * 1000;
    public static final String REQ_SUC = "200"; //    Server returns: sent request to meb server
    public static final String REQ_SUC_UPDATING = "270"; //    Server returns: sent request to meb server, while downloading
    public static final String REQ_SUC_NO_UPDATE_AVAILABLE = "271";
    public static final String REQ_SUC_NO_INTERNET = "272"; //    Server returns: no connection to meb server, but still executing request
    public static final String REQ_UPDATE_NOT_STARTED = "273"; //    Server returns: no connection to meb server, update has not started
    public static final String REQ_UPDATE_IN_PORGRESS = "274"; //    Server returns: meb server updates/updation in progress, downloading of new data
    public static final String REQ_FINISHED_DOWNLOAD_RESOURCES_SUCC = "275";
    public static final String REQ_FINISHED_DOWNLOAD_RESOURCES_FAIL = "276";
    public static final String REQ_CANCEL_DOWNLOAD_RESOURCES = "277";
    public static final String REQ_UPDATE_NOT_COMPLETED = "278"; //    Server returns: the update is not completed because of some reason but continued
    public static final String REQ_NO_SD_CARD = "279";
//    Server Error returns:
    public static final String REQ_ERR_METHOD_NOT_FOUND = "571"; //    Server could not find desired method
    public static final String REQ_ERR_CONTROLLER_NOT_FOUND = "572"; // Server could not find desired controller
    public static final String REQ_ERR_UNKNOWN = "500"; // Internal Server error
    public static final String REQ_WAITING_RESPONSE = "225"; // Waiting for resource to be ready
    public final static String REQ_ERR_INCORRECT_NUMBER_OF_PARAM = "573";
    public final static String REQ_ERR_LOGIC_FAILED = "574";
    public final static String REQ_ERR_IS_NULL = "575";
    public final static String REQ_ERR_TIMEOUT = "576";
    public final static String REQ_ERR_UNEXPECTED_PARAM = "577";
    public final static String REQ_ERR_LOADING_NOT_READY = "578";
    public final static String REQ_ERR_ACTIVITY_NOT_SET = "579";
    public final static String REQ_ERR_DOWNLOAD_DONGLE_RESOURCES_NOT_COMPLITE = "580";
    public final static String REQ_ERR_FILE_ERROR = "590"; // Error accessing File;
    /**
     * Set in onCreate to the concrete subclass's name, so it is null before then.
     */
    public String TAG;
    /**
     * Built anew in each onStart and unbound in onStop, so it is only valid between those two
     * calls.
     */
    public CoreServiceWrapper coreServiceWrapper;
    /**
     * Created in onCreate; paused in onPause, re-initialised in onResume and released in
     * onDestroy.
     */
    protected CommonUIHandler commonUIHandler;
    /**
     * setSplashScreen ignores null, so this field is never null.
     */
    private String splashScreen = "";
    private boolean testing;

    /**
     * Identifiers of the individual game apps.
     */
    public static final String SOUNDS_AROUND_US_APK = "SoundsAroundUsAPK";
    public static final String FRUITS_APK = "FruitsAPK";
    public static final String ZOO_APK = "ZooAPK";
    public static final String SHAPES_APK = "ShapesAPK";
    public static final String Emotions_APK = "EmotionsGameAPK";
    public static final String GUESS_FRUITS_APK = "GuessFruitsAPK";
    public static final String MAZE_APK = "MazeAPK";
    public static final String PUZZLE_APK = "PuzzleAPK";
    public static final String CIRCLE_APK = "CircleAPK";
    public static final String BUBBLE_APK = "BubbleAPK";
    public static final String BOBBY_APK = "BobbyAPK";
    public static final String EDUCATION_APK = "EducationAPK";
    public static final String SENSORYBOX_APK = "SensoryBoxAPK";
    public static final String ENGLISH_LETTERS_APK = "EnglishLettersAPK";
    public static final String HUMAN_APK = "HumanAPK";
    public static final String TRACK_APK = "TrackObjectAPK";
    public static final String COLOR_APK = "ColorAPK";
    public static final String MONSTERS_APK = "MonstersAPK";
    public static final String ENGLISH_NUMBERS_APK = "EnglishNumbersAPK";
    public static final String Hebrew_LETTERS_APK = "HebrewLettersAPK";
    public static final String HEBREW_NUMBERS_APK = "HebrewNumbersAPK";
    public static final String FRENCH_NUMBERS_APK = "FrenchNumbersAPK";
    public static final String FRENCH_LETTERS_APK = "FrenchLettersAPK";
    public static final String American_NUMBERS_APK = "AmericanNumbersAPK";
    public static final String AMERICAN_LETTERS_APK = "AmericanLettersAPK";
    public static final String ARABIC_LETTERS_APK = "ArabicLettersAPK";
    public static final String ARABIC_NUMBERS_APK = "ArabicNumbersAPK";
    public static final String LITHUANIAN_NUMBERS_APK = "LithuanianNumbersAPK";
    public static final String Lithuanian_LETTERS_APK = "LithuanianLettersAPK";
    public static final String TURKEY_LETTERS_APK = "TurkeyLettersAPK";
    public static final String COUNTRIES_APK = "CountriesAPK";
    public static final String MUSIC_APK = "MusicAPK";

    /**
     * These accessors read and write the shared statics, so a change is seen by every activity
     * until the next refreshPreferences overwrites it.
     */
    public static void setNewMiBoxerBridge(Boolean newMiBoxerBridge) {
        ProcessMessageActivity.newMiBoxerBridge = newMiBoxerBridge;
    }

    public static Boolean getNewMiBoxerBridge() {
        return ProcessMessageActivity.newMiBoxerBridge;
    }

    public static Boolean getShowErrorMessages() {
        return showErrorMessages;
    }

    public static void setShowErrorMessages(Boolean showErrorMessages) {
        ProcessMessageActivity.showErrorMessages = showErrorMessages;
    }

    public static Boolean getTimer() {
        return timer;
    }

    public static void setTimer(Boolean timer) {
        ProcessMessageActivity.timer = timer;
    }

    public static String getLogo() {
        return logo;
    }

    public static void setLogo(String logo) {
        ProcessMessageActivity.logo = logo;
    }

    public static String getHomeVideo() {
        return homeVideo;
    }

    public static void setHomeVideo(String homeVideo) {
        ProcessMessageActivity.homeVideo = homeVideo;
    }

    /**
     * Turns a status-code string into an int, e.g. REQ_ERR_TIMEOUT "576" gives 576; non-numeric or
     * null text throws NumberFormatException.
     */
    public static int requestCodeParseInt(String param) {
        return Integer.parseInt(param);
    }

    /**
     * Only wraps refreshPreferences; the caller chooses which preference store is read.
     */
    private void loadPreferences(SharedPreferences sp) {
        refreshPreferences(sp);
    }

    /**
     * Copies the launching intent's extras into the default preference store under the same keys,
     * so values passed in the intent override stored settings before they are loaded.
     */
    private void updatePreferences() {
        Bundle extras = this.getIntent().getExtras();

        if (extras != null) {
            SharedPreferences prefService = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefService.edit();
            for (String key : extras.keySet()) {
                Object object = extras.get(key);
                if (object instanceof String) {
                    editor.putString(key, (String) object);
                } else if (object instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) object);
                } else {
                    // Types other than String and Boolean are only logged; their keys keep their
                    // old stored value.
                    Log.e(TAG, "startApk: preference typ not supported: " + key);
                }

                // apply runs once per key, each time queuing an asynchronous write of the edits
                // made so far.
                editor.apply();
            }
            // The "extra" key names the splash screen; if it is absent the null is ignored and the
            // previous value stays.
            this.setSplashScreen(extras.getString("extra", null));
        }
    }

    public IFileReporter getFileReporter() {
        return commonUIHandler.getFileReporter();
    }

    @Override
    public void sendEmptyMessage(int message) {
        commonUIHandler.sendEmptyMessage(message);
    }

    public void setTesting(boolean testing) {
        this.testing = testing;
    }

    public boolean isTesting() {
        return testing;
    }

    @Override
    public void sendMessage(String title, String message, int messageType) {

        commonUIHandler.sendMessage(title, message, messageType);
    }

    public void setSplashScreen(String splashScreen) {
        if (splashScreen != null) {
            this.splashScreen = splashScreen;
        }
    }

    public String getSplashScreen_2() {
        return splashScreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set first so that every later log line carries the subclass name.
        TAG = this.getClass().getName();

        super.onCreate(savedInstanceState);

        // Main launchers use the private store "SensoryBoxPreferences" (mode 0); other activities
        // use the default store that updatePreferences writes to.
        if (this instanceof IMainLauncher) {
            loadPreferences(getSharedPreferences("SensoryBoxPreferences", 0));
        } else {
            // Only on a fresh start; after recreation the same extras would be copied again over
            // any edits made since.
            if (savedInstanceState == null) {
                updatePreferences();
            }
            loadPreferences(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
        }

        // Runs after preferences are loaded so the file's language can override the preference
        // value.
        updateLanguageFromFile();
        // Must exist before lightsDelegate.onCreate, which receives it, and before any message is
        // sent.
        commonUIHandler = new CommonUIHandler(this);

        // Uses the bridge flag just loaded by refreshPreferences.
        lightsDelegate.setLightsMode(newMiBoxerBridge);
        lightsDelegate.onCreate(getApplicationContext(), commonUIHandler);
    }

    /**
     * Expects file text like "key: fr": splitting on ':' gives ["key", " fr"], and the trimmed
     * "fr" is used if LocaleUtils supports it. Text without a colon gives one piece, and the file
     * is rewritten with the current selectedLanguage. A missing file (null) or an unsupported
     * language leaves the preference value in place.
     */
    private void updateLanguageFromFile() {
        //Read language from file in sd-card
        String languageFile = LanguageFileUtils.readFromSDFile();
        String lang = null;
        if (languageFile != null) {
            String[] selectedlang = languageFile.split(":");
            if (selectedlang.length > 1) {
                lang = selectedlang[1].trim();
            } else {
                //Save preference to language file.
                LanguageFileUtils.writeToSDFile(selectedLanguage);
            }
        }

        if (lang != null && LocaleUtils.isSupported(lang)) {
            selectedLanguage = lang;
        }
        // Always applied, with either the file's language or the preference language.
        LocaleUtils.setLocale(this, ProcessMessageActivity.selectedLanguage);
    }

    /**
     * Only logs; the new intent is not stored, so getIntent and updatePreferences still see the
     * original one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (ProcessMessageActivity.debugMode)
            Log.d(TAG, "onNewIntent: " + this.hashCode());
    }

    /**
     * Releases the UI handler before the framework tears the activity down.
     */
    @Override
    protected void onDestroy() {

        if (ProcessMessageActivity.debugMode)
            Log.d(TAG, "onDestroy: " + this.hashCode());

        commonUIHandler.release();
        super.onDestroy();

        if (!isFinishing()) {
            this.finish();
        }
    }

    /**
     * Pauses the UI handler, then pauses the analytics session and submits queued events, all
     * before the superclass pauses.
     */
    @Override
    protected void onPause() {

        if (ProcessMessageActivity.debugMode)
            Log.d(TAG, "onPause: " + this.hashCode());

        commonUIHandler.pause();


        if (sAnalytics != null) {
            sAnalytics.getSessionClient().pauseSession();
            sAnalytics.getEventClient().submitEvents();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {

        // Settings are reloaded on each resume so changes made by other screens take effect; this
        // uses the same store choice as onCreate, but intent extras are not copied again.
        if (this instanceof IMainLauncher) {
            loadPreferences(getSharedPreferences("SensoryBoxPreferences", 0));
        } else {
            loadPreferences(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
        }

        if (ProcessMessageActivity.debugMode)
            Log.d(TAG, "onResume: " + this.hashCode());

        // The handler is initialised with the debugMode value that was just reloaded.
        commonUIHandler.init(ProcessMessageActivity.debugMode);

        // Checks WiFi using the configured default SSID and password; if connected, code 70 is
        // sent, otherwise a WiFi error message with type 65 is posted.
        InternetConnection internetConnection = new InternetConnection(ssidDefaultSensoryBox, passwordDefaultSensoryBox, getApplicationContext());
        if(internetConnection.isWifiConnected())
            sendEmptyMessage(70);
        else
            sendMessage(getString(R.string.WIFI_ERROR_BUNDLE), getString(R.string.WIFI_LOST), 65);

        // Each resume restarts the analytics session and records a "StartApk" event tagged with
        // this app's package name.
        if (sAnalytics != null) {
            sAnalytics.getSessionClient().resumeSession();

            // Default event client to generate and record events
            String eventType = "StartApk";
            AnalyticsEvent myEvent = sAnalytics.getEventClient().createEvent(eventType)
                    .withAttribute("Apk Name", this.getPackageName());

            sAnalytics.getEventClient().recordEvent(myEvent);
        }

        super.onResume();
    }

    /**
     * Hides the bars on every focus change, whether focus is gained or lost; super is not called.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        commonUIHandler.hideBars(this);
    }

    /**
     * Records a "Message Received" event whose code is turned into text (e.g. 3 becomes "3"). The
     * bundle attribute is always the WIFI_ERROR_BUNDLE string resource. Without sAnalytics the
     * method does nothing.
     */
    public void awsStatusReport(String message, int messageType) {

        if (sAnalytics != null) {

            String eventType = "Message Received";
            AnalyticsEvent myEvent = sAnalytics.getEventClient().createEvent(eventType)
                    .withAttribute("Status Report Bundle", this.getString(R.string.WIFI_ERROR_BUNDLE))
                    .withAttribute("Status Report Message", message)
                    .withAttribute("Status Report Code", String.valueOf(messageType));

            sAnalytics.getEventClient().recordEvent(myEvent);
        }
    }

    /**
     * Starts the lights delegate and builds a fresh CoreServiceWrapper before super.onStart;
     * onStop unbinds that same wrapper.
     */
    @Override
    protected void onStart() {
        if (ProcessMessageActivity.debugMode)
            Log.d(TAG, "onStart: " + this.hashCode());
        lightsDelegate.onStart(commonUIHandler, this);
        coreServiceWrapper = new CoreServiceWrapper(commonUIHandler, this);
        super.onStart();
    }

    /**
     * Reverses onStart: stops the lights delegate and unbinds the wrapper built there.
     */
    @Override
    protected void onStop() {
        if (ProcessMessageActivity.debugMode)
            Log.d(TAG, "onStop: " + this.hashCode());

        lightsDelegate.onStop(this);
        coreServiceWrapper.doUnbindService(this);
        super.onStop();
    }

    /**
     * Returns the delegate's response string unchanged.
     */
    public String delegateLightsRequest(String[] params) {
        return lightsDelegate.delegateLightsRequest(params);
    }

    /**
     * Passes the default SensoryBox SSID and password loaded from preferences.
     */
    public void delegateResetLightsRequest(String param) {
        lightsDelegate.delegateResetLightsRequest(param, getApplicationContext(), passwordDefaultSensoryBox, ssidDefaultSensoryBox);
    }

    /**
     * Static so that any caller can refresh the shared settings from any store. Each key has a
     * default used when it is absent: an empty store leaves debugMode false, showErrorMessages
     * true, selectedLanguage "en" and logo "sensorybox".
     */
    public static void refreshPreferences(SharedPreferences sp) {
        debugMode = sp.getBoolean("debugMode", false);
        newMiBoxerBridge = sp.getBoolean("newMiBoxerBridge", false);
        miBoxerEmail = sp.getString("miBoxerEmail", "");
        miBoxerPasswd = sp.getString("miBoxerPasswd", "");
        showErrorMessages = sp.getBoolean("showErrorMessages", true);
        debugLightsMode = sp.getBoolean("debugLightsMode", false);
        // The broadcast host is also pushed into BridgeHandlerData, falling back to that class's
        // default constant.
        BridgeHandlerData.setBroadcastHost(sp.getString("bridgeBroadcastHost", BridgeHandlerData.DEFAULT_BROADCAST_HOST));
        tabletBuild = sp.getBoolean("tabletBuild", false);
        selectedLanguage = sp.getString("selectedLanguage", "en");
        ssidDefaultSensoryBox = sp.getString("ssidDefaultSensoryBox", "SensoryBox");
        passwordDefaultSensoryBox = sp.getString("passwordDefaultSensoryBox", "DEFAULT_WIFI_PASSWORD");
        logo = sp.getString("logo", "sensorybox");
        // Reads the key "time", not "timer".
        timer = sp.getBoolean("time", true);
        homeVideo = sp.getString("homeVideo", "home_video_1");
    }

    /**
     * Only the form params[0]="s", params[1]="s" has an effect: params[2] names a method and
     * params[3..] become its argument list. For example, {"s","s","showLevel","2","a"} calls
     * showLevel with ["2","a"]. Other prefixes are ignored. In the "s","s" case at least three
     * elements are needed, or indexing throws.
     */
    public void processWSMessage(String[] params) {
        String param = params[0];
        switch (param) {
            case "s":
                param = params[1];
                switch (param) {

                    case "s":
                        ArrayList<String> message = new ArrayList<>();
                        // Skips indices 0–2 so only the arguments remain; with exactly three
                        // params the list is empty.
                        for (int i = 0; i < params.length; i++) {
                            if (i > 2) {
                                message.add(params[i]);
                            }
                        }
                        try {
                            // Calls the public method of this activity, declared in the activity class hierarchy, named by the third parameter
                            Method method = this.getClass().getMethod(params[2], ArrayList.class);
                            // Rejects public methods declared outside the ProcessMessageActivity
                            // hierarchy, such as those inherited from AppCompatActivity, so only
                            // this class and its subclasses can be reached.
                            if (ProcessMessageActivity.class.isAssignableFrom(method.getDeclaringClass())) {
                                // The return value is discarded; an exception thrown inside the
                                // method arrives wrapped in InvocationTargetException and is
                                // logged below.
                                method.invoke(this, message);
                            } else {
                                Log.d(TAG, "wrong method name: " + params[2]);
                            }
                        } catch (NoSuchMethodException e) {
                            Log.d(TAG, "wrong method name: " + params[2], e);
                        } catch (InvocationTargetException e) {
                            Log.d(TAG, "wrong params: " + params[2], e);
                        } catch (IllegalAccessException e) {
                            Log.d(TAG, "do not have access for: " + params[2], e);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Each concrete activity answers request parameter arrays here and returns the reply as a
     * string.
     */
    public abstract String processRequest(String[] params);

    /**
     * These overrides only call the superclass and change no behaviour.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    @NonNull
    @Override
    public LayoutInflater getLayoutInflater() {
        return super.getLayoutInflater();
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }
}
