/*
 * Lets a learn UI handler be set on the implementing object.
 */
package com.valrotra.sensorybox.concepts.learn;

public interface ILearnConceptUIHandlerSetter {
    void setLearnConceptUIHandler(ILearnConceptUIHandler learnConceptUIHandler);
}
