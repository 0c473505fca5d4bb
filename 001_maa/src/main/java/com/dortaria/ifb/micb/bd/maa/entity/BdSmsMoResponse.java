/*
 * JPA entity for an outgoing reply to an MO SMS, in bd_sms_mo_response. It has the same message
 * fields as the MO request plus smsMoReqId, and no retry count. Unlike the request, it keeps the
 * default entity name, so JPQL names it BdSmsMoResponse.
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
@Table(name = "bd_sms_mo_response")
public class BdSmsMoResponse {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer smsMoRespId;
	/**
	 * An Integer, not int, so it can stay null for a reply with no request number. The int fields
	 * elsewhere default to 0 instead.
	 */
	private Integer smsMoReqId;
	private String smsFrom;
	private String smsTo;
	/**
	 * TIMESTAMP mapping keeps both date and time of the message.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date smsTime;
	private String smsText;
	private String smsKeyword;
	private String smsCoding;
	private String status;
	/**
	 * Also a full timestamp.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date startDate;

	public Integer getSmsMoRespId() {
		return smsMoRespId;
	}
	public void setSmsMoRespId(Integer smsMoRespId) {
		this.smsMoRespId = smsMoRespId;
	}
	public Integer getSmsMoReqId() {
		return smsMoReqId;
	}
	public void setSmsMoReqId(Integer smsMoReqId) {
		this.smsMoReqId = smsMoReqId;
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
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
}
