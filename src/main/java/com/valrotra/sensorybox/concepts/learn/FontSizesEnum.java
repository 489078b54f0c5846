package com.valrotra.sensorybox.concepts.learn;

import com.valrotra.sensorybox.concepts.R;

/**
 * The text size of an item, as a dimen resource.
 */
public enum FontSizesEnum {
    Default(R.dimen.font_size_default);

    private final int dimenResId;

    FontSizesEnum(int dimenResId) {
        this.dimenResId = dimenResId;
    }

    public int getDimenResId() {
        return dimenResId;
    }
}
