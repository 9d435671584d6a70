package drarafen.offline_data;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.welneto.callbreakplus.MyBaseClassActivity;

/**
 * The turn indicator of one seat: its Lottie animation is shown and looped while it is the seat's
 * turn, and stopped and hidden when the turn ends.
 */
public class UserTurn {

    private final LottieAnimationView turnAnimationView;

    public UserTurn(MyBaseClassActivity activity, LottieAnimationView turnAnimationView) {
        this.turnAnimationView = turnAnimationView;
    }

    public void StartTurnAnimation() {
        turnAnimationView.setVisibility(View.VISIBLE);
        turnAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        turnAnimationView.playAnimation();
    }

    public void ClearTurnAnimation() {
        turnAnimationView.cancelAnimation();
        turnAnimationView.setVisibility(View.INVISIBLE);
    }
}
