/*
 * A two-value status, SUCCESS or FAIL, carrying no other data.
 */
package com.valrotra.soundpool;

public enum SoundStatus {
    SUCCESS,
    FAIL
}
