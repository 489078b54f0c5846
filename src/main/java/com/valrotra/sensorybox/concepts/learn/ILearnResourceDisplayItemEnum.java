/*
 * Implemented by types that each supply one learn display item.
 */
package com.valrotra.sensorybox.concepts.learn;

public interface ILearnResourceDisplayItemEnum {
    ILearnResourceDisplayItem getLearnResourceDisplayItem();
}
