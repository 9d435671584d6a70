/*
 * Base activity with Wi-Fi helpers. Static checks read Wi-Fi and hotspot state from any context,
 * while the instance methods use the activity to check a permission, open settings or show a
 * toast.
 */
package quareRo.MultiPlayerData.globalHelpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.welneto.callbreakplus.MyBaseClassActivity;

import quareRo.MultiPlayerData.WifiApControl;

public abstract class WifiManagerBaseClass extends MyBaseClassActivity {
    private static final String TAG = "WifiManagerBaseClass";

    /**
     * Asks WifiApControl for an access-point controller; when none is returned, the hotspot is
     * reported as off.
     */
    public static boolean isHotspotEnabled(Context context) {
        WifiApControl apControl = WifiApControl.getApControl((WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        if (apControl != null)
            return apControl.isWifiApEnabled();
        return false;

    }

    /**
     * Returns false when the Wi-Fi service is unavailable.
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager=(WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager==null)return false;
        return wifiManager.isWifiEnabled();
    }
    /**
     * The first label reads isInternetServiceEnabled, but the value is the Wi-Fi state alone.
     */
    public static void printState(Context context){
        Log.d(TAG, "isInternetServiceEnabled=>"+isWifiEnabled(context));
        Log.d(TAG, "isHotspotEnabled=>"+isHotspotEnabled(context));
    }

    /**
     * Below API 23 it returns true without asking; from 23 on it checks the runtime grant.
     */
    public boolean CheckIfPermissionGranted(String permissionCode){
        if ( Build.VERSION.SDK_INT >= 23 &&
                checkSelfPermission(permissionCode) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }
    /**
     * Turns Wi-Fi on when the manager exists and Wi-Fi is off. With no manager, it opens wireless
     * settings if CHANGE_WIFI_STATE is granted, and otherwise shows a toast naming the permission.
     */
    public void CreateWIfI(Context context){
        WifiManager wifiManager=(WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager!=null){
            if(!wifiManager.isWifiEnabled()){
                wifiManager.setWifiEnabled(true);
            }
        }else {
            String permissionCode=android.Manifest.permission.CHANGE_WIFI_STATE;
            if(CheckIfPermissionGranted(permissionCode)) {
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }else {
                Toast.makeText(this, "Permission For " + permissionCode + " Not Granted", Toast.LENGTH_SHORT).show();
            }
        }
    }



}
