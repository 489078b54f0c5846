/*
 * Lists every media track slot the players use: two home videos, a YouTube slot, an emotion-game
 * video, music and many ambient sound effects. Each slot holds a fixed type, base path and player
 * id alongside mutable category, track id, looping flag, extension and optional IUriSample. The
 * constructor records the initial settings as defaults through saveDefault, and resetToDefault
 * restores them after setters change the current values. getUri builds a file URI from these
 * fields, except in the "stream" category, which takes the attached sample's URI. Enum constants
 * are singletons, so this state is shared by every caller in the process.
 */
package com.valrotra.players;

import android.net.Uri;
import android.util.Log;

import com.valrotra.libs.aws.v2.IUriSample;
import com.valrotra.sensoryboxservers.IFileReporter;
import com.valrotra.sensoryboxservers.MediaConstants;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;

import java.util.ArrayList;
import java.util.List;

public enum TrackData {

    Video(TrackType.Video, MediaConstants.VIDEO_PATH, "default", "home", true, ".mp4", "Video1", TrackInitType.OnStart),
    HomeVideo2(TrackType.Video, MediaConstants.VIDEO_PATH, "default", "home2", true, ".mp4", "Video2", TrackInitType.OnStart),

    /**
     * Category and track id start empty here, so isUriNotSet stays true until setCategory and
     * setTrackId fill them in.
     */
    YoutubeVideo(TrackType.Video, "", "", "", false, "", "", TrackInitType.OnStart),
    EmotionGameVideo(TrackType.Video, MediaConstants.EmotionGame_VIDEO_PATH, "", "", true, ".mp4", "", TrackInitType.OnStart),

    Music(TrackType.Music, MediaConstants.MUSIC_PATH, "", "", true, ".ogg", "Music1", TrackInitType.OnStart),

    /**
     * All 31 SFX entries use NO_CATEGORY, loop, use .ogg and load on play rather than on start;
     * their player ids do not follow declaration order, for example Thunder is Sound17 and Owls is
     * Sound13.
     */
    Wind(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_wind", true, ".ogg", "Sound1", TrackInitType.OnPlay),
    Rain(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_rain", true, ".ogg", "Sound2", TrackInitType.OnPlay),
    Waves(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_waves", true, ".ogg", "Sound3", TrackInitType.OnPlay),
    Night(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_night", true, ".ogg", "Sound4", TrackInitType.OnPlay),
    Birds(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_birds", true, ".ogg", "Sound5", TrackInitType.OnPlay),
    Forest(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_forest", true, ".ogg", "Sound6", TrackInitType.OnPlay),
    Fire(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_fire", true, ".ogg", "Sound7", TrackInitType.OnPlay),
    Frogs(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_frogs", true, ".ogg", "Sound8", TrackInitType.OnPlay),
    Immersed(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_immersed", true, ".ogg", "Sound9", TrackInitType.OnPlay),
    Thunder(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_thunder", true, ".ogg", "Sound17", TrackInitType.OnPlay),
    Owls(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_owls", true, ".ogg", "Sound13", TrackInitType.OnPlay),
    River(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_river", true, ".ogg", "Sound15", TrackInitType.OnPlay),
    Train(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_train", true, ".ogg", "Sound19", TrackInitType.OnPlay),
    Tuscany(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_toskana", true, ".ogg", "Sound10", TrackInitType.OnPlay),
    Whales(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_whales", true, ".ogg", "Sound11", TrackInitType.OnPlay),
    WindChamps(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_wind_champs", true, ".ogg", "Sound12", TrackInitType.OnPlay),
    LappingWater(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_lapping_water", true, ".ogg", "Sound14", TrackInitType.OnPlay),
    SeaSide(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_sea_side", true, ".ogg", "Sound16", TrackInitType.OnPlay),

    Walk(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_walk", true, ".ogg", "Sound30", TrackInitType.OnPlay),

    Wolf(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_wolf", true, ".ogg", "Sound32", TrackInitType.OnPlay),
    Wings(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_wings", true, ".ogg", "Sound31", TrackInitType.OnPlay),

    TrafficJam(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_traffic_jam", true, ".ogg", "Sound29", TrackInitType.OnPlay),

    Emergency(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_emergency", true, ".ogg", "Sound28", TrackInitType.OnPlay),

    UnlockDoor(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_unlock_door", true, ".ogg", "Sound27", TrackInitType.OnPlay),
    DoorSqueeze(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_door_squeeze", true, ".ogg", "Sound24", TrackInitType.OnPlay),
    Vacuum(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_vacuum", true, ".ogg", "Sound26", TrackInitType.OnPlay),
    CityAmbient(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_city_ambient", true, ".ogg", "Sound20", TrackInitType.OnPlay),
    CatMurr(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_cat_murr", true, ".ogg", "Sound21", TrackInitType.OnPlay),
    ClockBird(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_clock_bird", true, ".ogg", "Sound23", TrackInitType.OnPlay),
    Duck(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_duck", true, ".ogg", "Sound25", TrackInitType.OnPlay),
    Clock(TrackType.SFX, MediaConstants.SFX_PATH, "NO_CATEGORY", "sfx_clock", true, ".ogg", "Sound22", TrackInitType.OnPlay);

    private final TrackType type;
    private final String trackPath;
    private String defaultCategory;
    private String defaultTrackId;
    private String category;
    private String trackId;
    private boolean defaultLooping;
    private boolean looping;
    private String defaultExtension;
    private String extension;
    /**
     * setUriInfo(null) falls back to this constructor-time extension, whereas resetToDefault uses
     * defaultExtension, which a later saveDefault may have recaptured.
     */
    private final String originalExtension;

    private String playerId;
    private TrackInitType trackInitType;
    private int position;
    private IUriSample uriSample;
    private static final String TAG = TrackData.class.getName();

    /**
     * A non-null sample replaces the current extension with the sample's own, so getUri for file
     * tracks then uses it; null clears the sample and restores originalExtension.
     */
    public void setUriInfo(IUriSample awsSample) {
        if (awsSample != null) {
            uriSample = awsSample;
            extension = uriSample.getExtension();
        } else {
            uriSample = null;
            extension = originalExtension;
        }
    }

    private boolean isStreamYoutube() {
        // category must be non-null here; exists and getUri both call this first, while
        // isUriNotSet is the null-tolerant check.
        return category.equals("stream");
    }

    public boolean exists(Uri uri, IFileReporter iFileReporter) {
        // Stream tracks skip the file check and always count as present.
        if (isStreamYoutube()) return true;
        return MediaConstants.isExists(uri, iFileReporter);
    }

    /**
     * Kind of media a track plays: Video/Music/SFX.
     */
    enum TrackType {
        Video,
        Music,
        SFX
    }

    TrackData(TrackType type, String parentPath, String category, String trackId, boolean looping, String extension,
              String playerId, TrackInitType initType) {
        this.type = type;
        this.trackPath = parentPath; //audio/video
        this.category = category; //folder: music/sfx/stream
        this.trackId = trackId; //name without extension
        this.looping = looping;
        this.originalExtension = extension;
        this.extension = extension;
        this.playerId = playerId;
        this.trackInitType = initType;
        this.position = 0;

        // Defaults are captured from the constructor arguments, so a resetToDefault before any
        // setter changes nothing.
        saveDefault();
    }

    public TrackType getType() {
        return type;
    }

    /**
     * Makes the current category, track id, looping flag and extension the new defaults, which
     * later resetToDefault calls restore; uriSample is neither saved nor reset.
     */
    public void saveDefault() {
        defaultCategory = category;
        defaultTrackId = trackId;
        defaultLooping = looping;
        defaultExtension = extension;
    }

    public void resetToDefault() {
        category = defaultCategory;
        trackId = defaultTrackId;
        looping = defaultLooping;
        extension = defaultExtension;
    }

    public TrackInitType getTrackInitType() {
        return trackInitType;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getPosition() {
        return position;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * In the stream category the URI comes from the attached sample and is null when none is set.
     * Otherwise MediaConstants builds it from the base path, category, track id and current
     * extension; for an unchanged Wind that is the SFX path, NO_CATEGORY, sfx_wind and .ogg.
     */
    public Uri getUri() {
        if (isStreamYoutube())
            return uriSample == null ? null : Uri.parse(uriSample.getUri());
        else
            return MediaConstants.getTrackUri(trackPath, category, trackId, getExtension());
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void log(String msg) {
        // Logs only when ProcessMessageActivity.debugMode is on.
        if (ProcessMessageActivity.debugMode)
            Log.d(TAG, msg + ": current category: " + category + ", trackType: " + trackId);
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isUriNotSet() {
        // A null or empty category or track id means getUri has nothing to build from. At
        // construction YoutubeVideo, EmotionGameVideo and Music are in this state because both
        // values are empty.
        return category == null || category.isEmpty() || trackId == null || trackId.isEmpty();
    }

    public static List<TrackData> getSFXPlayers() {
        // Filters values() by type in declaration order into a new list each call; 9 is only the
        // starting capacity, and the list grows to hold all 31 SFX entries.
        List<TrackData> trackDataList = new ArrayList<>(9);
        for (TrackData trackData : TrackData.values()) {
            if (trackData.type == TrackType.SFX) {
                trackDataList.add(trackData);
            }
        }
        return trackDataList;
    }
}
