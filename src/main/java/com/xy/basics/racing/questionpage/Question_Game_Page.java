/*
 * Runs one head-to-head quiz match over a long-lived game socket. After a scaling intro it asks
 * the server for the round's questions and shows each by type. It times the answer, uploads the
 * player's pick and waits for the opponent's scored result before moving on. Server replies arrive
 * as broadcasts registered in onStart and are routed by command number into choose, chutiInfo and
 * the reconnection helpers. Per-question state (questionIndex, the correctness flags, scoredFlag,
 * the timers on mhandle) is reset by chutiInfo and read by choose and next. The match ends in
 * goResultPage, which reports win, loss, draw or void and disconnects.
 */
package com.xy.basics.racing.questionpage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.GameNettySocket.GameNettyClient;
import com.xy.basics.R;
import com.xy.basics.main.ParentActivity;
import com.xy.basics.racing.model.Player;
import com.xy.basics.racing.model.QuestionAnswer;
import com.xy.basics.racing.model.QuestionScore;
import com.xy.basics.racing.model.RaceQuestionModel;
import com.xy.basics.racing.model.Reconnection;
import com.xy.basics.racing.model.Request;
import com.xy.basics.racing.socket.NettySocket;
import com.xy.basics.racing.util.DensityUtil;
import com.xy.basics.racing.util.SpringScaleInterpolator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 对抗赛（或好友对战和同城对战）的游戏页面
 */
public class Question_Game_Page extends ParentActivity {

    /**
     * Log tag shared by every socket write listener in this page.
     */
    private final String TAG = "GameNettySocket-qgpact";

    /**
     * Game mode from the "gameby" extra, defaulting to 0; it is only handed back unchanged to the
     * result page.
     */
    private int gameType;
    /**
     * Also handed through unchanged to the result page.
     */
    private int whetherExittClose;

    TextView questionname;
    RelativeLayout questionoptionss;
    TextView questiontitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.racing_contest);
        // Screen size is cached first because chooseView and the question-image sizing compute
        // margins and heights from w_screen.
        initHeighWidth();
        Intent i = getIntent();
        myOwnUserObjectStr = i.getStringExtra("myOwnUserObject");
        myFrientUserObjectStr = i.getStringExtra("myFrientUserObject");
        raceGroupUrl = i.getStringExtra("raceGroupUrl");
        raceGroupName = i.getStringExtra("raceGroupName");
        gameType = i.getIntExtra("gameby", 0);
        whetherExittClose = i.getIntExtra("whetherExittClose", 0);
        // Set before anything can use it: the exit dialog and onStart may come before the
        // questions are asked for.
        gameNettyClient = GameNettyClient.getInstance();
        // init must run before initNameAndHead, because that method writes into the views init
        // looks up; init also fills ansOpt and chineseNumber, which later steps index into.
        init();
        int gameby = gameType;
        // For this race group the answer window is doubled: 19000 lets timeRunable run to 20 s
        // instead of 10 s, matching the 20-based remaining seconds computed in choose.
        if ("数字星球".equals(raceGroupName)) {
            longSecond = 19000L;
        }
        initNameAndHead();
        ImageView go_temp_vs = findViewById(R.id.go_temp_vs);
        // The intro animation drives the rest of start-up, because its end listener is what
        // requests the questions.
        propertyValuesHolder(go_temp_vs);
    }

    /***
     * 初始化头像还有名字
     **/
    private void initNameAndHead() {
        // Both players arrive as JSON strings in the intent, so each object below is null-checked
        // before its fields are read.
        this.myOwnUserObject = JSON.parseObject(myOwnUserObjectStr, Player.class);
        this.myFrientUserObject = JSON.parseObject(myFrientUserObjectStr, Player.class);
        // Each block fills one view and its "Show" twin from the same player field, falling back
        // to the default head image or to empty text when the field is missing or empty.
        if (faceImg != null) {
            if (this.myOwnUserObject != null && this.myOwnUserObject.getHeadImage() != null && this.myOwnUserObject.getHeadImage().length() > 0) {
                ImageLoader.getInstance().displayImage(this.myOwnUserObject.getHeadImage(), faceImg, options, null);
                ImageLoader.getInstance().displayImage(this.myOwnUserObject.getHeadImage(), faceImgShow, options, null);
            } else {
                faceImg.setImageResource(R.mipmap.head);
                faceImgShow.setImageResource(R.mipmap.head);
            }
        }
        if (nameLab != null) {
            if (this.myOwnUserObject != null && this.myOwnUserObject.getName() != null && this.myOwnUserObject.getName().length() > 0) {
                String myName = this.myOwnUserObject.getName();
                nameLab.setText(myName);
                nameLabShow.setText(myName);
            } else {
                nameLab.setText("");
                nameLabShow.setText("");
            }
        }
        if (cityschoolLabFriend != null) {
            if (this.myOwnUserObject != null && this.myOwnUserObject.getSchoolName() != null && this.myOwnUserObject.getSchoolName().length() > 0) {
                String mySchoolName = this.myOwnUserObject.getSchoolName();
                cityschoolLab.setText(mySchoolName);
                cityschoolLabShow.setText(mySchoolName);
            } else {
                cityschoolLab.setText("");
                cityschoolLabShow.setText("");
            }
        }

        if (duanweiLabFriend != null) {
            if (this.myOwnUserObject != null && this.myOwnUserObject.getDan() != null && this.myOwnUserObject.getDan().length() > 0) {
                duanweiLab.setText(this.myOwnUserObject.getDan());
                duanweiLabShow.setText(this.myOwnUserObject.getDan());

            } else {
                duanweiLab.setText("");
                duanweiLabShow.setText("");
            }
        }
        if (faceImgFriend != null) {
            if (this.myFrientUserObject != null && this.myFrientUserObject.getHeadImage() != null && this.myFrientUserObject.getHeadImage().length() > 0) {
                ImageLoader.getInstance().displayImage(this.myFrientUserObject.getHeadImage(), faceImgFriend, options, null);
                ImageLoader.getInstance().displayImage(this.myFrientUserObject.getHeadImage(), faceImgFriendShow, options, null);
            } else {
                faceImgFriend.setImageResource(R.mipmap.head);
                faceImgFriendShow.setImageResource(R.mipmap.head);
            }
        }
        if (nameLabFriend != null) {
            if (this.myFrientUserObject != null && this.myFrientUserObject.getName() != null && this.myFrientUserObject.getName().length() > 0) {
                String friendName = this.myFrientUserObject.getName();
                nameLabFriend.setText(friendName);
                nameLabFriendShow.setText(friendName);
            } else {
                nameLabFriend.setText("");
                nameLabFriendShow.setText("");
            }
        }
        if (cityschoolLabFriend != null) {
            if (this.myFrientUserObject != null && this.myFrientUserObject.getSchoolName() != null && this.myFrientUserObject.getSchoolName().length() > 0) {
                String friendSchoolName = this.myFrientUserObject.getSchoolName();
                cityschoolLabFriend.setText(friendSchoolName);
                cityschoolLabFriendShow.setText(friendSchoolName);
            } else {
                cityschoolLabFriend.setText("");
                cityschoolLabFriendShow.setText("");
            }
        }
        if (duanweiLabFriend != null) {
            if (this.myFrientUserObject != null && this.myFrientUserObject.getDan() != null && this.myFrientUserObject.getDan().length() > 0) {
                duanweiLabFriend.setText(this.myFrientUserObject.getDan());
                duanweiLabFriendShow.setText(this.myFrientUserObject.getDan());
            } else {
                duanweiLabFriend.setText("");
                duanweiLabFriendShow.setText("");
            }
        }
    }

    /***
     *
     * vs 放大缩小效果
     * **/
    public void propertyValuesHolder(View view) {
        // Scales 1 → 4 → 1 on both axes over 2000 ms with a linear curve, so the mark peaks at
        // four times its size at the 1000 ms point.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 4f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 4f, 1f);
        AnimatorSet oAnimatorSet = new AnimatorSet();
        oAnimatorSet.setDuration(2000);
        oAnimatorSet.setInterpolator(new LinearInterpolator());
        oAnimatorSet.playTogether(scaleX, scaleY);
        oAnimatorSet.start();
        // The listener is attached after start; the 2 s animation cannot end before this
        // main-thread code returns, so the end callback is still delivered.
        oAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // On end it hides the mark, fills the round label and group banner, and waits one
                // more second before asking for questions; the list comes back as a command 4
                // broadcast handled in onStart's receiver.
                view.setVisibility(View.GONE);
                initData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getALLGameQuestion();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void initData() {
        // The first round label is always set here; next sets the labels for later rounds.
        countRoundTxt.setText(chineseNumber.get(0));
        if (raceGroupUrl != null && raceGroupUrl.length() > 0) {
            ImageLoader.getInstance().displayImage(raceGroupUrl, game_image, options, null);
        }
        if (raceGroupName != null && raceGroupName.length() > 0) {
            game_txt.setText(raceGroupName);
        }
    }

    /**
     * 请求本局的所有题目
     **/
    private void getALLGameQuestion() {
        // Command 4 carries no data; the listener below only logs whether the write succeeded and
        // does not retry.
        Request request = new Request();
        request.setCommand(4);
        gameNettyClient = GameNettyClient.getInstance();
        gameNettyClient.sendMsgToServer(JSON.toJSONString(request), f -> {
            if (f.isSuccess()) {
                Log.d(TAG, "Write auth QUESTIONS successful");
            } else {
                Log.d(TAG, "Write auth QUESTIONS error");
            }
        });
    }

    /**
     * 各个倒计时
     **/
    TextView countdowntimetv;
    /**
     * Opponent's remaining seconds for a correct answer, derived in choose as rivalScore / 10; it
     * is reset to 10 after each question.
     */
    long answerFriendRemainingSeconds = 10;
    long answerMyRemainingSeconds = 10;
    /*****
     *
     * 显示页面和对局页面 和 还有题号
     * **/
    RelativeLayout pageShow, pageContest;
    TextView countRoundTxt;
    /*** 图片和和名字 ***/
    ImageView game_image;
    TextView game_txt;

    //头像还有个其他信息
    TextView cityschoolLab, duanweiLab;
    ImageView faceImg;
    TextView nameLab;

    //头像还有个其他信息
    TextView cityschoolLabFriend, duanweiLabFriend;
    ImageView faceImgFriend;
    TextView nameLabFriend;
    //头像还有个其他信息 起的另一个名字
    TextView cityschoolLabShow, duanweiLabShow;
    ImageView faceImgShow;
    TextView nameLabShow;

    //头像还有个其他信息 起的另一个名字
    TextView cityschoolLabFriendShow, duanweiLabFriendShow;
    ImageView faceImgFriendShow;
    TextView nameLabFriendShow;

    /**
     * 分数
     ***/
    TextView gameScore, gameScoreFriend, gameScoreShow, gameScoreFriendShow;
    /**
     * 0 void (disconnected), 1 win, 2 loss, 3 draw; goResultPage sets it and sends it as the
     * "content" extra.
     */
    int flagWinOrLoseFlag = 0;//输赢标记
    /**
     * Screen size in pixels, filled by initHeighWidth.
     */
    int w_screen, h_screen;
    DisplayMetrics dm;

    public void initHeighWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        w_screen = dm.widthPixels;
        h_screen = dm.heightPixels;
    }

    /**
     * Audio URL of the current sound question, played by playSounds.
     */
    String soundsUrl;
    /*** 倒计时 ***/
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            // The timer only keeps going while isPause is true; chutiInfo sets it to true for each
            // new question.
            if (currentSecond <= longSecond && isPause) {
                currentSecond = currentSecond + 1000;
                mhandle.postDelayed(this, 1000);
            } else {
                choose(null, 3, null, null);
            }
        }
    };
    /**
     * One main-thread handler carries every question timer and delayed step; onDestroy and
     * getFinishClose clear it so nothing fires after the page goes away.
     */
    private Handler mhandle = new Handler();

    /*** 倒计时 ***/
    private boolean isPause = true;
    /**
     * Elapsed milliseconds on the answer timer; choose uses it for remaining seconds and for the
     * delay before the online check.
     */
    private long currentSecond = 0;
    /**
     * Upper bound of the answer window in ms; 9000 yields a 10 s window because the check uses <=.
     */
    private long longSecond = 9000;
    //这个没有暂停 只增不减的 好友和自己的断线啥的
    private long currentSecondNoStop = 0;

    /**
     * Visible countdown showing (longSecond − elapsed) / 1000: 9 at the start, 4 after five ticks,
     * 0 last. It stops posting itself once elapsed passes longSecond, and next removes it early.
     */
    private Runnable chuntimeRunable = new Runnable() {
        @Override
        public void run() {
            if (currentSecondNoStop <= longSecond) {
                countdowntimetv.setText((longSecond - currentSecondNoStop) / 1000 + "");
                currentSecondNoStop = currentSecondNoStop + 1000;
                mhandle.postDelayed(this, 1000);
            }
        }
    };

    /***
     * 重连超过时间就结束对局
     **/
    private Runnable chunlianTimeXianDingRunable = new Runnable() {
        @Override
        public void run() {
            if (chongLianflag) {
                goResultPage();
            }
        }
    };

    /*****
     * 判断好友客户端是否在线
     **/
    private Runnable isItDropped = new Runnable() {
        @Override
        public void run() {
            friendIsItDropped(questionIndex);
        }
    };

    /***城市房间 网络房间啊等等***/
    String raceGroupUrl = "";
    String raceGroupName = "";
    /**
     * Replaced by the parsed players in initNameAndHead; serialised again as request data and for
     * the result page.
     */
    Player myOwnUserObject = new Player();//我自己
    Player myFrientUserObject = new Player();//我的对手 好友啊
    String myOwnUserObjectStr = "";
    String myFrientUserObjectStr = "";
    //我和朋友的分数
    int myScoreCount = 0, friendSocreCount = 0;
    /**
     * Per-question correctness, reset in chutiInfo and read by next to pick its scoring branch.
     */
    boolean myIsTrueFlag = false, friendIsTrueFlag = false;
    /**
     * False from onStop until the next onStart, which then reconnects the socket.
     */
    boolean isQHflag = true;
    /**
     * Keeps next from running twice for one question when both a command 5 and a command 10 reply
     * deliver a score.
     */
    boolean scoredFlag = false;//本题已计分
    /**
     * If still true when goResultPage runs, the result is recorded as void (0); a command 9 sync
     * clears it.
     */
    private boolean chongLianflag = false;//断线标志

    /**
     * Option letters by position: the i-th option view is tagged ansOpt.get(i), so indexOf maps a
     * letter back to its view in allchooseTVList.
     */
    ArrayList<String> ansOpt = new ArrayList<>();
    /**
     * Round labels by question index; init adds five entries.
     */
    ArrayList<String> chineseNumber = new ArrayList<>();
    List<TextView> allchooseTVList = new ArrayList<>();
    /**
     * Allows one pick per question; a click or a timeout sets it false, and chutiInfo sets it true
     * again.
     */
    boolean myChoose = true;//自己选没有 选了就算的 要不不算
    public List<RaceQuestionModel> allQuestionList = new ArrayList<>();
    public RaceQuestionModel question;
    public int questionIndex = 0;
    /**
     * The page itself, used inside anonymous classes and as the target of the reflective timu
     * call.
     */
    Question_Game_Page activity = this;

    /**
     * Handles the three outcomes of a question, selected by choose: 1 my pick, 2 the opponent's
     * scored result, anything else my timeout.
     */
    public void choose(String option, int choose, QuestionAnswer qa, QuestionScore qs) {
        //option是选项  1 是自己选的选项 2是对手选的选项 3是我的时间到了
        if (choose == 1) {
            // Stops the answer timer so the timeout case cannot also run for this question.
            mhandle.removeCallbacks(timeRunable);
            //选项排序
            int indexoption = ansOpt.indexOf(option);
            //判断对错
            boolean isok = option.equals(question.getAnswer());
            if (!isok) {//判断对错 改变背景
                TextView chooseTV = allchooseTVList.get(indexoption);
                chooseTV.setBackgroundResource(R.drawable.round_basics_red);
                // My mark goes in the left compound drawable; the opponent branch keeps it and
                // fills the right side.
                chooseTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.choosexml), null, getResources().getDrawable(R.drawable.choosenull2xml), null);
            } else {
                TextView chooseTV = allchooseTVList.get(indexoption);
                chooseTV.setBackgroundResource(R.drawable.round_basics_green);
                myIsTrueFlag = true;
                chooseTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.choosexml), null, getResources().getDrawable(R.drawable.choosenullxml), null);
            }
            QuestionAnswer qas = new QuestionAnswer();
            qas.setAnswer(option);
            int index = questionIndex;
            qas.setIndex(index);
            boolean isTrue = isok;
            qas.setCorrect(isTrue);
            // Whole seconds elapsed, truncated: at currentSecond 3400 this gives 3, so the upload
            // reports 10 − 3 = 7 seconds left, or 20 − 3 = 17 for the longer group.
            int answerTime = (int) (currentSecond / 1000);
            qas.setAnswerTime(System.currentTimeMillis());
            if ("数字星球".equals(raceGroupName)) {
                qas.setSeconds(20 - answerTime);
            } else {
                qas.setSeconds(10 - answerTime);
            }
            answerMyRemainingSeconds = qas.getSeconds();
            //上传自己的答案
            uploadMyGameAns(qas);
            //判断对手是否掉线
            if ("数字星球".equals(raceGroupName)) {
                // The online check fires two seconds after the window closes: a pick at
                // currentSecond 3000 gives a 9000 ms delay, about 12 s into the question (22 s for
                // the longer group).
                mhandle.postDelayed(isItDropped, 22000 - currentSecond);
            } else {
                mhandle.postDelayed(isItDropped, 12000 - currentSecond);
            }
        } else if (choose == 2) {
            // The opponent's result has arrived, so the pending online check is dropped.
            mhandle.removeCallbacks(isItDropped);
            // Only the first result for the question on screen is applied; replies for other
            // indexes and repeats are ignored.
            if (qs != null && qs.getQuestionIndex() == questionIndex && !scoredFlag) {
                if (qs.getAnswer() != null && !qs.getAnswer().trim().equals("") && !qs.equals("null")) {
                    if (qs.getAnswer()!=null&&!qs.getAnswer().trim().equals("")&&!qs.getAnswer().equals("null")) {
                        // The opponent's letter is checked against the same answer and painted on
                        // its option; an empty or "null" answer skips the painting and goes
                        // straight to scoring.
                        String optionstr = qs.getAnswer();
                        int indextmep = ansOpt.indexOf(optionstr);
                        boolean isok = optionstr.equals(question.getAnswer());
                        TextView chooseTV = allchooseTVList.get(indextmep);
                        if (!isok) {
                            chooseTV.setBackgroundResource(R.drawable.round_basics_red);
                            Drawable right = getResources().getDrawable(R.drawable.choosexml);
                            Drawable left = getResources().getDrawable(R.drawable.choosenull2xml);
                            Drawable[] draw = chooseTV.getCompoundDrawables();
                            // Keeps a left drawable already set by my pick, otherwise adds the
                            // placeholder, then puts the opponent's mark on the right.
                            chooseTV.setCompoundDrawablesWithIntrinsicBounds(draw[0] != null ? draw[0] : left, null, right, null);
                        } else {
                            friendIsTrueFlag = true;
                            // e.g. a rivalScore of 70 gives 7 remaining seconds.
                            answerFriendRemainingSeconds = qs.getRivalScore() / 10;
                            chooseTV.setBackgroundResource(R.drawable.round_basics_green);
                            Drawable right = getResources().getDrawable(R.drawable.choosexml);
                            Drawable left = getResources().getDrawable(R.drawable.choosenullxml);
                            Drawable[] draw = chooseTV.getCompoundDrawables();
                            chooseTV.setCompoundDrawablesWithIntrinsicBounds(draw[0] != null ? draw[0] : left, null, right, null);
                        }
                    }
                }
                int indextmep = ansOpt.indexOf(question.getAnswer());
                TextView chooseTV = allchooseTVList.get(indextmep);
                // Set before next so a later duplicate reply for this index fails the guard above.
                scoredFlag = true;
                next(qs);
            }
        } else {//我的时间到了，没有选
            // Blocks late taps on the options once the window has closed.
            myChoose = false;
            QuestionAnswer qas = new QuestionAnswer();
            qas.setIndex(questionIndex);
            long answerTime = currentSecond;
            qas.setAnswerTime(System.currentTimeMillis());
            // A timeout uploads no letter and zero remaining seconds.
            qas.setSeconds(0);
            //上传自己的答案
            uploadMyGameAns(qas);
            //判断对手是否掉线
            int indextmep = ansOpt.indexOf(question.getAnswer());
            TextView chooseTV = allchooseTVList.get(indextmep);
            if ("数字星球".equals(raceGroupName)) {
                // Same online-check delay; currentSecond is already past the window here, e.g.
                // 10000 gives a 2000 ms delay.
                mhandle.postDelayed(isItDropped, 22000 - currentSecond);
            } else {
                mhandle.postDelayed(isItDropped, 12000 - currentSecond);
            }
        }
    }

    /***
     * 展现所有选项
     **/
    public void chooseView() {
        // The container id is built from the question type, e.g. type 2 → "questionoptionss2"; old
        // option views are removed before the new ones are added.
        RelativeLayout rl = (RelativeLayout) findViewById(getResources().getIdentifier("questionoptionss" + question.getType(), "id", "com.xy.basics"));
        rl.removeAllViews();
        String option = question.getOptions();
        // Options arrive as one string separated by ☆, in the same order as the letters in ansOpt.
        String[] allOption = option.split("☆");
        for (int i = 0; i < allOption.length; i++) {
            String optionstr = allOption[i];
            final TextView tv = new TextView(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Each option gets equal side margins of half of (screen width − 340 dp) and sits 60
            // dp below the one before; e.g. i = 2 is 150 dp from the top.
            layoutParams.setMargins((w_screen - DensityUtil.dip2px(Question_Game_Page.this, 340)) / 2, DensityUtil.dip2px(Question_Game_Page.this, 30 + 60 * i), (w_screen - DensityUtil.dip2px(Question_Game_Page.this, 340)) / 2, 0);
            tv.setLayoutParams(layoutParams);
            tv.setWidth(DensityUtil.dip2px(Question_Game_Page.this, 300));
            tv.setLines(1);
            tv.setText(optionstr);
            tv.setTextColor(Color.BLACK);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 18 dp.
            tv.setTextSize(1, 18);
            tv.setTypeface(workmtypeface);
            tv.setGravity(Gravity.CENTER);
            tv.setTag(ansOpt.get(i));
            tv.setBackgroundResource(R.drawable.round_basics_racing_gray);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag flips before choose runs, so repeated taps cannot upload a second
                    // answer.
                    if (myChoose) {
                        myChoose = false;
                        //选了就算
                        choose(view.getTag().toString(), 1, null, null);
                    }
                }
            });
            // Runs after layout, when getHeight is known; an option shorter than 30 dp plus 20 px
            // is raised to 50 dp.
            tv.post(new Runnable() {
                @Override
                public void run() {
                    if (tv.getHeight() < DensityUtil.dip2px(Question_Game_Page.this, 30) + 20) {
                        tv.setHeight(DensityUtil.dip2px(Question_Game_Page.this, 50));
                    }
                }
            });
            // Views are added in option order, so the list index matches the ansOpt index.
            allchooseTVList.add(tv);
            rl.addView(tv);
        }
    }

    /***
     * 音频题的播放器控件
     **/
    public void updatePlayView() {
        try {
            // Looks up this type's player controls and stores them in the nowPlay fields used by
            // sound playback.
            ImageView qib = (ImageView) findViewById(getResources().getIdentifier("qib" + question.getType(), "id", "com.xy.basics"));
            SeekBar seekBar = (SeekBar) findViewById(getResources().getIdentifier("seek" + question.getType(), "id", "com.xy.basics"));
            TextView seektime = (TextView) findViewById(getResources().getIdentifier("seektime" + question.getType(), "id", "com.xy.basics"));
            nowPlayqib = qib;
            nowPlaySeekBar = seekBar;
            nowPlaySeekBarTime = seektime;
            // Consuming every touch keeps the user from dragging the seek bar.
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

    /*** 题目文字 */
    public void qtvTitleAdd() {
        TextView qtv = (TextView) findViewById(getResources().getIdentifier("qtv" + question.getType(), "id", "com.xy.basics"));
        String str = question.getWordTitle();
        // Titles of up to ten characters are centred at 20 dp; longer ones are start-aligned at 18
        // dp.
        if (str.length() <= 10) {
            qtv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            qtv.setTextSize(1, 20);
        } else {
            if (str.length() > lengthWithoutPunctuation(str)) {
                qtv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                qtv.setTextSize(1, 18);
            } else {
                qtv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                qtv.setTextSize(1, 18);
            }
        }
        qtv.setTypeface(workmtypeface);
        qtv.setText(str);
        qtv.setTextColor(Color.BLACK);
        qtv.setVisibility(View.VISIBLE);
    }

    /***
     * 加载题目图片
     **/
    public void qivImageAddView() {
        try {
            if (question.getPhotoTitle() != null && question.getPhotoTitle().length() > 0) {
                // A placeholder shows while Glide fetches the bitmap, which is fetched only to
                // read its width.
                final ImageView qiv = (ImageView) findViewById(getResources().getIdentifier("qiv" + question.getType(), "id", "com.xy.basics"));
                qiv.setImageResource(R.mipmap.gamepk_iv_loading);
                Glide.with(this).asBitmap().load(question.getPhotoTitle()).into(
                        new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                int width = bitmap.getWidth();
                                // The image itself is then shown through ImageLoader from the same
                                // URL.
                                ImageLoader.getInstance().displayImage(question.getPhotoTitle(), qiv, options, null);
                                ViewGroup.LayoutParams params = qiv.getLayoutParams();
                                // A 400 px wide image gets a height of 35% of (screen width − 40
                                // dp), e.g. a 1080 px screen at density 3 gives (1080 − 120) ×
                                // 0.35 = 336 px; any other width gets 180 dp.
                                if (width == 400) {
                                    params.height = (int) (((w_screen - ParentActivity.dip2px(activity, 40)) * 0.35));
                                } else {
                                    params.height = ParentActivity.dip2px(activity, 180);
                                }
                                qiv.setLayoutParams(params);
                            }
                        }
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 设置并播放题目音频
     **/
    public void updataSoundsUrl() {
        try {
            soundsUrl = question.getSoundTitle();
            // Starts playback as soon as the sound question is shown.
            playSounds(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音频
     **/
    public void playSounds(View view) {
        try {
            playSound(soundsUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /****
     * 方法一（只有题目）
     **/
    public void timu1() {
        // Called by reflection from chutiInfo as "timu" + type, so the name and public access must
        // stay; getMethod only finds public methods.
        try {
            qtvTitleAdd();
            chooseView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法二（题目和图片）
     **/
    public void timu2() {
        try {
            // A type 2 question shows its picture, followed by the options.
            qivImageAddView();
            chooseView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法三（题目和音频）
     **/
    public void timu3() {
        try {
            updatePlayView();
            // For type 3 the player controls are bound first, and audio plays only if the question
            // has a sound URL.
            if (question.getSoundTitle() != null && question.getSoundTitle().length() > 0) {
                updataSoundsUrl();
            }
            chooseView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void next(QuestionScore qs) {
        // Settles the question: adds the scores by who was right, shows feedback, then schedules
        // the round screen at 2 s and the next question or the results at 4 s.
        mhandle.removeCallbacks(chuntimeRunable);//停止没有暂停的倒数
        pauseAllSounds();
        // Both right: each side gets its score and "good" shows. Only me: "excellent". Only the
        // opponent, or neither: "oops". A wrong side adds nothing.
        if (myIsTrueFlag && friendIsTrueFlag) {
            myScoreCount = myScoreCount + qs.getScore();
            friendSocreCount = friendSocreCount + qs.getRivalScore();
            guliAnimation("good");
        } else if (myIsTrueFlag) {
            myScoreCount = myScoreCount + qs.getScore();
            guliAnimation("excellent");
        } else if (friendIsTrueFlag) {
            friendSocreCount = friendSocreCount + qs.getRivalScore();
            guliAnimation("oops");
        } else {
            guliAnimation("oops");
        }
        shuaGameScoreShow();
        answerFriendRemainingSeconds = 10;
        answerMyRemainingSeconds = 10;
        mhandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The round screen appears only if another question follows; otherwise the 4 s
                // step goes straight to the results.
                if (questionIndex + 1 < allQuestionList.size()) {
                    countRoundTxt.setText(chineseNumber.get(questionIndex + 1));
                    pageShow.setVisibility(View.VISIBLE);
                    pageContest.setVisibility(View.GONE);
                }
            }
        }, 2000);

        mhandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // questionIndex advances here, and also when a command 9 sync sets it.
                questionIndex = questionIndex + 1;
                if (questionIndex < allQuestionList.size()) {
                    chuti();
                } else {
                    goResultPage();
                }
            }
        }, 4000);
    }

    public void chuti() {
        pageShow.setVisibility(View.GONE);
        pageContest.setVisibility(View.VISIBLE);
        // The contest page is shown before chutiInfo fills it with the new question.
        chutiInfo();
    }

    //刷新本地两个分数
    public void shuaGameScoreShow() {
        gameScore.setText(myScoreCount + "");
        gameScoreShow.setText(myScoreCount + "");
        gameScoreFriend.setText(friendSocreCount + "");
        gameScoreFriendShow.setText(friendSocreCount + "");
    }

    /***
     * 答案结束前往结果页面 以及 判断胜负
     **/
    public void goResultPage() {
        try {
            Intent i = new Intent();
            i.setClass(this, Question_Result_Page.class);
            // The order matters: a set disconnect flag voids the result before the scores are
            // compared.
            if (chongLianflag) {//断线 无效
                flagWinOrLoseFlag = 0;
            } else if (myScoreCount > friendSocreCount) {//胜利
                flagWinOrLoseFlag = 1;
            } else if (myScoreCount < friendSocreCount) {//失败
                flagWinOrLoseFlag = 2;
            } else if (myScoreCount == friendSocreCount) {//平局
                flagWinOrLoseFlag = 3;
            }
            i.putExtra("content", flagWinOrLoseFlag);
            i.putExtra("myScoreCount", myScoreCount);
            i.putExtra("friendSocreCount", friendSocreCount);
            i.putExtra("myOwnUserObject", JSON.toJSONString(myOwnUserObject));
            i.putExtra("myFrientUserObject", JSON.toJSONString(myFrientUserObject));
            i.putExtra("raceGroupUrl", raceGroupUrl);
            i.putExtra("raceGroupName", raceGroupName);
            i.putExtra("gameby", gameType);
            i.putExtra("whetherExittClose", whetherExittClose);
            // The pool-exit and room-removal writes are issued before disconnect is called.
            getGameOverPool();
            getRemoveRoom();
            gameNettyClient.disconnect();
            activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish is outside the try, so the page closes even if building the intent or sending
        // fails.
        finish();
    }

    //退出匹配池
    private void getGameOverPool() {
        // Command 6 with my player JSON, logged as EXIT_MATE_POOL.
        Request request = new Request();
        request.setCommand(6);
        request.setData(JSON.toJSONString(myOwnUserObject));
        gameNettyClient.sendMsgToServer(JSON.toJSONString(request), f -> {
            if (f.isSuccess()) {
                Log.d(TAG, "Write EXIT_MATE_POOL auth successful");
            } else {
                Log.d(TAG, "Write EXIT_MATE_POOL auth error");
            }
        });
    }

    // 房间移除
    private void getRemoveRoom() {
        // Command 14 with my player JSON, logged as REMOVE_ROOM.
        Request request = new Request();
        request.setCommand(14);
        request.setData(JSON.toJSONString(myOwnUserObject));
        gameNettyClient.sendMsgToServer(JSON.toJSONString(request), f -> {
            if (f.isSuccess()) {
                Log.d(TAG, "Write REMOVE_ROOM auth successful");
            } else {
                Log.d(TAG, "Write REMOVE_ROOM auth error");
            }
        });
    }

    public void chutiInfo(long... cuoti) {
        // Starts the question at questionIndex. With no argument both clocks start at 0; with one
        // value in ms they resume from there, as after a sync.
        try {
            if (cuoti != null && cuoti.length > 0) {
                // When resuming, the running timers are removed first so that two copies don't
                // tick at once.
                mhandle.removeCallbacks(chuntimeRunable);
                mhandle.removeCallbacks(timeRunable);
                // e.g. a sync reporting 4 seconds passes 4000, so the countdown next shows 5.
                currentSecond = cuoti[0];
                currentSecondNoStop = cuoti[0];
            } else {
                currentSecond = 0;
                currentSecondNoStop = 0;
            }
            question = allQuestionList.get(questionIndex);
            myChoose = true;
            // A fresh list, which chooseView fills for this question.
            allchooseTVList = new ArrayList<>();
            scoredFlag = false;
            isPause = true;
            myIsTrueFlag = false;
            friendIsTrueFlag = false;
            // Both timers run their first tick at once, so the full countdown value shows
            // immediately.
            mhandle.postDelayed(timeRunable, 0);//倒计时
            mhandle.postDelayed(chuntimeRunable, 0);
            viewsHidden();
            int questionType = question.getType();//1/2/3
            // Types 1–3 map to the layouts racing_view_1 to racing_view_3 and to timu1 to timu3; a
            // type with no matching method makes getMethod throw, which is caught and printed
            // below.
            int id = activity.getResources().getIdentifier("racing_view_" + questionType, "id", activity.getPackageName());
            if (findViewById(id) != null) {
                findViewById(id).setVisibility(View.VISIBLE);
            }
            Log.e("***", "timu" + questionType);
            Log.e("出题内容", question.toString());
            // 按题型反射调用 timu1 / timu2 / timu3
            Class clazz1 = activity.getClass();
            Method method1 = clazz1.getMethod("timu" + questionType);
            method1.invoke(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 题目布局隐藏
     **/
    private void viewsHidden() {
        // Hides the three type layouts so that only the current type's layout is shown afterwards.
        for (int i = 1; i < 4; i++) {
            int idd = activity.getResources().getIdentifier("racing_view_" + i, "id", activity.getPackageName());
            if (findViewById(idd) != null) {
                findViewById(idd).setVisibility(View.GONE);
            }
        }
    }

    /**
     * guli_iv_basics成功失败
     **/
    ImageView guli_iv_basics;

    public void guliAnimation(String str) {
        // These keys play the guli1 sound with the good image; any other key plays a raw sound of
        // its own name, e.g. "oops", with the oops image.
        if (str.equals("good") || str.equals("excellent") || str.equals("great")) {
            playSound(getResources().getIdentifier("guli1", "raw", getPackageName()));
            guli_iv_basics.setImageResource(getResources().getIdentifier("good", "mipmap", getPackageName()));
        } else {
            playSound(getResources().getIdentifier(str, "raw", getPackageName()));
            guli_iv_basics.setImageResource(getResources().getIdentifier("oops", "mipmap", getPackageName()));
        }
        guli_iv_basics.setVisibility(View.VISIBLE);
        // The badge pops from 30% to full size in 500 ms on a spring curve and hides after 2 s,
        // when next shows the round screen.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(guli_iv_basics, "scaleX", 0.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(guli_iv_basics, "scaleY", 0.3f, 1f);
        AnimatorSet oAnimatorSet = new AnimatorSet();
        oAnimatorSet.setDuration(500);
        oAnimatorSet.setInterpolator(new SpringScaleInterpolator(0.4f));
        oAnimatorSet.playTogether(scaleX, scaleY);
        oAnimatorSet.start();
        Handler mhandle1 = new Handler();
        mhandle1.postDelayed(new Runnable() {
            @Override
            public void run() {
                guli_iv_basics.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /*****
     * 游戏长连接客户端
     **/

    private GameNettyClient gameNettyClient;

    @Override
    public void init() {
        // Binds the views, the A–D letters and the five round labels, resets both scores and wires
        // the exit button.
        guli_iv_basics = findViewById(R.id.guli_iv_basics);
        countdowntimetv = findViewById(R.id.countdowntimetv);
        pageShow = (RelativeLayout) findViewById(R.id.pageShow);
        pageContest = (RelativeLayout) findViewById(R.id.pageContest);
        countRoundTxt = (TextView) findViewById(R.id.countRoundTxt);
        game_image = (ImageView) findViewById(R.id.game_image);
        game_txt = (TextView) findViewById(R.id.game_txt);

        cityschoolLab = (TextView) findViewById(R.id.cityschoolLab);
        faceImg = (ImageView) findViewById(R.id.faceImg);
        nameLab = (TextView) findViewById(R.id.nameLab);
        duanweiLab = (TextView) findViewById(R.id.duanweiLab);

        cityschoolLabFriend = (TextView) findViewById(R.id.cityschoolLabFriend);
        faceImgFriend = (ImageView) findViewById(R.id.faceImgFriend);
        nameLabFriend = (TextView) findViewById(R.id.nameLabFriend);
        duanweiLabFriend = (TextView) findViewById(R.id.duanweiLabFriend);

        cityschoolLabShow = (TextView) findViewById(R.id.cityschoolLabShow);
        faceImgShow = (ImageView) findViewById(R.id.faceImgShow);
        nameLabShow = (TextView) findViewById(R.id.nameLabShow);
        duanweiLabShow = (TextView) findViewById(R.id.duanweiLabShow);

        cityschoolLabFriendShow = (TextView) findViewById(R.id.cityschoolLabFriendShow);
        faceImgFriendShow = (ImageView) findViewById(R.id.faceImgFriendShow);
        nameLabFriendShow = (TextView) findViewById(R.id.nameLabFriendShow);
        duanweiLabFriendShow = (TextView) findViewById(R.id.duanweiLabFriendShow);

        gameScore = (TextView) findViewById(R.id.gameScore);
        gameScoreFriend = (TextView) findViewById(R.id.gameScoreFriend);
        gameScoreShow = (TextView) findViewById(R.id.gameScoreShow);
        gameScoreFriendShow = (TextView) findViewById(R.id.gameScoreFriendShow);
        exit_game = (ImageView) findViewById(R.id.exit_game);
        ansOpt.add("A");
        ansOpt.add("B");
        ansOpt.add("C");
        ansOpt.add("D");
        chineseNumber.add("第一回合");
        chineseNumber.add("第二回合");
        chineseNumber.add("第三回合");
        chineseNumber.add("第四回合");
        chineseNumber.add("第五回合");
        myScoreCount = 0;
        friendSocreCount = 0;

        // The back key is swallowed in onKeyDown, so this button's dialog is the way out during a
        // match.
        exit_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getExitAlertDialog();//退出
            }
        });
    }

    /**
     * 退出按钮
     **/
    private ImageView exit_game;

    /**
     * 退出详情提醒
     **/
    private void getExitAlertDialog() {
        final Dialog mDialog = new Dialog(Question_Game_Page.this, R.style.error_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.myinfo_message_delete_alert, null);
        //AlertDialog内容
        ((TextView) view.findViewById(R.id.deleteAlear_message)).setText("正在游戏，是否退出？");
        //AlertDialog2确认
        TextView btn1 = ((TextView) view.findViewById(R.id.btn1));
        //AlertDialog2 取消
        TextView btn2 = ((TextView) view.findViewById(R.id.btn2));
        btn1.setText("是");
        btn2.setText("否");
        // "Yes" tells the server with command 15 and then closes the page; "no" only dismisses.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getExitGame();
                getFinishClose();
                mDialog.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        mDialog.show();
        mDialog.setCancelable(true);
    }

    /**
     * 关闭
     **/
    private void getExitGame() {
        Request request = new Request();
        // Command 15 with my player JSON, logged as EXIT_GAME.
        request.setCommand(15);
        request.setData(JSON.toJSONString(myOwnUserObject));
        gameNettyClient.sendMsgToServer(JSON.toJSONString(request), f -> {
            if (f.isSuccess()) {
                Log.d(TAG, "Write EXIT_GAME auth successful");
                // The toast is posted to the main thread because it touches UI from inside the
                // write listener.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast("已退出对局");
                    }
                });
            } else {
                Log.d(TAG, "Write EXIT_GAME auth error");
            }
        });
    }

    /**
     * 退出
     **/
    private void getFinishClose() {
        // All question timers and pending steps are cleared first so nothing fires into a closing
        // page.
        mhandle.removeCallbacksAndMessages(null);
        gameNettyClient.disconnect();
        // The wait indicator shows for 500 ms before finish.
        beginWait();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                endWait();
                finish();
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // After onStop has set isQHflag to false, the next onStart reconnects the socket; the
        // first start skips this.
        if (!isQHflag) {
            isQHflag = true;
            Log.e(TAG, "reconnectByonResume");
            gameNettyClient.reconnect();
        }
        // The receiver is created and registered on every start and unregistered in onStop, so
        // replies are handled only between onStart and onStop.
        getALLQuestionBrodcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Each server reply arrives as a broadcast carrying a command, a resultCode and
                // JSON content.
                int command = intent.getIntExtra("command", 0);//判断是哪个command
                int resultCode = intent.getIntExtra("resultCode", 0);
                String str = intent.getStringExtra("content");
                // The page itself: the context handed in is not always the activity (the host
                // may pass its base context).
                Question_Game_Page activity1 = Question_Game_Page.this;
                // After a reconnect reports "SUCCESS", the page asks the server to rejoin the
                // room.
                if (command == GameNettyClient.COMMAND_RECONNECTED) {
                    //重新连接成功
                    if (str != null && str.equals("SUCCESS")) {
                        gameReconnectRequest();
                    }
                } else if (command == 4) {
                    if (str != null && !str.trim().equals("") && !str.equals("null")) {
                        allQuestionList = JSON.parseObject(str, new TypeReference<ArrayList<RaceQuestionModel>>() {
                        });
                        if (questionIndex < allQuestionList.size()) {
                            chuti();
                        } else {
                            goResultPage();
                        }
                    }
                } else if (command == 5) {
                    //对手的选项
                    if (str == null || str.trim().equals("") || str.equals("null")) {
                        choose("", 3, null, null);
                    } else {
                        if (resultCode != 208) {
                            QuestionScore tempQuestionScore = JSON.parseObject(str, QuestionScore.class);
                            choose("", 2, null, tempQuestionScore);
                        }
                    }
                } else if (command == 10) {
                    if (str != null && !str.trim().equals("") && !str.equals("null")) {
                        QuestionScore tempQuestionScore = JSON.parseObject(str, QuestionScore.class);
                        choose("", 2, null, tempQuestionScore);
                    }
                } else if (command == 8) {
                    //收到重连的请求 - 发送自己当前答到第几题了，总用时
                    Reconnection reconnection = new Reconnection((int) (currentSecondNoStop / 1000), questionIndex, myScoreCount);
                    gameReconnecResponse(reconnection);
                } else if (command == 9) {
                    if (str != null && !str.trim().equals("") && !str.equals("null")) {
                        chongLianflag = false;
                        Reconnection reconnection = JSON.parseObject(str, Reconnection.class);
                        friendSocreCount = reconnection.getScore();
                        shuaGameScoreShow();
                        questionIndex = reconnection.getIndex();
                        chutiInfo(reconnection.getSeconds() * 1000);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // The action string is the only filter; on API 33 and later the receiver is registered as
        // not exported, so only this app's broadcasts reach it.
        intentFilter.addAction("com.xy.basics.racing.questionpage.Question_Game_Page");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(getALLQuestionBrodcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(getALLQuestionBrodcastReceiver, intentFilter);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Records that the socket should reconnect on the next start.
        isQHflag = false;
        unregisterReceiver(getALLQuestionBrodcastReceiver);
        super.onStop();
    }

    BroadcastReceiver getALLQuestionBrodcastReceiver;

    @Override
    protected void onDestroy() {
        // Clears every pending timer and delayed step so none runs against a destroyed page.
        mhandle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed; other keys return false without passing through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    /**
     * Sends the same command 4 request through the NettySocket singleton instead of
     * gameNettyClient.
     */
    public void getALLQuestion() {
        try {
            Request request = new Request();
            request.setCommand(4);
            NettySocket.shardIntance().sendMessage(JSON.toJSONString(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * race 接口之二 上传我的qs
     **/

    private void uploadMyGameAns(QuestionAnswer qa) {
        // Command 5 carries my QuestionAnswer JSON; the listener only logs the write result.
        Request request = new Request();
        request.setCommand(5);
        request.setData(JSON.toJSONString(qa));
        gameNettyClient.sendMsgToServer(JSON.toJSONString(request), f -> {
            if (f.isSuccess()) {
                Log.d(TAG, "Write auth QUESTION_ANSWER successful");
            } else {
                Log.d(TAG, "Write auth QUESTION_ANSWER error");
            }
        });
    }

    /*****
     * race 接口之三 请求好友活着没
     **/

    // 判断好友是否掉线
    public void friendIsItDropped(int intdex) {
        try {
            Request request = new Request();
            // Command 10 carries the question index as a string.
            request.setCommand(10);
            request.setData(intdex + "");
            gameNettyClient.sendMsgToServer(JSON.toJSONString(request), f -> {
                if (f.isSuccess()) {
                    Log.d(TAG, "Write OPPONENT_IS_ONLINE auth successful");
                } else {
                    Log.d(TAG, "Write OPPONENT_IS_ONLINE auth error");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * race 接口 重连请求
     */
    public void gameReconnectRequest() {
        try {
            Request request = new Request();
            request.setCommand(7);
            // The room id is copied from the opponent's object so that the rejoin request names
            // the shared room.
            myOwnUserObject.setRoomId(myFrientUserObject.getRoomId());
            request.setData(JSON.toJSONString(myOwnUserObject));
            // Reconnects first, then writes after a fixed 500 ms delay rather than waiting for a
            // connect callback.
            gameNettyClient.reconnect();
            // 延时写入数据
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameNettyClient.sendMsgToServer(JSON.toJSONString(request), f -> {
                        if (f.isSuccess()) {
                            Log.d(TAG, "Write RECONNECTION auth successful");
                        } else {
                            Log.d(TAG, "Write RECONNECTION auth error");
                        }
                    });
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * race 接口 重连返回
     */
    public void gameReconnecResponse(Reconnection reconnection) {
        try {
            Request request = new Request();
            // Command 9 carries my snapshot; the other side handles it in its command 9 branch.
            request.setCommand(9);
            request.setData(JSON.toJSONString(reconnection));
            gameNettyClient.sendMsgToServer(JSON.toJSONString(request), f -> {
                if (f.isSuccess()) {
                    Log.d(TAG, "Write SYNCHRONIZE_QUESTION auth successful");
                } else {
                    Log.d(TAG, "Write SYNCHRONIZE_QUESTION auth error");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
