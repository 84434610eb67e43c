package com.ni.eseries.aa.devicemgt.asup;

import com.ni.eseries.aa.restapi.InitServlet;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Builds one manifest document in memory; the root element is kept detached until
 * saveManifestXMLtoFile attaches it, so rows and abort info can be added in any order before
 * saving.
 */
public class ManifestXMLGenerator {

	// Document related members 
	private Document manifestDocument = null;
	private DocumentBuilder manifestDocumentBuilder = null;
	private Element manifestXMLElement = null;

	private ASUPXMLManager xmlManager = null;


	// Resource bundle containing strings required
	private static ResourceBundle propBundle = ResourceBundle.getBundle("com.ni.eseries.aa.devicemgt.asup.AsupMessages");

	// Manifest XML file name
	private static final String MANIFEST_FILE_NAME = propBundle.getString("CSB_MANIFEST_FILE_NAME");

	// Manifest XML contents
	private static final String XML_DECLARATION = propBundle.getString("XML_DECLARATION");
	private static final String DOCTYPE_DECLARATION = propBundle.getString("CSB_MANIFEST_FILE_DOCTYPE_DECLARATION");
	private static final String DTD_DECLARATION = propBundle.getString("CSB_MANIFEST_FILE_DTD_DECLARATION");

	// XML namespace value
	private static final String XML_NAMESPACE_ATTRIBUTE_VALUE = propBundle.getString("CSB_MANIFEST_XML_NAMESPACE_ATTRIBUTE_VALUE");
	private static final String XML_ASUP_NAMESPACE_ATTRIBUTE_VALUE = propBundle.getString("CSB_MANIFEST_XML_ASUP_NAMESPACE_ATTRIBUTE_VALUE");


	// Manifest XML element
	private static final String MANIFEST_ELEMENT = propBundle.getString("CSB_MANIFEST_ELEMENT");

	// Manifest XML top-level attribute names
	private static final String COL_TIME_US_ATTRIBUTE = propBundle.getString("CSB_MANIFEST_COL_TIME_US_ATTRIBUTE");
	private static final String SAID_ATTRIBUTE = propBundle.getString("CSB_MANIFEST_SAID_ATTRIBUTE");
	private static final String SYSTEM_ID_ATTRIBUTE = propBundle.getString("CSB_MANIFEST_SYSTEM_ID_ATTRIBUTE");
	private static final String CONTROLLER_A_SERIALNUMBER_ATTRIBUTE = propBundle.getString("CSB_MANIFEST_CONTROLLER_A_SERIALNUMBER_ATTRIBUTE");
	private static final String CONTROLLER_B_SERIALNUMBER_ATTRIBUTE = propBundle.getString("CSB_MANIFEST_CONTROLLER_B_SERIALNUMBER_ATTRIBUTE");
	private static final String XML_NAMESPACE_ATTRIBUTE = propBundle.getString("CSB_MANIFEST_NAMESPACE_ATTRIBUTE");
	private static final String XML_ASUP_NAMESPACE_ATTRIBUTE = propBundle.getString("CSB_MANIFEST_ASUP_NAMESPACE_ATTRIBUTE");

	// Manifest XML table information elements 
	private static final String TABLE_INFO_ELEMENT = propBundle.getString("CSB_MANIFEST_TABLE_INFO_ELEMENT");

	private static final String MANIFEST_ROW_ELEMENT = propBundle.getString("CSB_MANIFEST_ROW_ELEMENT");
	private static final String ROW_TIME_US_ATTRIBUTE = propBundle.getString("CSB_MANIFEST_ROW_TIME_US_ATTRIBUTE");
	private static final String ROW_SEQUENCE_NUMBER_ELEMENT = propBundle.getString("CSB_MANIFEST_ROW_SEQUENCE_NUMBER_ELEMENT");
	private static final String ROW_PRIORITY_NUMBER_ELEMENT = propBundle.getString("CSB_MANIFEST_ROW_PRIORITY_NUMBER_ELEMENT");
	private static final String ROW_BODY_FILE_ELEMENT = propBundle.getString("CSB_MANIFEST_ROW_BODY_FILE_ELEMENT");
	private static final String ROW_DESCRIPTION_ELEMENT = propBundle.getString("CSB_MANIFEST_ROW_DESCRIPTION_ELEMENT");
	private static final String ROW_SIZE_COLLECTED_ELEMENT = propBundle.getString("CSB_MANIFEST_ROW_SIZE_COLLECTED_ELEMENT");
	private static final String ROW_TIME_COLLECTED_ELEMENT = propBundle.getString("CSB_MANIFEST_ROW_TIME_COLLECTED_ELEMENT");
	private static final String ROW_STATUS_ELEMENT = propBundle.getString("CSB_MANIFEST_ROW_STATUS_ELEMENT");
	private static final String ROW_ERROR_ELEMENT = propBundle.getString("CSB_MANIFEST_ROW_ERROR_ELEMENT");
	private static final String ROW_CONTENT_TYPE_ELEMENT = propBundle.getString("CSB_MANIFEST_ROW_CONTENT_TYPE_ELEMENT");
	private static final String ABORT_ELEMENT = propBundle.getString("CSB_MANIFEST_ABORT_ELEMENT");

	// Table Information (XML fragments)
	private static final String SEQUENCE_NUMBER_XML_INFO = propBundle.getString("CSB_MANIFEST_SEQUENCE_NUMBER_XML_INFO");
	private static final String PRIORITY_NUMBER_XML_INFO = propBundle.getString("CSB_MANIFEST_PRIORITY_NUMBER_XML_INFO");
	private static final String DESCRIPTION_XML_INFO = propBundle.getString("CSB_MANIFEST_DESCRIPTION_XML_INFO");
	private static final String BODY_FILE_XML_INFO = propBundle.getString("CSB_MANIFEST_BODY_FILE_XML_INFO");
	private static final String SIZE_COLLECTED_XML_INFO = propBundle.getString("CSB_MANIFEST_SIZE_COLLECTED_XML_INFO");
	private static final String TIME_COLLECTED_XML_INFO = propBundle.getString("CSB_MANIFEST_TIME_COLLECTED_XML_INFO");
	private static final String STATUS_XML_INFO = propBundle.getString("CSB_MANIFEST_STATUS_XML_INFO");
	private static final String ERROR_XML_INFO = propBundle.getString("CSB_MANIFEST_ERROR_XML_INFO");
	private static final String CONTENT_TYPE_XML_INFO = propBundle.getString("CSB_MANIFEST_CONTENT_TYPE_XML_INFO");


	private static final String NOT_AVAILABLE = propBundle.getString("NOT_AVAILABLE");

	private Logger debugLog = InitServlet.restApiLog;


	public enum CollectionStatus {
		complete("Complete"),
		cancelled("Cancelled"),
		failed("Failed");
		
		String statusString = null;

		CollectionStatus (String status) {
			statusString = status;
		}
		String getStatus() {
			return statusString ;
		}
	}

	/**
	 * Creates the manifest document with its root element and table information.
	 * @param collectionStartTime Start time of the subset collection.
	 * @param filePath Directory in which the manifest file is stored.
	 * @throws ParserConfigurationException
	 */
	public ManifestXMLGenerator(long collectionStartTime, String filePath) throws ParserConfigurationException {

		// The manifest file name comes from the resource bundle, so the file always lands at
		// filePath joined with that fixed name.
		xmlManager = new ASUPXMLManager(new File(filePath, MANIFEST_FILE_NAME));

		// This builder is kept because appendXMLFragment reuses it to parse every table
		// information fragment.
		manifestDocumentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		manifestDocument = manifestDocumentBuilder.newDocument();
		// Order matters: the root element must exist before createTableInfoXMLElement appends the
		// table information to it.
		createManifestXMLElement(collectionStartTime);
		createTableInfoXMLElement();
	}



	/**
	 * Appends the details of each CSB Subset item in the list to the manifest.
	 * @param itemInfoList List of ManifestItemInfo objects describing the collected items.
	 * @param seqNumber Sequence number written for every item.
	 */
	public void addCSBSubsetItemCollectionStatus(List<ManifestItemInfo> itemInfoList, long seqNumber){
		// A null list adds nothing; every item in a non-null list gets the same sequence number.
		if (itemInfoList != null){
			for (ManifestItemInfo itemInfo : itemInfoList){
				// The time taken is end minus start, e.g. start 1000 and end 1750 give 750, in
				// whatever unit the item uses for its times.
				addCSBSubsetItemCollectionStatus (itemInfo, 
						seqNumber,
						itemInfo.getCollectionStartTime(),
						itemInfo.getCollectionEndTime() - itemInfo.getCollectionStartTime(),
						itemInfo.getSize(), 
						itemInfo.getError(), 
						itemInfo.getStatus());
			}
		}
	}

	/**
	 * Appends a CSB Subset item details in the CSB XML file
	 * @param csbSubsetItemInfo Object of ManifestItemInfo class containing all the details about the CSB Tar item.
	 */

	public void addCSBSubsetItemCollectionStatus(ManifestItemInfo csbSubsetItemInfo, long sequenceNumber, 
			long collectionStartTime, long collectionTimeInterval, long sizeCollected, 
			String errorDescription, ManifestXMLGenerator.CollectionStatus collectionStatus){

		// Each call appends one row after any rows already there, so the order of the rows follows
		// the order of the calls.
		Element rowElement = manifestDocument.createElement(MANIFEST_ROW_ELEMENT);
		String startTimeString = Long.toString(collectionStartTime);
		debugLog.log(Level.INFO, "Item Collection Start Time: " + startTimeString);
		createAttributeForElement(rowElement, ROW_TIME_US_ATTRIBUTE, startTimeString);

		String sequenceNumberString = Long.toString(sequenceNumber);
		debugLog.log(Level.INFO, "Sequence Number: " + sequenceNumberString);
		createChildForElement(rowElement, ROW_SEQUENCE_NUMBER_ELEMENT, sequenceNumberString);

		// Priority of the item
		String itemPriorityString = Integer.toString(csbSubsetItemInfo.getPriority());
		debugLog.log(Level.INFO, "Priority: " + itemPriorityString);
		createChildForElement(rowElement, ROW_PRIORITY_NUMBER_ELEMENT, itemPriorityString);

		// Item File Name 
		debugLog.log(Level.INFO, "File Name: " + csbSubsetItemInfo.getFileName());
		createChildForElement(rowElement, ROW_BODY_FILE_ELEMENT, csbSubsetItemInfo.getFileName());

		debugLog.log(Level.INFO, "Description: " + csbSubsetItemInfo.getDescription());
		createChildForElement(rowElement, ROW_DESCRIPTION_ELEMENT, csbSubsetItemInfo.getDescription());
		// Size collected in bytes.
		String sizeCollectedString = Long.toString(sizeCollected);

		debugLog.log(Level.INFO, "Size Collected: " + sizeCollectedString);
		createChildForElement(rowElement, ROW_SIZE_COLLECTED_ELEMENT, sizeCollectedString);

		// Time taken to collect
		String timeIntervalString = Long.toString(collectionTimeInterval);
		debugLog.log(Level.INFO, "Collection Time Interval: " + timeIntervalString);
		createChildForElement(rowElement, ROW_TIME_COLLECTED_ELEMENT, timeIntervalString);

		debugLog.log(Level.INFO, "Status: " + collectionStatus.getStatus());
		// collectionStatus must not be null, or getStatus throws before the row is attached.
		createChildForElement(rowElement, ROW_STATUS_ELEMENT, collectionStatus.getStatus());

		// Error Description (empty or has the error description)
		debugLog.log(Level.INFO, "Error Description: " + errorDescription);
		// Whatever errorDescription holds is written as the element text, including an empty
		// string.
		createChildForElement(rowElement, ROW_ERROR_ELEMENT, errorDescription);

		debugLog.log(Level.INFO, "Content Type: " + csbSubsetItemInfo.getContentType());
		createChildForElement(rowElement, ROW_CONTENT_TYPE_ELEMENT, csbSubsetItemInfo.getContentType());

		manifestXMLElement.appendChild(rowElement);
	}

	/**
	 * Updates the status of an already added CSB subset item
	 * 	 
	 * @param truncatedItemList List of truncated bodyFile names
	 * @param collectionStatus Status to set for the matching items
	 */
	public void updateCSBSubsetItemCollectionStatus(List<String> truncatedItemList,
			ManifestXMLGenerator.CollectionStatus collectionStatus) {
		// get the bodyFile elements from manifestXMLElement < ROW
		String rowBodyTag = propBundle.getString("CSB_MANIFEST_ROW_BODY_FILE_ELEMENT");
		// This searches the whole subtree, so it also finds body file elements outside the rows,
		// such as any inside the table information fragments.
		NodeList nodes = manifestXMLElement.getElementsByTagName(rowBodyTag);
		int num = nodes.getLength();
		// iterate through them to check if it is part of the truncatedItemList
		for (int i = 0 ; i < num; i++) {
			// Assumes every matching element has a text child; an element with no first child
			// throws here.
			String nodeVal = nodes.item(i).getFirstChild().getNodeValue();
			// Matching is by exact file name, so every row whose body file equals a listed name is
			// updated.
			if (truncatedItemList.contains(nodeVal) == true){
				//  if yes, get parent node
				Node asupRowNode = nodes.item(i).getParentNode();
				// iterate through children to find Status element and set it to the given status
				NodeList asupRowChildNodes = asupRowNode.getChildNodes();
				for (int j = 0; j < asupRowChildNodes.getLength(); j++) {
					String asupRowChildNodeName = asupRowChildNodes.item(j).getNodeName();
					if (asupRowChildNodeName.equals(propBundle.getString("CSB_MANIFEST_ROW_STATUS_ELEMENT"))) {
						// Replaces the text of the existing status node in place instead of adding
						// a new one; the row must already have non-empty status text.
						asupRowChildNodes.item(j).getFirstChild().setNodeValue(collectionStatus.getStatus());
					}
				}
			}
		}
	}

	/**
	 * Add a string describing the reason for Collection Abort
	 * 
	 * @param abortedReason
	 */
	public void addCollectionAbortedInfo(String abortedReason){
		debugLog.log(Level.INFO, "Collection Aborted Reason : " + abortedReason);	
		// Appended after any rows already present, so in the saved file the abort element follows
		// the rows added before this call.
		createChildForElement(manifestXMLElement, ABORT_ELEMENT, abortedReason);
	}

	/**
	 * Get the CSB Subset XML manifest file name.
	 * @return The string containing CSB Subset XML manifest file name.
	 */
	public static String getManifestFileName(){
		return MANIFEST_FILE_NAME;
	}


	/**
	 * Get the CSB XML manifest file's full path.
	 * @return The string containing CSB Subset XML manifest file's full path.
	 */
	public String getManifestFilePath(){
		// Returns null when the manager holds no file, so callers must check before using the
		// path.
		if(xmlManager.getConfigFile() != null){
			return  xmlManager.getConfigFile().getAbsolutePath();
		}
		else{
			return null;
		}
	}

	/**
	 * Appends the manifest XML element to the document and writes it to the file.
	 * @throws IOException
	 */
	public void saveManifestXMLtoFile() throws IOException {

		// Attaches the root only once; on later saves it is already the document element and
		// appending it again would fail.
		if(null == manifestDocument.getDocumentElement()){
			manifestDocument.appendChild(manifestXMLElement);
		}

		// The declarations are passed as separate strings, so the writer controls how they sit in
		// front of the document.
		xmlManager.write(manifestDocument,DOCTYPE_DECLARATION, DTD_DECLARATION, XML_DECLARATION);
	}

	/**
	 * Creates the root manifest element with its start time, system id and namespace attributes.
	 * @param csbSubsetCollectionStartTime
	 */
	private void createManifestXMLElement(long csbSubsetCollectionStartTime){

		manifestXMLElement = manifestDocument.createElement(MANIFEST_ELEMENT);

		String startTimeString = Long.toString(csbSubsetCollectionStartTime);
		debugLog.log(Level.INFO, "Subset Collection Start Time: " + startTimeString);
		createAttributeForElement(manifestXMLElement, COL_TIME_US_ATTRIBUTE, startTimeString);

		// A null or empty server id becomes the not-available text, so the system id attribute is
		// always set.
		String chassisSerialNumber = InitServlet.getServerUUID();
		debugLog.log(Level.INFO, "Serial Number: " + chassisSerialNumber);
		debugLog.log(Level.INFO, "Chassis Serial Number: " + chassisSerialNumber);

		if ((chassisSerialNumber == null) || chassisSerialNumber.isEmpty()){
			chassisSerialNumber = NOT_AVAILABLE;
		}

		// Trimmed so stray whitespace around the id never reaches the attribute.
		createAttributeForElement(manifestXMLElement, SYSTEM_ID_ATTRIBUTE, chassisSerialNumber.trim());


		createAttributeForElement(manifestXMLElement, XML_NAMESPACE_ATTRIBUTE, XML_NAMESPACE_ATTRIBUTE_VALUE);
		createAttributeForElement(manifestXMLElement, XML_ASUP_NAMESPACE_ATTRIBUTE, XML_ASUP_NAMESPACE_ATTRIBUTE_VALUE);


	}

	/**
	 * Adds the table information element holding the column descriptions.
	 */
	private void createTableInfoXMLElement(){

		Element tableInfoElement = manifestDocument.createElement(TABLE_INFO_ELEMENT);

		// The fragments are appended in this order, which sets the column order in the table
		// information.
		appendXMLFragment(tableInfoElement, SEQUENCE_NUMBER_XML_INFO);
		appendXMLFragment(tableInfoElement, PRIORITY_NUMBER_XML_INFO);
		appendXMLFragment(tableInfoElement, BODY_FILE_XML_INFO);
		appendXMLFragment(tableInfoElement, DESCRIPTION_XML_INFO);
		appendXMLFragment(tableInfoElement, SIZE_COLLECTED_XML_INFO);
		appendXMLFragment(tableInfoElement, TIME_COLLECTED_XML_INFO);
		appendXMLFragment(tableInfoElement, STATUS_XML_INFO);
		appendXMLFragment(tableInfoElement, ERROR_XML_INFO);
		appendXMLFragment(tableInfoElement, CONTENT_TYPE_XML_INFO);

		manifestXMLElement.appendChild(tableInfoElement); 
	}


	/**
	 * Parses an XML fragment string and appends the resulting node to the given parent element.
	 */
	private void appendXMLFragment(Element parent, String fragment) {
		Node fragmentNode = null;
		InputSource inputSource = null;

		debugLog.log(Level.INFO, "Adding fragment to Manifest XML: " + fragment);

		try {
			// Each fragment must be a well-formed XML string with a single root element.
			inputSource = new InputSource(new StringReader(fragment));

			// Will get the root node of the fragment.
			fragmentNode = manifestDocumentBuilder.parse(inputSource).getDocumentElement();

			// Import the node to this document
			fragmentNode = manifestDocument.importNode(fragmentNode, true);
			parent.appendChild(fragmentNode);
		} catch (SAXException saxException) {
			// A fragment that fails to parse is logged and skipped, so the manifest is still built
			// without that column description.
			debugLog.log(Level.SEVERE, "Importing string failed with SAXException: " + saxException.getMessage());
		} catch (IOException ioException) {
			debugLog.log(Level.SEVERE, "Importing string failed with IOException: " + ioException.getMessage());
		}
		catch(Exception exception){
			debugLog.log(Level.SEVERE, "Importing string failed with Exception: " + exception.getMessage());
		}
	}

	private void createAttributeForElement(Element parent, String attributeName, String attributeValue){

		Attr attribute = manifestDocument.createAttribute(attributeName);

		attribute.setValue(attributeValue);

		// Setting an attribute of the same name replaces any earlier value on that element.
		parent.setAttributeNode(attribute);
	}

	private void createChildForElement(Element parent, String childElementName, String childElementText){

		Element childElement = manifestDocument.createElement(childElementName);
		childElement.appendChild(manifestDocument.createTextNode(childElementText));

		parent.appendChild(childElement);
	}
}
