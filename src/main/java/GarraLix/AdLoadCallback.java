/*
 * Base load-result callback; both hooks default to doing nothing.
 */
package GarraLix;

public abstract class AdLoadCallback {
    public void onAdLoaded(){

    }
    public void onAdFailed(){

    }
}
