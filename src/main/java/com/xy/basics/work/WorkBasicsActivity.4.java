package com.xy.basics.work;

import android.content.res.Resources;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.baidu.speech.EventManager;
import com.xy.basics.R;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONException;

public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener, PcmToWavListener {

    private String soundsUrl;
    private String videoUrl;

    private WorkBasicsActivity activity;

    private JSONArray questions;
    private int questionIndex;
    /**
     * Static flags are shared by every instance of this activity.
     */
    private static volatile boolean speeching = false;

    private String pcmPath;//录音文件路径
    private File recordFile;//录音文件
    private MediaRecorder mediaRecorder;
    private static volatile boolean recordIsWorkingFlag = false;
    private SeekBar seek_work_index;
    private RelativeLayout start_rl;
    private ImageView start_iv;
    private int maxStar;
    private boolean recorded;
    private ImageView luyin_topimg_noclick;
    private ImageButton recordWithoutSpeechBtn;
    private ImageButton recordBtn;
    private ImageButton recordBtnBasicsLianDu;
    private ImageButton playMySoundsBtn;
    private ImageButton nextBtn;//答完题 提交本页
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private int recordTimes;
    private int workTypeStatus;

    private TextView noLab;
    private TextView titleLab;
    private TextView subTitleLab;
    private CommonVideoView videoView;
    private String selected;
    private String wavName;
    private static volatile int duration = 0;
    private EventManager asr;
    private OSSClient oss;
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
        oss = new OSSClient(getApplicationContext(), "oss-cn-beijing.aliyuncs.com", credentialProvider, conf);

    }

    private String _wavPublicFilePath;

    private  void audioPCMtoMP3() {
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

    private int rwtimes;

    private boolean rwed;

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

}
