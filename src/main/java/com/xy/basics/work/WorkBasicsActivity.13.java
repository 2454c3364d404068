package com.xy.basics.work;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener, PcmToWavListener {

    private ImageView qiv42,qiv43;
    private RelativeLayout qll39,qll38,qll42,qll40,question_view_41;
    private LinearLayout qll43;
    private String soundsUrl;
    private JSONArray questions;
    private int screenWidth;
    private String[] ansOpt;
    private int questionIndex;
    private WorkBasicsActivity activity;
    private String selected;

    public void timu38() {
        try {
            JSONObject jso = questions.getJSONObject(questionIndex);
            // org.json's get throws on an absent key instead of returning null. A question without
            // soundTitle therefore goes straight to the catch and this container is left as it
            // was.
            if (jso.get("soundTitle") != null) {
                JSONObject soundTitle = jso.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            // Cleared first so a reloaded question does not append a second set of rows.
            qll38.removeAllViews();
            // Rows are stacked in a RelativeLayout by top margin, not by the layout itself. At
            // 1080 px each row starts 196 px below the previous one.
            int marginBottom = screenWidth/5-20;
            String[] dragDatas = jso.getString("wordTitle").split("☆");
            String[] datas = jso.getString("wordAnswer").split("☆");
            int i = 0;
            for (String opt : dragDatas) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout layout = new RelativeLayout(activity);
                params.topMargin = i * marginBottom;
                layout.setLayoutParams(params);
                //textView2
                RelativeLayout.LayoutParams tvParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvParams2.setMargins(0,dip2px(activity,6),0,0);
                TextView textView2 = new TextView(activity);
                textView2.setLayoutParams(tvParams2);
                textView2.setText("(   )");
                textView2.setTextColor(Color.argb(255, 0, 0, 0));
                textView2.setTypeface(mtypeface);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,12));
                textView2.setBackgroundColor(Color.TRANSPARENT);
                layout.addView(textView2);
                // editText
                EditText etParams = new EditText(activity);
                RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(dip2px(activity,30),ViewGroup.LayoutParams.WRAP_CONTENT);
                editTextParams.setMargins(dip2px(activity,9),dip2px(activity,4),0,0);
                etParams.setLayoutParams(editTextParams);
                etParams.setTextColor(Color.argb(255,0,0,0));
                etParams.setText("");
                etParams.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                // Input type 2 is InputType.TYPE_CLASS_NUMBER. Together with the length filter,
                // each box takes at most two digits.
                etParams.setInputType(2);
                etParams.setGravity(Gravity.CENTER);
                etParams.setTypeface(mtypeface);
                // The tag holds the expected answer for this row. wordAnswer needs at least as
                // many ☆ parts as wordTitle. String.split drops trailing empty parts, so a blank
                // last answer also shortens the array. The resulting index error stops the loop,
                // and the rows already added stay on screen.
                etParams.setTag(datas[i]);
                etParams.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,12));
                etParams.setBackgroundColor(Color.TRANSPARENT);
                layout.addView(etParams);
                //image
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(dip2px(activity,62), dip2px(activity,62));
                imageParams.setMargins(dip2px(activity,120), dip2px(activity,10),0,0);
                ImageView image = new ImageView(activity);
                image.setLayoutParams(imageParams);
                // Images load asynchronously into the view. The row is already laid out at its
                // fixed 62dp square before the bitmap arrives.
                ImageLoader.getInstance().displayImage(opt, image, activity.options, null);
                layout.addView(image);
                qll38.addView(layout);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //单选题
    public void timu39() {
        try {
            JSONObject jso = questions.getJSONObject(questionIndex);
            if (jso.get("soundTitle") != null) {
                JSONObject soundTitle = jso.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            qll39.removeAllViews();
            String[] datas = jso.getString("options").split("☆");
            // Fewer than five options still divide the screen by five, so rows never grow taller
            // than a fifth of the width. At 1080 px, 3 options give 196 px and 8 options give 115
            // px.
            int max = datas.length >= 5 ? datas.length : 5;
            int width = screenWidth/max - 20;
            int length = 0;
            int index = 0;
            for (String content : datas) {
                RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                buttonParams.setMargins(0, length, 0, 0);
                ImageButton itemButton = new ImageButton(activity);
                itemButton.setLayoutParams(buttonParams);
                itemButton.setBackgroundColor(Color.TRANSPARENT);
                itemButton.setImageResource(R.mipmap.homework_check);
                // ansOpt must have at least as many entries as there are options. The tag is what
                // a tap copies into selected.
                itemButton.setTag(ansOpt[index]);
                itemButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RelativeLayout q = (RelativeLayout) view.getParent();
                        for (int i = 0; i < q.getChildCount(); i++) {
                            View btn = q.getChildAt(i);
                            // The exact-class comparison resets only the check buttons. It skips
                            // the option TextViews and excludes any ImageButton subclass.
                            if (btn.getClass() == ImageButton.class) {
                                ImageButton itemButton = (ImageButton) btn;
                                itemButton.setImageResource(R.mipmap.homework_check);
                            }
                        }
                        ImageButton currButton = (ImageButton) view;
                        currButton.setImageResource(R.mipmap.homework_check1);
                        // selected keeps only the last tap. Tapping the same button again leaves
                        // it unchanged, and nothing here clears it.
                        selected = view.getTag().toString();
                    }
                });
                qll39.addView(itemButton);
                //textView
                TextView textView = new TextView(activity);
                RelativeLayout.LayoutParams textVParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textVParams.setMargins(dip2px(activity,50),dip2px(activity,10)+length,0,0);
                textView.setLayoutParams(textVParams);
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                textView.setLines(2);
                textView.setText(content);
                textView.setTextColor(Color.argb(255, 0, 0, 0));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,12));
                textView.setTypeface(mtypeface);
                qll39.addView(textView);
                length += dip2px(activity,15)+width;
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu40() {
        try {
            JSONObject jso = questions.getJSONObject(questionIndex);
            if (jso.get("soundTitle") != null) {
                JSONObject soundTitle = jso.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            qll40.removeAllViews();
            int width = screenWidth/5-20;
            String[] datas = jso.getString("options").split("☆");
            String[] answer = jso.getString("wordAnswer").split("☆");
            int i = 0;
            for (String rawData : datas) {
                // Each option is "text★audio". data[1] is read below, so an option without ★
                // throws and ends the loop.
                String[] data = rawData.split("★");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout wrap = new RelativeLayout(activity);
                // The row pitch equals the square listen button's side, so the buttons touch with
                // no gap.
                params.topMargin = i * width;
                wrap.setLayoutParams(params);
                //textView2
                RelativeLayout.LayoutParams tvParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvParams2.setMargins(0,dip2px(activity,6),0,0);
                TextView textView2 = new TextView(activity);
                textView2.setLayoutParams(tvParams2);
                textView2.setText("(   )");
                textView2.setTextColor(Color.argb(255, 0, 0, 0));
                textView2.setTypeface(mtypeface);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,11));
                textView2.setBackgroundColor(Color.TRANSPARENT);
                wrap.addView(textView2);
                // editText
                EditText etParams = new EditText(activity);
                RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(dip2px(activity,30),ViewGroup.LayoutParams.WRAP_CONTENT);
                editTextParams.setMargins(dip2px(activity,9),dip2px(activity,4),0,0);
                etParams.setLayoutParams(editTextParams);
                etParams.setTextColor(Color.argb(255,0,0,0));
                etParams.setText("");
                etParams.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                etParams.setInputType(2);
                etParams.setGravity(Gravity.CENTER);
                etParams.setTypeface(mtypeface);
                etParams.setTag(answer[i]);
                etParams.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,10));
                etParams.setBackgroundColor(Color.TRANSPARENT);
                wrap.addView(etParams);
                //play icon
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).setMargins(0, params.topMargin, 0, 0);
                RelativeLayout.LayoutParams listenParams = new RelativeLayout.LayoutParams(width, width);
                ImageButton listenBtn = new ImageButton(activity);
                listenParams.setMargins(dip2px(activity,55), 0, 0, 0);
                listenBtn.setLayoutParams(listenParams);
                listenBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The tag carries this row's audio. The click handler plays whatever tag the
                // tapped button holds, so one listener body serves every row.
                listenBtn.setTag(data[1]);
                listenBtn.setImageResource(R.mipmap.exercise_listen);
                listenBtn.setBackgroundColor(Color.TRANSPARENT);
                listenBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(view.getTag().toString());
                    }
                });
                wrap.addView(listenBtn);
                //textView
                RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(activity);
                textViewParams.setMargins(dip2px(activity,120), dip2px(activity,10),0,0);
                textView.setLayoutParams(textViewParams);
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                textView.setSingleLine(true);
                textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                textView.setText(" "+data[0]+" ");
                textView.setBackgroundResource(R.drawable.yuanjiaoxiao);
                textView.setTextColor(Color.argb(255, 0, 0, 0));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,11));
                textView.setTypeface(mtypeface);
                wrap.addView(textView);
                qll40.addView(wrap);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu41() {
        try {
            JSONObject jso = questions.getJSONObject(questionIndex);
            if (jso.get("soundTitle") != null) {
                JSONObject soundTitle = jso.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            // remove every child except qib41, backwards so no child is skipped
            for(int z=question_view_41.getChildCount()-1;z>=0;z--){
                View child = question_view_41.getChildAt(z);
                if(child.getId() != R.id.qib41){
                    question_view_41.removeView(child);
                }
            }
            String[] matches = jso.getString("lineOptions").split("☆");
            // Cells are screenWidth / 2.5 wide and screenWidth / 8 tall. At 1080 px that is 432 ×
            // 135 px, so two cells plus margins fit across.
            int height = screenWidth/8;
            List<String> match_passed = new ArrayList<>();
            int length = dip2px(activity,80);
            int i = 0;
            for (final String task : matches) {
                // Width and height are in pixels taken from the screen width. setMinWidth below
                // keeps a cell at least 100dp wide on narrow screens.
                RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams((int)(screenWidth/2.5), height);
                // Options go in two columns. i % 2 selects the left edge (20dp) or the right one
                // (half the screen plus 20dp). i / 2 is integer division, so it is already the
                // row, and Math.ceil receives a whole number. For i = 3 the view sits in the right
                // column, row 1, at top 80dp + (7dp + height).
                txtParams.setMargins(dip2px(activity,20)+screenWidth/2*(i%2), (int) (length + Math.ceil(i/2) * (dip2px(activity,7) + height)),0,0);
                TextView textView = new TextView(activity);
                textView.setMinWidth(dip2px(activity,100));
                textView.setLayoutParams(txtParams);
                textView.setSelected(false);
                textView.setText(task);
                textView.setTextColor(Color.argb(255, 0, 0, 0));
                textView.setTypeface(mtypeface);
                textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,14));
                // i is incremented only here, after the margins above have read it. The tag is
                // therefore the 1-based position: the first option gets 1. Moving the increment
                // would shift every cell by one.
                textView.setTag(++i);
                textView.setBackgroundResource(R.drawable.yuanjiaoxiao);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView currView = (TextView)view;
                        // Selection is kept only in each view's selected flag. Several cells can
                        // be on at once, and a second tap turns a cell off again.
                        if(currView.isSelected()){
                            currView.setSelected(false);
                            currView.setTextColor(Color.argb(255,0,0,0));
                            currView.setBackgroundResource(R.drawable.yuanjiaoxiao);
                        }
                        else{
                            currView.setTextColor(Color.argb(255,255,255,255));
                            currView.setBackgroundResource(R.drawable.yuanjiaoxiaolv);
                            currView.setSelected(true);
                        }

                    }
                });
                question_view_41.addView(textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu42() {
        try {
            JSONObject jso = questions.getJSONObject(questionIndex);
            if (jso.get("soundTitle") != null) {
                JSONObject soundTitle = jso.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            // Same rule as soundTitle: a question without photoTitle throws here, and no options
            // are built.
            if (jso.get("photoTitle") != null) {
                JSONObject photoTitle = jso.getJSONObject("photoTitle");
                String photoUrl = photoTitle.getString("oss");
                ImageLoader.getInstance().displayImage(photoUrl, qiv42, options, null);
            }
            qll42.removeAllViews();
            int length = 0;
            String[] datas = jso.getString("options").split("☆");
            int max = datas.length >= 5 ? datas.length : 5;
            int width = screenWidth/max - 20;
            for (String option : datas) {
                String[] data = option.split("★");
                RelativeLayout.LayoutParams imgBtnParams = new RelativeLayout.LayoutParams(width, width);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, width);
                imageParams.setMargins(0, length, 0, 0);
                ImageButton itemButton = new ImageButton(activity);
                itemButton.setLayoutParams(imageParams);
                itemButton.setBackgroundColor(Color.TRANSPARENT);
                itemButton.setImageResource(R.mipmap.homework_check);
                // "888" marks the check buttons among the container's children
                itemButton.setTag("888");

                final String optionT = ansOpt[length/(width+dip2px(activity,10))];
                itemButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RelativeLayout q = (RelativeLayout) view.getParent();
                        for (int i = 0; i < q.getChildCount(); i++) {
                            View btn = q.getChildAt(i);
                            // Match on the "888" tag rather than on the class, because the listen
                            // buttons in this container are also ImageButtons. A class test would
                            // overwrite their speaker icon with the check mark.
                            if (btn.getTag() != null && btn.getTag().toString().equals("888")) {
                                ImageView itemButton = (ImageView) btn;
                                itemButton.setImageResource(R.mipmap.homework_check);
                            }
                        }
                        ImageView currButton = (ImageView) view;
                        currButton.setImageResource(R.mipmap.homework_check1);
                        // optionT is fixed per button when it is created, so each tap stores the
                        // letter of its own row.
                        selected = optionT;
                    }
                });
                qll42.addView(itemButton);

                ImageButton listenBtn = new ImageButton(activity);
                imgBtnParams.setMargins(dip2px(activity,88), (length),0,0);
                listenBtn.setLayoutParams(imgBtnParams);
                listenBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                listenBtn.setTag(data[1]);
                listenBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
                listenBtn.setImageResource(R.mipmap.exercise_listen);
                listenBtn.setBackgroundColor(Color.TRANSPARENT);
                listenBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(view.getTag().toString());
                    }
                });
                qll42.addView(listenBtn);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip2px(activity,62), dip2px(activity,62));
                params.setMargins(dip2px(activity,180), (length),0,0);
                ImageView image = new ImageView(activity);
                image.setLayoutParams(params);
                ImageLoader.getInstance().displayImage(data[0], image, activity.options, null);
                qll42.addView(image);
                length += dip2px(activity,10)+width;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu43(){
        try {
            JSONObject jso = questions.getJSONObject(questionIndex);
            if (jso.get("soundTitle") != null) {
                JSONObject soundTitle = jso.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            if (jso.get("photoTitle") != null) {
                JSONObject photoTitle = jso.getJSONObject("photoTitle");
                String photoUrl = photoTitle.getString("oss");
                ImageLoader.getInstance().displayImage(photoUrl, qiv43, options, null);
            }
            qll43.removeAllViews();
            String[] dragDatas = jso.getString("wordTitle").split("☆");
            String[] datas = jso.getString("wordAnswer").split("☆");
            int s = dip2px(activity, 10);
            int i = 0;
            for (String opt : dragDatas) {
                // qll43 is a LinearLayout, so rows stack on their own and need LinearLayout params
                // instead of top margins. Multi-line titles then push the next row down.
                LinearLayout.LayoutParams llParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout wrap = new RelativeLayout(activity);
                wrap.setLayoutParams(llParams2);
                //textView2
                RelativeLayout.LayoutParams tvParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView2 = new TextView(activity);
                textView2.setLayoutParams(tvParams2);
                textView2.setText("(   )");
                textView2.setTextColor(Color.argb(255, 0, 0, 0));
                textView2.setTypeface(mtypeface);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, s);
                textView2.setBackgroundColor(Color.TRANSPARENT);
                wrap.addView(textView2);

                //textView
                RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(activity);
                textView.setLayoutParams(tvParams);
                // getTextSize returns pixels. That size sets both the edit box width and the
                // label's left padding of 1.8 times it. At 90 px the box is 90 px wide and the
                // text starts at 162 px, after the "(   )".
                float textViewWidth = textView2.getTextSize();
                textView.setPadding((int)(textViewWidth*1.8),0,0,0);
                textView.setText(opt);
                textView.setSingleLine(false);
                textView.setTextColor(Color.argb(255, 0, 0, 0));
                textView.setTypeface(mtypeface);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, s);
                textView.setBackgroundColor(Color.TRANSPARENT);
                wrap.addView(textView);
                // editText
                EditText etParams = new EditText(activity);
                RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams((int)textViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The box is placed at three quarters of s from the left and raised 10 px so it
                // sits over the "(   )" placeholder.
                editTextParams.leftMargin = (int)(s*0.75);
                editTextParams.topMargin = -10;
                etParams.setLayoutParams(editTextParams);
                etParams.setTextColor(Color.argb(255, 0, 0, 0));
                etParams.setText("");
                etParams.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                etParams.setInputType(2);
                etParams.setGravity(Gravity.CENTER);
                etParams.setTypeface(mtypeface);
                etParams.setTag(datas[i]);
                etParams.setTextSize(TypedValue.COMPLEX_UNIT_DIP, s);
                etParams.setBackgroundColor(Color.TRANSPARENT);
                wrap.addView(etParams);
                qll43.addView(wrap);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
