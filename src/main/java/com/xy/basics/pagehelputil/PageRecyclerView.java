package com.xy.basics.pagehelputil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list shown in pages of rows × columns cells that turn sideways, by a swipe or by the arrow
 * buttons. The page's first item names the volume in the history title.
 */
public class PageRecyclerView extends RecyclerView {

    /**
     * The volumes by schedule classPropertyId, as the work lists group them.
     */
    private static final Integer[][] VOLUME_IDS = {{29, 30, 37, 38, 42, 43, 46}, {31, 32, 33, 44, 45, 47},
            {34, 35, 36, 48}, {39}, {40}, {41}};
    private static final String[] VOLUME_NAMES = {"\u7b2c\u56db\u518c", "\u7b2c\u4e94\u518c", "\u7b2c\u516d\u518c",
            "\u7b2c\u4e03\u518c", "\u7b2c\u516b\u518c", "\u7b2c\u4e5d\u518c"};

    private int rows = 1;
    private int columns = 1;
    private int pageMargin = 0;
    private int currentPage = 0;
    // a scroll to a page's place is under way
    private boolean settling = false;
    private ImageButton leftBtn, rightBtn;
    private PageIndicatorView indicator;
    private TextView history_title_text;

    public PageRecyclerView(Context context) {
        super(context);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface CallBack {
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

        void onItemClickListener(View view, int position);

        void onItemLongClickListener(View view, int position);
    }

    public void setPageSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        setLayoutManager(new GridLayoutManager(getContext(), rows, GridLayoutManager.HORIZONTAL, false));
    }

    /**
     * The gap between two cells, in px.
     */
    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public void setIndicator(PageIndicatorView indicator) {
        this.indicator = indicator;
    }

    public void setLeftBtn(ImageButton leftBtn) {
        this.leftBtn = leftBtn;
    }

    public void setRightBtn(ImageButton rightBtn) {
        this.rightBtn = rightBtn;
    }

    public void setHistory_title_text(TextView history_title_text) {
        this.history_title_text = history_title_text;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        int pageSize = rows * columns;
        return getAdapter() == null ? 0 : (getAdapter().getItemCount() + pageSize - 1) / pageSize;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        showPage(0);
    }

    /**
     * Shows the page at once, without turning.
     */
    public void toPage(int page) {
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        ((GridLayoutManager) getLayoutManager()).scrollToPositionWithOffset(page * rows * columns, 0);
        showPage(page);
    }

    public void nextPage() {
        turnTo(currentPage + 1);
    }

    public void lastpage() {
        turnTo(currentPage - 1);
    }

    private void turnTo(int page) {
        if (page < 0 || page >= getPageCount()) {
            return;
        }
        int dx = page * pageWidth() - scrolled();
        settling = dx != 0;
        smoothScrollBy(dx, 0);
        showPage(page);
    }

    private int cellWidth() {
        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / columns;
    }

    private int pageWidth() {
        return cellWidth() * columns;
    }

    /**
     * How far the list has turned from its first page, in px.
     */
    private int scrolled() {
        GridLayoutManager manager = (GridLayoutManager) getLayoutManager();
        View first = manager == null ? null : manager.getChildAt(0);
        if (first == null) {
            return currentPage * pageWidth();
        }
        int column = getChildAdapterPosition(first) / rows;
        int left = manager.getDecoratedLeft(first) - ((MarginLayoutParams) first.getLayoutParams()).leftMargin;
        return column * cellWidth() - (left - getPaddingLeft());
    }

    /**
     * After a swipe the list settles on the nearest page, in one scroll: the last page may stop a
     * few px short of its place.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && pageWidth() > 0) {
            int page = Math.round(scrolled() / (float) pageWidth());
            page = Math.max(0, Math.min(page, getPageCount() - 1));
            if (!settling && scrolled() != page * pageWidth()) {
                settling = true;
                smoothScrollBy(page * pageWidth() - scrolled(), 0);
            } else {
                settling = false;
            }
            showPage(page);
        }
    }

    /**
     * Marks the page shown: the arrows at either end are off, and the title names the volume of
     * the page's first item (a page without one leaves the title as it is).
     */
    private void showPage(int page) {
        currentPage = page;
        int pages = getPageCount();
        if (leftBtn != null) {
            leftBtn.setEnabled(page > 0);
        }
        if (rightBtn != null) {
            rightBtn.setEnabled(page < pages - 1);
        }
        if (indicator != null) {
            indicator.setPages(pages, page);
        }
        if (history_title_text != null && getAdapter() instanceof PageAdapter) {
            JSONObject first = ((PageAdapter) getAdapter()).data.optJSONObject(page * rows * columns);
            JSONObject schedule = first == null ? null : first.optJSONObject("schedule");
            if (schedule != null) {
                for (int i = 0; i < VOLUME_IDS.length; i++) {
                    if (Arrays.asList(VOLUME_IDS[i]).contains(schedule.optInt("classPropertyId"))) {
                        history_title_text.setText(VOLUME_NAMES[i]);
                    }
                }
            }
        }
    }

    /**
     * The items of a JSONArray, each cell made and bound by the CallBack.
     */
    public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final JSONArray data;
        private final CallBack callBack;

        public PageAdapter(JSONArray data, CallBack callBack) {
            this.data = data;
            this.callBack = callBack;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder = callBack.onCreateViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.onItemClickListener(v, holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    callBack.onItemLongClickListener(v, holder.getAdapterPosition());
                    return true;
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // each cell takes its share of the page; the rows share the height
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.width = cellWidth() - pageMargin;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.leftMargin = pageMargin / 2;
            params.rightMargin = pageMargin - pageMargin / 2;
            holder.itemView.setLayoutParams(params);
            callBack.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return data.length();
        }

        public void remove(int position) {
            data.remove(position);
            notifyItemRemoved(position);
            showPage(Math.min(currentPage, Math.max(0, getPageCount() - 1)));
        }
    }
}
