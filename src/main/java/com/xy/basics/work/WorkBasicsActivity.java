package com.xy.basics.work;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static java.lang.Math.ceil;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;
import com.xy.basics.annex.BitmapCompare;
import com.xy.basics.annex.CGRect;
import com.xy.basics.annex.EventBusManager;
import com.xy.basics.annex.ImageTalkFilterUtil;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.LineBoard;
import com.xy.basics.annex.PaintView;
import com.xy.basics.annex.ResizableImageView;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.annex.circleProgress.CircleProgress;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.annex.util.AutoCheck;
import com.xy.basics.annex.util.SPUtils;
import com.xy.basics.annex.util.StringPunctuationModel;
import com.xy.basics.annex.util.StringPunctuationUtil;
import com.xy.basics.main.LogDTO;
import com.xy.basics.main.ParentActivity;
import com.xy.basics.racing.util.SpringScaleInterpolator;
import cz.msebera.android.httpclient.Header;
import dollar.p.PointCloudMatchResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that walks through a list of questions held as JSON. It runs recording and speech
 * recognition with a 60-second clock, and uploads through an OSS client. Several flags are static,
 * so they are shared by every instance of this activity and outlive any one of them.
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener, PcmToWavListener {

    public static boolean isUploadSuccessFlag = true;
    //连续点击判断  
    private static long lastClickTime;
    /**
     * These flags are static, so their values carry over into any later instance of this screen
     * unless something resets them.
     */
    /**
     * Static and volatile: shared across activity instances, and reset to 60 by timu95 and timu96.
     */
    // 60s
    /**
     * Starts at 60 and only timeClock95 counts it down. Zero means the time is up. Anything that
     * restarts the clock has to set this back above zero and post timeClock95 again.
     */
    private static volatile Integer clockTime60S = 60;

    /**
     * Static, so every instance of this activity shares one flag. Destroying any instance stops
     * recognition and clears the flag for all of them. Volatile makes a write on one thread
     * visible to the others.
     */
    /**
     * Static flags are shared by every instance of this activity.
     */
    /**
     * The flag is static, so it is shared by every instance of this activity. It blocks a second
     * recognition start while one is still running.
     */
    /**
     * True while speech recognition is running. timeClock95 calls speechStop only when this is
     * set, and clears it afterwards.
     */
    private static volatile boolean speeching = false;
    /**
     * True while the record button is held. timeClock95 ends the recording only when this is set,
     * and clears it so that end-of-recording work runs once.
     */
    private static volatile boolean recordIsWorkingFlag = false;

    private static volatile boolean isSpeechWork = false;
    /**
     * Recording time limit in ms. The press handlers set it to 60*1000 only while it is still 0.
     */
    //录音部分计时
    private static volatile int duration = 0;
    //录制生成的wav文件最终的存放地址
    private String _wavPublicFilePath;

    //百度语音
    private EventManager asr;
    private EventListener asrListener;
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
    private ResizableImageView bgImg;
    private LinearLayout buttons_ll;
    //班级性质
    private Integer classProperty;
    /**
     * Section id of the current run. Each exercise type owns a fixed set of ids: type 5 uses 3–5,
     * type 6 uses 6–8 or 17, type 7 uses 9–11, type 8 uses 12–13 and type 9 uses 14–16.
     */
    private Integer classify;
    private TextView clock95;
    private int currentIndex;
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
    // 手写板
    private RelativeLayout gestureBoard;
    private CircleProgress gpv;
    private ImageView guli_iv;
    /**
     * Star counts for the first, second and third recording attempts. onAudioTrackCompletion picks
     * one of them by recordTimes.
     */
    private int isOneScore;
    private String isOneWavPath;
    private int isThreeScore;
    private String isThreeWavPath;
    private int isTwoScore;
    private String isTwoWavPath;
    /**
     * The number button and pen icon that are currently highlighted.
     */
    private ImageView lastImageView;
    private TextView lastTextView;
    private ImageView lingdang_iv;
    private ImageView luyin_topimg_noclick;
    //答完题 提交本页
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
    private OSSClient oss;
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
    private ImageView qib82;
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
    private ImageView qiv129;
    private ImageView qiv130;
    private ImageView qiv131;
    private ImageView qiv132;
    private ImageView qiv135;
    //20
    private ImageView qiv20;
    //21
    private ImageView qiv21;
    //23
    private ImageView qiv23;
    private ImageView qiv29;
    //3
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
    private ImageView qiv54;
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
    private RelativeLayout qll101;
    private RelativeLayout qll102;
    private RelativeLayout qll103;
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
    private RelativeLayout qll130;
    private RelativeLayout qll131;
    private RelativeLayout qll132;
    private RelativeLayout qll133;
    private FlexboxLayout qll134;
    private RelativeLayout qll135;
    private LinearLayout qll21;
    private LinearLayout qll23;
    //24
    private LinearLayout qll24;
    private RelativeLayout qll25;
    private LinearLayout qll30;
    private LinearLayout qll31;
    private RelativeLayout qll33;
    private RelativeLayout qll34;
    private RelativeLayout qll35;
    private RelativeLayout qll36;
    private RelativeLayout qll37;
    private RelativeLayout qll38;
    private RelativeLayout qll39;
    private RelativeLayout qll40;
    private RelativeLayout qll42;
    private LinearLayout qll43;
    private LinearLayout qll45;
    private LinearLayout qll48;
    //5
    private LinearLayout qll5;
    private FlexboxLayout qll51;
    private LinearLayout qll51sanjiao;
    private RelativeLayout qll52;
    private LinearLayout qll53;
    private LinearLayout qll55;
    private RelativeLayout qll57;
    private FlexboxLayout qll59;
    private LinearLayout qll59sanjiao;
    //6
    private LinearLayout qll6;
    private RelativeLayout qll60;
    private FlexboxLayout qll61;
    private LinearLayout qll61sanjiao;
    private FlexboxLayout qll62;
    private LinearLayout qll62sanjiao;
    private FlexboxLayout qll65;
    private LinearLayout qll65sanjiao;
    private FlexboxLayout qll66;
    private RelativeLayout qll67;
    private LinearLayout qll68;
    private RelativeLayout qll69;
    private RelativeLayout qll70;
    private LinearLayout qll71no1;
    private LinearLayout qll71no2;
    private FlexboxLayout qll72;
    private RelativeLayout qll73;
    private RelativeLayout qll74;
    //8
    private RelativeLayout qll8;
    private RelativeLayout qll81;
    private LinearLayout qll82;
    private FlexboxLayout qll83;
    private FlexboxLayout qll84;
    private RelativeLayout qll97;
    private FlexboxLayout qllqll112;
    private FlexboxLayout qllqll113;
    private FlexboxLayout qllqll114;
    private FlexboxLayout qllqll71;
    private PaintView qpv29;
    private PaintView qpv47;
    private LinearLayout qrl35;
    private LinearLayout qrl42;
    private TextView qtv100;
    private TextView qtv102;
    private TextView qtv103;
    private TextView qtv105;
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
    private TextView qtv129;
    private TextView qtv131;
    private TextView qtv132;
    private TextView qtv133;
    private FlexboxLayout qtv134;
    private TextView qtv28;
    private TextView qtv30;
    private TextView qtv32;
    //4
    private TextView qtv4;
    private TextView qtv45;
    private TextView qtv49;
    private TextView qtv50;
    private FlexboxLayout qtv51;
    //52
    private RelativeLayout qtv52lltrlt;
    private RelativeLayout qtv53lltrlt;
    private TextView qtv54;
    private FlexboxLayout qtv55;
    private TextView qtv57;
    private TextView qtv58;
    private FlexboxLayout qtv61;
    private FlexboxLayout qtv62;
    private TextView qtv63;
    private RelativeLayout qtv64lltrlt;
    private FlexboxLayout qtv65;
    private FlexboxLayout qtv66;
    private FlexboxLayout qtv72;
    private TextView qtv80;
    private TextView qtv81;
    private FlexboxLayout qtv83;
    private FlexboxLayout qtv84;
    private TextView qtv86;
    private RelativeLayout qtv88lltrlt;
    private TextView qtv91;
    private TextView qtv94;
    private TextView qtvll103;
    private LinearLayout qtvll103srv;
    private TextView qtvll107;
    private TextView qtvll129;
    private TextView qtvll133;
    private LinearLayout qtvll133srv;
    private ScrollView qtvll52srv;
    private TextView qtvll54;
    private ScrollView qtvll59;
    private TextView qtvll95;
    private TextView qtvll99;
    private RelativeLayout question_view_26;
    private RelativeLayout question_view_27;
    private RelativeLayout question_view_41;
    private RelativeLayout question_view_44;
    private RelativeLayout question_view_47;
    //7
    private RelativeLayout question_view_7;
    //9
    private RelativeLayout question_view_9;
    //作业：录音按钮
    private ImageButton recordBtn;
    private ImageButton recordBtnBasicsLianDu;
    //录音文件
    private File recordFile;
    //录音
    private ImageButton recordWithoutSpeechBtn;
    private RelativeLayout rootRl;
    private String scheduleName;
    private SeekBar seek104;
    private SeekBar seek106;
    private SeekBar seek110;
    private SeekBar seek112;
    private SeekBar seek113;
    private SeekBar seek115;
    private SeekBar seek118;
    private SeekBar seek55;
    private SeekBar seek57;
    private SeekBar seek58;
    private SeekBar seek61;
    private SeekBar seek64;
    private SeekBar seek65;
    private SeekBar seek66;
    private SeekBar seek67;
    private SeekBar seek68;
    private SeekBar seek69;
    private SeekBar seek70;
    private SeekBar seek71;
    private SeekBar seek74;
    private SeekBar seek75;
    private SeekBar seek76;
    private SeekBar seek80;
    private SeekBar seek81;
    private SeekBar seek82;
    private SeekBar seek84;
    private SeekBar seek_work_index;
    private TextView seektime104;
    private TextView seektime106;
    private TextView seektime110;
    private TextView seektime112;
    private TextView seektime113;
    private TextView seektime115;
    private TextView seektime118;
    private TextView seektime55;
    private TextView seektime57;
    private TextView seektime58;
    private TextView seektime61;
    private TextView seektime64;
    private TextView seektime65;
    private TextView seektime66;
    private TextView seektime67;
    private TextView seektime68;
    private TextView seektime69;
    private TextView seektime70;
    private TextView seektime71;
    private TextView seektime74;
    private TextView seektime75;
    private TextView seektime76;
    private TextView seektime80;
    private TextView seektime81;
    private TextView seektime82;
    private TextView seektime84;
    private ScrollView sll129;
    private ScrollView sll54;
    private ImageView start_iv;
    private RelativeLayout start_rl;
    private TextView subTitleLab;
    private TextView titleLab;
    private TextView totalLab;
    private ImageView true104;
    private ImageView true105;
    private ImageView true106;
    private ImageView true107;
    private ImageView true128;
    private ImageView true129;
    private ImageView true54;
    private ImageView true63;
    private ImageView true76;
    private ImageView true80;
    /**
     * Exercise type. Only the values 5 to 9 lead to a submission in sendRecord.
     */
    private Integer type;
    private CommonVideoView videoView;
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must only be used from one
     * thread at a time.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    int successfulUploadCount = 0;
    boolean failureUploadFirstFlag = true;
    String objectKey = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity,
     * which is the main thread. Runnables posted here can therefore touch views directly.
     */
    Handler speechHandler = new Handler();
    /**
     * A press shorter than this many milliseconds, measured from touchBeginTime, counts as too
     * short in timeClock95.
     */
    int speechTimeMillis = 300;
    // Set while a record button sets up a recording, so that a second tap does not start another.
    private boolean isPinging = false;
    // The size a tracing and its model are both scaled to before they are compared.
    private int bitmapWidth = 320;
    private int bitmapHeight = 160;
    /**
     * Both pools are unboxed wherever a share is computed, so they must be set before a scoring
     * method reaches a question that uses them, or a NullPointerException is thrown.
     */
    /**
     * Defaults to 30, and otherScore defaults to 70, so the two add up to 100.
     */
    Float yuyinSocre = 30f;
    Float otherScore = 70f;
    /**
     * Comma-joined section stars built by sendRecord. The overall star is put in front once the
     * exercise is submitted.
     */
    String starNum = "";
    /**
     * Position of the current section within its exercise: 1 to 3, or 0 for the single reading
     * section.
     */
    Integer index = 0;
    /**
     * Question counts of the first, second and third section. They are set only on a repeated
     * submission, so they keep earlier values on the first one, and thirdCount is never set for
     * type 8.
     */
    Integer firstCount = 0;
    Integer secondCount = 0;
    Integer thirdCount = 0;
    /**
     * Set by code that starts playback for a scored question. Both completion callbacks clear it,
     * so stars are awarded at most once per arming.
     */
    //声音评分
    boolean showStar = false;
    String wavPath = "";

    //作业类型
    private int workTypeStatus = 0;
    /**
     * 记录答对的questionIds
     */
    private List<Integer> trueAnswerQuestionIdsList = new ArrayList<>();
    private List<StudentSoundsTempPath> studentSoundsTempPathList = new ArrayList<>();
    /**
     * Finished at the end of every sendRecord call that gets past the empty-section check.
     */
    /**
     * viewsHidden reads resources and the package name through this field, so it must be assigned
     * before that method runs.
     */
    /**
     * This field is used as the context for the exit dialogs and as the target of finish().
     */
    /**
     * Lets anonymous inner classes reach the activity, since inside them "this" means the inner
     * class.
     */
    private WorkBasicsActivity activity = this;
    private List<TextView> paixuAnswerEditTextList = new ArrayList<>();
    // 单道试题的索引，唯一标识
    /**
     * Every check reads questions at this index. An index with no entry throws, and the check ends
     * in its catch with only a stack trace.
     */
    /**
     * Index into questions of the item being shown. Every timu method reads from it.
     */
    // 题目Index
    /**
     * Position in questions of the question being shown; timu52 reads the question at this index.
     */
    //题目总索引
    //题目做到第几个
    /**
     * Index into questions read by every timu method. It must be in range before one is called.
     */
    private int questionIndex = 0;
    private int busyworkType = 1;
    //题目
    //整个项目的题目
    //试题
    // 所有题目
    //练习的题目
    // 所有的原始 问题内容
    /**
     * Question list. questionIndex selects the entry that each timu method draws.
     */
    private JSONArray questions = new JSONArray();
    //错题
    /**
     * Holds the same JSONObject instances as questions, so later writes to a question show up here
     * too.
     */
    private JSONArray errorQuestions = new JSONArray();
    private JSONArray recordinfos = new JSONArray();
    // 提交答案
    private boolean submit = false;
    private boolean showScore = false;
    //作业Id
    // 该题型所属作业的id
    private int busyworkId = 1;
    private int classAge = 0;
    /**
     * Attempt count read by onAudioTrackCompletion. Only 1 to 3 lead to a star award.
     */
    //用户操作录音的次数
    private int recordTimes = 0;
    private int continuousCorrect = 1;
    // 有录音/选择/拼接动作了
    private boolean recorded = false;
    /**
     * Stars awarded when mPlayer finishes playing, whatever the question type or attempt count.
     */
    //每道题星星总数
    //判定分值
    private int maxStar = 0;
    // 用户录音的name
    private String wavName = "";

    //选择题选择的哪个
    /**
     * Answer token of the most recently tapped check image.
     */
    /**
     * Holds the option letter of the image tapped last in the vertical image choice.
     */
    private String selected = "0";
    private Date beginTime = new Date();
    private String soundsUrl = "";
    private String videoUrl = "";
    private boolean rwed = false;
    private int rwtimes = 0;
    private int tabIndex = 0;
    //屏幕宽度
    private int screenWidth = 0;
    private int screeHeigh = 0;
    //录音文件路径
    // 连动题目local声音
    /**
     * The external storage path is resolved once, when the activity object is constructed, not at
     * each recording.
     */
    private String pcmPath = Environment.getExternalStorageDirectory() + "/zuoyebao/record.pcm";
    //录音算分的结果
    private String resultSentence = "";
    private String meaningResult = "";
    /**
     * Set to the wall-clock time at which speechRunnable starts recognition.
     */
    private long timeInterval1 = 0L;

    /**
     * Starts recognition for the question at questionIndex. It is posted on speechHandler, so a
     * pending run can still be cancelled with removeCallbacks before it fires.
     */
    Runnable speechRunnable = new Runnable() {
        @Override
        public void run() {
            timeInterval1 = System.currentTimeMillis();

            // Stays 0 if the JSON lookup fails. In that case pauseAllSounds is skipped and
            // speechStart receives 0.
            int questionTypeId = 0;
            try {
                questionTypeId = questions.getJSONObject(questionIndex).
                        getJSONObject("questionType").getInt("id");
                // Questions of type 96 keep their other sounds playing while recognition runs.
                // Every other type pauses them first.
                if (questionTypeId != 96) {
                    pauseAllSounds();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The video is paused for every question type, even when the type lookup failed.
            videoView.pause();
            speechStart(questionTypeId);
            //开始识别
            recorded = true;
        }
    };

    /**
     * Set when the record button is pressed. timeClock95 compares it against speechTimeMillis.
     */
    private long touchBeginTime = 0;
    //连读题号
    //跟读题要的变量
    /**
     * Index into mostTextAnswer of the true/false statement that the answer buttons write to.
     */
    // 联动题目选项编号
    private int liaisonNumer = 0;
    // 联动题目内容
    private List<String> liaisontitles = new ArrayList<>();
    //连读发音示例（url）
    // 联动题目录音url
    private List<String> liaisonSoundsUrl = new ArrayList<>();
    //连读录音次数
    private List<Integer> liaisonSoundsTimes = new ArrayList<>();
    //连读发音示例的星星
    //连读录音得分
    private List<Integer> liaisonSoundsStar = new ArrayList<>();
    //连读的录音
    //连读部分
    private List<String> liaisonUploadSrc = new ArrayList<>();
    //连读的录音放送
    // 联动题目local声音
    //连读录音播放路径
    private List<String> liaisonPlaySoundsSrc = new ArrayList<>();
    //选择题的各个选项的说明文字
    // 连动题目内容
    private List<String> mostTextTexts = new ArrayList<>();
    //选择题的各个选择后的选项文字
    // 联动题目答案选项
    private List<String> mostTextAnswerChoose = new ArrayList<>();
    //选择题答案的收集
    // 存成绩用的答案
    private List<String> mostTextAnswer = new ArrayList<>();
    //点选的控件
    //选词填空的答案
    /**
     * Shared by the word-rebuild blanks and the spelling cells, so each question type must clear
     * it before filling it.
     */
    /**
     * Blank answer cells of the current sentence question, rebuilt by chongzujuziAddView.
     */
    private List<TextView> dianxuanAnswerTextViewList = new ArrayList<>();
    //选词填空的选项
    private List<TextView> dianxuanChooseTextViewList = new ArrayList<>();
    private MediaRecorder mediaRecorder = null;
    // 题目答案选项
    /**
     * Tags given to the choice slots by position. The clicked slot's tag becomes the stored
     * answer.
     */
    /**
     * Option letters in display order. Only six exist, so an option index above 5 would run past
     * the end.
     */
    private String[] ansOpt = new String[]{"A", "B", "C", "D", "E", "F"};

    // Counts the 60-second clock down once a second; when it runs out, ends an active recording
    Runnable timeClock95 = new Runnable() {
        @Override
        public void run() {
            // While time remains, this runnable posts itself again after 1000 ms. Once the count
            // reaches zero it stops rescheduling, so the clock halts on its own.
            if (clockTime60S > 0) {
                clockTime60S--;
                // The empty string forces a String. Passing the Integer itself would unbox to an
                // int and call setText(int), which treats the number as a resource id.
                clock95.setText("" + clockTime60S);
                speechHandler.postDelayed(timeClock95, 1000);
            } else {
                // On expiry, the recording is ended only if one is still active. If the button was
                // already released, nothing else happens.
                if (recordIsWorkingFlag) {
                    // All three record buttons return to the idle image, whichever of them started
                    // the recording.
                    recordBtn.setBackgroundResource(R.mipmap.play1);
                    recordBtnBasicsLianDu.setBackgroundResource(R.mipmap.play1);
                    recordWithoutSpeechBtn.setBackgroundResource(R.mipmap.play1);
                    luyin_topimg_noclick.setVisibility(View.GONE);
                    // Cleared before stopping recognition, so a later tick or release sees no
                    // active recording.
                    recordIsWorkingFlag = false;
                    Log.e("zjp", "松开了");
                    // Example: pressed at 10,000 ms and expiring at 10,200 ms gives 200 ms, which
                    // is under the 300 ms limit and so counts as too short.
                    if ((System.currentTimeMillis() - touchBeginTime) < speechTimeMillis) {
                        toast("录音时间太短");
                        // Drops the still-pending speechRunnable so recognition never starts for a
                        // press this short. The next button comes back and the playback button is
                        // hidden.
                        speechHandler.removeCallbacks(speechRunnable);
                        nextBtn.setVisibility(View.VISIBLE);
                        playMySoundsBtn.setVisibility(View.GONE);
                    }
                    // speechStop is called only when recognition actually started. A rejected
                    // short press leaves speeching false.
                    if (speeching) {
                        speechStop();
                        speeching = false;
                    }
                    // Runs on every expiry that ended a recording, whether or not the press was
                    // long enough.
                    progressComplete();
                }
            }
        }
    };

    static {
        // Loads the native library when the class is first initialised, before any instance
        // exists. If the library cannot be found, class initialisation fails with
        // UnsatisfiedLinkError and the activity cannot be created.
        System.loadLibrary("pocketsphinx_jni");
    }

    /**
     * Screen for one question of a homework set. The layout depends on busyworkType, and three record
     * buttons share one recording state. Speech recognition runs through the Baidu ASR EventManager
     * created in onCreate.
     */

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
		asr.registerListener(asrListener = new EventListener() {
			@Override
			public void onEvent(String name, String params, byte[] data, int offset, int length) {
				if (name.equals("asr.ready")) {
					resultSentence="";
					maxStar=0;
					speeching=true;
				}
				if (name.equals("asr.finish")) {
					com.alibaba.fastjson.JSONObject jr = JSON.parseObject(params);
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
						audioPCMtoWAV();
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
								speechHandler.postDelayed(timeClock95, 1000);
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

    /**
     * 作业
     */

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
		// Audio, the clock, a pending speech start and the recorder are closed first.
		// super.onDestroy() then runs while this activity is still registered on the event bus,
		// and unregistering comes only after it. Moving unregister earlier changes which events
		// arrive during teardown. The recognizer's listener goes last, after its stop.
		closeMyAudio();
		speechHandler.removeCallbacks(timeClock95);
		speechHandler.removeCallbacks(speechRunnable);
		stopRecording();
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
		asr.unregisterListener(asrListener);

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

private void initOSSClient() {
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        // 设置连接超时
        conf.setConnectionTimeout(15 * 1000);
        // 设置socket超时
        conf.setSocketTimeout(15 * 1000);
        // 设置最大并发请求数
        conf.setMaxConcurrentRequest(8);
        // 设置失败请求重试次数
        conf.setMaxErrorRetry(2);
        oss = new OSSClient(getApplicationContext(), TwitterRestClient.OSS_ENDPOINT, credentialProvider, conf);

    }

    private  void audioPCMtoWAV() {
        // Nothing is converted when no pcm file exists. The wav result comes back through the
        // PcmToWavListener callback.
        if (pcmPath!=null && new File(pcmPath).exists()) {
            String desPath = pcmPath.replace(".pcm", ".wav");
            PcmToWavUtil wavUtil = new PcmToWavUtil();
            wavUtil.setPcmToWavListener(this);
            wavUtil.pcmToWav(pcmPath, desPath);
        }
    }

    private void chuti() {
        // Once every question is done, the record buttons are hidden. Then status 1 sends, 2
        // closes and 3 sends the error record. Any other status does nothing.
        if(questionIndex < questions.length()) {

            chutiinfo();

        } else {
            pauseAllSounds();

            if (recordBtn != null) {
                recordBtn.setVisibility(View.INVISIBLE);
            }
            if (recordWithoutSpeechBtn != null) {
                recordWithoutSpeechBtn.setVisibility(View.INVISIBLE);
            }
            if(recordBtnBasicsLianDu!=null){
                recordBtnBasicsLianDu.setVisibility(View.INVISIBLE);
            }


            try {
                    if (workTypeStatus == 1) {
                        sendRecord();
                    }  else if(workTypeStatus == 2) {
                        activity.finish();
                    } else if(workTypeStatus == 3) {
                        sendRecordError();
                    }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    protected void speechStop() {
        // stop is sent only while a recognition is marked as running.
        if (speeching) {
            asr.send("asr.stop", "{}", null, 0, 0);
        }
    }

    private void stopRecording() {
        try {

            if (mediaRecorder != null) {
                mediaRecorder.stop();
                mediaRecorder.release();
                // Nulling the recorder makes a second stop call skip stop and release.
                mediaRecorder = null;

                recordFile.exists();
            }

            videoView.pause();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startRecording() {
        try {

            // The recording goes next to the pcm path with an .amr extension. An older file there
            // is deleted first.
            String mAudioPcmPath = pcmPath.replace(".pcm", ".amr");
            recordFile = new File(mAudioPcmPath);
            mediaRecorder = new MediaRecorder();
            if(recordFile.exists()){
                recordFile.delete();
            }

            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // 设置输出文件的路径
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            // This is set before prepare, so it stays true even if prepare or start throws.
            recorded = true;

            mediaRecorder.prepare();
            mediaRecorder.start();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void daXing(int star) {
        Resources resources = getResources();

        String packageName = getPackageName();
        String resName = "star" + star;
        // Expects mipmaps named "star" plus the count. The overlay hides again after 1.5 s.
        int mipmapId = resources.getIdentifier(resName, "mipmap", packageName);

        start_iv.setImageResource(mipmapId);
        start_rl.setVisibility(View.VISIBLE);
        new  Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                start_rl.setVisibility(View.GONE);
            }

        }, 1500);
    }

    private void chutiinfo() {
        // Per-question state is cleared before the new question loads, so nothing carries over
        // from the previous one.
        maxStar = 0;
        nowPlaySeekBar = null;
        nowPlaySeekBarTime = null;
        soundsUrl = "";
        videoUrl = "";
        wavName="";
        recordTimes = 0;
        recorded = false;
        selected = "";
        rwed = false;
        _wavPublicFilePath = "";
        pauseAllSounds();
        videoView.pause();


        try {

            // Progress is one-based, so the first of 5 questions shows 1 of 5.
            seek_work_index.setMax(questions.length());
            seek_work_index.setProgress(questionIndex + 1);
            // Only the last question gets the submit image on the next button.
            if (questionIndex == questions.length()-1){
                nextBtn.setBackgroundResource(R.mipmap.next_submit2);

            }
            // The start time is written into the question JSON itself, as yyyy-MM-dd HH:mm:ss.
            questions.getJSONObject(questionIndex).put("beginTime", format.format(new Date()));
            rwtimes = 0;

            final org.json.JSONObject currentQuestion = questions.getJSONObject(questionIndex);

            noLab.setText("" + (questionIndex+1));
            titleLab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            // Chinese full stops are stripped from the title.
            titleLab.setText(currentQuestion.getString("name").replace("。",""));
            subTitleLab.setText(currentQuestion.getString("subName"));

            videoView.setVisibility(View.GONE);
            recordWithoutSpeechBtn.setVisibility(View.GONE);
            recordBtn.setVisibility(View.GONE);
            recordBtnBasicsLianDu.setVisibility(View.GONE);
            viewsHidden();
            int questionType = currentQuestion.getJSONObject("questionType").getInt("id");
            int resId =0;
            // question types above 50 use the "basics_view_last_" layouts
            if (questionType>50){
                resId =activity.getResources().getIdentifier(
                        "basics_view_last_"+questionType,
                        "id",
                        activity.getPackageName());
            }else {
                resId = activity.getResources().getIdentifier(
                        "question_view_" + questionType,
                        "id",
                        activity.getPackageName());
            }

            if(findViewById(resId) != null) {
                findViewById(resId).setVisibility(View.VISIBLE);
            }
            Log.e("***","timu"+questionType);
            Log.e("出题内容",currentQuestion.toString());
            recordBtn.setBackgroundResource(R.mipmap.play1);
            recordBtnBasicsLianDu.setBackgroundResource(R.mipmap.play1);
            recordWithoutSpeechBtn.setBackgroundResource(R.mipmap.play1);
            luyin_topimg_noclick.setVisibility(View.GONE);
            recordIsWorkingFlag = false;
            playMySoundsBtn.setVisibility(View.GONE);
            playMySoundsBtn.setImageResource(R.mipmap.smile1);
            // pcmPath is null until the type method or later code sets it. startRecording needs it
            // non-null.
            pcmPath = null;
            Log.e("questionTypeId",questionType+"");
            // each question type is set up by a method named "timu" + type id
            activity.getClass().getMethod("timu"+questionType).invoke(activity);

            // Reset after the per-type method runs, so any duration set there is overwritten.
            duration = 0;
            if(currentQuestion.has("soundAnswer") && !currentQuestion.getString("soundAnswer").equals("null")) {
                org.json.JSONObject soundAnswer = currentQuestion.getJSONObject("soundAnswer");
                if(soundAnswer.has("duration")) {
                    // Answer length is in seconds and becomes milliseconds. A zero or missing
                    // duration falls back to 10000, and 3000 is always added, so 2.5 s gives 5500
                    // and a missing value gives 13000.
                    duration =(int) Math.round(soundAnswer.getDouble("duration") * 1000);
                }
                if(duration == 0) {
                    duration = duration+10000;
                }
                duration = duration+3000;
            } else {
                // With no sound answer, the longest prompt sound plus 3000 ms wins. Sounds of 1.2
                // s and 4.0 s give 7000. A zero-length sound that sets the maximum gives 9000
                // instead of 3000.
                JSONArray soundURLs = currentQuestion.getJSONArray("sounds");
                for (int i = 0; i < soundURLs.length(); i++) {
                    org.json.JSONObject sound = soundURLs.getJSONObject(i);
                    if((int) Math.round(sound.getDouble("duration") * 1000) + 3000 > duration) {
                        duration = (int) Math.round(sound.getDouble("duration") * 1000) + 3000;
                        if(duration == 3000) {
                            duration = duration+6000;
                        }
                    }
                }
            }
            nextBtn.setVisibility(View.VISIBLE);


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Activity for basic exercises split into sections. sendRecord stores the result of the section
     * just played and submits the exercise once all of its sections are finished.
     */

    /**
     * Saves the stars of the current section and, once every section of the exercise is finished,
     * gathers the questions and error lists of the sections, computes the final score and saves the record.
     */
    void sendRecord() throws Exception {
        // Sum of the per-question stars of the current section. Each question counts at most 3,
        // hence the divisor below.
        Integer temp = 0;
        for (int i = 0; i < questions.length() ; i++) {
            // getInt throws if any question lacks a "star" value.
            Integer temp1 = questions.getJSONObject(i).getInt("star");
            temp = temp + temp1;
        }
        Integer sums = questions.length() * 3;
        Integer avg;
        // The sum comes from an int, so it is never null; this only catches a section with no
        // questions. In that case the method returns before saving anything, posting the event or
        // finishing the activity.
        if (sums == null || sums == 0)
            return;

        //星级
        avg = (int) Math.round((1.0 * temp / sums) * 5);
        // The cap only matters if a question carries more than 3 stars. Zero passes through
        // unchanged.
        if (avg > 0)
            avg = avg > 5 ? 5 : avg;

        List<StudentSoundsTempPath> studentSoundsTempPathList = new ArrayList<>();
        // The star, finished flag and data of the current section must be written before the
        // readiness checks below. Those checks read getFinished and getUnfinishedBasicsJS for
        // every section, this one included.
        dataApp.setStar(busyworkId,classify, avg);

        //要知道这个项目已经完成了
        dataApp.setFinished(busyworkId,classify);
        // Stores the section data again with the section star and the raw star sum attached.
        dataApp.setUnfinishedBasicsJS(busyworkId, classify, dataApp.getUnfinishedBasics(busyworkId, classify), avg, temp);
        JSONArray errorQA = new JSONArray();//所有错题的jsonArray
        JSONArray allQA = new JSONArray();//所有题目的jsonArray
        JSONObject unfinishedBasicsJS;

        boolean readyToSend = false;//是否准备提交
        // False until the first full submission of this exercise. Each branch sets the stored flag
        // when it submits for the first time, but this local copy keeps the old value, so
        // addRecord receives false on that first submission.
        boolean isFirstCommit = dataApp.getIsFirstCommit(busyworkId);//是否是第一次提交本次项目
        // Word exercise. It is submitted only when sections 3, 4 and 5 all have stored data and
        // are marked finished; until then only the stars are refreshed.
        if (type == 5) {
            //字词专用
            JSONObject wordsJs = dataApp.getUnfinishedBasicsJS(busyworkId, 3);
            JSONObject wordsJs2 = dataApp.getUnfinishedBasicsJS(busyworkId, 4);
            JSONObject wordsJs3 = dataApp.getUnfinishedBasicsJS(busyworkId, 5);
            if (wordsJs != null && dataApp.getFinished(busyworkId, 3) && wordsJs2 != null && dataApp.getFinished(busyworkId, 4) &&wordsJs3 != null && dataApp.getFinished(busyworkId, 5)) {
                    readyToSend = true;
                    unfinishedBasicsJS = wordsJs;
                    // Wrong answers of all three sections are sent on every submission, first or
                    // repeated.
                    JSONArray error_bak = unfinishedBasicsJS.getJSONArray("errorQuestions");
                    for (int i = 0; i < error_bak.length() ; i++) {
                        errorQA.put(error_bak.get(i));
                    }
                    error_bak = wordsJs2.getJSONArray("errorQuestions");
                    for (int i = 0; i < error_bak.length() ; i++) {
                        errorQA.put(error_bak.get(i));
                    }

                error_bak = wordsJs3.getJSONArray("errorQuestions");
                for (int i = 0; i < error_bak.length() ; i++) {
                    errorQA.put(error_bak.get(i));
                }

                // The first submission sends the questions and recordings of all three sections.
                // Later ones send only the section just replayed.
                if (!isFirstCommit) {
                    dataApp.setIsFirstCommit(busyworkId, true);//首次提交
                    JSONArray questionsAll = wordsJs.getJSONArray("questions");
                    for (int i = 0; i < questionsAll.length() ; i++) {
                        allQA.put(questionsAll.get(i));
                    }
                    questionsAll = wordsJs2.getJSONArray("questions");
                    for (int i = 0; i < questionsAll.length() ; i++) {
                        allQA.put(questionsAll.get(i));
                    }

                    questionsAll = wordsJs3.getJSONArray("questions");
                    for (int i = 0; i < questionsAll.length() ; i++) {
                        allQA.put(questionsAll.get(i));
                    }

                    // org.json getString throws if the key is absent, so every stored section must
                    // carry this field. An empty string is skipped rather than parsed.
                    String sounds_temp = wordsJs.getString("studentSoundsTempPathList");
                    if (sounds_temp!= null && !sounds_temp.equals("")) {
                        studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                    }

                    sounds_temp = wordsJs2.getString("studentSoundsTempPathList");
                    if (sounds_temp!=null && !sounds_temp.equals("") ) {
                        studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                    }

                   sounds_temp = wordsJs3.getString("studentSoundsTempPathList");
                    if (sounds_temp!=null && !sounds_temp.equals("") ) {
                        studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                    }
                } else {
                    // A classify value outside 3–5 adds no questions or recordings and leaves
                    // index unchanged.
                    switch (classify) {
                        case 3:
                            index = 1;
                            JSONArray questionsTemp = wordsJs.getJSONArray("questions");
                            for (int i = 0; i < questionsTemp.length() ; i++) {
                                allQA.put(questionsTemp.get(i));
                            }
                            String sounds_temp = wordsJs.getString("studentSoundsTempPathList");
                            if (sounds_temp!= null && !sounds_temp.equals("")) {
                                studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                            }
                            break;
                        case 4:
                            index = 2;
                            questionsTemp = wordsJs2.getJSONArray("questions");
                            for (int i = 0; i < questionsTemp.length() ; i++) {
                                allQA.put(questionsTemp.get(i));
                            }
                            sounds_temp = wordsJs2.getString("studentSoundsTempPathList");
                            if (sounds_temp!= null && !sounds_temp.equals("")) {
                                studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                            }
                            break;
                        case 5:
                            index = 3;
                            questionsTemp = wordsJs3.getJSONArray("questions");
                            for (int i = 0; i < questionsTemp.length() ; i++) {
                                allQA.put(questionsTemp.get(i));
                            }
                            sounds_temp = wordsJs3.getString("studentSoundsTempPathList");
                            if (sounds_temp!= null && !sounds_temp.equals("")) {
                                studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                            }
                            break;
                    }

                    // Counts are taken from all three sections, not just the replayed one.
                    firstCount = wordsJs.getJSONArray("questions").length();
                    secondCount = wordsJs2.getJSONArray("questions").length();
                    thirdCount = wordsJs3.getJSONArray("questions").length();

                }

            }else{
                readyToSend = false;
            }
            // Stars in section order, e.g. "3,2,5". The overall star is prepended below when
            // submitting.
            starNum = (dataApp.getStar(busyworkId, 3) + "," + dataApp.getStar(busyworkId, 4) + "," + dataApp.getStar(busyworkId, 5));
        } else  if (type == 6 && scheduleName.indexOf("阅读") == -1){
            JSONObject yueduJSt = dataApp.getUnfinishedBasicsJS(busyworkId, 6);
            JSONObject yueduJSt2 = dataApp.getUnfinishedBasicsJS(busyworkId, 7);
            JSONObject yueduJSt3 = dataApp.getUnfinishedBasicsJS(busyworkId, 8);
            if (yueduJSt != null && dataApp.getFinished(busyworkId, 6) && yueduJSt2 != null && dataApp.getFinished(busyworkId, 7) &&yueduJSt3 != null && dataApp.getFinished(busyworkId, 8)) {
                readyToSend = true;
                unfinishedBasicsJS = yueduJSt;
                JSONArray error_bak = unfinishedBasicsJS.getJSONArray("errorQuestions");
                for (int i = 0; i < error_bak.length() ; i++) {
                    errorQA.put(error_bak.get(i));
                }
                error_bak = yueduJSt2.getJSONArray("errorQuestions");
                for (int i = 0; i < error_bak.length() ; i++) {
                    errorQA.put(error_bak.get(i));
                }

                error_bak = yueduJSt3.getJSONArray("errorQuestions");
                for (int i = 0; i < error_bak.length() ; i++) {
                    errorQA.put(error_bak.get(i));
                }

                if (!isFirstCommit) {
                    dataApp.setIsFirstCommit(busyworkId, true);//首次提交
                    JSONArray questionsAll = yueduJSt.getJSONArray("questions");
                    for (int i = 0; i < questionsAll.length() ; i++) {
                        allQA.put(questionsAll.get(i));
                    }
                    questionsAll = yueduJSt2.getJSONArray("questions");
                    for (int i = 0; i < questionsAll.length() ; i++) {
                        allQA.put(questionsAll.get(i));
                    }

                    questionsAll = yueduJSt3.getJSONArray("questions");
                    for (int i = 0; i < questionsAll.length() ; i++) {
                        allQA.put(questionsAll.get(i));
                    }

                    String sounds_temp = yueduJSt.getString("studentSoundsTempPathList");
                    if (sounds_temp!= null && !sounds_temp.equals("")) {
                        studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                    }

                    sounds_temp = yueduJSt2.getString("studentSoundsTempPathList");
                    if (sounds_temp!=null && !sounds_temp.equals("") ) {
                        studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                    }

                    sounds_temp = yueduJSt3.getString("studentSoundsTempPathList");
                    if (sounds_temp!=null && !sounds_temp.equals("") ) {
                        studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                    }
                } else {
                    switch (classify) {
                        case 6:
                            index = 1;
                            JSONArray questionsTemp = yueduJSt.getJSONArray("questions");
                            for (int i = 0; i < questionsTemp.length() ; i++) {
                                allQA.put(questionsTemp.get(i));
                            }
                            String sounds_temp = yueduJSt.getString("studentSoundsTempPathList");
                            if (sounds_temp!= null && !sounds_temp.equals("")) {
                                studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                            }
                            break;
                        case 7:
                            index = 2;
                            questionsTemp = yueduJSt2.getJSONArray("questions");
                            for (int i = 0; i < questionsTemp.length() ; i++) {
                                allQA.put(questionsTemp.get(i));
                            }
                            sounds_temp = yueduJSt2.getString("studentSoundsTempPathList");
                            if (sounds_temp!= null && !sounds_temp.equals("")) {
                                studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                            }
                            break;
                        case 8:
                            index = 3;
                            questionsTemp = yueduJSt3.getJSONArray("questions");
                            for (int i = 0; i < questionsTemp.length() ; i++) {
                                allQA.put(questionsTemp.get(i));
                            }
                            sounds_temp = yueduJSt3.getString("studentSoundsTempPathList");
                            if (sounds_temp!= null && !sounds_temp.equals("")) {
                                studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                            }
                            break;
                    }

                    firstCount = yueduJSt.getJSONArray("questions").length();
                    secondCount = yueduJSt2.getJSONArray("questions").length();
                    thirdCount = yueduJSt3.getJSONArray("questions").length();
                }
            }else{
                readyToSend = false;
            }
            starNum = (dataApp.getStar(busyworkId, 6) + "," + dataApp.getStar(busyworkId, 7) + "," + dataApp.getStar(busyworkId, 8));
        }else if (type == 6 && scheduleName.indexOf("阅读") != -1){
            //阅读专用
            index = 0;
            JSONObject yueduJSt = dataApp.getUnfinishedBasicsJS(busyworkId, 17);
            if (yueduJSt != null) {
                // Wrong answers are collected as soon as section 17 has data, even before it is
                // finished. They are only sent if the finished check below passes.
                JSONArray error_bak = yueduJSt.getJSONArray("errorQuestions");
                for (int i = 0; i < error_bak.length() ; i++) {
                    errorQA.put(error_bak.get(i));
                }
            }
            if (yueduJSt != null && dataApp.getFinished(busyworkId, 17)) {
                    readyToSend = true;
                    unfinishedBasicsJS = yueduJSt;
                    // The single reading section always submits all its questions and always
                    // passes false. The stored first-commit flag is never set on this path.
                    isFirstCommit = false;
                    JSONArray questionsAll = yueduJSt.getJSONArray("questions");
                    for (int i = 0; i < questionsAll.length() ; i++) {
                        allQA.put(questionsAll.get(i));
                    }

                    String sounds_temp = yueduJSt.getString("studentSoundsTempPathList");
                    if (sounds_temp!= null && !sounds_temp.equals("")) {
                        studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                    }

            }else{
                readyToSend = false;

            }
            // Pads with zeros so the string keeps three section slots, e.g. "0,4,0".
            starNum ="0" + "," + dataApp.getStar(busyworkId, 17) + "," + "0";
        }
        else if (type == 7){
            // Same scheme as the word exercise, with sections 9, 10 and 11.
            JSONObject bzJS = dataApp.getUnfinishedBasicsJS(busyworkId, 9);
            JSONObject bzJS2 = dataApp.getUnfinishedBasicsJS(busyworkId, 10);
            JSONObject bzJS3 = dataApp.getUnfinishedBasicsJS(busyworkId, 11);
            if (bzJS != null && dataApp.getFinished(busyworkId, 9) && bzJS2 != null && dataApp.getFinished(busyworkId, 10) &&bzJS3 != null && dataApp.getFinished(busyworkId, 11)) {
                    readyToSend = true;
                    unfinishedBasicsJS = bzJS;
                JSONArray error_bak = unfinishedBasicsJS.getJSONArray("errorQuestions");
                for (int i = 0; i < error_bak.length() ; i++) {
                    errorQA.put(error_bak.get(i));
                }

                error_bak = bzJS2.getJSONArray("errorQuestions");
                for (int i = 0; i < error_bak.length() ; i++) {
                    errorQA.put(error_bak.get(i));
                }

                error_bak = bzJS3.getJSONArray("errorQuestions");
                for (int i = 0; i < error_bak.length() ; i++) {
                    errorQA.put(error_bak.get(i));
                }
                if (!isFirstCommit) {
                    dataApp.setIsFirstCommit(busyworkId, true);//首次提交
                    JSONArray questionsAll = bzJS.getJSONArray("questions");
                    for (int i = 0; i < questionsAll.length() ; i++) {
                        allQA.put(questionsAll.get(i));
                    }
                    questionsAll = bzJS2.getJSONArray("questions");
                    for (int i = 0; i < questionsAll.length() ; i++) {
                        allQA.put(questionsAll.get(i));
                    }

                    questionsAll = bzJS3.getJSONArray("questions");
                    for (int i = 0; i < questionsAll.length() ; i++) {
                        allQA.put(questionsAll.get(i));
                    }

                    String sounds_temp = bzJS.getString("studentSoundsTempPathList");
                    if (sounds_temp!= null && !sounds_temp.equals("")) {
                        studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                    }

                    sounds_temp = bzJS2.getString("studentSoundsTempPathList");
                    if (sounds_temp!=null && !sounds_temp.equals("") ) {
                        studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                    }

                    sounds_temp = bzJS3.getString("studentSoundsTempPathList");
                    if (sounds_temp!=null && !sounds_temp.equals("") ) {
                        studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                    }
                } else {
                    switch (classify) {
                        case 9:
                            index = 1;
                            JSONArray questionsTemp = bzJS.getJSONArray("questions");
                            for (int i = 0; i < questionsTemp.length() ; i++) {
                                allQA.put(questionsTemp.get(i));
                            }
                            String sounds_temp = bzJS.getString("studentSoundsTempPathList");
                            if (sounds_temp!= null && !sounds_temp.equals("")) {
                                studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                            }
                            break;
                        case 10:
                            index = 2;
                            questionsTemp = bzJS2.getJSONArray("questions");
                            for (int i = 0; i < questionsTemp.length() ; i++) {
                                allQA.put(questionsTemp.get(i));
                            }
                            sounds_temp = bzJS2.getString("studentSoundsTempPathList");
                            if (sounds_temp!= null && !sounds_temp.equals("")) {
                                studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                            }
                            break;
                        case 11:
                            index = 3;
                            questionsTemp = bzJS3.getJSONArray("questions");
                            for (int i = 0; i < questionsTemp.length() ; i++) {
                                allQA.put(questionsTemp.get(i));
                            }
                            sounds_temp = bzJS3.getString("studentSoundsTempPathList");
                            if (sounds_temp!= null && !sounds_temp.equals("")) {
                                studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                            }
                            break;
                    }

                    firstCount = bzJS.getJSONArray("questions").length();
                    secondCount = bzJS2.getJSONArray("questions").length();
                    thirdCount = bzJS3.getJSONArray("questions").length();

                }
            }else{
                readyToSend = false;
            }

            starNum = (dataApp.getStar(busyworkId, 9) + "," + dataApp.getStar(busyworkId, 10) + "," + dataApp.getStar(busyworkId, 11));
        } else if (type == 8) {
            // Only two sections, 12 and 13, so thirdCount is untouched and starNum holds two
            // values.
            JSONObject gnJS = dataApp.getUnfinishedBasicsJS(busyworkId, 12);
            JSONObject gnJS2 = dataApp.getUnfinishedBasicsJS(busyworkId, 13);
            if (gnJS != null && dataApp.getFinished(busyworkId, 12) && gnJS2 != null && dataApp.getFinished(busyworkId, 13)) {
                    readyToSend = true;
                    unfinishedBasicsJS = gnJS;
                JSONArray error_bak = unfinishedBasicsJS.getJSONArray("errorQuestions");
                for (int i = 0; i < error_bak.length() ; i++) {
                    errorQA.put(error_bak.get(i));
                }

                error_bak = gnJS2.getJSONArray("errorQuestions");
                for (int i = 0; i < error_bak.length() ; i++) {
                    errorQA.put(error_bak.get(i));
                }
                if (!isFirstCommit) {
                    dataApp.setIsFirstCommit(busyworkId, true);//首次提交
                    JSONArray questionsAll = gnJS.getJSONArray("questions");
                    for (int i = 0; i < questionsAll.length() ; i++) {
                        allQA.put(questionsAll.get(i));
                    }
                    questionsAll = gnJS2.getJSONArray("questions");
                    for (int i = 0; i < questionsAll.length() ; i++) {
                        allQA.put(questionsAll.get(i));
                    }

                    String sounds_temp = gnJS.getString("studentSoundsTempPathList");
                    if (sounds_temp!= null && !sounds_temp.equals("")) {
                        studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                    }

                    sounds_temp = gnJS2.getString("studentSoundsTempPathList");
                    if (sounds_temp!=null && !sounds_temp.equals("") ) {
                        studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                    }
                } else {
                    switch (classify) {
                        case 12:
                            index = 1;
                            JSONArray questionsTemp = gnJS.getJSONArray("questions");
                            for (int i = 0; i < questionsTemp.length() ; i++) {
                                allQA.put(questionsTemp.get(i));
                            }
                            String sounds_temp = gnJS.getString("studentSoundsTempPathList");
                            if (sounds_temp!= null && !sounds_temp.equals("")) {
                                studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                            }
                            break;
                        case 13:
                            index = 2;
                            questionsTemp = gnJS2.getJSONArray("questions");
                            for (int i = 0; i < questionsTemp.length() ; i++) {
                                allQA.put(questionsTemp.get(i));
                            }
                            sounds_temp = gnJS2.getString("studentSoundsTempPathList");
                            if (sounds_temp!= null && !sounds_temp.equals("")) {
                                studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                            }
                            break;
                    }

                    firstCount = gnJS.getJSONArray("questions").length();
                    secondCount = gnJS2.getJSONArray("questions").length();
                }
            }else{
                readyToSend = false;
            }

            starNum = (dataApp.getStar(busyworkId, 12) + "," + dataApp.getStar(busyworkId, 13));
        } else if (type == 9) {
            // Same scheme as the word exercise, with sections 14, 15 and 16.
            JSONObject ztJS = dataApp.getUnfinishedBasicsJS(busyworkId, 14);
            JSONObject ztJS2 = dataApp.getUnfinishedBasicsJS(busyworkId, 15);
            JSONObject ztJS3 = dataApp.getUnfinishedBasicsJS(busyworkId, 16);
            if (ztJS != null && dataApp.getFinished(busyworkId, 14) && ztJS2 != null && dataApp.getFinished(busyworkId, 15) &&ztJS3 != null && dataApp.getFinished(busyworkId, 16)) {
                    readyToSend = true;
                    unfinishedBasicsJS = ztJS;
                JSONArray error_bak = unfinishedBasicsJS.getJSONArray("errorQuestions");
                for (int i = 0; i < error_bak.length() ; i++) {
                    errorQA.put(error_bak.get(i));
                }

                error_bak = ztJS2.getJSONArray("errorQuestions");
                for (int i = 0; i < error_bak.length() ; i++) {
                    errorQA.put(error_bak.get(i));
                }

                error_bak = ztJS3.getJSONArray("errorQuestions");
                for (int i = 0; i < error_bak.length() ; i++) {
                    errorQA.put(error_bak.get(i));
                }

                if (!isFirstCommit) {
                    dataApp.setIsFirstCommit(busyworkId, true);//首次提交
                    JSONArray questionsAll = ztJS.getJSONArray("questions");
                    for (int i = 0; i < questionsAll.length() ; i++) {
                        allQA.put(questionsAll.get(i));
                    }
                    questionsAll = ztJS2.getJSONArray("questions");
                    for (int i = 0; i < questionsAll.length() ; i++) {
                        allQA.put(questionsAll.get(i));
                    }

                    questionsAll = ztJS3.getJSONArray("questions");
                    for (int i = 0; i < questionsAll.length() ; i++) {
                        allQA.put(questionsAll.get(i));
                    }

                    String sounds_temp = ztJS.getString("studentSoundsTempPathList");
                    if (sounds_temp!= null && !sounds_temp.equals("")) {
                        studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                    }

                    sounds_temp = ztJS2.getString("studentSoundsTempPathList");
                    if (sounds_temp!=null && !sounds_temp.equals("") ) {
                        studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                    }

                    sounds_temp = ztJS3.getString("studentSoundsTempPathList");
                    if (sounds_temp!=null && !sounds_temp.equals("") ) {
                        studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                    }
                } else {
                    switch (classify) {
                        case 14:
                            index = 1;
                            JSONArray questionsTemp = ztJS.getJSONArray("questions");
                            for (int i = 0; i < questionsTemp.length() ; i++) {
                                allQA.put(questionsTemp.get(i));
                            }
                            String sounds_temp = ztJS.getString("studentSoundsTempPathList");
                            if (sounds_temp!= null && !sounds_temp.equals("")) {
                                studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                            }
                            break;
                        case 15:
                            index = 2;
                            questionsTemp = ztJS2.getJSONArray("questions");
                            for (int i = 0; i < questionsTemp.length() ; i++) {
                                allQA.put(questionsTemp.get(i));
                            }
                            sounds_temp = ztJS2.getString("studentSoundsTempPathList");
                            if (sounds_temp!= null && !sounds_temp.equals("")) {
                                studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                            }
                            break;
                        case 16:
                            index = 3;
                            questionsTemp = ztJS3.getJSONArray("questions");
                            for (int i = 0; i < questionsTemp.length() ; i++) {
                                allQA.put(questionsTemp.get(i));
                            }
                            sounds_temp = ztJS3.getString("studentSoundsTempPathList");
                            if (sounds_temp!= null && !sounds_temp.equals("")) {
                                studentSoundsTempPathList.addAll(JSON.parseObject(sounds_temp, new com.alibaba.fastjson.TypeReference<List<StudentSoundsTempPath>>(){}));
                            }
                            break;
                    }

                    firstCount = ztJS.getJSONArray("questions").length();
                    secondCount = ztJS2.getJSONArray("questions").length();
                    thirdCount = ztJS3.getJSONArray("questions").length();
                }
            }else{
                readyToSend = false;
            }
            starNum = (dataApp.getStar(busyworkId, 14) + "," + dataApp.getStar(busyworkId, 15) + "," + dataApp.getStar(busyworkId, 16));
        }

        // Runs only when every section required by the type has data and is finished.
        if (readyToSend) {
            int score = 0;
            // Weights are chosen by class property and type, and each set adds up to 1, e.g. 0.2 +
            // 0.35 + 0.45. classProperty must be non-null here, because comparing the Integer with
            // an int literal unboxes it. A combination that matches no branch, such as type 5 with
            // classProperty 7, leaves the score at 0.
            if ((classProperty == 5 ||  classProperty == 6) && type == 5)
                score = basic_word(0.2f, 0.35f, 0.45f);
            else if ((classProperty == 5 || classProperty == 6) && type == 6)
                score = basic_text(0.3f, 0.5f, 0.2f);
            else if ((classProperty == 8 ||  classProperty == 9) && type == 5)
                score = basic_word(0.2f, 0.35f, 0.45f);
            else if ((classProperty == 8 || classProperty == 9) && type == 6)
                score = basic_text(0.35f, 0.45f, 0.2f);
            else if (classProperty == 7 && type == 6)
                score = basic_text(0.6f, 0.2f, 0.2f);
            else if (classProperty == 10 && type == 6 && scheduleName.indexOf("阅读") == -1)
                score = basic_text(0.5f, 0.3f, 0.2f);
            else if (classProperty == 10 && type == 6 && scheduleName.indexOf("阅读") != -1)
                score = basic6_text();
            else if (type == 7)
                score = mid_phonics(0.4f, 0.3f, 0.3f);
            else if (type == 8)
                score = mid_word(0.4f, 0.6f);
            else if (type == 9)
                score = mid_main(0.2f, 0.4f, 0.4f);

            //分数换算为总星级
            int star = 0;
            // Score bands: below 10 gives 0 stars, 10–29 one, 30–49 two, 50–69 three, 70–89 four,
            // and 90 or more five. A negative score also gives 0.
            if (score >= 10 && score <= 29) {
                star = 1;
            } else if (score >= 30 && score <= 49)
                star = 2;
            else if (score >= 50 && score <= 69)
                star = 3;
            else if (score >= 70 && score <= 89)
                star = 4;
            else if (score >= 90)
                star = 5;
            Log.e("Robin计算分数", "最后得分为：" + score);
            // Example: a score of 75 gives 4 stars, turning "3,2,5" into "4,3,2,5".
            starNum = (star + "," + starNum);
            // Copies each question's id into questionId. getString throws if a question has no id.
            for (int i = 0; i < allQA.length() ; i++) {
                JSONObject tempQ = allQA.getJSONObject(i);
                tempQ.put("questionId", tempQ.getString("id"));
            }
            // The first argument is the number of wrong answers across every section collected
            // above.
            tijiao(errorQA.length(), score, allQA, isFirstCommit, studentSoundsTempPathList);
        }

        // Posted with the star of the current section, not the overall one, whether or not the
        // exercise was submitted.
        EventBus.getDefault().post(new ScorePointEvent(avg));

        activity.finish();
    }

    /**
     * Computes star-weighted scores for question lists fetched by busyworkId and hides question views.
     * Every scoring method splits yuyinSocre over voice questions and otherScore over the rest.
     */

    /**
     * 发送答对的记录
     */
    void sendRecordError() {
        // The ids are joined with commas and no trailing comma, so [3, 7, 9] becomes "3,7,9". An
        // empty list sends "". Any exception, including a null list, is printed and nothing is
        // sent.
        try {
            String result = "";
            for (int i = 0; i < trueAnswerQuestionIdsList.size(); i++) {
                if (i != trueAnswerQuestionIdsList.size() - 1) {
                    result = result + trueAnswerQuestionIdsList.get(i) + ",";
                } else {
                    result = result + trueAnswerQuestionIdsList.get(i);
                }
            }
            addRecordError(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏对应作业的view
     */
    private void viewsHidden() {
        // i runs from 1 to 135. Values 1 to 50 hide question_view_i, and 51 to 135 hide
        // basics_view_last_i.
        for (int i = 1; i < 136; i++) {
            if (i > 50) {
                int id = activity.getResources().getIdentifier("basics_view_last_" + i, "id", activity.getPackageName());
                // Names with no view in the current layout are skipped by this null check, so the
                // loop can cover more ids than a given layout holds.
                if (findViewById(id) != null) {
                    findViewById(id).setVisibility(View.GONE);
                }
            } else {
                int id = activity.getResources().getIdentifier("question_view_" + i, "id", activity.getPackageName());
                if (findViewById(id) != null) {
                    findViewById(id).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 基础巩固听读算分方法
     *
     * @param tingshuoduScore
     * @param mingshixihuanScore
     * @param yingshijixingScore
     * @return
     * @throws Exception
     */
    int basic_word(Float tingshuoduScore, Float mingshixihuanScore, Float yingshijixingScore) throws Exception {
        //小分数及总分
        Float xiaofenshu = 0.0f, zongfen = 0.0f;

        //各小类非语音题的数量及语音题的总数
        int countTingdu = 0, countXihuan = 0, countJixing = 0, countYuyin = 0;
        int xingxinshu;
        // Each fetched object must have a "questions" array whose entries carry questionType (with
        // answerType and id), classify and star. A missing key throws JSONException, which reaches
        // the caller.
        org.json.JSONObject jsonObjectTingdu = dataApp.getUnfinishedBasicsJS(busyworkId, 3);
        org.json.JSONObject jsonObjectXihuan = dataApp.getUnfinishedBasicsJS(busyworkId, 4);
        org.json.JSONObject jsonObjectJixing = dataApp.getUnfinishedBasicsJS(busyworkId, 5);
        // Holds the questions of all three lists in fetch order for the scoring pass. The separate
        // arrays are still needed for the per-list counts.
        JSONArray bigjarr = new JSONArray();
        org.json.JSONArray reResultJA1 = jsonObjectTingdu.getJSONArray("questions");
        for (int a = 0; a < reResultJA1.length(); a++) {
            bigjarr.put(reResultJA1.get(a));
        }
        org.json.JSONArray reResultJA2 = jsonObjectXihuan.getJSONArray("questions");
        for (int a = 0; a < reResultJA2.length(); a++) {
            bigjarr.put(reResultJA2.get(a));
        }
        org.json.JSONArray reResultJA3 = jsonObjectJixing.getJSONArray("questions");
        for (int a = 0; a < reResultJA3.length(); a++) {
            bigjarr.put(reResultJA3.get(a));
        }
        for (int i = 0; i < reResultJA1.length(); i++) {
            org.json.JSONObject jo = reResultJA1.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            String answerType = "";
            // A question counts as voice when its answerType is 2, 5 or 6, or when its
            // questionType id is 79, 85, 89 or 90. The same test is repeated in every counting and
            // scoring loop, and all copies must change together or the counts stop matching the
            // shares.
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                answerType = "yuyin";
                countYuyin++;
            }
            // An empty answerType means the voice test above failed, so the question joins this
            // list's non-voice count.
            if (answerType == null || answerType.equals("")) {
                countTingdu++;
            }
        }
        for (int i = 0; i < reResultJA2.length(); i++) {
            org.json.JSONObject jo = reResultJA2.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            String answerType = "";
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                answerType = "yuyin";
                countYuyin++;
            }
            if (answerType == null || answerType.equals("")) {
                countXihuan++;
            }
        }
        for (int i = 0; i < reResultJA3.length(); i++) {
            org.json.JSONObject jo = reResultJA3.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            String answerType = "";
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                answerType = "yuyin";
                countYuyin++;
            }
            if (answerType == null || answerType.equals("")) {
                countJixing++;
            }
        }

        // Scoring has to run after all three counting loops, because every share divides by the
        // final totals. The counts come from the list a question was fetched in, but the share is
        // picked by the question's own classify field, so the two are expected to agree.
        for (int i = 0; i < bigjarr.length(); i++) {
            org.json.JSONObject jo = bigjarr.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            int classify = jo.getInt("classify");
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                // Every voice question from all three lists gets an equal slice of yuyinSocre.
                // With yuyinSocre 40 and 8 voice questions, each is worth 5. The int count is
                // widened to float, so this never throws, and the branch only runs once countYuyin
                // is at least 1.
                xiaofenshu = yuyinSocre / countYuyin;
            } else {
                if (classify == 3) {
                    // A non-voice question is worth otherScore times its list's weight, split over
                    // that list's non-voice questions: 60 * 0.5 / 4 = 7.5. Three stars on every
                    // question therefore totals yuyinSocre + otherScore * (sum of the three
                    // weights).
                    xiaofenshu = (Float) (otherScore * tingshuoduScore / countTingdu);
                } else if (classify == 4) {
                    xiaofenshu = (Float) (otherScore * mingshixihuanScore / countXihuan);
                } else if (classify == 5) {
                    xiaofenshu = (Float) (otherScore * yingshijixingScore / countJixing);
                }
            }
            xingxinshu = jo.getInt("star");
            // Three stars earn the full share, two stars earn 75% and one star earns 50%. Any
            // other star value, such as 0, adds nothing. A 7.5 share at two stars adds 5.625.
            switch (xingxinshu) {
                case 3:
                    zongfen = zongfen + xiaofenshu;
                    break;
                case 2:
                    zongfen = zongfen + xiaofenshu * 0.75f;
                    break;
                case 1:
                    zongfen = zongfen + xiaofenshu * 0.5f;
                    break;
            }
        }

        // The float is unboxed and Math.round rounds half up, so 12.5 becomes 13.
        return Math.round(zongfen);
    }


    /**
     * 基础巩固看读算法
     *
     * @param kandushibieScore
     * @param wenzishuliangScore
     * @param kanduThirdScore
     * @return
     * @throws Exception
     */
    int basic_text(Float kandushibieScore, Float wenzishuliangScore, Float kanduThirdScore) throws Exception {
        //小分数及总分
        Float xiaofenshu = 0.0f, zongfen = 0.0f;
        //各小类非语音题的数量及语音题的总数
        int countTingdu = 0, countXihuan = 0, countJixing = 0, countYuyin = 0;
        int xingxinshu;
        org.json.JSONObject jsonObjectTingdu = dataApp.getUnfinishedBasicsJS(busyworkId, 6);
        org.json.JSONObject jsonObjectXihuan = dataApp.getUnfinishedBasicsJS(busyworkId, 7);
        org.json.JSONObject jsonObjectJixing = dataApp.getUnfinishedBasicsJS(busyworkId, 8);
        JSONArray bigjarr = new JSONArray();
        org.json.JSONArray reResultJA1 = jsonObjectTingdu.getJSONArray("questions");
        for (int a = 0; a < reResultJA1.length(); a++) {
            bigjarr.put(reResultJA1.get(a));
        }
        org.json.JSONArray reResultJA2 = jsonObjectXihuan.getJSONArray("questions");
        for (int a = 0; a < reResultJA2.length(); a++) {
            bigjarr.put(reResultJA2.get(a));
        }
        org.json.JSONArray reResultJA3 = jsonObjectJixing.getJSONArray("questions");
        for (int a = 0; a < reResultJA3.length(); a++) {
            bigjarr.put(reResultJA3.get(a));
        }
        for (int i = 0; i < reResultJA1.length(); i++) {
            org.json.JSONObject jo = reResultJA1.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            String answerType = "";
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                answerType = "yuyin";
                countYuyin++;
            }
            if (answerType == null || answerType.equals("")) {
                countTingdu++;
            }
        }
        for (int i = 0; i < reResultJA2.length(); i++) {
            org.json.JSONObject jo = reResultJA2.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            String answerType = "";
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                answerType = "yuyin";
                countYuyin++;
            }
            if (answerType == null || answerType.equals("")) {
                countXihuan++;
            }
        }
        for (int i = 0; i < reResultJA3.length(); i++) {
            org.json.JSONObject jo = reResultJA3.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            String answerType = "";
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                answerType = "yuyin";
                countYuyin++;
            }
            if (answerType == null || answerType.equals("")) {
                countJixing++;
            }
        }

        // As in basic_word, the counts above must be final before this loop, and each question's
        // classify is expected to match the list it was counted in.
        for (int i = 0; i < bigjarr.length(); i++) {
            org.json.JSONObject jo = bigjarr.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            int classify = jo.getInt("classify");
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                xiaofenshu = yuyinSocre / countYuyin;
            } else {
                if (classify == 6) {
                    // Same rule as basic_word, applied to the lists fetched with codes 6, 7 and 8,
                    // each scaled by its own weight argument.
                    xiaofenshu = (Float) (otherScore * kandushibieScore / countTingdu);
                } else if (classify == 7) {
                    xiaofenshu = (Float) (otherScore * wenzishuliangScore / countXihuan);
                } else if (classify == 8) {
                    xiaofenshu = (Float) (otherScore * kanduThirdScore / countJixing);
                }
            }
            xingxinshu = jo.getInt("star");

            // Logs the running total, share and star count for each question under the
            // WorkBasicsScore tag.
            Log.e("WorkBasicsScore", "未加之前--------------" + zongfen + "-----------小分数" + xiaofenshu + "----------星星数" + xingxinshu);
            switch (xingxinshu) {
                case 3:
                    zongfen = zongfen + xiaofenshu;
                    break;
                case 2:
                    zongfen = zongfen + xiaofenshu * 0.75f;
                    break;
                case 1:
                    zongfen = zongfen + xiaofenshu * 0.5f;
                    break;
            }
        }
        Log.e("WorkBasicsScore", "最终--------------" + zongfen);
        return Math.round(zongfen);
    }

    /**
     * 基础巩固看读算法(复韵的)
     *
     * @return
     * @throws Exception
     */
    int basic6_text() throws Exception {
        //小分数及总分
        Float xiaofenshu = 0.0f, zongfen = 0.0f;
        //非语音题与语音题的数量
        int countTingdu = 0, countYuyin = 0;
        int xingxinshu;

        // Only the list fetched with code 17 is scored.
        org.json.JSONObject jsonObjectfuyun = dataApp.getUnfinishedBasicsJS(busyworkId, 17);

        JSONArray bigjarr = new JSONArray();
        org.json.JSONArray reResultJA1 = jsonObjectfuyun.getJSONArray("questions");
        for (int a = 0; a < reResultJA1.length(); a++) {
            bigjarr.put(reResultJA1.get(a));
        }

        // The voice and non-voice counts must be complete before the scoring loop below divides by
        // them.
        for (int i = 0; i < reResultJA1.length(); i++) {
            org.json.JSONObject jo = reResultJA1.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            String answerType = "";
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                answerType = "yuyin";
                countYuyin++;
            }
            if (answerType == null || answerType.equals("")) {
                countTingdu++;
            }
        }

        for (int i = 0; i < bigjarr.length(); i++) {
            org.json.JSONObject jo = bigjarr.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            int classify = jo.getInt("classify");
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                xiaofenshu = yuyinSocre / countYuyin;
            } else {
                // There is one list and no weight here. Each non-voice question is otherScore /
                // countTingdu, so 60 over 6 questions is 10 each, and full stars on everything
                // totals yuyinSocre + otherScore.
                xiaofenshu = otherScore / countTingdu;
            }
            xingxinshu = jo.getInt("star");
            Log.e("WorkBasicsScore", "未加之前--------------" + zongfen + "-----------小分数" + xiaofenshu + "----------星星数" + xingxinshu);
            switch (xingxinshu) {
                case 3:
                    zongfen = zongfen + xiaofenshu;
                    break;
                case 2:
                    zongfen = zongfen + xiaofenshu * 0.75f;
                    break;
                case 1:
                    zongfen = zongfen + xiaofenshu * 0.5f;
                    break;
            }
        }
        return Math.round(zongfen);
    }

    /**
     * 中级拼读算分方法
     *
     * @param pinqianScore
     * @param pinhouScore
     * @param jiegouyudingScore
     * @return
     * @throws Exception
     */
    int mid_phonics(Float pinqianScore, Float pinhouScore, Float jiegouyudingScore) throws Exception {
        //小分数及总分
        Float xiaofenshu = 0.0f, zongfen = 0.0f;

        //各小类非语音题的数量及语音题的总数
        int countPinqian = 0, countPinhou = 0, countJiegouyuding = 0, countYuyin = 0;
        int xingxinshu;
        org.json.JSONObject jsonObjectPinqian = dataApp.getUnfinishedBasicsJS(busyworkId, 9);
        org.json.JSONObject jsonObjectPinhou = dataApp.getUnfinishedBasicsJS(busyworkId, 10);
        org.json.JSONObject jsonObjectJiegou = dataApp.getUnfinishedBasicsJS(busyworkId, 11);
        JSONArray bigjarr = new JSONArray();
        org.json.JSONArray reResultJA1 = jsonObjectPinqian.getJSONArray("questions");
        for (int a = 0; a < reResultJA1.length(); a++) {
            bigjarr.put(reResultJA1.get(a));
        }
        org.json.JSONArray reResultJA2 = jsonObjectPinhou.getJSONArray("questions");
        for (int a = 0; a < reResultJA2.length(); a++) {
            bigjarr.put(reResultJA2.get(a));
        }
        org.json.JSONArray reResultJA3 = jsonObjectJiegou.getJSONArray("questions");
        for (int a = 0; a < reResultJA3.length(); a++) {
            bigjarr.put(reResultJA3.get(a));
        }
        for (int i = 0; i < reResultJA1.length(); i++) {
            org.json.JSONObject jo = reResultJA1.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            String answerType = "";
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                answerType = "yuyin";
                countYuyin++;
            }
            if (answerType == null || answerType.equals("")) {
                countPinqian++;
            }
        }
        for (int i = 0; i < reResultJA2.length(); i++) {
            org.json.JSONObject jo = reResultJA2.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            String answerType = "";
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                answerType = "yuyin";
                countYuyin++;
            }
            if (answerType == null || answerType.equals("")) {
                countPinhou++;
            }
        }
        for (int i = 0; i < reResultJA3.length(); i++) {
            org.json.JSONObject jo = reResultJA3.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            String answerType = "";
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                answerType = "yuyin";
                countYuyin++;
            }
            if (answerType == null || answerType.equals("")) {
                countJiegouyuding++;
            }
        }

        // The per-list counts above must be final before this loop divides by them.
        for (int i = 0; i < bigjarr.length(); i++) {
            org.json.JSONObject jo = bigjarr.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            int classify = jo.getInt("classify");
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                xiaofenshu = yuyinSocre / countYuyin;
            } else {
                // Lists 9, 10 and 11 each scale otherScore by their own weight and split it over
                // that list's non-voice questions. Voice questions share yuyinSocre across all
                // three.
                if (classify == 9) {
                    xiaofenshu = (Float) (otherScore * pinqianScore / countPinqian);
                } else if (classify == 10) {
                    xiaofenshu = (Float) (otherScore * pinhouScore / countPinhou);
                } else if (classify == 11) {
                    xiaofenshu = (Float) (otherScore * jiegouyudingScore / countJiegouyuding);
                }
            }
            xingxinshu = jo.getInt("star");

            switch (xingxinshu) {
                case 3:
                    zongfen = zongfen + xiaofenshu;
                    break;
                case 2:
                    zongfen = zongfen + xiaofenshu * 0.75f;
                    break;
                case 1:
                    zongfen = zongfen + xiaofenshu * 0.5f;
                    break;
            }
        }

        return Math.round(zongfen);
    }

    /**
     * 中级看词算法
     *
     * @param kanshengmuScore
     * @param kanmucijizeScore
     * @return
     * @throws Exception
     */
    int mid_word(Float kanshengmuScore, Float kanmucijizeScore) throws Exception {
        //小分数及总分
        Float xiaofenshu = 0.0f, zongfen = 0.0f;
        //各小类非语音题的数量及语音题的总数
        int countKanshengmu = 0, countKanmucijize = 0, countYuyin = 0;
        int xingxinshu;
        org.json.JSONObject jsonObjectKanshengmu = dataApp.getUnfinishedBasicsJS(busyworkId, 12);
        org.json.JSONObject jsonObjectKanmucijize = dataApp.getUnfinishedBasicsJS(busyworkId, 13);
        JSONArray bigjarr = new JSONArray();
        org.json.JSONArray reResultJA1 = jsonObjectKanshengmu.getJSONArray("questions");
        for (int a = 0; a < reResultJA1.length(); a++) {
            bigjarr.put(reResultJA1.get(a));
        }
        org.json.JSONArray reResultJA2 = jsonObjectKanmucijize.getJSONArray("questions");
        for (int a = 0; a < reResultJA2.length(); a++) {
            bigjarr.put(reResultJA2.get(a));
        }
        for (int i = 0; i < reResultJA1.length(); i++) {
            org.json.JSONObject jo = reResultJA1.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            String answerType = "";
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                answerType = "yuyin";
                countYuyin++;
            }
            if (answerType == null || answerType.equals("")) {
                countKanshengmu++;
            }
        }
        for (int i = 0; i < reResultJA2.length(); i++) {
            org.json.JSONObject jo = reResultJA2.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            String answerType = "";
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                answerType = "yuyin";
                countYuyin++;
            }
            if (answerType == null || answerType.equals("")) {
                countKanmucijize++;
            }
        }

        // The per-list counts above must be final before this loop divides by them.
        for (int i = 0; i < bigjarr.length(); i++) {
            org.json.JSONObject jo = bigjarr.getJSONObject(i);
            org.json.JSONObject questionTypeJO = jo.getJSONObject("questionType");
            int classify = jo.getInt("classify");
            if (questionTypeJO.getInt("answerType") == 2 || questionTypeJO.getInt("answerType") == 5 || questionTypeJO.getInt("answerType") == 6
                    || questionTypeJO.getInt("id") == 79 || questionTypeJO.getInt("id") == 85 || questionTypeJO.getInt("id") == 89 || questionTypeJO.getInt("id") == 90) {
                xiaofenshu = yuyinSocre / countYuyin;
            } else {
                // Only two lists, 12 and 13, take part, so three stars everywhere totals
                // yuyinSocre + otherScore * (both weights added).
                if (classify == 12) {
                    xiaofenshu = (Float) (otherScore * kanshengmuScore / countKanshengmu);
                } else if (classify == 13) {
                    xiaofenshu = (Float) (otherScore * kanmucijizeScore / countKanmucijize);
                }
            }
            xingxinshu = jo.getInt("star");

            switch (xingxinshu) {
                case 3:
                    zongfen = zongfen + xiaofenshu;
                    break;
                case 2:
                    zongfen = zongfen + xiaofenshu * 0.75f;
                    break;
                case 1:
                    zongfen = zongfen + xiaofenshu * 0.5f;
                    break;
            }
        }

        return Math.round(zongfen);
    }

    /**
     * Activity that scores a basics busywork, uploads the student's recordings to OSS and submits the
     * result record. It also listens for gestures, circle progress and PCM-to-WAV conversion.
     */

    /**
     * 计算分数
     *
     * @param createBasicsSoundChannelYXZMoney 混合题（classify 14）在普通题分值中的占比
     * @param createBasicsSoundChannelTLPMoney 阅读题（classify 15）在普通题分值中的占比
     * @param createBasicsSoundChannelWCCMoney 日常题（classify 16）在普通题分值中的占比
     * @return 四舍五入后的总分
     * @throws Exception
     */
    int mid_main(Float createBasicsSoundChannelYXZMoney, Float createBasicsSoundChannelTLPMoney, Float createBasicsSoundChannelWCCMoney) throws Exception {
        Float HJTotal = 0f;
        org.json.JSONObject mHJ = dataApp.getUnfinishedBasicsJS(busyworkId, 14);
        org.json.JSONObject mYC = dataApp.getUnfinishedBasicsJS(busyworkId, 15);
        org.json.JSONObject mRC = dataApp.getUnfinishedBasicsJS(busyworkId, 16);
        // Questions are merged in classify order 14, 15, 16, while the counting loops below read
        // the separate arrays.
        JSONArray allQuestions = new JSONArray();
        // 将混合 阅读 日常的题目合并
        JSONArray mHJArray = mHJ.getJSONArray("questions");
        for (int i = 0; i < mHJArray.length(); i++) {
            allQuestions.put(mHJArray.get(i));
        }
        JSONArray mYCArray = mYC.getJSONArray("questions");
        for (int i = 0; i < mYCArray.length(); i++) {
            allQuestions.put(mYCArray.get(i));
        }
        JSONArray mRCArray = mRC.getJSONArray("questions");
        for (int i = 0; i < mRCArray.length(); i++) {
            allQuestions.put(mRCArray.get(i));
        }

        // 普通题个数
        Float hunheArrayCount = 0f;
        Float yuedusheArrayCount = 0f;
        Float richangArrayCount = 0f;

        // 语音题个数
        Float yuyinCount = 0f;
        // 混合中
        for (int i = 0; i < mHJArray.length(); i++) {
            org.json.JSONObject obOneQuestionOne = mHJArray.getJSONObject(i).getJSONObject("questionType");
            if (obOneQuestionOne.getInt("answerType") == 2 || obOneQuestionOne.getInt("answerType") == 5 || obOneQuestionOne.getInt("answerType") == 6 || obOneQuestionOne.getInt("id") == 79 || obOneQuestionOne.getInt("id") == 85 || obOneQuestionOne.getInt("id") == 89 || obOneQuestionOne.getInt("id") == 90) {
                yuyinCount++;
            } else {
                hunheArrayCount++;
            }
        }

        // 阅读
        for (int i = 0; i < mYCArray.length(); i++) {
            org.json.JSONObject obOneQuestionTree = mYCArray.getJSONObject(i).getJSONObject("questionType");
            if (obOneQuestionTree.getInt("answerType") == 2 || obOneQuestionTree.getInt("answerType") == 5 || obOneQuestionTree.getInt("answerType") == 6 || obOneQuestionTree.getInt("id") == 79 || obOneQuestionTree.getInt("id") == 85 || obOneQuestionTree.getInt("id") == 89 || obOneQuestionTree.getInt("id") == 90) {
                yuyinCount++;
            } else {
                yuedusheArrayCount++;
            }
        }

        // 日常
        for (int i = 0; i < mRCArray.length(); i++) {
            org.json.JSONObject obOneQuestionSc = mRCArray.getJSONObject(i).getJSONObject("questionType");
            if (obOneQuestionSc.getInt("answerType") == 2 || obOneQuestionSc.getInt("answerType") == 5 || obOneQuestionSc.getInt("answerType") == 6 || obOneQuestionSc.getInt("id") == 79 || obOneQuestionSc.getInt("id") == 85 || obOneQuestionSc.getInt("id") == 89 || obOneQuestionSc.getInt("id") == 90) {
                yuyinCount++;
            } else {
                richangArrayCount++;
            }
        }
        // 未匹配到分类时沿用上一题的分值
        Float oneQuestionFloat = 0f;
        for (int i = 0; i < allQuestions.length(); i++) {
            org.json.JSONObject questionTypeJSONObject = allQuestions.getJSONObject(i);
            org.json.JSONObject obOneQuestion = questionTypeJSONObject.getJSONObject("questionType");
            Integer classify = questionTypeJSONObject.getInt("classify");
            // A question counts as voice when its answerType is 2, 5 or 6 or its type id is 79,
            // 85, 89 or 90. This test must match the three counting loops above, or a share is
            // divided by a count that does not include this question.
            if (obOneQuestion.getInt("answerType") == 2 || obOneQuestion.getInt("answerType") == 5 || obOneQuestion.getInt("answerType") == 6 || obOneQuestion.getInt("id") == 79 || obOneQuestion.getInt("id") == 85 || obOneQuestion.getInt("id") == 89 || obOneQuestion.getInt("id") == 90) {
                // The voice score is split evenly over the voice questions of all three groups.
                // For example, yuyinSocre 40 with 4 voice questions gives 10 each.
                oneQuestionFloat = yuyinSocre / yuyinCount;
            } else if (classify == 14) {
                // A group's fraction of otherScore is spread over that group's non-voice
                // questions. For example, 0.5 × 60 / 3 gives 10 per question.
                oneQuestionFloat = (createBasicsSoundChannelYXZMoney * otherScore) / hunheArrayCount;
            } else if (classify == 15) {
                oneQuestionFloat = (createBasicsSoundChannelTLPMoney * otherScore) / yuedusheArrayCount;
            } else if (classify == 16) {
                oneQuestionFloat = (createBasicsSoundChannelWCCMoney * otherScore) / richangArrayCount;
            }

            int star = questionTypeJSONObject.getInt("star");
            // Stars scale the question's value: 1 star earns half, 2 stars three quarters and 3
            // stars all of it. Any other count, including 0, adds nothing. With 10 points, 2 stars
            // add 7.5.
            switch (star) {
                //1颗星
                case 1:
                    HJTotal += oneQuestionFloat * 0.5f;
                    break;
                //2颗星
                case 2:
                    HJTotal += oneQuestionFloat * 0.75f;
                    break;
                //3颗星
                case 3:
                    HJTotal += oneQuestionFloat;
                    break;
                //其他情况
                default:
                    break;
            }
        }
        // Rounds half up, so a total of 27.5 becomes 28.
        return Math.round(HJTotal);
    }

    /**
     * 提交作业
     *
     * @param errorNum              错误题目数量
     * @param score                 分数
     * @param recordinfoList        提交数据列表
     * @param isFirstCommit         是否是第一次提交
     * @param studentSoundsTempPath 音频地址
     * @return 始终返回true
     */
    public boolean tijiao(final int errorNum, final int score, final JSONArray recordinfoList, final boolean isFirstCommit, List<StudentSoundsTempPath> studentSoundsTempPath) {
        beginWait();
        nextBtn.setVisibility(View.GONE);

        // Both counters are reset before the uploads start, because the callbacks read them to
        // decide when to submit.
        successfulUploadCount = 0;
        failureUploadFirstFlag = true;

        // With no recordings there is nothing to wait for, so the record is submitted at once.
        if (studentSoundsTempPath == null || studentSoundsTempPath.size() <= 0) {
            addRecord(errorNum, score, recordinfoList, isFirstCommit, true);

            return true;
        }

        // Each recording is uploaded on its own, and their callbacks may arrive in any order.
        for (final StudentSoundsTempPath mStudentSoundsTempPath : studentSoundsTempPath) {
            // 构造上传请求。
            final PutObjectRequest put = new PutObjectRequest("tttxspeech", mStudentSoundsTempPath.objectKey, mStudentSoundsTempPath.wavPath);

            // 异步上传时可以设置进度回调。
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                }
            });
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.e("PutObject", "UploadSuccess");

                    Log.e("ETag", result.getETag());
                    Log.e("RequestId", result.getRequestId());

                    // The SDK answers on its own threads: the count and the submission run on the
                    // main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            successfulUploadCount += 1;
                            // Only successes raise the count. Once any file fails, the total can no
                            // longer be reached and this full submission is not sent; the failure
                            // path submits instead.
                            if (successfulUploadCount == studentSoundsTempPath.size()) {
                                addRecord(errorNum, score, recordinfoList, isFirstCommit, true);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常。
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等。
                        clientExcepion.printStackTrace();
                    }

                    if (serviceException != null) {
                        // 服务异常。
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Several files can fail, but the flag lets only the first failure
                            // submit the record, marked as not fully uploaded.
                            if (failureUploadFirstFlag) {
                                failureUploadFirstFlag = false;
                                addRecord(errorNum, score, recordinfoList, isFirstCommit, false);
                            }
                            // The flag is static, so it is shared by every instance. This method
                            // only ever sets it to false.
                            isUploadSuccessFlag = false;
                            toast("上传失败!");
                        }
                    });
                }
            });
        }
        return true;
    }

    /**
     * 错误题提交错误题
     *
     * @param ids id列表
     */
    private void addRecordError(String ids) {
        try {
            beginWait();
            nextBtn.setVisibility(View.GONE);
            String recordInfoIds = "";
            for (int i = 0; i < questions.length(); i++) {
                org.json.JSONObject obOneQuestion = questions.getJSONObject(i);
                // Only questions with a nonzero star contribute their record id.
                if (obOneQuestion.getInt("star") != 0) {
                    // getString throws when recordInfoId is absent. That lands in the outer catch
                    // and skips the request.
                    if (obOneQuestion.getString("recordInfoId") != null && obOneQuestion.getLong("recordInfoId") > 0) {
                        // The list keeps a trailing comma, so ids 12 and 15 give "12,15,".
                        recordInfoIds += obOneQuestion.getLong("recordInfoId") + ",";
                    }
                }
            }
            HashMap<String, String> dict = new HashMap<>();
            dict.put("ids", ids);
            dict.put("recordInfoIds", recordInfoIds);
            Log.e("dict", dict.toString());
            TwitterRestClient.post(activity, "correctErrorQuestion", dict, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int i, Header[] headers, org.json.JSONObject response) {
                    try {
                        // Both outcomes finish the activity, but only status 200 calls
                        // setIsFirstCommit with true.
                        if (response.getInt("status") == 200) {
                            pauseAllSounds();
                            endWait();
                            dataApp.setIsFirstCommit(busyworkId, true);

                            activity.finish();
                        } else {
                            nextBtn.setVisibility(View.VISIBLE);

                            endWait();
                            toast(response.getString("message"));
                            activity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        nextBtn.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String error, Throwable throwable) {
                    nextBtn.setVisibility(View.VISIBLE);
                    endWait();
                    toast("上传网络不给力！稍候重试。");
                    activity.finish();

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONObject errorResponse) {
                    nextBtn.setVisibility(View.VISIBLE);
                    endWait();
                    toast("上传网络不给力！稍候重试。");
                    activity.finish();

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    nextBtn.setVisibility(View.VISIBLE);
                    endWait();
                    toast("上传网络不给力！稍候重试。");
                    activity.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            endWait();
        }
    }

    /**
     * 保存提交记录
     *
     * @param errorNum       错误题目数量
     * @param score          分数
     * @param recordinfoList 提交数据列表
     * @param isFinished     录音是否全部上传成功
     * @param isFirstCommit  是否是第一次提交
     */
    private void addRecord(final int errorNum, final int score, final JSONArray recordinfoList, final boolean isFirstCommit, final boolean isFinished) {
        // Any exception while building the request ends the wait but leaves nextBtn hidden and the
        // activity open.
        try {
            beginWait();
            nextBtn.setVisibility(View.GONE);
            Log.e("addRecordData: ", "score = " + score + "errorNum = " + errorNum + (isFirstCommit ? "不是第一次上传" : "是第一次上传"));
            HashMap<String, String> dict = new HashMap<>();
            dict.put("busyworkId", "" + busyworkId);
            dict.put("type", "" + type);
            dict.put("questionNum", "" + questions.length());
            dict.put("beginTime", format.format(beginTime));
            dict.put("endTime", format.format(new Date()));
            dict.put("errorNum", "" + errorNum);
            // The server gets 0 for a first commit and 1 otherwise.
            dict.put("firstCommit", "" + (isFirstCommit ? 0 : 1));
            // The score is capped at 100; values below 0 pass through unchanged.
            dict.put("score", "" + (score > 100 ? 100 : score));

            dict.put("starNum", "" + starNum);
            dict.put("index", "" + index);
            dict.put("firstCount", "" + firstCount);
            dict.put("secondCount", "" + secondCount);
            dict.put("thirdCount", "" + thirdCount);

            // This overwrites the questionNum put above, so the server receives the length of
            // recordinfoList, not of questions.
            dict.put("questionNum", "" + recordinfoList.length());
            dict.put("questionJson", recordinfoList.toString());
            TwitterRestClient.post(activity, "addRecord", dict, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int i, Header[] headers, org.json.JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            pauseAllSounds();
                            endWait();
                            activity.finish();
                        } else {
                            nextBtn.setVisibility(View.VISIBLE);

                            endWait();
                            toast(response.getString("message"));
                            // The server's rejection message is reported to the server log under
                            // the key "busyworkId" plus the id.
                            org.json.JSONObject user = dataApp.getUser_2();

                            LogDTO l = new LogDTO();
                            l.setDevice(2);
                            l.setType(1);
                            l.setTelephone(user.getString("telephone"));
                            l.setLogMapKey("busyworkId" + busyworkId);
                            l.setContent(LogDTO.scoreError(user.getString("telephone"), response.getString("message")));
                            dataApp.setUploadServerLogs(l);
                            activity.finish();
                        }
                    } catch (Exception e) {
                        // An unreadable response keeps the activity open and shows nextBtn again.
                        // The logging is wrapped separately, so its own failure is only printed.
                        e.printStackTrace();
                        nextBtn.setVisibility(View.VISIBLE);
                        try {
                            org.json.JSONObject user = dataApp.getUser_2();

                            LogDTO l = new LogDTO();
                            l.setDevice(2);
                            l.setType(1);
                            l.setTelephone(user.getString("telephone"));
                            l.setLogMapKey("busyworkId" + busyworkId);
                            l.setContent(LogDTO.scoreError(user.getString("telephone"), e.getMessage()));
                            dataApp.setUploadServerLogs(l);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String error, Throwable throwable) {
                    nextBtn.setVisibility(View.VISIBLE);
                    endWait();
                    toast("上传网络不给力！稍候重试。");
                    // Logging is guarded on its own so that a missing user or telephone still lets
                    // the activity finish.
                    try {
                        org.json.JSONObject user = dataApp.getUser_2();

                        LogDTO l = new LogDTO();
                        l.setDevice(2);
                        l.setType(1);
                        l.setTelephone(user.getString("telephone"));
                        l.setLogMapKey("busyworkId" + busyworkId);
                        l.setContent(LogDTO.scoreError(user.getString("telephone"), throwable.getMessage()));
                        dataApp.setUploadServerLogs(l);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.finish();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONObject errorResponse) {
                    nextBtn.setVisibility(View.VISIBLE);
                    endWait();
                    toast("上传网络不给力！稍候重试。");
                    try {
                        org.json.JSONObject user = dataApp.getUser_2();

                        LogDTO l = new LogDTO();
                        l.setDevice(2);
                        l.setType(1);
                        l.setTelephone(user.getString("telephone"));
                        l.setLogMapKey("busyworkId" + busyworkId);
                        l.setContent(LogDTO.scoreError(user.getString("telephone"), throwable.getMessage()));
                        dataApp.setUploadServerLogs(l);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.finish();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    nextBtn.setVisibility(View.VISIBLE);
                    endWait();
                    toast("上传网络不给力！稍候重试。");
                    try {
                        org.json.JSONObject user = dataApp.getUser_2();

                        LogDTO l = new LogDTO();
                        l.setDevice(2);
                        l.setType(1);
                        l.setTelephone(user.getString("telephone"));
                        l.setLogMapKey("busyworkId" + busyworkId);
                        l.setContent(LogDTO.scoreError(user.getString("telephone"), throwable.getMessage()));
                        dataApp.setUploadServerLogs(l);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            endWait();
        }
    }

    // 分段输出过长的日志
    public static void i(String tag, String msg) {

        // Each chunk is 2001 minus the tag length. For example, tag "dict" gives 1997, so a
        // 5000-character message logs as 1997, 1997 and 1006. The tag must be shorter than 2001
        // characters: a step of 0 never shortens msg, and a negative step makes substring throw.
        int maxLogSize = 2001 - tag.length();
        for (; msg.length() > maxLogSize; msg = msg.substring(maxLogSize)) {

            Log.i(tag, msg.substring(0, maxLogSize));

        }
        Log.i(tag, msg);

    }

    private void uploadWAVFiles(String pathname) {
        // One UUID without hyphens names both the WAV and the PCM object, so the pair share a
        // 32-character base name.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        // 以随机UUID作为上传文件名
        objectKey = uuid + ".wav";
        // wavName is the public address of the uploaded object, built from the same key.
        wavName = TwitterRestClient.OSS_URL + objectKey;
        StudentSoundsTempPath mStudentSoundsTempPathWav = new StudentSoundsTempPath(pathname, objectKey, wavName);
        studentSoundsTempPathList.add(mStudentSoundsTempPathWav);
        // The entry is persisted through dataApp only when submit is set; the in-memory list is
        // always extended.
        if (submit)
            dataApp.setStudentSoundsTempPathListData(mStudentSoundsTempPathWav);

        List<StudentSoundsTempPath> studentSoundsTempPathPcm = new ArrayList<>();
        String objectKeyPCM = uuid + ".pcm";
        String pcmName = TwitterRestClient.OSS_URL + objectKeyPCM;
        // The PCM path is the WAV path with every ".wav" replaced by ".pcm", so the PCM file is
        // expected beside the WAV under the same name.
        StudentSoundsTempPath mStudentSoundsTempPathPcm = new StudentSoundsTempPath(pathname.replace(".wav", ".pcm"), objectKeyPCM, pcmName);
        studentSoundsTempPathPcm.add(mStudentSoundsTempPathPcm);
        if (submit)
            dataApp.setStudentSoundsTempPathListData(mStudentSoundsTempPathPcm);

    }

    /**
     * Steps through a JSON array of questions one index at a time, grades each by its questionType id,
     * and either saves progress, finishes, or sends results once the index passes the end.
     */

	public void next(View view) {
		recordBtn.setVisibility(View.GONE);
		recordWithoutSpeechBtn.setVisibility(View.GONE);
		recordBtnBasicsLianDu.setVisibility(View.GONE);
		nextBtn.setVisibility(View.GONE);
		playMySoundsBtn.setVisibility(View.GONE);
		closeMyAudio();
		pauseAllSounds();
		videoView.clear();
		 try {
		// Answer types 2, 5 and 6 keep the best of up to three recordings: maxStar becomes the
		// highest score and only that attempt's wav is uploaded. Ties go to the later attempt, so
		// scores 2, 3, 3 pick the third.
		if(	 questions.getJSONObject(questionIndex).getJSONObject("questionType").getInt("answerType") ==2 ||questions.getJSONObject(questionIndex).getJSONObject("questionType").getInt("answerType") ==5
						||questions.getJSONObject(questionIndex).getJSONObject("questionType").getInt("answerType") ==6 ){
			 if(recordTimes==1){
				 // A null path passes this check. Only an empty string blocks the upload.
				 if(!"".equals(_wavPublicFilePath) ){
			         uploadWAVFiles(isOneWavPath);
			         maxStar=isOneScore;
			      }
			 }else if(recordTimes==2){
				 if(isTwoScore>=isOneScore){
					 maxStar=isTwoScore;
					 uploadWAVFiles(isTwoWavPath);
					 
				 }else{
					 maxStar=isOneScore;
					 uploadWAVFiles(isOneWavPath);
				 }
			 }
			 else if(recordTimes==3){
				 if(isTwoScore>=isOneScore){
					 if(isThreeScore>=isTwoScore){
						 maxStar=isThreeScore;
						 uploadWAVFiles(isThreeWavPath);
					 }else{
						 maxStar=isTwoScore;
						 uploadWAVFiles(isTwoWavPath);
					 }
				 }else{
					 if(isThreeScore>=isOneScore){
						 maxStar=isThreeScore;
						 uploadWAVFiles(isThreeWavPath);
					 }else{
						 maxStar=isOneScore;
						 uploadWAVFiles(isOneWavPath);
					 }
				 }
			 }
		 }
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 所有试题都做完了
		if (questionIndex >= questions.length()){
			try {
				if (workTypeStatus==1) {
					sendRecord();
				}else if (workTypeStatus ==2) {
					activity.finish();
				}else if (workTypeStatus ==3) {
					sendRecordError();
				}
				
			}  catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		// Default pause before moving on. Only luyindaan and luyinJiaXuanxiang override it,
		// returning 0 or 3000.
		int mills = 3000;
		try {
			// The end time is stamped before grading, so it is set even when grading throws.
			questions.getJSONObject(questionIndex).put("endTime", format.format(new Date()));//结束时间
			Integer qid = questions.getJSONObject(questionIndex).getJSONObject("questionType").getInt("id");
			// 按题型id评判答案
			switch (qid) {
			case 1:
			case 3:
			case 4:
			case 8:
			case 20:
			case 22:
			case 28:
			case 32:
			case 46:
			case 49:
			case 50:
			case 58:
			case 64:
			case 75:
			case 86:
			case 87:
			case 88:
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
				mills = this.luyindaan();
				break;
				
			case 2:
				this.wudan();
				break;
				
			case 5:
			case 6:
			case 21:
			case 23:
			case 30:
			case 35:
			case 36:
			case 37:
			case 39:
			case 42:
			case 48:
			case 52:
			case 53:
			case 54:
			case 57:
			case 60:
			case 63:
			case 67:
			case 68:
			case 70:
			case 73:
			case 74:
			case 76:
			case 80:
			case 81:
			case 82:
			case 97:
			case 98:
			case 100:
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 120:
			case 122:
			case 124:
			case 125:
			case 126:
			case 127:
			case 128:
			case 129:
			case 131:
			case 132:
			case 133:
				this.xuanxiang();
				break;

			case 7:
			case 26:
			case 27:
			case 44:
				this.lianxian();
				break;

			case 9:
				this.xuanyanse();
				break;
			case 10:
				this.wudananyaoluyin();
				break;

			case 24:
			case 31:
			case 38:
			case 40:
			case 43:
				this.paixu();
				break;

			case 25:
			case 33:
			case 34:
			case 130:
			case 135:
				this.pinxie();
				break;

			case 29:
				this.miaohong();
				break;

			case 41:
				this.dianxuan();
				break;
				
			case 45:
				mills = this.luyinJiaXuanxiang();
				break;

			case 47:
				this.banmiaohong();
				break;

			case 51:
			case 55:
			case 61:
			case 62:
			case 65:
			case 66:
			case 72:
			case 83:
			case 84:
			case 110:
			case 111:
			case 115:
			case 116:
			case 117:
			case 119:
			case 123:
			case 134:
				this.dianxuanmoretime();
				break;
			case 59:
				this.titleImageDianXuan();
				break;
				
			case 69:
			case 118:
			case 121:
				 this.pinxiestar();
				break;

			case 71:
			case 112:
			case 113:
			case 114:
				this.paixuxinban();
				break;
			
			case 77:
			case 108:
			case 109:
				this.lianxianfan();
				break;
				
			case 79:
			case 85:
			case 89:
			case 90:
				this.luyindaanLianDu();
				break;
			case 99:
			case 106:
			case 107:
				this.mostText();
				break;
			}

			// In error-review mode (3), a question counts as now correct when it has a non-zero
			// star.
			if (workTypeStatus==3&&questions.getJSONObject(questionIndex).isNull("star") == false&&questions.getJSONObject(questionIndex).getInt("star")!=0) {//是否为正确答案  
				trueAnswerQuestionIdsList.add(questions.getJSONObject(questionIndex).getInt("id"));	
			}
			// The Handler is built on the calling thread, so the advance runs there after mills
			// ms. An exception earlier in this try skips the post, and the index stays on the
			// current question.
			new Handler().postDelayed(new Runnable() {				
				public void run() {
					// The bound keeps questionIndex at most questions.length(), which is the value
					// the completion check at the top of next() tests for.
					if (questionIndex<questions.length()) {
						questionIndex++;
					}
									
					// Only in mode 1 with submit set is the running star total saved with the
					// unfinished state, summed over all questions. Each question needs a "star"
					// value or getInt throws for it, and that question is left out of the sum.
					if(workTypeStatus==1&&submit) {		
					Integer star=0;
					for(int i=0;i<questions.length();i++){
					try {
						star=star+questions.getJSONObject(i).getInt("star");
					} catch (JSONException e) {
						e.printStackTrace();
					}}
					dataApp.setUnfinishedBasics(busyworkId,questions,questionIndex,errorQuestions,studentSoundsTempPathList,classify, type, classProperty,star);
						}		
					chuti();
				}
			}, mills);
			
			
			
			
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}

	
	
	public void playMySoundsFunction(View view) {
		if (isFastDoubleClick()) {
			return;
		} else {	
			try {
				closeMyAudio();
				pauseAllSounds();
				// Type 10 records without recognition, with MediaRecorder, beside pcmPath.
				if (pcmPath != null && new File(pcmPath.replace(".pcm", ".amr")).exists()) {
					playSound(pcmPath.replace(".pcm", ".amr"));
				} else if (pcmPath != null && new File(pcmPath).exists()) {
					playPcm(pcmPath);
				} else {
					toast("请先录音");
				}
			} catch (Exception e) {
				Log.e("tttx", e.getMessage());
				toast("请先录音");
			}
		}
	}

	 public static boolean isFastDoubleClick() {  
	        long time = System.currentTimeMillis();  
	        long timeD = time - lastClickTime;  
	        // A second tap within 1000 ms of the last accepted tap is rejected. Rejected taps do
	        // not move lastClickTime, so the window is not extended. The field is static, so the
	        // window is shared across instances.
	        if ( 0 < timeD && timeD < 1000) {   
	            return true;     
	        }
	        lastClickTime = time;     
	        return false;     
	    }  
	

	// ==================多次 语音、视频记录===========================================
	public int luyindaan() {// 语音记录
		try {
			questions.getJSONObject(questionIndex).put("answer", wavName);
			questions.getJSONObject(questionIndex).put("star", maxStar);
			// 错题
			if (maxStar == 0)
				errorQuestions.put(questions.getJSONObject(questionIndex));
			// The answer and star are written even without a recording. The extra 3000 ms delay
			// lets the "oops" animation play, while a recorded answer advances with no delay.
			if (recorded == false) {
				// 提示错误
				guliAnimation("oops");
				return 3000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	
	
	public int luyindaanLianDu(){//type 79,85,89,90
		try {
			long star = 0;
			
			if(liaisonSoundsStar != null && liaisonSoundsStar.size()>0){
				double allstar = 0;
				int zeroNum=0;
				for(int star2:liaisonSoundsStar){
					allstar = allstar + star2;//
					if(star2==0)zeroNum++;//记录空格数目
				}
				// The score is the rounded mean of the per-segment stars. For example, 3, 2 and 0
				// give 5/3 = 1.67, which rounds to 2.
				star = Math.round(allstar/liaisonSoundsStar.size());
			}
			
			liaisonSoundsStar.size();
			
			List<String> allSrc = liaisonUploadSrc;	
			String forPost = "";
			
			
			
			
			if (allSrc !=null&&allSrc.size()>0) {
				for ( int i=0;i< allSrc.size();i++) {
					if (allSrc.get(i)==null||allSrc.get(i).trim().equals("")) {
						
					}else {
						uploadWAVFiles(allSrc.get(i));
					    // Each non-empty segment adds "index★wavName" with a 1-based index and the
					    // same wavName for every segment. Empty entries are skipped, so [a, "", c]
					    // gives "1★n☆3★n".
					    forPost=forPost+(i+1)+"★"+wavName;
					    if (i!=allSrc.size()-1) {
					    	forPost=forPost+"☆";
					     }
					}	
				}
			 }
			 // A trailing ☆ remains only when the last entries were skipped. For example, [a, b,
			 // ""] gives "1★n☆2★n☆", and this strips the last ☆.
			 if (forPost!=null&&forPost.length()>0&&forPost.substring(forPost.length()-1, forPost.length()).equals("☆")) {
				 forPost=forPost.substring(0,forPost.length()-1);
		         }
			
			questions.getJSONObject(questionIndex).put("answer", forPost);
			questions.getJSONObject(questionIndex).put("star", star);
			// 错题
			if (star==0)errorQuestions.put(questions.getJSONObject(questionIndex));
			
			
			
			/********点选空格*********/
			Integer questionId = questions.getJSONObject(questionIndex).getJSONObject("questionType").getInt("id");
			String qtscrID="qtv"+questionId+"scr";
			 // The layout must define ids named qtv<id>scr, rlt_chooseno<i> and chooseno<i>.
			 // getIdentifier returns 0 for a missing name, the lookup then gives null, and the
			 // method ends in the catch.
			 ScrollView svid = (ScrollView) findViewById(getResources().getIdentifier(qtscrID, "id","com.xy.basics"));
			 String cname,cname2;
			 RelativeLayout rlt_chooseno;
			 TextView chooseno;
			// **********************************************点空格 up******************************************//

			if (questionId != null){
				if (questionId==85) { 
					for(int i = 0; i<liaisonSoundsUrl.size();i++){
						cname = "rlt_chooseno"+i;
						rlt_chooseno = ((RelativeLayout) svid.findViewById(getResources().getIdentifier(cname, "id", "com.xy.basics")));
						// The first four slots are removed with GONE. Later slots use INVISIBLE
						// and keep their space.
						if (i<4) {
							rlt_chooseno.setVisibility(View.GONE);
						}else {
							rlt_chooseno.setVisibility(View.INVISIBLE);
						}
						
						cname2="chooseno"+i;
						chooseno = ((TextView) svid.findViewById(getResources().getIdentifier(cname2, "id", "com.xy.basics")));
							 
                        chooseno.setBackgroundResource(R.drawable.gendu_btn_round_bg);
					}
					 
				}else if(questionId==79){
					for(int i = 0; i<liaisonSoundsUrl.size();i++){
						cname = "rlt_chooseno"+i;
						rlt_chooseno = ((RelativeLayout) svid.findViewById(getResources().getIdentifier(cname, "id", "com.xy.basics")));
						if (i<4) {
							rlt_chooseno.setVisibility(View.GONE);
						}else {
							rlt_chooseno.setVisibility(View.INVISIBLE);
						}
						
						cname2="chooseno"+i;
						chooseno = ((TextView) svid.findViewById(getResources().getIdentifier(cname2, "id", "com.xy.basics")));
							 
						chooseno.setBackgroundResource(R.drawable.gendu_btn_round_bg);
					}			
				}else if(questionId==89){
					for(int i = 0; i<liaisonSoundsUrl.size();i++){
						cname = "rlt_chooseno"+i;
						rlt_chooseno = ((RelativeLayout) svid.findViewById(getResources().getIdentifier(cname, "id", "com.xy.basics")));
						if (i<4) {
							rlt_chooseno.setVisibility(View.GONE);
						}else {
							rlt_chooseno.setVisibility(View.INVISIBLE);
						}
						
						cname2="chooseno"+i;
						chooseno = ((TextView) svid.findViewById(getResources().getIdentifier(cname2, "id", "com.xy.basics")));
							 
						chooseno.setBackgroundResource(R.drawable.gendu_btn_round_bg);
					}			
				}else if(questionId==90){
					for(int i = 0; i<liaisonSoundsUrl.size();i++){
						cname = "rlt_chooseno"+i;
						rlt_chooseno = ((RelativeLayout) svid.findViewById(getResources().getIdentifier(cname, "id", "com.xy.basics")));
						if (i<4) {
							rlt_chooseno.setVisibility(View.GONE);
						}else {
							rlt_chooseno.setVisibility(View.INVISIBLE);
						}
						
						cname2="chooseno"+i;
						chooseno = ((TextView) svid.findViewById(getResources().getIdentifier(cname2, "id", "com.xy.basics")));
							 
						chooseno.setBackgroundResource(R.drawable.gendu_btn_round_bg);
					}			
				}			
			}
			
             if (lastImageView!=null) {
       		    lastImageView.setVisibility(View.GONE);
			  }
			 lastTextView=null;
			 lastImageView=null;

			// **********************************************点空格 done******************************************//
			
			boolean hasSrc = false;
			for(int i = 0; i<liaisonPlaySoundsSrc.size();i++){
				if(TextUtils.isEmpty(liaisonPlaySoundsSrc.get(i))==false){
					hasSrc=true;
				}
			}
			// Stars are animated only if at least one playback source is non-empty; otherwise the
			// "oops" animation plays.
			if(hasSrc==false){
				guliAnimation("oops");
			}else{
				daXing(questions.getJSONObject(questionIndex).getInt("star"));
			}
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	
	// 多空文字作答，全部正确得三星
	public int mostText() {
		try {
			
			String forPost;
			 forPost = "";
			// Parts are joined with ☆ and matched exactly against wordAnswer. For example, ["a",
			// "b"] gives "a☆b", and an empty or null list gives "". An exact match gives 3 stars;
			// anything else gives 0 and goes on the error list.
			if (mostTextAnswer!=null&&mostTextAnswer.size()>0) {
				for ( int i=0;i< mostTextAnswer.size();i++) {
					forPost=forPost+mostTextAnswer.get(i);
				 if (i!=mostTextAnswer.size()-1) {
					 forPost=forPost+"☆";
				   }
				}
			}
			
			questions.getJSONObject(questionIndex).put("answer", forPost);
			
			org.json.JSONObject jsq = questions.getJSONObject(questionIndex);
			
			if(jsq.getString("wordAnswer").equals(forPost)){
				questions.getJSONObject(questionIndex).put("star", 3);
			}else{
				errorQuestions.put(questions.getJSONObject(questionIndex));
				questions.getJSONObject(questionIndex).put("star", 0L);
			}
			
			if(questions.getJSONObject(questionIndex).getInt("star")!=0){
				guliAnimation("good");
			}else{
				guliAnimation("oops");
			}
			
			
			
			
			/********点选空格*********/
			Integer questionId = jsq.getJSONObject("questionType").getInt("id");
			String qtscrID="qtv"+questionId+"scr";
			 ScrollView svid = (ScrollView) findViewById(getResources().getIdentifier(qtscrID, "id","com.xy.basics"));
			 String cname,cname2;
			 RelativeLayout rlt_chooseno;
			 TextView chooseno;
			// **********************************************点空格 up******************************************//

			if (questionId != null){
				if (questionId==107) { 
					for(int i = 0; i<mostTextAnswer.size();i++){
						cname = "rlt_chooseno"+i;
						rlt_chooseno = ((RelativeLayout) svid.findViewById(getResources().getIdentifier(cname, "id", "com.xy.basics")));
						if (i<4) {
							rlt_chooseno.setVisibility(View.GONE);
						}else {
							rlt_chooseno.setVisibility(View.INVISIBLE);
						}
						
						cname2="chooseno"+i;
						chooseno = ((TextView) svid.findViewById(getResources().getIdentifier(cname2, "id", "com.xy.basics")));
							 
                        chooseno.setBackgroundResource(R.drawable.gendu_btn_round_bg);
					}
					 
				}else if(questionId==106){
					for(int i = 0; i<mostTextAnswer.size();i++){
						cname = "rlt_chooseno"+i;
						rlt_chooseno = ((RelativeLayout) svid.findViewById(getResources().getIdentifier(cname, "id", "com.xy.basics")));
						if (i<4) {
							rlt_chooseno.setVisibility(View.GONE);
						}else {
							rlt_chooseno.setVisibility(View.INVISIBLE);
						}
						
						cname2="chooseno"+i;
						chooseno = ((TextView) svid.findViewById(getResources().getIdentifier(cname2, "id", "com.xy.basics")));
							 
						chooseno.setBackgroundResource(R.drawable.gendu_btn_round_bg);
					}			
				}else if(questionId==99){
					for(int i = 0; i<mostTextAnswer.size();i++){
						cname = "rlt_chooseno"+i;
						rlt_chooseno = ((RelativeLayout) svid.findViewById(getResources().getIdentifier(cname, "id", "com.xy.basics")));
						if (i<4) {
							rlt_chooseno.setVisibility(View.GONE);
						}else {
							rlt_chooseno.setVisibility(View.INVISIBLE);
						}
						
						cname2="chooseno"+i;
						chooseno = ((TextView) svid.findViewById(getResources().getIdentifier(cname2, "id", "com.xy.basics")));
							 
						chooseno.setBackgroundResource(R.drawable.gendu_btn_round_bg);
					}			
				}			
			}
			
            if (lastImageView!=null) {
      		    lastImageView.setVisibility(View.GONE);
			  }
			 lastTextView=null;
			 lastImageView=null;

			// **********************************************点空格 done******************************************//
			
		} catch (Exception e) { 
			e.printStackTrace();
		}
		
		return 0;
	}
	
	
	// --------------------------点选题型-------------------------------------------------------------------------

	/**
	 * 点选选 多选 点选二级问题
	 */
	public void titleImageDianXuan() {
		try {
              selected = "";
			// 先检测对错
			if (dianxuanAnswerTextViewList.size()!=0) {
				for(int i=0;i<dianxuanAnswerTextViewList.size();i++){
					// Each chosen view carries its answer text in this tag, and the tags are
					// joined with ☆ in list order, so the order of choices matters for the match.
					String s=(String) dianxuanAnswerTextViewList.get(i).getTag(R.id.basics_266_answertag2);
					selected = selected + s;
					if (i!=dianxuanAnswerTextViewList.size()-1) {
						selected=selected+"☆";
					}
				}
			}
			
			org.json.JSONObject jsq = questions.getJSONObject(questionIndex);
			
			questions.getJSONObject(questionIndex).put("answer", selected);
			// On a mismatch no star is written here, so the star check below reads whatever value
			// the question already had.
			if(jsq.getString("wordAnswer").equals(selected)){
				questions.getJSONObject(questionIndex).put("star", 3);
			}else{errorQuestions.put(questions.getJSONObject(questionIndex));}
			
			if(questions.getJSONObject(questionIndex).getInt("star")!=0){
				guliAnimation("good");
			}else{
				guliAnimation("oops");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 	
	
	
	
	// ------------------------选项类练习不需要录音-----------------------------------------------------------------------

	/**
	 * 选项练习:答对得三星
	 */
	private void xuanxiang() {
		try {
			
			org.json.JSONObject jsq = questions.getJSONObject(questionIndex);
			
			// selected holds the chosen option and must be set by the caller's view before next().
			// Only an exact match with wordAnswer earns 3 stars.
			questions.getJSONObject(questionIndex).put("answer", selected);
			if(jsq.getString("wordAnswer").equals(selected)){
				questions.getJSONObject(questionIndex).put("star", 3);
			}else{errorQuestions.put(questions.getJSONObject(questionIndex));}
			
			if(questions.getJSONObject(questionIndex).getInt("star")!=0){
				guliAnimation("good");
			}else{
				guliAnimation("oops");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	// 录音得分(最多一星)加选项得分(答对两星)
	public int luyinJiaXuanxiang() {
		try {
			questions.getJSONObject(questionIndex).put("answer", wavName);
			org.json.JSONObject jsq = questions.getJSONObject(questionIndex);
			
			// This overwrites the wavName stored just above, so only the chosen option is kept as
			// the answer.
			questions.getJSONObject(questionIndex).put("answer", selected);
			//先检测对错
			 maxStar= maxStar>0 ? 1 : 0;
			
			int star = jsq.getString("wordAnswer").equals(selected) ? 2 :  0;
			
			if(star!=0){
				guliAnimation("good");
			}else{
				guliAnimation("oops");
			}
			
			
			
			maxStar+=star;
			// A total of 0 leaves "star" unwritten and adds the question to the error list.
			if (maxStar!=0) {
				questions.getJSONObject(questionIndex).put("star", maxStar);
			}else {
				// 错题
				errorQuestions.put(questions.getJSONObject(questionIndex));
			}
			
			if (recorded == false) {
				// 提示错误
				guliAnimation("oops");
				return 3000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

    /**
     * Grades the current exercise. Each check reads questions at questionIndex, usually writes
     * "answer" and "star" (3 when correct) onto that object, appends failures to errorQuestions, and
     * plays guliAnimation with "good" or "oops".
     */

    /**
     * Grades a matching exercise drawn on a LineBoard. Each line's two end buttons give a pair of
     * tags that must appear in wordAnswer, every pair in wordAnswer must be drawn, and no button
     * may be touched twice.
     */
    private void lianxian() {
        try {
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            int questionTypeId = (eachQuestion.getJSONObject("questionType")).getInt("id");
            RelativeLayout currentQuestionView = question_view_7;
            // Minimum number of lines required, one per ☆-separated option. For example, "a☆b☆c"
            // requires 3.
            int lianxianAnswerNum = (eachQuestion.getString("lineOptions")).split("☆").length;
            // Types 26, 27 and 44 use their own containers; every other type uses question_view_7.
            if (questionTypeId == 26) {
                currentQuestionView = question_view_26;
            } else if (questionTypeId == 27) {
                currentQuestionView = question_view_27;
            } else if (questionTypeId == 44) {
                currentQuestionView = question_view_44;
                // Type 44 needs half as many lines as options. For example, "a☆b☆c☆d" gives 4
                // options and requires 2 lines.
                lianxianAnswerNum = (eachQuestion.getString("lineOptions")).split("☆").length / 2;
            }
            LineBoard lineBoard = null;
            // Only the first LineBoard child of the view is used.
            for (int i = 0; i < currentQuestionView.getChildCount(); i++) {
                if (currentQuestionView.getChildAt(i) instanceof LineBoard) {
                    lineBoard = ((LineBoard) currentQuestionView.getChildAt(i));
                    break;
                }
            }
            // Too few lines fails at once. No wrong lines are drawn and the feedback is not
            // delayed.
            if (lineBoard.getLine().size() < lianxianAnswerNum) {
                guliAnimation("oops");
                errorQuestions.put(questions.getJSONObject(questionIndex));
                return;
            }
            ArrayList<Point[]> wrrorLines = new ArrayList<Point[]>();
            String wordAnswer = eachQuestion.getString("wordAnswer");

            List<String[]> lastLinesLRTag = new ArrayList<String[]>();

            for (Point[] aLine : lineBoard.getLine()) {
                View leftBtn = null, rightBtn = null;
                List<CGRect> allBtnFrame = lineBoard.getBtnsFrame();
                for (int i = 0; i < allBtnFrame.size(); i++) {
                    CGRect btnFrame = allBtnFrame.get(i);
                    // Endpoint 0 only ever sets leftBtn and endpoint 1 only ever sets rightBtn.
                    // The loop does not break, so the last frame containing a point wins, and a
                    // frame holding both endpoints only sets leftBtn.
                    if (btnFrame.has(aLine[0])) {
                        leftBtn = btnFrame.view;
                    } else if (btnFrame.has(aLine[1])) {
                        rightBtn = btnFrame.view;
                    }
                }
                // A line with an end outside every button frame is skipped here. It is neither
                // marked wrong nor used in scoring.
                if (leftBtn != null && rightBtn != null) {
                    String l = leftBtn.getTag().toString(), r = rightBtn.getTag().toString();
                    // Matches l+r or r+l anywhere in wordAnswer, not only between ☆ separators.
                    if (!(wordAnswer.contains(l + r) || wordAnswer.contains(r + l))) {
                        wrrorLines.add(aLine);
                    }
                    lastLinesLRTag.add(new String[]{l, r});
                }
            }
            // String.split drops trailing empty strings, so only a wordAnswer made solely of ☆
            // yields zero entries and skips scoring. An empty wordAnswer still yields one entry.
            if (wordAnswer.split("☆").length > 0) {
                // The trailing ☆ lets every pair, including the last, be removed with the same
                // "pair☆" pattern. For example, "AB☆CD" becomes "AB☆CD☆"; lines A–B and D–C strip
                // "AB☆" and "CD☆", leaving "" and a star of 3.
                wordAnswer = wordAnswer + "☆";
                for (int i = 0; i < lastLinesLRTag.size(); i++) {
                    String[] aLine = lastLinesLRTag.get(i);
                    // Both orders are removed because a line can be drawn from either side. Any
                    // pair with no matching drawn line leaves text behind, so the question is
                    // recorded as an error.
                    wordAnswer = wordAnswer.replace(aLine[0] + aLine[1] + "☆", "").replace(aLine[1] + aLine[0] + "☆", "");
                }
                if (wordAnswer.equals("")) {
                    questions.getJSONObject(questionIndex).put("star", 3);
                } else {
                    errorQuestions.put(questions.getJSONObject(questionIndex));
                }
            }
            // A button touched by more than one line makes the answer wrong
            List<View> pairedAllBtn = new ArrayList<View>();
            // Every button that any line endpoint lands on is recorded. Meeting the same button a
            // second time ends the check as wrong.
            for (Point[] aLine : lineBoard.getLine()) {
                List<CGRect> allBtnFrame = lineBoard.getBtnsFrame();
                for (int i = 0; i < allBtnFrame.size(); i++) {
                    CGRect btnFrame = allBtnFrame.get(i);
                    if (btnFrame.has(aLine[0]) || btnFrame.has(aLine[1])) {
                        if (pairedAllBtn.indexOf(btnFrame.view) != -1) {
                            // The two line-matching checks are the only places here that reset the
                            // streak.
                            continuousCorrect = 0;
                            lineBoard.drawWrrorLine(wrrorLines);
                            // Handler() binds to the calling thread's Looper, so this must run on
                            // a thread that has one. The delay lets the wrong lines drawn just
                            // above appear before the oops animation starts.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    guliAnimation("oops");
                                }
                            }, 500);
                            errorQuestions.put(questions.getJSONObject(questionIndex));
                            return;
                        }
                        pairedAllBtn.add(btnFrame.view);
                    }
                }
            }
            if (wrrorLines.size() > 0) {
                lineBoard.drawWrrorLine(wrrorLines);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        guliAnimation("oops");
                    }
                }, 500);
            } else {
                guliAnimation("good");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Grades a multi-select exercise on question_view_41 from the tags of the selected TextViews.
     */
    private void dianxuan() {
        try {
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            RelativeLayout currentQuestionView = question_view_41;
            // Splits on U+2605 (★), a different character from the ☆ (U+2606) that the other
            // checks split and join on.
            List<String> allRiht = Arrays.asList(eachQuestion.getString("wordAnswer").split("\u2605"));

            List<String> easyuAnswer = new ArrayList<String>();
            for (int i = 0; i < currentQuestionView.getChildCount(); i++) {
                if (currentQuestionView.getChildAt(i) instanceof TextView) {
                    TextView eachTxt = (TextView) currentQuestionView.getChildAt(i);
                    if (eachTxt.isSelected()) {
                        String aswer = eachTxt.getTag().toString();
                        easyuAnswer.add(aswer);

                        if (allRiht.indexOf(aswer) == -1) {
                            eachTxt.setBackgroundResource(R.drawable.yuanjiaoxiaohong);
                        }
                    }
                }
            }
            // Arrays.asList returns a fixed-size list, which Collections.sort can still reorder in
            // place.
            Collections.sort(allRiht);
            Collections.sort(easyuAnswer);
            // the ticked tags, "1★3", are the answer
            questions.getJSONObject(questionIndex).put("answer", TextUtils.join("\u2605", easyuAnswer));
            // Correct when the counts match and every selected tag is in the answer list. A
            // selected TextView whose tag is not in the list was already marked red above.
            if (allRiht.size() == easyuAnswer.size() && allRiht.containsAll(easyuAnswer)) {
                questions.getJSONObject(questionIndex).put("star", 3);
                guliAnimation("good");
            } else {
                errorQuestions.put(questions.getJSONObject(questionIndex));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        guliAnimation("oops");
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores selected as the answer and compares it with wordAnswer exactly.
     */
    private void xuanyanse() {
        try {
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            questions.getJSONObject(questionIndex).put("answer", selected);
            if ((eachQuestion.getString("wordAnswer")).equals(selected)) {
                questions.getJSONObject(questionIndex).put("star", 3);
            } else {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            // Feedback follows the stored star rather than this comparison alone, so a star
            // already on the question also gives "good".
            if (questions.getJSONObject(questionIndex).getInt("star") != 0) {
                guliAnimation("good");
            } else {
                guliAnimation("oops");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void wudananyaoluyin() {
        try {
            // The star is always 3; only the animation depends on whether a recording was made.
            questions.getJSONObject(questionIndex).put("star", 3);
            if (recorded) {
                guliAnimation("good");
            } else {
                guliAnimation("oops");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void wudan() {
        try {
            questions.getJSONObject(questionIndex).put("star", 3);
            guliAnimation("good");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grades an ordering exercise from the EditText boxes of the current container.
     */
    private void paixu() {
        try {

            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            int questionTypeId = (eachQuestion.getJSONObject("questionType")).getInt("id");
            // qll24 is the default; types 31, 38, 40 and 43 switch to their own containers. Only
            // RelativeLayout children and their direct EditText children are read, in child order.
            ViewGroup currentQuestionView =qll24;
            if (questionTypeId == 31) {
                currentQuestionView = qll31;
            }else if (questionTypeId == 38) {
                currentQuestionView = qll38;
            }else if (questionTypeId == 40) {
                currentQuestionView = qll40;
            }
            else if (questionTypeId == 43) {
                currentQuestionView = qll43;
            }
            String wordAnswer = "";
            for (int i = 0; i < currentQuestionView.getChildCount(); i++) {
                if (currentQuestionView.getChildAt(i) instanceof RelativeLayout) {
                    RelativeLayout aRootView = (RelativeLayout) currentQuestionView.getChildAt(i);

                    for (int j = 0; j < aRootView.getChildCount(); j++) {
                        if (aRootView.getChildAt(j) instanceof EditText) {
                            EditText answerView = ((EditText) aRootView.getChildAt(j));
                            String text = answerView.getText().toString();
                            wordAnswer = wordAnswer + text;
                            // Each box is checked against its own tag. The colours mark single
                            // slots, while the star depends on the whole joined string.
                            if (!text.equals(answerView.getTag().toString())) {
                                answerView.setTextColor(Color.RED);
                                // Runs after the text was appended to wordAnswer, so the "X"
                                // placeholder never reaches the stored answer.
                                if(answerView.getText().toString().equals("")){
                                    answerView.setText("X");
                                }
                            } else {
                                answerView.setTextColor(Color.GREEN);
                            }
                        }
                    }
                }
            }
            questions.getJSONObject(questionIndex).put("answer", wordAnswer);
            // ☆ separators are removed before comparing, so "I☆am☆Tom" is compared as "IamTom".
            // This comparison is case-sensitive.
            if ((eachQuestion.getString("wordAnswer").replace("☆", "")).equals(wordAnswer)) {
                questions.getJSONObject(questionIndex).put("star", 3);
            } else {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            if (questions.getJSONObject(questionIndex).getInt("star") != 0) {
                guliAnimation("good");
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        guliAnimation("oops");
                    }
                }, 500);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pinxie() {
        try {
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            int questionTypeId = (eachQuestion.getJSONObject("questionType")).getInt("id");
            // qll25 is the default; types 33, 130, 135 and 34 switch to their own containers.
            RelativeLayout currentQuestionView = qll25;
            if (questionTypeId == 33) {
                currentQuestionView = qll33;
            } else if (questionTypeId == 130) {
                currentQuestionView = qll130;
            } else if (questionTypeId == 135) {
                currentQuestionView = qll135;
            }
            else if (questionTypeId == 34) {
                currentQuestionView = qll34;
            }
            // Letters placed by the user carry the tag "999"
            String wordAnswer = "";
            for (int i = 0; i < currentQuestionView.getChildCount(); i++) {
                // Letters are concatenated in child order, and the result must equal wordAnswer
                // exactly, case included.
                if (currentQuestionView.getChildAt(i).getTag() != null && currentQuestionView.getChildAt(i).getTag().toString().equals("999")) {
                    wordAnswer = wordAnswer + ((TextView) currentQuestionView.getChildAt(i)).getText().toString();
                }
            }
            questions.getJSONObject(questionIndex).put("answer", wordAnswer);
            if ((eachQuestion.getString("wordAnswer")).equals(wordAnswer)) {
                questions.getJSONObject(questionIndex).put("star", 3);
            } else {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            if (questions.getJSONObject(questionIndex).getInt("star") != 0) {
                guliAnimation("good");
            } else {
                guliAnimation("oops");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pinxiestar() {
        try {
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            int questionTypeId = (eachQuestion.getJSONObject("questionType")).getInt("id");
            RelativeLayout currentQuestionView = qll69;
            String wordAnswer = "";
            // Joined with ☆ between entries and none trailing, so "a" and "b" give "a☆b". An empty
            // list gives "".
            if (dianxuanAnswerTextViewList.size() != 0) {
                for (int i = 0; i < dianxuanAnswerTextViewList.size(); i++) {
                    wordAnswer = wordAnswer + dianxuanAnswerTextViewList.get(i).getText().toString();
                    if (i != dianxuanAnswerTextViewList.size() - 1) {
                        wordAnswer = wordAnswer + "☆";
                    }
                }
            }
            questions.getJSONObject(questionIndex).put("answer", wordAnswer);
            // Case-insensitive, unlike pinxie.
            if ((eachQuestion.getString("wordAnswer")).equalsIgnoreCase(wordAnswer)) {
                questions.getJSONObject(questionIndex).put("star", 3);
            } else {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            if (questions.getJSONObject(questionIndex).getInt("star") != 0) {
                guliAnimation("good");
            } else {
                guliAnimation("oops");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grades tracing on qpv29 against wordTitle rendered as a black-text bitmap.
     */
    private void miaohong() {
        try {
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            Bitmap textBmp = textAsBitmap(qpv29, eachQuestion.getString("wordTitle"), Color.BLACK);


            qpv29.setDrawingCacheEnabled(true);
            qpv29.buildDrawingCache();
            // The copy must be made before the cache is disabled, since disabling it releases the
            // cached bitmap.
            Bitmap shareBitmap = Bitmap.createBitmap(qpv29.getDrawingCache());
            qpv29.setDrawingCacheEnabled(false);

            Matrix matrix = new Matrix();
            // Scales the capture to bitmapWidth × bitmapHeight. The 1.0f factors force float
            // division; for example, a 600 px wide view with bitmapWidth 300 gives a scale of 0.5.
            matrix.postScale(bitmapWidth * 1.0f / shareBitmap.getWidth() * 1.0f, bitmapHeight * 1.0f / shareBitmap.getHeight() * 1.0f);
            shareBitmap = Bitmap.createBitmap(shareBitmap, 0, 0, shareBitmap.getWidth(), shareBitmap.getHeight(), matrix, true);

            // Star rating from the similarity between the drawing and the reference
            double fractionCorrect = BitmapCompare.similarity(textBmp, shareBitmap);
            int workLevel = 0;
            // Thresholds are exclusive. Exactly 0.65 gives 2 stars, and 0.10 or less gives 0 and
            // records an error.
            if (fractionCorrect > 0.65) {
                workLevel = 3;
            } else if (fractionCorrect > 0.40) {
                workLevel = 2;
            } else if (fractionCorrect > 0.10) {
                workLevel = 1;
            }
            questions.getJSONObject(questionIndex).put("star", workLevel);
            if (workLevel == 0) {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            daXing(workLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grades tracing on qpv47 against the image shown in qiv472.
     */
    private void banmiaohong() {
        try {
            questions.getJSONObject(questionIndex);

            qpv47.setDrawingCacheEnabled(true);
            qpv47.buildDrawingCache();
            Bitmap shareBitmap = Bitmap.createBitmap(qpv47.getDrawingCache());
            qpv47.setDrawingCacheEnabled(false);

            Matrix matrix = new Matrix();
            matrix.postScale(bitmapWidth * 1.0f / shareBitmap.getWidth() * 1.0f, bitmapHeight * 1.0f / shareBitmap.getHeight() * 1.0f);
            shareBitmap = Bitmap.createBitmap(shareBitmap, 0, 0, shareBitmap.getWidth(), shareBitmap.getHeight(), matrix, true);

            // The reference drawable must be a BitmapDrawable; anything else throws and ends the
            // check in the catch.
            Bitmap  referenceBmp  = ((BitmapDrawable) qiv472.getDrawable()).getBitmap();
            matrix = new Matrix();
            // The reference is scaled to the same bitmapWidth × bitmapHeight as the drawing, so
            // both bitmaps are compared at one size.
            matrix.postScale(bitmapWidth * 1.0f / referenceBmp.getWidth() * 1.0f, bitmapHeight * 1.0f / referenceBmp.getHeight() * 1.0f);
            Bitmap textBmp = Bitmap.createBitmap(referenceBmp, 0, 0, referenceBmp.getWidth(), referenceBmp.getHeight(), matrix, true);

            File f = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis()+"b1.png");
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(f);
                referenceBmp.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                System.out.println("___________保存的__sd___下_______________________");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                if (fOut != null) {
                    fOut.flush();
                    fOut.close();
                }
            } catch (IOException io) {
                io.printStackTrace();
            }


            double fractionCorrect = BitmapCompare.similarity(textBmp, shareBitmap);
            int workLevel = 0;
            if (fractionCorrect > 0.65) {
                workLevel = 3;
            } else if (fractionCorrect > 0.40) {
                workLevel = 2;
            } else if (fractionCorrect > 0.10) {
                workLevel = 1;
            }
            questions.getJSONObject(questionIndex).put("star", workLevel);
            if (workLevel == 0) {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            daXing(workLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void dianxuanmoretime() {
        try {
            // Overwrites the shared selected field that xuanyanse also reads.
            selected = "";
            if(dianxuanAnswerTextViewList.size()!=0){
                for(int i=0;i<dianxuanAnswerTextViewList.size();i++){
                    // The tag under key basics_266_answertag2 is cast, so it must be a String.
                    // Tags are joined with ☆ in list order, so the selection order must match
                    // wordAnswer exactly.
                    String tag = (String) dianxuanAnswerTextViewList.get(i).getTag(R.id.basics_266_answertag2);
                    selected = selected+tag;
                    if( i != dianxuanAnswerTextViewList.size()-1 ){
                        selected=selected+"☆";
                    }
                }
            }
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            questions.getJSONObject(questionIndex).put("answer", selected);
            if ( eachQuestion.getString("wordAnswer").equals(selected)) {
                questions.getJSONObject(questionIndex).put("star", 3);
            } else {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            if (questions.getJSONObject(questionIndex).getInt("star") != 0) {
                guliAnimation("good");
            } else {
                guliAnimation("oops");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void paixuxinban() {
        try {
            selected = "";
            if(paixuAnswerEditTextList.size()!=0){
                for(int i=0;i<paixuAnswerEditTextList.size();i++){
                    String str = (String) paixuAnswerEditTextList.get(i).getText().toString();
                    if(str!=null){
                        selected +=str;
                    }
                }
            }
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            questions.getJSONObject(questionIndex).put("answer", selected);
            // Boxes are joined without separators and compared case-insensitively against
            // wordAnswer with ☆ removed.
            if (( eachQuestion.getString("wordAnswer").replace("☆","")).equalsIgnoreCase(selected)) {
                questions.getJSONObject(questionIndex).put("star", 3);
            } else {
                errorQuestions.put(questions.getJSONObject(questionIndex));
            }
            if (questions.getJSONObject(questionIndex).getInt("star") != 0) {
                guliAnimation("good");
            } else {
                guliAnimation("oops");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void lianxianfan() {
        try {
            JSONObject eachQuestion = questions.getJSONObject(questionIndex);
            int questionTypeId = (eachQuestion.getJSONObject("questionType")).getInt("id");
            // basics_view_last_77 is the default; types 109 and 108 switch containers. The rest of
            // the check mirrors lianxian.
            RelativeLayout currentQuestionView = basics_view_last_77;
            if (questionTypeId == 109) {
                currentQuestionView = basics_view_last_109;
            }
            else if (questionTypeId == 108) {
                currentQuestionView = basics_view_last_108;
            }

            // Unlike lianxian, no type halves the required count.
            int lianxianAnswerNum = (eachQuestion.getString("lineOptions")).split("☆").length;


            LineBoard lineBoard = null;
            for (int i = 0; i < currentQuestionView.getChildCount(); i++) {
                if (currentQuestionView.getChildAt(i) instanceof LineBoard) {
                    lineBoard = ((LineBoard) currentQuestionView.getChildAt(i));
                    break;
                }
            }

            if (lineBoard.getLine().size() < lianxianAnswerNum) {
                guliAnimation("oops");
                errorQuestions.put(questions.getJSONObject(questionIndex));
                return;
            }
            ArrayList<Point[]> wrrorLines = new ArrayList<Point[]>();
            String wordAnswer = eachQuestion.getString("wordAnswer");

            List<String[]> lastLinesLRTag = new ArrayList<String[]>();

            for (Point[] aLine : lineBoard.getLine()) {
                View leftBtn = null, rightBtn = null;
                List<CGRect> allBtnFrame = lineBoard.getBtnsFrame();
                for (int i = 0; i < allBtnFrame.size(); i++) {
                    CGRect btnFrame = allBtnFrame.get(i);
                    if (btnFrame.has(aLine[0])) {
                        leftBtn = btnFrame.view;
                    } else if (btnFrame.has(aLine[1])) {
                        rightBtn = btnFrame.view;
                    }
                }
                if (leftBtn != null && rightBtn != null) {
                    String l = leftBtn.getTag().toString(), r = rightBtn.getTag().toString();
                    if (!(wordAnswer.contains(l + r) || wordAnswer.contains(r + l))) {
                        wrrorLines.add(aLine);
                    }
                    lastLinesLRTag.add(new String[]{l, r});
                }
            }
            if (wordAnswer.split("☆").length > 0) {

                wordAnswer = wordAnswer + "☆";
                for (int i = 0; i < lastLinesLRTag.size(); i++) {
                    String[] aLine = lastLinesLRTag.get(i);
                    wordAnswer = wordAnswer.replace(aLine[0] + aLine[1] + "☆", "").replace(aLine[1] + aLine[0] + "☆", "");
                }

                if (wordAnswer.equals("")) {
                    questions.getJSONObject(questionIndex).put("star", 3);
                } else {
                    errorQuestions.put(questions.getJSONObject(questionIndex));
                }
            }

            List<View> pairedAllBtn = new ArrayList<View>();
            for (Point[] aLine : lineBoard.getLine()) {
                List<CGRect> allBtnFrame = lineBoard.getBtnsFrame();
                for (int i = 0; i < allBtnFrame.size(); i++) {
                    CGRect btnFrame = allBtnFrame.get(i);
                    if (btnFrame.has(aLine[0]) || btnFrame.has(aLine[1])) {
                        if (pairedAllBtn.indexOf(btnFrame.view) != -1) {
                            continuousCorrect = 0;
                            lineBoard.drawWrrorLine(wrrorLines);

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    guliAnimation("oops");
                                }
                            }, 500);
                            errorQuestions.put(questions.getJSONObject(questionIndex));
                            return;
                        }
                        pairedAllBtn.add(btnFrame.view);
                    }
                }
            }
            if (wrrorLines.size() > 0) {
                lineBoard.drawWrrorLine(wrrorLines);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        guliAnimation("oops");
                    }
                }, 500);
            } else {
                guliAnimation("good");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the individual question types of a workbook exercise.
     */

    @SuppressLint("ResourceType")
    public void timu1() {

        // Any failure is printed and the method returns, leaving the screen partly set up.
        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);

            //视频
            videoView.start(questionObj.getJSONObject("videoTitle").getString("oss"));
            videoViewLayoutParams1();
            recordBtn.setVisibility(View.VISIBLE);//录音按钮
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void videoViewLayoutParams1() {
        //视频
        RelativeLayout.LayoutParams videoViewLayoutParams1 = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // Full-size player of 360 x 307 dp flush with the top. Compare videoViewLayoutParams2,
        // which uses 300 x 256 dp with 45 dp taken by the thumbnail row.
        videoViewLayoutParams1.width = dip2px(activity, 360f);
        videoViewLayoutParams1.height = dip2px(activity, 307f);
        videoViewLayoutParams1.topMargin = dip2px(activity, 0);
        videoView.setLayoutParams(videoViewLayoutParams1);
        videoView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("ResourceType")
    public void timu2() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //视频
            videoView.start(questionObj.getJSONObject("videoTitle").getString("oss"));
            videoViewLayoutParams1();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu3() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //图片
            if (questionObj.get("photoTitle") != null) {
                ImageLoader.getInstance().displayImage(questionObj.getJSONObject("photoTitle").getString("oss"), qiv3, options, null);
            }
            recordBtn.setVisibility(View.VISIBLE);//录音按钮
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu4() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            qtv4.setTypeface(mtypeface);
            String wordTitle = questionObj.getString("wordTitle");
            // Titles of up to ten characters are centred and large. Longer ones start-align at the
            // smaller size.
            if (wordTitle.length() <= 10) {
                qtv4.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                // dip2px's result is passed as an sp size, so density applies twice. At density 3,
                // 28 becomes 84, shown as 84sp.
                qtv4.setTextSize(dip2px(activity, 28f));
            } else {
                if (wordTitle.length() > lengthWithoutPunctuation(wordTitle)) {
                    qtv4.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtv4.setTextSize(dip2px(activity, 16f));
                } else {
                    qtv4.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtv4.setTextSize(dip2px(activity, 16f));
                }
            }
            qtv4.setText(wordTitle);
            qtv4.setTextColor(Color.BLACK);
            // The bell icon is shown only when subName contains "（字母声）" with full-width brackets.
            // Otherwise it is hidden, so it never carries over from an earlier question.
            if (questionObj.getString("subName").indexOf("（字母声）") != -1) {
                lingdang_iv.setVisibility(View.VISIBLE);
            } else {
                lingdang_iv.setVisibility(View.GONE);
            }

            //录音
            recordBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu5() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            // org.json's get throws JSONException for a missing key rather than returning null.
            // The outer catch then skips every later step in the method.
            if (questionObj.get("soundTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                // Stored in soundsUrl so that playSounds can replay the same sound later.
                playSounds(null);
            }

            String options = questionObj.getString("options");
            String[] optionsArr = options.split("☆");
            addWordOption(qll5, oll5, optionsArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The View argument is not read, so callers pass null.
     */
    public void playSounds(View view) {
        try {
            playSound(soundsUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addWordOption(LinearLayout qll, LinearLayout oll, String[] optionsArr) {
        qll.removeAllViews();
        oll.removeAllViews();
        for (int i = 0; i < optionsArr.length; i++) {
            String option = optionsArr[i];
            TextView tv = new TextView(activity);
            LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1.0f);
            tv.setTypeface(workmtypeface);
            tv.setLayoutParams(tvLayoutParams);
            tv.setText(option);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            qll.addView(tv);

            LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 1.0f);
            ImageView iv = new ImageView(activity);
            iv.setLayoutParams(ivLayoutParams);
            iv.setImageResource(R.mipmap.homework_check);
            // Answer tokens line up with options by index, so ansOpt needs at least
            // optionsArr.length entries. The tag, not the shown text, becomes selected.
            iv.setTag(ansOpt[i]);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every sibling is cast to ImageView. This holds only because oll is cleared
                    // above and filled solely with these check images.
                    ViewGroup vg = (ViewGroup) v.getParent();
                    for (int ji = 0; ji < vg.getChildCount(); ji++) {
                        ((ImageView) (vg.getChildAt(ji))).setImageResource(R.mipmap.homework_check);
                    }
                    ((ImageView) v).setImageResource(R.mipmap.homework_check1);
                    // Only the last tapped option is kept, so a new tap replaces the previous
                    // choice.
                    selected = v.getTag().toString();
                }
            });
            oll.addView(iv);
        }
    }

    public void timu6() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            if (questionObj.get("soundTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                playSounds(null);
            }
            String options = questionObj.getString("options");
            String[] optionsArr = options.split("☆");
            addPhotoOption(qll6, oll6, optionsArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceType")
    public void addPhotoOption(LinearLayout qll, LinearLayout oll, String[] optionsArr) {
        qll.removeAllViews();
        oll.removeAllViews();
        for (int i = 0; i < optionsArr.length; i++) {
            String option = optionsArr[i];
            ImageView iv = new ImageView(activity);
            LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1.0f);
            // Raw pixels, not dp.
            iv.setPadding(6, 6, 6, 6);
            iv.setLayoutParams(tvLayoutParams);
            ImageLoader.getInstance().displayImage(option, iv, activity.options, null);
            qll.addView(iv);

            LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 1.0f);
            ImageView iv2 = new ImageView(activity);
            iv2.setLayoutParams(ivLayoutParams);
            iv2.setImageResource(R.mipmap.homework_check);
            // Same index rule as addWordOption: ansOpt[i] is the answer token for image option i.
            iv2.setTag(ansOpt[i]);
            iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewGroup vg = (ViewGroup) v.getParent();
                    for (int ji = 0; ji < vg.getChildCount(); ji++) {
                        ((ImageView) (vg.getChildAt(ji))).setImageResource(R.mipmap.homework_check);
                    }
                    ((ImageView) v).setImageResource(R.mipmap.homework_check1);
                    selected = v.getTag().toString();
                }
            });
            oll.addView(iv2);
        }
    }

    public void timu7() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            // Cleared first so a repeated call does not stack items, boards or rubber buttons.
            question_view_7.removeAllViews();
            String wordTitle = questionObj.getString("lineOptions");
            String[] options = wordTitle.split("☆");
            int lineBtnWidth;
            if (options.length > 4) {
                // Items shrink to fit more than four options per row. At screenWidth 1080: 6
                // options give 1080 / 6 - 20 = 160, and four or fewer give 1080 / 4 - 20 = 250.
                lineBtnWidth = (screenWidth / options.length) - 20;
            } else {
                lineBtnWidth = (screenWidth / 4) - 20;
            }

            int margin = 0;
            int margin2 = 0;
            final List<ImageButton> songlist = new ArrayList<>();
            List<CGRect> layoutArr = new ArrayList<>();
            int jj = 0;
            for (String option : options) {
                // Each option is "left★right" or "left★right★audioUrl". With fewer than two parts,
                // the index below throws, and the outer catch stops the build part-way.
                String[] ptions = option.split("★");
                double ystep = lineBtnWidth + 20.0;
                float marginLeft = (screenWidth - 20) / 3;
                // column of the right-hand item: 2 when an audio button takes a column, else 1
                float columnIndex;

                if (ptions.length == 3) {
                    marginLeft = (screenWidth - 20) / 4;
                    //音频按钮
                    ImageButton audBtn = new ImageButton(activity);
                    audBtn.setBackgroundColor(Color.TRANSPARENT);
                    audBtn.setTag(ptions[2]);//语音地址

                    audBtn.setImageResource(R.mipmap.exercise_listen);
                    audBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playSound(v.getTag().toString());
                        }
                    });

                    RelativeLayout.LayoutParams layoutParamsQi = new RelativeLayout.LayoutParams(lineBtnWidth, lineBtnWidth);
                    // jj grows twice per option, so jj / 2 is the option's row. The left item
                    // (even jj) and right item (odd jj) share one top margin. For example, option
                    // 2 uses jj 4 and 5, so at lineBtnWidth 250 its row top is 2 * 270 = 540.
                    layoutParamsQi.setMargins(0, (int) ((jj / 2) * ystep), 0, 0);
                    audBtn.setLayoutParams(layoutParamsQi);
                    question_view_7.addView(audBtn);
                    songlist.add(audBtn);
                    columnIndex = 2.0f;
                } else {
                    columnIndex = 1.0f;
                }

                margin = lineBtnWidth + 20;
                margin2 = 0;

                RelativeLayout.LayoutParams layoutParamsQi = new RelativeLayout.LayoutParams(lineBtnWidth, lineBtnWidth);
                layoutParamsQi.setMargins(margin, (int) ((jj / 2) * ystep), margin2, 0);

                TextView qtv = new TextView(activity);
                qtv.setLayoutParams(layoutParamsQi);
                qtv.setText(ptions[0]);
                qtv.setTextColor(Color.BLACK);
                qtv.setTypeface(mtypeface);
                qtv.setGravity(Gravity.CENTER);
                qtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, dip2px(activity, 18));
                // Left items get odd tags (1, 3, 5...) and right items get even tags (2, 4, 6...).
                // Each pair is n * 2 - 1 and n * 2 for option n.
                qtv.setTag(jj + 1);
                qtv.setBackgroundResource(R.drawable.yuanjiao);
                question_view_7.addView(qtv);
                layoutArr.add(new CGRect(margin, (int) ((jj / 2) * ystep), lineBtnWidth, lineBtnWidth, qtv));
                jj++;

                // Right item's x centre, from integer-divided column widths. At screenWidth 1080
                // with no audio: marginLeft is (1060 / 3) = 353, so rightX = 2 * 353 = 706. With
                // audio: 1060 / 4 = 265, so rightX = 3 * 265 = 795. The left edge is then rightX
                // minus half of lineBtnWidth.
                float rightX = (columnIndex + 1.0f) * marginLeft;
                layoutParamsQi = new RelativeLayout.LayoutParams(lineBtnWidth, lineBtnWidth);
                layoutParamsQi.setMargins((int) (rightX - lineBtnWidth / 2), (int) ((jj / 2) * ystep), 0, 0);

                qtv = new TextView(activity);
                qtv.setText(ptions[1]);
                qtv.setGravity(Gravity.CENTER);
                qtv.setLayoutParams(layoutParamsQi);

                qtv.setTextColor(Color.BLACK);
                qtv.setTypeface(mtypeface);
                qtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, dip2px(activity, 18));
                qtv.setTag(jj + 1);
                qtv.setBackgroundResource(R.drawable.yuanjiao);
                question_view_7.addView(qtv);
                // This frame must use the same left and top values as the margins above, because
                // LineBoard is given these rectangles, not the views' actual positions.
                layoutArr.add(new CGRect(rightX - lineBtnWidth / 2, (int) ((jj / 2) * ystep), lineBtnWidth, lineBtnWidth, qtv));
                jj++;
            }

            final LineBoard lineBoard = new LineBoard(activity);
            RelativeLayout.LayoutParams lineBoardParams = new RelativeLayout.LayoutParams(
                    MATCH_PARENT, MATCH_PARENT);
            lineBoard.setLayoutParams(lineBoardParams);
            lineBoard.setBtnsFrame(layoutArr);
            question_view_7.addView(lineBoard);

            RelativeLayout.LayoutParams lineBoardParams2 = new RelativeLayout.LayoutParams(
                    WRAP_CONTENT, WRAP_CONTENT);
            lineBoardParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageButton rBtn = new ImageButton(activity);
            rBtn.setBackgroundColor(Color.TRANSPARENT);
            rBtn.setLayoutParams(lineBoardParams2);
            rBtn.setImageResource(R.mipmap.rubber);
            question_view_7.addView(rBtn);
            rBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lineBoard.clear();
                }
            });
            // LineBoard was added after the items and covers the whole area. Raising the audio
            // buttons again puts them above it.
            for (ImageButton btn : songlist) {
                btn.bringToFront();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceType")
    public void timu8() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            qll8.removeAllViews();
            // Resets the tab position to the first thumbnail, which is the one highlighted below.
            tabIndex = 0;
            JSONArray photos = questionObj.getJSONArray("photos");
            JSONArray videos = questionObj.getJSONArray("videos");
            // Photos and videos are paired by index, so counts must match and be non-zero.
            // Otherwise qll8 stays emptied and no video starts.
            if (photos.length() != videos.length() || photos.length() <= 0) {
                return;
            }
            int videoSize = videos.length();
            if (videoSize < 3) videoSize = 3;
            // At least three slots are assumed so that few thumbnails don't grow too large. At
            // screenWidth 1080, 3 videos give 1080 / 8 = 135 px and 5 videos give 1080 / 12 = 90
            // px.
            int btnWidth = screenWidth / (videoSize * 2 + 2);

            for (int ii = 0; ii < photos.length(); ii++) {
                //设置小图标
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(btnWidth, btnWidth);
                layoutParams2.setMargins(((btnWidth + dip2px(activity, 30)) * ii), 0, 0, 0);
                ImageButton ibtn = new ImageButton(activity);
                ibtn.setPadding(dip2px(activity, 2), dip2px(activity, 2), dip2px(activity, 2), dip2px(activity, 2));
                ibtn.setLayoutParams(layoutParams2);
                ibtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (ii == 0)
                    ibtn.setBackgroundResource(R.drawable.border_orange);
                else
                    ibtn.setBackgroundResource(R.drawable.border_orange1);
                // Tag is "index☆url". The click handler takes the part after the first ☆ as the
                // url, so a url containing ☆ would be cut short.
                ibtn.setTag(ii + "☆" + videos.getJSONObject(ii).getString("oss"));
                String path = photos.getJSONObject(ii).getString("oss");
                ImageLoader.getInstance().displayImage(path, ibtn, options, null);

                ibtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] data = v.getTag().toString().split("☆");
                        // the spoken answer is scored against this video's sound
                        tabIndex = Integer.parseInt(data[0]);
                        videoView.start(data[1]);
                        // Every child of qll8 is reset, so qll8 must hold only these thumbnails
                        // for the highlight to follow the tapped one.
                        for (int ji = 0; ji < qll8.getChildCount(); ji++) {
                            qll8.getChildAt(ji).setBackgroundResource(R.drawable.border_orange1);
                        }
                        v.setBackgroundResource(R.drawable.border_orange);
                    }
                });
                // The first pair starts at once and gets the border_orange highlight, matching
                // what a tap would do.
                if (ii == 0) videoView.start(videos.getJSONObject(ii).getString("oss"));
                qll8.addView(ibtn);
            }
            videoViewLayoutParams2();

            //录音
            recordBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void videoViewLayoutParams2() {
        //视频
        RelativeLayout.LayoutParams videoViewLayoutParams2 = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        videoViewLayoutParams2.width = dip2px(activity, 300f);
        videoViewLayoutParams2.height = dip2px(activity, 256f);
        videoViewLayoutParams2.topMargin = dip2px(activity, 45f);
        videoView.setLayoutParams(videoViewLayoutParams2);
        videoView.setVisibility(View.VISIBLE);
    }

    public void timu9() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            String options = questionObj.getString("options");
            String[] optionsArr = options.split("☆");
            int i = 1;
            for (String option : optionsArr) {
                String ptions[] = option.split("★");
                // Views are looked up by name, so the layout must define qtv831, qtv832... and
                // qtv811, qtv812... for options 1, 2... Options without a matching view are
                // skipped.
                int tvId = getResources().getIdentifier("qtv" + (i + 830), "id", getPackageName());
                if (question_view_9.findViewById(tvId) != null) {
                    TextView tv = (TextView) question_view_9.findViewById(tvId);
                    tv.setText(ptions[0]);
                    tv.setTextColor(Color.BLACK);
                    tv.setTypeface(mtypeface);
                    // The second part of the option is kept as the tag, while the paired view
                    // shows both parts.
                    tv.setTag(ptions[1]);
                }
                tvId = getResources().getIdentifier("qtv" + (i + 810), "id", getPackageName());
                if (question_view_9.findViewById(tvId) != null) {
                    TextView tv = (TextView) question_view_9.findViewById(tvId);
                    tv.setTextColor(Color.BLACK);
                    tv.setTypeface(mtypeface);
                    tv.setText(ptions[0] + "--" + ptions[1]);
                }
                i++;
            }
            if (questionObj.get("soundTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                playSounds(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceType")
    public void timu10() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //视频
            videoView.start(questionObj.getJSONObject("videoTitle").getString("oss"));
            videoViewLayoutParams1();
            // Unlike timu1, this shows the record button that is not tied to speech.
            recordWithoutSpeechBtn.setVisibility(View.VISIBLE);//录音按钮
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //20
    public void timu20() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //语音
            if (questionObj.get("soundTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                playSounds(null);
            }

            //图片
            if (questionObj.get("photoTitle") != null) {
                ImageLoader.getInstance().displayImage(questionObj.getJSONObject("photoTitle").getString("oss"), qiv20, options, null);
            }

            recordBtn.setVisibility(View.VISIBLE);//录音按钮
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //21
    public void timu21() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //语音
            if (questionObj.get("soundTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                playSounds(null);
            }

            //图片
            if (questionObj.get("photoTitle") != null) {
                ImageLoader.getInstance().displayImage(questionObj.getJSONObject("photoTitle").getString("oss"), qiv21, options, null);
            }
            //选项
            String options = questionObj.getString("options");
            String[] optionsArr = options.split("☆");
            addPhotoOption(qll21, oll21, optionsArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //22
    public void timu22() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //语音
            if (questionObj.get("soundTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                playSounds(null);
            }

            recordBtn.setVisibility(View.VISIBLE);//录音按钮
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //23
    public void timu23() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //语音
            if (questionObj.get("soundTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                playSounds(null);
            }
            //图片
            if (questionObj.get("photoTitle") != null) {
                ImageLoader.getInstance().displayImage(questionObj.getJSONObject("photoTitle").getString("oss"), qiv23, options, null);
            }
            //选项
            String options = questionObj.getString("options");
            String[] optionsArr = options.split("☆");
            addWordOption(qll23, oll23, optionsArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceType")
    public void timu24() {

        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            //语音
            if (questionObj.get("soundTitle") != null) {
                soundsUrl = questionObj.getJSONObject("soundTitle").getString("oss");
                playSounds(null);
            }

            RelativeLayout.LayoutParams relativeParams = null;
            LinearLayout.LayoutParams linearParams = null;
            qll24.removeAllViews();
            String[] optionTitle = questionObj.getString("wordTitle").split("☆");
            String[] optionAnswer = questionObj.getString("wordAnswer").split("☆");
            int textPading = dip2px(activity, 11);
            //排版
            int i = 0;
            for (String title : optionTitle) {
                linearParams = new LinearLayout.LayoutParams(
                        MATCH_PARENT, WRAP_CONTENT);
                RelativeLayout rll = new RelativeLayout(activity);
                rll.setLayoutParams(linearParams);

                relativeParams = new RelativeLayout.LayoutParams(
                        WRAP_CONTENT, WRAP_CONTENT);
                TextView textview1 = new TextView(activity);
                textview1.setLayoutParams(relativeParams);
                textview1.setText("(   )");
                textview1.setTextColor(Color.BLACK);
                textview1.setTypeface(mtypeface);
                // textPading is a pixel value from dip2px but is used as an sp size. At density 3,
                // 11 becomes 33, so the text is 33sp.
                textview1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textPading);
                textview1.setBackgroundColor(Color.TRANSPARENT);
                rll.addView(textview1);

                // getTextSize returns pixels after the sp conversion, so the input box is as wide
                // as one line of text is tall. With textPading 33, that is 33sp in pixels.
                int margin = (int) (textview1.getTextSize());

                relativeParams = new RelativeLayout.LayoutParams(
                        MATCH_PARENT, WRAP_CONTENT);
                TextView textview2 = new TextView(activity);
                textview2.setLayoutParams(relativeParams);
                // The left padding keeps the title clear of the bracket and input box that share
                // this RelativeLayout.
                textview2.setPadding(dip2px(activity, 50), 0, 0, 0);
                textview2.setText(title);
                textview2.setSingleLine(false);
                textview2.setTextColor(Color.BLACK);
                textview2.setTypeface(mtypeface);
                textview2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textPading);
                textview2.setBackgroundColor(Color.TRANSPARENT);
                rll.addView(textview2);

                EditText rmk3 = new EditText(activity);
                relativeParams = new RelativeLayout.LayoutParams(margin, WRAP_CONTENT);
                // Shifts the box right so it sits inside the "(   )" drawn by textview1.
                relativeParams.leftMargin = (int) (textPading * 0.75);
                rmk3.setLayoutParams(relativeParams);
                rmk3.setTextColor(Color.BLACK);
                rmk3.setText("");
                rmk3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                // 2 is InputType.TYPE_CLASS_NUMBER, giving a numeric keyboard. Together with the
                // two-character filter, the entry is a short number.
                rmk3.setInputType(2);
                rmk3.setGravity(Gravity.CENTER);
                rmk3.setTypeface(mtypeface);
                // Titles and answers are paired by index, so wordAnswer needs at least as many ☆
                // parts as wordTitle. Otherwise this throws and later rows are not added.
                rmk3.setTag(optionAnswer[i]);
                i++;
                rmk3.setTextSize(TypedValue.COMPLEX_UNIT_SP, textPading);
                rmk3.setBackgroundColor(Color.TRANSPARENT);
                rll.addView(rmk3);

                qll24.addView(rll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the current question's views into fixed containers, one timuNN method per question type,
     * all reading questions at questionIndex.
     */

    @SuppressLint("ResourceType")
    public void timu25(){
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            qll25.removeAllViews();
            // Integer division gives cells one ninth of the screen wide, so a 1080px screen gives
            // 120px cells.
            int sq = screenWidth/9;
            // soundTitle must be present. org.json's get throws when a key is missing, and the
            // catch then skips the rest of the method.
            if (currentQuestion.get("soundTitle")!=null){
                JSONObject soundTitle = currentQuestion.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                // soundsUrl is assigned before every playSounds(null) call in this class.
                playSounds(null);
            }
            String wordTitle = currentQuestion.getString("wordTitle");

            int fontSize = dip2px(activity,14);
            // substring(i, i + 1) takes one UTF-16 unit per cell. An empty wordTitle produces no
            // cells.
            for (int i=0,rLong=wordTitle.length();i<rLong;i++){
                String letter = wordTitle.substring(i, i + 1);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sq,RelativeLayout.LayoutParams.MATCH_PARENT);
                // Cells are placed by left margin, not by flow. With 120px cells and a 6px gap,
                // the third cell (i = 2) starts at 252px.
                layoutParams.setMargins(i * (sq + dip2px(activity,2)), 0, 0, 0);
                RelativeLayout.LayoutParams layoutParams_ = new RelativeLayout.LayoutParams(sq,RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams_.setMargins(i * (sq + dip2px(activity,2)), 0, 0, 0);
                if (letter.equals("_")){
                    // A blank uses two views at the same margin. This underlined placeholder is
                    // added first, and the transparent cell added after it lies on top and takes
                    // the taps.
                    TextView etv25 = new TextView(activity);
                    etv25.setLayoutParams(layoutParams_);
                    etv25.setBackgroundResource(R.drawable.border_bottom_black);
                    etv25.setTypeface(mtypeface);
                    etv25.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
                    etv25.setText(" ");
                    qll25.addView(etv25);

                    TextView iv = new TextView(activity);
                    iv.setLayoutParams(layoutParams);
                    iv.setText("");
                    iv.setGravity(Gravity.CENTER_HORIZONTAL);
                    iv.setAllCaps(false);
                    iv.setTextColor(Color.BLACK);
                    // The tag "999" marks a fillable blank and sets it apart from the fixed letter
                    // cells, which have no tag.
                    iv.setTag("999");
                    iv.setTypeface(mtypeface);
                    iv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gestureBoard.setVisibility(View.VISIBLE);
                            // The tapped cell is kept as the board's tag, so it is reachable from
                            // the board after the board opens.
                            gestureBoard.setTag(view);
                        }
                    });
                    qll25.addView(iv);
                }else {
                    TextView iv = new TextView(activity);
                    iv.setLayoutParams(layoutParams);
                    iv.setText(letter);
                    iv.setGravity(Gravity.CENTER_HORIZONTAL);
                    iv.setTypeface(mtypeface);
                    iv.setBackgroundColor(Color.TRANSPARENT);
                    iv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
                    iv.setTextColor(Color.BLACK);
                    qll25.addView(iv);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 26 连线
    public void timu26(){
        // Builds a matching exercise. lineOptions is split on ☆ into options, and each option on ★
        // into left item, right item and an optional sound. Entries containing ".jpg" are loaded
        // as images and all others are shown as text.
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            question_view_26.removeAllViews();
            String lineOptions = currentQuestion.getString("lineOptions");
            String[] opuptins = lineOptions.split("☆");
            // There are at least four columns, so for a 1080px screen cw is 1080 / 4 - 20 = 250
            // for up to four options, and 1080 / 6 - 20 = 160 for six.
            int opuptinsList = 4;
            if (opuptins.length>opuptinsList){
                opuptinsList = opuptins.length;
            }

            // cw is reused as the height, so items are square.
            int cw = screenWidth / opuptinsList - 20;
            int ch = cw;

            List<CGRect> btnsFrame = new ArrayList<CGRect>();
            List<ImageButton> listenBtns = new ArrayList<ImageButton>();

            int y = 0;
            for (int i=0,_count = opuptins.length;i<_count;i++){
                // y grows by two per option, so row is the option index: option 3 starts with y =
                // 6, and (6 + 1) / 2 = 3.
                int row = (y + 1) / 2;
                String item = opuptins[i];
                String[] ele = item.split("★");

                // The right item is centered at (yc + 1) * cx. For a 1080px screen that is 2 * 353
                // = 706 without sound, and 3 * 265 = 795 when a sound button takes the first
                // column.
                float cx = ((screenWidth - 20) / 3);
                float yc = 1;

                // A third ★ field is a sound URL for a listen button in the first column. Every
                // option needs at least two fields, or ele[1] throws and the catch leaves the
                // views built so far in place.
                if (ele.length == 3){
                    cx = (screenWidth - 20) / 4;
                    yc = 2;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cw, ch);
                    ImageButton listenBtn = new ImageButton(activity);
                    layoutParams.setMargins(dip2px(activity, 8), row * (ch + dip2px(activity, 7)), 0, 0);
                    listenBtn.setLayoutParams(layoutParams);
                    listenBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    String sound = ele[2];
                    listenBtn.setTag(sound);
                    listenBtn.setImageResource(R.mipmap.exercise_listen);
                    listenBtn.setBackgroundColor(Color.TRANSPARENT);
                    listenBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            playSound(view.getTag().toString());
                        }
                    });
                    question_view_26.addView(listenBtn);
                    listenBtns.add(listenBtn);
                }

                String text = ele[0];
                if (text.contains(".jpg")){
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cw, ch);
                    layoutParams.setMargins(cw + 20, (int)(row * (cw + 20)), 0, 0);
                    ImageButton textImageBtn = new ImageButton(activity);
                    textImageBtn.setLayoutParams(layoutParams);
                    textImageBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    textImageBtn.setBackgroundColor(Color.TRANSPARENT);
                    ImageLoader.getInstance().displayImage(text, textImageBtn, options);
                    // The left item of option i is tagged 2i + 1 and its right item 2i + 2, so a
                    // matching pair has consecutive tags.
                    textImageBtn.setTag(y + 1);
                    question_view_26.addView(textImageBtn);

                    float x = cw + 20;
                    float y_ = (int)(row * (cw + 20));
                    CGRect btnFrame = new CGRect(x, y_,cw,ch,textImageBtn);
                    // Frames are appended left then right for each option, so btnsFrame holds the
                    // items in option order.
                    btnsFrame.add(btnFrame);
                }else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dip2px(activity,65), dip2px(activity,65));
                    layoutParams.setMargins(cw + dip2px(activity,30), row * cw + dip2px(activity,15), 0, 0);
                    TextView textView = new TextView(activity);
                    textView.setLayoutParams(layoutParams);
                    textView.setText(text);
                    textView.setTextColor(Color.BLACK);
                    textView.setTypeface(mtypeface);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,14));
                    textView.setTag(y + 1);
                    textView.setBackgroundResource(R.drawable.yuanjiao);
                    question_view_26.addView(textView);

                    float x = cw + 20;
                    float y_ = (int)(row * (cw + 20));
                    CGRect btnFrame = new CGRect(x, y_,cw,ch,textView);
                    btnsFrame.add(btnFrame);
                }

                y++;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cw, ch);
                // After the first y++ the value is odd, and y / 2 still gives the same option
                // index (7 / 2 = 3), so the right item shares the left item's row.
                layoutParams.setMargins((int)((yc + 1) * cx  - cw / 2), (int)(y / 2 * (cw + 20)), 0, 0);

                if (ele[1].contains(".jpg")){
                    ImageButton btn = new ImageButton(activity);
                    btn.setBackgroundColor(Color.TRANSPARENT);
                    btn.setLayoutParams(layoutParams);
                    btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    String url = ele[1];
                    ImageLoader.getInstance().displayImage(url, btn, options);
                    btn.setTag(y + 1);
                    question_view_26.addView(btn);
                    float x = (yc + 1) * cx - cw / 2;
                    float y_ = (int)(y / 2 * (cw + 20));
                    CGRect btnFrame = new CGRect(x, y_,cw,ch,btn);
                    btnsFrame.add(btnFrame);
                }else {
                    TextView textView = new TextView(activity);
                    textView.setText(ele[1]);
                    textView.setGravity(Gravity.CENTER);
                    textView.setLayoutParams(layoutParams);
                    textView.setTextColor(Color.BLACK);
                    textView.setTypeface(mtypeface);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,18));
                    textView.setTag(y + 1);
                    textView.setBackgroundResource(R.drawable.yuanjiao);
                    question_view_26.addView(textView);
                    float x = (yc + 1) * cx - cw / 2;
                    float y_ = (int)(y / 2 * (cw + 20));
                    CGRect btnFrame = new CGRect(x, y_,cw,ch,textView);
                    btnsFrame.add(btnFrame);
                }
                y++;

            }

            // The board is added after all item views and the rubber button after the board, so
            // each is stacked above what came before it.
            final LineBoard lineBoard = new LineBoard(activity);
            RelativeLayout.LayoutParams layoutParams_wm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lineBoard.setLayoutParams(layoutParams_wm);
            lineBoard.setBtnsFrame(btnsFrame);
            question_view_26.addView(lineBoard);

            RelativeLayout.LayoutParams layoutParamsNew = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsNew.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageButton deleteBtn = new ImageButton(activity);
            deleteBtn.setBackgroundColor(Color.TRANSPARENT);
            deleteBtn.setLayoutParams(layoutParamsNew);
            deleteBtn.setImageResource(R.mipmap.rubber);
            question_view_26.addView(deleteBtn);

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lineBoard.clear();
                }
            });

            // The line board is added after the items and fills the whole container, so each
            // listen button is moved to the end of the child order to sit above it again.
            for (ImageButton btn : listenBtns){
                btn.bringToFront();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 27 连线（图片）
    public void timu27(){
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            question_view_27.removeAllViews();
            String lineOptions = currentQuestion.getString("lineOptions");
            String[] opuptins = lineOptions.split("☆");
            int opuptinsList = 4;
            if (opuptins.length>opuptinsList){
                opuptinsList = opuptins.length;
            }

            int cw = screenWidth / opuptinsList - 20;
            int ch = cw;

            List<CGRect> btnsFrame = new ArrayList<CGRect>();
            List<ImageButton> listenBtns = new ArrayList<ImageButton>();

            int y = 0;
            for (int i=0,_count = opuptins.length;i<_count;i++){
                String item = opuptins[i];
                String[] ele = item.split("★");

                float cx = ((screenWidth - 20) / 3);
                float yc = 1;

                if (ele.length == 3){
                    cx = (screenWidth - 20) / 4;
                    yc = 2;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cw, ch);
                    ImageButton listenBtn = new ImageButton(activity);
                    // y is even here, so y / 2 is the option index and the listen button shares
                    // the option's row.
                    layoutParams.setMargins(dip2px(activity, 8), (y / 2) * (ch + dip2px(activity, 7)), 0, 0);
                    listenBtn.setLayoutParams(layoutParams);
                    listenBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    String sound = ele[2];
                    listenBtn.setTag(sound);
                    listenBtn.setImageResource(R.mipmap.exercise_listen);
                    listenBtn.setBackgroundColor(Color.TRANSPARENT);
                    listenBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            playSound(view.getTag().toString());
                        }
                    });
                    question_view_27.addView(listenBtn);
                    listenBtns.add(listenBtn);
                }

                RelativeLayout.LayoutParams layoutParams_option = new RelativeLayout.LayoutParams(cw, ch);
                layoutParams_option.setMargins(cw + 20, (int)((y / 2) * (cw + 20)), 0, 0);
                String text = ele[0];
                if (text.contains(".jpg")){
                    ImageButton textImageBtn = new ImageButton(activity);
                    textImageBtn.setLayoutParams(layoutParams_option);
                    textImageBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    textImageBtn.setBackgroundColor(Color.TRANSPARENT);
                    ImageLoader.getInstance().displayImage(text, textImageBtn, options);
                    textImageBtn.setTag(y + 1);
                    question_view_27.addView(textImageBtn);

                    float x = cw + 20;
                    float y_ = (int)((y / 2) * (cw + 20));
                    CGRect btnFrame = new CGRect(x, y_,cw,ch,textImageBtn);
                    // Entries that are not images add no frame, so btnsFrame can hold fewer than
                    // two frames per option.
                    btnsFrame.add(btnFrame);
                }
                y++;

                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cw, ch);
                layoutParams2.setMargins((int)((yc + 1) * cx  - cw / 2), (int)((y / 2) * (cw + 20)), 0, 0);
                if (ele[1].contains(".jpg")){
                    ImageButton btn = new ImageButton(activity);
                    btn.setBackgroundColor(Color.TRANSPARENT);
                    btn.setLayoutParams(layoutParams2);
                    btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    String url = ele[1];
                    ImageLoader.getInstance().displayImage(url, btn, options);
                    btn.setTag(y + 1);
                    question_view_27.addView(btn);

                    float x = (yc + 1) * cx - cw / 2;
                    float y_ = (int)((y / 2) * (cw + 20));
                    CGRect btnFrame = new CGRect(x, y_,cw,ch,btn);
                    btnsFrame.add(btnFrame);
                }
                y++;
            }

            final LineBoard lineBoard = new LineBoard(activity);
            RelativeLayout.LayoutParams layoutParams_wm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lineBoard.setLayoutParams(layoutParams_wm);
            lineBoard.setBtnsFrame(btnsFrame);
            question_view_27.addView(lineBoard);

            RelativeLayout.LayoutParams layoutParamsNew = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsNew.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageButton deleteBtn = new ImageButton(activity);
            deleteBtn.setBackgroundColor(Color.TRANSPARENT);
            deleteBtn.setLayoutParams(layoutParamsNew);
            deleteBtn.setImageResource(R.mipmap.rubber);
            question_view_27.addView(deleteBtn);

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lineBoard.clear();
                }
            });

            for (ImageButton btn : listenBtns){
                btn.bringToFront();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 28 朗读
    public void timu28(){
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            qtv28.setTypeface(mtypeface);
            String wordTitle = currentQuestion.getString("wordTitle");
            if (wordTitle.length()<=10){
                qtv28.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                int dp = dip2px(activity,28);
                qtv28.setTextSize(dp);
            }else {
                if (wordTitle.length()>lengthWithoutPunctuation(wordTitle)){
                    qtv28.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    int dp = dip2px(activity,14);
                    qtv28.setTextSize(dp);
                }else {
                    qtv28.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                    int dp = dip2px(activity,14);
                    qtv28.setTextSize(dp);
                }
            }
            qtv28.setText(wordTitle);
            if (currentQuestion.get("soundTitle")!=null){
                JSONObject soundTitle = currentQuestion.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            // The record button is shown only after the prompt has been set. An exception before
            // this point leaves it hidden.
            recordBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 29 描红
    public void timu29(){
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            // Clearing qpv29 first keeps strokes from the previous question off the new one.
            qpv29.clear();
            String wordAnswer = currentQuestion.getString("wordTitle");
            if (currentQuestion.get("soundTitle")!=null){
                JSONObject soundTitle = currentQuestion.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            // qpv29 is passed to textAsBitmap along with the text, so the drawing view has to
            // exist before the image is built.
            qiv29.setImageBitmap(textAsBitmap(qpv29,wordAnswer, Color.BLACK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 30 选择选项
    public void timu30(){
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            if (currentQuestion.get("soundTitle")!=null){
                JSONObject soundTitle = currentQuestion.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            qtv30.setTypeface(mtypeface);
            String wordTitle = currentQuestion.getString("wordTitle");
            if (wordTitle.length()<=10){
                qtv30.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                int dp = dip2px(activity,28);
                qtv30.setTextSize(dp);
            }else {
                if (wordTitle.length()>lengthWithoutPunctuation(wordTitle)){
                    qtv30.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    int dp = dip2px(activity,14);
                    qtv30.setTextSize(dp);
                }else {
                    // Both long-title branches use TEXT_START here, so the punctuation check has
                    // no effect on alignment.
                    qtv30.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    int dp = dip2px(activity,14);
                    qtv30.setTextSize(dp);
                }
            }
            qtv30.setText(wordTitle);
            String[] titleOptions = currentQuestion.getString("options").split("☆");
            addWordOption(qll30,oll30,titleOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 31 填空
    public void timu31(){
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            qll31.removeAllViews();
            String wordTitle = currentQuestion.getString("wordTitle");
            String wordAnswer = currentQuestion.getString("wordAnswer");

            String[] wordTitles = wordTitle.split("☆");
            // wordAnswer needs at least as many ☆ segments as wordTitle, or wordAnswers[index]
            // throws partway through and leaves the earlier rows added. String.split drops
            // trailing empty segments, so "a☆b☆" counts as two.
            String[] wordAnswers = wordAnswer.split("☆");

            int fontSize = dip2px(activity,11);

            int index = 0;
            for (String item : wordTitles){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout layoutItem = new RelativeLayout(activity);
                layoutItem.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParamsAB = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView label = new TextView(activity);
                label.setLayoutParams(layoutParamsAB);
                label.setText("(   )");
                label.setTextColor(Color.BLACK);
                label.setTypeface(mtypeface);
                label.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
                label.setBackgroundColor(Color.TRANSPARENT);
                layoutItem.addView(label);
                // This is the label's size in pixels after setTextSize. It sizes both the text
                // padding and the answer box.
                float textSize = label.getTextSize();

                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView et = new TextView(activity);
                et.setLayoutParams(layoutParams1);
                // The padding moves the text past the label. If the label's text size is 40px, the
                // text starts 56px in and the answer box is 40px wide.
                et.setPadding((int)(textSize * 1.4), 0, 0, 0);
                et.setText(item);
                et.setSingleLine(false);
                et.setTextColor(Color.BLACK);
                et.setTypeface(mtypeface);
                et.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
                et.setBackgroundColor(Color.TRANSPARENT);
                layoutItem.addView(et);

                RelativeLayout.LayoutParams layoutParamsEt = new RelativeLayout.LayoutParams((int)textSize, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsEt.leftMargin = (int)(fontSize * 0.75);
                // The negative top margin lifts the box onto the label's baseline.
                layoutParamsEt.topMargin = -dip2px(activity,5);
                EditText tv = new EditText(activity);
                tv.setLayoutParams(layoutParamsEt);
                tv.setTextColor(Color.BLACK);
                tv.setText("");
                // Input is limited to two characters, and the number input type offers a numeric
                // keyboard.
                InputFilter[] filters={new InputFilter.LengthFilter(2)};
                tv.setFilters(filters);
                tv.setInputType(InputType.TYPE_CLASS_NUMBER);
                tv.setGravity(Gravity.CENTER);
                tv.setTypeface(mtypeface);
                // The tag carries the expected answer for this row, in the same order as the title
                // segments.
                tv.setTag(wordAnswers[index]);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
                tv.setBackgroundColor(Color.TRANSPARENT);
                layoutItem.addView(tv);

                index++;
                qll31.addView(layoutItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 32 朗读
    public void timu32(){
        try {
            JSONObject currentQuestion = questions.getJSONObject(questionIndex);
            qtv32.setTypeface(mtypeface);
            String wordTitle = currentQuestion.getString("wordTitle");
            if (wordTitle.length()<=10){
                qtv32.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                int dp = dip2px(activity,28);
                qtv32.setTextSize(dp);
            }else {
                if (wordTitle.length()>lengthWithoutPunctuation(wordTitle)){
                    qtv32.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    int dp = dip2px(activity,14);
                    qtv32.setTextSize(dp);
                }else {
                    qtv32.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    int dp = dip2px(activity,14);
                    qtv32.setTextSize(dp);
                }
            }
            qtv32.setText(wordTitle);
            recordBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Screen for the basic-work questions. Each timu method rebuilds one question type from
     * questions[questionIndex] into its own container, after clearing what the previous question left
     * there.
     */

    /**
     * Draws wordTitle one character per cell in qll33. A "_" becomes a blank that opens the
     * handwriting board. Any exception is only printed, so the container can end up half-built.
     */
    public void timu33(){

        try{
            qll33.removeAllViews();
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            // org.json get throws on a missing key rather than returning null. A question without
            // photoTitle therefore jumps to the catch, and no letter cells are drawn.
            if (question.get("photoTitle") != null){
                org.json.JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv33, options, null);
            }

            // Cells are a ninth of the screen wide, so about nine characters fit in a row. For
            // example, 1080 px gives 120 px per cell.
            int width = screenWidth / 9;// 根据宽度计算字母的宽度
            String word = question.getString("wordTitle");
            for (int i = 0; i < word.length(); i++) {
                String w = word.substring(i, i + 1);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each cell is placed by left margin alone, with cell width plus a 2dp gap per
                // step. At density 3 that is 120 + 6 = 126 px, so cell 3 starts at 378 px.
                params.setMargins((width + dip2px(activity, 2)) * i, 0, 0, 0);
                RelativeLayout.LayoutParams paramTv = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramTv.setMargins((width + dip2px(activity, 2)) * i, 0, 0, 0);
                // This value is in pixels, but setTextSize reads it as dp, so the scale is applied
                // twice. At density 3, 14 becomes 42dp.
                int textSize = dip2px(activity, 14);

                // A blank is two views at the same margin: an underline drawn as a bottom border,
                // and an empty clickable cell stacked above it. Keep the underline added first so
                // the cell stays on top for clicks.
                if (w.equals("_")){
                    final TextView underline = new TextView(activity);
                    underline.setLayoutParams(paramTv);
                    underline.setTypeface(mtypeface);
                    underline.setText("");
                    underline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    underline.setBackgroundResource(R.drawable.border_bottom_black);
                    qll33.addView(underline);

                    final TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText("");
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setAllCaps(false);// 禁止系统自动将英文转换成大写
                    tv.setTextColor(Color.BLACK);
                    // The "999" tag marks this cell as a blank slot, set apart from the fixed
                    // letters, which have no tag.
                    tv.setTag("999");
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The cast requires rootRl to sit in a FrameLayout; any other parent
                            // throws ClassCastException on click. The negative top margin lifts
                            // the whole screen by 140dp while the board is shown.
                            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) rootRl.getLayoutParams();
                            layoutParam.topMargin = -dip2px(activity, 140);
                            rootRl.setLayoutParams(layoutParam);
                            gestureBoard.setVisibility(View.VISIBLE);
                            // The board remembers which blank was tapped, so the handwritten
                            // result can be put into that cell.
                            gestureBoard.setTag(view);
                        }
                    });
                    qll33.addView(tv);
                }else{
                    final TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText(w);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    tv.setTextColor(Color.BLACK);
                    qll33.addView(tv);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same layout as timu33, with a 1dp gap between cells. Opening the board here does not shift
     * rootRl.
     */
    public void timu130(){
        try{
            qll130.removeAllViews();
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            if (question.get("photoTitle") != null){
                org.json.JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv130, options, null);
            }

            int width = screenWidth / 9;// 根据宽度计算字母的宽度
            String word = question.getString("wordTitle");
            for (int i = 0; i < word.length(); i++) {
                String w = word.substring(i, i + 1);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins((width + dip2px(activity, 1)) * i, 0, 0, 0);
                RelativeLayout.LayoutParams paramTv = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramTv.setMargins((width + dip2px(activity, 1)) * i, 0, 0, 0);
                int textSize = dip2px(activity, 14);

                if (w.equals("_")){
                    final TextView underline = new TextView(activity);
                    underline.setLayoutParams(paramTv);
                    underline.setTypeface(mtypeface);
                    underline.setText("");
                    underline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    underline.setBackgroundResource(R.drawable.border_bottom_black);
                    qll130.addView(underline);

                    final TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText("");
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setAllCaps(false);// 禁止系统自动将英文转换成大写
                    tv.setTextColor(Color.BLACK);
                    tv.setTag("999");
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gestureBoard.setVisibility(View.VISIBLE);
                            gestureBoard.setTag(view);
                        }
                    });
                    qll130.addView(tv);
                }else{
                    final TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText(w);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    tv.setTextColor(Color.BLACK);
                    qll130.addView(tv);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same blank-filling layout in qll135, but with very narrow cells and no photo, text size or
     * screen shift.
     */
    public void timu135(){
        try{
            qll135.removeAllViews();
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            // A sixtieth of the screen, so 1080 px gives 18 px cells. Text uses the TextView
            // default size.
            int width = screenWidth / 60;// 根据宽度计算字母的宽度
            String word = question.getString("wordTitle");
            for (int i = 0; i < word.length(); i++) {

                String w = word.substring(i, i + 1);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins((width + dip2px(activity, 2)) * i, 0, 0, 0);
                RelativeLayout.LayoutParams paramTv = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramTv.setMargins((width + dip2px(activity, 2)) * i, 0, 0, 0);
                Log.e(w,"timu135:");
                if (w.equals("_")){

                    final TextView underline = new TextView(activity);
                    underline.setLayoutParams(paramTv);
                    underline.setTypeface(mtypeface);
                    underline.setText("");
                    underline.setBackgroundResource(R.drawable.border_bottom_black);
                    qll135.addView(underline);

                    final TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText("");
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setAllCaps(false);// 禁止系统自动将英文转换成大写
                    tv.setTextColor(Color.BLACK);
                    tv.setTag("999");
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gestureBoard.setVisibility(View.VISIBLE);
                            gestureBoard.setTag(view);
                        }
                    });
                    qll135.addView(tv);
                }else{
                    final TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText(w);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    tv.setTextColor(Color.BLACK);
                    qll135.addView(tv);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Like timu33, but it also starts the question audio and lifts the screen further when a blank
     * is tapped.
     */
    public void timu34(){
        try{
            qll34.removeAllViews();
            final org.json.JSONObject question = questions.getJSONObject(questionIndex);
            // The URL is kept in soundsUrl and playSounds gets null. If soundTitle is missing, get
            // throws and nothing after this point is drawn.
            if (question.get("soundTitle") != null){
                org.json.JSONObject soundTitle = question.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            if (question.get("photoTitle") != null){
                org.json.JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv34, options, null);
            }

            int width = screenWidth / 9;// 根据宽度计算字母的宽度
            String word = question.getString("wordTitle");
            for (int i = 0; i < word.length(); i++) {
                String w = word.substring(i, i + 1);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins((width + dip2px(activity, 2)) * i, 0, 0, 0);
                RelativeLayout.LayoutParams paramTv = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramTv.setMargins((width + dip2px(activity, 2)) * i, 0, 0, 0);
                int textSize = dip2px(activity, 14);

                if (w.equals("_")){
                    final TextView underline = new TextView(activity);
                    underline.setLayoutParams(paramTv);
                    underline.setTypeface(mtypeface);
                    // The underline holds a space where the other question types use an empty
                    // string.
                    underline.setText(" ");
                    underline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    underline.setBackgroundResource(R.drawable.border_bottom_black);
                    qll34.addView(underline);

                    final TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText("");
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setAllCaps(false);// 禁止系统自动将英文转换成大写
                    tv.setTextColor(Color.BLACK);
                    tv.setTypeface(mtypeface);
                    tv.setTag("999");
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) rootRl.getLayoutParams();
                            // The lift is 190dp here, against 140dp in timu33.
                            layoutParam.topMargin = -dip2px(activity, 190);
                            rootRl.setLayoutParams(layoutParam);
                            gestureBoard.setVisibility(View.VISIBLE);
                            gestureBoard.setTag(view);
                        }
                    });
                    qll34.addView(tv);
                }else{
                    TextView tv = new TextView(activity);
                    tv.setLayoutParams(params);
                    tv.setText(w);
                    tv.setTypeface(mtypeface);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    tv.setTextColor(Color.BLACK);
                    qll34.addView(tv);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Single-choice question with one row per option: a check button, a listen button and a text
     * label, stacked down qll35. The audio and photo are set up before the old rows are cleared.
     * If either step throws, the previous rows stay on screen.
     */
    public void timu35(){
        try{
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            if (question.get("soundTitle") != null){
                org.json.JSONObject soundTitle = question.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }

            if (question.get("photoTitle") != null){
                org.json.JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv35, options, null);
            }

            qll35.removeAllViews();
            // ☆ separates the options, and ★ splits an option into label (val[0]) and sound URL
            // (val[1]). An empty options string still gives one option, and its val[1] then throws
            // after the check button has been added.
            String[] choiceOptions = question.getString("options").split("\u2606");
            // 根据选择项数量取最大值来计算控件宽度
            int num = choiceOptions.length > 5 ? choiceOptions.length: 5;
            // There are at least five slots, so fewer options do not grow. With 1080 px, three
            // options give 1080 / 5 − 20 = 196 px and six give 160 px. Each row's top is (width +
            // 10dp) × index.
            int width = screenWidth / num - 20;

            int index = 0;
            for (String option : choiceOptions) {
                // Every option must contain ★, or val[1] throws partway through a row and the rest
                // of the list is dropped.
                String[] val = option.split("\u2605");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams(width, width);//配置图片属性
                paramsImage.setMargins(0, (width + dip2px(activity, 10)) * index, 0, 0); //图片边距
                final ImageButton iv = new ImageButton(activity);
                iv.setLayoutParams(paramsImage);
                iv.setBackgroundColor(Color.TRANSPARENT);
                iv.setImageResource(R.mipmap.homework_check);
                iv.setTag("888");
                // ansOpt must have at least as many entries as there are options. If it has fewer,
                // the index error ends the method with the rows built so far. The answer value is
                // captured per row, so the listener needs no lookup.
                String answer = ansOpt[index];
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This keeps one choice at a time: every sibling tagged "888" is reset to
                        // unchecked before the clicked one is checked. Only the check buttons may
                        // use that tag, and the parent must hold only ImageViews under it.
                        ViewGroup parent = (ViewGroup) view.getParent();
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            if (parent.getChildAt(i).getTag() != null
                                    && parent.getChildAt(i).getTag().toString().equals("888")) {
                                (( ImageView)parent.getChildAt(i)).setImageResource(R.mipmap.homework_check);
                            }
                        }
                        ((ImageView)view).setImageResource(R.mipmap.homework_check1);
                        // selected takes the ansOpt entry for this row, not the label text.
                        selected = answer;
                    }
                });
                qll35.addView(iv);

                ImageButton soundImageButton = new ImageButton(activity);
                //配置按钮属性
                params.setMargins(dip2px(activity, 88), (width + dip2px(activity, 10)) * index , 0, 0);
                soundImageButton.setLayoutParams(params);
                soundImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The sound URL is carried in the tag and read back on click, so the listener
                // needs no captured variable.
                soundImageButton.setTag(val[1]);
                soundImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                soundImageButton.setImageResource(R.mipmap.exercise_listen);
                soundImageButton.setBackgroundColor(Color.TRANSPARENT);
                soundImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(v.getTag().toString());
                    }
                });
                qll35.addView(soundImageButton);

                RelativeLayout.LayoutParams paramTv = new RelativeLayout.LayoutParams(dip2px(activity, 130), dip2px(activity, 50));
                // The label's vertical step uses 6dp, not 10dp, plus a 15dp offset, so labels
                // drift upward a little on each later row compared with their buttons.
                paramTv.setMargins(dip2px(activity, 180),(width + dip2px(activity, 6)) * index + dip2px(activity, 15), 0, 0);
                TextView tv = new TextView(activity);
                tv.setMinWidth(dip2px(activity, 100));
                tv.setLayoutParams(paramTv);
                tv.setText(val[0]);
                tv.setTextColor(Color.BLACK);

                tv.setTypeface(mtypeface);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dip2px(activity, 14));
                // This is the only place index advances. It also gives the label a 1-based
                // position tag. Moving or dropping the increment would stack every row at the top
                // and reuse ansOpt[0].
                tv.setTag(++index);
                tv.setBackgroundResource(R.drawable.yuanjiaoxiao);
                qll35.addView(tv);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rows as timu35 in qll36, with no photo.
     */
    public void timu36(){
        try{
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            if (question.get("soundTitle") != null){
                org.json.JSONObject soundTitle = question.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }

            qll36.removeAllViews();
            String[] choiceOptions = question.getString("options").split("\u2606");
            // 根据选择项数量取最大值来计算控件宽度
            int num = choiceOptions.length > 5 ? choiceOptions.length:5;
            int width = screenWidth / num - 20;
            int index = 0;
            for (String option : choiceOptions) {
                String[] val = option.split("\u2605");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams(width, width);//配置图片属性
                paramsImage.setMargins(0, (width + dip2px(activity, 10)) * index, 0, 0); //图片边距
                final ImageButton iv = new ImageButton(activity);
                iv.setLayoutParams(paramsImage);
                iv.setBackgroundColor(Color.TRANSPARENT);
                iv.setImageResource(R.mipmap.homework_check);
                iv.setTag("888");
                String answer = ansOpt[index];
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewGroup parent = (ViewGroup) view.getParent();
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            if (parent.getChildAt(i).getTag() != null
                                    && parent.getChildAt(i).getTag().toString().equals("888")) {
                                (( ImageView)parent.getChildAt(i)).setImageResource(R.mipmap.homework_check);
                            }
                        }
                        ((ImageView)view).setImageResource(R.mipmap.homework_check1);
                        selected = answer;
                    }
                });
                qll36.addView(iv);

                ImageButton soundImageButton = new ImageButton(activity);
                //配置按钮属性
                params.setMargins(dip2px(activity, 88), (width + dip2px(activity, 10)) * index , 0, 0);
                soundImageButton.setLayoutParams(params);
                soundImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                soundImageButton.setTag(val[1]);
                soundImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                soundImageButton.setImageResource(R.mipmap.exercise_listen);
                soundImageButton.setBackgroundColor(Color.TRANSPARENT);
                soundImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(v.getTag().toString());
                    }
                });
                qll36.addView(soundImageButton);

                RelativeLayout.LayoutParams paramTv = new RelativeLayout.LayoutParams( dip2px(activity, 130), dip2px(activity, 50));
                paramTv.setMargins( dip2px(activity, 180),(width + dip2px(activity, 6)) * index + dip2px(activity, 15), 0, 0); // 文字边距
                TextView tv = new TextView(activity);
                tv.setMinWidth(dip2px(activity, 100));
                tv.setLayoutParams(paramTv);
                tv.setText(val[0]);
                tv.setTextColor(Color.BLACK);

                tv.setTypeface(mtypeface);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dip2px(activity, 14));
                tv.setTag(++index);
                tv.setBackgroundResource(R.drawable.yuanjiaoxiao);
                qll36.addView(tv);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rows as timu35 in qll37, except that val[0] is an image URL shown at 62dp instead of a
     * text label. There is no title audio or photo.
     */
    public void timu37(){
        try{
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            qll37.removeAllViews();
            String[] choiceOptions = question.getString("options").split("\u2606");
            // 根据选择项数量取最大值来计算控件宽度
            int num = choiceOptions.length > 5 ? choiceOptions.length:5;
            int width = screenWidth / num - 20;
            int index = 0;
            for (String option : choiceOptions) {
                String[] val = option.split("\u2605");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams(width, width);//配置图片属性
                paramsImage.setMargins(0, (width + dip2px(activity, 10)) * index, 0, 0); //图片边距
                final ImageButton iv = new ImageButton(activity);
                iv.setLayoutParams(paramsImage);
                iv.setBackgroundColor(Color.TRANSPARENT);
                iv.setImageResource(R.mipmap.homework_check);
                iv.setTag("888");
                String answer = ansOpt[index];
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewGroup parent = (ViewGroup) view.getParent();
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            if (parent.getChildAt(i).getTag() != null
                                    && parent.getChildAt(i).getTag().toString().equals("888")) {
                                (( ImageView)parent.getChildAt(i)).setImageResource(R.mipmap.homework_check);
                            }
                        }
                        ((ImageView)view).setImageResource(R.mipmap.homework_check1);
                        selected = answer;
                    }
                });
                qll37.addView(iv);

                ImageButton soundImageButton = new ImageButton(activity);
                //配置按钮属性
                params.setMargins(dip2px(activity, 88), (width + dip2px(activity, 10)) * index , 0, 0);
                soundImageButton.setLayoutParams(params);
                soundImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                soundImageButton.setTag(val[1]);
                soundImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                soundImageButton.setImageResource(R.mipmap.exercise_listen);
                soundImageButton.setBackgroundColor(Color.TRANSPARENT);
                soundImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(view.getTag().toString());
                    }
                });
                qll37.addView(soundImageButton);

                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams( dip2px(activity, 62), dip2px(activity, 62));//配置图片属性
                imageParams.setMargins( dip2px(activity, 180),(width + dip2px(activity, 10)) * index, 0, 0); // 图片边距

                ImageView image = new ImageView(activity);
                image.setLayoutParams(imageParams);
                ImageLoader.getInstance().displayImage(val[0], image, activity.options, null);
                qll37.addView(image);
                // Here index advances at the end of the row, since no view takes a position tag.
                index++;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void timu38() {
        try {
            JSONObject jso = questions.getJSONObject(questionIndex);
            // org.json's get throws on an absent key instead of returning null. A question without
            // soundTitle therefore goes straight to the catch and this container is left as it
            // was.
            if (jso.get("soundTitle") != null) {
                JSONObject soundTitle = jso.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            // Cleared first so a reloaded question does not append a second set of rows.
            qll38.removeAllViews();
            // Rows are stacked in a RelativeLayout by top margin, not by the layout itself. At
            // 1080 px each row starts 196 px below the previous one.
            int marginBottom = screenWidth/5-20;
            String[] dragDatas = jso.getString("wordTitle").split("☆");
            String[] datas = jso.getString("wordAnswer").split("☆");
            int i = 0;
            for (String opt : dragDatas) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout layout = new RelativeLayout(activity);
                params.topMargin = i * marginBottom;
                layout.setLayoutParams(params);
                //textView2
                RelativeLayout.LayoutParams tvParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvParams2.setMargins(0,dip2px(activity,6),0,0);
                TextView textView2 = new TextView(activity);
                textView2.setLayoutParams(tvParams2);
                textView2.setText("(   )");
                textView2.setTextColor(Color.argb(255, 0, 0, 0));
                textView2.setTypeface(mtypeface);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,12));
                textView2.setBackgroundColor(Color.TRANSPARENT);
                layout.addView(textView2);
                // editText
                EditText etParams = new EditText(activity);
                RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(dip2px(activity,30),ViewGroup.LayoutParams.WRAP_CONTENT);
                editTextParams.setMargins(dip2px(activity,9),dip2px(activity,4),0,0);
                etParams.setLayoutParams(editTextParams);
                etParams.setTextColor(Color.argb(255,0,0,0));
                etParams.setText("");
                etParams.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                // Input type 2 is InputType.TYPE_CLASS_NUMBER. Together with the length filter,
                // each box takes at most two digits.
                etParams.setInputType(2);
                etParams.setGravity(Gravity.CENTER);
                etParams.setTypeface(mtypeface);
                // The tag holds the expected answer for this row. wordAnswer needs at least as
                // many ☆ parts as wordTitle. String.split drops trailing empty parts, so a blank
                // last answer also shortens the array. The resulting index error stops the loop,
                // and the rows already added stay on screen.
                etParams.setTag(datas[i]);
                etParams.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,12));
                etParams.setBackgroundColor(Color.TRANSPARENT);
                layout.addView(etParams);
                //image
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(dip2px(activity,62), dip2px(activity,62));
                imageParams.setMargins(dip2px(activity,120), dip2px(activity,10),0,0);
                ImageView image = new ImageView(activity);
                image.setLayoutParams(imageParams);
                // Images load asynchronously into the view. The row is already laid out at its
                // fixed 62dp square before the bitmap arrives.
                ImageLoader.getInstance().displayImage(opt, image, activity.options, null);
                layout.addView(image);
                qll38.addView(layout);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //单选题
    public void timu39() {
        try {
            JSONObject jso = questions.getJSONObject(questionIndex);
            if (jso.get("soundTitle") != null) {
                JSONObject soundTitle = jso.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            qll39.removeAllViews();
            String[] datas = jso.getString("options").split("☆");
            // Fewer than five options still divide the screen by five, so rows never grow taller
            // than a fifth of the width. At 1080 px, 3 options give 196 px and 8 options give 115
            // px.
            int max = datas.length >= 5 ? datas.length : 5;
            int width = screenWidth/max - 20;
            int length = 0;
            int index = 0;
            for (String content : datas) {
                RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                buttonParams.setMargins(0, length, 0, 0);
                ImageButton itemButton = new ImageButton(activity);
                itemButton.setLayoutParams(buttonParams);
                itemButton.setBackgroundColor(Color.TRANSPARENT);
                itemButton.setImageResource(R.mipmap.homework_check);
                // ansOpt must have at least as many entries as there are options. The tag is what
                // a tap copies into selected.
                itemButton.setTag(ansOpt[index]);
                itemButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RelativeLayout q = (RelativeLayout) view.getParent();
                        for (int i = 0; i < q.getChildCount(); i++) {
                            View btn = q.getChildAt(i);
                            // The exact-class comparison resets only the check buttons. It skips
                            // the option TextViews and excludes any ImageButton subclass.
                            if (btn.getClass() == ImageButton.class) {
                                ImageButton itemButton = (ImageButton) btn;
                                itemButton.setImageResource(R.mipmap.homework_check);
                            }
                        }
                        ImageButton currButton = (ImageButton) view;
                        currButton.setImageResource(R.mipmap.homework_check1);
                        // selected keeps only the last tap. Tapping the same button again leaves
                        // it unchanged, and nothing here clears it.
                        selected = view.getTag().toString();
                    }
                });
                qll39.addView(itemButton);
                //textView
                TextView textView = new TextView(activity);
                RelativeLayout.LayoutParams textVParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textVParams.setMargins(dip2px(activity,50),dip2px(activity,10)+length,0,0);
                textView.setLayoutParams(textVParams);
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                textView.setLines(2);
                textView.setText(content);
                textView.setTextColor(Color.argb(255, 0, 0, 0));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,12));
                textView.setTypeface(mtypeface);
                qll39.addView(textView);
                length += dip2px(activity,15)+width;
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu40() {
        try {
            JSONObject jso = questions.getJSONObject(questionIndex);
            if (jso.get("soundTitle") != null) {
                JSONObject soundTitle = jso.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            qll40.removeAllViews();
            int width = screenWidth/5-20;
            String[] datas = jso.getString("options").split("☆");
            String[] answer = jso.getString("wordAnswer").split("☆");
            int i = 0;
            for (String rawData : datas) {
                // Each option is "text★audio". data[1] is read below, so an option without ★
                // throws and ends the loop.
                String[] data = rawData.split("★");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout wrap = new RelativeLayout(activity);
                // The row pitch equals the square listen button's side, so the buttons touch with
                // no gap.
                params.topMargin = i * width;
                wrap.setLayoutParams(params);
                //textView2
                RelativeLayout.LayoutParams tvParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvParams2.setMargins(0,dip2px(activity,6),0,0);
                TextView textView2 = new TextView(activity);
                textView2.setLayoutParams(tvParams2);
                textView2.setText("(   )");
                textView2.setTextColor(Color.argb(255, 0, 0, 0));
                textView2.setTypeface(mtypeface);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,11));
                textView2.setBackgroundColor(Color.TRANSPARENT);
                wrap.addView(textView2);
                // editText
                EditText etParams = new EditText(activity);
                RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(dip2px(activity,30),ViewGroup.LayoutParams.WRAP_CONTENT);
                editTextParams.setMargins(dip2px(activity,9),dip2px(activity,4),0,0);
                etParams.setLayoutParams(editTextParams);
                etParams.setTextColor(Color.argb(255,0,0,0));
                etParams.setText("");
                etParams.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                etParams.setInputType(2);
                etParams.setGravity(Gravity.CENTER);
                etParams.setTypeface(mtypeface);
                etParams.setTag(answer[i]);
                etParams.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,10));
                etParams.setBackgroundColor(Color.TRANSPARENT);
                wrap.addView(etParams);
                //play icon
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).setMargins(0, params.topMargin, 0, 0);
                RelativeLayout.LayoutParams listenParams = new RelativeLayout.LayoutParams(width, width);
                ImageButton listenBtn = new ImageButton(activity);
                listenParams.setMargins(dip2px(activity,55), 0, 0, 0);
                listenBtn.setLayoutParams(listenParams);
                listenBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The tag carries this row's audio. The click handler plays whatever tag the
                // tapped button holds, so one listener body serves every row.
                listenBtn.setTag(data[1]);
                listenBtn.setImageResource(R.mipmap.exercise_listen);
                listenBtn.setBackgroundColor(Color.TRANSPARENT);
                listenBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(view.getTag().toString());
                    }
                });
                wrap.addView(listenBtn);
                //textView
                RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(activity);
                textViewParams.setMargins(dip2px(activity,120), dip2px(activity,10),0,0);
                textView.setLayoutParams(textViewParams);
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                textView.setSingleLine(true);
                textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                textView.setText(" "+data[0]+" ");
                textView.setBackgroundResource(R.drawable.yuanjiaoxiao);
                textView.setTextColor(Color.argb(255, 0, 0, 0));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,11));
                textView.setTypeface(mtypeface);
                wrap.addView(textView);
                qll40.addView(wrap);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu41() {
        try {
            JSONObject jso = questions.getJSONObject(questionIndex);
            if (jso.get("soundTitle") != null) {
                JSONObject soundTitle = jso.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            // remove every child except qib41, backwards so no child is skipped
            for(int z=question_view_41.getChildCount()-1;z>=0;z--){
                View child = question_view_41.getChildAt(z);
                if(child.getId() != R.id.qib41){
                    question_view_41.removeView(child);
                }
            }
            String[] matches = jso.getString("lineOptions").split("☆");
            // Cells are screenWidth / 2.5 wide and screenWidth / 8 tall. At 1080 px that is 432 ×
            // 135 px, so two cells plus margins fit across.
            int height = screenWidth/8;
            List<String> match_passed = new ArrayList<>();
            int length = dip2px(activity,80);
            int i = 0;
            for (final String task : matches) {
                // Width and height are in pixels taken from the screen width. setMinWidth below
                // keeps a cell at least 100dp wide on narrow screens.
                RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams((int)(screenWidth/2.5), height);
                // Options go in two columns. i % 2 selects the left edge (20dp) or the right one
                // (half the screen plus 20dp). i / 2 is integer division, so it is already the
                // row, and Math.ceil receives a whole number. For i = 3 the view sits in the right
                // column, row 1, at top 80dp + (7dp + height).
                txtParams.setMargins(dip2px(activity,20)+screenWidth/2*(i%2), (int) (length + Math.ceil(i/2) * (dip2px(activity,7) + height)),0,0);
                TextView textView = new TextView(activity);
                textView.setMinWidth(dip2px(activity,100));
                textView.setLayoutParams(txtParams);
                textView.setSelected(false);
                textView.setText(task);
                textView.setTextColor(Color.argb(255, 0, 0, 0));
                textView.setTypeface(mtypeface);
                textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip2px(activity,14));
                // i is incremented only here, after the margins above have read it. The tag is
                // therefore the 1-based position: the first option gets 1. Moving the increment
                // would shift every cell by one.
                textView.setTag(++i);
                textView.setBackgroundResource(R.drawable.yuanjiaoxiao);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView currView = (TextView)view;
                        // Selection is kept only in each view's selected flag. Several cells can
                        // be on at once, and a second tap turns a cell off again.
                        if(currView.isSelected()){
                            currView.setSelected(false);
                            currView.setTextColor(Color.argb(255,0,0,0));
                            currView.setBackgroundResource(R.drawable.yuanjiaoxiao);
                        }
                        else{
                            currView.setTextColor(Color.argb(255,255,255,255));
                            currView.setBackgroundResource(R.drawable.yuanjiaoxiaolv);
                            currView.setSelected(true);
                        }

                    }
                });
                question_view_41.addView(textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu42() {
        try {
            JSONObject jso = questions.getJSONObject(questionIndex);
            if (jso.get("soundTitle") != null) {
                JSONObject soundTitle = jso.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            // Same rule as soundTitle: a question without photoTitle throws here, and no options
            // are built.
            if (jso.get("photoTitle") != null) {
                JSONObject photoTitle = jso.getJSONObject("photoTitle");
                String photoUrl = photoTitle.getString("oss");
                ImageLoader.getInstance().displayImage(photoUrl, qiv42, options, null);
            }
            qll42.removeAllViews();
            int length = 0;
            String[] datas = jso.getString("options").split("☆");
            int max = datas.length >= 5 ? datas.length : 5;
            int width = screenWidth/max - 20;
            for (String option : datas) {
                String[] data = option.split("★");
                RelativeLayout.LayoutParams imgBtnParams = new RelativeLayout.LayoutParams(width, width);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, width);
                imageParams.setMargins(0, length, 0, 0);
                ImageButton itemButton = new ImageButton(activity);
                itemButton.setLayoutParams(imageParams);
                itemButton.setBackgroundColor(Color.TRANSPARENT);
                itemButton.setImageResource(R.mipmap.homework_check);
                // "888" marks the check buttons among the container's children
                itemButton.setTag("888");

                final String optionT = ansOpt[length/(width+dip2px(activity,10))];
                itemButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RelativeLayout q = (RelativeLayout) view.getParent();
                        for (int i = 0; i < q.getChildCount(); i++) {
                            View btn = q.getChildAt(i);
                            // Match on the "888" tag rather than on the class, because the listen
                            // buttons in this container are also ImageButtons. A class test would
                            // overwrite their speaker icon with the check mark.
                            if (btn.getTag() != null && btn.getTag().toString().equals("888")) {
                                ImageView itemButton = (ImageView) btn;
                                itemButton.setImageResource(R.mipmap.homework_check);
                            }
                        }
                        ImageView currButton = (ImageView) view;
                        currButton.setImageResource(R.mipmap.homework_check1);
                        // optionT is fixed per button when it is created, so each tap stores the
                        // letter of its own row.
                        selected = optionT;
                    }
                });
                qll42.addView(itemButton);

                ImageButton listenBtn = new ImageButton(activity);
                imgBtnParams.setMargins(dip2px(activity,88), (length),0,0);
                listenBtn.setLayoutParams(imgBtnParams);
                listenBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                listenBtn.setTag(data[1]);
                listenBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
                listenBtn.setImageResource(R.mipmap.exercise_listen);
                listenBtn.setBackgroundColor(Color.TRANSPARENT);
                listenBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(view.getTag().toString());
                    }
                });
                qll42.addView(listenBtn);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip2px(activity,62), dip2px(activity,62));
                params.setMargins(dip2px(activity,180), (length),0,0);
                ImageView image = new ImageView(activity);
                image.setLayoutParams(params);
                ImageLoader.getInstance().displayImage(data[0], image, activity.options, null);
                qll42.addView(image);
                length += dip2px(activity,10)+width;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu43(){
        try {
            JSONObject jso = questions.getJSONObject(questionIndex);
            if (jso.get("soundTitle") != null) {
                JSONObject soundTitle = jso.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }
            if (jso.get("photoTitle") != null) {
                JSONObject photoTitle = jso.getJSONObject("photoTitle");
                String photoUrl = photoTitle.getString("oss");
                ImageLoader.getInstance().displayImage(photoUrl, qiv43, options, null);
            }
            qll43.removeAllViews();
            String[] dragDatas = jso.getString("wordTitle").split("☆");
            String[] datas = jso.getString("wordAnswer").split("☆");
            int s = dip2px(activity, 10);
            int i = 0;
            for (String opt : dragDatas) {
                // qll43 is a LinearLayout, so rows stack on their own and need LinearLayout params
                // instead of top margins. Multi-line titles then push the next row down.
                LinearLayout.LayoutParams llParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout wrap = new RelativeLayout(activity);
                wrap.setLayoutParams(llParams2);
                //textView2
                RelativeLayout.LayoutParams tvParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView2 = new TextView(activity);
                textView2.setLayoutParams(tvParams2);
                textView2.setText("(   )");
                textView2.setTextColor(Color.argb(255, 0, 0, 0));
                textView2.setTypeface(mtypeface);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, s);
                textView2.setBackgroundColor(Color.TRANSPARENT);
                wrap.addView(textView2);

                //textView
                RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(activity);
                textView.setLayoutParams(tvParams);
                // getTextSize returns pixels. That size sets both the edit box width and the
                // label's left padding of 1.8 times it. At 90 px the box is 90 px wide and the
                // text starts at 162 px, after the "(   )".
                float textViewWidth = textView2.getTextSize();
                textView.setPadding((int)(textViewWidth*1.8),0,0,0);
                textView.setText(opt);
                textView.setSingleLine(false);
                textView.setTextColor(Color.argb(255, 0, 0, 0));
                textView.setTypeface(mtypeface);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, s);
                textView.setBackgroundColor(Color.TRANSPARENT);
                wrap.addView(textView);
                // editText
                EditText etParams = new EditText(activity);
                RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams((int)textViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The box is placed at three quarters of s from the left and raised 10 px so it
                // sits over the "(   )" placeholder.
                editTextParams.leftMargin = (int)(s*0.75);
                editTextParams.topMargin = -10;
                etParams.setLayoutParams(editTextParams);
                etParams.setTextColor(Color.argb(255, 0, 0, 0));
                etParams.setText("");
                etParams.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                etParams.setInputType(2);
                etParams.setGravity(Gravity.CENTER);
                etParams.setTypeface(mtypeface);
                etParams.setTag(datas[i]);
                etParams.setTextSize(TypedValue.COMPLEX_UNIT_DIP, s);
                etParams.setBackgroundColor(Color.TRANSPARENT);
                wrap.addView(etParams);
                qll43.addView(wrap);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one question at a time from questions[questionIndex]. Options arrive as one string with ☆
     * between options and ★ between the fields of one option. Every timu method catches all exceptions
     * and only prints them, so malformed data leaves the view half filled.
     */

    public void timu44() {
        try {
            JSONObject question = questions.getJSONObject(questionIndex);
            question_view_44.removeAllViews();
            String[] lineOptions = question.getString("lineOptions").split("☆");
            int sizepx = dip2px(activity, 110);
            int linex = screenWidth - dip2px(activity, 50);
            int col = 0;
            int marginLeftbtn = dip2px(activity, 50);
            int btnheightpx = marginLeftbtn;

            final List<ImageButton> imageButtonLinelList = new ArrayList<>();
            final List<CGRect> frames = new ArrayList<>();
            int lineWidth = dip2px(activity, 0);
            for (int i = 0; i < lineOptions.length; i++) {

                String[] optionsSplit = lineOptions[i].split("★");
                RelativeLayout.LayoutParams IvLayoutParaml = new RelativeLayout.LayoutParams(btnheightpx,btnheightpx);
                ImageButton playImageButton = new ImageButton(activity);

                // Column is col % 2 and row is col / 2; col / 2 is integer division, so Math.ceil
                // changes nothing. For col 3 this gives column 1, shifted right by linex / 2, and
                // row 1, shifted down by one 110dp image plus 7dp.
                IvLayoutParaml.setMargins(dip2px(activity, 25) + linex /2 * (col % 2),  (int) (lineWidth + Math.ceil(col / 2) * (sizepx + dip2px(activity, 7))), 0, 0); //左上右下
                playImageButton.setLayoutParams(IvLayoutParaml);
                playImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each option is "image★sound". An option with no ★ throws here, and the catch
                // leaves the question partly built.
                playImageButton.setTag(optionsSplit[1]);

                playImageButton.setImageResource(R.mipmap.exercise_listen);
                playImageButton.setBackgroundColor(Color.TRANSPARENT);

                playImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(view.getTag().toString());
                    }
                });

                question_view_44.addView(playImageButton);
                imageButtonLinelList.add(playImageButton);

                IvLayoutParaml = new RelativeLayout.LayoutParams(sizepx,sizepx);
                ImageButton imageButton = new ImageButton(activity);
                IvLayoutParaml.setMargins(btnheightpx-dip2px(activity, 10) + linex /2 * (col % 2),  (int) (lineWidth + Math.ceil(col / 2) * (sizepx + dip2px(activity, 7))), 0, 0); //左上右下
                imageButton.setLayoutParams(IvLayoutParaml);
                imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                imageButton.setBackgroundColor(Color.TRANSPARENT);

                // ImageView 加载图片
                ImageLoader.getInstance().displayImage(optionsSplit[0], imageButton, options, null);

                // The tag is the option's 1-based position, not its list index.
                imageButton.setTag(col+1);
                question_view_44.addView(imageButton);
                // This rectangle must use the same left and top as the image button's margins
                // above. The board draws lines only against these frames, so changing one formula
                // without the other misplaces the lines.
                frames.add(new CGRect(btnheightpx-dip2px(activity, 10) + linex /2 * (col % 2),  (int) (lineWidth + Math.ceil(col / 2) * (sizepx + dip2px(activity, 7))), (float) sizepx, (float) sizepx, imageButton));

                col++;
            }
            // The board is added only after the loop, so frames already holds every option when
            // setBtnsFrame receives it.
            final LineBoard lineBoard = new LineBoard(activity);
            RelativeLayout.LayoutParams paramsboard = new
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lineBoard.setLayoutParams(paramsboard);
            lineBoard.setBtnsFrame(frames);
            question_view_44.addView(lineBoard); //画线


            RelativeLayout.LayoutParams tparam = new
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageButton top_right = new ImageButton(activity);
            top_right.setBackgroundColor(Color.TRANSPARENT);
            top_right.setLayoutParams(tparam);
            top_right.setImageResource(R.mipmap.rubber);
            question_view_44.addView(top_right);
            top_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lineBoard.clear();
                }
            });
            // The board fills the whole area and is added after every option, so it covers them.
            // Raising the play buttons again keeps them tappable above it. The rubber button is
            // added after the board, so it already sits on top.
            for (ImageButton oneImageButton : imageButtonLinelList) {
                oneImageButton.bringToFront();
            }

        } catch(Exception e){
            e.printStackTrace();
        }

    }

    public void timu45() {
        // 读单词图片
        try {
            JSONObject question = questions.getJSONObject(questionIndex);
            if (question.get("photoTitle") != null) {
                JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv45, options, null);
            }

            // 读单词标题
            qtv45.setTypeface(mtypeface);
            String wordTitle = question.getString("wordTitle");
            qtv45.setText(wordTitle);

            // 确定选项
            addWordOption(qll45, oll45, question.getString("options").split("☆"));

            recordBtn.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu46() {
        try {
            JSONObject question = questions.getJSONObject(questionIndex);

            // 音频播放
            if (question.get("soundTitle") != null) {
                JSONObject soundTitle = question.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");
                playSounds(null);
            }

            // 显示图片
            if (question.get("photoTitle") != null) {
                JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv46, options, null);
            }
            recordBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu47() {
        // 拼图字
        try {
            JSONObject question = questions.getJSONObject(questionIndex);
            qpv47.clear();
            String wordTitle = question.getString("wordTitle");
            //显示音频
            if (question.get("soundTitle") != null) {
                JSONObject soundTitle = question.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");

                playSounds(null);
            }
            // 拼图默认情况
            if (wordTitle.length() <= 4) {
                // Titles up to 4 characters use 30. Each extra character takes off 3, so 6
                // characters give 24.
                qpv47.lineWidth = 30;
            } else {
                qpv47.lineWidth = (int) ((float) 30 - ((float) (wordTitle.length() - 4)) * 3);
            }

            float mtSize = getMaxtTextsize(wordTitle, screenWidth);

            // 限制字号占屏宽的比例
            if (mtSize / screenWidth > 0.72962964F) {
                mtSize = 0.72962964F * screenWidth;
            }

            List<String> writeOkIndexList = Arrays.asList(question.getString("wordAnswer").split("☆"));
            List<Bitmap> bitmapList = new ArrayList<Bitmap>();
            List<Integer> misIndex = new ArrayList<Integer>();
            List<Integer> rightIndex = new ArrayList<Integer>();

            // The first pass only sums the widths of all characters at the final text size. The
            // second pass needs this total before it can split the screen width.
            int stringAll0 = 0;
            for (int i = 0; i < wordTitle.length(); i++) {
                String oneString = String.valueOf(wordTitle.charAt(i));  //每隔字符

                TextView tv = new TextView(activity);
                tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                tv.setTypeface(mtypeface);

                tv.setSingleLine();
                tv.setTextSize(mtSize);

                tv.setText(oneString);
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tv.measure(w, w);
                int stleng = tv.getMeasuredWidth();
                stringAll0 = stringAll0 + stleng;
            }

            // 四边形 画出汉字
            for (int i = 0; i < wordTitle.length(); i++) {
                String oneString = String.valueOf(wordTitle.charAt(i));  //每隔字符

                // 获取字符串的宽高
                TextView tv = new TextView(activity);
                tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                tv.setTypeface(mtypeface);
                tv.setSingleLine();
                tv.setTextSize(mtSize);
                tv.setText(oneString);
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tv.measure(w, w);
                int stleng = tv.getMeasuredWidth();  // 每个汉字长度像素值

                // Each character gets a share of the screen width in proportion to its measured
                // width. With a 1080px screen and widths of 100 and 200, the shares are 360 and
                // 720. Multiplying before dividing keeps integer precision. A share that rounds to
                // 0 makes createBitmap throw.
                Bitmap copyBitmap = Bitmap.createBitmap(screenWidth * stleng / stringAll0, qiv471.getLayoutParams().height, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(copyBitmap);
                Paint paint = new Paint();
                paint.setTextSize(mtSize);
                paint.setTypeface(mtypeface);
                // wordAnswer lists 1-based character positions separated by ☆. Characters at those
                // positions go into rightIndex and all others go into misIndex. Both lists index
                // into bitmapList, which holds every character in order.
                if (writeOkIndexList.indexOf(String.valueOf(i + 1)) == -1) {
                    bitmapList.add(copyBitmap);
                    misIndex.add(i);
                    paint.setColor(Color.BLACK);
                } else {
                    bitmapList.add(copyBitmap);
                    rightIndex.add(i);
                    paint.setColor(Color.BLACK);
                }
                // The baseline sits at five sixths of the text size, so size 60 draws at y 50.
                canvas.drawText(oneString, 0, 5 * mtSize / 6, paint);

            }

            qiv471.setImageBitmap(connectImage(bitmapList, misIndex, screenWidth, qiv471.getLayoutParams().height));
            qiv472.setImageBitmap(connectImage(bitmapList, rightIndex, screenWidth, qiv471.getLayoutParams().height));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu48() {
        try {
            JSONObject question = questions.getJSONObject(questionIndex);
            // 显示图片
            if (question.get("photoTitle") != null) {
                JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv48, options, null);
            }
            // 确定选项
            addWordOption(qll48, oll48, question.getString("options").split("☆"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu49() {
        try {
            JSONObject question = questions.getJSONObject(questionIndex);
            // 显示 音频
            if (question.get("soundTitle") != null) {
                JSONObject soundTitle = question.getJSONObject("soundTitle");
                soundsUrl = soundTitle.getString("oss");

                playSounds(null);
            }

            // 显示图片
            if (question.get("photoTitle") != null) {
                JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv49, options, null);
            }


            qtv49.setTypeface(mtypeface);
            String wordTitle = question.getString("wordTitle");

            int wordlength = wordTitle.length();

            // Titles of up to 10 characters are centered at the larger size. Longer ones are start
            // aligned at half that size.
            if (wordlength <= 10) {
                qtv49.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                qtv49.setTextSize(dip2px(activity,28f));
            } else {
                if (wordTitle.length() > lengthWithoutPunctuation(wordTitle)) {
                    qtv49.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtv49.setTextSize(dip2px(activity,14f));
                } else {
                    qtv49.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtv49.setTextSize(dip2px(activity,14f));
                }
            }
            qtv49.setText(wordTitle);

            recordBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu50() {
        try {
            JSONObject question = questions.getJSONObject(questionIndex);

            // 显示图片
            if (question.get("photoTitle") != null) {
                JSONObject photoTitle = question.getJSONObject("photoTitle");
                ImageLoader.getInstance().displayImage(photoTitle.getString("oss"), qiv50, options, null);
            }

            qtv50.setTypeface(mtypeface);
            String wordTitle = question.getString("wordTitle");

            int wordlength = wordTitle.length();

            if (wordlength <= 10) {
                qtv50.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                qtv50.setTextSize(dip2px(activity,28f));
            } else {
                if (wordTitle.length() > lengthWithoutPunctuation(wordTitle)) {
                    qtv50.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtv50.setTextSize(dip2px(activity,14f));
                } else {
                    qtv50.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtv50.setTextSize(dip2px(activity,14f));
                }
            }
            qtv50.setText(wordTitle);

            recordBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void genduAllViewAddView(JSONObject question){
        try {
            // The lists are rebuilt for every question and get one entry per option. Index i in
            // each list therefore always refers to option i.
            liaisonNumer = 0;
            liaisontitles = new ArrayList<>();
            liaisonSoundsUrl = new ArrayList<>();
            liaisonSoundsTimes = new ArrayList<>();
            liaisonSoundsStar = new ArrayList<>();
            liaisonUploadSrc = new ArrayList<>();
            liaisonPlaySoundsSrc = new ArrayList<>();

            int typeid = question.getJSONObject("questionType").getInt("id");
            // Views are found by resource name built from the question type id, so layouts must
            // define ids following these patterns for each type.
            ScrollView qtvScr = findViewById(getResources().getIdentifier("qtv" + typeid + "scr", "id", "com.xy.basics"));
            ScrollView qllScr = findViewById(getResources().getIdentifier("qiv" + typeid + "ll", "id", "com.xy.basics"));
            String[] options = question.getString("options").split("☆");
            if (options.length>0) {
                int weighti = 4;
                int pi = 0;
                int xwei = 0;
                // Each row lltno0..lltno3 holds four options, and rows up to (n - 1) / 4 are
                // shown. With 6 options, rows 0 and 1 are visible and rows 2 and 3 are hidden.
                xwei = (options.length - 1) / 4;

                for (pi = 0; pi < weighti; pi++) {
                    LinearLayout listenChoosenll = qtvScr.findViewById(getResources().getIdentifier("lltno" + pi, "id", "com.xy.basics"));
                    if (pi <= xwei) {
                        listenChoosenll.setVisibility(View.VISIBLE);
                    } else {
                        listenChoosenll.setVisibility(View.GONE);
                    }
                }
            }
            TextView qtxview = qllScr.findViewById(getResources().getIdentifier("qtv"+"duiren0", "id", "com.xy.basics"));
            qtxview.setWidth((int) Math.ceil(0));

            for (int i = 0; i < options.length; i++) {
                String[] optionsSplit = options[i].split("★");


                liaisonSoundsUrl.add(optionsSplit[1]);
                liaisontitles.add(optionsSplit[0]);
                liaisonSoundsTimes.add(0);
                liaisonSoundsStar.add(0);
                liaisonUploadSrc.add("");
                liaisonPlaySoundsSrc.add("");

                RelativeLayout choosenullrl = qtvScr.findViewById(getResources().getIdentifier("rlt_chooseno" + i, "id", "com.xy.basics"));
                choosenullrl.setVisibility(View.VISIBLE);

                TextView choosennoTxv = qtvScr.findViewById(getResources().getIdentifier("chooseno" + i, "id", "com.xy.basics"));
                choosennoTxv.setBackgroundResource(R.drawable.gendu_btn_round_bg);

                choosennoTxv.setTypeface(workmtypeface);

                ImageView choosennoimage = qtvScr.findViewById(getResources().getIdentifier("chooseno" + i + "pen", "id", "com.xy.basics"));
                choosennoimage.setVisibility(View.GONE);
                // The first option starts as the selected one. It gets the red background and pen
                // icon, binds the seek bar and play button, and its sound plays at once.
                if (i == 0) {


                    choosennoTxv.setBackgroundResource(R.drawable.gendu_btn_round_bg_red);
                    choosennoimage.setVisibility(View.VISIBLE);

                    TextView qtview = qllScr.findViewById(getResources().getIdentifier("qtv", "id", "com.xy.basics"));
                    qtview.setTypeface(workmtypeface);

                    if (optionsSplit[0].indexOf("◎") == -1) {
                        qtview.setText(optionsSplit[0]);
                    } else {
                        String showStr1 = "";  // 第一个图片TextView设置的字符串
                        // Text between ◎ marks becomes red. In "a◎b◎c" only b is red, because it
                        // is an odd-numbered segment.
                        String[] optionsSplit2 = optionsSplit[0].split("◎");
                        for (int j = 0; j < optionsSplit2.length; j++) {
                            if (j % 2 == 1) {
                                showStr1 = showStr1 + "<font color='#FF0000'>" + optionsSplit2[j] + "</font>";
                            } else {
                                showStr1 = showStr1 + optionsSplit2[j];
                            }
                        }
                        qtview.setText(Html.fromHtml(showStr1));
                    }

                    qtview.setVisibility(View.VISIBLE);
                    qtview.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);

                    LinearLayout qresult = qllScr.findViewById(getResources().getIdentifier("qtvlltduino0", "id", "com.xy.basics"));
                    qresult.setVisibility(View.GONE);

                    // These fields keep the views of the currently selected option.
                    lastTextView = choosennoTxv;
                    lastImageView = choosennoimage;
                    nowPlaySeekBar = qllScr.findViewById(getResources().getIdentifier("seek", "id", "com.xy.basics"));
                    nowPlaySeekBarTime = qllScr.findViewById(getResources().getIdentifier("seektime", "id", "com.xy.basics"));
                    nowPlayqib = qllScr.findViewById(getResources().getIdentifier("qib", "id", "com.xy.basics"));
                    // soundsUrl is set before playSounds(null) is called.
                    soundsUrl = optionsSplit[1];
                    playSounds(null);
                }
            }

            luyinBtnAddView(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 1 shows the normal record button and 2 shows the other one, each together with the playback
     * button. Any other value changes nothing. Neither branch hides the button of the other mode.
     */
    public void luyinBtnAddView(int fanghi){
        if(fanghi==1){
            recordBtn.setVisibility(View.VISIBLE);
            playMySoundsBtn.setVisibility(View.VISIBLE);
        }else if(fanghi==2){
            recordBtnBasicsLianDu.setVisibility(View.VISIBLE);
            playMySoundsBtn.setVisibility(View.VISIBLE);
        }
    }

    public void timu51() {

        try {
            // The list has to be assigned before this runs. If it is still null, the catch skips
            // the whole question.
            dianxuanAnswerTextViewList.clear();
            JSONObject question = questions.getJSONObject(questionIndex);
            String wordTitle = question.getString("wordTitle");
            String[] optionsArr = question.getString("options").split("☆");

            dianxuanAddViewFunctiontimu(question, wordTitle, optionsArr, qtv51, qll51,qll51sanjiao);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 选词填空的通用添加布局文件
     *
     * @param jsonObject   试题
     * @param wordTitle    选词填空的试题
     * @param wordChoose   选词填空的选项
     * @param qtvethree_ll 选词填空的试题的容器
     */
    public void dianxuanAddViewFunctiontimu(org.json.JSONObject jsonObject, String wordTitle, String[] wordChoose, FlexboxLayout qtvethree_ll, FlexboxLayout qtvci_ll, LinearLayout qtvchoose_ll) {
        // Builds the blanks of a fill-in question from wordTitle and one orange choice per entry
        // of wordChoose, then wires the clicks: a choice fills the first empty blank, and a filled
        // blank hands its word back. Any exception is printed and ends the build at the point
        // where it occurred.
        try {
            // Both lists are read by the click listeners at click time, not when the views are
            // built, so they must be emptied first. Otherwise blanks and choices from the previous
            // question would still be filled or re-enabled.
            dianxuanAnswerTextViewList.clear();
            dianxuanChooseTextViewList.clear();
            final int questionType = jsonObject.getJSONObject("questionType").getInt("id");
            // Every blank gets the width of the widest choice at 18dip, so any chosen word fits
            // without shifting the row. measure(0, 0) passes UNSPECIFIED specs, which gives the
            // text's natural width.
            int selmaxwi = 0;
            for (String wordchoosestr : wordChoose) {
                TextView textView = new TextView(this);
                textView.setTypeface(workmtypeface);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                textView.setText(wordchoosestr);
                textView.measure(0, 0);
                int selwidth = textView.getMeasuredWidth();

                if (selwidth > selmaxwi) {
                    selmaxwi = selwidth;
                }
            }
            // The placeholder "(n)" can be wider than every choice. For example, choices measuring
            // at most 40px and "(10)" at 52px give blanks of 52px, so the larger of the two widths
            // wins.
            int wordci = 0;
            for (int k = 0; k < wordChoose.length; k++) {
                TextView textView = new TextView(this);
                textView.setTypeface(workmtypeface);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                textView.setText("(" + (k + 1) + ")");
                textView.measure(0, 0);
                int selwidth = textView.getMeasuredWidth();

                if (selwidth > wordci) {
                    wordci = selwidth;
                }
            }
            if (wordci > selmaxwi) {
                selmaxwi = wordci;
            }
            /**
             * 隐藏所有对话题布局
             */
            try {
                // Row ids are resolved by name as "qtv" + type + "lltduino" + 0..9, and all rows
                // are hidden before the current question shows its own. For a type without such
                // rows the lookup gives null and is skipped.
                for (int dui = 0; dui < 10; dui++) {
                    @SuppressLint("DiscouragedApi") LinearLayout qtvdlltd = findViewById(getResources().getIdentifier("qtv" + questionType + "lltduino" + dui, "id", "com.xy.basics"));
                    if (qtvdlltd != null) {
                        qtvdlltd.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            /**
             * 把试题的选词填空需要填空的答案布局填充完成
             */
            if ((questionType == 61 || questionType == 51) && wordTitle.indexOf(":") != -1) {//判断是否是对话
                qtvethree_ll.setVisibility(View.GONE);
                if (wordTitle.indexOf("\n") != -1) {//需要分行
                    String[] resultsss;
                    // When lines are joined by a newline plus ten spaces, only that sequence
                    // splits lines, so a bare newline then stays inside a line.
                    if (wordTitle.contains("\n          ")) {
                        resultsss = wordTitle.split("\n          ");//分行
                    } else {
                        resultsss = wordTitle.split("\n");//分行
                    }
                    int maxwidth = 0;
                    for (int dui1 = 0; dui1 < resultsss.length; dui1++) {
                        String[] resultssss = resultsss[dui1].split(":");
                        TextView textView = new TextView(this);
                        textView.setTypeface(workmtypeface);
                        textView.setPadding(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        textView.setText(resultssss[0] + ":");
                        textView.measure(0, 0);
                        int width = textView.getMeasuredWidth();
                        if (width > maxwidth) {
                            maxwidth = width;
                        }
                    }
                    TextView texthui = new TextView(this);
                    texthui.setTypeface(workmtypeface);
                    texthui.setPadding(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));
                    texthui.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    texthui.setText("Teacher:");
                    texthui.measure(0, 0);
                    texthui.getMeasuredWidth();

                    // One counter serves all rows, so blank numbers continue from row to row
                    // instead of restarting at (1).
                    int youzifuindex = 0;
                    // There are ten row slots, so dialogue lines after the tenth are not shown.
                    // Here the looked-up views are used directly, so a type 51 or 61 layout must
                    // define row, avatar and text ids for every shown index. If one is missing,
                    // the call throws and the outer catch ends the build before any choices are
                    // added.
                    for (int dui = 0; dui < 10; dui++) {
                        /**
                         * 判断遍历的对话索引号数据与本题的对话索引号数据是否想匹配上
                         */
                        if (dui < resultsss.length) {
                            // Text before the first colon is the speaker and the segment after it
                            // is the spoken line; text after a second colon is not shown. For
                            // example, "Tom:Hi" shows the avatar for "Tom" with the words "Hi". A
                            // line with no colon is shown whole with no avatar.
                            String[] resultssss = resultsss[dui].split(":");
                            @SuppressLint("DiscouragedApi") LinearLayout qtvdlltd = findViewById(getResources().getIdentifier("qtv" + questionType + "lltduino" + dui, "id", "com.xy.basics"));
                            qtvdlltd.setVisibility(View.VISIBLE);

                            @SuppressLint("DiscouragedApi") ImageView qtvdduiren = findViewById(getResources().getIdentifier("qtv" + questionType + "duiren" + dui, "id", "com.xy.basics"));
                            if (resultssss.length > 1) {
                                @SuppressLint("DiscouragedApi") int res5 = getResources().getIdentifier(ImageTalkFilterUtil.get(resultssss[0]), "mipmap", "com.xy.basics");
                                qtvdduiren.setImageResource(res5);
                            } else {
                                // INVISIBLE rather than GONE keeps the avatar's space, so rows
                                // without a speaker start their text at the same position as the
                                // others.
                                qtvdduiren.setVisibility(View.INVISIBLE);
                            }

                            @SuppressLint("DiscouragedApi") FlexboxLayout qtvd53ltz = findViewById(getResources().getIdentifier("qtv" + questionType + "duisay" + dui, "id", "com.xy.basics"));
                            String say;
                            if (resultssss.length > 1) {
                                say = resultssss[1];
                            } else {
                                say = resultssss[0];
                            }
                            // The row views are reused between questions, so the old words are
                            // removed before the new ones are added.
                            qtvd53ltz.removeAllViews();
                            /**
                             * 判断本句话是否含有答案
                             */
                            String wordString_split[] = say.split(" ");
                            for (String wordStr : wordString_split) {
                                TextView textView = new TextView(this);
                                textView.setTypeface(workmtypeface);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                textView.setHeight(dip2px(activity, 30));
                                textView.setTextColor(Color.BLACK);
                                if (wordStr.indexOf("☆") != -1) {
                                    StringPunctuationModel stringPunctuationModel = StringPunctuationUtil.checkStringHavingPunctuationUtil(wordStr);
                                    if (stringPunctuationModel.getStatus() == 1 || stringPunctuationModel.getStatus() == 3) {//左标点
                                        TextView textView1 = new TextView(this);
                                        textView1.setTypeface(workmtypeface);
                                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                        textView1.setHeight(dip2px(activity, 30));
                                        textView1.setTextColor(Color.BLACK);
                                        textView1.setText(stringPunctuationModel.getLeftPunctuationStr());
                                        qtvd53ltz.addView(textView1);
                                    }

                                    textView.setBackgroundResource(R.drawable.round_basics_work_grey_little_underborder);
                                    textView.setWidth((int) Math.ceil(selmaxwi));
                                    textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                                    youzifuindex++;
                                    textView.setText("(" + youzifuindex + ")");
                                    textView.setTag("(" + youzifuindex + ")");
                                    textView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Clicking a filled blank gives its word back. Every
                                            // choice whose text equals the blank's text turns
                                            // orange and clickable again, then answer tag 2 is
                                            // cleared and the placeholder is restored. On an empty
                                            // blank the text is the placeholder, so no choice
                                            // matches unless one reads the same.
                                            TextView textViewghost = (TextView) v;
                                            /**
                                             *添加文本到可点击TextView
                                             */
                                            for (int kk = 0; kk < dianxuanChooseTextViewList.size(); kk++) {
                                                TextView textViewghost2 = dianxuanChooseTextViewList.get(kk);
                                                if (textViewghost2.getText().equals(textViewghost.getText())) {
                                                    textViewghost2.setBackgroundResource(R.drawable.round_basics_work_dianxuan_orange);
                                                    textViewghost2.setEnabled(true);
                                                }
                                            }
                                            /**
                                             * 清除答案
                                             */
                                            textViewghost.setTag(R.id.basics_266_answertag2, null);
                                            textViewghost.setText(textViewghost.getTag().toString());
                                        }
                                    });
                                    // Answer tag 1 is the zero-based blank index. For example, the
                                    // third blank shows "(3)" and gets "qtv266no2". The choice
                                    // listener picks blanks by this tag, while the plain tag keeps
                                    // "(3)" so that clearing can restore the placeholder.
                                    textView.setTag(R.id.basics_266_answertag1, "qtv266no" + (youzifuindex - 1));
                                    dianxuanAnswerTextViewList.add(textView);
                                    qtvd53ltz.addView(textView);
                                    if (stringPunctuationModel.getStatus() == 2 || stringPunctuationModel.getStatus() == 3) {//右标点
                                        TextView textView1 = new TextView(this);
                                        textView1.setTypeface(workmtypeface);
                                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                        textView1.setHeight(dip2px(activity, 30));
                                        textView1.setTextColor(Color.BLACK);
                                        textView1.setText(stringPunctuationModel.getRightPunctuationStr());
                                        qtvd53ltz.addView(textView1);
                                    }
                                } else {
                                    textView.setText(wordStr);
                                    qtvd53ltz.addView(textView);
                                }
                            }
                        } else {
                            @SuppressLint("DiscouragedApi") LinearLayout qtvdlltd = findViewById(getResources().getIdentifier("qtv" + questionType + "lltduino" + dui, "id", "com.xy.basics"));
                            qtvdlltd.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                qtvethree_ll.setVisibility(View.VISIBLE);
                qtvethree_ll.removeAllViews();
                // Words are split on single spaces. A word holding a newline is shown as two
                // parts, and the second part starts a new flex line.
                String[] wordString = wordTitle.split(" ");//分单词
                int youzifuindex = 0;
                for (String wordStr : wordString) {
                    TextView textView = new TextView(this);
                    textView.setTypeface(workmtypeface);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    textView.setHeight(dip2px(activity, 30));
                    textView.setTextColor(Color.BLACK);
                    int fenhang = wordStr.indexOf("\n");
                    if (fenhang != -1) {
                        String wordStr_split[] = wordStr.split("\n");
                        // A word whose newline split has only one part is dropped entirely:
                        // "cat\n" splits to ["cat"] and is skipped. A leading newline still works,
                        // since "\ndog" gives ["", "dog"]. Only the first two parts are shown, so
                        // "a\nb\nc" loses "c".
                        if (wordStr_split.length < 2) {
                            //异常情况
                            continue;
                        }
                        //需要分框
                        textView.setText(wordStr_split[0]);

                        if (wordStr_split[0].indexOf("☆") != -1) {
                            StringPunctuationModel stringPunctuationModel = StringPunctuationUtil.checkStringHavingPunctuationUtil(wordStr_split[0]);
                            if (stringPunctuationModel.getStatus() == 1 || stringPunctuationModel.getStatus() == 3) {
                                TextView textView1 = new TextView(this);
                                textView1.setTypeface(workmtypeface);
                                textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                textView1.setHeight(dip2px(activity, 30));
                                textView1.setTextColor(Color.BLACK);
                                textView1.setText(stringPunctuationModel.getLeftPunctuationStr());
                                qtvethree_ll.addView(textView1);
                            }
                            textView.setBackgroundResource(R.drawable.round_basics_work_grey_little_underborder);
                            textView.setWidth((int) Math.ceil(selmaxwi));
                            textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                            youzifuindex++;
                            textView.setText("(" + youzifuindex + ")");
                            textView.setTag("(" + youzifuindex + ")");
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TextView textViewghost = (TextView) v;
                                    /**
                                     *添加文本到可点击TextView
                                     */
                                    for (int kk = 0; kk < dianxuanChooseTextViewList.size(); kk++) {
                                        TextView textViewghost2 = dianxuanChooseTextViewList.get(kk);
                                        if (textViewghost2.getText().equals(textViewghost.getText())) {
                                            textViewghost2.setBackgroundResource(R.drawable.round_basics_work_dianxuan_orange);
                                            textViewghost2.setEnabled(true);
                                        }
                                    }
                                    /**
                                     * 清除答案
                                     */
                                    textViewghost.setTag(R.id.basics_266_answertag2, null);
                                    textViewghost.setText(textViewghost.getTag().toString());
                                }
                            });
                            textView.setTag(R.id.basics_266_answertag1, "qtv266no" + (youzifuindex - 1));
                            dianxuanAnswerTextViewList.add(textView);
                            qtvethree_ll.addView(textView);
                            if (stringPunctuationModel.getStatus() == 2 || stringPunctuationModel.getStatus() == 3) {
                                TextView textView1 = new TextView(this);
                                textView1.setTypeface(workmtypeface);
                                textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                textView1.setHeight(dip2px(activity, 30));
                                textView1.setTextColor(Color.BLACK);
                                textView1.setText(stringPunctuationModel.getRightPunctuationStr());
                                qtvethree_ll.addView(textView1);
                            }
                        } else {
                            qtvethree_ll.addView(textView);
                        }

                        TextView textView1 = new TextView(this);
                        textView1.setTypeface(workmtypeface);
                        FlexboxLayout.LayoutParams layoutParams1 = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // setWrapBefore makes the second part start a new flex line. If that part
                        // is a blank, its left punctuation view is added before it and so ends the
                        // previous line.
                        layoutParams1.setWrapBefore(true);
                        textView1.setLayoutParams(layoutParams1);
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        textView1.setHeight(dip2px(activity, 30));
                        textView1.setTextColor(Color.BLACK);
                        /**
                         * 判断是否含有需要点击的文字答案
                         */
                        if (wordStr_split[1].indexOf("☆") != -1) {
                            StringPunctuationModel stringPunctuationModel = StringPunctuationUtil.checkStringHavingPunctuationUtil(wordStr_split[1]);
                            if (stringPunctuationModel.getStatus() == 1 || stringPunctuationModel.getStatus() == 3) {
                                TextView textView2 = new TextView(this);
                                textView2.setTypeface(workmtypeface);
                                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                textView2.setHeight(dip2px(activity, 30));
                                textView2.setTextColor(Color.BLACK);
                                textView2.setText(stringPunctuationModel.getLeftPunctuationStr());
                                qtvethree_ll.addView(textView2);
                            }
                            textView1.setBackgroundResource(R.drawable.round_basics_work_grey_little_underborder);
                            textView1.setWidth((int) Math.ceil(selmaxwi));
                            textView1.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                            youzifuindex++;
                            textView1.setText("(" + youzifuindex + ")");
                            textView1.setTag("(" + youzifuindex + ")");
                            textView1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TextView textViewghost = (TextView) v;
                                    /**
                                     *添加文本到可点击TextView
                                     */
                                    for (int kk = 0; kk < dianxuanChooseTextViewList.size(); kk++) {
                                        TextView textViewghost2 = dianxuanChooseTextViewList.get(kk);
                                        if (textViewghost2.getText().equals(textViewghost.getText())) {
                                            textViewghost2.setBackgroundResource(R.drawable.round_basics_work_dianxuan_orange);
                                            textViewghost2.setEnabled(true);
                                        }
                                    }
                                    /**
                                     * 清除答案
                                     */
                                    textViewghost.setTag(R.id.basics_266_answertag2, null);
                                    textViewghost.setText(textViewghost.getTag().toString());
                                }
                            });
                            textView1.setTag(R.id.basics_266_answertag1, "qtv266no" + (youzifuindex - 1));
                            dianxuanAnswerTextViewList.add(textView1);
                            qtvethree_ll.addView(textView1);

                            if (stringPunctuationModel.getStatus() == 2 || stringPunctuationModel.getStatus() == 3) {
                                TextView textView2 = new TextView(this);
                                textView2.setTypeface(workmtypeface);
                                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                textView2.setHeight(dip2px(activity, 30));
                                textView2.setTextColor(Color.BLACK);
                                textView2.setText(stringPunctuationModel.getRightPunctuationStr());
                                qtvethree_ll.addView(textView2);
                            }
                        } else {
                            textView1.setText(wordStr_split[1]);
                            qtvethree_ll.addView(textView1);
                        }
                    } else {
                        if (wordStr.indexOf("☆") != -1) {
                            StringPunctuationModel stringPunctuationModel = StringPunctuationUtil.checkStringHavingPunctuationUtil(wordStr);
                            if (stringPunctuationModel.getStatus() == 1 || stringPunctuationModel.getStatus() == 3) {
                                TextView textView2 = new TextView(this);
                                textView2.setTypeface(workmtypeface);
                                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                textView2.setHeight(dip2px(activity, 30));
                                textView2.setTextColor(Color.BLACK);
                                textView2.setText(stringPunctuationModel.getLeftPunctuationStr());
                                qtvethree_ll.addView(textView2);
                            }

                            textView.setBackgroundResource(R.drawable.round_basics_work_grey_little_underborder);
                            textView.setWidth((int) Math.ceil(selmaxwi));
                            textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                            youzifuindex++;
                            textView.setText("(" + youzifuindex + ")");
                            textView.setTag("(" + youzifuindex + ")");
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TextView textViewghost = (TextView) v;
                                    /**
                                     *添加文本到可点击TextView
                                     */
                                    for (int kk = 0; kk < dianxuanChooseTextViewList.size(); kk++) {
                                        TextView textViewghost2 = dianxuanChooseTextViewList.get(kk);
                                        if (textViewghost2.getText().equals(textViewghost.getText())) {
                                            textViewghost2.setBackgroundResource(R.drawable.round_basics_work_dianxuan_orange);
                                            textViewghost2.setEnabled(true);
                                        }
                                    }
                                    /**
                                     * 清除答案
                                     */
                                    textViewghost.setTag(R.id.basics_266_answertag2, null);
                                    textViewghost.setText(textViewghost.getTag().toString());
                                }
                            });
                            textView.setTag(R.id.basics_266_answertag1, "qtv266no" + (youzifuindex - 1));
                            dianxuanAnswerTextViewList.add(textView);
                            qtvethree_ll.addView(textView);
                            if (stringPunctuationModel.getStatus() == 2 || stringPunctuationModel.getStatus() == 3) {
                                TextView textView2 = new TextView(this);
                                textView2.setTypeface(workmtypeface);
                                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                textView2.setHeight(dip2px(activity, 30));
                                textView2.setTextColor(Color.BLACK);
                                textView2.setText(stringPunctuationModel.getRightPunctuationStr());
                                qtvethree_ll.addView(textView2);
                            }
                        } else {
                            textView.setText(wordStr);
                            qtvethree_ll.addView(textView);
                        }
                    }

                }
            }
            // The choice container id is "qcs" + type. If the layout lacks it, the lookup fails
            // and the outer catch leaves no choices shown.
            FlexboxLayout llseltexual = findViewById(getResources().getIdentifier("qcs" + questionType, "id", "com.xy.basics"));
            llseltexual.removeAllViews();
            for (int x = 0; x < wordChoose.length; x++) {
                String words = wordChoose[x];
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));
                TextView textView = new TextView(activity);
                textView.setLayoutParams(layoutParams);
                textView.setLines(1);//设置只有一行
                textView.setPadding(dip2px(activity, 10), dip2px(activity, 5), dip2px(activity, 10), dip2px(activity, 5));
                textView.setText(words);//设置文本框内容
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // The tag carries the word itself. It is copied into a blank's answer tag 2, and
                // that tag is what marks the blank as filled.
                textView.setTag(words);
                textView.setTypeface(workmtypeface);
                /**
                 * 添加文本到空位
                 */
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blanks are scanned in the order they were created, which is their number
                        // order. A choice therefore goes into the lowest-numbered blank whose
                        // answer tag 2 is null, empty or only whitespace.
                        for (int c = 0; c < dianxuanAnswerTextViewList.size(); c++) {
                            TextView textViewaa = dianxuanAnswerTextViewList.get(c);
                            // Only answer tags qtv266no0 to qtv266no9 are accepted here, so only
                            // blanks numbered (1) to (10) can ever receive a choice. A blank from
                            // the eleventh on keeps its placeholder.
                            if (textViewaa.getTag(R.id.basics_266_answertag1) != null && (textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no0") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no1") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no2") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no3") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no4") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no5") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no6") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no7") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no8") || textViewaa.getTag(R.id.basics_266_answertag1).equals("qtv266no9"))) {
                                if (textViewaa.getTag(R.id.basics_266_answertag2) == null || textViewaa.getTag(R.id.basics_266_answertag2).equals("") || textViewaa.getTag(R.id.basics_266_answertag2).toString().trim().equals("")) {
                                    TextView textViewghost = (TextView) v;
                                    textViewaa.setText(textViewghost.getText());
                                    textViewaa.setTag(R.id.basics_266_answertag2, textViewghost.getTag());
                                    break;
                                }
                            }
                        }
                        // A chosen word is greyed out and disabled, so each choice can be placed
                        // only once until a blank gives it back.
                        v.setBackgroundResource(R.drawable.round_basics_work_dianxuan_gray);
                        /**
                         * 点击过后的选项不能再点击
                         */
                        v.setEnabled(false);
                    }
                });
                textView.setBackgroundResource(R.drawable.round_basics_work_dianxuan_orange);
                llseltexual.addView(textView);
                dianxuanChooseTextViewList.add(textView);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 52
     */
    public void timu52() {
        // The first ☆ splits off a lead-in for the scroll view, and only the part after it goes to
        // the main layout. For example, "A☆B☆C" shows "A" and "B" and drops "C". Without ☆, the
        // scroll view is hidden and the whole title is used. A title ending in ☆ splits to one
        // part, so reading part 1 throws; the catch then leaves the lead-in shown and the main
        // layout unchanged.
        try {
            org.json.JSONObject jsonObject = questions.getJSONObject(questionIndex);//试题
            String wordTitle = jsonObject.getString("wordTitle");//选词填空的试题
            if (wordTitle.indexOf("☆") != -1) {
                String[] wordChooseStringStudent = wordTitle.split("☆");
                String juduiwen = wordChooseStringStudent[0];
                qtvll52srv.setVisibility(View.VISIBLE);
                duihuaAddView52Function(juduiwen, qtvll52srv);
                wordTitle = wordChooseStringStudent[1];
            } else {
                qtvll52srv.setVisibility(View.GONE);
            }
            duihuaAddView52Function(wordTitle, qtv52lltrlt);
            wenziChooseAddViewFunctiontimu(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the current question, questions[questionIndex], into type-specific views. Whatever the
     * learner picks is kept in selected: an ansOpt entry for option questions, or "A"/"B" for
     * true/false.
     */

    /**
     * A title with no ':' is shown as plain text and all six dialogue rows are hidden. Otherwise
     * each line becomes one dialogue row, split into a speaker and the words spoken.
     */
    public void duihuaAddView52Function(String title, View v) {
        TextView qtv = (TextView) v.findViewById(getResources().getIdentifier("qtv", "id", "com.xy.basics"));
        if (title.indexOf(':') == -1) {
            qtv.setVisibility(View.VISIBLE);
            qtvTitleAdd(title, qtv);
            for (int i = 0; i < 6; i++) {
                LinearLayout lll = (LinearLayout) v.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                lll.setVisibility(View.GONE);
            }
        } else {
            qtv.setVisibility(View.GONE);
            int qttw = 0;
            String[] strLines = title.split("\n");
            for (int i = 0; i < strLines.length; i++) {
                String[] strLine;
                // The separator is chosen once for the whole title, not per line. In "A: hi\nB:yo"
                // every line is split on ": ", so "B:yo" stays whole, gets no avatar and is shown
                // as-is.
                if (title.contains(": ")) {
                    strLine = strLines[i].split(": ");
                } else {
                    strLine = strLines[i].split(":");
                }

                // measure the widest speaker label
                TextView qtvduino = new TextView(this);
                qtvduino.setTypeface(workmtypeface);
                qtvduino.setPadding(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));
                qtvduino.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                qtvduino.setText(strLine[0] + ":");
                qtvduino.measure(0, 0);
                int tw = qtvduino.getMeasuredWidth();
                if (tw > qttw) {
                    qttw = tw;
                }

            }
            TextView qtvduino = new TextView(this);
            qtvduino.setTypeface(workmtypeface);
            qtvduino.setPadding(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));
            qtvduino.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            qtvduino.setText("Teacher:");
            qtvduino.measure(0, 0);
            int teachw = qtvduino.getMeasuredWidth();


            // The layout has exactly six rows, qtvlltduino0 to qtvlltduino5. Lines past the sixth
            // are dropped, and unused rows are hidden.
            for (int i = 0; i < 6; i++) {
                if (i < strLines.length) {
                    String[] strLine;
                    if (title.contains(": ")) {
                        strLine = strLines[i].split(": ");
                    } else {
                        strLine = strLines[i].split(":");
                    }
                    LinearLayout lll = (LinearLayout) v.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                    lll.setVisibility(View.VISIBLE);

                    ImageView qib = (ImageView) v.findViewById(getResources().getIdentifier("qtvduiren" + i, "id", "com.xy.basics"));
                    if (strLine.length > 1) {
                        // The speaker name is mapped to a mipmap resource name. A line without a
                        // separator keeps its row but hides the avatar, so the text stays aligned
                        // with the other rows.
                        qib.setImageResource(getResources().getIdentifier(ImageTalkFilterUtil.get(strLine[0]), "mipmap", "com.xy.basics"));
                    } else {
                        qib.setVisibility(View.INVISIBLE);
                    }
                    TextView qduisay = (TextView) v.findViewById(getResources().getIdentifier("qtvduisay" + i, "id", "com.xy.basics"));
                    qduisay.setTypeface(workmtypeface);
                    qduisay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    if (strLine.length > 1) {
                        qduisay.setText(strLine[1]);
                    } else {
                        qduisay.setText(strLine[0]);
                    }
                    qduisay.setTextColor(Color.BLACK);
                } else {
                    LinearLayout lll = (LinearLayout) v.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                    lll.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Fills up to six option slots, qtv_0 to qtv_5, inside the scroll view named "qtv<type>scr".
     * ansOpt must have an entry for every option shown. Any JSON error stops the setup part-way
     * and is only printed.
     */
    public void wenziChooseAddViewFunctiontimu(org.json.JSONObject o) {
        try {
            String[] imageUrls = o.getString("options").split(String.valueOf("☆"));
            final int type = o.getJSONObject("questionType").getInt("id");
            final ScrollView sll = (ScrollView) findViewById(getResources().getIdentifier("qtv" + type + "scr", "id", "com.xy.basics"));
            // Types 113 and 114 show the wordTitle parts in the slots instead of options. Those
            // slots get no click handler, so they are display-only.
            if (type == 113 || type == 114) {
                imageUrls = o.getString("wordTitle").split(String.valueOf("☆"));
            }

            // Captured for the click handler so it only resets the visible slots and never looks
            // up the hidden ones.
            final int finallyLength = imageUrls.length;
            for (int i = 0; i < 6; i++) {
                if (i < imageUrls.length) {
                    String singleData = imageUrls[i];//单个字符串

                    final RelativeLayout rlt = sll.findViewById(getResources().getIdentifier("qtv_" + i, "id", "com.xy.basics"));
                    rlt.setVisibility(View.VISIBLE);
                    rlt.setBackgroundResource(R.drawable.round_basics_work_grey);
                    rlt.setTag(ansOpt[i]);
                    final TextView qtv = sll.findViewById(getResources().getIdentifier("qtv_" + i + "_info", "id", "com.xy.basics"));
                    qtv.setText(singleData);
                    qtv.setTextColor(Color.BLACK);
                    qtv.setTypeface(workmtypeface);

                    final TextView qtv_ = sll.findViewById(getResources().getIdentifier("qtv_" + i + "_tag", "id", "com.xy.basics"));
                    qtv_.setTextColor(Color.BLACK);
                    qtv_.setTypeface(workmtypeface);

                    if (type != 113 && type != 114) {
                        rlt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every visible slot is reset to grey first, so at most one slot
                                // is orange after a click.
                                for (int ii = 0; ii < finallyLength; ii++) {
                                    int id = getResources().getIdentifier("qtv_" + ii, "id", "com.xy.basics");
                                    RelativeLayout rb = sll.findViewById(id);
                                    rb.setBackgroundResource(R.drawable.round_basics_work_grey);

                                    int idtv = getResources().getIdentifier("qtv_" + ii + "_info", "id", "com.xy.basics");
                                    TextView tv = sll.findViewById(idtv);
                                    tv.setTextColor(Color.BLACK);
                                    tv.setTypeface(workmtypeface);

                                    int idtv_ = getResources().getIdentifier("qtv_" + ii + "_tag", "id", "com.xy.basics");
                                    TextView tv_ = sll.findViewById(idtv_);
                                    tv_.setTextColor(Color.BLACK);
                                    tv_.setTypeface(workmtypeface);
                                }
                                RelativeLayout rb = (RelativeLayout) v;
                                rb.setBackgroundResource(R.drawable.round_basics_work_orange);

                                // The answer comes from the slot tag, not from the displayed text.
                                selected = v.getTag().toString();
                            }
                        });
                    }

                } else {
                    int id = getResources().getIdentifier("qtv_" + i, "id", "com.xy.basics");
                    RelativeLayout rb = sll.findViewById(id);
                    rb.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Titles of at most 10 characters are centred at 20dip. Longer titles are start-aligned at
     * 18dip.
     */
    public void qtvTitleAdd(String qtvStr, TextView qtvtitle) {
        if (qtvStr.length() <= 10) {
            qtvtitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            qtvtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        } else if (qtvStr.length() > lengthWithoutPunctuation(qtvStr)) {
            qtvtitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            qtvtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {
            qtvtitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            qtvtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
        qtvtitle.setTypeface(workmtypeface);
        qtvtitle.setText(qtvStr);
        qtvtitle.setTextColor(Color.BLACK);
        qtvtitle.setVisibility(View.VISIBLE);
    }

    //duihua
    public void timu53() {
        try {
            org.json.JSONObject o = questions.getJSONObject(questionIndex);
            duihuaAddView52Function(o.getString("wordTitle"), qtv53lltrlt);
            String[] imageUrls = o.getString("options").split(String.valueOf("☆"));//图片选项
            addWordOptionQuestionType53(qll53, oll53, olld53, imageUrls);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one row per image across three columns: the image, its answer letter from ansOpt, and
     * a check mark. ansOpt must be at least as long as images.
     */
    public void addWordOptionQuestionType53(LinearLayout leftlll, LinearLayout middlell, LinearLayout rightlll, String[] images) {

        // Clearing the columns first keeps a re-render from stacking rows from an earlier
        // question.
        leftlll.removeAllViews();
        middlell.removeAllViews();
        rightlll.removeAllViews();
        for (int i = 0; i < images.length; i++) {

            LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            final ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(iParams);
            ImageLoader.getInstance().displayImage(images[i], imageView, activity.options, null);
            leftlll.addView(imageView);

            final String url = images[i];

            TextView qtv = new TextView(activity);
            LinearLayout.LayoutParams q_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            qtv.setLayoutParams(q_params);
            qtv.setText(ansOpt[i]);
            qtv.setTextColor(Color.BLACK);
            qtv.setGravity(Gravity.CENTER);
            qtv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            qtv.setTypeface(workmtypeface);
            middlell.addView(qtv);

            LinearLayout.LayoutParams o_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            final ImageView imageView_ = new ImageView(activity);
            imageView_.setLayoutParams(o_params);
            imageView_.setImageResource(R.mipmap.homework_check);
            imageView_.setTag(ansOpt[i]);
            imageView_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works on the clicked icon's parent column, which holds only these check
                    // ImageViews, so the cast holds. All icons are unchecked before the clicked
                    // one is marked.
                    ViewGroup bottomll = (ViewGroup) v.getParent();
                    for (int j = 0; j < bottomll.getChildCount(); j++) {
                        ImageView imageview = (ImageView) bottomll.getChildAt(j);
                        imageview.setImageResource(R.mipmap.homework_check);
                    }
                    ((ImageView) v).setImageResource(R.mipmap.homework_check1);
                    selected = v.getTag().toString();
                }
            });
            rightlll.addView(imageView_);


        }
    }

    public void timu54() {
        try {
            String title = questions.getJSONObject(questionIndex).getString("wordTitle");
            // "prompt☆statement" puts the prompt in the scrollable qtvll54 and the statement in
            // qtv54. Parts after the second are ignored. Without the marker, the scroll area is
            // hidden and the whole title goes to qtv54.
            if (title.indexOf("☆") != -1) {
                sll54.setVisibility(View.VISIBLE);
                String[] titles = title.split("☆");
                qtvTitleAdd(titles[0], qtvll54);
                title = titles[1];
            } else {
                sll54.setVisibility(View.GONE);
                qtvll54.setText("");
            }
            qtvll54.setTypeface(workmtypeface);
            qtvTitleAdd(title, qtv54);
            panduanAddView(true54, false54);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 55: listen, then tap the words (qcs55) into the blanks of the sentence (qtv55). Only the
     * sentence's container is given: the pop-up containers the other types pass are not used.
     */
    public void timu55() {
        try {
            dianxuanAnswerTextViewList.clear();
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            updatePlayView();
            if (!question.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            String[] optionsArr = question.getString("options").split("☆");
            dianxuanAddViewFunctiontimu(question, question.getString("wordTitle"), optionsArr, qtv55, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //panduan
    public void panduanAddView(final ImageView trueView, final ImageView falseView) {
        try {
            trueView.setImageResource(R.mipmap.rightunchoose);
            falseView.setImageResource(R.mipmap.wrongunchoose);
            trueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = "A";
                    trueView.setImageResource(R.mipmap.rightchoose);
                    falseView.setImageResource(R.mipmap.wrongunchoose);
                }
            });
            falseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = "B";
                    trueView.setImageResource(R.mipmap.rightunchoose);
                    falseView.setImageResource(R.mipmap.wrongchoose);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //57
    public void timu57() {
        try {
            org.json.JSONObject o = questions.getJSONObject(questionIndex);
            // Points the shared nowPlay views at this question type's controls before
            // updataSoundsUrl may start playback.
            updatePlayView();
            if (!o.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            qtvTitleAdd(o.getString("wordTitle"), qtv57);
            wenziChooseAddViewFunctiontimu(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updatePlayView() {
        try {
            int typeIdformore = questions.getJSONObject(questionIndex).getJSONObject("questionType").getInt("id");
            ImageView qib = (ImageView) findViewById(getResources().getIdentifier("qib" + typeIdformore, "id", "com.xy.basics"));
            SeekBar seekBar = (SeekBar) findViewById(getResources().getIdentifier("seek" + typeIdformore, "id", "com.xy.basics"));
            TextView seektime = (TextView) findViewById(getResources().getIdentifier("seektime" + typeIdformore, "id", "com.xy.basics"));
            nowPlayqib = qib;
            nowPlaySeekBar = seekBar;
            nowPlaySeekBarTime = seektime;
            // Returning true swallows every touch, so the learner cannot drag the seek bar. Only
            // code moves its progress.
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

    public void updataSoundsUrl(int questionIndex) {
        try {
            org.json.JSONObject o = questions.getJSONObject(questionIndex);
            //声音本地缓存引导
            String soundurl = o.getJSONObject("soundTitle").getString("oss");

            String[] aa = soundurl.split("/");
            String fileName = aa[aa.length - 1] != null ? aa[aa.length - 1] : questionIndex + "";
            String savePath = "/zuoyebao/questionsounds";
            soundsUrl = Environment.getExternalStorageDirectory() + savePath + "/q" + questionIndex + fileName;
            if (!new File(soundsUrl).exists()) {
                soundsUrl = o.getJSONObject("soundTitle").getString("oss");
            }
            Log.e("questionsDatafileName", "" + soundsUrl);
            // Type 96 only prepares the sound URL. It is not played automatically.
            if (o.getJSONObject("questionType").getInt("id") != 96) {
                playSounds(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //58
    public void timu58() {
        // The title is set before the audio controls, and the recording button is added last,
        // after any sound has been prepared.
        try {
            org.json.JSONObject o = questions.getJSONObject(questionIndex);
            qtvTitleAdd(o.getString("wordTitle"), qtv58);
            updatePlayView();
            if (!o.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            luyinBtnAddView(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //选择填空题
    public void timu59() {
        // Any JSON or view lookup failure ends the whole build at that point and is only logged.
        try {
            dianxuanAnswerTextViewList.clear();
            final org.json.JSONObject question =questions.getJSONObject(questionIndex);
            question.getString("wordTitle");
            // Every blank gets the width of the widest option, so whichever option is picked fits
            // without the blank resizing.
            final String[] split = question.getString("options").split("☆");
            int width = 0;
            for (final String str : split) {
                TextView text = new TextView(this);
                text.setTypeface(workmtypeface);
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                text.setText(str);
                // measure(0, 0) passes UNSPECIFIED for both sides, so the measured width is the
                // text's natural single-line width at 18dip.
                text.measure(0, 0);
                if (text.getMeasuredWidth() > width) {
                    width = text.getMeasuredWidth();
                }
            }
            final int finalWidth = width;
            // lineOptions must have at least as many "☆" entries as options, and each entry needs
            // a "★" with the image URL after it. Otherwise an index exception ends the loop, and
            // the blanks from that point on are left unset.
            String[] split1 = question.getString("lineOptions").split("☆");
            for (int i = 0; i < split.length; i++) {
                String[] split2 = split1[i].split("★");
                // Views are looked up by building their id names, so the layout must define
                // qiv59no, qtt59no, qtv59kong and qtv59no for every option index. An unknown name
                // gives id 0, findViewById returns null, and the method stops.
                ImageView imageView = (ImageView) findViewById(getResources().getIdentifier("qiv59no" + i, "id", "com.xy.basics"));
                ImageLoader.getInstance().displayImage(split2[1], imageView, options, null);
                imageView.setVisibility(View.VISIBLE);
                TextView textView = (TextView) findViewById(getResources().getIdentifier("qtt59no" + i, "id", "com.xy.basics"));
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(Color.BLACK);
                textView.setTypeface(workmtypeface);
                TextView textView59kong = (TextView) findViewById(getResources().getIdentifier("qtv59kong" + i, "id", "com.xy.basics"));
                textView59kong.setVisibility(View.VISIBLE);
                textView59kong.setTypeface(workmtypeface);

                final TextView textViewNo = (TextView) findViewById(getResources().getIdentifier("qtv59no" + i, "id", "com.xy.basics"));
                textViewNo.setWidth((int) Math.ceil(finalWidth));
                textViewNo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                textViewNo.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textViewNo.setTextColor(Color.BLACK);
                textViewNo.setTypeface(workmtypeface);

                textViewNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View vshow) {
                        ((TextView) vshow).setText("");
                        // qll59 is reused on every tap. Without clearing it here, the options from
                        // earlier taps would pile up in the panel.
                        qll59.removeAllViews();

                        String[] split = new String[0];
                        // If options can't be read here, split stays empty and the panel opens
                        // with no choices.
                        try {
                            split = question.getString("options").split("☆");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        int anest = dip2px(activity, 15f);
                        // A 15dip square popup holding qll59sanjiao is shown 50dip above the blank
                        // as a pointer toward the panel.
                        final PopupWindow popuwindow= new PopupWindow(qll59sanjiao, anest, anest, true);
                        popuwindow.showAsDropDown(vshow, 0,  -dip2px(activity, 50f));

                        final PopupWindow popWindow = new PopupWindow(qll59, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                        // The panel takes the width of the scroll view, not the width of its
                        // options.
                        popWindow.setWidth(qtvll59.getWidth());
                        popWindow.setAnimationStyle(R.style.dianxuan_pop_anim);
                        popWindow.setTouchable(true);          //可以被点击
                        popWindow.setTouchInterceptor(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Returning false lets every touch through to the popup's normal
                                // handling.
                                return false;
                            }
                        });

                        // Giving the popup a non-null background lets it close on outside touches
                        // on older platform versions. The transparent color keeps it from being
                        // seen.
                        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        final int[] location = new int[2];
                        // Only the y coordinate on screen is used, to place the panel above the
                        // blank.
                        vshow.getLocationOnScreen(location);
                        int[] location1 = new int[2];
                        vshow.getLocationInWindow(location1);

                        for (int k = 0; k < split.length; k++) {
                            final String str = split[k];
                            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            param.setMargins(dip2px(activity, 10f), dip2px(activity, 7f), dip2px(activity, 10f), dip2px(activity, 7f));
                            TextView textView = new TextView(activity);
                            textView.setTypeface(workmtypeface);
                            textView.setLayoutParams(param);
                            textView.setLines(1);
                            textView.setPadding(dip2px(activity, 1f), 0, dip2px(activity, 1f), 0);
                            textView.setText(str);
                            textView.setTextColor(Color.BLACK);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                            textView.setTag(str);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ViewGroup vg = (ViewGroup) v.getParent();
                                    final TextView qtv = (TextView) vshow;
                                    qtv.setText(((TextView)v).getText());
                                    qtv.setTypeface(workmtypeface);
                                    // The chosen option is kept as a tag on the blank, separate
                                    // from the text shown. The eraser in timu66 resets this tag to
                                    // "".
                                    qtv.setTag(R.id.basics_266_answertag2,v.getTag());

                                    popuwindow.dismiss();
                                    popWindow.dismiss();
                                    qll59.removeAllViews();

                                }
                            });

                            // On the last option, a runnable is posted so it runs after qll59 has
                            // been laid out. It shows the panel again using its real height, which
                            // puts the panel's bottom edge 5dip above the blank. For example, with
                            // the blank at screen y 800, a panel 120px tall and a density of 2,
                            // the y offset is 800 - 120 - 10 = 670.
                            if (k == split.length - 1) {
                                final Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d(ImageLoader.TAG, "=============qll.getHeight() " + qll59.getHeight() + "  qll.getMeasuredHeight：" + qll59.getMeasuredHeight());
                                        // This dismiss happens before the dismiss listener below
                                        // is attached, so the pointer popup stays open while the
                                        // panel is shown again.
                                        popWindow.dismiss();
                                        qll59.setVisibility(View.VISIBLE);
                                        popWindow.showAtLocation(vshow,Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,
                                                location[1] - qll59.getHeight() - dip2px(activity, 5f));
                                        // The listener is attached only after the panel is shown
                                        // again. From then on, closing the panel in any way also
                                        // closes the pointer popup.
                                        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                popuwindow.dismiss();

                                            }
                                        });
                                    }
                                };
                                qll59.post(runnable);
                            }
                            qll59.addView(textView);
                        }
                        Log.d(ImageLoader.TAG, "=============qll.getHeight() " + qll59.getHeight() + "  qll.getMeasuredHeight：" + qll59.getMeasuredHeight());
                        // The first show below uses qll59's height from before its options are
                        // laid out. The panel is kept invisible so that first placement never
                        // appears; the posted runnable makes it visible once it is in its final
                        // spot.
                        qll59.setVisibility(View.INVISIBLE);
                        popWindow.showAtLocation(vshow,Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,
                                location[1] - qll59.getHeight() - dip2px(activity, 5f));
                    }
                });
                // Blanks are collected in option order. Each question method clears the list first
                // so it only ever holds the current question's blanks.
                dianxuanAnswerTextViewList.add(textViewNo);
                textViewNo.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu60() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
             qivImageAddView(question,qiv60);
            RelativeLayout rllAudio = (RelativeLayout) findViewById(getResources().getIdentifier("qtv60lltrlt", "id", "com.xy.basics"));
            TextView qtv = (TextView) rllAudio.findViewById(getResources().getIdentifier("qtv", "id", "com.xy.basics"));
            String wordTitle = question.getString("wordTitle");

            // A title with no ':' is shown as plain text and all six dialogue rows are hidden.
            if (wordTitle.indexOf(':') == -1){
                qtvTitleAdd(wordTitle,qtv);
                for (int i = 0; i < 6; i++) {
                    LinearLayout qllAudio = (LinearLayout) rllAudio.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                    qllAudio.setVisibility(View.GONE);
                }
            }else {
                qtv.setVisibility(View.GONE);
                String[] split = wordTitle.split("\n");
                int width = 0;
                for (int i = 0; i < split.length; i++) {
                    String[] split1;
                    // The separator is chosen once for the whole title. If any line contains ": ",
                    // every line is split on ": ", and a line with only a bare ":" stays whole and
                    // is shown as text with no speaker.
                    if (wordTitle.contains(": ")){
                        split1 = split[i].split(": ");
                    }else {
                        split1 = split[i].split(":");
                    }
                    TextView text = new TextView(this);
                    text.setTypeface(workmtypeface);
                    text.setPadding(dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    text.setText(split1[0]+":");
                    text.measure(0, 0);
                    if (text.getMeasuredWidth() > width) {
                        width = text.getMeasuredWidth();
                    }
                }
                TextView text = new TextView(this);
                text.setTypeface(workmtypeface);
                text.setPadding(dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f));
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                text.setText("Teacher:");
                text.measure(0, 0);
                text.getMeasuredWidth();
                // There are only six dialogue rows. Title lines past the sixth are dropped, and
                // the rows left unused are hidden.
                for (int i = 0; i < 6; i++) {
                    if ((i < split.length)) {
                        String[] split1;
                        if (wordTitle.contains(": ")){
                            split1 = split[i].split(": ");
                        }else {
                            split1 = split[i].split(":");
                        }
                        LinearLayout qllAudio = (LinearLayout) rllAudio.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                        qllAudio.setVisibility(View.VISIBLE);
                        ImageView imageView = (ImageView) rllAudio.findViewById(getResources().getIdentifier("qtvduiren" + i, "id", "com.xy.basics"));
                        // The speaker image is chosen only when the line has a name. Its mipmap
                        // name comes from ImageTalkFilterUtil.get for that name.
                        if (split1.length > 1){
                            imageView.setImageResource(getResources().getIdentifier(ImageTalkFilterUtil.get(split1[0]), "mipmap", "com.xy.basics"));
                        }
                        TextView textView = (TextView) rllAudio.findViewById(getResources().getIdentifier("qtvduisay" + i, "id", "com.xy.basics"));
                        textView.setTypeface(workmtypeface);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        // A line without a separator is shown whole in the speech text.
                        if (split1.length > 1){
                            textView.setText(split1[1]);
                        }else {
                            textView.setText(split1[0]);
                        }

                        textView.setTextColor(Color.BLACK);
                    } else {
                        LinearLayout qllAudio = (LinearLayout) rllAudio.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                        qllAudio.setVisibility(View.GONE);
                    }
                }
            }
            wenziChooseAddViewFunctiontimu(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void qivImageAddView(final org.json.JSONObject question, final ImageView qiv){
        try {
            // Nothing is loaded when photoTitle is absent or JSON null, and the image view keeps
            // its previous layout height.
            if (!question.isNull("photoTitle")) {
                org.json.JSONObject jsonObject = question.getJSONObject("photoTitle");
                final String  string = jsonObject.getString("oss");

                // Glide decodes the bitmap only to read its width. The image itself is displayed
                // through ImageLoader with the same URL.
                Glide.with(this)
                        .asBitmap()
                        .load(string)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                //获取图片宽度
                                int w =bitmap.getWidth();

                                ImageLoader.getInstance().displayImage(string, qiv, options, null);
                                ViewGroup.LayoutParams vp =  qiv.getLayoutParams();
                                // A source image exactly 400px wide gets a height of 35% of the
                                // screen width minus 40dip. For example, at 1080px wide and
                                // density 3 that is (1080 - 120) * 0.35 = 336px. Any other width
                                // gets a fixed 180dip.
                                if (w == 400){
                                    vp.height= (int)((screenWidth - dip2px(activity,40))*0.35);
                                }else{
                                    vp.height= dip2px(activity,180);
                                }
                                qiv.setLayoutParams(vp);

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu61() {
        try {
            dianxuanAnswerTextViewList.clear();
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            updatePlayView();
            // 听前提示音
            if (!question.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            String wordTitle = question.getString("wordTitle");
            String[] split = question.getString("options").split("☆");
            dianxuanAddViewFunctiontimu(question,wordTitle,split,qtv61,qll61,qll61sanjiao);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //选择题
    public void timu62() {
        try {
            dianxuanAnswerTextViewList.clear();

            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            qivImageAddView(question,qiv62);

            String   wordTitle = question.getString("wordTitle");
            String[] split = question.getString("options").split("☆");
            dianxuanAddViewFunctiontimu(question,wordTitle,split,qtv62,qll62,qll62sanjiao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu63() {
        try {
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            qtvTitleAdd(question.getString("wordTitle"),qtv63);
            qtv63.getLineCount();
            qivImageAddView(question,qiv63);
            panduanAddView(true63,false63);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //听说对话
    public void timu64() {
        try {
            org.json.JSONObject jSONObject = questions.getJSONObject(questionIndex);

            updatePlayView();
            // 听前提示音
            if (!jSONObject.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            qivImageAddView(jSONObject,qiv64);

            String wordTitle = jSONObject.getString("wordTitle");
            duihuaAddViewFunction(wordTitle, qtv64lltrlt);
            luyinBtnAddView(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This builds the dialogue the same way as timu60, but the speaker is shown as a "name:" text
     * label rather than an image.
     */
    public void duihuaAddViewFunction(String wordTitle, View view){
        TextView qtv = (TextView) view.findViewById(getResources().getIdentifier("qtv", "id", "com.xy.basics"));
        // The plain title view is made visible again here because a dialogue title may have hidden
        // it before.
        if (wordTitle.indexOf(':') == -1){
            qtv.setVisibility(View.VISIBLE);
            qtvTitleAdd(wordTitle,qtv);
            for (int i = 0; i < 6; i++) {
                LinearLayout qllAudio = (LinearLayout) view.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                qllAudio.setVisibility(View.GONE);
            }
        }else {
            qtv.setVisibility(View.GONE);
            String[] split = wordTitle.split("\n");
            int width = 0;
            for (int i = 0; i < split.length; i++) {
                String[] split1;
                if (wordTitle.contains(": ")){
                    split1 = split[i].split(": ");
                }else {
                    split1 = split[i].split(":");
                }
                TextView text = new TextView(this);
                text.setTypeface(workmtypeface);
                text.setPadding(dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f));
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                text.setText(split1[0]+":");
                text.measure(0, 0);
                if (text.getMeasuredWidth() > width) {
                    width = text.getMeasuredWidth();
                }
            }
            TextView text = new TextView(this);
            text.setTypeface(workmtypeface);
            text.setPadding(dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f),dip2px(activity, 5f));
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            text.setText("Teacher:");
            text.measure(0, 0);
            int measuredWidth = text.getMeasuredWidth();
            // Speaker labels share one width: the widest "name:" label, capped at the measured
            // width of "Teacher:". Longer names get the capped width.
            if (width > measuredWidth){
                width = measuredWidth;
            }
            for (int i = 0; i < 6; i++) {
                if ((i < split.length)) {
                    String[] split1;
                    if (wordTitle.contains(": ")){
                        split1 = split[i].split(": ");
                    }else {
                        split1 = split[i].split(":");
                    }
                    LinearLayout qllAudio = (LinearLayout) view.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                    qllAudio.setVisibility(View.VISIBLE);
                    TextView tvName = (TextView) view.findViewById(getResources().getIdentifier("qtvduiren" + i, "id", "com.xy.basics"));
                    tvName.setTypeface(workmtypeface);
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    // The label's width and text are set only when the line has a name.
                    if (split1.length >1) {
                        tvName.setWidth((int) Math.ceil(width));
                        tvName.setText(split1[0]+":");
                    }
                    TextView textView = (TextView) view.findViewById(getResources().getIdentifier("qtvduisay" + i, "id", "com.xy.basics"));
                    textView.setTypeface(workmtypeface);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    if (split1.length > 1){
                        textView.setText(split1[1]);
                    }else {
                        textView.setText(split1[0]);
                    }

                    textView.setTextColor(Color.BLACK);
                } else {
                    LinearLayout qllAudio = (LinearLayout) view.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                    qllAudio.setVisibility(View.GONE);
                }
            }
        }
    }

    public void timu65() {
        try {
            dianxuanAnswerTextViewList.clear();

            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            updatePlayView();
            // 听前提示音
            if (!question.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            qivImageAddView(question,qiv65);

            String wordTitle = question.getString("wordTitle");
            String[] split = question.getString("options").split("☆");

            dianxuanAddViewFunctiontimu(question,wordTitle,split,qtv65,qll65,qll65sanjiao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void timu66() {
        try {
            dianxuanAnswerTextViewList.clear();
            org.json.JSONObject question = questions.getJSONObject(questionIndex);
            updatePlayView();
            // 听前提示音
            if (!question.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
           chongzudanciAddView(question,qtv66,qll66);
            // The eraser button sits 205dip from the top and 30dip from the right edge of
            // basics_view_last_66.
            final RelativeLayout.LayoutParams relativeLayoutParamsLayoutBasics = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParamsLayoutBasics.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeLayoutParamsLayoutBasics.setMargins(0, dip2px(activity, 205f), dip2px(activity, 30f), 0);
            ImageButton imb = new ImageButton(activity);
            imb.setBackgroundColor(Color.TRANSPARENT);
            imb.setLayoutParams(relativeLayoutParamsLayoutBasics);
            imb.setImageResource(R.mipmap.rubber);
            basics_view_last_66.addView(imb);
            // 橡皮按钮：清空所有已填答案
            imb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The eraser clears both the shown text and the answer tag of every view in
                    // dianxuanAnswerTextViewList.
                    for (final TextView textView : dianxuanAnswerTextViewList) {
                        textView.setText("");
                        textView.setTag(R.id.basics_266_answertag2,"");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Basics练习组件
     */

    /**
     * 重组单词的addView
     * qtv 题目与待填入答案的空格
     * qll 可以选择的单词卡片
     */
    public void chongzudanciAddView(JSONObject question,final FlexboxLayout qtv,final FlexboxLayout qll) {
        try {
            String  wordTitle= question.getString("wordTitle");
            String wordAnswer= question.getString("wordAnswer");

            qtv.removeAllViews();
            qll.removeAllViews();
            // "".split("☆") yields one empty piece, so an empty title still produces one view.
            String[] split = wordTitle.split("☆");
            int maxLength=0;

            //计算最宽单词的宽度，作为空格的宽度
            for (String splitString: split ) {
                final TextView textView = new TextView(this);
                textView.setTypeface(workmtypeface);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                textView.setPadding(dip2px(activity,10),0,dip2px(activity,10),0);
                textView.setText(splitString);
                // measure(0,0) is an UNSPECIFIED measure, giving the natural width. That width
                // includes the same 10dp side padding that the blanks get, so every blank fits the
                // widest piece.
                textView.measure(0,0);
                int measuredWidth = textView.getMeasuredWidth();
                if (measuredWidth>maxLength){
                    maxLength=measuredWidth;
                }
            }

            int index=0;
            for (String splitString: split ) {
                // indexOf is a substring test on the whole answer string, so a title piece that
                // occurs inside a longer answer word also becomes a blank. An empty piece, as from
                // "a☆☆b", always matches at index 0.
                if(wordAnswer.indexOf(splitString)!=-1){
                    TextView textView = new TextView(this);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                    textView.setPadding(dip2px(activity,10),0,dip2px(activity,10),0);
                    textView.setText("");
                    textView.setWidth((int) Math.ceil(maxLength));
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.BLACK);
                    textView.setBackgroundResource(R.drawable.border_bottom_gray_fafafa);
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a blank empties it, its word as well as its text.
                            TextView textView = (TextView) v;
                            textView.setText("");
                            textView.setTag(R.id.basics_266_answertag2, "");
                        }
                    });
                    // The index counts blanks only, not all pieces, so the tags run qtv266no0,
                    // qtv266no1 and so on in title order.
                    textView.setTag(R.id.basics_266_answertag1,"qtv266no"+index);
                    textView.setTypeface(workmtypeface);

                    // This method never clears dianxuanAnswerTextViewList, so blanks accumulate
                    // across calls unless the caller clears it first.
                    dianxuanAnswerTextViewList.add(textView);
                    index++;
                    qtv.addView(textView);

                    TextView llTextView=new TextView(activity);
                    llTextView.setTypeface(workmtypeface);
                    llTextView.setLines(1);
                    llTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    llTextView.setPadding(dip2px(activity,20),dip2px(activity,5),dip2px(activity,20),dip2px(activity,5));
                    llTextView.setText(splitString);
                    llTextView.setTextColor(Color.BLACK);
                    llTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                    llTextView.setTag(splitString);
                    llTextView.setBackgroundResource(R.drawable.round_basics_work_grey_little);
                    llTextView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewGroup parent = (ViewGroup) v.getParent();
                            //填入第一个空着的答案空格
                            for (int i = 0; i < qtv.getChildCount(); i++) {
                                TextView childTextView = (TextView) qtv.getChildAt(i);
                                if(childTextView.getTag(R.id.basics_266_answertag1)!=null){
                                    // Only blanks tagged qtv266no0 through qtv266no9 take a card,
                                    // so when there are more than ten answer words the later
                                    // blanks can never be filled by a tap. A blank counts as empty
                                    // when its text is empty or only whitespace, and the first
                                    // such blank in child order gets the card.
                                    if( (childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no0") || childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no1") || childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no2") || childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no3") ||
                                            childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no4") || childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no5") || childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no6") || childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no7") ||
                                            childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no8") || childTextView.getTag(R.id.basics_266_answertag1).equals("qtv266no9"))  &&
                                            (childTextView.getText() == null || childTextView.getText().equals("") || childTextView.getText().toString().trim().equals(""))) {

                                        TextView textView = (TextView) v;
                                        childTextView.setText(textView.getText());
                                        // The blank records the card's word as answertag2. The
                                        // card itself stays as it is, so the same card can fill
                                        // several blanks.
                                        childTextView.setTag(R.id.basics_266_answertag2, textView.getTag());
                                        break;
                                    }
                                }

                            }
                        }
                    });
                    qll.addView(llTextView);
                }else{
                    TextView textView = new TextView(this);
                    textView.setTypeface(workmtypeface);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                    textView.setText(splitString);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.BLACK);
                    qtv.addView(textView);
                }

            }
        }catch (Exception e){
            // Any missing key or bad value stops building here and leaves the views added so far
            // in place.
            e.printStackTrace();
        }

    }

    /**
     * @描述 薄弱题67
     */
    public void timu67() {
        try {
            JSONObject question = questions.getJSONObject(questionIndex);
            updatePlayView();

            // isNull is true both for a missing key and for JSON null, and in either case
            // updataSoundsUrl is skipped.
            if (!question.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            wenziChooseAddViewFunctiontimu(question);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @描述 薄弱题68
     */
    public void timu68() {
        try {
            JSONObject question68 = questions.getJSONObject(questionIndex);
            updatePlayView();

            if (!question68.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            addWordOption(qll68,oll68, question68.getString("options").split("☆"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @描述 薄弱题69
     */
    @SuppressLint("ResourceType")
    public void timu69() {
        try {
            JSONObject question69 = questions.getJSONObject(questionIndex);
            // pinxieAddView only adds views, so the layout and the blank list are cleared here
            // first.
            qll69.removeAllViews();
            dianxuanAnswerTextViewList.clear();

            updatePlayView();

            if (!question69.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            pinxieAddView(question69, qll69);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拼写题的addView，"_"处为待手写填入的空格
     *
     * @param question
     * @param spellLayout
     */
    public void pinxieAddView(JSONObject question, RelativeLayout spellLayout) {
        try {
            String wordTitle = question.getString("wordTitle");
            // textSize is the cell width in pixels, not a font size. Titles of up to nine
            // characters get a ninth of the screen per cell. Longer titles shrink so that every
            // cell fits; for example, 1080px and 12 characters gives 90px per cell.
            int textSize=(int) (screenWidth/9);
            if(wordTitle.length()>9){
                textSize=(int) (screenWidth/wordTitle.length());
            }

            for (int i = 0; i < wordTitle.length(); i++) {

                // substring(i,i+1) takes one UTF-16 unit per cell.
                String word = wordTitle.substring(i,i+1);

                TextView answerTextView;
                RelativeLayout.LayoutParams lindCellParams=new RelativeLayout.LayoutParams(textSize, ViewGroup.LayoutParams.MATCH_PARENT);
                // Cells are placed by left margin, each one stepping right by the cell width plus
                // 2dp.
                lindCellParams.setMargins((textSize+dip2px(activity ,2))*i, 0, 0, 0);
                RelativeLayout.LayoutParams lindCellLayoutParams=new RelativeLayout.LayoutParams(textSize, ViewGroup.LayoutParams.WRAP_CONTENT);
                lindCellLayoutParams.setMargins((textSize+dip2px(activity ,2))*i, 0, 0, 0);

                // Each "_" gets two views at the same spot: an underline cell sized to its text,
                // and the answer cell filling the height. The answer cell is added second, so it
                // lies on top and receives the tap.
                if("_".equals(word)){
                    TextView lindCellBackTextView = new TextView(activity);
                    lindCellBackTextView.setLayoutParams(lindCellLayoutParams);
                    lindCellBackTextView.setTypeface(workmtypeface);
                    lindCellBackTextView.setText(" ");
                    lindCellBackTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                    lindCellBackTextView.setTextColor(Color.BLACK);
                    lindCellBackTextView.setBackgroundResource(R.drawable.border_bottom_gray);
                    spellLayout.addView(lindCellBackTextView);

                    answerTextView = new TextView(activity);
                    answerTextView.setLayoutParams(lindCellParams);
                    answerTextView.setTypeface(workmtypeface);
                    answerTextView.setText("");
                    answerTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                    answerTextView.setAllCaps(false);
                    answerTextView.setTextColor(Color.BLACK);
                    answerTextView.setTag("999");
                    answerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                    answerTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gestureBoard.setVisibility(View.VISIBLE);
                            // The board's tag holds the cell tapped last, and every tap replaces
                            // it.
                            gestureBoard.setTag(v);
                        }
                    });
                    dianxuanAnswerTextViewList.add(answerTextView);
                    spellLayout.addView(answerTextView);
                }else{
                    TextView answerOkTextView=new TextView(activity);
                    answerOkTextView.setTypeface(workmtypeface);
                    answerOkTextView.setLayoutParams(lindCellParams);
                    answerOkTextView.setText(word);
                    answerOkTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                    answerOkTextView.setBackgroundColor(Color.TRANSPARENT);
                    answerOkTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                    answerOkTextView.setTextColor(Color.BLACK);
                    spellLayout.addView(answerOkTextView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * @描述 薄弱题70
     */
    public void timu70() {
        try {
            JSONObject question70 = questions.getJSONObject(questionIndex);
            updatePlayView();

            if (!question70.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            imageChooseShuAddView(question70, qll70);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片竖排选择题的addView，每行一个选项字母加一张图片
     */
    public void imageChooseShuAddView(JSONObject question, RelativeLayout answerImgLayout) {
        try {
            answerImgLayout.removeAllViews();
            String[] imgurls = question.getString("options").split("☆");
            // The width is divided by at least 5, so a short option list still gets small images.
            // With screenWidth 1080 and 3 options this gives 1080/5-20 = 196px. With 8 options it
            // gives 1080/8-20 = 115px.
            int llsum=imgurls.length>5?imgurls.length:5;
            int imgWidth= (screenWidth/llsum)-20;
            int i=0;
            for (String imgurl:imgurls) {

                RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
                TextView words =new TextView(activity);
                words.setTypeface(workmtypeface);
                // Row i starts at (imgWidth+30dp)*i. The letter is centred vertically inside the
                // 75dp image band by an offset of (75dp-imgWidth)/2, which goes negative when
                // imgWidth exceeds 75dp.
                imgLp.setMargins(((int) (imgWidth*0.5)), (imgWidth+dip2px(activity, 30))*i+(dip2px(activity, 75)-imgWidth)/2, 0, 0);
                words.setLayoutParams(imgLp);
                words.setGravity(Gravity.CENTER);
                words.setTextColor(Color.BLACK);
                words.setBackgroundColor(Color.TRANSPARENT);
                // ansOpt needs at least as many letters as there are options. A shorter array
                // throws inside the try and leaves the list partly built.
                words.setText(ansOpt[i]);
                answerImgLayout.addView(words);

                imgLp = new RelativeLayout.LayoutParams(imgWidth*2, dip2px(activity, 75));
                imgLp.setMargins(((int) (imgWidth*1.5+dip2px(activity, 30))), (imgWidth+dip2px(activity, 30))*i, 0, 0);
                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(imgLp);
                imageView.setTag(ansOpt[i]);
                ImageLoader.getInstance().displayImage(imgurl,imageView,options,null);
                imageView.setBackgroundResource(R.drawable.round_basics_work_fafafa_border);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewGroup parent = (ViewGroup) v.getParent();
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            // This is an exact class comparison, so only plain ImageViews are
                            // reset and the option letter TextViews are left alone.
                            if(parent.getChildAt(i).getClass()== ImageView.class){
                                ImageView child = (ImageView) parent.getChildAt(i) ;
                                child.setBackgroundResource(R.drawable.round_basics_work_fafafa_border);
                            }
                        }
                        ImageView imageView =(ImageView) v;
                        imageView.setBackgroundResource(R.drawable.round_basics_work_orange_border);
                        // selected becomes the option letter from ansOpt, not the image URL.
                        selected=v.getTag().toString();
                    }
                });
                answerImgLayout.addView(imageView);
                i++;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @描述 薄弱题71
     */
    public void timu71() {
        try {
            JSONObject question71 = questions.getJSONObject(questionIndex);
            paixuAnswerEditTextList.clear();
            // Old edit views and their list are cleared before paixuEditAddView adds the new ones.
            qllqll71.removeAllViews();

            updatePlayView();

            if (!question71.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }

            paixuAnswerEditTextList.clear();

            // In this type the title pieces are image URLs, which addWordOptionQuestionType71
            // loads as pictures.
            String[] wordTitleBit = question71.getString("wordTitle").split("☆");
            String[] wordAnswerBit = question71.getString("wordAnswer").split("☆");
            addWordOptionQuestionType71(qll71no1,oll71no1,qll71no2,oll71no2, wordTitleBit);

            paixuEditAddView(wordTitleBit, qllqll71, question71);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择的卡片addView，图片与选项字母分两行排列，超过3个时换到第二行
     */
    public void addWordOptionQuestionType71(LinearLayout qll, LinearLayout oll, LinearLayout qll71no2, LinearLayout oll71no2, String[] question) {
        qll.removeAllViews();
        oll.removeAllViews();
        qll71no2.removeAllViews();
        oll71no2.removeAllViews();

        // Each picture goes in a qll row and its letter in the matching oll row below; pieces and
        // letters share index i, so ansOpt must cover every piece.
        if (question.length<=3) {
            for (int i = 0; i < question.length; i++) {
                String content = question[i];
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                ImageView photo = new ImageView(activity);
                photo.setLayoutParams(layoutParams);
                ImageLoader.getInstance().displayImage(question[i], photo, activity.options, null);
                qll.addView(photo);

                TextView textView = new TextView(activity);
                textView.setTypeface(workmtypeface);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                textView.setText(ansOpt[i]);
                textView.setTextColor(Color.BLACK);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                oll.addView(textView);
            }
            // With three or fewer pieces the second row pair is collapsed to height 0. The 4 and
            // 5–6 branches set it back to 135dp and 56dp. More than six pieces matches no branch,
            // so all four rows stay empty and the second-row heights keep the values from the
            // previous question.
            qll71no2.getLayoutParams().height = 0;
            oll71no2.getLayoutParams().height = 0;
        }else {
            if(question.length==4){
                for (int i = 0; i < 2; i++) {
                    String content = question[i];
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    ImageView photo = new ImageView(activity);
                    photo.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(question[i], photo, activity.options, null);
                    qll.addView(photo);

                    TextView textView = new TextView(activity);
                    textView.setTypeface(workmtypeface);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    textView.setText(ansOpt[i]);
                    textView.setTextColor(Color.BLACK);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    oll.addView(textView);
                }
                for (int i = 2; i < question.length; i++) {
                    String content = question[i];
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    ImageView photo = new ImageView(activity);
                    photo.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(question[i], photo, activity.options, null);
                    qll71no2.addView(photo);

                    TextView textView = new TextView(activity);
                    textView.setTypeface(workmtypeface);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    textView.setText(ansOpt[i]);
                    textView.setTextColor(Color.BLACK);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    oll71no2.addView(textView);
                }
                qll71no2.getLayoutParams().height = dip2px(activity,135);
                oll71no2.getLayoutParams().height = dip2px(activity,56);
            }



            else if(question.length>=5 && question.length<=6){
                for (int i = 0; i < 3; i++) {
                    String content = question[i];
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    ImageView photo = new ImageView(activity);
                    photo.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(question[i], photo, activity.options, null);
                    qll.addView(photo);

                    TextView textView = new TextView(activity);
                    textView.setTypeface(workmtypeface);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    textView.setText(ansOpt[i]);
                    textView.setTextColor(Color.BLACK);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    oll.addView(textView);
                }
                for (int i = 3; i < question.length; i++) {
                    String content = question[i];
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    ImageView photo = new ImageView(activity);
                    photo.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(question[i], photo, activity.options, null);
                    qll71no2.addView(photo);

                    TextView textView = new TextView(activity);
                    textView.setTypeface(workmtypeface);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    textView.setText(ansOpt[i]);
                    textView.setTextColor(Color.BLACK);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    oll71no2.addView(textView);
                }
                qll71no2.getLayoutParams().height = dip2px(activity,135);
                oll71no2.getLayoutParams().height = dip2px(activity,56);
            }
        }
    }

    /**
     * Builds the view for each question type; each timu method reads questions[questionIndex]. Every
     * builder catches all exceptions and only prints them, so a malformed question leaves a partly
     * built screen instead of crashing.
     */

	/**
	 * Fills qtv with one numbered blank slot per word and the qcs row for the type id with one
	 * choice per word taken from ansOpt. Tapping a choice fills the first free slot; tapping a
	 * slot empties it and re-enables the matching choices.
	 */
	public void paixuEditAddView(String[] wordss, FlexboxLayout qtv, final org.json.JSONObject question) {
		try {
			qtv.removeAllViews();
			// The click handlers below walk these shared lists, so views from the previous
			// question must be dropped first or they would be filled and matched too.
			dianxuanAnswerTextViewList.clear();
			dianxuanChooseTextViewList.clear();
			paixuAnswerEditTextList.clear();
			TextView qtvNo;
			int wordIndex = 1;
			for (String word : wordss) {
				qtvNo = new TextView(activity);
				qtvNo.setTypeface(workmtypeface);
				qtvNo.setTextColor(Color.BLACK);
				qtvNo.setText(wordIndex + ".");
				qtvNo.setPadding(dip2px(activity, 16), 0, dip2px(activity, 8), 0);
				qtvNo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				qtvNo.setBackgroundColor(Color.TRANSPARENT);
				qtv.addView(qtvNo);

				final TextView qtvEt = new TextView(activity);
				qtvEt.setTypeface(workmtypeface);
				qtvEt.setTextColor(Color.BLACK);
				qtvEt.setGravity(Gravity.CENTER);
				qtvEt.setWidth(dip2px(activity, 30));
				qtvEt.setText("");
				qtvEt.setGravity(Gravity.CENTER_HORIZONTAL);
				qtvEt.setAllCaps(false);
				qtvEt.setTextColor(Color.BLACK);
				// The plain tag holds the slot's empty text; a slot click restores the text from
				// it.
				qtvEt.setTag("");
				qtvEt.setBackgroundResource(R.drawable.border_bottom_work_black);
				qtvEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);//答案文本
						qtvEt.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								TextView tv = (TextView) view;
								for (int i = 0; i < dianxuanChooseTextViewList.size(); i++) {
									TextView tv2 = dianxuanChooseTextViewList.get(i);
									// Matching is by text, so when two choices carry the same
									// word, emptying one slot re-enables both.
									if (tv2.getText().equals(tv.getText())) {
										tv2.setBackgroundResource(R.drawable.round_basics_work_dianxuan_orange);
										tv2.setEnabled(true);
									}
								}
								// Clearing answertag2 is what marks the slot as free again for the
								// next choice tap.
								tv.setTag(R.id.basics_266_answertag2, null);
								tv.setText(tv.getTag().toString());
							}
						});
						// Zero-based: the first slot gets qtv266no0 because wordIndex starts at 1.
						qtvEt.setTag(R.id.basics_266_answertag1, "qtv266no" + (wordIndex - 1));
						qtv.addView(qtvEt);
				paixuAnswerEditTextList.add(qtvEt);
				dianxuanAnswerTextViewList.add(qtvEt);
				wordIndex++;
			}

			int typeId = question.getJSONObject("questionType").getInt("id");
			// The layout must contain a view named qcs followed by the type id; otherwise the
			// lookup yields null and the catch ends the build with no choices shown.
			FlexboxLayout qcso = (FlexboxLayout) findViewById(getResources().getIdentifier("qcs"+typeId, "id", "com.xy.basics"));
			qcso.removeAllViews();
			for (int i = 0; i < wordss.length; i++) {
				// ansOpt must hold at least wordss.length entries; a shorter array throws here and
				// leaves only the choices added so far.
				String word = ansOpt[i];
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParam.setMargins(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));
				TextView qtvAnswers = new TextView(activity);//答案文本
				qtvAnswers.setLayoutParams(layoutParam);
				qtvAnswers.setLines(1);
				qtvAnswers.setPadding(dip2px(activity, 20), dip2px(activity, 5), dip2px(activity, 20), dip2px(activity, 5));
				qtvAnswers.setText(word);
				qtvAnswers.setTextColor(Color.BLACK);
				qtvAnswers.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				qtvAnswers.setTag(word);//这里标签存为可选答案
				qtvAnswers.setTypeface(workmtypeface);
						qtvAnswers.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								for (int i = 0; i < dianxuanAnswerTextViewList.size(); i++) {
									TextView tv = dianxuanAnswerTextViewList.get(i);
									// Only slots tagged qtv266no0 to qtv266no9 are accepted, so at
									// most ten slots can take a choice.
									if (tv.getTag(R.id.basics_266_answertag1) != null && (tv.getTag(R.id.basics_266_answertag1).equals("qtv266no0")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no1")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no2")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no3")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no4")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no5")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no6")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no7")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no8")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no9"))) {
										// Null, empty and blank all count as a free slot; the
										// eraser stores "" rather than null.
										if (  tv.getTag(R.id.basics_266_answertag2) == null || tv.getTag(R.id.basics_266_answertag2).equals("")|| tv.getTag(R.id.basics_266_answertag2).toString().trim().equals("") ) {
											TextView tv2 = (TextView) v;
											tv.setText(tv2.getText());
											tv.setTag(R.id.basics_266_answertag2, tv2.getTag());
											break;
										}
									}
								}
								// The choice is greyed and disabled even when no free slot was
								// found.
								v.setBackgroundResource(R.drawable.round_basics_work_dianxuan_gray);
								v.setEnabled(false);
							}
						});
				qtvAnswers.setBackgroundResource(R.drawable.round_basics_work_dianxuan_orange);
				qcso.addView(qtvAnswers);
				dianxuanChooseTextViewList.add(qtvAnswers);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void timu72() {
		try {
			// Cleared first so the eraser below acts only on slots registered after this point.
			dianxuanAnswerTextViewList.clear();
			final org.json.JSONObject question = questions.getJSONObject(questionIndex);
			qivImageAddView(question, qiv72);//找图片对应
			chongzudanciAddView(question, qtv72, qll72);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			ImageButton ibtn = new ImageButton(activity);
			ibtn.setBackgroundColor(Color.TRANSPARENT);
			ibtn.setLayoutParams(layoutParams);
			ibtn.setImageResource(R.mipmap.rubber);
			basics_view_last_72.addView(ibtn);
			ibtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    for (TextView tv: dianxuanAnswerTextViewList) {
                        tv.setText("");
                        tv.setTag(R.id.basics_266_answertag2, "");
                    }
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void timu73() {
		try {
			org.json.JSONObject question = questions.getJSONObject(questionIndex);
			qivImageAddView(question, qiv73);//找图片对应
			wenziChooseAddViewFunctiontimu(question);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void timu74() {
		try {
			org.json.JSONObject question = questions.getJSONObject(questionIndex);
			qivImageAddView(question, qiv74);
			updatePlayView();
			// isNull is true both for a missing key and for JSON null, so either one skips the
			// sound URL update.
			if (!question.isNull("soundTitle")) {
				updataSoundsUrl(questionIndex);
			}
			wenziChooseAddViewFunctiontimu(question);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void timu75() {
		try {
			org.json.JSONObject question = questions.getJSONObject(questionIndex);
			qivImageAddView(question, qiv75);//找图片对应
			updatePlayView();
			if (!question.isNull("soundTitle")) {
				updataSoundsUrl(questionIndex);
			}
			luyinBtnAddView(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void timu76() {
		try {
			org.json.JSONObject question = questions.getJSONObject(questionIndex);
			updatePlayView();
			if (!question.isNull("soundTitle")) {
				updataSoundsUrl(questionIndex);
			}
			qivImageAddView(question,qiv76);//找到图片对应
			panduanAddView(true76, false76);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void timu77() {
		try {
			org.json.JSONObject question = questions.getJSONObject(questionIndex);
			lianxianAddView(question, basics_view_last_77, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lays out the matching pairs of lineOptions. Pairs are split by ☆, and each pair is split by
	 * ★ into two parts. hei (0 or 1) picks the part shown in the left column, and the other part
	 * goes right. Every pair needs both parts, or indexing throws and no LineBoard is added.
	 */
	public void lianxianAddView(org.json.JSONObject question, RelativeLayout qtl, int hei) {
		try {
			qtl.removeAllViews();

			String[] questionTitle = question.getString("lineOptions").split("☆");
			// Sizing assumes at least three columns. With screenWidth 1080, 2 pairs give 1080/3-20
			// = 340 px cells and 5 pairs give 1080/5-20 = 196.
			int wordWidth = questionTitle.length > 3 ? questionTitle.length : 3;
			int cellSize = screenWidth / wordWidth - 20;//当前屏幕宽度/列数=一个格子宽度 -20
			List<ImageButton> nowIb_zhuanyi = new ArrayList<>();
			List<CGRect> cgs = new ArrayList<>();
			int margintop_39 = dip2px(activity, 30);
			int st = 0;
			for (String oneTitle : questionTitle) {
				String[] titleOrImgUrl = oneTitle.split("★");
				// The integer division runs before the float conversion: (1080-20)/3 = 353, so
				// right cells are placed around 706.
				float columnWidth = (screenWidth - 20) / 3;
				RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
				// st steps by 2 per pair, so st/2 is the pair's row.
				int row = st / 2;
				double rowHeight = cellSize + 20.0;
				leftLayoutParams.setMargins(dip2px(activity, 20), (int) (row * rowHeight) + margintop_39 + dip2px(activity, 12), 0, 0);

				// left column shows part [hei], right column the other part
				if (titleOrImgUrl[hei].contains(".jpg")) {
					ImageButton qitViewCell = new ImageButton(activity);
					qitViewCell.setLayoutParams(leftLayoutParams);
					qitViewCell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					qitViewCell.setBackgroundColor(Color.TRANSPARENT);
					ImageLoader.getInstance().displayImage(titleOrImgUrl[hei], qitViewCell, options, null);
					// Left tags are odd (1, 3, 5...).
					qitViewCell.setTag(st + 1);
					qtl.addView(qitViewCell);
					float kwidth = cellSize;
					// the frame is where the picture is laid out
					cgs.add(new CGRect(dip2px(activity, 20), (int) (st / 2 * rowHeight) + margintop_39 + dip2px(activity, 12), kwidth, kwidth, qitViewCell));
				} else {
					RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(cellSize, cellSize);
					layoutParam.setMargins(dip2px(activity, 20), (int) (st / 2 * rowHeight) + (cellSize - dip2px(activity, 20)) / 2 + margintop_39, 0, 0);
					layoutParam.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					TextView qtvCell = new TextView(activity);
					qtvCell.setPadding(0, dip2px(activity, 8), 0, dip2px(activity, 8));
					qtvCell.setTypeface(workmtypeface);
					qtvCell.setLayoutParams(layoutParam);
					qtvCell.setText(titleOrImgUrl[hei]);
					qtvCell.setGravity(Gravity.CENTER);
					qtvCell.setTextColor(Color.BLACK);
					qtvCell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					qtvCell.setTag(st + 1);
					qtvCell.setBackgroundResource(R.drawable.yuanjiao_questiontype_77);
					qtl.addView(qtvCell);
					float kwidth = cellSize;
					// cgs gets the left frame, then the right one, for each pair, so the list
					// handed to LineBoard alternates left, right.
					cgs.add(new CGRect(dip2px(activity, 20), (int) (st / 2 * rowHeight) + margintop_39, kwidth, kwidth, qtvCell));
				}

				// rightIndex is odd, so rightIndex/2 equals st/2 and both cells of a pair share a
				// row. Right tags are even (2, 4, 6...).
				int rightIndex = st + 1;
				RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(dip2px(this, 22) + cellSize, cellSize);
				float rightLeft = 2.0F * columnWidth;
				rightLayoutParams.setMargins((int) (rightLeft - cellSize / 2), (int) (rightIndex / 2 * rowHeight) + margintop_39, 0, 0);
				int otherPart = 1 - hei;
				if (titleOrImgUrl[otherPart].contains(".jpg")) {
					ImageButton qitViewCell = new ImageButton(activity);
					qitViewCell.setBackgroundColor(Color.TRANSPARENT);
					qitViewCell.setLayoutParams(rightLayoutParams);
					qitViewCell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					ImageLoader.getInstance().displayImage(titleOrImgUrl[otherPart], qitViewCell, options, null);
					qitViewCell.setTag(rightIndex + 1);
					qtl.addView(qitViewCell);
					float kwidth = cellSize;
					cgs.add(new CGRect(rightLeft - cellSize / 2, (int) (rightIndex / 2 * rowHeight) + margintop_39, kwidth, kwidth, qitViewCell));
				} else {
					// Text cells on the right start at rightLeft; image cells are shifted half a
					// cell to the left.
					rightLayoutParams.setMargins((int) rightLeft, (int) (rightIndex / 2 * rowHeight) + (cellSize - dip2px(activity, 20)) / 2 + margintop_39, 0, 0);
					rightLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					TextView qtvCell = new TextView(activity);
					qtvCell.setPadding(0, dip2px(activity, 8), 0, dip2px(activity, 8));
					qtvCell.setTypeface(workmtypeface);
					qtvCell.setText(titleOrImgUrl[otherPart]);
					qtvCell.setGravity(Gravity.CENTER);
					qtvCell.setLayoutParams(rightLayoutParams);
					qtvCell.setTextColor(Color.BLACK);
					qtvCell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					if (hei == 0) {
						qtvCell.setTag(rightIndex + 1);
					} else {
						qtvCell.setTag(rightIndex + 1);
					}
					float kwidth = cellSize;
					cgs.add(new CGRect(rightLeft, (int) (rightIndex / 2 * rowHeight) + margintop_39, kwidth, kwidth, qtvCell));
					qtl.addView(qtvCell);
					qtvCell.setBackgroundResource(R.drawable.yuanjiao_questiontype_77);
				}
				st = rightIndex + 1;
			}

			// The board is added after all cells so it sits above them in the RelativeLayout.
			final LineBoard lltLianxianquanyuan = new LineBoard(activity);
			lltLianxianquanyuan.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			lltLianxianquanyuan.setBtnsFrame(cgs);
			qtl.addView(lltLianxianquanyuan);

			RelativeLayout.LayoutParams layoutParam0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParam0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParam0.setMargins(0, 0, dip2px(activity, 10), dip2px(activity, 5));

			// The eraser is added after the board so it sits on top and gets its taps.
			ImageButton localView = new ImageButton(activity);
			localView.setBackgroundColor(Color.TRANSPARENT);
			localView.setPadding(dip2px(activity, -5), dip2px(activity, -5), dip2px(activity, -5), dip2px(activity, -5));
			localView.setLayoutParams(layoutParam0);
			localView.setImageResource(R.mipmap.rubber);
			qtl.addView(localView);
			localView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					lltLianxianquanyuan.clear();
				}
		});
			for (ImageButton localView1 : nowIb_zhuanyi) {
				localView1.bringToFront();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void timu79() {
		try {
			final org.json.JSONObject question = questions.getJSONObject(questionIndex);
			genduAllView89AddView(question);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets the parallel liaison lists, which hold one entry per option at the same index. It
	 * then shows one button per option and makes option 0 current.
	 */
	public void genduAllView89AddView(org.json.JSONObject question) {
		try {
			liaisonNumer = 0;
			liaisontitles = new ArrayList<>();
			liaisonSoundsUrl = new ArrayList<>();
			liaisonSoundsTimes = new ArrayList<>();
			liaisonSoundsStar = new ArrayList<>();
			liaisonUploadSrc = new ArrayList<>();
			liaisonPlaySoundsSrc = new ArrayList<>();
			int typeId = question.getJSONObject("questionType").getInt("id");
			ScrollView qtvscr = (ScrollView)findViewById(getResources().getIdentifier("qtv"+typeId+"scr", "id", "com.xy.basics"));
			ScrollView qtvLL = (ScrollView)findViewById(getResources().getIdentifier("qiv"+typeId+"ll", "id", "com.xy.basics"));
			ScrollView qtvLLY = (ScrollView)findViewById(getResources().getIdentifier("qivy"+typeId+"ll", "id", "com.xy.basics"));
			// Every option needs a ★ followed by its sound part, or choose2play[1] throws.
			String[] questionOptions = question.getString("options").split("☆");//标题★声音地址☆标题★声音地址
			LinearLayout lltopNo0;
			if (questionOptions.length > 0) {
				// Four options per row. With 5 options, (5-1)/4 = 1, so rows lltno0 and lltno1
				// show. The loop stops at 4 because only four row views are looked up.
				int allselect = (questionOptions.length - 1) / 4;
				for (int roupl = 0; roupl < 4; roupl++) {
					lltopNo0 = (LinearLayout) qtvscr.findViewById(getResources().getIdentifier("lltno" + roupl, "id", "com.xy.basics"));
					if (roupl <= allselect) {
						lltopNo0.setVisibility(View.VISIBLE);
					} else {
						lltopNo0.setVisibility(View.GONE);
					}
				}
			}

			TextView qtvduiren0 = (TextView)qtvLL.findViewById(getResources().getIdentifier("qtvduiren0", "id", "com.xy.basics"));
			qtvduiren0.setWidth((int)Math.ceil(0.0));
			for (int index = 0; index < questionOptions.length; index++) {
				String[] choose2play = questionOptions[index].split("★");
				liaisonSoundsUrl.add(choose2play[1]);
				liaisontitles.add(choose2play[0]);
				liaisonSoundsTimes.add(0);
				liaisonSoundsStar.add(0);
				liaisonUploadSrc.add("");
				liaisonPlaySoundsSrc.add("");
				((RelativeLayout)qtvscr.findViewById(getResources().getIdentifier("rlt_chooseno" + index, "id", "com.xy.basics"))).setVisibility(View.VISIBLE);
				TextView up = (TextView)qtvscr.findViewById(getResources().getIdentifier("chooseno" + index, "id", "com.xy.basics"));
				up.setBackgroundResource(R.drawable.gendu_btn_round_bg);
				up.setTypeface(workmtypeface);
				ImageView pen;
				pen = (ImageView) qtvscr.findViewById(getResources().getIdentifier("chooseno" + index+"pen", "id", "com.xy.basics"));
				pen.setVisibility(View.GONE);
				if (index == 0) {
					up.setBackgroundResource(R.drawable.gendu_btn_round_bg_red);
					pen.setVisibility(View.VISIBLE);
					TextView qtv = (TextView)qtvLL.findViewById(getResources().getIdentifier("qtv", "id", "com.xy.basics"));
					qtv.setTypeface(workmtypeface);
					if (choose2play[0].indexOf("◎") == -1) {
						qtv.setText(choose2play[0]);
					} else {
						// parts between ◎ marks are shown in red
						String[] title = choose2play[0].split("◎");
						String to = "";
						// With "a◎b◎c", segments at even positions stay plain and odd ones are
						// wrapped, giving a<font color='#FF0000'>b</font>c.
						for (int titi = 0; titi < title.length; titi++) {
							if (titi%2 != 1) {
								to += title[titi];
							} else {
								to += "<font color='#FF0000'>"+title[titi]+"</font>";
							}
						}
						qtv.setText(Html.fromHtml(to));
					}

					qtv.setVisibility(View.VISIBLE);
					qtv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
					qtv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					((LinearLayout) qtvLL.findViewById(getResources().getIdentifier("qtvlltduino0", "id", "com.xy.basics"))).setVisibility(View.GONE);

					lastTextView = up;
					lastImageView = pen;
					// The seek bar, time label and play icon for option 0, and soundsUrl, are all
					// set before playSounds is called.
					nowPlaySeekBar = (SeekBar) qtvLLY.findViewById(getResources().getIdentifier("seek", "id", "com.xy.basics"));
					nowPlaySeekBarTime = (TextView)qtvLLY.findViewById(getResources().getIdentifier("seektime", "id", "com.xy.basics"));
					nowPlayqib = (ImageView)qtvLLY.findViewById(getResources().getIdentifier("qib", "id", "com.xy.basics"));

					soundsUrl = choose2play[1];
					playSounds(null);
				}
			}
			luyinBtnAddView(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void timu80() {
		try {
			org.json.JSONObject question = questions.getJSONObject(questionIndex);
			updatePlayView();
			if (!question.isNull("soundTitle")) {
				updataSoundsUrl(questionIndex);
			}
			qtvTitleAdd(question.getString("wordTitle"), qtv80);//找到单词标题对应
            panduanAddView(true80,false80);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Each timu method builds one question type, named by its number, from questions[questionIndex]
     * into that type's views.
     */

    // 81
    public void timu81() {
        // Any failure, such as an out-of-range index or a missing key read with getString, stops
        // building the rest of this question. Views already built stay on screen and the error is
        // only printed.
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            updatePlayView();

            // isNull is true both for a missing key and for JSON null, so audio is set only when
            // soundTitle has a value. updatePlayView runs in either case.
            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            // 图片
            qivImageAddView(accessory, qiv81);

            qtvTitleAdd(accessory.getString("wordTitle"), qtv81);
            // 加载单词选项
            wenziChooseAddViewFunctiontimu(accessory);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 82
    public void timu82() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }

            // getString throws if options is missing, which ends this question's setup.
            String optionsString = accessory.getString("options");

            // 以 “☆” 作为分割符
            String options[] = optionsString.split("☆");
            addWordOptionQuestionType53(qll82, oll82, olld82, options);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 83
    public void timu83() {
        try {
            // The list is cleared first because chongzujuziAddView appends to it. Without this,
            // the eraser would also touch blanks from earlier questions.
            dianxuanAnswerTextViewList.clear();
            JSONObject accessory = questions.getJSONObject(questionIndex);

            // 图片
            qivImageAddView(accessory, qiv83);

            chongzujuziAddView(accessory, qtv83, qll83);

            // 添加橡皮
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton ib = new ImageButton(activity);
            ib.setBackgroundColor(Color.TRANSPARENT);
            ib.setLayoutParams(layoutParams);
            ib.setImageResource(R.mipmap.rubber);

            basics_view_last_83.addView(ib);

            ib.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Resets both the shown word and the stored answer of every current blank.
                    for (TextView tv : dianxuanAnswerTextViewList) {
                        tv.setText("");
                        tv.setTag(R.id.basics_266_answertag2, "");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 134
    public void timu134() {
        try {
            dianxuanAnswerTextViewList.clear();

            chongzujuziAddView(questions.getJSONObject(questionIndex), qtv134, qll134);

            // 添加橡皮
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton ib = new ImageButton(activity);
            ib.setBackgroundColor(Color.TRANSPARENT);
            ib.setLayoutParams(layoutParams);
            ib.setImageResource(R.mipmap.rubber);

            basics_view_last_134.addView(ib);

            ib.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    for (TextView tv : dianxuanAnswerTextViewList) {
                        tv.setText("");
                        tv.setTag(R.id.basics_266_answertag2, "");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 重组句子：上方为空白答案格，下方为可点选的单词
    public void chongzujuziAddView(JSONObject object, final FlexboxLayout qtv, FlexboxLayout layout1) {
        try {
            // Each ☆ segment yields one option and one blank. For example, "I☆am☆fine" gives three
            // options and blanks tagged qtv266no0, qtv266no1 and qtv266no2.
            String[] words = object.getString("wordTitle").split("☆");

            // 计算最宽单词的宽度，作为空白格宽度
            int maxWidth = 0;
            // Every blank gets the width of the widest word, measured with punctuation still
            // attached, so any chosen word fits any blank.
            for (int i = 0; i < words.length; i++) {
                TextView tv = new TextView(this);
                tv.setTypeface(workmtypeface);
                tv.setPadding(dip2px(activity, 10), 0, dip2px(activity, 10), 0);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv.setText(words[i]);
                // measure(0, 0) passes UNSPECIFIED specs, so this is the word's natural
                // single-line width including the 10dp side padding.
                tv.measure(0, 0);
                int measuredWidth = tv.getMeasuredWidth();
                if (measuredWidth > maxWidth) {
                    maxWidth = measuredWidth;
                }
            }

            // Both containers are cleared only after measuring. The rebuild then replaces the
            // previous question's views instead of appending to them.
            qtv.removeAllViews();
            layout1.removeAllViews();

            int blankIndex = 0;
            for (int i = 0; i < words.length; i++) {
                StringPunctuationModel model = StringPunctuationUtil.checkStringHavingPunctuationUtil(words[i]);
                String middleString = model.getMiddleString();

                // 单词选项
                TextView optionView = new TextView(activity);
                optionView.setTypeface(workmtypeface);
                optionView.setLines(1);
                // Same as TruncateAt.END. With setLines(1), long words end in an ellipsis.
                optionView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                optionView.setPadding(dip2px(activity, 12), 0, dip2px(activity, 12), 0);
                optionView.setText(middleString);
                optionView.setTextColor(Color.BLACK);
                optionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                // The tag is the punctuation-stripped word that becomes a blank's answer value.
                optionView.setTag(middleString);
                optionView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ViewGroup parent = (ViewGroup) v.getParent();
                        // 填入第一个空白答案格
                        for (int j = 0; j < qtv.getChildCount(); j++) {
                            TextView childAt = (TextView) qtv.getChildAt(j);
                            Object tag = childAt.getTag(R.id.basics_266_answertag1);
                            // Only blanks tagged qtv266no0 through qtv266no9 match here, so a
                            // sentence with more than ten segments has blanks that tapping an
                            // option never fills. Punctuation views have no answertag1 and are
                            // skipped.
                            if (tag != null
                                    && (tag.equals("qtv266no0") || tag.equals("qtv266no1") || tag.equals("qtv266no2")
                                    || tag.equals("qtv266no3") || tag.equals("qtv266no4") || tag.equals("qtv266no5")
                                    || tag.equals("qtv266no6") || tag.equals("qtv266no7") || tag.equals("qtv266no8")
                                    || tag.equals("qtv266no9"))
                                    && (childAt.getText() == null || childAt.getText().equals("")
                                    || childAt.getText().toString().trim().equals(""))) {
                                TextView clicked = (TextView) v;
                                childAt.setText(clicked.getText());
                                // answertag2 receives the option's tag, the word without
                                // punctuation, not the displayed text. The eraser resets both text
                                // and answertag2.
                                childAt.setTag(R.id.basics_266_answertag2, clicked.getTag());
                                break;
                            }
                        }
                    }
                });
                layout1.addView(optionView);

                // 左侧标点
                if (model.getStatus() == 1 || model.getStatus() == 3) {
                    TextView leftView = new TextView(this);
                    leftView.setTypeface(workmtypeface);
                    leftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    leftView.setText(model.getLeftPunctuationStr());
                    leftView.setGravity(Gravity.CENTER);
                    leftView.setTextColor(Color.BLACK);
                    qtv.addView(leftView);
                }

                // 空白答案格
                TextView blankView = new TextView(this);
                blankView.setTypeface(workmtypeface);
                blankView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                optionView.setPadding(dip2px(activity, 10), 0, dip2px(activity, 10), 0);
                blankView.setText("");
                blankView.setGravity(Gravity.CENTER);
                blankView.setTextColor(Color.BLACK);
                blankView.setWidth((int) Math.ceil(maxWidth));
                blankView.setBackgroundResource(R.drawable.round_basics_work_grey_little);
                blankView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((TextView) v).setText("");
                        v.setTag(R.id.basics_266_answertag2, "");
                    }
                });
                blankView.setTag(R.id.basics_266_answertag1, "qtv266no" + blankIndex);
                // The eraser clears exactly the blanks in this list, so it must hold only the
                // current sentence's blanks.
                dianxuanAnswerTextViewList.add(blankView);
                blankIndex++;
                qtv.addView(blankView);

                // 右侧标点
                if (model.getStatus() == 2 || model.getStatus() == 3) {
                    TextView rightView = new TextView(this);
                    rightView.setTypeface(workmtypeface);
                    rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    rightView.setText(model.getRightPunctuationStr());
                    rightView.setGravity(Gravity.CENTER);
                    rightView.setTextColor(Color.BLACK);
                    qtv.addView(rightView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 84
    public void timu84() {
        try {
            dianxuanAnswerTextViewList.clear();
            JSONObject accessory = questions.getJSONObject(questionIndex);
            updatePlayView();
            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            // getString throws if wordTitle is missing, before any view is rebuilt.
            String wordtitle = accessory.getString("wordTitle");
            String[] resarray = wordtitle.split("☆");

            chongzujuziAddView(accessory, qtv84, qll84);
            // 添加橡皮
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton ib = new ImageButton(activity);
            ib.setBackgroundColor(Color.TRANSPARENT);
            ib.setLayoutParams(layoutParams);
            ib.setImageResource(R.mipmap.rubber);

            basics_view_last_84.addView(ib);

            ib.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    for (TextView tv : dianxuanAnswerTextViewList) {
                        tv.setText("");
                        tv.setTag(R.id.basics_266_answertag2, "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 85
    public void timu85() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);
            qivImageAddView(accessory, qiv85);

            genduAllView89AddView(accessory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 86
    public void timu86() {
        try {

            JSONObject accessory = questions.getJSONObject(questionIndex);
            qivImageAddView(accessory, qiv86);
            qtvTitleAdd(accessory.getString("wordTitle"), qtv86);
            luyinBtnAddView(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 87
    public void timu87() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            qivImageAddView(accessory, qiv87);

            luyinBtnAddView(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 88
    public void timu88() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            qivImageAddView(accessory, qiv88);

            String string = accessory.getString("wordTitle");
            duihuaAddViewFunction(string, qtv88lltrlt);

            luyinBtnAddView(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 89

    public void timu89() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);
            genduAllView89AddView(accessory);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 90
    public void timu90() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);
            qivImageAddView(accessory, qiv90);
            genduAllView89AddView(accessory);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 91
    public void timu91() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            qtvTitleAdd(accessory.getString("wordTitle"), qtv91);

            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            luyinBtnAddView(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 92
    public void timu92() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            luyinBtnAddView(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 93
    public void timu93() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);
            qivImageAddView(accessory, qiv93);

            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }

            luyinBtnAddView(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 94
    public void timu94() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            qtvTitleAdd(accessory.getString("wordTitle"), qtv94);

            luyinBtnAddView(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 95
    public void timu95() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            // The countdown is static and shared by every instance, so each timed question resets
            // it and the label to 60 before audio is set up.
            clockTime60S = 60;
            clock95.setText("60");

            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }

            // A missing or JSON-null wordTitle hides the label instead of showing stale text.
            if (accessory != null && !accessory.isNull("wordTitle")) {
                qtvll95.setText(accessory.getString("wordTitle"));
                qtvll95.setTextColor(Color.BLACK);
                qtvll95.setTypeface(workmtypeface);
                qtvll95.setVisibility(View.VISIBLE);
                qtvll95.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else {
                qtvll95.setText("");
                qtvll95.setVisibility(View.GONE);

            }

            luyinBtnAddView(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 96

    public void timu96() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);

            clockTime60S = 60;
            clock95.setText("60");

            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }


            qivImageAddView(accessory, qiv96);

            RelativeLayout rll96 = (RelativeLayout) findViewById(getResources().getIdentifier("basics_view_last_96", "id", "com.xy.basics"));


            luyinBtnAddView(1);


            ScrollView scrollView = (ScrollView) findViewById(getResources().getIdentifier("qtv96lltrlt", "id", "com.xy.basics"));
            TextView qtv = (TextView) scrollView.findViewById(getResources().getIdentifier("qtv", "id", "com.xy.basics"));
            String wordTitle = accessory.getString("wordTitle");
            // A title with no ':' is shown as plain text and all six dialogue rows are hidden.
            // Otherwise it is treated as ☆-separated "speaker: speech" lines.
            int index = wordTitle.indexOf(':');
            if (index == -1) {
                qtvTitleAdd(wordTitle, qtv);

                for (int i = 0; i < 6; i++) {
                    LinearLayout ll = (LinearLayout) scrollView.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));

                    ll.setVisibility(View.GONE);
                }

            } else {
                qtv.setVisibility(View.GONE);

                String[] wordTitleSplit = wordTitle.split("☆");
                int qtvPaddingLeft = 0;
                // Finds the widest "speaker:" label across all lines, measured the same way as the
                // words in chongzujuziAddView.
                for (int i = 0; i < wordTitleSplit.length; i++) {
                    String[] contentSplit;
                    // The separator is chosen once for the whole title. If any line contains ": ",
                    // every line is split on ": ", so a line written as "A:b" then stays whole
                    // (length 1) and is shown as plain speech.
                    if (wordTitle.contains(": ")) {
                        contentSplit = wordTitleSplit[i].split(": ");
                    } else {
                        contentSplit = wordTitleSplit[i].split(":");

                    }

                    TextView tv = new TextView(this);
                    tv.setTypeface(workmtypeface);
                    tv.setPadding(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));// 内边距
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    tv.setText(contentSplit[0] + ":");
                    tv.measure(0, 0);
                    int measuredWidth = tv.getMeasuredWidth();
                    if (measuredWidth > qtvPaddingLeft) {
                        qtvPaddingLeft = measuredWidth;
                    }
                }

                // "Teacher:" sets a minimum label width even when no line has that speaker.
                TextView tv = new TextView(this);
                tv.setTypeface(workmtypeface);
                tv.setPadding(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));// 内边距
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv.setText("Teacher" + ":");
                tv.measure(0, 0);
                int measuredWidth = tv.getMeasuredWidth();
                if (measuredWidth > qtvPaddingLeft) {
                    qtvPaddingLeft = measuredWidth;
                }

                // The layout has exactly six dialogue rows, qtvlltduino0 to qtvlltduino5. Lines
                // beyond the sixth are not shown, and rows without a line are hidden.
                for (int i = 0; i < 6; i++) {
                    if (i < wordTitleSplit.length) {
                        String[] contentSplit;
                        if (wordTitle.contains(": ")) {
                            contentSplit = wordTitleSplit[i].split(": ");
                        } else {
                            contentSplit = wordTitleSplit[i].split(":");

                        }

                        // Rows, avatars and speech views are looked up by index-suffixed resource
                        // names in the com.xy.basics package.
                        LinearLayout ll = (LinearLayout) scrollView.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                        ll.setVisibility(View.VISIBLE);
                        ImageView qiv = (ImageView) scrollView.findViewById(getResources().getIdentifier("qtvduiren" + i, "id", "com.xy.basics"));
                        // The avatar is set only when the line has a speaker part. Otherwise the
                        // row keeps whatever image it already had.
                        if (contentSplit.length > 1) {
                            qiv.setImageResource(getResources().getIdentifier(ImageTalkFilterUtil.get(contentSplit[0]), "mipmap", "com.xy.basics"));
                        }


                        final TextView qtv2 = (TextView) scrollView.findViewById(getResources().getIdentifier("qtvduisay" + i, "id", "com.xy.basics"));
                        qtv2.setTypeface(workmtypeface);
                        qtv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        qtv2.setTextColor(Color.BLACK);
                        if (contentSplit.length > 1) {
                            // Any ◎ in the speech marks the line. Every occurrence is removed
                            // before display.
                            int indexFirst = contentSplit[1].indexOf('◎');

                            if (indexFirst == -1) {
                                qtv2.setText(contentSplit[1]);
                            } else {
                                // 带 ◎ 标记的句子去掉标记并显示为灰色
                                qtv2.setText(contentSplit[1].replaceAll("◎", ""));
                                qtv2.setTextColor(Color.GRAY);
                            }
                        } else {
                            // With no separator, the whole line is shown as speech.
                            qtv2.setText(contentSplit[0]);

                        }

                    } else {
                        LinearLayout ll = (LinearLayout) scrollView.findViewById(getResources().getIdentifier("qtvlltduino" + i, "id", "com.xy.basics"));
                        ll.setVisibility(View.GONE);
                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 97
    public void timu97() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);
            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            imageChooseShuAddView(accessory, qll97);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 98
    public void timu98() {
        try {
            JSONObject accessory = questions.getJSONObject(questionIndex);
            updatePlayView();

            if (!accessory.isNull("soundTitle")) {
                updataSoundsUrl(questionIndex);
            }
            wenziChooseAddViewFunctiontimu(accessory);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Work screen that fills the layout for one question, taken from questions at questionIndex. Each
     * timu method sets up one question type, and every method catches its own exceptions.
     */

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

    /**
     * Each timuNNN method builds the view for one question type from questions[questionIndex]. Any
     * exception, such as a missing key or an index out of range, is printed and swallowed, which can
     * leave that view partly built.
     */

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

    public void timu129() {
        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            String text = questionObj.getString("wordTitle");
            // A "☆" splits the title. The part before it goes into the scrolling header and the
            // part after becomes the question text. Anything after a second "☆" is dropped.
            if (text.indexOf("☆") != -1) {
                sll129.setVisibility(View.VISIBLE);
                String[] scrltv129s = text.split("☆");
                qtvTitleAdd(scrltv129s[0], qtvll129);
                text = scrltv129s[1];
            } else {
                // Without a header part, the header is hidden and emptied so text from the
                // previous question does not remain.
                sll129.setVisibility(View.GONE);
                qtvll129.setText("");
            }
            qtvll129.setTypeface(workmtypeface);
            qtvTitleAdd(text, qtv129);

            /* Yes or No */
            panduanAddView(true129, false129);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes only resize the video while it is visible. A hidden player keeps its
        // current mode.
        if (videoView.getVisibility() == View.VISIBLE)
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
                videoView.setFullScreen();
            } else {
                videoView.setNormalScreen();// 竖屏
            }
    }

    public void clearGestureView(View view) {
        // Resets rootRl's top margin to 0 so the layout returns to its normal position when the
        // gesture board is dismissed.
        FrameLayout.LayoutParams rll = (FrameLayout.LayoutParams) rootRl.getLayoutParams();
        rll.topMargin = 0;
        rootRl.setLayoutParams(rll);
        qgv25.clear();
        gestureBoard.setVisibility(View.GONE);
    }

    public void clearLastEnglishletter(View view) {
        try {if (gestureBoard.getTag() != null) {
                if (gestureBoard.getTag() instanceof TextView) {
                    TextView textView = (TextView) gestureBoard.getTag();
                    // Text that is empty or only whitespace is left alone. Otherwise exactly one
                    // trailing character is removed, even if it is a space.
                    if (textView.getText() != null && textView.getText().toString() != null
                            && textView.getText().toString().trim().length() > 0) {
                        textView.setText(textView.getText().toString().substring(0, textView.getText().toString().length() - 1));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void recognitionResults(GestureView view, List<PointCloudMatchResult> results) {
        try {
            if (view == qgv25) {
                // Question type 121 builds a word one letter at a time: a tap appends the
                // candidate to the target text and leaves the board open. Every other type
                // replaces the target text with the candidate and closes the board.
                if (questions.getJSONObject(questionIndex).getJSONObject("questionType").getInt("id") == 121) {
                    buttons_ll.removeAllViews();
                    // One LayoutParams with weight 1 is shared by every candidate button, so the
                    // recognised results split the row equally, in the order the recogniser
                    // returned them.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                    int i = 0;
                    while (i < results.size()) {
                        Button button = new Button(activity);
                        button.setLayoutParams(params);
                        button.setBackgroundResource(R.drawable.border_thin);
                        button.setPadding(0, 0, 0, 0);
                        button.setText(results.get(i).getName());
                        button.setAllCaps(false);
                        button.setTextColor(Color.BLACK);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The TextView being filled in is kept as the gesture board's tag.
                                // With no tag, or a tag of another type, a tap does nothing.
                                if (gestureBoard.getTag() != null) {
                                    if (gestureBoard.getTag() instanceof TextView) {
                                        FrameLayout.LayoutParams rll = (FrameLayout.LayoutParams) rootRl.getLayoutParams();
                                        rll.topMargin = 0;
                                        rootRl.setLayoutParams(rll);
                                        TextView textView = (TextView) gestureBoard.getTag();
                                        // A null text counts as empty, so the first letter starts
                                        // a new word rather than being appended to "null".
                                        textView.setText((textView.getText() == null ? "" : textView.getText().toString()) + ((Button) v).getText());
                                        buttons_ll.removeAllViews();
                                        qgv25.clear();
                                    }
                                }
                            }
                        });
                        buttons_ll.addView(button);
                        i++;
                    }
                    qgv25.clear();
                } else {
                    buttons_ll.removeAllViews();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                    for (int i = 0; i < results.size(); i++) {
                        Button button = new Button(activity);
                        button.setLayoutParams(params);
                        button.setBackgroundResource(R.drawable.border_thin);
                        button.setPadding(0, 0, 0, 0);
                        button.setText(results.get(i).getName());
                        button.setAllCaps(false);
                        button.setTextColor(Color.BLACK);
                        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dip2px(activity, 6.0f));
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (gestureBoard.getTag() != null) {
                                    if (gestureBoard.getTag() instanceof TextView) {
                                        FrameLayout.LayoutParams rll = (FrameLayout.LayoutParams) rootRl.getLayoutParams();
                                        rll.topMargin = 0;
                                        rootRl.setLayoutParams(rll);
                                        ((TextView) gestureBoard.getTag()).setText(((Button) v).getText());
                                        buttons_ll.removeAllViews();
                                        qgv25.clear();
                                        gestureBoard.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                        buttons_ll.addView(button);
                    }
                    qgv25.clear();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * suggestTextSize is treated as a width in pixels, not a text size. The paint shrinks by 1px
     * until the string fits inside it minus horizontal padding. For example, a width of 300 with
     * 10px padding on each side leaves 280px for the text.
     */
    private float maxTextSize(TextView control, int suggestTextSize, String s) {
        int maxWidth = suggestTextSize - control.getPaddingLeft() - control.getPaddingRight();
        // If padding takes up the whole width, the current size is returned and the view is not
        // changed.
        if (maxWidth <= 0)
            return control.getTextSize();
        // 获取当前文本画笔
        TextPaint txtPaint = new TextPaint(control.getPaint());
        float trySize = txtPaint.getTextSize();
        while (txtPaint.measureText(s) > maxWidth) {
            trySize--;
            txtPaint.setTextSize(trySize);
        }
        control.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        return trySize;
    }

    public void selectColor(View v) {
        try {
            Button b = (Button) v;
            // Tags "2" to "5" pick blue, yellow, green and purple. Any other tag falls back to
            // orange.
            String color = "orange";
            switch (b.getTag().toString()) {
                case "5":
                    color = "purple";
                    break;
                case "4":
                    color = "green";
                    break;
                case "3":
                    color = "yellow";
                    break;
                case "2":
                    color = "blue";
                    break;
            }
            // The five books are views qig801 to qig805, matched with qtv831 to qtv835. Only the
            // book whose text tag equals the chosen colour gets the coloured image; the rest show
            // the plain book.
            for (int i = 1; i <= 5; i++) {
                int imgid = getResources().getIdentifier("qig" + (i + 800), "id", getPackageName());
                int scrlTvId = getResources().getIdentifier("qtv" + (i + 830), "id", getPackageName());
                ImageView timur = findViewById(imgid);
                TextView textView = findViewById(scrlTvId);
                String tag = textView.getTag().toString();
                if (tag.equals(color)) {
                    timur.setImageResource(getResources().getIdentifier("book" + color, "mipmap", getPackageName()));
                } else {
                    timur.setImageResource(getResources().getIdentifier("book", "mipmap", getPackageName()));
                }
            }
            // The colour is recorded only after all five images have been updated. An exception on
            // the way leaves the previous selection in place.
            selected = color;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void playSoundsByIndex(View view) {
        // Switching items is ignored while a recording or a speech evaluation is in progress. The
        // flags are static, so this applies across every instance of this screen.
        if (isSpeechWork || speeching){
            return;
        }
        try {
            closeMyAudio();
            // The tapped view's tag is the item number. It indexes liaisontitles,
            // liaisonPlaySoundsSrc, liaisonSoundsUrl, mostTextTexts, mostTextAnswerChoose and
            // mostTextAnswer, so all of them must hold an entry at that position.
            liaisonNumer = Integer.parseInt(((TextView) view).getTag().toString());
            int qustionTypeId = questions.getJSONObject(questionIndex).getJSONObject("questionType").getInt("id");
            switch (qustionTypeId) {
                case 79:
                case 85:
                case 89:
                case 90:
                    // 联动
                    ScrollView scrltv = findViewById(getResources().getIdentifier("qiv" + qustionTypeId + "ll", "id", "com.xy.basics"));
                    // Before the new item is highlighted, the previously tapped button gets its
                    // resting look back: blue once it has a recording, plain otherwise.
                    if (lastTextView != null) {
                        Integer last = Integer.parseInt(lastTextView.getTag().toString());
                        if (liaisonPlaySoundsSrc.get(last) == null || liaisonPlaySoundsSrc.get(last).trim().equals("")) {
                            lastTextView.setBackgroundResource(R.drawable.gendu_btn_round_bg);
                        } else {
                            lastTextView.setBackgroundResource(R.drawable.gendu_btn_round_bg_blue);
                        }
                    }
                    lastTextView = (TextView) view;
                    if (qustionTypeId != 0) {
                        ScrollView etend = findViewById(getResources().getIdentifier("qtv" + qustionTypeId + "scr", "id", "com.xy.basics"));
                        TextView qtvliaison = scrltv.findViewById(getResources().getIdentifier("qtv", "id", "com.xy.basics"));
                        if (liaisontitles.get(liaisonNumer).indexOf("◎") == -1) {
                            qtvliaison.setText(liaisontitles.get(liaisonNumer));
                        } else {
                            // Text between pairs of "◎" marks is drawn red. For example,
                            // "ab◎cd◎ef" gives segments 0,1,2 and shows "ab", then a red "cd",
                            // then "ef". An odd number of marks leaves the tail highlighted.
                            String[] scrlString = liaisontitles.get(liaisonNumer).split("◎");
                            String temp = "";
                            for (int i = 0; i < scrlString.length; i++) {
                                if (i % 2 == 1) {
                                    temp += ("<font color='#FF0000'>" + scrlString[i] + "</font>");
                                } else {
                                    temp += scrlString[i];
                                }
                            }
                            qtvliaison.setText(Html.fromHtml(temp));
                        }
                        qtvliaison.setTypeface(workmtypeface);
                        qtvliaison.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                        qtvliaison.setVisibility(View.VISIBLE);
                        LinearLayout xuanzeLl = scrltv.findViewById(getResources().getIdentifier("qtvlltduino" + 0, "id",
                                "com.xy.basics"));
                        xuanzeLl.setVisibility(View.GONE);
                        // lastImageView must already point at a marker image before any item is
                        // tapped. Otherwise this line throws and the rest of the update is skipped
                        // by the catch below.
                        lastImageView.setVisibility(View.GONE);
                        ImageView chooseno = etend.findViewById(
                                this.getResources().getIdentifier("chooseno" + lastTextView.getTag() + "pen",
                                        "id", "com.xy.basics"));
                        chooseno.setVisibility(View.VISIBLE);
                        lastImageView = chooseno;
                    }

                    view.setBackgroundResource(R.drawable.gendu_btn_round_bg_red);

                    try {
                        // With no local recording, pcmPath is cleared so a later playback has
                        // nothing to play, and the button shows the "no recording" icon.
                        if (liaisonPlaySoundsSrc.get(liaisonNumer) == null || liaisonPlaySoundsSrc.get(liaisonNumer).trim().equals("")) {
                            playMySoundsBtn.setImageResource(R.mipmap.smile1);
                            pcmPath = null;
                        } else {
                            playMySoundsBtn.setVisibility(View.VISIBLE);
                            pcmPath = liaisonPlaySoundsSrc.get(liaisonNumer);
                            playMySoundsBtn.setImageResource(R.mipmap.smile2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    soundsUrl = liaisonSoundsUrl.get(liaisonNumer);
                    playSound(soundsUrl);

                    break;

                default:
                    break;
            }

            // The second switch runs even after the linked-item case above. It only acts on types
            // 106, 107 and 99, so the two switches never handle the same type.
            switch (qustionTypeId) {
                case 106:
                case 107:
                    if (lastTextView != null) {
                        Integer last = Integer.parseInt(lastTextView.getTag().toString());
                        if (mostTextAnswer.get(last) == null || mostTextAnswer.get(last).trim().equals("")) {
                            lastTextView.setBackgroundResource(R.drawable.gendu_btn_round_bg);
                        } else {
                            lastTextView.setBackgroundResource(R.drawable.gendu_btn_round_bg_blue);
                        }
                    }
                    lastTextView = (TextView) view;
                    if (qustionTypeId == 107) {
                        TextView tvq107 = findViewById(getResources().getIdentifier("qtv107", "id", "com.xy.basics"));// 题目
                        tvq107.setText(mostTextTexts.get(liaisonNumer));

                        ScrollView etend = findViewById(getResources().getIdentifier("qtv" + qustionTypeId + "scr", "id", "com.xy.basics"));
                        lastImageView.setVisibility(View.GONE);
                        ImageView chooseno = etend.findViewById(getResources()
                                .getIdentifier("chooseno" + lastTextView.getTag() + "pen", "id", "com.xy.basics"));
                        chooseno.setVisibility(View.VISIBLE);
                        lastImageView = chooseno;
                        true107.setImageResource(R.mipmap.rightunchoose);
                        false107.setImageResource(R.mipmap.wrongunchoose);
                        // A stored "A" marks the true choice and "B" marks the false one. Any
                        // other value leaves both icons unselected.
                        if (mostTextAnswer.get(liaisonNumer) != null && !mostTextAnswer.get(liaisonNumer).trim().equals("")) {
                            if (mostTextAnswer.get(liaisonNumer).equals("A")) {
                                true107.setImageResource(R.mipmap.rightchoose);
                                false107.setImageResource(R.mipmap.wrongunchoose);
                            } else if (mostTextAnswer.get(liaisonNumer).equals("B")) {
                                true107.setImageResource(R.mipmap.rightunchoose);
                                false107.setImageResource(R.mipmap.wrongchoose);
                            }
                        }
                    } else if (qustionTypeId == 106) {
                        TextView tvq106 = findViewById(getResources().getIdentifier("qtv106", "id", "com.xy.basics"));// 题目
                        tvq106.setText(mostTextTexts.get(liaisonNumer));

                        ScrollView etend = findViewById(getResources().getIdentifier("qtv" + qustionTypeId + "scr", "id", "com.xy.basics"));
                        lastImageView.setVisibility(View.GONE);
                        ImageView chooseno = etend.findViewById(this.getResources()
                                .getIdentifier("chooseno" + lastTextView.getTag() + "pen", "id", "com.xy.basics"));
                        chooseno.setVisibility(View.VISIBLE);
                        lastImageView = chooseno;
                        true106.setImageResource(R.mipmap.rightunchoose);
                        false106.setImageResource(R.mipmap.wrongunchoose);
                        if (mostTextAnswer.get(liaisonNumer) != null && !mostTextAnswer.get(liaisonNumer).trim().equals("")) {
                            if (mostTextAnswer.get(liaisonNumer).equals("A")) {
                                true106.setImageResource(R.mipmap.rightchoose);
                                false106.setImageResource(R.mipmap.wrongunchoose);
                            } else if (mostTextAnswer.get(liaisonNumer).equals("B")) {
                                true106.setImageResource(R.mipmap.rightunchoose);
                                false106.setImageResource(R.mipmap.wrongchoose);
                            }
                        }
                    }
                    view.setBackgroundResource(R.drawable.gendu_btn_round_bg_red);
                    break;
                case 99:
                    if (lastTextView != null) {
                        Integer last = Integer.parseInt(lastTextView.getTag().toString());
                        if (mostTextAnswer.get(last) == null || mostTextAnswer.get(last).trim().equals("")) {
                            lastTextView.setBackgroundResource(R.drawable.gendu_btn_round_bg);
                        } else {
                            lastTextView.setBackgroundResource(R.drawable.gendu_btn_round_bg_blue);
                        }
                    }
                    lastTextView = (TextView) view;
                    ScrollView etend = findViewById(getResources().getIdentifier("qtv" + qustionTypeId + "scr", "id", "com.xy.basics"));
                    TextView qtvhngl = etend.findViewById(getResources().getIdentifier("qtv" + qustionTypeId, "id", "com.xy.basics"));
                    qtvhngl.setText(mostTextTexts.get(liaisonNumer));
                    qtvhngl.setTypeface(workmtypeface);
                    qtvhngl.setVisibility(View.VISIBLE);
                    qtvhngl.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    qtvhngl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);

                    String opt = mostTextAnswerChoose.get(liaisonNumer);
                    // The options for this item are "★"-separated. There are only six slots (qtv_0
                    // to qtv_5), so options past the sixth are never shown and unused slots are
                    // hidden.
                    String[] anss = opt.split("★");
                    final int finallyLength = anss.length;
                    for (int i = 0; i < 6; i++) {
                        if (i < anss.length) {
                            final String s = anss[i];
                            RelativeLayout rlv = etend.findViewById(getResources()
                                    .getIdentifier("qtv_" + i, "id", "com.xy.basics"));
                            rlv.setVisibility(View.VISIBLE);
                            // A slot is orange only when the saved answer equals its letter from
                            // ansOpt. ansOpt must therefore have at least as many entries as
                            // options shown.
                            if (mostTextAnswer.get(liaisonNumer) != null) {
                                if (mostTextAnswer.get(liaisonNumer).equals(ansOpt[i])) {
                                    rlv.setBackgroundResource(R.drawable.round_basics_work_orange);
                                } else {
                                    rlv.setBackgroundResource(R.drawable.round_basics_work_grey);
                                }
                            } else {
                                rlv.setBackgroundResource(R.drawable.round_basics_work_grey);
                            }
                            rlv.setTag(ansOpt[i]);
                            TextView infoTv = etend.findViewById(getResources()
                                    .getIdentifier("qtv_" + i + "_info", "id", "com.xy.basics"));
                            infoTv.setText(s);
                            infoTv.setTextColor(Color.BLACK);
                            infoTv.setTypeface(workmtypeface);
                            TextView tagTv = etend.findViewById(getResources()
                                    .getIdentifier("qtv_" + i + "_tag", "id", "com.xy.basics"));
                            tagTv.setTextColor(Color.BLACK);
                            tagTv.setTypeface(workmtypeface);

                            // 监听
                            rlv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Only the slots in use for this item are reset to grey. The
                                    // hidden ones past finallyLength are left as they are.
                                    for (int i = 0; i < finallyLength; i++) {
                                        int rlvId = getResources().getIdentifier("qtv_" + i, "id", "com.xy.basics");
                                        RelativeLayout rlv = etend.findViewById(rlvId);
                                        rlv.setBackgroundResource(R.drawable.round_basics_work_grey);
                                        int infoTvId = getResources()
                                                .getIdentifier("qtv_" + i + "_info", "id", "com.xy.basics");
                                        TextView infoTv = etend.findViewById(infoTvId);
                                        infoTv.setTextColor(Color.BLACK);
                                        infoTv.setTypeface(workmtypeface);
                                        int tagTvId = getResources()
                                                .getIdentifier("qtv_" + i + "_tag", "id", "com.xy.basics");
                                        TextView tagTv = etend.findViewById(tagTvId);
                                        tagTv.setTextColor(Color.BLACK);
                                        tagTv.setTypeface(workmtypeface);
                                    }
                                    ((RelativeLayout) view).setBackgroundResource(R.drawable.round_basics_work_orange);
                                    // The answer is stored under the item number current at the
                                    // time of the click, and the slot's letter tag is what gets
                                    // saved.
                                    mostTextAnswer.set(liaisonNumer, view.getTag().toString());
                                }
                            });
                        } else {
                            int rlvId = getResources().getIdentifier("qtv_" + i, "id", "com.xy.basics");
                            RelativeLayout rlv = etend.findViewById(rlvId);
                            rlv.setVisibility(View.GONE);
                        }
                        view.setBackgroundResource(R.drawable.gendu_btn_round_bg_red);
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void clearPaintView(View view) {
        qpv29.clear();
        qpv47.clear();
    }

    @Override
    public void convertFinished(final String path) {
        pauseAllSounds();
        wavPath = path;
        Log.e("声音结果：", wavPath);
        showStar = true;
        // If the question type cannot be read, the id stays 0 and the general scoring path below
        // is used.
        int qustionTypeId = 0;
        try {
            qustionTypeId = questions.getJSONObject(questionIndex).getJSONObject("questionType").getInt("id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Linked-reading types (79, 85, 89, 90) and type 96 have their own scoring. Every other
        // type uses the general scorer.
        switch (qustionTypeId) {
            case 85:
            case 79:
            case 89:
            case 90:
                pingfenLianDu();
                break;
            case 96:
                pingfenqingjing();
                break;
            default:
                try {
                    pingfen();
                } catch (JSONException e){
                    e.printStackTrace();
                }
                break;
        }
        // The public path is set only after scoring has been started, so it keeps the previous
        // file until then.
        _wavPublicFilePath = wavPath;
    }

    public void pingfenLianDu() {
        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            JSONObject questionTypeObj = questionObj.getJSONObject("questionType");
            maxStar = 0;
            int unitStar = 0;
            // The wordAnswer is split on ☆, and liaisonNumer picks the segment being read. For
            // example, "a b☆c d" with liaisonNumer 1 scores against "c d".
            float similarity = levenshtein(arrange(questionObj.getString("wordAnswer").split("☆")[liaisonNumer]), arrange(resultSentence));
            if (similarity > 0.6) {
                unitStar = 3;
            } else if (similarity > 0.2) {
                unitStar = 2;
            } else if (similarity > 0.06) {
                unitStar = 1;
            }
            if (unitStar > maxStar) {
                maxStar = unitStar;
            }
            // The play path always takes the latest recording, as PCM for playPcm. The upload path
            // and stored star change only when a later attempt scores strictly higher, so each
            // segment keeps its best attempt.
            liaisonPlaySoundsSrc.set(liaisonNumer, pcmPath);
            if (recordTimes == 1) {
                liaisonSoundsStar.set(liaisonNumer, maxStar);
                liaisonUploadSrc.set(liaisonNumer, wavPath);
                // In this mode the three attempt scores always hold the same value, not one value
                // per attempt.
                isOneScore = maxStar;
                isTwoScore = maxStar;
                isThreeScore = maxStar;
            } else if (recordTimes == 2) {
                if (maxStar > liaisonSoundsStar.get(liaisonNumer)) {
                    liaisonSoundsStar.set(liaisonNumer, maxStar);
                    liaisonUploadSrc.set(liaisonNumer, wavPath);
                    isOneScore = maxStar;
                    isTwoScore = maxStar;
                    isThreeScore = maxStar;
                } else {//如果第二次的分数小于第一次 则分数取第一次的分数
                    // A repeat attempt that is not better reports the earlier stored star, so all
                    // three attempt scores show the best result so far.
                    maxStar = liaisonSoundsStar.get(liaisonNumer);
                    isOneScore = maxStar;
                    isTwoScore = maxStar;
                    isThreeScore = maxStar;
                }
            } else if (recordTimes == 3) {
                if (maxStar > liaisonSoundsStar.get(liaisonNumer)) {
                    liaisonSoundsStar.set(liaisonNumer, maxStar);
                    liaisonUploadSrc.set(liaisonNumer, wavPath);
                    isOneScore = maxStar;
                    isTwoScore = maxStar;
                    isThreeScore = maxStar;
                } else {//如果第三次的分数小于第一次或者第二次 则分数取第一次，或者第二次 的分数
                    maxStar = liaisonSoundsStar.get(liaisonNumer);
                    isOneScore = maxStar;
                    isTwoScore = maxStar;
                    isThreeScore = maxStar;
                }
            }

            Log.e("****", maxStar + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pingfenqingjing() {
        try {
            JSONObject questionObj = questions.getJSONObject(questionIndex);
            maxStar = 0;
            int unitStar = 0;
            List<JSONObject> answers = new ArrayList<>();
            float similarity = levenshtein(arrange(questionObj.getString("wordAnswer")), arrange(resultSentence));
            if (similarity > 0.6) {
                unitStar = 3;
            } else if (similarity > 0.2) {
                unitStar = 2;
            } else if (similarity > 0.06) {
                unitStar = 1;
            }
            if (unitStar > maxStar) {
                maxStar = unitStar;
            }
            // specialQuestions is read as a JSON array of question ids. A listed question with
            // non-empty recognised text gets 2 or 3 stars at random, whatever the similarity.
            String str = (String) SPUtils.get("specialQuestions", "");
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(resultSentence)) {
                com.alibaba.fastjson.JSONArray min = (com.alibaba.fastjson.JSONArray) com.alibaba.fastjson.JSONArray.parse(str);
                for (int j = 0; j < min.size(); j++) {
                    if (questionObj.getInt("id") == min.getIntValue(j)) {
                        // getRandomNum(2, 4) yields 2 or 3, because the upper bound is exclusive.
                        maxStar = getRandomNum(2, 4);//2-3
                    }
                }
            }

            // Each attempt keeps its own score and file, and the slot is chosen by recordTimes.
            // Values outside 1 to 3 are scored but not stored.
            if (recordTimes == 1) {
                isOneScore = maxStar;
                isOneWavPath = wavPath;
            } else if (recordTimes == 2) {
                isTwoScore = maxStar;
                isTwoWavPath = wavPath;
            } else if (recordTimes == 3) {
                isThreeScore = maxStar;
                isThreeWavPath = wavPath;
            }
            Log.e("****", maxStar + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pingfen() throws JSONException {
        JSONObject questionObj = questions.getJSONObject(questionIndex);
        JSONObject questionTypeObj = questionObj.getJSONObject("questionType");
        int questionTypeId = questionTypeObj.getInt("id");
        // Only answer types 2, 5 and 6 are scored from recognised speech. Type 4, and type 3 with
        // titleType 3, get full marks without scoring. Any other type leaves maxStar unchanged.
        if (questionTypeObj.getInt("answerType") == 2 || questionTypeObj.getInt("answerType") == 5 || questionTypeObj.getInt("answerType") == 6) {
            maxStar = 0;
            int unitStar = 0;
            List<JSONObject> answers = new ArrayList<>();
            // Question type 8 scores only against the sound on the selected tab. It is tested
            // before answerType 5, so it wins when both apply.
            if (questionTypeObj.getInt("id") == 8) {
                JSONArray arr = questionObj.getJSONArray("sounds");
                answers.add(arr.getJSONObject(tabIndex));
            } else if (questionTypeObj.getInt("answerType") == 5) {
                JSONArray arr = questionObj.getJSONArray("sounds");
                for (int j = 0; j < arr.length(); j++) {
                    answers.add(arr.getJSONObject(j));
                }
            } else {
                JSONObject answer = questionObj.getJSONObject("soundAnswer");
                // This writes wordAnswer into the question's own soundAnswer object, so the stored
                // question data is changed.
                answer.put("name", questionObj.getString("wordAnswer"));
                answers.add(answer);
            }
            Log.e("95nostar", "录音识别 = " + resultSentence);
            // With several candidate answers, the best-matching one sets maxStar.
            for (JSONObject a : answers) {
                // Questions whose name contains 关键字 are scored by the share of keywords found, not
                // by whole-sentence similarity.
                if (questionObj.getString("name").contains("关键字")) {
                    float scort = keyWordSimilarity(a.getString("name").split("☆"), resultSentence.toLowerCase());
                    if (scort > 0.7) {
                        unitStar = 3;
                    } else if (scort > 0.5) {
                        unitStar = 2;
                    } else if (scort > 0.2) {
                        unitStar = 1;
                    }
                    if (unitStar > maxStar) {
                        maxStar = unitStar;
                    }
                } else {
                    String answerText = arrange(a.getString("name"));
                    String resultText = arrange(resultSentence);
                    Log.e("字符串相似度计算2", "答案：" + a.getString("name") + " 识别：" + resultSentence);
                    float similarity = levenshtein(answerText, resultText);
                    // Type 95 needs closer matches. For example, 0.7 gives 3 stars elsewhere but
                    // only 2 here.
                    if (questionTypeId == 95) {
                        //题型95 评分标准提高
                        if (similarity > 0.9) {
                            unitStar = 3;
                        } else if (similarity > 0.6) {
                            unitStar = 2;
                        } else if (similarity > 0.3) {
                            unitStar = 1;
                        }
                    } else {
                        if (similarity > 0.6) {
                            unitStar = 3;
                        } else if (similarity > 0.2) {
                            unitStar = 2;
                        } else if (similarity > 0.06) {
                            unitStar = 1;
                        }
                    }
                    if (unitStar > maxStar) {
                        maxStar = unitStar;
                    }
                }
                // The special-question override runs once per candidate answer, so with several
                // answers the last random draw is kept.
                String str = (String) SPUtils.get("specialQuestions", "");
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(resultSentence)) {
                    com.alibaba.fastjson.JSONArray min = (com.alibaba.fastjson.JSONArray) com.alibaba.fastjson.JSONArray.parse(str);
                    for (int j = 0; j < min.size(); j++) {
                        if (questionObj.getInt("id") == min.getIntValue(j)) {
                            maxStar = getRandomNum(2, 4);//星星数
                        }
                    }
                }
            }
            if (recordTimes == 1) {
                isOneScore = maxStar;
                isOneWavPath = wavPath;
            } else if (recordTimes == 2) {
                isTwoScore = maxStar;
                isTwoWavPath = wavPath;
            } else if (recordTimes == 3) {
                isThreeScore = maxStar;
                isThreeWavPath = wavPath;
            }
            Log.e("****", maxStar + "");
        } else {
            try {
                if (questionTypeObj.getInt("answerType") == 4) {
                    maxStar = 3;
                } else if (questionTypeObj.getInt("answerType") == 3 && questionTypeObj.getInt("titleType") == 3) {
                    maxStar = 3;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a value in [min, max) when max > min, otherwise 0.
     */
    public static int getRandomNum(int min, int max) {
        int num = 0;
        Random r = new Random();
        if (max > min) {
            int i = r.nextInt(max - min) + min;
            return i;
        }
        return num;
    }

    public String arrange(String str) {
        // Punctuation, both ASCII and full-width, becomes spaces and double spaces are then halved
        // once. For example, "Hi, Tom!" becomes "hi tom ". A run of three spaces still leaves two.
        return str.toLowerCase().replaceAll("[`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？|-]", " ").replaceAll("  ", " ");
    }

    private float keyWordSimilarity(String[] keyWord, String com) {
        // Each keyword is worth an equal share of 1. For example, with 4 keywords, 3 found gives
        // 0.75, which maps to 3 stars in pingfen.
        float each = new Float(1) / new Float(keyWord.length);
        float totalScorre = new Float(0);
        Log.e("字符串相似度计算-关键字", "每对一句获得的分数" + each);

        Log.e("字符串相似度计算-关键字", "我的答案" + com);
        for (String key : keyWord) {
            Log.e("字符串相似度计算-关键字", "标准答案" + key.toLowerCase());
            Log.e("字符串相似度计算-关键字", "我的答案" + com + "是否包含" + key.toLowerCase() + "----" + (com.contains(key.toLowerCase()) ? "包含" : "不包含"));
            // "..." is removed from a keyword before the containment test, so the text around it
            // must appear as one unbroken string.
            String k = key.replace("...", "").toLowerCase();
            if (com.contains(k)) {
                totalScorre = totalScorre + each;
            }
        }
        return totalScorre;
    }

    //创建图片
    public void guliAnimation(String name) {
        // Sounds are paused first so the encouragement sound does not overlap other playback.
        pauseAllSounds();
        // good, excellent and great share the guli1 sound. Any other name must exist as both a raw
        // and a mipmap resource.
        if (name.equals("good") || name.equals("excellent") || name.equals("great")) {
            playSound(getResources().getIdentifier("guli1", "raw", getPackageName()));
        } else {
            playSound(getResources().getIdentifier(name, "raw", getPackageName()));
        }
        guli_iv.setImageResource(getResources().getIdentifier(name, "mipmap", getPackageName()));
        guli_iv.setVisibility(View.VISIBLE);
        ObjectAnimator oa = ObjectAnimator.ofFloat(guli_iv, "scaleX", 0.3f, 1f);//X方向缩放
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(guli_iv, "scaleY", 0.3f, 1f);//Y方向缩放
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(500);
        animSet.setInterpolator(new SpringScaleInterpolator(0.4f));
        animSet.playTogether(oa, oa1);//同时执行
        animSet.start();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The image stays up for 1.6 s, well past the 500 ms scale-in, before it is
                // hidden.
                guli_iv.setVisibility(View.GONE);
            }
        }, 1600);
    }

    @Override
    public void progressEnd(CircleProgress progressView) {
        progressView.setVisibility(View.GONE);
    }

    public void progressComplete() {
    }

    protected void speechStart(int times) {

        try {

            Map<String, Object> params = new LinkedHashMap<>();

            params.put("accept-audio-volume", true);

            params.put("disable-punctuation", true);

            params.put("pid", 1737);
            params.put("decoder", 0);
            params.put("vad", "touch");
            params.put("accept-audio-data", true);
            // The raw recorded audio is written to pcmPath.
            params.put("outfile", pcmPath);

            org.json.JSONObject json = new org.json.JSONObject();
            org.json.JSONArray nameArray = new org.json.JSONArray().put("capital").put("apple");
            org.json.JSONArray appnameArray = new org.json.JSONArray().put("tree").put("on");
            json.put("name", nameArray).put("appname", appnameArray);
            params.put("slot-data", json.toString());

            // 自动检测常规错误
            (new AutoCheck(getApplicationContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 100) {
                        AutoCheck autoCheck = (AutoCheck) msg.obj;
                        synchronized (autoCheck) {
                            String message = autoCheck.obtainErrorMessage();
                            Log.e("AutoCheckMessage", message);
                        }
                    }
                }
            }, false)).checkAsr(params);

            // Recognition is started with the same params that AutoCheck just examined.
            String json1 = new org.json.JSONObject(params).toString();
            // A call made while recognition is running stops it instead of starting a new one, so
            // the same trigger toggles recording.
            if (speeching) {
                toast("正在识别中，请稍后");
                speechStop();
            } else {
                asr.send("asr.start", json1, null, 0, 0);//进行语音调用
                speeching = true;
            }


        } catch (Exception e) {
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The check reacts only to the first down event of the back key, so a held key opens one
        // dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && event.getAction() != KeyEvent.ACTION_UP) {
            try {
                final Dialog mDialog = new Dialog(activity, R.style.error_dialog);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(activity).inflate(R.layout.work_basics_exit, null);
                TextView true_work_exit = view.findViewById(R.id.true_work_exit);
                TextView false_work_exit = view.findViewById(R.id.false_work_exit);
                true_work_exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                        activity.finish();
                    }
                });

                false_work_exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });
                mDialog.setContentView(view);
                mDialog.show();
                mDialog.setCancelable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Back is consumed, so the activity closes only through the confirm button.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Same exit confirmation as the back key, started from the on-screen back image.
     */
    public void goBackImage(View view) {
        try {
            final Dialog mDialog = new Dialog(activity, R.style.error_dialog);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View inflate = LayoutInflater.from(activity).inflate(R.layout.work_basics_exit, null);
            TextView true_work_exit = inflate.findViewById(R.id.true_work_exit);
            TextView false_work_exit = inflate.findViewById(R.id.false_work_exit);
            true_work_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    activity.finish();
                }
            });

            false_work_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
            mDialog.setContentView(inflate);
            mDialog.show();
            mDialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The model of a tracing: the text in the given colour, as large as fits, centred on a
     * transparent bitmapWidth x bitmapHeight bitmap, the size the tracing is compared at.
     */
    public Bitmap textAsBitmap(PaintView view, String text, int color) {
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(mtypeface);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(bitmapHeight * 0.8f);
        float width = paint.measureText(text);
        if (width > bitmapWidth * 0.9f) {
            paint.setTextSize(paint.getTextSize() * bitmapWidth * 0.9f / width);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        new Canvas(bitmap).drawText(text, bitmapWidth / 2f, (bitmapHeight - metrics.ascent - metrics.descent) / 2f, paint);
        return bitmap;
    }

    /**
     * A width x height strip of the bitmaps side by side, each at the sum of the widths before
     * it; only the bitmaps whose positions are in indexes are drawn.
     */
    public Bitmap connectImage(List<Bitmap> bitmaps, List<Integer> indexes, int width, int height) {
        Bitmap strip = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(strip);
        int left = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            if (indexes.contains(i)) {
                canvas.drawBitmap(bitmaps.get(i), left, 0, null);
            }
            left += bitmaps.get(i).getWidth();
        }
        return strip;
    }

    /**
     * The largest text size (px) at which the text fits in the width.
     */
    public float getMaxtTextsize(String text, int width) {
        TextView probe = new TextView(activity);
        probe.setTypeface(mtypeface);
        probe.setTextSize(TypedValue.COMPLEX_UNIT_PX, width);
        return maxTextSize(probe, width, text);
    }

    /**
     * How alike two texts are, from 1 (the same) to 0: one less the edit distance over the length
     * of the longer.
     */
    public float levenshtein(String a, String b) {
        int[][] d = new int[a.length() + 1][b.length() + 1];
        for (int i = 0; i <= a.length(); i++) {
            d[i][0] = i;
        }
        for (int j = 0; j <= b.length(); j++) {
            d[0][j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
            }
        }
        int longer = Math.max(a.length(), b.length());
        return longer == 0 ? 1f : 1f - (float) d[a.length()][b.length()] / longer;
    }
}
