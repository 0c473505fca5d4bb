/*
 * Maps one e-mail request to bd_email_request: the addresses, subject, body, a status and the
 * start time. Unlike BDEmailBean, it has no login, password or attachment, and its reply-to field
 * has a singular name. Any copy between the two types must therefore pair those fields by hand.
 */
package com.dortaria.ifb.micb.bd.maa.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "bd_email_request")
public class BdEmailRequest {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer trxId;
	private String fromAddress;
	private String toAddress;
	private String ccAddress;
	private String bccAddress;
	/**
	 * One string, paired with BDEmailBean's replyToAddresses.
	 */
	private String replyToAddress;
	private String emailSubject;
	private String emailContent;
	/**
	 * A String status, unlike the int status fields of BdBatch and BdClient, so it is compared
	 * with equals rather than ==.
	 */
	private String trxStatus;
	/**
	 * TIMESTAMP keeps both the date and the time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date startDate;

	public Integer getTrxId() {
		return trxId;
	}
	public void setTrxId(Integer trxId) {
		this.trxId = trxId;
	}
	public String getFromAddress() {
		return fromAddress;
	}
	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}
	public String getToAddress() {
		return toAddress;
	}
	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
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
	public String getTrxStatus() {
		return trxStatus;
	}
	public void setTrxStatus(String trxStatus) {
		this.trxStatus = trxStatus;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
}
