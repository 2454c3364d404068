package com.xy.basics.work;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;
import com.xy.basics.annex.CGRect;
import com.xy.basics.annex.LineBoard;
import com.xy.basics.annex.PaintView;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one question at a time from questions[questionIndex]. Options arrive as one string with ☆
 * between options and ★ between the fields of one option. Every timu method catches all exceptions
 * and only prints them, so malformed data leaves the view half filled.
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener, PcmToWavListener {

    private WorkBasicsActivity activity;

    private JSONArray questions;
    private int questionIndex;
    private int screenWidth;

    private RelativeLayout question_view_44;
    private LinearLayout qll45;
    private TextView qtv45;
    private ImageView qiv45;
    private LinearLayout oll45;
    private ImageView qiv46;
    private ImageView qiv48;
    private LinearLayout qll48;
    private LinearLayout oll48;
    private LinearLayout qll51sanjiao;
    private FlexboxLayout qtv51;
    private FlexboxLayout qll51;
    private PaintView qpv47;
    private ImageView qiv471;
    private ImageView qiv472;
    private ImageView qiv49;
    private TextView qtv49;
    private ImageView qiv50;
    private TextView qtv50;
    private ImageButton recordBtn;
    private ImageButton recordBtnBasicsLianDu;
    private ImageButton playMySoundsBtn;
    private TextView lastTextView;
    private ImageView lastImageView;

    private int liaisonNumer;  //跟读题要的变量
    private List<String> liaisontitles;
    private List<String> liaisonSoundsUrl;
    private List<Integer> liaisonSoundsTimes;
    private List<Integer> liaisonSoundsStar;
    private List<String> liaisonUploadSrc;
    private List<String> liaisonPlaySoundsSrc;

    private String soundsUrl;

    public void timu44() {
        try {
            JSONObject question = questions.getJSONObject(questionIndex);
            question_view_44.removeAllViews();
            String[] lineOptions = question.getString("lineOptions").split("☆");
            int sizepx = dip2px(activity, 110);
            int linex = screenWidth - dip2px(activity, 50);
            int col = 0;
            int marginLeftbtn = dip2px(activity, 50);
            int btnheightpx = marginLeftbtn;

            final List<ImageButton> imageButtonLinelList = new ArrayList<>();
            final List<CGRect> frames = new ArrayList<>();
            int lineWidth = dip2px(activity, 0);
            for (int i = 0; i < lineOptions.length; i++) {

                String[] optionsSplit = lineOptions[i].split("★");
                RelativeLayout.LayoutParams IvLayoutParaml = new RelativeLayout.LayoutParams(btnheightpx,btnheightpx);
                ImageButton playImageButton = new ImageButton(activity);

                // Column is col % 2 and row is col / 2; col / 2 is integer division, so Math.ceil
                // changes nothing. For col 3 this gives column 1, shifted right by linex / 2, and
                // row 1, shifted down by one 110dp image plus 7dp.
                IvLayoutParaml.setMargins(dip2px(activity, 25) + linex /2 * (col % 2),  (int) (lineWidth + Math.ceil(col / 2) * (sizepx + dip2px(activity, 7))), 0, 0); //左上右下
                playImageButton.setLayoutParams(IvLayoutParaml);
                playImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each option is "image★sound". An option with no ★ throws here, and the catch
                // leaves the question partly built.
                playImageButton.setTag(optionsSplit[1]);

                playImageButton.setImageResource(R.mipmap.exercise_listen);
                playImageButton.setBackgroundColor(Color.TRANSPARENT);

                playImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(view.getTag().toString());
                    }
                });

                question_view_44.addView(playImageButton);
                imageButtonLinelList.add(playImageButton);

                IvLayoutParaml = new RelativeLayout.LayoutParams(sizepx,sizepx);
                ImageButton imageButton = new ImageButton(activity);
                IvLayoutParaml.setMargins(btnheightpx-dip2px(activity, 10) + linex /2 * (col % 2),  (int) (lineWidth + Math.ceil(col / 2) * (sizepx + dip2px(activity, 7))), 0, 0); //左上右下
                imageButton.setLayoutParams(IvLayoutParaml);
                imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                imageButton.setBackgroundColor(Color.TRANSPARENT);

                // ImageView 加载图片
                ImageLoader.getInstance().displayImage(optionsSplit[0], imageButton, options, null);

                // The tag is the option's 1-based position, not its list index.
                imageButton.setTag(col+1);
                question_view_44.addView(imageButton);
                // This rectangle must use the same left and top as the image button's margins
                // above. The board draws lines only against these frames, so changing one formula
                // without the other misplaces the lines.
                frames.add(new CGRect(btnheightpx-dip2px(activity, 10) + linex /2 * (col % 2),  (int) (lineWidth + Math.ceil(col / 2) * (sizepx + dip2px(activity, 7))), (float) sizepx, (float) sizepx, imageButton));

                col++;
            }
            // The board is added only after the loop, so frames already holds every option when
            // setBtnsFrame receives it.
            final LineBoard lineBoard = new LineBoard(activity);
            RelativeLayout.LayoutParams paramsboard = new
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lineBoard.setLayoutParams(paramsboard);
            lineBoard.setBtnsFrame(frames);
            question_view_44.addView(lineBoard); //画线


            RelativeLayout.LayoutParams tparam = new
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageButton top_right = new ImageButton(activity);
            top_right.setBackgroundColor(Color.TRANSPARENT);
            top_right.setLayoutParams(tparam);
            top_right.setImageResource(R.mipmap.rubber);
            question_view_44.addView(top_right);
            top_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lineBoard.clear();
                }
            });
            // The board fills the whole area and is added after every option, so it covers them.
            // Raising the play buttons again keeps them tappable above it. The rubber button is
            // added after the board, so it already sits on top.
            for (ImageButton oneImageButton : imageButtonLinelList) {
                oneImageButton.bringToFront();
            }

        } catch(Exception e){
            e.printStackTrace();
        }

    }

    public void timu45() {
        // 读单词图片
        try {
            JSONObject question = questions.getJSONObject(questionIndex);
            if (question.get("photoTitle") != null) {
                JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv45, options, null);
            }

            // 读单词标题
            qtv45.setTypeface(mtypeface);
            String wordTitle = question.getString("wordTitle");
            qtv45.setText(wordTitle);

            // 确定选项
            addWordOption(qll45, oll45, question.getString("options").split("☆"));

            recordBtn.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu46() {
        try {
            JSONObject question = questions.getJSONObject(questionIndex);

            // 音频播放
            if (question.get("soundTitle") != null) {
                JSONObject soundTitle = question.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }

            // 显示图片
            if (question.get("photoTitle") != null) {
                JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv46, options, null);
            }
            recordBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu47() {
        // 拼图字
        try {
            JSONObject question = questions.getJSONObject(questionIndex);
            qpv47.clear();
            String wordTitle = question.getString("wordTitle");
            //显示音频
            if (question.get("soundTitle") != null) {
                JSONObject soundTitle = question.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");

                playSounds(null);
            }
            // 拼图默认情况
            if (wordTitle.length() <= 4) {
                // Titles up to 4 characters use 30. Each extra character takes off 3, so 6
                // characters give 24.
                qpv47.lineWidth = 30;
            } else {
                qpv47.lineWidth = (int) ((float) 30 - ((float) (wordTitle.length() - 4)) * 3);
            }

            float mtSize = getMaxtTextsize(wordTitle, screenWidth);

            // 限制字号占屏宽的比例
            if (mtSize / screenWidth > 0.72962964F) {
                mtSize = 0.72962964F * screenWidth;
            }

            List<String> writeOkIndexList = Arrays.asList(question.getString("wordAnswer").split("☆"));
            List<Bitmap> bitmapList = new ArrayList<Bitmap>();
            List<Integer> misIndex = new ArrayList<Integer>();
            List<Integer> rightIndex = new ArrayList<Integer>();

            // The first pass only sums the widths of all characters at the final text size. The
            // second pass needs this total before it can split the screen width.
            int stringAll0 = 0;
            for (int i = 0; i < wordTitle.length(); i++) {
                String oneString = String.valueOf(wordTitle.charAt(i));  //每隔字符

                TextView tv = new TextView(activity);
                tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                tv.setTypeface(mtypeface);

                tv.setSingleLine();
                tv.setTextSize(mtSize);

                tv.setText(oneString);
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tv.measure(w, w);
                int stleng = tv.getMeasuredWidth();
                stringAll0 = stringAll0 + stleng;
            }

            // 四边形 画出汉字
            for (int i = 0; i < wordTitle.length(); i++) {
                String oneString = String.valueOf(wordTitle.charAt(i));  //每隔字符

                // 获取字符串的宽高
                TextView tv = new TextView(activity);
                tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                tv.setTypeface(mtypeface);
                tv.setSingleLine();
                tv.setTextSize(mtSize);
                tv.setText(oneString);
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tv.measure(w, w);
                int stleng = tv.getMeasuredWidth();  // 每个汉字长度像素值

                // Each character gets a share of the screen width in proportion to its measured
                // width. With a 1080px screen and widths of 100 and 200, the shares are 360 and
                // 720. Multiplying before dividing keeps integer precision. A share that rounds to
                // 0 makes createBitmap throw.
                Bitmap copyBitmap = Bitmap.createBitmap(screenWidth * stleng / stringAll0, qiv471.getLayoutParams().height, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(copyBitmap);
                Paint paint = new Paint();
                paint.setTextSize(mtSize);
                paint.setTypeface(mtypeface);
                // wordAnswer lists 1-based character positions separated by ☆. Characters at those
                // positions go into rightIndex and all others go into misIndex. Both lists index
                // into bitmapList, which holds every character in order.
                if (writeOkIndexList.indexOf(String.valueOf(i + 1)) == -1) {
                    bitmapList.add(copyBitmap);
                    misIndex.add(i);
                    paint.setColor(Color.BLACK);
                } else {
                    bitmapList.add(copyBitmap);
                    rightIndex.add(i);
                    paint.setColor(Color.BLACK);
                }
                // The baseline sits at five sixths of the text size, so size 60 draws at y 50.
                canvas.drawText(oneString, 0, 5 * mtSize / 6, paint);

            }

            qiv471.setImageBitmap(connectImage(bitmapList, misIndex, screenWidth, qiv471.getLayoutParams().height));
            qiv472.setImageBitmap(connectImage(bitmapList, rightIndex, screenWidth, qiv471.getLayoutParams().height));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu48() {
        try {
            JSONObject question = questions.getJSONObject(questionIndex);
            // 显示图片
            if (question.get("photoTitle") != null) {
                JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv48, options, null);
            }
            // 确定选项
            addWordOption(qll48, oll48, question.getString("options").split("☆"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu49() {
        try {
            JSONObject question = questions.getJSONObject(questionIndex);
            // 显示 音频
            if (question.get("soundTitle") != null) {
                JSONObject soundTitle = question.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");

                playSounds(null);
            }

            // 显示图片
            if (question.get("photoTitle") != null) {
                JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv49, options, null);
            }


            qtv49.setTypeface(mtypeface);
            String wordTitle = question.getString("wordTitle");

            int wordlength = wordTitle.length();

            // Titles of up to 10 characters are centered at the larger size. Longer ones are start
            // aligned at half that size.
            if (wordlength <= 10) {
                qtv49.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                qtv49.setTextSize(dip2px(activity,28f));
            } else {
                if (wordTitle.length() > lengthWithoutPunctuation(wordTitle)) {
                    qtv49.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtv49.setTextSize(dip2px(activity,14f));
                } else {
                    qtv49.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtv49.setTextSize(dip2px(activity,14f));
                }
            }
            qtv49.setText(wordTitle);

            recordBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu50() {
        try {
            JSONObject question = questions.getJSONObject(questionIndex);

            // 显示图片
            if (question.get("photoTitle") != null) {
                JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv50, options, null);
            }

            qtv50.setTypeface(mtypeface);
            String wordTitle = question.getString("wordTitle");

            int wordlength = wordTitle.length();

            if (wordlength <= 10) {
                qtv50.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                qtv50.setTextSize(dip2px(activity,28f));
            } else {
                if (wordTitle.length() > lengthWithoutPunctuation(wordTitle)) {
                    qtv50.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtv50.setTextSize(dip2px(activity,14f));
                } else {
                    qtv50.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtv50.setTextSize(dip2px(activity,14f));
                }
            }
            qtv50.setText(wordTitle);

            recordBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void genduAllViewAddView(JSONObject question){
        try {
            // The lists are rebuilt for every question and get one entry per option. Index i in
            // each list therefore always refers to option i.
            liaisonNumer = 0;
            liaisontitles = new ArrayList<>();
            liaisonSoundsUrl = new ArrayList<>();
            liaisonSoundsTimes = new ArrayList<>();
            liaisonSoundsStar = new ArrayList<>();
            liaisonUploadSrc = new ArrayList<>();
            liaisonPlaySoundsSrc = new ArrayList<>();

            int typeid = question.getJSONObject("questionType").getInt("id");
            // Views are found by resource name built from the question type id, so layouts must
            // define ids following these patterns for each type.
            ScrollView qtvScr = findViewById(getResources().getIdentifier("qtv" + typeid + "scr", "id", "com.xy.basics"));
            ScrollView qllScr = findViewById(getResources().getIdentifier("qiv" + typeid + "ll", "id", "com.xy.basics"));
            String[] options = question.getString("options").split("☆");
            if (options.length>0) {
                int weighti = 4;
                int pi = 0;
                int xwei = 0;
                // Each row lltno0..lltno3 holds four options, and rows up to (n - 1) / 4 are
                // shown. With 6 options, rows 0 and 1 are visible and rows 2 and 3 are hidden.
                xwei = (options.length - 1) / 4;

                for (pi = 0; pi < weighti; pi++) {
                    LinearLayout listenChoosenll = qtvScr.findViewById(getResources().getIdentifier("lltno" + pi, "id", "com.xy.basics"));
                    if (pi <= xwei) {
                        listenChoosenll.setVisibility(View.VISIBLE);
                    } else {
                        listenChoosenll.setVisibility(View.GONE);
                    }
                }
            }
            TextView qtxview = qllScr.findViewById(getResources().getIdentifier("qtv"+"duiren0", "id", "com.xy.basics"));
            qtxview.setWidth((int) Math.ceil(0));

            for (int i = 0; i < options.length; i++) {
                String[] optionsSplit = options[i].split("★");


                liaisonSoundsUrl.add(optionsSplit[1]);
                liaisontitles.add(optionsSplit[0]);
                liaisonSoundsTimes.add(0);
                liaisonSoundsStar.add(0);
                liaisonUploadSrc.add("");
                liaisonPlaySoundsSrc.add("");

                RelativeLayout choosenullrl = qtvScr.findViewById(getResources().getIdentifier("rlt_chooseno" + i, "id", "com.xy.basics"));
                choosenullrl.setVisibility(View.VISIBLE);

                TextView choosennoTxv = qtvScr.findViewById(getResources().getIdentifier("chooseno" + i, "id", "com.xy.basics"));
                choosennoTxv.setBackgroundResource(R.drawable.gendu_btn_round_bg);

                choosennoTxv.setTypeface(workmtypeface);

                ImageView choosennoimage = qtvScr.findViewById(getResources().getIdentifier("chooseno" + i + "pen", "id", "com.xy.basics"));
                choosennoimage.setVisibility(View.GONE);
                // The first option starts as the selected one. It gets the red background and pen
                // icon, binds the seek bar and play button, and its sound plays at once.
                if (i == 0) {


                    choosennoTxv.setBackgroundResource(R.drawable.gendu_btn_round_bg_red);
                    choosennoimage.setVisibility(View.VISIBLE);

                    TextView qtview = qllScr.findViewById(getResources().getIdentifier("qtv", "id", "com.xy.basics"));
                    qtview.setTypeface(workmtypeface);

                    if (optionsSplit[0].indexOf("◎") == -1) {
                        qtview.setText(optionsSplit[0]);
                    } else {
                        String showStr1 = "";  // 第一个图片TextView设置的字符串
                        // Text between ◎ marks becomes red. In "a◎b◎c" only b is red, because it
                        // is an odd-numbered segment.
                        String[] optionsSplit2 = optionsSplit[0].split("◎");
                        for (int j = 0; j < optionsSplit2.length; j++) {
                            if (j % 2 == 1) {
                                showStr1 = showStr1 + "<font color='#FF0000'>" + optionsSplit2[j] + "</font>";
                            } else {
                                showStr1 = showStr1 + optionsSplit2[j];
                            }
                        }
                        qtview.setText(Html.fromHtml(showStr1));
                    }

                    qtview.setVisibility(View.VISIBLE);
                    qtview.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);

                    LinearLayout qresult = qllScr.findViewById(getResources().getIdentifier("qtvlltduino0", "id", "com.xy.basics"));
                    qresult.setVisibility(View.GONE);

                    // These fields keep the views of the currently selected option.
                    lastTextView = choosennoTxv;
                    lastImageView = choosennoimage;
                    nowPlaySeekBar = qllScr.findViewById(getResources().getIdentifier("seek", "id", "com.xy.basics"));
                    nowPlaySeekBarTime = qllScr.findViewById(getResources().getIdentifier("seektime", "id", "com.xy.basics"));
                    nowPlayqib = qllScr.findViewById(getResources().getIdentifier("qib", "id", "com.xy.basics"));
                    // soundsUrl is set before playSounds(null) is called.
                    soundsUrl = optionsSplit[1];
                    playSounds(null);
                }
            }

            luyinBtnAddView(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 1 shows the normal record button and 2 shows the other one, each together with the playback
     * button. Any other value changes nothing. Neither branch hides the button of the other mode.
     */
    public void luyinBtnAddView(int fanghi){
        if(fanghi==1){
            recordBtn.setVisibility(View.VISIBLE);
            playMySoundsBtn.setVisibility(View.VISIBLE);
        }else if(fanghi==2){
            recordBtnBasicsLianDu.setVisibility(View.VISIBLE);
            playMySoundsBtn.setVisibility(View.VISIBLE);
        }
    }

    private List<TextView> dianxuanAnswerTextViewList;

    public void timu51() {

        try {
            // The list has to be assigned before this runs. If it is still null, the catch skips
            // the whole question.
            dianxuanAnswerTextViewList.clear();
            JSONObject question = questions.getJSONObject(questionIndex);
            String wordTitle = question.getString("wordTitle");
            String[] optionsArr = question.getString("options").split("☆");

            dianxuanAddViewFunctiontimu(question, wordTitle, optionsArr, qtv51, qll51,qll51sanjiao);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
