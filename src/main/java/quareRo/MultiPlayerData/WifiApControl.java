package quareRo.MultiPlayerData;

import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * Reads the hotspot (access point) state through WifiManager's hidden isWifiApEnabled, found by
 * reflection as in MultiPlayerActivity.CheckConnectivity.
 */
public class WifiApControl {
    private final WifiManager wifiManager;
    private final Method isWifiApEnabledMethod;

    private WifiApControl(WifiManager wifiManager, Method isWifiApEnabledMethod) {
        this.wifiManager = wifiManager;
        this.isWifiApEnabledMethod = isWifiApEnabledMethod;
    }

    /**
     * Returns null when there is no WifiManager or it has no isWifiApEnabled method.
     */
    public static WifiApControl getApControl(WifiManager wifiManager) {
        if (wifiManager == null)
            return null;
        try {
            return new WifiApControl(wifiManager, wifiManager.getClass().getMethod("isWifiApEnabled"));
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * A call the system refuses counts as a disabled hotspot.
     */
    public boolean isWifiApEnabled() {
        try {
            return (Boolean) isWifiApEnabledMethod.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
