/*
 * Holds five integer resource IDs for one game item: two string IDs (left and right) and three
 * display-text IDs (left, right and center). All five are fixed at construction and only read back
 * through getters.
 */
package com.valrotra.sensorybox.games.countries.learn;

public class GameDrawableAndTextIDWithMultipleUI {

    private final int stringResIdLeft;
    private final int stringResIdRight;
    private final int displayTextResIdLeft;
    private final int displayTextResIdRight;
    private final int displayTextResIdCenter;

    /**
     * The display-text parameters arrive in the order center, right, left, which differs from the
     * field order, so callers must pass them in exactly that sequence or the texts land on the
     * wrong side.
     */
    public GameDrawableAndTextIDWithMultipleUI(int stringResIdLeft, int stringResIdRight, int displayTextResIdCenter, int displayTextResIdRight, int displayTextResIdLeft) {
        this.stringResIdLeft = stringResIdLeft;
        this.stringResIdRight = stringResIdRight;
        this.displayTextResIdLeft = displayTextResIdLeft;
        this.displayTextResIdRight = displayTextResIdRight;
        this.displayTextResIdCenter = displayTextResIdCenter;
    }

    public int getStringResIdLeft() {
        return stringResIdLeft;
    }

    public int getStringResIdRight() {
        return stringResIdRight;
    }

    public int getDisplayTextResIdLeft() {
        return displayTextResIdLeft;
    }

    public int getDisplayTextResIdRight() {
        return displayTextResIdRight;
    }

    public int getDisplayTextResIdCenter() {
        return displayTextResIdCenter;
    }
}
