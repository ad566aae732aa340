/*
 * Tests Previews and PreviewGenerator under Robolectric by rendering real option bitmaps and
 * reading single pixels at known spots against the app's accent and primary colours. Previews are
 * built off the test thread, so the helpers poll. awaitBitmap idles the main looper until the view
 * has a drawable. awaitCached reads the private static sBitmapsMap by reflection until a slot is
 * filled. That map outlives each test, so tests invalidate what they rely on. One test swaps in a
 * hooked map and restores the original afterwards.
 */
package com.cylatra.application.selector.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.cylatra.application.ContextCarrier;
import com.cylatra.application.selector.graphics.generator.Util;
import com.cylatra.choices.ChoiceKeys;
import com.cylatra.choices.ChoiceManager;
import com.cylatra.choices.ChoiceMap;
import com.cylatra.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PreviewsTest {
    private Activity activity;
    private ChoiceMap map;
    /**
     * Most drawn pixels are asserted to equal this colour, read from the app's resources before
     * each test.
     */
    private int accent;

    @Before
    public void setUp() {
        // A fresh started activity per test gives the views a window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        map = ChoiceManager.getDefaultChoiceMap();
        accent = ContextCarrier.get().getResources().getColor(R.color.colorAccent);
    }

    /** Waits, idling the main looper, until Previews has set the view's drawable. */
    static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
        // At most 2000 rounds of 5 ms, about ten seconds, before the assertion below reports a
        // missing preview. Each round idles the main looper so the tasks posted there can run.
        for (int i = 0; i < 2000 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no preview was set", view.getDrawable());
        // Any drawable other than a BitmapDrawable would make this cast throw.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private Bitmap show(String key, int index, ChoiceMap choiceMap) throws InterruptedException {
        ImageView view = new ImageView(activity);
        // Setting the view as content attaches it to the activity before Previews updates it.
        activity.setContentView(view);
        Previews.updateOption(key, view, index, choiceMap);
        return awaitBitmap(view);
    }

    @SuppressWarnings("unchecked")
    private static Bitmap[] cached(String key) throws Exception {
        // The field is private in Previews, so reflection reads it. Each key maps to an array with
        // one Bitmap slot per option, or to nothing once that array is dropped.
        Field field = Previews.class.getDeclaredField("sBitmapsMap");
        field.setAccessible(true);
        return ((Map<String, Bitmap[]>) field.get(null)).get(key);
    }

    /** Waits until the worker has filled the slot. */
    private static Bitmap awaitCached(String key, int index) throws Exception {
        // The key's array may not exist yet, hence both null checks. The looper is not idled
        // because the slot needs no main-thread task to fill.
        for (int i = 0; i < 2000 && (cached(key) == null || cached(key)[index] == null); i++) {
            Thread.sleep(5);
        }
        return cached(key)[index];
    }

    @Test
    public void updateOptionShowsTheOptionAndReusesTheCache() throws Exception {
        // The cache is static and shared across tests, so it is emptied first to make the square
        // below a fresh build.
        Previews.invalidate(ChoiceKeys.CLOCK_STYLE);
        Bitmap square = show(ChoiceKeys.CLOCK_STYLE, 1, map);
        // Clock style 1 is the square: its corner is drawn, the circle's (option 0) is not.
        assertEquals(accent, square.getPixel(20, 20));
        Bitmap circle = show(ChoiceKeys.CLOCK_STYLE, 0, map);
        assertEquals(Color.TRANSPARENT, circle.getPixel(20, 20));
        assertEquals(accent, circle.getPixel(48, 48));
        // Index 7 is past the three clock styles, yet it returns the very bitmap cached for option
        // 0 rather than a new one.
        assertSame(circle, show(ChoiceKeys.CLOCK_STYLE, 7, map));

        // A null view still makes the worker build and cache option 2, which the next show then
        // reuses as the same object.
        Previews.updateOption(ChoiceKeys.CLOCK_STYLE, null, 2, map);
        Bitmap triangle = awaitCached(ChoiceKeys.CLOCK_STYLE, 2);
        assertSame(triangle, show(ChoiceKeys.CLOCK_STYLE, 2, map));
    }

    @Test
    public void dryLoadFillsEveryOptionThatHasAPreview() throws Exception {
        List<String> withoutPreview = Arrays.asList(ChoiceKeys.YOURNAME_TYPEFACE,
                ChoiceKeys.MAGICTOUCH_SOUND, ChoiceKeys.BACKGROUND_SHUFFLE,
                ChoiceKeys.BACKGROUND_PARALLAX, ChoiceKeys.BACKGROUND_LAYERSET);
        // The range 0 to 100 reaches past every key's option count, so it drops each key's cached
        // array before dryLoad refills them.
        for (String key : map.getChoiceKeys()) Previews.invalidate(key, 0, 100);
        Previews.dryLoad();
        int filled = 0;
        for (String key : map.getChoiceKeys()) {
            // Text keys and the layerset get no bitmap, so their slots are not checked.
            if (withoutPreview.contains(key)) continue;
            for (int i = 0; i < map.getMaxOptions(key); i++) {
                assertNotNull(key + " " + i, awaitCached(key, i));
                filled++;
            }
        }
        // 170 is the sum of the option counts of the keys with previews. The element keys alone
        // give 4 + 4 + 12 + 62 + 5 = 87.
        assertEquals(170, filled);
    }

    @Test
    public void layerIsLighterWhenItsBitIsOff() throws Exception {
        int primary = ContextCarrier.get().getResources().getColor(R.color.colorPrimary);
        ChoiceMap layers = new ChoiceMap();
        // A hand-made map with two layersets, holding just the two keys the layer preview reads.
        layers.addChoice(ChoiceKeys.BACKGROUND_LAYERSET, 0, 2, null);
        // 105 - 100 = 0b101: layers 0 and 2 on, layer 1 off.
        layers.addChoice(ChoiceKeys.BACKGROUND_LAYERS, 105, 3, null);
        // Cached layer previews may come from the default mask 107, where every layer is on, so
        // they are dropped first.
        Previews.invalidate(ChoiceKeys.BACKGROUND_LAYERS);
        Bitmap on = show(ChoiceKeys.BACKGROUND_LAYERS, 0, layers);
        Bitmap off = show(ChoiceKeys.BACKGROUND_LAYERS, 1, layers);
        // Layer art is 153 pixels high, taller than the square previews, so row 76 lies near its
        // middle.
        assertEquals(153, on.getHeight());
        assertEquals(accent, on.getPixel(48, 76));
        // The layer whose bit is off shows the primary colour where a full layer shows the accent.
        assertEquals(primary, off.getPixel(48, 76));
    }

    @Test
    public void positionMarksTheChosenCellAndDotsTheOthers() throws Exception {
        Bitmap clock = show(ChoiceKeys.CLOCK_POSITION, 5, map);
        for (int cell = 0; cell < 9; cell++) {
            // Cells run row by row over three 32-pixel columns. Cell 5's centre is (16 + 32 × 2,
            // 16 + 32 × 1) = (80, 48).
            int x = 16 + 32 * (cell % 3);
            int y = 16 + 32 * (cell / 3);
            assertEquals("cell " + cell, accent, clock.getPixel(x, y));
            // A dot has radius 4; only the marker reaches 10 px beside the cell's centre.
            assertEquals("cell " + cell, cell == 5 ? accent : Color.TRANSPARENT,
                    clock.getPixel(x + 10, y));
        }
        // The clock's marker is round, the name's square: only the square fills the corner.
        assertEquals(Color.TRANSPARENT, clock.getPixel(66, 34));
        // (66, 34) lies 14 pixels left of and above cell 5's centre (80, 48). That is a corner the
        // square marker covers and the round one leaves clear.
        assertEquals(accent, show(ChoiceKeys.YOURNAME_POSITION, 5, map).getPixel(66, 34));
    }

    @Test
    public void previewsDrawTheirOptionsRules() {
        // A size disc's diameter is 96 x (index + 1) / options.
        Bitmap smallest = PreviewGenerator.getPreviewBitmap(ChoiceKeys.CLOCK_SIZE, 0, null);
        Bitmap largest = PreviewGenerator.getPreviewBitmap(ChoiceKeys.CLOCK_SIZE, 4, null);
        // Option 0 of 5 has a diameter of about 19, so (48, 30), 18 from the centre, lies outside.
        // Option 4 has a diameter of 96, so (48, 2), 46 from the centre, lies inside.
        assertEquals(accent, smallest.getPixel(48, 48));
        assertEquals(Color.TRANSPARENT, smallest.getPixel(48, 30));
        assertEquals(accent, largest.getPixel(48, 2));
        // A colour disc takes its colour from the array.
        assertEquals(0xFFE53935, PreviewGenerator.getPreviewBitmap(ChoiceKeys.YOURNAME_COLOR,
                1, null).getPixel(48, 48));
        // Steps are numbers: each option draws another one.
        Bitmap one = PreviewGenerator.getPreviewBitmap(ChoiceKeys.ELEMENT_SPEED, 0, null);
        Bitmap two = PreviewGenerator.getPreviewBitmap(ChoiceKeys.ELEMENT_SPEED, 1, null);
        // Comparing with a blank bitmap proves the step preview drew something at all.
        assertFalse(one.sameAs(Util.getNewEmptyBitmap()));
        assertFalse(one.sameAs(two));
        // The element style stands over its shadow, shifted right and down, a lighter tint.
        Bitmap element = PreviewGenerator.getPreviewBitmap(ChoiceKeys.ELEMENT_STYLE, 1, null);
        assertEquals(accent, element.getPixel(77, 77));
        int shadow = element.getPixel(80, 80);
        assertNotEquals(Color.TRANSPARENT, shadow);
        assertNotEquals(accent, shadow);
        // A key no generator knows gives null, not a bitmap or an exception.
        assertNull(PreviewGenerator.getPreviewBitmap("no_such_key_v3", 0, null));
    }

    @Test
    public void invalidateClearsWhatItSaysAndTheNextUpdateBuildsAfresh() throws Exception {
        String key = ChoiceKeys.BACKGROUND_FRAME;
        Bitmap first = show(key, 0, map);
        show(key, 1, map);
        // invalidate(key, 1) empties slot 0 yet keeps slot 1, so the next show of option 0 builds
        // a new bitmap.
        Previews.invalidate(key, 1);
        assertNull(cached(key)[0]);
        assertNotNull(cached(key)[1]);
        assertNotSame(first, show(key, 0, map));

        // The one-argument form nulls every slot but keeps the three-slot array itself.
        Previews.invalidate(key);
        assertEquals(Arrays.asList(null, null, null), Arrays.asList(cached(key)));
        show(key, 2, map);
        // A range of 0 to 2 covers all three frames and drops the whole array, and a later show
        // rebuilds it.
        Previews.invalidate(key, 0, 2);
        assertNull(cached(key));
        assertNotNull(show(key, 2, map));

        // invalidateAllRelated follows the layerset's Invalidators to BACKGROUND_LAYERS and clears
        // the slot just built.
        show(ChoiceKeys.BACKGROUND_LAYERS, 0, map);
        Previews.invalidateAllRelated(ChoiceKeys.BACKGROUND_LAYERSET, map);
        assertNull(cached(ChoiceKeys.BACKGROUND_LAYERS)[0]);
    }

    @Test
    public void rangeInvalidationWhileTheWorkerBuildsStillShowsThePreview() throws Exception {
        Field field = Previews.class.getDeclaredField("sBitmapsMap");
        field.setAccessible(true);
        // The real map is kept so the finally block can restore it. The field is static, and later
        // tests need it.
        Object shared = field.get(null);
        // invalidate(key, from, to) on the UI thread drops the array just after the worker made it.
        field.set(null, Collections.synchronizedMap(new HashMap<String, Bitmap[]>() {
            // Records that a non-null array has just been put for a key.
            boolean made;
            @Override public Bitmap[] put(String key, Bitmap[] bitmaps) {
                made |= bitmaps != null;
                return super.put(key, bitmaps);
            }
            @Override public Bitmap[] get(Object key) {
                // The first read off the main thread after such a put nulls the key's entry, as a
                // range invalidation would in that gap.
                if (made && Looper.myLooper() != Looper.getMainLooper()) {
                    made = false;
                    super.put((String) key, null);
                }
                return super.get(key);
            }
        }));
        try {
            // The preview must still reach the view even though its cache array vanished
            // mid-build.
            assertNotNull(show(ChoiceKeys.CLOCK_STYLE, 1, map));
        } finally {
            field.set(null, shared);
        }
    }

    @Test
    public void getTextGivesTheNamesOfTheTextKeys() {
        // Each row holds a key and its three option names in index order.
        String[][] names = {
                {ChoiceKeys.YOURNAME_TYPEFACE, "Sans", "Serif", "Mono"},
                {ChoiceKeys.BACKGROUND_SHUFFLE, "Off", "Hourly", "Daily"},
                {ChoiceKeys.BACKGROUND_PARALLAX, "Off", "Low", "High"},
                {ChoiceKeys.MAGICTOUCH_SOUND, "Silent", "Chime", "Pop"}};
        for (String[] key : names) {
            for (int i = 0; i < 3; i++) assertEquals(key[i + 1], Previews.getText(key[0], i));
            // Index 3 is past the three names and gives an empty string rather than throwing.
            assertEquals("", Previews.getText(key[0], 3));
        }
        // A key with bitmap previews has no names, so getText gives an empty string.
        assertEquals("", Previews.getText(ChoiceKeys.CLOCK_STYLE, 0));
    }
}
