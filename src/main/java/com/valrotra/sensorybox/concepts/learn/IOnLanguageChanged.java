/*
 * Callback given the new locale string when the language changes.
 */
package com.valrotra.sensorybox.concepts.learn;

public interface IOnLanguageChanged {
    void onLanguageChanged(String locale);
}
