/*
 * Carries one e-mail request with the sender's login through the SOAP services. BackEnd.publish
 * registers this class as an additional JAXB context class, so a MICBRequestBean can carry it in
 * place of its business object. It holds only fields with plain getters and setters and no logic.
 */
package com.dortaria.ifb.micb.bd.maa.bean;

import java.io.Serializable;

/** An e-mail as a back end user sends it, with the user's login. */
public class BDEmailBean implements Serializable {

	/**
	 * Fixed version for Java serialization; changing it stops streams written with the old value
	 * from being read back into this class.
	 */
	private static final long serialVersionUID = 1L;

	private String loginName;
	private String password;
	private String fromAddress;
	private String toAddress;
	private String ccAddress;
	private String bccAddress;
	/**
	 * One string for every reply-to address; nothing in this class splits it into separate
	 * addresses.
	 */
	private String replyToAddresses;
	private String emailSubject;
	private String emailContent;
	/**
	 * The attachment's raw bytes; the getter and setter pass the same array without copying, so a
	 * change made through either one is seen through this bean.
	 */
	private byte[] attachmentData;

	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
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
	public String getReplyToAddresses() {
		return replyToAddresses;
	}
	public void setReplyToAddresses(String replyToAddresses) {
		this.replyToAddresses = replyToAddresses;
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
	public byte[] getAttachmentData() {
		return attachmentData;
	}
	public void setAttachmentData(byte[] attachmentData) {
		this.attachmentData = attachmentData;
	}
}
