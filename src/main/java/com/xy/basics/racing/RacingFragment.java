/*
 * Shows race categories in a three-column grid. onCreateView sets up the header with the
 * application's user and wires the rank button, then posts to the "raceLabs" endpoint. On a reply
 * with status 200, it drops every entry whose own status is not 1 and installs a
 * RachingListAdapter on the UI thread. Any request failure only shows a toast. The two static
 * helpers convert between dp and px.
 */
package com.xy.basics.racing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.basics.R;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.main.ParentFragment;
import com.xy.basics.my.MyInfoGameRankActivity;
import com.xy.basics.racing.adapter.RachingListAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RacingFragment extends ParentFragment {

    private RecyclerView rachingList;

    ImageView my_scorerank_img;

    @Override
    public View onCreateView(LayoutInflater infalter, ViewGroup parent, Bundle bundle) {
        View view = infalter.inflate(R.layout.racing, parent, false);
        // The cast fails if the host is any other activity. It sets ParentFragment's activity,
        // which onResume's header and points refresh use.
        activity = (RachingActivity) getActivity();
        // The user is read from the DataApplication held by the host activity, so the cast above
        // must succeed first.
        user = activity.dataApp.getUser_2();
        activity.initHeader(view, user);

        // 初始化盛放rachingList的recyclerview
        rachingList = view.findViewById(R.id.rachingList);

        // 排行榜
        my_scorerank_img = view.findViewById(R.id.my_scorerank_img);
        my_scorerank_img.setOnClickListener(view1 -> goGameRankActivity(view1));

        //设置recyclerview放入子布局，每行的格子数
        rachingList.setLayoutManager(new GridLayoutManager(activity, 3));

        // The request is asynchronous, so the grid has no adapter until a successful reply
        // arrives.
        showAllRacingFunction();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void showAllRacingFunction() {
        try {
            HashMap<String, String> params = new HashMap<>();
            String url = "raceLabs";
            TwitterRestClient.post(activity, url, params, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
                    try {
                        Log.e("***", response.toString());
                        int status = response.getInt("status");
                        // Any other status is ignored, and the grid stays empty.
                        if(status==200){
                            getOldRacingView();
                            final JSONArray racingJsonList = response.getJSONArray("result");
                            int length = racingJsonList.length();
                            //筛选所有元素 取值要 status 要为1
                            for(int i = 0 ; i < length ; i++ ){
                                // A missing "status" field throws a JSONException, which is caught
                                // below, and then the whole reply is discarded.
                                int isStatus = racingJsonList.getJSONObject(i).getInt("status");
                                // Removing index i shifts later entries left, so i and length are
                                // both decremented to re-examine the same index. For example,
                                // statuses [1,0,0,1] become [1,0,1] and then [1,1], and the loop
                                // ends with length 2.
                                if(isStatus!= 1){
                                    racingJsonList.remove(i);
                                    length = length -1;
                                    i = i-1;
                                }
                            }

                            // Builds and sets the adapter on the UI thread so the RecyclerView is
                            // only touched from the main thread.
                            activity.runOnUiThread(() -> {
                                //设置adapter显示数据
                                RecyclerView.Adapter adapter = new RachingListAdapter(activity, racingJsonList);
                                rachingList.setAdapter(adapter);
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                    // All three failure overloads show the same message, whatever form the error
                    // body takes.
                    activity.toast("网络连接质量不佳。");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                    activity.toast("网络连接质量不佳。");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                    activity.toast("网络连接质量不佳。");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getOldRacingView() {
    }
    
    //  转换单位dp转为px
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel. For example, 15dp at density 1.5 gives 22.5 +
        // 0.5 = 23px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //  转换单位px转为dp
    public static int px2dip(Context context, float pxValue) {
        // For example, 45px at density 1.5 gives 30 + 0.5 = 30.5, which truncates to 30dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    
    /**
     * 打开排行榜activity
     */
    public void goGameRankActivity(View view) {
        try {
            // Any exception while starting the rank screen is only printed.
            Intent intent = new Intent(activity, MyInfoGameRankActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
