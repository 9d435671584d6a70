/*
 * Represents a playing card as an ImageView holding a suit letter and an integer rank, both parsed
 * from a "suit-rank" string by Create. Create stores the two values, picks the face drawable
 * through CardStaticData, hides the view and sizes it for a FrameLayout. The same string form
 * drives toString, equals and hashCode, so list lookups and removals match cards by value rather
 * than by view instance. Three static comparators and compareTo give orderings by suit code, by
 * rank, or with "k" cards first.
 */
package drarafen.online_data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.welneto.callbreakplus.R;

import java.io.Serializable;
import java.util.Comparator;

import drarafen.CardStaticData;

@SuppressLint("AppCompatCustomView")
public class CardImageOnline extends ImageView implements Comparable<CardImageOnline>, Serializable {

    //cards value
    private transient String cardSuit;
    //cards Rank
    private transient int cardRank;


    //constructor
    public CardImageOnline(Context context) {
        super(context);
    }


    public static Comparator<CardImageOnline> comparatorRankSort = new Comparator<CardImageOnline>() {
        @Override
        public int compare(CardImageOnline o1, CardImageOnline o2) {
            // The arguments are swapped so a higher rank sorts first: ranks 5 and 9 give
            // Integer.compare(9, 5) = 1, which places 9 ahead; equal ranks give 0.
            return Integer.compare(o2.getRank(), o1.getRank());
        }
    };

    public static Comparator<CardImageOnline> ComparatorNormalSort = new Comparator<CardImageOnline>() {
        @Override
        public int compare(CardImageOnline o1, CardImageOnline o2) {

            // Orders by the suit code from getSuitInt, highest first ("k" 4, "c" 3, "f" 2, "l" 1,
            // "j" 0, others -1), then by higher rank within a suit; a same-suit pair with equal
            // ranks gives 1.
            if (o1.getSuitInt() > o2.getSuitInt()) {
                return -1;
            } else if (o1.getSuitInt() < o2.getSuitInt()) {
                return 1;
            } else if (o1.getRank() > o2.getRank()) {
                return -1;
            } else {
                return 1;
            }

        }
    };

    /**
     * A "k" card comes before a card of any other suit whatever their ranks.
     * Otherwise higher rank comes first, and equal ranks give 0.
     */
    public static Comparator<CardImageOnline> CompareTrumpRankSort = new Comparator<CardImageOnline>() {
        @Override
        public int compare(CardImageOnline o1, CardImageOnline o2) {
            boolean trump1 = o1.getSuit().contentEquals("k");
            boolean trump2 = o2.getSuit().contentEquals("k");
            if (trump1 != trump2) {
                return trump1 ? -1 : 1;
            }
            if (o1.getRank() > o2.getRank()) {
                return -1;
            } else if (o1.getRank() < o2.getRank()) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Maps the stored suit letter to an ordering code; an unrecognised letter yields -1, so it
     * sorts after all known suits in the descending orderings.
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
        } else if (cardSuit.contentEquals("j")) {
            return 0;
        }
        return -1;
    }

    /*Creating of the card*/
    public void Create(String cardString) {

        // Expects exactly "suit-rank", e.g. "k-12" gives suit "k" and rank 12; a string without
        // "-" throws ArrayIndexOutOfBoundsException at card[1], and a non-numeric rank throws
        // NumberFormatException.
        String[] card = cardString.split("-");

        String cardSuit = card[0];
        int cardRank = Integer.valueOf(card[1]);
        setSuit(cardSuit);
        setRank(cardRank);
        // Runs after setSuit and setRank because CardStaticData.getImageInteger receives this
        // card.
        setImage();
        // The card starts hidden, so the caller has to make it visible.
        setVisibility(View.INVISIBLE);
        // Index 0 is used as the width and index 1 as the height.
        int[] cardSize = CardStaticData.getCardParamsNormal();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardSize[0], cardSize[1]);
        setLayoutParams(params);

    }


    public String getCardString(){
        return cardSuit + "-" + cardRank;
    }

    public int getRank() {
        return cardRank;
    }

    public String getSuit() {
        return cardSuit;
    }

    /**
     * Shows the shared face-down drawable without touching suit or rank, so setImage can later
     * restore the face.
     */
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

    /**
     * Two cards are equal when they hold the same "suit-rank", so a card made from its string
     * matches the one in a hand (getBestCardToThrow's contains(...) rules rely on it).
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CardImageOnline && getCardString().equals(((CardImageOnline) o).getCardString());
    }

    @Override
    public int hashCode() {
        return getCardString().hashCode();
    }

    @Override
    public int compareTo(@NonNull CardImageOnline o) {

        // Same ordering as ComparatorNormalSort, so Collections.sort without a comparator groups
        // cards by suit code, highest first, then by rank, highest first.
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
