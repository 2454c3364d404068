/*
 * Shows the end-of-match result of a two-player quiz race and reports it to the server. init reads
 * both players' JSON, both scores, the outcome code and the game type from the launching Intent,
 * then fills the two profile panels, the scores and the win/draw/lose image. getList then uploads
 * the outcome; only a status-200 reply sets the rank text, the level badge and the star row, and
 * wires the bottom button. That button either closes the page or opens the long-lived socket,
 * sends a ready command and moves to the matching page. onCreate must run init before getList,
 * because the upload reads the race group id parsed in init.
 */
package com.xy.basics.racing.questionpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.GameNettySocket.GameNettyClient;
import com.xy.basics.GameNettySocket.GameNettyListener;
import com.xy.basics.R;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.main.ParentActivity;
import com.xy.basics.racing.matepage.Mate_Frient_Page;
import com.xy.basics.racing.model.Player;
import com.xy.basics.racing.model.Request;

import cz.msebera.android.httpclient.Header;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//游戏结束显示积分页面
public class Question_Result_Page extends ParentActivity implements GameNettyListener {
    ImageView faceImg, faceImgFriend, game_winorfail, gamepk_btn1;
    TextView nameLab, duanweiLab, cityschoolLab, nameLabFriend, duanweiLabFriend, cityschoolLabFriend, gameScore, gameScoreFriend;

    Question_Result_Page activity = this;

    String raceGroupUrl = "", raceGroupName = "";

    /**
     * Both players are replaced in init by the objects parsed from the Intent JSON, so the
     * defaults built here are discarded; the null checks in init guard against a parse that gives
     * no object.
     */
    Player myOwnUserObject = new Player();
    Player myFrientUserObject = new Player();

    String myOwnUserObjectStr = "", myFrientUserObjectStr = "", dan = "";
    /**
     * content is the outcome code from the Intent: 1 shows a win, 3 a draw and any other value a
     * loss. It is also sent to the server as "result". stars is the filled-star count that the
     * server reply sets.
     */
    int stars = 0, content = 0, myScoreCount = 0, friendSocreCount = 0;
    private int closeSocket = 1, whetherExittClose;
    private ImageView game_star;
    private TextView game_duanwei;
    /**
     * Read from the "gameby" extra; 2 or 3 makes the bottom button an exit button, and any other
     * value makes it lead to the matching page.
     */
    private int gameType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.racing_countrank);
        // init must come first, since getList reads myOwnUserObject, which init fills.
        init();
        getList();
    }

    @Override
    public void init() {
        cityschoolLab = (TextView) findViewById(R.id.cityschoolLab);
        faceImg = (ImageView) findViewById(R.id.faceImg);
        nameLab = (TextView) findViewById(R.id.nameLab);
        duanweiLab = (TextView) findViewById(R.id.duanweiLab);

        cityschoolLabFriend = (TextView) findViewById(R.id.cityschoolLabFriend);
        faceImgFriend = (ImageView) findViewById(R.id.faceImgFriend);
        nameLabFriend = (TextView) findViewById(R.id.nameLabFriend);
        duanweiLabFriend = (TextView) findViewById(R.id.duanweiLabFriend);

        gameScore = (TextView) findViewById(R.id.gameScore);
        gameScoreFriend = (TextView) findViewById(R.id.gameScoreFriend);

        game_star = (ImageView) findViewById(R.id.game_star);
        game_duanwei = (TextView) findViewById(R.id.game_duanwei);

        Intent intent = getIntent();
        myOwnUserObjectStr = intent.getStringExtra("myOwnUserObject");
        myFrientUserObjectStr = intent.getStringExtra("myFrientUserObject");
        raceGroupUrl = intent.getStringExtra("raceGroupUrl");
        raceGroupName = intent.getStringExtra("raceGroupName");

        // A missing int extra defaults to 0, so without "content" the page shows a loss and sends
        // result 0.
        myScoreCount = intent.getIntExtra("myScoreCount", 0);
        friendSocreCount = intent.getIntExtra("friendSocreCount", 0);
        content = intent.getIntExtra("content", 0);
        gameType = intent.getIntExtra("gameby", 0);
        whetherExittClose = intent.getIntExtra("whetherExittClose", 0);

        myOwnUserObject = JSON.parseObject(myOwnUserObjectStr, Player.class);
        myFrientUserObject = JSON.parseObject(myFrientUserObjectStr, Player.class);

        game_winorfail = (ImageView) findViewById(R.id.game_winorfail);

        // For each panel field, a null player or an empty value falls back to the default head
        // image or to blank text instead of calling the image loader or showing a missing name.
        if (faceImg != null) {
            if (myOwnUserObject == null || myOwnUserObject.getHeadImage() == null
                    || myOwnUserObject.getHeadImage().length() <= 0) {
                faceImg.setImageResource(R.mipmap.head);
            } else {
                ImageLoader.getInstance().displayImage(myOwnUserObject.getHeadImage(), faceImg, options, null);
            }
        }
        if (nameLab != null) {
            if (myOwnUserObject == null || myOwnUserObject.getName() == null
                    || myOwnUserObject.getName().length() <= 0) {
                nameLab.setText("");
            } else {
                String title = myOwnUserObject.getName();
                nameLab.setText(title);
            }
        }
        if (cityschoolLabFriend != null) {
            if (myOwnUserObject == null || myOwnUserObject.getSchoolName() == null
                    || myOwnUserObject.getSchoolName().length() <= 0) {
                cityschoolLab.setText("");
            } else {
                String price = myOwnUserObject.getSchoolName();
                cityschoolLab.setText(price);
            }
        }

        if (duanweiLabFriend != null) {
            if (myOwnUserObject == null || myOwnUserObject.getDan() == null
                    || myOwnUserObject.getDan().length() <= 0) {
                duanweiLab.setText("");
            } else {
                duanweiLab.setText(myOwnUserObject.getDan());
            }
        }
        if (faceImgFriend != null) {
            if (myFrientUserObject == null || myFrientUserObject.getHeadImage() == null
                    || myFrientUserObject.getHeadImage().length() <= 0) {
                faceImgFriend.setImageResource(R.mipmap.head);
            } else {
                ImageLoader.getInstance().displayImage(myFrientUserObject.getHeadImage(), faceImgFriend, options, null);
            }
        }
        if (nameLabFriend != null) {
            if (myFrientUserObject == null || myFrientUserObject.getName() == null
                    || myFrientUserObject.getName().length() <= 0) {
                nameLabFriend.setText("");
            } else {
                String title = myFrientUserObject.getName();
                nameLabFriend.setText(title);
            }
        }

        if (cityschoolLabFriend != null) {
            if (myFrientUserObject == null || myFrientUserObject.getSchoolName() == null
                    || myFrientUserObject.getSchoolName().length() <= 0) {
                cityschoolLabFriend.setText("");
            } else {
                String price = myFrientUserObject.getSchoolName();
                cityschoolLabFriend.setText(price);
            }
        }


        if (duanweiLabFriend != null) {
            if (myFrientUserObject == null || myFrientUserObject.getDan() == null
                    || myFrientUserObject.getDan().length() <= 0) {
                duanweiLabFriend.setText("");
            } else {
                duanweiLabFriend.setText(myFrientUserObject.getDan());
            }
        }
        // Example: content 3 is not 1, so the inner test picks the draw image; content 0 or 2
        // falls through to the lose image.
        if (content == 1) {
            game_winorfail.setImageResource(R.mipmap.gamepk_win);
        } else {
            if (content == 3) {
                game_winorfail.setImageResource(R.mipmap.gamepk_same);
            } else {
                game_winorfail.setImageResource(R.mipmap.gamepk_lose);
            }
        }
        gamepk_btn1 = (ImageView) findViewById(R.id.gamepk_btn1);

        // For other types the button keeps the image from the layout.
        if (gameType == 2 || gameType == 3) {//类型为2或3时，游戏结束时展示退出按钮
            gamepk_btn1.setImageResource(R.mipmap.gamepk_exit);
        }

        shuaGameScoreShow();
    }

    /**
     * The scores are turned into strings first because TextView.setText(int) would treat the
     * number as a string resource id.
     */
    public void shuaGameScoreShow() {
        gameScore.setText("" + myScoreCount);
        gameScoreFriend.setText("" + friendSocreCount);
    }

    /**
     * Posts raceGroupId and the outcome to "uploadGameResult". beginWait shows the waiting state,
     * and every response callback below ends it through didLoad, whether the request succeeds or
     * fails.
     */
    void getList() {
        beginWait();
        try {
            HashMap<String, String> pram = new HashMap<String, String>();
            pram.put("raceGroupId", "" + myOwnUserObject.getRaceGroupId());
            pram.put("result", "" + content);

            TwitterRestClient.post(activity, "uploadGameResult", pram, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject reponseBody) {
                    try {
                        Log.e("***", reponseBody.toString());

                        if (reponseBody.getInt("status") == 200) {
                            JSONObject jb = reponseBody.getJSONObject("result");

                            // pointrecord is read from the top level of the reply, not from
                            // "result". It is written into the shared user object and pushed to
                            // dataApp, so the points check on the button uses the value after this
                            // game.
                            user.put("pointrecord", reponseBody.getInt("pointrecord"));
                            dataApp.setUser(user);

                            if (!jb.isNull("dan")) {
                                dan = jb.getString("dan");
                                game_duanwei.setText(jb.getString("dan"));
                                // The server value "新手" is shown as the longer label "冲顶新手"; any
                                // other rank is shown as received.
                                if ("新手".equals(dan)) {
                                    game_duanwei.setText("冲顶新手");
                                }
                            } else {
                                game_duanwei.setText("");
                            }

                            stars = jb.getInt("stars");
                            // levelstars is the number of star slots for the player's tier. It
                            // stays 0 when allStars is null, so no stars are shown then.
                            int levelstars = 0;
                            if (!jb.isNull("allStars")) {
                                int allStars = jb.getInt("allStars");
                                // The tiers cover every integer, because the first test also takes
                                // zero and negative values. Example: allStars 10 falls in 9 to 13,
                                // which shows game_level4 with 5 slots; allStars 42 or more shows
                                // game_level10 with 6 slots.
                                if (allStars <= 2) {
                                    game_star.setImageResource(R.mipmap.game_level1);
                                    levelstars = 2;
                                } else if (allStars >= 3 && allStars <= 5) {
                                    game_star.setImageResource(R.mipmap.game_level2);
                                    levelstars = 3;
                                } else if (allStars >= 6 && allStars <= 8) {
                                    game_star.setImageResource(R.mipmap.game_level3);
                                    levelstars = 3;
                                } else if (allStars >= 9 && allStars <= 13) {
                                    game_star.setImageResource(R.mipmap.game_level4);
                                    levelstars = 5;
                                } else if (allStars >= 14 && allStars <= 18) {
                                    game_star.setImageResource(R.mipmap.game_level5);
                                    levelstars = 5;
                                } else if (allStars >= 19 && allStars <= 23) {
                                    game_star.setImageResource(R.mipmap.game_level6);
                                    levelstars = 5;
                                } else if (allStars >= 24 && allStars <= 29) {
                                    game_star.setImageResource(R.mipmap.game_level7);
                                    levelstars = 6;
                                } else if (allStars >= 30 && allStars <= 35) {
                                    game_star.setImageResource(R.mipmap.game_level8);
                                    levelstars = 6;
                                } else if (allStars >= 36 && allStars <= 41) {
                                    game_star.setImageResource(R.mipmap.game_level9);
                                    levelstars = 6;
                                } else if (allStars >= 42) {
                                    game_star.setImageResource(R.mipmap.game_level10);
                                    levelstars = 6;
                                }
                            }

                            //动态显示星星
                            for (int i = 1; i <= levelstars; i++) {
                                int resID = getResources().getIdentifier("star0" + i, "id", "com.xy.basics");
                                ImageView img = (ImageView) findViewById(resID);
                                img.setVisibility(View.VISIBLE);
                                if (i > stars) {
                                    int resID1 = getResources().getIdentifier("kong0" + i, "id", "com.xy.basics");
                                    ImageView img1 = (ImageView) findViewById(resID1);
                                    img1.setVisibility(View.VISIBLE);
                                }
                                if (i <= stars) {
                                    img.setImageResource(R.mipmap.game_star2);
                                } else {
                                    img.setImageResource(R.mipmap.game_star);
                                }
                            }

                            // The click handler is attached only after a successful reply, so
                            // after a failed upload this method gives the button no action.
                            gamepk_btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    try {
                                        // The player needs at least 10 points in the refreshed
                                        // record to go on; with fewer, a toast is shown and
                                        // nothing else happens.
                                        if (user.getInt("pointrecord") < 10) {
                                            toast("您的积分不足");
                                            return;
                                        }

                                        // Types 2 and 3 only close this page, with no socket work
                                        // and no navigation.
                                        if (gameType == 2 || gameType == 3) {
                                            //当type为2和3的类型是允许点击退出按钮退出的
                                            finish();
                                        } else {
                                            //否则跳转到匹配界面
                                            closeSocket = 2;

                                            //初始化长连接
                                            final GameNettyClient instance = GameNettyClient.getInstance();
                                            // The connect-and-ready step runs only when the socket
                                            // is down. If it is already connected, no ready
                                            // command is sent here and the code goes straight to
                                            // navigation. The listener is this page, and its
                                            // callbacks ignore every event.
                                            if (!instance.getConnectStatus()) {
                                                instance.setListener(Question_Result_Page.this);//设置监听
                                                instance.connect();

                                                // Command 0 carries this player's serialized data as
                                                // its payload.
                                                final Request request = new Request();
                                                request.setCommand(0);
                                                request.setData(JSON.toJSONString(myOwnUserObject));

                                                //延时500ms后，若已连接则向服务器端发送准备命令
                                                Handler handler = new Handler();
                                                // The send is tried once, 500 ms after connect(). If
                                                // the connection is not up by then, the ready
                                                // command is not sent, and nothing tries again.
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (instance.getConnectStatus()) {
                                                            instance.sendMsgToServer(JSON.toJSONString(request), new ChannelFutureListener() {
                                                                @Override
                                                                public void operationComplete(ChannelFuture channelFuture) throws Exception {
                                                                    channelFuture.isSuccess();
                                                                }
                                                            });
                                                        }
                                                    }
                                                }, 500);
                                            }

                                            // The matching page gets the game type, the race
                                            // group, and the rank and stars returned by the
                                            // upload, so it relies on the values set above.
                                            Intent intent = new Intent(activity, Mate_Frient_Page.class);
                                            intent.putExtra("gameby", gameType);
                                            intent.putExtra("raceGroupId", myOwnUserObject.getRaceGroupId());
                                            intent.putExtra("dan", dan);
                                            intent.putExtra("stars", stars);
                                            intent.putExtra("raceGroupUrl", raceGroupUrl);
                                            intent.putExtra("raceGroupName", raceGroupName);

                                            //延时600ms后跳转
                                            Handler myHandler = new Handler();
                                            // The 600 ms delay puts the navigation after the 500
                                            // ms send attempt, so the send runs before this page
                                            // finishes.
                                            myHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }, 600);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            // A non-200 status only shows the server's message. The rank, the
                            // stars and the button action stay unset.
                            toast(reponseBody.getString("message"));
                        }
                    } catch (Exception e) {
                        // A parse error anywhere in the reply is logged and stops the rest of the
                        // UI setup, but the wait state still ends on the next line.
                        e.printStackTrace();

                    }

                    // This sits outside the try, so the waiting state ends whether the reply was
                    // handled or threw.
                    didLoad();
                }

                // Each failure overload only ends the waiting state; the user gets no message
                // about the failed upload.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    didLoad();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    didLoad();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                    didLoad();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with beginWait in getList; every response path calls it exactly once.
     */
    private void didLoad() {
        endWait();
    }

    @Override
    protected void onDestroy() {
        // No socket teardown happens here, so a connection opened by the button outlives this
        // page.
        super.onDestroy();
    }

    //服务器返回数据回调方法
    @Override
    public void onMessageResponse(Object o) {
        //不需要处理
    }

    //长连接状态检测回调方法
    @Override
    public void onServiceStatusConnectChanged(int statusCode) {
        //不需要处理
    }
}
