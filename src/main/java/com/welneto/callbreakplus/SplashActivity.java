package com.welneto.callbreakplus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import utility.GamePreferences;

/**
 * Launcher screen, also opened by the reminder notification and by a restart after a pid change.
 * It stores this process's pid, which MyPIDisChanged compares against, then opens HomeScreen.
 * It never makes that check itself, so a restart cannot loop.
 */
public class SplashActivity extends MyBaseClassActivity {
    private static final long SPLASH_DELAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash_screen);
        GamePreferences.setPid(android.os.Process.myPid());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back pressed during the splash closes the app instead of opening the home screen.
                if (isFinishing())
                    return;
                startActivity(new Intent(SplashActivity.this, HomeScreen.class));
                finish();
            }
        }, SPLASH_DELAY);
    }
}
