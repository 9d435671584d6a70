package drarafen;

import android.content.Context;

import com.welneto.callbreakplus.MyBaseClassActivity;

import java.util.ArrayList;

import drarafen.online_data.CardImageOnline;

/**
 * The deck, the card faces and the card sizes and positions shared by both tables.
 */
public class CardStaticData {

    /**
     * The 52 cards as "suit-rank". Suits: "k" spades (trump), "c" diamonds, "f" clubs, "l" hearts.
     * Ranks 2 to 14, where 11 is the jack, 12 the queen, 13 the king and 14 the ace.
     */
    public static String[] cardString = {
            "k-2", "k-3", "k-4", "k-5", "k-6", "k-7", "k-8", "k-9", "k-10", "k-11", "k-12", "k-13", "k-14",
            "c-2", "c-3", "c-4", "c-5", "c-6", "c-7", "c-8", "c-9", "c-10", "c-11", "c-12", "c-13", "c-14",
            "f-2", "f-3", "f-4", "f-5", "f-6", "f-7", "f-8", "f-9", "f-10", "f-11", "f-12", "f-13", "f-14",
            "l-2", "l-3", "l-4", "l-5", "l-6", "l-7", "l-8", "l-9", "l-10", "l-11", "l-12", "l-13", "l-14"};

    //fan angle between two neighbouring cards of a hand, in degrees
    private static final int ROTATION_STEP = 3;

    /**
     * Width and height in px of a card on the table: 60 x 80 screen units, the size of the pile
     * cards.
     */
    public static int[] getCardParamsNormal() {
        return new int[]{MyBaseClassActivity.getScreenHeight(60), MyBaseClassActivity.getScreenHeight(80)};
    }

    public static int getImageInteger(CardImageOnline card) {
        return getImageInteger(card.getContext(), card.getSuit(), card.getRank());
    }

    /**
     * The face is the drawable named suit + number: the ace (rank 14) is number 1, ranks 2 to 13
     * keep their number, e.g. "k-14" gives k1, "l-12" gives l12. Gives 0 (no image) for an
     * unknown card.
     */
    private static int getImageInteger(Context context, String suit, int rank) {
        int number = rank == 14 ? 1 : rank;
        return context.getResources().getIdentifier(suit + number, "drawable", context.getPackageName());
    }

    /**
     * Fan angle of each card of a hand of n cards, in whole degrees, left to right and symmetric
     * about 0; e.g. 3 cards give -3, 0, 3 and 4 cards -4, -1, 1, 4.
     */
    public static ArrayList<Integer> getRotation(int n) {
        ArrayList<Integer> angles = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            angles.add((int) ((i - (n - 1) / 2f) * ROTATION_STEP));
        }
        return angles;
    }

    /**
     * X offset of each card of a hand of n cards from the anchor, left to right and symmetric
     * about 0. The step is span / n, but at most three quarters of a card width, so the cards
     * always overlap; e.g. 3 cards with step 45 give -45, 0, 45.
     */
    public static ArrayList<Float> getAngleAndDistanceX(int n, float span) {
        ArrayList<Float> offsets = new ArrayList<>();
        float step = Math.min(span / n, 0.75f * getCardParamsNormal()[0]);
        for (int i = 0; i < n; i++) {
            offsets.add((i - (n - 1) / 2f) * step);
        }
        return offsets;
    }

    /**
     * Lift of each card of a hand of n cards, left to right, so the hand lies on an arc: the
     * middle card is lifted by distance, the two outer cards not at all; e.g. 3 cards with
     * distance 38 give 0, 38, 0. A single card is lifted by distance.
     */
    public static ArrayList<Float> getAngleAndDistanceY(int n, float distance) {
        ArrayList<Float> lifts = new ArrayList<>();
        float half = (n - 1) / 2f;
        for (int i = 0; i < n; i++) {
            float u = half == 0 ? 0 : (i - half) / half;
            lifts.add(distance * (1 - u * u));
        }
        return lifts;
    }
}
