/*
 * Keeps a snapshot of cards keyed by integer, plus a first-turn value and a winning server seat
 * index, all supplied by the caller through the setters.
 */
package drarafen.online_data;

import java.util.LinkedHashMap;
import java.util.Map;

public class HistoryCenterCardsOnline {
    private Map<Integer , CardImageOnline> Cards;
    private int FirstTurn = 0;
    private int winnerServerSeatIndex;

    public void SetCards(Map<Integer , CardImageOnline> cards){
        // Copying the entries means later changes to the caller's map do not alter the snapshot,
        // and LinkedHashMap keeps the source's iteration order.
        Cards = new LinkedHashMap<>(cards);
    }

    public void SetFirstTurn(int value){
        FirstTurn = value;
    }

    public void SetWinnerServerSeatIndex(int value){
        this.winnerServerSeatIndex = value;
    }

    public Map<Integer, CardImageOnline> getCards() {
        // Null until SetCards has been called.
        return Cards;
    }

    public int getFirstTurn() {
        return FirstTurn;
    }

    public int getWinnerServerSeatIndex() {
        return winnerServerSeatIndex;
    }
}
