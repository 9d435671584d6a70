/*
 * Callback with one no-argument method, OnEventEnd, signalling an event's end.
 */
package utility;

public interface IEventActionListener {
    public void OnEventEnd();
}
