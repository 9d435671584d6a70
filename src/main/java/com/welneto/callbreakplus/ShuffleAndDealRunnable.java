/*
 * Shuffles a full deck, broadcasts the order to all clients as DEAL_CARD, and then deals the same
 * array locally. The local deal and the broadcast therefore use one order.
 */
package com.welneto.callbreakplus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

import drarafen.CardStaticData;
import drarafen.StaticDataFields;

import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.MyDataTransferEvents;

class ShuffleAndDealRunnable implements Runnable
{
    final DealCardsListener dealListener;

    ShuffleAndDealRunnable(DealCardsListener _dealListener) {
        dealListener = _dealListener;
    }

    @Override
    public void run() {
        try {
            // Copying into an ArrayList keeps the shuffle from reordering
            // CardStaticData.cardString, which Arrays.asList alone would write through to.
            ArrayList<String> newCardList = new ArrayList<>(Arrays.asList(CardStaticData.cardString));
            Collections.shuffle(newCardList);
            JSONArray cardArray = new JSONArray(StaticDataFields.getStringFromArrayList(newCardList));
            ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.DEAL_CARD, cardArray);

            dealListener.player.e_GiveCardsAndStartBidding(cardArray, dealListener.endListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
