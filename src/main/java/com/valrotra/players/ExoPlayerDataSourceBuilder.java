package com.valrotra.players;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Implemented by the app's Application: builds the DataSource.Factory the players read their
 * media through.
 */
public interface ExoPlayerDataSourceBuilder {
    DataSource.Factory buildDataSourceFactory(TransferListener listener);
}
