/*
 * Stand-in for the maker's core response bean, which this project does not own: written from its
 * callers (the business object answered).
 */
package com.dortaria.micb.core.bean;

import java.io.Serializable;

public class MICBResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object BDObject;

	public Object getBDObject() {
		return BDObject;
	}
	public void setBDObject(Object BDObject) {
		this.BDObject = BDObject;
	}
}
