package com.valrotra.sensorybox.concepts.learn;

/**
 * A category built from its resource ids. The key name is the remote method argument that selects
 * it (LearnConceptLookup keys its map by it) and the key id is its log title. The picture is the
 * sentence voice string: the name of a picture, e.g. in the expansion file.
 */
public class LearnResourceDisplayCategory implements ILearnResourceDisplayCategory {
    private final String keyName;
    private final String keyIdString;
    private final int stringResId;
    private final int animationResId;
    private final int soundResId;
    private final int drawableResId;

    public LearnResourceDisplayCategory(String resourceMethodName, String logTitle, int displayStringResourceId,
                                        int displayStringAnimationId, int sentenceVoiceRawId,
                                        int sentenceVoiceStringResourceId) {
        this.keyName = resourceMethodName;
        this.keyIdString = logTitle;
        this.stringResId = displayStringResourceId;
        this.animationResId = displayStringAnimationId;
        this.soundResId = sentenceVoiceRawId;
        this.drawableResId = sentenceVoiceStringResourceId;
    }

    /**
     * Valid with a non-empty key name and no negative resource id, so the fallback (empty name,
     * -1 ids) is not.
     */
    @Override
    public boolean isValid() {
        return keyName != null && !keyName.isEmpty() && stringResId >= 0 && animationResId >= 0
                && soundResId >= 0 && drawableResId >= 0;
    }

    @Override
    public String getKeyName() {
        return keyName;
    }

    @Override
    public String getKeyIdString() {
        return keyIdString;
    }

    @Override
    public int getDrawableResId() {
        return drawableResId;
    }

    @Override
    public int getStringResId() {
        return stringResId;
    }

    @Override
    public int getAnimationResId() {
        return animationResId;
    }

    @Override
    public int getSoundResId() {
        return soundResId;
    }

    @Override
    public String toString() {
        return "LearnResourceDisplayCategory{" +
                "keyName='" + keyName + '\'' +
                ", keyIdString='" + keyIdString + '\'' +
                ", stringResId=" + stringResId +
                ", drawableResId=" + drawableResId +
                ", animationResId=" + animationResId +
                ", soundResId=" + soundResId +
                '}';
    }
}
