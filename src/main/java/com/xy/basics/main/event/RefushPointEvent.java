package com.xy.basics.main.event;

/**
 * The student's new point total, for the headers that show it.
 */
public class RefushPointEvent {

    private final int point;

    public RefushPointEvent(int point) {
        this.point = point;
    }

    public int getPoint() {
        return point;
    }
}
