/*
 * JPA entity for one outgoing SMS in bd_sms_request, with its batch number, destination, sending
 * user, text, status, type, retry count, error code and start/end times. BDMaaBoTest inserts one
 * with trxStatus "UPLOADED", the first of Constants' TRX_STATUS values.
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
@Table(name = "bd_sms_request")
public class BdSmsRequest {

	/**
	 * Null until insert, then set from the database's identity column.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer trxId;
	private String referenceId;
	/**
	 * Stored as an int; BDMaaBoTest still matches it against the quoted literal '987654' and finds
	 * the row.
	 */
	private int batchNo;
	private String destinationNo;
	private int sendingUserId;
	private String smsText;
	/**
	 * Holds one of the string statuses in Constants, such as "UPLOADED" or "SENT".
	 */
	private String trxStatus;
	private String trxType;
	/**
	 * A primitive int, so a new request starts at 0.
	 */
	private int retryCount;
	private String errorCode;
	/**
	 * Stored with its time of day, so a test query can match it with like 'yyyy-MM-dd %', the date
	 * followed by a space and any time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date startDate;
	@Temporal(TemporalType.TIMESTAMP)
	private Date endDate;

	public Integer getTrxId() {
		return trxId;
	}
	public void setTrxId(Integer trxId) {
		this.trxId = trxId;
	}
	public String getReferenceId() {
		return referenceId;
	}
	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}
	public int getBatchNo() {
		return batchNo;
	}
	public void setBatchNo(int batchNo) {
		this.batchNo = batchNo;
	}
	public String getDestinationNo() {
		return destinationNo;
	}
	public void setDestinationNo(String destinationNo) {
		this.destinationNo = destinationNo;
	}
	public int getSendingUserId() {
		return sendingUserId;
	}
	public void setSendingUserId(int sendingUserId) {
		this.sendingUserId = sendingUserId;
	}
	public String getSmsText() {
		return smsText;
	}
	public void setSmsText(String smsText) {
		this.smsText = smsText;
	}
	public String getTrxStatus() {
		return trxStatus;
	}
	public void setTrxStatus(String trxStatus) {
		this.trxStatus = trxStatus;
	}
	public String getTrxType() {
		return trxType;
	}
	public void setTrxType(String trxType) {
		this.trxType = trxType;
	}
	public int getRetryCount() {
		return retryCount;
	}
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
