/*
 * Stand-in for the SMS communicator's request bean, which this project does not own: written from
 * its callers (alert flag, body, client id, recipient).
 */
package com.dortaria.ifb.micb.cc.sms.bean;

import java.io.Serializable;

public class CCSMSBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int alert;
	private String body;
	private int clientId;
	private String recipient;

	public int getAlert() {
		return alert;
	}
	public void setAlert(int alert) {
		this.alert = alert;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public int getClientId() {
		return clientId;
	}
	public void setClientId(int clientId) {
		this.clientId = clientId;
	}
	public String getRecipient() {
		return recipient;
	}
	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}
}
