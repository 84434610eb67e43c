package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A folder groups storage systems: those matching all its rules plus those listed by id. Folders
 * nest through parentFolderId ("__root__" at the top). A reserved folder can't be deleted.
 */
@ApiModel("A folder of storage systems, given by rules and/or a list of storage system ids.")
public class Folder implements Serializable {

	@ApiModelProperty(value="The id of the folder", required=true)
	private final String folderId;

	@ApiModelProperty(value="The id of the parent folder; __root__ for a top level folder", required=true)
	private String parentFolderId;

	@ApiModelProperty(value="The name of the folder", required=true)
	private final String name;

	@ApiModelProperty(value="A reserved folder can't be deleted", required=true)
	private final boolean reserved;

	@ApiModelProperty(value="Rules that select storage systems; they are ANDed together", required=true)
	private List<Rule> rules = new ArrayList<Rule>();

	@ApiModelProperty(value="Ids of storage systems in the folder", required=true)
	private List<String> storageSystemIds = new ArrayList<String>();

	/**
	 * A folder made this way is never reserved.
	 */
	public Folder(String folderId, String parentFolderId, String name) {
		this(folderId, parentFolderId, name, false);
	}

	public Folder(String folderId, String parentFolderId, String name, boolean reserved) {
		this.folderId = folderId;
		this.parentFolderId = parentFolderId;
		this.name = name;
		this.reserved = reserved;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getParentFolderId() {
		return parentFolderId;
	}

	/**
	 * The only settable scalar field; moving a folder changes its parent, while the id, name and
	 * reserved flag stay fixed.
	 */
	public void setParentFolderId(String parentFolderId) {
		this.parentFolderId = parentFolderId;
	}

	public String getName() {
		return name;
	}

	public boolean isReserved() {
		return reserved;
	}

	public List<Rule> getRules() {
		return rules;
	}

	/**
	 * Stores the list as given, not a copy, so later changes to the caller's list change this
	 * folder, its equals and its hashCode.
	 */
	public void setRules(List<Rule> rules) {
		this.rules = rules;
	}

	public List<String> getStorageSystemIds() {
		return storageSystemIds;
	}

	public void setStorageSystemIds(List<String> storageSystemIds) {
		this.storageSystemIds = storageSystemIds;
	}

	/**
	 * Same folder in the same state: every field is compared, so a folder that was renamed, moved
	 * or given other rules or ids is not equal to its old self. Change events rely on this.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		Folder other = (Folder) obj;
		return reserved == other.reserved
				&& Objects.equals(folderId, other.folderId)
				&& Objects.equals(parentFolderId, other.parentFolderId)
				&& Objects.equals(name, other.name)
				&& Objects.equals(rules, other.rules)
				&& Objects.equals(storageSystemIds, other.storageSystemIds);
	}

	@Override
	public int hashCode() {
		// Hashes the same fields equals compares, so equal folders hash alike. Because the parent,
		// rules and ids can change, a folder's hash changes with them; don't change one while it
		// is a map key or in a hash set.
		return Objects.hash(folderId, parentFolderId, name, reserved, rules, storageSystemIds);
	}
}
