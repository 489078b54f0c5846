package com.valrotra.soundpool;

import java.util.List;

/**
 * The client of InitSoundsAsyncTask: it hands over the raw ids to load and is invoked once every
 * load has been requested.
 */
public interface IOnLoadSuccessfulHandler {
    void invoke();

    List<Integer> getSounds();
}
