package com.xy.basics.work;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.flexbox.FlexboxLayout;
import com.xy.basics.R;
import com.xy.basics.annex.ImageTalkFilterUtil;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.annex.util.StringPunctuationModel;
import com.xy.basics.annex.util.StringPunctuationUtil;
import com.xy.basics.main.ParentActivity;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each timu method builds one question type, named by its number, from questions[questionIndex]
 * into that type's views.
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener, PcmToWavListener {

    private LinearLayout qll82;
    private LinearLayout oll82;
    private LinearLayout olld82;
    private ImageView qiv81,qiv83,qiv85,qiv86,qiv87,qiv88,qiv90,qiv93,qiv96;
    private TextView qtv86;
    private RelativeLayout basics_view_last_83, basics_view_last_84, basics_view_last_134;
    private TextView qtv81;
    private FlexboxLayout qtv83,qll83;
    private FlexboxLayout qtv84, qll84;
    private FlexboxLayout qtv134, qll134;
    private RelativeLayout qtv88lltrlt;
    private TextView qtv91;
    private TextView qtv94;

    private WorkBasicsActivity activity;

    private JSONArray questions;// 所有的原始 问题内容

    /**
     * Static and volatile: shared across activity instances, and reset to 60 by timu95 and timu96.
     */
    private static volatile Integer clockTime60S = 60;// 60s
    private TextView clock95;
    private TextView qtvll95;
    private RelativeLayout qll97;

    /**
     * Index into questions read by every timu method. It must be in range before one is called.
     */
    private int questionIndex;
    /**
     * Blank answer cells of the current sentence question, rebuilt by chongzujuziAddView.
     */
    private List<TextView> dianxuanAnswerTextViewList;

    // 81
    public void timu81() {
        // Any failure, such as an out-of-range index or a missing key read with getString, stops
        // building the rest of this question. Views already built stay on screen and the error is
        // only printed.
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            updatePlayView();

            // isNull is true both for a missing key and for JSON null, so audio is set only when
            // soundTitle has a value. updatePlayView runs in either case.
            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            // 图片
            qivImageAddView(accessory, qiv81);

            qtvTitleAdd(accessory.getString("wordTitle"), qtv81);
            // 加载单词选项
            wenziChooseAddViewFunctiontimu(accessory);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 82
    public void timu82() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }

            // getString throws if options is missing, which ends this question's setup.
            String optionsString = accessory.getString("options");

            // 以 “☆” 作为分割符
            String options[] = optionsString.split("☆");
            addWordOptionQuestionType53(qll82, oll82, olld82, options);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 83
    public void timu83() {
        try {
            // The list is cleared first because chongzujuziAddView appends to it. Without this,
            // the eraser would also touch blanks from earlier questions.
            dianxuanAnswerTextViewList.clear();
            JSONObject accessory = questions.getJSONObject(questionIndex);

            // 图片
            qivImageAddView(accessory, qiv83);

            chongzujuziAddView(accessory, qtv83, qll83);

            // 添加橡皮
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton ib = new ImageButton(activity);
            ib.setBackgroundColor(Color.TRANSPARENT);
            ib.setLayoutParams(layoutParams);
            ib.setImageResource(R.mipmap.rubber);

            basics_view_last_83.addView(ib);

            ib.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Resets both the shown word and the stored answer of every current blank.
                    for (TextView tv : dianxuanAnswerTextViewList) {
                        tv.setText("");
                        tv.setTag(R.id.basics_266_answertag2, "");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 134
    public void timu134() {
        try {
            dianxuanAnswerTextViewList.clear();

            chongzujuziAddView(questions.getJSONObject(questionIndex), qtv134, qll134);

            // 添加橡皮
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton ib = new ImageButton(activity);
            ib.setBackgroundColor(Color.TRANSPARENT);
            ib.setLayoutParams(layoutParams);
            ib.setImageResource(R.mipmap.rubber);

            basics_view_last_134.addView(ib);

            ib.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    for (TextView tv : dianxuanAnswerTextViewList) {
                        tv.setText("");
                        tv.setTag(R.id.basics_266_answertag2, "");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 重组句子：上方为空白答案格，下方为可点选的单词
    public void chongzujuziAddView(JSONObject object, final FlexboxLayout qtv, FlexboxLayout layout1) {
        try {
            // Each ☆ segment yields one option and one blank. For example, "I☆am☆fine" gives three
            // options and blanks tagged qtv266no0, qtv266no1 and qtv266no2.
            String[] words = object.getString("wordTitle").split("☆");

            // 计算最宽单词的宽度，作为空白格宽度
            int maxWidth = 0;
            // Every blank gets the width of the widest word, measured with punctuation still
            // attached, so any chosen word fits any blank.
            for (int i = 0; i < words.length; i++) {
                TextView tv = new TextView(this);
                tv.setTypeface(workmtypeface);
                tv.setPadding(dip2px(activity, 10), 0, dip2px(activity, 10), 0);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv.setText(words[i]);
                // measure(0, 0) passes UNSPECIFIED specs, so this is the word's natural
                // single-line width including the 10dp side padding.
                tv.measure(0, 0);
                int measuredWidth = tv.getMeasuredWidth();
                if (measuredWidth > maxWidth) {
                    maxWidth = measuredWidth;
                }
            }

            // Both containers are cleared only after measuring. The rebuild then replaces the
            // previous question's views instead of appending to them.
            qtv.removeAllViews();
            layout1.removeAllViews();

            int blankIndex = 0;
            for (int i = 0; i < words.length; i++) {
                StringPunctuationModel model = StringPunctuationUtil.checkStringHavingPunctuationUtil(words[i]);
                String middleString = model.getMiddleString();

                // 单词选项
                TextView optionView = new TextView(activity);
                optionView.setTypeface(workmtypeface);
                optionView.setLines(1);
                // Same as TruncateAt.END. With setLines(1), long words end in an ellipsis.
                optionView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                optionView.setPadding(dip2px(activity, 12), 0, dip2px(activity, 12), 0);
                optionView.setText(middleString);
                optionView.setTextColor(Color.BLACK);
                optionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                // The tag is the punctuation-stripped word that becomes a blank's answer value.
                optionView.setTag(middleString);
                optionView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ViewGroup parent = (ViewGroup) v.getParent();
                        // 填入第一个空白答案格
                        for (int j = 0; j < qtv.getChildCount(); j++) {
                            TextView childAt = (TextView) qtv.getChildAt(j);
                            Object tag = childAt.getTag(R.id.basics_266_answertag1);
                            // Only blanks tagged qtv266no0 through qtv266no9 match here, so a
                            // sentence with more than ten segments has blanks that tapping an
                            // option never fills. Punctuation views have no answertag1 and are
                            // skipped.
                            if (tag != null
                                    && (tag.equals("qtv266no0") || tag.equals("qtv266no1") || tag.equals("qtv266no2")
                                    || tag.equals("qtv266no3") || tag.equals("qtv266no4") || tag.equals("qtv266no5")
                                    || tag.equals("qtv266no6") || tag.equals("qtv266no7") || tag.equals("qtv266no8")
                                    || tag.equals("qtv266no9"))
                                    && (childAt.getText() == null || childAt.getText().equals("")
                                    || childAt.getText().toString().trim().equals(""))) {
                                TextView clicked = (TextView) v;
                                childAt.setText(clicked.getText());
                                // answertag2 receives the option's tag, the word without
                                // punctuation, not the displayed text. The eraser resets both text
                                // and answertag2.
                                childAt.setTag(R.id.basics_266_answertag2, clicked.getTag());
                                break;
                            }
                        }
                    }
                });
                layout1.addView(optionView);

                // 左侧标点
                if (model.getStatus() == 1 || model.getStatus() == 3) {
                    TextView leftView = new TextView(this);
                    leftView.setTypeface(workmtypeface);
                    leftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    leftView.setText(model.getLeftPunctuationStr());
                    leftView.setGravity(Gravity.CENTER);
                    leftView.setTextColor(Color.BLACK);
                    qtv.addView(leftView);
                }

                // 空白答案格
                TextView blankView = new TextView(this);
                blankView.setTypeface(workmtypeface);
                blankView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                optionView.setPadding(dip2px(activity, 10), 0, dip2px(activity, 10), 0);
                blankView.setText("");
                blankView.setGravity(Gravity.CENTER);
                blankView.setTextColor(Color.BLACK);
                blankView.setWidth((int) Math.ceil(maxWidth));
                blankView.setBackgroundResource(R.drawable.round_basics_work_grey_little);
                blankView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((TextView) v).setText("");
                    }
                });
                blankView.setTag(R.id.basics_266_answertag1, "qtv266no" + blankIndex);
                // The eraser clears exactly the blanks in this list, so it must hold only the
                // current sentence's blanks.
                dianxuanAnswerTextViewList.add(blankView);
                blankIndex++;
                qtv.addView(blankView);

                // 右侧标点
                if (model.getStatus() == 2 || model.getStatus() == 3) {
                    TextView rightView = new TextView(this);
                    rightView.setTypeface(workmtypeface);
                    rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    rightView.setText(model.getRightPunctuationStr());
                    rightView.setGravity(Gravity.CENTER);
                    rightView.setTextColor(Color.BLACK);
                    qtv.addView(rightView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 84
    public void timu84() {
        try {
            dianxuanAnswerTextViewList.clear();
            JSONObject accessory = questions.getJSONObject(questionIndex);
            updatePlayView();
            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            // getString throws if wordTitle is missing, before any view is rebuilt.
            String wordtitle = accessory.getString("wordTitle");
            String[] resarray = wordtitle.split("☆");

            chongzujuziAddView(accessory, qtv84, qll84);
            // 添加橡皮
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton ib = new ImageButton(activity);
            ib.setBackgroundColor(Color.TRANSPARENT);
            ib.setLayoutParams(layoutParams);
            ib.setImageResource(R.mipmap.rubber);

            basics_view_last_84.addView(ib);

            ib.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    for (TextView tv : dianxuanAnswerTextViewList) {
                        tv.setText("");
                        tv.setTag(R.id.basics_266_answertag2, "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 85
    public void timu85() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);
            qivImageAddView(accessory, qiv85);

            genduAllView89AddView(accessory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 86
    public void timu86() {
        try {

            JSONObject accessory = questions.getJSONObject(questionIndex);
            qivImageAddView(accessory, qiv86);
            qtvTitleAdd(accessory.getString("wordTitle"), qtv86);
            luyinBtnAddView(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 87
    public void timu87() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            qivImageAddView(accessory, qiv87);

            luyinBtnAddView(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 88
    public void timu88() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            qivImageAddView(accessory, qiv88);

            String string = accessory.getString("wordTitle");
            duihuaAddViewFunction(string, qtv88lltrlt);

            luyinBtnAddView(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 89

    public void timu89() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);
            genduAllView89AddView(accessory);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 90
    public void timu90() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);
            qivImageAddView(accessory, qiv90);
            genduAllView89AddView(accessory);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 91
    public void timu91() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            qtvTitleAdd(accessory.getString("wordTitle"), qtv91);

            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            luyinBtnAddView(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 92
    public void timu92() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            luyinBtnAddView(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 93
    public void timu93() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);
            qivImageAddView(accessory, qiv93);

            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }

            luyinBtnAddView(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 94
    public void timu94() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            qtvTitleAdd(accessory.getString("wordTitle"), qtv94);

            luyinBtnAddView(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 95
    public void timu95() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            // The countdown is static and shared by every instance, so each timed question resets
            // it and the label to 60 before audio is set up.
            clockTime60S = 60;
            clock95.setText("60");

            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }

            // A missing or JSON-null wordTitle hides the label instead of showing stale text.
            if (accessory != null && !accessory.isNull("wordTitle")) {
                qtvll95.setText(accessory.getString("wordTitle"));
                qtvll95.setTextColor(Color.BLACK);
                qtvll95.setTypeface(workmtypeface);
                qtvll95.setVisibility(View.VISIBLE);
                qtvll95.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else {
                qtvll95.setText("");
                qtvll95.setVisibility(View.GONE);

            }

            luyinBtnAddView(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 96

    public void timu96() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            clockTime60S = 60;
            clock95.setText("60");

            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }


            qivImageAddView(accessory, qiv96);

            RelativeLayout rll96 = (RelativeLayout) findViewById(getResources().getIdentifier("basics_view_last_96", "id", "com.xy.basics"));


            luyinBtnAddView(1);


            ScrollView scrollView = (ScrollView) findViewById(getResources().getIdentifier("qtv96lltrlt", "id", "com.xy.basics"));
            TextView qtv = (TextView) scrollView.findViewById(getResources().getIdentifier("qtv", "id", "com.xy.basics"));
            String wordTitle = accessory.getString("wordTitle");
            // A title with no ':' is shown as plain text and all six dialogue rows are hidden.
            // Otherwise it is treated as ☆-separated "speaker: speech" lines.
            int index = wordTitle.indexOf(':');
            if (index == -1) {
                qtvTitleAdd(wordTitle, qtv);

                for (int i = 0; i < 6; i++) {
                    LinearLayout ll = (LinearLayout) scrollView.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));

                    ll.setVisibility(View.GONE);
                }

            } else {
                qtv.setVisibility(View.GONE);

                String[] wordTitleSplit = wordTitle.split("☆");
                int qtvPaddingLeft = 0;
                // Finds the widest "speaker:" label across all lines, measured the same way as the
                // words in chongzujuziAddView.
                for (int i = 0; i < wordTitleSplit.length; i++) {
                    String[] contentSplit;
                    // The separator is chosen once for the whole title. If any line contains ": ",
                    // every line is split on ": ", so a line written as "A:b" then stays whole
                    // (length 1) and is shown as plain speech.
                    if (wordTitle.contains(": ")) {
                        contentSplit = wordTitleSplit[i].split(": ");
                    } else {
                        contentSplit = wordTitleSplit[i].split(":");

                    }

                    TextView tv = new TextView(this);
                    tv.setTypeface(workmtypeface);
                    tv.setPadding(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));// 内边距
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    tv.setText(contentSplit[0] + ":");
                    tv.measure(0, 0);
                    int measuredWidth = tv.getMeasuredWidth();
                    if (measuredWidth > qtvPaddingLeft) {
                        qtvPaddingLeft = measuredWidth;
                    }
                }

                // "Teacher:" sets a minimum label width even when no line has that speaker.
                TextView tv = new TextView(this);
                tv.setTypeface(workmtypeface);
                tv.setPadding(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));// 内边距
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv.setText("Teacher" + ":");
                tv.measure(0, 0);
                int measuredWidth = tv.getMeasuredWidth();
                if (measuredWidth > qtvPaddingLeft) {
                    qtvPaddingLeft = measuredWidth;
                }

                // The layout has exactly six dialogue rows, qtvlltduino0 to qtvlltduino5. Lines
                // beyond the sixth are not shown, and rows without a line are hidden.
                for (int i = 0; i < 6; i++) {
                    if (i < wordTitleSplit.length) {
                        String[] contentSplit;
                        if (wordTitle.contains(": ")) {
                            contentSplit = wordTitleSplit[i].split(": ");
                        } else {
                            contentSplit = wordTitleSplit[i].split(":");

                        }

                        // Rows, avatars and speech views are looked up by index-suffixed resource
                        // names in the com.xy.basics package.
                        LinearLayout ll = (LinearLayout) scrollView.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                        ll.setVisibility(View.VISIBLE);
                        ImageView qiv = (ImageView) scrollView.findViewById(getResources().getIdentifier("qtvduiren" + i, "id", "com.xy.basics"));
                        // The avatar is set only when the line has a speaker part. Otherwise the
                        // row keeps whatever image it already had.
                        if (contentSplit.length > 1) {
                            qiv.setImageResource(getResources().getIdentifier(ImageTalkFilterUtil.get(contentSplit[0]), "mipmap", "com.xy.basics"));
                        }


                        final TextView qtv2 = (TextView) scrollView.findViewById(getResources().getIdentifier("qtvduisay" + i, "id", "com.xy.basics"));
                        qtv2.setTypeface(workmtypeface);
                        qtv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        qtv2.setTextColor(Color.BLACK);
                        if (contentSplit.length > 1) {
                            // Any ◎ in the speech marks the line. Every occurrence is removed
                            // before display.
                            int indexFirst = contentSplit[1].indexOf('◎');

                            if (indexFirst == -1) {
                                qtv2.setText(contentSplit[1]);
                            } else {
                                // 带 ◎ 标记的句子去掉标记并显示为灰色
                                qtv2.setText(contentSplit[1].replaceAll("◎", ""));
                                qtv2.setTextColor(Color.GRAY);
                            }
                        } else {
                            // With no separator, the whole line is shown as speech.
                            qtv2.setText(contentSplit[0]);

                        }

                    } else {
                        LinearLayout ll = (LinearLayout) scrollView.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                        ll.setVisibility(View.GONE);
                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 97
    public void timu97() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);
            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            imageChooseShuAddView(accessory, qll97);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 98
    public void timu98() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);
            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            wenziChooseAddViewFunctiontimu(accessory);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
