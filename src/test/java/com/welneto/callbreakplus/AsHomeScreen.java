package com.welneto.callbreakplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import GarraLix.AdHelperShow;
import GarraLix.EventListener;
import HandlerUtils.GameHandlerClass;
import utility.GameData;
import utility.GamePreferences;

/**
 * What HomeScreen.onCreate sets up before the other screens open: the app font, GameData.activity,
 * homeScreenHandler (here it only records the messages the screens send home) and the ad helper
 * with a rewarded ad loaded.
 */
final class AsHomeScreen {
    static final List<Message> sentHome = new ArrayList<>();

    static void setUp(MyBaseClassActivity host) {
        GamePreferences.fontStyle = Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(), "fonts/BreeSerif-Regular.ttf");
        GameData.activity = host;
        sentHome.clear();
        HomeScreen.homeScreenHandler = new GameHandlerClass(host, "homeScreenHandler") {
            @Override
            public void handleMessage(Message msg) {
                sentHome.add(Message.obtain(msg));
            }
        };
    }

    static void loadAds(Activity host) throws InterruptedException {
        final AdHelperShow[] ads = new AdHelperShow[1];
        ads[0] = new AdHelperShow(host, new EventListener() {
            @Override
            public void onEnd() {
                ads[0].loadRewardAd(null);
            }
        });
        GamePreferences.getInstance().adHelperShow = ads[0];
        // MobileAds.initialize runs on its own thread and posts back to the main looper.
        for (int i = 0; i < 1000 && !ads[0].IsRewardedAdLoaded(); i++) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void goOffline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo())
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
    }

    /** The coins of the message-13 ("add coins") messages HomeScreen got, in order. */
    static List<Long> coinsSentHome() throws JSONException {
        List<Long> coins = new ArrayList<>();
        for (Message m : sentHome)
            if (m.what == 13)
                coins.add(new JSONObject(m.obj.toString()).getLong("coins"));
        return coins;
    }
}
