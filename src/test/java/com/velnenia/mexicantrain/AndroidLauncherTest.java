/*
 * Builds each of two Android launcher activities with Robolectric and checks what their onCreate
 * passes to libGDX's initialize. The listener must be a MainApp. The configuration must have
 * immersive mode off for the first launcher and on for the second. Each test subclass overrides
 * initialize so that it only records its two arguments, so no libGDX graphics are started.
 */
package com.velnenia.mexicantrain;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import game.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 16: each Android launcher hands a MainApp and its configuration to libGDX. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /** Keeps what onCreate hands to initialize; Robolectric has no EGL for AndroidGraphics. */
    public static class Launcher extends AndroidLauncher {
        /**
         * Stays null if onCreate never calls initialize, so reading an index from it would then
         * throw.
         */
        Object[] handed;
        @Override
        public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
            handed = new Object[] {listener, config};
        }
    }

    /**
     * Records arguments the same way as Launcher, but for the launcher in the android subpackage,
     * which is written in full because it has the same simple name.
     */
    public static class SecondLauncher extends com.velnenia.mexicantrain.android.AndroidLauncher {
        Object[] handed;
        @Override
        public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
            handed = new Object[] {listener, config};
        }
    }

    @Test
    public void theLauncherHandsMainAppToLibgdx() {
        // create() runs onCreate, which calls the overridden initialize, and get() returns the
        // activity so the recorded pair can be read.
        Object[] handed = Robolectric.buildActivity(Launcher.class).create().get().handed;
        assertTrue(handed[0] instanceof MainApp);
        assertFalse("a default configuration", ((AndroidApplicationConfiguration) handed[1]).useImmersiveMode);
    }

    @Test
    public void theSecondLauncherHandsMainAppInImmersiveMode() {
        Object[] handed = Robolectric.buildActivity(SecondLauncher.class).create().get().handed;
        assertTrue(handed[0] instanceof MainApp);
        assertTrue(((AndroidApplicationConfiguration) handed[1]).useImmersiveMode);
    }
}
