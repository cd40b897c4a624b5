/*
 * Opens the player, sliding in from below, when a fling moves upward far enough; the intent flags
 * and the host activity come from the constructor.
 */
package com.zaldelix.earth.util;

import android.app.Activity;
import android.content.Intent;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;

import com.zaldelix.earth.MusicPlayerActivity;
import com.zaldelix.earth.R;

/**
 * 手势监听: 向上滑动打开播放器
 */
public class MyGestureListener extends SimpleOnGestureListener {

	/** 向上滑动的最小距离 */
	private static final int MIN_DISTANCE = 100;

	private int flag;
	private Activity activity;

	public MyGestureListener(int flag, Activity activity) {
		this.flag = flag;
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Y grows downward, so a fling from y 300 to 100 gives 200 and opens the player. One from
		// 100 to 300 gives -200 and is declined, as is a null start event.
		if (e1 == null || e1.getY() - e2.getY() < MIN_DISTANCE) {
			return false;
		}
		Intent intent = new Intent(activity, MusicPlayerActivity.class);
		intent.setFlags(flag);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
		return true;
	}
}
