package com.xy.basics.work;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for basic exercises split into sections. sendRecord stores the result of the section
 * just played and submits the exercise once all of its sections are finished.
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener, PcmToWavListener{
    private Integer classProperty; //班级性质
    /**
     * Section id of the current run. Each exercise type owns a fixed set of ids: type 5 uses 3–5,
     * type 6 uses 6–8 or 17, type 7 uses 9–11, type 8 uses 12–13 and type 9 uses 14–16.
     */
    private Integer classify;
    /**
     * Exercise type. Only the values 5 to 9 lead to a submission in sendRecord.
     */
    private Integer type;
    private String scheduleName;
    /**
     * Comma-joined section stars built by sendRecord. The overall star is put in front once the
     * exercise is submitted.
     */
    String starNum;
    /**
     * Question counts of the first, second and third section. They are set only on a repeated
     * submission, so they keep earlier values on the first one, and thirdCount is never set for
     * type 8.
     */
    Integer firstCount;
    Integer secondCount;
    Integer thirdCount;
    /**
     * Position of the current section within its exercise: 1 to 3, or 0 for the single reading
     * section.
     */
    Integer index;
    /**
     * Finished at the end of every sendRecord call that gets past the empty-section check.
     */
    private WorkBasicsActivity activity;
    private JSONArray questions;//整个项目的题目
    private int busyworkId;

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
            addRecord(errorQA.length(), score, allQA, isFirstCommit, false);
        }

        // Posted with the star of the current section, not the overall one, whether or not the
        // exercise was submitted.
        EventBus.getDefault().post(new ScorePointEvent(avg));

        activity.finish();
    }

}
