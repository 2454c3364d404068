package com.xy.basics.work;

import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;
import com.xy.basics.annex.ImageTalkFilterUtil;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;

import java.io.File;
import org.json.JSONArray;

/**
 * Renders the current question, questions[questionIndex], into type-specific views. Whatever the
 * learner picks is kept in selected: an ansOpt entry for option questions, or "A"/"B" for
 * true/false.
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener, PcmToWavListener {

    private WorkBasicsActivity activity;

    private ImageView true54, false54;
    private LinearLayout qll53, oll53, olld53;
    private RelativeLayout qtv53lltrlt;

    private TextView qtv54, qtvll54;
    private TextView qtv57;
    private TextView qtv58;
    private ScrollView sll54;
    private JSONArray questions;
    private int questionIndex;
    private String soundsUrl;
    private String[] ansOpt;
    private String selected;

    /**
     * A title with no ':' is shown as plain text and all six dialogue rows are hidden. Otherwise
     * each line becomes one dialogue row, split into a speaker and the words spoken.
     */
    public void duihuaAddView52Function(String title, View v) {
        TextView qtv = (TextView) v.findViewById(getResources().getIdentifier("qtv", "id", "com.xy.basics"));
        if (title.indexOf(':') == -1) {
            qtv.setVisibility(View.VISIBLE);
            qtvTitleAdd(title, qtv);
            for (int i = 0; i < 6; i++) {
                LinearLayout lll = (LinearLayout) v.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                lll.setVisibility(View.GONE);
            }
        } else {
            qtv.setVisibility(View.GONE);
            int qttw = 0;
            String[] strLines = title.split("\n");
            for (int i = 0; i < strLines.length; i++) {
                String[] strLine;
                // The separator is chosen once for the whole title, not per line. In "A: hi\nB:yo"
                // every line is split on ": ", so "B:yo" stays whole, gets no avatar and is shown
                // as-is.
                if (title.contains(": ")) {
                    strLine = strLines[i].split(": ");
                } else {
                    strLine = strLines[i].split(":");
                }

                // measure the widest speaker label
                TextView qtvduino = new TextView(this);
                qtvduino.setTypeface(workmtypeface);
                qtvduino.setPadding(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));
                qtvduino.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                qtvduino.setText(strLine[0] + ":");
                qtvduino.measure(0, 0);
                int tw = qtvduino.getMeasuredWidth();
                if (tw > qttw) {
                    qttw = tw;
                }

            }
            TextView qtvduino = new TextView(this);
            qtvduino.setTypeface(workmtypeface);
            qtvduino.setPadding(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));
            qtvduino.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            qtvduino.setText("Teacher:");
            qtvduino.measure(0, 0);
            int teachw = qtvduino.getMeasuredWidth();


            // The layout has exactly six rows, qtvlltduino0 to qtvlltduino5. Lines past the sixth
            // are dropped, and unused rows are hidden.
            for (int i = 0; i < 6; i++) {
                if (i < strLines.length) {
                    String[] strLine;
                    if (title.contains(": ")) {
                        strLine = strLines[i].split(": ");
                    } else {
                        strLine = strLines[i].split(":");
                    }
                    LinearLayout lll = (LinearLayout) v.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                    lll.setVisibility(View.VISIBLE);

                    ImageView qib = (ImageView) v.findViewById(getResources().getIdentifier("qtvduiren" + i, "id", "com.xy.basics"));
                    if (strLine.length > 1) {
                        // The speaker name is mapped to a mipmap resource name. A line without a
                        // separator keeps its row but hides the avatar, so the text stays aligned
                        // with the other rows.
                        qib.setImageResource(getResources().getIdentifier(ImageTalkFilterUtil.get(strLine[0]), "mipmap", "com.xy.basics"));
                    } else {
                        qib.setVisibility(View.INVISIBLE);
                    }
                    TextView qduisay = (TextView) v.findViewById(getResources().getIdentifier("qtvduisay" + i, "id", "com.xy.basics"));
                    qduisay.setTypeface(workmtypeface);
                    qduisay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    if (strLine.length > 1) {
                        qduisay.setText(strLine[1]);
                    } else {
                        qduisay.setText(strLine[0]);
                    }
                    qduisay.setTextColor(Color.BLACK);
                } else {
                    LinearLayout lll = (LinearLayout) v.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                    lll.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Fills up to six option slots, qtv_0 to qtv_5, inside the scroll view named "qtv<type>scr".
     * ansOpt must have an entry for every option shown. Any JSON error stops the setup part-way
     * and is only printed.
     */
    public void wenziChooseAddViewFunctiontimu(org.json.JSONObject o) {
        try {
            String[] imageUrls = o.getString("options").split(String.valueOf("☆"));
            final int type = o.getJSONObject("questionType").getInt("id");
            final ScrollView sll = (ScrollView) findViewById(getResources().getIdentifier("qtv" + type + "scr", "id", "com.xy.basics"));
            // Types 113 and 114 show the wordTitle parts in the slots instead of options. Those
            // slots get no click handler, so they are display-only.
            if (type == 113 || type == 114) {
                imageUrls = o.getString("wordTitle").split(String.valueOf("☆"));
            }

            // Captured for the click handler so it only resets the visible slots and never looks
            // up the hidden ones.
            final int finallyLength = imageUrls.length;
            for (int i = 0; i < 6; i++) {
                if (i < imageUrls.length) {
                    String singleData = imageUrls[i];//单个字符串

                    final RelativeLayout rlt = sll.findViewById(getResources().getIdentifier("qtv_" + i, "id", "com.xy.basics"));
                    rlt.setVisibility(View.VISIBLE);
                    rlt.setBackgroundResource(R.drawable.round_basics_work_grey);
                    rlt.setTag(ansOpt[i]);
                    final TextView qtv = sll.findViewById(getResources().getIdentifier("qtv_" + i + "_info", "id", "com.xy.basics"));
                    qtv.setText(singleData);
                    qtv.setTextColor(Color.BLACK);
                    qtv.setTypeface(workmtypeface);

                    final TextView qtv_ = sll.findViewById(getResources().getIdentifier("qtv_" + i + "_tag", "id", "com.xy.basics"));
                    qtv_.setTextColor(Color.BLACK);
                    qtv_.setTypeface(workmtypeface);

                    if (type != 113 && type != 114) {
                        rlt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every visible slot is reset to grey first, so at most one slot
                                // is orange after a click.
                                for (int ii = 0; ii < finallyLength; ii++) {
                                    int id = getResources().getIdentifier("qtv_" + ii, "id", "com.xy.basics");
                                    RelativeLayout rb = sll.findViewById(id);
                                    rb.setBackgroundResource(R.drawable.round_basics_work_grey);

                                    int idtv = getResources().getIdentifier("qtv_" + ii + "_info", "id", "com.xy.basics");
                                    TextView tv = sll.findViewById(idtv);
                                    tv.setTextColor(Color.BLACK);
                                    tv.setTypeface(workmtypeface);

                                    int idtv_ = getResources().getIdentifier("qtv_" + ii + "_tag", "id", "com.xy.basics");
                                    TextView tv_ = sll.findViewById(idtv_);
                                    tv_.setTextColor(Color.BLACK);
                                    tv_.setTypeface(workmtypeface);
                                }
                                RelativeLayout rb = (RelativeLayout) v;
                                rb.setBackgroundResource(R.drawable.round_basics_work_orange);

                                // The answer comes from the slot tag, not from the displayed text.
                                selected = v.getTag().toString();
                            }
                        });
                    }

                } else {
                    int id = getResources().getIdentifier("qtv_" + i, "id", "com.xy.basics");
                    RelativeLayout rb = sll.findViewById(id);
                    rb.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Titles of at most 10 characters are centred at 20dip. Longer titles are start-aligned at
     * 18dip.
     */
    public void qtvTitleAdd(String qtvStr, TextView qtvtitle) {
        if (qtvStr.length() <= 10) {
            qtvtitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            qtvtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        } else if (qtvStr.length() > lengthWithoutPunctuation(qtvStr)) {
            qtvtitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            qtvtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {
            qtvtitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            qtvtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
        qtvtitle.setTypeface(workmtypeface);
        qtvtitle.setText(qtvStr);
        qtvtitle.setTextColor(Color.BLACK);
        qtvtitle.setVisibility(View.VISIBLE);
    }

    //duihua
    public void timu53() {
        try {
            org.json.JSONObject o = questions.getJSONObject(questionIndex);
            duihuaAddView52Function(o.getString("wordTitle"), qtv53lltrlt);
            String[] imageUrls = o.getString("options").split(String.valueOf("☆"));//图片选项
            addWordOptionQuestionType53(qll53, oll53, olld53, imageUrls);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one row per image across three columns: the image, its answer letter from ansOpt, and
     * a check mark. ansOpt must be at least as long as images.
     */
    public void addWordOptionQuestionType53(LinearLayout leftlll, LinearLayout middlell, LinearLayout rightlll, String[] images) {

        // Clearing the columns first keeps a re-render from stacking rows from an earlier
        // question.
        leftlll.removeAllViews();
        middlell.removeAllViews();
        rightlll.removeAllViews();
        for (int i = 0; i < images.length; i++) {

            LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            final ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(iParams);
            ImageLoader.getInstance().displayImage(images[i], imageView, activity.options, null);
            leftlll.addView(imageView);

            final String url = images[i];

            TextView qtv = new TextView(activity);
            LinearLayout.LayoutParams q_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            qtv.setLayoutParams(q_params);
            qtv.setText(ansOpt[i]);
            qtv.setTextColor(Color.BLACK);
            qtv.setGravity(Gravity.CENTER);
            qtv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            qtv.setTypeface(workmtypeface);
            middlell.addView(qtv);

            LinearLayout.LayoutParams o_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            final ImageView imageView_ = new ImageView(activity);
            imageView_.setLayoutParams(o_params);
            imageView_.setImageResource(R.mipmap.homework_check);
            imageView_.setTag(ansOpt[i]);
            imageView_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works on the clicked icon's parent column, which holds only these check
                    // ImageViews, so the cast holds. All icons are unchecked before the clicked
                    // one is marked.
                    ViewGroup bottomll = (ViewGroup) v.getParent();
                    for (int j = 0; j < bottomll.getChildCount(); j++) {
                        ImageView imageview = (ImageView) bottomll.getChildAt(j);
                        imageview.setImageResource(R.mipmap.homework_check);
                    }
                    ((ImageView) v).setImageResource(R.mipmap.homework_check1);
                    selected = v.getTag().toString();
                }
            });
            rightlll.addView(imageView_);


        }
    }

    public void timu54() {
        try {
            String title = questions.getJSONObject(questionIndex).getString("wordTitle");
            // "prompt☆statement" puts the prompt in the scrollable qtvll54 and the statement in
            // qtv54. Parts after the second are ignored. Without the marker, the scroll area is
            // hidden and the whole title goes to qtv54.
            if (title.indexOf("☆") != -1) {
                sll54.setVisibility(View.VISIBLE);
                String[] titles = title.split("☆");
                qtvTitleAdd(titles[0], qtvll54);
                title = titles[1];
            } else {
                sll54.setVisibility(View.GONE);
                qtvll54.setText("");
            }
            qtvll54.setTypeface(workmtypeface);
            qtvTitleAdd(title, qtv54);
            panduanAddView(true54, false54);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //panduan
    public void panduanAddView(final ImageView trueView, final ImageView falseView) {
        try {
            trueView.setImageResource(R.mipmap.rightunchoose);
            falseView.setImageResource(R.mipmap.wrongunchoose);
            trueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = "A";
                    trueView.setImageResource(R.mipmap.rightchoose);
                    falseView.setImageResource(R.mipmap.wrongunchoose);
                }
            });
            falseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = "B";
                    trueView.setImageResource(R.mipmap.rightunchoose);
                    falseView.setImageResource(R.mipmap.wrongchoose);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //57
    public void timu57() {
        try {
            org.json.JSONObject o = questions.getJSONObject(questionIndex);
            // Points the shared nowPlay views at this question type's controls before
            // updataSoundsUrl may start playback.
            updatePlayView();
            if (!o.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            qtvTitleAdd(o.getString("wordTitle"), qtv57);
            wenziChooseAddViewFunctiontimu(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updatePlayView() {
        try {
            int typeIdformore = questions.getJSONObject(questionIndex).getJSONObject("questionType").getInt("id");
            ImageView qib = (ImageView) findViewById(getResources().getIdentifier("qib" + typeIdformore, "id", "com.xy.basics"));
            SeekBar seekBar = (SeekBar) findViewById(getResources().getIdentifier("seek" + typeIdformore, "id", "com.xy.basics"));
            TextView seektime = (TextView) findViewById(getResources().getIdentifier("seektime" + typeIdformore, "id", "com.xy.basics"));
            nowPlayqib = qib;
            nowPlaySeekBar = seekBar;
            nowPlaySeekBarTime = seektime;
            // Returning true swallows every touch, so the learner cannot drag the seek bar. Only
            // code moves its progress.
            nowPlaySeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updataSoundsUrl(int questionIndex) {
        try {
            org.json.JSONObject o = questions.getJSONObject(questionIndex);
            //声音本地缓存引导
            String soundurl = o.getJSONObject("soundTitle").getString("oss");

            String[] aa = soundurl.split("/");
            String fileName = aa[aa.length - 1] != null ? aa[aa.length - 1] : questionIndex + "";
            String savePath = "/zuoyebao/questionsounds";
            soundsUrl = Environment.getExternalStorageDirectory() + savePath + "/q" + questionIndex + fileName;
            if (!new File(soundsUrl).exists()) {
                soundsUrl = o.getJSONObject("soundTitle").getString("oss");
            }
            Log.e("questionsDatafileName", "" + soundsUrl);
            // Type 96 only prepares the sound URL. It is not played automatically.
            if (o.getJSONObject("questionType").getInt("id") != 96) {
                playSounds(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //58
    public void timu58() {
        // The title is set before the audio controls, and the recording button is added last,
        // after any sound has been prepared.
        try {
            org.json.JSONObject o = questions.getJSONObject(questionIndex);
            qtvTitleAdd(o.getString("wordTitle"), qtv58);
            updatePlayView();
            if (!o.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            luyinBtnAddView(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
