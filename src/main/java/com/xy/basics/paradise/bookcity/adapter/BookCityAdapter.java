/*
 * Binds a mixed list of book rows to RecyclerView cells, choosing each cell's layout from the
 * item's own type number. Type 0 is a book cell, types 1–6 are section titles that share one
 * layout and differ only by icon colour and the "more" label, and type 7 is an expand/collapse
 * row. For a book cell, whether the book is already downloaded is checked on a shared background
 * thread. The result is applied back on the activity's UI thread, guarded by a view tag so that a
 * recycled cell is not updated with another book's result.
 */
package com.xy.basics.paradise.bookcity.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ellabook.saassdk.EllaReaderApi;
import com.xy.basics.R;
import com.xy.basics.paradise.bookcity.bean.BookDatasBean;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BookCityAdapter extends BaseQuickAdapter<BookDatasBean, BaseViewHolder> {

    /**
     * Static, so one worker thread serves every adapter instance and download checks run one at a
     * time in the order cells are bound.
     */
    private static final ExecutorService DOWNLOAD_CHECK_EXECUTOR = Executors.newSingleThreadExecutor();

    public BookCityAdapter(@Nullable List<BookDatasBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<BookDatasBean>() {
            @Override
            protected int getItemType(BookDatasBean s) {
                // The type number comes straight from the bean and must be one of the numbers
                // registered below.
                return s.getItemType();
            }
        });
        // Type 0 uses the book cell layout, types 1 to 6 all use the title layout, and type 7 uses
        // the load row layout.
        getMultiTypeDelegate().registerItemType(0, R.layout.bookcity_item)
                .registerItemType(1, R.layout.bookcitytitle_item)
                .registerItemType(2, R.layout.bookcitytitle_item)
                .registerItemType(3, R.layout.bookcitytitle_item)
                .registerItemType(4, R.layout.bookcitytitle_item)
                .registerItemType(5, R.layout.bookcitytitle_item)
                .registerItemType(6, R.layout.bookcitytitle_item)
                .registerItemType(7, R.layout.bookcity_load);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookDatasBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                Glide.with(mContext).load(item.getPhotoOos()).into((ImageView) helper.getView(R.id.iv_bookimg));
                helper.setText(R.id.tv_bookcity_name, item.getName());
                helper.setText(R.id.tv_bookcity_star, getStar(item.getIndexRecommended()));
                //根据本地书籍是否有下载显示下载小图标
                // (none while the book's download is under way: its bar shows instead)
                View down = helper.getView(R.id.iv_city_down);
                // Stores the bound item on the view so the background check can later tell whether
                // this cell still shows the same item.
                down.setTag(R.id.iv_city_down, item);
                // The SDK check runs off the main thread. mContext must be an Activity for the
                // cast in the callback below to succeed.
                DOWNLOAD_CHECK_EXECUTOR.execute(() -> {
                    Log.e("checkIsDownloaded", "convert: "+item.getBookCode());
                    boolean isdown = EllaReaderApi.getInstance().checkIsDownloaded(item.getBookCode());
                    ((Activity) mContext).runOnUiThread(() -> {
                        // Identity check: if the cell was rebound to another item while the check
                        // ran, the stale result is dropped. The icon is gone only when the book is
                        // not downloaded and its fileLength is 0. For example, isdown false with
                        // fileLength 0 hides it, and isdown false with fileLength 500 shows it.
                        if (down.getTag(R.id.iv_city_down) == item)
                            helper.setGone(R.id.iv_city_down, !isdown && item.getFileLength() == 0);
                    });
                });

                ProgressBar pb = (ProgressBar) helper.getView(R.id.pb_book_progress);
                // A fileLength of 0 or less hides the bar. Otherwise the bar stays visible while
                // the item's progress is below fileLength and hides once it reaches it.
                if (item.getFileLength() > 0) {
                    pb.setMax(item.getFileLength());
                    // Example: with fileLength 1000 and progress 400 the bar shows 400 of 1000,
                    // and with progress 1000 it is hidden.
                    if (item.getProgress() < item.getFileLength()) {
                        pb.setVisibility(View.VISIBLE);
                        pb.setProgress(item.getProgress());
                    } else {
                        pb.setVisibility(View.GONE);
                    }
                } else {
                    pb.setVisibility(View.GONE);
                }
                break;
            case 1:
                helper.setImageResource(R.id.iv_bookcitytitle_ic, R.mipmap.bookblue);
                helper.setText(R.id.tv_bookcitytitle_name, item.getName());
                break;
            case 2:
                helper.setImageResource(R.id.iv_bookcitytitle_ic, R.mipmap.bookred);
                helper.setText(R.id.tv_bookcitytitle_name, item.getName());
                break;
            case 3:
                helper.setImageResource(R.id.iv_bookcitytitle_ic, R.mipmap.bookgreen);
                helper.setText(R.id.tv_bookcitytitle_name, item.getName());
                break;
            case 4:
                helper.setImageResource(R.id.iv_bookcitytitle_ic, R.mipmap.bookpurple);
                helper.setText(R.id.tv_bookcitytitle_name, item.getName());
                break;
            case 5:
                helper.setImageResource(R.id.iv_bookcitytitle_ic, R.mipmap.bookorange);
                helper.setText(R.id.tv_bookcitytitle_name, item.getName());
                break;
            // Same blue icon as type 1, but this title row also hides its "more" label.
            case 6:
                helper.setImageResource(R.id.iv_bookcitytitle_ic, R.mipmap.bookblue);
                helper.setText(R.id.tv_bookcitytitle_name, item.getName());
                helper.setVisible(R.id.tv_bookcitytitle_more, false);
                break;
            case 7:
                // Only these two names set an icon. With any other name the image view keeps
                // whatever it already shows, including the image from a recycled binding.
                if ("展开".equals(item.getName()))
                    helper.setImageResource(R.id.iv_bookcity_load, R.drawable.bookcity_load);
                else if ("关闭".equals(item.getName()))
                    helper.setImageResource(R.id.iv_bookcity_load, R.drawable.bookcity_close);
                break;
        }
    }

    /**
     * 获取星级
     */
    private String getStar(String num) {
        // Maps a rating string from "1" to "5" to that many filled stars out of five, so "3" gives
        // three filled and two empty. Any other value, such as "0" or "6", gives five empty stars.
        // A null num throws NullPointerException, because a switch on a null String does.
        String starstate = "";
        switch (num) {
            case "1":
                starstate = "★☆☆☆☆";
                break;
            case "2":
                starstate = "★★☆☆☆";
                break;
            case "3":
                starstate = "★★★☆☆";
                break;
            case "4":
                starstate = "★★★★☆";
                break;
            case "5":
                starstate = "★★★★★";
                break;
            default:
                starstate = "☆☆☆☆☆";
                break;
        }
        return starstate;
    }

}
