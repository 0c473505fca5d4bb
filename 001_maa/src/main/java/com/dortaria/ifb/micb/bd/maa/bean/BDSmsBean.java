/*
 * Serializable holder for one SMS send request: login name, password, destination number, message
 * text and a reference id, each a String with a plain getter and setter.
 */
package com.dortaria.ifb.micb.bd.maa.bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * PROPERTY access makes JAXB bind through the getter/setter pairs rather than the public fields,
 * so a field added without accessors is left out of the XML.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class BDSmsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String loginName;
	public String password;
	public String destinationNumber;
	public String smsText;
	public String referenceId;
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
	public String getDestinationNumber() {
		return destinationNumber;
	}
	public void setDestinationNumber(String destinationNumber) {
		this.destinationNumber = destinationNumber;
	}
	public String getSmsText() {
		return smsText;
	}
	public void setSmsText(String smsText) {
		this.smsText = smsText;
	}
	public String getReferenceId() {
		return referenceId;
	}
	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}
	

	
}
