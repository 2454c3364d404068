package com.xy.basics.work;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.xy.basics.R;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Steps through a JSON array of questions one index at a time, grades each by its questionType id,
 * and either saves progress, finishes, or sends results once the index passes the end.
 */
public class WorkBasicsActivity extends ParentActivity implements GestureViewListener, CircleProgressListener, PcmToWavListener{
	
	
	private int isOneScore;
	private int isTwoScore;
	private int isThreeScore;
	
	private Integer classify;
	private TextView lastTextView;
	private ImageView lastImageView;
	private Integer type;
	private Integer classProperty;
	private CommonVideoView videoView;
	private ImageButton recordBtnBasicsLianDu;
	private List<Integer> trueAnswerQuestionIdsList;
	private List<StudentSoundsTempPath> studentSoundsTempPathList;

	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private WorkBasicsActivity activity;
	private int workTypeStatus;
	private int questionIndex;// 单道试题的索引，唯一标识
	private JSONArray questions;//试题
	private JSONArray errorQuestions;//错题
	private int maxStar;//每道题星星总数
	private String selected;//选择题选择的哪个
	
	private ImageButton recordBtn;//作业：录音按钮
	private ImageButton recordWithoutSpeechBtn;
	private ImageButton nextBtn;
	private ImageButton playMySoundsBtn;
	private String isOneWavPath;
	private String isTwoWavPath;
	private String isThreeWavPath;
	private String _wavPublicFilePath;//录制生成的wav文件最终的存放地址
	private String pcmPath;
	
	private boolean recorded;// 有录音/选择/拼接动作了
	private boolean submit;// 提交答案
	private int busyworkId;// 该题型所属作业的id
	private int		recordTimes;//用户操作录音的次数
	private String  wavName; // 用户录音的name
	private List<String>    liaisonSoundsUrl; //连读发音示例（url）
	private List<Integer>   liaisonSoundsStar; //连读发音示例的星星
	private List<String>    liaisonUploadSrc; //连读的录音
	private List<String>    liaisonPlaySoundsSrc; //连读的录音放送
	private List<TextView>  dianxuanAnswerTextViewList; //点选的控件
	private List<String>       mostTextAnswer; 
	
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
				if (pcmPath != null && new File(pcmPath).exists()) {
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

	
	
	//连续点击判断  
	private static long lastClickTime;  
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
	
	
	
	
	
}
