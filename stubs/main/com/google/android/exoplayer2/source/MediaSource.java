/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: a plain
 * stand-in written from its callers in com.valrotra.players, with only what they use.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    /**
     * Stand-in only: the media this source plays, handed to the host's MediaPlayer.
     */
    Uri getMediaUri();
}
