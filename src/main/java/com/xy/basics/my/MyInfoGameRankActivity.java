package com.xy.basics.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.annex.list.XList.XListView;
import com.xy.basics.main.DataApplication;
import com.xy.basics.main.ParentActivity;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the user's game records from "myRecord". Each row shows a race group's image, name and dan
 * text, plus a star row sized by the total star count.
 */
public class MyInfoGameRankActivity extends ParentActivity implements XListView.IXListViewListener {

    /**
     * Row layout, used both to build the adapter and to inflate rows in getView.
     */
    public static int RESOURCEID = R.layout.myinfo_classmates_game_item;
    MyInfoGameRankActivity activity = this;
    private XListView tableView;
    private MyArrayAdapter mAdapter;
    private Handler mHandler;
    /**
     * page only decides whether the list is cleared and whether the wait indicator shows. It is
     * not sent with the request.
     */
    private int page = 1;
    private int size = 10;
    private int total = 0;
    private int scheduleId = 0;
    private int star = 0;
    private int isSolve = 0;
    private int contactId = 0;
    int top = 0;
    private JSONArray schedules = new JSONArray();
    private String qimeng = "";
    private String directionStr = "";
    private List<ImageView> fiveStarList;

    private ArrayList<JSONObject> items = new ArrayList<JSONObject>();

    private TextView kouyubtn;
    private TextView yinshibtn;
    private TextView centerinfo;
    private TextView centertimeinfo;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private PercentRelativeLayout prlbigview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myinfo_classmates_game_score);
        tableView = findViewById(R.id.tableView);
        // The adapter and this activity share the items list; getCount and getItem read it
        // directly.
        mAdapter = new MyArrayAdapter(this, RESOURCEID, items);
        tableView.setAdapter(mAdapter);
        tableView.setXListViewListener(this);
        mHandler = new Handler();
        findViewById(R.id.exit_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getList();
    }

    void getList() {
        // The wait indicator shows only for the first page. didLoad ends it on every path.
        if (page == 1) {
            beginWait();
        }
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            TwitterRestClient.post(activity, "myRecord", map,
                    new JsonHttpResponseHandler2() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject json) {
                            try {
                                Log.e("***", json.toString());
                                int stuts = json.getInt("status");
                                if (stuts == 200) {
                                    JSONArray data1 = json.getJSONArray("result");
                                    // Page 1 replaces the list and later pages append to it.
                                    if (page == 1) {
                                        items.clear();
                                    }
                                    if (data1.length() > 0) {
                                        for (int i = 0; i < data1.length(); i++) {
                                            items.add(data1.getJSONObject(i));
                                        }
                                    } else {
                                        if (page == 1) {
                                            // The "not found" toast appears only when the first
                                            // page comes back empty.
                                            toast("没有找到哦。赶紧告诉老师吧！");
                                        }
                                    }
                                    // Load-more is turned off after every 200 response, so
                                    // onLoadMore can only fire before the first reply arrives.
                                    tableView.setPullLoadEnable(false);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    toast(json.getString("message"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // didLoad runs after success, after parse errors and in every
                            // onFailure, so the refresh header, footer and wait indicator always
                            // stop.
                            didLoad();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable e, JSONObject json) {
                            didLoad();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable e, JSONArray j) {
                            didLoad();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable e) {
                            didLoad();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void didLoad() {
        tableView.stopRefresh();
        tableView.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = format.format(curDate);
        tableView.setRefreshTime(str);
        endWait();
    }

    @Override
    public void onRefresh() {
        // Posted through the handler with a 2 ms delay, so page changes and the next request
        // happen after the list's callback has returned.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getList();
            }
        }, 2L);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getList();
            }
        }, 2L);
    }

    static class MyViewHolder {
        TextView game_duanwei;
        ImageView game_image;
        TextView game_name;
        ImageView game_star;
        RelativeLayout myinfo_classmates_game_item;
    }

    static class DataTeacherCall {
        int start = 0;
        int isSolve = 0;
        int contactId = 0;
    }

    private class MyArrayAdapter extends ArrayAdapter {

        private Context context;
        private LayoutInflater inflater;
        protected DataApplication dataApp;

        @SuppressWarnings("unchecked")
        public MyArrayAdapter(Context context, int textViewResourceId,
                              ArrayList objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            // The context must be an Activity or this cast throws; here it is always this
            // activity.
            dataApp = (DataApplication) ((Activity) context).getApplication();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            MyViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(RESOURCEID, parent, false);
                holder = new MyViewHolder();
                holder.game_image = (ImageView) convertView.findViewById(R.id.game_image);
                holder.game_name = (TextView) convertView.findViewById(R.id.game_name);
                holder.game_star = (ImageView) convertView.findViewById(R.id.game_star);
                holder.game_duanwei = (TextView) convertView.findViewById(R.id.game_duanwei);
                holder.myinfo_classmates_game_item = (RelativeLayout) convertView.findViewById(R.id.myinfo_classmates_game_item);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }

            JSONObject item = (JSONObject) getItem(position);
            try {

                // A row without a picture is cleared. The other optional fields are set only when
                // present and non-null; otherwise the view keeps its previous content, which for a
                // recycled row belongs to another item.
                ImageLoader.getInstance().displayImage(item.isNull("raceGroupUrl") ? null : item.getString("raceGroupUrl"), holder.game_image, options, null);

                if (!item.isNull("raceGroupName"))
                    holder.game_name.setText(item.getString("raceGroupName"));

                if (!item.isNull("dan"))
                    holder.game_duanwei.setText(item.getString("dan"));

                // "stars" is required. If it is missing, getInt throws and the star row is skipped
                // through the catch below.
                int colorStar = item.getInt("stars");//点亮几个星星

                // bright stays 0 when allStars is null, so every star slot is hidden.
                int bright = 0;//要显示几个星星
                if (!item.isNull("allStars")) {
                    int allStars = item.getInt("allStars");//一共有几个星星
                    // allStars bands pick the level badge and the number of slots shown. For
                    // example, 10 gives game_level4 with 5 slots, 42 or more gives game_level10
                    // with 6, and 2 or less (including negatives) gives game_level1 with 2.
                    if (allStars <= 2) {
                        holder.game_star.setImageResource(R.mipmap.game_level1);
                        bright = 2;
                    } else if (allStars >= 3 && allStars <= 5) {
                        holder.game_star.setImageResource(R.mipmap.game_level2);
                        bright = 3;
                    } else if (allStars >= 6 && allStars <= 8) {
                        holder.game_star.setImageResource(R.mipmap.game_level3);
                        bright = 3;
                    } else if (allStars >= 9 && allStars <= 13) {
                        holder.game_star.setImageResource(R.mipmap.game_level4);
                        bright = 5;
                    } else if (allStars >= 14 && allStars <= 18) {
                        holder.game_star.setImageResource(R.mipmap.game_level5);
                        bright = 5;
                    } else if (allStars >= 19 && allStars <= 23) {
                        holder.game_star.setImageResource(R.mipmap.game_level6);
                        bright = 5;
                    } else if (allStars >= 24 && allStars <= 29) {
                        holder.game_star.setImageResource(R.mipmap.game_level7);
                        bright = 6;
                    } else if (allStars >= 30 && allStars <= 35) {
                        holder.game_star.setImageResource(R.mipmap.game_level8);
                        bright = 6;
                    } else if (allStars >= 36 && allStars <= 41) {
                        holder.game_star.setImageResource(R.mipmap.game_level9);
                        bright = 6;
                    } else if (allStars >= 42) {
                        holder.game_star.setImageResource(R.mipmap.game_level10);
                        bright = 6;
                    }
                }
                for (int i = 1; i <= 6; i++) {
                    // Slots are found by name, star01 up to star06, in package com.xy.basics. If
                    // an id is missing, getIdentifier returns 0 and the null view throws into the
                    // catch, which ends the row.
                    int starId = getResources().getIdentifier("star0" + i, "id", "com.xy.basics");
                    ImageView star = holder.myinfo_classmates_game_item.findViewById(starId);
                    star.setVisibility(i <= bright ? View.VISIBLE : View.GONE);
                    int grayStarId = getResources().getIdentifier("kong0" + i, "id", "com.xy.basics");
                    ImageView grayStar = holder.myinfo_classmates_game_item.findViewById(grayStarId);
                    grayStar.setVisibility(i <= bright && i > colorStar ? View.VISIBLE : View.GONE);
                    // Slots up to colorStar get the lit image. For example, bright 5 with
                    // colorStar 3 shows three lit and two unlit stars, and colorStar above bright
                    // lights every shown slot.
                    if (i <= colorStar) {
                        star.setImageResource(R.mipmap.game_star2);
                    } else {
                        star.setImageResource(R.mipmap.game_star);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }
}
