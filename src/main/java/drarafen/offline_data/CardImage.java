package drarafen.offline_data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.welneto.callbreakplus.R;

import drarafen.CardStaticData;

/**
 * A card view holding a suit string and a rank. The natural order puts suit "k" first, then "c",
 * "f", "l", with higher ranks first inside a suit. Two cards are equal when they hold the same
 * "suit-rank", so a card rebuilt from its string matches the one on the table.
 */
@SuppressLint("AppCompatCustomView")
public class CardImage extends ImageView implements Comparable<CardImage> {

    //cards value
    private String cardSuit;
    //cards Rank
    private int cardRank;


    //constructor
    public CardImage(Context context) {
        super(context);
    }

    /**
     * Sort weight per suit: "k" 4, "c" 3, "f" 2, "l" 1. Any other suit gives -1 and sorts after
     * all of these.
     */
    private int getSuitInt() {

        if (cardSuit.contentEquals("l")) {
            return 1;
        } else if (cardSuit.contentEquals("f")) {
            return 2;
        } else if (cardSuit.contentEquals("c")) {
            return 3;
        } else if (cardSuit.contentEquals("k")) {
            return 4;
        }
        return -1;
    }

    /*Creating of the card*/
    public void Create(String cardString) {

        // Expects "suit-rank", e.g. "c-12" gives suit "c" and rank 12.
        String[] card = cardString.split("-");

        String cardSuit = card[0];
        int cardRank = Integer.valueOf(card[1]);
        setSuit(cardSuit);
        setRank(cardRank);
        // Suit and rank are set first because the image is looked up from this card.
        setImage();
        // The card starts hidden, at normal card size.
        setVisibility(View.INVISIBLE);
        int[] cardSize = CardStaticData.getCardParamsNormal();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardSize[0], cardSize[1]);
        setLayoutParams(params);

    }


    /**
     * Gives the same "suit-rank" form that Create parses.
     */
    public String getCardString() {
        return cardSuit + "-" + cardRank;
    }

    public int getRank() {
        return cardRank;
    }

    public String getSuit() {
        return cardSuit;
    }

    public void setBlindImage() {
        this.setImageResource(R.drawable.blindcard);
    }

    public void setImage() {
        this.setImageResource(CardStaticData.getImageInteger(this));
    }

    public void setRank(int cardNumber) {
        this.cardRank = cardNumber;
    }

    public void setSuit(String cardSuit) {
        this.cardSuit = cardSuit;
    }

    @Override
    public String toString() {
        return getCardString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CardImage && getCardString().equals(((CardImage) o).getCardString());
    }

    @Override
    public int hashCode() {
        return getCardString().hashCode();
    }

    @Override
    public int compareTo(@NonNull CardImage o) {

        if (this.getSuitInt() > o.getSuitInt()) {
            return -1;
        } else if (this.getSuitInt() < o.getSuitInt()) {
            return 1;
        } else if (this.getRank() > o.getRank()) {
            return -1;
        } else {
            return 1;
        }
    }
}
