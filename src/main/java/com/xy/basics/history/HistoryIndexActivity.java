/*
 * Shows the index screen for one finished assignment. onCreate parses the "questions" array and
 * "busywork" object from the launching Intent, reveals one row per question classify value found
 * (3 to 17), and shrinks the schedule name title until it fits the screen. It also sets star
 * images from the busywork "star" string. onResume sizes svrl11 from the number of distinct
 * classify values kept in count. A row tap goes through toWork's shared-clock debounce to goWork,
 * which posts the matching question ids to "historyQuestions" and, on status 200, opens
 * WorkBasicsActivity with the returned questions.
 */
package com.xy.basics.history;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.basics.R;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.main.DataApplication;
import com.xy.basics.main.ParentActivity;
import com.xy.basics.work.WorkBasicsActivity;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryIndexActivity extends ParentActivity {
	/**
	 * Kept so the anonymous Runnable and response handler below can pass this Activity where a
	 * Context is needed.
	 */
	HistoryIndexActivity activity = this;
	/**
	 * Filled in onCreate; each element is read for "classify" and "id", so a missing key throws a
	 * JSONException that the surrounding try only prints.
	 */
	private JSONArray questions = new JSONArray();
	/**
	 * Copied from busywork "type"; it picks which star images are set and which cacheType goes
	 * into the request. The default 1 matches none of the handled types 5 to 9.
	 */
	private int busyworkType = 1;
	/**
	 * Must hold "type", "star", "id", "classProperty" and a "schedule" object with "id" and
	 * "name", all of which are read below or in goWork.
	 */
	private JSONObject busywork = new JSONObject();
	/**
	 * svrl11 is the container whose height onResume scales by the number of visible rows.
	 */
	private RelativeLayout svrl1, svrl11 ;
	private LinearLayout svll1 ;
	/* 防止错误的点击两次以上 */
	private static long lastClickTime = 0l;
	/**
	 * Supplies the user JSON whose "telephone" value names the per-user storage folder made in
	 * goWork.
	 */
	public DataApplication dataApp;
	/**
	 * Distinct classify values in first-seen order; the indexOf check keeps duplicates out, so
	 * questions with classify 3, 3, 5 give [3, 5] and a size of 2.
	 */
	List<Integer> count = new ArrayList<Integer>() ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_index);
        
        svrl1 = (RelativeLayout) findViewById(R.id.svrl1);
        svrl11 = (RelativeLayout) findViewById(R.id.svrl11);
        svll1 = (LinearLayout) findViewById(R.id.svll1);
        txt2 = (TextView)findViewById(R.id.txt2) ;
        dataApp = (DataApplication) getApplication();
        
		// Any missing extra, missing key or bad JSON stops the rest of setup at that point, and
		// the exception is only printed, leaving the screen partly filled.
		try {
			Intent intent = getIntent();
			questions = new JSONArray(intent.getStringExtra("questions"));
			busywork = new JSONObject(intent.getStringExtra("busywork"));
			busyworkType = busywork.getInt("type");

			 // Each question reveals the row for its classify. Values outside 3 to 17 are ignored
			 // and not counted.
			 for(int i=0 ; i<questions.length() ; i++){
				   switch (questions.getJSONObject(i).getInt("classify")) {
				    case 3:
				     // Each row view is fetched only when its classify appears, so the rli fields
				     // for absent classify values stay null.
				     rli1 = this.findViewById(R.id.rli1) ;
				     rli1.setVisibility(View.VISIBLE);
				     if(count.indexOf(3) == -1)
				    	 count.add(3) ;
				     break;
				    case 4:
					     rli2 = this.findViewById(R.id.rli2) ;
					     rli2.setVisibility(View.VISIBLE);
					     if(count.indexOf(4) == -1)
					    	 count.add(4) ;
					     break;
				    case 5:
					     rli3 = this.findViewById(R.id.rli3) ;
					     rli3.setVisibility(View.VISIBLE);
					     if(count.indexOf(5) == -1)
					    	 count.add(5) ;
					     break;
				    case 6:
					     rli4 = this.findViewById(R.id.rli4) ;
					     rli4.setVisibility(View.VISIBLE);
					     if(count.indexOf(6) == -1)
					    	 count.add(6) ;
					     break;
				    case 7:
					     rli5 = this.findViewById(R.id.rli5) ;
					     rli5.setVisibility(View.VISIBLE);
					     if(count.indexOf(7) == -1)
					    	 count.add(7) ;
					     break;
				    case 8:
					     rli6 = this.findViewById(R.id.rli6) ;
					     rli6.setVisibility(View.VISIBLE);
					     if(count.indexOf(8) == -1)
					    	 count.add(8) ;
					     break;
				    case 9:
					     rli9 = this.findViewById(R.id.rli9) ;
					     rli9.setVisibility(View.VISIBLE);
					     if(count.indexOf(9) == -1)
					    	 count.add(9) ;
					     break;
				    case 10:
					     rli10 = this.findViewById(R.id.rli10) ;
					     rli10.setVisibility(View.VISIBLE);
					     if(count.indexOf(10) == -1)
					    	 count.add(10) ;
					     break;
				    case 11:
					     rli11 = this.findViewById(R.id.rli11) ;
					     rli11.setVisibility(View.VISIBLE);
					     if(count.indexOf(11) == -1)
					    	 count.add(11) ;
					     break;
				    case 12:
					     rli12 = this.findViewById(R.id.rli12) ;
					     rli12.setVisibility(View.VISIBLE);
					     if(count.indexOf(12) == -1)
					    	 count.add(12) ;
					     break;
				    case 13:
					     rli13 = this.findViewById(R.id.rli13) ;
					     rli13.setVisibility(View.VISIBLE);
					     if(count.indexOf(13) == -1)
					    	 count.add(13) ;
					     break;
				    case 14:
					     rli14 = this.findViewById(R.id.rli14) ;
					     rli14.setVisibility(View.VISIBLE);
					     if(count.indexOf(14) == -1)
					    	 count.add(14) ;
					     break;
				    case 15:
					     rli15 = this.findViewById(R.id.rli15) ;
					     rli15.setVisibility(View.VISIBLE);
					     if(count.indexOf(15) == -1)
					    	 count.add(15) ;
					     break;
				    case 16:
					     rli16 = this.findViewById(R.id.rli16) ;
					     rli16.setVisibility(View.VISIBLE);
					     if(count.indexOf(16) == -1)
					    	 count.add(16) ;
					     break;
				    // Classify 17 maps to rli7, not to a view numbered 17.
				    case 17:
					     rli7 = this.findViewById(R.id.rli7) ;
					     rli7.setVisibility(View.VISIBLE);
					     if(count.indexOf(17) == -1)
					    	 count.add(17) ;
					     break;
				    default:
				     break;
				   }
				  }

			// The title is set only when a schedule exists and its name is non-empty; otherwise
			// txt2 keeps its layout text.
			if(busywork!=null&&!busywork.isNull("schedule")) {
				if(!busywork.getJSONObject("schedule").isNull("name")) {
					if(busywork.getJSONObject("schedule").getString("name").length()>0) {
						txt2.setText(busywork.getJSONObject("schedule").getString("name"));
						// Posting defers the measuring until the view has been laid out, so the
						// paint and text size read in the loop are the ones in use.
						txt2.post(new Runnable() {
							@Override
							public void run() {
								DisplayMetrics dm = new DisplayMetrics();
								getWindowManager().getDefaultDisplay().getMetrics(dm);
								int width = dm.widthPixels;  /*当前（父）容器的宽度*/
								// Shrinks the text 2px per pass, re-measuring each time, until its
								// width fits within the screen width minus dip2px(activity, 80).
								// If the screen is 1080px and dip2px returns 240, text measuring
								// 900px keeps shrinking until it is at most 840px.
								while (txt2.getPaint().measureText(txt2.getText().toString()) > width-dip2px(activity,80)) {
									
									// The int cast drops any fractional size, so each pass lowers
									// the size by at least 2px.
									int originTextSize = (int)txt2.getTextSize(); /*获取当前TextView的字体大小*/
									int newTextSize = originTextSize-2; /*将字体大小减2*/
									txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX,newTextSize);/*重新计算*/
								}
								Log.d("dawn", "自适应字体的最终大小："+txt2.getTextSize()+" pix");
							}
						});
					}
				}
			}

			// Index 0 is never read. Types 5, 6, 7 and 9 read indexes 1 to 3, and type 8 reads 1
			// and 2, so too few parts throws and ends setup. For example, "0,3,5,2" under type 5
			// gives startimg1 the image workindex_start3.
			String[] star = busywork.getString("star").split(",");
			int busyworkId = busywork.getInt("id");
			if (busyworkType == 5) {	
				Integer startimg1 = Integer.valueOf(star[1]);
				// Values outside 0 to 5 leave the image unchanged. The mipmap name is built from
				// the value, so 4 looks up workindex_start4.
				if (startimg1 >= 0 && startimg1 <= 5) {
					ImageView startimg1_img = (ImageView)this.findViewById(R.id.startimg1) ;
					int resId_img1 = this.getResources().getIdentifier("workindex_start" + startimg1, "mipmap", this.getPackageName());
					startimg1_img.setImageResource(resId_img1);
				}
				Integer startimg2 = Integer.valueOf(star[2]);
				if (startimg2 >= 0 && startimg2 <= 5) {
					ImageView startimg2_img =(ImageView)this.findViewById(R.id.startimg2) ;
					int resId_img2 = this.getResources().getIdentifier("workindex_start" + startimg2, "mipmap", this.getPackageName());
					startimg2_img.setImageResource(resId_img2);
				}
				Integer startimg3 = Integer.valueOf(star[3]);
				if (startimg3 >= 0 && startimg3 <= 5) {
					ImageView startimg3_img =(ImageView)this.findViewById(R.id.startimg3) ;
					int resId_img3 = this.getResources().getIdentifier("workindex_start" + startimg3, "mipmap", this.getPackageName());
					startimg3_img.setImageResource(resId_img3);
				}
			} else if (busyworkType == 6) {
				Integer startimg4 = Integer.valueOf(star[1]);
				if (startimg4 >= 0 && startimg4 <= 5) {
					ImageView startimg4_img = (ImageView)this.findViewById(R.id.startimg4) ;
					int resId_img4 = this.getResources().getIdentifier("workindex_start" + startimg4, "mipmap", this.getPackageName());
					startimg4_img.setImageResource(resId_img4);
				}
				Integer startimg5 = Integer.valueOf(star[2]);
				if (startimg5 >= 0 && startimg5 <= 5) {
					ImageView startimg5_img =(ImageView)this.findViewById(R.id.startimg5) ;
					int resId_img5 = this.getResources().getIdentifier("workindex_start" + startimg5, "mipmap", this.getPackageName());
					startimg5_img.setImageResource(resId_img5);
				}
				Integer startimg6 = Integer.valueOf(star[3]);
				if (startimg6 >= 0 && startimg6 <= 5) {
					ImageView startimg6_img =(ImageView)this.findViewById(R.id.startimg6) ;
					int resId_img6 = this.getResources().getIdentifier("workindex_start" + startimg6, "mipmap", this.getPackageName());
					startimg6_img.setImageResource(resId_img6);
				}
			} else if (busyworkType == 7) {
				Integer startimg9 = Integer.valueOf(star[1]);
				if (startimg9 >= 0 && startimg9 <= 5) {
					ImageView startimg9_img = (ImageView)this.findViewById(R.id.startimg9) ;
					int resId_img9 = this.getResources().getIdentifier("workindex_start" + startimg9, "mipmap", this.getPackageName());
					startimg9_img.setImageResource(resId_img9);
				}
				Integer startimg10 = Integer.valueOf(star[2]);
				if (startimg10 >= 0 && startimg10 <= 5) {
					ImageView startimg10_img =(ImageView)this.findViewById(R.id.startimg10) ;
					int resId_img10 = this.getResources().getIdentifier("workindex_start" + startimg10, "mipmap", this.getPackageName());
					startimg10_img.setImageResource(resId_img10);
				}
				Integer startimg11 = Integer.valueOf(star[3]);
				if (startimg11 >= 0 && startimg11 <= 5) {
					ImageView startimg11_img =(ImageView)this.findViewById(R.id.startimg11) ;
					int resId_img11 = this.getResources().getIdentifier("workindex_start" + startimg11, "mipmap", this.getPackageName());
					startimg11_img.setImageResource(resId_img11);
				}
			} else if (busyworkType == 8) {
				Integer startimg12 = Integer.valueOf(star[1]);
				if (startimg12 >= 0 && startimg12 <= 5) {
					ImageView startimg12_img = (ImageView)this.findViewById(R.id.startimg12) ;
					int resId_img12 = this.getResources().getIdentifier("workindex_start" + startimg12, "mipmap", this.getPackageName());
					startimg12_img.setImageResource(resId_img12);
				}
				Integer startimg13 = Integer.valueOf(star[2]);
				if (startimg13 >= 0 && startimg13 <= 5) {
					ImageView startimg13_img =(ImageView)this.findViewById(R.id.startimg13) ;
					int resId_img13 = this.getResources().getIdentifier("workindex_start" + startimg13, "mipmap", this.getPackageName());
					startimg13_img.setImageResource(resId_img13);
				}
			} else if (busyworkType == 9) {
				Integer startimg14 = Integer.valueOf(star[1]);
				if (startimg14 >= 0 && startimg14 <= 5) {
					ImageView startimg14_img = (ImageView)this.findViewById(R.id.startimg14) ;
					int resId_img14 = this.getResources().getIdentifier("workindex_start" + startimg14, "mipmap", this.getPackageName());
					startimg14_img.setImageResource(resId_img14);
				}
				Integer startimg15 = Integer.valueOf(star[2]);
				if (startimg15 >= 0 && startimg15 <= 5) {
					ImageView startimg15_img =(ImageView)this.findViewById(R.id.startimg15) ;
					int resId_img15 = this.getResources().getIdentifier("workindex_start" + startimg15, "mipmap", this.getPackageName());
					startimg15_img.setImageResource(resId_img15);
				}
				Integer startimg16 = Integer.valueOf(star[3]);
				if (startimg16 >= 0 && startimg16 <= 5) {
					ImageView startimg16_img =(ImageView)this.findViewById(R.id.startimg16) ;
					int resId_img16 = this.getResources().getIdentifier("workindex_start" + startimg16, "mipmap", this.getPackageName());
					startimg16_img.setImageResource(resId_img16);
				}
			}
			// Whatever the type, star[2] also drives startimg7, the star shown with the classify
			// 17 row.
			Integer startimg7 = Integer.valueOf(star[2]);
			if (startimg7 >= 0 && startimg7 <= 5) {
				ImageView startimg7_img =(ImageView)this.findViewById(R.id.startimg7) ;
				int resId_img7 = this.getResources().getIdentifier("workindex_start" + startimg7, "mipmap", this.getPackageName());
				startimg7_img.setImageResource(resId_img7);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Reset to true before each request in goWork.
     */
    private boolean isDownloadFlag = true ;

	@Override
	protected void onResume() {
		super.onResume() ;
		// Called on every resume, pairing with the beginWait that goWork starts before a request.
		endWait() ;
		curSchedule() ;
		RelativeLayout.LayoutParams svrl11LP = (RelativeLayout.LayoutParams) svrl11.getLayoutParams();  
		// Scales the height by the share of distinct classify values out of 6. If dip2px returns
		// 4950 and count holds 4 values, the height is 4950*4/6 = 3300. Multiplying before
		// dividing avoids integer truncation, and an empty count gives a height of 0.
		svrl11LP.height = dip2px(this , 1650.0F)*count.size()/6 ;
		svrl11.setLayoutParams(svrl11LP) ;
	}
    
    /**
     * Rejects a click that lands less than 1000ms after the last accepted one. lastClickTime moves
     * only on accepted clicks, so clicks at 0, 500 and 1200ms give accept, reject, accept. A zero
     * or negative gap counts as accepted. The field is static, so the clock is shared by every
     * instance.
     */
    public static boolean isFastDoubleClick() {
	    long time = System.currentTimeMillis();   
	    long timeD = time - lastClickTime;   
	    if ( 0 < timeD && timeD < 1000 ) {   
	    	return true;   
	    }   
	    lastClickTime = time;   
	    return false;   
	}

    /**
     * 每份作业点击进入试题页面
     * @param view
     */
    public void toWork(View view) {
    	// Only clicks that pass the debounce reach goWork, so a double tap sends one request.
    	if (!isFastDoubleClick()) {
    		goWork(view);
    	}
    }
    
    private void goWork(View view) {
		try {
			// The clicked view's tag must be a number equal to a classify value; a non-numeric tag
			// throws a NumberFormatException that the catch below handles.
			int tag = Integer.parseInt(view.getTag().toString());
			String queIds = "";
			// Builds a comma-terminated id list, so ids 12 and 15 give "12,15,".
			for (int i = 0; i < questions.length(); i++) {
				if (questions.getJSONObject(i).getInt("classify") == tag) {
					queIds += "" + questions.getJSONObject(i).getString("id")
							+ ",";
				}
			}
			// The list is empty when no question has this classify, which shows the "获取失败" toast.
			if (queIds.length() > 0) {
				// 缓存文件名
				String cacheType = "";
				for (int i = 0 ; i<questions.length() ; i++) {
				}
				// Types outside 5 to 9 leave cacheType empty, so the request parameter becomes "_"
				// plus the schedule id.
				if (busyworkType == 5) {
					// 句子默写试题
					cacheType = "sentence";
				} else if (busyworkType == 6) {
					// 课文试题
					cacheType = "text";
				} else if (busyworkType == 7) {
					// 自组装试题
					cacheType = "selfAssembling";
				} else if (busyworkType == 8) {
					cacheType = "aWord";
				} else if (busyworkType == 9) {
					cacheType = "subject";
				}
				// If every matching id is an empty string the list is only commas, such as ",,",
				// and this case is rejected here.
				if (queIds.replaceAll(",", "").isEmpty()) {
					toast("没有题目");
					return;
				}
				if(queIds == null || queIds.trim().equals("")){
					toast("没有题目");
					return;
				}
				// Each callback path below calls endWait, so the wait state started here is always
				// closed once the request finishes.
				beginWait() ;
				isDownloadFlag = true ;
				HashMap jsonParams = new HashMap<String,Object>() ;
				jsonParams.put("ids", queIds) ;
				// Combines the type and the schedule id, as in "text_42". A missing schedule
				// throws, and the outer catch ends the wait.
				jsonParams.put("cacheType", cacheType + "_"+busywork.getJSONObject("schedule").getInt("id")) ;
				// The request runs asynchronously; the callbacks run later and read tag, busywork
				// and busyworkType as they stand at that time.
				TwitterRestClient.post(activity, "historyQuestions", jsonParams ,new JsonHttpResponseHandler2() {
					@Override
                    public void onSuccess(int statusCode, Header[] headers,      JSONObject response) {
						try {
							// The "status" field in the body is checked on its own; an HTTP
							// success with any other body status goes to the message toast.
							if (response.getInt("status") == 200) {
								Intent intent = new Intent(activity,WorkBasicsActivity.class);
								// The "result" value is passed on as a raw string for
								// WorkBasicsActivity to parse.
								intent.putExtra("questions",response.getString("result"));
								intent.putExtra("busyworkId", busywork.getInt("id"));
								intent.putExtra("busyworkType", busyworkType);
								intent.putExtra("submit", true);
								// 是否展示分数
								intent.putExtra("showScore", true);
								intent.putExtra("classify", tag);
								intent.putExtra("type",busywork.getInt("type"));
								intent.putExtra("classProperty",busywork.getInt("classProperty"));
								intent.putExtra("workTypeStatus",2);

								// 放入教材名称
								intent.putExtra("scheduleName", busywork.getJSONObject("schedule").getString("name"));
								response.getString("result");
								intent.putExtra("busyworkId", busywork.getInt("id"));
								{
									// Makes the folders zuoyebao/telephone<phone>/busyworkId<id>/
									// under external storage before the work screen opens; mkdirs
									// also creates any missing parent folders.
									int i = busywork.getInt("id");
									File file = new File(Environment.getExternalStorageDirectory()+"/zuoyebao/"+"telephone"+dataApp.getUser_2().getString("telephone")+"/");  
								    if(!file.exists()){
								        file.mkdirs();
								    }
									File file2 = new File(Environment.getExternalStorageDirectory()+"/zuoyebao/"+"telephone"+dataApp.getUser_2().getString("telephone")+"/"+"busyworkId"+i+"/");  
								    if(!file2.exists()){
								        file2.mkdirs();
								    }
								    
								    File f = new File(Environment.getExternalStorageDirectory() + "/zuoyebao/"+"telephone"+dataApp.getUser_2().getString("telephone")+"/") ;
						    	    if(!f.exists()) {
						    	    	f.mkdirs() ;
						    	    }
								}

								boolean downloadState = isDownloadFlag ;
								// The work screen is started first and the wait is cleared right
								// after.
								startActivity(intent);
								endWait() ;
								
							} else {
								// Shows the server's own "message" text when the body status is
								// not 200.
								toast(response.getString("message"));
								endWait() ;
							}
						} catch (Exception e) {
							e.printStackTrace();
							endWait() ;
						}
                    }
					
					@Override
					public void onFailure(int statusCode,Header[] headers,Throwable throwable,JSONObject errorResponse)   {
						toast("当前网络连接质量不佳，请稍候再继续答题。");
						endWait() ;
		            };
		            
					@Override
					public void onFailure(int statusCode,Header[] headers,Throwable throwable,JSONArray errorResponse) {
						toast("当前网络连接质量不佳，请稍候再继续答题。");
						endWait() ;
					};
					
					@Override
					public void onFailure(int statusCode,Header[] headers,String responseString,Throwable throwable) {
						toast("当前网络连接质量不佳，请稍候再继续答题。");
						endWait() ;
					};
				}) ;
			} else {
				toast("获取失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			endWait() ;
		}
	}
	
	/**
	 * Row views, one per classify value, each set only when a question with that classify exists.
	 */
	View rli1,rli2,rli3,rli4,rli5,rli6,rli7,rli9,rli10,rli11,rli12,
						   rli13,rli14,rli15,rli16  ;
	/**
	 * Title view that shows the schedule name and is shrunk to fit in onCreate.
	 */
	TextView txt2 ; // 教材
	
	void curSchedule() {
	}
    
}
