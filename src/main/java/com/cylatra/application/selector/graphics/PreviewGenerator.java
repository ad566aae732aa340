/*
 * Maps a choice key and an option index to the preview that shows that option. getPreviewBitmap
 * returns a picture for graphic choices and getPreviewString returns a label for named ones. Each
 * matches the key exactly, suffix included, and forwards the index to a static method of a
 * generator class. Previews calls the bitmap path from its worker thread while filling its per-key
 * cache, and calls the string path through getText.
 */
package com.cylatra.application.selector.graphics;

import android.graphics.Bitmap;

import com.cylatra.application.selector.graphics.generator.PreviewBackground;
import com.cylatra.application.selector.graphics.generator.PreviewClock;
import com.cylatra.application.selector.graphics.generator.PreviewElement;
import com.cylatra.application.selector.graphics.generator.PreviewEmoji;
import com.cylatra.application.selector.graphics.generator.PreviewMagictouch;
import com.cylatra.application.selector.graphics.generator.PreviewYourname;
import com.cylatra.choices.ChoiceMap;

class PreviewGenerator {

    /**
     * Returns null for a null key and for any key not listed. The index is passed on unchanged, so
     * its valid range is whatever the chosen generator accepts. Previews.updateOption stores the
     * result in its cache slot even when it is null, and a null slot is drawn again on the next
     * request.
     */
    public static Bitmap getPreviewBitmap(String key, int index, ChoiceMap
            map) {
        if (key == null) return null;
        switch (key) {
            case "background_style_v3":
                return PreviewBackground.getBackgroundPreview(index);
            case "background_layers_v3":
                // Only this case reads the map. The layer preview also depends on the selected
                // layer set and layer count, so map must be non-null for this key and both values
                // must be Integers, or the cast throws ClassCastException. Because the picture
                // depends on other choices, a cached copy stays as drawn until Previews
                // invalidates this key.
                return PreviewBackground.getBackgroundLayerPreview(index,
                        (Integer) map.getValue("background_layerset_v3"),
                        (Integer) map.getValue("background_layers_v3"));
            case "emoji_animation_v3":
                return PreviewEmoji.getEmojiAnimation(index);
            case "clock_style_v3":
                return PreviewClock.getClockStyle(index);
            case "yourname_pattern_v3":
                return PreviewYourname.getYournamePattern(index);
            case "yourname_position_v3":
                return PreviewYourname.getYournamePosition(index);
            case "yourname_color_v3":
                return PreviewYourname.getYournameColor(index);
            case "decoration_style_v3":
                return PreviewBackground.getBackgroundDecoration(index, true);
            case "background_frame_v3":
                return PreviewBackground.getBackgroundFrame(index);
            case "background_add_v3":
                return PreviewBackground.getBackgroundAddIcon(index);
            case "clock_position_v3":
                return PreviewClock.getClockPosition(index);
            case "element_style_v3":
                return PreviewElement.getElementStyle(index, true);
            case "element_size_v4":
                return PreviewElement.getElementSize(index);
            case "emoji_size_v4":
                return PreviewEmoji.getEmojiSize(index);
            case "yourname_size_v4":
                return PreviewYourname.getYournameSize(index);
            case "clock_size_v4":
                return PreviewClock.getClockSize(index);
            case "element_number_v4":
                return PreviewElement.getElementNumbers(index);
            case "emoji_number_v4":
                return PreviewEmoji.getEmojiNumbers(index);
            case "element_speed_v4":
                return PreviewElement.getSpeed(index);
            case "decoration_speed_v4":
                return PreviewBackground.getSpeed(index);
            case "emoji_speed_v4":
                return PreviewEmoji.getSpeed(index);
            case "element_size_delta_v4":
                return PreviewElement.getElementSizeDelta(index);
            case "magictouch_volume_v4":
                return PreviewMagictouch.getMagictouchVolume(index);
            case "magictouch_style_v3":
                return PreviewMagictouch.getMagictouchStyle(index);
        }
        return null;
    }

    /**
     * Unlike getPreviewBitmap, an unknown key yields an empty string rather than null; only a null
     * key gives null. Previews.getText also turns any exception into an empty string.
     */
    public static String getPreviewString(String key, int index) {
        if (key == null) return null;
        switch (key) {
            case "background_shuffle_v3":
                return PreviewBackground.getShuffleName(index);
            case "yourname_typeface_v3":
                return PreviewYourname.getYournameTypefaceName(index);
            case "background_parallax_v3":
                return PreviewBackground.getParallaxName(index);
            case "magictouch_sound_v3":
                return PreviewMagictouch.getMagictouchSoundName(index);
        }
        return "";
    }
}
