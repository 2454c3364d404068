package com.xy.basics.work;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Html;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.xy.basics.R;
import com.xy.basics.annex.PaintView;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;

import dollar.p.PointCloudMatchResult;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener, PcmToWavListener {

    private static volatile boolean speeching = false;
    private static volatile boolean isSpeechWork = false;
    private String _wavPublicFilePath;

    private PaintView qpv29;
    private PaintView qpv47;
    private CommonVideoView videoView;
    private RelativeLayout rootRl;
    private LinearLayout buttons_ll;
    private GestureView qgv25;
    private RelativeLayout gestureBoard;

    private JSONArray questions;
    private String soundsUrl;

    private int questionIndex;


    private ImageView false107;
    private ImageView true107;
    private ImageView false129;
    private ImageView true129;
    private ImageView false106;
    private ImageView true106;
    private TextView qtv129;
    private TextView qtvll129;
    private ScrollView sll129;

    String wavPath;

    //声音评分
    boolean showStar;

    private String selected;


    private List<String> liaisontitles;// 联动题目内容
    private List<String> liaisonPlaySoundsSrc;// 联动题目local声音
    private List<String> liaisonSoundsUrl;// 联动题目录音url
    private List<String> mostTextTexts;// 连动题目内容

    private String pcmPath;// 连动题目local声音
    private List<String> mostTextAnswerChoose;// 联动题目答案选项
    private List<String> mostTextAnswer;// 存成绩用的答案
    private int liaisonNumer;// 联动题目选项编号
    private String[] ansOpt;
    private ImageButton playMySoundsBtn;

    private ImageView lastImageView;
    private TextView lastTextView;
    private WorkBasicsActivity activity;


    public void timu129() {
        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            String text = questionObj.getString("wordTitle");
            // A "☆" splits the title. The part before it goes into the scrolling header and the
            // part after becomes the question text. Anything after a second "☆" is dropped.
            if (text.indexOf("☆") != -1) {
                sll129.setVisibility(View.VISIBLE);
                String[] scrltv129s = text.split("☆");
                qtvTitleAdd(scrltv129s[0], qtvll129);
                text = scrltv129s[1];
            } else {
                // Without a header part, the header is hidden and emptied so text from the
                // previous question does not remain.
                sll129.setVisibility(View.GONE);
                qtvll129.setText("");
            }
            qtvll129.setTypeface(workmtypeface);
            qtvTitleAdd(text, qtv129);

            /* Yes or No */
            panduanAddView(true129, false129);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes only resize the video while it is visible. A hidden player keeps its
        // current mode.
        if (videoView.getVisibility() == View.VISIBLE)
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
                videoView.setFullScreen();
            } else {
                videoView.setNormalScreen();// 竖屏
            }
    }

    public void clearGestureView(View view) {
        // Resets rootRl's top margin to 0 so the layout returns to its normal position when the
        // gesture board is dismissed.
        FrameLayout.LayoutParams rll = (FrameLayout.LayoutParams) rootRl.getLayoutParams();
        rll.topMargin = 0;
        rootRl.setLayoutParams(rll);
        qgv25.clear();
        gestureBoard.setVisibility(View.GONE);
    }

    public void clearLastEnglishletter(View view) {
        try {if (gestureBoard.getTag() != null) {
                if (gestureBoard.getTag() instanceof TextView) {
                    TextView textView = (TextView) gestureBoard.getTag();
                    // Text that is empty or only whitespace is left alone. Otherwise exactly one
                    // trailing character is removed, even if it is a space.
                    if (textView.getText() != null && textView.getText().toString() != null
                            && textView.getText().toString().trim().length() > 0) {
                        textView.setText(textView.getText().toString().substring(0, textView.getText().toString().length() - 1));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void recognitionResults(GestureView view, List<PointCloudMatchResult> results) {
        try {
            if (view == qgv25) {
                // Question type 121 builds a word one letter at a time: a tap appends the
                // candidate to the target text and leaves the board open. Every other type
                // replaces the target text with the candidate and closes the board.
                if (questions.getJSONObject(questionIndex).getJSONObject("questionType").getInt("id") == 121) {
                    buttons_ll.removeAllViews();
                    // One LayoutParams with weight 1 is shared by every candidate button, so the
                    // recognised results split the row equally, in the order the recogniser
                    // returned them.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                    int i = 0;
                    while (i < results.size()) {
                        Button button = new Button(activity);
                        button.setLayoutParams(params);
                        button.setBackgroundResource(R.drawable.border_thin);
                        button.setPadding(0, 0, 0, 0);
                        button.setText(results.get(i).getName());
                        button.setAllCaps(false);
                        button.setTextColor(Color.BLACK);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The TextView being filled in is kept as the gesture board's tag.
                                // With no tag, or a tag of another type, a tap does nothing.
                                if (gestureBoard.getTag() != null) {
                                    if (gestureBoard.getTag() instanceof TextView) {
                                        FrameLayout.LayoutParams rll = (FrameLayout.LayoutParams) rootRl.getLayoutParams();
                                        rll.topMargin = 0;
                                        rootRl.setLayoutParams(rll);
                                        TextView textView = (TextView) gestureBoard.getTag();
                                        // A null text counts as empty, so the first letter starts
                                        // a new word rather than being appended to "null".
                                        textView.setText((textView.getText() == null ? "" : textView.getText().toString()) + ((Button) v).getText());
                                        buttons_ll.removeAllViews();
                                        qgv25.clear();
                                    }
                                }
                            }
                        });
                        buttons_ll.addView(button);
                        i++;
                    }
                    qgv25.clear();
                } else {
                    buttons_ll.removeAllViews();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                    for (int i = 0; i < results.size(); i++) {
                        Button button = new Button(activity);
                        button.setLayoutParams(params);
                        button.setBackgroundResource(R.drawable.border_thin);
                        button.setPadding(0, 0, 0, 0);
                        button.setText(results.get(i).getName());
                        button.setAllCaps(false);
                        button.setTextColor(Color.BLACK);
                        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dip2px(activity, 6.0f));
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (gestureBoard.getTag() != null) {
                                    if (gestureBoard.getTag() instanceof TextView) {
                                        FrameLayout.LayoutParams rll = (FrameLayout.LayoutParams) rootRl.getLayoutParams();
                                        rll.topMargin = 0;
                                        rootRl.setLayoutParams(rll);
                                        ((TextView) gestureBoard.getTag()).setText(((Button) v).getText());
                                        buttons_ll.removeAllViews();
                                        qgv25.clear();
                                        gestureBoard.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                        buttons_ll.addView(button);
                    }
                    qgv25.clear();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * suggestTextSize is treated as a width in pixels, not a text size. The paint shrinks by 1px
     * until the string fits inside it minus horizontal padding. For example, a width of 300 with
     * 10px padding on each side leaves 280px for the text.
     */
    private float maxTextSize(TextView control, int suggestTextSize, String s) {
        int maxWidth = suggestTextSize - control.getPaddingLeft() - control.getPaddingRight();
        // If padding takes up the whole width, the current size is returned and the view is not
        // changed.
        if (maxWidth <= 0)
            return control.getTextSize();
        // 获取当前文本画笔
        TextPaint txtPaint = new TextPaint(control.getPaint());
        float trySize = txtPaint.getTextSize();
        while (txtPaint.measureText(s) > maxWidth) {
            trySize--;
            txtPaint.setTextSize(trySize);
        }
        control.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        return trySize;
    }

    public void selectColor(View v) {
        try {
            Button b = (Button) v;
            // Tags "2" to "5" pick blue, yellow, green and purple. Any other tag falls back to
            // orange.
            String color = "orange";
            switch (b.getTag().toString()) {
                case "5":
                    color = "purple";
                    break;
                case "4":
                    color = "green";
                    break;
                case "3":
                    color = "yellow";
                    break;
                case "2":
                    color = "blue";
                    break;
            }
            // The five books are views qig801 to qig805, matched with qtv831 to qtv835. Only the
            // book whose text tag equals the chosen colour gets the coloured image; the rest show
            // the plain book.
            for (int i = 1; i <= 5; i++) {
                int imgid = getResources().getIdentifier("qig" + (i + 800), "id", getPackageName());
                int scrlTvId = getResources().getIdentifier("qtv" + (i + 830), "id", getPackageName());
                ImageView timur = findViewById(imgid);
                TextView textView = findViewById(scrlTvId);
                String tag = textView.getTag().toString();
                if (tag.equals(color)) {
                    timur.setImageResource(getResources().getIdentifier("book" + color, "mipmap", getPackageName()));
                } else {
                    timur.setImageResource(getResources().getIdentifier("book", "mipmap", getPackageName()));
                }
            }
            // The colour is recorded only after all five images have been updated. An exception on
            // the way leaves the previous selection in place.
            selected = color;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void playSoundsByIndex(View view) {
        // Switching items is ignored while a recording or a speech evaluation is in progress. The
        // flags are static, so this applies across every instance of this screen.
        if (isSpeechWork || speeching){
            return;
        }
        try {
            closeMyAudio();
            // The tapped view's tag is the item number. It indexes liaisontitles,
            // liaisonPlaySoundsSrc, liaisonSoundsUrl, mostTextTexts, mostTextAnswerChoose and
            // mostTextAnswer, so all of them must hold an entry at that position.
            liaisonNumer = Integer.parseInt(((TextView) view).getTag().toString());
            int qustionTypeId = questions.getJSONObject(questionIndex).getJSONObject("questionType").getInt("id");
            switch (qustionTypeId) {
                case 79:
                case 85:
                case 89:
                case 90:
                    // 联动
                    ScrollView scrltv = findViewById(getResources().getIdentifier("qiv" + qustionTypeId + "ll", "id", "com.xy.basics"));
                    // Before the new item is highlighted, the previously tapped button gets its
                    // resting look back: blue once it has a recording, plain otherwise.
                    if (lastTextView != null) {
                        Integer last = Integer.parseInt(lastTextView.getTag().toString());
                        if (liaisonPlaySoundsSrc.get(last) == null || liaisonPlaySoundsSrc.get(last).trim().equals("")) {
                            lastTextView.setBackgroundResource(R.drawable.gendu_btn_round_bg);
                        } else {
                            lastTextView.setBackgroundResource(R.drawable.gendu_btn_round_bg_blue);
                        }
                    }
                    lastTextView = (TextView) view;
                    if (qustionTypeId != 0) {
                        ScrollView etend = findViewById(getResources().getIdentifier("qtv" + qustionTypeId + "scr", "id", "com.xy.basics"));
                        TextView qtvliaison = scrltv.findViewById(getResources().getIdentifier("qtv", "id", "com.xy.basics"));
                        if (liaisontitles.get(liaisonNumer).indexOf("◎") == -1) {
                            qtvliaison.setText(liaisontitles.get(liaisonNumer));
                        } else {
                            // Text between pairs of "◎" marks is drawn red. For example,
                            // "ab◎cd◎ef" gives segments 0,1,2 and shows "ab", then a red "cd",
                            // then "ef". An odd number of marks leaves the tail highlighted.
                            String[] scrlString = liaisontitles.get(liaisonNumer).split("◎");
                            String temp = "";
                            for (int i = 0; i < scrlString.length; i++) {
                                if (i % 2 == 1) {
                                    temp += ("<font color='#FF0000'>" + scrlString[i] + "</font>");
                                } else {
                                    temp += scrlString[i];
                                }
                            }
                            qtvliaison.setText(Html.fromHtml(temp));
                        }
                        qtvliaison.setTypeface(workmtypeface);
                        qtvliaison.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                        qtvliaison.setVisibility(View.VISIBLE);
                        LinearLayout xuanzeLl = scrltv.findViewById(getResources().getIdentifier("qtvlltduino" + 0, "id",
                                "com.xy.basics"));
                        xuanzeLl.setVisibility(View.GONE);
                        // lastImageView must already point at a marker image before any item is
                        // tapped. Otherwise this line throws and the rest of the update is skipped
                        // by the catch below.
                        lastImageView.setVisibility(View.GONE);
                        ImageView chooseno = etend.findViewById(
                                this.getResources().getIdentifier("chooseno" + lastTextView.getTag() + "pen",
                                        "id", "com.xy.basics"));
                        chooseno.setVisibility(View.VISIBLE);
                        lastImageView = chooseno;
                    }

                    view.setBackgroundResource(R.drawable.gendu_btn_round_bg_red);

                    try {
                        // With no local recording, pcmPath is cleared so a later playback has
                        // nothing to play, and the button shows the "no recording" icon.
                        if (liaisonPlaySoundsSrc.get(liaisonNumer) == null || liaisonPlaySoundsSrc.get(liaisonNumer).trim().equals("")) {
                            playMySoundsBtn.setImageResource(R.mipmap.smile1);
                            pcmPath = null;
                        } else {
                            playMySoundsBtn.setVisibility(View.VISIBLE);
                            pcmPath = liaisonPlaySoundsSrc.get(liaisonNumer);
                            playMySoundsBtn.setImageResource(R.mipmap.smile2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    soundsUrl = liaisonSoundsUrl.get(liaisonNumer);
                    playSound(soundsUrl);

                    break;

                default:
                    break;
            }

            // The second switch runs even after the linked-item case above. It only acts on types
            // 106, 107 and 99, so the two switches never handle the same type.
            switch (qustionTypeId) {
                case 106:
                case 107:
                    if (lastTextView != null) {
                        Integer last = Integer.parseInt(lastTextView.getTag().toString());
                        if (mostTextAnswer.get(last) == null || mostTextAnswer.get(last).trim().equals("")) {
                            lastTextView.setBackgroundResource(R.drawable.gendu_btn_round_bg);
                        } else {
                            lastTextView.setBackgroundResource(R.drawable.gendu_btn_round_bg_blue);
                        }
                    }
                    lastTextView = (TextView) view;
                    if (qustionTypeId == 107) {
                        TextView tvq107 = findViewById(getResources().getIdentifier("qtv107", "id", "com.xy.basics"));// 题目
                        tvq107.setText(mostTextTexts.get(liaisonNumer));

                        ScrollView etend = findViewById(getResources().getIdentifier("qtv" + qustionTypeId + "scr", "id", "com.xy.basics"));
                        lastImageView.setVisibility(View.GONE);
                        ImageView chooseno = etend.findViewById(getResources()
                                .getIdentifier("chooseno" + lastTextView.getTag() + "pen", "id", "com.xy.basics"));
                        chooseno.setVisibility(View.VISIBLE);
                        lastImageView = chooseno;
                        true107.setImageResource(R.mipmap.rightunchoose);
                        false107.setImageResource(R.mipmap.wrongunchoose);
                        // A stored "A" marks the true choice and "B" marks the false one. Any
                        // other value leaves both icons unselected.
                        if (mostTextAnswer.get(liaisonNumer) != null && !mostTextAnswer.get(liaisonNumer).trim().equals("")) {
                            if (mostTextAnswer.get(liaisonNumer).equals("A")) {
                                true107.setImageResource(R.mipmap.rightchoose);
                                false107.setImageResource(R.mipmap.wrongunchoose);
                            } else if (mostTextAnswer.get(liaisonNumer).equals("B")) {
                                true107.setImageResource(R.mipmap.rightunchoose);
                                false107.setImageResource(R.mipmap.wrongchoose);
                            }
                        }
                    } else if (qustionTypeId == 106) {
                        TextView tvq106 = findViewById(getResources().getIdentifier("qtv106", "id", "com.xy.basics"));// 题目
                        tvq106.setText(mostTextTexts.get(liaisonNumer));

                        ScrollView etend = findViewById(getResources().getIdentifier("qtv" + qustionTypeId + "scr", "id", "com.xy.basics"));
                        lastImageView.setVisibility(View.GONE);
                        ImageView chooseno = etend.findViewById(this.getResources()
                                .getIdentifier("chooseno" + lastTextView.getTag() + "pen", "id", "com.xy.basics"));
                        chooseno.setVisibility(View.VISIBLE);
                        lastImageView = chooseno;
                        true106.setImageResource(R.mipmap.rightunchoose);
                        false106.setImageResource(R.mipmap.wrongunchoose);
                        if (mostTextAnswer.get(liaisonNumer) != null && !mostTextAnswer.get(liaisonNumer).trim().equals("")) {
                            if (mostTextAnswer.get(liaisonNumer).equals("A")) {
                                true106.setImageResource(R.mipmap.rightchoose);
                                false106.setImageResource(R.mipmap.wrongunchoose);
                            } else if (mostTextAnswer.get(liaisonNumer).equals("B")) {
                                true106.setImageResource(R.mipmap.rightunchoose);
                                false106.setImageResource(R.mipmap.wrongchoose);
                            }
                        }
                    }
                    view.setBackgroundResource(R.drawable.gendu_btn_round_bg_red);
                    break;
                case 99:
                    if (lastTextView != null) {
                        Integer last = Integer.parseInt(lastTextView.getTag().toString());
                        if (mostTextAnswer.get(last) == null || mostTextAnswer.get(last).trim().equals("")) {
                            lastTextView.setBackgroundResource(R.drawable.gendu_btn_round_bg);
                        } else {
                            lastTextView.setBackgroundResource(R.drawable.gendu_btn_round_bg_blue);
                        }
                    }
                    lastTextView = (TextView) view;
                    ScrollView etend = findViewById(getResources().getIdentifier("qtv" + qustionTypeId + "scr", "id", "com.xy.basics"));
                    TextView qtvhngl = etend.findViewById(getResources().getIdentifier("qtv" + qustionTypeId, "id", "com.xy.basics"));
                    qtvhngl.setText(mostTextTexts.get(liaisonNumer));
                    qtvhngl.setTypeface(workmtypeface);
                    qtvhngl.setVisibility(View.VISIBLE);
                    qtvhngl.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtvhngl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);

                    String opt = mostTextAnswerChoose.get(liaisonNumer);
                    // The options for this item are "★"-separated. There are only six slots (qtv_0
                    // to qtv_5), so options past the sixth are never shown and unused slots are
                    // hidden.
                    String[] anss = opt.split("★");
                    final int finallyLength = anss.length;
                    for (int i = 0; i < 6; i++) {
                        if (i < anss.length) {
                            final String s = anss[i];
                            RelativeLayout rlv = etend.findViewById(getResources()
                                    .getIdentifier("qtv_" + i, "id", "com.xy.basics"));
                            rlv.setVisibility(View.VISIBLE);
                            // A slot is orange only when the saved answer equals its letter from
                            // ansOpt. ansOpt must therefore have at least as many entries as
                            // options shown.
                            if (mostTextAnswer.get(liaisonNumer) != null) {
                                if (mostTextAnswer.get(liaisonNumer).equals(ansOpt[i])) {
                                    rlv.setBackgroundResource(R.drawable.round_basics_work_orange);
                                } else {
                                    rlv.setBackgroundResource(R.drawable.round_basics_work_grey);
                                }
                            } else {
                                rlv.setBackgroundResource(R.drawable.round_basics_work_grey);
                            }
                            rlv.setTag(ansOpt[i]);
                            TextView infoTv = etend.findViewById(getResources()
                                    .getIdentifier("qtv_" + i + "_info", "id", "com.xy.basics"));
                            infoTv.setText(s);
                            infoTv.setTextColor(Color.BLACK);
                            infoTv.setTypeface(workmtypeface);
                            TextView tagTv = etend.findViewById(getResources()
                                    .getIdentifier("qtv_" + i + "_tag", "id", "com.xy.basics"));
                            tagTv.setTextColor(Color.BLACK);
                            tagTv.setTypeface(workmtypeface);

                            // 监听
                            rlv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Only the slots in use for this item are reset to grey. The
                                    // hidden ones past finallyLength are left as they are.
                                    for (int i = 0; i < finallyLength; i++) {
                                        int rlvId = getResources().getIdentifier("qtv_" + i, "id", "com.xy.basics");
                                        RelativeLayout rlv = etend.findViewById(rlvId);
                                        rlv.setBackgroundResource(R.drawable.round_basics_work_grey);
                                        int infoTvId = getResources()
                                                .getIdentifier("qtv_" + i + "_info", "id", "com.xy.basics");
                                        TextView infoTv = etend.findViewById(infoTvId);
                                        infoTv.setTextColor(Color.BLACK);
                                        infoTv.setTypeface(workmtypeface);
                                        int tagTvId = getResources()
                                                .getIdentifier("qtv_" + i + "_tag", "id", "com.xy.basics");
                                        TextView tagTv = etend.findViewById(tagTvId);
                                        tagTv.setTextColor(Color.BLACK);
                                        tagTv.setTypeface(workmtypeface);
                                    }
                                    ((RelativeLayout) view).setBackgroundResource(R.drawable.round_basics_work_orange);
                                    // The answer is stored under the item number current at the
                                    // time of the click, and the slot's letter tag is what gets
                                    // saved.
                                    mostTextAnswer.set(liaisonNumer, view.getTag().toString());
                                }
                            });
                        } else {
                            int rlvId = getResources().getIdentifier("qtv_" + i, "id", "com.xy.basics");
                            RelativeLayout rlv = etend.findViewById(rlvId);
                            rlv.setVisibility(View.GONE);
                        }
                        view.setBackgroundResource(R.drawable.gendu_btn_round_bg_red);
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void clearPaintView(View view) {
        qpv29.clear();
        qpv47.clear();
    }

    @Override
    public void convertFinished(final String path) {
        pauseAllSounds();
        wavPath = path;
        Log.e("声音结果：", wavPath);
        showStar = true;
        // If the question type cannot be read, the id stays 0 and the general scoring path below
        // is used.
        int qustionTypeId = 0;
        try {
            qustionTypeId = questions.getJSONObject(questionIndex).getJSONObject("questionType").getInt("id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Linked-reading types (79, 85, 89, 90) and type 96 have their own scoring. Every other
        // type uses the general scorer.
        switch (qustionTypeId) {
            case 85:
            case 79:
            case 89:
            case 90:
                pingfenLianDu();
                break;
            case 96:
                pingfenqingjing();
                break;
            default:
                try {
                    pingfen();
                } catch (JSONException e){
                    e.printStackTrace();
                }
                break;
        }
        // The public path is set only after scoring has been started, so it keeps the previous
        // file until then.
        _wavPublicFilePath = wavPath;
    }
}
