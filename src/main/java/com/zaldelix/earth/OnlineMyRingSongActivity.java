package com.zaldelix.earth;

import android.app.Activity;

/** 我的铃声页 */
public class OnlineMyRingSongActivity extends Activity {
}
