/*
 * Robolectric tests of the online music tab activity, driven through its views, gestures and
 * shared handler. setUp turns off a sandbox feature flag, installs a test certificate as the
 * package signature, then starts the activity. click idles the main looper so posted work runs.
 * page checks that the named child activity is current and is the container's only view, and
 * returns its intent for checking extras.
 */
package com.zaldelix.earth;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.*;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.android.sdksandbox.flags.*;
import com.zaldelix.earth.util.SharedHandlerApp;

@RunWith(RobolectricTestRunner.class)
public class OnlineMusicTabActivityTest {

	OnlineMusicTabActivity a;
	byte[] cert;

	@Before
	public void setUp() throws Exception {
		// Host quirk: Robolectric's ActivityThread lacks the context the SDK-sandbox check needs.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		// The flag must be off and swapped in by reflection before the activity is set up below.
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		cert = getClass().getResourceAsStream("/cert.der").readAllBytes();
		// The signature must be in place before setup, because the start test expects the activity
		// to log this certificate's key.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
				"com.zaldelix.earth").signatures = new Signature[] { new Signature(cert) };
		a = Robolectric.setupActivity(OnlineMusicTabActivity.class);
	}

	/** The page under this name is current, its decor view the container's one child. */
	Intent page(String name, Class<?> cls) {
		Activity p = a.getLocalActivityManager().getActivity(name);
		assertSame(p, a.getLocalActivityManager().getCurrentActivity());
		assertEquals(cls, p.getClass());
		assertEquals(1, a.getContainer().getChildCount());
		assertSame(p.getWindow().getDecorView(), a.getContainer().getChildAt(0));
		return p.getIntent();
	}

	void click(int id) {
		a.findViewById(id).performClick();
		// Runs only tasks already due on the main looper; delayed ones, like toast cancels, still
		// wait.
		idleMainLooper();
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	boolean checked(int id) {
		return ((RadioButton) a.findViewById(id)).isChecked();
	}

	@Test
	public void start() throws Exception {
		assertEquals("搜索", text(R.id.title_btn_search));
		assertTrue(checked(R.id.radio_button_new));
		// The default tab is the new-music list, started with chartCode none.
		assertEquals("none", page("contentActivityNewMusic", OnlineRingSongActivity.class).getStringExtra("chartCode"));
		assertEquals(View.GONE, a.findViewById(R.id.search_bar).getVisibility());
		String key = CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(cert)).getPublicKey().toString();
		// The first log under the activity's tag must be the installed certificate's public key,
		// computed here the same way.
		assertEquals(key, ShadowLog.getLogsForTag(Constants.TAG + "/OnlineMusicTabActivity").get(0).msg);
	}

	@Test
	public void tabs() {
		click(R.id.radio_button_search);
		page("contentActivitySearch", OnlineSearchActivity.class);
		click(R.id.radio_button_my_ringsong);
		Intent i = page("contentActivityMyRingSong", OnlineMyRingSongActivity.class);
		assertEquals("none001", i.getStringExtra("chartCode") + i.getStringExtra("codeList"));
		click(R.id.radio_button_chart);
		page("contentActivityChart", OnlineChartActivity.class);
	}

	@Test
	public void titleButtonSwapsTabBarAndSearchBar() {
		click(R.id.title_btn_search);
		assertEquals(View.GONE, a.findViewById(R.id.radio_button_tab_group).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.search_bar).getVisibility());
		// While the search bar shows, the title button reads 取消; a second press restores 搜索.
		assertEquals("取消", text(R.id.title_btn_search));
		click(R.id.title_btn_search);
		assertEquals("搜索", text(R.id.title_btn_search));
	}

	void search(String key) {
		((EditText) a.findViewById(R.id.edit_search_bar)).setText(key);
		click(R.id.btn_search_bar);
	}

	@Test
	public void keywordSearch() {
		// A search shows the ring-song list under the search page's name and unchecks the
		// new-music tab.
		search("童话");
		assertEquals("童话", page("contentActivitySearch", OnlineRingSongActivity.class).getStringExtra("searchKey"));
		assertFalse(checked(R.id.radio_button_new));
		Activity first = a.getLocalActivityManager().getCurrentActivity();
		search("海阔天空");
		assertEquals("海阔天空", page("contentActivitySearch", OnlineRingSongActivity.class).getStringExtra("searchKey"));
		// A second search gives a new activity under the same name, not the reused one.
		assertNotSame(first, a.getLocalActivityManager().getCurrentActivity());
	}

	@Test
	public void emptyOrBlockedKeyShowsToastForASecond() {
		// The first keyword gets a not-found toast and the empty key a prompt. Neither starts a
		// search page.
		search("苍井空");
		assertEquals("你所搜索的内容不存在", getTextOfLatestToast());
		search("");
		assertEquals("请输入搜索关键字", getTextOfLatestToast());
		assertNull(a.getLocalActivityManager().getActivity("contentActivitySearch"));
		assertFalse(shadowOf(getLatestToast()).isCancelled());
		// The toast stays up until the clock advances 1000 ms, when its delayed cancel runs.
		idleMainLooper(1000, MILLISECONDS);
		assertTrue(shadowOf(getLatestToast()).isCancelled());
	}

	void assertPlayerStarted() {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(MusicPlayerActivity.class.getName(), i.getComponent().getClassName());
		// The player starts with no intent flags and slides in from below.
		assertEquals(0, i.getFlags());
		assertEquals(R.anim.in_from_down, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.out_to_up, shadowOf(a).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void musicBarAndPlayerButton() {
		click(R.id.btn_musicbar);
		assertPlayerStarted();
		click(R.id.btn_online_musicplayer);
		assertPlayerStarted();
	}

	void send(int what, Object obj) {
		// Messages reach the activity only through the handler it stored in SharedHandlerApp;
		// idling then delivers them.
		Message.obtain(((SharedHandlerApp) a.getApplication()).getHandler(), what, obj).sendToTarget();
		idleMainLooper();
	}

	@Test
	public void sharedHandler() {
		// Message 0 carries a chart code and opens that chart's ring-song list under the chart
		// page's name. Message 3 returns to the chart page, and message 2 opens my ring songs and
		// checks its tab.
		send(0, "002");
		assertEquals("002", page("contentActivityChart", OnlineRingSongActivity.class).getStringExtra("chartCode"));
		send(3, null);
		page("contentActivityChart", OnlineChartActivity.class);
		send(2, null);
		page("contentActivityMyRingSong", OnlineMyRingSongActivity.class);
		assertTrue(checked(R.id.radio_button_my_ringsong));
	}

	MotionEvent touch(int action, long t, float y) {
		// x is fixed at 100 and downTime is 0 for every event, so the events form one gesture.
		return MotionEvent.obtain(0, t, action, 100, y, 0);
	}

	@Test
	public void pressFeedback() {
		for (int id : new int[] { R.id.btn_search_bar, R.id.title_btn_search }) {
			TextView b = a.findViewById(id);
			b.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 5));
			assertEquals(3, b.getShadowRadius(), 0);
			b.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 50, 5));
			assertEquals(0, b.getShadowRadius(), 0);
			idleMainLooper();
		}
		// The taps also counted as clicks: the empty search bar prompted for a keyword, and the
		// title button switched to the search bar.
		assertEquals("请输入搜索关键字", getTextOfLatestToast());
		assertEquals("取消", text(R.id.title_btn_search));
	}

	void swipe(float from, float to) {
		a.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, from));
		// Down, move and up come 10 ms apart and are dispatched to the activity itself.
		a.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, (from + to) / 2));
		a.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20, to));
	}

	@Test
	public void upwardSwipeOpensThePlayer() {
		swipe(100, 300);
		// A downward swipe starts nothing; an upward one starts the player as the buttons do.
		assertNull(shadowOf(a).getNextStartedActivity());
		swipe(300, 100);
		assertPlayerStarted();
	}
}
