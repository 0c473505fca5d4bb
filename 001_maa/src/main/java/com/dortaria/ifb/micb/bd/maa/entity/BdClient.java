/*
 * Maps a client account to bd_client. It holds the SMS balance, the rate per SMS and the threshold
 * limit, along with contact details and who created and last updated the row. BatchProcessor
 * reaches a client through BdUser.customerId and saves it after each successful send. With no
 * @Column annotations, each field maps to a column of its own name under the JPA provider's
 * default naming.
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
@Table(name = "bd_client")
public class BdClient {

	/**
	 * Null until the database assigns it on insert. BatchProcessor's query matches it against
	 * BdUser.customerId.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer clientId;
	private String clientName;
	private String clientEmail;
	private String clientContactNo;
	/**
	 * Drops by one for each SMS the communicator answers with 100. BatchProcessor stops a batch
	 * once this is zero or less.
	 */
	private int clientSmsBal;
	private int clientStatus;
	private int clientCreatedBy;
	/**
	 * TIMESTAMP is needed because JPA requires a temporal type for java.util.Date fields and
	 * TIMESTAMP keeps the time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date clientCreatedDate;
	private int clientLastUpdatedBy;
	@Temporal(TemporalType.TIMESTAMP)
	private Date clientLastUpdateDate;
	/**
	 * Same type as CreatePdfReport's smsRate, which is multiplied by the number of rows for the
	 * cost line.
	 */
	private float smsRate;
	private int autoReportType;
	/**
	 * Held as an int here, while ThresholdChartBean carries its threshold as a string.
	 */
	private int thresholdLimit;

	public Integer getClientId() {
		return clientId;
	}
	public void setClientId(Integer clientId) {
		this.clientId = clientId;
	}
	public String getClientName() {
		return clientName;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	public String getClientEmail() {
		return clientEmail;
	}
	public void setClientEmail(String clientEmail) {
		this.clientEmail = clientEmail;
	}
	public String getClientContactNo() {
		return clientContactNo;
	}
	public void setClientContactNo(String clientContactNo) {
		this.clientContactNo = clientContactNo;
	}
	public int getClientSmsBal() {
		return clientSmsBal;
	}
	public void setClientSmsBal(int clientSmsBal) {
		this.clientSmsBal = clientSmsBal;
	}
	public int getClientStatus() {
		return clientStatus;
	}
	public void setClientStatus(int clientStatus) {
		this.clientStatus = clientStatus;
	}
	public int getClientCreatedBy() {
		return clientCreatedBy;
	}
	public void setClientCreatedBy(int clientCreatedBy) {
		this.clientCreatedBy = clientCreatedBy;
	}
	public Date getClientCreatedDate() {
		return clientCreatedDate;
	}
	public void setClientCreatedDate(Date clientCreatedDate) {
		this.clientCreatedDate = clientCreatedDate;
	}
	public int getClientLastUpdatedBy() {
		return clientLastUpdatedBy;
	}
	public void setClientLastUpdatedBy(int clientLastUpdatedBy) {
		this.clientLastUpdatedBy = clientLastUpdatedBy;
	}
	public Date getClientLastUpdateDate() {
		return clientLastUpdateDate;
	}
	public void setClientLastUpdateDate(Date clientLastUpdateDate) {
		this.clientLastUpdateDate = clientLastUpdateDate;
	}
	public float getSmsRate() {
		return smsRate;
	}
	public void setSmsRate(float smsRate) {
		this.smsRate = smsRate;
	}
	public int getAutoReportType() {
		return autoReportType;
	}
	public void setAutoReportType(int autoReportType) {
		this.autoReportType = autoReportType;
	}
	public int getThresholdLimit() {
		return thresholdLimit;
	}
	public void setThresholdLimit(int thresholdLimit) {
		this.thresholdLimit = thresholdLimit;
	}
}
