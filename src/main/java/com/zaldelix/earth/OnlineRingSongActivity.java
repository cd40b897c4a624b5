package com.zaldelix.earth;

import android.app.Activity;

/** 铃声列表页 */
public class OnlineRingSongActivity extends Activity {
}
