/*
 * Runs one matching attempt over the shared game socket. onCreate builds this student's Player
 * from the intent extras and the inherited user JSON, registers as the client's listener, and then
 * either asks for an opponent at once or connects and lets the connect callback ask. Server
 * replies are handed to the UI thread with runOnUiThread before startGame or finish runs. The
 * matched flag is the state these paths share: it keeps the game page from opening twice and
 * decides whether onDestroy tells the server to drop this player.
 */
package com.xy.basics.racing.matepage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.GameNettySocket.GameNettyClient;
import com.xy.basics.GameNettySocket.GameNettyListener;
import com.xy.basics.R;
import com.xy.basics.main.ParentActivity;
import com.xy.basics.racing.model.Player;
import com.xy.basics.racing.model.Request;
import com.xy.basics.racing.model.Result;
import com.xy.basics.racing.questionpage.Question_Game_Page;

import org.json.JSONException;

/**
 * 匹配页: finds the opponent of a match and opens Question_Game_Page with both players. gameby 1
 * asks the game server for a random player of the same race group (command 1), gameby 2 invites
 * the classmates of StudentIdsStr (command 3), gameby 3 accepts the invitation of a classmate
 * (command 12). The server answers with command 2, the opponent with the room's id.
 */
public class Mate_Frient_Page extends ParentActivity implements GameNettyListener {

    private final String TAG = "GameNettySocket-mateact";

    private GameNettyClient gameNettyClient;
    private Player myOwnUserObject = new Player();
    // the classmate who invited (gameby 3)
    private Player myFrientUserObject;
    private int gameby;
    private String raceGroupUrl = "", raceGroupName = "", studentIdsStr = "";
    // set once the opponent is found; leaving before that leaves the matching
    private boolean matched = false;

    private TextView mate_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.racing_mate);

        Intent intent = getIntent();
        // gameby falls back to 1, a random match, when the extra is missing.
        gameby = intent.getIntExtra("gameby", 1);
        raceGroupUrl = intent.getStringExtra("raceGroupUrl");
        raceGroupName = intent.getStringExtra("raceGroupName");
        studentIdsStr = intent.getStringExtra("StudentIdsStr");
        myOwnUserObject.setRaceGroupId(intent.getIntExtra("raceGroupId", 0));
        myOwnUserObject.setDan(intent.getStringExtra("dan"));
        myOwnUserObject.setStars(intent.getIntExtra("stars", 0));
        try {
            // getInt throws when id is missing, and the catch then skips the head, name and school
            // too, leaving them null.
            myOwnUserObject.setId(user.getInt("id"));
            if (!user.isNull("ossHead")) {
                myOwnUserObject.setHeadImage(user.getString("ossHead"));
            }
            myOwnUserObject.setName(user.optString("nickName"));
            if (user.has("school")) {
                myOwnUserObject.setSchoolName(user.getJSONObject("school").getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only gameby 3 reads myFrientUserObject, in init and in the accept button.
        myFrientUserObject = JSON.parseObject(intent.getStringExtra("inviter"), Player.class);

        init();

        gameNettyClient = GameNettyClient.getInstance();
        gameNettyClient.setListener(this);
        // An open socket gets the request at once; otherwise connect is started and
        // onServiceStatusConnectChanged sends it when the status becomes STATUS_CONNECT_SUCCESS.
        if (gameNettyClient.getConnectStatus()) {
            askForOpponent();
        } else {
            gameNettyClient.connect();
        }
    }

    @Override
    public void init() {
        mate_state = (TextView) findViewById(R.id.mate_state);
        showPlayer(myOwnUserObject, (ImageView) findViewById(R.id.faceImg), (TextView) findViewById(R.id.nameLab));
        TextView mate_accept = (TextView) findViewById(R.id.mate_accept);
        if (gameby == 3) {
            showPlayer(myFrientUserObject, (ImageView) findViewById(R.id.faceImgFriend), (TextView) findViewById(R.id.nameLabFriend));
            mate_state.setText("\u9080\u8bf7\u4f60\u4e00\u8d77\u6bd4\u8d5b");
            mate_accept.setVisibility(View.VISIBLE);
            mate_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button keeps a second tap from sending command 12 again for
                    // the same room.
                    v.setEnabled(false);
                    // The inviter's Player carries the room id, which tells the server which match
                    // to join.
                    send(12, myFrientUserObject.getRoomId());
                }
            });
        } else if (gameby == 2) {
            mate_state.setText("\u7b49\u5f85\u540c\u5b66\u63a5\u53d7\u9080\u8bf7\u2026");
        } else {
            mate_state.setText("\u6b63\u5728\u5339\u914d\u5bf9\u624b\u2026");
        }
        findViewById(R.id.mate_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showPlayer(Player player, ImageView face, TextView name) {
        // A null player, or one without a head image URL, gets the default head and an empty name.
        if (player != null && player.getHeadImage() != null && player.getHeadImage().length() > 0) {
            ImageLoader.getInstance().displayImage(player.getHeadImage(), face, options, null);
        } else {
            face.setImageResource(R.mipmap.head);
        }
        name.setText(player == null || player.getName() == null ? "" : player.getName());
    }

    /**
     * Joins the server with this page's player (command 0), then asks for the opponent; an
     * invitation waits for the accept button.
     */
    private void askForOpponent() {
        // Command 0 goes out before every request, so it is sent again after a reconnect, because
        // askForOpponent runs on each successful connect while the player is not matched.
        send(0, JSON.toJSONString(myOwnUserObject));
        if (gameby == 1) {
            send(1, JSON.toJSONString(myOwnUserObject));
        } else if (gameby == 2) {
            send(3, studentIdsStr);
        }
    }

    private void send(int command, String data) {
        Request request = new Request();
        request.setCommand(command);
        request.setData(data);
        // A failed write is only logged; the request goes out again only if a reconnect succeeds
        // while the player is still unmatched.
        gameNettyClient.sendMsgToServer(JSON.toJSONString(request), f -> {
            if (!f.isSuccess()) {
                Log.d(TAG, "Write " + command + " error");
            }
        });
    }

    private void startGame(Player rival) {
        // Ignores a second command 2, or one that arrives after the page began closing, so only
        // one game page opens.
        if (matched || isFinishing()) {
            return;
        }
        matched = true;
        // The rival's roomId is copied to this player, so both Players passed on name the same
        // room.
        myOwnUserObject.setRoomId(rival.getRoomId());
        Intent intent = new Intent(this, Question_Game_Page.class);
        intent.putExtra("myOwnUserObject", JSON.toJSONString(myOwnUserObject));
        intent.putExtra("myFrientUserObject", JSON.toJSONString(rival));
        intent.putExtra("raceGroupUrl", raceGroupUrl);
        intent.putExtra("raceGroupName", raceGroupName);
        intent.putExtra("gameby", gameby);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancel and any other exit before a match send command 6; after startGame, matched is
        // true and nothing is sent.
        if (!matched) {
            //退出匹配池
            send(6, JSON.toJSONString(myOwnUserObject));
        }
        super.onDestroy();
    }

    @Override
    public void onMessageResponse(Object msg) {
        final Result result = JSON.parseObject((String) msg, Result.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result.getCommand() == 2) {
                    //匹配成功
                    startGame(JSON.parseObject(result.getContent(), Player.class));
                } else if (result.getCommand() == 12 && result.getResultCode() != 200 && !isFinishing()) {
                    //邀请已失效
                    toast(result.getContent());
                    // A refused command 12 shows the server's content as a toast and closes the
                    // page, whose onDestroy then sends command 6.
                    finish();
                }
            }
        });
    }

    @Override
    public void onServiceStatusConnectChanged(final int statusCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The matched and isFinishing checks stop a reconnect from asking for a new
                // opponent after a match or while the page is leaving.
                if (statusCode == GameNettyClient.STATUS_CONNECT_SUCCESS && !matched && !isFinishing()) {
                    askForOpponent();
                }
            }
        });
    }
}
