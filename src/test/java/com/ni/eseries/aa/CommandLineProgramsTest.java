/*
 * Runs each command-line program in a child JVM and checks its exit code, its printed output and
 * what it leaves behind. The helper run builds the java command from this JVM's java.home and
 * class path, sends the given text to standard input and waits up to 60 seconds. It returns a
 * two-element array: the exit code as text, then the merged output. Tests that need a peer start
 * it first (StandInArrays or Dom0 on loopback addresses) and stop it in finally, so the next test
 * can use the same addresses.
 */
package com.ni.eseries.aa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ni.eseries.aa.wls.JndiAdapter;

import devmgr.api.symbol.RecoveryFailureType;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.naming.InitialContext;

import org.junit.Test;
import org.mapdb.DB;
import org.mapdb.DBMaker;

import standin.array.StandInArrays;
import standin.dom0.Dom0;
import standin.dom0.DownloadManager;

/**
 * The command-line programs: with a main(), each run as its README line runs it (a JVM of its own on the built classes),
 * except JndiAdapter, whose bindings only live in the JVM that makes them.
 */
public class CommandLineProgramsTest {

	/** Runs the class's main in a JVM of its own with the options and arguments; its exit code, then its output. */
	private static String[] run(String input, List<String> options, String mainClass, String... args) throws Exception {
		// The order matters: JVM options must come before -cp and the main class, and program
		// arguments after them, or java would read each set as the other.
		List<String> command = new ArrayList<>();
		command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
		command.addAll(options);
		command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), mainClass));
		command.addAll(Arrays.asList(args));
		// The child's output goes to a temp file rather than a pipe, so a program that prints a
		// lot cannot block on a full pipe while this thread waits; stderr is merged into the same
		// file.
		File out = File.createTempFile("program", ".out");
		Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(out).start();
		// Closing stdin after the write gives the child end of input; with the empty input of the
		// shorter overload, the child sees end of input at once.
		try (OutputStream in = p.getOutputStream()) {
			in.write(input.getBytes(StandardCharsets.UTF_8));
		}
		// waitFor returns false on timeout; the child is killed before fail, so a hung program
		// does not outlive the test, and its output so far goes into the message.
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			fail(mainClass + " still runs: " + Files.readString(out.toPath()));
		}
		// Tests pass r[1] as the assertion message, so a failed check shows everything the program
		// printed.
		return new String[] {Integer.toString(p.exitValue()), Files.readString(out.toPath())};
	}

	private static String[] run(List<String> options, String mainClass, String... args) throws Exception {
		return run("", options, mainClass, args);
	}

	@Test
	public void messageServerRunsUntilEnter() throws Exception {
		// The newline on stdin is the Enter that stops the server; (?s) lets . cross line breaks,
		// so the three words may be on separate lines but must come in this order.
		String[] r = run("\n", List.of(), "com.ni.eseries.aa.restapi.servants.MessageServer");
		assertEquals(r[1], "0", r[0]);
		assertTrue(r[1], r[1].matches("(?s).*Started.*Stopping.*Down.*"));
	}

	@Test
	public void discoveryFindsTheArraysInItsRangeAndWritesThem() throws Exception {
		Properties o = new Properties();
		o.setProperty("devmgr.symbol.port", "2463"); // the program scans the SYMbol port 2463
		o.setProperty("standin.addresses", "127.0.23.11,127.0.23.12;127.0.23.21,127.0.23.22");
		StandInArrays arrays = StandInArrays.start(o);
		Path file = Files.createTempDirectory("discovery").resolve("arraydata.xml");
		try {
			// The scanned range, .10 to .23, covers all four addresses given above.
			String[] r = run(List.of("-Ddiscovery.range.start=127.0.23.10", "-Ddiscovery.range.end=127.0.23.23",
					"-Ddiscovery.data.file=" + file), "com.ni.eseries.aa.discovery.SymbolDiscoveryCallback");
			assertTrue(r[1], r[1].contains("Done  Arrays: 2"));
			String data = Files.readString(file);
			for (String wwn : arrays.getWwns()) {
				assertTrue(data, data.contains("<arrayWwn>" + wwn + "</arrayWwn>"));
			}
		} finally {
			arrays.stop();
		}
	}

	@Test
	public void jndiAdapterBindsItsArgumentsWithTheirTypes() throws Exception {
		// Each argument has the form name<type>=value, and the value is bound as that type: the
		// lookup gives the Integer 30, not a string, and devmgr.poll is found under devmgr/poll.
		JndiAdapter.main(new String[] {"NetAppESeriesConfiguration<java.lang.String>=/data/devmgr", "devmgr.poll<java.lang.Integer>=30"});
		InitialContext ic = new InitialContext();
		try {
			assertEquals("/data/devmgr", ic.lookup("NetAppESeriesConfiguration"));
			assertEquals(30, ic.lookup("devmgr/poll"));
		} finally {
			// the web service of the other tests in this JVM looks its working directory up under that name
			ic.unbind("NetAppESeriesConfiguration");
		}
		try {
			JndiAdapter.main(new String[] {"novalue"});
			fail();
		} catch (RuntimeException e) {
			assertEquals("ERROR - Argument must be a key=value pair: novalue", e.getMessage());
		}
	}

	@Test
	public void dbMakerExtensionEmptiesTheDatabase() throws Exception {
		File file = Files.createTempDirectory("dbmaker").resolve("test.db").toFile();
		DB db = DBMaker.newFileDB(file).make();
		db.getTreeMap("m").put("k", "v");
		// The entry is committed and the file closed before the child JVM opens it; the file is
		// reopened only after the child has exited.
		db.commit();
		db.close();
		String[] r = run(List.of("-Ddbmaker.file=" + file), "com.ni.eseries.aa.devicemgt.db.DBMakerExtension");
		assertEquals(r[1], "0", r[0]);
		db = DBMaker.newFileDB(file).make();
		assertTrue(db.getTreeMap("m").isEmpty());
		db.close();
	}

	@Test
	public void failureTypeHandlersSkeletonMapsEveryTypeToTheBaseHandler() throws Exception {
		String[] r = run(List.of(), "com.ni.eseries.aa.devicemgt.failures.FailureTypeHandlersManager");
		// One line per RecoveryFailureType in name=class form; the count is checked, and the
		// second line serves as a sample.
		String[] lines = r[1].trim().split("\n");
		assertEquals(RecoveryFailureType.values().length, lines.length);
		assertEquals(RecoveryFailureType.values()[1].name() + "=com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler",
				lines[1]);
	}

	@Test
	public void downloadHarnessStreamsThePackageToTheDownloadManager() throws Exception {
		Path dir = Files.createTempDirectory("dom0");
		Path hosts = dir.resolve("hosts");
		// Passed to the child as jdk.net.hosts.file, this makes dom0-a resolve to the address Dom0
		// listens on.
		Files.writeString(hosts, "127.0.0.1 localhost\n127.0.23.53 dom0-a\n");
		Properties d = new Properties();
		d.setProperty("address", "127.0.23.53");
		d.setProperty("store", dir.toString());
		Dom0 dom0 = Dom0.start(d);
		String dlp = "src/test/resources/embedded/cfw-08.30.00.00.dlp";
		try {
			String[] r = run(List.of("-Djdk.net.hosts.file=" + hosts), "com.ni.eseries.aa.dom0com.DownloadTestHarness", "-f", dlp);
			assertEquals(r[1], "0", r[0]);
			assertTrue(r[1], r[1].contains("versionTag=08.30.00.00"));
			List<DownloadManager.Package> packages = dom0.getDownloadManager().getPackages();
			// The package may reach Dom0 after the child has exited, so the list is polled every
			// 50 ms for up to 10 seconds before exactly one package is required.
			for (long end = System.currentTimeMillis() + 10_000; packages.isEmpty() && System.currentTimeMillis() < end;
					packages = dom0.getDownloadManager().getPackages()) {
				Thread.sleep(50);
			}
			assertEquals(1, packages.size());
			assertArrayEquals(Files.readAllBytes(Paths.get(dlp)), Files.readAllBytes(packages.get(0).file.toPath()));
		} finally {
			dom0.stop();
		}
		// Only the printed text is checked for the two error cases, not the exit code.
		String[] r = run(List.of(), "com.ni.eseries.aa.dom0com.DownloadTestHarness");
		assertTrue(r[1], r[1].contains("usage:"));
		r = run(List.of(), "com.ni.eseries.aa.dom0com.DownloadTestHarness", "-f", dir.resolve("none.dlp").toString());
		assertTrue(r[1], r[1].contains("Error uploading file java.lang.Exception: Input not a file"));
	}
}
