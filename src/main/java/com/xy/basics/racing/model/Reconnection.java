package com.xy.basics.racing.model;

/**
 * Where a player is in a match, for the opponent who reconnects: the question, the seconds spent
 * on it and the player's score.
 */
public class Reconnection {
    private int seconds;
    private int index;
    private int score;

    public Reconnection() {
    }

    public Reconnection(int seconds, int index, int score) {
        this.seconds = seconds;
        this.index = index;
        this.score = score;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
