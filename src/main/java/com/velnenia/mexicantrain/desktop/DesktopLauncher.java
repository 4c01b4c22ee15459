/*
 * Sets up a 640 by 360 desktop window that cannot be resized and runs MainApp in it through
 * libGDX's LWJGL3 backend.
 */
package com.velnenia.mexicantrain.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import game.MainApp;

// Starts the game in libGDX's desktop window.
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Train dominoes");
        config.setResizable(false);
        config.setWindowedMode(640, 360);
        // The constructor runs the game loop on this thread and returns only when the window
        // closes.
        new Lwjgl3Application(new MainApp(), config);
    }
}
