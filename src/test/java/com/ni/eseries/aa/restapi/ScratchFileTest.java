/*
 * Exercises the scratch-file endpoints end to end. upload builds a multipart body by hand and
 * posts it as user rw, list reads the listing as ro into a name-to-size map, and download fetches
 * a path as ro straight through WebService.http. The first test uploads two files and checks their
 * sizes, then reads one with and without auto-delete, deletes the other and checks what a second
 * delete and a download of it answer. The second test checks that an encoded "../" neither reads
 * nor deletes a file of the working directory, and that an upload's name is cut to its last part.
 * Both tests share one scratch directory, and each removes every file it made.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Scratch files (/v2/files): uploaded for later calls, listed, downloaded (and removed with auto-delete), deleted;
 * none outside the scratch directory.
 */
public class ScratchFileTest {

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
	}

	/** POST /v2/files as user rw: one multipart part named "file" for each file name and body given. */
	public static HttpResponse<String> upload(String... namesAndBodies) throws Exception {
		// The nanoTime suffix gives each call its own boundary. A boundary must not occur inside
		// any part body, and the bodies passed here are short plain text.
		String boundary = "----scratch" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The arguments come in pairs, name then body, so an odd count makes namesAndBodies[i + 1]
		// throw ArrayIndexOutOfBoundsException. Each part is its delimiter, its headers, a blank
		// line, the body and a CRLF.
		for (int i = 0; i < namesAndBodies.length; i += 2) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ namesAndBodies[i] + "\"\r\nContent-Type: application/octet-stream\r\n\r\n" + namesAndBodies[i + 1]
					+ "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		// The closing delimiter ends in "--"; without it the multipart body has no end.
		body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		// The request goes through WebService.http rather than call because the body is raw bytes
		// with its own multipart Content-Type. The Basic credentials are the base64 of "rw:rw".
		HttpRequest r = HttpRequest.newBuilder(URI.create(WebService.base() + "/v2/files"))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary).header("Accept", "application/json")
				.header("Authorization", "Basic " + Base64.getEncoder().encodeToString("rw:rw".getBytes()))
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build();
		return WebService.http.send(r, HttpResponse.BodyHandlers.ofString());
	}

	/** The scratch files listed by GET /v2/files: name to size. */
	public static Map<String, Long> list() throws Exception {
		// The listing is read as ro, and a wrong status puts the body in the failure message.
		HttpResponse<String> r = call("GET", "/v2/files", "ro", null);
		assertEquals(r.body(), 200, r.statusCode());
		Map<String, Long> ret = new HashMap<>();
		for (JsonNode f : json(r)) {
			// The size is parsed from asText, so it works whether fileSize arrives as a JSON
			// number or as a string.
			ret.put(f.get("fileName").getTextValue(), Long.parseLong(f.get("fileSize").asText()));
		}
		return ret;
	}

	/**
	 * No Accept header is sent, and the raw body comes back as text for direct comparison. The
	 * path may carry a query string, as in "?auto-delete=true".
	 */
	private static HttpResponse<String> download(String path) throws Exception {
		HttpRequest r = HttpRequest.newBuilder(URI.create(WebService.base() + "/v2/files/" + path))
				.header("Authorization", "Basic " + Base64.getEncoder().encodeToString("ro:ro".getBytes())).build();
		return WebService.http.send(r, HttpResponse.BodyHandlers.ofString());
	}

	@Test
	public void uploadedFilesAreListedDownloadedAutoDeletedAndDeleted() throws Exception {
		HttpResponse<String> r = upload("scratch-a.txt", "first file", "scratch-b.csv", "x,y\n1,2\n");
		assertEquals(r.body(), 200, r.statusCode());
		assertEquals(2, json(r).size());
		Map<String, Long> files = list();
		// "first file" is 10 bytes and "x,y\n1,2\n" is 8 bytes in UTF-8, which are the sizes the
		// listing must report.
		assertEquals(Long.valueOf(10), files.get("scratch-a.txt"));
		assertEquals(Long.valueOf(8), files.get("scratch-b.csv"));

		r = download("scratch-a.txt");
		assertEquals(200, r.statusCode());
		assertEquals("first file", r.body());
		// A plain download leaves the file in place; only the auto-delete download removes it.
		assertTrue(list().containsKey("scratch-a.txt"));
		r = download("scratch-a.txt?auto-delete=true");
		assertEquals("first file", r.body());
		assertFalse("auto-delete removes the file once sent", list().containsKey("scratch-a.txt"));

		assertEquals(200, call("DELETE", "/v2/files/scratch-b.csv", "rw", null).statusCode());
		assertFalse(list().containsKey("scratch-b.csv"));
		// A second delete of the same name answers 422, while a download of it answers 404.
		r = call("DELETE", "/v2/files/scratch-b.csv", "rw", null);
		assertEquals("a missing file: " + r.body(), 422, r.statusCode());
		assertEquals(404, download("scratch-b.csv").statusCode());
	}

	@Test
	public void namesOutsideTheScratchDirectoryAreRefused() throws Exception {
		// devlib.properties lies in the working directory, beside the scratch directory
		assertEquals(404, download("..%2Fdevlib.properties").statusCode());
		assertEquals(422, call("DELETE", "/v2/files/..%2Fdevlib.properties", "rw", null).statusCode());
		assertTrue(Files.exists(WebService.work().resolve("devlib.properties")));

		// an upload keeps only the last part of the name it is given
		HttpResponse<String> r = upload("../scratch-escape.txt", "stays inside");
		// The answer reports the name with its directory part stripped.
		assertEquals("scratch-escape.txt", json(r).get(0).get("fileName").getTextValue());
		// Nothing was written beside devlib.properties in the working directory; the file appears
		// only in the scratch listing.
		assertFalse(Files.exists(WebService.work().resolve("scratch-escape.txt")));
		assertTrue(list().containsKey("scratch-escape.txt"));
		assertEquals(200, call("DELETE", "/v2/files/scratch-escape.txt", "rw", null).statusCode());
	}
}
