package com.xy.basics.work;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.baidu.speech.EventManager;
import com.google.android.flexbox.FlexboxLayout;
import com.xy.basics.R;
import com.xy.basics.annex.EventBusManager;
import com.xy.basics.annex.PaintView;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作业
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener,
															PcmToWavListener {

	/**
	 * Static, so every instance of this activity shares one flag. Destroying any instance stops
	 * recognition and clears the flag for all of them. Volatile makes a write on one thread
	 * visible to the others.
	 */
	private static volatile boolean speeching = false;
	private EventManager asr;
	private RelativeLayout basics_view_last_108;
	private RelativeLayout basics_view_last_109;
	private RelativeLayout basics_view_last_110;
	private RelativeLayout basics_view_last_111;
	private RelativeLayout basics_view_last_115;
	private RelativeLayout basics_view_last_116;
	private RelativeLayout basics_view_last_117;
	private RelativeLayout basics_view_last_118;
	private RelativeLayout basics_view_last_119;
	private RelativeLayout basics_view_last_123;
	private RelativeLayout basics_view_last_134;
	private RelativeLayout basics_view_last_51;
	private RelativeLayout basics_view_last_55;
	private RelativeLayout basics_view_last_61;
	private RelativeLayout basics_view_last_62;
	private RelativeLayout basics_view_last_65;
	private RelativeLayout basics_view_last_66;
	private RelativeLayout basics_view_last_69;
	private RelativeLayout basics_view_last_72;
	private RelativeLayout basics_view_last_77;
	private RelativeLayout basics_view_last_83;
	private RelativeLayout basics_view_last_84;
	private LinearLayout buttons_ll;
	private TextView clock95;
	private ImageView false104;
	private ImageView false105;
	private ImageView false106;
	private ImageView false107;
	private ImageView false128;
	private ImageView false129;
	private ImageView false54;
	private ImageView false63;
	private ImageView false76;
	private ImageView false80;
	private RelativeLayout gestureBoard;
	private ImageView guli_iv;
	/**
	 * Star counts for the first, second and third recording attempts. onAudioTrackCompletion picks
	 * one of them by recordTimes.
	 */
	private int isOneScore;
	private int isThreeScore;
	private int isTwoScore;
	private ImageView lingdang_iv;
	private ImageView luyin_topimg_noclick;
	private ImageButton nextBtn;
	private TextView noLab;
	private LinearLayout oll100;
	private LinearLayout oll112no1;
	private LinearLayout oll112no2;
	private LinearLayout oll124;
	private LinearLayout oll21;
	private LinearLayout oll23;
	private LinearLayout oll30;
	private LinearLayout oll45;
	private LinearLayout oll48;
	private LinearLayout oll5;
	private LinearLayout oll53;
	private LinearLayout oll6;
	private LinearLayout oll68;
	private LinearLayout oll71no1;
	private LinearLayout oll71no2;
	private LinearLayout oll82;
	private LinearLayout olld100;
	private LinearLayout olld124;
	private LinearLayout olld53;
	private LinearLayout olld82;
	private ImageButton playMySoundsBtn;
	private GestureView qgv25;
	private ImageView qib104;
	private ImageView qib106;
	private ImageView qib110;
	private ImageView qib112;
	private ImageView qib113;
	private ImageView qib115;
	private ImageView qib118;
	private ImageButton qib25;
	private ImageButton qib30;
	private ImageButton qib34;
	private ImageButton qib35;
	private ImageButton qib36;
	private ImageButton qib38;
	private ImageButton qib39;
	private ImageButton qib40;
	private ImageButton qib42;
	private ImageView qib55;
	private ImageView qib57;
	private ImageView qib58;
	private ImageView qib61;
	private ImageView qib64;
	private ImageView qib65;
	private ImageView qib66;
	private ImageView qib67;
	private ImageView qib68;
	private ImageView qib69;
	private ImageView qib70;
	private ImageView qib71;
	private ImageView qib74;
	private ImageView qib75;
	private ImageView qib76;
	private ImageView qib80;
	private ImageView qib81;
	private ImageView qib84;
	private ImageView qiv101;
	private ImageView qiv102;
	private ImageView qiv104;
	private ImageView qiv105;
	private ImageView qiv111;
	private ImageView qiv117;
	private ImageView qiv123;
	private ImageView qiv125;
	private ImageView qiv127;
	private ImageView qiv130;
	private ImageView qiv131;
	private ImageView qiv132;
	private ImageView qiv20;
	private ImageView qiv21;
	private ImageView qiv23;
	private ImageView qiv29;
	private ImageView qiv3;
	private ImageView qiv33;
	private ImageView qiv34;
	private ImageView qiv35;
	private ImageView qiv42;
	private ImageView qiv43;
	private ImageView qiv45;
	private ImageView qiv46;
	private ImageView qiv471;
	private ImageView qiv472;
	private ImageView qiv48;
	private ImageView qiv49;
	private ImageView qiv50;
	private ImageView qiv60;
	private ImageView qiv62;
	private ImageView qiv63;
	private ImageView qiv64;
	private ImageView qiv65;
	private ImageView qiv72;
	private ImageView qiv73;
	private ImageView qiv74;
	private ImageView qiv75;
	private ImageView qiv76;
	private ImageView qiv81;
	private ImageView qiv83;
	private ImageView qiv85;
	private ImageView qiv86;
	private ImageView qiv87;
	private ImageView qiv88;
	private ImageView qiv90;
	private ImageView qiv93;
	private ImageView qiv96;
	private LinearLayout qll100;
	private FlexboxLayout qll110;
	private FlexboxLayout qll111;
	private LinearLayout qll112no1;
	private LinearLayout qll112no2;
	private FlexboxLayout qll115;
	private FlexboxLayout qll116;
	/**
	 * Set by code that starts playback for a scored question. Both completion callbacks clear it,
	 * so stars are awarded at most once per arming.
	 */
	boolean showStar;
	private int questionIndex;
	private JSONArray questions;
	/**
	 * Attempt count read by onAudioTrackCompletion. Only 1 to 3 lead to a star award.
	 */
	private int recordTimes;
	/**
	 * Stars awarded when mPlayer finishes playing, whatever the question type or attempt count.
	 */
	private int maxStar;

	@Override
	public void onAudioTrackCompletion() {
		Log.e("***", "onAudioTrackCompletion");
		if (showStar) {
			// Starts at 0 so that a failed lookup leaves a value outside the excluded types below.
			int typeId = 0;

			// A failure here is only logged: no entry at questionIndex, no "questionType" object,
			// or no integer "id". The method carries on with typeId 0 instead of stopping, so the
			// next button still appears.
			try {
				// questionIndex must be within 0 and questions.length() - 1. An index outside that
				// range makes getJSONObject throw, and the catch below turns that into typeId 0.
				JSONObject queObj = questions.getJSONObject(questionIndex);
				JSONObject questionTypeObj = queObj.getJSONObject("questionType");
				typeId = questionTypeObj.getInt("id");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Question types 85, 79, 90 and 89 get no stars here, but the next button below is
			// still shown for them. If reading the type failed, typeId is still 0, which is not in
			// this list, so the star count falls back to the one for the attempt number.
			if (typeId != 85 && typeId != 79 && typeId != 90 && typeId != 89) {
				// Only attempts 1, 2 and 3 map to a score. A recordTimes of 0, or 4 and above,
				// awards no stars, yet the next button is still shown.
				if (recordTimes == 1) {
					daXing(isOneScore);
				} else if (recordTimes == 2) {
					daXing(isTwoScore);
				} else if (recordTimes == 3) {
					daXing(isThreeScore);
				}

			}
			// Shown whenever stars were armed, whether or not any were actually awarded above.
			nextBtn.setVisibility(View.VISIBLE);
		}
		// Cleared on every call, even when showStar was already false. A repeated completion
		// callback therefore cannot award stars twice for one arming.
		showStar=false;

	}

	@Override
	public void onCompletion(MediaPlayer player) {
		Log.e("***", "Work onCompletion");

		// Completions from any other player are ignored, and showStar stays set for them. A later
		// completion of mPlayer, or of the audio track, can then still award stars.
		if (player == mPlayer) {
			if (showStar) {
				// Unlike the audio-track path, this path ignores the question type and the attempt
				// count and always awards maxStar.
				daXing(maxStar);
				// As in the audio-track path, the next button appears only when stars were armed.
				// A completion with showStar false leaves its visibility unchanged.
				nextBtn.setVisibility(View.VISIBLE);
			}
			showStar=false;
		}
	}
	@Override
	protected void onDestroy() {
		// Audio is closed first. super.onDestroy() then runs while this activity is still
		// registered on the event bus, and unregistering comes only after it. Moving unregister
		// earlier changes which events arrive during teardown.
		closeMyAudio();
		super.onDestroy();
		EventBusManager.unregister(this);

		// Stop is sent only while recognition is flagged as running. The flag is reset right
		// after, so a later destroy does not send a second stop.
		if (speeching) {
			// Sends the stop command with an empty JSON object as parameters, no data buffer,
			// offset 0 and length 0.
			asr.send("asr.stop", "{}", null, 0, 0);
			speeching = false;
		}

	}

	/**
	 * Binds every view of the work layout to its field. It must run after the content view is set,
	 * because findViewById returns null before that and later uses of these fields would then
	 * throw. Fields not declared in this class are inherited.
	 */
	public void initView() {

		rootRl = (RelativeLayout) findViewById(R.id.rootRl);
		lingdang_iv = (ImageView) findViewById(R.id.lingdang_iv);
		noLab = (TextView) findViewById(R.id.noLab);
		totalLab = (TextView) findViewById(R.id.totalLab);
		titleLab = (TextView) findViewById(R.id.titleLab);
		subTitleLab = (TextView) findViewById(R.id.subTitleLab);
		videoView = (CommonVideoView) findViewById(R.id.videoView);
		recordBtn = (ImageButton) findViewById(R.id.recordBtn);
		recordWithoutSpeechBtn = (ImageButton) findViewById(R.id.recordWithoutSpeechBtn);

		qiv3 = (ImageView) findViewById(R.id.qiv3);// 图片
		qtv4 = (TextView) findViewById(R.id.qtv4);// 文字
		qll5 = (LinearLayout) findViewById(R.id.qll5);// 答案点选
		oll5 = (LinearLayout) findViewById(R.id.oll5);// 答案点选
		qll6 = (LinearLayout) findViewById(R.id.qll6);// 图片答案
		oll6 = (LinearLayout) findViewById(R.id.oll6);// 图片答案
		question_view_7 = (RelativeLayout) findViewById(R.id.question_view_7);// 语音互动
		qll8 = (RelativeLayout) findViewById(R.id.qll8);// 多个事物
		question_view_9 = (RelativeLayout) findViewById(R.id.question_view_9);// 言语互动
		qiv20 = (ImageView) findViewById(R.id.qiv20);// 图片
		qiv21 = (ImageView) findViewById(R.id.qiv21);
		qll21 = (LinearLayout) findViewById(R.id.qll21);// 答案
		oll21 = (LinearLayout) findViewById(R.id.oll21);// 答案事物
		qll23 = (LinearLayout) findViewById(R.id.qll23);// 答案事物句子
		oll23 = (LinearLayout) findViewById(R.id.oll23);// 句子
		qll24 = (LinearLayout) findViewById(R.id.qll24);// 主排互动
		question_view_26 = (RelativeLayout) findViewById(R.id.question_view_26);// 轨迹描线
		question_view_27 = (RelativeLayout) findViewById(R.id.question_view_27);// 笔画互动

		qtv28 = (TextView) findViewById(R.id.qtv28);// 笔画文字
		qll25 = (RelativeLayout) findViewById(R.id.qll25);// 轨迹描线作画区域
		qgv25 = (GestureView) findViewById(R.id.qgv25);
		buttons_ll = (LinearLayout) findViewById(R.id.buttons_ll);
		// Registers this activity for gesture callbacks from qgv25. The lookup must come first, or
		// this assignment throws.
		qgv25.gestureViewListener = this;

		qpv29 = (PaintView) findViewById(R.id.qpv29);// 笔画作画区域
		qiv29 = (ImageView) findViewById(R.id.qiv29);// 笔画空

		gestureBoard = (RelativeLayout) findViewById(R.id.gestureBoard);// 轨迹描线图片
		// 评分部分
		start_iv = (ImageView) findViewById(R.id.start_iv);
		start_rl = (RelativeLayout) findViewById(R.id.start_rl);
		guli_iv = (ImageView) findViewById(R.id.guli_iv);

		nextBtn = (ImageButton) findViewById(R.id.nextBtn);
		qiv23 = (ImageView) findViewById(R.id.qiv23);
		qib25 = (ImageButton) findViewById(R.id.qib25);

		qib30 = (ImageButton) findViewById(R.id.qib30);// 空白选项麦克风
		qtv30 = (TextView) findViewById(R.id.qtv30);// 空白选项
		qll30 = (LinearLayout) findViewById(R.id.qll30);// 空白选项
		oll30 = (LinearLayout) findViewById(R.id.oll30);// 空白选项

		qll31 = (LinearLayout) findViewById(R.id.qll31);// 拓展类型主排互动
		qiv33 = (ImageView) findViewById(R.id.qiv33);// 问题种类图片

		qll33 = (RelativeLayout) findViewById(R.id.qll33);// 可拖拽移动的空白部分
		qib34 = (ImageButton) findViewById(R.id.qib34);
		qiv34 = (ImageView) findViewById(R.id.qiv34);// 问题种类图片
		qll34 = (RelativeLayout) findViewById(R.id.qll34);
		qrl35 = (LinearLayout) findViewById(R.id.qrl35);// 问题种类答案
		qiv35 = (ImageView) findViewById(R.id.qiv35);// 问题种类图片
		qib35 = (ImageButton) findViewById(R.id.qib35);
		qll35 = (RelativeLayout) findViewById(R.id.qll35);// 可拖拽移动的空白部分
		qib36 = (ImageButton) findViewById(R.id.qib36);// 命题说话
		qll36 = (RelativeLayout) findViewById(R.id.qll36);// 命题说话空点
		qll37 = (RelativeLayout) findViewById(R.id.qll37);// 命题说话没话说
		qib38 = (ImageButton) findViewById(R.id.qib38);// 空白选择麦克风
		qll38 = (RelativeLayout) findViewById(R.id.qll38);
		qib39 = (ImageButton) findViewById(R.id.qib39);// 选择题答案有文字麦克风
		qll39 = (RelativeLayout) findViewById(R.id.qll39);// 选择题答案有文字选择题框阴影
		qib40 = (ImageButton) findViewById(R.id.qib40);// 选择题答案无文字麦克风
		qll40 = (RelativeLayout) findViewById(R.id.qll40);// 选择题无文字答案阴影
		question_view_41 = (RelativeLayout) findViewById(R.id.question_view_41);// 选择答句子，包括有疑问词的
		qtv32 = (TextView) findViewById(R.id.qtv32);// 问题种类文字

		qrl42 = (LinearLayout) findViewById(R.id.qrl42);// 抢问答
		qiv42 = (ImageView) findViewById(R.id.qiv42);// 抢问答题目图片
		qib42 = (ImageButton) findViewById(R.id.qib42);
		qll42 = (RelativeLayout) findViewById(R.id.qll42);// 题目图片答案
		qiv43 = (ImageView) findViewById(R.id.qiv43);// 图片问答图片
		qll43 = (LinearLayout) findViewById(R.id.qll43);// 图片问答答案
		question_view_44 = (RelativeLayout) findViewById(R.id.question_view_44);// 自编对话
		qiv45 = (ImageView) findViewById(R.id.qiv45);// 补文字框左图片
		qtv45 = (TextView) findViewById(R.id.qtv45);// 补文字框无箭头文字
		qll45 = (LinearLayout) findViewById(R.id.qll45);
		oll45 = (LinearLayout) findViewById(R.id.oll45);
		qiv46 = (ImageView) findViewById(R.id.qiv46);// 补文字框右图片
		question_view_47 = (RelativeLayout) findViewById(R.id.question_view_47);// 自由画图
		qpv47 = (PaintView) findViewById(R.id.qpv47);// 自由画图作画区域
		qiv471 = (ImageView) findViewById(R.id.qiv471);
		qiv472 = (ImageView) findViewById(R.id.qiv472);// 自由画图参考图片
		qiv48 = (ImageView) findViewById(R.id.qiv48);// 图片复述图片
		qll48 = (LinearLayout) findViewById(R.id.qll48);// 图片复述图片数组
		oll48 = (LinearLayout) findViewById(R.id.oll48);
		qiv49 = (ImageView) findViewById(R.id.qiv49);// 图片复述图片
		qtv49 = (TextView) findViewById(R.id.qtv49);// 图片复述文字
		qiv50 = (ImageView) findViewById(R.id.qiv50);// 图片描述图片
		qtv50 = (TextView) findViewById(R.id.qtv50);// 图片描述文字
		new Thread().getPriority();

		recordBtnBasicsLianDu = (ImageButton) findViewById(R.id.recordBtnBasicsLianDu);
		playMySoundsBtn = (ImageButton) findViewById(R.id.playMySoundsBtn);
		seek_work_index = (SeekBar) findViewById(R.id.seek_work_index);//seekBar总控制器
		// 总进度条只显示进度，拦截所有触摸
		seek_work_index.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d("ACETEST", "监听");
				return true;

			}
		});
		luyin_topimg_noclick = (ImageView) findViewById(R.id.luyin_topimg_noclick);
		// The listener does nothing, but attaching one makes the view clickable. Taps on it are
		// consumed and never reach the views beneath it.
		luyin_topimg_noclick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				return;
			}
		});

		basics_view_last_51 = (RelativeLayout) findViewById(R.id.basics_view_last_51);
		// Inflated with a null parent, so these two views are not on screen until they are added
		// to some container. The root's layout_ attributes in the XML are not applied either, so
		// layout parameters have to be given when the views are added. Each inflate call makes a
		// separate instance, so every question type gets its own arrow and item container.
		qll51sanjiao = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_jiantou_bg, null, false);
		qll51 = (FlexboxLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_item_bg, null, false);
		qtv51 = (FlexboxLayout) findViewById(R.id.qtv51);//题目的标题；
		qtvll52srv = (ScrollView) findViewById(R.id.qtvll52srv);
		qtv52lltrlt= (RelativeLayout) findViewById(R.id.qtv52lltrlt);
		qtv53lltrlt= (RelativeLayout) findViewById(R.id.qtv53lltrlt);
		qll53 = (LinearLayout) findViewById(R.id.qll53);
		oll53 = (LinearLayout) findViewById(R.id.oll53);// 查看真假正误
		olld53 = (LinearLayout) findViewById(R.id.olld53);
		qtv54 = (TextView) findViewById(R.id.qtv54);
		true54 = (ImageView) findViewById(R.id.true54);
		false54 = (ImageView) findViewById(R.id.false54);
		qtvll54 = (TextView) findViewById(R.id.qtvll54);
		sll54 = (ScrollView) findViewById(R.id.sll54);
		basics_view_last_55 = (RelativeLayout) findViewById(R.id.basics_view_last_55);
		qll55 = (LinearLayout) findViewById(R.id.qll55);
		qtv55 = (FlexboxLayout) findViewById(R.id.qtv55);
		seek55 = (SeekBar) findViewById(R.id.seek55);
		qib55 = (ImageView) findViewById(R.id.qib55);
		seektime55 = (TextView) findViewById(R.id.seektime55);
		qtv57 = (TextView) findViewById(R.id.qtv57);
		qll57 = (RelativeLayout) findViewById(R.id.qll57);
		seek57 = (SeekBar) findViewById(R.id.seek57);
		qib57 = (ImageView) findViewById(R.id.qib57);
		seektime57 = (TextView) findViewById(R.id.seektime57);
		qtv58 = (TextView) findViewById(R.id.qtv58);
		seek58 = (SeekBar) findViewById(R.id.seek58);
		qib58 = (ImageView) findViewById(R.id.qib58);
		seektime58 = (TextView) findViewById(R.id.seektime58);
		qtvll59 = (ScrollView) findViewById(R.id.qtvll59);
		// Another detached arrow and item container pair, separate from the other question types'
		// pairs, so adding one does not move another.
		qll59sanjiao = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_jiantou_bg, null, false);
		qll59 = (FlexboxLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_item_bg, null, false);

		qiv60 = (ImageView) findViewById(R.id.qiv60);
		qll60 = (RelativeLayout) findViewById(R.id.qll60);
		basics_view_last_61 = (RelativeLayout) findViewById(R.id.basics_view_last_61);
		qll61sanjiao = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_jiantou_bg, null, false);
		qll61 = (FlexboxLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_item_bg, null, false);
		qtv61 = (FlexboxLayout) findViewById(R.id.qtv61);//题目的标题；
		seek61 = (SeekBar) findViewById(R.id.seek61);
		qib61 = (ImageView) findViewById(R.id.qib61);
		seektime61 = (TextView) findViewById(R.id.seektime61);
		basics_view_last_62 = (RelativeLayout) findViewById(R.id.basics_view_last_62);
		qll62sanjiao = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_jiantou_bg, null, false);
		qll62 = (FlexboxLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_item_bg, null, false);
		qtv62 = (FlexboxLayout) findViewById(R.id.qtv62);//题目的标题；
		qiv62 = (ImageView) findViewById(R.id.qiv62);
		qtv63 = (TextView) findViewById(R.id.qtv63);
		qiv63 = (ImageView) findViewById(R.id.qiv63);
		true63 = (ImageView) findViewById(R.id.true63);//真
		false63 = (ImageView) findViewById(R.id.false63);//假
		qtv64lltrlt= (RelativeLayout) findViewById(R.id.qtv64lltrlt);
		qiv64 = (ImageView) findViewById(R.id.qiv64);
		seek64 = (SeekBar) findViewById(R.id.seek64);
		qib64 = (ImageView) findViewById(R.id.qib64);
		seektime64 = (TextView) findViewById(R.id.seektime64);
		basics_view_last_65 = (RelativeLayout) findViewById(R.id.basics_view_last_65);
		qll65sanjiao = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_jiantou_bg, null, false);
		qll65 = (FlexboxLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_item_bg, null, false);
		qtv65 = (FlexboxLayout) findViewById(R.id.qtv65);//题目的标题；
		qiv65 = (ImageView) findViewById(R.id.qiv65);
		seek65 = (SeekBar) findViewById(R.id.seek65);
		qib65 = (ImageView) findViewById(R.id.qib65);
		seektime65 = (TextView) findViewById(R.id.seektime65);

		qtv66 = (FlexboxLayout) findViewById(R.id.qtv66);//题目的标题；
		qll66 = (FlexboxLayout) findViewById(R.id.qll66);
		seek66 = (SeekBar) findViewById(R.id.seek66);
		qib66 = (ImageView) findViewById(R.id.qib66);
		seektime66 = (TextView) findViewById(R.id.seektime66);
		basics_view_last_66 = (RelativeLayout) findViewById(R.id.basics_view_last_66);
		qll67 = (RelativeLayout) findViewById(R.id.qll67);
		seek67 = (SeekBar) findViewById(R.id.seek67);
		qib67 = (ImageView) findViewById(R.id.qib67);
		seektime67 = (TextView) findViewById(R.id.seektime67);
		qll68 = (LinearLayout) findViewById(R.id.qll68);
		oll68 = (LinearLayout) findViewById(R.id.oll68);
		seek68 = (SeekBar) findViewById(R.id.seek68);
		qib68 = (ImageView) findViewById(R.id.qib68);
		seektime68 = (TextView) findViewById(R.id.seektime68);
		qll69 = (RelativeLayout) findViewById(R.id.qll69);
		seek69 = (SeekBar) findViewById(R.id.seek69);
		qib69 = (ImageView) findViewById(R.id.qib69);
		seektime69 = (TextView) findViewById(R.id.seektime69);
		basics_view_last_69 = (RelativeLayout) findViewById(R.id.basics_view_last_69);
		qib70 = (ImageView) findViewById(R.id.qib70);
		qll70 = (RelativeLayout) findViewById(R.id.qll70);
		seek70 = (SeekBar) findViewById(R.id.seek70);
		qib70 = (ImageView) findViewById(R.id.qib70);
		seektime70 = (TextView) findViewById(R.id.seektime70);
		qll71no1 = (LinearLayout) findViewById(R.id.qll71no1);
		qll71no2 = (LinearLayout) findViewById(R.id.qll71no2);
		oll71no1 = (LinearLayout) findViewById(R.id.oll71no1);
		oll71no2 = (LinearLayout) findViewById(R.id.oll71no2);
		qllqll71 = (FlexboxLayout) findViewById(R.id.qllqll71);
		seek71 = (SeekBar) findViewById(R.id.seek71);
		qib71 = (ImageView) findViewById(R.id.qib71);
		seektime71 = (TextView) findViewById(R.id.seektime71);

		qtv72 = (FlexboxLayout) findViewById(R.id.qtv72);//题目的标题；
		qll72 = (FlexboxLayout) findViewById(R.id.qll72);
		qiv72 = (ImageView) findViewById(R.id.qiv72);
		basics_view_last_72 = (RelativeLayout) findViewById(R.id.basics_view_last_72);
		qll73 = (RelativeLayout) findViewById(R.id.qll73);
		qiv73 = (ImageView) findViewById(R.id.qiv73);
		qiv74 = (ImageView) findViewById(R.id.qiv74);
		seek74 = (SeekBar) findViewById(R.id.seek74);
		qib74 = (ImageView) findViewById(R.id.qib74);
		seektime74 = (TextView) findViewById(R.id.seektime74);
		qiv75 = (ImageView) findViewById(R.id.qiv75);
		seek75 = (SeekBar) findViewById(R.id.seek75);
		qib75 = (ImageView) findViewById(R.id.qib75);
		seektime75 = (TextView) findViewById(R.id.seektime75);
		qiv76 = (ImageView) findViewById(R.id.qiv76);
		true76 = (ImageView) findViewById(R.id.true76);
		false76 = (ImageView) findViewById(R.id.false76);
		seek76 = (SeekBar) findViewById(R.id.seek76);
		qib76 = (ImageView) findViewById(R.id.qib76);
		seektime76 = (TextView) findViewById(R.id.seektime76);
		basics_view_last_77 = (RelativeLayout) findViewById(R.id.basics_view_last_77);
		qtv80 = (TextView) findViewById(R.id.qtv80);
		true80 = (ImageView) findViewById(R.id.true80);
		false80 = (ImageView) findViewById(R.id.false80);
		seek80 = (SeekBar) findViewById(R.id.seek80);
		qib80 = (ImageView) findViewById(R.id.qib80);
		seektime80 = (TextView) findViewById(R.id.seektime80);
		qtv81 = (TextView) findViewById(R.id.qtv81);
		qiv81 = (ImageView) findViewById(R.id.qiv81);
		seek81 = (SeekBar) findViewById(R.id.seek81);
		qib81 = (ImageView) findViewById(R.id.qib81);
		seektime81 = (TextView) findViewById(R.id.seektime81);
		seek82 = (SeekBar) findViewById(R.id.seek82);
		seektime82 = (TextView) findViewById(R.id.seektime82);
		qll82 = (LinearLayout) findViewById(R.id.qll82);
		oll82 = (LinearLayout) findViewById(R.id.oll82);
		olld82 = (LinearLayout) findViewById(R.id.olld82);
		qtv83 = (FlexboxLayout) findViewById(R.id.qtv83);//题目的标题
		qll83 = (FlexboxLayout) findViewById(R.id.qll83);
		qiv83 = (ImageView) findViewById(R.id.qiv83);
		basics_view_last_83 = (RelativeLayout) findViewById(R.id.basics_view_last_83);
		qtv84 = (FlexboxLayout) findViewById(R.id.qtv84);//题目的标题
		qll84 = (FlexboxLayout) findViewById(R.id.qll84);
		seek84 = (SeekBar) findViewById(R.id.seek84);
		qib84 = (ImageView) findViewById(R.id.qib84);
		seektime84 = (TextView) findViewById(R.id.seektime84);
		basics_view_last_84 = (RelativeLayout) findViewById(R.id.basics_view_last_84);
		qiv85 = (ImageView) findViewById(R.id.qiv85);
		qiv86 = (ImageView) findViewById(R.id.qiv86);
		qtv86 = (TextView) findViewById(R.id.qtv86);
		qiv87 = (ImageView) findViewById(R.id.qiv87);

		qtv88lltrlt= (RelativeLayout) findViewById(R.id.qtv88lltrlt);
		qiv88 = (ImageView) findViewById(R.id.qiv88);
		qiv90 = (ImageView) findViewById(R.id.qiv90);
		qtv91 = (TextView) findViewById(R.id.qtv91);
		qiv93 = (ImageView) findViewById(R.id.qiv93);
		qtv94 = (TextView) findViewById(R.id.qtv94);
		clock95 = (TextView) findViewById(R.id.clock95);
		qtvll95 = (TextView) findViewById(R.id.qtvll95);
		qiv96 = (ImageView) findViewById(R.id.qiv96);
		qll97 = (RelativeLayout) findViewById(R.id.qll97);
		qtvll99 = (TextView) findViewById(R.id.qtvll99);//问题题目TextView
		qtv100 = (TextView) findViewById(R.id.qtv100);//问题题目TextView
		qll100 = (LinearLayout) findViewById(R.id.qll100);//麦克风外边
		oll100 = (LinearLayout) findViewById(R.id.oll100);//选项父布局
		olld100 = (LinearLayout) findViewById(R.id.olld100);//麦克风位置
		qiv101 = (ImageView) findViewById(R.id.qiv101);//表情
		qiv102 = (ImageView) findViewById(R.id.qiv102);//忽略图片
		qtv102 = (TextView) findViewById(R.id.qtv102);//忽略TextView
		qtv103 = (TextView) findViewById(R.id.qtv103);
		qtvll103srv = (LinearLayout) findViewById(R.id.qtvll103srv);//放所有的选项
		qiv104 = (ImageView) findViewById(R.id.qiv104);//图片
		true104 = (ImageView) findViewById(R.id.true104);//真
		false104 = (ImageView) findViewById(R.id.false104);//假
		seek104 = (SeekBar) findViewById(R.id.seek104);//进度条
		qib104 = (ImageView) findViewById(R.id.qib104);
		seektime104 = (TextView) findViewById(R.id.seektime104);//时间
		qtv105 = (TextView) findViewById(R.id.qtv105);
		qiv105 = (ImageView) findViewById(R.id.qiv105);//图片
		true105 = (ImageView) findViewById(R.id.true105);//真
		false105 = (ImageView) findViewById(R.id.false105);//假
		seek106 = (SeekBar) findViewById(R.id.seek106);//进度条
		qib106 = (ImageView) findViewById(R.id.qib106);
		seektime106 = (TextView) findViewById(R.id.seektime106);//时间

		true106 = (ImageView) findViewById(R.id.true106);
		false106 = (ImageView) findViewById(R.id.false106);
		qtvll107 = (TextView) findViewById(R.id.qtvll107);//题目：左
		true107 = (ImageView) findViewById(R.id.true107);
		false107 = (ImageView) findViewById(R.id.false107);
		basics_view_last_108 = (RelativeLayout) findViewById(R.id.basics_view_last_108);
		basics_view_last_109 = (RelativeLayout) findViewById(R.id.basics_view_last_109);
		qtv110 = (FlexboxLayout) findViewById(R.id.qtv110);//题目的标题
		qll110 = (FlexboxLayout) findViewById(R.id.qll110);
		basics_view_last_110 = (RelativeLayout) findViewById(R.id.basics_view_last_110);
		seek110 = (SeekBar) findViewById(R.id.seek110);
		qib110 = (ImageView) findViewById(R.id.qib110);
		seektime110 = (TextView) findViewById(R.id.seektime110);
		qtv111 = (FlexboxLayout) findViewById(R.id.qtv111);//题目的标题
		qll111 = (FlexboxLayout) findViewById(R.id.qll111);
		basics_view_last_111 = (RelativeLayout) findViewById(R.id.basics_view_last_111);
		qiv111 = (ImageView) findViewById(R.id.qiv111);
		qll112no1 = (LinearLayout) findViewById(R.id.qll112no1);//bg
		qll112no2 = (LinearLayout) findViewById(R.id.qll112no2);//bg
		oll112no1 = (LinearLayout) findViewById(R.id.oll112no1);
		oll112no2 = (LinearLayout) findViewById(R.id.oll112no2);
		qllqll112 = (FlexboxLayout) findViewById(R.id.qllqll112);//选名称
		seek112 = (SeekBar) findViewById(R.id.seek112);//进度条
		qib112 = (ImageView) findViewById(R.id.qib112);
		seektime112 = (TextView) findViewById(R.id.seektime112);//时间
		seek113 = (SeekBar) findViewById(R.id.seek113);//进度条
		qib113 = (ImageView) findViewById(R.id.qib113);
		seektime113 = (TextView) findViewById(R.id.seektime113);//时间
		qllqll113 = (FlexboxLayout) findViewById(R.id.qllqll113);
		qllqll114 = (FlexboxLayout) findViewById(R.id.qllqll114);
		basics_view_last_115 = (RelativeLayout) findViewById(R.id.basics_view_last_115);

		qll115sanjiao = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_jiantou_bg, null, false);
		qll115 = (FlexboxLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_item_bg, null, false);
		qtv115 = (FlexboxLayout) findViewById(R.id.qtv115);//题目的标题

		seek115 = (SeekBar) findViewById(R.id.seek115);//进度条
		qib115 = (ImageView) findViewById(R.id.qib115);
		seektime115 = (TextView) findViewById(R.id.seektime115);//时间
		basics_view_last_116 = (RelativeLayout) findViewById(R.id.basics_view_last_116);

		qll116sanjiao = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_jiantou_bg, null, false);
		qll116 = (FlexboxLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_item_bg, null, false);
		qtv116 = (FlexboxLayout) findViewById(R.id.qtv116);//题目的标题

		basics_view_last_117 = (RelativeLayout) findViewById(R.id.basics_view_last_117);
		qll117sanjiao = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_jiantou_bg, null, false);
		qll117 = (FlexboxLayout) LayoutInflater.from(activity).inflate(R.layout.dianxuan_pop_item_bg, null, false);
		qtv117 = (FlexboxLayout) findViewById(R.id.qtv117);//题目的标题
		qiv117 = (ImageView) findViewById(R.id.qiv117);

		qll118 = (RelativeLayout) findViewById(R.id.qll118);//父布局
		seek118 = (SeekBar) findViewById(R.id.seek118);//进度条
		qib118 = (ImageView) findViewById(R.id.qib118);
		seektime118 = (TextView) findViewById(R.id.seektime118);//时间
		basics_view_last_118 = (RelativeLayout) findViewById(R.id.basics_view_last_118);
		qtv119 = (FlexboxLayout) findViewById(R.id.qtv119);
		qll119 = (FlexboxLayout) findViewById(R.id.qll119);

		basics_view_last_119 = (RelativeLayout) findViewById(R.id.basics_view_last_119);
		qll120 = (RelativeLayout) findViewById(R.id.qll120);//图片上父布局
		qtv121 = (FlexboxLayout) findViewById(R.id.qtv121);
		qtv123 = (FlexboxLayout) findViewById(R.id.qtv123);
		qll123 = (FlexboxLayout) findViewById(R.id.qll123);
		qiv123 = (ImageView) findViewById(R.id.qiv123);

		basics_view_last_123 = (RelativeLayout) findViewById(R.id.basics_view_last_123);
		qtv124 = (TextView) findViewById(R.id.qtv124);//题目
		qll124 = (LinearLayout) findViewById(R.id.qll124);//答案内容
		oll124 = (LinearLayout) findViewById(R.id.oll124);//麦克风外边布局
		olld124 = (LinearLayout) findViewById(R.id.olld124);//麦克风
		qiv125 = (ImageView) findViewById(R.id.qiv125);
		qtv126 = (TextView) findViewById(R.id.qtv126);//题目下对书写字的描述
		qiv127 = (ImageView) findViewById(R.id.qiv127);//题目图片
		qtv127 = (TextView) findViewById(R.id.qtv127);//题目
		qtv128 = (TextView) findViewById(R.id.qtv128);//题目
		true128 = (ImageView) findViewById(R.id.true128);//真的图标
		false128 = (ImageView) findViewById(R.id.false128);//假的图标
		qtv129 = (TextView) findViewById(R.id.qtv129);//题目
		true129 = (ImageView) findViewById(R.id.true129);//真的图标
		false129 = (ImageView) findViewById(R.id.false129);//假的图标
		qtvll129 = (TextView) findViewById(R.id.qtvll129);//题目图左

		sll129 = (ScrollView) findViewById(R.id.sll129);
		qiv130 = (ImageView) findViewById(R.id.qiv130);//练习画图下面的文字图片
		qll130 = (RelativeLayout) findViewById(R.id.qll130);//rlt画图
		qiv131 = (ImageView) findViewById(R.id.qiv131);//图片
		qtv131 = (TextView) findViewById(R.id.qtv131);//圈出X
		qiv132 = (ImageView) findViewById(R.id.qiv132);//找出X图片
		qtv132 = (TextView) findViewById(R.id.qtv132);//找出X
		qtv133 = (TextView) findViewById(R.id.qtv133);//圈出与X相同的
		qtvll133srv = (LinearLayout) findViewById(R.id.qtvll133srv);//放所有的选项

		qtv134 = (FlexboxLayout) findViewById(R.id.qtv134);//题目的标题
		qll134 = (FlexboxLayout) findViewById(R.id.qll134);
		basics_view_last_134 = (RelativeLayout) findViewById(R.id.basics_view_last_134);

		qll135 = (RelativeLayout) findViewById(R.id.qll135);


	}

}
