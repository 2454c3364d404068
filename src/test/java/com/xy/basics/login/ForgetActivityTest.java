/*
 * Drives the password-reset screen end to end against the test server from AppTestBase. It types a
 * phone, asks for a code, and fills in the code the server issued for that phone. It then sets the
 * new password twice and submits, and proves the new password works by logging in and reaching
 * MainActivity.
 */
package com.xy.basics.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.xy.basics.AppTestBase;
import com.xy.basics.R;
import com.xy.basics.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgetActivityTest extends AppTestBase {

    @Test
    public void resetThePasswordThenLogInWithIt() {
        ForgetActivity activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phoneTxt)).setText("13800000001");
        activity.sendCode(new View(activity));
        // Waiting for this toast makes sure the server has issued the code before server.code
        // reads it on the next line.
        waitForToast("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
        ((EditText) activity.findViewById(R.id.codeTxt)).setText(server.code("13800000001"));
        ((EditText) activity.findViewById(R.id.pwdTxt1)).setText("xyz789");
        ((EditText) activity.findViewById(R.id.pwdTxt2)).setText("xyz789");
        activity.next(new View(activity));
        waitForToast("\u5bc6\u7801\u5df2\u91cd\u7f6e\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
        // The reset screen closes itself on success.
        assertTrue(activity.isFinishing());

        // The old password is not used again; only the one just set has to be accepted.
        LoginActivity login = typeAndLogin("13800000001", "xyz789", true);
        assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
    }
}
