package com.xy.basics.annex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The frame of a work list on the home screens; the list inside pages sideways by itself.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
