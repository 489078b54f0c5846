/*
 * Implemented by types that each supply one guess-game display item.
 */
package com.valrotra.sensorybox.concepts.guess;

public interface IGuessResourceDisplayItemEnum {
    IGuessResourceDisplayItem getGuessResourceDisplayItem();
}
