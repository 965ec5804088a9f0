// Stand-in for Google Play services 4's LeaderboardScore (a games service, not served): a value class.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

/**
 * A value holder whose getDisplayScore gives the bare number, where the real class formats it by
 * the leaderboard's score format.
 */
public class LeaderboardScore {
    private final Player scoreHolder;
    private final long rawScore;
    private final long rank;

    public LeaderboardScore(Player scoreHolder, long rawScore, long rank) {
        this.scoreHolder = scoreHolder;
        this.rawScore = rawScore;
        this.rank = rank;
    }

    public Player getScoreHolder() {
        return scoreHolder;
    }

    public String getScoreHolderDisplayName() {
        return scoreHolder.getDisplayName();
    }

    public long getRawScore() {
        return rawScore;
    }

    public String getDisplayScore() {
        return String.valueOf(rawScore);
    }

    public long getRank() {
        return rank;
    }

    public String getDisplayRank() {
        return String.valueOf(rank);
    }
}
