/*
 * Listener with empty defaults; AdHelperShow calls onEnd after Google initialization.
 */
package GarraLix;

public abstract class EventListener {
    public void onStart() {}
    public void onUpdate() {}
    public void onEnd() {}
}
