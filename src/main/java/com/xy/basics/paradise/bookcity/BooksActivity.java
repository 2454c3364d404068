/*
 * Shows the student's e-book library as a grid and lets a tap order, download and open a book.
 * onCreate builds the adapter over the shared allBooks list, then posts the "studentBooks"
 * request; its callback fills allBooks with header rows and book rows and only then attaches a
 * three-column grid. A tap on a book row passes a double-click guard, orders the book through
 * EllaReaderApi with a signed request, and then does one of four things: it opens the downloaded
 * book, stops a running download, resumes a stopped one, or starts a new one. Download callbacks
 * write progress and length into the tapped BookDatasBean and redraw that row through the adapter.
 */
package com.xy.basics.paradise.bookcity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellabook.saassdk.EllaReaderApi;
import com.ellabook.saassdk.IRequestListener;
import com.xy.basics.R;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.downloader.bizs.DLInfo;
import com.xy.basics.downloader.bizs.DLManager;
import com.xy.basics.downloader.interfaces.AsyncDListener;
import com.xy.basics.downloader.interfaces.IDListener;
import com.xy.basics.main.DataApplication;
import com.xy.basics.paradise.ParadiseActivity;
import com.xy.basics.paradise.bookcity.adapter.BookCityAdapter;
import com.xy.basics.paradise.bookcity.bean.BookDatasBean;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BooksActivity extends ParadiseActivity {

    /**
     * Kept so anonymous listeners can reach the activity, where "this" would mean the listener
     * itself.
     */
    private BooksActivity activity = this;
    private RecyclerView rv_booksList;
    /**
     * The one list the adapter is built on and the span lookup reads; initBookList appends to it
     * in place, so adapter positions and allBooks indexes stay the same.
     */
    private List<BookDatasBean> allBooks = new ArrayList<>();
    private BookCityAdapter bookCityAdapter;
    /**
     * Set true when a download starts and false on stop, finish or error; static, so every
     * instance of the activity shares it.
     */
    private static volatile boolean isDownLoading = false;

    /**
     * Static, so the click guard spans all instances; starts at 0, which lets the first click
     * through.
     */
    private static long lastClickTime;

    /**
     * Returns true for a click less than 1000 ms after the last accepted one. Only accepted clicks
     * move lastClickTime, so a burst of taps cannot keep pushing the window forward. Example:
     * accepted at 5000, tap at 5400 gives 400 and is rejected with lastClickTime still 5000, and a
     * tap at 6100 gives 1100 and is accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A difference of 0 (same millisecond) or a negative one (clock moved back) falls outside
        // the range and counts as a new click.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The "kinds" extra is read back by initBookList, which uses 2 when it is absent.
     */
    public static void actionStart(Context context, int kinds) {
        Intent intent = new Intent(context, BooksActivity.class);
        intent.putExtra("kinds", kinds);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.books_activity);
        // initView must run before initBookList, because the list callback calls setNewData on
        // bookCityAdapter, which initView creates.
        initHeader();
        initView();
        initBookList();

    }

    private void initView() {

        rv_booksList = findViewById(R.id.rv_booksList);

        // The adapter gets allBooks itself while it is still empty; rows appear once the request
        // fills the list.
        bookCityAdapter = new BookCityAdapter(allBooks);

        rv_booksList.setAdapter(bookCityAdapter);

        // Turning off change animations stops the crossfade that would otherwise play on each
        // setData call made for download progress.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rv_booksList.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        bookCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                // position indexes allBooks directly, which holds only because the adapter was
                // built on this same list.
                final BookDatasBean bookDatasBean = allBooks.get(position);
                // Only item type 0 rows are books; header rows added by initBookList have type 6
                // and ignore taps.
                if (bookDatasBean.getItemType() != 0) {
                    return;
                }

                // 防止二连跳
                if (isFastDoubleClick()){
                    return;
                }

                final String bookCode = bookDatasBean.getBookCode();

                final ProgressBar pb_book_progress = view.findViewById(R.id.pb_book_progress);
                final View iv_down = view.findViewById(R.id.iv_city_down);

                // The current time and the book code feed genSign, and the result goes with the
                // order request.
                long timestamp = System.currentTimeMillis();
                String sign = genSign(bookCode, timestamp);
                EllaReaderApi.getInstance().requestOrder(
                        activity, bookCode, sign,
                        new IRequestListener() {
                            @Override
                            public void onSuccess(String bookCode) {
                                Log.e("EllaReader", "requestOrder success, bookCode=" + bookCode);

                                // Checked before the download branch so an already downloaded book
                                // opens at once, with no DLManager state consulted.
                                final boolean isDownloaded = EllaReaderApi.getInstance().checkIsDownloaded(bookCode);

                                //如果手机屏幕窗口高/宽比值大于16：9，下载2208图片；否则下载1334图片
                                String url;
                                // Compares height/width with 16/9 without division. 2340x1080
                                // gives 21060 > 17280 and picks the 2208 file, while 1920x1080
                                // gives 17280 = 17280 and picks the 1334 file.
                                if (activity.getWindowHeight() * 9 > activity.getWindowWidth() * 16) {
                                    url = bookDatasBean.getEBookFileOos_2208();
                                } else {
                                    url = bookDatasBean.getEBookFileOos_1334();
                                }

                                // Download target directory under app-private storage; onFinish
                                // renames into this same "ellabook" folder.
                                final String cw = new File(getFilesDir(), "ellabook").getAbsolutePath();


                                if (isDownloaded) {
                                    openBook(bookCode);
                                    return;
                                }

                                // A non-null DLInfo means DLManager already tracks this URL, so
                                // the tap toggles that task instead of starting a second one.
                                final DLInfo dlInfo = DLManager.getInstance(activity).getDLInfo(url);
                                if (dlInfo != null) {
                                    // A running task is stopped by this tap; a stopped one is
                                    // resumed in the else branch, so repeated taps alternate stop
                                    // and resume.
                                    if (!dlInfo.isStop()) {
                                        DLManager.getInstance(activity).dlStop(url);
                                        return;
                                    } else {
                                        // Handler() binds to the current thread's looper, so it is
                                        // created inside runOnUiThread. The stopped task resumes
                                        // 500 ms later, with the listener it had.
                                        runOnUiThread(() -> new Handler().postDelayed(() -> {
                                            DLManager.getInstance(activity).dlStopStart(dlInfo);
                                        }, 500));
                                        return;
                                    }
                                }

                                DLManager dlManager = DLManager.getInstance(activity);
                                dlManager.setDebugEnable(true);
                                // Data goes to "<bookCode>.zip1" first, so an unfinished file
                                // never carries the final ".zip" name.
                                dlManager.dlStart(url, cw, bookCode + ".zip1", new AsyncDListener(new IDListener() {
                                    @Override
                                    public void onPrepare() {
                                        Log.e("DLManager", "onPrepare");
                                    }

                                    @Override
                                    public void onStart(String fileName, String realUrl, int fileLength) {
                                        Log.e("DLManager", "onStart " + fileLength);
                                        Log.e("EllaReader", "onStart：" + bookCode);
                                        // The download icon is hidden and the total length stored
                                        // so the row can be redrawn in its downloading state.
                                        isDownLoading = true;
                                        iv_down.setVisibility(View.GONE);
                                        bookDatasBean.setFileLength(fileLength);
                                        adapter.setData(position, bookDatasBean);
                                    }

                                    @Override
                                    public void onProgress(int progress) {
                                        Log.e("DLManager", "onProgress  " + progress);
                                        // Each progress value is stored on the shared bean and the
                                        // single row at position is refreshed.
                                        bookDatasBean.setProgress(progress);
                                        adapter.setData(position, bookDatasBean);
                                    }

                                    @Override
                                    public void onStop(int progress) {
                                        Log.e("DLManager", "onStop");
                                        // Stopping keeps the partial file and the DLInfo, which is
                                        // what lets a later tap resume through dlStopStart.
                                        isDownLoading = false;
                                    }

                                    @Override
                                    public void onFinish(File file) {
                                        Log.e("DLManager", "onFinish");
                                        // Moves the finished "<bookCode>.zip1" to "<bookCode>.zip"
                                        // in the same folder; the boolean result of renameTo is
                                        // not checked.
                                        file.renameTo(new File(getFilesDir(), "ellabook/" + bookCode + ".zip"));

                                        isDownLoading = false;
                                        // The length is reset to 0 and the row redrawn to leave
                                        // the downloading state.
                                        bookDatasBean.setFileLength(0);
                                        adapter.setData(position, bookDatasBean);

                                    }

                                    @Override
                                    public void onError(int status, String error) {
                                        Log.e("DLManager", "onError " + error);
                                        isDownLoading = false;
                                        // The download icon comes back only when the book is not
                                        // already on disk, so a failed retry does not offer to
                                        // download a book that is present.
                                        if (!EllaReaderApi.getInstance().checkIsDownloaded(bookCode)) {
                                            iv_down.setVisibility(View.VISIBLE);
                                        }
                                      // The toast is posted to the UI thread; prefixing "" turns a
                                      // null message into the text "null" rather than failing.
                                      runOnUiThread(() -> toast("" + error));


                                    }
                                }));
                            }

                            @Override
                            public void onError(String bookCode, String errorCode, final String msg) {
                                Log.e("EllaReader", "requestOrder failed, bookCode=" + bookCode + ", errorCode=" + errorCode + ", msg=" + msg);
                                // This one error code is handled exactly as success, so the book
                                // still opens or downloads; any other code only shows msg.
                                if ("40001004".equals(errorCode)) {
                                    onSuccess(bookCode);
                                } else {
                                    activity.runOnUiThread(() -> toast(""+msg));
                                }
                            }
                        });
            }
        });

    }

    /**
     * Builds the request from the logged-in user's id and the "kinds" extra, then turns the reply
     * into the row list and grid layout.
     */
    private void initBookList() {

        HashMap<String, String> paramsBooks = new HashMap<>();
        try {
            // If the user JSON has no readable "id", the exception is printed and the request is
            // sent without studentId.
            paramsBooks.put("studentId", "" + ((DataApplication) getApplication()).getUser_2().getInt("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramsBooks.put("kinds", "" + getIntent().getIntExtra("kinds", 2));
        // All results and failures arrive through the callbacks below; nothing here waits for the
        // reply.
        TwitterRestClient.post(activity, "studentBooks", paramsBooks, new JsonHttpResponseHandler2() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                Log.e("studentBooks", jsonObject.toString());
                try {
                    // Only status 200 builds the list; any other status shows the server's
                    // "message" field as a toast.
                    if (jsonObject.getInt("status") == 200) {
                        // The reply is parsed again with fastjson so each group array maps
                        // straight onto BookDatasBean objects.
                        com.alibaba.fastjson.JSONObject contentObj = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString());
                        List<BookDatasBean> eBooks1 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks1").toJSONString(),
                                BookDatasBean.class);
                        // Each of the sixteen groups, eBooks1 to eBooks16, adds a header row with
                        // a fixed title and item type 6 and then its books, in key order; an empty
                        // or null group adds nothing, header included.
                        if (eBooks1 != null && eBooks1.size() != 0) {
                            allBooks.add(new BookDatasBean("启蒙阶段第一册", 6));
                            for (int i1 = 0; i1 < eBooks1.size(); i1++) {
                                allBooks.add(eBooks1.get(i1));
                            }
                        }

                        List<BookDatasBean> eBooks2 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks2").toJSONString(),
                                BookDatasBean.class);
                        if (eBooks2 != null && eBooks2.size() != 0) {
                            allBooks.add(new BookDatasBean("启蒙阶段第二册", 6));
                            for (int i1 = 0; i1 < eBooks2.size(); i1++) {
                                allBooks.add(eBooks2.get(i1));
                            }
                        }

                        List<BookDatasBean> eBooks3 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks3").toJSONString(),
                                BookDatasBean.class);
                        if (eBooks3 != null && eBooks3.size() != 0) {
                            allBooks.add(new BookDatasBean("启蒙阶段第三册一循环", 6));
                            for (int i1 = 0; i1 < eBooks3.size(); i1++) {
                                allBooks.add(eBooks3.get(i1));
                            }
                        }

                        List<BookDatasBean> eBooks4 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks4").toJSONString(),
                                BookDatasBean.class);
                        if (eBooks4 != null && eBooks4.size() != 0) {
                            allBooks.add(new BookDatasBean("启蒙阶段第三册二循环", 6));
                            for (int i1 = 0; i1 < eBooks4.size(); i1++) {
                                allBooks.add(eBooks4.get(i1));
                            }
                        }

                        List<BookDatasBean> eBooks5 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks5").toJSONString(),
                                BookDatasBean.class);
                        if (eBooks5 != null && eBooks5.size() != 0) {
                            allBooks.add(new BookDatasBean("基础阶段第四册一循环", 6));
                            for (int i1 = 0; i1 < eBooks5.size(); i1++) {
                                allBooks.add(eBooks5.get(i1));
                            }
                        }

                        List<BookDatasBean> eBooks6 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks6").toJSONString(),
                                BookDatasBean.class);
                        if (eBooks6 != null && eBooks6.size() != 0) {
                            allBooks.add(new BookDatasBean("基础阶段第四册二循环", 6));
                            for (int i1 = 0; i1 < eBooks6.size(); i1++) {
                                allBooks.add(eBooks6.get(i1));
                            }
                        }

                        List<BookDatasBean> eBooks7 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks7").toJSONString(),
                                BookDatasBean.class);
                        if (eBooks7 != null && eBooks7.size() != 0) {
                            allBooks.add(new BookDatasBean("基础阶段第五册", 6));
                            for (int i1 = 0; i1 < eBooks7.size(); i1++) {
                                allBooks.add(eBooks7.get(i1));
                            }
                        }

                        List<BookDatasBean> eBooks8 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks8").toJSONString(),
                                BookDatasBean.class);
                        if (eBooks8 != null && eBooks8.size() != 0) {
                            allBooks.add(new BookDatasBean("基础阶段第五册一循环", 6));
                            for (int i1 = 0; i1 < eBooks8.size(); i1++) {
                                allBooks.add(eBooks8.get(i1));
                            }
                        }

                        List<BookDatasBean> eBooks9 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks9").toJSONString(),
                                BookDatasBean.class);
                        if (eBooks9 != null && eBooks9.size() != 0) {
                            allBooks.add(new BookDatasBean("基础阶段第五册二循环", 6));
                            for (int i1 = 0; i1 < eBooks9.size(); i1++) {
                                allBooks.add(eBooks9.get(i1));
                            }
                        }

                        List<BookDatasBean> eBooks10 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks10").toJSONString(),
                                BookDatasBean.class);
                        if (eBooks10 != null && eBooks10.size() != 0) {
                            allBooks.add(new BookDatasBean("基础阶段第六册", 6));
                            for (int i1 = 0; i1 < eBooks10.size(); i1++) {
                                allBooks.add(eBooks10.get(i1));
                            }
                        }

                        List<BookDatasBean> eBooks11 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks11").toJSONString(),
                                BookDatasBean.class);
                        if (eBooks11 != null && eBooks11.size() != 0) {
                            allBooks.add(new BookDatasBean("进阶阶段第七册", 6));
                            for (int i1 = 0; i1 < eBooks11.size(); i1++) {
                                allBooks.add(eBooks11.get(i1));
                            }
                        }

                        List<BookDatasBean> eBooks12 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks12").toJSONString(),
                                BookDatasBean.class);
                        if (eBooks12 != null && eBooks12.size() != 0) {
                            allBooks.add(new BookDatasBean("进阶阶段第八册", 6));
                            for (int i1 = 0; i1 < eBooks12.size(); i1++) {
                                allBooks.add(eBooks12.get(i1));
                            }
                        }

                        List<BookDatasBean> eBooks13 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks13").toJSONString(),
                                BookDatasBean.class);
                        if (eBooks13 != null && eBooks13.size() != 0) {
                            allBooks.add(new BookDatasBean("进阶阶段第九册", 6));
                            for (int i1 = 0; i1 < eBooks13.size(); i1++) {
                                allBooks.add(eBooks13.get(i1));
                            }
                        }

                        List<BookDatasBean> eBooks14 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks14").toJSONString(),
                                BookDatasBean.class);
                        if (eBooks14 != null && eBooks14.size() != 0) {
                            allBooks.add(new BookDatasBean("高阶阶段5-6年级", 6));
                            for (int i1 = 0; i1 < eBooks14.size(); i1++) {
                                allBooks.add(eBooks14.get(i1));
                            }
                        }

                        List<BookDatasBean> eBooks15 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks15").toJSONString(),
                                BookDatasBean.class);
                        if (eBooks15 != null && eBooks15.size() != 0) {
                            allBooks.add(new BookDatasBean("高阶阶段6-7年级", 6));
                            for (int i1 = 0; i1 < eBooks15.size(); i1++) {
                                allBooks.add(eBooks15.get(i1));
                            }
                        }

                        List<BookDatasBean> eBooks16 = com.alibaba.fastjson.JSONObject.parseArray(contentObj.getJSONArray("eBooks16").toJSONString(),
                                BookDatasBean.class);
                        if (eBooks16 != null && eBooks16.size() != 0) {
                            allBooks.add(new BookDatasBean("高阶阶段7-8年级", 6));
                            for (int i1 = 0; i1 < eBooks16.size(); i1++) {
                                allBooks.add(eBooks16.get(i1));
                            }
                        }

                        // allBooks already holds the appended rows, so this passes the adapter its
                        // own list and makes it redraw.
                        bookCityAdapter.setNewData(allBooks);

                        // The layout manager is attached only now, after the data has arrived;
                        // until then the RecyclerView has none and lays out no rows.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // Book rows (type 0) take one of the three columns and every other
                                // type takes the full width. Example: a header followed by four
                                // books gives a full-width header, a row of three books, then one
                                // book alone.
                                if (allBooks.get(position).getItemType() == 0) {
                                    return 1;
                                } else {
                                    return 3;
                                }
                            }
                        });
                        rv_booksList.setLayoutManager(gridLayoutManager);
                    } else {
                        // getString throws JSONException when "message" is absent; the catch below
                        // then prints it and no toast appears.
                        Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                // All three failure overloads show the same network-failure toast, whether the
                // body was an object, an array or text.
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray jsonArray) {
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
