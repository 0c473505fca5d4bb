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
	public BdUser getLoginInformation(String loginName, String Password);

	public BdUser createNewUser(int clientId, String loginName, String password, String userName, String emailAddress,
			String mobileNo, String department, String remark, String status);

	public int createNewClient(String clientName, String clientCode, String contactPerson, int maxUsers,
			int defaultThresholdLimit, float smsPrice, int size);

	public int updateClient(String clientCode, String clientName, String contactPerson, String remark, int maxUsers,
			int defaultThresholdLimit, float smsPrice, int status);

	public BdClient getEditClientDetails(String clientCode);

	public List<BdUser> retriveAllUsers(String clientCode, String userId, String status);

	public List<BdClient> retriveActiveClients();

	public List<BdClient> retriveAllClients();

	public List<BdBatch> retriveBatch(int userId, int batchId);

	public int changePassword(String loginName, String oldPassword, String newPassword);

	public void changeUserStatus(String loginName, int status);

	public void changeClientStatus(String clientCode, int status, String remark);

	public void SendRetrySMS();

	public int DeleteBatch(int batchId);

	public int SendBatchSMS(String smsText, int batchId, int batchStatus);

	public void UploadFile(String fileName, byte[] fileAsbyte, int clientId, int batchId, String status);

	public int getBatchTotalSuccessSMS(int batchId);

	public int getBatchTotalFailedSMS(int batchId);

	public void scheduleBatch(int batchId, String scheduledDate, int batchStatus);

	public String[] getReport(String beginDate, String endDate, String reportType);

	public Map<Object, Object> getReportFile(String beginDate, String endDate, String reportType);

	public BdGroup createNewSMSGroup(String groupName, String groupDescription, int clientId, String loginName);

	public List<BdGroup> retriveSMSGroups(String groupName, int clientId);

	public boolean updateGroupStatus(int groupId, int clientId, int status);

	public BdGroup getGroupDetails(int groupId, int clientId, int codeToEdit);

	public BdGroup UpdateSMSGroup(int groupId, String groupName, String groupDescription, int clientId,
			String loginName);

	public List<BdGroupUser> getAllGroupMembers(int groupId, int codeToEdit);

	public BdGroupUser createNewGroupMember(String groupMemberName, String groupMemberMobileNo, int groupId, int clientId,
			String loginName, Integer[] ageWithin18, Integer[] ageWithin18and24, Integer[] ageWithin25and40,
			Integer[] ageWithin40andabove, Integer[] genderMale, Integer[] genderFeMale, Integer[] activeAge);

	public boolean updateGroupMemberStatus(int groupId, int groupMemId, int clientId, int status);

	public BdGroupUser getGroupMemberDetails(int groupMemId, int groupId, int clientId, int codeToEdit);

	public BdGroupUser UpdateGroupMemberDetails(int groupMemId, String groupMemberName, String groupMemberMobileNo,
			int groupId, int codeToEdit, String loginName, Integer[] ageWithin18, Integer[] ageWithin18and24,
			Integer[] ageWithin25and40, Integer[] ageWithin40andabove, Integer[] genderMale, Integer[] genderFeMale,
			Integer[] activeAge);
}
