/*
 * Robolectric tests of the me tab and the screens it opens, run against RioTest's test server.
 * Helpers set sign-in state directly in preferences, open the me tab, open the like list and wait
 * for every person, and open one person's remarks. The tests then cover cheering for the country,
 * sign-in, update checks, the about pages, liking people, posting and liking remarks, the
 * once-a-day limits and server failures. Assertions read both the toasts and the state the server
 * recorded.
 */
package com.cytatix.rio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytatix.rio.activity.AboutMeActivity;
import com.cytatix.rio.activity.AboutRemarkActivity;
import com.cytatix.rio.activity.AboutRioActivity;
import com.cytatix.rio.activity.DianZanListActivity;
import com.cytatix.rio.activity.MainActivity;
import com.cytatix.rio.bean.DianZanListBean;
import com.cytatix.rio.bean.RemarkBean;
import com.cytatix.rio.utils.AppSharePreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MeTest extends RioTest {
	/**
	 * A new wrapper on each call, but all share the rio preference file, so values written here
	 * are what the app reads.
	 */
	private AppSharePreferenceUtil prefs() {
		return AppSharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	/** What the app keeps once QQ sign-in is done. */
	private void signedIn() {
		// Writes only islogin and a nickname, without any token or openid; posted remarks are
		// later expected to carry this nickname.
		prefs().setBoolean("islogin", true);
		prefs().setString("nickname", "小明");
	}

	private MainActivity meTab() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.layout_me).performClick();
		return main;
	}

	private DianZanListActivity likeList(MainActivity main) throws Exception {
		// list_tv opens the like list; the wait ensures every server person has been parsed before
		// a test touches the rows.
		main.findViewById(R.id.list_tv).performClick();
		DianZanListActivity list = next(main);
		ListView rows = list.findViewById(R.id.lv_dianzan);
		waitFor(() -> rows.getCount() == server.people.size());
		return list;
	}

	/** Opens the remarks on the person at the given row of the like list. */
	private AboutRemarkActivity remarksOf(int row) throws Exception {
		// Builds a fresh main screen on each call, so calling this twice in one test starts from a
		// new launch and a fresh remark fetch.
		DianZanListActivity list = likeList(meTab());
		ListView rows = list.findViewById(R.id.lv_dianzan);
		rows.performItemClick(null, row, 0);
		AboutRemarkActivity remarks = next(list);
		ListView lv = remarks.findViewById(R.id.lv_remark);
		// The adapter being set is the sign that the remark fetch has finished.
		waitFor(() -> lv.getAdapter() != null);
		return remarks;
	}

	/**
	 * Fills the text box and taps send, leaving all checks on content and sign-in to the activity.
	 */
	private static void send(AboutRemarkActivity remarks, String content) {
		((EditText) remarks.findViewById(R.id.content_remark)).setText(content);
		remarks.findViewById(R.id.btn_send).performClick();
	}

	@Test
	public void cheerForChinaAddsOneToTheCount() throws Exception {
		signedIn();
		// cheered a week ago, on the same day of the week
		prefs().setString("dianzan_day", String.valueOf(new Date(System.currentTimeMillis() - 7 * 86400000L).getDay()));
		// The dianzan_day stored above is a getDay weekday from 0 to 6, e.g. "3"; unlike the
		// yyyy-MM-dd value in the once-per-day test it is not today's date, so the cheer is
		// expected to go through.
		MainActivity main = meTab();
		TextView count = main.findViewById(R.id.add_oil_for_china_count);
		// 2016 is the server's starting count; one cheer must make it 2017 both on screen and on
		// the server.
		waitFor(() -> count.getText().toString().equals("2016"));
		main.findViewById(R.id.dianzan_layout).performClick();
		waitFor(() -> count.getText().toString().equals("2017"));
		assertEquals(2017, server.zanForChina);
		assertEquals("已点赞", text(main.getWindow().getDecorView(), R.id.tips));
	}

	@Test
	public void qqSignInKeepsTheUserAndSendsTheProfile() throws Exception {
		MainActivity main = meTab();
		// Not signed in, so tapping cheer starts sign-in instead; the server count stays 2016, so
		// sign-in alone does not cheer.
		main.findViewById(R.id.dianzan_layout).performClick();
		waitFor(() -> ShadowToast.showedToast("登录成功"));
		assertTrue(prefs().getBoolean("islogin", false));
		assertEquals("QQ用户", prefs().getString("nickname", ""));
		// The server keys uploaded users by openid, and the stored access_token must appear in
		// that upload.
		String user = server.users.get(prefs().getString("openid", ""));
		assertTrue(user.contains(prefs().getString("access_token", "-")));
		assertEquals(2016, server.zanForChina);
	}

	@Test
	public void updateCheckSaysLatestWhenNotNewer() throws Exception {
		MainActivity main = meTab();
		// guest starts the update check; with the server's version not newer, only a toast shows
		// and nothing is started.
		main.findViewById(R.id.guest).performClick();
		waitFor(() -> ShadowToast.showedToast("已经是最新版。。"));
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aboutEntriesOpenTheirPages() throws Exception {
		MainActivity main = meTab();
		main.findViewById(R.id.about_me).performClick();
		AboutMeActivity me = next(main);
		// AboutMeActivity's content view holds a single TextView that shows about_me_text.
		TextView aboutMe = (TextView) ((ViewGroup) me.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(me.getString(R.string.about_me_text), aboutMe.getText().toString());
		main.findViewById(R.id.about_rio).performClick();
		AboutRioActivity rio = next(main);
		// The about page loads an online encyclopedia page in its WebView.
		String url = shadowOf((WebView) rio.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url.startsWith("http://baike.baidu.com/"));
	}

	@Test
	public void likeListRanksPeopleAndLikesOneAndTapOpensTheirRemarks() throws Exception {
		DianZanListActivity list = likeList(meTab());
		ListView rows = list.findViewById(R.id.lv_dianzan);
		// Rows are DianZanListBean items in server order, with the most-liked person first.
		DianZanListBean top = (DianZanListBean) rows.getItemAtPosition(0);
		assertEquals("郎平", top.getName());
		View row = rows.getAdapter().getView(1, null, rows);
		// Rank text is position plus one, so row 1 shows 2.
		assertEquals("2", text(row, R.id.paihang));
		DianZanListBean second = (DianZanListBean) rows.getItemAtPosition(1);
		String before = second.getAll_zan();
		// Liking must raise the server count by one and update the same bean's all_zan in place,
		// e.g. "300" becomes "301".
		row.findViewById(R.id.add_oil).performClick();
		waitFor(() -> ShadowToast.showedToast("为" + second.getName() + "点赞成功"));
		assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(server.people.get(second.getName())[1]));
		assertEquals(server.people.get(second.getName())[1], second.getAll_zan());
		// Tapping the same row passes that person's name as app_bei_dianzan_user to the remark
		// screen.
		rows.performItemClick(null, 1, 0);
		Intent remarks = shadowOf(list).getNextStartedActivity();
		assertEquals(AboutRemarkActivity.class.getName(), remarks.getComponent().getClassName());
		assertEquals(second.getName(), remarks.getStringExtra("app_bei_dianzan_user"));
	}

	@Test
	public void remarksAreSentListedAndLiked() throws Exception {
		signedIn();
		AboutRemarkActivity remarks = remarksOf(0);
		assertEquals("郎平", text(remarks.getWindow().getDecorView(), R.id.whos_remark));
		// tip_remark is expected visible on opening, before any remark is sent.
		assertEquals(View.VISIBLE, remarks.findViewById(R.id.tip_remark).getVisibility());
		send(remarks, "女排加油");
		waitFor(() -> ShadowToast.showedToast("评论成功"));
		// The server stores each remark as an array: index 0 the person, 2 the content and 4 the
		// like count.
		assertEquals("郎平", server.remarks.get(0)[0]);
		assertEquals("女排加油", server.remarks.get(0)[2]);

		// Opens the remark screen again from a new launch so the list is fetched fresh and
		// includes the new remark.
		ListView lv = remarksOf(0).findViewById(R.id.lv_remark);
		RemarkBean remark = (RemarkBean) lv.getItemAtPosition(0);
		assertEquals("小明", remark.getApp_user());
		View row = lv.getAdapter().getView(0, null, lv);
		// The row shows the remark's time formatted as day, hour and minute with Chinese unit
		// marks.
		assertEquals(new SimpleDateFormat("dd日HH时mm分").format(new Date(remark.getTime())), text(row, R.id.time));
		// Liking the remark must make its remark field "1" both in the bean and at index 4 on the
		// server.
		row.findViewById(R.id.remark).performClick();
		waitFor(() -> remark.getRemark().equals("1"));
		assertEquals("1", server.remarks.get(0)[4]);
	}

	@Test
	public void cheeringAndLikingGoOncePerDay() throws Exception {
		signedIn();
		// Today's date in yyyy-MM-dd form marks today's cheer as done, so the tips read as already
		// cheered and a tap only toasts.
		prefs().setString("dianzan_day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		// A leftover true flag under a person's name must not block liking that person today; the
		// later like on row 2 still succeeds.
		prefs().setBoolean("林丹", true); // liked on an earlier day
		MainActivity main = meTab();
		assertEquals("已点赞", text(main.getWindow().getDecorView(), R.id.tips));
		main.findViewById(R.id.dianzan_layout).performClick();
		assertEquals("今天已点赞，请明天继续", ShadowToast.getTextOfLatestToast());

		ListView rows = likeList(main).findViewById(R.id.lv_dianzan);
		View row = rows.getAdapter().getView(0, null, rows);
		row.findViewById(R.id.add_oil).performClick();
		waitFor(() -> ShadowToast.showedToast("为郎平点赞成功"));
		// A second like of the same person on the same day is refused with a toast; the final
		// count of 301 shows only one like reached the server.
		row.findViewById(R.id.add_oil).performClick();
		assertEquals("囧，明天再来为郎平点赞吧", ShadowToast.getTextOfLatestToast());
		rows.getAdapter().getView(2, null, rows).findViewById(R.id.add_oil).performClick();
		waitFor(() -> ShadowToast.showedToast("为林丹点赞成功"));
		// Liking people never changes the country cheer count, which stays at 2016.
		assertEquals(2016, server.zanForChina);
		assertEquals("301", server.people.get("郎平")[1]);
	}

	@Test
	public void remarkSentAfterTheListFailedToLoadIsKept() throws Exception {
		signedIn();
		DianZanListActivity list = likeList(meTab());
		// Stopping the server before the tap makes the remark fetch fail; restarting it afterwards
		// checks that a send still works on the screen whose list never loaded.
		server.stop();
		((ListView) list.findViewById(R.id.lv_dianzan)).performItemClick(null, 0, 0);
		AboutRemarkActivity remarks = next(list);
		waitFor(() -> ShadowToast.showedToast("获取评论失败"));
		startServer();
		send(remarks, "女排加油");
		waitFor(() -> ShadowToast.showedToast("评论成功"));
		assertEquals("女排加油", server.remarks.get(0)[2]);
	}

	@Test
	public void remarkNeedsContentAndASignedInUser() throws Exception {
		AboutRemarkActivity remarks = remarksOf(0);
		// Empty text is rejected at once with a toast; non-empty text while signed out starts
		// sign-in and nothing is posted.
		send(remarks, "");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		send(remarks, "加油");
		waitFor(() -> ShadowToast.showedToast("登录成功"));
		assertTrue(prefs().getBoolean("islogin", false));
		assertTrue(server.remarks.isEmpty());
	}

	@Test
	public void updateCheckOpensTheUpdateWhenNewer() throws Exception {
		// A newer server version makes the check open an ACTION_VIEW intent at the server's update
		// URL.
		server.update = "1.1";
		MainActivity main = meTab();
		main.findViewById(R.id.guest).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent update = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals(server.updateUrl, update.getDataString());
	}

	@Test
	public void signInForgetsTheUserWhenTheServerIsDown() throws Exception {
		MainActivity main = meTab();
		// Stopped after the tab opens, so only the sign-in upload fails; the app must then drop
		// the half-stored user.
		server.stop();
		main.findViewById(R.id.dianzan_layout).performClick();
		waitFor(() -> ShadowToast.showedToast("连接服务器失败，请重试"));
		assertFalse(prefs().getBoolean("islogin", false));
		assertEquals("", prefs().getString("openid", ""));
	}
}
