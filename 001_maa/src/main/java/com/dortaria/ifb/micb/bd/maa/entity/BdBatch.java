/*
 * Maps one uploaded SMS batch to the table bd_batch. ExcelReader fills and inserts it when a file
 * is read, and each BdSmsRequest refers back to it through its batch number.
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
@Table(name = "bd_batch")
public class BdBatch {

	/**
	 * Null on a new object; with IDENTITY the database assigns it when the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer batchId;
	private int batchType;
	private int userId;
	private int batchStatus;
	/**
	 * ExcelReader sets this to 1 only when a scheduled date is given; otherwise the primitive
	 * keeps its default of 0.
	 */
	private int isScheduled;
	/**
	 * TIMESTAMP keeps both the date and the time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date scheduledDate;
	@Temporal(TemporalType.TIMESTAMP)
	private Date sentDate;

	public Integer getBatchId() {
		return batchId;
	}
	public void setBatchId(Integer batchId) {
		this.batchId = batchId;
	}
	public int getBatchType() {
		return batchType;
	}
	public void setBatchType(int batchType) {
		this.batchType = batchType;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getBatchStatus() {
		return batchStatus;
	}
	public void setBatchStatus(int batchStatus) {
		this.batchStatus = batchStatus;
	}
	public int getIsScheduled() {
		return isScheduled;
	}
	public void setIsScheduled(int isScheduled) {
		this.isScheduled = isScheduled;
	}
	public Date getScheduledDate() {
		return scheduledDate;
	}
	public void setScheduledDate(Date scheduledDate) {
		this.scheduledDate = scheduledDate;
	}
	public Date getSentDate() {
		return sentDate;
	}
	public void setSentDate(Date sentDate) {
		this.sentDate = sentDate;
	}
}
