package com.ni.eseries.aa.restapi;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.GZIPOutputStream;

/**
 * Small controller firmware and NVSRAM packages in the layout devicemgt/internal/DownloadableFirmwarePackage reads
 * (header version 2): a 16-byte signature, the header version, the length of the gzipped header properties that
 * follow (hex version, board types, submodels, firmware compatibilities), then the image that is downloaded to the
 * array. Run it as a program
 * ({@code java src/test/java/com/ni/eseries/aa/restapi/FirmwarePackages.java DIR}) to write the example files.
 */
public final class FirmwarePackages {

	private FirmwarePackages() {
	}

	/**
	 * A package. signature: FIRMWARE or NVSRAM; version: 8 hex digits (08300000 is 08.30.00.00); boards and
	 * submodels: the controller board IDs and submodel IDs it fits; compatibility: firmware versions it may
	 * replace, 8 hex digits with f as a wildcard (08ffffff: any 08.xx.xx.xx).
	 */
	private static byte[] make(String signature, String version, String boards, String submodels, String compatibility,
			byte[] image) throws IOException {
		// The gzipped header is a properties text. For version 08300000 and board 5700 it reads
		// version=08300000, versionTag=FIRMWARE_08300000, compatibleBoardMap=5700|true, and so on.
		String properties = "version=" + version + "\nversionTag=" + signature + "_" + version
				+ "\ncompatibleBoardMap=" + map(boards) + "\ncompatibleSubmodelMap=" + map(submodels)
				+ "\ncompatibleFirmwareMap=" + map(compatibility) + "\n";
		ByteArrayOutputStream gz = new ByteArrayOutputStream();
		// Closing the gzip stream writes its trailer, so gz.size() below is the full compressed
		// length.
		try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
			out.write(properties.getBytes(StandardCharsets.ISO_8859_1));
		}
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(file);
		byte[] sig = new byte[16];
		// The signature is zero-padded to 16 bytes. One longer than 16 bytes makes arraycopy
		// throw.
		System.arraycopy(signature.getBytes(StandardCharsets.US_ASCII), 0, sig, 0, signature.length());
		out.write(sig);
		// Both ints are written as 4 bytes, high byte first: the header version (2), then the
		// gzipped header length.
		out.writeInt(2);
		out.writeInt(gz.size());
		gz.writeTo(out);
		out.write(image);
		return file.toByteArray();
	}

	/** "a,b" as the header's map of allowed values, "a|true,b|true". */
	private static String map(String values) {
		// "5700,2800" becomes "5700|true,2800|true". An empty string stays empty, giving no
		// entries rather than "|true".
		return values.isEmpty() ? "" : values.replace(",", "|true,") + "|true";
	}

	/** Controller firmware of a version (8 hex digits) for one board type (submodel 010), replacing any 08.xx. */
	public static byte[] firmware(String version, String board) throws IOException {
		return make("FIRMWARE", version, board, "010", "08ffffff",
				("controller firmware " + version).getBytes(StandardCharsets.US_ASCII));
	}

	/** NVSRAM for 5700 controllers; its image holds the NVSRAM version, which the array reports once it is loaded. */
	public static byte[] nvsram(String nvsramVersion) throws IOException {
		// Characters 6 to 8 of the NVSRAM version give the package version: "N5700-830834-001"
		// gives "830", so "08300000". The NVSRAM version must be at least 9 characters long. The
		// empty compatibility leaves the firmware map empty.
		return make("NVSRAM", "0" + nvsramVersion.substring(6, 9) + "0000", "5700", "010", "",
				nvsramVersion.getBytes(StandardCharsets.US_ASCII));
	}

	/** Writes the example packages (and one file that is no package) into the directory given. */
	public static void main(String[] args) throws IOException {
		Path dir = Paths.get(args.length > 0 ? args[0] : "target/packages");
		Files.createDirectories(dir);
		Files.write(dir.resolve("RC_08300000.dlp"), firmware("08300000", "5700"));
		Files.write(dir.resolve("RC_07800000.dlp"), firmware("07800000", "5700"));
		Files.write(dir.resolve("RC_08400000_2800.dlp"), firmware("08400000", "2800"));
		Files.write(dir.resolve("N5700-830834-001.dlp"), nvsram("N5700-830834-001"));
		Files.write(dir.resolve("notes.txt"), "not a firmware package\n".getBytes(StandardCharsets.US_ASCII));
		System.out.println("Wrote the packages to " + dir.toAbsolutePath());
	}
}
