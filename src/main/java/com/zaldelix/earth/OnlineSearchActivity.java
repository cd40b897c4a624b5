package com.zaldelix.earth;

import android.app.Activity;

/** 搜索页 */
public class OnlineSearchActivity extends Activity {
}
