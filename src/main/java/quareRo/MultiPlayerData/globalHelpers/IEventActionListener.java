/*
 * Single no-argument callback, OnEventEnd, signalling an event's end.
 */
package quareRo.MultiPlayerData.globalHelpers;

public interface IEventActionListener {
     void OnEventEnd();
}
