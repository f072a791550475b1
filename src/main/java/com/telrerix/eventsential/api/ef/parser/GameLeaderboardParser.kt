/*
 * Turns a leaderboard JSON response into a GameLeaderboardDataDto by streaming it with JsonReader.
 * readJsonStream reads the root object and hands each section to its own private reader:
 * readConfig for the game configuration, readUserScores for the current user's scores and
 * readLeaders for the ranking list. Every reader shares the same JsonReader and consumes exactly
 * the value it is given, from its begin token to its end token, so the reader sits on the next
 * root key when control returns. Keys are matched without regard to case. JSON nulls are consumed
 * and leave the target field untouched. Unrecognized keys are logged and skipped, so extra server
 * fields do not stop parsing.
 */
package com.telrerix.eventsential.api.ef.parser

import android.util.JsonReader
import android.util.JsonToken
import com.telrerix.eventsential.api.ef.parser.dto.GameLeaderboardDataDto
import com.telrerix.eventsential.greendao.GameLeaderboardConfiguration
import com.telrerix.eventsential.greendao.GameLeaderboardRanking
import com.telrerix.eventsential.greendao.GameLeaderboardUserScores
import com.telrerix.eventsential.util.Tools
import timber.log.Timber
import java.util.ArrayList
import java.util.Date

class GameLeaderboardParser {
    /**
     * Expects the reader to be positioned before the root object and consumes that object
     * completely. A missing or null section keeps its starting value: a fresh configuration, null
     * scores or an empty leader list. For example, a root of {} yields a DTO holding only those
     * defaults.
     */
    fun readJsonStream(reader: JsonReader) : GameLeaderboardDataDto {
        // Starts non-null and is only reassigned from readConfig, whose return type is non-null,
        // so the !! in the return statement cannot throw.
        var config: GameLeaderboardConfiguration? = GameLeaderboardConfiguration()
        var scores: GameLeaderboardUserScores? = null
        var leaders: List<GameLeaderboardRanking> = ArrayList<GameLeaderboardRanking>()

        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()

            // The name has already been consumed, so a null value must also be consumed with
            // nextNull. Without this, the null token would still be pending when the next nextName
            // call expects a name, and that call would throw.
            if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                continue
            }

            // A section key that appears twice overwrites the earlier result instead of merging
            // with it.
            if (key.equals("configuration", ignoreCase = true))
                config = readConfig(reader)
            else if (key.equals("userScores", ignoreCase = true))
                scores = readUserScores(reader)
            else if (key.equals("leaders", ignoreCase = true))
                leaders = readLeaders(reader)
            else {
                Timber.w("Unrecognized key '%s' in root element; skipping", key)
                // skipValue consumes a whole nested object or array, which keeps the reader
                // aligned on the next root key.
                reader.skipValue()
            }
        }
        reader.endObject()
        return GameLeaderboardDataDto(config!!, scores, leaders)
    }

    /**
     * Fills a configuration from the object under "configuration". Each activity has an include
     * flag and a points-per value. Any key that is absent from the JSON, or null in it, leaves its
     * field at whatever GameLeaderboardConfiguration() sets.
     */
    private fun readConfig(reader: JsonReader) : GameLeaderboardConfiguration {
        val config = GameLeaderboardConfiguration()

        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()

            if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                continue
            }

            if (key.equals("includeTimelineLike", ignoreCase = true))
                // nextBoolean and nextInt throw if the value has the wrong type, for example a
                // quoted "true" for a flag or 2.5 for a points value. Nothing in this class
                // catches that exception, so it propagates out of readJsonStream.
                config.includeTimelineLike = reader.nextBoolean()

            else if (key.equals("pointsPerTimelineLike", ignoreCase = true))
                config.pointsPerTimelineLike = reader.nextInt()

            else if (key.equals("includeSessionEvaluation", ignoreCase = true))
                config.includeSessionEvaluation = reader.nextBoolean()

            else if (key.equals("pointsPerSessionEvaluation", ignoreCase = true))
                config.pointsPerSessionEvaluation = reader.nextInt()

            else if (key.equals("includeBusinessCard", ignoreCase = true))
                config.includeBusinessCard = reader.nextBoolean()

            else if (key.equals("pointsPerBusinessCard", ignoreCase = true))
                config.pointsPerBusinessCard = reader.nextInt()

            else if (key.equals("includeSessionCheckin", ignoreCase = true))
                config.includeSessionCheckin = reader.nextBoolean()

            else if (key.equals("pointsPerSessionCheckin", ignoreCase = true))
                config.pointsPerSessionCheckin = reader.nextInt()

            else if (key.equals("includeExhibitorCheckin", ignoreCase = true))
                config.includeExhibitorCheckin = reader.nextBoolean()

            else if (key.equals("pointsPerExhibitorCheckin", ignoreCase = true))
                config.pointsPerExhibitorCheckin = reader.nextInt()

            else if (key.equals("includeExhibitorScan", ignoreCase = true))
                config.includeExhibitorScan = reader.nextBoolean()

            else if (key.equals("pointsPerExhibitorScan", ignoreCase = true))
                config.pointsPerExhibitorScan = reader.nextInt()

            else if (key.equals("endDate", ignoreCase = true)) {
                // The string is consumed before it is parsed. If parsing fails, the error is
                // logged, endDate keeps its previous value and the loop moves on to the next key.
                try {
                    config.endDate = Tools.parseDateString(reader.nextString(), null, Date())
                } catch (e: Exception) {
                    Timber.e(e, "Error attempting to parse endDate")
                }

            } else if (key.equals("sponsorTitle", ignoreCase = true))
                config.sponsorTitle = reader.nextString()

            else if (key.equals("sponsorImageURL", ignoreCase = true))
                config.sponsorImageUrl = reader.nextString()

            else if (key.equals("rulesTitle", ignoreCase = true))
                config.rulesTitle = reader.nextString()

            else if (key.equals("rulesText", ignoreCase = true))
                config.rulesText = reader.nextString()

            else if (key.equals("prizesTitle", ignoreCase = true))
                config.prizesTitle = reader.nextString()

            else if (key.equals("prizesText", ignoreCase = true))
                config.prizesText = reader.nextString()

            else {
                // The warning names the section, which tells apart unknown keys coming from
                // different levels of the response.
                Timber.w("Unrecognized key '%s' in configuration; skipping", key)
                reader.skipValue()
            }
        }
        reader.endObject()

        return config
    }

    /**
     * Reads the current user's count and score for each activity, plus totalScore, rank and
     * isActive. The DTO only receives this object when the root holds a non-null userScores value.
     */
    private fun readUserScores(reader: JsonReader) : GameLeaderboardUserScores {
        val scores = GameLeaderboardUserScores()

        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()

            if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                continue
            }

            if (key.equals("timelineLikeCount", ignoreCase = true))
                scores.timelineLikeCount = reader.nextInt()

            else if (key.equals("timelineLikeScore", ignoreCase = true))
                scores.timelineLikeScore = reader.nextInt()

            else if (key.equals("sessionEvaluationCount", ignoreCase = true))
                scores.sessionEvaluationCount = reader.nextInt()

            else if (key.equals("sessionEvaluationScore", ignoreCase = true))
                scores.sessionEvaluationScore = reader.nextInt()

            else if (key.equals("businessCardCount", ignoreCase = true))
                scores.businessCardCount = reader.nextInt()

            else if (key.equals("businessCardScore", ignoreCase = true))
                scores.businessCardScore = reader.nextInt()

            else if (key.equals("sessionCheckinCount", ignoreCase = true))
                scores.sessionCheckinCount = reader.nextInt()

            else if (key.equals("sessionCheckinScore", ignoreCase = true))
                scores.sessionCheckinScore = reader.nextInt()

            else if (key.equals("exhibitorCheckinCount", ignoreCase = true))
                scores.exhibitorCheckinCount = reader.nextInt()

            else if (key.equals("exhibitorCheckinScore", ignoreCase = true))
                scores.exhibitorCheckinScore = reader.nextInt()

            else if (key.equals("exhibitorScanCount", ignoreCase = true))
                scores.exhibitorScanCount = reader.nextInt()

            else if (key.equals("exhibitorScanScore", ignoreCase = true))
                scores.exhibitorScanScore = reader.nextInt()

            else if (key.equals("totalScore", ignoreCase = true))
                scores.totalScore = reader.nextInt()

            else if (key.equals("rank", ignoreCase = true))
                scores.rank = reader.nextInt()

            else if (key.equals("isActive", ignoreCase = true))
                scores.isActive = reader.nextBoolean()

            else {
                Timber.w("Unrecognized key '%s' in userScores; skipping", key)
                reader.skipValue()
            }
        }
        reader.endObject()

        return scores
    }

    /**
     * Each array element becomes one GameLeaderboardRanking, kept in array order. An element of {}
     * still adds a ranking with default fields, so the list size equals the array length. An empty
     * array gives an empty list.
     */
    private fun readLeaders(reader: JsonReader) : List<GameLeaderboardRanking> {
        val rankings = ArrayList<GameLeaderboardRanking>()

        reader.beginArray()
        while (reader.hasNext()) {
            val ranking = GameLeaderboardRanking()

            // Each element must be an object. A null element reaches beginObject and throws,
            // because the null check only applies to values that follow a key.
            reader.beginObject()
            while (reader.hasNext()) {
                val key = reader.nextName()

                if (reader.peek() === JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }

                if (key.equals("score", ignoreCase = true))
                    ranking.score = reader.nextInt()

                else if (key.equals("rank", ignoreCase = true))
                    ranking.rank = reader.nextInt()

                else if (key.equals("user", ignoreCase = true)) {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val userKey = reader.nextName()

                        if (reader.peek() === JsonToken.NULL) {
                            reader.nextNull()
                            continue
                        }

                        if (userKey.equals("userID", ignoreCase = true))
                            ranking.userId = reader.nextString()

                        else if (userKey.equals("organizationID", ignoreCase = true))
                            // organizationID is read as a long and stored as tenantId. A quoted
                            // numeric string is also accepted by nextLong.
                            ranking.tenantId = reader.nextLong()

                        else if (userKey.equals("eventID", ignoreCase = true))
                            ranking.eventId = reader.nextLong()

                        else if (userKey.equals("givenName", ignoreCase = true))
                            ranking.givenName = reader.nextString()

                        else if (userKey.equals("familyName", ignoreCase = true))
                            ranking.familyName = reader.nextString()

                        else if (userKey.equals("title", ignoreCase = true))
                            ranking.title = reader.nextString()

                        else if (userKey.equals("organization", ignoreCase = true))
                            ranking.organization = reader.nextString()

                        else if (userKey.equals("pictureURL", ignoreCase = true))
                            ranking.pictureUrl = reader.nextString()

                        else if (userKey.equals("emailHash", ignoreCase = true))
                            ranking.emailHash = reader.nextString()

                        else if (userKey.equals("messagingOption", ignoreCase = true))
                            ranking.messagingOption = reader.nextBoolean()

                        else {
                            Timber.w("Unrecognized key '%s' in ranking user object; skipping", userKey)
                            reader.skipValue()
                        }
                    }
                    // Closes the user object so that the ranking loop resumes at the next
                    // ranking-level key.
                    reader.endObject()
                } else {
                    Timber.w("Unrecognized key '%s' in ranking object; skipping", key)
                    reader.skipValue()
                }
            }
            // Closes the ranking object before adding it, so the outer hasNext call checks the
            // array level again.
            reader.endObject()

            rankings.add(ranking)
        }
        reader.endArray()

        return rankings
    }
}
