/*
 * Shows a race group's home screen: each resume fetches the user's rank, stars and group details
 * over HTTP, fills the header views, builds the join payload and wires the three entry buttons.
 * One shared socket client is attached in onStart and closed in onDestroy. It carries a join
 * message (command 0), a request for online classmates (command 16) whose reply fills the
 * selection dialog, and incoming invitations (command 11) that open the match page. The dialog
 * keeps the ticked student ids in addfriendList, which the adapter reads to draw each checkbox,
 * and every entry point first checks that the user's pointrecord is at least 10.
 */
package com.xy.basics.racing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.GameNettySocket.GameNettyClient;
import com.xy.basics.GameNettySocket.GameNettyListener;
import com.xy.basics.R;
import com.xy.basics.annex.CircleImageView;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.annex.list.XList.XListView;
import com.xy.basics.main.DataApplication;
import com.xy.basics.main.ParentActivity;
import com.xy.basics.racing.matepage.Mate_Frient_Page;
import com.xy.basics.racing.model.OnLineFriend;
import com.xy.basics.racing.model.Player;
import com.xy.basics.racing.model.Request;
import com.xy.basics.racing.single.SinglePlayerActivity;

import cz.msebera.android.httpclient.Header;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the pull list's listener for the classmate dialog and as the socket listener;
 * onMessageResponse and onServiceStatusConnectChanged pass their UI work to runOnUiThread.
 */
public class RacingIndexActivity extends ParentActivity implements XListView.IXListViewListener, GameNettyListener {

    /**
     * Lets the anonymous listeners and callbacks below reach the activity, since inside them this
     * is the inner object.
     */
    RacingIndexActivity activity = this;
    private ImageView game_image;
    private TextView game_text, game_text_sub, game_duanwei;
    private ImageView game_star;
    private ImageView gamepk_btn1, gamepk_btn2, gamepk_btn3;
    /**
     * One row layout serves both the ArrayAdapter constructor and the inflation in getView, so
     * changing it here changes both.
     */
    public static int RESOURCEID = R.layout.racing_game_byclassmates_select_item;
    /**
     * Passed on unchanged to the match page when a classmate match is started from the dialog.
     */
    private String raceGroupData;
    private XListView tableView;
    private MyArrayAdapter mAdapter;
    private Handler mHandler;
    /**
     * Falls back to 0 when the launching intent has no raceGroupId; the value goes to gameDan,
     * into the join payload and into every intent this screen starts.
     */
    private Integer raceGroupId;

    /**
     * Reset to 1 on pull refresh and increased on load more.
     */
    private int page = 1;
    private int size = 10;
    private int total = 0;
    private GameNettyClient gameNettyClient;

    /**
     * Holds the student ids ticked in the classmate dialog; searchFriend replaces it with a fresh
     * list, so ticks never carry over from one opening to the next.
     */
    List<Integer> addfriendList = new ArrayList<>();
    private final String TAG = "GameNettySocket-rachidx";
    /**
     * dan, raceGroupUrl, raceGroupName and stars are filled from the gameDan answer and copied
     * into each intent; before that answer arrives they are empty or 0.
     */
    String dan = "";
    String raceGroupUrl = "";
    String raceGroupName = "";
    int stars = 0;
    /**
     * Serialized as the data of the command 0 join message. initSocketContent sends whatever
     * fields are set at that moment, so a join sent before gameDan has answered carries only the
     * Player defaults; gameDan's answer sends the join again when connected.
     */
    private Player myOwnUserObject = new Player();
    private JSONArray schedules = new JSONArray();
    private String qimeng = "";
    private String directionStr = "";

    /**
     * Reads the group id and data from the launching intent and looks up the header views; only
     * the client instance is fetched here, and connecting is left to onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.racing_index);

        // Created on the main thread, so the delayed refresh and load-more runnables also run on
        // it and may touch the list view.
        mHandler = new Handler();
        Intent intentReceive = this.getIntent();
        raceGroupId = intentReceive.getIntExtra("raceGroupId", 0);
        raceGroupData = intentReceive.getStringExtra("raceGroupData");

        game_image = (ImageView) findViewById(R.id.game_image);
        game_text = (TextView) findViewById(R.id.game_text);
        game_text_sub = (TextView) findViewById(R.id.game_text_sub);
        game_star = (ImageView) findViewById(R.id.game_star);
        game_duanwei = (TextView) findViewById(R.id.game_duanwei);
        // The client comes from a singleton, so this screen and the pages it opens share one
        // connection.
        gameNettyClient = GameNettyClient.getInstance();

    }

    /**
     * Runs again whenever the user comes back from a page opened here, so the listener is
     * reattached each time.
     */
    @Override
    public void onStart() {
        super.onStart();
        initGaameNettySocket();
    }

    /**
     * Builds the command 0 join message, whose data is the Player serialized to a JSON string and
     * then embedded as a string inside the serialized Request. When disconnected it shows a toast
     * and sends nothing; the write result is only logged.
     */
    private void initSocketContent() {
        //通知服务器加入房间
        final Request request = new Request();
        request.setCommand(0);
        // Fetched again in case the singleton handed out a different instance since onCreate.
        gameNettyClient = GameNettyClient.getInstance();
        //发送
        request.setData(JSON.toJSONString(myOwnUserObject));
        if (!gameNettyClient.getConnectStatus()) {
            Toast.makeText(RacingIndexActivity.this, "连接失败，请重新进入竞赛圈", Toast.LENGTH_SHORT).show();
        } else {
            gameNettyClient.sendMsgToServer(JSON.toJSONString(request), new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (future.isSuccess()) {
                        Log.d(TAG, "Write CONNECTION successful");
                    } else {
                        Log.d(TAG, "Write CONNECTION error");
                    }
                }
            });
        }
    }

    /**
     * The listener is set on every start, taking the client back from the pages opened from here
     * (the match page, the result page); connect only when not yet connected. The listener is set
     * before connect so that the status callback reaches this activity.
     */
    private void initGaameNettySocket() {
        // Must come before connect, because the connect status callback is delivered to whichever
        // listener is set.
        gameNettyClient.setListener(this);
        //如果已经连接上就不用再连了
        if (!gameNettyClient.getConnectStatus()) {
            gameNettyClient.connect();//连接服务器
        }
    }


    /**
     * Every resume asks gameDan again, so the header, the star row and the join payload reflect
     * any change made by a match played in between.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            getGameDan();
        } catch (Exception e) {
            // Failures here are only printed; the screen stays as it was.
            e.printStackTrace();
        }

    }

    /**
     * Closes the connection when this screen goes away; a later onStart connects again only when
     * getConnectStatus reports false.
     */
    @Override
    protected void onDestroy() {
        gameNettyClient.disconnect();
        super.onDestroy();
    }

    /**
     * Brackets the request with beginWait and didLoad; every success and failure callback below
     * ends in didLoad, so the wait state is always cleared once the server answers.
     */
    void getGameDan() {
        beginWait();
        try {
            HashMap params = new HashMap<>();
            params.put("raceGroupId", "" + raceGroupId);
            // The response handler runs after this method returns, and all view updates and button
            // wiring happen inside it.
            TwitterRestClient.post(activity, "gameDan", params, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        Log.e("***", response.toString());
                        // The HTTP call can succeed while the body reports an error: only status
                        // 200 in the JSON counts as success, and any other status shows the
                        // server's message.
                        if (response.getInt("status") == 200) {
                            JSONObject result = response.getJSONObject("result");

                            // isNull covers both a missing key and a JSON null; in those cases the
                            // name and remark fall back to a single space and the rank to an empty
                            // text.
                            if (!result.isNull("raceGroupUrl")) {
                                raceGroupUrl = result.getString("raceGroupUrl");
                                ImageLoader.getInstance().displayImage(raceGroupUrl, game_image, options, null);
                            }
                            if (!result.isNull("raceGroupName")) {
                                raceGroupName = result.getString("raceGroupName");
                                game_text.setText(raceGroupName);//根据当前用户所阅读的游戏显示相对应名称
                            } else {
                                game_text.setText(" ");//游戏名称
                            }
                            if (!result.isNull("remark")) {
                                game_text_sub.setText(result.getString("remark"));//根据当前用户所阅读的游戏显示相对应备注
                            } else {
                                game_text_sub.setText(" ");//游戏备注
                            }
                            if (!result.isNull("dan")) {
                                dan = result.getString("dan");
                                game_duanwei.setText(result.getString("dan"));//段位
                            } else {
                                game_duanwei.setText("");
                            }

                            //等级显示星级
                            int allStar = 0;
                            // Read without an isNull check: if stars is missing, the JSONException
                            // jumps to the catch at the end, skipping the star row, the join
                            // payload and the button wiring, though didLoad still runs.
                            stars = result.getInt("stars");
                            if (!result.isNull("allStars")) {
                                allStar = result.getInt("allStars");
                                if (allStar <= 2) {
                                    game_star.setImageResource(R.mipmap.game_level1);
                                    allStar = 2;
                                } else if (allStar >= 3 && allStar <= 5) {
                                    game_star.setImageResource(R.mipmap.game_level2);
                                    allStar = 3;
                                } else if (allStar >= 6 && allStar <= 8) {
                                    game_star.setImageResource(R.mipmap.game_level3);
                                    allStar = 3;
                                } else if (allStar >= 9 && allStar <= 13) {
                                    game_star.setImageResource(R.mipmap.game_level4);
                                    allStar = 5;
                                } else if (allStar >= 14 && allStar <= 18) {
                                    game_star.setImageResource(R.mipmap.game_level5);
                                    allStar = 5;
                                } else if (allStar >= 19 && allStar <= 23) {
                                    game_star.setImageResource(R.mipmap.game_level6);
                                    allStar = 5;
                                } else if (allStar >= 24 && allStar <= 29) {
                                    game_star.setImageResource(R.mipmap.game_level7);
                                    allStar = 6;
                                } else if (allStar >= 30 && allStar <= 35) {
                                    game_star.setImageResource(R.mipmap.game_level8);
                                    allStar = 6;
                                } else if (allStar >= 36 && allStar <= 41) {
                                    game_star.setImageResource(R.mipmap.game_level9);
                                    allStar = 6;
                                } else if (allStar >= 42) {
                                    game_star.setImageResource(R.mipmap.game_level10);
                                    allStar = 6;
                                } else {
                                    allStar = 0;
                                }
                            }
                            //根据当前用户游戏闯关次数显示多少星
                            for (int i = 1; i <= allStar; i++) {
                                ImageView m = null;
                                int id = getResources().getIdentifier("star0" + i, "id", "com.xy.basics");
                                m = (ImageView) findViewById(id);
                                m.setVisibility(View.VISIBLE);
                                if (i != stars) {
                                    int kid = getResources().getIdentifier("kong0" + i, "id", "com.xy.basics");
                                    ImageView kong = (ImageView) findViewById(kid);
                                    m.setVisibility(View.VISIBLE);
                                }
                                if (i <= stars) {
                                    m.setImageResource(R.mipmap.game_star2);
                                } else {
                                    m.setImageResource(R.mipmap.game_star);
                                }

                            }
                            //userobject
                            myOwnUserObject.setDan(dan);
                            myOwnUserObject.setRaceGroupId(raceGroupId);
                            myOwnUserObject.setStars(stars);
                            try {
                                // The id is read first; if the user object lacks it, the local
                                // catch skips the head image, name and school, but the rest of the
                                // handler still runs.
                                myOwnUserObject.setId(user.getInt("id"));
                                if (user != null && !user.isNull("ossHead") && user.getString("ossHead") != null) {
                                    String img_path = user.getString("ossHead");
                                    myOwnUserObject.setHeadImage(img_path);
                                }
                                if (user.has("nickName") && (user.getString("nickName") != null)) {
                                    myOwnUserObject.setName(user.getString("nickName"));
                                }
                                if (user.has("school")) {
                                    // The school name is taken from the nested school object.
                                    String schoolName = user.getJSONObject("school").getString("name");
                                    myOwnUserObject.setSchoolName(schoolName);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // the join sent on connecting may have gone before this answer
                            if (gameNettyClient.getConnectStatus()) {
                                initSocketContent();
                            }


                            // The buttons get their listeners only after a successful gameDan
                            // answer; the listeners are replaced on each resume.
                            gamepk_btn1 = (ImageView) findViewById(R.id.gamepk_btn1);
                            gamepk_btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    // Disabled only while this handler runs and re-enabled at its
                                    // end, whichever branch was taken.
                                    v.setEnabled(false);
                                    try {
                                        // The threshold is checked against the cached user object;
                                        // getTicket writes the new pointrecord back into it after
                                        // a deduction.
                                        if (user.getInt("pointrecord") < 10) {
                                            toast("您的积分不足");
                                        } else {
                                            Intent openPageIntent = new Intent(activity, Mate_Frient_Page.class);
                                            openPageIntent.putExtra("raceGroupId", raceGroupId);
                                            openPageIntent.putExtra("dan", dan);
                                            openPageIntent.putExtra("stars", stars);
                                            // gameby tells the match page which entry opened it: 1
                                            // from this button, 2 from the classmate dialog, 3
                                            // from an incoming invitation.
                                            openPageIntent.putExtra("gameby", 1);
                                            openPageIntent.putExtra("raceGroupUrl", raceGroupUrl);
                                            openPageIntent.putExtra("raceGroupName", raceGroupName);
                                            startActivity(openPageIntent);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    v.setEnabled(true);
                                }
                            });

                            gamepk_btn2 = (ImageView) findViewById(R.id.gamepk_btn2);
                            gamepk_btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (user.getInt("pointrecord") < 10) {
                                            toast("您的积分不足");
                                        } else {
                                            // Starts the deduction and the single player page
                                            // together.
                                            getGoToSingPalyer();

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                            //ADD FRIENDS
                            gamepk_btn3 = (ImageView) findViewById(R.id.gamepk_btn3);
                            gamepk_btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {
                                        if (user.getInt("pointrecord") < 10) {
                                            toast("您的积分不足");
                                        } else {
                                            // Opens the classmate dialog, which sends its own
                                            // online-list request.
                                            searchFriend();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }
                            });

                        } else {
                            // Reached when the body's status is not 200; none of the views or
                            // buttons are touched.
                            toast(response.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs whether the body was handled or an exception was caught above.
                    didLoad();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    didLoad();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    didLoad();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    didLoad();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 单机比赛扣除积分
     */
    private void getGoToSingPalyer() {
        // getTicket is asynchronous, so the single player page opens without waiting for the
        // deduction's answer.
        getTicket();
        Intent openPageIntent = new Intent(activity, SinglePlayerActivity.class);
        openPageIntent.putExtra("raceGroupId", raceGroupId);
        openPageIntent.putExtra("dan", dan);
        openPageIntent.putExtra("stars", stars);
        openPageIntent.putExtra("singlegmaelevel", 1);//单闯
        openPageIntent.putExtra("raceGroupUrl", raceGroupUrl);
        openPageIntent.putExtra("raceGroupName", raceGroupName);
        startActivity(openPageIntent);
    }

    /**
     * Sends an empty parameter map. On status 200 it stores the returned pointrecord into the user
     * object and into the application, so later threshold checks see the lowered balance;
     * otherwise it shows the server's message.
     */
    private void getTicket() {
        HashMap params = new HashMap<>();
        TwitterRestClient.post(this, "deductGamePoint", params, new JsonHttpResponseHandler2() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        // Updates the shared user object in place, then hands it to the
                        // application store.
                        user.put("pointrecord", response.getInt("pointrecord"));
                        dataApp.setUser(user);
                    } else {
                        toast(response.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                endWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Single place where the wait state started by getGameDan is ended.
     */
    private void didLoad() {
        endWait();
    }

    /**
     * After a one second delay it resets page, re-sends the online request and stops the spinner
     * at once; the rows change later, when the command 16 reply arrives through onMessageResponse.
     */
    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getOnLineList();
                tableView.stopRefresh();
            }
        }, 1000);
    }

    /**
     * Same delayed pattern as onRefresh, but it moves to the next page instead of restarting at 1.
     */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getOnLineList();
                tableView.stopLoadMore();
            }
        }, 1000);
    }


    /**
     * Each message is parsed as a Result and checked against both commands separately; other
     * commands are ignored.
     */
    @Override
    public void onMessageResponse(Object msg) {
        /*
        **判断服务器消息处理
        */
        final com.xy.basics.racing.model.Result result = JSON.parseObject((String) msg, com.xy.basics.racing.model.Result.class);
        //获取到在线好友列表
        if (result.getCommand() == 16) {
            // Parsing runs on the socket callback's thread, and only the list change is posted to
            // the UI thread.
            final ArrayList<OnLineFriend> onLineFriendList = JSON.parseObject(result.getContent(), new TypeReference<ArrayList<OnLineFriend>>() {
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The list is cleared before the checks, so a null or empty reply leaves an
                    // empty list along with the toast.
                    items.clear();
                    if (onLineFriendList == null) {
                        toast("没有找到哦。赶紧告诉老师吧！");
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                    if (onLineFriendList.size() > 0) {
                        for (int i = 0; i < onLineFriendList.size(); i++) {
                            items.add(onLineFriendList.get(i));
                        }
                    } else {
                        toast("没有找到哦。赶紧告诉老师吧！");
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
        // a classmate invites to a match: the match page, to accept it
        if (result.getCommand() == 11) {
            final Intent intent = new Intent(activity, Mate_Frient_Page.class);
            intent.putExtra("gameby", 3);
            intent.putExtra("raceGroupId", raceGroupId);
            intent.putExtra("dan", dan);
            intent.putExtra("stars", stars);
            intent.putExtra("raceGroupUrl", raceGroupUrl);
            intent.putExtra("raceGroupName", raceGroupName);
            intent.putExtra("inviter", result.getContent());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onServiceStatusConnectChanged(final int statusCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (statusCode == GameNettyClient.STATUS_CONNECT_SUCCESS) {
                    //连接服务器成功，通知服务器加入房间
                    Log.e(TAG, "STATUS_CONNECT_SUCCESS:");
                    if (gameNettyClient.getConnectStatus()) {
                        // Created inside the UI runnable, so it posts to the main thread. The join
                        // goes out 500 ms later, and initSocketContent checks the connection again
                        // at that point.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initSocketContent();
                            }
                        }, 500);
                    }
                } else {
                    //连接服务器失败或者连接断开
                    Log.e(TAG, "onServiceStatusConnectChanged:" + statusCode);
                    gameNettyClient.getConnectStatus();
                }
            }
        });
    }


    /**
     * 同班同学对战
     */
    private void searchFriend() {
        try {
            addfriendList = new ArrayList<Integer>();
            final Dialog mDialog_studentDialog002 = new Dialog(activity, R.style.error_dialog);
            mDialog_studentDialog002.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View ssd002 = inflater.inflate(R.layout.racing_game_byclassmates_select, null);
            tableView = (XListView) ssd002.findViewById(R.id.tableView);
            // The adapter wraps the activity's items list, the same list the command 16 handler
            // clears and fills.
            mAdapter = new MyArrayAdapter(this, RESOURCEID, items);
            tableView.setAdapter(mAdapter);
            tableView.setXListViewListener(this);
            // Only pull refresh is enabled, so onLoadMore is not triggered from this dialog.
            tableView.setPullLoadEnable(false);
            // The request goes out before the dialog is shown; rows appear when the reply arrives.
            getOnLineList();

            TextView next = (TextView) ssd002.findViewById(R.id.select_classmates2_confirm);
            TextView cancel = (TextView) ssd002.findViewById(R.id.select_classmates2_cancel);
            TextView selectall = (TextView) ssd002.findViewById(R.id.select_all_classmate_pk);
            // Joins the ticked ids with commas, for example [12, 7, 30] gives "12,7,30". Nothing
            // opens when no id is ticked, but the dialog is still dismissed.
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String StudentIdsStr = "";
                    for (int i = 0; i < addfriendList.size(); i++) {
                        StudentIdsStr += String.valueOf(addfriendList.get(i));
                        if (i != addfriendList.size() - 1) {
                            StudentIdsStr += ",";
                        }
                    }
                    if (addfriendList.size() != 0) {
                        try {
                            // Even with too few points, the dialog is closed after the toast.
                            if (user.getInt("pointrecord") < 10) {
                                toast("您的积分不足");
                            } else {
                                getOldinvitationOnlineFriends();
                                Intent intent = new Intent(activity, Mate_Frient_Page.class);
                                intent.putExtra("gameby", 2);//同班同学打开界面
                                intent.putExtra("raceGroupId", raceGroupId);
                                intent.putExtra("dan", dan);
                                intent.putExtra("stars", stars);
                                intent.putExtra("raceGroupUrl", raceGroupUrl);
                                intent.putExtra("raceGroupName", raceGroupName);
                                intent.putExtra("StudentIdsStr", StudentIdsStr);
                                intent.putExtra("raceGroupData", raceGroupData);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    mDialog_studentDialog002.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mDialog_studentDialog002.dismiss();
                }
            });

            //全选
            selectall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        HashMap<String, Object> map = new HashMap<String, Object>();
                        String StudentIdsStr = "";//同班同学的Id
                        //获取好友集合id
                        for (int i = 0; i < items.size(); i++) {
                            StudentIdsStr += items.get(i).getStudentId();
                            if (i != (items.size() - 1)) {
                                StudentIdsStr += ",";
                            }
                        }
                        try {
                            if (user.getInt("pointrecord") < 10) {
                                toast("您的积分不足");
                            } else {
                                getOldinvitationOnlineFriends();
                                Intent intent = new Intent(activity, Mate_Frient_Page.class);
                                intent.putExtra("gameby", 2);//同班同学打开界面
                                intent.putExtra("raceGroupId", raceGroupId);
                                intent.putExtra("dan", dan);
                                intent.putExtra("stars", stars);
                                intent.putExtra("raceGroupUrl", raceGroupUrl);
                                intent.putExtra("raceGroupName", raceGroupName);
                                intent.putExtra("StudentIdsStr", StudentIdsStr);
                                intent.putExtra("raceGroupData", raceGroupData);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Dismissed whether or not the match page was opened.
                        mDialog_studentDialog002.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The content is set after the listeners and the list request, then the dialog is
            // shown and made cancellable by the back button.
            mDialog_studentDialog002.setContentView(ssd002);
            mDialog_studentDialog002.show();
            mDialog_studentDialog002.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for online classmates with command 16 and fixed text as data. The answer
     * comes back through onMessageResponse, not through this call; when disconnected, a toast is
     * shown and nothing is sent.
     */
    private void getOnLineList() {
        //请求在线好友列表
        final Request request = new Request();
        request.setCommand(16);
        gameNettyClient = GameNettyClient.getInstance();
        //发送
        request.setData("在线好友申请");
        if (!gameNettyClient.getConnectStatus()) {
            Toast.makeText(RacingIndexActivity.this, "连接失败，请重新进入竞赛圈", Toast.LENGTH_SHORT).show();
        } else {
            gameNettyClient.sendMsgToServer(JSON.toJSONString(request), new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (future.isSuccess()) {
                        Log.d(TAG, "Write ONLINE_FRIENDS successful");
                    } else {
                        Log.d(TAG, "Write ONLINE_FRIENDS error");
                    }
                }
            });
        }
    }

    /**
     * Caches a row's views in the row's tag so recycled rows skip the findViewById lookups.
     */
    static class MyViewHolder {
        CircleImageView faceImg;
        TextView firend_studentname;
        TextView firend_schoolname;
        TextView firend_intefralname;
        TextView firend_rankname;
        ImageView choose_addfriend_box;
        ImageView gamepk_isplaying;
    }

    /**
     * Its counts and items come straight from the activity's items field, which is the same list
     * passed to the constructor in searchFriend.
     */
    private class MyArrayAdapter extends ArrayAdapter {
        private Context context;
        private LayoutInflater inflater;
        protected DataApplication dataApp;

        /**
         * 好友列表
         */
        public MyArrayAdapter(Context context, int resource, ArrayList items) {
            super(context, resource, items);
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.dataApp = ((DataApplication) ((Activity) this.context).getApplication());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so ids shift when the list is refilled.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MyViewHolder holder;
            // Inflates and caches the views only for new rows; recycled rows reuse their holder.
            if (convertView == null) {
                convertView = inflater.inflate(RESOURCEID, parent, false);
                holder = new MyViewHolder();
                holder.faceImg = (CircleImageView) convertView.findViewById(R.id.faceImg);
                holder.firend_studentname = (TextView) convertView.findViewById(R.id.firend_studentname);
                holder.firend_schoolname = (TextView) convertView.findViewById(R.id.firend_schoolname);
                holder.firend_intefralname = (TextView) convertView.findViewById(R.id.firend_intefralname);
                holder.firend_rankname = (TextView) convertView.findViewById(R.id.firend_rankname);
                holder.choose_addfriend_box = (ImageView) convertView.findViewById(R.id.choose_addfriend_box);
                holder.gamepk_isplaying = (ImageView) convertView.findViewById(R.id.gamepk_isplaying);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            try {
                final OnLineFriend info = (OnLineFriend) getItem(position);
                // Rows with no item or a student id of 0 are not rebound and keep whatever the
                // recycled view last showed.
                if (info != null && info.getStudentId() != 0) {
                    // Every bind shows the checkbox as addfriendList has it (tag true when ticked),
                    // also after recycling or notifyDataSetChanged.
                    boolean chosen = addfriendList.contains(info.getStudentId());
                    holder.choose_addfriend_box.setImageResource(chosen ? R.mipmap.homework_check1 : R.mipmap.homework_check);
                    holder.choose_addfriend_box.setTag(chosen);
                    // A friend who is playing gets a disabled checkbox and the playing marker; a
                    // tick added earlier stays in addfriendList.
                    if (info.getPlaying() == 1) {
                        holder.choose_addfriend_box.setEnabled(false);
                        holder.gamepk_isplaying.setVisibility(View.VISIBLE);
                    } else {
                        holder.choose_addfriend_box.setEnabled(true);
                        holder.gamepk_isplaying.setVisibility(View.GONE);
                    }

                    final MyViewHolder vholder = holder;
                    // The listener is replaced on every bind, so it always acts on the item now
                    // shown in this row.
                    holder.choose_addfriend_box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The tag records the ticked state. Unticking boxes the id to find
                                // its position, and remove then takes that position as an index,
                                // not as a value.
                                if ((boolean) view.getTag()) {
                                    vholder.choose_addfriend_box.setTag(false);
                                    vholder.choose_addfriend_box.setImageResource(R.mipmap.homework_check);
                                    addfriendList.remove(addfriendList.indexOf(info.getStudentId()));
                                } else {
                                    vholder.choose_addfriend_box.setTag(true);
                                    vholder.choose_addfriend_box.setImageResource(R.mipmap.homework_check1);
                                    addfriendList.add(info.getStudentId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    if (!TextUtils.isEmpty(info.getName())) {
                        holder.firend_studentname.setText(info.getName());//好友姓名
                    } else {
                        holder.firend_studentname.setText("");
                    }
                    if (!TextUtils.isEmpty(info.getSchoolName())) {
                        holder.firend_schoolname.setText(info.getSchoolName());//好友学校名称
                    } else {
                        holder.firend_schoolname.setText("");
                    }
                    // A zero point record is shown as "0" as well.
                    if (info.getPointRecord() != 0) {
                        holder.firend_intefralname.setText(info.getPointRecord() + "");//好友积分名称
                    } else {
                        holder.firend_intefralname.setText("0");
                    }
                    if (!TextUtils.isEmpty(info.getDan())) {
                        holder.firend_rankname.setText("段位：" + info.getDan());//好友段位名称
                    } else {
                        holder.firend_rankname.setText("段位：");
                    }
                    // Without a head image URL, the image view is left as is, so a recycled row
                    // keeps the previous picture.
                    if (!TextUtils.isEmpty(info.getOssHead())) {
                        String headShow = info.getOssHead();
                        ImageLoader.getInstance().displayImage(headShow, holder.faceImg, options, null);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Shared by the adapter and the command 16 handler; it is only changed inside runOnUiThread,
     * so changes and notifyDataSetChanged happen on the UI thread.
     */
    private ArrayList<OnLineFriend> items = new ArrayList<OnLineFriend>();


    private void getOldinvitationOnlineFriends() {

    }

}
