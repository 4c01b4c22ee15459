/*
 * Android entry point that starts the libGDX application MainApp with a default backend
 * configuration when the activity is created.
 */
package com.velnenia.mexicantrain;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import game.MainApp;

public class AndroidLauncher extends AndroidApplication {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        initialize(new MainApp(), configuration);
    }


}
