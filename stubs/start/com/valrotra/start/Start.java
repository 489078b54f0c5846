/*
 * The start of the app outside a device: runs a screen of the Countries app under Robolectric (the
 * Android host) with the core-service stand-in and reads the core service's commands from standard
 * input (see README). Usage: Start guess|learn|player [key=value ...] [lights-bridge]
 */
package com.valrotra.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
    public static void main(String[] args) {
        if (args.length == 0 || !args[0].matches("guess|learn|player")) {
            System.err.println("usage: guess|learn|player [key=value ...] [lights-bridge]");
            System.exit(2);
        }
        // Robolectric loads StartSession in its own class loader: the words go over as a system property
        System.setProperty("start.args", String.join(" ", args));
        Result result = new JUnitCore().run(Request.method(StartSession.class, "player".equals(args[0]) ? "player" : "screen"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric's main thread is not a daemon: end here, or Maven waits for ever.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
