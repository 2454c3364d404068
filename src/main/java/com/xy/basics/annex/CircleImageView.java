/*
 * Gives the library's round image view a name in the app's own package; each constructor passes
 * its arguments straight to the library class.
 */
package com.xy.basics.annex;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round image, as the avatars show.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
