package com.xy.basics.work;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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

public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener, PcmToWavListener {
    private WorkBasicsActivity activity;
    private JSONArray questions;
    /**
     * Position in questions of the question being shown; timu52 reads the question at this index.
     */
    private int questionIndex = 0;//题目总索引
    private List<TextView> dianxuanAnswerTextViewList;//选词填空的答案
    private List<TextView> dianxuanChooseTextViewList;//选词填空的选项


    private RelativeLayout qtv52lltrlt;//52
    private ScrollView qtvll52srv;


    /**
     * 选词填空的通用添加布局文件
     *
     * @param jsonObject   试题
     * @param wordTitle    选词填空的试题
     * @param wordChoose   选词填空的选项
     * @param qtvethree_ll 选词填空的试题的容器
     */
    public void dianxuanAddViewFunctiontimu(org.json.JSONObject jsonObject, String wordTitle, String[] wordChoose, FlexboxLayout qtvethree_ll, FlexboxLayout qtvci_ll, LinearLayout qtvchoose_ll) {
        // Builds the blanks of a fill-in question from wordTitle and one orange choice per entry
        // of wordChoose, then wires the clicks: a choice fills the first empty blank, and a filled
        // blank hands its word back. Any exception is printed and ends the build at the point
        // where it occurred.
        try {
            // Both lists are read by the click listeners at click time, not when the views are
            // built, so they must be emptied first. Otherwise blanks and choices from the previous
            // question would still be filled or re-enabled.
            dianxuanAnswerTextViewList.clear();
            dianxuanChooseTextViewList.clear();
            final int questionType = jsonObject.getJSONObject("questionType").getInt("id");
            // Every blank gets the width of the widest choice at 18dip, so any chosen word fits
            // without shifting the row. measure(0, 0) passes UNSPECIFIED specs, which gives the
            // text's natural width.
            int selmaxwi = 0;
            for (String wordchoosestr : wordChoose) {
                TextView textView = new TextView(this);
                textView.setTypeface(workmtypeface);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                textView.setText(wordchoosestr);
                textView.measure(0, 0);
                int selwidth = textView.getMeasuredWidth();

                if (selwidth > selmaxwi) {
                    selmaxwi = selwidth;
                }
            }
            // The placeholder "(n)" can be wider than every choice. For example, choices measuring
            // at most 40px and "(10)" at 52px give blanks of 52px, so the larger of the two widths
            // wins.
            int wordci = 0;
            for (int k = 0; k < wordChoose.length; k++) {
                TextView textView = new TextView(this);
                textView.setTypeface(workmtypeface);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                textView.setText("(" + (k + 1) + ")");
                textView.measure(0, 0);
                int selwidth = textView.getMeasuredWidth();

                if (selwidth > wordci) {
                    wordci = selwidth;
                }
            }
            if (wordci > selmaxwi) {
                selmaxwi = wordci;
            }
            /**
             * 隐藏所有对话题布局
             */
            try {
                // Row ids are resolved by name as "qtv" + type + "lltduino" + 0..9, and all rows
                // are hidden before the current question shows its own. For a type without such
                // rows the lookup gives null and is skipped.
                for (int dui = 0; dui < 10; dui++) {
                    @SuppressLint("DiscouragedApi") LinearLayout qtvdlltd = findViewById(getResources().getIdentifier("qtv" + questionType + "lltduino" + dui, "id", "com.xy.basics"));
                    if (qtvdlltd != null) {
                        qtvdlltd.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            /**
             * 把试题的选词填空需要填空的答案布局填充完成
             */
            if ((questionType == 61 || questionType == 51) && wordTitle.indexOf(":") != -1) {//判断是否是对话
                qtvethree_ll.setVisibility(View.GONE);
                if (wordTitle.indexOf("\n") != -1) {//需要分行
                    String[] resultsss;
                    // When lines are joined by a newline plus ten spaces, only that sequence
                    // splits lines, so a bare newline then stays inside a line.
                    if (wordTitle.contains("\n          ")) {
                        resultsss = wordTitle.split("\n          ");//分行
                    } else {
                        resultsss = wordTitle.split("\n");//分行
                    }
                    int maxwidth = 0;
                    for (int dui1 = 0; dui1 < resultsss.length; dui1++) {
                        String[] resultssss = resultsss[dui1].split(":");
                        TextView textView = new TextView(this);
                        textView.setTypeface(workmtypeface);
                        textView.setPadding(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        textView.setText(resultssss[0] + ":");
                        textView.measure(0, 0);
                        int width = textView.getMeasuredWidth();
                        if (width > maxwidth) {
                            maxwidth = width;
                        }
                    }
                    TextView texthui = new TextView(this);
                    texthui.setTypeface(workmtypeface);
                    texthui.setPadding(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));
                    texthui.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    texthui.setText("Teacher:");
                    texthui.measure(0, 0);
                    texthui.getMeasuredWidth();

                    // One counter serves all rows, so blank numbers continue from row to row
                    // instead of restarting at (1).
                    int youzifuindex = 0;
                    // There are ten row slots, so dialogue lines after the tenth are not shown.
                    // Here the looked-up views are used directly, so a type 51 or 61 layout must
                    // define row, avatar and text ids for every shown index. If one is missing,
                    // the call throws and the outer catch ends the build before any choices are
                    // added.
                    for (int dui = 0; dui < 10; dui++) {
                        /**
                         * 判断遍历的对话索引号数据与本题的对话索引号数据是否想匹配上
                         */
                        if (dui < resultsss.length) {
                            // Text before the first colon is the speaker and the segment after it
                            // is the spoken line; text after a second colon is not shown. For
                            // example, "Tom:Hi" shows the avatar for "Tom" with the words "Hi". A
                            // line with no colon is shown whole with no avatar.
                            String[] resultssss = resultsss[dui].split(":");
                            @SuppressLint("DiscouragedApi") LinearLayout qtvdlltd = findViewById(getResources().getIdentifier("qtv" + questionType + "lltduino" + dui, "id", "com.xy.basics"));
                            qtvdlltd.setVisibility(View.VISIBLE);

                            @SuppressLint("DiscouragedApi") ImageView qtvdduiren = findViewById(getResources().getIdentifier("qtv" + questionType + "duiren" + dui, "id", "com.xy.basics"));
                            if (resultssss.length > 1) {
                                @SuppressLint("DiscouragedApi") int res5 = getResources().getIdentifier(ImageTalkFilterUtil.get(resultssss[0]), "mipmap", "com.xy.basics");
                                qtvdduiren.setImageResource(res5);
                            } else {
                                // INVISIBLE rather than GONE keeps the avatar's space, so rows
                                // without a speaker start their text at the same position as the
                                // others.
                                qtvdduiren.setVisibility(View.INVISIBLE);
                            }

                            @SuppressLint("DiscouragedApi") FlexboxLayout qtvd53ltz = findViewById(getResources().getIdentifier("qtv" + questionType + "duisay" + dui, "id", "com.xy.basics"));
                            String say;
                            if (resultssss.length > 1) {
                                say = resultssss[1];
                            } else {
                                say = resultssss[0];
                            }
                            // The row views are reused between questions, so the old words are
                            // removed before the new ones are added.
                            qtvd53ltz.removeAllViews();
                            /**
                             * 判断本句话是否含有答案
                             */
                            String wordString_split[] = say.split(" ");
                            for (String wordStr : wordString_split) {
                                TextView textView = new TextView(this);
                                textView.setTypeface(workmtypeface);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                textView.setHeight(dip2px(activity, 30));
                                textView.setTextColor(Color.BLACK);
                                if (wordStr.indexOf("☆") != -1) {
                                    StringPunctuationModel stringPunctuationModel = StringPunctuationUtil.checkStringHavingPunctuationUtil(wordStr);
                                    if (stringPunctuationModel.getStatus() == 1 || stringPunctuationModel.getStatus() == 3) {//左标点
                                        TextView textView1 = new TextView(this);
                                        textView1.setTypeface(workmtypeface);
                                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                        textView1.setHeight(dip2px(activity, 30));
                                        textView1.setTextColor(Color.BLACK);
                                        textView1.setText(stringPunctuationModel.getLeftPunctuationStr());
                                        qtvd53ltz.addView(textView1);
                                    }

                                    textView.setBackgroundResource(R.drawable.round_basics_work_grey_little_underborder);
                                    textView.setWidth((int) Math.ceil(selmaxwi));
                                    textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                                    youzifuindex++;
                                    textView.setText("(" + youzifuindex + ")");
                                    textView.setTag("(" + youzifuindex + ")");
                                    textView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Clicking a filled blank gives its word back. Every
                                            // choice whose text equals the blank's text turns
                                            // orange and clickable again, then answer tag 2 is
                                            // cleared and the placeholder is restored. On an empty
                                            // blank the text is the placeholder, so no choice
                                            // matches unless one reads the same.
                                            TextView textViewghost = (TextView) v;
                                            /**
                                             *添加文本到可点击TextView
                                             */
                                            for (int kk = 0; kk < dianxuanChooseTextViewList.size(); kk++) {
                                                TextView textViewghost2 = dianxuanChooseTextViewList.get(kk);
                                                if (textViewghost2.getText().equals(textViewghost.getText())) {
                                                    textViewghost2.setBackgroundResource(R.drawable.round_basics_work_dianxuan_orange);
                                                    textViewghost2.setEnabled(true);
                                                }
                                            }
                                            /**
                                             * 清除答案
                                             */
                                            textViewghost.setTag(R.id.basics_266_answertag2, null);
                                            textViewghost.setText(textViewghost.getTag().toString());
                                        }
                                    });
                                    // Answer tag 1 is the zero-based blank index. For example, the
                                    // third blank shows "(3)" and gets "qtv266no2". The choice
                                    // listener picks blanks by this tag, while the plain tag keeps
                                    // "(3)" so that clearing can restore the placeholder.
                                    textView.setTag(R.id.basics_266_answertag1, "qtv266no" + (youzifuindex - 1));
                                    dianxuanAnswerTextViewList.add(textView);
                                    qtvd53ltz.addView(textView);
                                    if (stringPunctuationModel.getStatus() == 2 || stringPunctuationModel.getStatus() == 3) {//右标点
                                        TextView textView1 = new TextView(this);
                                        textView1.setTypeface(workmtypeface);
                                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                        textView1.setHeight(dip2px(activity, 30));
                                        textView1.setTextColor(Color.BLACK);
                                        textView1.setText(stringPunctuationModel.getRightPunctuationStr());
                                        qtvd53ltz.addView(textView1);
                                    }
                                } else {
                                    textView.setText(wordStr);
                                    qtvd53ltz.addView(textView);
                                }
                            }
                        } else {
                            @SuppressLint("DiscouragedApi") LinearLayout qtvdlltd = findViewById(getResources().getIdentifier("qtv" + questionType + "lltduino" + dui, "id", "com.xy.basics"));
                            qtvdlltd.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                qtvethree_ll.setVisibility(View.VISIBLE);
                qtvethree_ll.removeAllViews();
                // Words are split on single spaces. A word holding a newline is shown as two
                // parts, and the second part starts a new flex line.
                String[] wordString = wordTitle.split(" ");//分单词
                int youzifuindex = 0;
                for (String wordStr : wordString) {
                    TextView textView = new TextView(this);
                    textView.setTypeface(workmtypeface);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    textView.setHeight(dip2px(activity, 30));
                    textView.setTextColor(Color.BLACK);
                    int fenhang = wordStr.indexOf("\n");
                    if (fenhang != -1) {
                        String wordStr_split[] = wordStr.split("\n");
                        // A word whose newline split has only one part is dropped entirely:
                        // "cat\n" splits to ["cat"] and is skipped. A leading newline still works,
                        // since "\ndog" gives ["", "dog"]. Only the first two parts are shown, so
                        // "a\nb\nc" loses "c".
                        if (wordStr_split.length < 2) {
                            //异常情况
                            continue;
                        }
                        //需要分框
                        textView.setText(wordStr_split[0]);

                        if (wordStr_split[0].indexOf("☆") != -1) {
                            StringPunctuationModel stringPunctuationModel = StringPunctuationUtil.checkStringHavingPunctuationUtil(wordStr_split[0]);
                            if (stringPunctuationModel.getStatus() == 1 || stringPunctuationModel.getStatus() == 3) {
                                TextView textView1 = new TextView(this);
                                textView1.setTypeface(workmtypeface);
                                textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                textView1.setHeight(dip2px(activity, 30));
                                textView1.setTextColor(Color.BLACK);
                                textView1.setText(stringPunctuationModel.getLeftPunctuationStr());
                                qtvethree_ll.addView(textView1);
                            }
                            textView.setBackgroundResource(R.drawable.round_basics_work_grey_little_underborder);
                            textView.setWidth((int) Math.ceil(selmaxwi));
                            textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                            youzifuindex++;
                            textView.setText("(" + youzifuindex + ")");
                            textView.setTag("(" + youzifuindex + ")");
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TextView textViewghost = (TextView) v;
                                    /**
                                     *添加文本到可点击TextView
                                     */
                                    for (int kk = 0; kk < dianxuanChooseTextViewList.size(); kk++) {
                                        TextView textViewghost2 = dianxuanChooseTextViewList.get(kk);
                                        if (textViewghost2.getText().equals(textViewghost.getText())) {
                                            textViewghost2.setBackgroundResource(R.drawable.round_basics_work_dianxuan_orange);
                                            textViewghost2.setEnabled(true);
                                        }
                                    }
                                    /**
                                     * 清除答案
                                     */
                                    textViewghost.setTag(R.id.basics_266_answertag2, null);
                                    textViewghost.setText(textViewghost.getTag().toString());
                                }
                            });
                            textView.setTag(R.id.basics_266_answertag1, "qtv266no" + (youzifuindex - 1));
                            dianxuanAnswerTextViewList.add(textView);
                            qtvethree_ll.addView(textView);
                            if (stringPunctuationModel.getStatus() == 2 || stringPunctuationModel.getStatus() == 3) {
                                TextView textView1 = new TextView(this);
                                textView1.setTypeface(workmtypeface);
                                textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                textView1.setHeight(dip2px(activity, 30));
                                textView1.setTextColor(Color.BLACK);
                                textView1.setText(stringPunctuationModel.getRightPunctuationStr());
                                qtvethree_ll.addView(textView1);
                            }
                        } else {
                            qtvethree_ll.addView(textView);
                        }

                        TextView textView1 = new TextView(this);
                        textView1.setTypeface(workmtypeface);
                        FlexboxLayout.LayoutParams layoutParams1 = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // setWrapBefore makes the second part start a new flex line. If that part
                        // is a blank, its left punctuation view is added before it and so ends the
                        // previous line.
                        layoutParams1.setWrapBefore(true);
                        textView1.setLayoutParams(layoutParams1);
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        textView1.setHeight(dip2px(activity, 30));
                        textView1.setTextColor(Color.BLACK);
                        /**
                         * 判断是否含有需要点击的文字答案
                         */
                        if (wordStr_split[1].indexOf("☆") != -1) {
                            StringPunctuationModel stringPunctuationModel = StringPunctuationUtil.checkStringHavingPunctuationUtil(wordStr_split[1]);
                            if (stringPunctuationModel.getStatus() == 1 || stringPunctuationModel.getStatus() == 3) {
                                TextView textView2 = new TextView(this);
                                textView2.setTypeface(workmtypeface);
                                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                textView2.setHeight(dip2px(activity, 30));
                                textView2.setTextColor(Color.BLACK);
                                textView2.setText(stringPunctuationModel.getLeftPunctuationStr());
                                qtvethree_ll.addView(textView2);
                            }
                            textView1.setBackgroundResource(R.drawable.round_basics_work_grey_little_underborder);
                            textView1.setWidth((int) Math.ceil(selmaxwi));
                            textView1.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                            youzifuindex++;
                            textView1.setText("(" + youzifuindex + ")");
                            textView1.setTag("(" + youzifuindex + ")");
                            textView1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TextView textViewghost = (TextView) v;
                                    /**
                                     *添加文本到可点击TextView
                                     */
                                    for (int kk = 0; kk < dianxuanChooseTextViewList.size(); kk++) {
                                        TextView textViewghost2 = dianxuanChooseTextViewList.get(kk);
                                        if (textViewghost2.getText().equals(textViewghost.getText())) {
                                            textViewghost2.setBackgroundResource(R.drawable.round_basics_work_dianxuan_orange);
                                            textViewghost2.setEnabled(true);
                                        }
                                    }
                                    /**
                                     * 清除答案
                                     */
                                    textViewghost.setTag(R.id.basics_266_answertag2, null);
                                    textViewghost.setText(textViewghost.getTag().toString());
                                }
                            });
                            textView1.setTag(R.id.basics_266_answertag1, "qtv266no" + (youzifuindex - 1));
                            dianxuanAnswerTextViewList.add(textView1);
                            qtvethree_ll.addView(textView1);

                            if (stringPunctuationModel.getStatus() == 2 || stringPunctuationModel.getStatus() == 3) {
                                TextView textView2 = new TextView(this);
                                textView2.setTypeface(workmtypeface);
                                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                textView2.setHeight(dip2px(activity, 30));
                                textView2.setTextColor(Color.BLACK);
                                textView2.setText(stringPunctuationModel.getRightPunctuationStr());
                                qtvethree_ll.addView(textView2);
                            }
                        } else {
                            textView1.setText(wordStr_split[1]);
                            qtvethree_ll.addView(textView1);
                        }
                    } else {
                        if (wordStr.indexOf("☆") != -1) {
                            StringPunctuationModel stringPunctuationModel = StringPunctuationUtil.checkStringHavingPunctuationUtil(wordStr);
                            if (stringPunctuationModel.getStatus() == 1 || stringPunctuationModel.getStatus() == 3) {
                                TextView textView2 = new TextView(this);
                                textView2.setTypeface(workmtypeface);
                                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                textView2.setHeight(dip2px(activity, 30));
                                textView2.setTextColor(Color.BLACK);
                                textView2.setText(stringPunctuationModel.getLeftPunctuationStr());
                                qtvethree_ll.addView(textView2);
                            }

                            textView.setBackgroundResource(R.drawable.round_basics_work_grey_little_underborder);
                            textView.setWidth((int) Math.ceil(selmaxwi));
                            textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                            youzifuindex++;
                            textView.setText("(" + youzifuindex + ")");
                            textView.setTag("(" + youzifuindex + ")");
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TextView textViewghost = (TextView) v;
                                    /**
                                     *添加文本到可点击TextView
                                     */
                                    for (int kk = 0; kk < dianxuanChooseTextViewList.size(); kk++) {
                                        TextView textViewghost2 = dianxuanChooseTextViewList.get(kk);
                                        if (textViewghost2.getText().equals(textViewghost.getText())) {
                                            textViewghost2.setBackgroundResource(R.drawable.round_basics_work_dianxuan_orange);
                                            textViewghost2.setEnabled(true);
                                        }
                                    }
                                    /**
                                     * 清除答案
                                     */
                                    textViewghost.setTag(R.id.basics_266_answertag2, null);
                                    textViewghost.setText(textViewghost.getTag().toString());
                                }
                            });
                            textView.setTag(R.id.basics_266_answertag1, "qtv266no" + (youzifuindex - 1));
                            dianxuanAnswerTextViewList.add(textView);
                            qtvethree_ll.addView(textView);
                            if (stringPunctuationModel.getStatus() == 2 || stringPunctuationModel.getStatus() == 3) {
                                TextView textView2 = new TextView(this);
                                textView2.setTypeface(workmtypeface);
                                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                textView2.setHeight(dip2px(activity, 30));
                                textView2.setTextColor(Color.BLACK);
                                textView2.setText(stringPunctuationModel.getRightPunctuationStr());
                                qtvethree_ll.addView(textView2);
                            }
                        } else {
                            textView.setText(wordStr);
                            qtvethree_ll.addView(textView);
                        }
                    }

                }
            }
            // The choice container id is "qcs" + type. If the layout lacks it, the lookup fails
            // and the outer catch leaves no choices shown.
            FlexboxLayout llseltexual = findViewById(getResources().getIdentifier("qcs" + questionType, "id", "com.xy.basics"));
            llseltexual.removeAllViews();
            for (int x = 0; x < wordChoose.length; x++) {
                String words = wordChoose[x];
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));
                TextView textView = new TextView(activity);
                textView.setLayoutParams(layoutParams);
                textView.setLines(1);//设置只有一行
                textView.setPadding(dip2px(activity, 10), dip2px(activity, 5), dip2px(activity, 10), dip2px(activity, 5));
                textView.setText(words);//设置文本框内容
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // The tag carries the word itself. It is copied into a blank's answer tag 2, and
                // that tag is what marks the blank as filled.
                textView.setTag(words);
                textView.setTypeface(workmtypeface);
                /**
                 * 添加文本到空位
                 */
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blanks are scanned in the order they were created, which is their number
                        // order. A choice therefore goes into the lowest-numbered blank whose
                        // answer tag 2 is null, empty or only whitespace.
                        for (int c = 0; c < dianxuanAnswerTextViewList.size(); c++) {
                            TextView textViewaa = dianxuanAnswerTextViewList.get(c);
                            // Only answer tags qtv266no0 to qtv266no9 are accepted here, so only
                            // blanks numbered (1) to (10) can ever receive a choice. A blank from
                            // the eleventh on keeps its placeholder.
                            if (textViewaa.getTag(R.id.basics_266_answertag1) != null && (textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no0") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no1") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no2") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no3") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no4") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no5") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no6") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no7") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no8") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no9"))) {
                                if (textViewaa.getTag(R.id.basics_266_answertag2) == null || textViewaa.getTag(R.id.basics_266_answertag2).equals("") || textViewaa.getTag(R.id.basics_266_answertag2).toString().trim().equals("")) {
                                    TextView textViewghost = (TextView) v;
                                    textViewaa.setText(textViewghost.getText());
                                    textViewaa.setTag(R.id.basics_266_answertag2, textViewghost.getTag());
                                    break;
                                }
                            }
                        }
                        // A chosen word is greyed out and disabled, so each choice can be placed
                        // only once until a blank gives it back.
                        v.setBackgroundResource(R.drawable.round_basics_work_dianxuan_gray);
                        /**
                         * 点击过后的选项不能再点击
                         */
                        v.setEnabled(false);
                    }
                });
                textView.setBackgroundResource(R.drawable.round_basics_work_dianxuan_orange);
                llseltexual.addView(textView);
                dianxuanChooseTextViewList.add(textView);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 52
     */
    public void timu52() {
        // The first ☆ splits off a lead-in for the scroll view, and only the part after it goes to
        // the main layout. For example, "A☆B☆C" shows "A" and "B" and drops "C". Without ☆, the
        // scroll view is hidden and the whole title is used. A title ending in ☆ splits to one
        // part, so reading part 1 throws; the catch then leaves the lead-in shown and the main
        // layout unchanged.
        try {
            org.json.JSONObject jsonObject = questions.getJSONObject(questionIndex);//试题
            String wordTitle = jsonObject.getString("wordTitle");//选词填空的试题
            if (wordTitle.indexOf("☆") != -1) {
                String[] wordChooseStringStudent = wordTitle.split("☆");
                String juduiwen = wordChooseStringStudent[0];
                qtvll52srv.setVisibility(View.VISIBLE);
                duihuaAddView52Function(juduiwen, qtvll52srv);
                wordTitle = wordChooseStringStudent[1];
            } else {
                qtvll52srv.setVisibility(View.GONE);
            }
            duihuaAddView52Function(wordTitle, qtv52lltrlt);
            wenziChooseAddViewFunctiontimu(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
