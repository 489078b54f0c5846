/*
 * Implemented by types that each supply one learn display category.
 */
package com.valrotra.sensorybox.concepts.learn;

public interface IResourceDisplayCategoryEnum {
    ILearnResourceDisplayCategory getLearnResourceDisplayCategory();
}
