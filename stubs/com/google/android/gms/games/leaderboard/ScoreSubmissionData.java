// Stand-in for ScoreSubmissionData of Google Play Games services; not the real library. No score
// is ever submitted here (see LeaderboardsClient), so none is made.
package com.google.android.gms.games.leaderboard;

public interface ScoreSubmissionData {
    String getLeaderboardId();

    String getPlayerId();
}
