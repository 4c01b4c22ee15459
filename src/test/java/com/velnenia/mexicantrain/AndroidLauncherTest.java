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
        ApplicationListener listener;
        AndroidApplicationConfiguration config;

        @Override
        public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
            this.listener = listener;
            this.config = config;
        }
    }

    public static class SecondLauncher extends com.velnenia.mexicantrain.android.AndroidLauncher {
        ApplicationListener listener;
        AndroidApplicationConfiguration config;

        @Override
        public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
            this.listener = listener;
            this.config = config;
        }
    }

    @Test
    public void theLauncherHandsMainAppToLibgdx() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).create().get();
        assertTrue(launcher.listener instanceof MainApp);
        assertFalse("a default configuration", launcher.config.useImmersiveMode);
    }

    @Test
    public void theSecondLauncherHandsMainAppInImmersiveMode() {
        SecondLauncher launcher = Robolectric.buildActivity(SecondLauncher.class).create().get();
        assertTrue(launcher.listener instanceof MainApp);
        assertTrue(launcher.config.useImmersiveMode);
    }
}
