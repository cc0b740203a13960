/*
 * Robolectric tests of the main screen against the test server from RioTest. They cover the bottom
 * tabs, the double-back exit, the news list and its detail screen, the 26-page schedule pager,
 * page recreation, the watch points shared through Constants, and the medal table. Network-fed
 * lists are checked only after waitFor sees the expected count or adapter, because the fetches
 * finish asynchronously.
 */
package com.cytatix.rio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytatix.rio.activity.Constants;
import com.cytatix.rio.activity.MainActivity;
import com.cytatix.rio.activity.NewsDeatailActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends RioTest {
	@Test
	public void tabTapSwitchesContainerIconAndColour() throws Exception {
		MainActivity main = launch();
		// Tapping the me tab must show its container, hide the news one, colour its label red and
		// the others gray, and switch to the pressed icon.
		main.findViewById(R.id.layout_me).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_container_me).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.main_container_news).getVisibility());
		assertEquals(Color.RED, ((TextView) main.findViewById(R.id.tab_tv_me)).getCurrentTextColor());
		assertEquals(Color.GRAY, ((TextView) main.findViewById(R.id.tab_tv_news)).getCurrentTextColor());
		ImageView icon = main.findViewById(R.id.tab_iv_me);
		assertEquals(R.drawable.icotab_mepress_v5, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void backOnceToastsAndTwiceWithinTwoSecondsFinishes() throws Exception {
		MainActivity main = launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only toasts; a second press within the two-second window finishes
		// the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void newsListsTitlesAndTapOpensTheDetail() throws Exception {
		MainActivity main = launch();
		ListView list = main.findViewById(R.id.lv_news);
		// Waits until every server news item is listed, since the titles arrive through the
		// asynchronous fetch.
		waitFor(() -> list.getCount() == server.news.size());
		assertEquals(server.news.get(1)[0], list.getItemAtPosition(1));
		// Row 1 rather than 0, so a wrong index into the bean list would show a different item's
		// title and content.
		list.performItemClick(null, 1, 0);
		NewsDeatailActivity detail = next(main);
		assertEquals(server.news.get(1)[0], text(detail.getWindow().getDecorView(), R.id.title));
		assertEquals(server.news.get(1)[1], text(detail.getWindow().getDecorView(), R.id.content));
	}

	@Test
	public void scheduleTabTapShowsThatPage() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.layout_videos).performClick();
		ViewPager pager = main.findViewById(R.id.viewpager_schedule);
		SmartTabLayout tabs = main.findViewById(R.id.viewpagertab_schedule);
		// Tab 5 carries the swimming title and tapping it must move the pager to page 5.
		assertEquals(26, pager.getAdapter().getCount());
		assertEquals("游泳", ((TextView) tabs.getTabAt(5)).getText().toString());
		tabs.getTabAt(5).performClick();
		assertEquals(5, pager.getCurrentItem());
	}

	@Test
	public void schedulePagesShowAgainWhenTheScreenIsRecreated() throws Exception {
		// After recreate the test takes the container's last child as the visible layout and
		// checks that page 0's view hangs from that layout's pager, not from an earlier copy.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		ViewGroup container = main.findViewById(R.id.main_container_videos);
		ViewPager shown = container.getChildAt(container.getChildCount() - 1).findViewById(R.id.viewpager_schedule);
		assertEquals(shown, ((FragmentPagerItemAdapter) shown.getAdapter()).getPage(0).getView().getParent());
	}

	@Test
	public void watchPointsAreListedAndEachSportPageShowsItsOwn() throws Exception {
		MainActivity main = launch();
		ViewPager pager = main.findViewById(R.id.viewpager_schedule);
		FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) pager.getAdapter();
		// Waits on the static list that AllPointFragment fills rather than on its ListView.
		waitFor(() -> Constants.arrayListWatchPoint.size() == server.watchPoints.size());
		ListView points = pages.getPage(0).getView().findViewById(R.id.lv_allpoint);
		String[] first = server.watchPoints.get(0);
		// Row text joins type and content with a newline, as AllPointFragment's adapter builds it.
		assertEquals(first[0] + "\n" + first[1], points.getItemAtPosition(0));
		Map<String, String> contentOfType = new HashMap<>();
		for (String[] point : server.watchPoints) {
			contentOfType.put(point[0], point[1]);
		}
		// From index 2 on, each page title is a server type and its watchpoint_tv must show the
		// content for that type; pages 0 and 1 are the watch-point list and the medal table, and
		// for a repeated type contentOfType keeps the last content.
		for (int i = 2; i < pages.getCount(); i++) {
			pager.setCurrentItem(i);
			String content = contentOfType.get(pages.getPageTitle(i).toString());
			assertEquals(content, text(pages.getPage(i).getView(), R.id.watchpoint_tv));
		}
	}

	@Test
	public void medalTableRanksCountriesWithTheirTotal() throws Exception {
		MainActivity main = launch();
		FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) ((ViewPager) main.findViewById(R.id.viewpager_schedule)).getAdapter();
		ListView list = pages.getPage(1).getView().findViewById(R.id.lv_paihang);
		waitFor(() -> list.getAdapter() != null);
		// Builds row 2 straight from the adapter: its rank shows 3, so rank is position plus one,
		// and all must equal gold plus silver plus bronze parsed as integers, e.g. "5", "3" and
		// "2" give "10".
		View row = list.getAdapter().getView(2, null, list);
		String[] medal = server.medals.get(2);
		assertEquals("3", text(row, R.id.paihang));
		assertEquals(medal[0], text(row, R.id.country));
		assertEquals(medal[1], text(row, R.id.gold));
		int all = Integer.parseInt(medal[1]) + Integer.parseInt(medal[2]) + Integer.parseInt(medal[3]);
		assertEquals(String.valueOf(all), text(row, R.id.all));
	}
}
