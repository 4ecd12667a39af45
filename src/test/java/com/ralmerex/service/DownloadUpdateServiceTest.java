/*
 * Robolectric tests of the update download service. One starts the service with a file URL and
 * waits on the main looper until it starts an install activity. It then compares the saved file
 * with a fresh read of the same URL, checks that progress reached the total size, and waits for
 * the completion toast. The other destroys the service right after starting it and checks that no
 * activity starts within three seconds.
 */
package com.ralmerex.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.online.AppTest;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class DownloadUpdateServiceTest extends AppTest {

	@Test
	public void downloadsTheFileWithProgressThenOffersToInstallIt() throws Exception {
		String url = "http://api.shop.example/files/update.apk";
		DownloadUpdateService service = Robolectric.buildService(DownloadUpdateService.class,
				new Intent().putExtra("url", url)).create().startCommand(0, 1).get();
		Intent install = nextStartedFrom(service);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The URL is read a second time, so the expected bytes are whatever the test environment
		// serves for it rather than a fixed file.
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(service.downloadedFile.toPath()));
		}
		// Progress equal to totalSize shows that every byte was counted before the install was
		// offered.
		assertEquals(service.totalSize, service.progress);
		waitForToast("下载完成");
	}

	@Test
	public void aStoppedServiceEndsItsDownloadAndInstallsNothing() throws Exception {
		ServiceController<DownloadUpdateService> controller = Robolectric.buildService(DownloadUpdateService.class,
				new Intent().putExtra("url", "http://api.shop.example/files/update.apk")).create().startCommand(0, 1);
		controller.destroy();
		// Idles the main looper every 20 ms for three seconds, so a callback posted late by the
		// download thread would still run before the check.
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private static Intent nextStartedFrom(DownloadUpdateService service) {
		// A one-element array lets the lambda store the intent, because a lambda can capture only
		// effectively final locals.
		Intent[] next = new Intent[1];
		// getNextStartedActivity hands each started intent out once, so the intent is kept on the
		// first non-null read instead of being asked for again.
		idleUntil("the install screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}
}
