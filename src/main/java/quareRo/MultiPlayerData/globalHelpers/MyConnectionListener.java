package quareRo.MultiPlayerData.globalHelpers;

/**
 * Result of a ClientClass connect to the host. Both methods are called on the ClientClass thread.
 */
public interface MyConnectionListener {
    void OnConnectionSuccess();

    void OnConnectionCancel(String reason);
}
