/*
 * Draws page dots as plain colored views in a centered horizontal row; setPages builds them and
 * colors the selected one dark gray, the others light gray.
 */
package com.xy.basics.pagehelputil;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.xy.basics.main.ParentActivity;

/**
 * A row of dots, one a page; the dot of the page shown is dark.
 */
public class PageIndicatorView extends LinearLayout {

    public PageIndicatorView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows pages dots and marks the selected one.
     */
    public void setPages(int pages, int selected) {
        // Dots are rebuilt only when the count changes; otherwise the existing ones are just
        // recolored.
        if (getChildCount() != pages) {
            removeAllViews();
            // 8 dp square dots with 4 dp on each side, so neighbours sit 8 dp apart.
            int size = ParentActivity.dip2px(getContext(), 8);
            for (int i = 0; i < pages; i++) {
                View dot = new View(getContext());
                LayoutParams params = new LayoutParams(size, size);
                params.setMargins(size / 2, 0, size / 2, 0);
                addView(dot, params);
            }
        }
        for (int i = 0; i < pages; i++) {
            // Example: pages 3 and selected 1 darken the middle dot; a selected value outside 0 to
            // pages-1 leaves every dot light.
            getChildAt(i).setBackgroundColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
        }
    }
}
