package com.xy.basics.work;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.flexbox.FlexboxLayout;
import com.xy.basics.R;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.annex.util.StringPunctuationModel;
import com.xy.basics.annex.util.StringPunctuationUtil;
import com.xy.basics.main.ParentActivity;
import java.util.List;
import org.json.JSONArray;

import static java.lang.Math.ceil;

/**
 * Each timuNNN method builds the view for one question type from questions[questionIndex]. Any
 * exception, such as a missing key or an index out of range, is printed and swallowed, which can
 * leave that view partly built.
 */
public class WorkBasicsActivity  extends ParentActivity implements GestureViewListener, CircleProgressListener ,PcmToWavListener {
    private RelativeLayout basics_view_last_110;
    private RelativeLayout basics_view_last_111;
    private RelativeLayout basics_view_last_119;
    private RelativeLayout basics_view_last_123;
    private ImageView false128;
    private RelativeLayout gestureBoard;
    private LinearLayout oll112no1;
    private LinearLayout oll112no2;
    private LinearLayout oll124;
    private LinearLayout olld124;
    private ImageView qiv111;
    private ImageView qiv117;
    private ImageView qiv123;
    private ImageView qiv125;
    private ImageView qiv127;
    private FlexboxLayout qll110;
    private FlexboxLayout qll111;
    private LinearLayout qll112no1;
    private LinearLayout qll112no2;
    private FlexboxLayout qll115;
    private LinearLayout qll115sanjiao;
    private FlexboxLayout qll116;
    private LinearLayout qll116sanjiao;
    private FlexboxLayout qll117;
    private LinearLayout qll117sanjiao;
    private RelativeLayout qll118;
    private FlexboxLayout qll119;
    private RelativeLayout qll120;
    private FlexboxLayout qll123;
    private LinearLayout qll124;
    private FlexboxLayout qllqll112;
    private FlexboxLayout qllqll113;
    private FlexboxLayout qllqll114;
    private FlexboxLayout qtv110;
    private FlexboxLayout qtv111;
    private FlexboxLayout qtv115;
    private FlexboxLayout qtv116;
    private FlexboxLayout qtv117;
    private FlexboxLayout qtv119;
    private FlexboxLayout qtv121;
    private FlexboxLayout qtv123;
    private TextView qtv124;
    private TextView qtv126;
    private TextView qtv127;
    private TextView qtv128;
    private ImageView true128;
    private WorkBasicsActivity activity;
    private List<TextView> paixuAnswerEditTextList;
    private int questionIndex;
    private JSONArray questions;
    private int screeHeigh;

    private List<TextView> dianxuanAnswerTextViewList;



    public void timu110(){
        try{
            // Cleared first so blanks from an earlier question are not kept and reached by the
            // eraser.
            dianxuanAnswerTextViewList.clear();

            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);
            updatePlayView();
            // isNull is true both for a missing key and for JSON null, so audio is only set up
            // when soundTitle holds a value.
            if(!questionObj.isNull("soundTitle")){
                updataSoundsUrl(questionIndex);
            }

            chongzudanciAddView(questionObj,qtv110,qll110);
            //添加删除按钮
            RelativeLayout.LayoutParams rlp =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The eraser sits at the right edge of the answer row, vertically centred.
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlp.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton basic110DeleteBt = new ImageButton(activity);
            basic110DeleteBt.setBackgroundColor(Color.TRANSPARENT);
            basic110DeleteBt.setLayoutParams(rlp);
            //添加背景
            basic110DeleteBt.setImageResource(R.mipmap.rubber);
            basics_view_last_110.addView(basic110DeleteBt);
            //添加点击事件
            basic110DeleteBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read when the eraser is tapped, not when it is built, so it
                    // clears whatever blanks the list holds at that moment. The clear() at the
                    // start of each question keeps it limited to the current one.
                    for(TextView textView:dianxuanAnswerTextViewList){
                        textView.setText("");
                        // Both the text and answertag2 are reset, so a cleared blank holds no
                        // visible text and no stored answer.
                        textView.setTag(R.id.basics_266_answertag2,"");
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public  void timu111(){
        try{
            dianxuanAnswerTextViewList.clear();
            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);
            qivImageAddView(questionObj,qiv111);
            chongzudanciAddView(questionObj,qtv111,qll111);
            RelativeLayout.LayoutParams rlp =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlp.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton basic110DeleteBt = new ImageButton(activity);
            basic110DeleteBt.setBackgroundColor(Color.TRANSPARENT);
            basic110DeleteBt.setLayoutParams(rlp);
            //添加背景
            basic110DeleteBt.setImageResource(R.mipmap.rubber);
            basics_view_last_111.addView(basic110DeleteBt);
            //添加点击事件
            basic110DeleteBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(TextView textView:dianxuanAnswerTextViewList){
                        textView.setText("");
                        textView.setTag(R.id.basics_266_answertag2,"");
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void timu112(){
        try{
            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);

            // The list and container are emptied before rebuilding, so showing the question again
            // does not stack old answer views on top of the new ones.
            paixuAnswerEditTextList.clear();
            qllqll112.removeAllViews();
            updatePlayView();
            if(!questionObj.isNull("soundTitle")){
                updataSoundsUrl(questionIndex);
            }
            paixuAnswerEditTextList.clear();

            String tiText=questionObj.getString("wordTitle");
            // Titles and answers are "☆"-separated. A string with no "☆" gives a single-element
            // array, and an empty string gives one empty element.
            String[] titles=tiText.split("☆");
            String daText=questionObj.getString("wordAnswer");
            String[] answers=daText.split("☆");

            // The same titles array feeds both the option rows and the answer slots, so the slots
            // match the options one to one.
            addWordOptionQuestionType71(qll112no1,oll112no1,qll112no2,oll112no2,titles);

            paixuEditAddView(titles,qllqll112,questionObj);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void timu113(){
        try{
            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);

            updatePlayView();

            if(!questionObj.isNull("soundTitle")){
                updataSoundsUrl(questionIndex);
            }
            // The container is emptied before new answer slots are added, so they do not pile up
            // on repeat visits.
            qllqll113.removeAllViews();

            wenziChooseAddViewFunctiontimu(questionObj);

            String anser=questionObj.getString("wordTitle");
            // The answer slots come from wordTitle split on "☆", one slot per part.
            String[] answers=anser.split("☆");
            paixuEditAddView(answers,qllqll113,questionObj);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public  void timu114(){
        try{
            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);

            wenziChooseAddViewFunctiontimu(questionObj);

            qllqll114.removeAllViews();
            String anser=questionObj.getString("wordTitle");
            String[] answers=anser.split("☆");
            paixuEditAddView(answers,qllqll114,questionObj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public  void timu115(){
        try{
            dianxuanAnswerTextViewList.clear();
            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);

            updatePlayView();
            if(!questionObj.isNull("soundTitle")){
                updataSoundsUrl(questionIndex);
            }
            String titel=questionObj.getString("wordTitle");
            String optio=questionObj.getString("options");
            // The options come from "options" split on "☆". Their order is the order they are
            // passed on in.
            String[] options=optio.split("☆");
            dianxuanAddViewFunctiontimu(questionObj,titel,options,qtv115,qll115,qll115sanjiao);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void timu116(){
        try{
            dianxuanAnswerTextViewList.clear();

            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);

            String titel=questionObj.getString("wordTitle");
            String optio=questionObj.getString("options");
            String[] options=optio.split("☆");
            dianxuanAddViewFunctiontimu(questionObj,titel,options,qtv116,qll116,qll116sanjiao);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void timu117(){
        try{
            dianxuanAnswerTextViewList.clear();

            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);
            qivImageAddView(questionObj,qiv117);
            String titel=questionObj.getString("wordTitle");
            String optio=questionObj.getString("options");
            String[] options=optio.split("☆");
            dianxuanAddViewFunctiontimu(questionObj,titel,options,qtv117,qll117,qll117sanjiao);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @SuppressLint("ResourceType")
    public void timu118(){
        try{
            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);

            // The spelling container is emptied before it is rebuilt.
            qll118.removeAllViews();
            dianxuanAnswerTextViewList.clear();

            updatePlayView();
            if(!questionObj.isNull("soundTitle")){
                updataSoundsUrl(questionIndex);
            }
            pinxieAddView(questionObj,qll118);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public  void timu119(){
        try{
            dianxuanAnswerTextViewList.clear();

            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);
            updatePlayView();
            if(!questionObj.isNull("soundTitle")){
                updataSoundsUrl(questionIndex);
            }

            String tiText=questionObj.getString("wordTitle");
            // titles is not passed on; chongzujuziAddView reads questionObj itself.
            String[] titles=tiText.split("☆");
            chongzujuziAddView(questionObj,qtv119,qll119);
            RelativeLayout.LayoutParams rlp =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlp.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton basic110DeleteBt = new ImageButton(activity);
            basic110DeleteBt.setBackgroundColor(Color.TRANSPARENT);
            basic110DeleteBt.setLayoutParams(rlp);
            //添加背景
            basic110DeleteBt.setImageResource(R.mipmap.rubber);
            basics_view_last_119.addView(basic110DeleteBt);
            //添加点击事件
            basic110DeleteBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(TextView textView:dianxuanAnswerTextViewList){
                        textView.setText("");
                        textView.setTag(R.id.basics_266_answertag2,"");
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void timu120(){
        try{
            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);

            imageChooseShuAddView(questionObj,qll120);




        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void timu121(){
        try{
            dianxuanAnswerTextViewList.clear();

            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);
            updatePlayView();
            if(!questionObj.isNull("soundTitle")){
                updataSoundsUrl(questionIndex);
            }
            String title=questionObj.getString("wordTitle");
            String answers=questionObj.getString("wordAnswer");
            String[] answers2=answers.split("☆");
            shouxieAddView(questionObj,title,answers2,qtv121);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * This builds a fill-in title for handwritten answers. Each blank is registered in
     * dianxuanAnswerTextViewList and opens gestureBoard when tapped.
     */
    public  void shouxieAddView(org.json.JSONObject questionObj,String title,String[] dan, FlexboxLayout qtv){
        try{
            // Cleared here as well as by the caller, so this method can be called on its own
            // without mixing in old blanks.
            dianxuanAnswerTextViewList.clear();

            //id单独拿出来
            int qqid=questionObj.getJSONObject("questionType").getInt("id");
            //TextView最大的长度
            int max1=0;
            for(String text:dan){
                //计算出text在TextView数量下的Width
                TextView  text2=new TextView(this);
                text2.setTypeface(workmtypeface);
                text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                text2.setText(text);
                // measure(0,0) passes UNSPECIFIED specs, so the measured width is the text's
                // natural one-line width. The typeface and 18dip size must match the blanks built
                // below, or the computed width will not fit the answers.
                text2.measure(0,0);
                int width=text2.getMeasuredWidth();
                if(width>max1){
                    max1=width;
                }

            }

            int max2=0;

            for(int i=0;i<dan.length;i++){
                TextView  text2=new TextView(this);
                text2.setTypeface(workmtypeface);
                text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                // The labels run "(1)" to "(n)" for n answers, so more answers can widen the
                // widest label.
                text2.setText("("+(i+1)+")");
                text2.measure(0,0);
                int width=text2.getMeasuredWidth();
                if(width>max2){
                    max2=width;
                }
            }

            // A blank is as wide as the widest answer or the widest "(n)" label, whichever is
            // larger, plus 20dp. For example, a widest answer of 120px, a widest label "(10)" of
            // 60px and 20dp = 40px at density 2 give 160px.
            int maxw=max2>max1? max2:max1;
            int maxwidth=maxw+dip2px(activity,20);

            qtv.setVisibility(View.VISIBLE);
            // Old title views are removed before the new title is laid out, and the container is
            // made visible in case it was hidden.
            qtv.removeAllViews();




            // The title is split on single spaces, and each token becomes one TextView. A token
            // containing "☆" becomes an empty tappable blank, and any other token is shown as
            // plain text.
            String[] titleArr=title.split(" ");
            int count=0;
            for(int i=0;i<titleArr.length;i++){
                String title_one=titleArr[i];
                if(title_one.indexOf("\n")!=-1){

                    //字符串拆分
                    String[] title2=title_one.split("\n");
                    // Only the first two parts of a newline split are used, and the second part
                    // starts a new flex line. A token such as "word\n" splits into one part, so it
                    // adds no view at all.
                    if(title2.length>=2){
                        //判断第一个和第二个之间是否带有标点符号
                        TextView textView=new TextView(this);
                        textView.setTypeface(workmtypeface);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                        textView.setHeight(dip2px(activity,30));
                        textView.setTextColor(Color.BLACK);

                        if(title2[0].indexOf("☆")!=-1){
                            StringPunctuationModel model=StringPunctuationUtil.checkStringHavingPunctuationUtil(title2[0]);
                            // Status 1 or 3 puts the left punctuation in its own TextView before
                            // the blank, and status 2 or 3 puts the right punctuation after it.
                            // The punctuation therefore stays outside the underlined box.
                            if(model.getStatus()==1||model.getStatus()==3){
                                TextView text1=new TextView(this);
                                text1.setTypeface(workmtypeface);
                                text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                                text1.setHeight(dip2px(activity,30));
                                text1.setTextColor(Color.BLACK);
                                text1.setText(model.getLeftPunctuationStr());
                                qtv.addView(text1);
                            }
                            textView.setBackgroundResource(R.drawable.round_basics_work_white_little_underborder);
                            textView.setWidth((int) ceil(maxwidth));
                            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            textView.setText("");
                            // The default tag starts empty, separate from the keyed answer tags.
                            textView.setTag("");
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    gestureBoard.setVisibility(View.VISIBLE);
                                    // The tapped blank is stored as the board's tag so input drawn
                                    // on the board can be sent back to this view.
                                    gestureBoard.setTag(v);
                                }
                            });

                            // count runs across the whole title from 0 in display order, including
                            // blanks on the wrapped line. It gives each blank a distinct
                            // answertag1, "qtv266no0", "qtv266no1" and so on, in the same order as
                            // dianxuanAnswerTextViewList.
                            textView.setTag(R.id.basics_266_answertag1,"qtv266no"+count);
                            dianxuanAnswerTextViewList.add(textView);
                            count++;
                            qtv.addView(textView);
                            if(model.getStatus()==2||model.getStatus()==3){
                                TextView text2=new TextView(this);
                                text2.setTypeface(workmtypeface);
                                text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                                text2.setHeight(dip2px(activity,30));
                                text2.setTextColor(Color.BLACK);
                                text2.setText(model.getRightPunctuationStr());
                                qtv.addView(text2);
                            }

                        }else{
                            // A part without "☆" is shown as plain text in the same style as the
                            // blanks.
                            textView.setText(title2[0]);
                            qtv.addView(textView);
                        }


                        //折行
                        TextView text3=new TextView(this);
                        text3.setTypeface(workmtypeface);
                        FlexboxLayout.LayoutParams flexboxLayoutParams=new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,FlexboxLayout.LayoutParams.WRAP_CONTENT);
                        // Wrapping before this view forces the text after the newline onto its own
                        // row inside the FlexboxLayout.
                        flexboxLayoutParams.setWrapBefore(true);
                        text3.setLayoutParams(flexboxLayoutParams);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                        text3.setHeight(dip2px(activity,30));
                        text3.setTextColor(Color.BLACK);

                        if(title2[1].indexOf("☆")!=-1){
                            StringPunctuationModel model=StringPunctuationUtil.checkStringHavingPunctuationUtil(title2[1]);
                            if(model.getStatus()==1||model.getStatus()==3){
                                TextView text4=new TextView(this);
                                text4.setTypeface(workmtypeface);
                                text4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                                text4.setHeight(dip2px(activity,30));
                                text4.setTextColor(Color.BLACK);
                                text4.setText(model.getLeftPunctuationStr());
                                qtv.addView(text4);
                            }
                            text3.setBackgroundResource(R.drawable.round_basics_work_white_little_underborder);
                            text3.setWidth((int) ceil(maxwidth));
                            text3.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            text3.setText("");
                            text3.setTag("");

                            text3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    gestureBoard.setVisibility(View.VISIBLE);
                                    gestureBoard.setTag(v);


                                }
                            });
                            text3.setTag(R.id.basics_266_answertag1,"qtv266no"+count);
                            dianxuanAnswerTextViewList.add(text3);
                            count++;

                            qtv.addView(text3);


                            if(model.getStatus()==2||model.getStatus()==3){
                                TextView text4=new TextView(this);
                                text4.setTypeface(workmtypeface);
                                text4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                                text4.setHeight(dip2px(activity,30));
                                text4.setTextColor(Color.BLACK);
                                text4.setText(model.getRightPunctuationStr());
                                qtv.addView(text4);
                            }


                        }else{
                            text3.setText(title2[1]);
                            qtv.addView(text3);

                        }



                    }
                }else{

                    TextView textView=new TextView(this);
                    textView.setTypeface(workmtypeface);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                    textView.setHeight(dip2px(activity,30));
                    textView.setTextColor(Color.BLACK);
                    // This is the same blank and punctuation handling as above, for a token that
                    // has no newline.
                    if(title_one.indexOf("☆")!=-1){
                        StringPunctuationModel model=StringPunctuationUtil.checkStringHavingPunctuationUtil(title_one);
                        if(model.getStatus()==1||model.getStatus()==3){
                            TextView text1=new TextView(this);
                            text1.setTypeface(workmtypeface);
                            text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                            text1.setHeight(dip2px(activity,30));
                            text1.setTextColor(Color.BLACK);
                            text1.setText(model.getLeftPunctuationStr());
                            qtv.addView(text1);
                        }
                        textView.setBackgroundResource(R.drawable.round_basics_work_white_little_underborder);
                        textView.setWidth((int) ceil(maxwidth));
                        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        textView.setText("");
                        textView.setTag("");

                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gestureBoard.setVisibility(View.VISIBLE);
                                gestureBoard.setTag(v);
                            }
                        });
                        textView.setTag(R.id.basics_266_answertag1,"qtv266no"+count);
                        dianxuanAnswerTextViewList.add(textView);
                        count++;
                        qtv.addView(textView);
                        if(model.getStatus()==2||model.getStatus()==3){
                            TextView text2=new TextView(this);
                            text2.setTypeface(workmtypeface);
                            text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                            text2.setHeight(dip2px(activity,30));
                            text2.setTextColor(Color.BLACK);
                            text2.setText(model.getRightPunctuationStr());
                            qtv.addView(text2);
                        }
                    }else{
                        textView.setText(title_one);
                        qtv.addView(textView);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void timu122(){

        try{
            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);

            wenziChooseAddViewFunctiontimu(questionObj);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void timu123(){
        try{
            dianxuanAnswerTextViewList.clear();
            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);

            qivImageAddView(questionObj,qiv123);
            chongzujuziAddView(questionObj,qtv123,qll123);

            RelativeLayout.LayoutParams rlp =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Unlike the other erasers, this one is not vertically centred. Its top margin is half
            // the screen height minus 50dp, so a screeHeigh of 1920px with 50dp = 150px at density
            // 3 gives an 810px margin.
            rlp.setMargins(0,screeHeigh/2-dip2px(activity,50),0,0);
            ImageButton basic110DeleteBt = new ImageButton(activity);
            basic110DeleteBt.setBackgroundColor(Color.TRANSPARENT);
            basic110DeleteBt.setLayoutParams(rlp);
            //添加背景
            basic110DeleteBt.setImageResource(R.mipmap.rubber);
            basics_view_last_123.addView(basic110DeleteBt);
            //添加点击事件
            basic110DeleteBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(TextView textView:dianxuanAnswerTextViewList){
                        textView.setText("");
                        textView.setTag(R.id.basics_266_answertag2,"");
                    }

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void timu124(){
        try{
            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);
            updatePlayView();
            if(!questionObj.isNull("soundTitle")){
                updataSoundsUrl(questionIndex);
            }
            String titel=questionObj.getString("wordTitle");
            // The title text goes in a TextView here, not a FlexboxLayout, so no blanks are built
            // for it.
            qtvTitleAdd(titel,qtv124);
            String optio=questionObj.getString("options");
            String[] options=optio.split("☆");

            // The options are split on "☆" before they are handed to the option builder.
            addWordOptionQuestionType53(qll124,oll124,olld124,options);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public  void timu125(){
        try{
            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);
            qivImageAddView(questionObj,qiv125);
            updatePlayView();
            if(!questionObj.isNull("soundTitle")){
                updataSoundsUrl(questionIndex);
            }
            wenziChooseAddViewFunctiontimu(questionObj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void timu126(){
        try{
            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);
            updatePlayView();
            if(!questionObj.isNull("soundTitle")){
                updataSoundsUrl(questionIndex);
            }
            String titel=questionObj.getString("wordTitle");
            qtvTitleAdd(titel,qtv126);
            wenziChooseAddViewFunctiontimu(questionObj);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public  void timu127(){
        try{
            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);

            updatePlayView();
            if(!questionObj.isNull("soundTitle")){
                updataSoundsUrl(questionIndex);
            }
            qivImageAddView(questionObj,qiv127);
            String titel=questionObj.getString("wordTitle");
            qtvTitleAdd(titel,qtv127);
            wenziChooseAddViewFunctiontimu(questionObj);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public  void timu128(){
        try{
            org.json.JSONObject questionObj=questions.getJSONObject(questionIndex);
            updatePlayView();
            if(!questionObj.isNull("soundTitle")){
                updataSoundsUrl(questionIndex);
            }
            String titel=questionObj.getString("wordTitle");
            qtvTitleAdd(titel,qtv128);

            // The two image views are passed as the true and false choices of a true/false
            // question.
            panduanAddView(true128,false128);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
