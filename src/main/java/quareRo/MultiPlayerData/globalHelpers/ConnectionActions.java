/*
 * Names one broadcast action for filtered available devices, and the extra key carrying its data.
 */
package quareRo.MultiPlayerData.globalHelpers;

public class ConnectionActions {
    private static final String pack = "callbreakplus_lib_welneto_";

    public static class ACTION_ON_FILTER_DEVICE_AVAILABLE{
        public static final String action = pack+"on_filtered_device_available";
        public static final String Data = "data";
    }
}
