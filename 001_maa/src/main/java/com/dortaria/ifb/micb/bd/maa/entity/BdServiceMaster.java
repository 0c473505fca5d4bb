/*
 * JPA entity for one row of bd_service_master: a service's short description, URL and an int
 * active flag.
 */
package com.dortaria.ifb.micb.bd.maa.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "bd_service_master")
public class BdServiceMaster {

	/**
	 * Null on a new object; the database assigns it on insert through its identity column.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer srvId;
	private String srvShortDesc;
	private String srvUrl;
	/**
	 * Defaults to 0 on a new object because it is a primitive int, so set it explicitly before
	 * saving.
	 */
	private int isActive;

	public Integer getSrvId() {
		return srvId;
	}
	public void setSrvId(Integer srvId) {
		this.srvId = srvId;
	}
	public String getSrvShortDesc() {
		return srvShortDesc;
	}
	public void setSrvShortDesc(String srvShortDesc) {
		this.srvShortDesc = srvShortDesc;
	}
	public String getSrvUrl() {
		return srvUrl;
	}
	public void setSrvUrl(String srvUrl) {
		this.srvUrl = srvUrl;
	}
	public int getIsActive() {
		return isActive;
	}
	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}
}
