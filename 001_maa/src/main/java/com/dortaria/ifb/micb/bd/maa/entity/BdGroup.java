/*
 * Maps a named group of recipients to bd_group. The group belongs to one client and holds a
 * default message and audit fields for creation and the last update. BdGroupUser rows point at a
 * group through their groupId.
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
@Table(name = "bd_group")
public class BdGroup {

	/**
	 * Null until the database assigns it on insert. BdGroupUser.groupId holds this value.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer groupId;
	/**
	 * A plain int rather than a JPA relation to BdClient, so this class does not check it against
	 * bd_client.
	 */
	private int clientId;
	private String groupName;
	private String groupDefaultMessage;
	private int status;
	private int createdUserId;
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdDate;
	/**
	 * On a new object these primitive update fields start at 0 and the update date at null until
	 * something sets them.
	 */
	private int updatedUserId;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updatedDate;

	public Integer getGroupId() {
		return groupId;
	}
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
	public int getClientId() {
		return clientId;
	}
	public void setClientId(int clientId) {
		this.clientId = clientId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getGroupDefaultMessage() {
		return groupDefaultMessage;
	}
	public void setGroupDefaultMessage(String groupDefaultMessage) {
		this.groupDefaultMessage = groupDefaultMessage;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getCreatedUserId() {
		return createdUserId;
	}
	public void setCreatedUserId(int createdUserId) {
		this.createdUserId = createdUserId;
	}
	public Date getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
	public int getUpdatedUserId() {
		return updatedUserId;
	}
	public void setUpdatedUserId(int updatedUserId) {
		this.updatedUserId = updatedUserId;
	}
	public Date getUpdatedDate() {
		return updatedDate;
	}
	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}
}
