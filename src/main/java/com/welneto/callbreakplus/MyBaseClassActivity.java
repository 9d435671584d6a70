package com.welneto.callbreakplus;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

/**
 * Base of the game screens. Sizes in the code are units of a 640 x 360 landscape design, scaled
 * to the real screen: on 1280 x 720, getScreenHeight(300) is 600 and getScreenWidth(481) is 962.
 * MyBaseClassActivityAppCompat shares the static helpers below.
 */
public abstract class MyBaseClassActivity extends Activity {
    private static final String TAG = "MyBaseClassActivity___";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGameScreenSize(this);
    }

    /**
     * Sets GameData.gameWidth / gameHeight from the real display; the game is landscape, so the
     * long side is the width.
     */
    static void setGameScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        setGameScreenSize(metrics);
    }

    private static void setGameScreenSize(DisplayMetrics metrics) {
        GameData.gameWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        GameData.gameHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Design height units (of 360) to pixels; negatives give negative offsets. Before any screen
     * has set the size, the display metrics are used.
     */
    public static int getScreenHeight(int value) {
        if (GameData.gameHeight == 0)
            setGameScreenSize(Resources.getSystem().getDisplayMetrics());
        return value * GameData.gameHeight / 360;
    }

    /**
     * Design width units (of 640) to pixels.
     */
    public static int getScreenWidth(int value) {
        if (GameData.gameWidth == 0)
            setGameScreenSize(Resources.getSystem().getDisplayMetrics());
        return value * GameData.gameWidth / 640;
    }

    /**
     * True when this process is not the one SplashActivity stored (it was killed and restored, so
     * every static is empty); the task is then cleared and restarted from SplashActivity.
     */
    public boolean MyPIDisChanged() {
        return isPIDChanged(this);
    }

    static boolean isPIDChanged(Activity activity) {
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            Log.d(TAG, "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
            activity.finishAffinity();
            activity.startActivity(new Intent(activity.getApplicationContext(), SplashActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Shows each entry, "a-<title>" for an achievement or "q-<title>" for a daily quest, as a
     * toast; the system shows queued toasts one after another. An empty list shows nothing.
     */
    public void achievementUnlockAnimation(ArrayList<String> unlockedList) {
        if (unlockedList.isEmpty())
            return;
        GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.notification);
        for (String entry : unlockedList) {
            View view = LayoutInflater.from(this).inflate(R.layout.toast_layout, null);
            TextView tvTitle = view.findViewById(R.id.tvNotificationTitle);
            TextView tvContent = view.findViewById(R.id.tvNotificationContent);
            tvTitle.setText(entry.startsWith("q-") ? "DAILY QUEST COMPLETED" : "ACHIEVEMENT UNLOCKED");
            tvContent.setText(entry.substring(2));
            tvTitle.setTypeface(GamePreferences.fontStyle);
            tvContent.setTypeface(GamePreferences.fontStyle);
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getScreenHeight(10));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }
    }
}
