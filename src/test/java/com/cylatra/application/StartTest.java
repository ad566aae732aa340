/*
 * Checks under Robolectric that Android creates TornadoUtilApplication and that it reaches
 * ContextCarrier. It also pins how ContextCarrier trims the package name.
 */
package com.cylatra.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void androidStartsTheAppAndHandsItToContextCarrier() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TornadoUtilApplication);
        // ContextCarrier keeps the first app that Android created in this test run.
        assertTrue(ContextCarrier.get() instanceof TornadoUtilApplication);
    }

    /**
     * The expected name is the first 28 of those 34 characters, so the cut falls partway through
     * the package name.
     */
    @Test
    public void trimmedPackageNameIsAckNameAndPackageCutTo28() {
        // "wallpaper_preview" + "_" + "com.cylatra.base" is 34 characters long.
        assertEquals("wallpaper_preview_com.cylatr", ContextCarrier.getTrimmedPackageName());
    }
}
