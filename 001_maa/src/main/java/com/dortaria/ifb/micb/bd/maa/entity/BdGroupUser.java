/*
 * Maps one member of a BdGroup to bd_group_user: a name, a mobile number, a status and audit
 * fields. For each day of the week it also holds a flag and a from and to time. The seven day
 * blocks share one layout, isDay, dayFromTime and dayToTime, and run from Sunday to Saturday.
 * groupId links to BdGroup.groupId as a plain int, without a JPA relation.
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
@Table(name = "bd_group_user")
public class BdGroupUser {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer groupUserId;
	/**
	 * Matches BdGroup.groupId. As a plain int, removing a group through JPA leaves its members'
	 * rows untouched.
	 */
	private int groupId;
	private String groupUserName;
	/**
	 * A String, so leading zeros and a plus sign are kept, in the same way that ExcelReader passes
	 * numbers on as text.
	 */
	private String mobileNo;
	private int status;
	private int createdBy;
	/**
	 * TIMESTAMP keeps both the date and the time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdDate;
	/**
	 * Like createdBy, this is a primitive, so it reads 0 until set.
	 */
	private int updatedBy;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updatedDate;
	/**
	 * Sunday's flag. Being a primitive, every day flag and time starts at 0 on a new member.
	 */
	private int isSunday;
	/**
	 * This class sets no unit or range for the from and to times and stores any int, so nothing
	 * here checks that the from time comes before the to time.
	 */
	private int sundayFromTime;
	private int sundayToTime;
	/**
	 * Monday's block, with the same layout as Sunday's. There is no array or map, so code that
	 * reads the days must name all seven blocks.
	 */
	private int isMonday;
	private int mondayFromTime;
	private int mondayToTime;
	/**
	 * Tuesday's block, with the same three-field layout.
	 */
	private int isTuesday;
	private int tuesdayFromTime;
	private int tuesdayToTime;
	/**
	 * Wednesday's block, with the same three-field layout.
	 */
	private int isWednesday;
	private int wednesdayFromTime;
	private int wednesdayToTime;
	/**
	 * Thursday's block, with the same three-field layout.
	 */
	private int isThursday;
	private int thursdayFromTime;
	private int thursdayToTime;
	/**
	 * Friday's block, with the same three-field layout.
	 */
	private int isFriday;
	private int fridayFromTime;
	private int fridayToTime;
	/**
	 * Saturday's block ends the week, which follows the Sunday-first order of java.util.Calendar's
	 * DAY_OF_WEEK values 1 to 7.
	 */
	private int isSaturday;
	private int saturdayFromTime;
	private int saturdayToTime;

	public Integer getGroupUserId() {
		return groupUserId;
	}
	public void setGroupUserId(Integer groupUserId) {
		this.groupUserId = groupUserId;
	}
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public String getGroupUserName() {
		return groupUserName;
	}
	public void setGroupUserName(String groupUserName) {
		this.groupUserName = groupUserName;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}
	public Date getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
	public int getUpdatedBy() {
		return updatedBy;
	}
	public void setUpdatedBy(int updatedBy) {
		this.updatedBy = updatedBy;
	}
	public Date getUpdatedDate() {
		return updatedDate;
	}
	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}
	/**
	 * Plain accessors follow for every day field. Adding a day field takes a new field and a pair
	 * like these, and no mapping change, because JPA reads the fields directly.
	 */
	public int getIsSunday() {
		return isSunday;
	}
	public void setIsSunday(int isSunday) {
		this.isSunday = isSunday;
	}
	public int getSundayFromTime() {
		return sundayFromTime;
	}
	public void setSundayFromTime(int sundayFromTime) {
		this.sundayFromTime = sundayFromTime;
	}
	public int getSundayToTime() {
		return sundayToTime;
	}
	public void setSundayToTime(int sundayToTime) {
		this.sundayToTime = sundayToTime;
	}
	public int getIsMonday() {
		return isMonday;
	}
	public void setIsMonday(int isMonday) {
		this.isMonday = isMonday;
	}
	public int getMondayFromTime() {
		return mondayFromTime;
	}
	public void setMondayFromTime(int mondayFromTime) {
		this.mondayFromTime = mondayFromTime;
	}
	public int getMondayToTime() {
		return mondayToTime;
	}
	public void setMondayToTime(int mondayToTime) {
		this.mondayToTime = mondayToTime;
	}
	public int getIsTuesday() {
		return isTuesday;
	}
	public void setIsTuesday(int isTuesday) {
		this.isTuesday = isTuesday;
	}
	public int getTuesdayFromTime() {
		return tuesdayFromTime;
	}
	public void setTuesdayFromTime(int tuesdayFromTime) {
		this.tuesdayFromTime = tuesdayFromTime;
	}
	public int getTuesdayToTime() {
		return tuesdayToTime;
	}
	public void setTuesdayToTime(int tuesdayToTime) {
		this.tuesdayToTime = tuesdayToTime;
	}
	public int getIsWednesday() {
		return isWednesday;
	}
	public void setIsWednesday(int isWednesday) {
		this.isWednesday = isWednesday;
	}
	public int getWednesdayFromTime() {
		return wednesdayFromTime;
	}
	public void setWednesdayFromTime(int wednesdayFromTime) {
		this.wednesdayFromTime = wednesdayFromTime;
	}
	public int getWednesdayToTime() {
		return wednesdayToTime;
	}
	public void setWednesdayToTime(int wednesdayToTime) {
		this.wednesdayToTime = wednesdayToTime;
	}
	public int getIsThursday() {
		return isThursday;
	}
	public void setIsThursday(int isThursday) {
		this.isThursday = isThursday;
	}
	public int getThursdayFromTime() {
		return thursdayFromTime;
	}
	public void setThursdayFromTime(int thursdayFromTime) {
		this.thursdayFromTime = thursdayFromTime;
	}
	public int getThursdayToTime() {
		return thursdayToTime;
	}
	public void setThursdayToTime(int thursdayToTime) {
		this.thursdayToTime = thursdayToTime;
	}
	public int getIsFriday() {
		return isFriday;
	}
	public void setIsFriday(int isFriday) {
		this.isFriday = isFriday;
	}
	public int getFridayFromTime() {
		return fridayFromTime;
	}
	public void setFridayFromTime(int fridayFromTime) {
		this.fridayFromTime = fridayFromTime;
	}
	public int getFridayToTime() {
		return fridayToTime;
	}
	public void setFridayToTime(int fridayToTime) {
		this.fridayToTime = fridayToTime;
	}
	public int getIsSaturday() {
		return isSaturday;
	}
	public void setIsSaturday(int isSaturday) {
		this.isSaturday = isSaturday;
	}
	public int getSaturdayFromTime() {
		return saturdayFromTime;
	}
	public void setSaturdayFromTime(int saturdayFromTime) {
		this.saturdayFromTime = saturdayFromTime;
	}
	public int getSaturdayToTime() {
		return saturdayToTime;
	}
	public void setSaturdayToTime(int saturdayToTime) {
		this.saturdayToTime = saturdayToTime;
	}
}
