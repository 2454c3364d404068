package com.xy.basics.work;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.xy.basics.R;
import com.xy.basics.annex.BitmapCompare;
import com.xy.basics.annex.CGRect;
import com.xy.basics.annex.LineBoard;
import com.xy.basics.annex.PaintView;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grades the current exercise. Each check reads questions at questionIndex, usually writes
 * "answer" and "star" (3 when correct) onto that object, appends failures to errorQuestions, and
 * plays guliAnimation with "good" or "oops".
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener,CircleProgressListener,PcmToWavListener {
    private JSONArray questions;

    /**
     * Holds the same JSONObject instances as questions, so later writes to a question show up here
     * too.
     */
    private JSONArray errorQuestions;

    /**
     * Every check reads questions at this index. An index with no entry throws, and the check ends
     * in its catch with only a stack trace.
     */
    private int questionIndex;

    private RelativeLayout question_view_41;
    private LinearLayout qll43;
    private RelativeLayout qll34;
    private LinearLayout qll24;

    private int continuousCorrect;

    private boolean recorded;

    /**
     * Grades a matching exercise drawn on a LineBoard. Each line's two end buttons give a pair of
     * tags that must appear in wordAnswer, every pair in wordAnswer must be drawn, and no button
     * may be touched twice.
     */
    private void lianxian() {
        try {
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            int questionTypeId = (eachQuestion.getJSONObject("questionType")).getInt("id");
            RelativeLayout currentQuestionView = question_view_7;
            // Minimum number of lines required, one per ☆-separated option. For example, "a☆b☆c"
            // requires 3.
            int lianxianAnswerNum = (eachQuestion.getString("lineOptions")).split("☆").length;
            // Types 26, 27 and 44 use their own containers; every other type uses question_view_7.
            if (questionTypeId == 26) {
                currentQuestionView = question_view_26;
            } else if (questionTypeId == 27) {
                currentQuestionView = question_view_27;
            } else if (questionTypeId == 44) {
                currentQuestionView = question_view_44;
                // Type 44 needs half as many lines as options. For example, "a☆b☆c☆d" gives 4
                // options and requires 2 lines.
                lianxianAnswerNum = (eachQuestion.getString("lineOptions")).split("☆").length / 2;
            }
            LineBoard lineBoard = null;
            // Only the first LineBoard child of the view is used.
            for (int i = 0; i < currentQuestionView.getChildCount(); i++) {
                if (currentQuestionView.getChildAt(i) instanceof LineBoard) {
                    lineBoard = ((LineBoard) currentQuestionView.getChildAt(i));
                    break;
                }
            }
            // Too few lines fails at once. No wrong lines are drawn and the feedback is not
            // delayed.
            if (lineBoard.getLine().size() < lianxianAnswerNum) {
                guliAnimation("oops");
                errorQuestions.put(questions.getJSONObject(questionIndex));
                return;
            }
            ArrayList<Point[]> wrrorLines = new ArrayList<Point[]>();
            String wordAnswer = eachQuestion.getString("wordAnswer");

            List<String[]> lastLinesLRTag = new ArrayList<String[]>();

            for (Point[] aLine : lineBoard.getLine()) {
                View leftBtn = null, rightBtn = null;
                List<CGRect> allBtnFrame = lineBoard.getBtnsFrame();
                for (int i = 0; i < allBtnFrame.size(); i++) {
                    CGRect btnFrame = allBtnFrame.get(i);
                    // Endpoint 0 only ever sets leftBtn and endpoint 1 only ever sets rightBtn.
                    // The loop does not break, so the last frame containing a point wins, and a
                    // frame holding both endpoints only sets leftBtn.
                    if (btnFrame.has(aLine[0])) {
                        leftBtn = btnFrame.view;
                    } else if (btnFrame.has(aLine[1])) {
                        rightBtn = btnFrame.view;
                    }
                }
                // A line with an end outside every button frame is skipped here. It is neither
                // marked wrong nor used in scoring.
                if (leftBtn != null && rightBtn != null) {
                    String l = leftBtn.getTag().toString(), r = rightBtn.getTag().toString();
                    // Matches l+r or r+l anywhere in wordAnswer, not only between ☆ separators.
                    if (!(wordAnswer.contains(l + r) || wordAnswer.contains(r + l))) {
                        wrrorLines.add(aLine);
                    }
                    lastLinesLRTag.add(new String[]{l, r});
                }
            }
            // String.split drops trailing empty strings, so only a wordAnswer made solely of ☆
            // yields zero entries and skips scoring. An empty wordAnswer still yields one entry.
            if (wordAnswer.split("☆").length > 0) {
                // The trailing ☆ lets every pair, including the last, be removed with the same
                // "pair☆" pattern. For example, "AB☆CD" becomes "AB☆CD☆"; lines A–B and D–C strip
                // "AB☆" and "CD☆", leaving "" and a star of 3.
                wordAnswer = wordAnswer + "☆";
                for (int i = 0; i < lastLinesLRTag.size(); i++) {
                    String[] aLine = lastLinesLRTag.get(i);
                    // Both orders are removed because a line can be drawn from either side. Any
                    // pair with no matching drawn line leaves text behind, so the question is
                    // recorded as an error.
                    wordAnswer = wordAnswer.replace(aLine[0] + aLine[1] + "☆", "").replace(aLine[1] + aLine[0] + "☆", "");
                }
                if (wordAnswer.equals("")) {
                    questions.getJSONObject(questionIndex).put("star", 3);
                } else {
                    errorQuestions.put(questions.getJSONObject(questionIndex));
                }
            }
            // A button touched by more than one line makes the answer wrong
            List<View> pairedAllBtn = new ArrayList<View>();
            // Every button that any line endpoint lands on is recorded. Meeting the same button a
            // second time ends the check as wrong.
            for (Point[] aLine : lineBoard.getLine()) {
                List<CGRect> allBtnFrame = lineBoard.getBtnsFrame();
                for (int i = 0; i < allBtnFrame.size(); i++) {
                    CGRect btnFrame = allBtnFrame.get(i);
                    if (btnFrame.has(aLine[0]) || btnFrame.has(aLine[1])) {
                        if (pairedAllBtn.indexOf(btnFrame.view) != -1) {
                            // The two line-matching checks are the only places here that reset the
                            // streak.
                            continuousCorrect = 0;
                            lineBoard.drawWrrorLine(wrrorLines);
                            // Handler() binds to the calling thread's Looper, so this must run on
                            // a thread that has one. The delay lets the wrong lines drawn just
                            // above appear before the oops animation starts.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    guliAnimation("oops");
                                }
                            }, 500);
                            errorQuestions.put(questions.getJSONObject(questionIndex));
                            return;
                        }
                        pairedAllBtn.add(btnFrame.view);
                    }
                }
            }
            if (wrrorLines.size() > 0) {
                lineBoard.drawWrrorLine(wrrorLines);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        guliAnimation("oops");
                    }
                }, 500);
            } else {
                guliAnimation("good");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Grades a multi-select exercise on question_view_41 from the tags of the selected TextViews.
     */
    private void dianxuan() {
        try {
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            RelativeLayout currentQuestionView = question_view_41;
            // Splits on U+2605 (★), a different character from the ☆ (U+2606) that the other
            // checks split and join on.
            List<String> allRiht = Arrays.asList(eachQuestion.getString("wordAnswer").split("\u2605"));

            List<String> easyuAnswer = new ArrayList<String>();
            for (int i = 0; i < currentQuestionView.getChildCount(); i++) {
                if (currentQuestionView.getChildAt(i) instanceof TextView) {
                    TextView eachTxt = (TextView) currentQuestionView.getChildAt(i);
                    if (eachTxt.isSelected()) {
                        String aswer = eachTxt.getTag().toString();
                        easyuAnswer.add(aswer);

                        if (allRiht.indexOf(aswer) == -1) {
                            eachTxt.setBackgroundResource(R.drawable.yuanjiaoxiaohong);
                        }
                    }
                }
            }
            // Arrays.asList returns a fixed-size list, which Collections.sort can still reorder in
            // place.
            Collections.sort(allRiht);
            Collections.sort(easyuAnswer);
            // Correct when the counts match and every selected tag is in the answer list. A
            // selected TextView whose tag is not in the list was already marked red above.
            if (allRiht.size() == easyuAnswer.size() && allRiht.containsAll(easyuAnswer)) {
                guliAnimation("good");
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        guliAnimation("oops");
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String selected;

    /**
     * Stores selected as the answer and compares it with wordAnswer exactly.
     */
    private void xuanyanse() {
        try {
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            questions.getJSONObject(questionIndex).put("answer", selected);
            if ((eachQuestion.getString("wordAnswer")).equals(selected)) {
                questions.getJSONObject(questionIndex).put("star", 3);
            } else {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            // Feedback follows the stored star rather than this comparison alone, so a star
            // already on the question also gives "good".
            if (questions.getJSONObject(questionIndex).getInt("star") != 0) {
                guliAnimation("good");
            } else {
                guliAnimation("oops");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void wudananyaoluyin() {
        try {
            // The star is always 3; only the animation depends on whether a recording was made.
            questions.getJSONObject(questionIndex).put("star", 3);
            if (recorded) {
                guliAnimation("good");
            } else {
                guliAnimation("oops");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void wudan() {
        try {
            questions.getJSONObject(questionIndex).put("star", 3);
            guliAnimation("good");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Grades an ordering exercise from the EditText boxes of the current container.
     */
    private void paixu() {
        try {

            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            int questionTypeId = (eachQuestion.getJSONObject("questionType")).getInt("id");
            // qll24 is the default; types 31, 38, 40 and 43 switch to their own containers. Only
            // RelativeLayout children and their direct EditText children are read, in child order.
            ViewGroup currentQuestionView =qll24;
            if (questionTypeId == 31) {
                currentQuestionView = qll31;
            }else if (questionTypeId == 38) {
                currentQuestionView = qll38;
            }else if (questionTypeId == 40) {
                currentQuestionView = qll40;
            }
            else if (questionTypeId == 43) {
                currentQuestionView = qll43;
            }
            String wordAnswer = "";
            for (int i = 0; i < currentQuestionView.getChildCount(); i++) {
                if (currentQuestionView.getChildAt(i) instanceof RelativeLayout) {
                    RelativeLayout aRootView = (RelativeLayout) currentQuestionView.getChildAt(i);

                    for (int j = 0; j < aRootView.getChildCount(); j++) {
                        if (aRootView.getChildAt(j) instanceof EditText) {
                            EditText answerView = ((EditText) aRootView.getChildAt(j));
                            String text = answerView.getText().toString();
                            wordAnswer = wordAnswer + text;
                            // Each box is checked against its own tag. The colours mark single
                            // slots, while the star depends on the whole joined string.
                            if (!text.equals(answerView.getTag().toString())) {
                                answerView.setTextColor(Color.RED);
                                // Runs after the text was appended to wordAnswer, so the "X"
                                // placeholder never reaches the stored answer.
                                if(answerView.getText().toString().equals("")){
                                    answerView.setText("X");
                                }
                            } else {
                                answerView.setTextColor(Color.GREEN);
                            }
                        }
                    }
                }
            }
            questions.getJSONObject(questionIndex).put("answer", wordAnswer);
            // ☆ separators are removed before comparing, so "I☆am☆Tom" is compared as "IamTom".
            // This comparison is case-sensitive.
            if ((eachQuestion.getString("wordAnswer").replace("☆", "")).equals(wordAnswer)) {
                questions.getJSONObject(questionIndex).put("star", 3);
            } else {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            if (questions.getJSONObject(questionIndex).getInt("star") != 0) {
                guliAnimation("good");
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        guliAnimation("oops");
                    }
                }, 500);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private LinearLayout qll31;
    private RelativeLayout qll33;


    private RelativeLayout qll38;

    private RelativeLayout qll40;

    private PaintView qpv29;
    private PaintView qpv47;
    private ImageView qiv472;
    private RelativeLayout qll69;

    private RelativeLayout question_view_26;
    private RelativeLayout question_view_27;
    private RelativeLayout question_view_44;
    private RelativeLayout question_view_7;
    private RelativeLayout qll25;

    private RelativeLayout qll130;
    private RelativeLayout qll135;
    private RelativeLayout basics_view_last_77;
    private RelativeLayout basics_view_last_108;
    private RelativeLayout basics_view_last_109;


    private List<TextView> dianxuanAnswerTextViewList;

    private List<TextView> paixuAnswerEditTextList;

    private void pinxie() {
        try {
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            int questionTypeId = (eachQuestion.getJSONObject("questionType")).getInt("id");
            // qll25 is the default; types 33, 130, 135 and 34 switch to their own containers.
            RelativeLayout currentQuestionView = qll25;
            if (questionTypeId == 33) {
                currentQuestionView = qll33;
            } else if (questionTypeId == 130) {
                currentQuestionView = qll130;
            } else if (questionTypeId == 135) {
                currentQuestionView = qll135;
            }
            else if (questionTypeId == 34) {
                currentQuestionView = qll34;
            }
            // Letters placed by the user carry the tag "999"
            String wordAnswer = "";
            for (int i = 0; i < currentQuestionView.getChildCount(); i++) {
                // Letters are concatenated in child order, and the result must equal wordAnswer
                // exactly, case included.
                if (currentQuestionView.getChildAt(i).getTag() != null && currentQuestionView.getChildAt(i).getTag().toString().equals("999")) {
                    wordAnswer = wordAnswer + ((TextView) currentQuestionView.getChildAt(i)).getText().toString();
                }
            }
            questions.getJSONObject(questionIndex).put("answer", wordAnswer);
            if ((eachQuestion.getString("wordAnswer")).equals(wordAnswer)) {
                questions.getJSONObject(questionIndex).put("star", 3);
            } else {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            if (questions.getJSONObject(questionIndex).getInt("star") != 0) {
                guliAnimation("good");
            } else {
                guliAnimation("oops");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pinxiestar() {
        try {
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            int questionTypeId = (eachQuestion.getJSONObject("questionType")).getInt("id");
            RelativeLayout currentQuestionView = qll69;
            String wordAnswer = "";
            // Joined with ☆ between entries and none trailing, so "a" and "b" give "a☆b". An empty
            // list gives "".
            if (dianxuanAnswerTextViewList.size() != 0) {
                for (int i = 0; i < dianxuanAnswerTextViewList.size(); i++) {
                    wordAnswer = wordAnswer + dianxuanAnswerTextViewList.get(i).getText().toString();
                    if (i != dianxuanAnswerTextViewList.size() - 1) {
                        wordAnswer = wordAnswer + "☆";
                    }
                }
            }
            questions.getJSONObject(questionIndex).put("answer", wordAnswer);
            // Case-insensitive, unlike pinxie.
            if ((eachQuestion.getString("wordAnswer")).equalsIgnoreCase(wordAnswer)) {
                questions.getJSONObject(questionIndex).put("star", 3);
            } else {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            if (questions.getJSONObject(questionIndex).getInt("star") != 0) {
                guliAnimation("good");
            } else {
                guliAnimation("oops");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grades tracing on qpv29 against wordTitle rendered as a black-text bitmap.
     */
    private void miaohong() {
        try {
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            Bitmap textBmp = textAsBitmap(qpv29, eachQuestion.getString("wordTitle"), Color.BLACK);


            qpv29.setDrawingCacheEnabled(true);
            qpv29.buildDrawingCache();
            // The copy must be made before the cache is disabled, since disabling it releases the
            // cached bitmap.
            Bitmap shareBitmap = Bitmap.createBitmap(qpv29.getDrawingCache());
            qpv29.setDrawingCacheEnabled(false);

            Matrix matrix = new Matrix();
            // Scales the capture to bitmapWidth × bitmapHeight. The 1.0f factors force float
            // division; for example, a 600 px wide view with bitmapWidth 300 gives a scale of 0.5.
            matrix.postScale(bitmapWidth * 1.0f / shareBitmap.getWidth() * 1.0f, bitmapHeight * 1.0f / shareBitmap.getHeight() * 1.0f);
            shareBitmap = Bitmap.createBitmap(shareBitmap, 0, 0, shareBitmap.getWidth(), shareBitmap.getHeight(), matrix, true);

            // Star rating from the similarity between the drawing and the reference
            double fractionCorrect = BitmapCompare.similarity(textBmp, shareBitmap);
            int workLevel = 0;
            // Thresholds are exclusive. Exactly 0.65 gives 2 stars, and 0.10 or less gives 0 and
            // records an error.
            if (fractionCorrect > 0.65) {
                workLevel = 3;
            } else if (fractionCorrect > 0.40) {
                workLevel = 2;
            } else if (fractionCorrect > 0.10) {
                workLevel = 1;
            }
            questions.getJSONObject(questionIndex).put("star", workLevel);
            if (workLevel == 0) {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            daXing(workLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Grades tracing on qpv47 against the image shown in qiv472.
     */
    private void banmiaohong() {
        try {
            questions.getJSONObject(questionIndex);

            qpv47.setDrawingCacheEnabled(true);
            qpv47.buildDrawingCache();
            Bitmap shareBitmap = Bitmap.createBitmap(qpv47.getDrawingCache());
            qpv47.setDrawingCacheEnabled(false);

            Matrix matrix = new Matrix();
            matrix.postScale(bitmapWidth * 1.0f / shareBitmap.getWidth() * 1.0f, bitmapHeight * 1.0f / shareBitmap.getHeight() * 1.0f);
            shareBitmap = Bitmap.createBitmap(shareBitmap, 0, 0, shareBitmap.getWidth(), shareBitmap.getHeight(), matrix, true);

            // The reference drawable must be a BitmapDrawable; anything else throws and ends the
            // check in the catch.
            Bitmap  referenceBmp  = ((BitmapDrawable) qiv472.getDrawable()).getBitmap();
            matrix = new Matrix();
            // The reference is scaled to the same bitmapWidth × bitmapHeight as the drawing, so
            // both bitmaps are compared at one size.
            matrix.postScale(bitmapWidth * 1.0f / referenceBmp.getWidth() * 1.0f, bitmapHeight * 1.0f / referenceBmp.getHeight() * 1.0f);
            Bitmap textBmp = Bitmap.createBitmap(referenceBmp, 0, 0, referenceBmp.getWidth(), referenceBmp.getHeight(), matrix, true);

            File f = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis()+"b1.png");
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(f);
                referenceBmp.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                System.out.println("___________保存的__sd___下_______________________");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                if (fOut != null) {
                    fOut.flush();
                    fOut.close();
                }
            } catch (IOException io) {
                io.printStackTrace();
            }


            double fractionCorrect = BitmapCompare.similarity(textBmp, shareBitmap);
            int workLevel = 0;
            if (fractionCorrect > 0.65) {
                workLevel = 3;
            } else if (fractionCorrect > 0.40) {
                workLevel = 2;
            } else if (fractionCorrect > 0.10) {
                workLevel = 1;
            }
            questions.getJSONObject(questionIndex).put("star", workLevel);
            if (workLevel == 0) {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            daXing(workLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void dianxuanmoretime() {
        try {
            // Overwrites the shared selected field that xuanyanse also reads.
            selected = "";
            if(dianxuanAnswerTextViewList.size()!=0){
                for(int i=0;i<dianxuanAnswerTextViewList.size();i++){
                    // The tag under key basics_266_answertag2 is cast, so it must be a String.
                    // Tags are joined with ☆ in list order, so the selection order must match
                    // wordAnswer exactly.
                    String tag = (String) dianxuanAnswerTextViewList.get(i).getTag(R.id.basics_266_answertag2);
                    selected = selected+tag;
                    if( i != dianxuanAnswerTextViewList.size()-1 ){
                        selected=selected+"☆";
                    }
                }
            }
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            questions.getJSONObject(questionIndex).put("answer", selected);
            if ( eachQuestion.getString("wordAnswer").equals(selected)) {
                questions.getJSONObject(questionIndex).put("star", 3);
            } else {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            if (questions.getJSONObject(questionIndex).getInt("star") != 0) {
                guliAnimation("good");
            } else {
                guliAnimation("oops");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void paixuxinban() {
        try {
            selected = "";
            if(paixuAnswerEditTextList.size()!=0){
                for(int i=0;i<paixuAnswerEditTextList.size();i++){
                    String str = (String) paixuAnswerEditTextList.get(i).getText().toString();
                    if(str!=null){
                        selected +=str;
                    }
                }
            }
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            questions.getJSONObject(questionIndex).put("answer", selected);
            // Boxes are joined without separators and compared case-insensitively against
            // wordAnswer with ☆ removed.
            if (( eachQuestion.getString("wordAnswer").replace("☆","")).equalsIgnoreCase(selected)) {
                questions.getJSONObject(questionIndex).put("star", 3);
            } else {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            if (questions.getJSONObject(questionIndex).getInt("star") != 0) {
                guliAnimation("good");
            } else {
                guliAnimation("oops");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void lianxianfan() {
        try {
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            int questionTypeId = (eachQuestion.getJSONObject("questionType")).getInt("id");
            // basics_view_last_77 is the default; types 109 and 108 switch containers. The rest of
            // the check mirrors lianxian.
            RelativeLayout currentQuestionView = basics_view_last_77;
            if (questionTypeId == 109) {
                currentQuestionView = basics_view_last_109;
            }
            else if (questionTypeId == 108) {
                currentQuestionView = basics_view_last_108;
            }

            // Unlike lianxian, no type halves the required count.
            int lianxianAnswerNum = (eachQuestion.getString("lineOptions")).split("☆").length;


            LineBoard lineBoard = null;
            for (int i = 0; i < currentQuestionView.getChildCount(); i++) {
                if (currentQuestionView.getChildAt(i) instanceof LineBoard) {
                    lineBoard = ((LineBoard) currentQuestionView.getChildAt(i));
                    break;
                }
            }

            if (lineBoard.getLine().size() < lianxianAnswerNum) {
                guliAnimation("oops");
                errorQuestions.put(questions.getJSONObject(questionIndex));
                return;
            }
            ArrayList<Point[]> wrrorLines = new ArrayList<Point[]>();
            String wordAnswer = eachQuestion.getString("wordAnswer");

            List<String[]> lastLinesLRTag = new ArrayList<String[]>();

            for (Point[] aLine : lineBoard.getLine()) {
                View leftBtn = null, rightBtn = null;
                List<CGRect> allBtnFrame = lineBoard.getBtnsFrame();
                for (int i = 0; i < allBtnFrame.size(); i++) {
                    CGRect btnFrame = allBtnFrame.get(i);
                    if (btnFrame.has(aLine[0])) {
                        leftBtn = btnFrame.view;
                    } else if (btnFrame.has(aLine[1])) {
                        rightBtn = btnFrame.view;
                    }
                }
                if (leftBtn != null && rightBtn != null) {
                    String l = leftBtn.getTag().toString(), r = rightBtn.getTag().toString();
                    if (!(wordAnswer.contains(l + r) || wordAnswer.contains(r + l))) {
                        wrrorLines.add(aLine);
                    }
                    lastLinesLRTag.add(new String[]{l, r});
                }
            }
            if (wordAnswer.split("☆").length > 0) {

                wordAnswer = wordAnswer + "☆";
                for (int i = 0; i < lastLinesLRTag.size(); i++) {
                    String[] aLine = lastLinesLRTag.get(i);
                    wordAnswer = wordAnswer.replace(aLine[0] + aLine[1] + "☆", "").replace(aLine[1] + aLine[0] + "☆", "");
                }

                if (wordAnswer.equals("")) {
                    questions.getJSONObject(questionIndex).put("star", 3);
                } else {
                    errorQuestions.put(questions.getJSONObject(questionIndex));
                }
            }

            List<View> pairedAllBtn = new ArrayList<View>();
            for (Point[] aLine : lineBoard.getLine()) {
                List<CGRect> allBtnFrame = lineBoard.getBtnsFrame();
                for (int i = 0; i < allBtnFrame.size(); i++) {
                    CGRect btnFrame = allBtnFrame.get(i);
                    if (btnFrame.has(aLine[0]) || btnFrame.has(aLine[1])) {
                        if (pairedAllBtn.indexOf(btnFrame.view) != -1) {
                            continuousCorrect = 0;
                            lineBoard.drawWrrorLine(wrrorLines);

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    guliAnimation("oops");
                                }
                            }, 500);
                            errorQuestions.put(questions.getJSONObject(questionIndex));
                            return;
                        }
                        pairedAllBtn.add(btnFrame.view);
                    }
                }
            }
            if (wrrorLines.size() > 0) {
                lineBoard.drawWrrorLine(wrrorLines);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        guliAnimation("oops");
                    }
                }, 500);
            } else {
                guliAnimation("good");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
