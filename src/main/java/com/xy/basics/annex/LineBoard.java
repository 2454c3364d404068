/*
 * Draws the answer lines of a matching question over its items. setBtnsFrame supplies the item
 * frames, and onTouchEvent turns a drag from one frame to a different frame into a line between
 * their centres. getLine hands the resulting list to the caller, drawWrrorLine overlays a set of
 * lines in red, and clear empties both lists.
 */
package com.xy.basics.annex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Laid over the items of a matching question: a finger drawn from one item's frame to another's
 * joins their centres with a line. Lines judged wrong are drawn again in red.
 */
public class LineBoard extends View {

    /**
     * Replaced wholesale by setBtnsFrame; frames are hit-tested in list order, so the first frame
     * containing a point wins.
     */
    private List<CGRect> btnsFrame = new ArrayList<>();
    private final List<Point[]> lines = new ArrayList<>();
    private final List<Point[]> wrongLines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // the line being drawn: from the centre of the frame it began in to the finger
    private Point start, finger;

    public LineBoard(Context context) {
        super(context);
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBtnsFrame(List<CGRect> btnsFrame) {
        this.btnsFrame = btnsFrame;
    }

    public List<CGRect> getBtnsFrame() {
        return btnsFrame;
    }

    /**
     * The lines drawn, each {one end, the other end}.
     */
    public List<Point[]> getLine() {
        // The live list, not a copy: a caller that edits it changes what the next onDraw shows.
        return lines;
    }

    /**
     * Replaces the red set on each call rather than adding to it.
     */
    public void drawWrrorLine(List<Point[]> wrong) {
        wrongLines.clear();
        wrongLines.addAll(wrong);
        invalidate();
    }

    public void clear() {
        lines.clear();
        wrongLines.clear();
        start = null;
        invalidate();
    }

    private CGRect frameAt(Point p) {
        for (CGRect frame : btnsFrame) {
            if (frame.has(p)) {
                return frame;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point p = new Point((int) event.getX(), (int) event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CGRect from = frameAt(p);
                if (from == null) {
                    // Returning false when the press misses every frame means this view gets no
                    // more events of that gesture, so no line starts.
                    return false;
                }
                start = from.center();
                finger = p;
                break;
            case MotionEvent.ACTION_MOVE:
                finger = p;
                break;
            case MotionEvent.ACTION_UP:
                CGRect to = frameAt(p);
                // The target must be another frame: releasing inside the starting frame, which
                // contains its own centre, adds nothing.
                if (start != null && to != null && !to.has(start)) {
                    lines.add(new Point[]{start, to.center()});
                }
                start = null;
                break;
            default:
                // Any other action, such as a cancel, drops the line in progress.
                start = null;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        for (Point[] line : lines) {
            canvas.drawLine(line[0].x, line[0].y, line[1].x, line[1].y, paint);
        }
        if (start != null) {
            canvas.drawLine(start.x, start.y, finger.x, finger.y, paint);
        }
        // Red is drawn last, so a wrong line covers a blue line at the same place.
        paint.setColor(Color.RED);
        for (Point[] line : wrongLines) {
            canvas.drawLine(line[0].x, line[0].y, line[1].x, line[1].y, paint);
        }
    }
}
