package com.xy.basics.work;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.LogDTO;
import com.xy.basics.main.ParentActivity;

import cz.msebera.android.httpclient.Header;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import org.json.JSONArray;

/**
 * Activity that scores a basics busywork, uploads the student's recordings to OSS and submits the
 * result record. It also listens for gestures, circle progress and PCM-to-WAV conversion.
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener,
        PcmToWavListener {

    private WorkBasicsActivity activity;

    private JSONArray questions;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int busyworkId;
    private Integer type;
    String starNum;
    Integer index;
    Integer firstCount;
    Integer secondCount;
    Integer thirdCount;
    private Date beginTime;
    private ImageButton nextBtn;

    Float yuyinSocre;
    Float otherScore;
    private String wavName;
    int successfulUploadCount;
    boolean failureUploadFirstFlag;
    private boolean submit;
    String objectKey;

    private JSONArray errorQuestions;
    String wavPath;
    private List<StudentSoundsTempPath> studentSoundsTempPathList ;
    private OSSClient oss;
    public static boolean isUploadSuccessFlag = true;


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
            addRecord(errorQuestions.length(), score, recordinfoList, isFirstCommit, true);

            return true;
        }

        // Each recording is uploaded on its own, and their callbacks may arrive in any order.
        for (final StudentSoundsTempPath mStudentSoundsTempPath : studentSoundsTempPath) {
            // 构造上传请求。
            final PutObjectRequest put = new PutObjectRequest("tttxspeech", mStudentSoundsTempPath.objectKey, mStudentSoundsTempPath.wavPath);

            try {
                oss.putObject(put);
            } catch (Exception e) {
                e.printStackTrace();
            }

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

                    successfulUploadCount += 1;
                    // Only successes raise the count. Once any file fails, the total can no longer
                    // be reached and this full submission is not sent; the failure path submits
                    // instead.
                    if (successfulUploadCount == studentSoundsTempPath.size()) {
                        addRecord(errorNum, score, recordinfoList, isFirstCommit, true);
                    }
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


                    // Several files can fail, but the flag lets only the first failure submit the
                    // record, marked as not fully uploaded.
                    if (failureUploadFirstFlag) {
                        failureUploadFirstFlag = false;
                        addRecord(errorQuestions.length(), score, recordinfoList, isFirstCommit, false);
                    }
                    // The flag is static, so it is shared by every instance. This method only ever
                    // sets it to false.
                    isUploadSuccessFlag = false;
                    toast("上传失败!");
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
        wavName = "http://audio-cdn.example/" + objectKey;
        StudentSoundsTempPath mStudentSoundsTempPathWav = new StudentSoundsTempPath(pathname, objectKey, wavName);
        studentSoundsTempPathList.add(mStudentSoundsTempPathWav);
        // The entry is persisted through dataApp only when submit is set; the in-memory list is
        // always extended.
        if (submit)
            dataApp.setStudentSoundsTempPathListData(mStudentSoundsTempPathWav);

        List<StudentSoundsTempPath> studentSoundsTempPathPcm = new ArrayList<>();
        String objectKeyPCM = uuid + ".pcm";
        String pcmName = "http://audio-cdn.example/" + objectKeyPCM;
        // The PCM path is the WAV path with every ".wav" replaced by ".pcm", so the PCM file is
        // expected beside the WAV under the same name.
        StudentSoundsTempPath mStudentSoundsTempPathPcm = new StudentSoundsTempPath(pathname.replace(".wav", ".pcm"), objectKeyPCM, pcmName);
        studentSoundsTempPathPcm.add(mStudentSoundsTempPathPcm);
        if (submit)
            dataApp.setStudentSoundsTempPathListData(mStudentSoundsTempPathPcm);

    }
}
