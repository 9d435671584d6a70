package com.welneto.callbreakplus;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

import drarafen.CardStaticData;
import drarafen.online_data.CardImageOnline;
import drarafen.online_data.RoundDataOnline;
import drarafen.online_data.UserDataModelOnline;
import drarafen.online_data.UserStatistics;
import utility.GamePreferences;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;

/**
 * Multiplayer playing screen. The card choice and bid helpers read the shared player list, the
 * table cards and the discard list held here.
 */
public class PlayingActivityMultiPlayer extends MyBaseClassActivity implements View.OnClickListener {
    public static ArrayList<UserDataModelOnline> mAllUserListOnline = null;
    /**
     * Cards on the table in the current trick, keyed by Integer. Its size, 0 to 3, picks the
     * branch in getBestCardToThrow, and a value may be null.
     */
    HashMap<Integer, CardImageOnline> centerFourCards=null;
    private ArrayList<CardImageOnline> _discardedCards;
    private static PlayingActivityMultiPlayer INSTANCE = null;


    /**
     * Picks the card for the seat at index to play. mAllUserListOnline, centerFourCards and
     * _discardedCards must all be set, and the hand must not be empty.
     */
    final CardImageOnline getBestCardToThrow(int index){
        ArrayList<CardImageOnline> SambhabCard = mAllUserListOnline.get(index).getCardList();
        // This is a copy, so removing the table cards leaves _discardedCards untouched.
        ArrayList<CardImageOnline> Discarded_Cards = new ArrayList<>(_discardedCards);

        // cards still on the table are not counted as discarded
        for (Integer key : centerFourCards.keySet()) {
            Discarded_Cards.remove(centerFourCards.get(key));
        }

        Log.d("_discardedCards-->1", "" + _discardedCards.toString());
        Log.d("Discarded_Cards-->@", "" + Discarded_Cards.toString());

        // Probe cards for ranks 11 to 14 in each suit. They are only looked up with contains, so
        // matching relies on CardImageOnline equality rather than identity.
        CardImageOnline cardF14 = makeEmptyCard("f-14");
        CardImageOnline cardL14 = makeEmptyCard("l-14");
        CardImageOnline cardC14 = makeEmptyCard("c-14");
        CardImageOnline cardK14 = makeEmptyCard("k-14");
        CardImageOnline cardF13 = makeEmptyCard("f-13");
        CardImageOnline cardL13 = makeEmptyCard("l-13");
        CardImageOnline cardC13 = makeEmptyCard("c-13");
        CardImageOnline cardK13 = makeEmptyCard("k-13");
        CardImageOnline cardF12 = makeEmptyCard("f-12");
        CardImageOnline cardL12 = makeEmptyCard("l-12");
        CardImageOnline cardC12 = makeEmptyCard("c-12");
        CardImageOnline cardK12 = makeEmptyCard("k-12");
        CardImageOnline cardF11 = makeEmptyCard("f-11");
        CardImageOnline cardL11 = makeEmptyCard("l-11");
        CardImageOnline cardC11 = makeEmptyCard("c-11");
        CardImageOnline cardK11 = makeEmptyCard("k-11");


        try {
            // Orders by rank, lowest first. A "k" card passed as card1 compares greater than any
            // non-"k" card2, whatever the ranks. This sorts the list returned by getCardList in
            // place.
            Collections.sort(SambhabCard, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                }

                private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                    if (card1.getRank() > card2.getRank() || (card1.getSuit().contentEquals("k") && !card2.getSuit().contentEquals("k"))) {
                        return 1;
                    }
                    if (card1.getRank() < card2.getRank()) {
                        return -1;
                    }
                    return 0;
                }
            });
        } catch (Exception ex) {
            // A failed sort is only printed. The choices below then work on whatever order the
            // list was left in.
            ex.printStackTrace();
        }

        ArrayList<CardImageOnline> lcards = new ArrayList<>();
        ArrayList<CardImageOnline> kcards = new ArrayList<>();
        ArrayList<CardImageOnline> ccards = new ArrayList<>();
        ArrayList<CardImageOnline> fcards = new ArrayList<>();

        for (CardImageOnline card : SambhabCard) {
            if (card.getSuit().contentEquals("k")) {
                kcards.add(card);
            } else if (card.getSuit().contentEquals("l")) {
                lcards.add(card);
            } else if (card.getSuit().contentEquals("c")) {
                ccards.add(card);
            } else if (card.getSuit().contentEquals("f")) {
                fcards.add(card);
            }
        }

        // Leading. A rank 14 card is played at once, in suit order f, l, c, k. A 13, 12 or 11 is
        // played only when every higher card of its suit is already in Discarded_Cards.
        if (centerFourCards.size() == 0) {

            if (SambhabCard.contains(cardF14)) {
                return cardF14;
            }
            if (SambhabCard.contains(cardL14)) {
                return cardL14;
            }
            if (SambhabCard.contains(cardC14)) {
                return cardC14;
            }
            if (SambhabCard.contains(cardK14)) {
                return cardK14;
            }
            if (SambhabCard.contains(cardF13) && Discarded_Cards.contains(cardF14)) {
                return cardF13;
            }
            if (SambhabCard.contains(cardL13) && Discarded_Cards.contains(cardL14)) {
                return cardL13;
            }
            if (SambhabCard.contains(cardC13) && Discarded_Cards.contains(cardC14)) {
                return cardC13;
            }
            if (SambhabCard.contains(cardK13) && Discarded_Cards.contains(cardK14)) {
                return cardK13;
            }
            if (SambhabCard.contains(cardF12) && (Discarded_Cards.contains(cardF14) && Discarded_Cards.contains(cardF13))) {
                return cardF12;
            }
            if (SambhabCard.contains(cardL12) && (Discarded_Cards.contains(cardL14) && Discarded_Cards.contains(cardL13))) {
                return cardL12;
            }
            if (SambhabCard.contains(cardC12) && (Discarded_Cards.contains(cardC14) && Discarded_Cards.contains(cardC13))) {
                return cardC12;
            }
            if (SambhabCard.contains(cardK12) && (Discarded_Cards.contains(cardK14) && Discarded_Cards.contains(cardK13))) {
                return cardK12;
            }
            if (SambhabCard.contains(cardF11) && ((Discarded_Cards.contains(cardF14) && Discarded_Cards.contains(cardF13)) && Discarded_Cards.contains(cardF12))) {
                return cardF11;
            }
            if (SambhabCard.contains(cardL11) && ((Discarded_Cards.contains(cardL14) && Discarded_Cards.contains(cardL13)) && Discarded_Cards.contains(cardL12))) {
                return cardL11;
            }
            if (SambhabCard.contains(cardC11) && ((Discarded_Cards.contains(cardC14) && Discarded_Cards.contains(cardC13)) && Discarded_Cards.contains(cardC12))) {
                return cardC11;
            }
            if (SambhabCard.contains(cardK11) && ((Discarded_Cards.contains(cardK14) && Discarded_Cards.contains(cardK13)) && Discarded_Cards.contains(cardK12))) {
                return cardK11;
            }
            try {
                Collections.sort(SambhabCard, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                    }

                    private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                        if (card1.getRank() > card2.getRank() || (card1.getSuit().contentEquals("k") && !card2.getSuit().contentEquals("k"))) {
                            return 1;
                        }
                        if (card1.getRank() < card2.getRank()) {
                            return -1;
                        }
                        return 0;
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Otherwise lead the lowest non-"k" card. A hand holding only "k" cards leads its
            // first card, and an empty hand throws at get(0).
            for (int i12 = 0; i12 < SambhabCard.size(); i12++) {
                if (!((CardImageOnline) SambhabCard.get(i12)).getSuit().contentEquals("k")) {
                    return (CardImageOnline) SambhabCard.get(i12);
                }
            }
            return (CardImageOnline) SambhabCard.get(0);
        } else if (centerFourCards.size() == 1 || centerFourCards.size() == 2) {
            CardImageOnline maxCard = null;
            CardImageOnline leadCard = null;
            // The first card the key iteration yields is taken as the lead, so the keys must come
            // out in play order for leadCard to be the led card. A "k-14" always becomes maxCard.
            // A rank 14 of maxCard's suit replaces it. Otherwise a card takes over by a higher
            // rank in the same suit, or by being "k" over a non-"k" maxCard.
            for (Integer key2 : centerFourCards.keySet()) {
                if (maxCard == null) {
                    maxCard = centerFourCards.get(key2);
                } else if (centerFourCards.get(key2) == null) {
                    // an empty slot never beats the current highest card
                } else if (!centerFourCards.get(key2).getCardString().contentEquals("k-14")) {
                    if (((Integer) centerFourCards.get(key2).getRank()).intValue() == 14 && ((CardImageOnline) centerFourCards.get(key2)).getSuit().contentEquals(maxCard.getSuit())) {
                        maxCard = centerFourCards.get(key2);
                    } else if ((centerFourCards.get(key2).getRank() > maxCard.getRank() && ((CardImageOnline) centerFourCards.get(key2)).getSuit().contentEquals(maxCard.getSuit())) || ((centerFourCards.get(key2).getSuit().contentEquals("k") && !maxCard.getSuit().contentEquals("k")))) {
                        maxCard = centerFourCards.get(key2);
                    }
                } else {
                    maxCard = centerFourCards.get(key2);
                }
                if (leadCard == null) {
                    leadCard = centerFourCards.get(key2);
                }
            }

            ArrayList<CardImageOnline> wantedCardList = new ArrayList<>();
            String wantedSuit = (leadCard.getSuit().contentEquals("l") ? "l" : leadCard.getSuit().contentEquals("f") ? "f" : leadCard.getSuit().contentEquals("k") ? "k" : leadCard.getSuit().contentEquals("c") ? "c" : "");
            if (wantedSuit.contentEquals("l"))
                wantedCardList = lcards;
            else if (wantedSuit.contentEquals("f"))
                wantedCardList = fcards;
            else if (wantedSuit.contentEquals("k"))
                wantedCardList = kcards;
            else if (wantedSuit.contentEquals("c"))
                wantedCardList = ccards;

            // wantedCardList aliases lcards, fcards, kcards or ccards, so the sort below reorders
            // that suit list, not SambhabCard. A lead suit outside the four leaves it empty, and
            // play falls to the "k" branches.
            if (wantedCardList.size() > 0 && maxCard != null) {
                // play the highest remaining card of the led suit when it cannot be beaten
                if (wantedSuit.contentEquals("f") && !maxCard.getSuit().contentEquals("k")) {
                    if (wantedCardList.contains(cardF14)) {
                        return cardF14;
                    }
                    if (wantedCardList.contains(cardF13) && Discarded_Cards.contains(cardF14)) {
                        return cardF13;
                    }
                    if (wantedCardList.contains(cardF12) && Discarded_Cards.contains(cardF14) && Discarded_Cards.contains(cardF13)) {
                        return cardF12;
                    }
                    if (wantedCardList.contains(cardF11) && Discarded_Cards.contains(cardF14) && Discarded_Cards.contains(cardF13) && Discarded_Cards.contains(cardF12)) {
                        return cardF11;
                    }
                } else if (wantedSuit.contentEquals("l") && !maxCard.getSuit().contentEquals("k")) {
                    if (wantedCardList.contains(cardL14)) {
                        return cardL14;
                    }
                    if (wantedCardList.contains(cardL13) && Discarded_Cards.contains(cardL14)) {
                        return cardL13;
                    }
                    if (wantedCardList.contains(cardL12) && Discarded_Cards.contains(cardL14) && Discarded_Cards.contains(cardL13)) {
                        return cardL12;
                    }
                    if (wantedCardList.contains(cardL11) && Discarded_Cards.contains(cardL14) && Discarded_Cards.contains(cardL13) && Discarded_Cards.contains(cardL12)) {
                        return cardL11;
                    }
                } else if (wantedSuit.contentEquals("c") && !maxCard.getSuit().contentEquals("k")) {
                    if (wantedCardList.contains(cardC14)) {
                        return cardC14;
                    }
                    if (wantedCardList.contains(cardC13) && Discarded_Cards.contains(cardC14)) {
                        return cardC13;
                    }
                    if (wantedCardList.contains(cardC12) && Discarded_Cards.contains(cardC14) && Discarded_Cards.contains(cardC13)) {
                        return cardC12;
                    }
                    if (wantedCardList.contains(cardC11) && Discarded_Cards.contains(cardC14) && Discarded_Cards.contains(cardC13) && Discarded_Cards.contains(cardC12)) {
                        return cardC11;
                    }
                } else if (wantedSuit.contentEquals("k")) {
                    if (wantedCardList.contains(cardK14)) {
                        return cardK14;
                    }
                    if (wantedCardList.contains(cardK13) && Discarded_Cards.contains(cardK14)) {
                        return cardK13;
                    }
                    if (wantedCardList.contains(cardK12) && Discarded_Cards.contains(cardK14) && Discarded_Cards.contains(cardK13)) {
                        return cardK12;
                    }
                    if (wantedCardList.contains(cardK11) && Discarded_Cards.contains(cardK14) && Discarded_Cards.contains(cardK13) && Discarded_Cards.contains(cardK12)) {
                        return cardK11;
                    }
                }
                try {
                    Collections.sort(wantedCardList, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                        }

                        private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                            if (card1.getRank() > card2.getRank()) {
                                return 1;
                            }
                            if (card1.getRank() < card2.getRank()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The lowest card whose rank exceeds maxCard's is played; only rank is compared,
                // not suit. If none does, the lowest card is given up.
                for (int i10 = 0; i10 < wantedCardList.size(); i10++) {
                    if (((CardImageOnline) wantedCardList.get(i10)).getRank() > maxCard.getRank()) {
                        return (CardImageOnline) wantedCardList.get(i10);
                    }
                }
                return (CardImageOnline) wantedCardList.get(0);
            } else if (kcards.size() > 0) {
                try {
                    Collections.sort(kcards, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                        }

                        private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                            if (card1.getRank() > card2.getRank()) {
                                return 1;
                            }
                            if (card1.getRank() < card2.getRank()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Without the led suit: when maxCard is not a "k" card, the lowest "k" card takes
                // the trick. Otherwise the lowest "k" card ranked above maxCard is played.
                if (maxCard == null || !maxCard.getSuit().contentEquals("k")) {
                    return (CardImageOnline) kcards.get(0);
                }
                for (int i2 = 0; i2 < kcards.size(); i2++) {
                    if (((CardImageOnline) kcards.get(i2)).getRank() > maxCard.getRank()) {
                        return (CardImageOnline) kcards.get(i2);
                    }
                }
                if (leadCard.getSuit().contains("k")) {
                    return (CardImageOnline) kcards.get(0);
                }
                // No "k" card is high enough. Discard the first card that is neither rank 14 nor
                // "k", in the order left by the first sort; failing that, the first card.
                for (int i3 = 0; i3 < SambhabCard.size(); i3++) {
                    if (((CardImageOnline) SambhabCard.get(i3)).getRank() != 14 && !((CardImageOnline) SambhabCard.get(i3)).getSuit().contains("k")) {
                        return (CardImageOnline) SambhabCard.get(i3);
                    }
                }
                return (CardImageOnline) SambhabCard.get(0);
            } else {
                try {
                    Collections.sort(SambhabCard, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                        }

                        private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                            if (card1.getRank() > card2.getRank()) {
                                return 1;
                            }
                            if (card1.getRank() < card2.getRank()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Neither the led suit nor "k" is held. Throw the lowest card, passing over rank
                // 14 cards; a hand of only rank 14 cards throws its first.
                int i9 = 0;
                while (i9 < SambhabCard.size() && ((CardImageOnline) SambhabCard.get(i9)).getRank() == 14) {
                    i9++;
                }
                if (i9 == SambhabCard.size()) {
                    i9 = 0;
                }
                return (CardImageOnline) SambhabCard.get(i9);
            }
        } else if (centerFourCards.size() != 3) {
            return (CardImageOnline) SambhabCard.get(0);
        } else {
            // Last to play. The same highest-card rules as above decide maxCard2 and leadCard2.
            CardImageOnline maxCard2 = null;
            CardImageOnline leadCard2 = null;
            for (Integer key3 : centerFourCards.keySet()) {
                if (maxCard2 == null) {
                    maxCard2 = centerFourCards.get(key3);
                } else if (centerFourCards.get(key3) == null) {
                    // an empty slot never beats the current highest card
                } else if (!centerFourCards.get(key3).getCardString().contentEquals("k-14")) {
                    if (((Integer) centerFourCards.get(key3).getRank()).intValue() == 14 && ((CardImageOnline) centerFourCards.get(key3)).getSuit().contentEquals(maxCard2.getSuit())) {
                        maxCard2 = centerFourCards.get(key3);
                    } else if ((centerFourCards.get(key3).getRank() > maxCard2.getRank() && ((CardImageOnline) centerFourCards.get(key3)).getSuit().contentEquals(maxCard2.getSuit())) || ((centerFourCards.get(key3).getSuit().contentEquals("k") && !maxCard2.getSuit().contentEquals("k")))) {
                        maxCard2 = centerFourCards.get(key3);
                    }
                } else {
                    maxCard2 = centerFourCards.get(key3);
                }
                if (leadCard2 == null) {
                    leadCard2 = centerFourCards.get(key3);
                }
            }
            ArrayList<CardImageOnline> wantedCardList2 = new ArrayList<>();
            if (leadCard2.getSuit().contentEquals("l")) {
                wantedCardList2 = lcards;
            } else if (leadCard2.getSuit().contentEquals("f")) {
                wantedCardList2 = fcards;
            } else if (leadCard2.getSuit().contentEquals("k")) {
                wantedCardList2 = kcards;
            } else if (leadCard2.getSuit().contentEquals("c")) {
                wantedCardList2 = ccards;
            }

            if (wantedCardList2.size() > 0) {
                try {
                    Collections.sort(wantedCardList2, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                        }

                        private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                            if (card1.getRank() > card2.getRank()) {
                                return 1;
                            }
                            if (card1.getRank() < card2.getRank()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A "k" card has taken a trick led in another suit, so following suit cannot win;
                // give up the lowest card.
                if (maxCard2 != null && (maxCard2.getSuit().contentEquals("k") && !leadCard2.getSuit().contentEquals(maxCard2.getSuit()))) {
                    return (CardImageOnline) wantedCardList2.get(0);
                }
                // Otherwise play the lowest card ranked above maxCard2. If none is, or maxCard2 is
                // null, play the lowest card.
                int i8 = 0;
                while (true) {
                    if (i8 >= wantedCardList2.size() || maxCard2 == null) {
                        return (CardImageOnline) wantedCardList2.get(0);
                    }
                    if (((CardImageOnline) wantedCardList2.get(i8)).getRank() > maxCard2.getRank()) {
                        return (CardImageOnline) wantedCardList2.get(i8);
                    }
                    i8++;
                }
            } else if (kcards.size() > 0) {
                try {
                    Collections.sort(kcards, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                        }

                        private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                            if (card1.getRank() > card2.getRank()) {
                                return 1;
                            }
                            if (card1.getRank() < card2.getRank()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (maxCard2 == null || !maxCard2.getSuit().contentEquals("k")) {
                    return (CardImageOnline) kcards.get(0);
                }
                for (int i6 = 0; i6 < kcards.size(); i6++) {
                    if (((CardImageOnline) kcards.get(i6)).getRank() > maxCard2.getRank()) {
                        return (CardImageOnline) kcards.get(i6);
                    }
                }
                if (leadCard2.getSuit().contains("k")) {
                    return (CardImageOnline) kcards.get(0);
                }
                for (int i7 = 0; i7 < SambhabCard.size(); i7++) {
                    if (((CardImageOnline) SambhabCard.get(i7)).getRank() != 14 && !((CardImageOnline) SambhabCard.get(i7)).getSuit().contains("k")) {
                        return (CardImageOnline) SambhabCard.get(i7);
                    }
                }
                return (CardImageOnline) SambhabCard.get(0);
            } else {
                try {
                    Collections.sort(SambhabCard, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                        }

                        private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                            if (card1.getRank() > card2.getRank()) {
                                return 1;
                            }
                            if (card1.getRank() < card2.getRank()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                int i5 = 0;
                while (i5 < SambhabCard.size() && ((CardImageOnline) SambhabCard.get(i5)).getRank() == 14) {
                    i5++;
                }
                if (i5 == SambhabCard.size()) {
                    i5 = 0;
                }
                return (CardImageOnline) SambhabCard.get(i5);

            }
        }
    }


    /**
     * Estimates a bid from the hand. "k" cards, rank 1 cards and some rank 13 cards add tricks.
     */
    private int getBidCounterNew(ArrayList<CardImageOnline> arrayList) {

        int Bidvalue = 0;
        int Hukums = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            CardImageOnline card = (CardImageOnline) arrayList.get(i);
            if (card.getSuit().contentEquals("k")) {
                // A "k" card of rank 8 or lower is only counted here and turned into tricks after
                // the loop. Rank 9 and up counts one trick at once.
                if (card.getRank() <= 8) {
                    Hukums++;
                } else {
                    Bidvalue++;
                }
            } else if (card.getRank() == 1) {
                Bidvalue++;
            } else if (card.getRank() == 13) {
                int temp = 0;
                // temp counts neighbouring entries of the same suit across the whole hand, in its
                // current list order, not only in this card's suit. For suits k, k, f, f, l it is
                // 2, so the card adds one trick; a temp of 0, 1, or 4 and above adds nothing.
                for (int j = 0; j < arrayList.size() - 1; j++) {
                    if (arrayList.get(j + 1).getSuit().contentEquals(arrayList.get(j).getSuit())) {
                        temp++;
                    }
                }
                if (temp < 4) {
                    if (temp > 1)
                        Bidvalue++;
                }
            }

        }
        // every two low trumps count as one trick, an odd one rounds up
        int Bcard = Hukums / 2;
        // A single low "k" card adds nothing, because Bcard is then 0. Three add 1 + 1 = 2, and
        // four add 2.
        if (Bcard != 0) {
            if (Hukums % 2 == 0)
                Bidvalue += Bcard;
            else Bidvalue = Bidvalue + Bcard + 1;
        }
        // A hand worth nothing still bids 1, so the result is never below 1.
        return Bidvalue == 0 ? Bidvalue + 1 : (Bidvalue);

    }

    /**
     * Position of the card in this device's own seat hand, matched by card string. The first match
     * wins, and -1 means the card is not held.
     */
    private int getIndexOfCard(CardImageOnline discardCard) {
        int index = -1;
        for (int i = 0; i < mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size(); i++) {
            if (((CardImageOnline) mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(i)).getCardString().contentEquals(discardCard.getCardString())) {
                index = i;
                break;
            }
        }
        return index;


    }


    /**
     * Starts as null, so callers must cope with a null result.
     */
    public static PlayingActivityMultiPlayer getInstance() {
        return INSTANCE;
    }


    /**
     * Returns cardCount horizontal offsets, ascending from left to right and symmetric around 0.
     * Spacing is capped at three quarters of the first value of getCardParamsNormal. A count of 0
     * gives an empty list.
     */
    private ArrayList<Float> getLeftMargin(int cardCount) {
        ArrayList<Float> arrayList = new ArrayList<>();
        float screenWidth = MyBaseClassActivity.getScreenWidth(500);
        float defaultMargin = (((float)CardStaticData.getCardParamsNormal()[0]) * 0.75f);
        float leftMargin;

        if (cardCount % 2 == 0) {
            leftMargin = screenWidth / ((float) cardCount);

            if (leftMargin > defaultMargin) {
                leftMargin = defaultMargin;
            }
            // Even count: offsets sit at ±(i + 0.5) × spacing. With a width of 400, a cap of 60
            // and 4 cards, 400 / 4 = 100 is capped to 60, giving -90, -30, 30, 90.
            for (int i = 0; i < cardCount / 2; i++) {
                float f4 = ((i * leftMargin) + (leftMargin / 2.0f));

                arrayList.add(f4);
                // Negative offsets are inserted at the front so the list stays in left-to-right
                // order.
                arrayList.add(0, -f4);
            }

        } else {
            // Odd count: a centre card sits at 0, with the others at ±(i + 1) × spacing. The cap
            // test uses width / count, but the uncapped spacing is width / (count + 1). With a
            // width of 200, a cap of 60 and 5 cards, 40 is under the cap, so spacing is 33.3 and
            // offsets run from -66.7 to 66.7.
            float f3 = screenWidth / ((float) (cardCount + 1));
            leftMargin = f3;
            if (screenWidth / ((float) cardCount) > defaultMargin) {
                leftMargin = defaultMargin;
            }
            arrayList.add(Float.valueOf(0.0f));
            for (int i2 = 0; i2 < cardCount / 2; i2++) {
                float f5 = ((float) (i2 + 1)) * leftMargin;

                arrayList.add(f5);
                arrayList.add(0, -f5);
            }

        }
        Log.d("MARGINS", ""+arrayList.toString());
        return arrayList;

    }

    /**
     * A random multiplier from 10 to 19 inclusive times ten boot values. With a boot value of 500
     * the result lies between 50000 and 95000. The 10L keeps the product in long arithmetic.
     */
    public static long getRobotCoinForLeaveUser() {

        int max = 19;
        int min = 10;
        int range = max - min + 1;
        Random rand = new Random();
        int add = rand.nextInt(range) + min;

        return (RoundDataOnline.getInstance().bootValue * 10L) * add;

    }

    /**
     * Any exception while reading the locale, including a null from getInstance, leaves the
     * country as "Unknown". The seat lookup sits outside the try, so mAllUserListOnline must
     * already hold this device's seat.
     */
    public static UserStatistics getUserStatistics() {

        String countryName = "Unknown";
        try {
            countryName = getInstance().getResources().getConfiguration().locale.getDisplayCountry();
            if (countryName == null || countryName.isEmpty()) {
                countryName = "Unknown";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new UserStatistics(GamePreferences.getUserName(), mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getImgString(), GamePreferences.getChips(), GamePreferences.getLevel(), countryName, GamePreferences.getGamePlayed(), GamePreferences.getGameWon(), GamePreferences.getHighestChipsLevel(), GamePreferences.getHighestHandWon());
    }


}
