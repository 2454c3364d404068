/*
 * Adds pull-to-refresh and load-more to a ListView, using a header whose inner content height
 * follows the drag and a footer shown only when loading more is enabled. onTouchEvent measures the
 * drag from the press and calls onRefresh on release, while onScroll and a footer tap call
 * onLoadMore. The refreshing and loading flags keep each callback from firing again until the
 * owner calls stopRefresh or stopLoadMore.
 */
package com.xy.basics.annex.list.XList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.xy.basics.R;

/**
 * A list that refreshes when pulled down past its header, and loads more from its footer (a tap,
 * or scrolling to the end).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    // how far the header must be pulled to refresh, in px
    private static final int PULL_TO_REFRESH = 120;

    private IXListViewListener listener;
    private final View header;
    private final TextView headerHint;
    private final TextView headerTime;
    private final View footer;
    private final TextView footerHint;
    /**
     * The raw Y of the press, or -1 when no press is being tracked, so a release without a press
     * never refreshes.
     */
    private float lastY = -1;
    private boolean refreshing = false;
    private boolean loading = false;
    private boolean pullLoadEnable = false;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        headerHint = header.findViewById(R.id.xlistview_header_hint);
        headerTime = header.findViewById(R.id.xlistview_header_time);
        setHeaderHeight(0);
        // The header occupies list position 0, which is why the pull checks
        // getFirstVisiblePosition() == 0 to mean the top of the list is showing.
        addHeaderView(header, null, false);
        footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        footerHint = footer.findViewById(R.id.xlistview_footer_hint);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        footer.setVisibility(GONE);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        // Collapsing the header ends the refresh; its hint keeps its last text until the next pull
        // rewrites it.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        // Restores the footer's idle hint, replacing the loading text set in startLoadMore.
        footerHint.setText("\u67e5\u770b\u66f4\u591a");
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    private void setHeaderHeight(int height) {
        // sized inside the header, which keeps the list's layout params (they mark it as a view
        // the list never recycles into a row); a list measures a header of height 0 as wrapped
        View content = header.findViewById(R.id.xlistview_header_content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.height = height;
        content.setLayoutParams(params);
    }

    private void startLoadMore() {
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footerHint.setText("\u6b63\u5728\u52a0\u8f7d...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float pulled = ev.getRawY() - lastY;
                if (!refreshing && getFirstVisiblePosition() == 0 && pulled > 0) {
                    // Half the drag distance becomes the header height, so the header grows at
                    // half the finger's speed. A 300 px drag gives 150 px, which is past the 120
                    // px threshold, so the hint switches to its release text.
                    setHeaderHeight((int) pulled / 2);
                    headerHint.setText(pulled / 2 > PULL_TO_REFRESH ? "\u677e\u5f00\u5237\u65b0" : "\u4e0b\u62c9\u5237\u65b0");
                }
                break;
            default:
                // This branch handles the release, and also a cancel or any other action; a
                // refresh needs the same half-drag above 120 px that the move showed.
                if (!refreshing && lastY >= 0 && getFirstVisiblePosition() == 0
                        && (ev.getRawY() - lastY) / 2 > PULL_TO_REFRESH && listener != null) {
                    refreshing = true;
                    // The header stays open at the threshold height while refreshing, until
                    // stopRefresh collapses it.
                    setHeaderHeight(PULL_TO_REFRESH);
                    headerHint.setText("\u6b63\u5728\u5237\u65b0...");
                    listener.onRefresh();
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                lastY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The item count includes the header and the footer, so a count above 2 means at least one
        // real row exists before reaching the end triggers a load.
        if (totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
