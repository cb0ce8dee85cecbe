package com.jalbebex.jbsmartpro;

import android.support.v4.app.FragmentActivity;

/**
 * Common base of the app's screens. It extends the support FragmentActivity because the radio
 * screens host support fragments through getSupportFragmentManager.
 */
public class BaseActivity extends FragmentActivity {
}
