/*
 * A JPA entity for one file attached to an e-mail request, with the file's bytes kept in a
 * large-object column.
 */
package com.dortaria.ifb.micb.cc.email.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

@Entity
@Table(name = "tbl_email_attachment")
public class TblEmailAttachment {

	/**
	 * Filled in by the database on insert; the class has no getter for it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer attachmentId;
	/**
	 * A plain Integer with no relation mapping.
	 */
	private Integer requestId;
	private String fileName;
	@Lob
	private byte[] fileData;

	public Integer getRequestId() {
		return requestId;
	}
	public void setRequestId(Integer requestId) {
		this.requestId = requestId;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public byte[] getFileData() {
		return fileData;
	}
	public void setFileData(byte[] fileData) {
		this.fileData = fileData;
	}
}
