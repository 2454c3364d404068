/*
 * Card for a current assignment. The one-argument constructor inflates the layout and caches its
 * views, and init fills them from a job JSON object: begin and end times, an image for type 6, a
 * star image, the completion count, the number of assigned students, a "Unit" label, and a
 * progress bar. The bar is sized half a second later, once the track view can report a measured
 * width. setOnHeaderClickListener wires the button whose tag holds the job's JSON text.
 */
package com.xy.basics.main;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.basics.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新作业控件
 */
public class NewWorkView extends RelativeLayout {

    private TextView index_txt_0;
    private TextView index_txt_2;
    private TextView index_txt_3;
    private TextView index_txt_5;
    private TextView index_txt_6;
    private ImageView index_img_1;
    private ImageButton index_img_2;
    private RelativeLayout index_rl_1l_1;
    private RelativeLayout index_rl_1l_2;

    public NewWorkView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.newworkview, this, true);
        index_txt_0 = (TextView) findViewById(R.id.index_txt_0);
        index_txt_2 = (TextView) findViewById(R.id.index_txt_2);
        index_txt_3 = (TextView) findViewById(R.id.index_txt_3);
        index_txt_5 = (TextView) findViewById(R.id.index_txt_5);
        index_txt_6 = (TextView) findViewById(R.id.index_txt_6);
        index_img_1 = (ImageView) findViewById(R.id.index_img_1);
        index_img_2 = (ImageButton) findViewById(R.id.index_img_2);
        index_rl_1l_1 = (RelativeLayout) findViewById(R.id.index_rl_1l_1);
        index_rl_1l_2 = (RelativeLayout) findViewById(R.id.index_rl_1l_2);
    }

    public NewWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(JSONObject job) {
        try {
            // Dashes become slashes and the "T" a space, then the text is cut to 16 characters: a
            // value shaped "YYYY-MM-DDThh:mm:ss" shows as "YYYY/MM/DD hh:mm". Shorter values are
            // shown whole.
            if (job.has("beginTime")) {
                if (job.getString("beginTime") != null) {
                    String beginTime = job.getString("beginTime");
                    beginTime = beginTime.replace("-", "/").replace("T", " ");
                    if (beginTime.length() > 16) {
                        beginTime = beginTime.substring(0, 16);
                    }
                    index_txt_2.setText("开始时间：" + beginTime);
                }
            }
            if (job.has("endTime")) {
                if (job.getString("endTime") != null) {
                    String endTime = job.getString("endTime");
                    endTime = endTime.replace("-", "/").replace("T", " ");
                    if (endTime.length() > 16) {
                        endTime = endTime.substring(0, 16);
                    }
                    index_txt_3.setText("截止时间：" + endTime);
                }
            }

            // "type" is required. Without it the JSONException skips everything below, including
            // the tag and the progress bar.
            if (job.getInt("type") == 6) {
                index_img_2.setImageResource(R.mipmap.index_unit2);
            }

            index_img_2.setTag(job.toString());

            // Uses the first comma-separated number: "4,2" gives 4. A missing or non-numeric value
            // is caught here and leaves 0, which matches no case, so the image is left as it was.
            int star = 0;
            try {
                String star_str = job.getString("star");
                if (star_str != null) {
                    String[] star_arr = star_str.split(",");
                    star = Integer.valueOf(star_arr[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (star) {
                case 1:
                    index_img_1.setImageResource(R.mipmap.index_star1);
                    break;
                case 2:
                    index_img_1.setImageResource(R.mipmap.index_star2);
                    break;
                case 3:
                    index_img_1.setImageResource(R.mipmap.index_star3);
                    break;
                case 4:
                    index_img_1.setImageResource(R.mipmap.index_star4);
                    break;
                case 5:
                    index_img_1.setImageResource(R.mipmap.index_star5);
                    break;
            }

            // Required like "type". It is final so the delayed runnable can read it.
            final int finalCompletionNumber = job.getInt("completionNumber");
            index_txt_5.setText(finalCompletionNumber + "");

           int studentNumber = 0;
            // The count is the number of comma-separated ids: "a,b,c" gives 3. An empty string
            // still splits into one element and counts as 1. Without the key the count stays 0 and
            // the label is left alone.
            if (job.has("studentIds")) {
                studentNumber = job.getString("studentIds").split(",").length;
                index_txt_6.setText(studentNumber + "人");
            }

            // Keeps the digits straight after the first "Unit": "Unit7 Family" gives "Unit7", and
            // a name with nothing numeric after "Unit" shows just "Unit".
            if (job.has("schedule"))
                if (job.getJSONObject("schedule").has("name")) {
                    String unit = job.getJSONObject("schedule").getString("name");
                    String unit_result = "";
                    if (unit.indexOf("Unit") != -1) {
                        String unit_res = unit.substring(unit.indexOf("Unit") + 4);
                        for (int i = 0; i < unit_res.length(); i++) {
                            String char_str = unit_res.substring(i, i + 1);
                            if (isNumeric(char_str)) {
                                unit_result += char_str;
                            } else {
                                break;
                            }
                        }

                        index_txt_0.setText("Unit" + unit_result);
                    }
                }

            // The Handler posts to the looper of the thread calling init. The delay gives
            // index_rl_1l_1 time to be laid out; a track that is still unmeasured reports 0, which
            // makes the bar 0 wide.
            final int finalNumber = studentNumber;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) index_rl_1l_2.getLayoutParams();
                    // The fill width is completed over assigned times the track width: 3 of 12 on
                    // a 400 px track gives 0.25 × 400 = 100 px. With no students the width is 0,
                    // which avoids dividing by zero.
                    mLayoutParams.width = finalNumber == 0 ? 0 : (int) ((finalCompletionNumber * 1.0f / finalNumber * 1.0f) * (index_rl_1l_1.getMeasuredWidth() * 1.0f));
                    index_rl_1l_2.setLayoutParams(mLayoutParams);
                }
            }, 500);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only if every character is a digit. The empty string passes, since the loop body never
     * runs.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.e("---", "------");
    }

    /**
     * The button was found in the one-argument constructor, so the view must have been built that
     * way first.
     */
    public void setOnHeaderClickListener(View.OnClickListener listener) {
        index_img_2.setOnClickListener(listener);
    }
}
