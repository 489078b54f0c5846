/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: a plain
 * stand-in written from its callers in com.valrotra.players, with only what they use.
 */
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * The stand-in's player maps no tracks to renderers, so there is no mapped track info.
 */
public abstract class MappingTrackSelector extends TrackSelector {

    @Nullable
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return null;
    }

    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;
        public static final int RENDERER_SUPPORT_EXCEEDS_CAPABILITIES_TRACKS = 2;
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;

        private final TrackGroupArray[] rendererTrackGroups;
        private final int[] rendererSupport;
        private final int[] rendererTypes;

        private MappedTrackInfo(int[] rendererTypes, TrackGroupArray[] rendererTrackGroups, int[] rendererSupport) {
            this.rendererTypes = rendererTypes;
            this.rendererTrackGroups = rendererTrackGroups;
            this.rendererSupport = rendererSupport;
        }

        public int getRendererCount() {
            return rendererTrackGroups.length;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return rendererTrackGroups[rendererIndex];
        }

        /**
         * The best support among the renderers of that track type.
         */
        public int getTypeSupport(int trackType) {
            int support = RENDERER_SUPPORT_NO_TRACKS;
            for (int i = 0; i < rendererTypes.length; i++) {
                if (rendererTypes[i] == trackType) {
                    support = Math.max(support, rendererSupport[i]);
                }
            }
            return support;
        }
    }
}
