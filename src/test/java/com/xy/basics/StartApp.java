/*
 * Starts two local servers and then the launcher screen under Robolectric: the StandInServer on
 * port 8080 and a GameServer on TwitterRestClient.gamePort, which is handed the first server. Both
 * are stopped in the finally block even if the screen throws. After the main looper has idled for
 * the login screen's start work, show prints the visible text tree of the window, and of a showing
 * dialog if there is one. It then draws PNGs only when the graphics mode is NATIVE.
 */
package com.xy.basics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.GameServer;
import server.StandInServer;

/**
 * The start command (see README): the stand-in servers on the app's default ports, then the
 * launcher screen in Robolectric; prints what the screen shows and, where Robolectric draws for
 * real (robolectric.graphicsMode NATIVE, whose runtime it ships for x86_64 Linux but not for Arm
 * Linux), writes PNGs of it to target/start/. Not one of the tests (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // No TwitterRestClient address is rewritten here, unlike in AppTestBase, so the servers
        // must listen on fixed ports rather than on a free one.
        StandInServer server = StandInServer.start(8080);
        GameServer game = GameServer.start(server, TwitterRestClient.gamePort);
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // The same 600 ms that openLogin in AppTestBase idles, so the consent dialog or the
            // saved login has run before anything is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            File dir = new File("target/start");
            // The result is ignored: the directory may already exist from an earlier run.
            dir.mkdirs();
            System.out.println("== LoginActivity");
            show(activity.getWindow().getDecorView(), new File(dir, "login.png"));
            // Dialogs are windows of their own, so they are not found under the activity's decor
            // view and need a separate dump.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== its dialog");
                show(dialog.getWindow().getDecorView(), new File(dir, "login-dialog.png"));
            }
        } finally {
            game.stop();
            server.stop();
        }
    }

    private static void show(View root, File png) throws Exception {
        print(root, "");
        // Outside NATIVE mode the text dump is still printed, but nothing is drawn.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        // Uses the root's laid-out size; a root that was never laid out has zero width, and
        // createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-> " + png);
    }

    /**
     * Walks depth first, adding two spaces of indent per level; an INVISIBLE or GONE view hides
     * its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is a TextView subclass, so it must be tested first; an empty field still prints
        // as [] followed by its hint.
        if (view instanceof EditText) {
            System.out.println(indent + "[" + ((EditText) view).getText() + "] (" + ((EditText) view).getHint() + ")");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println(indent + "<" + view.getContentDescription() + ">");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
