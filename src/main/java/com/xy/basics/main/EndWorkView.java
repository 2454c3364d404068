/*
 * Shows one finished assignment as a card: the one-argument constructor inflates the layout and
 * caches three child views, and init fills them from a job JSON object. init swaps the button
 * image when type is 6, stores the job's JSON text as the button's tag, picks a star image from
 * the first number in "star", and writes a "Unit" label built from the digits after "Unit" in
 * schedule.name. setOnHeaderClickListener puts a listener on that button, which can read the job
 * back from the clicked view's tag.
 */
package com.xy.basics.main;

import android.content.Context;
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
 * 完成作业控件
 */
public class EndWorkView extends RelativeLayout {

    private TextView index_txt_0_end;
    private ImageView index_img_1_end;
    private ImageButton index_img_2_end;

    public EndWorkView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.endworkview, this, true);
        index_txt_0_end = (TextView) findViewById(R.id.index_txt_0_end);
        index_img_1_end = (ImageView) findViewById(R.id.index_img_1_end);
        index_img_2_end = (ImageButton) findViewById(R.id.index_img_2_end);
    }

    public EndWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requires "type": if it is missing, the JSONException skips every later step, including the
     * tag. The other fields are optional.
     */
    public void init(JSONObject job) {
        try {
            if (job.getInt("type") == 6) {
                index_img_2_end.setImageResource(R.mipmap.index_unit2);
            }

            // The JSON text is kept on the button so a click listener can rebuild the whole job
            // from the clicked view.
            index_img_2_end.setTag(job.toString());

            int star = 0;
            // Only the first comma-separated value counts, so "3,5" gives 3. A missing key or
            // non-numeric text such as "" throws, is caught here, and leaves star at 0.
            try {
                String star_str = job.getString("star");
                if (star_str != null) {
                    String[] star_arr = star_str.split(",");
                    star = Integer.valueOf(star_arr[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Values outside 1 to 5, including 0, leave the star image as the layout set it.
            switch (star) {
                case 1:
                    index_img_1_end.setImageResource(R.mipmap.index_star1);
                    break;
                case 2:
                    index_img_1_end.setImageResource(R.mipmap.index_star2);
                    break;
                case 3:
                    index_img_1_end.setImageResource(R.mipmap.index_star3);
                    break;
                case 4:
                    index_img_1_end.setImageResource(R.mipmap.index_star4);
                    break;
                case 5:
                    index_img_1_end.setImageResource(R.mipmap.index_star5);
                    break;
            }

            if (job.has("schedule"))
                if (job.getJSONObject("schedule").has("name")) {
                    String unit = job.getJSONObject("schedule").getString("name");
                    String unit_result = "";
                    // Keeps the run of digits right after the first "Unit": "Unit12 Animals" gives
                    // "Unit12", and "Unit Review" gives just "Unit". A name without "Unit" leaves
                    // the text unchanged.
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

                        index_txt_0_end.setText("Unit" + unit_result);
                    }
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when every character is a decimal digit. An empty string returns true
     * because the loop never runs.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            //如果不是数字，返回false
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        //数字，返回true
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.e("---","------");
    }

    /**
     * The button is looked up only in the one-argument constructor, so this must follow that
     * construction.
     */
    public void setOnHeaderClickListener(View.OnClickListener listener){
        index_img_2_end.setOnClickListener(listener);
    }
}
