/*
 * Checks the Messenger link between a game screen and the core service, and also the method table
 * behind the screen's requests. The first two tests create a CoreServiceFake as the bound service
 * before the screen starts. They idle the main looper so the screen's bind and register messages
 * reach the fake, then drive the screen through the fake and read what it sends back. The third
 * test builds a SensoryBoxMethods table by hand and calls runMethod directly, with no screen or
 * service involved.
 */
package com.valrotra.sensoryboxservers;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.valrotra.sensorybox.games.countries.GuessCountriesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceLinkTest {

    @Test
    public void screenRegistersWithTheCoreServiceAndAnswersRequestsWithWhat7() throws Exception {
        // The fake must be created before setup so the screen's bindService reaches it; otherwise
        // screen() finds no register message and throws an AssertionError.
        CoreServiceFake coreService = new CoreServiceFake();
        Robolectric.buildActivity(GuessCountriesActivity.class).setup();
        // Setup only queues the bind and the register message on the main looper; idling delivers
        // them to the fake.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(coreService.screen());
        // neither needs the game's sounds to be loaded
        assertEquals(572, coreService.request("s", "ShapesAPK", "StartGame"));
        // request() throws unless exactly one what-7 reply came back, so these two lines also
        // check that the screen answers each request once.
        assertEquals(571, coreService.request("s", "CountriesAPK", "NoSuchMethod"));
        // a what-5 message without the request words
        coreService.send(5, 0, new Bundle());
        // send() idles the main looper itself, so the screen's reply is already the last entry in
        // received here.
        Message last = coreService.received.get(coreService.received.size() - 1);
        assertEquals(7, last.what);
        assertEquals(573, last.arg1);
        assertEquals(-1, last.arg2);
    }

    @Test
    public void afterStopTheScreenUnregistersAndDropsWhatItSends() throws Exception {
        CoreServiceFake coreService = new CoreServiceFake();
        ActivityController<GuessCountriesActivity> controller = Robolectric.buildActivity(GuessCountriesActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        GuessCountriesActivity activity = controller.get();
        // Kept to compare with the replyTo of the unregister message, so the screen must
        // unregister the same Messenger it registered.
        android.os.Messenger screen = coreService.screen();

        // Stopping has to both send MSG_UNREGISTER_CLIENT and unbind; exactly one unbound
        // connection is expected.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        Message unregister = coreService.received.get(coreService.received.size() - 1);
        assertEquals(ServiceWrapperBinder.MSG_UNREGISTER_CLIENT, unregister.what);
        assertEquals(screen, unregister.replyTo);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());

        // Snapshot of the count: after stop, neither a message through the wrapper nor a duration
        // report may reach the fake, even once the looper is idled.
        int count = coreService.received.size();
        activity.coreServiceWrapper.sendToService(Message.obtain(null, 7, 200, -1));
        activity.getFileReporter().sendDurationUpdate("abc", 125);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, coreService.received.size());
    }

    @Test
    public void methodTableRules() {
        // "Echo" copies its params into seen so the test can tell which request words reach a
        // method.
        SensoryBoxMethods methods = new SensoryBoxMethods();
        final ArrayList<String> seen = new ArrayList<>();
        assertTrue(methods.addMethod("Echo", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) {
                seen.addAll(params);
                return "200";
            }
        }));
        methods.addMethod("Throws", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) throws Exception {
                // With only three request words params is empty, so get(5) throws before the
                // IllegalStateException is built; either way the method fails.
                throw new IllegalStateException("broken " + params.get(5));
            }
        });
        methods.addMethod("ReturnsNull", new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> params) {
                return null;
            }
        });

        // the words after the method name reach it
        assertEquals("200", methods.runMethod(new String[]{"s", "CountriesAPK", "Echo", "a", "b"}));
        // Only the words after the first three (the "s", the APK name and the method name) are
        // passed on, here a and b.
        assertEquals("[a, b]", seen.toString());
        assertEquals(ProcessMessageActivity.REQ_ERR_METHOD_NOT_FOUND, methods.runMethod(new String[]{"s", "CountriesAPK", "NoSuchMethod"}));
        // a failing method is answered with 500, never null (the reply code is parsed)
        assertEquals(ProcessMessageActivity.REQ_ERR_UNKNOWN, methods.runMethod(new String[]{"s", "CountriesAPK", "Throws"}));
        assertEquals(ProcessMessageActivity.REQ_ERR_UNKNOWN, methods.runMethod(new String[]{"s", "CountriesAPK", "ReturnsNull"}));

        // After release, runMethod gives REQ_ERR_LOADING_NOT_READY even for a method that was
        // added, and addMethod returns false.
        methods.release();
        assertEquals(ProcessMessageActivity.REQ_ERR_LOADING_NOT_READY, methods.runMethod(new String[]{"s", "CountriesAPK", "Echo"}));
        assertFalse(methods.addMethod("Echo", null));
    }
}
