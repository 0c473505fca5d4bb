/*
 * JPA entity for one incoming (MO) SMS row in bd_sms_mo_request: sender, recipient, time, text,
 * keyword, coding, a status string and a retry count. Because @Entity(name) replaces the class
 * name in JPQL, queries must say TblSmsMoRequest; a query naming BdSmsMoRequest finds no entity.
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

/**
 * Stored as TblSmsMoRequest, the entity name the MO receiver's delete query uses; inserted and
 * read as this class.
 */
@Entity(name = "TblSmsMoRequest")
@Table(name = "bd_sms_mo_request")
public class BdSmsMoRequest {

	/**
	 * Null until insert; callers can read it after the insert, as the delete in BDMaaBoTest does
	 * with getSmsMoId.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer smsMoId;
	private String smsFrom;
	private String smsTo;
	/**
	 * TIMESTAMP keeps the time of day as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date smsTime;
	private String smsText;
	private String smsKeyword;
	private String smsCoding;
	private String status;
	/**
	 * A primitive int, so a new request starts with 0 retries.
	 */
	private int retryCount;
	@Temporal(TemporalType.TIMESTAMP)
	private Date startDate;

	public Integer getSmsMoId() {
		return smsMoId;
	}
	public void setSmsMoId(Integer smsMoId) {
		this.smsMoId = smsMoId;
	}
	public String getSmsFrom() {
		return smsFrom;
	}
	public void setSmsFrom(String smsFrom) {
		this.smsFrom = smsFrom;
	}
	public String getSmsTo() {
		return smsTo;
	}
	public void setSmsTo(String smsTo) {
		this.smsTo = smsTo;
	}
	public Date getSmsTime() {
		return smsTime;
	}
	public void setSmsTime(Date smsTime) {
		this.smsTime = smsTime;
	}
	public String getSmsText() {
		return smsText;
	}
	public void setSmsText(String smsText) {
		this.smsText = smsText;
	}
	public String getSmsKeyword() {
		return smsKeyword;
	}
	public void setSmsKeyword(String smsKeyword) {
		this.smsKeyword = smsKeyword;
	}
	public String getSmsCoding() {
		return smsCoding;
	}
	public void setSmsCoding(String smsCoding) {
		this.smsCoding = smsCoding;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getRetryCount() {
		return retryCount;
	}
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
}
