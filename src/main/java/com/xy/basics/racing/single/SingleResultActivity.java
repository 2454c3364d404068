/*
 * Shows the result screen after a single-player stage. It reads the stage number, outcome code,
 * both scores and the player's JSON profile from the launching intent. It then fills the left side
 * with the player, the right side with a fixed opponent picked by stage, and the centre with both
 * scores and an outcome image. Clearing stage 6 with outcome 1 or 3 also posts a reward request.
 * The single button either closes the screen or starts the next stage or stage 1.
 */
package com.xy.basics.racing.single;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;
import com.xy.basics.annex.ImageTalkFilterUtil;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.main.ParentActivity;
import com.xy.basics.racing.model.Player;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleResultActivity extends ParentActivity {

	private TextView cityschoolLab;
	private ImageView faceImg;
	private TextView nameLab; 
	private TextView duanweiLab; 
	private TextView cityschoolLabFriend;
	private ImageView faceImgFriend;
	private TextView nameLabFriend; 
	private TextView duanweiLabFriend; 
	
	private TextView gameScore;//我的游戏成绩
	private TextView gameScoreFriend;//朋友游戏成绩
	ImageView game_winorfail;
	private ImageView gamepk_btn1;
	
	/**
	 * Outcome code from the intent: 1 and 3 count as clearing the stage and any other value as a
	 * loss, with 3 showing the gamepk_same image below stage 6.
	 */
	int content = 0;
	private int level;//游戏进入关卡
	
	String raceGroupUrl = "";
	String raceGroupName = "";
	int myScoreCount = 0;//我的游戏成绩
	int friendSocreCount = 0;//我的好友游戏成绩
	
	Player myOwnUserObject = new Player();//我自己的个人信息
	private String myOwnUserObjectstr ;
	
	private Player myFrientUserObject = new Player();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_single_result);
		// Must run first, because initView and initData read level, content and myOwnUserObject,
		// which otherwise keep their defaults of 0 and an empty Player.
		initIntent();
		initView();
		initData();
		
	}
	
private void initIntent() {
		
		Intent intent = getIntent();
		raceGroupUrl = intent.getStringExtra("raceGroupUrl");		
		raceGroupName = intent.getStringExtra("raceGroupName");		
		myScoreCount = intent.getIntExtra("myScoreCount",0);		
		friendSocreCount = intent.getIntExtra("friendSocreCount",0);
		content = intent.getIntExtra("content", 0);
		myOwnUserObjectstr = intent.getStringExtra("myOwnUserObject");	
		level = intent.getIntExtra("singlegmaelevel",0);	
		
		// Replaces the default Player with the one decoded from the JSON extra, so the head image,
		// name, race group, dan and stars shown or passed on come from the caller.
		myOwnUserObject = JSON.parseObject(myOwnUserObjectstr,Player.class);
		// Runs as soon as the intent values are known, before any view is looked up.
		getVictory();
		
	}
	private void getVictory(){
		// Only clearing the last stage (6) with outcome 1 or 3 earns the reward; for example
		// content 3 at level 6 posts, while content 1 at level 5 does not.
		if((content == 1|| content == 3) && level == 6){
			
			TwitterRestClient.post(this,"challengeSuccess", new HashMap<String, Object>(), new JsonHttpResponseHandler2() {

				// 当访问成功时调用
				public void onSuccess(int statusCode, Header[] headers,JSONObject response) {

					try {
						if (response.getInt("status") == 200) {
							Log.e("SinglePlayerVictory",response.toString() + "");
							toast("恭喜您闯过所有关卡，奖励您50积分！");
							// Adds 50 to the locally held inherited user's point total and stores
							// the updated object back through dataApp.
							int pointrecord = user.getInt("pointrecord");
							user.put("pointrecord", pointrecord+50);
							dataApp.setUser(user);
						} else {
							toast(response.getString("message"));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// Runs after every success callback, including non-200 statuses and caught
					// exceptions, while onFailure only logs.
					endWait();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
					Log.e("SinglePlayerData","error --- statusCode --  " + responseString.toString());
				}

			});
		}
		
	}
	
	private void initData() {
		gamepk_btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same last-stage test as getVictory, so after the final stage the button only
				// closes this screen.
				if((content == 1|| content == 3) && level ==6 ){
					finish();
				}else{
					// Default kept for a loss, so losing at any stage restarts at stage 1.
					int singlegmaelevel = 1;
					Intent gameIntent = new Intent(SingleResultActivity.this, SinglePlayerActivity.class);
					gameIntent.putExtra("raceGroupId", myOwnUserObject.getRaceGroupId());
					gameIntent.putExtra("dan", myOwnUserObject.getDan());
					gameIntent.putExtra("stars", myOwnUserObject.getStars());
					gameIntent.putExtra("raceGroupUrl", raceGroupUrl);
					gameIntent.putExtra("raceGroupName", raceGroupName);
					if(content == 1||content == 3){
						// A cleared stage advances by one; for example content 1 at level 4 starts
						// level 5.
						singlegmaelevel = level + 1;
					}
					gameIntent.putExtra("singlegmaelevel",singlegmaelevel);//单人闯关传递关卡
					startActivity(gameIntent);
					// Closes this result screen once the next game has been started.
					finish();
				}
			}
		});
	}

	private void getTicket(){
		TwitterRestClient.post(this,"deductGamePoint", new HashMap<String, Object>(), new JsonHttpResponseHandler2() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}

			// 当访问成功时调用
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				try {
					if (response.getInt("status") == 200) {
						Log.e("SinglePlayerVictory",response.toString() + "");
						// Takes the point total from the server response rather than computing it
						// locally.
						user.put("pointrecord", response.getInt("pointrecord"));
						dataApp.setUser(user);
					} else {
						toast(response.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				endWait();
			}
			
			
		});
	}

	private void initView() {
		//左边战友头像及信息
		cityschoolLab  = (TextView) findViewById(R.id.cityschoolLab);
		faceImg  = (ImageView) findViewById(R.id.faceImg);
		nameLab  = (TextView) findViewById(R.id.nameLab); 
		duanweiLab = (TextView) findViewById(R.id.duanweiLab); 
		//右边对战好友头像及信息
		cityschoolLabFriend = (TextView) findViewById(R.id.cityschoolLabFriend);
		faceImgFriend = (ImageView) findViewById(R.id.faceImgFriend);
		nameLabFriend = (TextView) findViewById(R.id.nameLabFriend); 
		duanweiLabFriend = (TextView) findViewById(R.id.duanweiLabFriend); 
		//中间比分
		gameScore = (TextView) findViewById(R.id.gameScore);
		
		gameScoreFriend = (TextView) findViewById(R.id.gameScoreFriend);
		game_winorfail=(ImageView)findViewById(R.id.game_winorfail);
		gamepk_btn1=(ImageView)findViewById(R.id.gamepk_btn1);
		//显示当前关卡
		TextView txt = (TextView) findViewById(R.id.txt);
		// Uses the level read in initIntent; for example level 3 shows 第3关.
		txt.setText("第" + level + "关");
		
		//显示用户头像
		if (faceImg!=null) {
			if (myOwnUserObject != null && myOwnUserObject.getHeadImage()!=null && myOwnUserObject.getHeadImage().length() > 0) {
				/*加載網絡圖片*/
				ImageLoader.getInstance().displayImage(myOwnUserObject.getHeadImage(), faceImg,options,null);
			} else {
				faceImg.setImageResource(R.mipmap.head);				
			}
		} 
		//显示用户昵称
		if (nameLab!=null) {
			if (myOwnUserObject != null && myOwnUserObject.getName()!=null && myOwnUserObject.getName().length() > 0) {
				String name = myOwnUserObject.getName();
				 nameLab.setText(name);
			} else {
				nameLab.setText("");
			}
		}
		//按关卡显示对战小怪
		setRobotData(level);
		// Stage 6 with outcome 1 or 3 shows gamepk_win and an exit button, other clears show a
		// next button, and anything else shows gamepk_lose and restart, matching the branches in
		// the click handler.
		if(content == 1){
			if(level == 6){
				((ImageView) findViewById(R.id.game_winorfail)).setImageResource(R.mipmap.gamepk_win);
				gamepk_btn1.setImageResource(R.mipmap.gamepk_exit);
			}else{
				((ImageView) findViewById(R.id.game_winorfail)).setImageResource(R.mipmap.gamepk_win);
				gamepk_btn1.setImageResource(R.mipmap.gamepk_next);
			}
		}else if(content == 3){
			if(level == 6){
				((ImageView) findViewById(R.id.game_winorfail)).setImageResource(R.mipmap.gamepk_win);
				gamepk_btn1.setImageResource(R.mipmap.gamepk_exit);
			}else{
				
				((ImageView) findViewById(R.id.game_winorfail)).setImageResource(R.mipmap.gamepk_same);
				gamepk_btn1.setImageResource(R.mipmap.gamepk_next);
				
			}
		}else{
			((ImageView) findViewById(R.id.game_winorfail)).setImageResource(R.mipmap.gamepk_lose);
			gamepk_btn1.setImageResource(R.mipmap.gamepk_restart);
		}
		
		shuaGameScoreShow();
	}
	
	private void setRobotData(int level){
		// Stages 1 to 6 each map to a fixed opponent name whose head image key comes from
		// ImageTalkFilterUtil; any other level leaves both empty, so the default head and a blank
		// name are shown.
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
		//显示用户头像
		if (faceImgFriend!=null) {
			if (myFrientUserObject!=null && myFrientUserObject.getHeadImage()!=null && myFrientUserObject.getHeadImage().length() > 0) {
				// Resolves the key as a mipmap resource name in the app package at run time;
				// getIdentifier returns 0 when no such resource exists.
				faceImgFriend.setImageResource(getResources().getIdentifier(myFrientUserObject.getHeadImage(), "mipmap", "com.xy.basics"));
			} else {
				faceImgFriend.setImageResource(R.mipmap.head);				
			}
		} 
		//显示用户昵称
		if (nameLabFriend!=null) {
			if (myFrientUserObject != null && myFrientUserObject.getName()!=null && myFrientUserObject.getName().length() > 0) {
				String name = myFrientUserObject.getName();
				 nameLabFriend.setText(name);
			} else {
				nameLabFriend.setText("");
			}
		}
	}
	
	public void shuaGameScoreShow(){
		// Converts each count to text by string concatenation; for example 12 shows as "12".
		gameScore.setText(myScoreCount + "");
		gameScoreFriend.setText(friendSocreCount + "");
	}
}
