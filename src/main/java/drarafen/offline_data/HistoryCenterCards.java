package drarafen.offline_data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One finished trick: the played cards by seat, who played first and which seat won.
 */
public class HistoryCenterCards {
    private Map<Integer, CardImage> Cards;
    private int FirstTurn = 0;
    private int winnerSeatIndex;

    public void SetCards(Map<Integer, CardImage> cards) {
        // Copied into a LinkedHashMap, so later changes to the caller's map don't show here and
        // its iteration order is kept.
        Cards = new LinkedHashMap<>(cards);
    }

    public void SetFirstTurn(int value) {
        FirstTurn = value;
    }

    public void SetWinnerSeatIndex(int value) {
        this.winnerSeatIndex = value;
    }

    public Map<Integer, CardImage> getCards() {
        return Cards;
    }

    public int getFirstTurn() {
        return FirstTurn;
    }

    public int getWinnerSeatIndex() {
        return winnerSeatIndex;
    }
}
