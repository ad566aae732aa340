/*
 * Drawing helpers for choice previews: fixed bitmap sizes, one shared Paint, and routines that
 * place text, resource art, shadows, position grids and size discs on 96-pixel previews. Helpers
 * that draw with the shared paint set its style and colour or colour filter before drawing,
 * several of them after resetPaint, so its state holds only until the next helper reconfigures it.
 * Resource art goes from a typed array index to a resource id, then to a bitmap taken from a
 * bitmap drawable or rasterised from a vector, then into an aspect-fitted rectangle inset by a
 * tenth of the size. The preview builders at the end combine these steps into finished bitmaps.
 */
package com.cylatra.application.selector.graphics.generator;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.cylatra.application.ContextCarrier;
import com.cylatra.application.TornadoUtilApplication;
import com.cylatra.choices.ChoiceManager;
import com.cylatra.ui.R;
import com.cylatra.util.TornadoUtilGeneral;

public class Util {
    /**
     * The tall preview from getNewEmptyLargeBitmap is 96 wide and this many pixels high.
     */
    final static int SIZE_LARGE = 153;
    /**
     * The side of the square preview. Text centring and the preview builders use this value
     * directly rather than the canvas size.
     */
    final static int SIZE = 96;

    /**
     * Shared by the text, art, disc and grid helpers. It carries state from one call to the next,
     * so each user sets the style, colour and filter it needs before drawing.
     */
    static Paint paint =  new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both shadow paints are created on first use by the create methods below and then kept, so
     * the theme colour is read only at that time.
     */
    private static Paint shadowPaint;
    private static Paint shadowPaintLight;

    public static Bitmap getNewEmptyBitmap() {
        return getNewEmptyBitmap(SIZE, SIZE);
    }

    public static Bitmap getNewEmptyLargeBitmap() {
        return getNewEmptyBitmap(SIZE, SIZE_LARGE);
    }

    public static Bitmap getNewEmptyBitmap(int sizeX, int sizeY) {
        try {
            // Returns null instead of throwing when memory runs out.
            return Bitmap.createBitmap(sizeX, sizeY, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static void drawTextOnCanvas(Canvas canvas, float textSize,
                                        String text) {
      drawTextOnCanvas(canvas, textSize, text, false);
    }

    public static void drawTextOnCanvas(Canvas canvas, float textSize,
                                        String text, boolean lighter) {
        paint.setStyle(Paint.Style.FILL);
        setPaintColor();
        // The SRC_ATOP filter recolours every drawn pixel to the accent colour, or to the primary
        // colour when lighter is true, overriding the colour set just before.
        setPaintColorFilter(lighter);
        paint.setTextSize(textSize);
        paint.setTypeface(TornadoUtilApplication.getTypefaceReadBold());
        float width = paint.measureText(text);

        // Centres the text horizontally on a SIZE-wide canvas and puts the baseline half the text
        // size below the middle. For example, size 40 gives a baseline of 68 and x equal to 48
        // minus half the measured width.
        canvas.drawText(text, SIZE / 2f - width / 2,
                SIZE / 2f + textSize /2, paint);
    }

    /**
     * Draws a 3x3 grid of dots and leaves out the dot at column position%3, row position/3. With
     * size 96, each cell is 32 wide, dot centres are at 16, 48 and 80, and each dot has radius
     * 4.
     */
    static void drawPositionCircles(Canvas canvas, Paint paint, int position, float size) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // The condition is true exactly when position equals i + 3 * j, so a position
                // outside 0 to 8 leaves all nine dots drawn.
                if (!((position == 0 && i == 0 && j == 0)
                        || (position == 1 && i == 1 && j == 0)
                        || (position == 2 && i == 2 && j == 0)
                        || (position == 3 && i == 0 && j == 1)
                        || (position == 4 && i == 1 && j == 1)
                        || (position == 5 && i == 2 && j == 1)
                        || (position == 6 && i == 0 && j == 2)
                        || (position == 7 && i == 1 && j == 2)
                        || (position == 8 && i == 2 && j == 2))) {
                    canvas.drawCircle((i + 0.5f)
                            * (size / 3), (j + 0.5f) * (size / 3), size / 24, paint);
                }
            }
        }
    }

    static void setPaintColor() {
        paint.setColor(ContextCarrier.get().getResources().getColor(R.color.colorAccent));
    }

    static void setPaintColorFilter(boolean lighter) {
        if (lighter) {
            paint.setColorFilter(new PorterDuffColorFilter(ContextCarrier.get().getResources()
                    .getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP));
        } else {
            paint.setColorFilter(new PorterDuffColorFilter(ContextCarrier.get().getResources()
                    .getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP));
        }
    }

     static void resetPaint() {
        // Copies the settings of the paint from getEmptyPaint over the shared one, so nothing set
        // by an earlier helper carries over.
        paint.set(TornadoUtilGeneral.getEmptyPaint());
    }

    public static RectF getDrawingRect(Bitmap bitmap, int width, int height) {
        // A non-positive target size falls back to the bitmap's own bounds at the origin.
        if (height <= 0 || width <= 0) return new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        // The smaller scale fits the whole bitmap inside width by height while keeping its aspect
        // ratio, and the leftover space is split evenly. For example, 200 by 100 into 96 by 96
        // gives scale min(0.48, 0.96) = 0.48, a size of 96 by 48, left 0 and top 24.
        final float multiplier = Math.min(width / (float) bitmapWidth,
                height / (float) bitmapHeight);

        final float drawingWidth = bitmapWidth * multiplier;
        final float drawingHeight = bitmapHeight * multiplier;

        final float left = (width - drawingWidth) / 2f;
        final float top = (height - drawingHeight) / 2f;

        return new RectF(left, top, left + drawingWidth, top
                + drawingHeight);
    }

    public static Bitmap getBitmapFromDrawable(int resource) {

        Drawable drawable = ContextCompat.getDrawable(ContextCarrier.get(), resource);

        try {
            // Bitmap drawables return their bitmap directly and vectors are drawn once at their
            // intrinsic size. Any other drawable type gives null, as does running out of memory.
            if (drawable instanceof BitmapDrawable)
                return ((BitmapDrawable)drawable).getBitmap();
            else if ((drawable instanceof VectorDrawableCompat)
                    || (drawable instanceof VectorDrawable)) {
                // Create a bitmap with intended width and height
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                // Draw the drawable on the canvas
                drawable.draw(canvas);

                return bitmap;
            } else return null;
        } catch (OutOfMemoryError exception) {
            return null;
        }
    }

    static void drawNormalBitmap(Canvas canvas, int sizeX, Bitmap bitmap) {
        drawNormalBitmap(canvas, sizeX, false, bitmap);
    }

    static void drawNormalBitmap(Canvas canvas, int sizeX, boolean lighter,
                                 Bitmap bitmap) {
        // The paint is reset before the null check, so even a null bitmap clears the shared paint.
        resetPaint(); if (bitmap == null) return;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        setPaintColorFilter(lighter);
        RectF rect = Util
                .getDrawingRect(bitmap, sizeX, sizeX);
        // Each side is inset by a tenth of sizeX inside the fitted rectangle. With 96 and square
        // art that gives 9.6 to 86.4; with 200 by 100 art it gives 9.6, 33.6, 86.4, 62.4.
        float margin = sizeX * 0.1f;
        canvas.drawBitmap(bitmap,
                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(rect.left + margin, rect.top + margin,
                        rect.right - margin, rect.bottom - margin), paint);
    }

    public static void drawNormalBitmap(Canvas canvas, int sizeX, int sizeY, float margin, Bitmap bitmap) {
        drawNormalBitmap(canvas, sizeX, sizeY, margin, bitmap, false);
    }

    public static void drawNormalBitmap(Canvas canvas, int sizeX, int sizeY,
                                        float margin, Bitmap bitmap, boolean lighter) {
        resetPaint(); if (bitmap == null) return;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        setPaintColorFilter(lighter);

        // margin is a fraction of sizeX. The horizontal inset is margin * sizeX, and vertically
        // the area is a sizeX square centred in sizeY, inset the same way. The art is scaled to
        // this rectangle without keeping its aspect ratio. (sizeY - sizeX) / 2 uses integer
        // division: for 96 by 153 with 0.1 it is 28, giving 9.6, 37.6, 86.4, 115.4.
        canvas.drawBitmap(bitmap,
                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(margin * sizeX, margin * sizeX + (sizeY - sizeX) / 2,
                        sizeX - margin * sizeX,
                        sizeY - margin * sizeX - (sizeY - sizeX) / 2), paint);
    }

    public static void drawShadow(Canvas canvas, Bitmap shadowBitmap, Rect rect, RectF finalRect) {
        createShadowPaintDynamically();
        // Shifts the shadow right and down, keeping its size, by 4% of the target width truncated
        // to whole pixels; for example, a width of 76.8 gives 3 pixels.
        int margin = (int) (finalRect.width() * 0.04f);
        canvas.drawBitmap(shadowBitmap, rect, new RectF(finalRect.left + margin,
                finalRect.top + margin, finalRect.right + margin,
                finalRect.bottom + margin), shadowPaint);
    }

    public static void drawShadowLight(Canvas canvas, Bitmap shadowBitmap, Rect rect, RectF finalRect) {
        createShadowPaintLightDynamically();
        // Grows the rectangle outward by the margin on every side, so the light shadow surrounds
        // the art instead of sitting below and to the right of it.
        int margin = (int) (finalRect.width() * 0.04f);
        canvas.drawBitmap(shadowBitmap, rect, new RectF(finalRect.left - margin,
                finalRect.top - margin, finalRect.right + margin,
                finalRect.bottom + margin), shadowPaintLight);
    }

    public static void drawShadow(Canvas canvas, Bitmap shadowBitmap, float sizeX, float sizeY) {
        createShadowPaintDynamically();
        // Draws the whole shadow bitmap at sizeX by sizeY, shifted right and down by 4% of sizeX.
        int margin = (int) (0.04f * sizeX);
        canvas.drawBitmap(shadowBitmap, null, new RectF(margin,margin,
                margin + sizeX, margin + sizeY), shadowPaint);
    }

    private static void createShadowPaintDynamically() {
        if (shadowPaint == null) {
            shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);
            int color = ContextCarrier.get().getResources().getColor(R.color.colorAccent);
            // SRC_ATOP with alpha 150 moves each pixel of the shadow bitmap about 150/255 of the
            // way toward the accent colour while keeping the bitmap's own alpha, so transparent
            // areas stay clear.
            shadowPaint.setColorFilter(new PorterDuffColorFilter(Color.argb(150,
                    Color.red(color), Color.green(color), Color.blue(color)), PorterDuff.Mode.SRC_ATOP));
        }
    }

    private static void createShadowPaintLightDynamically() {
        if (shadowPaintLight == null) {
            shadowPaintLight = new Paint();
            shadowPaintLight.setAntiAlias(true);
            int color = ContextCarrier.get().getResources().getColor(R.color.colorPrimary);
            // Works the same as the accent shadow paint but uses the primary colour.
            shadowPaintLight.setColorFilter(new PorterDuffColorFilter(Color.argb(150,
                    Color.red(color), Color.green(color), Color.blue(color)), PorterDuff.Mode.SRC_ATOP));
        }
    }

    static float getMarginForSize(int size) {
        // Size 0 gives 0.15 * SIZE = 14.4 pixels; every other size gives 0.
        switch (size) {
            case 0:
                return 0.15f * SIZE;
        }
        return 0;
    }

    static float getXPosition(int position, float sizeCanvas, float sizeCircle) {
        // Gives the column of a 3x3 position: left, right or centred. With canvas 96 and item 32
        // these are 0, 64 and 32, and any value outside 0 to 8 falls to the centre.
        switch (position) {
            case 0:
            case 3:
            case 6:
                return 0;
            case 2:
            case 5:
            case 8:
                return sizeCanvas - sizeCircle;
            default:
                return (sizeCanvas - sizeCircle) / 2;
        }
    }

    static float getYPosition(int position, float sizeCanvas, float sizeCircle, int space) {
        // Gives the row of a position for an item spanning space times sizeCircle. With canvas 96,
        // item 32 and space 1, the top, middle and bottom rows give 0, 32 and 64; with space 2
        // they give -16, 16 and 48.
        switch (position) {
            case 0:
            case 1:
            case 2:
                return sizeCircle / 2 + space * (-sizeCircle / 2);
            case 6:
            case 7:
            case 8:
                return sizeCanvas - sizeCircle / 2 + space * (-sizeCircle / 2);
            default:
                return (sizeCanvas - (sizeCircle * space)) / 2;
        }
    }

    /**
     * The resource at index of a typed array.
     */
    static int getArrayResourceId(int arrayId, int index) {
        // The typed array is recycled right after the read, and an index with no resource gives 0.
        TypedArray array = ContextCarrier.get().getResources().obtainTypedArray(arrayId);
        int resource = array.getResourceId(index, 0);
        array.recycle();
        return resource;
    }

    /**
     * The picture at index of a typed array of drawables.
     */
    static Bitmap getArrayBitmap(int arrayId, int index) {
        return getBitmapFromDrawable(getArrayResourceId(arrayId, index));
    }

    /**
     * The picture at index of a typed array on a normal preview, over its shadow when shadow is
     * true.
     */
    static Bitmap getArtPreview(int arrayId, int index, boolean shadow) {
        Bitmap preview = getNewEmptyBitmap();
        Canvas canvas = new Canvas(preview);
        Bitmap art = getArrayBitmap(arrayId, index);
        // The shadow is drawn first so the art covers it.
        if (shadow) {
            // The shadow sits under the same rectangle that drawNormalBitmap fills.
            RectF rect = getDrawingRect(art, SIZE, SIZE);
            float margin = SIZE * 0.1f;
            drawShadow(canvas, art, new Rect(0, 0, art.getWidth(), art.getHeight()),
                    new RectF(rect.left + margin, rect.top + margin,
                            rect.right - margin, rect.bottom - margin));
        }
        // Resets the shared paint itself, so the shadow step before it does not affect the art's
        // paint.
        drawNormalBitmap(canvas, SIZE, art);
        return preview;
    }

    static Bitmap getLargeArtPreview(Bitmap art, boolean lighter) {
        Bitmap preview = getNewEmptyLargeBitmap();
        // The tall 96 by 153 bitmap with a 0.1 margin puts the art in the rectangle 9.6, 37.6,
        // 86.4, 115.4.
        drawNormalBitmap(new Canvas(preview), SIZE, SIZE_LARGE, 0.1f, art, lighter);
        return preview;
    }

    /**
     * A step of a numeric choice: index + 1 as text.
     */
    static Bitmap getStepPreview(int index) {
        Bitmap preview = getNewEmptyBitmap();
        // Index 0 shows "1" at text size 40.
        drawTextOnCanvas(new Canvas(preview), 40, String.valueOf(index + 1));
        return preview;
    }

    /**
     * A centred disc whose diameter grows with the index, the full size at the key's last option.
     */
    static Bitmap getSizePreview(String key, int index) {
        int options = ChoiceManager.getDefaultChoiceMap().getMaxOptions(key);
        Bitmap preview = getNewEmptyBitmap();
        resetPaint();
        setPaintColor();
        new Canvas(preview).drawCircle(SIZE / 2f, SIZE / 2f,
                SIZE * (index + 1f) / options / 2, paint);
        return preview;
    }

    /**
     * The 3x3 grid of drawPositionCircles with a marker, a third of the size, in the chosen cell.
     */
    static Bitmap getPositionPreview(int position, boolean round) {
        Bitmap preview = getNewEmptyBitmap();
        Canvas canvas = new Canvas(preview);
        resetPaint();
        setPaintColor();
        drawPositionCircles(canvas, paint, position, SIZE);
        float size = SIZE / 3f;
        float x = getXPosition(position, SIZE, size);
        // With space 1 the marker exactly covers the cell whose dot drawPositionCircles left out.
        // For example, position 5 gives x 64, y 32 and a circle centred on 80, 48.
        float y = getYPosition(position, SIZE, size, 1);
        if (round) canvas.drawCircle(x + size / 2, y + size / 2, size / 2, paint);
        else canvas.drawRect(x, y, x + size, y + size, paint);
        return preview;
    }

    static String getName(int arrayId, int index) {
        // An index outside the string array throws ArrayIndexOutOfBoundsException.
        return ContextCarrier.get().getResources().getStringArray(arrayId)[index];
    }

}
