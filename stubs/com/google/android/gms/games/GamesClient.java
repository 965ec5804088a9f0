// Stand-in for Google Play services 4's GamesClient (a games service, not served). It keeps in
// memory each player's best score per leaderboard and each player's unlocked achievements, ranks
// scores (1 = highest) and answers score loads at once with status 0.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps scores and achievements in static in-memory maps shared by every instance instead of a
 * games service. Score loads call the listener at once, before returning, and ignore span and
 * leaderboardCollection. The real client answers asynchronously and filters by time span and by
 * public or social collection.
 */
public class GamesClient extends GooglePlayServicesClient {
    /** Leaderboard id to player id to that player's best score. */
    public static final Map<String, Map<String, LeaderboardScore>> SCORES = new HashMap<>();
    /** Player id to the ids of the achievements that player unlocked. */
    public static final Map<String, Set<String>> ACHIEVEMENTS = new HashMap<>();

    public GamesClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        super(callbacks, failedListener);
    }

    public Player getCurrentPlayer() {
        return account;
    }

    public String getCurrentPlayerId() {
        return account.getPlayerId();
    }

    public Intent getAchievementsIntent() {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }

    public Intent getAllLeaderboardsIntent() {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }

    public void unlockAchievement(String achievementId) {
        ACHIEVEMENTS.computeIfAbsent(account.getPlayerId(), k -> new HashSet<>()).add(achievementId);
    }

    public void submitScore(String leaderboardId, long score) {
        Map<String, LeaderboardScore> board = SCORES.computeIfAbsent(leaderboardId, k -> new HashMap<>());
        LeaderboardScore best = board.get(account.getPlayerId());
        if (best == null || score > best.getRawScore()) {
            board.put(account.getPlayerId(), new LeaderboardScore(account, score, 0));
        }
    }

    public void loadTopScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId, int span,
            int leaderboardCollection, int maxResults) {
        answer(listener, leaderboardId, ranked(leaderboardId), 0, maxResults);
    }

    /** The scores around the current player's, or the top ones when the player has none. */
    public void loadPlayerCenteredScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId, int span,
            int leaderboardCollection, int maxResults, boolean forceReload) {
        List<LeaderboardScore> ranked = ranked(leaderboardId);
        int player = 0;
        while (player < ranked.size() && !ranked.get(player).getScoreHolder().getPlayerId().equals(getCurrentPlayerId())) {
            player++;
        }
        int first = player == ranked.size() ? 0 : Math.min(player - maxResults / 2, ranked.size() - maxResults);
        answer(listener, leaderboardId, ranked, Math.max(0, first), maxResults);
    }

    private static List<LeaderboardScore> ranked(String leaderboardId) {
        List<LeaderboardScore> scores = new ArrayList<>();
        Map<String, LeaderboardScore> board = SCORES.get(leaderboardId);
        if (board != null) {
            scores.addAll(board.values());
        }
        scores.sort((a, b) -> Long.compare(b.getRawScore(), a.getRawScore()));
        for (int i = 0; i < scores.size(); i++) {
            scores.set(i, new LeaderboardScore(scores.get(i).getScoreHolder(), scores.get(i).getRawScore(), i + 1));
        }
        return scores;
    }

    private static void answer(OnLeaderboardScoresLoadedListener listener, String leaderboardId,
            List<LeaderboardScore> ranked, int first, int maxResults) {
        int end = Math.min(ranked.size(), first + maxResults);
        listener.onLeaderboardScoresLoaded(0, new Leaderboard(leaderboardId),
                new LeaderboardScoreBuffer(ranked.subList(first, end)));
    }
}
