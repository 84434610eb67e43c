package com.ni.eseries.aa.devicemgt.asup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Arrays;
import java.util.Base64;

/**
 * Writes a file as a MIME base64 body: lines of 76 characters, each ended by CRLF.
 */
public class Base64MIMEEncoder {

	/**
	 * 57 bytes encode to exactly one 76-character line.
	 */
	private static final int BYTES_PER_LINE = 57;

	/**
	 * The file is read this many lines at a time; a whole number of lines, so only the last chunk ends in a
	 * short line.
	 */
	private static final int LINES_PER_CHUNK = 1024;

	private static final String CRLF = "\r\n";

	/**
	 * 76-character lines separated by CRLF, no separator after the last line.
	 */
	private static final Base64.Encoder ENCODER = Base64.getMimeEncoder();

	/**
	 * Hidden constructor.
	 */
	private Base64MIMEEncoder() {
	}

	/**
	 * Encode the file to the writer and flush the writer. An empty file writes nothing.
	 * 
	 * @param file
	 *            the file to send
	 * @param writer
	 *            where the encoded lines go, e.g. the SMTP socket writer
	 * @throws IOException
	 *             the file cannot be read or the writer fails
	 */
	public static void encode(File file, Writer writer) throws IOException {
		// 57 × 1024 = 58,368 bytes, so a full chunk encodes to exactly 1024 lines of 76
		// characters. The buffer is reused for every read.
		byte[] chunk = new byte[BYTES_PER_LINE * LINES_PER_CHUNK];
		try (InputStream in = new FileInputStream(file)) {
			int read;
			// readNBytes fills the whole chunk unless the end of the file comes first.
			while ((read = in.readNBytes(chunk, 0, chunk.length)) > 0) {
				// The encoder always encodes the whole array. A short final read is copied first:
				// a 100-byte tail becomes a 100-byte array, which gives one 136-character line.
				byte[] data = (read == chunk.length) ? chunk : Arrays.copyOf(chunk, read);
				writer.write(ENCODER.encodeToString(data));
				// The MIME encoder leaves the last line of each chunk unterminated. This CRLF ends
				// it, so the next chunk starts on a fresh line.
				writer.write(CRLF);
			}
		}
		writer.flush();
	}
}
