package com.cytatix.rio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

import rioserver.RioServer;

/** Starts the server's replacement for each test and points the app at it through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class RioTest {
	protected RioServer server;

	@Before
	public void startServer() throws Exception {
		// xUtils keeps the first test's application for good: hand it this test's, as a new start would
		ReflectionHelpers.setStaticField(x.Ext.class, "app", RuntimeEnvironment.getApplication());
		server = new RioServer(RioServer.DATA);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Lets the app's main thread and its requests run until done holds. */
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.nanoTime() + 15_000_000_000L;
		while (!done.call()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Starts the app from its launcher and returns the screen that the splash screen opens. */
	protected static <T extends Activity> T launch() throws Exception {
		Activity splash = open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cytatix.rio"));
		waitFor(() -> splash.isFinishing());
		return next(splash);
	}

	/** Opens the screen that the given one started last. */
	protected static <T extends Activity> T next(Activity from) throws Exception {
		return open(shadowOf(from).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
