/*
 * Runs one single-player quiz race against a simulated opponent picked by the level extra.
 * onCreate fills the user and robot panels and plays a 2-second zoom intro, then requests the
 * question list. In each round, chuti and chutiInfo show the panel for the question type and call
 * timu<type> by reflection, while two runnables on mhandle count the round time. A tap or a
 * timeout enters choose, which marks the user's option, makes up the opponent's answer and calls
 * choose again with type 2; that call marks the opponent's answer and hands off to next for
 * scoring. next then schedules the next round or goResultPage, which passes both totals to
 * SingleResultActivity.
 */
package com.xy.basics.racing.single;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.xy.basics.R;
import com.xy.basics.GameNettySocket.GameNettyClient;
import com.xy.basics.annex.ImageTalkFilterUtil;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.main.ParentActivity;
import com.xy.basics.racing.model.Player;
import com.xy.basics.racing.model.QuestionAnswer;
import com.xy.basics.racing.model.QuestionScore;
import com.xy.basics.racing.model.RaceQuestionModel;
import com.xy.basics.racing.util.DensityUtil;
import com.xy.basics.racing.util.SpringScaleInterpolator;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞速—单人模式
 */
public class SinglePlayerActivity extends ParentActivity {
    /**
     * Question of the current round, set from allQuestionList in chutiInfo and read by the timu
     * methods, chooseView and choose.
     */
    public RaceQuestionModel question;
    SinglePlayerActivity activity = this;
    private String raceGroupUrl = "", raceGroupName = "";
    private int level;
    /**
     * Zero-based index of the current round; next increments it 4 seconds after scoring, and it
     * indexes both allQuestionList and chineseNumber.
     */
    public int questionIndex = 0;
    public List<RaceQuestionModel> allQuestionList = new ArrayList<RaceQuestionModel>(); //题目全部数据
    /**
     * Option views of the current round in display order, so index i holds the row tagged
     * ansOpt.get(i); choose maps a letter to its row through this list, and chutiInfo rebuilds it
     * empty each round.
     */
    List<TextView> allchooseTVList = new ArrayList<TextView>();
    /**
     * The simulated opponent; setRobotData sets only its name and head image.
     */
    private Player myFrientUserObject = new Player();
    private Player myOwnUserObject = new Player();
    /**
     * Per-round correctness flags for the user and the opponent, reset in chutiInfo and read by
     * next to decide who scores.
     */
    boolean myIsTrueFlag = false;
    boolean friendIsTrueFlag = false;

    //运行的秒数
    private Runnable timeRunable = new Runnable() {
        public void run() {
            // Round timer: each tick adds 1000 to currentSecond and reposts, and once
            // currentSecond passes longSecond it times the round out through choose type 3 without
            // reposting. With longSecond 9000 the tick at 9000 still reposts, so the timeout comes
            // on the next tick, about 10 seconds in.
            if (currentSecond > longSecond || !isPause) {
                choose(null, 3, null, null);
            } else {
                currentSecond = currentSecond + 1000;
                mhandle.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Handler on the thread that builds the activity; both round runnables are posted here so
     * onDestroy can drop them in one call.
     */
    private Handler mhandle = new Handler();
    /**
     * timeRunable times the round out when this is false; chutiInfo sets it to true at the start
     * of every round.
     */
    private boolean isPause = true;
    private long currentSecond = 0; //当前秒数
    /**
     * Round length in ms: 9000 by default and 19000 for the 数字星球 group (set in onCreate), so
     * rounds time out after about 10 or 20 seconds, matching the 10 and 20 that choose subtracts
     * from.
     */
    private long longSecond = 9 * 1000;

    private long currentSecondNoStop = 0; //当前秒数
    //运行的秒数
    private Runnable chuntimeRunable = new Runnable() {
        public void run() {
            // Countdown display: shows (longSecond - currentSecondNoStop) / 1000 each second, so
            // 9, 8, ... 0 for a 9000 ms round, then stops posting. A tap does not remove it; next
            // does.
            if (currentSecondNoStop > longSecond) {
            } else {
                countdowntimetv.setText("" + (longSecond - currentSecondNoStop) / 1000);
                currentSecondNoStop = currentSecondNoStop + 1000;
                mhandle.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Set in onDestroy. chuti checks it because later rounds are scheduled on separate Handler
     * instances that onDestroy does not clear.
     */
    private boolean finishact = false;

    /**
     * True while the user may still answer this round; the first tap clears it and so does a
     * timeout, so later taps are ignored until chutiInfo sets it again.
     */
    boolean myChoose = true;

    /**
     * choose sets these during a round and next puts them back to 10.
     */
    long answerFriendRemainingSeconds = 10; // 对方剩余时间
    long answerMyRemainingSeconds = 10; // 我的剩余时间
    /**
     * Random round number from 1 to 5 (Math.random() in [0,1) times 5, plus 1, truncated). In that
     * round the robot picks a random letter; in every other round it gives the correct answer. If
     * the game has fewer rounds than the number drawn, the robot never picks at random.
     */
    int friendquestionid = (int) (1 + Math.random() * (5)); // 选择一道题判是否正确
    int flagWinOrLoseFlag = 0; //0 进行中 1 我赢了 2 对方赢了 3 平局

    /**
     * Option letters by row; chooseView tags row i with ansOpt.get(i), so a question needs at most
     * four options. initView fills it.
     */
    private ArrayList<String> ansOpt = new ArrayList<>(); //A B C D 默认选项
    /**
     * Labels for rounds one to five, filled in initView; initBegin and next look them up by round
     * index.
     */
    private ArrayList<String> chineseNumber = new ArrayList<>(); //中文题目标签
    /**
     * Running totals, shown by shuaGameScoreShow and compared in goResultPage.
     */
    private int myScoreCount = 0;
    private int friendSocreCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_player);

        // Extras from the launching screen: the group id, stars and dan go to setMyUserData, and
        // the id is also used for the question request.
        Intent intent = getIntent();
        int race_group_id = intent.getIntExtra("raceGroupId", 0); // 拿id
        int stars = intent.getIntExtra("stars", 0); // 报名时的星星
        String dan = intent.getStringExtra("dan");

        //断开已有的连接
        GameNettyClient mGameNettyClient = GameNettyClient.getInstance();
        // Drops any live connection of the shared GameNettyClient; this mode plays against a local
        // robot and opens no socket.
        if (mGameNettyClient.getConnectStatus()) {
            mGameNettyClient.disconnect();
        }

        raceGroupUrl = intent.getStringExtra("raceGroupUrl");
        raceGroupName = intent.getStringExtra("raceGroupName");
        level = intent.getIntExtra("singlegmaelevel", 0);

        // This group gets 20-second rounds; choose uses the same name check for its 20-based
        // timings.
        if ("数字星球".equals(raceGroupName)) {
            longSecond = 19 * 1000;
        }

        // The order matters: initHeighWidth sets w_screen for chooseView, and initView binds the
        // views the setters use and fills ansOpt and chineseNumber, which initBegin needs.
        initHeighWidth();
        initView();  //初始化View
        setMyUserData(dan, race_group_id, stars);  //设置我的信息
        setRobotData(level); //设置机器的信息

        // The intro animation drives everything after it; its end listener sends the question
        // request.
        propertyValuesHolder(findViewById(R.id.go_temp_vs), race_group_id);// 这里才是真正初始化界面的方法

    }


    /**
     * 初始人机人 数据
     *
     * @param level
     */
    private void setRobotData(int level) {
        // The level picks one of six robot names; the head image name comes from
        // ImageTalkFilterUtil.get and is later resolved as a mipmap resource. Any other level
        // leaves the name and head empty, so the default head and a blank name are shown below.
        switch (level) {
            case 1:
                myFrientUserObject.setName("Leo");
                myFrientUserObject.setHeadImage(ImageTalkFilterUtil.get("Leo"));
                break;
            case 2:
                myFrientUserObject.setName("Amy");
                myFrientUserObject.setHeadImage(ImageTalkFilterUtil.get("Amy"));
                break;
            case 3:
                myFrientUserObject.setName("Daniel");
                myFrientUserObject.setHeadImage(ImageTalkFilterUtil.get("Daniel"));
                break;
            case 4:
                myFrientUserObject.setName("Debbie");
                myFrientUserObject.setHeadImage(ImageTalkFilterUtil.get("Debbie"));
                break;
            case 5:
                myFrientUserObject.setName("Louis");
                myFrientUserObject.setHeadImage(ImageTalkFilterUtil.get("Louis"));
                break;
            case 6:
                myFrientUserObject.setName("Genie");
                myFrientUserObject.setHeadImage(ImageTalkFilterUtil.get("Genie"));
                break;
            default:
                myFrientUserObject.setName("");
                myFrientUserObject.setHeadImage("");
                break;
        }

        if (faceImgFriend != null) {
            if ((myFrientUserObject != null) &&
                    (myFrientUserObject.getHeadImage() != null) &&
                    (myFrientUserObject.getHeadImage().length() > 0)) {
                // The head string is looked up as a mipmap resource name in the com.xy.basics
                // package.
                faceImgFriend.setImageResource(getResources().getIdentifier(myFrientUserObject.getHeadImage(), "mipmap", "com.xy.basics"));
                faceImgFriendShow.setImageResource(getResources().getIdentifier(myFrientUserObject.getHeadImage(), "mipmap", "com.xy.basics"));
            } else {
                faceImgFriend.setImageResource(R.mipmap.head);
                faceImgFriendShow.setImageResource(R.mipmap.head);
            }
        }
        if (nameLabFriend != null) {
            if ((myFrientUserObject != null) && (myFrientUserObject.getName() != null)
                    && (myFrientUserObject.getName().length() > 0)) {
                String myNameString = myFrientUserObject.getName();
                nameLabFriend.setText(myNameString);
                nameLabFriendShow.setText(myNameString);
            } else {
                nameLabFriend.setText("");
                nameLabFriendShow.setText("");
            }
        }
    }


    /**
     * 初始自己的 数据
     *
     * @param dan
     * @param race_group_id
     * @param stars
     */

    private void setMyUserData(String dan, int race_group_id, int stars) {
        // User JSON from the app-wide data object. id is read first, and a JSONException from any
        // getter skips the remaining fields.
        JSONObject user = dataApp.getUser_2();
        myOwnUserObject.setDan(dan);
        myOwnUserObject.setRaceGroupId(race_group_id);
        myOwnUserObject.setStars(stars);

        try {
            myOwnUserObject.setId(user.getInt("id"));
            if (faceImg != null) {
                // The head is used only if ossHead is present and not JSON null; it is stored on
                // myOwnUserObject so it reaches the result page as part of its JSON.
                if ((user != null) && !user.isNull("ossHead") && (user.getString("ossHead") != null)) {
                    String myHeadImage = user.getString("ossHead");
                    //----------头像---------------------------------
                    myOwnUserObject.setHeadImage(myHeadImage);
                    ImageLoader.getInstance().displayImage(myHeadImage, faceImg, options, null);
                    ImageLoader.getInstance().displayImage(myOwnUserObject.getHeadImage(), faceImgShow, options, null);

                } else {
                    faceImg.setImageResource(R.mipmap.head);
                    faceImgShow.setImageResource(R.mipmap.head);
                }
            }

            if (nameLab != null) {
                String myNameString = "";
                // nickName is copied into myOwnUserObject only when present; otherwise both name
                // labels are cleared.
                if ((user.has("nickName")) && (user.getString("nickName") != null)) {
                    myNameString = user.getString("nickName");
                    nameLab.setText(myNameString);
                    myOwnUserObject.setName(myNameString);
                    nameLabShow.setText(myNameString);
                } else {
                    nameLab.setText("");
                    nameLabShow.setText("");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Zooms the given view from 1x to 4x and back over 2 seconds. When the zoom ends it hides the
     * view and sets the round label and group info through initBegin. One second after that it
     * requests the questions for the group id. The listener is added right after start, before the
     * end event can fire.
     */
    public void propertyValuesHolder(final View view, final int raceGroupId) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 4.0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 4.0f, 1f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(2000);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(scaleX, scaleY);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                initBegin(); // 回合标签和分组图片
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        intiData(raceGroupId);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * 回合标签、分组图片和名称初始设置
     */

    private void initBegin() {
        // Needs initView to have filled chineseNumber.
        countRoundTxt.setText(chineseNumber.get(0));
        if ((raceGroupUrl != null) && (raceGroupUrl.length() > 0)) {
            ImageLoader.getInstance().displayImage(raceGroupUrl, game_image, options, null);
        }
        if ((raceGroupName != null) && (raceGroupName.length() > 0)) {
            game_txt.setText(raceGroupName);
        }
    }

    /**
     * 获取题目数据
     *
     * @param raceGroupId
     */

    private void intiData(int raceGroupId) {
        // Posts raceGroupId to raceQuestions through TwitterRestClient. On status 200 with a
        // result that is not blank or the literal "null", it parses the result into
        // allQuestionList and starts round one. Any other status shows the server message, and a
        // blank result starts no round.
        Log.e("SinglePlayerDataId", "" + raceGroupId);
        HashMap<String, String> params = new HashMap<>();
        params.put("raceGroupId", "" + raceGroupId);
        TwitterRestClient.post(this, "raceQuestions", params, new JsonHttpResponseHandler2() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        Log.e("SinglePlayerData", "" + response.toString());
                        String resultString = response.getString("result");
                        if (resultString != null && !resultString.trim().equals("") && !resultString.equals("null")) {
                            allQuestionList = JSON.parseObject(resultString, new TypeReference<ArrayList<RaceQuestionModel>>() {
                            });
                            // questionIndex is still 0 here, so an empty list goes straight to the
                            // result page.
                            if (questionIndex < allQuestionList.size()) {  //题目数据
                                chuti();
                            } else {
                                goResultPage();
                            }
                        }
                    } else {
                        toast(response.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // endWait runs on every success response, including when status is not 200 or
                // parsing throws. The failure path logs and also ends the wait.
                endWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("SinglePlayerData", "error --- statusCode --  " + statusCode + " " + responseString);
                endWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.e("SinglePlayerData", "error --- statusCode --  " + statusCode, throwable);
                endWait();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // finishact is set first so any round still scheduled on the other Handlers finishes
        // instead of rendering; then every callback on mhandle, both round timers included, is
        // dropped.
        finishact = true;
        mhandle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * 初始化布局【页面切换】
     */
    public void chuti() {
        // Switches from the round-label page to the contest page and shows the exit button, then
        // renders the round unless the activity is already destroyed.
        exit_game.setVisibility(View.VISIBLE);
        pageShow.setVisibility(View.GONE);
        pageContest.setVisibility(View.VISIBLE);
        if (finishact) {
            finish();
        } else {
            chutiInfo();
        }
    }


    /**
     * 题的主布局
     */
    public void chutiInfo(long... currentS) {
        try {
            // With an argument, pending ticks are removed and both counters resume from that
            // millisecond value. Without one, both start at 0 and the previous timers must already
            // be stopped: a tap removes timeRunable, a timeout stops it, and next removes
            // chuntimeRunable.
            if (currentS != null && currentS.length > 0) {
                mhandle.removeCallbacks(chuntimeRunable);
                mhandle.removeCallbacks(timeRunable);
                this.currentSecond = currentS[0];
                this.currentSecondNoStop = currentS[0];
            } else {
                this.currentSecond = 0;
                this.currentSecondNoStop = 0;
            }
            // questionIndex must be below allQuestionList.size(); every caller of chuti checks
            // this first.
            question = allQuestionList.get(questionIndex);
            myChoose = true;
            allchooseTVList = new ArrayList<TextView>();
            // Per-round state is reset before the timers are posted, so no tick sees last round's
            // flags.
            isPause = true;
            myIsTrueFlag = false;
            friendIsTrueFlag = false;
            // Both timers start at once; their first ticks run right away and move both counters
            // to 1000.
            mhandle.postDelayed(timeRunable, 0);  //模拟答题时间
            mhandle.postDelayed(chuntimeRunable, 0);
            viewsHidden();

            int typeId = question.getType(); //answerType
            int resId = activity.getResources().getIdentifier("racing_view_" + typeId, "id", activity.getPackageName());
            // After viewsHidden, only the panel racing_view_<type> is made visible again.
            if (findViewById(resId) != null) {
                findViewById(resId).setVisibility(View.VISIBLE);
            }
            Log.e("***", "timu" + typeId);
            Log.e("出题内容", question.toString());
            // The renderer is found by name, so each question type needs a public no-argument
            // method timu<type>. An unknown type raises NoSuchMethodException, which is only
            // printed.
            Method method = activity.getClass().getMethod("timu" + typeId);  //反射方法
            method.invoke(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 全部布局隐藏
     */

    private void viewsHidden() {
        // Hides racing_view_1 to racing_view_3, the three panels that have timu renderers here.
        for (int i = 1; i < 4; i++) {
            int resId = activity.getResources().getIdentifier("racing_view_" + i, "id", activity.getPackageName());
            if (findViewById(resId) != null) {
                findViewById(resId).setVisibility(View.GONE);
            }
        }

    }

    /**
     * 文字题  1
     */

    public void timu1() {
        // Text question: title first, then the option rows.
        try {
            qtvTitleAdd();
            chooseView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片显示  2
     */

    public void timu2() {
        // Image question: the image loads asynchronously while the option rows are built at once.
        try {
            qivImageAddView();
            chooseView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音乐  3
     */

    public void timu3() {
        try {
            updatePlayView();
            // Audio plays automatically only when the question has a sound URL; the player views
            // are bound either way.
            if (question.getSoundTitle() != null && question.getSoundTitle().length() > 0) {
                updataSoundsUrl();
            }
            chooseView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 文字题 title
     */
    public void qtvTitleAdd() {
        //title
        int typeId = question.getType();
        // The title view is found by the name qtv<type>, so each text-capable type needs a
        // matching id.
        TextView titleTV = (TextView) findViewById(getResources().getIdentifier("qtv" + typeId, "id", "com.xy.basics"));

        String tempString = question.getWordTitle();
        // Titles of up to 10 characters are centered at 20dip; longer titles are start-aligned at
        // 18dip on both remaining branches.
        if (tempString.length() <= 10) {
            titleTV.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        } else if (tempString.length() > lengthWithoutPunctuation(tempString)) {
            titleTV.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {
            titleTV.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
        titleTV.setTypeface(workmtypeface);
        titleTV.setText(tempString);
        titleTV.setTextColor(Color.BLACK);
        titleTV.setVisibility(View.VISIBLE);
    }


    /**
     * 选项 （竖向布局）
     */
    public void chooseView() {
        // The option container is questionoptionss<type>. It is emptied first so rows from an
        // earlier round of the same type do not remain.
        RelativeLayout lay = (RelativeLayout) findViewById(getResources().getIdentifier("questionoptionss" + question.getType(), "id", "com.xy.basics"));
        lay.removeAllViews();
        String optString = question.getOptions();
        // Options arrive as one string separated by ☆; for example "x☆y☆z" gives three rows tagged
        // A, B and C.
        String[] optArr = optString.split("☆");
        for (int i = 0; i < optArr.length; i++) {
            final String str = optArr[i];
            final TextView tv = new TextView(activity);
            RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Rows are stacked by top margin: row i sits at i*60+30 dp, so rows 0 to 3 sit at 30,
            // 90, 150 and 210 dp. The left margin is (screen width - 340dp) / 2; for example 1080
            // px at density 3 gives (1080 - 1020) / 2 = 30 px.
            textParam.setMargins((w_screen - DensityUtil.dip2px(this, 340)) / 2, DensityUtil.dip2px(this, i * 60 + 30)
                    , (w_screen - DensityUtil.dip2px(this, 340)) / 2, 0);
            //Relative布局参数
            tv.setLayoutParams(textParam);

            tv.setWidth(DensityUtil.dip2px(this, 300));
            tv.setLines(1);
            tv.setText(str);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tv.setTypeface(workmtypeface);
            tv.setGravity(Gravity.CENTER);
            tv.setTag(ansOpt.get(i));
            tv.setBackgroundResource(R.drawable.round_basics_racing_gray);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //只有自己选择过一次
                    if (myChoose == true) {
                        // Clearing the flag before the call means a second tap does nothing, even
                        // during the 4-second transition to the next round.
                        myChoose = false;
                        choose(v.getTag().toString(), 1, null, null);
                    }
                }
            });
            //设置最小高度
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout, when the measured height is known: a row shorter than
                    // 30dp plus 20 px is raised to 50dp.
                    if (tv.getHeight() < DensityUtil.dip2px(SinglePlayerActivity.this, 30) + 20) {
                        tv.setHeight(DensityUtil.dip2px(SinglePlayerActivity.this, 50));
                    }
                }
            });
            allchooseTVList.add(tv);
            lay.addView(tv);    //第一个选项至最后一个选项
        }
    }

    /**
     * 处理选择：1 自己选择 2 对手答案 3 超时
     *
     * @param selectAns
     * @param type
     * @param score
     * @param questionScore
     */
    public void choose(String selectAns, int type, QuestionAnswer score, QuestionScore questionScore) {
        // Type 1 is a user tap, 2 an opponent answer and 3 a timeout. Types 1 and 3 both build a
        // robot answer and call choose again with type 2, which calls next, so a whole round
        // resolves inside one call.
        String answer = "A";
        if (type == 1) {
            // Stops the round timer so it cannot time the round out after the tap.
            mhandle.removeCallbacks(timeRunable);
            // Row index of the tapped letter, valid because row i is tagged ansOpt.get(i).
            final int position = ansOpt.indexOf(selectAns);
            boolean flag = selectAns.equals(question.getAnswer());
            //是否正确获取选项
            if (!flag) { // 错误
                TextView tv = allchooseTVList.get(position);
                tv.setBackgroundResource(R.drawable.round_basics_red);
                // The user's choice gets choosexml on the left and a choosenull drawable on the
                // right; type 2 keeps this left drawable and puts the opponent's choosexml on the
                // right.
                tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.choosexml), null,
                        getResources().getDrawable(R.drawable.choosenull2xml), null);
            } else {
                TextView tv = allchooseTVList.get(position);
                tv.setBackgroundResource(R.drawable.round_basics_green);
                myIsTrueFlag = true;
                tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.choosexml), null,
                        getResources().getDrawable(R.drawable.choosenullxml), null);
            }
            //收集数据(提升质量的数据)
            QuestionAnswer myAnswer = new QuestionAnswer();
            myAnswer.setAnswer(selectAns); // 设置答案
            myAnswer.setIndex(questionIndex);  //index
            myAnswer.setCorrect(flag);

            // 答题时间
            int usetime = (int) (currentSecond / 1000);
            myAnswer.setAnswerTime(System.currentTimeMillis());
            if ("数字星球".equals(raceGroupName)) {
                myAnswer.setSeconds(20 - usetime);
            } else {
                myAnswer.setSeconds(10 - usetime);
            }
            answerMyRemainingSeconds = myAnswer.getSeconds();
            uploadMyGameAns(myAnswer); // 上传数据（空壳）

            /******模拟选项******/
            Random random = new Random();
            // 对手 选择
            int tempNumber = (int) (1 + Math.random() * (allchooseTVList.size()));
            QuestionScore qaaa = new QuestionScore();
            switch (tempNumber) {
                case 1:
                    answer = "A";
                    break;
                case 2:
                    answer = "B";
                    break;
                case 3:
                    answer = "C";
                    break;
                default:
                    answer = "D";
            }
            Log.e("singleQuestionScore", (questionIndex + 1) + "---" + friendquestionid + "---" + answer);
            // Only in round friendquestionid does the robot use this random letter, which may
            // still be correct; in every other round it copies the right answer.
            if (questionIndex + 1 == friendquestionid) {
                qaaa.setAnswer(answer); // 随机返回答案
            } else {
                qaaa.setAnswer(question.getAnswer()); // 返回正确答案
            }
            qaaa.setQuestionIndex(questionIndex);

            if ("数字星球".equals(raceGroupName)) {
                qaaa.setScore(20 - usetime);
                // Both score fields get the same time-based value, and next turns rivalScore into
                // points for both players: usetime 4 gives 6, which becomes 60 points, or 120 in
                // the last round.
                qaaa.setRivalScore(20 - usetime);// 分数 !!!!!!!!!!!
            } else {
                qaaa.setScore(10 - usetime);
                qaaa.setRivalScore(10 - usetime);// 分数 !!!!!!!!!!!
            }


            choose(answer, 2, null, qaaa);//此处根据不同的type设置不同处理
            Log.e("SinglePlayerDataTags", tempNumber + "  -- " + answer);

        } else if (type == 2) {
            // Only an answer for the current round is applied; otherwise next is not called and
            // the round does not advance.
            if (questionScore != null && questionScore.getQuestionIndex() == questionIndex) { //每一题都要有就序号
                if (!((questionScore.getAnswer() == null) || (questionScore.getAnswer().trim().equals("")) || (questionScore.equals("null")))) {
                    // 接到对手的答案
                    if (questionScore.getAnswer() != null && !questionScore.getAnswer().trim().equals("") && !questionScore.getAnswer().equals("null")) {
                        String friAns = questionScore.getAnswer();

                        // Maps the opponent's letter back to its row. The row keeps its existing
                        // left drawable (the user's choosexml if both chose this row), or else
                        // gets a choosenull drawable there.
                        final int position = ansOpt.indexOf(friAns);
                        boolean flag = friAns.equals(question.getAnswer());
                        TextView tv = allchooseTVList.get(position);
                        if (!flag) {
                            tv.setBackgroundResource(R.drawable.round_basics_red);
                            Drawable drawable = getResources().getDrawable(R.drawable.choosexml);
                            Drawable drawable2 = getResources().getDrawable(R.drawable.choosenull2xml);
                            Drawable[] dra = tv.getCompoundDrawables();
                            tv.setCompoundDrawablesWithIntrinsicBounds(dra[0] != null ? dra[0] : drawable2, null, drawable, null);

                        } else {
                            friendIsTrueFlag = true;
                            answerFriendRemainingSeconds = questionScore.getRivalScore() / 10;
                            tv.setBackgroundResource(R.drawable.round_basics_green);
                            Drawable drawable = getResources().getDrawable(R.drawable.choosexml);
                            Drawable drawable2 = getResources().getDrawable(R.drawable.choosenullxml);
                            Drawable[] dra = tv.getCompoundDrawables();
                            tv.setCompoundDrawablesWithIntrinsicBounds(dra[0] != null ? dra[0] : drawable2, null, drawable, null);
                        }
                    }
                }
                // 正确答案所在选项
                final int position = ansOpt.indexOf(question.getAnswer());
                TextView tv = allchooseTVList.get(position);
                next(questionScore); // 回合结束
            }
        } else { // 3
            // On a timeout, late taps are blocked and the answer is recorded with 0 seconds left.
            // myIsTrueFlag stays false, so only the robot can score this round.
            myChoose = false;
            QuestionAnswer myAnswer = new QuestionAnswer();
            myAnswer.setIndex(questionIndex);

            // 答题时间
            long usetime = (int) (currentSecond / 1000);
            myAnswer.setAnswerTime(System.currentTimeMillis());
            myAnswer.setSeconds(0);
            uploadMyGameAns(myAnswer); // 上传数据（空壳）

            int position = ansOpt.indexOf(question.getAnswer());
            TextView tv = allchooseTVList.get(position);

            /******模拟选项******/
            Random random = new Random();
            int tempNumber = (int) (1 + Math.random() * (allchooseTVList.size()));
            QuestionScore qaaa = new QuestionScore();
            switch (tempNumber) {
                case 1:
                    answer = "A";
                    break;
                case 2:
                    answer = "B";
                    break;
                case 3:
                    answer = "C";
                    break;
                default:
                    answer = "D";
            }
            if (questionIndex + 1 == friendquestionid) {
                qaaa.setAnswer(answer); // 随机返回答案
            } else {
                qaaa.setAnswer(question.getAnswer()); // 返回正确答案
            }

            qaaa.setQuestionIndex(questionIndex);
            // 假数据
            qaaa.setScore(0);
            qaaa.setRivalScore(2);// 分数
            choose(answer, 2, null, qaaa); // 调用自身
            Log.e("SinglePlayerDataTags", tempNumber + "  -- " + answer);
        }
    }


    /**
     * 回合结束，计算分数
     */
    public void next(QuestionScore questionScore) {
        // Stops the countdown and any sound and hides the exit button. It then converts rivalScore
        // into round points and adds them for whichever players answered correctly.
        mhandle.removeCallbacks(chuntimeRunable); // 销毁计时器
        pauseAllSounds();
        exit_game.setVisibility(View.INVISIBLE);
        // The last round counts double: rivalScore 6 gives 120 instead of 60. The score is derived
        // from rivalScore too, so both players earn the same amount for a round.
        if ((questionIndex + 1) == allQuestionList.size()) {
            questionScore.setScore(10 * 2 * questionScore.getRivalScore()); // 假分数
            questionScore.setRivalScore(10 * 2 * questionScore.getRivalScore()); // @TODO 最后一道题加倍

        } else {
            questionScore.setScore(10 * questionScore.getRivalScore()); // 假分数
            questionScore.setRivalScore(10 * questionScore.getRivalScore()); // @TODO 假分数 10 * 10
        }

        //两个同时答对
        if (myIsTrueFlag && friendIsTrueFlag) {
            myScoreCount = myScoreCount + questionScore.getScore();
            friendSocreCount = friendSocreCount + questionScore.getRivalScore();

            // Both correct plays good, only the user correct plays excellent, and every other case
            // plays oops.
            guliAnimation("good");


        } else if (myIsTrueFlag) {
            myScoreCount = myScoreCount + questionScore.getScore();

            guliAnimation("excellent");

        } else if (friendIsTrueFlag) {
            friendSocreCount = friendSocreCount + questionScore.getRivalScore();

            guliAnimation("oops");

        } else {

            guliAnimation("oops");

        }
        shuaGameScoreShow();// 页面分数刷新
        // 初始化数据 开始答题
        answerFriendRemainingSeconds = 10;
        answerMyRemainingSeconds = 10;
        //显示下一个题目切换页面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // At 2 s, if another round exists, its label is shown on the round page.
                // chineseNumber holds five labels, so this lookup needs at most five rounds.
                if (questionIndex + 1 < allQuestionList.size()) {   // 后块提示
                    countRoundTxt.setText(chineseNumber.get(questionIndex + 1));
                    pageShow.setVisibility(View.VISIBLE);
                    pageContest.setVisibility(View.GONE);
                }
            }
        }, 2000);
        //出下一题或进入结果页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // At 4 s the index moves on and chuti opens the contest page again, or the totals
                // go to the result page. These Handlers are not mhandle, so onDestroy does not
                // cancel them; the finishact check in chuti covers that case.
                questionIndex++;
                if (questionIndex < allQuestionList.size()) {  //整体答题 一局游戏
                    chuti();
                } else {
                    goResultPage();
                }
            }
        }, 4000);

    }


    /**
     * 页面分数更新
     */
    public void shuaGameScoreShow() {
        //更新页面的分数获取
        gameScore.setText(myScoreCount + "");
        gameScoreShow.setText(myScoreCount + "");
        gameScoreFriend.setText(friendSocreCount + "");
        gameScoreFriendShow.setText(friendSocreCount + "");
    }

    /**
     * 跳转结果页面
     */
    public void goResultPage() {
        // Sets 1 if the user leads, 2 if the robot leads and 3 on a tie, which covers every pair
        // of totals, so the flag never stays 0.
        if (myScoreCount > friendSocreCount) {
            flagWinOrLoseFlag = 1;

        } else if (myScoreCount < friendSocreCount) {

            flagWinOrLoseFlag = 2;
        } else if (myScoreCount == friendSocreCount) {

            flagWinOrLoseFlag = 3;
        }
        Intent intent = new Intent(SinglePlayerActivity.this, SingleResultActivity.class);
        intent.putExtra("content", flagWinOrLoseFlag);
        intent.putExtra("myScoreCount", myScoreCount);
        // The user Player goes over as a JSON string, together with both totals, the group info
        // and the level.
        intent.putExtra("myOwnUserObject", JSON.toJSONString(myOwnUserObject));
        intent.putExtra("friendSocreCount", friendSocreCount);
        intent.putExtra("raceGroupUrl", raceGroupUrl);
        intent.putExtra("raceGroupName", raceGroupName);
        intent.putExtra("singlegmaelevel", level); // 难度传到结果页面

        startActivity(intent);
        //主动销毁
        finish();
    }

    /**
     * 每一道题结束后，结果动画效果
     *
     * @param resultStr
     */
    public void guliAnimation(String resultStr) {
        // good, excellent and great share the raw sound guli1 and the good image; any other string
        // plays the raw sound of that name and shows oops.
        if (resultStr.equals("good") || resultStr.equals("excellent") || resultStr.equals("great")) {
            playSound(getResources().getIdentifier("guli1", "raw", getPackageName()));
            guli_iv_basics.setImageResource(getResources().getIdentifier("good", "mipmap", getPackageName()));
        } else {
            playSound(getResources().getIdentifier(resultStr, "raw", getPackageName()));
            guli_iv_basics.setImageResource(getResources().getIdentifier("oops", "mipmap", getPackageName()));
        }
        guli_iv_basics.setVisibility(View.VISIBLE);

        // Pops the image from 0.3x to 1x over 500 ms with SpringScaleInterpolator, and a separate
        // Handler hides it 2 s later.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(guli_iv_basics, "scaleX", 0.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(guli_iv_basics, "scaleY", 0.3f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(500);
        animSet.setInterpolator(new SpringScaleInterpolator(0.4f));
        animSet.playTogether(scaleX, scaleY);
        animSet.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                guli_iv_basics.setVisibility(View.GONE);
            }
        }, 2000);
    }

    private void uploadMyGameAns(QuestionAnswer myAnswer) {
    }

    /**
     * 音频的播放
     */
    public void updatePlayView() {
        try {
            // Binds the play button, seek bar and time label whose ids end in the question type,
            // and stores them in the inherited nowPlay fields.
            ImageView qib = (ImageView) findViewById(getResources().getIdentifier("qib" + question.getType(), "id", "com.xy.basics"));
            SeekBar seek = (SeekBar) findViewById(getResources().getIdentifier("seek" + question.getType(), "id", "com.xy.basics"));
            TextView seektime = (TextView) findViewById(getResources().getIdentifier("seektime" + question.getType(), "id", "com.xy.basics"));

            nowPlayqib = qib;
            nowPlaySeekBar = seek;
            nowPlaySeekBarTime = seektime;
            // Returning true consumes every touch, so the user cannot drag the seek bar.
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

    /**
     * 图片的播放
     */
    public void qivImageAddView() {
        try {
            // Glide decodes the bitmap only to learn its width; ImageLoader then shows the same
            // URL in the view.
            if (question.getPhotoTitle() != null && question.getPhotoTitle().length() > 0) {
                final ImageView qiv = (ImageView) findViewById(getResources().getIdentifier("qiv" + question.getType(), "id", "com.xy.basics"));
                //默认图
                qiv.setImageResource(R.mipmap.gamepk_iv_loading);
                Glide.with(this).asBitmap().load((question.getPhotoTitle())).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        //显示图片
                        ImageLoader.getInstance().displayImage(question.getPhotoTitle(), qiv, options, null);

                        //设置图片高度
                        ViewGroup.LayoutParams layoutParams = qiv.getLayoutParams();
                        //设置为布局width的百分比高度或固定高度
                        if (width == 400) {
                            layoutParams.height = (int) ((w_screen - dip2px(activity, 40)) * 0.35);
                        } else {
                            layoutParams.height = dip2px(activity, 180);
                        }
                        qiv.setLayoutParams(layoutParams);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音乐
     */

    public void updataSoundsUrl() {
        try {
            // Holds the current round's audio URL, which playSounds passes to the inherited
            // playSound.
            soundsUrl = question.getSoundTitle();
            playSounds(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放方法
     * @param view
     */
    public void playSounds(View view) {
        try {
            playSound(soundsUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    String soundsUrl;
    int w_screen;
    int h_screen;

    /**
     * Screen size in pixels; w_screen feeds the option margins and the image height.
     */
    public void initHeighWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        w_screen = dm.widthPixels;
        h_screen = dm.heightPixels;
    }


    /**
     * Round result image, shown and animated by guliAnimation.
     */
    private ImageView guli_iv_basics; // 结果界面动画

    private TextView countdowntimetv; // 每个题倒计时
    private TextView countRoundTxt; // 每个回合中文展示显示
    //【自己】和【好友】人物详情展示
    private TextView cityschoolLab, cityschoolLabFriend, cityschoolLabShow, cityschoolLabFriendShow;
    private ImageView faceImg, faceImgFriend, faceImgShow, faceImgFriendShow;
    private TextView nameLab, nameLabFriend, nameLabShow, nameLabFriendShow;
    private TextView duanweiLab, duanweiLabFriend, duanweiLabShow, duanweiLabFriendShow;
    private TextView gameScore, gameScoreFriend, gameScoreShow, gameScoreFriendShow;

    /**
     * pageShow is the round-label page between rounds and pageContest the question page; chuti and
     * next switch between them.
     */
    private RelativeLayout pageShow; // 页面展示
    private RelativeLayout pageContest; // 页面对抗

    private ImageView game_image; // 分组图片
    private TextView game_txt;
    private ImageView exit_game;  //退出游戏

    private void initView() {

        guli_iv_basics = (ImageView) findViewById(R.id.guli_iv_basics);

        countdowntimetv = (TextView) findViewById(R.id.countdowntimetv);

        pageShow = (RelativeLayout) findViewById(R.id.pageShow);
        pageContest = (RelativeLayout) findViewById(R.id.pageContest);

        countRoundTxt = (TextView) findViewById(R.id.countRoundTxt);
        game_image = (ImageView) findViewById(R.id.game_image);
        game_txt = (TextView) findViewById(R.id.game_txt);

        //自己 好友 （正常+预览）
        cityschoolLab = (TextView) findViewById(R.id.cityschoolLab);
        faceImg = (ImageView) findViewById(R.id.faceImg); // 显示头像
        nameLab = (TextView) findViewById(R.id.nameLab); // 显示昵称
        duanweiLab = (TextView) findViewById(R.id.duanweiLab);
        cityschoolLabFriend = (TextView) findViewById(R.id.cityschoolLabFriend);
        faceImgFriend = (ImageView) findViewById(R.id.faceImgFriend);
        nameLabFriend = (TextView) findViewById(R.id.nameLabFriend);
        duanweiLabFriend = (TextView) findViewById(R.id.duanweiLabFriend);

        cityschoolLabShow = (TextView) findViewById(R.id.cityschoolLabShow);
        faceImgShow = (ImageView) findViewById(R.id.faceImgShow);
        nameLabShow = (TextView) findViewById(R.id.nameLabShow);
        duanweiLabShow = (TextView) findViewById(R.id.duanweiLabShow);
        // 同上
        cityschoolLabFriendShow = (TextView) findViewById(R.id.cityschoolLabFriendShow);
        faceImgFriendShow = (ImageView) findViewById(R.id.faceImgFriendShow);
        nameLabFriendShow = (TextView) findViewById(R.id.nameLabFriendShow);
        duanweiLabFriendShow = (TextView) findViewById(R.id.duanweiLabFriendShow);

        gameScore = (TextView) findViewById(R.id.gameScore);
        gameScoreFriend = (TextView) findViewById(R.id.gameScoreFriend);
        gameScoreShow = (TextView) findViewById(R.id.gameScoreShow);
        gameScoreFriendShow = (TextView) findViewById(R.id.gameScoreFriendShow);

        exit_game = (ImageView) findViewById(R.id.exit_game);

        // Letter order must match the row order that chooseView uses for tags.
        ansOpt.add("A");
        ansOpt.add("B");
        ansOpt.add("C");
        ansOpt.add("D");

        //中文标识
        chineseNumber.add("第一回合");
        chineseNumber.add("第二回合");
        chineseNumber.add("第三回合");
        chineseNumber.add("第四回合");
        chineseNumber.add("第五回合");

        myScoreCount = 0;
        friendSocreCount = 0;

        // Leaving needs confirmation in a dialog.
        exit_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getExitAlertDialog();
            }
        });
    }

    /**
     * 退出游戏的弹出框
     */
    private void getExitAlertDialog() {
        // Yes dismisses the dialog and finishes the activity, and onDestroy then stops the round
        // timers; No only dismisses. setCancelable(true) also lets the back key close the dialog.
        TextView alert_message;
        final Dialog mDialog = new Dialog(this, R.style.error_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View errorMsg = LayoutInflater.from(this).inflate(R.layout.myinfo_message_delete_alert, null);
        alert_message = (TextView) errorMsg.findViewById(R.id.deleteAlear_message);
        TextView btn1 = (TextView) errorMsg.findViewById(R.id.btn1);
        TextView btn2 = (TextView) errorMsg.findViewById(R.id.btn2);
        btn1.setText("是");
        btn2.setText("否");
        alert_message.setText("正在游戏，是否退出？");
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(errorMsg);
        mDialog.show();
        mDialog.setCancelable(true);
    }


}
