/*
 * A serializable bean that carries one e-mail's addresses, subject, body, type and optional
 * attachment, holding values only with no checks. The tests put it in a MICBRequestBean's BDObject
 * and send it to the communicator's vm endpoint.
 */
package com.dortaria.ifb.micb.cc.email.bean;

import java.io.Serializable;

/**
 * One e-mail as the e-mail communicator receives it. Email type 1 is a plain mail, 2 carries the
 * attachment data as a PDF.
 */
public class CCEmailBean implements Serializable {

	/**
	 * Fixed, so a serialized bean still reads back after the class is recompiled instead of
	 * failing on a recomputed id.
	 */
	private static final long serialVersionUID = 1L;

	private String emailFrom;
	private String emailTo;
	/**
	 * CC, BCC and reply-to are plain strings; nothing here splits or checks multiple addresses.
	 */
	private String emailCC;
	private String emailBCC;
	private String emailReplyTo;
	private String subject;
	private String content;
	private int emailType;
	/**
	 * The tests fill fileName and attachmentData for every type, though only type 2 is expected to
	 * carry them.
	 */
	private String fileName;
	private byte[] attachmentData;

	public String getEmailFrom() {
		return emailFrom;
	}
	public void setEmailFrom(String emailFrom) {
		this.emailFrom = emailFrom;
	}
	public String getEmailTo() {
		return emailTo;
	}
	public void setEmailTo(String emailTo) {
		this.emailTo = emailTo;
	}
	public String getEmailCC() {
		return emailCC;
	}
	public void setEmailCC(String emailCC) {
		this.emailCC = emailCC;
	}
	public String getEmailBCC() {
		return emailBCC;
	}
	public void setEmailBCC(String emailBCC) {
		this.emailBCC = emailBCC;
	}
	public String getEmailReplyTo() {
		return emailReplyTo;
	}
	public void setEmailReplyTo(String emailReplyTo) {
		this.emailReplyTo = emailReplyTo;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getEmailType() {
		return emailType;
	}
	public void setEmailType(int emailType) {
		this.emailType = emailType;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	/**
	 * The array itself is handed over, not a copy, so later changes to it show through.
	 */
	public byte[] getAttachmentData() {
		return attachmentData;
	}
	public void setAttachmentData(byte[] attachmentData) {
		this.attachmentData = attachmentData;
	}
}
