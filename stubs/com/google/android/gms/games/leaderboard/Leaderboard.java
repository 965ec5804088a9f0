// Stand-in for Google Play services 4's Leaderboard (a games service, not served).
package com.google.android.gms.games.leaderboard;

public class Leaderboard {
    public final String leaderboardId;

    public Leaderboard(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }
}
