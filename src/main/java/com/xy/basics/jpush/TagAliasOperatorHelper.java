/*
 * Passes an alias to JPush only for a request that is an alias action with action ACTION_SET. A
 * null request, or any other request, returns without a call.
 */
package com.xy.basics.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets the push alias of this device through JPush.
 */
public class TagAliasOperatorHelper {

    public static final int ACTION_SET = 2;
    public static int sequence = 1;

    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean == null || !tagAliasBean.isAliasAction || tagAliasBean.action != ACTION_SET) {
            return;
        }
        // The sequence passed in here goes to JPush, not the static field.
        JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
