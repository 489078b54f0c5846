package com.valrotra.sensoryboxservers;

import android.util.Log;

import java.util.ArrayList;

/**
 * One remote method of SensoryBoxMethods. safeRun always gives a reply code: a failing method (or
 * one that returns null) is answered with REQ_ERR_UNKNOWN.
 */
public abstract class SensoryBoxMethodSafeRunnable {
    private static final String TAG = SensoryBoxMethodSafeRunnable.class.getName();

    protected abstract String run(ArrayList<String> params) throws Exception;

    public String safeRun(ArrayList<String> params) {
        try {
            String result = run(params);
            return result != null ? result : ProcessMessageActivity.REQ_ERR_UNKNOWN;
        } catch (Exception e) {
            Log.e(TAG, "safeRun: " + params, e);
            return ProcessMessageActivity.REQ_ERR_UNKNOWN;
        }
    }
}
