/*
 * Declares the JAX-WS service contract for the bulk SMS back office: user login and creation,
 * client accounts, SMS batches (upload, send, schedule, delete, success and failure counts),
 * reports, and SMS groups with their members. Only signatures are given here, so each result
 * depends on the implementing class. Identifiers arrive sometimes as int and sometimes as String,
 * and callers must pass the type each method declares.
 */
package com.dortaria.ifb.micb.bd.maa.client;

import com.dortaria.ifb.micb.bd.maa.entity.BdBatch;
import com.dortaria.ifb.micb.bd.maa.entity.BdClient;
import com.dortaria.ifb.micb.bd.maa.entity.BdGroup;
import com.dortaria.ifb.micb.bd.maa.entity.BdGroupUser;
import com.dortaria.ifb.micb.bd.maa.entity.BdUser;

import java.util.List;
import java.util.Map;

import javax.jws.WebService;

@WebService
public interface IBdMaaProcessor {
	public BdUser getLoginInformation(String loginid, String password);

	public BdUser createNewUser(int userId, String userName, String loginId, String password, String email,
			String mobileNo, String role, String department, String clientId);

	public int createNewClient(String clientName, String clientEmail, String clientContactNo, int clientSMSBalance,
			int clientCreatedBy, float smsRate, int autoReportType);

	public int updateClient(String clientId, String clientName, String clientEmail, String clientMobileNo, int clientSMSBalance,
			int clientCreatedBy, float smsRate, int autoReportType);

	public BdClient getEditClientDetails(String clientId);

	public List<BdUser> retriveAllUsers(String userid, String clientId, String role);

	public List<BdClient> retriveActiveClients();

	public List<BdClient> retriveAllClients();

	public List<BdBatch> retriveBatch(int batchType, int userId);

	public int changePassword(String loginId, String oldPassword, String newPassword);

	public void changeUserStatus(String userId, int actionType);

	public void changeClientStatus(String clientId, int actionType, String updatedBy);

	public void SendRetrySMS();

	public int DeleteBatch(int batchId);

	public int SendBatchSMS(String sendType, int batchId, int userId);

	public void UploadFile(String fileName, byte[] byteData, int fileType, int userid, String scheduledDate);

	public int getBatchTotalSuccessSMS(int batchNo);

	public int getBatchTotalFailedSMS(int batchNo);

	public void scheduleBatch(int batchId, String time, int action);

	/**
	 * Reporting comes in two forms over the same client and date-range arguments, a String array
	 * and a map; the interface fixes no date format, since the dates travel as plain strings.
	 */
	public String[] getReport(String clientId, String fromDate, String toDate);

	public Map<Object, Object> getReportFile(String clientId, String fromDate, String toDate);

	public BdGroup createNewSMSGroup(String groupName, String groupDefaultMsg, int userId, String clientId);

	public List<BdGroup> retriveSMSGroups(String clientId, int userId);

	public boolean updateGroupStatus(int groupId, int userId, int status);

	public BdGroup getGroupDetails(int groupId, int userId, int clientId);

	public BdGroup UpdateSMSGroup(int groupId, String groupName, String groupDefaultMsg, int userId,
			String clientId);

	public List<BdGroupUser> getAllGroupMembers(int groupId, int userId);

	/**
	 * Each Integer array carries the entries for one weekday, passed in order Sunday to Saturday;
	 * UpdateGroupMemberDetails takes the same seven arrays after its member, group, user and
	 * client arguments.
	 */
	public BdGroupUser createNewGroupMember(String memberName, String mobileNo, int groupId, int userId,
			String clientId, Integer[] sunday, Integer[] monday, Integer[] tuesday,
			Integer[] wednesday, Integer[] thursday, Integer[] friday, Integer[] saturday);

	public boolean updateGroupMemberStatus(int groupId, int groupMemberId, int userId, int status);

	public BdGroupUser getGroupMemberDetails(int groupMemberId, int groupId, int userId, int clientId);

	public BdGroupUser UpdateGroupMemberDetails(int groupMemberId, String memberName, String mobileNo,
			int groupId, int userId, String clientId, Integer[] sunday, Integer[] monday,
			Integer[] tuesday, Integer[] wednesday, Integer[] thursday, Integer[] friday,
			Integer[] saturday);
}
