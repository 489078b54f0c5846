/*
 * Keeps a map from names to runnables and answers requests by name: runMethod looks up params[2],
 * passes params[3..] as a list and returns that runnable's safeRun result. Once release drops the
 * map, runMethod returns REQ_ERR_LOADING_NOT_READY, addMethod returns false and removeMethod does
 * nothing.
 */
package com.valrotra.sensoryboxservers;

import android.util.Log;

import androidx.annotation.Nullable;

import com.valrotra.layouts.hud.GameHUD;

import java.util.ArrayList;
import java.util.HashMap;

public class SensoryBoxMethods {
    private static final String TAG = SensoryBoxMethods.class.getName();
    @Nullable
    protected GameHUD gameHUD;
    protected HashMap<String, SensoryBoxMethodSafeRunnable> methodsMap = new HashMap<>();
    protected String _status;

    /**
     * A null argument keeps the previous HUD.
     */
    public void setGameHUD(@Nullable GameHUD gameHUD) {
        if (gameHUD != null) {
            this.gameHUD = gameHUD;
        }
    }

    /**
     * For example, {"s","s","start","1"} runs the runnable registered as "start" with ["1"]; an
     * unregistered name returns REQ_ERR_METHOD_NOT_FOUND. Fewer than three params throws on
     * indexing.
     */
    public String runMethod(String[] params) {

        if (methodsMap == null)
            return ProcessMessageActivity.REQ_ERR_LOADING_NOT_READY;

        ArrayList<String> message = new ArrayList<>();

        for (int i = 0; i < params.length; i++) {
            if (i > 2) {
                message.add(params[i]);
            }
        }

        SensoryBoxMethodSafeRunnable method = methodsMap.get(params[2]);
        if (method == null) {
            if (ProcessMessageActivity.debugMode) Log.e("SensoryBoxMethods", "Method not found: " + params[2]);
            return ProcessMessageActivity.REQ_ERR_METHOD_NOT_FOUND;
        }

        if (ProcessMessageActivity.debugMode) {
            Log.d("SensoryBoxMethods", params[2]);
            for (int i = 0; i < message.size(); i++) {
                Log.d("SensoryBoxMethods", message.get(i));
            }
        }

        return method.safeRun(message);
    }

    public void release() {
        this.methodsMap = null;
    }

    /**
     * Registering a name that already exists replaces the earlier runnable.
     */
    public boolean addMethod(String methodName, SensoryBoxMethodSafeRunnable method) {
        if (isMethodsMapNull())
            return false;

        methodsMap.put(methodName, method);
        return true;
    }

    public boolean isMethodsMapNull() {
        return methodsMap == null;
    }

    public void removeMethod(String methodName) {
        if (isMethodsMapNull())
            return;

        methodsMap.remove(methodName);
    }

}
