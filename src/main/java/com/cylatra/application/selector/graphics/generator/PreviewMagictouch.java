/*
 * Gives the magictouch options their previews: styles as magictouch_styles art, the volume as a
 * numbered step, and each sound as a text name rather than a bitmap.
 */
package com.cylatra.application.selector.graphics.generator;

import android.graphics.Bitmap;

import com.cylatra.ui.R;

public class PreviewMagictouch {

    public static Bitmap getMagictouchStyle(int index) {
        return Util.getArtPreview(R.array.magictouch_styles, index, false);
    }

    public static Bitmap getMagictouchVolume(int index) {
        return Util.getStepPreview(index);
    }

    public static String getMagictouchSoundName(int index) {
        return Util.getName(R.array.magictouch_sound_names, index);
    }
}
