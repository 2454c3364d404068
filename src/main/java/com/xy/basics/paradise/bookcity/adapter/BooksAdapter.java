/*
 * Binds each book item to the single layout passed to the constructor, loading the cover image
 * with Glide and showing the name and a five-star rating text. That layout must contain the
 * iv_bookimg, tv_bookcity_name and tv_bookcity_star views.
 */
package com.xy.basics.paradise.bookcity.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xy.basics.R;
import com.xy.basics.paradise.bookcity.bean.BookDatasBean;

import java.util.List;

public class BooksAdapter extends BaseQuickAdapter<BookDatasBean, BaseViewHolder> {
    public BooksAdapter(int layoutResId, @Nullable List<BookDatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookDatasBean item) {
        Glide.with(mContext).load(item.getPhotoOos()).into((ImageView) helper.getView(R.id.iv_bookimg));
        helper.setText(R.id.tv_bookcity_name, item.getName());
        // The rating string must be non-null, since getStar switches on it.
        helper.setText(R.id.tv_bookcity_star, getStar(item.getIndexRecommended()));
    }

    /**
     * 获取星级
     */
    private String getStar(String num) {
        String starstate = "";
        // A value from "1" to "5" gives that many filled stars, for example "2" gives two filled
        // and three empty. Any other value gives all empty stars.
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
