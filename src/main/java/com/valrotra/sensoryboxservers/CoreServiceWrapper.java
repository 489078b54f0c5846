/*
 * Binds the activity to a core service in another package and trades Message objects with it
 * through a Messenger. CoreIncomingHandler dispatches on msg.what. Code 5 processes a request
 * synchronously, 6 forwards a bundle to the UI handler, 8 runs a lights request on an AsyncTask, 9
 * resets lights, and 10 passes a websocket message on. Replies go back as what 7, with arg1
 * holding the parsed response code and arg2 set to -1. Weak references keep the handler and task
 * from holding the activity or wrapper alive.
 */
package com.valrotra.sensoryboxservers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import java.lang.ref.WeakReference;

public class CoreServiceWrapper {
    private static final String TAG = "CoreServiceWrapper";
    private final ServiceWrapperBinder serviceWrapperBinder;

    /**
     * The incoming Messenger is built before binding so the binder can hand it to the service.
     * Binding starts as soon as the wrapper is constructed.
     */
    CoreServiceWrapper(CommonUIHandler commonUIHandler, ProcessMessageActivity processMessageActivity) {
        Messenger incomingRequestsMessenger = new Messenger(new CoreIncomingHandler(new WeakReference<>(commonUIHandler), new WeakReference<>(processMessageActivity), new WeakReference<>(this)));
        serviceWrapperBinder = new ServiceWrapperBinder(incomingRequestsMessenger);
        final Intent coreServiceIntent = new Intent();
        coreServiceIntent.setComponent(new ComponentName("com.valrotra.sensorybox.autostart", "com.valrotra.sensorybox.autostart.core.CoreServersService"));
        serviceWrapperBinder.doBindService(processMessageActivity, coreServiceIntent);
    }

    void doUnbindService(Activity activity) {
        serviceWrapperBinder.doUnbindService(activity);
    }

    /**
     * When no service is bound, the message is dropped, with a log only in debug mode. There is no
     * queue or retry.
     */
    public void sendToService(Message message) {
        if (serviceWrapperBinder.hasService()) {
            serviceWrapperBinder.send(message);
        } else {
            if (ProcessMessageActivity.debugMode) {
                Log.e(TAG, "sendToService: service is null. propably disconnected unexpectedly");
            }
        }
    }


    /**
     * Declared static and holding only weak references, so pending messages do not keep the
     * activity, the UI handler or the wrapper reachable.
     */
    private static class CoreIncomingHandler extends Handler {
        private final WeakReference<ProcessMessageActivity> processMessageActivityWeakReference;
        private final WeakReference<CoreServiceWrapper> coreServiceWrapperWeakReference;
        private final WeakReference<CommonUIHandler> commonUIHandlerWeakReference;

        CoreIncomingHandler(WeakReference<CommonUIHandler> commonUIHandlerWeakReference, WeakReference<ProcessMessageActivity> processMessageActivityWeakReference, WeakReference<CoreServiceWrapper> coreServiceWrapperWeakReference) {
            this.commonUIHandlerWeakReference = commonUIHandlerWeakReference;
            this.processMessageActivityWeakReference = processMessageActivityWeakReference;
            this.coreServiceWrapperWeakReference = coreServiceWrapperWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            String responseCode;
            // If the wrapper has been collected, no reply can be sent and the request goes
            // unanswered.
            final CoreServiceWrapper coreServiceWrapper = coreServiceWrapperWeakReference.get();
            if (coreServiceWrapper == null) {
                if (ProcessMessageActivity.debugMode) {
                    Log.e(TAG, "handleMessage: coreServiceWrapper is not assigned! Requests will timout");
                }
                return;
            }

            switch (msg.what) {
                case 5: // process request
                    // The code narrows step by step. It is 577 when there is no bundle and 573
                    // when the bundle lacks the string array. It is 578 when the activity is gone;
                    // otherwise it is whatever processRequest returns.
                    responseCode = "577";//no data
                    if (msg.getData() != null) {
                        responseCode = "573";//default not found
                        String[] paramsReceived = msg.getData().getStringArray("BUNDLE_PROCESS_REQUEST_MESSAGE");
                        if (paramsReceived != null) {
                            ProcessMessageActivity processMessageActivity = processMessageActivityWeakReference.get();
                            responseCode = processMessageActivity != null ? processMessageActivity.processRequest(paramsReceived) : "578";//corrupted activity no response
                        }
                    }
                    // Every what-5 request gets exactly one what-7 reply, whatever the outcome.
                    coreServiceWrapper.sendToService(Message.obtain(null, 7, ProcessMessageActivity.requestCodeParseInt(responseCode), -1));
                    break;
                case 6://from service to activity(ui thread)
                    CommonUIHandler commonUIHandler = commonUIHandlerWeakReference.get();
                    if (commonUIHandler != null) {
                        commonUIHandler.sendBundle(msg.getData(), msg.arg1);
                    }
                    break;
                case 8: // lights request, processed in background
                    if (msg.getData() != null) {
                        String[] paramsReceived = msg.getData().getStringArray("BUNDLE_PROCESS_REQUEST_MESSAGE");
                        if (paramsReceived != null) {
                            ProcessMessageActivity processMessageActivity = processMessageActivityWeakReference.get();
                            if (processMessageActivity != null) {
                                new ProcessLightsRequestAsyncTask(processMessageActivity, coreServiceWrapper, paramsReceived).execute();
                                // A null code means the reply is deferred. The task's
                                // onPostExecute sends it once the background work ends.
                                responseCode = null;
                            } else {
                                responseCode = "578";//corrupted activity no response
                            }
                        } else {
                            responseCode = "573";//default not found
                        }
                    } else {
                        responseCode = "577";//no data
                    }
                    // An immediate reply is sent only on the error paths, so each lights request
                    // still gets one reply.
                    if (responseCode != null) {
                        coreServiceWrapper.sendToService(Message.obtain(null, 7, ProcessMessageActivity.requestCodeParseInt(responseCode), -1));
                    }
                    break;
                // Reads a single string rather than an array. No reply is sent for this message
                // type.
                case 9: // reset lights request
                    if (msg.getData() != null) {
                        ProcessMessageActivity processMessageActivity = processMessageActivityWeakReference.get();
                        if (processMessageActivity != null) {
                            processMessageActivity.delegateResetLightsRequest(msg.getData().getString("BUNDLE_PROCESS_REQUEST_MESSAGE"));
                        }
                    }
                    break;

                // Websocket messages are handled synchronously, and no reply is sent.
                case 10: // websocket message
                    if (msg.getData() != null) {
                        String[] paramsReceived = msg.getData().getStringArray("BUNDLE_PROCESS_REQUEST_MESSAGE");
                        if (paramsReceived != null) {
                            ProcessMessageActivity processMessageActivity = processMessageActivityWeakReference.get();
                            if (processMessageActivity != null) {
                                processMessageActivity.processWSMessage(paramsReceived);
                            }
                        }
                    }
                    break;
                default:
                    // Unknown codes are logged even outside debug mode.
                    Log.w(TAG, "handleMessage: unknown: " + msg);
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Runs delegateLightsRequest off the main thread. onPostExecute runs on the main thread and
     * sends the reply.
     */
    private static class ProcessLightsRequestAsyncTask extends AsyncTask<Void, Object, String> {
        private final WeakReference<ProcessMessageActivity> processMessageActivityWeakReference;
        private final WeakReference<CoreServiceWrapper> coreServiceWrapperWeakReference;
        private String[] params;

        ProcessLightsRequestAsyncTask(ProcessMessageActivity processMessageActivity, CoreServiceWrapper coreServiceWrapper, String[] params) {
            this.processMessageActivityWeakReference = new WeakReference<>(processMessageActivity);
            this.coreServiceWrapperWeakReference = new WeakReference<>(coreServiceWrapper);
            this.params = params;
        }

        @Override
        protected String doInBackground(Void... voids) {
            ProcessMessageActivity processMessageActivity = processMessageActivityWeakReference.get();
            // If the activity was collected, the result is REQ_ERR_ACTIVITY_NOT_SET instead of a
            // delegate call.
            return processMessageActivity == null ? ProcessMessageActivity.REQ_ERR_ACTIVITY_NOT_SET : processMessageActivity.delegateLightsRequest(params);
        }

        @Override
        protected void onPostExecute(String s) {
            final CoreServiceWrapper coreServiceWrapper = coreServiceWrapperWeakReference.get();
            if (coreServiceWrapper != null) {
                // A null result is replaced with REQ_ERR_UNKNOWN before parsing, so the service
                // always gets a reply while the wrapper is alive.
                coreServiceWrapper.sendToService(Message.obtain(null, 7, ProcessMessageActivity.requestCodeParseInt(s == null ? ProcessMessageActivity.REQ_ERR_UNKNOWN : s), -1));
            }
            // Each parameter is logged unconditionally, not only in debug mode.
            for (String param : params) {
                Log.d(TAG, "onPostExecute: " + param);
            }
        }
    }

}
