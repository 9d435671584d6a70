package drarafen.offline_data;

import android.annotation.SuppressLint;
import android.content.Context;

import drarafen.online_data.CardImageOnline;

/**
 * A card on the table against the robots: the same card view as the multiplayer one (equal to
 * another card holding the same "suit-rank", which the robots' contains(...) checks rely on).
 */
@SuppressLint("AppCompatCustomView")
public class CardImage extends CardImageOnline {

    //constructor
    public CardImage(Context context) {
        super(context);
    }
}
