/*
 * Checks start-up through RioTest's launch and test server: reaching MainActivity takes at least
 * 1500 ms of uptime and counts exactly one launch on the server. With the server stopped, a
 * connection-failure toast appears but MainActivity still opens and stays open.
 */
package com.cytatix.rio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.cytatix.rio.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends RioTest {
	@Test
	public void launcherCountsTheLaunchAndOpensMainAfterTheSplash() throws Exception {
		long start = SystemClock.uptimeMillis();
		MainActivity main = launch();
		assertTrue(SystemClock.uptimeMillis() - start >= 1500);
		assertEquals(1, server.launches);
		assertTrue(!main.isFinishing());
	}

	@Test
	public void serverDownAtLaunchToastsAndStillGoesOn() throws Exception {
		server.stop();
		MainActivity main = launch();
		assertTrue(ShadowToast.showedToast("连接服务器失败 请检查网络"));
		assertTrue(!main.isFinishing());
	}
}
