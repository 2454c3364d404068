/*
 * Opens a reading section holding question 7053 alone and waits for each of its three picture
 * options to load as a bitmap 120 px wide. It then checks, under the server's lock, that the paths
 * the server was asked for are exactly the three picture files; comparing them as sets ignores
 * order and repeats.
 */
package com.xy.basics.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xy.basics.R;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** The questions' pictures come from the stand-in server's own address, which has them. */
public class WorkMediaTest extends WorkTypesTestBase {

    @Test
    public void pictureOptionsAreServedAtTheServersOwnAddress() throws Exception {
        WorkBasicsActivity screen = openReading(7053);
        ViewGroup pictures = screen.findViewById(R.id.qll53);
        assertEquals(3, pictures.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView picture = (ImageView) pictures.getChildAt(i);
            // The drawable is polled until it is a bitmap, since it need not be one when the row
            // is first shown.
            waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
            assertEquals(120, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        }
        synchronized (server.fileRequests) {
            assertEquals(new HashSet<>(Arrays.asList("/files/ball.png", "/files/kite.png", "/files/doll.png")),
                    new HashSet<>(server.fileRequests));
        }
    }
}
