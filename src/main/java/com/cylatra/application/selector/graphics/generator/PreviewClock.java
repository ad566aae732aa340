/*
 * Maps clock option indexes to preview bitmaps: styles from the clock_styles art, positions on the
 * grid with the round marker that true selects, and sizes as the disc sized for CLOCK_SIZE.
 */
package com.cylatra.application.selector.graphics.generator;

import android.graphics.Bitmap;

import com.cylatra.choices.ChoiceKeys;
import com.cylatra.ui.R;

public class PreviewClock {

    public static Bitmap getClockStyle(int index) {
        return Util.getArtPreview(R.array.clock_styles, index, false);
    }

    public static Bitmap getClockPosition(int index) {
        return Util.getPositionPreview(index, true);
    }

    public static Bitmap getClockSize(int index) {
        return Util.getSizePreview(ChoiceKeys.CLOCK_SIZE, index);
    }
}
