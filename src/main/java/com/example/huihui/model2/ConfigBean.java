/*
 * Mutable holder of string fields describing a named item with its folder, bucket, path, title and
 * thumbnail. Every field starts null, and the accessors store and return references as given, with
 * no checks.
 */
package com.example.huihui.model2;

public final class ConfigBean {
	private String name;
	private String folderName;
	private String folderId;
	private String path;
	private String bucketName;
	private String bucketId;
	private String title;
	private String thumbnail;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getFolderName() {
		return folderName;
	}

	public final void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public final String getFolderId() {
		return folderId;
	}

	public final void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final String getBucketName() {
		return bucketName;
	}

	public final void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public final String getBucketId() {
		return bucketId;
	}

	public final void setBucketId(String bucketId) {
		this.bucketId = bucketId;
	}

	public final String getTitle() {
		return title;
	}

	/**
	 * Null or empty thumbnail strings are stored unchanged.
	 */
	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public final String getThumbnail() {
		return thumbnail;
	}
}
