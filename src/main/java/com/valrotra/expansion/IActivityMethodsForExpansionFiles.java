package com.valrotra.expansion;

import android.content.Context;

/**
 * What Expansion needs from the screen to find its APK expansion file.
 */
public interface IActivityMethodsForExpansionFiles {
    Context getContext();

    int getVersionCode();
}
