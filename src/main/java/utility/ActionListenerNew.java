/*
 * Callback with one no-argument method, OnEnd, signalling that something finished.
 */
package utility;

public interface ActionListenerNew {
    public  void OnEnd();

}
