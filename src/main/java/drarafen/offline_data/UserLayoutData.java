package drarafen.offline_data;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import drarafen.online_data.UserLayoutDataOnline;

/**
 * Holds the views of one seat on the table against the robots; the same views as the multiplayer
 * seat. UserDataModel writes the player data into them.
 */
public class UserLayoutData extends UserLayoutDataOnline {

    public UserLayoutData(FrameLayout frmMain, RoundedImageView ivProfilePic, TextView tvName, TextView tvChips, ImageView ivWinnerTag, TextView tvMyBid, TextView tvPoints, ImageView ivDealerIcon, LottieAnimationView turnAnimationView) {
        super(frmMain, ivProfilePic, tvName, tvChips, ivWinnerTag, tvMyBid, tvPoints, ivDealerIcon, turnAnimationView);
    }
}
