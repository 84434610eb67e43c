/*
 * Loads and saves two XML files with DOM and keeps the storage-system, tag and folder data in
 * three maps between calls. loadDataFromFile parses, checks the root name, walks each section with
 * child() and children(), and turns every item element into a model object through a read method,
 * while saveData builds a new document from the maps in key order through the matching write
 * methods. Each write method emits exactly the elements its read method looks for, so a change to
 * one needs the same change in the other. Passwords pass through writePassword and readPassword,
 * which call VolumeUtils. Both files reach disk only through write(), which writes a temporary
 * file and moves it over the target.
 */
package com.ni.eseries.aa.devicemgt;

import com.ni.eseries.aa.devicemgt.model.ArrayMetaData;
import com.ni.eseries.aa.devicemgt.model.Folder;
import com.ni.eseries.aa.devicemgt.model.MetadataTag;
import com.ni.eseries.aa.devicemgt.model.Rule;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.AsupResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Reads and writes the two XML files of the working directory with plain DOM:
 * <ul>
 * <li>arraydata.xml: the managed storage systems (every ArrayMetaData property), the metadata tags
 * and the folders with their rules. loadDataFromFile fills the three maps, saveData writes them.</li>
 * <li>ASUPConfig.xml: the AutoSupport settings (getAsupData / saveAsupData).</li>
 * </ul>
 * Each value is an element of its own; an element is left out when the value is null, and an empty
 * element stands for an empty string, so a saved file loads back equal. Passwords are written as
 * {@code <password version="2">} with VolumeUtils.volumeInVersion2; versions 1 and 2 are read back,
 * and a password element without a version is taken as clear text. The password element is always
 * on a line of its own, as the ASUP bundle collector's scrubber expects.
 * <p>
 * One handler is used for one load or one save; it is not thread safe.
 */
public class XmlDataHandler {

    /**
     * Goes into the version attribute of the root element of both files.
     */
    private static final String FORMAT_VERSION = "1";

    /**
     * Version put on every password element that is written; readPassword also accepts version 1
     * and an element with no version.
     */
    private static final int PASSWORD_VERSION = 2;

    // arraydata.xml
    private static final String EL_ARRAY_DATA = "arrayData";
    /**
     * Section and item names of arraydata.xml; loadDataFromFile looks each one up by exact name,
     * so a renamed constant makes older files load with that section empty instead of failing.
     */
    private static final String EL_STORAGE_SYSTEMS = "storageSystems";
    private static final String EL_STORAGE_SYSTEM = "storageSystem";
    private static final String EL_TAGS = "tags";
    private static final String EL_TAG = "tag";
    private static final String EL_FOLDERS = "folders";
    private static final String EL_FOLDER = "folder";

    // ASUPConfig.xml
    private static final String EL_ASUP_CONFIG = "asupConfig";

    /**
     * Shared by both files: the same password element holds a storage system's password in
     * arraydata.xml and the authentication password in ASUPConfig.xml.
     */
    private static final String EL_PASSWORD = "password";
    private static final String ATTR_VERSION = "version";

    private static final Logger log = Logger.getLogger("trace");

    /**
     * The live map handed out by getArrayData and written by saveData; the getters and setters
     * neither copy nor wrap, so changes made through a returned map reach the next save.
     */
    private Map<String, ArrayMetaData> arrayData = new HashMap<String, ArrayMetaData>();

    private Map<String, MetadataTag> tagData = new HashMap<String, MetadataTag>();

    private Map<String, Folder> folderData = new HashMap<String, Folder>();

    public XmlDataHandler() {
    }

    public Map<String, ArrayMetaData> getArrayData() {
        return arrayData;
    }

    /**
     * A null map is taken as empty.
     */
    public void setArrayData(Map<String, ArrayMetaData> arrayData) {
        // A null map becomes an empty one, so saveData still writes an empty storageSystems
        // section.
        this.arrayData = (arrayData == null) ? new HashMap<String, ArrayMetaData>() : arrayData;
    }

    public Map<String, MetadataTag> getTagData() {
        return tagData;
    }

    public void setTagData(Map<String, MetadataTag> tagData) {
        this.tagData = (tagData == null) ? new HashMap<String, MetadataTag>() : tagData;
    }

    public Map<String, Folder> getFolderData() {
        return folderData;
    }

    public void setFolderData(Map<String, Folder> folderData) {
        this.folderData = (folderData == null) ? new HashMap<String, Folder>() : folderData;
    }

    // ---------------------------------------------------------------------------------------------
    // arraydata.xml
    // ---------------------------------------------------------------------------------------------

    /**
     * Replaces the three maps with the content of the file. The maps are new mutable HashMaps: the
     * storage systems keyed by id, the tags by id and the folders by folder id. Sections missing
     * from the file give empty maps.
     *
     * @throws SanModelException initializationError when the file cannot be read or is not an
     *         arraydata file
     */
    public void loadDataFromFile(File file) throws SanModelException {
        // Filled in local maps first and swapped into the fields only after every section has
        // parsed, so a failed load leaves the previous maps in place.
        Map<String, ArrayMetaData> arrays = new HashMap<String, ArrayMetaData>();
        Map<String, MetadataTag> tags = new HashMap<String, MetadataTag>();
        Map<String, Folder> folders = new HashMap<String, Folder>();
        try {
            Element root = parse(file).getDocumentElement();
            // A well-formed file with another root, such as ASUPConfig.xml, is rejected here; the
            // IOException is wrapped below like any parse failure.
            if (!EL_ARRAY_DATA.equals(root.getNodeName())) {
                throw new IOException("Unexpected root element <" + root.getNodeName() + "> in " + file.getAbsolutePath());
            }

            // A missing section gives child() null and children() an empty list, so that section
            // simply loads empty. Entries are keyed by the id read from the file: two entries with
            // the same id keep the later one, and a missing id element gives a null key, which
            // HashMap accepts.
            for (Element e : children(child(root, EL_STORAGE_SYSTEMS), EL_STORAGE_SYSTEM)) {
                ArrayMetaData md = readArray(e);
                arrays.put(md.getId(), md);
            }
            for (Element e : children(child(root, EL_TAGS), EL_TAG)) {
                MetadataTag tag = readTag(e);
                tags.put(tag.getId(), tag);
            }
            for (Element e : children(child(root, EL_FOLDERS), EL_FOLDER)) {
                Folder folder = readFolder(e);
                folders.put(folder.getFolderId(), folder);
            }
        } catch (Exception e) {
            // Every failure ends here, including a missing file, a DOCTYPE, a bad number or a
            // password that does not decrypt, and becomes initializationError.
            log.log(Level.WARNING, "Unable to load array data from " + file.getAbsolutePath(), e);
            throw SanModelException.mkDevlibException(ExceptionTypes.initializationError, e);
        }

        this.arrayData = arrays;
        this.tagData = tags;
        this.folderData = folders;
        log.fine("Loaded " + arrays.size() + " storage systems, " + tags.size() + " tags and " + folders.size()
                + " folders from " + file.getAbsolutePath());
    }

    /**
     * Writes the three maps to the file. The file is written beside the target first and then moved
     * over it, so an interrupted save leaves the previous file intact.
     *
     * @throws SanModelException errorSavingData when the file cannot be written
     */
    public void saveData(File file) throws SanModelException {
        try {
            // All three section elements are written even when their maps are empty.
            Document doc = newDocumentBuilder().newDocument();
            Element root = doc.createElement(EL_ARRAY_DATA);
            root.setAttribute(ATTR_VERSION, FORMAT_VERSION);
            doc.appendChild(root);

            Element systems = addElement(root, EL_STORAGE_SYSTEMS);
            // sorted() orders by map key, so two saves of the same maps give identical files
            // whatever the HashMap iteration order.
            for (ArrayMetaData md : sorted(arrayData)) {
                writeArray(addElement(systems, EL_STORAGE_SYSTEM), md);
            }
            Element tags = addElement(root, EL_TAGS);
            for (MetadataTag tag : sorted(tagData)) {
                writeTag(addElement(tags, EL_TAG), tag);
            }
            Element folders = addElement(root, EL_FOLDERS);
            for (Folder folder : sorted(folderData)) {
                writeFolder(addElement(folders, EL_FOLDER), folder);
            }

            // Any exception from building, encrypting or writing becomes errorSavingData; write()
            // removes its temporary file and the previous file stays as it was.
            write(doc, file);
        } catch (Exception e) {
            log.log(Level.WARNING, "Unable to save array data to " + file.getAbsolutePath(), e);
            throw SanModelException.mkDevlibException(ExceptionTypes.errorSavingData, e);
        }
    }

    @SuppressWarnings("deprecation")
    private void writeArray(Element e, ArrayMetaData md) throws GeneralSecurityException {
        // timestamp is always written; on load a missing element means 0 and a non-numeric one
        // fails the load.
        addText(e, "id", md.getId());
        addText(e, "timestamp", Long.toString(md.getTimestamp()));
        addText(e, "parentFolderId", md.getParentFolderId());

        List<String> urls = md.getUrls();
        // An empty url list still gives an empty urls element, and readArray then sets an empty
        // list.
        Element urlList = addElement(e, "urls");
        for (String url : urls) {
            addText(urlList, "url", url);
        }

        // Each map entry becomes one metaTag with a key and zero or more value elements; a null
        // value list writes no value elements and so loads back as an empty list.
        Element metaTags = addElement(e, "metaTags");
        for (Map.Entry<String, List<String>> tag : md.getMetaTags().entrySet()) {
            Element t = addElement(metaTags, "metaTag");
            addText(t, "key", tag.getKey());
            if (tag.getValue() != null) {
                for (String value : tag.getValue()) {
                    addText(t, "value", value);
                }
            }
        }

        addText(e, "userId", md.getUserId());
        // The password element is written even for a null password, because volumeInVersion2
        // encrypts null as the empty string.
        writePassword(e, md.getPasswd());
        addText(e, "arrayWwn", md.getArrayWwn());
        addText(e, "arrayName", md.getArrayName());
        addText(e, "firmware", md.getFirmware());
        addText(e, "nvsram", md.getNvsram());
        addText(e, "model", md.getModel());
        addText(e, "serialNumber", md.getSerialNumber());
        // Booleans are stored as true/false text and read back with booleanValue, where a missing
        // element means false.
        addText(e, "traceEnabled", Boolean.toString(md.isTraceEnabled()));
        addText(e, "saveAutoConfigEnabled", Boolean.toString(md.isSaveAutoConfigEnabled()));
        addText(e, "validatePasswordOnAdd", Boolean.toString(md.isValidatePasswordOnAdd()));
        addText(e, "validateUrlsOnAdd", Boolean.toString(md.isValidateUrlsOnAdd()));
        addText(e, "needsAttention", Boolean.toString(md.isNeedsAttention()));
        addText(e, "forceAdd", Boolean.toString(md.isForceAdd()));
    }

    @SuppressWarnings("deprecation")
    private ArrayMetaData readArray(Element e) throws GeneralSecurityException, IOException {
        ArrayMetaData md = new ArrayMetaData();
        md.setId(text(e, "id"));
        md.setTimestamp(longValue(e, "timestamp", 0L));
        md.setParentFolderId(text(e, "parentFolderId"));

        List<String> urls = new ArrayList<String>();
        for (Element url : children(child(e, "urls"), "url")) {
            urls.add(url.getTextContent());
        }
        md.setUrls(urls);

        Map<String, List<String>> metaTags = new HashMap<String, List<String>>();
        for (Element t : children(child(e, "metaTags"), "metaTag")) {
            List<String> values = new ArrayList<String>();
            for (Element value : children(t, "value")) {
                values.add(value.getTextContent());
            }
            // A metaTag without a key element is stored under a null key; a repeated key replaces
            // the values read before it.
            metaTags.put(text(t, "key"), values);
        }
        md.setMetaTags(metaTags);

        md.setUserId(text(e, "userId"));
        // An unknown password version throws IOException, so this storage system fails, and with
        // it the whole load.
        md.setPasswd(readPassword(e));
        md.setArrayWwn(text(e, "arrayWwn"));
        md.setArrayName(text(e, "arrayName"));
        md.setFirmware(text(e, "firmware"));
        md.setNvsram(text(e, "nvsram"));
        md.setModel(text(e, "model"));
        md.setSerialNumber(text(e, "serialNumber"));
        md.setTraceEnabled(booleanValue(e, "traceEnabled"));
        md.setSaveAutoConfigEnabled(booleanValue(e, "saveAutoConfigEnabled"));
        md.setValidatePasswordOnAdd(booleanValue(e, "validatePasswordOnAdd"));
        md.setValidateUrlsOnAdd(booleanValue(e, "validateUrlsOnAdd"));
        md.setNeedsAttention(booleanValue(e, "needsAttention"));
        md.setForceAdd(booleanValue(e, "forceAdd"));
        return md;
    }

    private void writeTag(Element e, MetadataTag tag) {
        addText(e, "id", tag.getId());
        addText(e, "key", tag.getKey());
        // values is written only for a non-null list, and readTag sets values only when the
        // element is there, so null and an empty list stay distinct across a save and a load.
        if (tag.getValues() != null) {
            Element values = addElement(e, "values");
            for (String value : tag.getValues()) {
                addText(values, "value", value);
            }
        }
        addText(e, "deletable", Boolean.toString(tag.isDeletable()));
        addText(e, "userAssignable", Boolean.toString(tag.isUserAssignable()));
    }

    private MetadataTag readTag(Element e) throws IOException {
        MetadataTag tag = new MetadataTag();
        tag.setId(text(e, "id"));
        tag.setKey(text(e, "key"));
        Element values = child(e, "values");
        if (values != null) {
            List<String> list = new ArrayList<String>();
            for (Element value : children(values, "value")) {
                list.add(value.getTextContent());
            }
            tag.setValues(list);
        }
        tag.setDeletable(booleanValue(e, "deletable"));
        tag.setUserAssignable(booleanValue(e, "userAssignable"));
        return tag;
    }

    private void writeFolder(Element e, Folder folder) {
        addText(e, "folderId", folder.getFolderId());
        addText(e, "parentFolderId", folder.getParentFolderId());
        addText(e, "name", folder.getName());
        addText(e, "reserved", Boolean.toString(folder.isReserved()));
        // Same rule as for tag values: a null list writes no element and stays null on load, while
        // an empty list writes an empty element and loads as an empty list.
        if (folder.getRules() != null) {
            Element rules = addElement(e, "rules");
            for (Rule rule : folder.getRules()) {
                Element r = addElement(rules, "rule");
                // A null ruleType, key or value leaves its element out and comes back null from
                // text().
                addText(r, "ruleType", rule.getRuleType());
                addText(r, "key", rule.getKey());
                addText(r, "value", rule.getValue());
            }
        }
        if (folder.getStorageSystemIds() != null) {
            Element ids = addElement(e, "storageSystemIds");
            for (String id : folder.getStorageSystemIds()) {
                addText(ids, "id", id);
            }
        }
    }

    private Folder readFolder(Element e) throws IOException {
        // The constructor takes the four scalar fields; a missing reserved element means false.
        Folder folder = new Folder(text(e, "folderId"), text(e, "parentFolderId"), text(e, "name"),
                booleanValue(e, "reserved"));
        Element rules = child(e, "rules");
        if (rules != null) {
            List<Rule> list = new ArrayList<Rule>();
            for (Element r : children(rules, "rule")) {
                list.add(new Rule(text(r, "ruleType"), text(r, "key"), text(r, "value")));
            }
            folder.setRules(list);
        }
        Element ids = child(e, "storageSystemIds");
        if (ids != null) {
            List<String> list = new ArrayList<String>();
            for (Element id : children(ids, "id")) {
                list.add(id.getTextContent());
            }
            folder.setStorageSystemIds(list);
        }
        return folder;
    }

    // ---------------------------------------------------------------------------------------------
    // ASUPConfig.xml
    // ---------------------------------------------------------------------------------------------

    /**
     * Reads the AutoSupport settings. Never null and never throws: a missing or unreadable file
     * gives the defaults of a new AsupResponse (the problem is logged).
     */
    public AsupResponse getAsupData(File file) {
        // Returned unchanged when the file is missing, so a first start works without the file.
        AsupResponse ret = new AsupResponse();
        if (file == null || !file.exists()) {
            return ret;
        }
        try {
            Element root = parse(file).getDocumentElement();
            if (!EL_ASUP_CONFIG.equals(root.getNodeName())) {
                throw new IOException("Unexpected root element <" + root.getNodeName() + ">");
            }
            // Parsed into a separate object and assigned to ret only at the end, so a failure
            // partway through gives the full defaults, not a half-filled mix.
            AsupResponse read = new AsupResponse();
            read.setEnabled(booleanValue(root, "enabled"));
            // The default argument is the value of a fresh AsupResponse, so a missing element
            // keeps the same default as the no-file path.
            read.setScheduleType(intValue(root, "scheduleType", read.getScheduleType()));
            Element list = child(root, "weekdays");
            if (list != null) {
                // A list is replaced only when its element exists; intList throws on any
                // non-integer item, which sends the whole read to the defaults.
                read.setWeekdays(intList(list, "day"));
            }
            list = child(root, "months");
            if (list != null) {
                read.setMonths(intList(list, "month"));
            }
            list = child(root, "scheduledDays");
            if (list != null) {
                read.setScheduledDays(intList(list, "day"));
            }
            read.setAuthRequired(booleanValue(root, "authRequired"));
            read.setAuthUserName(text(root, "authUserName"));
            // The password element holds the authentication password.
            read.setAuthPassword(readPassword(root));
            read.setDeliveryType(intValue(root, "deliveryType", read.getDeliveryType()));
            read.setHttpDeliveryType(intValue(root, "httpDeliveryType", read.getHttpDeliveryType()));
            read.setMailServer(text(root, "mailServer"));
            read.setMailSenderAddr(text(root, "mailSenderAddr"));
            read.setMailReplyAddr(text(root, "mailReplyAddr"));
            read.setProxyHostAddr(text(root, "proxyHostAddr"));
            String port = text(root, "proxyHostPort");
            // An empty or non-numeric port makes Integer.valueOf throw NumberFormatException,
            // which is caught below like the other errors, so the whole file falls back to the
            // defaults.
            read.setProxyHostPort(port == null ? null : Integer.valueOf(port.trim()));
            read.setProxyScript(text(root, "proxyScript"));
            read.setSequence(longValue(root, "sequence", read.getSequence()));
            ret = read;
        } catch (Exception e) {
            // Logged and swallowed: callers get the defaults and no exception.
            log.log(Level.WARNING, "Unable to read the AutoSupport settings from " + file.getAbsolutePath()
                    + "; using the defaults", e);
        }
        return ret;
    }

    /**
     * Writes the AutoSupport settings, replacing the file.
     *
     * @throws IOException when the file cannot be written
     */
    public void saveAsupData(File file, AsupResponse info) throws IOException {
        try {
            Document doc = newDocumentBuilder().newDocument();
            Element root = doc.createElement(EL_ASUP_CONFIG);
            root.setAttribute(ATTR_VERSION, FORMAT_VERSION);
            doc.appendChild(root);

            addText(root, "enabled", Boolean.toString(info.isEnabled()));
            addText(root, "scheduleType", Integer.toString(info.getScheduleType()));
            addIntList(root, "weekdays", "day", info.getWeekdays());
            addIntList(root, "months", "month", info.getMonths());
            addIntList(root, "scheduledDays", "day", info.getScheduledDays());
            addText(root, "authRequired", Boolean.toString(info.isAuthRequired()));
            addText(root, "authUserName", info.getAuthUserName());
            // Unlike arraydata.xml, a null password writes no element here; readPassword then
            // returns null, so the null survives a save and a load.
            if (info.getAuthPassword() != null) {
                writePassword(root, info.getAuthPassword());
            }
            addText(root, "deliveryType", Integer.toString(info.getDeliveryType()));
            addText(root, "httpDeliveryType", Integer.toString(info.getHttpDeliveryType()));
            addText(root, "mailServer", info.getMailServer());
            addText(root, "mailSenderAddr", info.getMailSenderAddr());
            addText(root, "mailReplyAddr", info.getMailReplyAddr());
            addText(root, "proxyHostAddr", info.getProxyHostAddr());
            // A null port leaves the element out and loads back as null.
            addText(root, "proxyHostPort", info.getProxyHostPort() == null ? null : info.getProxyHostPort().toString());
            addText(root, "proxyScript", info.getProxyScript());
            addText(root, "sequence", Long.toString(info.getSequence()));

            write(doc, file);
        } catch (ParserConfigurationException | TransformerException | GeneralSecurityException e) {
            // Only the checked parser, transformer and cipher errors are wrapped; an IOException
            // from write() passes through unchanged.
            throw new IOException("Unable to save the AutoSupport settings to " + file.getAbsolutePath(), e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Passwords
    // ---------------------------------------------------------------------------------------------

    private void writePassword(Element parent, String clear) throws GeneralSecurityException {
        // Always encodes with the current version, whatever version the value was read with, so
        // each save rewrites older password elements as version 2.
        Element e = parent.getOwnerDocument().createElement(EL_PASSWORD);
        e.setAttribute(ATTR_VERSION, Integer.toString(PASSWORD_VERSION));
        e.setTextContent(VolumeUtils.getInstance().volumeInVersion2(clear));
        parent.appendChild(e);
    }

    /**
     * The password of the parent's password element, or null when there is none.
     */
    private String readPassword(Element parent) throws GeneralSecurityException, IOException {
        Element e = child(parent, EL_PASSWORD);
        if (e == null) {
            return null;
        }
        // The raw text is passed on untrimmed; the VolumeUtils decoders trim it themselves, and a
        // clear-text value keeps its surrounding spaces.
        String value = e.getTextContent();
        // getAttribute returns the empty string when the attribute is absent, so a password
        // element with no version is read as clear text; a value such as " 2 " is trimmed to 2.
        String version = e.getAttribute(ATTR_VERSION).trim();
        if (version.isEmpty()) {
            return value;
        } else if ("1".equals(version)) {
            return VolumeUtils.getInstance().volumeOutVersion1(value);
        } else if ("2".equals(version)) {
            return VolumeUtils.getInstance().volumeOutVersion2(value);
        }
        // Any other version fails, which makes loadDataFromFile fail and getAsupData fall back to
        // the defaults.
        throw new IOException("Unknown password version '" + version + "'");
    }

    // ---------------------------------------------------------------------------------------------
    // DOM helpers
    // ---------------------------------------------------------------------------------------------

    private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // The files are plain data: no DTD, no external entities.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        // With the doctype feature above, any file that carries a DOCTYPE declaration fails to
        // parse; secure processing also turns on the JAXP processing limits.
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        factory.setExpandEntityReferences(false);
        factory.setNamespaceAware(false);
        return factory.newDocumentBuilder();
    }

    /**
     * Parse errors come back as the SAXException only, without the parser's own printing.
     */
    private static Document parse(File file) throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilder builder = newDocumentBuilder();
        // error is thrown as well as fatalError, so recoverable errors also stop the parse instead
        // of returning a document.
        builder.setErrorHandler(new ErrorHandler() {
            @Override
            public void warning(SAXParseException e) {
            }

            @Override
            public void error(SAXParseException e) throws SAXException {
                throw e;
            }

            @Override
            public void fatalError(SAXParseException e) throws SAXException {
                throw e;
            }
        });
        return builder.parse(file);
    }

    /**
     * Writes the document indented, through a temporary file in the same directory that is then
     * moved over the target.
     */
    private static void write(Document doc, File file) throws TransformerException, IOException {
        // The absolute path makes a bare file name resolve against the working directory, which
        // gives the temporary file a directory; getParentFile is null only for a root path.
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Unable to create directory " + dir.getAbsolutePath());
        }

        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        // Sets two spaces per level where the transformer honours this property; INDENT alone
        // leaves the amount up to the transformer.
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

        // Created in the target's own directory so the move below stays on one file system and can
        // be atomic; the stream is closed before the move.
        File tmp = File.createTempFile(file.getName(), ".tmp", dir);
        try {
            try (OutputStream out = new FileOutputStream(tmp)) {
                transformer.transform(new DOMSource(doc), new StreamResult(out));
            }
            try {
                // REPLACE_EXISTING overwrites the previous file; where the file system cannot move
                // atomically, the second move still replaces it, but not as a single step.
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            // After a successful move tmp no longer exists; it is still there only when writing or
            // moving failed, and is then deleted.
            if (tmp.exists()) {
                tmp.delete();
            }
        }
    }

    private static Element addElement(Element parent, String name) {
        Element e = parent.getOwnerDocument().createElement(name);
        parent.appendChild(e);
        return e;
    }

    /**
     * Adds an element holding the text; nothing is added for null.
     */
    private static void addText(Element parent, String name, String value) {
        if (value != null) {
            // An empty string gives an element with no text, which text() reads back as the empty
            // string, so empty and null stay distinct.
            addElement(parent, name).setTextContent(value);
        }
    }

    private static void addIntList(Element parent, String listName, String itemName, List<Integer> values) {
        if (values != null) {
            Element list = addElement(parent, listName);
            // null items are skipped, so a list of 1, null, 3 is written and loaded back as 1, 3.
            for (Integer i : values) {
                if (i != null) {
                    addText(list, itemName, i.toString());
                }
            }
        }
    }

    /**
     * The first child element with the name, or null (also for a null parent).
     */
    private static Element child(Element parent, String name) {
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                // Only direct children count and the first match wins, so a repeated single-valued
                // element after the first is ignored.
                if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) {
                    return (Element) n;
                }
            }
        }
        return null;
    }

    /**
     * The child elements with the name, in document order; empty for a null parent.
     */
    private static List<Element> children(Element parent, String name) {
        List<Element> ret = new ArrayList<Element>();
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) {
                    ret.add((Element) n);
                }
            }
        }
        return ret;
    }

    /**
     * The text of the child element, or null when there is no such child.
     */
    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        // getTextContent joins all the text below the element.
        return (e == null) ? null : e.getTextContent();
    }

    private static boolean booleanValue(Element parent, String name) {
        String s = text(parent, name);
        // parseBoolean ignores case and gives false for anything but true, so " TRUE " gives true
        // while "yes" or a missing element gives false.
        return s != null && Boolean.parseBoolean(s.trim());
    }

    private static int intValue(Element parent, String name, int def) throws IOException {
        String s = text(parent, name);
        try {
            // Surrounding whitespace is allowed, so " 3 " gives 3; "x" throws IOException naming
            // the element, which fails the whole read.
            return (s == null) ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new IOException("Invalid number in <" + name + ">: " + s, e);
        }
    }

    private static long longValue(Element parent, String name, long def) throws IOException {
        String s = text(parent, name);
        try {
            // Same rules as intValue, for long values such as timestamp and sequence.
            return (s == null) ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new IOException("Invalid number in <" + name + ">: " + s, e);
        }
    }

    private static List<Integer> intList(Element list, String itemName) throws IOException {
        List<Integer> ret = new ArrayList<Integer>();
        for (Element item : children(list, itemName)) {
            try {
                // trim() accepts indented item text; an empty item fails like any other
                // non-number.
                ret.add(Integer.valueOf(item.getTextContent().trim()));
            } catch (NumberFormatException e) {
                throw new IOException("Invalid number in <" + itemName + ">: " + item.getTextContent(), e);
            }
        }
        return ret;
    }

    /**
     * The map's values ordered by key (null first), so the file content does not depend on hashing.
     */
    private static <T> Collection<T> sorted(Map<String, T> map) {
        List<Map.Entry<String, T>> entries = new ArrayList<Map.Entry<String, T>>(map.entrySet());
        // nullsFirst lets a null key sort without throwing; keys b, null, a give the values in the
        // order null, a, b.
        entries.sort(Map.Entry.comparingByKey(Comparator.nullsFirst(Comparator.<String>naturalOrder())));
        List<T> ret = new ArrayList<T>(entries.size());
        for (Map.Entry<String, T> entry : entries) {
            // Entries whose value is null are left out of the file, so they do not come back on
            // load.
            if (entry.getValue() != null) {
                ret.add(entry.getValue());
            }
        }
        return ret;
    }
}
