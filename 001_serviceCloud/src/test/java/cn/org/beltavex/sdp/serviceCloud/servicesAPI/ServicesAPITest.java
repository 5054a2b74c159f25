/*
 * Exercises Login and ExposedInterfaces over HTTP against PlatformStub's local server. The server
 * is started once for the class and resolve() runs on a new Resolution before any test. The login
 * state read through Resolution carries over between tests, so each test sets up its own login
 * rather than relying on the other's outcome.
 */
package cn.org.beltavex.sdp.serviceCloud.servicesAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cn.org.beltavex.sdp.serviceCloud.feedback.DeployFeedback;

import com.sun.net.httpserver.HttpServer;

import stubs.PlatformStub;

public class ServicesAPITest {
	static HttpServer server;

	@BeforeClass
	public static void startPlatform() throws Exception {
		server = PlatformStub.start();
		new Resolution().resolve();
	}

	@AfterClass
	public static void stopPlatform() {
		server.stop(0);
	}

	@Test
	public void loginChecksPasswordAndLogoutEndsIt() {
		assertEquals("unknown user or wrong password",
				Login.login("alice", "wrong"));
		assertFalse(Resolution.isLogin());
		assertEquals("successful", Login.login("alice", "wonderland"));
		assertTrue(Resolution.isLogin());
		assertEquals("alice", Resolution.getUserName());
		assertEquals("successful", Login.logout("alice"));
		assertFalse(Resolution.isLogin());
		// The first logout already removed alice from the stub's logged-in set, so a second one is
		// refused.
		assertEquals("not logged in", Login.logout("alice"));
	}

	@Test
	public void deployAfterFailedLoginIsRefused() throws Exception {
		// This failed login leaves alice out of the stub's logged-in set. The deploy below
		// therefore comes back as a failure feedback rather than an HTTP error.
		Login.login("alice", "wrong");
		File archive = File.createTempFile("service", ".zip");
		archive.deleteOnExit();
		Files.write(archive.toPath(), "archive".getBytes());
		DeployFeedback feed = ExposedInterfaces.lanleRio("0.9", archive);
		assertFalse(feed.isSuccessful());
		assertTrue(feed.getResultInfo(),
				feed.getResultInfo().contains("not logged in"));
	}
}
