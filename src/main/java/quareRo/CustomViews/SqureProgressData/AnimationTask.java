/*
 * Runs the turn timer on its own thread: every 100 ms it adds step to the controller's shared
 * ProcessCount and posts an AnimationTick through the handler to draw it. It stops when the count
 * reaches 100 or isStop is set, then asks the controller to hide the bar.
 */
package quareRo.CustomViews.SqureProgressData;

import HandlerUtils.GameHandlerClass;

class AnimationTask implements Runnable {
    final SquareProgressViewController controller;
    final float step;
    final GameHandlerClass handler;
    final SquareProgressViewController.ActionListener listener;

    AnimationTask(SquareProgressViewController controller, float step, GameHandlerClass handler, SquareProgressViewController.ActionListener listener) {
        this.controller = controller;
        this.step = step;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            while (controller.ProcessCount < 100) {
                controller.ProcessCount += step;
                if (handler != null) {
                    handler.postClass(new AnimationTick(this));
                }
                if (controller.isStop) {
                    break;
                }

                // An interrupt, such as the one from StartAnimationTurn, makes this sleep throw,
                // so the thread ends in the catch without calling doOnAnimStop.
                Thread.sleep(100);
            }
            controller.doOnAnimStop();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
