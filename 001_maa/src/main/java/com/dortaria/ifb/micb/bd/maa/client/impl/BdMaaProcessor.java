/*
 * Runs the account, client, SMS, email, batch, group and report operations of a bulk-messaging web
 * service, and also acts as a Mule component. Most methods build a query string, run it through
 * the BDMaaBo bean loaded from a Spring context, then change fields and save with updateEntity or
 * insert. Single SMS and email sends insert a request row first, read its trxId as the transaction
 * id of a MICBRequestBean, dispatch over Mule and then record the outcome on the row. Mule hands
 * in its context through setMuleContext before dispatch or scheduling can use it, and onCall turns
 * a "retry" payload into SendRetrySMS. Batch sending goes to BatchProcessor, spreadsheet parsing
 * to ExcelReader and timed runs to SchedulerQuartz threads.
 */
package com.dortaria.ifb.micb.bd.maa.client.impl;

import com.dortaria.ifb.micb.bd.maa.bo.BDMaaBo;
import com.dortaria.ifb.micb.bd.maa.client.IBdMaaProcessor;
import com.dortaria.ifb.micb.bd.maa.common.BatchProcessor;
import com.dortaria.ifb.micb.bd.maa.common.CreatePdfReport;
import com.dortaria.ifb.micb.bd.maa.common.ExcelReader;
import com.dortaria.ifb.micb.bd.maa.entity.BdBatch;
import com.dortaria.ifb.micb.bd.maa.entity.BdClient;
import com.dortaria.ifb.micb.bd.maa.entity.BdEmailRequest;
import com.dortaria.ifb.micb.bd.maa.entity.BdGroup;
import com.dortaria.ifb.micb.bd.maa.entity.BdGroupUser;
import com.dortaria.ifb.micb.bd.maa.entity.BdSmsRequest;
import com.dortaria.ifb.micb.bd.maa.entity.BdSmsResponse;
import com.dortaria.ifb.micb.bd.maa.entity.BdUser;
import com.dortaria.ifb.micb.bd.maa.mule.MuleConnectionManager;
import com.dortaria.ifb.micb.bd.maa.scheduler.SchedulerQuartz;
import com.dortaria.ifb.micb.bd.maa.util.Constants;
import com.dortaria.ifb.micb.bd.maa.util.DateUtil;
import com.dortaria.ifb.micb.bd.maa.util.LoggerManager;
import com.dortaria.ifb.micb.cc.email.bean.CCEmailBean;
import com.dortaria.ifb.micb.cc.sms.bean.CCSMSBean;
import com.dortaria.micb.core.bean.MICBRequestBean;
import com.dortaria.micb.core.bean.MICBResponseBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.jws.WebService;

import org.apache.log4j.Logger;
import org.mule.api.MuleContext;
import org.mule.api.MuleEventContext;
import org.mule.api.MuleMessage;
import org.mule.api.context.MuleContextAware;
import org.mule.api.lifecycle.Callable;
import org.mule.module.client.MuleClient;
import org.mule.module.client.RemoteDispatcher;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Published as a JAX-WS endpoint and also registered with Mule through Callable and
 * MuleContextAware, so a single instance serves both web service calls and Mule events.
 */
@WebService(endpointInterface = "com.dortaria.ifb.micb.bd.maa.client.IBdMaaProcessor", serviceName="BdMaProcessor")
public class BdMaaProcessor implements IBdMaaProcessor,Callable, MuleContextAware {

    /**
     * The "configure" bundle; it supplies SMS_RETRY_COUNT and the two upload folders, and it is
     * passed to CreatePdfReport.
     */
    private ResourceBundle res;
	Constants constants;
	ApplicationContext appContext = null;
	/**
	 * The data access bean behind every query, insert, update and delete here; the constructor
	 * fills it from the Spring context and the setter can replace it.
	 */
	BDMaaBo bdMaaBo ;
	/**
	 * Built in the constructor, before Mule calls setMuleContext, so it gets the field's value at
	 * that moment; SendBatchSMS passes the current context again on each ProcessData call.
	 */
	BatchProcessor batchProcessor;
	ExcelReader excelReader;
	DateUtil dateUtil;
	private static Logger log = LoggerManager.createLogger(BdMaaProcessor.class);
	/**
	 * Rebuilt in setMuleContext so that it holds the injected context; SendRetrySMS dispatches
	 * through it, while sendSingleSms makes its own local instance.
	 */
	MuleConnectionManager muleConnector;
	MuleContext muleContext;
	/**
	 * Created on the first getDispatcher call and reused afterwards, whatever remote URL later
	 * calls ask for.
	 */
	private RemoteDispatcher remoteDispatcher;
	/**
	 * Static, so every instance shares it, and getDispatcher replaces it with a new client on each
	 * call.
	 */
	private static MuleClient muleClient;
	/**
	 * The constructor sets remoteUrl and remoteEndPoint to fixed values; SendRetrySMS uses both,
	 * together with the empty emailProperties map, as the target and properties of its remote
	 * dispatch.
	 */
	String remoteUrl;
	String remoteEndPoint;
	Map emailProperties;
	
	public BDMaaBo getBdMaaBo() {
		return bdMaaBo;
	}

	public void setBdMaaBo(BDMaaBo bdMaaBo) {
		this.bdMaaBo = bdMaaBo;
	}

	// Doubles single quotes so a value can sit inside a quoted query literal
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * The steps run in order inside a single try block, so an exception partway through (for
	 * example a missing BeanLocations.xml or configure bundle) is only logged, and every field
	 * after the failing step stays null.
	 */
	public BdMaaProcessor(){
		try {
			remoteUrl = "http://localhost:6101";
			remoteEndPoint ="vm://vmSmsCommunicatorService";
			emailProperties = new HashMap();
			// Each new instance loads its own Spring context from the classpath file and takes
			// bdMaaBo from it.
			appContext = new ClassPathXmlApplicationContext("BeanLocations.xml");
			bdMaaBo = (BDMaaBo)appContext.getBean("bdMaaBo");
			
			batchProcessor = new BatchProcessor(bdMaaBo,log,muleContext);
	    	excelReader = new ExcelReader(bdMaaBo, log);
			constants = new Constants();
			dateUtil = new DateUtil();
			res = ResourceBundle.getBundle("configure");
			log.info("BDMAAPROCESSOR WEBSERVICE INITIALIZED SUCCESSFULLY");
			muleConnector = new MuleConnectionManager(muleContext,log);
		} catch (Exception e) {
			log.info("Exception in BdMaaProcessor Constructor" + e);
			e.printStackTrace();
		}
	}
	/**
	 * Returns the user only when loginId and password match an active user (isactive=1) and that
	 * user's customerId matches a client with clientStatus=1; it returns null in every other case.
	 */
	@Override
	public BdUser getLoginInformation(String loginid, String password) {
		log.info("in BdMaaProcessor.getLoginInformation()");
		
		String JQL = "select tbl from BdUser tbl where tbl.loginId = '"
				+ escapeLiteral(loginid) + "' and tbl.password = '" + escapeLiteral(password) + "' and tbl.isactive=1";
		log.info("bdMaaBo = " + bdMaaBo);
		List<BdUser> tblUserList = bdMaaBo.selectQuery(JQL);
		log.info("TblUserList = " + tblUserList.size());
		if(tblUserList.size() > 0){
			/*- Check whether the customer ID is valid, it should not be an invalid customerID
			 or a deactivated customer ID*/
			BdUser tblUser = tblUserList.get(0);
			// customerId comes from the loaded entity rather than from the caller, so it is
			// concatenated without escapeLiteral.
			JQL = "select tbl from BdClient tbl where tbl.clientId='"+tblUser.getCustomerId()
					+"' and tbl.clientStatus=1";
			List<BdClient> tblCustList = bdMaaBo.selectQuery(JQL);
			if(tblCustList.size()>0){
				return tblUser;
			}else{
				return null;
			}
		}else{
			
			return null;
		}
	}

	/**
	 * Returns null without inserting when any existing user already has the same loginId or the
	 * same contact number; otherwise it returns the newly inserted user.
	 */
	@Override
	public BdUser createNewUser(int userId, String userName, String loginId,
			String password, String email, String mobileNo, String role,
			String department, String clientId) {
		
		log.info("in BdMaaProcessor.createNewUser");
		BdUser tblUser = new BdUser();
		log.info("Inside BdMaaProcessor.createNewUser().");
		
    	String JQL = "Select tbl from BdUser tbl where tbl.loginId='"+escapeLiteral(loginId)+"' or tbl.contactNo='"+escapeLiteral(mobileNo)+"'";
    	log.info("JQL = "+JQL);
    	List<BdUser> userList =  bdMaaBo.selectQuery(JQL);
    	
    	log.info("is Same LoginID or Mobile Number Exist : "+userList.size());
    	if(userList.size() == 0){
	    	tblUser.setUserName(userName);
	        tblUser.setLoginId(loginId);
	        tblUser.setPassword(password);
	        tblUser.setEmail(email);
	        tblUser.setContactNo(mobileNo);
	        tblUser.setRole(role);
	        tblUser.setDepartment(department);
	        // clientId must be numeric; a NumberFormatException here is not caught, so it reaches
	        // the caller and nothing is inserted.
	        tblUser.setCustomerId(Integer.parseInt(clientId));
	        tblUser.setCreatedBy(userId);
	        tblUser.setCreatedDate(new Date());
	        // Every new user starts active and records the calling userId as its creator.
	        tblUser.setIsactive(constants.USER_ACTIVE);
	        bdMaaBo.insert(tblUser);
			
			log.info("Inserted User Successfully with User ID = "+tblUser.getUserId());
			
	        return tblUser;
    	}else{
    		//LoginId or mobile Number already exist
    		return null;
    	}
	}	

	/**
	 * Result codes: 1 when the old password matched and updateEntity returned a non-null value, -2
	 * when no user matched loginId and oldPassword, and -1 when the update returned null or an
	 * exception was thrown.
	 */
	@Override
	public int changePassword(String loginId, String oldPassword,
			String newPassword) {
		log.info("in BdMaaProcessor.changePassword()");
		
		BdUser tblUser = new BdUser();
		// Set to -1 up front so that an exception caught below still returns -1.
		int status = -1;
		try {
			String JQL = "Select tbl from BdUser tbl where tbl.loginId='"
					+ escapeLiteral(loginId) + "' and tbl.password = '" + escapeLiteral(oldPassword) + "'";
			List<BdUser> lstUser = bdMaaBo.selectQuery(JQL); 
			if (lstUser.size() > 0) {
				tblUser = lstUser.get(0);
				tblUser.setPassword(newPassword);
				if(bdMaaBo.updateEntity(tblUser) != null){
					status = 1;
					
				}else{
					status = -1;
				}
			}else{
				log.info("UserName & Password Didn't match");
				status = -2;
			}
		} catch (Exception e) {
			log.info("Error in SMSCommunicator Notify()\n" + e);
			e.printStackTrace();
		}
		return status;
	}
	

	/**
	 * Not part of the interface; the caller passes its own MuleContext, and the local
	 * muleConnector built from it shadows the field. The result is a numeric status as text: the
	 * dispatch result, 108 when the client has no SMS balance left, or -1 when an exception ends
	 * the method.
	 */
	public String sendSingleSms(String mobileNo, String smsText, String referenceId,
			int userId, MuleContext muleContext) {
		
		int totalSMS = 0;
    	BdClient bdClient = null;
    	MuleConnectionManager muleConnector = new MuleConnectionManager(muleContext,log);
    	
		log.info("in BdMaaProcessor.sendSingleSMS()"+muleContext);
		
		log.info("REFERENCE ID = "+referenceId);
		int status = -1;
		BdSmsRequest smsRequest = new BdSmsRequest();
		
	
		try{
			
		// Joins user to client through customerId so that the balance check and the later
		// decrement apply to the sender's client.
		String JQL = "select t2 from BdUser t1, BdClient t2 where t1.customerId="
			+ "t2.clientId and t1.userId='" + userId + "'";
		log.info(JQL);
		List clientList = bdMaaBo.selectQuery(JQL);
		// Only null is ruled out here; an empty result makes get(0) throw, the catch below handles
		// it, and the method returns "-1".
		if(clientList != null){
			bdClient = (BdClient)clientList.get(0);
			totalSMS = bdClient.getClientSmsBal();
			log.info("Total SMS = "+totalSMS);
		}
	
		// Send only while the client still has SMS balance
		if(totalSMS>0){
			smsRequest.setReferenceId(referenceId);
			smsRequest.setBatchNo(0);
			smsRequest.setDestinationNo(mobileNo);
			smsRequest.setEndDate(new Date());
			smsRequest.setSendingUserId(userId);
			smsRequest.setSmsText(smsText);
			smsRequest.setStartDate(new Date());
			smsRequest.setTrxStatus(constants.TRX_STATUS_SENDING);
			smsRequest.setTrxType(constants.TRX_TYPE_SINGLE);
			// The retry budget comes from the bundle; a missing key or non-numeric value throws
			// before the insert and the method returns "-1".
			smsRequest.setRetryCount(Integer.parseInt(res.getString("SMS_RETRY_COUNT")));
			
			// The row is inserted before dispatch, so its trxId can be read on the next line and
			// sent as the transaction id.
			bdMaaBo.insert(smsRequest);
			
			MICBRequestBean micbRequestBean = new MICBRequestBean();
			micbRequestBean.setTranxID(""+smsRequest.getTrxId());
			
			if(smsRequest!=null){
				 CCSMSBean ccSmsBean = new CCSMSBean();
				 ccSmsBean.setAlert(0);
				 ccSmsBean.setBody(smsRequest.getSmsText());
				 ccSmsBean.setClientId(1);
				 ccSmsBean.setRecipient(smsRequest.getDestinationNo());
				 
				 micbRequestBean.setBDObject(ccSmsBean);
		        
		        Map<String, Object> smsProperties = new HashMap<String, Object>();
		        // Every single send is queued with smspriority 3.
		        smsProperties.put("smspriority", 3);
		        
		        // The dispatch result must parse as an int; if it does not, the catch returns "-1"
		        // and the inserted row keeps the SENDING status.
		        status = Integer.parseInt(muleConnector.localDispatch("vm://sendSMStoQueue.IN",
		         micbRequestBean,smsProperties));
		        
		        log.info("status = "+status);
		        BdSmsResponse smsResponse = new BdSmsResponse();

		        // Only 100 counts as success. Success lowers the client balance by exactly one
		        // (for example 5 becomes 4), copies the request into a BdSmsResponse row and
		        // deletes the request row.
		        if(status==100){
		        	//SMS sent successfully
		        	log.info("SMS Send Status =  SUCCESS");
		        	smsRequest.setTrxStatus(constants.TRX_STATUS_SENT);
		        	totalSMS = totalSMS - 1;
		        	bdClient.setClientSmsBal(totalSMS);
		        	bdMaaBo.updateEntity(bdClient);
		    		log.info("------------- UPdate Client SMS Credit -------------");
		        	
		        	smsResponse.setBatchNo(smsRequest.getBatchNo());
		        	smsResponse.setDestinationNo(smsRequest.getDestinationNo());
		        	smsResponse.setEndDate(new Date());
		        	smsResponse.setErrorCode(""+status);
		        	smsResponse.setReferenceId(smsRequest.getReferenceId());
		        	smsResponse.setReqId(smsRequest.getTrxId());
		        	smsResponse.setSendingUserId(smsRequest.getSendingUserId());
		        	smsResponse.setStartDate(smsRequest.getStartDate());
		        	smsResponse.setTrxStatus(smsRequest.getTrxStatus());
		        	smsResponse.setTrxType(smsRequest.getTrxType());
		        	
		        	bdMaaBo.insert(smsResponse);
		    		log.info("Inserted Entity to SMS Response Table.");
		    		
		    		bdMaaBo.deleteEntity(smsRequest);
		    		log.info("Deleted Entity from SMS Request Table.");
		        	
		        }else if(smsRequest.getRetryCount()>1){
		        	int retry = smsRequest.getRetryCount() - 1;
		        	//SMS not sent successfully, set it to retry
		        	log.info("SMS Send Status =  FAILED, Set to RETRY.");
		        	smsRequest.setTrxStatus(constants.TRX_STATUS_RETRY);
		        	smsRequest.setRetryCount(retry);
		        	
		        }else{
		        	//SMS not sent successfully, and retry attempts over.
		        	log.info("SMS Send Status =  FAILED");
		        	// Once the retry budget is used up, the request is finalized the same way as a
		        	// success: it is copied to the response table and removed from the request
		        	// table, but the balance is not charged.
		        	smsRequest.setTrxStatus(constants.TRX_STATUS_FAILED);
		        	
		        	smsResponse.setBatchNo(smsRequest.getBatchNo());
		        	smsResponse.setDestinationNo(smsRequest.getDestinationNo());
		        	smsResponse.setEndDate(new Date());
		        	smsResponse.setErrorCode(""+status);
		        	smsResponse.setReferenceId(smsRequest.getReferenceId());
		        	smsResponse.setReqId(smsRequest.getTrxId());
		        	smsResponse.setSendingUserId(smsRequest.getSendingUserId());
		        	smsResponse.setStartDate(smsRequest.getStartDate());
		        	smsResponse.setTrxStatus(smsRequest.getTrxStatus());
		        	smsResponse.setTrxType(smsRequest.getTrxType());
		        	
		        	bdMaaBo.insert(smsResponse);
		    		log.info("Inserted Entity to SMS Response Table.");
		    		
		    		bdMaaBo.deleteEntity(smsRequest);
		    		log.info("Deleted Entity from SMS Request Table.");
		        }
		        
		        // Runs after all three outcome branches, so the status set above is saved in each
		        // case.
		        bdMaaBo.updateEntity(smsRequest);
		        
			}else{
				status = 104;
		        //didint got the Object back after inserting to database
		        log.info("Didint got the Object back after inserting to Database");
			}
		}else{
			// The zero-balance path skips dispatch and records a FAILED request with error code
			// 108 and no retries, so SendRetrySMS never picks it up.
			smsRequest.setReferenceId(referenceId);
			smsRequest.setBatchNo(0);
			smsRequest.setDestinationNo(mobileNo);
			smsRequest.setEndDate(new Date());
			smsRequest.setSmsText(smsText);
			smsRequest.setStartDate(new Date());
			smsRequest.setTrxStatus(constants.TRX_STATUS_FAILED);
			smsRequest.setTrxType(constants.TRX_TYPE_SINGLE);
			smsRequest.setRetryCount(0);
			smsRequest.setEndDate(new Date());
			smsRequest.setErrorCode("108");
			
			bdMaaBo.insert(smsRequest);
			log.info("Client Dont have the Sufficient SMS Balance to Send SMS. Sending Back Error code.");
    		status = 108;
		}
		}catch(Exception e){
			log.info("Exception in BdMaaProcessor.sendSingleSMS() = "+e);
			e.printStackTrace();
		}
		return status+"";
	}

	/**
	 * A superadmin sees every user it created, excluding itself; any other role also filters on
	 * customerId equal to the given clientId. A null role throws a NullPointerException to the
	 * caller.
	 */
	@Override
	public List<BdUser> retriveAllUsers(String userid, String clientId,
			String role) {
	
		log.info("in BdMaaProcessor.retriveAllUsers()");
		String JQL;
		
		if(role.equalsIgnoreCase(constants.ROLE_SUPERADMIN) == true){
			JQL = "select tbl from BdUser tbl where tbl.createdBy='"+escapeLiteral(userid)+"' and tbl.userId !='"+escapeLiteral(userid)+"'";
		}else{
			JQL = "select tbl from  BdUser tbl where tbl.customerId='"+escapeLiteral(clientId)+"' and tbl.createdBy='"+escapeLiteral(userid) +"' and tbl.userId !='"+escapeLiteral(userid)+"'";
		}
		
		List<BdUser> tblUserList = bdMaaBo.selectQuery(JQL);
		return tblUserList;		
	}

	@Override
	public List<BdClient> retriveActiveClients() {
	
		log.info("in BdMaaProcessor.retriveActiveClients()");
		// The active-status constant is appended without quotes, unlike the quoted values in the
		// other queries.
		String JQL = "select tbl from BdClient tbl where tbl.clientStatus="
				+ constants.CLIENT_STATUS_ACTIVE;
		List<BdClient> clienttList = bdMaaBo.selectQuery(JQL);
		return clienttList;	
	}

	@Override
	public List<BdClient> retriveAllClients() {
		
		log.info("in BdMaaProcessor.retriveAllClients()");
		String JQL = "select c from BdClient c";
		List<BdClient> clienttList = bdMaaBo.selectQuery(JQL);
		log.info("Number of Client = "+clienttList.size());
		return clienttList;	
	}

	@Override
	public void changeUserStatus(String userId, int actionType){
		log.info("in BdMaaProcessor.changeUserStatus()");
		
		try {
			String JQL ="Select tbl from BdUser tbl where tbl.userId='"+escapeLiteral(userId)+"'";
			List<BdUser> lstUser = bdMaaBo.selectQuery(JQL); 
		
			log.info("Update User Details List Size = "+lstUser.size());
			if (lstUser.size() > 0) {
				BdUser tblUser = lstUser.get(0);
				
				if(actionType== constants.ACTION_ACTIVATE_USER){
					log.info("Activating User : "+tblUser.getUserName());
					tblUser.setIsactive(constants.USER_ACTIVE);
    			}else{
    				log.info("Deactivating User : "+tblUser.getUserName());
    				tblUser.setIsactive(constants.USER_INACTIVE);
    			}
    			tblUser.setLastUpdDate(new Date());
            
            	bdMaaBo.updateEntity(tblUser);
			}
		} catch (Exception e) {
			log.info("Error in changeUserStatus\n"+e);
			e.printStackTrace();
		}
	}

	/**
	 * Sets created-by and last-updated-by to the same caller and starts the client as active. It
	 * returns 1 whenever insert returns normally, and an insert exception reaches the caller.
	 */
	@Override
	public int createNewClient(String clientName, String clientEmail,
			String clientContactNo, int clientSMSBalance,
			int clientCreatedBy, float smsRate,int autoReportType) {
		
		log.info("in BdMaaProcessor.createNewClient()");
		
		BdClient tblClient = new BdClient();
        tblClient.setClientName(clientName);
        tblClient.setClientContactNo(clientContactNo);
        tblClient.setClientSmsBal(clientSMSBalance);
        tblClient.setClientEmail(clientEmail);
        tblClient.setClientStatus(constants.CLIENT_STATUS_ACTIVE);
        tblClient.setClientCreatedBy(clientCreatedBy);
        tblClient.setClientCreatedDate(new Date());
        tblClient.setClientLastUpdatedBy(clientCreatedBy);
        tblClient.setClientLastUpdateDate(new Date());
        tblClient.setSmsRate(smsRate);
        tblClient.setAutoReportType(autoReportType);
		bdMaaBo.insert(tblClient);
		
		return 1;
	}

	/**
	 * Overwrites name, contact, email, balance, rate and report type on the first client with that
	 * id and leaves the status alone; returns 1 when a client was updated and 0 when none matched.
	 */
	@Override
	public int updateClient(String clientId,String clientName, String clientEmail, String clientMobileNo,
			int clientSMSBalance,int clientCreatedBy,float smsRate,int autoReportType) {
		
		log.info("in BdMaaProcessor.updateClient()");
		
		BdClient bdClient = null;
		log.info("in BdMaaProcessor.getEditClientDetails()");
		String JQL = "select tbl from BdClient tbl where tbl.clientId = '"+escapeLiteral(clientId)+"'";
		log.info(JQL);
		List<BdClient> tblClientList = bdMaaBo.selectQuery(JQL);
		log.info("tblClientList = " + tblClientList.size());
		if(tblClientList.size() > 0){
			bdClient = tblClientList.get(0);
			bdClient.setClientName(clientName);
			bdClient.setClientContactNo(clientMobileNo);
			bdClient.setClientSmsBal(clientSMSBalance);
			bdClient.setClientEmail(clientEmail);
			bdClient.setClientLastUpdatedBy(clientCreatedBy);
			bdClient.setClientLastUpdateDate(new Date());
			bdClient.setSmsRate(smsRate);
			bdClient.setAutoReportType(autoReportType);
			bdMaaBo.updateEntity(bdClient);
			return 1;
		}
		return 0;
	}

	/**
	 * Returns the first client whose id matches, or null when there is none.
	 */
	@Override
	public BdClient getEditClientDetails(String clientId) {
		
		BdClient bdClient = null;
		log.info("in BdMaaProcessor.getEditClientDetails()");
		String JQL = "select tbl from BdClient tbl where tbl.clientId = '"+escapeLiteral(clientId)+"'";
		log.info(JQL);
		List<BdClient> tblClientList = bdMaaBo.selectQuery(JQL);
		log.info("TblUserList = " + tblClientList.size());
		if(tblClientList.size() > 0){
			bdClient = tblClientList.get(0);
			return bdClient;
		}
		return null;
	}

	/**
	 * Deletion is a soft delete: the row stays and only its batch status changes. Returns 1 when a
	 * batch with that id existed and 0 when none did.
	 */
	@Override
	public int DeleteBatch(int batchId) {
		
		log.info("in BdMaaProcessor.DeleteBatch()");
		String JQL = "select tbl from  BdBatch tbl where tbl.batchId='"
				+ batchId + "'";
		List<BdBatch> tblBatchList = bdMaaBo.selectQuery(JQL);
		log.info("Individual Batch List Size = " + tblBatchList.size());
		int result=0;
		if(tblBatchList.size()>0){
			BdBatch tblBatch = tblBatchList.get(0);
			tblBatch.setBatchStatus(constants.TRX_BATCH_STATUS_DELETED);
			bdMaaBo.updateEntity(tblBatch);
			if(tblBatch.getBatchStatus()==constants.TRX_BATCH_STATUS_DELETED){
				result = 1;
			}
		}
		return result;
	}
	
	/**
	 * Returns the ProcessData result (1 means every step succeeded) and 0 when the batch is
	 * missing, already in progress, skipped, or an exception occurs.
	 */
	@Override
	public int SendBatchSMS(String sendType, int batchId,int userId) {
		int batchSendStatus=0;
		log.info("in BdMaaProcessor.sendBatchSMS()");
		
		try{
			// Batches already marked send-in-progress never match, so a second call made while one
			// send is running does nothing.
			String JQL = "select tbl from  BdBatch tbl where tbl.batchId='"+batchId+"'" +
					" and tbl.batchStatus != '"+constants.TRX_BATCH_STATUS_SEND_INPROGRESS+"'";
			List<BdBatch> tblBatchList = bdMaaBo.selectQuery(JQL);
			log.info("Batch List Size = "+tblBatchList.size());
			if(tblBatchList.size()>0){
				BdBatch tblBatch = tblBatchList.get(0);
				// A "retry" sendType bypasses the SENT and DELETED checks; BatchRetryCron depends
				// on this to resend SENT batches that still have uploaded requests. A null
				// sendType throws, the outer catch handles it, and the method returns 0.
				if(!sendType.equalsIgnoreCase("retry") && (tblBatch.getBatchStatus()==constants.TRX_BATCH_STATUS_SENT ||
						tblBatch.getBatchStatus()==constants.TRX_BATCH_STATUS_DELETED ||
						tblBatch.getBatchStatus()==constants.TRX_BATCH_STATUS_SEND_INPROGRESS)){
					log.info("This Batch is Either SENT/DELETED/SENDING IN PROGRESS");
				}else{
					// The batch is marked in progress and saved before processing, which is what
					// keeps the query above from picking it up again while this call runs.
					tblBatch.setBatchStatus(constants.TRX_BATCH_STATUS_SEND_INPROGRESS);
					bdMaaBo.updateEntity(tblBatch);
					log.info("Calling Batch Processor."+muleContext);
					try{
						batchSendStatus = batchProcessor.ProcessData(tblBatch.getBatchType()+"", batchId, tblBatch.getUserId(), muleContext);
					}catch(Exception ex){
						log.info(ex);
					}
					
					// Any result other than 1, including 0 left by an exception in ProcessData,
					// puts the batch back to UPLOADED so that it can be sent again.
					if(batchSendStatus==1){
						tblBatch.setSentDate(new Date());
						tblBatch.setBatchStatus(constants.TRX_BATCH_STATUS_SENT);
						bdMaaBo.updateEntity(tblBatch);
					}else{
						tblBatch.setBatchStatus(constants.TRX_BATCH_STATUS_UPLOADED);
						bdMaaBo.updateEntity(tblBatch);
					}
				}
			}
		}catch(Exception ex){
			log.info(ex);
		}
		return batchSendStatus;
	}

	/**
	 * fileType 0 means an individual upload and 1 a broadcast upload; any other value leaves the
	 * upload path empty and runs no Excel processing. Any exception is logged and the method
	 * returns normally.
	 */
	@Override
	public void UploadFile(String fileName, byte[] byteData, int fileType,
			int userid, String scheduledDate) {
		log.info("in BdMaaProcessor.UploadFile()");
		
		Date date = new Date();  
		String file_Upload_Path ="";
		BdBatch bdBatch = null;
		try{
			
		if(fileType==0){ //Individual
			file_Upload_Path = res.getString("individual_file_upload_path");
		}else if(fileType==1){ //Broadcast
			file_Upload_Path = res.getString("broadcast_file_upload_path");
		}
		
		// Keeps only the last path segment of the name the client supplied, so the file always
		// lands inside the configured folder.
		fileName = new File(fileName).getName();
		// The name must contain ".xls"; otherwise lastIndexOf gives -1, substring throws, and
		// nothing is written. For "list.xlsx" the cut is at ".xls", leaving "list".
		String tempFile = fileName.substring(0,fileName.lastIndexOf(".xls"));
		
		// Appends day of month, zero-based month, year minus 1900, hour, minute and second from
		// the deprecated Date getters, with no padding or separators, and then ".xls".
		tempFile +=  date.getDate()+""+date.getMonth()+""+date.getYear()+""+date.getHours()+""+date.getMinutes()+""+
				date.getSeconds()+".xls";
		
		fileName = tempFile;

		log.info("File Saved as = "+file_Upload_Path+fileName );
		
		// Creates the upload folder and any missing parent folders before the stream opens.
		new File(file_Upload_Path).mkdirs();
		File someFile = new File(file_Upload_Path+fileName);
		FileOutputStream fos = new FileOutputStream(someFile);
		fos.write(byteData);
		fos.flush();
		fos.close();
		
		
		if(fileType==1){
			try {
				bdBatch = excelReader.processBroadcastExcel(file_Upload_Path, fileName, fileType,userid, scheduledDate);
			} catch (Exception e) {
				log.info(e);
			}
		}
		
		if(fileType==0){
			try {
				bdBatch = excelReader.processIndividualExcel(file_Upload_Path, fileName, fileType, userid, scheduledDate);
			} catch (Exception e) {
				log.info(e);
			}
		}
		
		// A scheduled batch gets a stop followed by a start: the stop clears any schedule held
		// under this batch id using the stored date, and the start then registers the new time and
		// sets isScheduled back to 1.
		if(bdBatch!=null && bdBatch.getIsScheduled() == 1){
			scheduleBatch(bdBatch.getBatchId(),scheduledDate,constants.BATCH_SCHEDULE_STOP);
			scheduleBatch(bdBatch.getBatchId(),scheduledDate,constants.BATCH_SCHEDULE_START);
		}
		}catch(Exception e){
			log.info("Exception = "+e);
			e.printStackTrace();
		}
	}

	/**
	 * Lists the caller's batches of the given type, excluding deleted ones.
	 */
	@Override
	public List<BdBatch> retriveBatch(int batchType,int userId) {
		log.info("in BdMaaProcessor.retriveBatch()");
		
		String JQL = "select tbl from  BdBatch tbl where tbl.batchType='"+batchType+"'" +
				" and tbl.userId='"+userId+"' and tbl.batchStatus != "+
				"'"+constants.TRX_BATCH_STATUS_DELETED+"'";
		List<BdBatch> batchList = bdMaaBo.selectQuery(JQL);
		log.info("Number of Client = "+batchList.size());
		return batchList;
	}

	/**
	 * Counts request rows in the batch whose status is SENT, using selectQuerySize rather than
	 * loading the list.
	 */
	@Override
	public int getBatchTotalSuccessSMS(int batchNo) {
		log.info("in BdMaaProcessor.getTotalSuccessSMS().");
		
		String JQL = "select tbl from BdSmsRequest tbl" +
				" where tbl.batchNo = '"
				+ batchNo + "' and tbl.trxStatus = '"+constants.TRX_STATUS_SENT+"'";
		log.info(JQL);
		return bdMaaBo.selectQuerySize(JQL);
	}

	/**
	 * Same count as getBatchTotalSuccessSMS, but for rows whose status is FAILED.
	 */
	@Override
	public int getBatchTotalFailedSMS(int batchNo) {
		log.info("in BdMaaProcessor.getBatchTotalFailedSMS().");
		
		String JQL = "select tbl from BdSmsRequest tbl" +
				" where tbl.batchNo = '"
				+ batchNo + "' and tbl.trxStatus = '"+constants.TRX_STATUS_FAILED+"'";
		log.info(JQL);
		return bdMaaBo.selectQuerySize(JQL);
	}

	/**
	 * updatedBy must be numeric; if it is not, the exception is caught and the status change is
	 * never saved.
	 */
	@Override
	public void changeClientStatus(String clientId, int actionType,String updatedBy) {
		log.info("in BdMaaProcessor.changeClientStatus().");
		
		try {
			String JQL ="Select tbl from BdClient tbl where tbl.clientId='"+escapeLiteral(clientId)+"'";
			List<BdClient> lstClient = bdMaaBo.selectQuery(JQL); 
		
			log.info("Update Client Details List Size = "+lstClient.size());
			if (lstClient.size() > 0) {
				BdClient tblClient = lstClient.get(0);
				
				if(actionType== constants.ACTION_ACTIVATE_CLIENT){
					log.info("Activating Client : "+tblClient.getClientName());
					tblClient.setClientStatus(constants.CLIENT_ACTIVE);
    			}else{
    				log.info("DeActivating Client : "+tblClient.getClientName());
    				tblClient.setClientStatus(constants.CLIENT_INACTIVE);
    			}
				tblClient.setClientLastUpdateDate(new Date());
				tblClient.setClientLastUpdatedBy(Integer.parseInt(updatedBy));
            
            	bdMaaBo.updateEntity(tblClient);
			}
		} catch (Exception e) {
			log.info("Error in changeUserStatus\n"+e);
			e.printStackTrace();
		}
	}

	/**
	 * For START and RESCHEDULE, time must be in the format dateUtil.dpStringtoDate accepts. STOP
	 * ignores time and rebuilds it from the stored scheduledDate. An action matching none of these
	 * saves the batch unchanged.
	 */
	@Override
	public void scheduleBatch(int batchId,String time,int action) {
		
		log.info("in BdMaaProcessor.scheduleBatch()."+muleContext+"\n"+time);
		
		try {
			String JQL ="Select tbl from BdBatch tbl where tbl.batchId='"+batchId+"'";
			List<BdBatch> lstBatch = bdMaaBo.selectQuery(JQL); 
		
			if (lstBatch.size() > 0) {
				BdBatch bdBatch = lstBatch.get(0);
				log.info("Batch Time = "+bdBatch.getScheduledDate());
				if(action==constants.BATCH_SCHEDULE_START){
					// The scheduler runs on its own thread, so this method saves the batch without
					// waiting for the job to be registered.
					SchedulerQuartz sq = new SchedulerQuartz(batchId,time,"start",log,muleContext);
					Thread nT = new Thread(sq); 
				    nT.start();
				    bdBatch.setIsScheduled(1);
				    bdBatch.setScheduledDate(dateUtil.dpStringtoDate(time));
				}else if(action==constants.BATCH_SCHEDULE_STOP){
					time = dateUtil.dateTime2CalenderDateTime(bdBatch.getScheduledDate()+"");
					SchedulerQuartz sq = new SchedulerQuartz(batchId,time,"stop",log,muleContext);
					Thread nT = new Thread(sq); 
				    nT.start();
				    bdBatch.setIsScheduled(0);
				    bdBatch.setScheduledDate(null);
				}else if(action==constants.BATCH_SCHEDULE_RESCHEDULE){
					// Reschedule starts a stop thread and a start thread one after the other and
					// waits for neither, so their relative order is not enforced here.
					SchedulerQuartz sq = new SchedulerQuartz(batchId,time,"stop",log,muleContext);
					Thread nT = new Thread(sq); 
				    nT.start();
				    bdBatch.setIsScheduled(1);
				    bdBatch.setScheduledDate(dateUtil.dpStringtoDate(time));
				    
				    SchedulerQuartz sq1 = new SchedulerQuartz(batchId,time,"start",log,muleContext);
					Thread nT1 = new Thread(sq1); 
				    nT1.start();
				}
				bdMaaBo.updateEntity(bdBatch);
			}else{
				log.info("There is No Batch entry with Batch ID = "+batchId);
			}
		} catch (Exception e) {
			log.info("Exception in scheduleBatch() : "+e);
			e.printStackTrace();
		}
	}

	/**
	 * Retries today's SENT batches that still hold requests in UPLOADED status by resending them
	 * through the "retry" path of SendBatchSMS.
	 */
	public void BatchRetryCron() {
		/*- Check batches with status SENT and SCHEDULED DATE or SENT DATE of today
		 - Check SMS_REQUESt table for batch ids from the above list
		 - If there are records, then call send batch sms*/
		
		Date date = new Date();
		String todayDate = "";
		// getYear counts from 1900 and getMonth from 0, hence the +1900 and +1.
		String year = (date.getYear()+1900)+"";
		String month = (date.getMonth()+1)+"";
		String day = (date.getDate())+"";
		String hours = date.getHours()+"";
		todayDate += year+"-";
		// Month and day are zero-padded to two digits, so month 3 and day 5 become "03" and "05",
		// giving a "yyyy-MM-dd %" prefix pattern.
		if(month.length()==1){
			todayDate += "0"+month+"-";
		}else{
			todayDate += month+"-";
		}
		
		if(day.length()==1){
			todayDate += "0"+day+" ";
		}else{
			todayDate += day+" ";
		}
		
		todayDate+="%";

		log.info("Date = "+todayDate);
		
		// A batch qualifies when either its scheduled date or its sent date falls on today in
		// server local time.
		String JQL = "select tbl from  BdBatch tbl where tbl.batchStatus='"+constants.TRX_BATCH_STATUS_SENT+"'" +
				" and (tbl.scheduledDate like '"+todayDate+"' or tbl.sentDate like '"+todayDate+"')";
		List<BdBatch> batchList = bdMaaBo.selectQuery(JQL);
		log.info("Batch List Size = "+batchList.size());
		for(int i=0;i<batchList.size();i++){
			BdBatch bdBatch = batchList.get(i);
			String HQL = "select tbl from  BdSmsRequest tbl where tbl.batchNo='"+bdBatch.getBatchId()+"'" +
					" and tbl.trxStatus = 'UPLOADED'";
			log.info(HQL);
			List<BdSmsRequest> reqList = bdMaaBo.selectQuery(HQL);
			if(reqList.size()>0){
				log.info(bdBatch.getBatchId()+" = "+reqList.size());
				SendBatchSMS("retry", bdBatch.getBatchId(),bdBatch.getUserId());
			}
		}
	}

	/**
	 * Each element is "clientId,clientName,userId,userName,count", for example
	 * "3,ClientA,12,userB,40", where count covers SENT, FAILED, DELIVERED and DELIVERYFAILED
	 * requests grouped per sending user. Returns null when an exception occurs.
	 */
	@Override
	public String[] getReport(String clientId, String fromDate, String toDate) {
		String[] reportArr = null;
		try{
			log.info("in BdMaaProcessor.getReport().");

			// Count of processed SMS per user
			String JQL = "select t2.clientId, t2.clientName, t1.userId, t1.userName, count(t3.trxId)" +
					" from BdUser t1, BdClient t2, BdSmsRequest t3 " +
					"where t1.customerId=t2.clientId and t1.userId=t3.sendingUserId" +
					" and (t3.trxStatus = 'SENT'" +
					" or t3.trxStatus = 'FAILED'"+
					" or t3.trxStatus = 'DELIVERED'"+
					" or t3.trxStatus = 'DELIVERYFAILED') ";
			
			// A clientId of null, empty or "0" selects the superadmin view across all clients; a
			// non-numeric clientId throws here, and the method returns null.
			if( clientId!=null && !clientId.equals("") && Integer.parseInt(clientId)!=0){
				JQL += " and t2.clientId='"+escapeLiteral(clientId)+"'";
				// fromDate opens the between clause and only a non-empty toDate closes it, so
				// fromDate must always come with toDate. Both bounds get a "%" suffix.
				if(fromDate!=null && !fromDate.equals("")){
					JQL += " and (t3.startDate between '"+escapeLiteral(fromDate)+"%' and ";
					if(toDate!=null && !toDate.equals("")){
						JQL += "'"+escapeLiteral(toDate)+"%')";
					}
				}		
			}else{ //If for super admin
				if(fromDate!=null && !fromDate.equals("")){
					JQL += " and (t3.startDate between '"+escapeLiteral(fromDate)+"%' and ";
					if(toDate!=null && !toDate.equals("")){
						JQL += "'"+escapeLiteral(toDate)+"%')";
					}
				}				
			}
			
			JQL += " group by t1.userId";
			log.info(JQL);
			List reportlist = bdMaaBo.selectQuery(JQL);
			log.info("List size = "+reportlist.size());
			if(reportlist!=null){
				reportArr = new String[reportlist.size()];
			}
			for(int i=0;i<reportArr.length;i++){
				Object[] strLst = (Object[]) reportlist.get(i);
				// Fields are joined with commas and no quoting, so a comma inside a name adds an
				// extra field to the row.
				String rep = strLst[0]+","+strLst[1]+","+strLst[2]+","+
						strLst[3]+","+strLst[4];
				reportArr[i] = rep;
			}
			return reportArr;
		}catch(Exception e){
			log.info("Exception  = "+e);
			e.printStackTrace();
		}
		return reportArr;
	}
	
	/**
	 * Authenticates with getLoginInformation first and returns "106" without sending when that
	 * fails. Otherwise it returns the status text from the remote response, or "-1" when an
	 * exception occurs before the response is read.
	 */
	public String sendEmail(String username,String password,CCEmailBean emailBean,String remoteUrl,String remoteEndPoint,Map emailProperties,
			MuleContext muleContext){
		
		log.info("in BdMaaProcessor.sendEmail()");
		
		String status = "-1";
		BdUser bdUser = getLoginInformation(username,password);
		if(bdUser!=null){
			BdEmailRequest emailRequest = new BdEmailRequest();
			
			MICBRequestBean micbRequestBean = new MICBRequestBean();
			
			try {
				emailRequest.setBccAddress(emailBean.getEmailBCC());
				emailRequest.setCcAddress(emailBean.getEmailCC());
				emailRequest.setEmailContent(emailBean.getContent());
				emailRequest.setEmailSubject(emailBean.getSubject());
				emailRequest.setFromAddress(emailBean.getEmailFrom());
				emailRequest.setReplyToAddress(emailBean.getEmailReplyTo());
				emailRequest.setStartDate(new Date());
				emailRequest.setToAddress(emailBean.getEmailTo());
				emailRequest.setTrxStatus(constants.TRX_STATUS_SENDING);
				
				// The email row is saved as SENDING before dispatch so that its trxId can serve as
				// the transaction id.
				bdMaaBo.insert(emailRequest);
				
				micbRequestBean.setTranxID(""+emailRequest.getTrxId());
				
				if(emailRequest!=null){
					 CCEmailBean ccEmail = new CCEmailBean();
					 ccEmail.setContent(emailBean.getContent());
					 ccEmail.setEmailBCC(emailBean.getEmailBCC());
					 ccEmail.setEmailCC(emailBean.getEmailCC());
					 ccEmail.setEmailFrom(emailBean.getEmailFrom());
					 ccEmail.setEmailReplyTo(emailBean.getEmailReplyTo());
					 ccEmail.setEmailTo(emailBean.getEmailTo());
					 ccEmail.setSubject(emailBean.getSubject());
					 // Sent with emailType 1 and the caller's attachment data, copied field by
					 // field into a new bean.
					 ccEmail.setEmailType(1);
					 ccEmail.setAttachmentData(emailBean.getAttachmentData());
					 
					 micbRequestBean.setBDObject(ccEmail);
					 
					 // A synchronous remote send: the reply payload must be a MICBResponseBean
					 // whose BDObject is a String.
					 MuleMessage muleMsg = remoteDispatch(remoteUrl,remoteEndPoint,micbRequestBean,emailProperties,muleContext);
					 MICBResponseBean micbResponseBean = (MICBResponseBean)muleMsg.getPayload();
					 status = (String)micbResponseBean.getBDObject();
					 
					 // As with SMS, only 100 is success; any other numeric reply marks the row
					 // FAILED, and a non-numeric one throws and leaves it SENDING.
					 if(Integer.parseInt(status)==100){
				        	//email sent successfully
				        	log.info("SMS Send Status =  SUCCESS");
				        	emailRequest.setTrxStatus(constants.TRX_STATUS_SENT);
				        }else{
				        	//Email not sent successfully
				        	log.info("SMS Send Status =  FAILED");
				        	emailRequest.setTrxStatus(constants.TRX_STATUS_FAILED);
				        }
					 	bdMaaBo.updateEntity(emailRequest);
				}else{
					log.info("Error Inserting to DB table emailRequest");
				}
			} catch (Exception e) {
				log.info("Exception : "+e);
				e.printStackTrace();
			}
		}else{
			status = "106";
			log.info("User Info Doesn't Exist in the Database. Meaning either user Not registered or Invalid Login Credentials.");
		}
		return status;
	}
	
	/**
	 * Only a String payload equal to "retry", ignoring case, does anything; null or non-String
	 * payloads leave actionType empty. The method always returns null.
	 */
	public Object onCall(MuleEventContext eventContext) throws Exception {

		String actionType = "";
		if(eventContext.getMessage().getPayload()!=null &&
				eventContext.getMessage().getPayload() instanceof String){
			actionType = (String)eventContext.getMessage().getPayload();
		}
	
		if(actionType.equalsIgnoreCase("retry")){
			SendRetrySMS();
		}
    	
        return null;
    }
	
	/**
	 * Mule calls this with the running context; rebuilding muleConnector here is what lets
	 * SendRetrySMS dispatch with that context.
	 */
	public void setMuleContext(MuleContext muleContext) {
    	this.muleContext = muleContext;
    	muleConnector = new MuleConnectionManager(this.muleContext,log);
    }
	
	/**
	 * Blocking send through the cached dispatcher; the exception is logged and then rethrown so
	 * that callers can react to it.
	 */
	public MuleMessage remoteDispatch(String remoteURL,String remoteEndpoint,MICBRequestBean micbRequestBean,
			Map endpointProperties,MuleContext muleContext) throws Exception
	{
		MuleMessage muleMessage;
		try
		{
	        RemoteDispatcher remoteDispatcher = getDispatcher(remoteURL,muleContext);
	        muleMessage = remoteDispatcher.sendRemote(remoteEndpoint, micbRequestBean, endpointProperties);
		}
		catch(Exception e)
		{
			log.info("*************** Exception ***************\n" + e);
            e.printStackTrace();
            throw e;
		}
		return muleMessage;
	}
	
	/**
	 * Makes a new MuleClient on every call but creates the dispatcher only while the field is
	 * null, so the first remoteURL seen is used for all later calls.
	 */
	private RemoteDispatcher getDispatcher(String remoteURL,MuleContext muleContext) throws Exception 
	{
	    muleClient = new MuleClient(muleContext);
	    if (remoteDispatcher == null) 
	    {
	        remoteDispatcher = muleClient.getRemoteDispatcher(remoteURL);
	    }
	    return remoteDispatcher;
	} 

	/**
	 * Stores the reported status and code on the request row with that trxId; when no row matches
	 * it does nothing.
	 */
	public void UpdateSMSStatus(String transactionId, String responseId,
			String responseCode, String responseStatus) {
		
		log.info("inside BdMaaProcessor.UpdateSMSStatus().");
		
		try {
			String JQL ="Select tbl from BdSmsRequest tbl where tbl.trxId='"+escapeLiteral(transactionId)+"'";
			List<BdSmsRequest> lstSmsReq = bdMaaBo.selectQuery(JQL); 
		
			System.out.println("Update SMS Details List Size = "+lstSmsReq.size());
			if (lstSmsReq.size() > 0) {
				BdSmsRequest smsRequest = lstSmsReq.get(0);
				smsRequest.setTrxStatus(responseStatus);
				smsRequest.setErrorCode(responseCode);
				bdMaaBo.updateEntity(smsRequest);
			}
		} catch (Exception e) {
			log.info("Error in changeUserStatus\n"+e);
			e.printStackTrace();
		}
	}

	/**
	 * Returns a map holding "fileName" and "fileAsByte" (the PDF bytes), or null on any exception.
	 * Rows carry trxId, referenceId, destination, status, start and end dates, user name and
	 * client name.
	 */
	@Override
	public Map<Object,Object> getReportFile(String clientId, String fromDate, String toDate) {
		
		String[] reportArr = null;
		CreatePdfReport pdfGen = new CreatePdfReport(log,res);
		
		try{
			
			log.info("in getReportFile()."+clientId);
			
			String JQL = "select t1.trxId, t1.referenceId, t1.destinationNo, t1.trxStatus, t1.startDate, t1.endDate," +
					" t2.userName, t3.clientName from BdSmsRequest t1, BdUser t2, BdClient t3 " +
					"where t1.sendingUserId=t2.userId and t2.customerId=t3.clientId" +
					" and (t1.trxStatus = 'SENT'" +
					" or t1.trxStatus = 'FAILED'"+
					" or t1.trxStatus = 'DELIVERED'"+
					" or t1.trxStatus = 'DELIVERYFAILED') ";
			
			if( clientId!=null && !clientId.equals("") && Integer.parseInt(clientId)!=0){
				JQL += " and t3.clientId='"+escapeLiteral(clientId)+"'";
				if(fromDate!=null && !fromDate.equals("")){
					// For a single client, equal fromDate and toDate turn into a prefix match on
					// startDate, so a one-day report uses like. The superadmin branch always uses
					// between, which needs both bounds.
					if(fromDate.equalsIgnoreCase(toDate)){
						JQL += " and t1.startDate like '"+escapeLiteral(fromDate)+"%'";
					}else{
						JQL += " and (t1.startDate between '"+escapeLiteral(fromDate)+"%' and ";
						if(toDate!=null && !toDate.equals("")){
							JQL += "'"+escapeLiteral(toDate)+"%')";
						}
					}
				}			
			}else{ //If for super admin
				if(fromDate!=null && !fromDate.equals("")){
					JQL += " and (t1.startDate between '"+escapeLiteral(fromDate)+"%' and ";
					if(toDate!=null && !toDate.equals("")){
						JQL += "'"+escapeLiteral(toDate)+"%')";
					}
				}			
			}
			
			BdClient bdClient = null;
			log.info(JQL);
			List reportFileList = bdMaaBo.selectQuery(JQL);
			log.info("List size = "+reportFileList.size());
			if(reportFileList!=null){
				reportArr = new String[reportFileList.size()];
			}
			String fileName,clientName;
			float smsRate = 0;
			// A single client's report uses that client's name and smsRate. The superadmin report
			// uses a fixed name and a rate of 0.
			if((clientId!=null && !clientId.equals("") && Integer.parseInt(clientId)!=0)){
				JQL = "Select tbl from BdClient tbl where tbl.clientId='"+escapeLiteral(clientId)+"'";
				log.info(JQL);
				List clientList = bdMaaBo.selectQuery(JQL);
				bdClient = (BdClient)clientList.get(0);
				fileName = bdClient.getClientName()+new Date()+".pdf";
				clientName = bdClient.getClientName();
				smsRate = bdClient.getSmsRate();
			}else{
				fileName = "superadmin"+new Date()+".pdf";
				clientName = "Super Admin";
			}
			
			// Date.toString puts spaces and colons into the name, and these two steps remove them.
			fileName = fileName.replaceAll(" ", "");
			fileName = fileName.replaceAll(":", "");
			
			byte[] smsReport = pdfGen.generatePdfReportFile(reportFileList,fileName,clientName,fromDate,toDate,smsRate);
			
			Map<Object,Object> reportResponse = new HashMap<Object,Object>();
			reportResponse.put("fileName", fileName);
			reportResponse.put("fileAsByte", smsReport);
			
			return reportResponse;
		}catch(Exception e){
			log.info("Exception  = "+e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Processes every request in RETRY status through remote dispatch, using the same outcome
	 * rules as sendSingleSms. A success here only updates the request row: it does not change the
	 * client balance or write a response row.
	 */
	@Override
	public void SendRetrySMS() {

		String JQL = "select tbl from  BdSmsRequest tbl where tbl.trxStatus = '"+constants.TRX_STATUS_RETRY+"'";
		log.info(JQL);
		List<BdSmsRequest> reqList = bdMaaBo.selectQuery(JQL);
		if(reqList!=null){
		for(int i=0;i<reqList.size();i++){
			BdSmsRequest smsRequest = reqList.get(i);
			MICBRequestBean micbRequestBean = new MICBRequestBean();
			micbRequestBean.setTranxID(""+smsRequest.getTrxId());
			
			int status = -1;
			
			CCSMSBean ccSmsBean = new CCSMSBean();
			 ccSmsBean.setAlert(0);
			 ccSmsBean.setBody(smsRequest.getSmsText());
			 ccSmsBean.setClientId(1);
			 ccSmsBean.setRecipient(smsRequest.getDestinationNo());
			 
			 micbRequestBean.setBDObject(ccSmsBean);
	        
			MuleMessage muleMsg = null;
			try {
				// A dispatch exception is caught and leaves muleMsg null, so the attempt counts as
				// a failure and uses up one retry.
				muleMsg = muleConnector.remoteDispatch(remoteUrl,remoteEndPoint,micbRequestBean,emailProperties);
			} catch (Exception e) {
				log.info("Exception in BDMAAPRocessor.SendRetrySMS() = "+e);
			}
			
			if(muleMsg!=null){
				MICBResponseBean micbResponseBean = (MICBResponseBean)muleMsg.getPayload();
				// A BDObject that is not numeric throws out of the loop, and the remaining
				// requests are left for a later run.
				status = Integer.parseInt(micbResponseBean.getBDObject().toString());
			}else{
				log.info("Failed to Send SMS to CCSMS");
			}
			
	        log.info("status = "+status);
	        
	        if(status==100){
	        	//SMS sent successfully
	        	log.info("SMS Send Status =  SUCCESS");
	        	smsRequest.setTrxStatus(constants.TRX_STATUS_SENT);
	        	
	        }else if(smsRequest.getRetryCount()>1){
	        	int retry = smsRequest.getRetryCount() - 1;
	        	//SMS not sent successfully, set it to retry
	        	log.info("SMS Send Status =  FAILED, Set to RETRY.");
	        	smsRequest.setTrxStatus(constants.TRX_STATUS_RETRY);
	        	smsRequest.setRetryCount(retry);
	        	
	        }else{
	        	//SMS not sent successfully, and retry attempts over.
	        	log.info("SMS Send Status =  FAILED");
	        	smsRequest.setTrxStatus(constants.TRX_STATUS_FAILED);	        
	        }
	        
	        bdMaaBo.updateEntity(smsRequest);
		}
		}
	}

	/**
	 * clientId must be numeric; on failure the exception is caught and null is returned. New
	 * groups start with GROUP_ACTIVE status, and the creator is recorded as both creator and
	 * updater.
	 */
	@Override
	public BdGroup createNewSMSGroup(String groupName,String groupDefaultMsg,int userId,String clientId) {
		
		log.info("in BdMaaProcessor.createNewSMSGroup()");
		try{
			BdGroup bdGroup = new BdGroup();
			bdGroup.setClientId(Integer.parseInt(clientId));
			bdGroup.setCreatedDate(new Date());
			bdGroup.setCreatedUserId(userId);
			bdGroup.setGroupDefaultMessage(groupDefaultMsg);
			bdGroup.setGroupName(groupName);
			bdGroup.setStatus(constants.GROUP_ACTIVE);
			bdGroup.setUpdatedDate(new Date());
			bdGroup.setUpdatedUserId(userId);
			bdMaaBo.insert(bdGroup);
			return bdGroup;
		}catch(Exception e){
			log.info("Excaption in BdMaaProcessor.createNewSMSGroup :: "+e);
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Returns only the groups of that client created by that user, or null if the query throws.
	 */
	@Override
	public List<BdGroup> retriveSMSGroups(String clientId, int userId) {
		try{
	        log.info("in BdMaaProcessor.retriveSMSGroups()");
	        String JQL = "select tbl from BdGroup tbl where tbl.clientId='"+escapeLiteral(clientId)
	        		+"' and tbl.createdUserId='"+userId+"'";
	        List<BdGroup> tblGroupsList = bdMaaBo.selectQuery(JQL);
	        return tblGroupsList;
		}catch(Exception e){
			log.info("Excaption in BdMaaProcessor.retriveSMSGroups :: "+e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only null is checked; an empty result makes get(0) throw, which the catch turns into false.
	 * It returns true after saving the new status.
	 */
	@Override
	public boolean updateGroupStatus(int groupId, int userId,int status) {
		
		try{
			log.info("in BdMaaProcessor.updateGroupStatus()");
	        String JQL = "select tbl from BdGroup tbl where tbl.groupId='"+groupId
	        		+"' and tbl.createdUserId='"+userId+"'";
	        List<BdGroup> tblGroupsList = bdMaaBo.selectQuery(JQL);
	        if(tblGroupsList==null){
	        	return false;
	        }
	        BdGroup bdGroup = tblGroupsList.get(0);
	        bdGroup.setStatus(status);
	        bdMaaBo.updateEntity(bdGroup);
		}catch(Exception e){
			log.info("Excaption in BdMaaProcessor.updateGroupStatus :: "+e);
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Looks up by group id and creator only; clientId does not enter the query. Returns null when
	 * nothing matches, because get(0) throws and the catch handles it.
	 */
	@Override
	public BdGroup getGroupDetails(int groupId, int userId, int clientId) {
		try{
			log.info("in BdMaaProcessor.getGroupDetails");
	        String JQL = "select tbl from BdGroup tbl where tbl.groupId='"+groupId
	        		+"' and tbl.createdUserId='"+userId+"'";
	        List<BdGroup> tblGroupsList = bdMaaBo.selectQuery(JQL);
	        if(tblGroupsList==null){
	        	return null;
	        }
	        BdGroup bdGroup = tblGroupsList.get(0);
	        return bdGroup;
		}catch(Exception e){
			log.info("Excaption in BdMaaProcessor.getGroupDetails :: "+e);
			e.printStackTrace();
			return null;
			}
	}

	/**
	 * Changes name and default message only, leaving status and the updated fields as they were;
	 * returns null when the group is not found for that creator.
	 */
	@Override
	public BdGroup UpdateSMSGroup(int groupId, String groupName,
			String groupDefaultMsg,int userId,String clientId) {
		try{
			log.info("in BdMaaProcessor.UpdateSMSGroup()");
	        String JQL = "select tbl from BdGroup tbl where tbl.groupId='"+groupId
	        		+"' and tbl.createdUserId='"+userId+"'";
	        List<BdGroup> tblGroupsList = bdMaaBo.selectQuery(JQL);
	        if(tblGroupsList==null){
	        	return null;
	        }
	        BdGroup bdGroup = tblGroupsList.get(0);
	        bdGroup.setGroupName(groupName);
	        bdGroup.setGroupDefaultMessage(groupDefaultMsg);
	        bdMaaBo.updateEntity(bdGroup);
	        return bdGroup;
		}catch(Exception e){
			log.info("Excaption in BdMaaProcessor.UpdateSMSGroup :: "+e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns every member of the group created by that user, whatever the member status, or null
	 * if the query throws.
	 */
	@Override
	public List<BdGroupUser> getAllGroupMembers(int groupId, int userId) {
		try{
			log.info("in BdMaaProcessor.getAllGroupMembers()");
	        String JQL = "select tbl from BdGroupUser tbl where tbl.createdBy='"+userId+"' and tbl.groupId='"+groupId+"'";
	        List<BdGroupUser> tblGroupUsersList = bdMaaBo.selectQuery(JQL);
	        return tblGroupUsersList;
		}catch(Exception e){
			log.info("Excaption in BdMaaProcessor.getAllGroupMembers :: "+e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each day array is read as index 0 for the day flag, 1 for the from time and 2 for the to
	 * time; a null array leaves that day unset, and an array shorter than three throws, so the
	 * method returns null without inserting.
	 */
	@Override
	public BdGroupUser createNewGroupMember(String memberName, String mobileNo,
			int groupId, int userId, String clientId,Integer[] sunday,Integer[] monday,Integer[] tuesday,
			Integer[] wednesday,Integer[] thursday,Integer[] friday,Integer[] saturday) {
		try{
			log.info("in BdMaaProcessor.createNewGroupMember()");
			BdGroupUser userGroup = new BdGroupUser();
			userGroup.setCreatedBy(userId);
			userGroup.setCreatedDate(new Date());
			userGroup.setGroupId(groupId);
			userGroup.setGroupUserName(memberName);
			userGroup.setMobileNo(mobileNo);
			// Every new member starts with status 1.
			userGroup.setStatus(1);
			userGroup.setUpdatedBy(userId);
			userGroup.setUpdatedDate(new Date());
			if(sunday!=null){
				userGroup.setIsSunday(sunday[0]);
				userGroup.setSundayFromTime(sunday[1]);
				userGroup.setSundayToTime(sunday[2]);
			}
			if(monday!=null){
				userGroup.setIsMonday(monday[0]);
				userGroup.setMondayFromTime(monday[1]);
				userGroup.setMondayToTime(monday[2]);
			}
			if(tuesday!=null){
				userGroup.setIsTuesday(tuesday[0]);
				userGroup.setTuesdayFromTime(tuesday[1]);
				userGroup.setTuesdayToTime(tuesday[2]);
			}
			if(wednesday!=null){
				userGroup.setIsWednesday(wednesday[0]);
				userGroup.setWednesdayFromTime(wednesday[1]);
				userGroup.setWednesdayToTime(wednesday[2]);
			}
			if(thursday!=null){
				userGroup.setIsThursday(thursday[0]);
				userGroup.setThursdayFromTime(thursday[1]);
				userGroup.setThursdayToTime(thursday[2]);
			}
			if(friday!=null){
				userGroup.setIsFriday(friday[0]);
				userGroup.setFridayFromTime(friday[1]);
				userGroup.setFridayToTime(friday[2]);
			}
			if(saturday!=null){
				userGroup.setIsSaturday(saturday[0]);
				userGroup.setSaturdayFromTime(saturday[1]);
				userGroup.setSaturdayToTime(saturday[2]);
			}
			bdMaaBo.insert(userGroup);
			return userGroup;
		}catch(Exception e){
			log.info("Excaption in BdMaaProcessor.createNewGroupMember :: "+e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Matches on member id, group id and creator together, so a member id under another group or
	 * creator is not changed; a missing row returns false through the caught exception.
	 */
	@Override
	public boolean updateGroupMemberStatus(int groupId, int groupMemberId,
			int userId, int status) {
		try{
			log.info("in BdMaaProcessor.updateGroupStatus()");
			String JQL = "select tbl from BdGroupUser tbl where tbl.groupUserId='"+groupMemberId
			+"' and tbl.groupId='"+groupId+"' and tbl.createdBy='"+userId+"'";
	        List<BdGroupUser> groupmemberList = bdMaaBo.selectQuery(JQL);
	        if(groupmemberList==null){
	        	return false;
	        }
	        BdGroupUser memberGroup = groupmemberList.get(0);
	        memberGroup.setStatus(status);
	        bdMaaBo.updateEntity(memberGroup);
		}catch(Exception e){
			log.info("Excaption in BdMaaProcessor.updateGroupStatus :: "+e);
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Returns the member only when member id, group id and creator all match; otherwise the
	 * exception from get(0) is caught and null is returned.
	 */
	@Override
	public BdGroupUser getGroupMemberDetails(int groupMemberId, int groupId,
			int userId, int clientId) {
		try{
			log.info("in BdMaaProcessor.getGroupMemberDetails()");
			String JQL = "select tbl from BdGroupUser tbl where tbl.groupUserId='"+groupMemberId+"'" +
			" and tbl.groupId='"+groupId+"' and tbl.createdBy='"+userId+"'";
			List<BdGroupUser> groupUserList = bdMaaBo.selectQuery(JQL);
			if(groupUserList==null){
				return null;
			}
			BdGroupUser groupUser = groupUserList.get(0);
			return groupUser;
		}catch(Exception e){
			log.info("Exception in BdMaaProcessor.getGroupMemberDetails :: "+e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the whole weekly schedule: a null day array resets that day's flag and both times
	 * to 0, unlike createNewGroupMember, which leaves them unset.
	 */
	@Override
	public BdGroupUser UpdateGroupMemberDetails(int groupMemberId,
			String memberName, String mobileNo, int groupId, int userId,
			String clientId,Integer[] sunday,Integer[] monday,Integer[] tuesday,
			Integer[] wednesday,Integer[] thursday,Integer[] friday,Integer[] saturday) {
		try{
			log.info("in BdMaaProcessor.UpdateGroupMemberDetails");
			String JQL = "select tbl from BdGroupUser tbl where tbl.groupUserId='"+groupMemberId+"'" +
					" and tbl.groupId='"+groupId+"' and tbl.createdBy='"+userId+"'";
			List<BdGroupUser> groupUserList = bdMaaBo.selectQuery(JQL);
			if(groupUserList==null){
				return null;
			}
			BdGroupUser userGroup = groupUserList.get(0);
			userGroup.setGroupUserName(memberName);
			userGroup.setMobileNo(mobileNo);
			userGroup.setUpdatedBy(userId);
			userGroup.setUpdatedDate(new Date());
			if(sunday!=null){
				userGroup.setIsSunday(sunday[0]);
				userGroup.setSundayFromTime(sunday[1]);
				userGroup.setSundayToTime(sunday[2]);
			}else{
				userGroup.setIsSunday(0);
				userGroup.setSundayFromTime(0);
				userGroup.setSundayToTime(0);
			}
			if(monday!=null){
				userGroup.setIsMonday(monday[0]);
				userGroup.setMondayFromTime(monday[1]);
				userGroup.setMondayToTime(monday[2]);
			}else{
				userGroup.setIsMonday(0);
				userGroup.setMondayFromTime(0);
				userGroup.setMondayToTime(0);
			}
			if(tuesday!=null){
				userGroup.setIsTuesday(tuesday[0]);
				userGroup.setTuesdayFromTime(tuesday[1]);
				userGroup.setTuesdayToTime(tuesday[2]);
			}else{
				userGroup.setIsTuesday(0);
				userGroup.setTuesdayFromTime(0);
				userGroup.setTuesdayToTime(0);
			}
			if(wednesday!=null){
				userGroup.setIsWednesday(wednesday[0]);
				userGroup.setWednesdayFromTime(wednesday[1]);
				userGroup.setWednesdayToTime(wednesday[2]);
			}else{
				userGroup.setIsWednesday(0);
				userGroup.setWednesdayFromTime(0);
				userGroup.setWednesdayToTime(0);
			}
			if(thursday!=null){
				userGroup.setIsThursday(thursday[0]);
				userGroup.setThursdayFromTime(thursday[1]);
				userGroup.setThursdayToTime(thursday[2]);
			}else{
				userGroup.setIsThursday(0);
				userGroup.setThursdayFromTime(0);
				userGroup.setThursdayToTime(0);
			}
			if(friday!=null){
				userGroup.setIsFriday(friday[0]);
				userGroup.setFridayFromTime(friday[1]);
				userGroup.setFridayToTime(friday[2]);
			}else{
				userGroup.setIsFriday(0);
				userGroup.setFridayFromTime(0);
				userGroup.setFridayToTime(0);
			}
			if(saturday!=null){
				userGroup.setIsSaturday(saturday[0]);
				userGroup.setSaturdayFromTime(saturday[1]);
				userGroup.setSaturdayToTime(saturday[2]);
			}else{
				userGroup.setIsSaturday(0);
				userGroup.setSaturdayFromTime(0);
				userGroup.setSaturdayToTime(0);
			}
			// The member is saved only after all seven days are set, so an array shorter than
			// three aborts the call before any change is written.
			bdMaaBo.updateEntity(userGroup);
			
			return userGroup;
		}catch(Exception e){
			log.info("Excaption in BdMaaProcessor.UpdateGroupMemberDetails :: "+e);
			e.printStackTrace();
		}
		return null;
	}
}
