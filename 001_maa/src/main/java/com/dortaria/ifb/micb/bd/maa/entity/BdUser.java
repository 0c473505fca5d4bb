/*
 * JPA entity for one row of bd_user: names, login, contact details, role, department, the customer
 * it belongs to, creator, creation and update times, and an int active flag. AdminJobsTest passes
 * getCustomerId to client lookups, and switching the flag with changeUserStatus turns login off
 * and on.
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
@Table(name = "bd_user")
public class BdUser {

	/**
	 * Null before insert, then assigned by the database.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer userId;
	private String userName;
	private String loginId;
	private String password;
	private String email;
	private String contactNo;
	/**
	 * Compared with role names such as Constants.ROLE_SUPERADMIN.
	 */
	private String role;
	private String department;
	/**
	 * A primitive int, so an unset customer reads as 0.
	 */
	private int customerId;
	private int createdBy;
	/**
	 * Full timestamp, date and time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdDate;
	/**
	 * An int flag: 1 for active, as Constants.USER_ACTIVE, and 0 for inactive. It defaults to 0,
	 * so a new object is inactive until set.
	 */
	private int isactive;
	/**
	 * Also a full timestamp.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastUpdDate;

	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getContactNo() {
		return contactNo;
	}
	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public int getCustomerId() {
		return customerId;
	}
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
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
	public int getIsactive() {
		return isactive;
	}
	public void setIsactive(int isactive) {
		this.isactive = isactive;
	}
	public Date getLastUpdDate() {
		return lastUpdDate;
	}
	public void setLastUpdDate(Date lastUpdDate) {
		this.lastUpdDate = lastUpdDate;
	}
}
