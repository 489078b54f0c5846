package com.valrotra.sensorybox.concepts.learn;

/**
 * What a learn screen offers its logic; nothing is called through it yet.
 */
public interface IActivityMethods {
}
