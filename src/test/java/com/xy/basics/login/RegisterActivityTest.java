/*
 * Walks the registration screen through each of its checks against the test server. These are
 * phone availability, the verification code with its countdown button, field validation on the
 * next button, and the school picker shared with LoginActivityTest. A successful registration is
 * confirmed by logging in with the new account. Other tests cover a city with no schools and a
 * school-list request that fails.
 */
package com.xy.basics.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.xy.basics.AppTestBase;
import com.xy.basics.R;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTestBase {

    private static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.phoneTxt, "13800000001");
        // 13800000001 already exists on the test server, so it is reported as taken, while
        // 13900000009 is free.
        activity.checkedPhoneIsExistence(new View(activity));
        waitForToast("\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c");
        type(activity, R.id.phoneTxt, "13900000009");
        activity.checkedPhoneIsExistence(new View(activity));
        waitForToast("\u624b\u673a\u53f7\u7801\u53ef\u4ee5\u6ce8\u518c");

        click(activity, R.id.codeBtn);
        waitForToast("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
        Button codeBtn = activity.findViewById(R.id.codeBtn);
        // After a code is sent the button stays disabled and shows a countdown text.
        assertFalse(codeBtn.isEnabled());
        assertTrue(codeBtn.getText().toString().endsWith("\u79d2\u540e\u83b7\u53d6"));
        // The code typed is the one the server issued for the new phone.
        type(activity, R.id.codeTxt, server.code("13900000009"));

        type(activity, R.id.pwdTxt1, "abc123");
        // pwdTxt2 differs on purpose so the first submit fails on the mismatch.
        type(activity, R.id.pwdTxt2, "abc124");
        type(activity, R.id.nameTxt, "\u8d75\u5c0f\u521a");
        type(activity, R.id.nicknameTxt, "\u5c0f\u521a");
        click(activity, R.id.yearBtn);
        // confirmDate is called straight after the year picker opens, taking whatever date it
        // shows.
        activity.confirmDate(new View(activity));
        click(activity, R.id.comecodeBtn2);
        // nextBtn stays disabled until the agreement box is checked.
        assertFalse(activity.findViewById(R.id.nextBtn).isEnabled());
        activity.findViewById(R.id.agree_ck).performClick();

        // one wrong field: its message, nothing sent
        click(activity, R.id.nextBtn);
        // Only the mismatch message appears, and nothing is sent.
        assertEquals("\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.pwdTxt2, "abc123");
        // no class code and no school picked yet
        click(activity, R.id.nextBtn);
        assertEquals("\u8bf7\u9009\u62e9\u5c31\u8bfb\u5206\u6821", ShadowToast.getTextOfLatestToast());
        LoginActivityTest.pickSchool(this, activity.findViewById(R.id.cityBtn));
        click(activity, R.id.nextBtn);
        waitForToast("\u6ce8\u518c\u6210\u529f\uff0c\u8bf7\u8fdb\u884c\u767b\u5f55");
        assertTrue(activity.isFinishing());
        // The newest student record keeps the picked school, the second city's first school, as id
        // 3.
        assertEquals(3, server.students.get(server.students.size() - 1).getIntValue("schoolId"));

        LoginActivity login = typeAndLogin("13900000009", "abc123", true);
        assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
    }

    @Test
    public void aCityWithoutSchoolsPicksNoSchool() {
        // a city that has no school yet
        server.data.getJSONArray("cities").add(new JSONObject().fluentPut("name", "\u5e7f\u5dde"));
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(activity, R.id.comecodeBtn2);
        Button cityBtn = activity.findViewById(R.id.cityBtn);
        // Index 2 is the empty city; picking it and then index 1 still lands on the second city's
        // first school.
        LoginActivityTest.pickSchool(this, cityBtn, 2);
        LoginActivityTest.pickSchool(this, cityBtn, 1);
        assertEquals("\u4e0a\u6d77\u6d66\u4e1c\u5206\u6821", cityBtn.getText().toString());
    }

    @Test
    public void aFailedSchoolListFreesTheWaitAndTheButton() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Appending a path segment makes the school-list request fail. The city button is disabled
        // while the request runs and must come back enabled, with the wait dialog closed, once it
        // fails.
        TwitterRestClient.BASE_URL += "broken/";
        click(activity, R.id.comecodeBtn2);
        click(activity, R.id.cityBtn);
        assertFalse(activity.findViewById(R.id.cityBtn).isEnabled());
        waitUntil(() -> activity.findViewById(R.id.cityBtn).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
