/*
 * Caches preview bitmaps per choice key, one array slot per option, and fills them lazily on one
 * background thread. updateOption queues a task that finds or allocates the key's array, draws a
 * missing or recycled slot through PreviewGenerator and, when given a view, posts the result to
 * it. dryLoad queues one pass that requests every option of every key of the default choice map
 * without a view. The invalidate methods run on the caller's thread and either clear slots or drop
 * a whole array, so the worker rebuilds those previews the next time they are requested.
 */
package com.cylatra.application.selector.graphics;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cylatra.choices.ChoiceManager;
import com.cylatra.choices.ChoiceMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Previews {

    /**
     * Each single get, put or containsKey call is synchronized, but a sequence of them is not
     * atomic, which is why updateOption reads the array into a local once. A null value means the
     * key has no array yet.
     */
    private static Map<String, Bitmap[]>
            sBitmapsMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Has a single thread, so queued tasks run one at a time in submission order. The task dryLoad
     * queues calls updateOption, and those tasks wait until the loop task has ended.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    public static synchronized void dryLoad () {
        executor.execute(() -> {
            try {
                ChoiceMap choiceMap = ChoiceManager.getDefaultChoiceMap();

                // An exception ends the pass silently, but previews already queued before it still
                // run.
                for (String preference :
                        choiceMap.getChoiceKeys()) {
                    int optionCount = choiceMap.getMaxOptions(preference);
                    for (int i = 0; i < optionCount; i++) {
                        updateOption(preference, null, i, choiceMap);
                    }
                }
            } catch (Exception ignored) {}
        });
    }

    public static void updateOption(final String key, final ImageView imageView,
                                    final int index, ChoiceMap choiceMap) {
        executor.execute(() -> {
            int slotIndex = index;
            try {
                if (!sBitmapsMap.containsKey(key)) {
                    sBitmapsMap.put(key, null);
                }
                // The array and its slot are read once: invalidate on the UI thread may drop the
                // array or clear the slot meanwhile.
                Bitmap[] bitmaps = sBitmapsMap.get(key);
                // The array is sized by the default choice map's option count for the key, not by
                // the choiceMap passed in; for example, 5 options give slots 0 to 4.
                if (bitmaps == null) {
                    sBitmapsMap.put(key, bitmaps = new Bitmap[ChoiceManager
                            .getDefaultChoiceMap().getMaxOptions(key)]);
                }
                // An index outside the array, negative or too large, draws and shows slot 0
                // instead; for example, index 7 with 5 slots uses slot 0.
                if (index < 0 || index >= bitmaps.length) {
                    slotIndex = 0;
                }
                Bitmap bitmap = bitmaps[slotIndex];
                // Only empty or recycled slots are drawn, so repeated calls for the same option
                // reuse the bitmap until invalidate clears it. A generator that returns null
                // leaves the slot empty, and it is tried again next time.
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmaps[slotIndex] = PreviewGenerator.getPreviewBitmap(key,
                            slotIndex, choiceMap);
                }
                // dryLoad passes no view, so its tasks only fill the cache.
                if (imageView == null) return;
                int finalSlotIndex = slotIndex;
                // setImageBitmap must run on the view's thread. The slot is checked again there,
                // read once, because invalidate may have cleared it and the worker may have put a
                // new array in the meantime.
                imageView.post(() -> {
                    try {
                        Bitmap[] shown = sBitmapsMap.get(key);
                        Bitmap current = shown != null ? shown[finalSlotIndex] : null;
                        if (current != null && !current.isRecycled()) {
                            imageView.setImageBitmap(current);
                        }

                    } catch (Exception ignored) {
                    }
                });
            } catch (Exception exc) {
            }
        });
    }

    /**
     * Clears the first count slots but keeps the array; for example, 5 slots and count 3 clear
     * slots 0 to 2. If the key has no array, the method returns at once.
     */
    public static void invalidate(String key, int count) {
        try {
            if (sBitmapsMap.get(key) == null) return;
            for (int j = 0; j < sBitmapsMap.get(key).length
                    && j < count; j++) {
                sBitmapsMap.get(key)[j] = null;
            }
        } catch(Exception ignored) {}
    }

    /**
     * Clears slots from up to but not including to, then removes the whole array. The next
     * updateOption for the key therefore allocates a new array sized from the default map and
     * redraws every option on request.
     */
    public static void invalidate(String key, int from, int to) {
        try {
            if (sBitmapsMap.get(key) == null) return;
            for (int j = from; j < sBitmapsMap.get(key).length
                    && j < to; j++) {
                sBitmapsMap.get(key)[j] = null;
            }
            sBitmapsMap.put(key, null);
        } catch(Exception ignored) {}
    }

    public static void invalidate(String key) {
        try {
            // Uses 100 as the count, so up to the first 100 slots are cleared while the array
            // itself stays.
            invalidate(key, 100);
        } catch(Exception ignored) {}
    }

    /**
     * Clears the cached previews of every preference listed by getPrefs of key's invalidators. A
     * key without invalidators changes nothing.
     */
    public static void invalidateAllRelated(String key, ChoiceMap choiceMap) {
        try {
            if (choiceMap.getInvalidators(key) != null) {
                for (String pref : choiceMap.getInvalidators(key).getPrefs())
                    invalidate(pref);
            }
        } catch(Exception ignored) {}
    }

    /**
     * Text previews are not cached: each call builds the label again, and any exception yields an
     * empty string.
     */
    public static String getText(String key, int index) {
        try {
            return PreviewGenerator.getPreviewString(key, index);
        } catch (Exception ignored) {}
        return "";
    }

}
