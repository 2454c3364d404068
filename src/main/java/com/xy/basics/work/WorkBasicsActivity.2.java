package com.xy.basics.work;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.xy.basics.R;
import com.xy.basics.annex.EventBusManager;
import com.xy.basics.annex.ResizableImageView;
import com.xy.basics.annex.circleProgress.CircleProgress;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Screen for one question of a homework set. The layout depends on busyworkType, and three record
 * buttons share one recording state. Speech recognition runs through the Baidu ASR EventManager
 * created in onCreate.
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener,CircleProgressListener,PcmToWavListener {
	private TextView totalLab;
	Runnable timeClock95;
	private ImageButton playMySoundsBtn;
	private ResizableImageView bgImg;
	private ImageView luyin_topimg_noclick;

	private String resultSentence;
	private int recordTimes=0;
	private int screenWidth;
	private int screeHeigh;

	private ImageButton recordBtnBasicsLianDu;
	private ImageButton recordWithoutSpeechBtn;
	private ImageButton recordBtn;
	private ImageButton nextBtn;
	private CircleProgress gpv;
	private CommonVideoView videoView;
	private WorkBasicsActivity activity;
	/**
	 * These flags are static, so their values carry over into any later instance of this screen
	 * unless something resets them.
	 */
	private static volatile Integer clockTime60S=60;
	private static volatile boolean speeching=false;
	private static volatile boolean recordIsWorkingFlag=false;
	private static volatile boolean isSpeechWork=false;
	/**
	 * Recording time limit in ms. The press handlers set it to 60*1000 only while it is still 0.
	 */
	private static volatile int duration=0;//录音部分计时
	private String soundsUrl;
	private JSONArray questions;//题目
	private int liaisonNumer;//连读题号
	private List<Integer> liaisonSoundsTimes;//连读录音次数
	Handler speechHandler;
	Runnable speechRunnable;
	int speechTimeMillis;
	private JSONArray errorQuestions;
	private int currentIndex;
	private int workTypeStatus;//作业类型

	private long touchBeginTime;
	private long timeInterval1;
	private boolean submit;
	private int busyworkType;
	private int classAge;
	private int busyworkId;
	private Integer classify;
	private int maxStar;
	private int questionIndex;
	private String pcmPath;
	private String scheduleName;
	private List<StudentSoundsTempPath> studentSoundsTempPathList;
	private boolean showScore;
	private Integer type;
	private Integer classProperty;
	private EventManager asr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**接收传过来的数据*/
		try {
			Intent it = getIntent();
			workTypeStatus =it.getIntExtra("workTypeStatus", 2);//默认2
			busyworkType =it.getIntExtra("busyworkType",-1);
			/**根据作业类型选择布局*/
			switch (busyworkType) {
				case 5:
				case 6:
					setContentView(R.layout.work_basics);
					break;
				case 7:
				case 8:
				case 9:
					setContentView(R.layout.work_basics2);
					break;
				case 11:
					setContentView(R.layout.work_test);//测试界面
					break;
				// -1 is the value getIntExtra returns when "busyworkType" is absent.
				case -1:
					setContentView(R.layout.work_basics3);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		EventBusManager.register(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screeHeigh = dm.heightPixels;
		initView();
		initOSSClient();
		//定义asr语音识别对象
		asr = EventManagerFactory.create(this, "asr");
		asr.registerListener(new EventListener() {
			@Override
			public void onEvent(String name, String params, byte[] data, int offset, int length) {
				if (name.equals("asr.ready")) {
					resultSentence="";
					maxStar=0;
					speeching=true;
				}
				if (name.equals("asr.finish")) {
					JSONObject jr = JSON.parseObject(params);
					// A missing "sub_error" is treated as 0, which counts as success.
					Integer sub_error = jr.get("sub_error") == null ? 0 : (Integer) jr.get("sub_error");
					// Both 0 and 7001 take the success path. Only this path counts an attempt and
					// converts the PCM file.
					if (sub_error == 0||sub_error==7001) {
						speeching=false;
						recordTimes++;
						try {
							org.json.JSONObject firstQuestionJO=questions.getJSONObject(questionIndex);
							org.json.JSONObject questionTypeZJ=firstQuestionJO.getJSONObject("questionType");
							// For question types 85, 79, 90 and 89, the count is stored per item
							// at liaisonNumer. The liaison button reads it back before each press.
							if (questionTypeZJ.getInt("id")==85||questionTypeZJ.getInt("id")==79||questionTypeZJ.getInt("id")==90||questionTypeZJ.getInt("id")==89) {
								liaisonSoundsTimes.set(liaisonNumer, recordTimes);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						currentIndex=questionIndex;
						playMySoundsBtn.setVisibility(View.VISIBLE);
						playMySoundsBtn.setImageResource(R.mipmap.smile2);
						audioPCMtoMP3();
						onAudioTrackCompletion();
					} else {
						// Failure path: no attempt is counted, the UI goes back to idle, and
						// pcmPath is cleared so that recording's file is not used.
						isPinging=false;
						speeching=false;
						progressComplete();
						// These are inclusive ranges, for example 1000–1006, 2000–2006 plus 2100,
						// and 3001–3003, 3006–3010, 3100–3102. A code outside every range shows no
						// toast but still resets the UI.
						if (sub_error > 999&&sub_error < 1007) {
							toast("语音识别：" + "网络超时" + sub_error);
						}
						if (sub_error > 1999&&sub_error < 2007||sub_error==2100) {
							toast("语音识别：" + "网络连接失败" + sub_error);
						}
						if ((sub_error > 3000&&sub_error < 3004)||(sub_error > 3005&&sub_error < 3011) || (sub_error > 3099&&sub_error < 3103)) {
							toast("录音功能暂时不可用，请先关闭其他录音系统" + sub_error);
						}
						if (sub_error > 4000&&sub_error < 4005) {
							toast("语音识别：" + "协议错误" + sub_error);
						}
						if (sub_error > 5000&&sub_error < 5006) {
							toast("语音识别：" + "客户端调用错误" + sub_error);
						}
						if (sub_error == 6001) {
							toast("语音识别：" + "超时" + sub_error);
						}
						if (sub_error == 8001) {
							toast("语音识别：" + "引擎繁忙,请重试" + sub_error);
							// Only 8001 also sends an explicit stop to the engine.
							asr.send("asr.stop", "{}", null, 0, 0);
							speeching=false;
						}
						if (sub_error == 9001) {
							toast("语音识别：" + "没有录音权限" + sub_error);
						}
						if (sub_error > 10000&&sub_error < 10013) {
							toast("语音识别：" + "其它错误" + sub_error);
						}
						try {
							org.json.JSONObject firstQuestionJO=questions.getJSONObject(questionIndex);
							org.json.JSONObject questionTypeZJ=firstQuestionJO.getJSONObject("questionType");
							// Type 96 plays a sound while recording, so a failure has to stop it
							// here.
							if (questionTypeZJ.getInt("id")==96) {
								pauseAllSounds();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						recordBtn.setBackgroundResource(R.mipmap.play1);
						recordBtnBasicsLianDu.setBackgroundResource(R.mipmap.play1);
						recordWithoutSpeechBtn.setBackgroundResource(R.mipmap.play1);
						luyin_topimg_noclick.setVisibility(View.GONE);
						recordIsWorkingFlag=false;
						playMySoundsBtn.setImageResource(R.mipmap.smile1);
						pcmPath=null;
						nextBtn.setVisibility(View.VISIBLE);
					}
				}
				// Each partial event overwrites resultSentence with its first candidate, so it
				// holds the latest partial text. asr.ready clears it for every new attempt.
				if (name.equals("asr.partial") && params != null && !params.isEmpty()) {
					org.json.JSONObject json;
					try {
						json = new org.json.JSONObject(params);
						int error = json.getInt("error");
						if (error == 0) {
							org.json.JSONArray jsonArray = json.getJSONArray("results_recognition");
							if (jsonArray.length() > 0) {
								String strContent0 = (String) jsonArray.get(0);
								resultSentence=strContent0;
								Log.e("resultSentence", resultSentence);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		//圆形进度条
		gpv=(CircleProgress) findViewById(R.id.gpv);
		/**获取上一个界面传来的数据 */
		try {
			Intent it = getIntent();
			busyworkId=it.getIntExtra("busyworkId", 0);
			classAge=it.getIntExtra("classAge", 0);//所属年级
			questionIndex=it.getIntExtra("questionIndex", 0);
			submit=it.getBooleanExtra("submit", false);
			classify = it.getIntExtra("classify", 0);
			type=it.getIntExtra("type", 0);
			classProperty=it.getIntExtra("classProperty", 0);
			scheduleName=it.getStringExtra("scheduleName");
			String studentSoundsTempPathListJA = it.getStringExtra("studentSoundsTempPathList");
			// A null or empty extra gives an empty list.
			if (studentSoundsTempPathListJA != null && !studentSoundsTempPathListJA.equals("")) {
				studentSoundsTempPathList = JSON.parseObject(studentSoundsTempPathListJA, new TypeReference<List<StudentSoundsTempPath>>() {});
			}else {
				studentSoundsTempPathList=new ArrayList<>();
			}
			bgImg = (ResizableImageView) findViewById(R.id.bgImg);
			showScore = it.getBooleanExtra("showScore", false);
			// If "questions" is missing or malformed, this line throws and the rest of the block
			// is skipped, including chuti().
			questions = new JSONArray(it.getStringExtra("questions"));
			if (it.getStringExtra("errorQuestions")!=null) {
				errorQuestions = new JSONArray(it.getStringExtra("errorQuestions"));
			}
			for (int i = 0; i < questions.length(); i++) {
				Log.e("***", questions.get(i).toString());
			}
			/** 在第一次所有题目数据没初始化之前   自定义的对象实例化*/
			if (questionIndex==0) {
				for (int i = 0; i < questions.length(); i++) {
					((org.json.JSONObject) questions.get(i)).put("star", 0);//每题的星级
					((org.json.JSONObject) questions.get(i)).put("beginTime", "");//开始时间
					((org.json.JSONObject) questions.get(i)).put("endTime", "");//结束时间
					((org.json.JSONObject) questions.get(i)).put("answer", "");//每题回答的选项或答案
					((org.json.JSONObject) questions.get(i)).put("star", 0);
					// A missing "no" becomes the 1-based position, so index 0 gets 1.
					if (!((org.json.JSONObject) questions.get(i)).has("no")||((org.json.JSONObject) questions.get(i)).get("no")==null) {
						((org.json.JSONObject) questions.get(i)).put("no", i+1);
					}
				}
			}
			totalLab.setText(""+questions.length());
			chuti();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Toggle button: the first click starts a recording and the second click stops it.
		recordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (recordIsWorkingFlag) {
					try {
						org.json.JSONObject firstQuestionJO=questions.getJSONObject(questionIndex);
						org.json.JSONObject questionTypeZJ=firstQuestionJO.getJSONObject("questionType");
						if (questionTypeZJ.getInt("id")==96) {
							pauseAllSounds();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						org.json.JSONObject jsonObject =questions.getJSONObject(questionIndex);
						org.json.JSONObject jsonObject2 = jsonObject.getJSONObject("questionType");
						if (jsonObject2.getInt("id")==95) {
							speechHandler.removeCallbacks(timeClock95);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					recordBtn.setBackgroundResource(R.mipmap.play1);
					recordBtnBasicsLianDu.setBackgroundResource(R.mipmap.play1);
					recordWithoutSpeechBtn.setBackgroundResource(R.mipmap.play1);
					luyin_topimg_noclick.setVisibility(View.GONE);
					Log.e("zjp", "松开了");
					// A press shorter than speechTimeMillis cancels the speechRunnable posted at
					// start, so it never runs for that press.
					if ((System.currentTimeMillis()-touchBeginTime) < speechTimeMillis) {
						toast("录音时间太短");
						speechHandler.removeCallbacks(speechRunnable);
						nextBtn.setVisibility(View.VISIBLE);
						playMySoundsBtn.setVisibility(View.GONE);
					}
					if (speeching) {
						speechStop();
						speeching=false;
					}
					progressComplete();
					recordIsWorkingFlag=false;
				}else {
					Log.e("zjp", "按下了");
					if (speeching||recordIsWorkingFlag) {//如果正在录音，就先停止
						speechStop();
						speeching=false;
					}
					// recordTimes 0, 1 and 2 may record, which allows three attempts per question.
					if (recordTimes>=3) {//录音三次之后，不在让录音了
						toast("每题最多录音3次");
					}else if (!isPinging) {
						// isPinging blocks a second start while this one is being set up. It is
						// cleared after setup and on ASR failure.
						isPinging=true;
						touchBeginTime=System.currentTimeMillis();
						recordIsWorkingFlag=true;
						try {
							org.json.JSONObject jsonObject =questions.getJSONObject(questionIndex);
							org.json.JSONObject jsonObject2 = jsonObject.getJSONObject("questionType");
							int id = jsonObject2.getInt("id");
							recordBtn.setBackgroundResource(R.mipmap.play2);
							recordBtnBasicsLianDu.setBackgroundResource(R.mipmap.play2);
							recordWithoutSpeechBtn.setBackgroundResource(R.mipmap.play2);
							if (id!=96) {
								luyin_topimg_noclick.setVisibility(View.VISIBLE);
							}
							if (duration==0) {
								duration=60*1000;
							}
							Log.e("zjp", "环形显示");
							nextBtn.setVisibility(View.GONE);
							playMySoundsBtn.setVisibility(View.GONE);
							try {
								// The file name encodes the set, classify, question and attempt.
								// For example, busyworkId 12, classify 3, question 0 and attempt 1
								// give "recordb12c3q0r1.pcm". recordTimes goes up only at
								// asr.finish, so each attempt gets its own file.
								pcmPath=Environment.getExternalStorageDirectory()+
										"/zuoyebao"+"/telephone"+dataApp.getUser_2().getString("telephone")+"/busyworkId"+busyworkId+"/record"+"b"+busyworkId+"c"+classify+"q"+questionIndex+"r"+recordTimes+".pcm";
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (id==95) {
								// Type 95 restarts its 60-second countdown on every new recording.
								clockTime60S=60;
								speechHandler.postAtTime(timeClock95, 1000);
							}
							if (id==96) {
								playSound(soundsUrl);
							}
							speechHandler.postDelayed(speechRunnable, speechTimeMillis);
							Log.e("RecordTime", duration+"");
						} catch (Exception e) {
							e.printStackTrace();
						}
						isPinging=false;
					}
				}
			}
		});

		// This button records without speech recognition by calling startRecording and
		// stopRecording directly.
		recordWithoutSpeechBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (recordIsWorkingFlag) {//是否录音
					if (speeching) {
						// A stop within 800 ms of the start shows the press-and-hold hint. The
						// recording is still stopped.
						if ((System.currentTimeMillis()-timeInterval1)<800) {
							toast("按住录音，松开停止");
						}
						progressComplete();
						stopRecording();
						playMySoundsBtn.setVisibility(View.VISIBLE);
						nextBtn.setVisibility(View.VISIBLE);
						recordBtn.setBackgroundResource(R.mipmap.play1);
						recordBtnBasicsLianDu.setBackgroundResource(R.mipmap.play1);
						recordWithoutSpeechBtn.setBackgroundResource(R.mipmap.play1);
						luyin_topimg_noclick.setVisibility(View.GONE);
						recordIsWorkingFlag=false;
					}
					speeching=false;
				} else {
					if (speeching) {//如果正在说话
						speechStop();//停止语音识别
						speeching=false;
					}
					// This is the same three-attempt limit, written as >2. Here the count goes up
					// when recording starts, not when it finishes.
					if (recordTimes>2) {//如果录音次数超过2次
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								toast("每题最多录音3次");
							}
						});
					} else {//次数没有超过2次
						speeching=true;//开始说话了
						timeInterval1=System.currentTimeMillis();//按下的时间
						try {
							org.json.JSONObject firstQuestionJO=questions.getJSONObject(questionIndex);
							org.json.JSONObject questionTypeZJ=firstQuestionJO.getJSONObject("questionType");
							// Type 10 keeps its video playing during recording. Every other type
							// pauses it.
							if (questionTypeZJ.getInt("id")!=10) {
								videoView.pause();
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						recordBtn.setBackgroundResource(R.mipmap.play2);
						recordBtnBasicsLianDu.setBackgroundResource(R.mipmap.play2);
						recordWithoutSpeechBtn.setBackgroundResource(R.mipmap.play2);
						luyin_topimg_noclick.setVisibility(View.VISIBLE);
						recordIsWorkingFlag=true;//设为录音状态
						nextBtn.setVisibility(View.GONE);//隐藏下一步
						playMySoundsBtn.setVisibility(View.GONE);
						try {
							pcmPath=Environment.getExternalStorageDirectory()+
									"/zuoyebao"+"/telephone"+dataApp.getUser_2().getString("telephone")+"/busyworkId"+busyworkId+"/record"+"b"+busyworkId+"c"+classify+"q"+questionIndex+"r"+recordTimes+".pcm";
						} catch (Exception e) {
							e.printStackTrace();
						}
						startRecording();
						recordTimes++;//录音次数增加
					}
				}
			}
		});
		//连读
		recordBtnBasicsLianDu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each liaison item keeps its own attempt count, so the three-attempt limit
				// applies per item, not per question.
				recordTimes=liaisonSoundsTimes.get(liaisonNumer);
				if (recordIsWorkingFlag) {
					recordBtn.setBackgroundResource(R.mipmap.play1);
					recordBtnBasicsLianDu.setBackgroundResource(R.mipmap.play1);
					recordWithoutSpeechBtn.setBackgroundResource(R.mipmap.play1);
					luyin_topimg_noclick.setVisibility(View.GONE);
					Log.e("zjp", "松开了");
					if ((System.currentTimeMillis()-touchBeginTime) < speechTimeMillis) {
						toast("录音时间太短");
						speechHandler.removeCallbacks(speechRunnable);
						nextBtn.setVisibility(View.VISIBLE);
						playMySoundsBtn.setVisibility(View.GONE);
					}
					if (speeching) {
						speechStop();
						speeching=false;
					}
					progressComplete();
					recordIsWorkingFlag=false;
					// Cleared only by this button. The start branch below sets it again.
					isSpeechWork=false;
				}else {
					Log.e("zjp", "按下了");
					if (speeching) {
						speechStop();
						speeching=false;
					}
					if (recordTimes>=3) {
						toast("每题最多录音3次");
					}else if (!isPinging) {
						isSpeechWork=true;
						isPinging=true;
						touchBeginTime=System.currentTimeMillis();
						try {
							org.json.JSONObject jsonObject =questions.getJSONObject(questionIndex);
							recordBtn.setBackgroundResource(R.mipmap.play2);
							recordBtnBasicsLianDu.setBackgroundResource(R.mipmap.play2);
							recordWithoutSpeechBtn.setBackgroundResource(R.mipmap.play2);
							if (jsonObject.getJSONObject("questionType").getInt("id")!=90) {
								luyin_topimg_noclick.setVisibility(View.VISIBLE);
							}
							recordIsWorkingFlag=true;
							if (duration==0) {
								duration=60*1000;
							}
							Log.e("zjp", "环形显示");
							nextBtn.setVisibility(View.GONE);
							playMySoundsBtn.setVisibility(View.GONE);
							try {
								// "no"+liaisonNumer keeps each item's recordings apart, so items
								// of the same question do not overwrite each other's files.
								pcmPath=Environment.getExternalStorageDirectory()+
										"/zuoyebao"+"/telephone"+dataApp.getUser_2().getString("telephone")+"/busyworkId"+busyworkId+"/record"+"b"+busyworkId+"c"+classify+"q"+questionIndex+"no"+liaisonNumer+"r"+recordTimes+".pcm";
							} catch (Exception e) {
								e.printStackTrace();
							}
							speechHandler.postDelayed(speechRunnable, speechTimeMillis);
						} catch (Exception e) {
							e.printStackTrace();
						}
						isPinging=false;
					}
				}
			}
		});
	}

}
