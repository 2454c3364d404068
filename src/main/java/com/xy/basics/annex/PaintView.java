/*
 * Collects finger strokes into one Path and draws it in onDraw. Each press starts a new stroke
 * within the same path, so clear is the only way to erase.
 */
package com.xy.basics.annex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A board to trace characters on with a finger, in black strokes lineWidth pixels wide on a
 * transparent ground.
 */
public class PaintView extends View {

    /**
     * Read at every onDraw, so a new width applies to all strokes, old ones too, at the next
     * redraw.
     */
    public int lineWidth = 30;

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            // The up event also extends the path, so the last finger position is joined to the
            // stroke.
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                // Other actions, such as a cancel, are not consumed and leave the path unchanged.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(lineWidth);
        canvas.drawPath(path, paint);
    }
}
