package com.xy.basics.annex;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * How much a tracing covers a model: the share of the model's inked pixels and the drawing's
 * inked pixels that the two have in common (1 = the same ink, 0 = none shared). Both bitmaps are
 * compared over the size they share.
 */
public class BitmapCompare {

    public static double similarity(Bitmap reference, Bitmap drawing) {
        int width = Math.min(reference.getWidth(), drawing.getWidth());
        int height = Math.min(reference.getHeight(), drawing.getHeight());
        int both = 0, either = 0;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                boolean a = inked(reference.getPixel(x, y)), b = inked(drawing.getPixel(x, y));
                if (a && b) {
                    both++;
                }
                if (a || b) {
                    either++;
                }
            }
        }
        return either == 0 ? 0 : (double) both / either;
    }

    // a dark, visible pixel
    private static boolean inked(int color) {
        return Color.alpha(color) > 128 && Color.red(color) + Color.green(color) + Color.blue(color) < 384;
    }
}
