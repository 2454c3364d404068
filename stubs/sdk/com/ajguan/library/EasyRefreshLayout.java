// Replacement for EasyRefreshLayout (com.ajguan.library), a pull-to-refresh / load-more layout
// that no registry serves; only the members the app calls. It wraps one scrolling view: pulling
// it down from its top past the header's height refreshes, and scrolling to its end (or pulling
// it up there) loads more. Each stays on, and no other starts, until the app completes it.
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends LinearLayout {

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final List<EasyEvent> events = new ArrayList<EasyEvent>();
    private final TextView header;
    private final TextView footer;
    // the pull that starts a refresh or a load, and the move that starts a pull
    private final int triggerHeight;
    private final int touchSlop;
    private View content;
    private int state = IDLE;
    private float downY;
    // > 0 while pulled down, < 0 while pulled up
    private int pull;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        triggerHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = bar(context);
        footer = bar(context);
    }

    private static TextView bar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(0xFF666666);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    public void refreshComplete() {
        if (state == REFRESHING) {
            state = IDLE;
        }
        show(header, 0, "");
    }

    public void loadMoreComplete() {
        if (state == LOADING) {
            state = IDLE;
        }
        show(footer, 0, "");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE && content != null) {
            float dy = ev.getY() - downY;
            return dy > touchSlop && !content.canScrollVertically(-1)
                    || dy < -touchSlop && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state != IDLE) {
                    return true;
                }
                // the bar follows half the finger's way
                pull = (int) ((ev.getY() - downY) / 2);
                if (pull > 0) {
                    show(header, pull, pull >= triggerHeight ? "\u91ca\u653e\u7acb\u5373\u5237\u65b0" : "\u4e0b\u62c9\u5237\u65b0");
                } else {
                    show(footer, -pull, -pull >= triggerHeight ? "\u91ca\u653e\u52a0\u8f7d\u66f4\u591a" : "\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == IDLE) {
                    if (pull >= triggerHeight) {
                        refresh();
                    } else if (-pull >= triggerHeight) {
                        loadMore();
                    } else {
                        show(header, 0, "");
                        show(footer, 0, "");
                    }
                }
                pull = 0;
                return true;
            default:
                return false;
        }
    }

    private void refresh() {
        state = REFRESHING;
        show(footer, 0, "");
        show(header, triggerHeight, "\u6b63\u5728\u5237\u65b0...");
        for (EasyEvent event : new ArrayList<EasyEvent>(events)) {
            event.onRefreshing();
        }
    }

    private void loadMore() {
        if (state != IDLE) {
            return;
        }
        state = LOADING;
        show(header, 0, "");
        show(footer, triggerHeight, "\u6b63\u5728\u52a0\u8f7d...");
        for (EasyEvent event : new ArrayList<EasyEvent>(events)) {
            event.onLoadMore();
        }
    }

    private static void show(TextView bar, int height, String text) {
        bar.getLayoutParams().height = height;
        bar.setText(text);
        bar.requestLayout();
    }
}
