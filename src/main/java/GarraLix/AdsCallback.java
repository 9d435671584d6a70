/*
 * Base display callback; subclasses override only the events they need.
 */
package GarraLix;

public abstract class AdsCallback {
    public void onAdDismissed(){

    }
    public void onAdintDismissed(boolean isShowed){

    }
    public void onEarnedReward(){

    }
}
