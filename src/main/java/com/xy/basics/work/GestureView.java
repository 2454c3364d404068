/*
 * Collects finger strokes twice over: as a Path for drawing and as a list of PointCloudPoints
 * tagged with their stroke number, and the whole point list goes to PointCloudRecognizer. Each
 * ACTION_UP schedules recognition after PAUSE and each ACTION_DOWN cancels it, so a letter of
 * several strokes is recognized once, after its last stroke. Points and stroke numbers keep
 * growing until clear is called, so later strokes are matched together with earlier ones.
 */
package com.xy.basics.work;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xy.basics.R;

import java.util.ArrayList;
import java.util.List;

import dollar.p.PointCloudMatchResult;
import dollar.p.PointCloudPoint;
import dollar.p.PointCloudRecognizer;

/**
 * The handwriting board: shows the strokes drawn with a finger and, once the finger has rested a
 * moment after a stroke, tells the listener which letters (res/raw/gesture_letters) all strokes so
 * far may be, at most four.
 */
public class GestureView extends View {

    private static final int CANDIDATES = 4;
    // the strokes of one letter follow each other more closely than this (ms)
    private static final long PAUSE = 500;

    public GestureViewListener gestureViewListener;

    private final List<PointCloudPoint> points = new ArrayList<>();
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays null if the raw resource cannot be read, which turns recognition off but still allows
     * drawing.
     */
    private PointCloudRecognizer recognizer;
    private int strokeId = 0;
    private final Runnable recognize = new Runnable() {
        @Override
        public void run() {
            if (recognizer != null && gestureViewListener != null && points.size() > 1) {
                List<PointCloudMatchResult> results = recognizer.recognize(points);
                // Only the first results, in the recognizer's order, reach the listener: seven
                // matches give four and two matches give two.
                gestureViewListener.recognitionResults(GestureView.this, results.subList(0, Math.min(CANDIDATES, results.size())));
            }
        }
    };

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        try {
            recognizer = new PointCloudRecognizer(getResources().openRawResource(R.raw.gesture_letters));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wipes the strokes.
     */
    public void clear() {
        removeCallbacks(recognize);
        points.clear();
        path.reset();
        // Resetting strokeId makes the next stroke number 0 again, as for a fresh letter.
        strokeId = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke that starts within PAUSE cancels the pending recognition, so
                // recognition waits for this stroke too.
                removeCallbacks(recognize);
                path.moveTo(x, y);
                points.add(new PointCloudPoint(x, y, strokeId));
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                points.add(new PointCloudPoint(x, y, strokeId));
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                points.add(new PointCloudPoint(x, y, strokeId));
                // Incrementing only after the stroke's last point keeps all of its points under
                // one id: the first stroke is 0 and the second is 1.
                strokeId++;
                postDelayed(recognize, PAUSE);
                break;
            default:
                // Returning false for cancel and any other action leaves those events to the
                // parent and skips the redraw.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
