package drarafen.offline_data;

import java.util.ArrayList;

//ranks of one suit that are still in the players' hands
public class RemainingList {

    private String suit;

    private ArrayList<String> AvailableCardsString;

    public RemainingList(String s) {
        suit = s;
        AvailableCardsString = new ArrayList<>();
    }

    //collects the ranks of the given cards that match this suit
    private ArrayList<String> UPpDateList(ArrayList<CardImage> cardList) {

        // The same list is cleared and refilled on every call.
        AvailableCardsString.clear();

        for (CardImage card : cardList) {

            if (card.getSuit().contentEquals(suit)) {
                // Ranks are stored as text, e.g. rank 12 becomes "12".
                AvailableCardsString.add(card.getRank() + "");
            }
        }

        return AvailableCardsString;
    }

    public ArrayList<String> getAvailableCards(ArrayList<CardImage> AllAvailableCards) {
        return UPpDateList(AllAvailableCards);
    }
}
