package com.xy.basics.work;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.InputFilter;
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
import com.xy.basics.annex.CGRect;
import com.xy.basics.annex.LineBoard;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds and shows the individual question types of a workbook exercise.
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener, PcmToWavListener {

    private WorkBasicsActivity activity;
    private CommonVideoView videoView;

    //5
    private LinearLayout qll5;
    private LinearLayout oll5;

    //6
    private LinearLayout qll6;
    private LinearLayout oll6;

    //7
    private RelativeLayout question_view_7;

    //8
    private RelativeLayout qll8;

    //9
    private RelativeLayout question_view_9;

    //20
    private ImageView qiv20;

    //21
    private ImageView qiv21;
    private LinearLayout qll21;
    private LinearLayout oll21;

    //23
    private ImageView qiv23;
    private LinearLayout qll23;
    private LinearLayout oll23;

    //24
    private LinearLayout qll24;

    //3
    private ImageView qiv3;

    //4
    private TextView qtv4;

    private ImageView lingdang_iv;

    /**
     * Index into questions of the item being shown. Every timu method reads from it.
     */
    private int questionIndex;
    private JSONArray questions;
    private String soundsUrl;
    private String[] ansOpt;
    private int tabIndex;
    private int screenWidth;

    //录音
    private ImageButton recordWithoutSpeechBtn;
    private ImageButton recordBtn;
    /**
     * Answer token of the most recently tapped check image.
     */
    private String selected;

    @SuppressLint("ResourceType")
    public void timu1() {

        // Any failure is printed and the method returns, leaving the screen partly set up.
        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);

            //视频
            videoView.start(questionObj.getJSONObject("videoTitle").getString("oss"));
            videoViewLayoutParams1();
            recordBtn.setVisibility(View.VISIBLE);//录音按钮
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void videoViewLayoutParams1() {
        //视频
        RelativeLayout.LayoutParams videoViewLayoutParams1 = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // Full-size player of 360 x 307 dp flush with the top. Compare videoViewLayoutParams2,
        // which uses 300 x 256 dp with 45 dp taken by the thumbnail row.
        videoViewLayoutParams1.width = dip2px(activity, 360f);
        videoViewLayoutParams1.height = dip2px(activity, 307f);
        videoViewLayoutParams1.topMargin = dip2px(activity, 0);
        videoView.setLayoutParams(videoViewLayoutParams1);
        videoView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("ResourceType")
    public void timu2() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //视频
            videoView.start(questionObj.getJSONObject("videoTitle").getString("oss"));
            videoViewLayoutParams1();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu3() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //图片
            if (questionObj.get("photoTitle") != null) {
                ImageLoader.getInstance().displayImage(questionObj.getJSONObject("photoTitle").getString("oss"), qiv3, options, null);
            }
            recordBtn.setVisibility(View.VISIBLE);//录音按钮
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu4() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            qtv4.setTypeface(mtypeface);
            String wordTitle = questionObj.getString("wordTitle");
            // Titles of up to ten characters are centred and large. Longer ones start-align at the
            // smaller size.
            if (wordTitle.length() <= 10) {
                qtv4.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                // dip2px's result is passed as an sp size, so density applies twice. At density 3,
                // 28 becomes 84, shown as 84sp.
                qtv4.setTextSize(dip2px(activity, 28f));
            } else {
                if (wordTitle.length() > lengthWithoutPunctuation(wordTitle)) {
                    qtv4.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtv4.setTextSize(dip2px(activity, 16f));
                } else {
                    qtv4.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtv4.setTextSize(dip2px(activity, 16f));
                }
            }
            qtv4.setText(wordTitle);
            qtv4.setTextColor(Color.BLACK);
            // The bell icon is shown only when subName contains "（字母声）" with full-width brackets.
            // Otherwise it is hidden, so it never carries over from an earlier question.
            if (questionObj.getString("subName").indexOf("（字母声）") != -1) {
                lingdang_iv.setVisibility(View.VISIBLE);
            } else {
                lingdang_iv.setVisibility(View.GONE);
            }

            //录音
            recordBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu5() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            // org.json's get throws JSONException for a missing key rather than returning null.
            // The outer catch then skips every later step in the method.
            if (questionObj.get("soundTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                // Stored in soundsUrl so that playSounds can replay the same sound later.
                playSounds(null);
            }

            String options = questionObj.getString("options");
            String[] optionsArr = options.split("☆");
            addWordOption(qll5, oll5, optionsArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The View argument is not read, so callers pass null.
     */
    public void playSounds(View view) {
        try {
            playSound(soundsUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addWordOption(LinearLayout qll, LinearLayout oll, String[] optionsArr) {
        qll.removeAllViews();
        oll.removeAllViews();
        for (int i = 0; i < optionsArr.length; i++) {
            String option = optionsArr[i];
            TextView tv = new TextView(activity);
            LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1.0f);
            tv.setTypeface(workmtypeface);
            tv.setLayoutParams(tvLayoutParams);
            tv.setText(option);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            qll.addView(tv);

            LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 1.0f);
            ImageView iv = new ImageView(activity);
            iv.setLayoutParams(ivLayoutParams);
            iv.setImageResource(R.mipmap.homework_check);
            // Answer tokens line up with options by index, so ansOpt needs at least
            // optionsArr.length entries. The tag, not the shown text, becomes selected.
            iv.setTag(ansOpt[i]);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every sibling is cast to ImageView. This holds only because oll is cleared
                    // above and filled solely with these check images.
                    ViewGroup vg = (ViewGroup) v.getParent();
                    for (int ji = 0; ji < vg.getChildCount(); ji++) {
                        ((ImageView) (vg.getChildAt(ji))).setImageResource(R.mipmap.homework_check);
                    }
                    ((ImageView) v).setImageResource(R.mipmap.homework_check1);
                    // Only the last tapped option is kept, so a new tap replaces the previous
                    // choice.
                    selected = v.getTag().toString();
                }
            });
            oll.addView(iv);
        }
    }

    public void timu6() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            if (questionObj.get("photoTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                playSounds(null);
            }
            String options = questionObj.getString("options");
            String[] optionsArr = options.split("☆");
            addPhotoOption(qll6, oll6, optionsArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceType")
    public void addPhotoOption(LinearLayout qll, LinearLayout oll, String[] optionsArr) {
        qll.removeAllViews();
        oll.removeAllViews();
        for (int i = 0; i < optionsArr.length; i++) {
            String option = optionsArr[i];
            ImageView iv = new ImageView(activity);
            LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1.0f);
            // Raw pixels, not dp.
            iv.setPadding(6, 6, 6, 6);
            iv.setLayoutParams(tvLayoutParams);
            ImageLoader.getInstance().displayImage(option, iv, activity.options, null);
            qll.addView(iv);

            LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 1.0f);
            ImageView iv2 = new ImageView(activity);
            iv2.setLayoutParams(ivLayoutParams);
            iv2.setImageResource(R.mipmap.homework_check);
            // Same index rule as addWordOption: ansOpt[i] is the answer token for image option i.
            iv2.setTag(ansOpt[i]);
            iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewGroup vg = (ViewGroup) v.getParent();
                    for (int ji = 0; ji < vg.getChildCount(); ji++) {
                        ((ImageView) (vg.getChildAt(ji))).setImageResource(R.mipmap.homework_check);
                    }
                    ((ImageView) v).setImageResource(R.mipmap.homework_check1);
                    selected = v.getTag().toString();
                }
            });
            oll.addView(iv2);
        }
    }

    public void timu7() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            // Cleared first so a repeated call does not stack items, boards or rubber buttons.
            question_view_7.removeAllViews();
            String wordTitle = questionObj.getString("lineOptions");
            String[] options = wordTitle.split("☆");
            int lineBtnWidth;
            if (options.length > 4) {
                // Items shrink to fit more than four options per row. At screenWidth 1080: 6
                // options give 1080 / 6 - 20 = 160, and four or fewer give 1080 / 4 - 20 = 250.
                lineBtnWidth = (screenWidth / options.length) - 20;
            } else {
                lineBtnWidth = (screenWidth / 4) - 20;
            }

            int margin = 0;
            int margin2 = 0;
            final List<ImageButton> songlist = new ArrayList<>();
            List<CGRect> layoutArr = new ArrayList<>();
            int jj = 0;
            for (String option : options) {
                // Each option is "left★right" or "left★right★audioUrl". With fewer than two parts,
                // the index below throws, and the outer catch stops the build part-way.
                String[] ptions = option.split("★");
                double ystep = lineBtnWidth + 20.0;
                float marginLeft = (screenWidth - 20) / 3;
                // column of the right-hand item: 2 when an audio button takes a column, else 1
                float columnIndex;

                if (ptions.length == 3) {
                    marginLeft = (screenWidth - 20) / 4;
                    //音频按钮
                    ImageButton audBtn = new ImageButton(activity);
                    audBtn.setBackgroundColor(Color.TRANSPARENT);
                    audBtn.setTag(ptions[2]);//语音地址

                    audBtn.setImageResource(R.mipmap.exercise_listen);
                    audBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playSound(v.getTag().toString());
                        }
                    });

                    RelativeLayout.LayoutParams layoutParamsQi = new RelativeLayout.LayoutParams(lineBtnWidth, lineBtnWidth);
                    // jj grows twice per option, so jj / 2 is the option's row. The left item
                    // (even jj) and right item (odd jj) share one top margin. For example, option
                    // 2 uses jj 4 and 5, so at lineBtnWidth 250 its row top is 2 * 270 = 540.
                    layoutParamsQi.setMargins(0, (int) ((jj / 2) * ystep), 0, 0);
                    question_view_7.addView(audBtn);
                    songlist.add(audBtn);
                    columnIndex = 2.0f;
                } else {
                    columnIndex = 1.0f;
                }

                margin = lineBtnWidth + 20;
                margin2 = 0;

                RelativeLayout.LayoutParams layoutParamsQi = new RelativeLayout.LayoutParams(lineBtnWidth, lineBtnWidth);
                layoutParamsQi.setMargins(margin, (int) ((jj / 2) * ystep), margin2, 0);

                TextView qtv = new TextView(activity);
                qtv.setLayoutParams(layoutParamsQi);
                qtv.setText(ptions[0]);
                qtv.setTextColor(Color.BLACK);
                qtv.setTypeface(mtypeface);
                qtv.setGravity(Gravity.CENTER);
                qtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, dip2px(activity, 18));
                // Left items get odd tags (1, 3, 5...) and right items get even tags (2, 4, 6...).
                // Each pair is n * 2 - 1 and n * 2 for option n.
                qtv.setTag(jj + 1);
                qtv.setBackgroundResource(R.drawable.yuanjiao);
                question_view_7.addView(qtv);
                layoutArr.add(new CGRect(margin, (int) ((jj / 2) * ystep), lineBtnWidth, lineBtnWidth, qtv));
                jj++;

                // Right item's x centre, from integer-divided column widths. At screenWidth 1080
                // with no audio: marginLeft is (1060 / 3) = 353, so rightX = 2 * 353 = 706. With
                // audio: 1060 / 4 = 265, so rightX = 3 * 265 = 795. The left edge is then rightX
                // minus half of lineBtnWidth.
                float rightX = (columnIndex + 1.0f) * marginLeft;
                layoutParamsQi = new RelativeLayout.LayoutParams(lineBtnWidth, lineBtnWidth);
                layoutParamsQi.setMargins((int) (rightX - lineBtnWidth / 2), (int) ((jj / 2) * ystep), 0, 0);

                qtv = new TextView(activity);
                qtv.setText(ptions[1]);
                qtv.setGravity(Gravity.CENTER);
                qtv.setLayoutParams(layoutParamsQi);

                qtv.setTextColor(Color.BLACK);
                qtv.setTypeface(mtypeface);
                qtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, dip2px(activity, 18));
                qtv.setTag(jj + 1);
                qtv.setBackgroundResource(R.drawable.yuanjiao);
                question_view_7.addView(qtv);
                // This frame must use the same left and top values as the margins above, because
                // LineBoard is given these rectangles, not the views' actual positions.
                layoutArr.add(new CGRect(rightX - lineBtnWidth / 2, (int) ((jj / 2) * ystep), lineBtnWidth, lineBtnWidth, qtv));
                jj++;
            }

            final LineBoard lineBoard = new LineBoard(activity);
            RelativeLayout.LayoutParams lineBoardParams = new RelativeLayout.LayoutParams(
                    MATCH_PARENT, MATCH_PARENT);
            lineBoard.setLayoutParams(lineBoardParams);
            lineBoard.setBtnsFrame(layoutArr);
            question_view_7.addView(lineBoard);

            RelativeLayout.LayoutParams lineBoardParams2 = new RelativeLayout.LayoutParams(
                    WRAP_CONTENT, WRAP_CONTENT);
            lineBoardParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageButton rBtn = new ImageButton(activity);
            rBtn.setBackgroundColor(Color.TRANSPARENT);
            rBtn.setLayoutParams(lineBoardParams2);
            rBtn.setImageResource(R.mipmap.rubber);
            question_view_7.addView(rBtn);
            rBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lineBoard.clear();
                }
            });
            // LineBoard was added after the items and covers the whole area. Raising the audio
            // buttons again puts them above it.
            for (ImageButton btn : songlist) {
                btn.bringToFront();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceType")
    public void timu8() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            qll8.removeAllViews();
            // Resets the tab position to the first thumbnail, which is the one highlighted below.
            tabIndex = 0;
            JSONArray photos = questionObj.getJSONArray("photos");
            JSONArray videos = questionObj.getJSONArray("videos");
            // Photos and videos are paired by index, so counts must match and be non-zero.
            // Otherwise qll8 stays emptied and no video starts.
            if (photos.length() != videos.length() || photos.length() <= 0) {
                return;
            }
            int videoSize = videos.length();
            if (videoSize < 3) videoSize = 3;
            // At least three slots are assumed so that few thumbnails don't grow too large. At
            // screenWidth 1080, 3 videos give 1080 / 8 = 135 px and 5 videos give 1080 / 12 = 90
            // px.
            int btnWidth = screenWidth / (videoSize * 2 + 2);

            for (int ii = 0; ii < photos.length(); ii++) {
                //设置小图标
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(btnWidth, btnWidth);
                layoutParams2.setMargins(((btnWidth + dip2px(activity, 30)) * ii), 0, 0, 0);
                ImageButton ibtn = new ImageButton(activity);
                ibtn.setPadding(dip2px(activity, 2), dip2px(activity, 2), dip2px(activity, 2), dip2px(activity, 2));
                ibtn.setLayoutParams(layoutParams2);
                ibtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (ii == 0)
                    ibtn.setBackgroundResource(R.drawable.border_orange);
                else
                    ibtn.setBackgroundResource(R.drawable.border_orange1);
                // Tag is "index☆url". The click handler takes the part after the first ☆ as the
                // url, so a url containing ☆ would be cut short.
                ibtn.setTag(ii + "☆" + videos.getJSONObject(ii).getString("oss"));
                String path = photos.getJSONObject(ii).getString("oss");
                ImageLoader.getInstance().displayImage(path, ibtn, options, null);

                ibtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] data = v.getTag().toString().split("☆");
                        videoView.start(data[1]);
                        // Every child of qll8 is reset, so qll8 must hold only these thumbnails
                        // for the highlight to follow the tapped one.
                        for (int ji = 0; ji < qll8.getChildCount(); ji++) {
                            qll8.getChildAt(ji).setBackgroundResource(R.drawable.border_orange1);
                        }
                        v.setBackgroundResource(R.drawable.border_orange);
                    }
                });
                // The first pair starts at once and gets the border_orange highlight, matching
                // what a tap would do.
                if (ii == 0) videoView.start(videos.getJSONObject(ii).getString("oss"));
                qll8.addView(ibtn);
            }
            videoViewLayoutParams2();

            //录音
            recordBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void videoViewLayoutParams2() {
        //视频
        RelativeLayout.LayoutParams videoViewLayoutParams2 = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        videoViewLayoutParams2.width = dip2px(activity, 300f);
        videoViewLayoutParams2.height = dip2px(activity, 256f);
        videoViewLayoutParams2.topMargin = dip2px(activity, 45f);
        videoView.setLayoutParams(videoViewLayoutParams2);
        videoView.setVisibility(View.VISIBLE);
    }

    public void timu9() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            String options = questionObj.getString("options");
            String[] optionsArr = options.split("☆");
            int i = 1;
            for (String option : optionsArr) {
                String ptions[] = option.split("★");
                // Views are looked up by name, so the layout must define qtv831, qtv832... and
                // qtv811, qtv812... for options 1, 2... Options without a matching view are
                // skipped.
                int tvId = getResources().getIdentifier("qtv" + (i + 830), "id", getPackageName());
                if (question_view_9.findViewById(tvId) != null) {
                    TextView tv = (TextView) question_view_9.findViewById(tvId);
                    tv.setText(ptions[0]);
                    tv.setTextColor(Color.BLACK);
                    tv.setTypeface(mtypeface);
                    // The second part of the option is kept as the tag, while the paired view
                    // shows both parts.
                    tv.setTag(ptions[1]);
                }
                tvId = getResources().getIdentifier("qtv" + (i + 810), "id", getPackageName());
                if (question_view_9.findViewById(tvId) != null) {
                    TextView tv = (TextView) question_view_9.findViewById(tvId);
                    tv.setTextColor(Color.BLACK);
                    tv.setTypeface(mtypeface);
                    tv.setText(ptions[0] + "--" + ptions[1]);
                }
                i++;
            }
            if (questionObj.get("soundTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                playSounds(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceType")
    public void timu10() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //视频
            videoView.start(questionObj.getJSONObject("videoTitle").getString("oss"));
            videoViewLayoutParams1();
            // Unlike timu1, this shows the record button that is not tied to speech.
            recordWithoutSpeechBtn.setVisibility(View.VISIBLE);//录音按钮
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //20
    public void timu20() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //语音
            if (questionObj.get("soundTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                playSounds(null);
            }

            //图片
            if (questionObj.get("photoTitle") != null) {
                ImageLoader.getInstance().displayImage(questionObj.getJSONObject("photoTitle").getString("oss"), qiv20, options, null);
            }

            recordBtn.setVisibility(View.VISIBLE);//录音按钮
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //21
    public void timu21() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //语音
            if (questionObj.get("soundTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                playSounds(null);
            }

            //图片
            if (questionObj.get("photoTitle") != null) {
                ImageLoader.getInstance().displayImage(questionObj.getJSONObject("photoTitle").getString("oss"), qiv21, options, null);
            }
            //选项
            String options = questionObj.getString("options");
            String[] optionsArr = options.split("☆");
            addPhotoOption(qll21, oll21, optionsArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //22
    public void timu22() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //语音
            if (questionObj.get("soundTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                playSounds(null);
            }

            recordBtn.setVisibility(View.VISIBLE);//录音按钮
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //23
    public void timu23() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //语音
            if (questionObj.get("soundTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                playSounds(null);
            }
            //图片
            if (questionObj.get("photoTitle") != null) {
                ImageLoader.getInstance().displayImage(questionObj.getJSONObject("photoTitle").getString("oss"), qiv23, options, null);
            }
            //选项
            String options = questionObj.getString("options");
            String[] optionsArr = options.split("☆");
            addWordOption(qll23, oll23, optionsArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceType")
    public void timu24() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //语音
            if (questionObj.get("soundTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                playSounds(null);
            }

            RelativeLayout.LayoutParams relativeParams = null;
            LinearLayout.LayoutParams linearParams = null;
            qll24.removeAllViews();
            String[] optionTitle = questionObj.getString("wordTitle").split("☆");
            String[] optionAnswer = questionObj.getString("wordAnswer").split("☆");
            int textPading = dip2px(activity, 11);
            //排版
            int i = 0;
            for (String title : optionTitle) {
                linearParams = new LinearLayout.LayoutParams(
                        MATCH_PARENT, WRAP_CONTENT);
                RelativeLayout rll = new RelativeLayout(activity);
                rll.setLayoutParams(linearParams);

                relativeParams = new RelativeLayout.LayoutParams(
                        WRAP_CONTENT, WRAP_CONTENT);
                TextView textview1 = new TextView(activity);
                textview1.setLayoutParams(relativeParams);
                textview1.setText("(   )");
                textview1.setTextColor(Color.BLACK);
                textview1.setTypeface(mtypeface);
                // textPading is a pixel value from dip2px but is used as an sp size. At density 3,
                // 11 becomes 33, so the text is 33sp.
                textview1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textPading);
                textview1.setBackgroundColor(Color.TRANSPARENT);
                rll.addView(textview1);

                // getTextSize returns pixels after the sp conversion, so the input box is as wide
                // as one line of text is tall. With textPading 33, that is 33sp in pixels.
                int margin = (int) (textview1.getTextSize());

                relativeParams = new RelativeLayout.LayoutParams(
                        MATCH_PARENT, WRAP_CONTENT);
                TextView textview2 = new TextView(activity);
                textview2.setLayoutParams(relativeParams);
                // The left padding keeps the title clear of the bracket and input box that share
                // this RelativeLayout.
                textview2.setPadding(dip2px(activity, 50), 0, 0, 0);
                textview2.setText(title);
                textview2.setSingleLine(false);
                textview2.setTextColor(Color.BLACK);
                textview2.setTypeface(mtypeface);
                textview2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textPading);
                textview2.setBackgroundColor(Color.TRANSPARENT);
                rll.addView(textview2);

                EditText rmk3 = new EditText(activity);
                relativeParams = new RelativeLayout.LayoutParams(margin, WRAP_CONTENT);
                // Shifts the box right so it sits inside the "(   )" drawn by textview1.
                relativeParams.leftMargin = (int) (textPading * 0.75);
                rmk3.setLayoutParams(relativeParams);
                rmk3.setTextColor(Color.BLACK);
                rmk3.setText("");
                rmk3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                // 2 is InputType.TYPE_CLASS_NUMBER, giving a numeric keyboard. Together with the
                // two-character filter, the entry is a short number.
                rmk3.setInputType(2);
                rmk3.setGravity(Gravity.CENTER);
                rmk3.setTypeface(mtypeface);
                // Titles and answers are paired by index, so wordAnswer needs at least as many ☆
                // parts as wordTitle. Otherwise this throws and later rows are not added.
                rmk3.setTag(optionAnswer[i]);
                i++;
                rmk3.setTextSize(TypedValue.COMPLEX_UNIT_SP, textPading);
                rmk3.setBackgroundColor(Color.TRANSPARENT);
                rll.addView(rmk3);

                qll24.addView(rll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
