package com.velnenia.mexicantrain.android;

import android.os.Bundle;

import k.b_2;
import k.d_2;

import x.a0;

public class AndroidLauncher extends b_2 {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		d_2 config = new d_2();
		// Set before the F call, so the config already holds it when passed.
		config.s = true;
		F(new a0(), config);
	}
}
