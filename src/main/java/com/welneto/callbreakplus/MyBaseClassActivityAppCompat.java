package com.welneto.callbreakplus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * MyBaseClassActivity for a screen that needs AppCompat (UserProfile registers an activity
 * result launcher); it uses the same screen size, scaling and pid check.
 */
public abstract class MyBaseClassActivityAppCompat extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyBaseClassActivity.setGameScreenSize(this);
    }

    public static int getScreenHeight(int value) {
        return MyBaseClassActivity.getScreenHeight(value);
    }

    public static int getScreenWidth(int value) {
        return MyBaseClassActivity.getScreenWidth(value);
    }

    public boolean MyPIDisChanged() {
        return MyBaseClassActivity.isPIDChanged(this);
    }
}
