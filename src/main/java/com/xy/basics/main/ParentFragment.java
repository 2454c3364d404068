/*
 * Base fragment that fills a shared header while shown. On resume it starts a clock that rewrites
 * "HH:mm" every second, reads the user from the host activity's dataApp, fills the avatar,
 * nickname and school views where the layout has them, then posts "refreshPoint" and stores the
 * returned points back into the user. Subclasses must set activity before onResume, as
 * HomeFragment does in onCreateView. imageAnimation is a helper that starts a frame animation on
 * an image view.
 */
package com.xy.basics.main;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;
import com.xy.basics.annex.CircleImageView;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentFragment extends Fragment {

    /**
     * Loaded in each onResume and reused by getResultPoint, which updates it and saves it back to
     * dataApp.
     */
    public JSONObject user;
    /**
     * Assigned by the subclass. If it is null, onResume's lookups fail inside the try, and the
     * points request is skipped or fails the same way.
     */
    public ParentActivity activity;

    private CircleImageView faceImage;
    private TextView        nameLab;
    private TextView schoolLab;
    private TextView pointrecordLab;
    private TextView timeLab;

    Handler timepieceHandler = new Handler();
    /**
     * Each run reposts itself, forming a one-second loop that continues until removeCallbacks in
     * onPause. The null check covers layouts without a time label.
     */
    Runnable timepieceRunnable = new Runnable() {
        public void run() {
            Date date = new Date();
            SimpleDateFormat myDate = new SimpleDateFormat("HH:mm");
            String time = myDate.format(date);
            if(timeLab != null)
                timeLab.setText(time);
            timepieceHandler.postDelayed(this, 1000);// 1秒刷一次
        }
    };

    /**
     * Caches images in memory and on disk and honours EXIF orientation. It is used for the avatar.
     */
    protected DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();


    @Override
    public void onResume() {
        super.onResume();
        // Starts the clock almost at once so the label is filled without a one-second wait.
        timepieceHandler.postDelayed(timepieceRunnable, 1);

        try {
            // The views are looked up on every resume, and each is null-checked below because a
            // subclass layout may not contain it.
            user = activity.dataApp.getUser_2();
            View view = getView();
            faceImage = (CircleImageView) view.findViewById(R.id.faceImg);
            nameLab = (TextView) view.findViewById(R.id.nameLab);
            pointrecordLab = (TextView) view.findViewById(R.id.pointrecordLab);
            timeLab = (TextView) view.findViewById(R.id.timeLab);
            schoolLab = (TextView) view.findViewById(R.id.schoolLab);

            // A user with an ossHead loads that image through the shared ImageLoader; otherwise
            // the default head image is shown.
            if (faceImage != null) {
                if (user.has("ossHead") && user.getString("ossHead") != null) {
                    String ossHead = user.getString("ossHead");
                    ImageLoader.getInstance().displayImage(ossHead, faceImage, options, null);
                }else
                    faceImage.setImageResource(R.mipmap.head);
            }

            if (nameLab != null) {
                if (user.has("nickName") && user.getString("nickName") != null) {
                    nameLab.setText(user.getString("nickName"));
                } else {
                    nameLab.setText("");
                }
            }

            if (schoolLab != null) {
                // "school" must be an object with a "name". Anything else throws, and the catch
                // leaves the label untouched.
                if (user.has("school")) {
                    schoolLab.setText(user.getJSONObject("school").getString("name"));
                } else {
                    schoolLab.setText("");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when the profile block failed, because it checks user itself.
        getResultPoint();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The clock runs only while the fragment is shown, so each onResume starts a single loop.
        timepieceHandler.removeCallbacks(timepieceRunnable);
    }

    /**
     * 刷新用户积分
     */
    private void getResultPoint() {
        try {
            // Without a loaded user there is nothing to store points in, so no request is sent.
            if (user == null)
                return;

            HashMap<String, String> data = new HashMap<String, String>();
            TwitterRestClient.post(activity, "refreshPoint", data, new JsonHttpResponseHandler2() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        // Only status 200 updates anything. The new total is written into the
                        // shared user object and saved through dataApp, so other screens reading
                        // the user see it.
                        if (response.getInt("status") == 200) {
                            user.put("pointrecord", response.getInt("pointrecord"));
                            activity.dataApp.setUser(user);

                            if (pointrecordLab != null) {
                                // The label shows the server's total, also when another screen
                                // (a finished section) has stored that total in the user already.
                                pointrecordLab.setText(response.getInt("pointrecord") + "");
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * animList must be a drawable resource that is an AnimationDrawable; anything else makes the
     * cast throw.
     */
    public void imageAnimation(ImageView imageId, int animList) {

        imageId.setImageResource(animList);
        AnimationDrawable anim = (AnimationDrawable) imageId.getDrawable();

        anim.start();
    }
}
