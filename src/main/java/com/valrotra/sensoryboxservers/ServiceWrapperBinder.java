package com.valrotra.sensoryboxservers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

/**
 * Binds to the core service and registers the screen's incoming Messenger with it: the service
 * sends its requests to that Messenger and gets the replies through send.
 */
public class ServiceWrapperBinder {
    private static final String TAG = "ServiceWrapperBinder";
    /** what of the Message (replyTo = the incoming Messenger) that registers the screen with the core service */
    public static final int MSG_REGISTER_CLIENT = 1;
    /** what of the Message (replyTo = the incoming Messenger) that unregisters it */
    public static final int MSG_UNREGISTER_CLIENT = 2;

    private final Messenger incomingMessenger;
    private Messenger serviceMessenger;
    private boolean bound;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service == null) {
                Log.e(TAG, "onServiceConnected: no binder from " + name);
                return;
            }
            serviceMessenger = new Messenger(service);
            if (ProcessMessageActivity.debugMode) Log.d(TAG, "onServiceConnected: " + name);
            sendClientMessage(MSG_REGISTER_CLIENT);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The service's process ended: nothing can be sent until it is connected again.
            serviceMessenger = null;
            if (ProcessMessageActivity.debugMode) Log.d(TAG, "onServiceDisconnected: " + name);
        }
    };

    public ServiceWrapperBinder(Messenger incomingMessenger) {
        this.incomingMessenger = incomingMessenger;
    }

    public void doBindService(Activity activity, Intent intent) {
        bound = activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            Log.e(TAG, "doBindService: cannot bind " + intent.getComponent());
        }
    }

    public boolean hasService() {
        return serviceMessenger != null;
    }

    public void send(Message message) {
        try {
            serviceMessenger.send(message);
        } catch (RemoteException e) {
            Log.e(TAG, "send: " + message, e);
        }
    }

    public void doUnbindService(Activity activity) {
        if (bound) {
            if (serviceMessenger != null) {
                sendClientMessage(MSG_UNREGISTER_CLIENT);
            }
            activity.unbindService(serviceConnection);
            bound = false;
            serviceMessenger = null;
        }
    }

    private void sendClientMessage(int what) {
        Message message = Message.obtain(null, what);
        message.replyTo = incomingMessenger;
        send(message);
    }
}
