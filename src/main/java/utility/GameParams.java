/*
 * String keys for rewards, grouped in threes: a base key plus matching _shows and _claim keys. The
 * K_q_ group covers five items and the K_a_ group thirteen. Each value equals its field name
 * without the K_ prefix. The fields are public and not final, so any code can reassign them.
 */
package utility;

public class GameParams {

     /**
      * A single key outside the triples; its value matches its field name.
      */
     public static String FirstTimeLogin="FirstTimeLogin";

     /**
      * The first three K_q_ triples cover round wins for 3, 4 and 5 rounds, in that order.
      */
     public static String K_q_set3RoundGameWin ="q_set3RoundGameWin";
     public static String K_q_set3RoundGameWin_shows="q_set3RoundGameWin_shows";
     public static String K_q_set3RoundGameWin_claim="q_set3RoundGameWin_claim";

     public static String K_q_set4RoundGameWin ="q_set4RoundGameWin";
     public static String K_q_set4RoundGameWin_shows="q_set4RoundGameWin_shows";
     public static String K_q_set4RoundGameWin_claim="q_set4RoundGameWin_claim";

     public static String K_q_set5RoundGameWin ="q_set5RoundGameWin";
     public static String K_q_set5RoundGameWin_shows="q_set5RoundGameWin_shows";
     public static String K_q_set5RoundGameWin_claim="q_set5RoundGameWin_claim";

     /**
      * Spin-the-wheel triple for the K_q_ group.
      */
     public static String K_q_setSpinTheWheel ="q_setSpinTheWheel";
     public static String K_q_setSpinTheWheel_shows="q_setSpinTheWheel_shows";
     public static String K_q_setSpinTheWheel_claim="q_setSpinTheWheel_claim";

     /**
      * Watch-video triple for the K_q_ group. K_a_setWatchVideo at the end mirrors it with the a_
      * prefix.
      */
     public static String K_q_setWatchVideo ="q_setWatchVideo";
     public static String K_q_setWatchVideo_shows="q_setWatchVideo_shows";
     public static String K_q_setWatchVideo_claim="q_setWatchVideo_claim";


     /**
      * The K_a_ group opens with the same 3, 4 and 5 round-win triples as the K_q_ group.
      */
     public static String K_a_set3RoundGameWin ="a_set3RoundGameWin";
     public static String K_a_set3RoundGameWin_shows="a_set3RoundGameWin_shows";
     public static String K_a_set3RoundGameWin_claim="a_set3RoundGameWin_claim";

     public static String K_a_set4RoundGameWin ="a_set4RoundGameWin";
     public static String K_a_set4RoundGameWin_shows="a_set4RoundGameWin_shows";
     public static String K_a_set4RoundGameWin_claim="a_set4RoundGameWin_claim";

     public static String K_a_set5RoundGameWin ="a_set5RoundGameWin";
     public static String K_a_set5RoundGameWin_shows="a_set5RoundGameWin_shows";
     public static String K_a_set5RoundGameWin_claim="a_set5RoundGameWin_claim";

     /**
      * The _shows and _claim names here end in Spinthewheek while the base ends in Spinthewheel,
      * so code must use these exact fields.
      */
     public static String K_a_setSpinthewheel ="a_setSpinthewheel";
     public static String K_a_setSpinthewheek_shows="a_setSpinthewheek_shows";
     public static String K_a_setSpinthewheek_claim="a_setSpinthewheek_claim";

     /**
      * Welcome triple, followed by level triples for levels 7, 25 and 50.
      */
     public static String K_a_setWelComeTocallbreak ="a_setWelComeTocallbreak";
     public static String K_a_setWelComeTocallbreak_shows="a_setWelComeTocallbreak_shows";
     public static String K_a_setWelComeTocallbreak_claim="a_setWelComeTocallbreak_claim";

     public static String K_a_setReachLevel7 ="a_setReachLevel7";
     public static String K_a_setReachLevel7_shows="a_setReachLevel7_shows";
     public static String K_a_setReachLevel7_claim="a_setReachLevel7_claim";

     public static String K_a_setReachLevel25 ="a_setReachLevel25";
     public static String K_a_setReachLevel25_shows="a_setReachLevel25_shows";
     public static String K_a_setReachLevel25_claim="a_setReachLevel25_claim";

     public static String K_a_setReachLevel50 ="a_setReachLevel50";
     public static String K_a_setReachLevel50_shows="a_setReachLevel50_shows";
     public static String K_a_setReachLevel50_claim="a_setReachLevel50_claim";

     /**
      * Streak triples for ten, five and three games in a row, in descending order.
      */
     public static String K_a_setTenGameInRow ="a_setTenGameInRow";
     public static String K_a_setTenGameInRow_shows="a_setTenGameInRow_shows";
     public static String K_a_setTenGameInRow_claim="a_setTenGameInRow_claim";

     public static String K_a_setFiveGameInRow ="a_setFiveGameInRow";
     public static String K_a_setFiveGameInRow_shows="a_setFiveGameInRow_shows";
     public static String K_a_setFiveGameInRow_claim="a_setFiveGameInRow_claim";

     public static String K_a_setThreeGameInRow ="a_setThreeGameInRow";
     public static String K_a_setThreeGameInRow_shows="a_setThreeGameInRow_shows";
     public static String K_a_setThreeGameInRow_claim="a_setThreeGameInRow_claim";

     /**
      * Remove-ads triple, in the same three-key layout as the others.
      */
     public static String K_a_setRemoveAds ="a_setRemoveAds";
     public static String K_a_setRemoveAds_shows="a_setRemoveAds_shows";
     public static String K_a_setRemoveAds_claim="a_setRemoveAds_claim";

     public static String K_a_setWatchVideo ="a_setWatchVideo";
     public static String K_a_setWatchVideo_shows="a_setWatchVideo_shows";
     public static String K_a_setWatchVideo_claim="a_setWatchVideo_claim";

}
