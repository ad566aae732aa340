/*
 * Drives the whole preview pipeline on Robolectric and leaves its output for a person to inspect
 * rather than asserting on it. It sets a screen size and prints every default choice. It then
 * creates one ImageView per option of every key, has Previews fill each, waits on the last one and
 * saves every view that got a drawable as a PNG. Last it prints the names of the four keys whose
 * options are words, not pictures.
 */
package com.cylatra.application.selector.graphics;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylatra.application.ContextCarrier;
import com.cylatra.choices.ChoiceKeys;
import com.cylatra.choices.ChoiceManager;
import com.cylatra.choices.ChoiceMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the previews as the app's selector would: `mvn test -Dtest=PreviewsExample`. Writes what
 * each option's view shows to target/previews/<key>_<index>.png.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewsExample {

    @Test
    public void showEveryOption() throws Exception {
        ContextCarrier.setScreenSize(1080, 1920);
        System.out.println("screen: " + ContextCarrier.getScreenWidth() + "x"
                + ContextCarrier.getScreenHeight());
        System.out.println("trimmed package name: " + ContextCarrier.getTrimmedPackageName());

        ChoiceMap map = ChoiceManager.getDefaultChoiceMap();
        for (String key : map.getChoiceKeys()) {
            System.out.println(key + " = " + map.getValue(key) + ", options: "
                    + map.getMaxOptions(key));
        }

        // dryLoad runs before any view exists, so the updates below can find their bitmaps already
        // cached.
        Previews.dryLoad();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        List<ImageView> views = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String key : map.getChoiceKeys()) {
            // A key with 0 options, such as YOURNAME_TEXT, adds no view at all.
            for (int i = 0; i < map.getMaxOptions(key); i++) {
                ImageView view = new ImageView(activity);
                layout.addView(view);
                Previews.updateOption(key, view, i, map);
                views.add(view);
                names.add(key + "_" + i);
            }
        }
        // The single worker runs the updates in order, and the last key has previews: once the
        // last view shows one, every view that gets a preview has it.
        PreviewsTest.awaitBitmap(views.get(views.size() - 1));

        File folder = new File("target/previews");
        folder.mkdirs();
        for (int i = 0; i < views.size(); i++) {
            // Views of keys without a bitmap preview stay empty, and awaitBitmap would fail its
            // assertion on them, so they are skipped.
            if (views.get(i).getDrawable() == null) continue;
            Bitmap bitmap = PreviewsTest.awaitBitmap(views.get(i));
            try (FileOutputStream out = new FileOutputStream(new File(folder, names.get(i) + ".png"))) {
                // PNG is lossless, so Bitmap.compress ignores the quality of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // Rethrown with the option's name, so a failed write tells which file it was.
                throw new IOException("can't write " + names.get(i), e);
            }
        }
        System.out.println("previews written to " + folder.getAbsolutePath());

        // These four keys show names instead of bitmaps, and getText gives one name per option
        // index.
        for (String key : new String[]{ChoiceKeys.YOURNAME_TYPEFACE, ChoiceKeys.BACKGROUND_SHUFFLE,
                ChoiceKeys.BACKGROUND_PARALLAX, ChoiceKeys.MAGICTOUCH_SOUND}) {
            for (int i = 0; i < map.getMaxOptions(key); i++) {
                System.out.println(key + " " + i + ": " + Previews.getText(key, i));
            }
        }
    }
}
