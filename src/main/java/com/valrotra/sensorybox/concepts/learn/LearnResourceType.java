/*
 * The kinds of learn resource an item reports through getLearnResourceType.
 */
package com.valrotra.sensorybox.concepts.learn;

public enum LearnResourceType {
    Word, Letter_Sound, Letter, Number, Fruit, Zoo, Instrument, SourndAroundUS, Emotions, Countries
}
