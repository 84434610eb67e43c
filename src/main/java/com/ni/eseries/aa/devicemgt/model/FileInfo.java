/*
 * Holds a file name and its size in public fields, with an empty constructor and one that fills
 * both.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(value = "")
public class FileInfo {
	/**
	 * The empty constructor leaves fileSize at 0 and fileName null.
	 */
	@ApiModelProperty(value = "", required = true)
	public long fileSize;
	@ApiModelProperty(value = "", required = true)
	public String fileName;

	public FileInfo() {
	}

	public FileInfo(long fileSize, String fileName) {
		super();
		this.fileSize = fileSize;
		this.fileName = fileName;
	}

}
