package com.zaldelix.earth;

/**
 * 全局常量
 */
public class Constants {

	/** 日志标签前缀 */
	public static final String TAG = "Earth";
}
