/*
 * Shows a home screen with two switchable pages: one for in-progress and finished assignments, and
 * one for unit and question-type error rates. Each page loads its data by posting to a named
 * endpoint through TwitterRestClient, and fills paged RecyclerViews or LinearLayouts in the
 * response callbacks. A background thread wakes every 30 seconds and sends GET_BET_DATA to
 * handler, which refetches the in-progress list until onDestroy sets stopThread. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy, so point-change events update
 * a label in between. inspectionDevices runs a public no-argument method by name through
 * reflection, first asking for confirmation when the connection type is not 1.
 */
package com.xy.basics.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.basics.R;
import com.xy.basics.annex.CustomDialog;
import com.xy.basics.annex.EventBusManager;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.Network;
import com.xy.basics.annex.ObservableScrollView;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.main.event.RefushPointEvent;
import com.xy.basics.pagehelputil.PageIndicatorView;
import com.xy.basics.pagehelputil.PageRecyclerView;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexFragment extends Fragment implements Runnable {

	private View view;
	private OralLanguageActivity activity;
	private JSONObject user;
	private ImageButton btn1, btn2;
	private ScrollView pageMyWork;
	private RelativeLayout pageMyError;
	private ImageButton left_btn_l, right_btn_l; //历史作业的左右按钮
	private ObservableScrollView hisWorkScrollView, newWorkScrollView;
	private LinearLayout historyWorkLl,newWorkLl;
	private TextView danyuan; //单元错误率
	private TextView tixing; //题型错误率
	private LinearLayout danyuanllt,tixingllt; //单元、题型错误率列表
	private ImageView danyuanbtnico; //单元错误率
	private ImageView tixingbtnico; //题型错误率
	private TextView txt_1;
	/**
	 * History items whose schedule's classPropertyId appears in one of these six arrays go into
	 * that volume's bucket in initData, tested in this order; an id found in none of them is
	 * dropped from the history list.
	 */
	Integer[] fourClassPropertyIds = new Integer[]{29,30,37,38,42,43,46};
	Integer[] fiveClassPropertyIds = new Integer[]{31,32,33,44,45,47};
	Integer[] sixClassPropertyIds = new Integer[]{34,35,36,48};
	Integer[] sevenClassPropertyIds = new Integer[]{39};
	Integer[] eightClassPropertyIds = new Integer[]{40};
	Integer[] nineClassPropertyIds = new Integer[]{41};
	/**
	 * Backs the one-item-per-page in-progress pager; initDataNewWork replaces it with each
	 * response, and newworkPageHelp creates it empty if it is still null.
	 */
	private JSONArray dataListNewWork; //正在进行中作业数据
	/**
	 * Runs the method named in the message when the user confirms the dialog in inspectionDevices;
	 * the Bundle must travel in msg.obj, because that is the only place read here.
	 */
	Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				try {
					Bundle bundle = (Bundle) msg.obj;
					String methodStr = bundle.getString("methodName");
					// getMethod only finds public methods with no parameters, so the named method
					// must be public and take no arguments; otherwise NoSuchMethodException is
					// logged and nothing runs.
					Method myMethod = IndexFragment.class.getMethod(methodStr);
					myMethod.invoke(IndexFragment.this);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * 0 right after the view is created, 1 while the error page shows, 2 while the work page
	 * shows; the show methods use it to skip a switch to the page already shown.
	 */
	private Integer page = 0;
	private TextView history_title_text;
	private JSONArray busyworks  = new JSONArray(); //正在进行中作业数据
	/**
	 * Finished assignments in volume order, each volume padded with filler entries to a multiple
	 * of six; read by the history adapter at bind time.
	 */
	private JSONArray dataList = new JSONArray();
	private PageRecyclerView mRecyclerView = null;
	private PageRecyclerView mRecyclerViewNewWork = null;
	private PageRecyclerView.PageAdapter myAdapter = null;
	private PageRecyclerView.PageAdapter myAdapterNewWork = null;
	private ImageView publish_image, nowork_image;
	private ArrayList<JSONObject> items = new ArrayList<>();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy, so onRefushPointEvent can receive events for the
		// whole fragment lifetime, even while no view exists.
		EventBusManager.register(this);
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Reset so that showPageMyWork below does not return early when the view is recreated
		// while page still holds 2 from the previous view.
		page = 0;
		view = inflater.inflate(R.layout.index, container, false);

		/** 初始页面和主页切换按钮 **/
		btn1 = view.findViewById(R.id.btn1);
		btn2 = view.findViewById(R.id.btn2);
		pageMyWork = view.findViewById(R.id.pageMyWork);
		pageMyError = view.findViewById(R.id.pageMyError);
		txt_1 = view.findViewById(R.id.txt_1);

		// btn1 opens the error page and btn2 opens the work page; the page field makes a second
		// tap on the active button do nothing.
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPageMyEoor();
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPageMyWork();
			}
		});
		/** 初始页面 结束 **/

		/** 和单元错误率view **/
		danyuan = view.findViewById(R.id.danyuan);
		tixing = view.findViewById(R.id.tixing);
		danyuanllt = view.findViewById(R.id.danyuanllt);
		tixingllt = view.findViewById(R.id.tixingllt);
		danyuanbtnico = view.findViewById(R.id.danyuanbtnico);
		tixingbtnico = view.findViewById(R.id.tixingbtnico);

		/** historyWorkView **/
		history_title_text = (TextView) view.findViewById(R.id.history_title_text);
		publish_image = (ImageView) view.findViewById(R.id.publish_image);
		nowork_image = (ImageView) view.findViewById(R.id.nowork_image);

		// Tapping the label or its arrow toggles the unit list; opening it closes the
		// question-type list, so at most one of the two lists is expanded at a time.
		danyuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(danyuanllt.getVisibility() == View.VISIBLE){
					danyuanllt.setVisibility(View.GONE);
					danyuanbtnico.setImageResource(R.mipmap.error_triangleup);
				}else{
					danyuanllt.setVisibility(View.VISIBLE);
					danyuanbtnico.setImageResource(R.mipmap.error_triangledown);
					tixingllt.setVisibility(View.GONE);
					tixingbtnico.setImageResource(R.mipmap.error_triangleup);
				}
			}
		});
		// Same toggle as the label above, so the arrow icon and the label behave alike.
		danyuanbtnico.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(danyuanllt.getVisibility() == View.VISIBLE){
					danyuanllt.setVisibility(View.GONE);
					danyuanbtnico.setImageResource(R.mipmap.error_triangleup);
				}else{
					danyuanllt.setVisibility(View.VISIBLE);
					danyuanbtnico.setImageResource(R.mipmap.error_triangledown);
					tixingllt.setVisibility(View.GONE);
					tixingbtnico.setImageResource(R.mipmap.error_triangleup);
				}
			}
		});
		// Mirror of the unit toggle: opening the question-type list collapses the unit list and
		// resets its arrow.
		tixing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(tixingllt.getVisibility() == View.VISIBLE){
					tixingllt.setVisibility(View.GONE);
					tixingbtnico.setImageResource(R.mipmap.error_triangleup);
				}else{
					tixingllt.setVisibility(View.VISIBLE);
					tixingbtnico.setImageResource(R.mipmap.error_triangledown);
					danyuanllt.setVisibility(View.GONE);
					danyuanbtnico.setImageResource(R.mipmap.error_triangleup);
				}
			}
		});
		tixingbtnico.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(tixingllt.getVisibility() == View.VISIBLE){
					tixingllt.setVisibility(View.GONE);
					tixingbtnico.setImageResource(R.mipmap.error_triangleup);
				}else{
					tixingllt.setVisibility(View.VISIBLE);
					tixingbtnico.setImageResource(R.mipmap.error_triangledown);
					danyuanllt.setVisibility(View.GONE);
					danyuanbtnico.setImageResource(R.mipmap.error_triangleup);
				}
			}
		});

		// activity and user must be set before any request method runs, because each request
		// returns early on a null user and passes activity to TwitterRestClient.
		activity = (OralLanguageActivity) getActivity();

		user = activity.dataApp.getUser_2();

		activity.initHeader(view, user);

		// Must run before initData: it builds mRecyclerView and the history adapter, which the
		// history callback uses to toggle visibility and rebuild the pager.
		showPageMyWork();
		initData(); // 已结束数据

		// The flag is an instance field that never goes back to false, so a recreated view on the
		// same fragment does not start a second polling thread.
		if (!isGetNewWorkFlag) {
			new Thread(this).start();
			isGetNewWorkFlag = true;
		}
		return view;
	}


	//我的错误
	public void showPageMyEoor() {
		if (page == 1)
			return;
		page = 1;
		pageMyWork.setVisibility(View.GONE);
		pageMyError.setVisibility(View.VISIBLE);

		// The active tab button is drawn at 80x70 dp and the inactive one at 60x50 dp;
		// showPageMyWork swaps the sizes.
		ViewGroup.LayoutParams rsl = btn1.getLayoutParams();
		rsl.height = dip2px(view.getContext(), 70);
		rsl.width = dip2px(view.getContext(), 80);
		ViewGroup.LayoutParams rsl2 = btn2.getLayoutParams();
		rsl2.height = dip2px(view.getContext(), 50);
		rsl2.width = dip2px(view.getContext(), 60);
		btn1.setLayoutParams(rsl);
		btn2.setLayoutParams(rsl2);
		// Both lists start collapsed and empty, so rows from an earlier visit are not shown while
		// the two new requests are in flight.
		danyuanllt.setVisibility(View.GONE);
		danyuanbtnico.setImageResource(R.mipmap.error_triangleup);
		tixingllt.setVisibility(View.GONE);
		tixingbtnico.setImageResource(R.mipmap.error_triangleup);
		danyuanllt.removeAllViews();
		tixingllt.removeAllViews();

		getDanyuanDataByRequestInterface();
		getTixingDataByRequestInterface();
	}
	//进行中作业
	public void showPageMyWork() {
		if (page == 2)
			return;
		page = 2;
		pageMyWork.setVisibility(View.VISIBLE);
		pageMyError.setVisibility(View.GONE);

		// Reverse of the sizes in showPageMyEoor: btn2 becomes the larger, active button.
		ViewGroup.LayoutParams rsl = btn1.getLayoutParams();
		rsl.height = dip2px(view.getContext(), 50);
		rsl.width = dip2px(view.getContext(), 60);
		ViewGroup.LayoutParams rsl2 = btn2.getLayoutParams();
		rsl2.height = dip2px(view.getContext(), 70);
		rsl2.width = dip2px(view.getContext(), 80);
		btn1.setLayoutParams(rsl);
		btn2.setLayoutParams(rsl2);

		// The views are looked up again and the arrow listeners bound again on every switch to
		// this page; the arrows page whichever recycler views the help methods built last.
		newWorkScrollView =  view.findViewById(R.id.newWorkScrollView);
		hisWorkScrollView =  view.findViewById(R.id.hisWorkScrollView);
		historyWorkLl = view.findViewById(R.id.historyWorkLl);
		newWorkLl = view.findViewById(R.id.newWorkLl);
		ImageButton left_btn = (ImageButton) view.findViewById(R.id.left_btn);
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRecyclerViewNewWork.lastpage();
			}
		});
		
		ImageButton right_btn = (ImageButton) view.findViewById(R.id.right_btn);
		right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRecyclerViewNewWork.nextPage();
			}
		});
		
		left_btn_l = (ImageButton) view.findViewById(R.id.left_btn_l);
		left_btn_l.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRecyclerView.lastpage();
			}
		});
		right_btn_l = (ImageButton) view.findViewById(R.id.right_btn_l);
		right_btn_l.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRecyclerView.nextPage();
			}
		});
		// Both pagers are rebuilt from the data currently held in dataListNewWork and dataList, so
		// data that arrived while the other page showed is displayed.
		newworkPageHelp();
		histioryPageHelp();
	}

	private void	initData() {
		try {
			if (user == null)
				return;
			Map<String, String> map = new HashMap();
			// Requests the finished assignments; only onSuccess is overridden, so the UI changes
			// only when the client reports success.
			TwitterRestClient.post(activity, "history", map, new JsonHttpResponseHandler2() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					try {
						Log.e("---", response.toString());
						// Any status other than 200 shows the empty-state image and hides the
						// pager, as does any exception in the parsing below.
						if (response.getInt("status") == 200) {
							LinearLayout.LayoutParams rsl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
							JSONArray jsonArray = response.getJSONArray("result");
							// With no results the pager is hidden and the title reads 暂无; the
							// empty loop below then leaves dataList empty.
							if(jsonArray.length() > 0){
								mRecyclerView.setVisibility(View.VISIBLE);
								nowork_image.setVisibility(View.GONE);
							}else{
								mRecyclerView.setVisibility(View.GONE);
								nowork_image.setVisibility(View.VISIBLE);
								history_title_text.setText("暂无");
							}
							// One bucket per volume, from the fourth to the ninth, so dataList
							// lists the volumes in that order whatever order the server used.
							JSONArray jsonArray1 = new JSONArray();
							JSONArray jsonArray2 = new JSONArray();
							JSONArray jsonArray3 = new JSONArray();
							JSONArray jsonArray4 = new JSONArray();
							JSONArray jsonArray5 = new JSONArray();
							JSONArray jsonArray6 = new JSONArray();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object= jsonArray.getJSONObject(i);
								// An item with no schedule object or no classPropertyId throws
								// JSONException, which aborts the whole list and shows the
								// empty-state image.
								int classPropertyId = object.getJSONObject("schedule").getInt("classPropertyId");
								// The title is cleared for each item, so it ends up showing the
								// volume of the last item, until histioryPageHelp names the first
								// page's volume.
								history_title_text.setText("");
								if(Arrays.asList(fourClassPropertyIds).contains(classPropertyId)){
									history_title_text.setText("第四册");
									jsonArray1.put(jsonArray.getJSONObject(i));
								}else if(Arrays.asList(fiveClassPropertyIds).contains(classPropertyId)){
									history_title_text.setText("第五册");
									jsonArray2.put(jsonArray.getJSONObject(i));
								}else if(Arrays.asList(sixClassPropertyIds).contains(classPropertyId)){
									history_title_text.setText("第六册");
									jsonArray3.put(jsonArray.getJSONObject(i));
								}else if(Arrays.asList(sevenClassPropertyIds).contains(classPropertyId)){
									history_title_text.setText("第七册");
									jsonArray4.put(jsonArray.getJSONObject(i));
								}else if(Arrays.asList(eightClassPropertyIds).contains(classPropertyId)){
									history_title_text.setText("第八册");
									jsonArray5.put(jsonArray.getJSONObject(i));
								}else if(Arrays.asList(nineClassPropertyIds).contains(classPropertyId)){
									history_title_text.setText("第九册");
									jsonArray6.put(jsonArray.getJSONObject(i));
								}
							}
							// Each bucket is padded to a multiple of six, the 2x3 page size set in
							// histioryPageHelp, so every volume starts on a fresh page. For
							// example, 8 fourth-volume items become 12, and the fifth volume
							// begins on page 3.
							addAllJsonArrayByNull(jsonArray1);
							addAllJsonArrayByNull(jsonArray2);
							addAllJsonArrayByNull(jsonArray3);
							addAllJsonArrayByNull(jsonArray4);
							addAllJsonArrayByNull(jsonArray5);
							addAllJsonArrayByNull(jsonArray6);

							// A new array rather than a cleared one, so the old adapter keeps its
							// own data until histioryPageHelp builds the replacement.
							dataList = new JSONArray("[]");
							addAllJsonArrayByNull(jsonArray1,dataList);
							addAllJsonArrayByNull(jsonArray2,dataList);
							addAllJsonArrayByNull(jsonArray3,dataList);
							addAllJsonArrayByNull(jsonArray4,dataList);
							addAllJsonArrayByNull(jsonArray5,dataList);
							addAllJsonArrayByNull(jsonArray6,dataList);
							histioryPageHelp();

						}else {
							nowork_image.setVisibility(View.VISIBLE);
							mRecyclerView.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						// A parse failure shows the empty-state image, even if some buckets were
						// already filled.
						nowork_image.setVisibility(View.VISIBLE);
						mRecyclerView.setVisibility(View.GONE);
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    
    public static int dip2px(Context context, float dpValue) {
    	// Converts dp to pixels using the screen density; adding 0.5 before truncating rounds to
    	// the nearest pixel. For example, density 2.0 and 70 dp give 140.5, which becomes 140.
    	final float scale = context.getResources().getDisplayMetrics().density;
    	return (int) (dpValue * scale + 0.5f);
    }

	//获取单元信息
	public void getDanyuanDataByRequestInterface(){
		try {
			if (user == null)
				return;
			Map<String, String> map = new HashMap();
			// Clears the list and rebuilds it with one ErrorWorkDanyuanView per result, headed by
			// an ErrorWorkCounticoView when there is at least one row; a non-200 status leaves the
			// list empty.
			TwitterRestClient.post(activity, "unitErrorRate", map, new JsonHttpResponseHandler2() {
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					try {
						Log.e("---", response.toString());
						if (response.getInt("status") == 200) {
							// Cleared again inside the callback, so the list holds only this
							// response's rows even if something was added after showPageMyEoor
							// cleared it.
							danyuanllt.removeAllViews();
							JSONArray jsonArray = response.getJSONArray("result");
							if(jsonArray.length() > 0){
								ErrorWorkCounticoView errorWorkCounticoView = new ErrorWorkCounticoView(activity);
								danyuanllt.addView(errorWorkCounticoView);
							}
							for (int i = 0; i < jsonArray.length(); i++) {
								ErrorWorkDanyuanView errorWorkDanyuanView = new ErrorWorkDanyuanView(activity);
								errorWorkDanyuanView.init(jsonArray.getJSONObject(i));
								danyuanllt.addView(errorWorkDanyuanView);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void getTixingDataByRequestInterface(){
		try {
			if (user == null)
				return;
			Map<String, String> map = new HashMap();
			// Same flow as the unit request above, but it fills tixingllt with ErrorWorkTixingView
			// rows.
			TwitterRestClient.post(activity, "questionErrorRate", map, new JsonHttpResponseHandler2() {
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					try {
						Log.e("---", response.toString());
						if (response.getInt("status") == 200) {
							tixingllt.removeAllViews();
							JSONArray jsonArray = response.getJSONArray("result");
							if(jsonArray.length() > 0){
								ErrorWorkCounticoView errorWorkCounticoView = new ErrorWorkCounticoView(activity);
								tixingllt.addView(errorWorkCounticoView);
							}
							for (int i = 0; i < jsonArray.length(); i++) {
								ErrorWorkTixingView errorWorkTixingView = new ErrorWorkTixingView(activity);
								errorWorkTixingView.init(jsonArray.getJSONObject(i));
								tixingllt.addView(errorWorkTixingView);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 正在进行中滚动View
	 */
	public void newworkPageHelp() {
		mRecyclerViewNewWork =  newWorkLl.findViewById(R.id.cusom_swipe_view_newWork); // 滚动的整个
		// Read before the adapter is replaced, so toPage at the end keeps the user on the same
		// page after a 30-second refresh.
		int currentPage = mRecyclerViewNewWork.getCurrentPage();
		mRecyclerViewNewWork.setLeftBtn((ImageButton) view.findViewById(R.id.left_btn));
		mRecyclerViewNewWork.setRightBtn((ImageButton) view.findViewById(R.id.right_btn));
		mRecyclerViewNewWork.setIndicator((PageIndicatorView) newWorkLl.findViewById(R.id.indicator_newWork)); // 小圆圈
		// One row and one column, so each in-progress assignment takes a whole page of its own.
		mRecyclerViewNewWork.setPageSize(1, 1); //1行 ， 一列，
		mRecyclerViewNewWork.setPageMargin(1); //间隔
		if(dataListNewWork == null){
			dataListNewWork = new JSONArray();
		}
		// The callbacks read the dataListNewWork field at bind time, not the array handed to the
		// adapter, so both must be the same array; initDataNewWork keeps them the same by calling
		// this method right after it replaces the field.
		myAdapterNewWork = mRecyclerViewNewWork.new PageAdapter(dataListNewWork, new PageRecyclerView.CallBack() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View view = LayoutInflater.from(newWorkLl.getContext()).inflate(R.layout.newworkview, parent, false);
				return new MyHolderNewWork(view);
			}

			@Override
			public void onBindViewHolder(@NonNull RecyclerView.ViewHolder _holder, int _position) {
				try {
					JSONObject _data = dataListNewWork.getJSONObject(_position);
					//开始时间
					if(_data.has("beginTime") && _data.getString("beginTime") != null){
						String beginTime =  _data.getString("beginTime");
						beginTime = beginTime.replace("-","/").replace("T"," ");
						if(beginTime.length() > 16){
							beginTime = beginTime.substring(0,16);
						}
						((MyHolderNewWork) _holder).index_txt_2.setText("开始时间：" + beginTime);
					}
					//结束时间
					if(_data.has("endTime") && _data.getString("endTime") != null){
						String endTime =  _data.getString("endTime");
						endTime = endTime.replace("-","/").replace("T"," ");
						if(endTime.length() > 16){
							endTime = endTime.substring(0,16);
						}
						((MyHolderNewWork) _holder).index_txt_3.setText("截止时间："+endTime);
					}

					((MyHolderNewWork) _holder).index_img_2.setImageResource(R.mipmap.index_unit1);
					// The icon is reset to the default first, because holders are reused; only
					// types 6 to 9 choose another icon.
					if (_data.getInt("type") == 6) {
						((MyHolderNewWork) _holder).index_img_2.setImageResource(R.mipmap.index_unit2);
					} else if (_data.getInt("type") == 7) {
						((MyHolderNewWork) _holder).index_img_2.setImageResource(R.mipmap.index_zipin);
					} else if (_data.getInt("type") == 8) {
						((MyHolderNewWork) _holder).index_img_2.setImageResource(R.mipmap.index_danziju);
					} else if (_data.getInt("type") == 9) {
						((MyHolderNewWork) _holder).index_img_2.setImageResource(R.mipmap.index_zhuti);
					}

					((MyHolderNewWork) _holder).index_img_2.setTag(_data.toString());

					// The star count is the first comma-separated field of star; for example,
					// "3,..." shows three stars. A missing or non-numeric value, or one outside 1
					// to 5, leaves the zero-star image.
					int level = 0;
					try {
						String starString = _data.getString("star");
						if (starString != null) {
							level = Integer.valueOf((starString.split(","))[0]);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					((MyHolderNewWork) _holder).index_img_1.setImageResource(R.mipmap.index_star0);
					switch (level) {
						case 1:
							((MyHolderNewWork) _holder).index_img_1.setImageResource(R.mipmap.index_star1);
							break;
						case 2:
							((MyHolderNewWork) _holder).index_img_1.setImageResource(R.mipmap.index_star2);
							break;
						case 3:
							((MyHolderNewWork) _holder).index_img_1.setImageResource(R.mipmap.index_star3);
							break;
						case 4:
							((MyHolderNewWork) _holder).index_img_1.setImageResource(R.mipmap.index_star4);
							break;
						case 5:
							((MyHolderNewWork) _holder).index_img_1.setImageResource(R.mipmap.index_star5);
							break;
					}

					// A missing completionNumber throws JSONException here, which skips the rest
					// of the bind for this item, including the progress bar.
					final int finalCompletionNumber = _data.getInt("completionNumber");
					((MyHolderNewWork) _holder).index_txt_5.setText(finalCompletionNumber + "");

					// The class size is the number of comma-separated entries in studentIds; for
					// example, "a,b,c" gives 3. Without the key it stays 0 and the size text is
					// not updated.
					int studentNumber = 0;
					if(_data.has("studentIds")){
						String STudentIds = _data.getString("studentIds");
						String [] STudentId = STudentIds.split(",");
						studentNumber = STudentId.length;
						((MyHolderNewWork) _holder).index_txt_6.setText(studentNumber+"人");
					}
					final int finalNumber = studentNumber;

					//作业卡片名称
					if (_data.has("schedule") && _data.getJSONObject("schedule").has("name")) {
						String fullName = _data.getJSONObject("schedule").getString("name");
						// Only the text after the first full-width ）is shown; a name without one
						// is shown blank. For example, （一）阅读X becomes 阅读X.
						if (fullName != null && fullName.length() != 0 && fullName.indexOf("）") != -1) {
							fullName = fullName.substring(fullName.indexOf("）") + 1, fullName.length());
							// A name that contains 阅读 gets the reading icon, and every 阅读 is
							// removed from the shown text, so 阅读X is shown as X.
							if (fullName.indexOf("阅读") != -1){
								((MyHolderNewWork) _holder).index_img_2.setImageResource(R.mipmap.index_read);
								((MyHolderNewWork) _holder).index_txt_0.setText(fullName.replaceAll("阅读", "")); // 作业名称
							}else {
								((MyHolderNewWork) _holder).index_txt_0.setText(fullName);
							}
						} else {
							((MyHolderNewWork) _holder).index_txt_0.setText("");
						}
					}
					// 解决 首次进入的时候数据显示的问题
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							//初始化底色
							RelativeLayout.LayoutParams lft = (RelativeLayout.LayoutParams) (((MyHolderNewWork) _holder).index_rl_1l_2.getLayoutParams());
							// Delayed by 500 ms so that index_rl_1l_1 has been measured. The fill
							// width is that width times completions over students; for example, 3
							// of 12 on a 400 px bar gives 100 px, and zero students gives an empty
							// bar instead of dividing by zero.
							float value = finalNumber == 0 ? 0f : (float) finalCompletionNumber / (float) finalNumber;
							lft.width = (int) ((((MyHolderNewWork) _holder).index_rl_1l_1.getMeasuredWidth() * 1.0f) * (value * 1.0f));
							((MyHolderNewWork) _holder).index_rl_1l_2.setLayoutParams(lft);
						}
					} , 500L);

					// Hidden on every bind, because setIndicator above reattaches the dot
					// indicator each time the pager is rebuilt.
					newWorkLl.findViewById(R.id.indicator_newWork).setVisibility(View.GONE);// 分页器去掉

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onItemClickListener(View view, int position) {
				try {
					Log.e("dawn", "------------------------->" + dataListNewWork.getJSONObject(position));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onItemLongClickListener(View view, int position) {
				try {
					Log.e("dawn", "------------------------->" + dataListNewWork.getJSONObject(position));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		mRecyclerViewNewWork.setAdapter(myAdapterNewWork);
		// Restores the page read before the rebuild; on the first build this is whatever page the
		// fresh recycler view reports.
		mRecyclerViewNewWork.toPage(currentPage);
	}
	/**
	 * 已结束的作业滚动View
	 */
	public void histioryPageHelp(){
		// Builds the finished-work pager over dataList; unlike newworkPageHelp it does not restore
		// the current page.
		mRecyclerView =  historyWorkLl.findViewById(R.id.cusom_swipe_view);
		mRecyclerView.setLeftBtn((ImageButton) view.findViewById(R.id.left_btn_l));
		mRecyclerView.setRightBtn((ImageButton) view.findViewById(R.id.right_btn_l));
		// The recycler view is handed the title view, so it can name the volume of the page it
		// shows.
		mRecyclerView.setHistory_title_text(history_title_text);
		mRecyclerView.setIndicator((PageIndicatorView) historyWorkLl.findViewById(R.id.indicator));
		// Six cells per page, which matches the padding done by addAllJsonArrayByNull in initData.
		mRecyclerView.setPageSize(2, 3); // 列，横坐标Y
		mRecyclerView.setPageMargin(30);
		myAdapter = mRecyclerView.new PageAdapter(dataList, new PageRecyclerView.CallBack() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View view = LayoutInflater.from(historyWorkLl.getContext()).inflate(R.layout.endworkview, parent, false);
				return new MyHolder(view);
			}
			@Override
			public void onBindViewHolder(@NonNull RecyclerView.ViewHolder _holder, int _position) {
				try {
					JSONObject _data = dataList.getJSONObject(_position);
					// Filler entries, whose schedule is the string noValue, are drawn INVISIBLE
					// rather than GONE so they keep their grid cells and each volume still begins
					// on its own page.
					if(_data.isNull("schedule") || _data.getString("schedule").equals("noValue")){
						((MyHolder) _holder).end_history_view.setVisibility(View.INVISIBLE);
					}else{
						((MyHolder) _holder).end_history_view.setVisibility(View.VISIBLE);

						((MyHolder) _holder).index_img_2_end.setImageResource(R.mipmap.index_unit1);
						// Same icon choice as the in-progress cards: the default icon first, then
						// types 6 to 9.
						if (_data.getInt("type") == 6) {
							((MyHolder) _holder).index_img_2_end.setImageResource(R.mipmap.index_unit2);
						} else if (_data.getInt("type") == 7) {
							((MyHolder) _holder).index_img_2_end.setImageResource(R.mipmap.index_zipin);
						} else if (_data.getInt("type") == 8) {
							((MyHolder) _holder).index_img_2_end.setImageResource(R.mipmap.index_danziju);
						} else if (_data.getInt("type") == 9) {
							((MyHolder) _holder).index_img_2_end.setImageResource(R.mipmap.index_zhuti);
						}

						((MyHolder) _holder).index_img_2_end.setTag(_data.toString());

						// Same star parsing as the in-progress cards: the first comma field, with
						// anything else giving zero stars.
						int level = 0;
						try {
							String starString = _data.getString("star");
							if (starString != null) {
								level = Integer.valueOf((starString.split(","))[0]);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						((MyHolder) _holder).index_img_1_end.setImageResource(R.mipmap.index_star0);
						switch (level) {
							case 1:
								((MyHolder) _holder).index_img_1_end.setImageResource(R.mipmap.index_star1);
								break;
							case 2:
								((MyHolder) _holder).index_img_1_end.setImageResource(R.mipmap.index_star2);
								break;
							case 3:
								((MyHolder) _holder).index_img_1_end.setImageResource(R.mipmap.index_star3);
								break;
							case 4:
								((MyHolder) _holder).index_img_1_end.setImageResource(R.mipmap.index_star4);
								break;
							case 5:
								((MyHolder) _holder).index_img_1_end.setImageResource(R.mipmap.index_star5);
								break;
						}
						// Same name trimming as the in-progress cards: the text after ）, with 阅读
						// switching to the reading icon and being removed from the text.
						if (_data.has("schedule") && _data.getJSONObject("schedule").has("name")) {
							String fullName = _data.getJSONObject("schedule").getString("name");
							if (fullName != null && fullName.length() != 0 && fullName.indexOf("）") != -1) {
								fullName = fullName.substring(fullName.indexOf("）") + 1, fullName.length());
								((MyHolder) _holder).index_txt_0_end.setText(fullName); // 作业名称
								if (fullName.indexOf("阅读") != -1){
									((MyHolder) _holder).index_img_2_end.setImageResource(R.mipmap.index_read);
									((MyHolder) _holder).index_txt_0_end.setText(fullName.replaceAll("阅读", "")); // 作业名称
								}else {
									((MyHolder) _holder).index_txt_0_end.setText(fullName);
								}
							} else {
								((MyHolder) _holder).index_txt_0_end.setText("");
							}
						}
						historyWorkLl.findViewById(R.id.indicator).setVisibility(View.GONE);// 分页器去掉
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onItemClickListener(View view, int position) {
				try {
					Log.e("dawn", "------------------------->" + dataList.getJSONObject(position));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onItemLongClickListener(View view, int position) {
				try {
					Log.e("dawn", "------------------------->" + dataList.getJSONObject(position));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		mRecyclerView.setAdapter(myAdapter);
	}
	/**
	 * 历史作业 viewholder
	 */
    public class MyHolder extends RecyclerView.ViewHolder {
    	public RelativeLayout end_history_view;  // 分页全布局
    	public ImageButton index_img_2_end;  //作业图标
    	public TextView index_txt_0_end; // 作业名称
    	public ImageView index_img_1_end;   // 作业多少颗星
		/**
		 * Caches the card views of endworkview so binding does not look them up again.
		 */
		public MyHolder(View view) {
            super(view);
			end_history_view  = view.findViewById(R.id.end_history_view);
            index_txt_0_end = (TextView) view.findViewById(R.id.index_txt_0_end);
            index_img_1_end = (ImageView) view.findViewById(R.id.index_img_1_end);
            index_img_2_end = (ImageButton) view.findViewById(R.id.index_img_2_end);
        }
    }
	/**
	 * Pads the array in place with filler entries until its length is a multiple of six; an empty
	 * array stays empty.
	 */
	public void addAllJsonArrayByNull(JSONArray jsonArray){
		if(jsonArray.length() == 0){
			return;
		}else{
			// For example, 8 items give a remainder of 2, so 4 fillers make 12; a length of 6 or
			// 12 returns before anything is added.
			int moderAll = jsonArray.length() % 6; //余数
			int model = 6 - moderAll; // 补充多少个
			if(jsonArray.length() % 6 == 0){
				return;
			}else{
				for (int i = 0; i < model; i++) {
					try {
						JSONObject object = new JSONObject();
						object.put("schedule","noValue");
						jsonArray.put(object);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Appends every entry of jsonArray1 to dataList in order; a null or empty source adds nothing.
	 */
	public void addAllJsonArrayByNull(JSONArray jsonArray1,JSONArray dataList){
		if(jsonArray1 == null || jsonArray1.length() <= 0){
			return;
		}else{
			for (int i = 0; i < jsonArray1.length(); i++) {
				try {
					dataList.put(jsonArray1.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// page is 2 after showPageMyWork in onCreateView, so the first resume also loads the
		// in-progress list; while the error page shows, only the polling thread refreshes it.
		if(page == 2){ //只有在进行中作业界面的时候进行操作
			initDataNewWork();
		}
	}
	// 获取正在进行中作业数据
	private void initDataNewWork() {
		try {
			if (user == null)
				return;
			Map<String, String> map = new HashMap();
			// Requests the in-progress assignments, replaces dataListNewWork with the result and
			// rebuilds the one-per-page pager.
			TwitterRestClient.post(activity, "curSchedule", map, new JsonHttpResponseHandler2() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					try {
						// txt_1 is shown first and hidden again when the result is empty, the
						// status is not 200, or parsing fails.
						txt_1.setVisibility(View.VISIBLE);
						Log.e("---", response.toString());
						if (response.getInt("status") == 200) {
							LinearLayout.LayoutParams rsl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
							JSONArray jsonArray = response.getJSONArray("result");
							dataListNewWork = new JSONArray();
							// The response array itself becomes the field, so the adapter built by
							// newworkPageHelp reads exactly this data.
							dataListNewWork = jsonArray;
							if(dataListNewWork.length() > 0){
								publish_image.setVisibility(View.GONE);
								mRecyclerViewNewWork.setVisibility(View.VISIBLE);
							}else {
								publish_image.setVisibility(View.VISIBLE);
								txt_1.setVisibility(View.INVISIBLE);
								mRecyclerViewNewWork.setVisibility(View.INVISIBLE);
							}
							// Rebuilt even when the result is empty, so an earlier list does not
							// stay in the adapter.
							newworkPageHelp();
						}else {
                            publish_image.setVisibility(View.VISIBLE);
                            txt_1.setVisibility(View.INVISIBLE);
                            mRecyclerViewNewWork.setVisibility(View.INVISIBLE);
                        }
					} catch (Exception e) {
						mRecyclerViewNewWork.setVisibility(View.INVISIBLE);
						publish_image.setVisibility(View.VISIBLE);
						txt_1.setVisibility(View.INVISIBLE);
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// stopThread makes run exit after its current 30-second sleep, and handler ignores any
		// GET_BET_DATA message that still arrives.
		handler.removeCallbacks(this);
		stopThread = true;//当前页面关闭，结束线程
		EventBusManager.unregister(this);
	}

	/**
	 * 积分事件变更
	 * @param event 更新数据的event
	 */
	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void onRefushPointEvent(RefushPointEvent event){
		// A point value of 0 is ignored, so the label keeps its previous text; the MAIN thread
		// mode lets the view be changed here.
		if(event.getPoint() != 0){
			TextView tv = view.findViewById(R.id.pointrecordLab);
			tv.setText(event.getPoint() + "");
		}
	}

	/**
	 * 正在进行中作业 viewholder
	 */
	public class MyHolderNewWork extends RecyclerView.ViewHolder{
		private TextView index_txt_0;
		private TextView index_txt_2;
		private TextView index_txt_3;
		private TextView index_txt_5;
		private TextView index_txt_6;
		private ImageView index_img_1;
		private ImageButton index_img_2;
		private RelativeLayout index_rl_1l_2;
		private RelativeLayout index_rl_1l_1;

		/**
		 * Caches the card views of newworkview, including the two layouts that form the progress
		 * bar.
		 */
		public MyHolderNewWork(View itemView) {
			super(itemView);
			index_txt_0 = (TextView) itemView.findViewById(R.id.index_txt_0);
			index_txt_2 = (TextView) itemView.findViewById(R.id.index_txt_2);
			index_txt_3 = (TextView) itemView.findViewById(R.id.index_txt_3);
			index_txt_5 = (TextView) itemView.findViewById(R.id.index_txt_5);
			index_txt_6 = (TextView) itemView.findViewById(R.id.index_txt_6);
			index_img_1 = (ImageView) itemView.findViewById(R.id.index_img_1);
			index_img_2 = (ImageButton) itemView.findViewById(R.id.index_img_2);
			index_rl_1l_1 = (RelativeLayout) itemView.findViewById(R.id.index_rl_1l_1);
			index_rl_1l_2 = (RelativeLayout) itemView.findViewById(R.id.index_rl_1l_2);
		}
	}
	//判断是否为数字
	public static boolean isNumeric(String str){
		// Scans from the last character back and fails on the first non-digit; an empty string
		// returns true, and a null string throws NullPointerException.
		int _count = str.length();
		while (--_count >= 0){
			if (!Character.isDigit(str.charAt(_count))) return false;
		}
		return true;
	}

	//调用 正在进行中作业数据
	public void curSchedule() {
		// Public and without parameters, so it can be run by name through inspectionDevices; it
		// rebuilds newWorkLl with one NewWorkView per in-progress result.
		try {
			if (user == null)
				return;
			Map<String, String> map = new HashMap();
			TwitterRestClient.post(activity, "curSchedule", map, new JsonHttpResponseHandler2() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					try {
						Log.e("---", response.toString());
						if (response.getInt("status") == 200) {
							LinearLayout.LayoutParams rsl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
							busyworks = response.getJSONArray("result");
							// All children of newWorkLl are removed before the NewWorkView rows
							// are added, so repeated calls do not add duplicates.
							newWorkLl.removeAllViews();
							for (int i = 0; i < busyworks.length(); i++) {
								NewWorkView newWorkView = new NewWorkView(activity);
								newWorkView.init(busyworks.getJSONObject(i));
								newWorkView.setLayoutParams(rsl);
								newWorkLl.addView(newWorkView);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Runs the public no-argument method named methodName. When the connection type is not 1, it
     * first shows a dialog, and only the 是 button runs the method, by way of myHandler.
     */
    public void inspectionDevices(final String methodName) {
        if (Network.getConnectedType(activity.getApplicationContext()) != 1) {
            new CustomDialog.Builder(activity).setMessage("当前使用的是移动网络,会产生流量费用,是否继续？")
                    .setPositiveButton("是", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The Bundle goes into msg.obj as well as into the message data,
                            // because myHandler reads only obj.
                            Message msg = myHandler.obtainMessage();
                            msg.what = 0;
                            Bundle _bundle = new Bundle();
                            _bundle.putString("methodName", methodName);
                            msg.setData(_bundle);
                            msg.obj = _bundle;
                            myHandler.sendMessage(msg);
                        }
                    }).setNegativeButton("否").createTwoButtonDialog().show();
        } else {
            try {
                // Uses the runtime class rather than IndexFragment.class; in both paths a method
                // that is missing or not public is only logged.
                Method myMethod = this.getClass().getMethod(methodName);
                myMethod.invoke(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Bound to the looper of the thread that creates the fragment, so initDataNewWork and its UI
	 * updates run there and not on the polling thread.
	 */
	Handler handler = new Handler(Looper.myLooper()){
		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);

			if(msg.what == GET_BET_DATA){
				if (stopThread){
					Log.e("NewWorkData","离开页面，结束定时任务");
				}else {
					Log.e("NewWorkData","30s刷新任务");
					initDataNewWork();
				}
			}
		}
	};
	private boolean isInitFlag= false;
	/**
	 * Set once the polling thread starts; it is never cleared, so each fragment starts at most one
	 * thread.
	 */
	private boolean isGetNewWorkFlag = false;
	/**
	 * volatile so the polling thread sees the write made in onDestroy on the other thread.
	 */
	private volatile boolean stopThread = false;

	@Override
	public void run() {
		// Sleeps 30 seconds, then asks handler to refresh; stopThread is checked only at the top
		// of the loop, so one more message may be sent after onDestroy.
		while (true){
			if (stopThread){
				return;
			}
			try {
				Thread.sleep(30000); //定时器30s刷新一次
				handler.sendEmptyMessage(GET_BET_DATA);
			} catch (InterruptedException e) {
				// An interrupt is only logged: the loop goes on and the next message is sent
				// without the full wait.
				e.printStackTrace();
			}
		}
	}
	/**
	 * The what code that run sends and handler matches to trigger a refresh of the in-progress
	 * list.
	 */
	public static final int GET_BET_DATA = 180092929;  //定时刷新进行中作业的消息
}
