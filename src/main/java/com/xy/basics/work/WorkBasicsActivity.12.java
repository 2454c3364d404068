package com.xy.basics.work;

import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;
import org.json.JSONArray;

/**
 * Screen for the basic-work questions. Each timu method rebuilds one question type from
 * questions[questionIndex] into its own container, after clearing what the previous question left
 * there.
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener, PcmToWavListener{
    private int screenWidth;
    private String selected;
    private String soundsUrl;
    private WorkBasicsActivity activity;

    private RelativeLayout gestureBoard;// 手写板
    private RelativeLayout qll33,qll130,qll135,qll34,qll35,qll36,qll37;
    private ImageView qiv33,qiv130,qiv34,qiv35;

    private RelativeLayout rootRl;
    private int questionIndex;// 题目Index
    private String[] ansOpt;// 题目答案选项
    private JSONArray questions;// 所有题目

    /**
     * Draws wordTitle one character per cell in qll33. A "_" becomes a blank that opens the
     * handwriting board. Any exception is only printed, so the container can end up half-built.
     */
    public void timu33(){

        try{
            qll33.removeAllViews();
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            // org.json get throws on a missing key rather than returning null. A question without
            // photoTitle therefore jumps to the catch, and no letter cells are drawn.
            if (question.get("photoTitle") != null){
                org.json.JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv33, options, null);
            }

            // Cells are a ninth of the screen wide, so about nine characters fit in a row. For
            // example, 1080 px gives 120 px per cell.
            int width = screenWidth / 9;// 根据宽度计算字母的宽度
            String word = question.getString("wordTitle");
            for (int i = 0; i < word.length(); i++) {
                String w = word.substring(i, i + 1);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each cell is placed by left margin alone, with cell width plus a 2dp gap per
                // step. At density 3 that is 120 + 6 = 126 px, so cell 3 starts at 378 px.
                params.setMargins((width + dip2px(activity, 2)) * i, 0, 0, 0);
                RelativeLayout.LayoutParams paramTv = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramTv.setMargins((width + dip2px(activity, 2)) * i, 0, 0, 0);
                // This value is in pixels, but setTextSize reads it as dp, so the scale is applied
                // twice. At density 3, 14 becomes 42dp.
                int textSize = dip2px(activity, 14);

                // A blank is two views at the same margin: an underline drawn as a bottom border,
                // and an empty clickable cell stacked above it. Keep the underline added first so
                // the cell stays on top for clicks.
                if (w.equals("_")){
                    final TextView underline = new TextView(activity);
                    underline.setLayoutParams(paramTv);
                    underline.setTypeface(mtypeface);
                    underline.setText("");
                    underline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    underline.setBackgroundResource(R.drawable.border_bottom_black);
                    qll33.addView(underline);

                    final TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText("");
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setAllCaps(false);// 禁止系统自动将英文转换成大写
                    tv.setTextColor(Color.BLACK);
                    // The "999" tag marks this cell as a blank slot, set apart from the fixed
                    // letters, which have no tag.
                    tv.setTag("999");
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The cast requires rootRl to sit in a FrameLayout; any other parent
                            // throws ClassCastException on click. The negative top margin lifts
                            // the whole screen by 140dp while the board is shown.
                            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) rootRl.getLayoutParams();
                            layoutParam.topMargin = -dip2px(activity, 140);
                            rootRl.setLayoutParams(layoutParam);
                            gestureBoard.setVisibility(View.VISIBLE);
                            // The board remembers which blank was tapped, so the handwritten
                            // result can be put into that cell.
                            gestureBoard.setTag(view);
                        }
                    });
                    qll33.addView(tv);
                }else{
                    final TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText(w);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    tv.setTextColor(Color.BLACK);
                    qll33.addView(tv);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same layout as timu33, with a 1dp gap between cells. Opening the board here does not shift
     * rootRl.
     */
    public void timu130(){
        try{
            qll130.removeAllViews();
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            if (question.get("photoTitle") != null){
                org.json.JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv130, options, null);
            }

            int width = screenWidth / 9;// 根据宽度计算字母的宽度
            String word = question.getString("wordTitle");
            for (int i = 0; i < word.length(); i++) {
                String w = word.substring(i, i + 1);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins((width + dip2px(activity, 1)) * i, 0, 0, 0);
                RelativeLayout.LayoutParams paramTv = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramTv.setMargins((width + dip2px(activity, 1)) * i, 0, 0, 0);
                int textSize = dip2px(activity, 14);

                if (w.equals("_")){
                    final TextView underline = new TextView(activity);
                    underline.setLayoutParams(paramTv);
                    underline.setTypeface(mtypeface);
                    underline.setText("");
                    underline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    underline.setBackgroundResource(R.drawable.border_bottom_black);
                    qll130.addView(underline);

                    final TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText("");
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setAllCaps(false);// 禁止系统自动将英文转换成大写
                    tv.setTextColor(Color.BLACK);
                    tv.setTag("999");
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gestureBoard.setVisibility(View.VISIBLE);
                            gestureBoard.setTag(view);
                        }
                    });
                    qll130.addView(tv);
                }else{
                    final TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText(w);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    tv.setTextColor(Color.BLACK);
                    qll130.addView(tv);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same blank-filling layout in qll135, but with very narrow cells and no photo, text size or
     * screen shift.
     */
    public void timu135(){
        try{
            qll135.removeAllViews();
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            // A sixtieth of the screen, so 1080 px gives 18 px cells. Text uses the TextView
            // default size.
            int width = screenWidth / 60;// 根据宽度计算字母的宽度
            String word = question.getString("wordTitle");
            for (int i = 0; i < word.length(); i++) {

                String w = word.substring(i, i + 1);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins((width + dip2px(activity, 2)) * i, 0, 0, 0);
                RelativeLayout.LayoutParams paramTv = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramTv.setMargins((width + dip2px(activity, 2)) * i, 0, 0, 0);
                Log.e(w,"timu135:");
                if (w.equals("_")){

                    final TextView underline = new TextView(activity);
                    underline.setLayoutParams(paramTv);
                    underline.setTypeface(mtypeface);
                    underline.setText("");
                    underline.setBackgroundResource(R.drawable.border_bottom_black);
                    qll135.addView(underline);

                    final TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText("");
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setAllCaps(false);// 禁止系统自动将英文转换成大写
                    tv.setTextColor(Color.BLACK);
                    tv.setTag("999");
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gestureBoard.setVisibility(View.VISIBLE);
                            gestureBoard.setTag(view);
                        }
                    });
                    qll135.addView(tv);
                }else{
                    final TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText(w);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    tv.setTextColor(Color.BLACK);
                    qll135.addView(tv);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Like timu33, but it also starts the question audio and lifts the screen further when a blank
     * is tapped.
     */
    public void timu34(){
        try{
            qll34.removeAllViews();
            final org.json.JSONObject question = questions.getJSONObject(questionIndex);
            // The URL is kept in soundsUrl and playSounds gets null. If soundTitle is missing, get
            // throws and nothing after this point is drawn.
            if (question.get("soundTitle") != null){
                org.json.JSONObject soundTitle = question.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            if (question.get("photoTitle") != null){
                org.json.JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv34, options, null);
            }

            int width = screenWidth / 9;// 根据宽度计算字母的宽度
            String word = question.getString("wordTitle");
            for (int i = 0; i < word.length(); i++) {
                String w = word.substring(i, i + 1);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins((width + dip2px(activity, 2)) * i, 0, 0, 0);
                RelativeLayout.LayoutParams paramTv = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramTv.setMargins((width + dip2px(activity, 2)) * i, 0, 0, 0);
                int textSize = dip2px(activity, 14);

                if (w.equals("_")){
                    final TextView underline = new TextView(activity);
                    underline.setLayoutParams(paramTv);
                    underline.setTypeface(mtypeface);
                    // The underline holds a space where the other question types use an empty
                    // string.
                    underline.setText(" ");
                    underline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    underline.setBackgroundResource(R.drawable.border_bottom_black);
                    qll34.addView(underline);

                    final TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText("");
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setAllCaps(false);// 禁止系统自动将英文转换成大写
                    tv.setTextColor(Color.BLACK);
                    tv.setTypeface(mtypeface);
                    tv.setTag("999");
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) rootRl.getLayoutParams();
                            // The lift is 190dp here, against 140dp in timu33.
                            layoutParam.topMargin = -dip2px(activity, 190);
                            rootRl.setLayoutParams(layoutParam);
                            gestureBoard.setVisibility(View.VISIBLE);
                            gestureBoard.setTag(view);
                        }
                    });
                    qll34.addView(tv);
                }else{
                    TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText(w);
                    tv.setTypeface(mtypeface);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    tv.setTextColor(Color.BLACK);
                    qll34.addView(tv);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Single-choice question with one row per option: a check button, a listen button and a text
     * label, stacked down qll35. The audio and photo are set up before the old rows are cleared.
     * If either step throws, the previous rows stay on screen.
     */
    public void timu35(){
        try{
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            if (question.get("soundTitle") != null){
                org.json.JSONObject soundTitle = question.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }

            if (question.get("photoTitle") != null){
                org.json.JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv35, options, null);
            }

            qll35.removeAllViews();
            // ☆ separates the options, and ★ splits an option into label (val[0]) and sound URL
            // (val[1]). An empty options string still gives one option, and its val[1] then throws
            // after the check button has been added.
            String[] choiceOptions = question.getString("options").split("\u2606");
            // 根据选择项数量取最大值来计算控件宽度
            int num = choiceOptions.length > 5 ? choiceOptions.length: 5;
            // There are at least five slots, so fewer options do not grow. With 1080 px, three
            // options give 1080 / 5 − 20 = 196 px and six give 160 px. Each row's top is (width +
            // 10dp) × index.
            int width = screenWidth / num - 20;

            int index = 0;
            for (String option : choiceOptions) {
                // Every option must contain ★, or val[1] throws partway through a row and the rest
                // of the list is dropped.
                String[] val = option.split("\u2605");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams(width, width);//配置图片属性
                paramsImage.setMargins(0, (width + dip2px(activity, 10)) * index, 0, 0); //图片边距
                final ImageButton iv = new ImageButton(activity);
                iv.setLayoutParams(paramsImage);
                iv.setBackgroundColor(Color.TRANSPARENT);
                iv.setImageResource(R.mipmap.homework_check);
                iv.setTag("888");
                // ansOpt must have at least as many entries as there are options. If it has fewer,
                // the index error ends the method with the rows built so far. The answer value is
                // captured per row, so the listener needs no lookup.
                String answer = ansOpt[index];
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This keeps one choice at a time: every sibling tagged "888" is reset to
                        // unchecked before the clicked one is checked. Only the check buttons may
                        // use that tag, and the parent must hold only ImageViews under it.
                        ViewGroup parent = (ViewGroup) view.getParent();
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            if (parent.getChildAt(i).getTag() != null
                                    && parent.getChildAt(i).getTag().toString().equals("888")) {
                                (( ImageView)parent.getChildAt(i)).setImageResource(R.mipmap.homework_check);
                            }
                        }
                        ((ImageView)view).setImageResource(R.mipmap.homework_check1);
                        // selected takes the ansOpt entry for this row, not the label text.
                        selected = answer;
                    }
                });
                qll35.addView(iv);

                ImageButton soundImageButton = new ImageButton(activity);
                //配置按钮属性
                params.setMargins(dip2px(activity, 88), (width + dip2px(activity, 10)) * index , 0, 0);
                soundImageButton.setLayoutParams(params);
                soundImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The sound URL is carried in the tag and read back on click, so the listener
                // needs no captured variable.
                soundImageButton.setTag(val[1]);
                soundImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                soundImageButton.setImageResource(R.mipmap.exercise_listen);
                soundImageButton.setBackgroundColor(Color.TRANSPARENT);
                soundImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(v.getTag().toString());
                    }
                });
                qll35.addView(soundImageButton);

                RelativeLayout.LayoutParams paramTv = new RelativeLayout.LayoutParams(dip2px(activity, 130), dip2px(activity, 50));
                // The label's vertical step uses 6dp, not 10dp, plus a 15dp offset, so labels
                // drift upward a little on each later row compared with their buttons.
                paramTv.setMargins(dip2px(activity, 180),(width + dip2px(activity, 6)) * index + dip2px(activity, 15), 0, 0);
                TextView tv = new TextView(activity);
                tv.setMinWidth(dip2px(activity, 100));
                tv.setLayoutParams(paramTv);
                tv.setText(val[0]);
                tv.setTextColor(Color.BLACK);

                tv.setTypeface(mtypeface);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dip2px(activity, 14));
                // This is the only place index advances. It also gives the label a 1-based
                // position tag. Moving or dropping the increment would stack every row at the top
                // and reuse ansOpt[0].
                tv.setTag(++index);
                tv.setBackgroundResource(R.drawable.yuanjiaoxiao);
                qll35.addView(tv);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rows as timu35 in qll36, with no photo.
     */
    public void timu36(){
        try{
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            if (question.get("soundTitle") != null){
                org.json.JSONObject soundTitle = question.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }

            qll36.removeAllViews();
            String[] choiceOptions = question.getString("options").split("\u2606");
            // 根据选择项数量取最大值来计算控件宽度
            int num = choiceOptions.length > 5 ? choiceOptions.length:5;
            int width = screenWidth / num - 20;
            int index = 0;
            for (String option : choiceOptions) {
                String[] val = option.split("\u2605");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams(width, width);//配置图片属性
                paramsImage.setMargins(0, (width + dip2px(activity, 10)) * index, 0, 0); //图片边距
                final ImageButton iv = new ImageButton(activity);
                iv.setLayoutParams(paramsImage);
                iv.setBackgroundColor(Color.TRANSPARENT);
                iv.setImageResource(R.mipmap.homework_check);
                iv.setTag("888");
                String answer = ansOpt[index];
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewGroup parent = (ViewGroup) view.getParent();
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            if (parent.getChildAt(i).getTag() != null
                                    && parent.getChildAt(i).getTag().toString().equals("888")) {
                                (( ImageView)parent.getChildAt(i)).setImageResource(R.mipmap.homework_check);
                            }
                        }
                        ((ImageView)view).setImageResource(R.mipmap.homework_check1);
                        selected = answer;
                    }
                });
                qll36.addView(iv);

                ImageButton soundImageButton = new ImageButton(activity);
                //配置按钮属性
                params.setMargins(dip2px(activity, 88), (width + dip2px(activity, 10)) * index , 0, 0);
                soundImageButton.setLayoutParams(params);
                soundImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                soundImageButton.setTag(val[1]);
                soundImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                soundImageButton.setImageResource(R.mipmap.exercise_listen);
                soundImageButton.setBackgroundColor(Color.TRANSPARENT);
                soundImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(v.getTag().toString());
                    }
                });
                qll36.addView(soundImageButton);

                RelativeLayout.LayoutParams paramTv = new RelativeLayout.LayoutParams( dip2px(activity, 130), dip2px(activity, 50));
                paramTv.setMargins( dip2px(activity, 180),(width + dip2px(activity, 6)) * index + dip2px(activity, 15), 0, 0); // 文字边距
                TextView tv = new TextView(activity);
                tv.setMinWidth(dip2px(activity, 100));
                tv.setLayoutParams(paramTv);
                tv.setText(val[0]);
                tv.setTextColor(Color.BLACK);

                tv.setTypeface(mtypeface);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dip2px(activity, 14));
                tv.setTag(++index);
                tv.setBackgroundResource(R.drawable.yuanjiaoxiao);
                qll36.addView(tv);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rows as timu35 in qll37, except that val[0] is an image URL shown at 62dp instead of a
     * text label. There is no title audio or photo.
     */
    public void timu37(){
        try{
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            qll37.removeAllViews();
            String[] choiceOptions = question.getString("options").split("\u2606");
            // 根据选择项数量取最大值来计算控件宽度
            int num = choiceOptions.length > 5 ? choiceOptions.length:5;
            int width = screenWidth / num - 20;
            int index = 0;
            for (String option : choiceOptions) {
                String[] val = option.split("\u2605");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams(width, width);//配置图片属性
                paramsImage.setMargins(0, (width + dip2px(activity, 10)) * index, 0, 0); //图片边距
                final ImageButton iv = new ImageButton(activity);
                iv.setLayoutParams(paramsImage);
                iv.setBackgroundColor(Color.TRANSPARENT);
                iv.setImageResource(R.mipmap.homework_check);
                iv.setTag("888");
                String answer = ansOpt[index];
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewGroup parent = (ViewGroup) view.getParent();
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            if (parent.getChildAt(i).getTag() != null
                                    && parent.getChildAt(i).getTag().toString().equals("888")) {
                                (( ImageView)parent.getChildAt(i)).setImageResource(R.mipmap.homework_check);
                            }
                        }
                        ((ImageView)view).setImageResource(R.mipmap.homework_check1);
                        selected = answer;
                    }
                });
                qll37.addView(iv);

                ImageButton soundImageButton = new ImageButton(activity);
                //配置按钮属性
                params.setMargins(dip2px(activity, 88), (width + dip2px(activity, 10)) * index , 0, 0);
                soundImageButton.setLayoutParams(params);
                soundImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                soundImageButton.setTag(val[1]);
                soundImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                soundImageButton.setImageResource(R.mipmap.exercise_listen);
                soundImageButton.setBackgroundColor(Color.TRANSPARENT);
                soundImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(view.getTag().toString());
                    }
                });
                qll37.addView(soundImageButton);

                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams( dip2px(activity, 62), dip2px(activity, 62));//配置图片属性
                imageParams.setMargins( dip2px(activity, 180),(width + dip2px(activity, 10)) * index, 0, 0); // 图片边距

                ImageView image = new ImageView(activity);
                image.setLayoutParams(imageParams);
                ImageLoader.getInstance().displayImage(val[0], image, activity.options, null);
                qll37.addView(image);
                // Here index advances at the end of the row, since no view takes a position tag.
                index++;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
