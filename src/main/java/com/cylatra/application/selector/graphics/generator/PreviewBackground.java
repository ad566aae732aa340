/*
 * Turns background option indexes into preview bitmaps or names through Util. Styles and layers
 * use the large-art path, and a layer is drawn lighter when its mask bit is off. Decorations,
 * frames and add icons use plain art, and speed is a numbered step. Shuffle and parallax give text
 * names.
 */
package com.cylatra.application.selector.graphics.generator;

import android.graphics.Bitmap;

import com.cylatra.ui.R;

public class PreviewBackground {

    public static Bitmap getBackgroundPreview(int index) {
        return Util.getLargeArtPreview(Util.getArrayBitmap(R.array.background_styles, index),
                false);
    }

    /**
     * Layer index of the chosen layerset. layers carries the layer bit mask plus 100; a layer
     * whose bit is off is drawn lighter.
     */
    public static Bitmap getBackgroundLayerPreview(int index, int layerset, int layers) {
        // The layerset index picks an entry of background_layersets, whose resource id names the
        // array that the layer index then reads.
        int layersetId = Util.getArrayResourceId(R.array.background_layersets, layerset);
        // Example: layers 105 leaves mask 0b101, so index 1 tests 5 & 2 = 0 and is lighter. The
        // default 107 leaves 0b111, so none of indexes 0 to 2 is lighter.
        boolean lighter = ((layers - 100) & (1 << index)) == 0;
        return Util.getLargeArtPreview(Util.getArrayBitmap(layersetId, index), lighter);
    }

    public static Bitmap getBackgroundDecoration(int index, boolean shadow) {
        return Util.getArtPreview(R.array.decoration_styles, index, shadow);
    }

    public static Bitmap getBackgroundFrame(int index) {
        return Util.getArtPreview(R.array.background_frames, index, false);
    }

    public static Bitmap getBackgroundAddIcon(int index) {
        return Util.getArtPreview(R.array.background_adds, index, false);
    }

    public static Bitmap getSpeed(int index) {
        return Util.getStepPreview(index);
    }

    public static String getShuffleName(int index) {
        return Util.getName(R.array.background_shuffle_names, index);
    }

    public static String getParallaxName(int index) {
        return Util.getName(R.array.background_parallax_names, index);
    }
}
