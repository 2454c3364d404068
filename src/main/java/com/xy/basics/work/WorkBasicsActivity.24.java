package com.xy.basics.work;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.speech.EventManager;
import com.xy.basics.R;
import com.xy.basics.annex.circleProgress.CircleProgress;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.annex.util.AutoCheck;
import com.xy.basics.annex.util.SPUtils;
import com.xy.basics.main.ParentActivity;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener,
        PcmToWavListener {
    /**
     * This field is used as the context for the exit dialogs and as the target of finish().
     */
    private WorkBasicsActivity activity;
    //连读部分
    private List<String> liaisonUploadSrc;
    //连读录音播放路径
    private List<String> liaisonPlaySoundsSrc;
    //连读录音得分
    private List<Integer> liaisonSoundsStar;
    //录音算分的结果
    private String resultSentence;
    //判定分值
    private int maxStar;
    private ImageView guli_iv;
    private int recordTimes;
    private int questionIndex;
    private int liaisonNumer;
    private JSONArray questions;

    private int isOneScore;
    private int isTwoScore;
    private int isThreeScore;
    private String isOneWavPath;
    private String isTwoWavPath;
    private String isThreeWavPath;
    private int tabIndex;
    private String pcmPath;
    //百度语音
    private EventManager asr;
    /**
     * The flag is static, so it is shared by every instance of this activity. It blocks a second
     * recognition start while one is still running.
     */
    private static volatile boolean speeching = false;
    String wavPath;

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
            // The play path always takes the latest recording. The upload path and stored star
            // change only when a later attempt scores strictly higher, so each segment keeps its
            // best attempt.
            liaisonPlaySoundsSrc.set(liaisonNumer, wavPath);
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
        return str.toLowerCase().replaceAll("[`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]", " ").replaceAll("  ", " ");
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

}
