package com.velnenia.mexicantrain;

import android.os.Bundle;

import c.a_2;
import c.c_2;

import game.MainApp;

public class AndroidLauncher extends a_2 {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_2 configuration = new c_2();
        // The app starts with a default-constructed configuration that is left unchanged.
        B(new MainApp(), configuration);
    }


}
