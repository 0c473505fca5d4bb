/*
 * JPA entity for one row of bd_service_command: a command code tied to a service by a plain int
 * srvId, with no mapped relation to another entity.
 */
package com.dortaria.ifb.micb.bd.maa.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "bd_service_command")
public class BdServiceCommand {

	/**
	 * Stays null until the entity is inserted, when the database's identity column supplies it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer cmdId;
	private String cmdCode;
	/**
	 * A primitive int, so a new command has srvId 0 until one is set.
	 */
	private int srvId;
	private int isVisible;

	public Integer getCmdId() {
		return cmdId;
	}
	public void setCmdId(Integer cmdId) {
		this.cmdId = cmdId;
	}
	public String getCmdCode() {
		return cmdCode;
	}
	public void setCmdCode(String cmdCode) {
		this.cmdCode = cmdCode;
	}
	public int getSrvId() {
		return srvId;
	}
	public void setSrvId(int srvId) {
		this.srvId = srvId;
	}
	public int getIsVisible() {
		return isVisible;
	}
	public void setIsVisible(int isVisible) {
		this.isVisible = isVisible;
	}
}
