package com.valrotra.sensoryboxservers;

/**
 * Takes status reports for the screen: a status code alone, or a text under its bundle key.
 */
public interface IHandleMessage {

    void sendEmptyMessage(int what);

    void sendMessage(String title, String message, int what);
}
