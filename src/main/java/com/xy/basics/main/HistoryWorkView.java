/*
 * Card for a past assignment. Only the AttributeSet constructor inflates the layout; the child
 * views are looked up once inflation finishes, and setOnHeaderClickListener attaches a listener to
 * one of the images.
 */
package com.xy.basics.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.basics.R;

/**
 * 历史作业控件
 */
public class HistoryWorkView extends RelativeLayout {

    private TextView index_txt_2;
    private TextView index_txt_3;
    private TextView index_txt_5;
    private TextView index_txt_6;

    private ImageView index_img_1;
    private ImageView index_img_2;
    private RelativeLayout index_rl_1l_1;
    private RelativeLayout index_rl_1l_2;

    public HistoryWorkView(Context context) {
        super(context);

    }

    public HistoryWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Children are added to this view itself, so the lookups in onFinishInflate search this
        // card's own layout.
        LayoutInflater.from(context).inflate(R.layout.historyworkview, this, true);
    }

    /**
     * Runs when the view is built from XML, after the constructor has inflated the children. All
     * eight fields are set only here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        index_txt_2 = (TextView) findViewById(R.id.index_txt_2);
        index_txt_3 = (TextView) findViewById(R.id.index_txt_3);
        index_txt_5 = (TextView) findViewById(R.id.index_txt_5);
        index_txt_6 = (TextView) findViewById(R.id.index_txt_6);
        index_img_1 = (ImageView) findViewById(R.id.index_img_1);
        index_img_2 = (ImageView) findViewById(R.id.index_img_2);
        index_rl_1l_1 = (RelativeLayout) findViewById(R.id.index_rl_1l_1);
        index_rl_1l_2 = (RelativeLayout) findViewById(R.id.index_rl_1l_2);
    }

    /**
     * Depends on onFinishInflate having set index_img_2. A view made with the one-argument
     * constructor has no inflated children for it.
     */
    public void setOnHeaderClickListener(View.OnClickListener listener){
        index_img_2.setOnClickListener(listener);
    }

}
