package com.welneto.callbreakplus;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import drarafen.CardStaticData;
import drarafen.offline_data.CardImage;
import drarafen.offline_data.UserDataModel;

public class PlayingActivity extends MyBaseClassActivity implements View.OnClickListener {

    private static PlayingActivity INSTANCE;
    //The key is the position of the player and associate its userData model.
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, UserDataModel> mAllUserData = new HashMap<>(4);
    private ArrayList<CardImage> _discardedCards;

    /**
     * Cards of the current trick. Its size is read as the number of cards already played, which
     * picks the branch in getBestCardToThrow.
     */
    private Map<Integer, CardImage> centerFourCards;


    private CardImage getBestCardToThrow(ArrayList<CardImage> cardList, int numberOfTricks) {
        // Cards already on the table are taken out of this copy, so a higher card lying in the
        // current trick is not treated as gone when deciding whether a card is the top remaining
        // one. _discardedCards itself is left unchanged.
        ArrayList<CardImage> discardedCards = new ArrayList<>(_discardedCards);

        for (Integer key : centerFourCards.keySet()) {
            discardedCards.remove(centerFourCards.get(key));
        }

        Log.d("_discardedCards-->1", "" + _discardedCards.toString());
        Log.d("Discarded_Cards-->@", "" + discardedCards.toString());
        // These probe cards are matched against the hand and the discard copy through contains(),
        // so every check below depends on CardImage equality matching cards with the same
        // suit-rank string. Ranks 11 to 14 are the only ones probed.
        CardImage add_cardF_14 = makeEmptyCard("f-14");
        CardImage add_cardL_14 = makeEmptyCard("l-14");
        CardImage add_cardC_14 = makeEmptyCard("c-14");
        CardImage add_cardK_14 = makeEmptyCard("k-14");


        CardImage add_cardF_13 = makeEmptyCard("f-13");
        CardImage add_cardL_13 = makeEmptyCard("l-13");
        CardImage add_cardC_13 = makeEmptyCard("c-13");
        CardImage add_cardK_13 = makeEmptyCard("k-13");

        CardImage add_cardF_12 = makeEmptyCard("f-12");
        CardImage add_cardL_12 = makeEmptyCard("l-12");
        CardImage add_cardC_12 = makeEmptyCard("c-12");
        CardImage add_cardK_12 = makeEmptyCard("k-12");

        CardImage add_cardF_11 = makeEmptyCard("f-11");
        CardImage add_cardL_11 = makeEmptyCard("l-11");
        CardImage add_cardC_11 = makeEmptyCard("c-11");
        CardImage add_cardK_11 = makeEmptyCard("k-11");

        try {
            Collections.sort(cardList, new Comparator() {
                // Ascending by rank, with "k" cards placed after the other suits
                public int compareForThrow(CardImage lhs, CardImage rhs) {
                    if (lhs.getRank() <= rhs.getRank()
                            && (!lhs.getSuit().contentEquals("k") || rhs.getSuit().contentEquals("k"))) {
                        if (lhs.getRank() < rhs.getRank()) {
                            return -1;
                        }
                        return 0;
                    }
                    return 1;
                }

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareForThrow((CardImage) lhs, (CardImage) rhs);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list names do not follow the suit letters: _FspadeSuit collects "l" cards and
        // _LheartSuit collects "f" cards. The lead-suit lookups further down use the same pairing,
        // so renaming one side alone would hand back the wrong suit list.
        ArrayList<CardImage> _FspadeSuit = new ArrayList<>();
        ArrayList<CardImage> _KspadeSuit = new ArrayList<>();
        ArrayList<CardImage> _CdiamondSuit = new ArrayList<>();
        ArrayList<CardImage> _LheartSuit = new ArrayList<>();

        for (CardImage card : cardList) {
            if (card.getSuit().contentEquals("k")) {
                _KspadeSuit.add(card);
            } else if (card.getSuit().contentEquals("l")) {
                _FspadeSuit.add(card);
            } else if (card.getSuit().contentEquals("c")) {
                _CdiamondSuit.add(card);
            } else if (card.getSuit().contentEquals("f")) {
                _LheartSuit.add(card);
            }
        }

        // An empty table means this seat leads. A rank-14 card is led first, in suit order f, l,
        // c, k. After that a 13, 12 or 11 is led only when every higher card of its suit is
        // already in discardedCards, so the lead is the top unplayed card of its suit.
        if (centerFourCards.size() == 0) {
            if (cardList.contains(add_cardF_14)) {
                return add_cardF_14;
            } else if (cardList.contains(add_cardL_14))
                return add_cardL_14;
            else if (cardList.contains(add_cardC_14))
                return add_cardC_14;
            else if (cardList.contains(add_cardK_14))
                return add_cardK_14;
            else if (cardList.contains(add_cardF_13) && discardedCards.contains(add_cardF_14))
                return add_cardF_13;
            else if (cardList.contains(add_cardL_13) && discardedCards.contains(add_cardL_14))
                return add_cardL_13;
            else if (cardList.contains(add_cardC_13) && discardedCards.contains(add_cardC_14))
                return add_cardC_13;
            else if (cardList.contains(add_cardK_13) && discardedCards.contains(add_cardK_14))
                return add_cardK_13;
            else if (cardList.contains(add_cardF_12) && discardedCards.contains(add_cardF_14) && discardedCards.contains(add_cardF_13))
                return add_cardF_12;
            else if (cardList.contains(add_cardL_12) && discardedCards.contains(add_cardL_14) && discardedCards.contains(add_cardL_13))
                return add_cardL_12;
            else if (cardList.contains(add_cardC_12) && discardedCards.contains(add_cardC_14) && discardedCards.contains(add_cardC_13))
                return add_cardC_12;
            else if (cardList.contains(add_cardK_12) && discardedCards.contains(add_cardK_14) && discardedCards.contains(add_cardK_13))
                return add_cardK_12;
            else if (cardList.contains(add_cardF_11) && discardedCards.contains(add_cardF_14) && discardedCards.contains(add_cardF_13) && discardedCards.contains(add_cardF_12))
                return add_cardF_11;
            else if (cardList.contains(add_cardL_11) && discardedCards.contains(add_cardL_14) && discardedCards.contains(add_cardL_13) && discardedCards.contains(add_cardL_12))
                return add_cardL_11;
            else if (cardList.contains(add_cardC_11) && discardedCards.contains(add_cardC_14) && discardedCards.contains(add_cardC_13) && discardedCards.contains(add_cardC_12))
                return add_cardC_11;
            else if (cardList.contains(add_cardK_11) && discardedCards.contains(add_cardK_14) && discardedCards.contains(add_cardK_13) && discardedCards.contains(add_cardK_12))
                return add_cardK_11;
            else {

                // No top card to lead: play the lowest card outside "k", or the lowest "k" card
                // when the hand holds only "k". An empty cardList throws here, so the hand must
                // hold at least one card.
                try {
                    Collections.sort(cardList, (lhs, rhs) -> {
                        if (lhs.getRank() > rhs.getRank()) {
                            return 1;
                        } else if (lhs.getRank() < rhs.getRank()) {
                            return -1;
                        }
                        return 0;
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < cardList.size(); i++) {
                    if (!(cardList.get(i).getSuit().contentEquals("k"))) {
                        return cardList.get(i);
                    }
                }
                return cardList.get(0);
            }
        } else {
            // A trick is in progress. With one or two cards down, others still play after this
            // seat. With three, this seat plays last. Any other count falls through to the first
            // card of the hand.
            CardImage biggestCard = null;
            CardImage lead_card = null;
            if (centerFourCards.size() == 1 || centerFourCards.size() == 2) {
                for (Integer key : centerFourCards.keySet()) {

                    // The first non-null card seeds biggestCard. A later card takes over if it is
                    // "k-14", a rank-14 card of the current winner's suit, a higher card of that
                    // suit, or any "k" card while the winner is not "k". A card of another non-"k"
                    // suit never takes over, so "k" acts as the trump suit.
                    if ((biggestCard != null) && (centerFourCards.get(key) != null) && ((centerFourCards.get(key).getCardString().contentEquals("k-14")) || ((centerFourCards.get(key).getRank() == 14) && (centerFourCards.get(key).getSuit().contentEquals(biggestCard.getSuit()))) || ((centerFourCards.get(key).getRank() > biggestCard.getRank()) && (centerFourCards.get(key).getSuit().contentEquals(biggestCard.getSuit()))) || (centerFourCards.get(key).getSuit().contentEquals("k") && !biggestCard.getSuit().contentEquals("k"))) || biggestCard == null)
                        biggestCard = centerFourCards.get(key);

                    // The leader is simply the first card the key set yields, so the map's
                    // iteration order decides which seat counts as having led.
                    if (lead_card == null)
                        lead_card = centerFourCards.get(key);
                }


                ArrayList<CardImage> suit = new ArrayList<>();
                String leadSuit;

                if (lead_card.getSuit().contentEquals("l")) {
                    leadSuit = "l";
                    suit = _FspadeSuit;
                } else if (lead_card.getSuit().contentEquals("f")) {
                    leadSuit = "f";
                    suit = _LheartSuit;
                } else if (lead_card.getSuit().contentEquals("k")) {
                    leadSuit = "k";
                    suit = _KspadeSuit;
                } else if (lead_card.getSuit().contentEquals("c")) {
                    leadSuit = "c";
                    suit = _CdiamondSuit;
                } else {
                    // An unknown lead suit leaves suit empty, so play goes to the no-follow branch
                    // below.
                    leadSuit = "";
                }

                // Top-card plays for f, l and c apply only while no "k" card is winning. A "k"
                // lead always gets them.
                if (suit.size() > 0 && biggestCard != null) {
                    // Play the highest remaining card of the lead suit when it cannot be beaten
                    if (leadSuit.contentEquals("f") && !biggestCard.getSuit().contentEquals("k")) {
                        if (suit.contains(add_cardF_14))
                            return add_cardF_14;
                        else if (suit.contains(add_cardF_13) && discardedCards.contains(add_cardF_14))
                            return add_cardF_13;
                        else if (suit.contains(add_cardF_12) && discardedCards.contains(add_cardF_14) && discardedCards.contains(add_cardF_13))
                            return add_cardF_12;
                        else if (suit.contains(add_cardF_11) && discardedCards.contains(add_cardF_14) && discardedCards.contains(add_cardF_13) && discardedCards.contains(add_cardF_12))
                            return add_cardF_11;
                    } else if (leadSuit.contentEquals("l") && !biggestCard.getSuit().contentEquals("k")) {
                        if (suit.contains(add_cardL_14))
                            return add_cardL_14;
                        else if (suit.contains(add_cardL_13) && discardedCards.contains(add_cardL_14))
                            return add_cardL_13;
                        else if (suit.contains(add_cardL_12) && discardedCards.contains(add_cardL_14) && discardedCards.contains(add_cardL_13))
                            return add_cardL_12;
                        else if (suit.contains(add_cardL_11) && discardedCards.contains(add_cardL_14) && discardedCards.contains(add_cardL_13) && discardedCards.contains(add_cardL_12))
                            return add_cardL_11;
                    } else if (leadSuit.contentEquals("c") && !biggestCard.getSuit().contentEquals("k")) {
                        if (suit.contains(add_cardC_14))
                            return add_cardC_14;
                        else if (suit.contains(add_cardC_13) && discardedCards.contains(add_cardC_14))
                            return add_cardC_13;
                        else if (suit.contains(add_cardC_12) && discardedCards.contains(add_cardC_14) && discardedCards.contains(add_cardC_13))
                            return add_cardC_12;
                        else if (suit.contains(add_cardC_11) && discardedCards.contains(add_cardC_14) && discardedCards.contains(add_cardC_13) && discardedCards.contains(add_cardC_12))
                            return add_cardC_11;
                    } else if (leadSuit.contentEquals("k")) {
                        if (suit.contains(add_cardK_14))
                            return add_cardK_14;
                        else if (suit.contains(add_cardK_13) && discardedCards.contains(add_cardK_14))
                            return add_cardK_13;
                        else if (suit.contains(add_cardK_12) && discardedCards.contains(add_cardK_14) && discardedCards.contains(add_cardK_13))
                            return add_cardK_12;
                        else if (suit.contains(add_cardK_11) && discardedCards.contains(add_cardK_14) && discardedCards.contains(add_cardK_13) && discardedCards.contains(add_cardK_12))
                            return add_cardK_11;
                    }

                    // Otherwise follow with the lowest card of the suit that beats biggestCard, or
                    // the lowest of the suit when none does. Example: ranks 3, 9, 12 against a 10
                    // give 12. Against a 13 they give 3.
                    try {
                        Collections.sort(suit, new Comparator() {
                            public int compareByRank(CardImage lhs, CardImage rhs) {
                                if (lhs.getRank() > rhs.getRank()) {
                                    return 1;
                                }
                                if (lhs.getRank() < rhs.getRank()) {
                                    return -1;
                                }
                                return 0;
                            }

                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return compareByRank((CardImage) lhs, (CardImage) rhs);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; i < suit.size(); i++) {
                        if (suit.get(i).getRank() > biggestCard.getRank()) {
                            return suit.get(i);
                        }
                    }
                    return suit.get(0);
                } else {
                    // Void in the lead suit: fall back to "k" cards, sorted ascending so index 0
                    // is the lowest.
                    if (_KspadeSuit.size() > 0) {

                        try {
                            Collections.sort(_KspadeSuit, new Comparator() {
                                public int compareByRank(CardImage lhs, CardImage rhs) {
                                    if (lhs.getRank() > rhs.getRank()) {
                                        return 1;
                                    }
                                    if (lhs.getRank() < rhs.getRank()) {
                                        return -1;
                                    }
                                    return 0;
                                }

                                @Override
                                public int compare(Object lhs, Object rhs) {
                                    return compareByRank((CardImage) lhs, (CardImage) rhs);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // When a "k" card is already winning, overtake with the lowest "k" that
                        // beats it. If none does and "k" was not led, discard the first card in
                        // cardList that is neither "k" nor rank 14, else the first card. cardList
                        // here keeps the order left by the first sort.
                        if ((biggestCard != null) && biggestCard.getSuit().contentEquals("k")) {
                            for (int i = 0; i < _KspadeSuit.size(); i++) {

                                if (_KspadeSuit.get(i).getRank() > biggestCard.getRank()) {
                                    return _KspadeSuit.get(i);
                                }
                            }
                            if (!lead_card.getSuit().contains("k")) {
                                for (int i = 0; i < cardList.size(); i++) {

                                    if (cardList.get(i).getRank() != 14 && !cardList.get(i).getSuit().contains("k")) {
                                        return cardList.get(i);
                                    }
                                }
                                return cardList.get(0);
                            } else {
                                return _KspadeSuit.get(0);
                            }
                        } else {
                            // No "k" on the table yet, so the lowest "k" card is enough to take
                            // the lead.
                            return _KspadeSuit.get(0);
                        }
                    } else {
                        // Neither the lead suit nor "k" in hand: throw the lowest card below rank
                        // 14, or the first card if every card is rank 14. Example: ranks 14, 14, 5
                        // sort to 5, 14, 14 and 5 is thrown.
                        try {
                            Collections.sort(cardList, new Comparator() {
                                public int compareByRank(CardImage lhs, CardImage rhs) {
                                    if (lhs.getRank() > rhs.getRank()) {
                                        return 1;
                                    }
                                    if (lhs.getRank() < rhs.getRank()) {
                                        return -1;
                                    }
                                    return 0;
                                }

                                @Override
                                public int compare(Object lhs, Object rhs) {
                                    return compareByRank((CardImage) lhs, (CardImage) rhs);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int cardIndex = 0;

                        for (int i = 0; i < cardList.size(); i++) {
                            if (cardList.get(i).getRank() != 14) {
                                cardIndex = i;
                                break;
                            }
                        }
                        return cardList.get(cardIndex);
                    }
                }
            } else if (centerFourCards.size() == 3) {

                for (Integer key : centerFourCards.keySet()) {
                    if ((biggestCard != null) && (centerFourCards.get(key) != null) && ((centerFourCards.get(key).getCardString().contentEquals("k-14")) || ((centerFourCards.get(key).getRank() == 14) && (centerFourCards.get(key).getSuit().contentEquals(biggestCard.getSuit()))) || ((centerFourCards.get(key).getRank() > biggestCard.getRank()) && (centerFourCards.get(key).getSuit().contentEquals(biggestCard.getSuit()))) || (centerFourCards.get(key).getSuit().contentEquals("k") && !biggestCard.getSuit().contentEquals("k"))) || biggestCard == null) {
                        biggestCard = centerFourCards.get(key);
                    }
                    if (lead_card == null) {
                        lead_card = centerFourCards.get(key);
                    }
                }


                ArrayList<CardImage> suit = new ArrayList<>();

                if (lead_card.getSuit().contentEquals("l")) {

                    suit = _FspadeSuit;
                } else if (lead_card.getSuit().contentEquals("f")) {
                    suit = _LheartSuit;
                } else if (lead_card.getSuit().contentEquals("k")) {
                    suit = _KspadeSuit;
                } else if (lead_card.getSuit().contentEquals("c")) {
                    suit = _CdiamondSuit;
                }
                if (suit.size() > 0) {
                    try {
                        Collections.sort(suit, new Comparator() {
                            public int compareByRank(CardImage lhs, CardImage rhs) {
                                if (lhs.getRank() > rhs.getRank()) {
                                    return 1;
                                }
                                if (lhs.getRank() < rhs.getRank()) {
                                    return -1;
                                }
                                return 0;
                            }

                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return compareByRank((CardImage) lhs, (CardImage) rhs);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A "k" card has beaten a non-"k" lead, so following cannot win the trick.
                    // Give up the lowest card of the lead suit.
                    if ((biggestCard != null) && biggestCard.getSuit().contentEquals("k") && !lead_card.getSuit().contentEquals(biggestCard.getSuit())) {
                        return suit.get(0);
                    }
                    // As the last to play, no top-card check is needed: the lowest card that beats
                    // biggestCard is enough, else the lowest of the suit. Example: ranks 4, 8, 11
                    // against a 7 give 8.
                    int indexCard = 0;
                    for (int i = 0; i < suit.size(); i++) {
                        if (biggestCard != null && suit.get(i).getRank() > biggestCard.getRank()) {
                            indexCard = i;
                            break;
                        }
                    }
                    return suit.get(indexCard);
                } else {
                    if (_KspadeSuit.size() > 0) {
                        try {
                            Collections.sort(_KspadeSuit, new Comparator() {
                                public int compareByRank(CardImage lhs, CardImage rhs) {
                                    if (lhs.getRank() > rhs.getRank()) {
                                        return 1;
                                    }
                                    if (lhs.getRank() < rhs.getRank()) {
                                        return -1;
                                    }
                                    return 0;
                                }

                                @Override
                                public int compare(Object lhs, Object rhs) {
                                    return compareByRank((CardImage) lhs, (CardImage) rhs);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        if ((biggestCard != null) && biggestCard.getSuit().contentEquals("k")) {
                            for (int i = 0; i < _KspadeSuit.size(); i++) {

                                if (_KspadeSuit.get(i).getRank() > biggestCard.getRank()) {
                                    return _KspadeSuit.get(i);
                                }
                            }
                            if (!lead_card.getSuit().contains("k")) {
                                for (int i = 0; i < cardList.size(); i++) {

                                    if (cardList.get(i).getRank() != 14 && !cardList.get(i).getSuit().contains("k")) {
                                        return cardList.get(i);
                                    }
                                }
                                return cardList.get(0);
                            } else {
                                return _KspadeSuit.get(0);
                            }
                        } else {
                            return _KspadeSuit.get(0);
                        }
                    } else {
                        try {
                            Collections.sort(cardList, new Comparator() {
                                public int compareByRank(CardImage lhs, CardImage rhs) {
                                    if (lhs.getRank() > rhs.getRank()) {
                                        return 1;
                                    }
                                    if (lhs.getRank() < rhs.getRank()) {
                                        return -1;
                                    }
                                    return 0;
                                }

                                @Override
                                public int compare(Object lhs, Object rhs) {
                                    return compareByRank((CardImage) lhs, (CardImage) rhs);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int cardIndex = 0;
                        for (int i = 0; i < cardList.size(); i++) {
                            if (cardList.get(i).getRank() != 14) {
                                cardIndex = i;
                                break;
                            }
                        }
                        return cardList.get(cardIndex);
                    }
                }

            } else return cardList.get(0);
        }

    }

    /**
     * Estimates how many tricks the hand can take. Each "k" card above rank 8 counts one. Each
     * non-"k" card of rank 1 or 13 counts one unless the 13 rule below skips it. "k" cards of rank
     * 8 or lower are pooled.
     */
    private int getBidCounterNew(ArrayList<CardImage> cardList) {
        ArrayList<CardImage> cards = new ArrayList<>(cardList);
        int kSCounter = 0, numberOfBids = 0;

        for (int i = 0; i < cards.size(); i++) {
            CardImage currentCard = cards.get(i);

            if (currentCard.getSuit().contentEquals("k")) {
                if (currentCard.getRank() <= 8) {
                    kSCounter++;
                } else {
                    numberOfBids++;
                }
            } else if (currentCard.getRank() == 1 || currentCard.getRank() == 13) {
                int similarCardCounter = 0;

                if (currentCard.getRank() == 13) {
                    // The count runs over adjacent pairs in the whole hand, not just the suit of
                    // this card, so it depends on the order of cardList. A 13 is skipped when the
                    // count is 0, 1, or 4 and above.
                    for (int j = 0; j < cards.size() - 1; j++) {
                        if (cards.get(j + 1).getSuit().contentEquals(cards.get(j).getSuit())) {
                            similarCardCounter++;
                        }
                    }
                    if (similarCardCounter >= 4 || similarCardCounter <= 1) {
                        continue;
                    }
                }
                numberOfBids++;

            }
        }

        // Low "k" cards add half their number rounded up, but only from two upward: 1 adds
        // nothing, 2 adds 1, 3 adds 2, 4 adds 2.
        int k_halfBid = kSCounter / 2;
        if (k_halfBid != 0) {
            if (kSCounter % 2 == 0) {
                numberOfBids = numberOfBids + k_halfBid;
            } else {
                numberOfBids = numberOfBids + k_halfBid + 1;
            }
        }

        // A hand that scores nothing still bids 1, so the result is never below 1.
        if (numberOfBids == 0) {
            return numberOfBids + 1;
        } else {
            return numberOfBids;
        }

    }

    /**
     * Finds the card by its string in seat 0's hand and returns its position, or -1 when absent.
     * Seat 0 must have an entry in mAllUserData, or this throws.
     */
    private int getIndexOfCard(CardImage cardImage) {
        int indexOfCard = -1;
        for (int i = 0; i < mAllUserData.get(0).getCardList().size(); i++) {
            if (mAllUserData.get(0).getCardList().get(i).getCardString().contentEquals(cardImage.getCardString())) {
                indexOfCard = i;
                break;
            }
        }
        return indexOfCard;
    }

    public static PlayingActivity getInstance() {
        return INSTANCE;
    }

    /**
     * Returns one horizontal offset per card, symmetric about 0 and in ascending order. The step
     * is capped at 0.75 of the first normal card parameter, so cards never spread wider apart than
     * that.
     */
    private ArrayList<Float> getLeftMargin(int totalCardsNumber) {
        ArrayList<Float> leftMargin = new ArrayList<>();
        int mapWidth = 500;
        float screenWidth = MyBaseClassActivity.getScreenWidth(mapWidth);
        float defaultMargin = 0.75f * CardStaticData.getCardParamsNormal()[0];

        // Even count: no card sits at the centre, and offsets are ±(i + 0.5) × step. Example: 4
        // cards with step 50 give -75, -25, 25, 75. With 0 cards the float division gives
        // infinity, the cap applies, and the list comes back empty.
        if (totalCardsNumber % 2 == 0) {
            float step = screenWidth / totalCardsNumber;
            if (step > defaultMargin) {
                step = defaultMargin;
            }
            for (int i = 0; i < totalCardsNumber / 2; i++) {
                float margin = i * step + step / 2;
                leftMargin.add(margin);
                // Inserting the negative offset at the front keeps the list sorted and its size
                // equal to totalCardsNumber.
                leftMargin.add(0, -margin);
            }
        } else {
            // Odd count: one card sits at 0 and the rest at ±step, ±2×step and so on. When the
            // screen cannot fit n cards at the default step, step shrinks to width / (n + 1).
            // Example: 3 cards with step 60 give -60, 0, 60.
            float step = defaultMargin;
            if (!(screenWidth / totalCardsNumber > defaultMargin)) {
                step = screenWidth / (totalCardsNumber + 1);
            }
            leftMargin.add(0f);
            for (int i = 0; i < totalCardsNumber / 2; i++) {
                float margin = (i + 1) * step;
                leftMargin.add(margin);
                leftMargin.add(0, -margin);
            }
        }


        Log.d("MARGINS", "" + leftMargin.toString());
        return leftMargin;
    }

}
