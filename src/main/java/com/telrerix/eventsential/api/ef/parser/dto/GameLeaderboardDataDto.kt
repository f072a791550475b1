/*
 * Bundles a leaderboard configuration, an optional user scores entry and a ranking list. Only
 * userScores may be null.
 */
package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.GameLeaderboardConfiguration
import com.telrerix.eventsential.greendao.GameLeaderboardRanking
import com.telrerix.eventsential.greendao.GameLeaderboardUserScores

class GameLeaderboardDataDto(
        var config: GameLeaderboardConfiguration,
        var userScores: GameLeaderboardUserScores?,
        var ranking: List<GameLeaderboardRanking>
) {
}
