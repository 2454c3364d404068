package com.xy.basics.work;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
import com.xy.basics.annex.PaintView;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Draws the current question's views into fixed containers, one timuNN method per question type,
 * all reading questions at questionIndex.
 */
public class WorkBasicsActivity extends ParentActivity implements PcmToWavListener, CircleProgressListener, GestureViewListener {

    private int screenWidth; //屏幕宽度
    private WorkBasicsActivity activity;

    private JSONArray questions;
    private int questionIndex;
    private String soundsUrl;
    private ImageButton recordBtn;


    private RelativeLayout gestureBoard;
    private PaintView qpv29;
    private TextView qtv28;
    private RelativeLayout qll25;
    private RelativeLayout question_view_26;
    private RelativeLayout question_view_27;
    private TextView qtv32;
    private ImageView qiv29;
    private LinearLayout qll31;
    private TextView qtv30;
    private LinearLayout qll30;
    private LinearLayout oll30;

    @SuppressLint("ResourceType")
    public void timu25(){
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            qll25.removeAllViews();
            // Integer division gives cells one ninth of the screen wide, so a 1080px screen gives
            // 120px cells.
            int sq = screenWidth/9;
            // soundTitle must be present. org.json's get throws when a key is missing, and the
            // catch then skips the rest of the method.
            if (currentQuestion.get("soundTitle")!=null){
                JSONObject soundTitle = currentQuestion.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                // soundsUrl is assigned before every playSounds(null) call in this class.
                playSounds(null);
            }
            String wordTitle = currentQuestion.getString("wordTitle");

            int fontSize = dip2px(activity,14);
            // substring(i, i + 1) takes one UTF-16 unit per cell. An empty wordTitle produces no
            // cells.
            for (int i=0,rLong=wordTitle.length();i<rLong;i++){
                String letter = wordTitle.substring(i, i + 1);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sq,RelativeLayout.LayoutParams.MATCH_PARENT);
                // Cells are placed by left margin, not by flow. With 120px cells and a 6px gap,
                // the third cell (i = 2) starts at 252px.
                layoutParams.setMargins(i * (sq + dip2px(activity,2)), 0, 0, 0);
                RelativeLayout.LayoutParams layoutParams_ = new RelativeLayout.LayoutParams(sq,RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams_.setMargins(i * (sq + dip2px(activity,2)), 0, 0, 0);
                if (letter.equals("_")){
                    // A blank uses two views at the same margin. This underlined placeholder is
                    // added first, and the transparent cell added after it lies on top and takes
                    // the taps.
                    TextView etv25 = new TextView(activity);
                    etv25.setLayoutParams(layoutParams_);
                    etv25.setBackgroundResource(R.drawable.border_bottom_black);
                    etv25.setTypeface(mtypeface);
                    etv25.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
                    etv25.setText(" ");
                    qll25.addView(etv25);

                    TextView iv = new TextView(activity);
                    iv.setLayoutParams(layoutParams);
                    iv.setText("");
                    iv.setGravity(Gravity.CENTER_HORIZONTAL);
                    iv.setAllCaps(false);
                    iv.setTextColor(Color.BLACK);
                    // The tag "999" marks a fillable blank and sets it apart from the fixed letter
                    // cells, which have no tag.
                    iv.setTag("999");
                    iv.setTypeface(mtypeface);
                    iv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gestureBoard.setVisibility(View.VISIBLE);
                            // The tapped cell is kept as the board's tag, so it is reachable from
                            // the board after the board opens.
                            gestureBoard.setTag(view);
                        }
                    });
                    qll25.addView(iv);
                }else {
                    TextView iv = new TextView(activity);
                    iv.setLayoutParams(layoutParams);
                    iv.setText(letter);
                    iv.setGravity(Gravity.CENTER_HORIZONTAL);
                    iv.setTypeface(mtypeface);
                    iv.setBackgroundColor(Color.TRANSPARENT);
                    iv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
                    iv.setTextColor(Color.BLACK);
                    qll25.addView(iv);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 26 连线
    public void timu26(){
        // Builds a matching exercise. lineOptions is split on ☆ into options, and each option on ★
        // into left item, right item and an optional sound. Entries containing ".jpg" are loaded
        // as images and all others are shown as text.
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            question_view_26.removeAllViews();
            String lineOptions = currentQuestion.getString("lineOptions");
            String[] opuptins = lineOptions.split("☆");
            // There are at least four columns, so for a 1080px screen cw is 1080 / 4 - 20 = 250
            // for up to four options, and 1080 / 6 - 20 = 160 for six.
            int opuptinsList = 4;
            if (opuptins.length>opuptinsList){
                opuptinsList = opuptins.length;
            }

            // cw is reused as the height, so items are square.
            int cw = screenWidth / opuptinsList - 20;
            int ch = cw;

            List<CGRect> btnsFrame = new ArrayList<CGRect>();
            List<ImageButton> listenBtns = new ArrayList<ImageButton>();

            int y = 0;
            for (int i=0,_count = opuptins.length;i<_count;i++){
                // y grows by two per option, so row is the option index: option 3 starts with y =
                // 6, and (6 + 1) / 2 = 3.
                int row = (y + 1) / 2;
                String item = opuptins[i];
                String[] ele = item.split("★");

                // The right item is centered at (yc + 1) * cx. For a 1080px screen that is 2 * 353
                // = 706 without sound, and 3 * 265 = 795 when a sound button takes the first
                // column.
                float cx = ((screenWidth - 20) / 3);
                float yc = 1;

                // A third ★ field is a sound URL for a listen button in the first column. Every
                // option needs at least two fields, or ele[1] throws and the catch leaves the
                // views built so far in place.
                if (ele.length == 3){
                    cx = (screenWidth - 20) / 4;
                    yc = 2;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cw, ch);
                    ImageButton listenBtn = new ImageButton(activity);
                    layoutParams.setMargins(dip2px(activity, 8), row * (ch + dip2px(activity, 7)), 0, 0);
                    listenBtn.setLayoutParams(layoutParams);
                    listenBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    String sound = ele[2];
                    listenBtn.setTag(sound);
                    listenBtn.setImageResource(R.mipmap.exercise_listen);
                    listenBtn.setBackgroundColor(Color.TRANSPARENT);
                    listenBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            playSound(view.getTag().toString());
                        }
                    });
                    question_view_26.addView(listenBtn);
                    listenBtns.add(listenBtn);
                }

                String text = ele[0];
                if (text.contains(".jpg")){
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cw, ch);
                    layoutParams.setMargins(cw + 20, (int)(row * (cw + 20)), 0, 0);
                    ImageButton textImageBtn = new ImageButton(activity);
                    textImageBtn.setLayoutParams(layoutParams);
                    textImageBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    textImageBtn.setBackgroundColor(Color.TRANSPARENT);
                    ImageLoader.getInstance().displayImage(text, textImageBtn, options);
                    // The left item of option i is tagged 2i + 1 and its right item 2i + 2, so a
                    // matching pair has consecutive tags.
                    textImageBtn.setTag(y + 1);
                    question_view_26.addView(textImageBtn);

                    float x = cw + 20;
                    float y_ = (int)(row * (cw + 20));
                    CGRect btnFrame = new CGRect(x, y_,cw,ch,textImageBtn);
                    // Frames are appended left then right for each option, so btnsFrame holds the
                    // items in option order.
                    btnsFrame.add(btnFrame);
                }else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dip2px(activity,65), dip2px(activity,65));
                    layoutParams.setMargins(cw + dip2px(activity,30), row * cw + dip2px(activity,15), 0, 0);
                    TextView textView = new TextView(activity);
                    textView.setLayoutParams(layoutParams);
                    textView.setText(text);
                    textView.setTextColor(Color.BLACK);
                    textView.setTypeface(mtypeface);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,14));
                    textView.setTag(y + 1);
                    textView.setBackgroundResource(R.drawable.yuanjiao);
                    question_view_26.addView(textView);

                    float x = cw + 20;
                    float y_ = (int)(row * (cw + 20));
                    CGRect btnFrame = new CGRect(x, y_,cw,ch,textView);
                    btnsFrame.add(btnFrame);
                }

                y++;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cw, ch);
                // After the first y++ the value is odd, and y / 2 still gives the same option
                // index (7 / 2 = 3), so the right item shares the left item's row.
                layoutParams.setMargins((int)((yc + 1) * cx  - cw / 2), (int)(y / 2 * (cw + 20)), 0, 0);

                if (ele[1].contains(".jpg")){
                    ImageButton btn = new ImageButton(activity);
                    btn.setBackgroundColor(Color.TRANSPARENT);
                    btn.setLayoutParams(layoutParams);
                    btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    String url = ele[1];
                    ImageLoader.getInstance().displayImage(url, btn, options);
                    btn.setTag(y + 1);
                    question_view_26.addView(btn);
                    float x = (yc + 1) * cx - cw / 2;
                    float y_ = (int)(y / 2 * (cw + 20));
                    CGRect btnFrame = new CGRect(x, y_,cw,ch,btn);
                    btnsFrame.add(btnFrame);
                }else {
                    TextView textView = new TextView(activity);
                    textView.setText(ele[1]);
                    textView.setGravity(Gravity.CENTER);
                    textView.setLayoutParams(layoutParams);
                    textView.setTextColor(Color.BLACK);
                    textView.setTypeface(mtypeface);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,18));
                    textView.setTag(y + 1);
                    textView.setBackgroundResource(R.drawable.yuanjiao);
                    question_view_26.addView(textView);
                    float x = (yc + 1) * cx - cw / 2;
                    float y_ = (int)(y / 2 * (cw + 20));
                    CGRect btnFrame = new CGRect(x, y_,cw,ch,textView);
                    btnsFrame.add(btnFrame);
                }
                y++;

            }

            // The board is added after all item views and the rubber button after the board, so
            // each is stacked above what came before it.
            final LineBoard lineBoard = new LineBoard(activity);
            RelativeLayout.LayoutParams layoutParams_wm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lineBoard.setLayoutParams(layoutParams_wm);
            lineBoard.setBtnsFrame(btnsFrame);
            question_view_26.addView(lineBoard);

            RelativeLayout.LayoutParams layoutParamsNew = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsNew.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageButton deleteBtn = new ImageButton(activity);
            deleteBtn.setBackgroundColor(Color.TRANSPARENT);
            deleteBtn.setLayoutParams(layoutParamsNew);
            deleteBtn.setImageResource(R.mipmap.rubber);
            question_view_26.addView(deleteBtn);

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lineBoard.clear();
                }
            });

            // The line board is added after the items and fills the whole container, so each
            // listen button is moved to the end of the child order to sit above it again.
            for (ImageButton btn : listenBtns){
                btn.bringToFront();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 27 连线（图片）
    public void timu27(){
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            question_view_27.removeAllViews();
            String lineOptions = currentQuestion.getString("lineOptions");
            String[] opuptins = lineOptions.split("☆");
            int opuptinsList = 4;
            if (opuptins.length>opuptinsList){
                opuptinsList = opuptins.length;
            }

            int cw = screenWidth / opuptinsList - 20;
            int ch = cw;

            List<CGRect> btnsFrame = new ArrayList<CGRect>();
            List<ImageButton> listenBtns = new ArrayList<ImageButton>();

            int y = 0;
            for (int i=0,_count = opuptins.length;i<_count;i++){
                String item = opuptins[i];
                String[] ele = item.split("★");

                float cx = ((screenWidth - 20) / 3);
                float yc = 1;

                if (ele.length == 3){
                    cx = (screenWidth - 20) / 4;
                    yc = 2;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cw, ch);
                    ImageButton listenBtn = new ImageButton(activity);
                    // y is even here, so y / 2 is the option index and the listen button shares
                    // the option's row.
                    layoutParams.setMargins(dip2px(activity, 8), (y / 2) * (ch + dip2px(activity, 7)), 0, 0);
                    listenBtn.setLayoutParams(layoutParams);
                    listenBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    String sound = ele[2];
                    listenBtn.setTag(sound);
                    listenBtn.setImageResource(R.mipmap.exercise_listen);
                    listenBtn.setBackgroundColor(Color.TRANSPARENT);
                    listenBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            playSound(view.getTag().toString());
                        }
                    });
                    question_view_27.addView(listenBtn);
                    listenBtns.add(listenBtn);
                }

                RelativeLayout.LayoutParams layoutParams_option = new RelativeLayout.LayoutParams(cw, ch);
                layoutParams_option.setMargins(cw + 20, (int)((y / 2) * (cw + 20)), 0, 0);
                String text = ele[0];
                if (text.contains(".jpg")){
                    ImageButton textImageBtn = new ImageButton(activity);
                    textImageBtn.setLayoutParams(layoutParams_option);
                    textImageBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    textImageBtn.setBackgroundColor(Color.TRANSPARENT);
                    ImageLoader.getInstance().displayImage(text, textImageBtn, options);
                    textImageBtn.setTag(y + 1);
                    question_view_27.addView(textImageBtn);

                    float x = cw + 20;
                    float y_ = (int)((y / 2) * (cw + 20));
                    CGRect btnFrame = new CGRect(x, y_,cw,ch,textImageBtn);
                    // Entries that are not images add no frame, so btnsFrame can hold fewer than
                    // two frames per option.
                    btnsFrame.add(btnFrame);
                }
                y++;

                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cw, ch);
                layoutParams2.setMargins((int)((yc + 1) * cx  - cw / 2), (int)((y / 2) * (cw + 20)), 0, 0);
                if (ele[1].contains(".jpg")){
                    ImageButton btn = new ImageButton(activity);
                    btn.setBackgroundColor(Color.TRANSPARENT);
                    btn.setLayoutParams(layoutParams2);
                    btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    String url = ele[1];
                    ImageLoader.getInstance().displayImage(url, btn, options);
                    btn.setTag(y + 1);
                    question_view_27.addView(btn);

                    float x = (yc + 1) * cx - cw / 2;
                    float y_ = (int)((y / 2) * (cw + 20));
                    CGRect btnFrame = new CGRect(x, y_,cw,ch,btn);
                    btnsFrame.add(btnFrame);
                }
                y++;
            }

            final LineBoard lineBoard = new LineBoard(activity);
            RelativeLayout.LayoutParams layoutParams_wm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lineBoard.setLayoutParams(layoutParams_wm);
            lineBoard.setBtnsFrame(btnsFrame);
            question_view_27.addView(lineBoard);

            RelativeLayout.LayoutParams layoutParamsNew = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsNew.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageButton deleteBtn = new ImageButton(activity);
            deleteBtn.setBackgroundColor(Color.TRANSPARENT);
            deleteBtn.setLayoutParams(layoutParamsNew);
            deleteBtn.setImageResource(R.mipmap.rubber);
            question_view_27.addView(deleteBtn);

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lineBoard.clear();
                }
            });

            for (ImageButton btn : listenBtns){
                btn.bringToFront();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 28 朗读
    public void timu28(){
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            qtv28.setTypeface(mtypeface);
            String wordTitle = currentQuestion.getString("wordTitle");
            if (wordTitle.length()<=10){
                qtv28.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                int dp = dip2px(activity,28);
                qtv28.setTextSize(dp);
            }else {
                if (wordTitle.length()>lengthWithoutPunctuation(wordTitle)){
                    qtv28.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    int dp = dip2px(activity,14);
                    qtv28.setTextSize(dp);
                }else {
                    qtv28.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                    int dp = dip2px(activity,14);
                    qtv28.setTextSize(dp);
                }
            }
            qtv28.setText(wordTitle);
            if (currentQuestion.get("soundTitle")!=null){
                JSONObject soundTitle = currentQuestion.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            // The record button is shown only after the prompt has been set. An exception before
            // this point leaves it hidden.
            recordBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 29 描红
    public void timu29(){
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            // Clearing qpv29 first keeps strokes from the previous question off the new one.
            qpv29.clear();
            String wordAnswer = currentQuestion.getString("wordTitle");
            if (currentQuestion.get("soundTitle")!=null){
                JSONObject soundTitle = currentQuestion.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            // qpv29 is passed to textAsBitmap along with the text, so the drawing view has to
            // exist before the image is built.
            qiv29.setImageBitmap(textAsBitmap(qpv29,wordAnswer, Color.BLACK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 30 选择选项
    public void timu30(){
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            if (currentQuestion.get("soundTitle")!=null){
                JSONObject soundTitle = currentQuestion.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            qtv30.setTypeface(mtypeface);
            String wordTitle = currentQuestion.getString("wordTitle");
            if (wordTitle.length()<=10){
                qtv30.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                int dp = dip2px(activity,28);
                qtv30.setTextSize(dp);
            }else {
                if (wordTitle.length()>lengthWithoutPunctuation(wordTitle)){
                    qtv30.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    int dp = dip2px(activity,14);
                    qtv30.setTextSize(dp);
                }else {
                    // Both long-title branches use TEXT_START here, so the punctuation check has
                    // no effect on alignment.
                    qtv30.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    int dp = dip2px(activity,14);
                    qtv30.setTextSize(dp);
                }
            }
            qtv30.setText(wordTitle);
            String[] titleOptions = currentQuestion.getString("options").split("☆");
            addWordOption(qll30,oll30,titleOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 31 填空
    public void timu31(){
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            qll31.removeAllViews();
            String wordTitle = currentQuestion.getString("wordTitle");
            String wordAnswer = currentQuestion.getString("wordAnswer");

            String[] wordTitles = wordTitle.split("☆");
            // wordAnswer needs at least as many ☆ segments as wordTitle, or wordAnswers[index]
            // throws partway through and leaves the earlier rows added. String.split drops
            // trailing empty segments, so "a☆b☆" counts as two.
            String[] wordAnswers = wordAnswer.split("☆");

            int fontSize = dip2px(activity,11);

            int index = 0;
            for (String item : wordTitles){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout layoutItem = new RelativeLayout(activity);
                layoutItem.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParamsAB = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView label = new TextView(activity);
                label.setLayoutParams(layoutParamsAB);
                label.setText("(   )");
                label.setTextColor(Color.BLACK);
                label.setTypeface(mtypeface);
                label.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
                label.setBackgroundColor(Color.TRANSPARENT);
                layoutItem.addView(label);
                // This is the label's size in pixels after setTextSize. It sizes both the text
                // padding and the answer box.
                float textSize = label.getTextSize();

                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView et = new TextView(activity);
                et.setLayoutParams(layoutParams1);
                // The padding moves the text past the label. If the label's text size is 40px, the
                // text starts 56px in and the answer box is 40px wide.
                et.setPadding((int)(textSize * 1.4), 0, 0, 0);
                et.setText(item);
                et.setSingleLine(false);
                et.setTextColor(Color.BLACK);
                et.setTypeface(mtypeface);
                et.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
                et.setBackgroundColor(Color.TRANSPARENT);
                layoutItem.addView(et);

                RelativeLayout.LayoutParams layoutParamsEt = new RelativeLayout.LayoutParams((int)textSize, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsEt.leftMargin = (int)(fontSize * 0.75);
                // The negative top margin lifts the box onto the label's baseline.
                layoutParamsEt.topMargin = -dip2px(activity,5);
                EditText tv = new EditText(activity);
                tv.setLayoutParams(layoutParamsEt);
                tv.setTextColor(Color.BLACK);
                tv.setText("");
                // Input is limited to two characters, and the number input type offers a numeric
                // keyboard.
                InputFilter[] filters={new InputFilter.LengthFilter(2)};
                tv.setFilters(filters);
                tv.setInputType(InputType.TYPE_CLASS_NUMBER);
                tv.setGravity(Gravity.CENTER);
                tv.setTypeface(mtypeface);
                // The tag carries the expected answer for this row, in the same order as the title
                // segments.
                tv.setTag(wordAnswers[index]);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
                tv.setBackgroundColor(Color.TRANSPARENT);
                layoutItem.addView(tv);

                index++;
                qll31.addView(layoutItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 32 朗读
    public void timu32(){
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            qtv32.setTypeface(mtypeface);
            String wordTitle = currentQuestion.getString("wordTitle");
            if (wordTitle.length()<=10){
                qtv32.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                int dp = dip2px(activity,28);
                qtv32.setTextSize(dp);
            }else {
                if (wordTitle.length()>lengthWithoutPunctuation(wordTitle)){
                    qtv32.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    int dp = dip2px(activity,14);
                    qtv32.setTextSize(dp);
                }else {
                    qtv32.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    int dp = dip2px(activity,14);
                    qtv32.setTextSize(dp);
                }
            }
            qtv32.setText(wordTitle);
            recordBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
