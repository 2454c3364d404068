package com.xy.basics.live;

import com.xy.basics.main.ParentActivity;

/**
 * Placeholder until the live lessons land: the home tab's 直播 tile opens it.
 */
public class LiveHomeActivity extends ParentActivity {
}
