/*
 * Shows a JSONArray of race groups, with one cell per entry containing a rounded image from "url"
 * and the "name" text. Tapping a cell starts RacingIndexActivity with the group's id and its full
 * JSON text. The array is kept by reference, so the item count follows its current length.
 */
package com.xy.basics.racing.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xy.basics.R;
import com.xy.basics.annex.util.CornerTransform;
import com.xy.basics.racing.RacingIndexActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RachingListAdapter extends RecyclerView.Adapter<RachingListAdapter.MyViewHolder> {

    private Context context;
    private JSONArray rachingJsonList;

    public RachingListAdapter(Context context, JSONArray rachingJsonList) {
        this.context = context;
        this.rachingJsonList = rachingJsonList;
    }

    /**
     * 创建ViewHolder实例
     * 创建viewholder实例并把inflate出来的布局传入到viewholder的构造函数中
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rachinglistitem, parent,
                false);
        //新建MyViewHolder实例
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    //  转换单位dp转为px
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel. For example, 15dp at density 2.0 gives 30.5, which
        // truncates to 30px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 对RecyclerView子项进行赋值
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {

            JSONObject jsonObject;
            // A missing "url" or "name" throws a JSONException, caught at the end, and the cell
            // then keeps its previous content and click listener.
            jsonObject = (JSONObject) rachingJsonList.getJSONObject(position);

            String url = jsonObject.getString("url");
            String name = jsonObject.getString("name");

            final JSONObject reachingData = rachingJsonList.getJSONObject(position);

            // Corner radius of 15dp converted to pixels for this device.
            CornerTransform transformation = new CornerTransform(context, dip2px(context, 15.0f));

            transformation.setExceptCorner(false, false, false, false);

            // An empty url skips loading and clears the image view.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context).asBitmap().load(url).transform(transformation).into(holder.img);
            } else {
                // Clearing cancels any pending load for this recycled view, so an earlier item's
                // image cannot arrive later.
                Glide.with(context).clear(holder.img);
                holder.img.setImageDrawable(null);
            }
            holder.tv.setText("" + name);

            // 点击子项打开对应的竞赛页面
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RacingIndexActivity.class);
                    try {
                        // If "id" is missing, the exception skips both extras, but the activity
                        // still starts.
                        intent.putExtra("raceGroupId", reachingData.getInt("id"));
                        intent.putExtra("raceGroupData", reachingData.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Needed because the context may not be an Activity, and starting an activity
                    // from a non-Activity context requires a new task flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取子项个数
     */
    @Override
    public int getItemCount() {
        // Counts the entries in the array at the moment of the call.
        return rachingJsonList.length();
    }

    /**
     * 加载子布局到MyViewHolder中
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder so that binding does not repeat the findViewById calls.
         */
        TextView tv;
        ImageView img;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.rachingListTv);
            img = itemView.findViewById(R.id.rachingListImg);
        }

    }
}
