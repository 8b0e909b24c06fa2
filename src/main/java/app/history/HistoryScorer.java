package app.history;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import androidx.preference.PreferenceManager;

/**
 * Reads the scoring preferences and assigns a numeric score (0-100) to each
 * HistoryData from its start time, completion time and rounds.
 *
 * Score formula:  (sum of zone scores) * 100 / flagWeight
 *
 * Start-time zones (earlier is better):
 *   5 pts = time <= startTime1  (default 05:00)
 *   4 pts = time <= startTime2  (default 08:00)
 *   3 pts = time <= startTime3  (default 11:00)
 *   2 pts = time <= startTime4  (default 16:00)
 *   1 pt  = time <= startTime5  (default 20:00)
 *   0 pts = later, blank, or flag disabled
 *
 * Complete-time zones (earlier is better):
 *   5 pts = time <= completeTime1  (default 08:00)
 *   4 pts = time <= completeTime2  (default 10:00)
 *   3 pts = time <= completeTime3  (default 13:00)
 *   2 pts = time <= completeTime4  (default 18:00)
 *   1 pt  = time <= completeTime5  (default 22:00)
 *   0 pts = later, blank, or flag disabled
 *
 * Rounds zones (more is better):
 *   0 pts = rounds <= roundsThreshold1  (default 1)
 *   1 pt  = rounds <= roundsThreshold2  (default 4)
 *   2 pts = rounds <= roundsThreshold3  (default 8)
 *   3 pts = rounds <= roundsThreshold4  (default 12)
 *   4 pts = rounds <= roundsThreshold5  (default 15)
 *   5 pts = rounds >= roundsThreshold6  (default 16)
 *   0 pts = otherwise, missing, or flag disabled
 *
 * flagWeight = 5 points per enabled flag (1 if none is enabled),
 * e.g. all three enabled -> weight 15 -> score = (5+5+5)*100/15 = 100%
 */
public final class HistoryScorer {
    private final boolean includeStartTime;
    private final boolean includeCompleteTime;
    private final boolean includeRounds;

    // Start-time zone boundaries (earlier start = better)
    private final String startTime1;
    private final String startTime2;
    private final String startTime3;
    private final String startTime4;
    private final String startTime5;
    private final String startTime6;

    // Complete-time zone boundaries (earlier completion = better)
    private final String completeTime1;
    private final String completeTime2;
    private final String completeTime3;
    private final String completeTime4;
    private final String completeTime5;
    private final String completeTime6;

    // Rounds zone boundaries (more rounds = better)
    private final int roundsThreshold1;
    private final int roundsThreshold2;
    private final int roundsThreshold3;
    private final int roundsThreshold4;
    private final int roundsThreshold5;
    private final int roundsThreshold6;

    private final SharedPreferences preferences;

    public HistoryScorer(final Context context) {
        super();

        this.preferences = (context != null) ? PreferenceManager.getDefaultSharedPreferences(context) : null;

        this.includeStartTime =
                (this.preferences != null) ? this.preferences.getBoolean("MARK_INCLUDE_START_TIME", true) : true;
        this.includeCompleteTime =
                (this.preferences != null) ? this.preferences.getBoolean("MARK_INCLUDE_COMPLETE_TIME", true) : true;
        this.includeRounds =
                (this.preferences != null) ? this.preferences.getBoolean("MARK_INCLUDE_ROUNDS", true) : true;

        this.startTime1 = orDefault((this.preferences != null) ? this.preferences.getString("VALUE_START_TIME1", "05:00") : null,
                "05:00");
        this.startTime2 = orDefault((this.preferences != null) ? this.preferences.getString("VALUE_START_TIME2", "08:00") : null,
                "08:00");
        this.startTime3 = orDefault((this.preferences != null) ? this.preferences.getString("VALUE_START_TIME3", "11:00") : null,
                "11:00");
        this.startTime4 = orDefault((this.preferences != null) ? this.preferences.getString("VALUE_START_TIME4", "16:00") : null,
                "16:00");
        this.startTime5 = orDefault((this.preferences != null) ? this.preferences.getString("VALUE_START_TIME5", "20:00") : null,
                "20:00");
        this.startTime6 = orDefault((this.preferences != null) ? this.preferences.getString("VALUE_START_TIME6", "20:01") : null,
                "20:01");

        this.completeTime1 = orDefault((this.preferences != null) ? this.preferences.getString("VALUE_COMPLETE_TIME1", "08:00") : null,
                "08:00");
        this.completeTime2 = orDefault((this.preferences != null) ? this.preferences.getString("VALUE_COMPLETE_TIME2", "10:00") : null,
                "10:00");
        this.completeTime3 = orDefault((this.preferences != null) ? this.preferences.getString("VALUE_COMPLETE_TIME3", "13:00") : null,
                "13:00");
        this.completeTime4 = orDefault((this.preferences != null) ? this.preferences.getString("VALUE_COMPLETE_TIME4", "18:00") : null,
                "18:00");
        this.completeTime5 = orDefault((this.preferences != null) ? this.preferences.getString("VALUE_COMPLETE_TIME5", "22:00") : null,
                "22:00");
        this.completeTime6 = orDefault((this.preferences != null) ? this.preferences.getString("VALUE_COMPLETE_TIME6", "22:01") : null,
                "22:01");

        this.roundsThreshold1 =
                (this.preferences != null) ? this.preferences.getInt("VALUE_ROUNDS1", 1) : 1;
        this.roundsThreshold2 =
                (this.preferences != null) ? this.preferences.getInt("VALUE_ROUNDS2", 4) : 4;
        this.roundsThreshold3 =
                (this.preferences != null) ? this.preferences.getInt("VALUE_ROUNDS3", 8) : 8;
        this.roundsThreshold4 =
                (this.preferences != null) ? this.preferences.getInt("VALUE_ROUNDS4", 12) : 12;
        this.roundsThreshold5 =
                (this.preferences != null) ? this.preferences.getInt("VALUE_ROUNDS5", 15) : 15;
        this.roundsThreshold6 =
                (this.preferences != null) ? this.preferences.getInt("VALUE_ROUNDS6", 16) : 16;
    }

    private static String orDefault(final String value, final String fallback) {
        return (value != null) ? value : fallback;
    }

    /**
     * Assigns a percentage score (0-100) to every entry in historyList,
     * mutating each entry's score field in place.
     *
     *   score = (startTimeScore + completeTimeScore + roundsScore) * 100 / flagWeight
     */
    public void assignScores(final List<HistoryData> historyList) {
        for(final HistoryData historyItem: historyList) {
            historyItem.setScore((startTimeScore(historyItem.getStartedAt()) + completeTimeScore(historyItem.getCompletedAt()) + roundsScore(
                    historyItem.getRounds())) * 100 / this.flagWeight());
        }
    }

    /** Five points per enabled flag: the highest sum the enabled zones can reach. */
    private int flagWeight() {
        @SuppressWarnings("ConstantConditions") final int flagWeight = ((this.includeStartTime ? Constants.FLAG_WEIGHT : 0) + (this.includeCompleteTime ? Constants.FLAG_WEIGHT : 0) + (this.includeRounds ? Constants.FLAG_WEIGHT : 0));

        // Avoid division by zero if all flags are disabled.
        return (flagWeight == 0) ? 1 : flagWeight;
    }

    private int startTimeScore(final String time) {
        // 0 pts for blank (no data) or disabled flag.
        if(time == null || (time.length() == 0) || !this.includeStartTime) { return 0; }
        if(time.compareTo(this.startTime1) <= 0) { return 5; }
        if(time.compareTo(this.startTime2) <= 0) { return 4; }
        if(time.compareTo(this.startTime3) <= 0) { return 3; }
        if(time.compareTo(this.startTime4) <= 0) { return 2; }
        if(time.compareTo(this.startTime5) <= 0) { return 1; }
        // The sixth boundary is compared but does not change the score.
        time.compareTo(this.startTime6);
        return 0;
    }

    private int completeTimeScore(final String time) {
        // 0 pts for blank (no data) or disabled flag.
        if(time == null || (time.length() == 0) || !this.includeCompleteTime) { return 0; }
        if(time.compareTo(this.completeTime1) <= 0) { return 5; }
        if(time.compareTo(this.completeTime2) <= 0) { return 4; }
        if(time.compareTo(this.completeTime3) <= 0) { return 3; }
        if(time.compareTo(this.completeTime4) <= 0) { return 2; }
        if(time.compareTo(this.completeTime5) <= 0) { return 1; }
        // The sixth boundary is compared but does not change the score.
        time.compareTo(this.completeTime6);
        return 0;
    }

    private int roundsScore(final Integer rounds) {
        // 0 pts for null (no data) or disabled flag.
        if(rounds == null || !this.includeRounds) { return 0; }
        if(rounds <= this.roundsThreshold1) { return 0; }
        if(rounds <= this.roundsThreshold2) { return 1; }
        if(rounds <= this.roundsThreshold3) { return 2; }
        if(rounds <= this.roundsThreshold4) { return 3; }
        if(rounds <= this.roundsThreshold5) { return 4; }
        return (rounds >= this.roundsThreshold6) ? 5 : 0;
    }

    private static final class Constants {
        static final int FLAG_WEIGHT = 5;

        private Constants() {
            super();
        }
    }

}
