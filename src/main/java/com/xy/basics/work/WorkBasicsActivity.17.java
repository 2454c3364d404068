package com.xy.basics.work;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;
import com.xy.basics.annex.ImageTalkFilterUtil;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, PcmToWavListener, CircleProgressListener{
    private        WorkBasicsActivity activity;
    private        LinearLayout       qll59sanjiao,qll61sanjiao,qll62sanjiao,qll65sanjiao;
    private        RelativeLayout     qtv64lltrlt, basics_view_last_66;
    private        FlexboxLayout      qll59, qtv61, qll61, qtv62, qll62,qtv65,qll65,qtv66,qll66;
    private        TextView           qtv63;
    private        List<TextView>     dianxuanAnswerTextViewList;
    private        ImageView          qiv60, qiv62, qiv63, qiv64, qiv65, false63, true63;
    private         ScrollView qtvll59;
    private        int                screenWidth;
    private        JSONArray          questions;
    private        int                questionIndex;

    //选择填空题
    public void timu59() {
        // Any JSON or view lookup failure ends the whole build at that point and is only logged.
        try {
            dianxuanAnswerTextViewList.clear();
            final org.json.JSONObject question =questions.getJSONObject(questionIndex);
            question.getString("wordTitle");
            // Every blank gets the width of the widest option, so whichever option is picked fits
            // without the blank resizing.
            final String[] split = question.getString("options").split("☆");
            int width = 0;
            for (final String str : split) {
                TextView text = new TextView(this);
                text.setTypeface(workmtypeface);
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                text.setText(str);
                // measure(0, 0) passes UNSPECIFIED for both sides, so the measured width is the
                // text's natural single-line width at 18dip.
                text.measure(0, 0);
                if (text.getMeasuredWidth() > width) {
                    width = text.getMeasuredWidth();
                }
            }
            final int finalWidth = width;
            // lineOptions must have at least as many "☆" entries as options, and each entry needs
            // a "★" with the image URL after it. Otherwise an index exception ends the loop, and
            // the blanks from that point on are left unset.
            String[] split1 = question.getString("lineOptions").split("☆");
            for (int i = 0; i < split.length; i++) {
                String[] split2 = split1[i].split("★");
                // Views are looked up by building their id names, so the layout must define
                // qiv59no, qtt59no, qtv59kong and qtv59no for every option index. An unknown name
                // gives id 0, findViewById returns null, and the method stops.
                ImageView imageView = (ImageView) findViewById(getResources().getIdentifier("qiv59no" + i, "id", "com.xy.basics"));
                ImageLoader.getInstance().displayImage(split2[1], imageView, options, null);
                imageView.setVisibility(View.VISIBLE);
                TextView textView = (TextView) findViewById(getResources().getIdentifier("qtt59no" + i, "id", "com.xy.basics"));
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(Color.BLACK);
                textView.setTypeface(workmtypeface);
                TextView textView59kong = (TextView) findViewById(getResources().getIdentifier("qtv59kong" + i, "id", "com.xy.basics"));
                textView59kong.setVisibility(View.VISIBLE);
                textView59kong.setTypeface(workmtypeface);

                final TextView textViewNo = (TextView) findViewById(getResources().getIdentifier("qtv59no" + i, "id", "com.xy.basics"));
                textViewNo.setWidth((int) Math.ceil(finalWidth));
                textViewNo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                textViewNo.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textViewNo.setTextColor(Color.BLACK);
                textViewNo.setTypeface(workmtypeface);

                textViewNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View vshow) {
                        ((TextView) vshow).setText("");
                        // qll59 is reused on every tap. Without clearing it here, the options from
                        // earlier taps would pile up in the panel.
                        qll59.removeAllViews();

                        String[] split = new String[0];
                        // If options can't be read here, split stays empty and the panel opens
                        // with no choices.
                        try {
                            split = question.getString("options").split("☆");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        int anest = dip2px(activity, 15f);
                        // A 15dip square popup holding qll59sanjiao is shown 50dip above the blank
                        // as a pointer toward the panel.
                        final PopupWindow popuwindow= new PopupWindow(qll59sanjiao, anest, anest, true);
                        popuwindow.showAsDropDown(vshow, 0,  -dip2px(activity, 50f));

                        final PopupWindow popWindow = new PopupWindow(qll59, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                        // The panel takes the width of the scroll view, not the width of its
                        // options.
                        popWindow.setWidth(qtvll59.getWidth());
                        popWindow.setAnimationStyle(R.anim.dianxuan_pop_anim);
                        popWindow.setTouchable(true);          //可以被点击
                        popWindow.setTouchInterceptor(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Returning false lets every touch through to the popup's normal
                                // handling.
                                return false;
                            }
                        });

                        // Giving the popup a non-null background lets it close on outside touches
                        // on older platform versions. The transparent color keeps it from being
                        // seen.
                        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        final int[] location = new int[2];
                        // Only the y coordinate on screen is used, to place the panel above the
                        // blank.
                        vshow.getLocationOnScreen(location);
                        int[] location1 = new int[2];
                        vshow.getLocationInWindow(location1);

                        for (int k = 0; k < split.length; k++) {
                            final String str = split[k];
                            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            param.setMargins(dip2px(activity, 10f), dip2px(activity, 7f), dip2px(activity, 10f), dip2px(activity, 7f));
                            TextView textView = new TextView(activity);
                            textView.setTypeface(workmtypeface);
                            textView.setLayoutParams(param);
                            textView.setLines(1);
                            textView.setPadding(dip2px(activity, 1f), 0, dip2px(activity, 1f), 0);
                            textView.setText(str);
                            textView.setTextColor(Color.BLACK);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                            textView.setTag(str);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ViewGroup vg = (ViewGroup) v.getParent();
                                    final TextView qtv = (TextView) vshow;
                                    qtv.setText(((TextView)v).getText());
                                    qtv.setTypeface(workmtypeface);
                                    // The chosen option is kept as a tag on the blank, separate
                                    // from the text shown. The eraser in timu66 resets this tag to
                                    // "".
                                    qtv.setTag(R.id.basics_266_answertag2,v.getTag());

                                    popuwindow.dismiss();
                                    popWindow.dismiss();
                                    qll59.removeAllViews();

                                }
                            });

                            // On the last option, a runnable is posted so it runs after qll59 has
                            // been laid out. It shows the panel again using its real height, which
                            // puts the panel's bottom edge 5dip above the blank. For example, with
                            // the blank at screen y 800, a panel 120px tall and a density of 2,
                            // the y offset is 800 - 120 - 10 = 670.
                            if (k == split.length - 1) {
                                final Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d(ImageLoader.TAG, "=============qll.getHeight() " + qll59.getHeight() + "  qll.getMeasuredHeight：" + qll59.getMeasuredHeight());
                                        // This dismiss happens before the dismiss listener below
                                        // is attached, so the pointer popup stays open while the
                                        // panel is shown again.
                                        popWindow.dismiss();
                                        qll59.setVisibility(View.VISIBLE);
                                        popWindow.showAtLocation(vshow,Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,
                                                location[1] - qll59.getHeight() - dip2px(activity, 5f));
                                        // The listener is attached only after the panel is shown
                                        // again. From then on, closing the panel in any way also
                                        // closes the pointer popup.
                                        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                popuwindow.dismiss();

                                            }
                                        });
                                    }
                                };
                                qll59.post(runnable);
                            }
                            qll59.addView(textView);
                        }
                        Log.d(ImageLoader.TAG, "=============qll.getHeight() " + qll59.getHeight() + "  qll.getMeasuredHeight：" + qll59.getMeasuredHeight());
                        // The first show below uses qll59's height from before its options are
                        // laid out. The panel is kept invisible so that first placement never
                        // appears; the posted runnable makes it visible once it is in its final
                        // spot.
                        qll59.setVisibility(View.INVISIBLE);
                        popWindow.showAtLocation(vshow,Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,
                                location[1] - qll59.getHeight() - dip2px(activity, 5f));
                    }
                });
                // Blanks are collected in option order. Each question method clears the list first
                // so it only ever holds the current question's blanks.
                dianxuanAnswerTextViewList.add(textViewNo);
                textViewNo.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu60() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
             qivImageAddView(question,qiv60);
            RelativeLayout rllAudio = (RelativeLayout) findViewById(getResources().getIdentifier("qtv60lltrlt", "id", "com.xy.basics"));
            TextView qtv = (TextView) rllAudio.findViewById(getResources().getIdentifier("qtv", "id", "com.xy.basics"));
            String wordTitle = question.getString("wordTitle");

            // A title with no ':' is shown as plain text and all six dialogue rows are hidden.
            if (wordTitle.indexOf(':') == -1){
                qtvTitleAdd(wordTitle,qtv);
                for (int i = 0; i < 6; i++) {
                    LinearLayout qllAudio = (LinearLayout) rllAudio.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                    qllAudio.setVisibility(View.GONE);
                }
            }else {
                qtv.setVisibility(View.GONE);
                String[] split = wordTitle.split("\n");
                int width = 0;
                for (int i = 0; i < split.length; i++) {
                    String[] split1;
                    // The separator is chosen once for the whole title. If any line contains ": ",
                    // every line is split on ": ", and a line with only a bare ":" stays whole and
                    // is shown as text with no speaker.
                    if (wordTitle.contains(": ")){
                        split1 = split[i].split(": ");
                    }else {
                        split1 = split[i].split(":");
                    }
                    TextView text = new TextView(this);
                    text.setTypeface(workmtypeface);
                    text.setPadding(dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    text.setText(split1[0]+":");
                    text.measure(0, 0);
                    if (text.getMeasuredWidth() > width) {
                        width = text.getMeasuredWidth();
                    }
                }
                TextView text = new TextView(this);
                text.setTypeface(workmtypeface);
                text.setPadding(dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f));
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                text.setText("Teacher:");
                text.measure(0, 0);
                text.getMeasuredWidth();
                // There are only six dialogue rows. Title lines past the sixth are dropped, and
                // the rows left unused are hidden.
                for (int i = 0; i < 6; i++) {
                    if ((i < split.length)) {
                        String[] split1;
                        if (wordTitle.contains(": ")){
                            split1 = split[i].split(": ");
                        }else {
                            split1 = split[i].split(":");
                        }
                        LinearLayout qllAudio = (LinearLayout) rllAudio.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                        qllAudio.setVisibility(View.VISIBLE);
                        ImageView imageView = (ImageView) rllAudio.findViewById(getResources().getIdentifier("qtvduiren" + i, "id", "com.xy.basics"));
                        // The speaker image is chosen only when the line has a name. Its mipmap
                        // name comes from ImageTalkFilterUtil.get for that name.
                        if (split1.length > 1){
                            imageView.setImageResource(getResources().getIdentifier(ImageTalkFilterUtil.get(split1[0]), "mipmap", "com.xy.basics"));
                        }
                        TextView textView = (TextView) rllAudio.findViewById(getResources().getIdentifier("qtvduisay" + i, "id", "com.xy.basics"));
                        textView.setTypeface(workmtypeface);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        // A line without a separator is shown whole in the speech text.
                        if (split1.length > 1){
                            textView.setText(split1[1]);
                        }else {
                            textView.setText(split1[0]);
                        }

                        textView.setTextColor(Color.BLACK);
                    } else {
                        LinearLayout qllAudio = (LinearLayout) rllAudio.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                        qllAudio.setVisibility(View.GONE);
                    }
                }
            }
            wenziChooseAddViewFunctiontimu(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void qivImageAddView(final org.json.JSONObject question, final ImageView qiv){
        try {
            // Nothing is loaded when photoTitle is absent or JSON null, and the image view keeps
            // its previous layout height.
            if (!question.isNull("photoTitle")) {
                org.json.JSONObject jsonObject = question.getJSONObject("photoTitle");
                final String  string = jsonObject.getString("oss");

                // Glide decodes the bitmap only to read its width. The image itself is displayed
                // through ImageLoader with the same URL.
                Glide.with(this)
                        .asBitmap()
                        .load(string)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                //获取图片宽度
                                int w =bitmap.getWidth();

                                ImageLoader.getInstance().displayImage(string, qiv, options, null);
                                ViewGroup.LayoutParams vp =  qiv.getLayoutParams();
                                // A source image exactly 400px wide gets a height of 35% of the
                                // screen width minus 40dip. For example, at 1080px wide and
                                // density 3 that is (1080 - 120) * 0.35 = 336px. Any other width
                                // gets a fixed 180dip.
                                if (w == 400){
                                    vp.height= (int)((screenWidth - dip2px(activity,40))*0.35);
                                }else{
                                    vp.height= dip2px(activity,180);
                                }
                                qiv.setLayoutParams(vp);

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void timu61() {
        try {
            dianxuanAnswerTextViewList.clear();
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            updatePlayView();
            // 听前提示音
            if (!question.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            String wordTitle = question.getString("wordTitle");
            String[] split = question.getString("options").split("☆");
            dianxuanAddViewFunctiontimu(question,wordTitle,split,qtv61,qll61,qll61sanjiao);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //选择题
    public void timu62() {
        try {
            dianxuanAnswerTextViewList.clear();

            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            qivImageAddView(question,qiv62);

            String   wordTitle = question.getString("wordTitle");
            String[] split = question.getString("options").split("☆");
            dianxuanAddViewFunctiontimu(question,wordTitle,split,qtv62,qll62,qll62sanjiao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu63() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            qtvTitleAdd(question.getString("wordTitle"),qtv63);
            qtv63.getLineCount();
            qivImageAddView(question,qiv63);
            panduanAddView(true63,false63);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //听说对话
    public void timu64() {
        try {
            org.json.JSONObject jSONObject = questions.getJSONObject(questionIndex);

            updatePlayView();
            // 听前提示音
            if (!jSONObject.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            qivImageAddView(jSONObject,qiv64);

            String wordTitle = jSONObject.getString("wordTitle");
            duihuaAddViewFunction(wordTitle, qtv64lltrlt);
            luyinBtnAddView(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This builds the dialogue the same way as timu60, but the speaker is shown as a "name:" text
     * label rather than an image.
     */
    public void duihuaAddViewFunction(String wordTitle, View view){
        TextView qtv = (TextView) view.findViewById(getResources().getIdentifier("qtv", "id", "com.xy.basics"));
        // The plain title view is made visible again here because a dialogue title may have hidden
        // it before.
        if (wordTitle.indexOf(':') == -1){
            qtv.setVisibility(View.VISIBLE);
            qtvTitleAdd(wordTitle,qtv);
            for (int i = 0; i < 6; i++) {
                LinearLayout qllAudio = (LinearLayout) view.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                qllAudio.setVisibility(View.GONE);
            }
        }else {
            qtv.setVisibility(View.GONE);
            String[] split = wordTitle.split("\n");
            int width = 0;
            for (int i = 0; i < split.length; i++) {
                String[] split1;
                if (wordTitle.contains(": ")){
                    split1 = split[i].split(": ");
                }else {
                    split1 = split[i].split(":");
                }
                TextView text = new TextView(this);
                text.setTypeface(workmtypeface);
                text.setPadding(dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f));
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                text.setText(split1[0]+":");
                text.measure(0, 0);
                if (text.getMeasuredWidth() > width) {
                    width = text.getMeasuredWidth();
                }
            }
            TextView text = new TextView(this);
            text.setTypeface(workmtypeface);
            text.setPadding(dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f));
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            text.setText("Teacher:");
            text.measure(0, 0);
            int measuredWidth = text.getMeasuredWidth();
            // Speaker labels share one width: the widest "name:" label, capped at the measured
            // width of "Teacher:". Longer names get the capped width.
            if (width > measuredWidth){
                width = measuredWidth;
            }
            for (int i = 0; i < 6; i++) {
                if ((i < split.length)) {
                    String[] split1;
                    if (wordTitle.contains(": ")){
                        split1 = split[i].split(": ");
                    }else {
                        split1 = split[i].split(":");
                    }
                    LinearLayout qllAudio = (LinearLayout) view.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                    qllAudio.setVisibility(View.VISIBLE);
                    TextView tvName = (TextView) view.findViewById(getResources().getIdentifier("qtvduiren" + i, "id", "com.xy.basics"));
                    tvName.setTypeface(workmtypeface);
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    // The label's width and text are set only when the line has a name.
                    if (split1.length >1) {
                        tvName.setWidth((int) Math.ceil(width));
                        tvName.setText(split1[0]+":");
                    }
                    TextView textView = (TextView) view.findViewById(getResources().getIdentifier("qtvduisay" + i, "id", "com.xy.basics"));
                    textView.setTypeface(workmtypeface);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    if (split1.length > 1){
                        textView.setText(split1[1]);
                    }else {
                        textView.setText(split1[0]);
                    }

                    textView.setTextColor(Color.BLACK);
                } else {
                    LinearLayout qllAudio = (LinearLayout) view.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                    qllAudio.setVisibility(View.GONE);
                }
            }
        }
    }

    public void timu65() {
        try {
            dianxuanAnswerTextViewList.clear();

            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            updatePlayView();
            // 听前提示音
            if (!question.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            qivImageAddView(question,qiv65);

            String wordTitle = question.getString("wordTitle");
            String[] split = question.getString("options").split("☆");

            dianxuanAddViewFunctiontimu(question,wordTitle,split,qtv65,qll65,qll65sanjiao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu66() {
        try {
            dianxuanAnswerTextViewList.clear();
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            updatePlayView();
            // 听前提示音
            if (!question.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
           chongzudanciAddView(question,qtv66,qll66);
            // The eraser button sits 205dip from the top and 30dip from the right edge of
            // basics_view_last_66.
            final RelativeLayout.LayoutParams relativeLayoutParamsLayoutBasics = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParamsLayoutBasics.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeLayoutParamsLayoutBasics.setMargins(0, dip2px(activity, 205f), dip2px(activity, 30f), 0);
            ImageButton imb = new ImageButton(activity);
            imb.setBackgroundColor(Color.TRANSPARENT);
            imb.setLayoutParams(relativeLayoutParamsLayoutBasics);
            imb.setImageResource(R.mipmap.rubber);
            basics_view_last_66.addView(imb);
            // 橡皮按钮：清空所有已填答案
            imb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The eraser clears both the shown text and the answer tag of every view in
                    // dianxuanAnswerTextViewList.
                    for (final TextView textView : dianxuanAnswerTextViewList) {
                        textView.setText("");
                        textView.setTag(R.id.basics_266_answertag2,"");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
