/*
 * Holds one history entry: a fixed date key, an optional start time, completion time and round
 * count that the database stores, and a score that lives only in memory. equals, hashCode and
 * toString cover the four stored fields and leave score out.
 */
package app.history;

import java.util.Objects;

public final class HistoryData {
    private final String date;

    private String startedAt;

    private String completedAt;

    private Integer rounds;

    /**
     * Not set by any constructor, so every instance starts at 0 until setScore is called. The DAO
     * neither saves nor loads it.
     */
    private int score;

    public HistoryData(
            final String date,
            final String startedAt,
            final String completedAt,
            final Integer rounds
    ) {
        super();
        this.date = date;
        this.startedAt = startedAt;
        this.completedAt = completedAt;
        this.rounds = rounds;
    }

    /**
     * Creates an entry with only its key. The other three stored values start as null, which the
     * DAO writes as SQL NULL.
     */
    public HistoryData(final String date) {
        this(date, null, null, null);
    }

    public String getDate() {
        return this.date;
    }

    public String getStartedAt() {
        return this.startedAt;
    }

    public void setStartedAt(final String startedAt) {
        this.startedAt = startedAt;
    }

    public String getCompletedAt() {
        return this.completedAt;
    }

    public void setCompletedAt(final String completedAt) {
        this.completedAt = completedAt;
    }

    public Integer getRounds() {
        return this.rounds;
    }

    public void setRounds(final Integer rounds) {
        this.rounds = rounds;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(final int score) {
        this.score = score;
    }

    // The score is not part of equality.
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HistoryData)) {
            return false;
        }
        final HistoryData that = (HistoryData) other;
        if (!Objects.equals(this.date, that.date)) {
            return false;
        }
        if (!Objects.equals(this.startedAt, that.startedAt)) {
            return false;
        }
        if (!Objects.equals(this.completedAt, that.completedAt)) {
            return false;
        }
        return Objects.equals(this.rounds, that.rounds);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals using the multiply-by-31 scheme, so objects that
        // are equal get the same hash. startedAt, completedAt and rounds have setters, so calling
        // them changes an object's hash.
        int result = this.date.hashCode();
        result = result * 31 + (this.startedAt == null ? 0 : this.startedAt.hashCode());
        result = result * 31 + (this.completedAt == null ? 0 : this.completedAt.hashCode());
        result = result * 31 + (this.rounds == null ? 0 : this.rounds.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Score is omitted here as well.
        return "HistoryData(date=" + this.date + ", startedAt=" + this.startedAt + ", completedAt=" + this.completedAt + ", rounds=" + this.rounds + ")";
    }
}
