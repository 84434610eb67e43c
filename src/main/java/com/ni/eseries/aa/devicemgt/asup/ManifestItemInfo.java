package com.ni.eseries.aa.devicemgt.asup;

/**
 * What the manifest records about one collected item of an ASUP bundle. ASUPBundleEntry fills it
 * in and ManifestXMLGenerator writes one row for it.
 */
public class ManifestItemInfo {

	/**
	 * Every field but error starts as null or zero until a setter fills it.
	 */
	private String contentType;

	private String description;

	private String fileName;

	/**
	 * Empty rather than null: the manifest writes it as the text of the error element, which is
	 * empty for an item collected without trouble.
	 */
	private String error = "";

	private int priority;

	private long size;

	/**
	 * Start and end times are stored as given. Nothing checks that the end comes after the start.
	 */
	private long collectionStartTime;

	private long collectionEndTime;

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getError() {
		return error;
	}

	/**
	 * Null is accepted here. getStatus then treats it like an empty error and reports complete.
	 */
	public void setError(String error) {
		this.error = error;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getCollectionStartTime() {
		return collectionStartTime;
	}

	public void setCollectionStartTime(long collectionStartTime) {
		this.collectionStartTime = collectionStartTime;
	}

	public long getCollectionEndTime() {
		return collectionEndTime;
	}

	public void setCollectionEndTime(long collectionEndTime) {
		this.collectionEndTime = collectionEndTime;
	}

	/**
	 * Nothing sets a status: an item with an error description failed, any other is complete.
	 */
	public ManifestXMLGenerator.CollectionStatus getStatus() {
		// Checks for null as well as empty, because setError can store null in place of the ""
		// default.
		if (error != null && !error.isEmpty()) {
			return ManifestXMLGenerator.CollectionStatus.failed;
		}
		return ManifestXMLGenerator.CollectionStatus.complete;
	}
}
