package com.xy.basics.annex;

import android.graphics.Point;
import android.view.View;

/**
 * Where an item of a matching question sits on its LineBoard, and the item's view.
 */
public class CGRect {

    public float x, y, width, height;
    public View view;

    public CGRect(float x, float y, float width, float height, View view) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.view = view;
    }

    public boolean has(Point p) {
        return p != null && p.x >= x && p.x <= x + width && p.y >= y && p.y <= y + height;
    }

    public Point center() {
        return new Point((int) (x + width / 2), (int) (y + height / 2));
    }
}
