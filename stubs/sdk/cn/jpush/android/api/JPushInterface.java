// Stand-in for the JPush Android SDK (a push service that no registry serves here): it takes
// the alias the app sets and does nothing with it; nothing is pushed.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
