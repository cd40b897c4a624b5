/*
 * Hosts the online ringtone section as a tab screen: a radio-button bar and a title search toggle
 * choose which child activity fills the container view, through setContainerView from the parent
 * group class. A Handler stored on the application object lets other screens switch the container
 * by message code: 0 opens one chart's song list, 1 runs a keyword search, 2 opens the user's
 * ringtones and checks that tab, and 3 shows the chart list. Text typed in the search bar is
 * checked and then sent to the same handler as code 1, so local clicks and outside messages share
 * one path. Touch feedback on the search buttons and swipe gestures are handled here too.
 */
package com.zaldelix.earth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaldelix.earth.util.CustomToast;
import com.zaldelix.earth.util.GetPublicKey;
import com.zaldelix.earth.util.MyGestureListener;
import com.zaldelix.earth.util.SharedHandlerApp;

/**
 * 
 * 无线铃声流行铃声模块
 */
public class OnlineMusicTabActivity extends AbstractActivityGroup implements
		OnClickListener, OnTouchListener {

	String TAG = Constants.TAG + "/OnlineMusicTabActivity";

	/**
	 * These names key the child pages in the container; some paths pass one name for different
	 * pages, e.g. the chart list and a single chart's songs both use the chart name.
	 */
	private static final String CONTENT_ACTIVITY_NAME_NEW_MUSIC = "contentActivityNewMusic";
	private static final String CONTENT_ACTIVITY_NAME_NEW_MUSIC2 = "contentActivityNewMusic2";
	private static final String CONTENT_ACTIVITY_NAME_NEW_MUSIC3 = "contentActivityNewMusic3";
	private static final String CONTENT_ACTIVITY_NAME_MY_RINGSONG = "contentActivityMyRingSong";
	private static final String CONTENT_ACTIVITY_NAME_CHART = "contentActivityChart";
	private static final String CONTENT_ACTIVITY_NAME_SEARCH = "contentActivitySearch";

	/** 传给手势监听器的标志 */
	private static final int GESTURE_LISTENER_FLAG = 0;

	/** 导航条 **/
	private RadioGroup radioGroup = null;
	ImageView btnMusicBar;
	Button btnTitleSearchsong;

	/** 歌词搜索控件 */
	EditText etSearchsong;
	Button btnSearchsong;
	String searchKey;
	
	Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 窗口设置
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature must precede setContentView, and the custom title layout is set
		// only after the content, so this order is required; super.onCreate runs after both.
		setContentView(R.layout.online_music_tab);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		super.onCreate(savedInstanceState);
		
		// 在onCreate方法里打印签名信息
		Log.i(TAG,GetPublicKey.getSignInfo(OnlineMusicTabActivity.this));
		
		// Kept for the anonymous player-button listener below, where this would mean the listener.
		mContext = this;

		// 在初始化时设置新歌按钮为选中
		((RadioButton) findViewById(R.id.radio_button_new)).setChecked(true);

		// 设置全局mHandler
		((SharedHandlerApp) getApplication()).setHandler(mHandler);

		// 关键字搜索
		etSearchsong = findViewById(R.id.edit_search_bar);
		btnSearchsong = findViewById(R.id.btn_search_bar);
		// Each search button gets both listeners: the click does the work, the touch only draws
		// the pressed shadow.
		btnSearchsong.setOnClickListener(this);
		btnSearchsong.setOnTouchListener(this);

		// 搜索铃声时切换布局使用
		btnTitleSearchsong = findViewById(R.id.title_btn_search);
		btnTitleSearchsong.setOnClickListener(this);
		btnTitleSearchsong.setOnTouchListener(this);
		// 打开播放器
		btnMusicBar = findViewById(R.id.btn_musicbar);
		btnMusicBar.setOnClickListener(this);
		
		radioGroup = findViewById(R.id.radio_button_tab_group);

		//在线播放器按钮
		Button btn = findViewById(R.id.btn_online_musicplayer);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, MusicPlayerActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
			}
		});
		

		// 手势监听
		mGestureDetector = new GestureDetector(this, new MyGestureListener(
				GESTURE_LISTENER_FLAG, this));

	}

	/**
	 * Only the newly checked button acts; the callback with isChecked false is ignored. The
	 * new-songs and my-ringtones pages get chartCode "none" so their list is not tied to a chart.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 切换至新的Activity
		if (isChecked) {
			Intent intent = null;
			switch (buttonView.getId()) {
			case R.id.radio_button_search:
				setContainerView(CONTENT_ACTIVITY_NAME_SEARCH,
						OnlineSearchActivity.class);
				break;
			// The my-ringsong tab opens message 2's page in its slot, so checking the tab keeps that
			// page. It also passes codeList.
			case R.id.radio_button_new:
				intent = new Intent(OnlineMusicTabActivity.this,
						OnlineRingSongActivity.class);
				intent.putExtra("chartCode", "none");
				setContainerView(CONTENT_ACTIVITY_NAME_NEW_MUSIC, intent);
				break;
			case R.id.radio_button_my_ringsong:
				intent = new Intent(OnlineMusicTabActivity.this,
						OnlineMyRingSongActivity.class);
				intent.putExtra("chartCode", "none");
				intent.putExtra("codeList", "001");
				setContainerView(CONTENT_ACTIVITY_NAME_MY_RINGSONG, intent);
				break;
			case R.id.radio_button_chart:
				setContainerView(CONTENT_ACTIVITY_NAME_CHART,
						OnlineChartActivity.class);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected ViewGroup getContainer() {
		return findViewById(R.id.container_online_music);
	}

	@Override
	protected void initRadioBtns() {
		initRadioBtn(R.id.radio_button_search);
		initRadioBtn(R.id.radio_button_new);
		initRadioBtn(R.id.radio_button_my_ringsong);
		initRadioBtn(R.id.radio_button_chart);
	}

	/** 全局通信句柄 */
	private Handler mHandler = new Handler() {
		// extra and intent belong to the handler and are overwritten by each message, not kept per
		// message.
		String extra = null;
		Intent intent = null;

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 进入指定榜单
			case 0:
				// obj must be a String chart code: a message with what 0 and obj "x" opens
				// OnlineRingSongActivity with chartCode "x" under the chart slot name, where the
				// chart list also lives.
				extra = (String) msg.obj;
				intent = new Intent(OnlineMusicTabActivity.this,
						OnlineRingSongActivity.class);
				intent.putExtra("chartCode", extra);
				setContainerView(CONTENT_ACTIVITY_NAME_CHART, intent);
				break;
			
			// 搜索
			case 1:
				extra = (String) msg.obj;
				intent = new Intent(OnlineMusicTabActivity.this,
						OnlineRingSongActivity.class);
				intent.putExtra("chartCode", "none");
				intent.putExtra("searchKey", extra);
				// Sent with FLAG_ACTIVITY_CLEAR_TOP under the search slot name, with chartCode
				// "none" and the typed key as searchKey.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setContainerView(CONTENT_ACTIVITY_NAME_SEARCH, intent);
				break;
				
			// 进入我的铃声
			case 2:
				// Besides loading the page, the tab is checked so the bar matches a switch made by
				// message.
				setContainerView(CONTENT_ACTIVITY_NAME_MY_RINGSONG,
						OnlineMyRingSongActivity.class);
				((RadioButton) findViewById(R.id.radio_button_my_ringsong))
						.setChecked(true);
				break;
				
			// 进入排行榜
			case 3:
				setContainerView(CONTENT_ACTIVITY_NAME_CHART,
						OnlineChartActivity.class);
				break;
			}
		}
	};

	/** Click监听器 */
	@Override
	public void onClick(View v) {
		// Read on every click, the player button included; an EditText's text is not null, so the
		// checks below turn on emptiness and content.
		searchKey = etSearchsong.getText().toString();

		switch (v.getId()) {
		case R.id.btn_musicbar:
			Intent intent = new Intent();
			intent.setClass(this, MusicPlayerActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
			break;
		// 搜索按钮
		case R.id.btn_search_bar:
			// 按关键字搜索
			radioGroup.check(-1);
			// Clearing the group with check(-1) above leaves no tab highlighted while results
			// show. A valid key goes through mHandler as message 1, the same route outside screens
			// use; a blocked term gets a not-found toast and empty input a request for a keyword,
			// each shown for 1000.
			if (searchKey != null && !"".equals(searchKey)
					&& !(searchKey.contains("苍井空"))) {
				Message m = new Message();
				m.what = 1;
				m.obj = searchKey;
				mHandler.sendMessage(m);
			} else if (searchKey.contains("苍井空")) {
				CustomToast.showToast(this, "你所搜索的内容不存在", 1000);
			} else {
				CustomToast.showToast(this, "请输入搜索关键字", 1000);
			}
			break;
		// 整个标题上搜索铃声按钮: 搜索界面和中心界面切换
		case R.id.title_btn_search:
			// 从搜索界面切换至中心界面
			if (radioGroup.getVisibility() == View.GONE) {
				radioGroup.setVisibility(View.VISIBLE);
				findViewById(R.id.search_bar).setVisibility(View.GONE);
				btnTitleSearchsong
						.setText(getString(R.string.search));
			} else {
				// 从中心界面切换至搜索界面
				radioGroup.setVisibility(View.GONE);
				findViewById(R.id.search_bar).setVisibility(
						View.VISIBLE);
				btnTitleSearchsong.setText(getString(R.string.cancal));
			}
			break;
		default:
			break;
		}
	}

	/** 手势监听相关 */
	GestureDetector mGestureDetector;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches on the activity go to the detector built with flag 0 and MyGestureListener.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		// 监听搜索按钮按下和弹起动作
		case R.id.btn_search_bar:
			// Pressing draws a white shadow of radius 3 and releasing sets radius 0; other actions
			// leave it as is.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				btnSearchsong.setShadowLayer(3, 0, 0, getResources().getColor(
						R.color.white));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				btnSearchsong.setShadowLayer(0, 0, 0, getResources().getColor(
						R.color.white));
			}
			break;
		// 监听搜索按钮按下和弹起动作
		case R.id.title_btn_search:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				btnTitleSearchsong.setShadowLayer(3, 0, 0, getResources()
						.getColor(R.color.white));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				btnTitleSearchsong.setShadowLayer(0, 0, 0, getResources()
						.getColor(R.color.white));
			}
		default:
			break;
		}
		// Returning false lets the button still get the event, so its click listener fires after
		// the shadow change.
		return false;
	}

}
