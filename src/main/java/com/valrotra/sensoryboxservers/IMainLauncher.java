package com.valrotra.sensoryboxservers;

/**
 * Marks the box's launcher screen: it keeps its preferences in "SensoryBoxPreferences" and counts
 * the lights status. No screen of this app is one.
 */
public interface IMainLauncher {
}
