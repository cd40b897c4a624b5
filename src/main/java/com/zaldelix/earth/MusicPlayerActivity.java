package com.zaldelix.earth;

import android.app.Activity;

/** 播放器 */
public class MusicPlayerActivity extends Activity {
}
