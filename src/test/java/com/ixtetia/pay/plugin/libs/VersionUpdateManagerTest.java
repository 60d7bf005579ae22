package com.ixtetia.pay.plugin.libs;

import static org.junit.Assert.assertEquals;

import com.ixtetia.pay.server.PayServer;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.CRC32;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Points the code's pay server address at this port, as a run here does. */
	private static void proxyTo(int port) {
		// Plain http URLs go through http.proxyHost, so any host in the URL reaches the local
		// server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/**
	 * Cleared after each test so later tests aren't routed to a closed port.
	 */
	@After
	public void clearProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static JSONObject check(CheckVersionResult model) throws Exception {
		model.setVersion(1);
		model.setCrc32(5);
		new VersionUpdateManager(new PluginContext()).start(RuntimeEnvironment.getApplication(), model);
		return model.toJson();
	}

	@Test
	public void startReadsTheServersVersionAndPatchCrc32() throws Exception {
		Path patch = folder.newFile("patch.bin").toPath();
		Files.write(patch, new byte[] {1, 2, 3});
		// Port 0 lets the system pick a free port; the server answers version 7 and the CRC32 of
		// bytes 1, 2, 3, which the test recomputes.
		HttpServer server = PayServer.start(0, 7, patch);
		try {
			proxyTo(server.getAddress().getPort());
			JSONObject answer = check(new CheckVersionResult());
			CRC32 crc = new CRC32();
			crc.update(new byte[] {1, 2, 3});
			assertEquals(7, answer.getInt("version"));
			assertEquals(crc.getValue(), answer.getLong("crc32"));
		} finally {
			// In finally so a failed assert doesn't leave the server bound.
			server.stop(0);
		}
	}

	@Test
	public void startWithNoServerLeavesTheModel() throws Exception {
		// Binding port 0 and closing it at once gives a port nothing likely listens on, so the
		// request fails to connect.
		try (ServerSocket free = new ServerSocket(0)) {
			proxyTo(free.getLocalPort());
		}
		// The seeded 1 and 5 survive; updVersion 3 is never set by check.
		assertEquals("{\"version\":1,\"crc32\":5,\"updVersion\":3}", check(new CheckVersionResult()).toString());
	}
}
