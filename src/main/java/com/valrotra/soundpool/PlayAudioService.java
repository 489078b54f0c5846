package com.valrotra.soundpool;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.valrotra.sensoryboxservers.R;

public class PlayAudioService extends Service {
    private static final String LOGCAT = "PlayAudioService";
    MediaPlayer objPlayer;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(LOGCAT, "Service Started!");

        //silence is a silent track located in res/raw directory, played in a loop
        objPlayer = MediaPlayer.create(this, R.raw.silence);
        objPlayer.setLooping(true);
    }

    //Common for starting the same Service every time its started.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start request calls start again on the same player.
        objPlayer.start();
        Log.d(LOGCAT, "Media Player started!");
        //Checking whether media player is set to loop.
        if (!objPlayer.isLooping()) {
            //If not, display following message.
            Log.d(LOGCAT, "Problem in Playing Audio");
        }
        // START_STICKY lets the system recreate the service after it is killed. The intent is not
        // used, so a null one does not matter.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The player is stopped before it is released.
        objPlayer.stop();
        objPlayer.release();
        Log.d(LOGCAT, "onDestroy: stopped");
    }

    @Override
    public IBinder onBind(Intent intent) {
        //Not In Use
        return null;
    }
}
