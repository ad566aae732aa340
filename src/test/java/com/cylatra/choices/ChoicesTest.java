/*
 * Checks the choice defaults and the default ChoiceMap under Robolectric, which creates the app
 * and so fills ContextCarrier. One test pins single defaults from ChoiceKeys. The other walks a
 * table of every key with its expected option count, in ChoiceManager's order. It checks values,
 * float steps, key order, the unknown-key answer and which keys carry Invalidators.
 */
package com.cylatra.choices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChoicesTest {

    @Test
    public void defaultsComeFromResourcesAndConfig() {
        // ChoiceKeys is a Kotlin object, which Java reaches through INSTANCE.
        ChoiceKeys keys = ChoiceKeys.INSTANCE;
        assertEquals(1, keys.getDefault(ChoiceKeys.BACKGROUND_PARALLAX));
        assertEquals(1, keys.getDefault(ChoiceKeys.CLOCK_STYLE));
        // 107 is the layers mask 0b111 plus 100, so all three background layers are on.
        assertEquals(107, keys.getDefault(ChoiceKeys.BACKGROUND_LAYERS));
        assertEquals(115, keys.getDefault(ChoiceKeys.ELEMENT_STYLE));
        // An unknown key falls back to 0 instead of throwing.
        assertEquals(0, keys.getDefault("no_such_key_v3"));
    }

    @Test
    public void defaultMapHoldsEveryKeyWithDefaultOptionsAndInvalidators() {
        ChoiceMap map = ChoiceManager.getDefaultChoiceMap();
        // The rows follow the order in which ChoiceManager adds keys, so the same table also
        // checks iteration order below.
        Object[][] expected = {
                {ChoiceKeys.YOURNAME_TEXT, 0}, {ChoiceKeys.YOURNAME_TYPEFACE, 3},
                {ChoiceKeys.YOURNAME_COLOR, 6}, {ChoiceKeys.YOURNAME_PATTERN, 3},
                {ChoiceKeys.YOURNAME_POSITION, 9}, {ChoiceKeys.YOURNAME_SIZE, 5},
                {ChoiceKeys.CLOCK_STYLE, 3}, {ChoiceKeys.CLOCK_POSITION, 9},
                {ChoiceKeys.CLOCK_SIZE, 5}, {ChoiceKeys.MAGICTOUCH_STYLE, 3},
                {ChoiceKeys.MAGICTOUCH_SOUND, 3}, {ChoiceKeys.MAGICTOUCH_VOLUME, 5},
                {ChoiceKeys.EMOJI_ITEMS, 0}, {ChoiceKeys.EMOJI_ANIMATION, 3},
                {ChoiceKeys.EMOJI_SPEED, 3}, {ChoiceKeys.EMOJI_NUMBER, 5},
                {ChoiceKeys.EMOJI_SIZE, 5}, {ChoiceKeys.DECORATION_STYLE, 3},
                {ChoiceKeys.DECORATION_SPEED, 4}, {ChoiceKeys.BACKGROUND_STYLE, 3},
                {ChoiceKeys.BACKGROUND_LAYERSET, 2}, {ChoiceKeys.BACKGROUND_LAYERS, 3},
                {ChoiceKeys.BACKGROUND_ADD, 3}, {ChoiceKeys.BACKGROUND_FRAME, 3},
                {ChoiceKeys.BACKGROUND_SHUFFLE, 3}, {ChoiceKeys.BACKGROUND_PARALLAX, 3},
                {ChoiceKeys.ELEMENT_STYLE, 4}, {ChoiceKeys.ELEMENT_SPEED, 4},
                {ChoiceKeys.ELEMENT_NUMBER, 12}, {ChoiceKeys.ELEMENT_SIZE, 62},
                {ChoiceKeys.ELEMENT_SIZE_DELTA, 5}};
        List<String> order = new ArrayList<>();
        for (Object[] choice : expected) {
            String key = (String) choice[0];
            order.add(key);
            assertEquals(key, choice[1], map.getMaxOptions(key));
            Object value = map.getValue(key);
            assertEquals(key, ChoiceKeys.INSTANCE.getDefault(key), value);
            // A float default is one of the key's steps, index / (options - 1).
            if (value instanceof Float) {
                // Example: 0.5 on a key with 5 options gives step 2.0, a whole index. 0.3 would
                // give 1.2 and fail.
                float step = (Float) value * (map.getMaxOptions(key) - 1);
                assertEquals(key, Math.round(step), step, 0.001f);
            }
        }
        // ChoiceMap keeps its choices in a LinkedHashMap, whose key set iterates in insertion
        // order, so it must match the table.
        assertEquals(order, new ArrayList<>(map.getChoiceKeys()));
        // An unknown key reports no options, so a loop over its options runs zero times.
        assertEquals(0, map.getMaxOptions("no_such_key_v3"));

        List<String> layers = Collections.singletonList(ChoiceKeys.BACKGROUND_LAYERS);
        for (String key : order) {
            // Both layer keys share the one Invalidators that names BACKGROUND_LAYERS, and every
            // other key has none.
            if (Arrays.asList(ChoiceKeys.BACKGROUND_LAYERSET, ChoiceKeys.BACKGROUND_LAYERS).contains(key)) {
                assertEquals(layers, map.getInvalidators(key).getPrefs());
            } else {
                assertNull(key, map.getInvalidators(key));
            }
        }
    }
}
