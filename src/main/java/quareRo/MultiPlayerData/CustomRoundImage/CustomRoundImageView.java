/*
 * A RoundedImageView subclass that adds no behaviour of its own.
 */
package quareRo.MultiPlayerData.CustomRoundImage;

import android.content.Context;

import com.makeramen.roundedimageview.RoundedImageView;

public class CustomRoundImageView extends RoundedImageView {
    public CustomRoundImageView(Context context) {
        super(context);

    }

}
