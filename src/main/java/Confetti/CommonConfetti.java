package Confetti;

import android.view.ViewGroup;

/**
 * Ready-made confetti effects. rainingConfetti(container, n).infinite() lets n coloured pieces
 * rain down inside the container until the returned manager is terminated.
 */
public class CommonConfetti {

    private final ConfettiManager confettiManager;

    private CommonConfetti(ConfettiManager confettiManager) {
        this.confettiManager = confettiManager;
    }

    /**
     * @param container     the view group the confetti falls in, from its top to its bottom
     * @param confettiCount number of pieces falling at the same time
     */
    public static CommonConfetti rainingConfetti(ViewGroup container, int confettiCount) {
        return new CommonConfetti(new ConfettiManager(container, confettiCount));
    }

    /**
     * Starts the rain; pieces that leave the bottom start again at the top until terminate().
     */
    public ConfettiManager infinite() {
        return confettiManager.animate();
    }
}
