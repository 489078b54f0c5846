/*
 * Example caller of the players library (com.valrotra.players), which nothing in this app calls:
 * the Application a caller's app provides, building the players' DataSource.Factory.
 */
package com.valrotra.start.player;

import android.app.Application;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.valrotra.players.ExoPlayerDataSourceBuilder;

public class PlayerExampleApplication extends Application implements ExoPlayerDataSourceBuilder {

    @Override
    public DataSource.Factory buildDataSourceFactory(TransferListener listener) {
        return new DefaultDataSourceFactory(this, "PlayerExample", listener);
    }
}
