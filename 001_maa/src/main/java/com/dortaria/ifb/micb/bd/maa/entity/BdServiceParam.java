/*
 * JPA entity for one row of bd_service_param, an attribute name and value stored against a service
 * number.
 */
package com.dortaria.ifb.micb.bd.maa.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "bd_service_param")
public class BdServiceParam {

	/**
	 * Null before insert; filled from the table's identity column when the row is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer paramId;
	/**
	 * A plain int, so it defaults to 0; no relation to another entity is mapped.
	 */
	private int srvId;
	private String paramAttr;
	private String paramAttrValue;

	public Integer getParamId() {
		return paramId;
	}
	public void setParamId(Integer paramId) {
		this.paramId = paramId;
	}
	public int getSrvId() {
		return srvId;
	}
	public void setSrvId(int srvId) {
		this.srvId = srvId;
	}
	public String getParamAttr() {
		return paramAttr;
	}
	public void setParamAttr(String paramAttr) {
		this.paramAttr = paramAttr;
	}
	public String getParamAttrValue() {
		return paramAttrValue;
	}
	public void setParamAttrValue(String paramAttrValue) {
		this.paramAttrValue = paramAttrValue;
	}
}
