package com.xy.basics.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.xy.basics.R;

import org.json.JSONObject;

/**
 * Base of the app's screens: the application and the logged-in user, toasts, the blocking wait
 * indicator and the input checks.
 */
public class ParentActivity extends FragmentActivity {

    public DataApplication dataApp;
    public JSONObject user;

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
}
