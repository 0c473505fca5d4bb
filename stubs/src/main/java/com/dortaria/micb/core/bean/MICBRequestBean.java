/*
 * Stand-in for the maker's core request bean, which this project does not own: written from its
 * callers (a session id, a transaction id and the business object carried).
 */
package com.dortaria.micb.core.bean;

import java.io.Serializable;

public class MICBRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sessionID;
	private String tranxID;
	private Object BDObject;

	public String getSessionID() {
		return sessionID;
	}
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	public String getTranxID() {
		return tranxID;
	}
	public void setTranxID(String tranxID) {
		this.tranxID = tranxID;
	}
	public Object getBDObject() {
		return BDObject;
	}
	public void setBDObject(Object BDObject) {
		this.BDObject = BDObject;
	}
}
