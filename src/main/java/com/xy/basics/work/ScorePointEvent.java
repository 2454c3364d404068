package com.xy.basics.work;

/**
 * The stars (0 to 5) of the section just finished, for the screen that claims points for them.
 */
public class ScorePointEvent {

    private final int star;

    public ScorePointEvent(int star) {
        this.star = star;
    }

    public int getStar() {
        return star;
    }
}
