package com.xy.basics.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Base of the app's screens: the application and the logged-in user, toasts, the blocking wait
 * indicator and the input checks.
 */
public class ParentActivity extends FragmentActivity {

    public DataApplication dataApp;
    public JSONObject user;

    /**
     * Pictures are cached in memory and on disk, and EXIF orientation is applied.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();

    private Dialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataApp = (DataApplication) getApplication();
        user = dataApp.getUser_2();
    }

    /**
     * A hook for subclasses, called by them once their content view is set.
     */
    public void init() {
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the blocking wait indicator.
     */
    public void beginWait() {
        if (waitDialog == null) {
            waitDialog = new Dialog(this, R.style.login_dialog);
            waitDialog.setContentView(new ProgressBar(this));
            waitDialog.setCancelable(false);
        }
        waitDialog.show();
    }

    /**
     * Hides the wait indicator; safe to call when it is not showing.
     */
    public void endWait() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Letters and digits only, with at least two of upper case, lower case and digits.
     */
    public boolean isLetterDigit(String str) {
        int kinds = (str.matches(".*[a-z].*") ? 1 : 0) + (str.matches(".*[A-Z].*") ? 1 : 0)
                + (str.matches(".*\\d.*") ? 1 : 0);
        return kinds >= 2 && str.matches("[a-zA-Z0-9]+");
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Binds the header of this screen's content: see initHeader(View, JSONObject).
     */
    public void initHeader() {
        initHeader(findViewById(android.R.id.content), user);
    }

    /**
     * Binds the header views that the root holds, each optional: the avatar (faceImg), the
     * nickname (nameLab), the school (schoolLab), the points (pointrecordLab) and the time
     * (timeLab). A null user leaves them as they are.
     */
    public void initHeader(View root, JSONObject user) {
        if (root == null || user == null) {
            return;
        }
        ImageView faceImg = root.findViewById(R.id.faceImg);
        if (faceImg != null) {
            if (user.optString("ossHead").isEmpty()) {
                faceImg.setImageResource(R.mipmap.head);
            } else {
                ImageLoader.getInstance().displayImage(user.optString("ossHead"), faceImg, options, null);
            }
        }
        setHeaderText(root, R.id.nameLab, user.optString("nickName"));
        JSONObject school = user.optJSONObject("school");
        setHeaderText(root, R.id.schoolLab, school == null ? "" : school.optString("name"));
        setHeaderText(root, R.id.pointrecordLab, user.optInt("pointrecord") + "");
        setHeaderText(root, R.id.timeLab, new SimpleDateFormat("HH:mm").format(new Date()));
    }

    private static void setHeaderText(View root, int id, String text) {
        TextView view = root.findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }
}
