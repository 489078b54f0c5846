/*
 * Declares a learn controller: runs a remote method by its parameters, takes the expansion file,
 * releases.
 */
package com.valrotra.sensorybox.concepts.learn;

import android.app.Activity;

import com.valrotra.expansion.Expansion;

public interface ILearnConceptController {
    String runMethod(String[] params);

    void setExpansionFile(Expansion expansionFile);

    void release(Activity learnView);
}
