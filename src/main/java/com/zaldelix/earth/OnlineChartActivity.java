package com.zaldelix.earth;

import android.app.Activity;

/** 排行榜页 */
public class OnlineChartActivity extends Activity {
}
