package drarafen.offline_data;

import android.annotation.SuppressLint;
import android.content.Context;

import drarafen.online_data.CardImageOnline;

/**
 * A card on the table against the robots: the same card view as the multiplayer one, except that
 * two cards are equal when they hold the same "suit-rank", so a card rebuilt from its string
 * matches the one in a hand (the robots' contains(...) checks rely on it).
 */
@SuppressLint("AppCompatCustomView")
public class CardImage extends CardImageOnline {

    //constructor
    public CardImage(Context context) {
        super(context);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CardImage && getCardString().equals(((CardImage) o).getCardString());
    }

    @Override
    public int hashCode() {
        return getCardString().hashCode();
    }
}
