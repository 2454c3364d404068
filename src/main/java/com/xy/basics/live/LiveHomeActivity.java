package com.xy.basics.live;

import com.xy.basics.main.ParentActivity;

/**
 * Placeholder for the live lessons' home screen until the live area brings it.
 */
public class LiveHomeActivity extends ParentActivity {
}
