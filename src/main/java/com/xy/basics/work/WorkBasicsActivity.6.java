package com.xy.basics.work;
import android.util.Log;
import android.view.View;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;
import java.util.List;
import org.json.JSONArray;

/**
 * Computes star-weighted scores for question lists fetched by busyworkId and hides question views.
 * Every scoring method splits yuyinSocre over voice questions and otherScore over the rest.
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener, PcmToWavListener {

    /**
     * viewsHidden reads resources and the package name through this field, so it must be assigned
     * before that method runs.
     */
    private WorkBasicsActivity activity;

    private int busyworkId;//作业Id
    /**
     * Both pools are unboxed wherever a share is computed, so they must be set before a scoring
     * method reaches a question that uses them, or a NullPointerException is thrown.
     */
    Float yuyinSocre, otherScore;
    /**
     * 记录答对的questionIds
     */
    private List<Integer> trueAnswerQuestionIdsList;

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


}
