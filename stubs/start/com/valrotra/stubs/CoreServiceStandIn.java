/*
 * Stand-in for the box's core service (package com.valrotra.sensorybox.autostart, service
 * .core.CoreServersService), another app that is not part of this project. A plain stand-in: it is
 * handed to the screen's bindService through Robolectric, keeps the Messenger the screen registers,
 * sends it the core service's messages and prints what the screen sends back.
 */
package com.valrotra.stubs;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.valrotra.sensoryboxservers.ServiceWrapperBinder;

import org.robolectric.RuntimeEnvironment;

import java.io.PrintStream;

import static org.robolectric.Shadows.shadowOf;

public class CoreServiceStandIn extends Handler {
    public static final ComponentName COMPONENT = new ComponentName("com.valrotra.sensorybox.autostart",
            "com.valrotra.sensorybox.autostart.core.CoreServersService");
    private final PrintStream out;
    private final Messenger messenger = new Messenger(this);
    private Messenger screen;

    public CoreServiceStandIn(PrintStream out) {
        super(Looper.getMainLooper());
        this.out = out;
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(COMPONENT, messenger.getBinder());
    }

    @Override
    public void handleMessage(Message msg) {
        String text = msg.getData() == null ? "" : msg.getData().getString("BUNDLE_PROCESS_REQUEST_MESSAGE", "");
        switch (msg.what) {
            case 7:
                out.println("reply " + msg.arg1);
                break;
            case 10:
                out.println("duration " + text);
                break;
            case 11:
                out.println("youtube " + text);
                break;
            case ServiceWrapperBinder.MSG_REGISTER_CLIENT:
                screen = msg.replyTo;
                break;
            case ServiceWrapperBinder.MSG_UNREGISTER_CLIENT:
                screen = null;
                break;
            default:
                out.println("message " + msg.what);
        }
    }

    /** what 5 and 8 carry the words as a String[], 9 as one String, 6 a status text under its key. */
    public boolean send(int what, int arg1, String key, Object value) {
        if (screen == null) {
            out.println("not bound");
            return false;
        }
        Message message = Message.obtain(null, what, arg1, 0);
        Bundle bundle = new Bundle();
        if (value instanceof String[]) {
            bundle.putStringArray(key, (String[]) value);
        } else {
            bundle.putString(key, (String) value);
        }
        message.setData(bundle);
        try {
            screen.send(message);
            return true;
        } catch (RemoteException e) {
            out.println("send failed: " + e);
            return false;
        }
    }
}
