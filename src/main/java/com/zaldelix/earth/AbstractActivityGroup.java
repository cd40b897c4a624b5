/*
 * Hosts navigation pages as child activities inside one container view. Subclasses supply the
 * container and wire their radio buttons in initRadioBtns, which onCreate calls right after the
 * superclass setup, so findViewById there needs the layout already set. Showing a page starts it
 * under a name through the local activity manager and puts its decor view into the container.
 */
package com.zaldelix.earth;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * 导航条切换的页面容器: 每个页面以名字在容器中显示
 */
public abstract class AbstractActivityGroup extends ActivityGroup implements
		CompoundButton.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initRadioBtns();
	}

	/** 显示页面的容器 */
	protected abstract ViewGroup getContainer();

	/** 为导航按钮调用initRadioBtn */
	protected abstract void initRadioBtns();

	protected void initRadioBtn(int id) {
		((RadioButton) findViewById(id)).setOnCheckedChangeListener(this);
	}

	protected void setContainerView(String name, Class<?> activity) {
		setContainerView(name, new Intent(this, activity));
	}

	/** LocalActivityManager decides whether the page under this name is reused */
	protected void setContainerView(String name, Intent intent) {
		View page = getLocalActivityManager().startActivity(name, intent)
				.getDecorView();
		ViewGroup container = getContainer();
		// Clearing first leaves the new page as the container's only child.
		container.removeAllViews();
		container.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}
}
