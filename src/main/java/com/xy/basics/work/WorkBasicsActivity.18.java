package com.xy.basics.work;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Basics练习组件
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener,CircleProgressListener,PcmToWavListener {
    private WorkBasicsActivity activity;
    //练习的题目
    private JSONArray questions;
    //题目做到第几个
    private int questionIndex;

    private LinearLayout qll68;
    private LinearLayout qll71no1,qll71no2;
    private LinearLayout oll68,oll71no1,oll71no2;
    private RelativeLayout qll69;
    private RelativeLayout qll70;

    private FlexboxLayout qllqll71;
    private RelativeLayout gestureBoard;
    private String[] ansOpt;
    /**
     * Holds the option letter of the image tapped last in the vertical image choice.
     */
    private String selected;
    private int screenWidth;
    /**
     * Shared by the word-rebuild blanks and the spelling cells, so each question type must clear
     * it before filling it.
     */
    private List<TextView> dianxuanAnswerTextViewList=new ArrayList<>();
    private List<TextView> paixuAnswerEditTextList=new ArrayList<>();

    /**
     * 重组单词的addView
     * qtv 题目与待填入答案的空格
     * qll 可以选择的单词卡片
     */
    public void chongzudanciAddView(JSONObject question,final FlexboxLayout qtv,final FlexboxLayout qll) {
        try {
            String  wordTitle= question.getString("wordTitle");
            String wordAnswer= question.getString("wordAnswer");

            qtv.removeAllViews();
            qll.removeAllViews();
            // "".split("☆") yields one empty piece, so an empty title still produces one view.
            String[] split = wordTitle.split("☆");
            int maxLength=0;

            //计算最宽单词的宽度，作为空格的宽度
            for (String splitString: split ) {
                final TextView textView = new TextView(this);
                textView.setTypeface(workmtypeface);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                textView.setPadding(dip2px(activity,10),0,dip2px(activity,10),0);
                textView.setText(splitString);
                // measure(0,0) is an UNSPECIFIED measure, giving the natural width. That width
                // includes the same 10dp side padding that the blanks get, so every blank fits the
                // widest piece.
                textView.measure(0,0);
                int measuredWidth = textView.getMeasuredWidth();
                if (measuredWidth>maxLength){
                    maxLength=measuredWidth;
                }
            }

            int index=0;
            for (String splitString: split ) {
                // indexOf is a substring test on the whole answer string, so a title piece that
                // occurs inside a longer answer word also becomes a blank. An empty piece, as from
                // "a☆☆b", always matches at index 0.
                if(wordAnswer.indexOf(splitString)!=-1){
                    TextView textView = new TextView(this);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                    textView.setPadding(dip2px(activity,10),0,dip2px(activity,10),0);
                    textView.setText("");
                    textView.setWidth((int) Math.ceil(maxLength));
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.BLACK);
                    textView.setBackgroundResource(R.drawable.border_bottom_gray_fafafa);
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a blank only clears its text. answertag2 keeps the last
                            // card's word until another card fills this blank.
                            TextView textView = (TextView) v;
                            textView.setText("");
                        }
                    });
                    // The index counts blanks only, not all pieces, so the tags run qtv266no0,
                    // qtv266no1 and so on in title order.
                    textView.setTag(R.id.basics_266_answertag1,"qtv266no"+index);
                    textView.setTypeface(workmtypeface);

                    // This method never clears dianxuanAnswerTextViewList, so blanks accumulate
                    // across calls unless the caller clears it first.
                    dianxuanAnswerTextViewList.add(textView);
                    index++;
                    qtv.addView(textView);

                    TextView llTextView=new TextView(activity);
                    llTextView.setTypeface(workmtypeface);
                    llTextView.setLines(1);
                    llTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    llTextView.setPadding(dip2px(activity,20),dip2px(activity,5),dip2px(activity,20),dip2px(activity,5));
                    llTextView.setText(splitString);
                    llTextView.setTextColor(Color.BLACK);
                    llTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                    llTextView.setTag(splitString);
                    llTextView.setBackgroundResource(R.drawable.round_basics_work_grey_little);
                    llTextView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewGroup parent = (ViewGroup) v.getParent();
                            //填入第一个空着的答案空格
                            for (int i = 0; i < qtv.getChildCount(); i++) {
                                TextView childTextView = (TextView) qtv.getChildAt(i);
                                if(childTextView.getTag(R.id.basics_266_answertag1)!=null){
                                    // Only blanks tagged qtv266no0 through qtv266no9 take a card,
                                    // so when there are more than ten answer words the later
                                    // blanks can never be filled by a tap. A blank counts as empty
                                    // when its text is empty or only whitespace, and the first
                                    // such blank in child order gets the card.
                                    if( (childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no0") || childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no1") || childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no2") || childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no3") ||
                                            childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no4") || childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no5") || childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no6") || childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no7") ||
                                            childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no8") || childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no9"))  &&
                                            (childTextView.getText() == null || childTextView.getText().equals("") || childTextView.getText().toString().trim().equals(""))) {

                                        TextView textView = (TextView) v;
                                        childTextView.setText(textView.getText());
                                        // The blank records the card's word as answertag2. The
                                        // card itself stays as it is, so the same card can fill
                                        // several blanks.
                                        childTextView.setTag(R.id.basics_266_answertag2, textView.getTag());
                                        break;
                                    }
                                }

                            }
                        }
                    });
                    qll.addView(llTextView);
                }else{
                    TextView textView = new TextView(this);
                    textView.setTypeface(workmtypeface);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                    textView.setText(splitString);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.BLACK);
                    qtv.addView(textView);
                }

            }
        }catch (Exception e){
            // Any missing key or bad value stops building here and leaves the views added so far
            // in place.
            e.printStackTrace();
        }

    }

    /**
     * @描述 薄弱题67
     */
    public void timu67() {
        try {
            JSONObject question = questions.getJSONObject(questionIndex);
            updatePlayView();

            // isNull is true both for a missing key and for JSON null, and in either case
            // updataSoundsUrl is skipped.
            if (!question.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            wenziChooseAddViewFunctiontimu(question);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @描述 薄弱题68
     */
    public void timu68() {
        try {
            JSONObject question68 = questions.getJSONObject(questionIndex);
            updatePlayView();

            if (!question68.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            addWordOption(qll68,oll68, question68.getString("options").split("☆"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @描述 薄弱题69
     */
    @SuppressLint("ResourceType")
    public void timu69() {
        try {
            JSONObject question69 = questions.getJSONObject(questionIndex);
            // pinxieAddView only adds views, so the layout and the blank list are cleared here
            // first.
            qll69.removeAllViews();
            dianxuanAnswerTextViewList.clear();

            updatePlayView();

            if (!question69.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            pinxieAddView(question69, qll69);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拼写题的addView，"_"处为待手写填入的空格
     *
     * @param question
     * @param spellLayout
     */
    public void pinxieAddView(JSONObject question, RelativeLayout spellLayout) {
        try {
            String wordTitle = question.getString("wordTitle");
            // textSize is the cell width in pixels, not a font size. Titles of up to nine
            // characters get a ninth of the screen per cell. Longer titles shrink so that every
            // cell fits; for example, 1080px and 12 characters gives 90px per cell.
            int textSize=(int) (screenWidth/9);
            if(wordTitle.length()>9){
                textSize=(int) (screenWidth/wordTitle.length());
            }

            for (int i = 0; i < wordTitle.length(); i++) {

                // substring(i,i+1) takes one UTF-16 unit per cell.
                String word = wordTitle.substring(i,i+1);

                TextView answerTextView;
                RelativeLayout.LayoutParams lindCellParams=new RelativeLayout.LayoutParams(textSize, ViewGroup.LayoutParams.MATCH_PARENT);
                // Cells are placed by left margin, each one stepping right by the cell width plus
                // 2dp.
                lindCellParams.setMargins((textSize+dip2px(activity ,2))*i, 0, 0, 0);
                RelativeLayout.LayoutParams lindCellLayoutParams=new RelativeLayout.LayoutParams(textSize, ViewGroup.LayoutParams.WRAP_CONTENT);
                lindCellLayoutParams.setMargins((textSize+dip2px(activity ,2))*i, 0, 0, 0);

                // Each "_" gets two views at the same spot: an underline cell sized to its text,
                // and the answer cell filling the height. The answer cell is added second, so it
                // lies on top and receives the tap.
                if("_".equals(word)){
                    TextView lindCellBackTextView = new TextView(activity);
                    lindCellBackTextView.setLayoutParams(lindCellLayoutParams);
                    lindCellBackTextView.setTypeface(workmtypeface);
                    lindCellBackTextView.setText(" ");
                    lindCellBackTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                    lindCellBackTextView.setTextColor(Color.BLACK);
                    lindCellBackTextView.setBackgroundResource(R.drawable.border_bottom_gray);
                    spellLayout.addView(lindCellBackTextView);

                    answerTextView = new TextView(activity);
                    answerTextView.setLayoutParams(lindCellParams);
                    answerTextView.setTypeface(workmtypeface);
                    answerTextView.setText("");
                    answerTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                    answerTextView.setAllCaps(false);
                    answerTextView.setTextColor(Color.BLACK);
                    answerTextView.setTag("999");
                    answerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                    answerTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gestureBoard.setVisibility(View.VISIBLE);
                            // The board's tag holds the cell tapped last, and every tap replaces
                            // it.
                            gestureBoard.setTag(v);
                        }
                    });
                    dianxuanAnswerTextViewList.add(answerTextView);
                    spellLayout.addView(answerTextView);
                }else{
                    TextView answerOkTextView=new TextView(activity);
                    answerOkTextView.setTypeface(workmtypeface);
                    answerOkTextView.setLayoutParams(lindCellParams);
                    answerOkTextView.setText(word);
                    answerOkTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                    answerOkTextView.setBackgroundColor(Color.TRANSPARENT);
                    answerOkTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                    answerOkTextView.setTextColor(Color.BLACK);
                    spellLayout.addView(answerOkTextView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * @描述 薄弱题70
     */
    public void timu70() {
        try {
            JSONObject question70 = questions.getJSONObject(questionIndex);
            updatePlayView();

            if (!question70.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            imageChooseShuAddView(question70, qll70);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片竖排选择题的addView，每行一个选项字母加一张图片
     */
    public void imageChooseShuAddView(JSONObject question, RelativeLayout answerImgLayout) {
        try {
            answerImgLayout.removeAllViews();
            String[] imgurls = question.getString("options").split("☆");
            // The width is divided by at least 5, so a short option list still gets small images.
            // With screenWidth 1080 and 3 options this gives 1080/5-20 = 196px. With 8 options it
            // gives 1080/8-20 = 115px.
            int llsum=imgurls.length>5?imgurls.length:5;
            int imgWidth= (screenWidth/llsum)-20;
            int i=0;
            for (String imgurl:imgurls) {

                RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
                TextView words =new TextView(activity);
                words.setTypeface(workmtypeface);
                // Row i starts at (imgWidth+30dp)*i. The letter is centred vertically inside the
                // 75dp image band by an offset of (75dp-imgWidth)/2, which goes negative when
                // imgWidth exceeds 75dp.
                imgLp.setMargins(((int) (imgWidth*0.5)), (imgWidth+dip2px(activity, 30))*i+(dip2px(activity, 75)-imgWidth)/2, 0, 0);
                words.setLayoutParams(imgLp);
                words.setGravity(Gravity.CENTER);
                words.setTextColor(Color.BLACK);
                words.setBackgroundColor(Color.TRANSPARENT);
                // ansOpt needs at least as many letters as there are options. A shorter array
                // throws inside the try and leaves the list partly built.
                words.setText(ansOpt[i]);
                answerImgLayout.addView(words);

                imgLp = new RelativeLayout.LayoutParams(imgWidth*2, dip2px(activity, 75));
                imgLp.setMargins(((int) (imgWidth*1.5+dip2px(activity, 30))), (imgWidth+dip2px(activity, 30))*i, 0, 0);
                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(imgLp);
                imageView.setTag(ansOpt[i]);
                ImageLoader.getInstance().displayImage(imgurl,imageView,options,null);
                imageView.setBackgroundResource(R.drawable.round_basics_work_fafafa_border);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewGroup parent = (ViewGroup) v.getParent();
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            // This is an exact class comparison, so only plain ImageViews are
                            // reset and the option letter TextViews are left alone.
                            if(parent.getChildAt(i).getClass()== ImageView.class){
                                ImageView child = (ImageView) parent.getChildAt(i) ;
                                child.setBackgroundResource(R.drawable.round_basics_work_fafafa_border);
                            }
                        }
                        ImageView imageView =(ImageView) v;
                        imageView.setBackgroundResource(R.drawable.round_basics_work_orange_border);
                        // selected becomes the option letter from ansOpt, not the image URL.
                        selected=v.getTag().toString();
                    }
                });
                answerImgLayout.addView(imageView);
                i++;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @描述 薄弱题71
     */
    public void timu71() {
        try {
            JSONObject question71 = questions.getJSONObject(questionIndex);
            paixuAnswerEditTextList.clear();
            // Old edit views and their list are cleared before paixuEditAddView adds the new ones.
            qllqll71.removeAllViews();

            updatePlayView();

            if (!question71.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }

            paixuAnswerEditTextList.clear();

            // In this type the title pieces are image URLs, which addWordOptionQuestionType71
            // loads as pictures.
            String[] wordTitleBit = question71.getString("wordTitle").split("☆");
            String[] wordAnswerBit = question71.getString("wordAnswer").split("☆");
            addWordOptionQuestionType71(qll71no1,oll71no1,qll71no2,oll71no2, wordTitleBit);

            paixuEditAddView(wordTitleBit, qllqll71, question71);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择的卡片addView，图片与选项字母分两行排列，超过3个时换到第二行
     */
    public void addWordOptionQuestionType71(LinearLayout qll, LinearLayout oll, LinearLayout qll71no2, LinearLayout oll71no2, String[] question) {
        qll.removeAllViews();
        oll.removeAllViews();
        qll71no2.removeAllViews();
        oll71no2.removeAllViews();

        // Each picture goes in a qll row and its letter in the matching oll row below; pieces and
        // letters share index i, so ansOpt must cover every piece.
        if (question.length<=3) {
            for (int i = 0; i < question.length; i++) {
                String content = question[i];
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                ImageView photo = new ImageView(activity);
                photo.setLayoutParams(layoutParams);
                ImageLoader.getInstance().displayImage(question[i], photo, activity.options, null);
                qll.addView(photo);

                TextView textView = new TextView(activity);
                textView.setTypeface(workmtypeface);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                textView.setText(ansOpt[i]);
                textView.setTextColor(Color.BLACK);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                oll.addView(textView);
            }
            // With three or fewer pieces the second row pair is collapsed to height 0. The 4 and
            // 5–6 branches set it back to 135dp and 56dp. More than six pieces matches no branch,
            // so all four rows stay empty and the second-row heights keep the values from the
            // previous question.
            qll71no2.getLayoutParams().height = 0;
            oll71no2.getLayoutParams().height = 0;
        }else {
            if(question.length==4){
                for (int i = 0; i < 2; i++) {
                    String content = question[i];
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    ImageView photo = new ImageView(activity);
                    photo.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(question[i], photo, activity.options, null);
                    qll.addView(photo);

                    TextView textView = new TextView(activity);
                    textView.setTypeface(workmtypeface);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    textView.setText(ansOpt[i]);
                    textView.setTextColor(Color.BLACK);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    oll.addView(textView);
                }
                for (int i = 2; i < question.length; i++) {
                    String content = question[i];
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    ImageView photo = new ImageView(activity);
                    photo.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(question[i], photo, activity.options, null);
                    qll71no2.addView(photo);

                    TextView textView = new TextView(activity);
                    textView.setTypeface(workmtypeface);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    textView.setText(ansOpt[i]);
                    textView.setTextColor(Color.BLACK);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    oll71no2.addView(textView);
                }
                qll71no2.getLayoutParams().height = dip2px(activity,135);
                oll71no2.getLayoutParams().height = dip2px(activity,56);
            }



            else if(question.length>=5 && question.length<=6){
                for (int i = 0; i < 3; i++) {
                    String content = question[i];
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    ImageView photo = new ImageView(activity);
                    photo.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(question[i], photo, activity.options, null);
                    qll.addView(photo);

                    TextView textView = new TextView(activity);
                    textView.setTypeface(workmtypeface);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    textView.setText(ansOpt[i]);
                    textView.setTextColor(Color.BLACK);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    oll.addView(textView);
                }
                for (int i = 3; i < question.length; i++) {
                    String content = question[i];
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    ImageView photo = new ImageView(activity);
                    photo.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(question[i], photo, activity.options, null);
                    qll71no2.addView(photo);

                    TextView textView = new TextView(activity);
                    textView.setTypeface(workmtypeface);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    textView.setText(ansOpt[i]);
                    textView.setTextColor(Color.BLACK);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    oll71no2.addView(textView);
                }
                qll71no2.getLayoutParams().height = dip2px(activity,135);
                oll71no2.getLayoutParams().height = dip2px(activity,56);
            }
        }
    }

}
