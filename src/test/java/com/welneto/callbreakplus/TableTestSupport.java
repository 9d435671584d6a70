package com.welneto.callbreakplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import GarraLix.AdHelperShow;
import GarraLix.EventListener;
import drarafen.StaticDataFields;
import drarafen.offline_data.CardImage;
import drarafen.offline_data.RoundData;
import utility.GameData;
import utility.GamePreferences;
import utility.MyImageConverter;

/** Drives the offline table the way a player does. */
final class TableTestSupport {

    private TableTestSupport() {
    }

    /** What HomeScreen.onCreate sets up before any other screen opens: the app font and the ad helper. */
    static void homeScreenSetup(Activity home) {
        GamePreferences.fontStyle = Typeface.createFromAsset(home.getAssets(), "fonts/BreeSerif-Regular.ttf");
        GamePreferences.getInstance().adHelperShow = new AdHelperShow(home, new EventListener() {
        });
    }

    /** Opens a new table the way CreateBootSelection / CreateCustomTable launch it. */
    static PlayingActivity openTable(long boot, int rounds) {
        GameData.bootValue = boot;
        GameData.totalRounds = rounds;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayingActivity.class)
                .putExtra("RESUME", false).putExtra("CURRENT_ROUND", 1);
        return Robolectric.buildActivity(PlayingActivity.class, intent).setup().get();
    }

    static boolean bidPanelShown(Activity a) {
        return a.findViewById(R.id.frmBidContainer).getVisibility() == View.VISIBLE;
    }

    static Button bidButton(Activity a, int bid) {
        return a.findViewById(a.getResources().getIdentifier("btnBid" + bid, "id", a.getPackageName()));
    }

    /** The first card of seat 0 that ReDraw left playable, or null when it is not seat 0's turn. */
    static CardImage playableCard() {
        if (!RoundData.getInstance().isBottomUserTurn) return null;
        for (CardImage c : PlayingActivity.mAllUserData.get(0).getCardList()) {
            if (c.isClickable()) return c;
        }
        return null;
    }

    /** The cards of a seat's hand, sorted by their strings. */
    static List<String> hand(int seat) {
        List<String> cards = new ArrayList<>();
        for (CardImage c : PlayingActivity.mAllUserData.get(seat).getCardList()) cards.add(c.getCardString());
        cards.sort(null);
        return cards;
    }

    /** Swipes the card up, which throws it. */
    static void swipeUp(View card) {
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 20, 0));
    }

    /** Taps the card (no upward move): a first tap selects it, a second tap on it throws it. */
    static void tap(View card) {
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /**
     * Opens the table's menu and taps the screen, as a finger does, at the middle of the given
     * view, which the menu's dimmed area covers; fails unless the tap closes the menu.
     */
    static void tapDimmedAreaOver(Activity table, int id) {
        View menu = table.findViewById(R.id.frmSettingMain), under = table.findViewById(id);
        Home.idle(600);
        table.findViewById(R.id.btnBack).performClick();
        Home.idle(600);
        assertEquals(View.VISIBLE, menu.getVisibility());
        int[] at = new int[2];
        under.getLocationInWindow(at);
        float x = at[0] + under.getWidth() / 2f, y = at[1] + under.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        table.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        table.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Home.idle(600);
        assertEquals(View.GONE, menu.getVisibility());
    }

    /** Bids `bid` and plays until it is seat 0's turn once `tricks` tricks are over. */
    static void playUntilMyTurn(PlayingActivity a, int bid, int tricks) {
        for (int step = 0; step < 3000; step++) {
            if (bidPanelShown(a)) {
                bidButton(a, bid).performClick();
            } else {
                CardImage card = playableCard();
                if (card != null && PlayingActivity.mAllUserData.get(0).getCardList().size() == 13 - tricks) return;
                if (card != null) swipeUp(card);
            }
            Home.idle(200);
        }
        throw new AssertionError("no turn after " + tricks + " tricks");
    }

    /**
     * Plays until the table starts the Scoreboard: bids `bid` and throws the first playable card.
     * Other starts meanwhile (the home screen's sign-in) are passed over.
     */
    static Intent playRound(PlayingActivity a, int bid) {
        for (int step = 0; step < 3000; step++) {
            Intent started = shadowOf(a).getNextStartedActivity();
            if (started != null && started.getComponent() != null && started.getComponent().getClassName().equals(Scoreboard.class.getName())) return started;
            if (bidPanelShown(a)) {
                bidButton(a, bid).performClick();
            } else {
                CardImage card = playableCard();
                if (card != null) swipeUp(card);
            }
            Home.idle(200);
        }
        throw new AssertionError("the round did not end");
    }

    /** Opens the Scoreboard the table started. */
    static Scoreboard openScoreboard(Intent started) {
        return Robolectric.buildActivity(Scoreboard.class, started).setup().get();
    }

    /**
     * Plays every round of the table, closing the mid-game scoreboards; returns the scoreboard
     * shown at the game's end.
     */
    static Scoreboard playGame(PlayingActivity a, int bid) {
        while (true) {
            Scoreboard board = openScoreboard(playRound(a, bid));
            if (board.findViewById(R.id.btnClose).getVisibility() != View.VISIBLE) return board;
            board.findViewById(R.id.btnClose).performClick();
            Home.idle(500);
        }
    }

    /**
     * Writes a saved table the way PlayingActivity.saveGame does: hands as "k-14 c-2 ..." (seats
     * 0 bottom, 1 right, 2 top, 3 left), the trick on the table as "seat:card ..." in play order,
     * and each seat's "bid-hands".
     */
    static void saveTable(int phase, int turn, String[] hands, String centre, String[] points) {
        Context c = RuntimeEnvironment.getApplication();
        String[] keys = {"bottomUserCards", "rightUserCards", "topuserCards", "leftUserCards"};
        for (int s = 0; s < 4; s++) {
            GamePreferences.saveCards(new ArrayList<>(hands[s].isEmpty() ? List.of() : Arrays.asList(hands[s].split(" "))), keys[s], c);
        }
        GamePreferences.saveCards(new ArrayList<>(), "discarded_cards", c);
        Map<Integer, CardImage> table = new LinkedHashMap<>();
        for (String played : centre.isEmpty() ? new String[0] : centre.split(" ")) {
            CardImage card = new CardImage(c);
            card.Create(played.split(":")[1]);
            table.put(Integer.parseInt(played.split(":")[0]), card);
        }
        GamePreferences.save_CenterCards(table);
        GamePreferences.save_History_CenterCards(new ArrayList<>());
        GamePreferences.save_points(new ArrayList<>(Arrays.asList(points)), "userPoints");
        GamePreferences.saveScoreBoard(new ArrayList<>(), "scoreBoard");
        for (String seat : new String[]{"rightUser", "leftUser", "topUser"}) {
            GamePreferences.save_Coins(seat, 30000L);
            GamePreferences.save_Name(seat, seat.toUpperCase());
            GamePreferences.save_ImageString(seat, MyImageConverter.getUserImageString(c, R.drawable.u1));
        }
        GamePreferences.save_bootValue(1000L);
        GamePreferences.save_Round("1-3");
        GamePreferences.save_Turn(turn + "");
        GamePreferences.save_Dealer(turn == 0 ? 3 : turn - 1);
        GamePreferences.save_nextBidCount(0);
        GamePreferences.save_GamePhase(phase);
        GamePreferences.setGameSaved(true);
    }

    /** Continues the saved table the way HomeScreen does (message 24). */
    static PlayingActivity resumeTable() {
        String[] round = GamePreferences.receive_Round().split("-");
        GameData.totalRounds = Integer.parseInt(round[1]);
        GameData.bootValue = GamePreferences.receive_bootValue();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayingActivity.class)
                .putExtra("RESUME", true).putExtra("CURRENT_ROUND", Integer.parseInt(round[0]));
        PlayingActivity a = Robolectric.buildActivity(PlayingActivity.class, intent).setup().get();
        Home.idle(1500);
        return a;
    }

    /** Clears the statics an earlier test's table left behind. */
    static void reset() {
        if (PlayingActivity.getInstance() != null) PlayingActivity.getInstance().finish();
        StaticDataFields.ScorePlaying.clear();
        StaticDataFields.winner_8_bid = -1;
        StaticDataFields.isStartNewGame = false;
    }
}
