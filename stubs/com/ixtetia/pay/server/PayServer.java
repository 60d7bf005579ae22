// Stand-in for the pay server's version check, which can't be had here: it answers a POST on
// /versionpatch with {"version": <its newest version>, "crc32": <CRC32 of its patch file>}.
// Start it by hand with: java -cp target/classes com.ixtetia.pay.server.PayServer PORT VERSION PATCH
package com.ixtetia.pay.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.CRC32;

public class PayServer {
	public static HttpServer start(int port, int version, Path patch) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/versionpatch", exchange -> {
			exchange.getRequestBody().readAllBytes();
			if (!"POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
				exchange.close();
				return;
			}
			CRC32 crc = new CRC32();
			crc.update(Files.readAllBytes(patch));
			byte[] answer = ("{\"version\": " + version + ", \"crc32\": " + crc.getValue() + "}")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Paths.get(args[2]));
	}
}
