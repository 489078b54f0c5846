package com.valrotra.sensorybox.concepts.learn;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the letter being learnt wherever it appears in a text. setCharacter chooses the letter,
 * changeLetter colours it.
 */
class LetterColoring {
    private static char character;

    static void setCharacter(char letter) {
        character = letter;
    }

    static CharSequence changeLetter(String text) {
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == character) {
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
