/*
 * Checks under Robolectric that PlayAudioService, once created and started, plays the silence raw
 * resource on a loop through objPlayer and releases that player when destroyed.
 */
package com.valrotra.soundpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayAudioServiceTest {

    @Test
    public void loopsSilenceUntilDestroyed() {
        // Every data source gets a 1000 ms duration and no preparation delay, so the shadow player
        // can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ServiceController<PlayAudioService> controller = Robolectric.buildService(PlayAudioService.class).create().startCommand(0, 1);
        ShadowMediaPlayer player = shadowOf(controller.get().objPlayer);

        assertEquals(com.valrotra.sensoryboxservers.R.raw.silence, player.getSourceResId());
        assertTrue(controller.get().objPlayer.isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        controller.destroy();
        // END is the shadow's state after release().
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}
