package com.valrotra.sensoryboxservers;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The core service's side of the link for the tests: handed to the screen's bindService, keeps
 * every Message the screen sends and sends it requests the way the core service does.
 */
class CoreServiceFake extends Handler {
    final List<Message> received = new ArrayList<>();

    CoreServiceFake() {
        super(Looper.getMainLooper());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.valrotra.sensorybox.autostart", "com.valrotra.sensorybox.autostart.core.CoreServersService"),
                new Messenger(this).getBinder());
    }

    @Override
    public void handleMessage(Message msg) {
        received.add(Message.obtain(msg));
    }

    /** the Messenger the screen registered last */
    Messenger screen() {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).what == ServiceWrapperBinder.MSG_REGISTER_CLIENT) {
                return received.get(i).replyTo;
            }
        }
        throw new AssertionError("the screen registered no Messenger");
    }

    void send(int what, int arg1, Bundle data) throws RemoteException {
        Message message = Message.obtain(null, what, arg1, 0);
        message.setData(data);
        screen().send(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** sends a what-5 request and gives the arg1 of the what-7 reply it got */
    int request(String... words) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putStringArray("BUNDLE_PROCESS_REQUEST_MESSAGE", words);
        int before = received.size();
        send(5, 0, bundle);
        List<Message> replies = received.subList(before, received.size());
        if (replies.size() != 1 || replies.get(0).what != 7) {
            throw new AssertionError("no single what-7 reply: " + replies);
        }
        return replies.get(0).arg1;
    }
}
