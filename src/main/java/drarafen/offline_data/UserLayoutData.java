package drarafen.offline_data;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welneto.callbreakplus.MyBaseClassActivity;

import utility.GamePreferences;

/**
 * Holds the views of one seat on the table. UserDataModel writes the player data into them.
 */
public class UserLayoutData {

    private final FrameLayout frmMain;
    private final RoundedImageView ivProfilePic;
    private final TextView tvName;
    private final TextView tvChips;
    private final ImageView ivWinnerTag;
    private final TextView tvMyBid;
    private final TextView tvPoints;
    private final ImageView ivDealerIcon;
    private LottieAnimationView turnAnimationView;


    public UserLayoutData(FrameLayout frmMain, RoundedImageView ivProfilePic, TextView tvName, TextView tvChips, ImageView ivWinnerTag, TextView tvMyBid, TextView tvPoints, ImageView ivDealerIcon, LottieAnimationView turnAnimationView) {
        this.frmMain = frmMain;
        this.ivProfilePic = ivProfilePic;
        this.tvName = tvName;
        this.tvChips = tvChips;
        this.ivWinnerTag = ivWinnerTag;
        this.tvMyBid = tvMyBid;
        this.tvPoints = tvPoints;
        this.ivDealerIcon = ivDealerIcon;
        this.turnAnimationView = turnAnimationView;

        //ScreenParameters
        this.tvMyBid.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(18));
        this.tvMyBid.setTypeface(GamePreferences.fontStyle);
        // INVISIBLE keeps its layout space. The show and hide calls in UserDataModel later
        // switch it between VISIBLE and GONE.
        this.tvMyBid.setVisibility(View.INVISIBLE);

        // Text sizes are pixel values from getScreenHeight, so they follow the screen height: 18
        // for the bid bubble, 12 for points and name, 10 for chips.
        this.tvPoints.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        this.tvPoints.setTypeface(GamePreferences.fontStyle);

        this.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        this.tvName.setTypeface(GamePreferences.fontStyle);
        // A TextView only runs a marquee while selected, which lets long names scroll.
        this.tvName.setSelected(true);

        this.tvChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(10));
        this.tvChips.setTypeface(GamePreferences.fontStyle);

        // Hidden until setDealer(true) on the owning model.
        this.ivDealerIcon.setVisibility(View.GONE);
    }

    public FrameLayout getFrmMain() {
        return frmMain;
    }

    public ImageView getIvDealerIcon() {
        return ivDealerIcon;
    }

    public RoundedImageView getIvProfilePic() {
        return ivProfilePic;
    }

    public ImageView getIvWinnerTag() {
        return ivWinnerTag;
    }

    public LottieAnimationView getTurnAnimationView() {
        return turnAnimationView;
    }

    public TextView getTvChips() {
        return tvChips;
    }

    public TextView getTvMyBid() {
        return tvMyBid;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvPoints() {
        return tvPoints;
    }
}
