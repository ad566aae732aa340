/*
 * Maps element option indexes to preview bitmaps: styles from element_styles art, with a shadow on
 * request, and sizes as the disc for ELEMENT_SIZE. Numbers, speed and size delta all use the same
 * step preview, so equal indexes look alike.
 */
package com.cylatra.application.selector.graphics.generator;

import android.graphics.Bitmap;

import com.cylatra.choices.ChoiceKeys;
import com.cylatra.ui.R;

public class PreviewElement {

    public static Bitmap getElementStyle(int index, boolean shadow) {
        return Util.getArtPreview(R.array.element_styles, index, shadow);
    }

    public static Bitmap getElementSize(int index) {
        return Util.getSizePreview(ChoiceKeys.ELEMENT_SIZE, index);
    }

    public static Bitmap getElementNumbers(int index) {
        return Util.getStepPreview(index);
    }

    public static Bitmap getSpeed(int index) {
        return Util.getStepPreview(index);
    }

    public static Bitmap getElementSizeDelta(int index) {
        return Util.getStepPreview(index);
    }
}
