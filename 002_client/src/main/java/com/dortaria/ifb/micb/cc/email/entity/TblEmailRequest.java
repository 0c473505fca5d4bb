/*
 * A JPA entity for one row of tbl_email_request: one e-mail as the communicator received it, with
 * its addresses, content, type and status. The communicator's test finds rows by tranxCode and
 * expects one row per call, even when two calls share a code.
 */
package com.dortaria.ifb.micb.cc.email.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "tbl_email_request")
public class TblEmailRequest {

	/**
	 * Set by the database on insert; EmailComBo.insert leaves it on the object after commit.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer emailRequestId;
	/**
	 * Not unique: the test sends two mails with the same transaction id and expects two rows.
	 */
	private String tranxCode;
	private String emailFrom;
	private String emailTo;
	private String ccAddress;
	private String bccAddress;
	private String replyToAddress;
	private String emailSubject;
	private String emailContent;
	/**
	 * A primitive int, so an unset type reads 0, not null.
	 */
	private int emailType;
	/**
	 * The test expects "SENT" after a successful send.
	 */
	private String status;

	public Integer getEmailRequestId() {
		return emailRequestId;
	}
	public void setEmailRequestId(Integer emailRequestId) {
		this.emailRequestId = emailRequestId;
	}
	public String getTranxCode() {
		return tranxCode;
	}
	public void setTranxCode(String tranxCode) {
		this.tranxCode = tranxCode;
	}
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
	public String getCcAddress() {
		return ccAddress;
	}
	public void setCcAddress(String ccAddress) {
		this.ccAddress = ccAddress;
	}
	public String getBccAddress() {
		return bccAddress;
	}
	public void setBccAddress(String bccAddress) {
		this.bccAddress = bccAddress;
	}
	public String getReplyToAddress() {
		return replyToAddress;
	}
	public void setReplyToAddress(String replyToAddress) {
		this.replyToAddress = replyToAddress;
	}
	public String getEmailSubject() {
		return emailSubject;
	}
	public void setEmailSubject(String emailSubject) {
		this.emailSubject = emailSubject;
	}
	public String getEmailContent() {
		return emailContent;
	}
	public void setEmailContent(String emailContent) {
		this.emailContent = emailContent;
	}
	public int getEmailType() {
		return emailType;
	}
	public void setEmailType(int emailType) {
		this.emailType = emailType;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
