package com.xy.basics.work;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.alibaba.sdk.android.oss.OSSClient;
import com.baidu.speech.EventManager;
import com.google.android.flexbox.FlexboxLayout;
import com.xy.basics.R;
import com.xy.basics.annex.PaintView;
import com.xy.basics.annex.ResizableImageView;
import com.xy.basics.annex.circleProgress.CircleProgress;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;

/**
 * Screen that walks through a list of questions held as JSON. It runs recording and speech
 * recognition with a 60-second clock, and uploads through an OSS client. Several flags are static,
 * so they are shared by every instance of this activity and outlive any one of them.
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener, PcmToWavListener {

    public static boolean isUploadSuccessFlag = true;
    private static long lastClickTime;
    /**
     * Starts at 60 and only timeClock95 counts it down. Zero means the time is up. Anything that
     * restarts the clock has to set this back above zero and post timeClock95 again.
     */
    private static volatile Integer clockTime60S = 60;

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
    private static volatile int duration = 0;
    private String _wavPublicFilePath;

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
    private ResizableImageView bgImg;
    private LinearLayout buttons_ll;
    private Integer classProperty;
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
    private RelativeLayout gestureBoard;
    private CircleProgress gpv;
    private ImageView guli_iv;
    private int isOneScore;
    private String isOneWavPath;
    private int isThreeScore;
    private String isThreeWavPath;
    private int isTwoScore;
    private String isTwoWavPath;
    private ImageView lastImageView;
    private TextView lastTextView;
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
    private LinearLayout qll5;
    private FlexboxLayout qll51;
    private LinearLayout qll51sanjiao;
    private RelativeLayout qll52;
    private LinearLayout qll53;
    private LinearLayout qll55;
    private RelativeLayout qll57;
    private FlexboxLayout qll59;
    private LinearLayout qll59sanjiao;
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
    private TextView qtv4;
    private TextView qtv45;
    private TextView qtv49;
    private TextView qtv50;
    private FlexboxLayout qtv51;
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
    private RelativeLayout question_view_7;
    private RelativeLayout question_view_9;
    private ImageButton recordBtn;
    private ImageButton recordBtnBasicsLianDu;
    private File recordFile;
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
    /**
     * Defaults to 30, and otherScore defaults to 70, so the two add up to 100.
     */
    Float yuyinSocre = 30f;
    Float otherScore = 70f;
    String starNum = "";
    Integer index = 0;
    Integer firstCount = 0;
    Integer secondCount = 0;
    Integer thirdCount = 0;
    boolean showStar = false;
    String wavPath = "";

    private int workTypeStatus = 0;
    private List<Integer> trueAnswerQuestionIdsList = new ArrayList<>();
    private List<StudentSoundsTempPath> studentSoundsTempPathList = new ArrayList<>();
    /**
     * Lets anonymous inner classes reach the activity, since inside them "this" means the inner
     * class.
     */
    private WorkBasicsActivity activity = this;
    private List<TextView> paixuAnswerEditTextList = new ArrayList<>();
    private int questionIndex = 0;
    private int busyworkType = 1;
    private JSONArray questions = new JSONArray();
    private JSONArray errorQuestions = new JSONArray();
    private JSONArray recordinfos = new JSONArray();
    private boolean submit = false;
    private boolean showScore = false;
    private int busyworkId = 1;
    private int classAge = 0;
    private int recordTimes = 1;
    private int continuousCorrect = 1;
    private boolean recorded = false;
    private int maxStar = 0;
    private String wavName = "";

    private String selected = "0";
    private Date beginTime = new Date();
    private String soundsUrl = "";
    private String videoUrl = "";
    private boolean rwed = false;
    private int rwtimes = 0;
    private int tabIndex = 0;
    private int screenWidth = 0;
    private int screeHeigh = 0;
    /**
     * The external storage path is resolved once, when the activity object is constructed, not at
     * each recording.
     */
    private String pcmPath = Environment.getExternalStorageDirectory() + "/zuoyebao/record.pcm";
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
    private int liaisonNumer = 0;
    private List<String> liaisontitles = new ArrayList<>();
    private List<String> liaisonSoundsUrl = new ArrayList<>();
    private List<Integer> liaisonSoundsTimes = new ArrayList<>();
    private List<Integer> liaisonSoundsStar = new ArrayList<>();
    private List<String> liaisonUploadSrc = new ArrayList<>();
    private List<String> liaisonPlaySoundsSrc = new ArrayList<>();
    private List<String> mostTextTexts = new ArrayList<>();
    private List<String> mostTextAnswerChoose = new ArrayList<>();
    private List<String> mostTextAnswer = new ArrayList<>();
    private List<TextView> dianxuanAnswerTextViewList = new ArrayList<>();
    private List<TextView> dianxuanChooseTextViewList = new ArrayList<>();
    private MediaRecorder mediaRecorder = null;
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

}
