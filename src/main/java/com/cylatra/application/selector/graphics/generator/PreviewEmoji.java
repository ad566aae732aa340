/*
 * Maps emoji option indexes to preview bitmaps: animations from emoji_animations art without
 * shadow, sizes as the disc for EMOJI_SIZE, and numbers and speed as numbered step previews.
 */
package com.cylatra.application.selector.graphics.generator;

import android.graphics.Bitmap;

import com.cylatra.choices.ChoiceKeys;
import com.cylatra.ui.R;

public class PreviewEmoji {

    public static Bitmap getEmojiAnimation(int index) {
        return Util.getArtPreview(R.array.emoji_animations, index, false);
    }

    public static Bitmap getEmojiSize(int index) {
        return Util.getSizePreview(ChoiceKeys.EMOJI_SIZE, index);
    }

    public static Bitmap getEmojiNumbers(int index) {
        return Util.getStepPreview(index);
    }

    public static Bitmap getSpeed(int index) {
        return Util.getStepPreview(index);
    }
}
