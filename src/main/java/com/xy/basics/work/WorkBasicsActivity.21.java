package com.xy.basics.work;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.xy.basics.R;
import com.xy.basics.annex.ImageTalkFilterUtil;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

/**
 * Work screen that fills the layout for one question, taken from questions at questionIndex. Each
 * timu method sets up one question type, and every method catches its own exceptions.
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener, PcmToWavListener {
    /**
     * Question list. questionIndex selects the entry that each timu method draws.
     */
    private JSONArray questions;
    private int questionIndex;

    /**
     * Tags given to the choice slots by position. The clicked slot's tag becomes the stored
     * answer.
     */
    private String[] ansOpt;

    /**
     * The number button and pen icon that are currently highlighted.
     */
    private ImageView lastImageView;
    private TextView lastTextView;

    /**
     * Index into mostTextAnswer of the true/false statement that the answer buttons write to.
     */
    private int liaisonNumer;

    private String selected;
    private List<String> mostTextTexts; //选择题的各个选项的说明文字
    private List<String> mostTextAnswerChoose; //选择题的各个选择后的选项文字
    private List<String> mostTextAnswer; //选择题答案的收集

    private LinearLayout qll100;
    private TextView qtv100;
    private LinearLayout oll100;
    private LinearLayout olld100;
    private ImageView qiv101;
    private TextView qtvll99;
    private ImageView qiv102;
    private TextView qtv102;
    private ImageView qiv131;
    private TextView qtv131;
    private ImageView qiv132;
    private TextView qtv132;
    private LinearLayout qtvll103srv;
    private TextView qtvll107;
    private LinearLayout qtvll133srv;
    private ImageView qiv104;
    private ImageView qiv105;
    private RelativeLayout basics_view_last_108;
    private RelativeLayout basics_view_last_109;
    private TextView qtv105;


    private ImageView true104;
    private ImageView false104;
    private ImageView true105;
    private ImageView false105;
    private ImageView true106;
    private ImageView false106;
    private ImageView true107;
    private ImageView false107;


    /**
     * Multi-option choice question. Options are numbered buttons, and the first option's prompt
     * and up to six choice slots are shown.
     */
    public void timu99() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            // The three lists are rebuilt for every question, so texts and answers never carry
            // over from the previous one.
            mostTextTexts = new ArrayList<>();
            mostTextAnswerChoose = new ArrayList<>();
            mostTextAnswer = new ArrayList<>();
            if (question != null && !question.isNull("wordTitle")) {
                qtvll99.setText(question.getString("wordTitle"));
                qtvll99.setTextColor(Color.BLACK);
                qtvll99.setTypeface(workmtypeface );
                qtvll99.setVisibility(View.VISIBLE);
            } else {
                qtvll99.setText("");
                qtvll99.setVisibility(View.GONE);
            }
            int questionType = question.getJSONObject("questionType").getInt("id");
            // Each question type has its own ScrollView named "qtv" + type id + "scr". The option
            // views below are looked up inside it because the same ids repeat across those
            // layouts.
            ScrollView scrollNoNumber = (ScrollView) findViewById(getResources().getIdentifier("qtv" + questionType+"scr", "id", "com.xy.basics"));
            if (question != null && !question.isNull("options")) {
                String options = question.getString("options");
                // options are separated by ☆, each option is "text★choice★choice..."
                String[] options_string = options.split("☆");
                if(options_string.length > 0)
                {
                    // Number buttons sit four to a row, so the row count is (count - 1) / 4 + 1.
                    // For 6 options maxLinNashu is 1, which shows rows lltno0 and lltno1. Only
                    // rows lltno0 to lltno3 are handled.
                    int maxLinNashu = (options_string.length - 1) / 4;
                    for(int i=0; i<4; i++)
                    {
                        int lineid = getResources().getIdentifier("lltno" + i, "id", "com.xy.basics");
                        LinearLayout linearLayout = (LinearLayout) scrollNoNumber.findViewById(lineid);
                        if(i <= maxLinNashu) {
                            linearLayout.setVisibility(View.VISIBLE);
                        } else {
                            linearLayout.setVisibility(View.GONE);
                        }
                    }
                }
                for (int j = 0; j < options_string.length; j++) {
                    final String optionType = options_string[j];
                    // An option is recorded in the three lists only if it holds a ★ with at least
                    // one character after it. Every option still gets its number button shown
                    // below.
                    if (optionType != null && optionType.length() > 0
                            && optionType.indexOf("★") != -1 && optionType.indexOf("★") < optionType.length() - 1) {
                        mostTextTexts.add(optionType.substring(0, optionType.indexOf("★")));
                        mostTextAnswerChoose.add(optionType.substring(optionType.indexOf("★") + 1));
                        mostTextAnswer.add("");
                    }
                    int nno_rltid = getResources().getIdentifier("rlt_chooseno" + j, "id", "com.xy.basics");
                    RelativeLayout rlt_chooseno = (RelativeLayout) scrollNoNumber.findViewById(nno_rltid);
                    rlt_chooseno.setVisibility(View.VISIBLE);
                    int no_tvid = getResources().getIdentifier("chooseno" + j, "id", "com.xy.basics");
                    TextView numberView = (TextView) scrollNoNumber.findViewById(no_tvid);
                    numberView.setBackgroundResource(R.drawable.gendu_btn_round_bg);
                    numberView.setTypeface(workmtypeface);
                    int no_ivid = getResources().getIdentifier("chooseno" + j + "pen", "id", "com.xy.basics");
                    ImageView numberIV = (ImageView) scrollNoNumber.findViewById(no_ivid);
                    numberIV.setVisibility(View.GONE);
                    if (j == 0) {
                        numberView.setBackgroundResource(R.drawable.gendu_btn_round_bg_red);
                        numberIV.setVisibility(View.VISIBLE);
                        int id = getResources().getIdentifier("qtv" + questionType, "id", "com.xy.basics");
                        TextView qtv = (TextView) findViewById(id);
                        qtv.setTypeface(workmtypeface);
                        // The first option must be well formed. Otherwise this lookup throws, and
                        // the catch at the end leaves the screen partly set up.
                        qtv.setText(mostTextTexts.get(j));
                        qtv.setVisibility(View.VISIBLE);
                        qtv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                        qtv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                        // The first number button starts highlighted in red with its pen icon
                        // visible. Both are remembered as the current number button.
                        lastTextView = numberView;
                        lastImageView = numberIV;
                        // Example: the option "Q★yes★no" shows "Q" as the prompt and fills slots
                        // qtv_0 and qtv_1 with "yes" and "no". Slots qtv_2 to qtv_5 are hidden.
                        String[] optiontextTexts = mostTextAnswerChoose.get(j).split("★");
                        final int finallyLength = optiontextTexts.length;

                        //选择按钮的颜色清空
                        for (int i2 = 0; i2 < 6; i2++) {
                            int i2Length = optiontextTexts.length;
                            if (i2 < i2Length) {
                                String optionString = optiontextTexts[i2];
                                int idx = getResources().getIdentifier("qtv_" + i2, "id", "com.xy.basics");
                                RelativeLayout rlto = (RelativeLayout) scrollNoNumber.findViewById(idx);
                                rlto.setVisibility(View.VISIBLE);
                                rlto.setBackgroundResource(R.drawable.round_basics_work_grey);
                                // Each slot is tagged with the ansOpt entry at the same position,
                                // so ansOpt needs at least as many entries as there are choices
                                // shown, up to six.
                                rlto.setTag(ansOpt[i2]);
                                int idxinfo = getResources().getIdentifier("qtv_" + i2 + "_info", "id", "com.xy.basics");
                                TextView dtvinfo = (TextView) scrollNoNumber.findViewById(idxinfo);
                                dtvinfo.setText(optionString);
                                dtvinfo.setTextColor(0xff000000);
                                dtvinfo.setTypeface(workmtypeface );
                                int idxa = getResources().getIdentifier("qtv_" + i2 + "_tag", "id", "com.xy.basics");
                                TextView dtvtag = (TextView) scrollNoNumber.findViewById(idxa);
                                dtvtag.setTextColor(0xff000000);
                                dtvtag.setTypeface(workmtypeface );
                                rlto.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // finallyLength is captured for the click handler, so only
                                        // the slots shown for this question are reset to grey with
                                        // black text before the clicked slot turns orange.
                                        for (int i3 = 0; i3 < finallyLength; i3++){
                                            int idx3 = getResources().getIdentifier("qtv_" + i3, "id", "com.xy.basics");
                                            RelativeLayout rlt3 = (RelativeLayout) scrollNoNumber.findViewById(idx3);
                                            rlt3.setBackgroundResource(R.drawable.round_basics_work_grey);

                                            int idx3info = getResources().getIdentifier("qtv_" + i3+"_info", "id", "com.xy.basics");
                                            TextView qtvinfo = (TextView) scrollNoNumber.findViewById(idx3info);
                                            qtvinfo.setTextColor(0xff000000);
                                            qtvinfo.setTypeface(workmtypeface );

                                            int idx3tag = getResources().getIdentifier("qtv_" + i3+"_tag", "id", "com.xy.basics");
                                            TextView qtvtag = (TextView) scrollNoNumber.findViewById(idx3tag);
                                            qtvtag.setTextColor(0xff000000);
                                            qtvtag.setTypeface(workmtypeface );
                                        }
                                        v.setBackgroundResource(R.drawable.round_basics_work_orange);
                                        // The chosen slot's tag is always written to index 0,
                                        // whichever numbered option is showing, so this question
                                        // type keeps a single choice answer per question.
                                        mostTextAnswer.set(0, v.getTag().toString());
                                    }
                                });
                            } else {
                                int idx = getResources().getIdentifier("qtv_" + i2, "id", "com.xy.basics");
                                RelativeLayout rlto = (RelativeLayout) scrollNoNumber.findViewById(idx);
                                rlto.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu100() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            // Options are passed on as the ☆-separated segments, unparsed.
            qtvTitleAdd(question.getString("wordTitle"), qtv100);
            String options = question.getString("options");
            String[] options_string = options.split("☆");
            addWordOptionQuestionType53(qll100,  oll100,  olld100, options_string);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu101() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            qivImageAddView(question,qiv101);
            wenziChooseAddViewFunctiontimu(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu102() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            qivImageAddView(question,qiv102);
            qtvTitleAdd(question.getString("wordTitle"), qtv102);
            wenziChooseAddViewFunctiontimu(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu131() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            qivImageAddView(question,qiv131);
            qtvTitleAdd(question.getString("wordTitle"), qtv131);
            wenziChooseAddViewFunctiontimu(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void timu132() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            qivImageAddView(question,qiv132);
            qtvTitleAdd(question.getString("wordTitle"), qtv132);
            wenziChooseAddViewFunctiontimu(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu103() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            wenziChooseText103(question.getString("wordTitle"));
            wenziChooseAddViewFunctiontimu(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void timu133() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            wenziChooseText133(question.getString("wordTitle"));
            wenziChooseAddViewFunctiontimu(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Title lines of the form "speaker: text" are shown as dialogue rows with the speaker's image.
    private void wenziChooseText103(String  wordTitle){
        int idxqtv = getResources().getIdentifier("qtv", "id", "com.xy.basics");
        TextView dtv = (TextView) qtvll103srv.findViewById(idxqtv);
        // A title of the form "code☆text" shows the part before ☆ and continues with the part
        // after it. Segments after a second ☆ are dropped. A title ending in ☆ has no second part,
        // so the index throws into the caller's catch.
        if(wordTitle.indexOf("☆") != -1)
        {
            String[] wordTitleAndCourseCode = wordTitle.split("☆");
            String courseCodeId  = wordTitleAndCourseCode[0];
            qtvll103srv.setVisibility(View.VISIBLE);
            dtv.setText(courseCodeId);
            dtv.setTextColor(Color.BLACK);
            wordTitle = wordTitleAndCourseCode[1];
        }
        else{
            qtvll103srv.setBackgroundColor(Color.WHITE);
            dtv.setText("");
        }
        // Without any colon the title is plain text, and all six dialogue rows are hidden.
        if( wordTitle.indexOf(':') == -1 )
        {
            qtvTitleAdd(wordTitle,dtv);
            for(int i=0; i<6; i++)
            {
                int linId = getResources().getIdentifier("qtvlltduino"+i, "id", "com.xy.basics");
                LinearLayout ll = (LinearLayout) qtvll103srv.findViewById(linId);
                ll.setVisibility(View.GONE);
            }
        }
        else{
            // Each newline starts one dialogue row. Only the first six lines are shown, and the
            // unused row layouts are hidden.
            String[] wordTitleAndCourseCode = wordTitle.split("\n");

            for(int i=0; i<6; i++)
            {
                if(i < wordTitleAndCourseCode.length)
                {
                    String[] linTitleAndLinValues;
                    // The separator is chosen once for the whole title. If ": " appears anywhere,
                    // every line splits on ": "; otherwise every line splits on ":". Example: "A:
                    // Hi\nB: Bye" gives rows ("A", "Hi") and ("B", "Bye").
                    if(wordTitle.contains(": ")){
                        linTitleAndLinValues = wordTitleAndCourseCode[i].split(": ");
                    }
                    else {
                        linTitleAndLinValues = wordTitleAndCourseCode[i].split(":");
                    }
                    int linId = getResources().getIdentifier("qtvlltduino"+i, "id", "com.xy.basics");
                    LinearLayout ll = (LinearLayout) qtvll103srv.findViewById(linId);
                    ll.setVisibility(View.VISIBLE);
                    int qtvduirenId = getResources().getIdentifier("qtvduiren"+i, "id", "com.xy.basics");
                    ImageView dtvduiren = (ImageView) qtvll103srv.findViewById(qtvduirenId);
                    // The speaker image is replaced only when a line splits into speaker and text.
                    // A line without a separator keeps whatever image the row already had.
                    if(linTitleAndLinValues.length>1){
                        dtvduiren.setImageResource(getResources().getIdentifier(ImageTalkFilterUtil.get(linTitleAndLinValues[0]), "mipmap", "com.xy.basics"));
                    }

                    int qtvduisayId = getResources().getIdentifier("qtvduisay"+i, "id", "com.xy.basics");
                    TextView dtvduisay = (TextView) qtvll103srv.findViewById(qtvduisayId);
                    dtvduisay.setTypeface(workmtypeface );
                    dtvduisay.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                    dtvduisay.setTextColor(Color.BLACK);
                    // Only the part after the first separator is shown, so "A: Time: 3" displays
                    // "Time". A line without a separator is shown whole.
                    if(linTitleAndLinValues.length>1){
                        if(linTitleAndLinValues[1].indexOf("◎")==-1){
                            dtvduisay.setText(linTitleAndLinValues[1]);
                        }else{
                            // ◎ marks are removed before display.
                            String stys = linTitleAndLinValues[1].replaceAll("◎", "");
                            dtvduisay.setText(stys);
                            dtvduisay.setTextColor(Color.BLACK);
                        }
                    }else {
                        dtvduisay.setText(linTitleAndLinValues[0]);
                    }
                }
                else
                {
                    int linId = getResources().getIdentifier("qtvlltduino"+i, "id", "com.xy.basics");
                    LinearLayout ll = (LinearLayout) qtvll103srv.findViewById(linId);
                    ll.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same layout rules as wenziChooseText103, applied to the rows inside qtvll133srv.
     */
    private void wenziChooseText133(String  wordTitle){
        int idxqtv = getResources().getIdentifier("qtv", "id", "com.xy.basics");
        TextView dtv = (TextView) qtvll133srv.findViewById(idxqtv);
        if(wordTitle.indexOf("☆") != -1)
        {
            String[] wordTitleAndCourseCode = wordTitle.split("☆");
            String courseCodeId  = wordTitleAndCourseCode[0];
            qtvll133srv.setVisibility(View.VISIBLE);
            dtv.setText(courseCodeId);
            dtv.setTextColor(Color.BLACK);
            wordTitle = wordTitleAndCourseCode[1];
        }
        else{
            qtvll133srv.setBackgroundColor(Color.WHITE);
            dtv.setText("");
        }
        if( wordTitle.indexOf(':') == -1 )
        {
            qtvTitleAdd(wordTitle,dtv);
            for(int i=0; i<6; i++)
            {
                int linId = getResources().getIdentifier("qtvlltduino"+i, "id", "com.xy.basics");
                LinearLayout ll = (LinearLayout) qtvll133srv.findViewById(linId);
                ll.setVisibility(View.GONE);
            }
        }
        else{
            String[] wordTitleAndCourseCode = wordTitle.split("\n");

            for(int i=0; i<6; i++)
            {
                if(i < wordTitleAndCourseCode.length)
                {
                    String[] linTitleAndLinValues;
                    if(wordTitle.contains(": ")){
                        linTitleAndLinValues = wordTitleAndCourseCode[i].split(": ");
                    }
                    else {
                        linTitleAndLinValues = wordTitleAndCourseCode[i].split(":");
                    }
                    int linId = getResources().getIdentifier("qtvlltduino"+i, "id", "com.xy.basics");
                    LinearLayout ll = (LinearLayout) qtvll133srv.findViewById(linId);
                    ll.setVisibility(View.VISIBLE);
                    int qtvduirenId = getResources().getIdentifier("qtvduiren"+i, "id", "com.xy.basics");
                    ImageView dtvduiren = (ImageView) qtvll133srv.findViewById(qtvduirenId);
                    if(linTitleAndLinValues.length>1){
                        dtvduiren.setImageResource(getResources().getIdentifier(ImageTalkFilterUtil.get(linTitleAndLinValues[0]), "mipmap", "com.xy.basics"));
                    }

                    int qtvduisayId = getResources().getIdentifier("qtvduisay"+i, "id", "com.xy.basics");
                    TextView dtvduisay = (TextView) qtvll133srv.findViewById(qtvduisayId);
                    dtvduisay.setTypeface(workmtypeface );
                    dtvduisay.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                    dtvduisay.setTextColor(Color.BLACK);
                    if(linTitleAndLinValues.length>1){
                        if(linTitleAndLinValues[1].indexOf("◎")==-1){
                            dtvduisay.setText(linTitleAndLinValues[1]);
                        }else{
                            String stys = linTitleAndLinValues[1].replaceAll("◎", "");
                            dtvduisay.setText(stys);
                            dtvduisay.setTextColor(Color.BLACK);
                        }
                    }else {
                        dtvduisay.setText(linTitleAndLinValues[0]);
                    }
                }
                else
                {
                    int linId = getResources().getIdentifier("qtvlltduino"+i, "id", "com.xy.basics");
                    LinearLayout ll = (LinearLayout) qtvll133srv.findViewById(linId);
                    ll.setVisibility(View.GONE);
                }
            }
        }
    }
    public void timu104() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            updatePlayView();
            // The sound source is updated only when the question has a soundTitle. The play view
            // is refreshed either way.
            if (!question.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            qivImageAddView(question,qiv104);
            panduanAddView(true104,false104);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu105() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            qtvTitleAdd(question.getString("wordTitle"), qtv105);
            qtv105.getLineCount();
            qivImageAddView(question,qiv105);
            panduanAddView(true105,false105);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu106() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            // The statement index and lists are reset before mostTextpanduanAddView appends to
            // them. Otherwise statements from the previous question would remain.
            liaisonNumer = 0;
            mostTextTexts = new ArrayList<>();
            mostTextAnswer = new ArrayList<>();
            updatePlayView();
            if (!question.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            mostTextpanduanAddView(question,true106,false106);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Each ☆ segment of options is one true/false statement. The first statement is shown in "qtv"
     * + type id, its number button is highlighted, and both answer buttons are reset to unchosen
     * before their listeners are set.
     */
    public void mostTextpanduanAddView(org.json.JSONObject question, final ImageView trueView,final ImageView falseView) {
        try{
            final String options = question.getString("options");

            int questionType = question.getJSONObject("questionType").getInt("id");
            ScrollView scrollNoNumber = (ScrollView) findViewById(getResources().getIdentifier("qtv" + questionType+"scr", "id", "com.xy.basics"));
            String[] options_string = options.split("☆");
            if(options_string.length > 0)
            {
                int maxLinNashu = (options_string.length - 1) / 4;
                for(int i=0; i<4; i++)
                {
                    int lineid = getResources().getIdentifier("lltno" + i, "id", "com.xy.basics");
                    LinearLayout linearLayout = (LinearLayout) scrollNoNumber.findViewById(lineid);
                    if(i <= maxLinNashu) {
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout.setVisibility(View.GONE);
                    }
                }
            }
            for(int j=0; j<options_string.length; j++) {
                // This appends to the lists it finds. Callers must create fresh lists and reset
                // liaisonNumer first, as timu106 and timu107 do.
                mostTextTexts.add(options_string[j]);
                mostTextAnswer.add("");

                int nno_rltid = getResources().getIdentifier("rlt_chooseno" + j, "id", "com.xy.basics");
                RelativeLayout rlt_chooseno = (RelativeLayout) scrollNoNumber.findViewById(nno_rltid);
                rlt_chooseno.setVisibility(View.VISIBLE);
                int no_tvid = getResources().getIdentifier("chooseno" + j, "id", "com.xy.basics");
                TextView numberView = (TextView) scrollNoNumber.findViewById(no_tvid);
                numberView.setBackgroundResource(R.drawable.gendu_btn_round_bg);
                numberView.setTypeface(workmtypeface);
                int no_ivid = getResources().getIdentifier("chooseno" + j + "pen", "id", "com.xy.basics");
                ImageView numberIV = (ImageView) scrollNoNumber.findViewById(no_ivid);
                numberIV.setVisibility(View.GONE);
                if (j == 0) {
                    numberView.setBackgroundResource(R.drawable.gendu_btn_round_bg_red);
                    numberIV.setVisibility(View.VISIBLE);
                    int id = getResources().getIdentifier("qtv" + questionType, "id", "com.xy.basics");
                    TextView qtv = (TextView) findViewById(id);
                    qtv.setTypeface(workmtypeface);
                    qtv.setText(mostTextTexts.get(j));
                    qtv.setVisibility(View.VISIBLE);
                    qtv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                    lastTextView = numberView;
                    lastImageView = numberIV;

                    trueView.setImageResource(R.mipmap.rightunchoose);
                    falseView.setImageResource(R.mipmap.wrongunchoose);
                    trueView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            selected = "A";
                            trueView.setImageResource(R.mipmap.rightchoose);
                            falseView.setImageResource(R.mipmap.wrongunchoose);
                            // The answer is stored at liaisonNumer at click time, so these
                            // listeners follow whichever statement is current. liaisonNumer must
                            // stay below the number of statements, or set throws inside the click.
                            mostTextAnswer.set(liaisonNumer,"A");
                        }
                    });
                    falseView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            selected = "B";
                            trueView.setImageResource(R.mipmap.rightunchoose);
                            falseView.setImageResource(R.mipmap.wrongchoose);
                            mostTextAnswer.set(liaisonNumer,"B");
                        }
                    });

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu107() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            liaisonNumer = 0;
            mostTextTexts = new ArrayList<>();
            mostTextAnswer = new ArrayList<>();
            String wordTitle =  question.getString("wordTitle");
            // An empty title or the text "null" clears the title view instead of showing it.
            if(wordTitle == null || wordTitle.length() <= 0 || wordTitle.equals("null")) {
                qtvll107.setText("");
            } else {
                qtvTitleAdd(wordTitle,qtvll107);
            }
            qtvll107.setTypeface(workmtypeface );
            mostTextpanduanAddView(question,true107,false107);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu108() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            lianxianAddView(question,basics_view_last_108,1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu109() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            lianxianAddView(question,basics_view_last_109,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
