/*
 * Supplies the yourname option previews: patterns as art, positions on the grid with the square
 * marker that false selects, sizes as a disc and typefaces as text names. Colour is the one
 * preview drawn here. It reads the colour from yourname_colors and paints a disc on a fresh Util
 * bitmap with Util's shared paint.
 */
package com.cylatra.application.selector.graphics.generator;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cylatra.application.ContextCarrier;
import com.cylatra.choices.ChoiceKeys;
import com.cylatra.ui.R;

public class PreviewYourname {

    public static Bitmap getYournamePattern(int index) {
        return Util.getArtPreview(R.array.yourname_patterns, index, false);
    }

    public static Bitmap getYournamePosition(int index) {
        return Util.getPositionPreview(index, false);
    }

    /**
     * A disc of the colour at index of the colour array.
     */
    public static Bitmap getYournameColor(int index) {
        TypedArray colors = ContextCarrier.get().getResources()
                .obtainTypedArray(R.array.yourname_colors);
        int color = colors.getColor(index, 0);
        // The TypedArray is recycled as soon as the one colour is read, before any drawing starts.
        colors.recycle();
        Bitmap preview = Util.getNewEmptyBitmap();
        Util.resetPaint();
        Util.paint.setColor(color);
        // The disc is centred in the bitmap with a radius of 0.4 × SIZE, so it spans 80% of the
        // width and leaves a margin all round.
        new Canvas(preview).drawCircle(Util.SIZE / 2f, Util.SIZE / 2f, Util.SIZE * 0.4f,
                Util.paint);
        return preview;
    }

    public static Bitmap getYournameSize(int index) {
        return Util.getSizePreview(ChoiceKeys.YOURNAME_SIZE, index);
    }

    public static String getYournameTypefaceName(int index) {
        return Util.getName(R.array.yourname_typeface_names, index);
    }
}
