// Stand-in for the picture-book reader SDK com.ellabook.saassdk, a vendor library that no registry
// serves: an order always goes through, a book counts as downloaded when <filesDir>/ellabook/
// <bookCode>.zip exists (where the app puts its downloads), and the reader is a full-screen dialog
// that shows the book's title (the zip's title.txt) and its pages (the zip's images).
package com.ellabook.saassdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EllaReaderApi {

    private static EllaReaderApi instance;

    private File root;

    public static synchronized EllaReaderApi getInstance() {
        if (instance == null) {
            instance = new EllaReaderApi();
        }
        return instance;
    }

    /**
     * The books live in <filesDir>/ellabook.
     */
    public void init(Context context) {
        root = new File(context.getFilesDir(), "ellabook");
    }

    /**
     * Orders the book for this reader; the answer comes on the main thread.
     */
    public void requestOrder(Activity activity, final String bookCode, String sign, final IRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(bookCode));
    }

    public boolean checkIsDownloaded(String bookCode) {
        return root != null && new File(root, bookCode + ".zip").isFile();
    }

    /**
     * Opens a downloaded book: its title, then its pages one under the other.
     */
    public void startReader(Activity activity, String bookCode) {
        LinearLayout pages = new LinearLayout(activity);
        pages.setOrientation(LinearLayout.VERTICAL);
        pages.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        title.setPadding(24, 24, 24, 24);
        title.setText(bookCode);
        pages.addView(title);
        try (ZipFile zip = new ZipFile(new File(root, bookCode + ".zip"))) {
            List<String> names = new ArrayList<>();
            for (ZipEntry entry : Collections.list(zip.entries())) {
                names.add(entry.getName());
            }
            Collections.sort(names);
            for (String name : names) {
                try (InputStream in = zip.getInputStream(zip.getEntry(name))) {
                    if (name.equals("title.txt")) {
                        title.setText(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
                    } else if (name.endsWith(".png") || name.endsWith(".jpg")) {
                        ImageView page = new ImageView(activity);
                        page.setAdjustViewBounds(true);
                        page.setImageBitmap(BitmapFactory.decodeStream(in));
                        page.setContentDescription(name);
                        pages.addView(page);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(pages);
        Dialog reader = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        reader.setContentView(scroll);
        reader.show();
    }
}
