/*
 * Implemented by types that each supply one guess-with-choices display item.
 */
package com.valrotra.sensorybox.concepts.guess_game_with_choices;

public interface IGuessResourceDisplayItemEnum {
    IGuessResourceDisplayItem getGuessResourceDisplayItem();
}
