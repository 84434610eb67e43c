/*
 * Saves one array record, one tag and one folder through one XmlDataHandler, then loads the file
 * with a new handler and compares the results. The record and the tag are compared property by
 * property through JavaBeans introspection; the folder map is compared whole, through
 * Folder.equals.
 */
package com.ni.eseries.aa.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ni.eseries.aa.devicemgt.model.ArrayMetaData;
import com.ni.eseries.aa.devicemgt.model.Folder;
import com.ni.eseries.aa.devicemgt.model.MetadataTag;
import com.ni.eseries.aa.devicemgt.model.Rule;

/**
 * The registry file (arraydata.xml) that a restart loads: what one handler saves, a new handler loads back equal.
 */
public class XmlDataHandlerTest {

	@org.junit.Rule
	public final TemporaryFolder tmp = new TemporaryFolder();

	@Test
	@SuppressWarnings("deprecation")
	public void savedArraysTagsAndFoldersLoadBackEqual() throws Exception {
		ArrayMetaData array = new ArrayMetaData();
		array.setId("1");
		array.setTimestamp(1700000000123L);
		array.setParentFolderId("f1");
		array.setUrls(Arrays.asList("10.0.0.1", "10.0.0.2"));
		array.setMetaTags(Collections.singletonMap("t1", Arrays.asList("a", "")));
		array.setUserId("admin");
		// The XML special characters in the password test escaping on both save and load; the
		// check after saving only proves the clear text is absent from the file.
		array.setPasswd("s3cret <&>");
		array.setArrayWwn("600A0B80");
		array.setArrayName("Lab array");
		array.setFirmware("08.20.00.00");
		array.setNvsram("N5700-820834-001");
		array.setModel("5700");
		array.setSerialNumber("SN1");
		array.setTraceEnabled(true);
		array.setSaveAutoConfigEnabled(true);
		array.setValidatePasswordOnAdd(true);
		array.setValidateUrlsOnAdd(true);
		array.setNeedsAttention(true);
		array.setForceAdd(true);
		MetadataTag tag = new MetadataTag("t1", "site", Arrays.asList("a", "b"));
		tag.setDeletable(false);
		Folder folder = new Folder("f1", "__root__", "Lab", true);
		folder.setRules(Arrays.asList(new Rule("tag", "site", "a")));
		folder.setStorageSystemIds(Arrays.asList("1"));
		// every property differs from a new record's, so one the file drops shows below
		assertEachProperty(new ArrayMetaData(), array, false);

		XmlDataHandler saver = new XmlDataHandler();
		// The handler is given its data only through these setters; saveData then writes all three
		// maps to the one file.
		saver.setArrayData(new HashMap<>(Map.of("1", array)));
		saver.setTagData(new HashMap<>(Map.of("t1", tag)));
		saver.setFolderData(new HashMap<>(Map.of("f1", folder)));
		File file = new File(tmp.getRoot(), "arraydata.xml");
		saver.saveData(file);
		assertFalse("the password is not kept in clear", new String(Files.readAllBytes(file.toPath())).contains("s3cret"));

		XmlDataHandler loader = new XmlDataHandler();
		loader.loadDataFromFile(file);
		assertEquals(1, loader.getArrayData().size());
		assertEachProperty(array, loader.getArrayData().get("1"), true);
		assertEquals(1, loader.getTagData().size());
		assertEachProperty(tag, loader.getTagData().get("t1"), true);
		assertEquals(Map.of("f1", folder), loader.getFolderData());
	}

	private static void assertEachProperty(Object expected, Object actual, boolean equal) throws Exception {
		// Passing Object.class as the stop class leaves getClass out; each remaining property is
		// read on both objects with the same getter.
		for (PropertyDescriptor p : Introspector.getBeanInfo(expected.getClass(), Object.class).getPropertyDescriptors()) {
			Object e = p.getReadMethod().invoke(expected);
			Object a = p.getReadMethod().invoke(actual);
			// equal chooses between assertEquals and assertNotEquals, with the property name as
			// the message.
			if (equal) {
				assertEquals(p.getName(), e, a);
			} else {
				assertNotEquals(p.getName(), e, a);
			}
		}
	}
}
