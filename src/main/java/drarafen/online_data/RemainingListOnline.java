/*
 * Filters a list of cards down to the ranks, as strings, of those cards whose suit matches the
 * suit given at construction.
 */
package drarafen.online_data;

import java.util.ArrayList;

public class RemainingListOnline {

   
    private String suit;
    
    private ArrayList<String> AvailableCardsString;

    public RemainingListOnline(String s) {
        suit = s;
        AvailableCardsString = new ArrayList<>();
    }

    //collects the ranks of the given cards that match this suit
    private ArrayList<String> UPpDateList(ArrayList<CardImageOnline> cardList) {

        // The same list object is cleared, refilled and returned on every call, so a list from an
        // earlier call changes when this runs again. E.g. suit "k" with cards k-3, c-5 and k-10
        // yields ["3","10"].
        AvailableCardsString.clear();

        for (CardImageOnline card : cardList) {

            if (card.getSuit().contentEquals(suit)) {
                AvailableCardsString.add(card.getRank() + "");
            }
        }

        return AvailableCardsString;
    }

    public ArrayList<String> getAvailableCards(ArrayList<CardImageOnline> AllAvailableCards) {
        return UPpDateList(AllAvailableCards);
    }
}
