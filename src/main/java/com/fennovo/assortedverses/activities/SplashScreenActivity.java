package com.fennovo.assortedverses.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher (also opened by the home-screen widget): opens the main window and closes itself.
 */
public class SplashScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
