/*
 * Callback given the new language when the guess language changes.
 */
package com.valrotra.sensoryboxservers;

public interface IOnGuessLanguageChanged {

    void onGuessLanguageChanged(String language);
}
